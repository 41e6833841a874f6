/*
 * Shows a paged list of follow-up dossiers and lets the user narrow it by topic, by a search mode
 * (keyword, supervisor, bed number, gender or date range) and by patient type. It also opens
 * screens for adding a dossier or sending messages. Every reload goes through loadDossierList: it
 * sizes the page, builds request parameters and calls DossierService on a worker thread, then
 * replaces or extends mListData on the UI thread and moves mPageNo forward. The click handlers
 * share mPageNo, mTitleId, searchFlag, searchText and showUserTypeOrNot, and most of them set
 * mPageNo to 1 before they reload. listGroup fills mListGroup for the topic popup, and deleting a
 * topic refetches that list.
 */
package com.fenrivan.followup.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.common.FollowUpException;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.DossierList4Json;
import com.fenrivan.followup.entity.KeyValue;
import com.fenrivan.followup.entity.TopicGroup;
import com.fenrivan.followup.entity.dossier.TopicGroup4Json;
import com.fenrivan.followup.service.dossier.CsmTopicService;
import com.fenrivan.followup.service.dossier.DossierService;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.DensityUtils;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.KeyboardUtils;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.NoDoubleClickListener;
import com.fenrivan.followup.util.RxBus;
import com.fenrivan.followup.util.SPUtils;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.util.WindowUtil;
import com.fenrivan.followup.view.dossier.AddDossierActivity;
import com.github.florent37.viewanimator.ViewAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 随访Fragment
 */
public class PatientsFragment extends Fragment {
    Unbinder unbinder;

    /**
     * Host activity, stored in onAttach. Dialogs, inflation and every runOnUiThread hand-off use
     * it.
     */
    Activity ctx;
    public DossierListAdapter mAdapter;
    View mView;
    @BindView(R.id.lv_data)
    LoadMoreListView lvData;
    /**
     * Shared with mAdapter by reference. A response for page 1 clears it first; any later page is
     * appended to it.
     */
    public List<DossierList4Json.DossierInfo> mListData = new ArrayList<DossierList4Json.DossierInfo>();
    ListView lv_special;
    DisplayMetrics dm;
    int screenWidth;
    int screenHeight;
    PopupWindow pop;


    /**
     * Backs popAdapter. listGroup replaces its contents, and the popup click handlers index into
     * it by position.
     */
    public List<TopicGroup> mListGroup = new ArrayList<TopicGroup>();
    MyAdapter popAdapter;
    /**
     * Sent as "topicId". When the team changes, it goes back to "1" together with the label "全部".
     */
    private String mTitleId = "1";
    /**
     * Taken from etSearch at the start of each load. buildRequestParams may then replace it with a
     * "start,end" date pair or a gender code before it is sent as "keyWord".
     */
    public String searchText = "";
    /**
     * Next page to request. The value 1 means the response replaces the list instead of being
     * appended.
     */
    public int mPageNo = 1;
    public int defaultPageSize = 20; // 默认分页每页显示条数
    /**
     * Page size for the current request. On a refresh it is rounded up to a multiple of
     * defaultPageSize so that every row already loaded is fetched again.
     */
    int currentPageSize;  // 当前每页显示条数
    /**
     * Assigned in onCreateView. A message with what == 1 reloads the first page.
     */
    public static Handler mHandler;
    private Subscription subscription;
    @BindView(R.id.tv_condition)
    TextView tvCondition;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.rl_gender)
    RelativeLayout rlGender;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rl_condition)
    RelativeLayout rlCondition;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.iv_arrow_down)
    ImageView ivArrowDown;
    @BindView(R.id.tv_add_medical_record)
    TextView tvAddMedicalRecord;
    @BindView(R.id.tv_send_msg)
    TextView tvSendMsg;
    @BindView(R.id.view_center_line)
    View viewCenterLine;
    @BindView(R.id.fl_add_medical_record)
    FrameLayout flAddMedicalRecord;
    @BindView(R.id.ll_add_medical_record)
    View llAddMedicalRecord;
    @BindView(R.id.ll_capture)
    LinearLayout llCapture;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * True while the search box is in its narrowed (expanded) state, so the 40dp width change is
     * never applied twice in the same direction.
     */
    private boolean isShowing;
    private PopupWindow searchPopupWindow;
    /**
     * Id of the topic picked for deletion. deletetTopic sets it before delTopicTask reads it.
     */
    String topicId = null;

    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_in_hos)
    RadioButton rbInHos;
    @BindView(R.id.rb_out_hos)
    RadioButton rbOutHos;

    @BindView(R.id.ll_user_type)
    LinearLayout llUserType;

    /**
     * Team id used by the last load. loadDossierList compares it with the application's current
     * team to detect a team switch.
     */
    private String mAppCurrentTeamId = "";
    public MyApplication mApp;
    /**
     * "1" when the request must carry a userType. It starts from SharedPreferences and is later
     * taken from each successful response.
     */
    String showUserTypeOrNot;
    /**
     * Current search mode id. The code checks for "all", "bedNo", "supervisor" and "gender", and
     * treats any id containing "Date" as a date-range search.
     */
    private String searchFlag  = "all";
    /**
     * "New topic" button in the topic popup. Its visibility follows showAddButtonOrNot of the
     * first topic returned.
     */
    TextView tvCreate;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must be set before onCreateView, because initView and popDisplay use it straight away.
        ctx = activity;
        // 不会影响activity的其他布局
        ctx.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.list_rows_followup, container, false);
        // Views must be injected before initView and popDisplay touch them.
        unbinder = ButterKnife.bind(this, mView);
        initView();
        popDisplay();// 点击专题popwindow 初始化
        // popDisplay must run first, because the UI callback of listGroup uses popAdapter and
        // tvCreate.
        listGroup();
        // Any Integer 0 posted on the bus reloads the first page, and other values are ignored.
        // onDestroyView releases this subscription.
        subscription = RxBus.getDefault()
                .toObservable(Integer.class)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer s) {
                        if (s == 0) {
                            mPageNo = 1;
                            loadDossierList(false);
                        }
                    }
                });
        // Lets other code ask for a first-page reload by posting message 1.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        mPageNo = 1;
                        loadDossierList(false);
                        break;

                    default:
                        break;
                }
            }
        };
        DialogUtil.showProgress(ctx);
        // Passing true keeps the page size at defaultPageSize for this first load, whatever
        // mListData holds.
        loadDossierList(true);
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mApp is only set in initView, so a visibility change before the view exists is ignored.
        // Once the view exists, becoming visible refetches the topics and the first page.
        if (isVisibleToUser && mApp != null) {
            listGroup();
            mPageNo = 1;
            searchText = "";
            DialogUtil.showProgress(ctx);
            loadDossierList(false);
        }
    }

    public void popDisplay() {
        dm = new DisplayMetrics();
        // The screen size is measured here and kept for sizing both popups.
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        View view = LayoutInflater.from(ctx).inflate(
                R.layout.pop_all_special, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, false);
        pop.setContentView(view);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The topic popup takes 70% of the width and 60% of the height. For example, on a
        // 1080x1920 screen it is 756x1152 pixels.
        pop.setWidth(screenWidth * 7 / 10);
        pop.setHeight(screenHeight * 6 / 10);
        // 设置点击窗口外边窗口消失
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming to 0.4 that is applied when the popup is shown from ll_topic.
                WindowUtil.setBackgroundAlpha(ctx, 0.4f, 1.0f);
            }
        });


        tvCreate = (TextView) view.findViewById(R.id.tv_newcreat);
        // 新建专题点击事件
        tvCreate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After a topic is created, the callback refetches the topic list so the popup
                // shows it.
                AllSpecialDlg dialog = new AllSpecialDlg(ctx,
                        new AllSpecialDlg.PriorityListener() {
                            @Override
                            public void refreshPriorityUI() {
                                listGroup();
                                popAdapter.notifyDataSetChanged();
                            }
                        });
                dialog.show();
            }
        });

        lv_special = (ListView) view.findViewById(R.id.lv_special);
        popAdapter = new MyAdapter(mListGroup);
        lv_special.setAdapter(popAdapter);
        // Choosing a topic clears the keyword, makes it the active topic, shows its name and
        // reloads from page 1.
        lv_special.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                try {
                    etSearch.setText("");
                    mTitleId = mListGroup.get(position).id;
                    mPageNo = 1;
                    tvTopic.setText(mListGroup.get(position).topic_name);
                    DialogUtil.showProgress(ctx);
                    loadDossierList(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when the try block fails, so the popup always closes after a tap.
                pop.dismiss();

            }
        });

        // A long press asks for confirmation and then deletes the topic. Returning true consumes
        // the event, so no item click follows.
        lv_special.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                deletetTopic(position);
                return true;
            }

        });

    }

    /**
     * 初始化UI控件、事件
     */
    public void initView() {
        mApp = (MyApplication) ctx.getApplication();
        // An empty string replaces a null team id, so the equals check in loadDossierList has a
        // non-null argument.
        if (mApp.getCurrentTeamId() == null) {
            mApp.setCurrentTeamId("");
        }
        mAppCurrentTeamId = mApp.getCurrentTeamId();
        mAdapter = new DossierListAdapter(ctx, mListData);

        lvData.setAdapter(mAdapter);
        // Load-more passes true, so the page size stays at the default and the mPageNo already
        // advanced by the last response is requested.
        lvData.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadDossierList(true);
            }
        });

        tvSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                DialogUtil.showProgress(ctx);
                mPageNo = 1;
                loadDossierList(false);
            }
        });

        // Gaining focus removes the icon and hint and widens the search area. Losing focus with
        // empty text restores the hint for the current searchFlag and the icon, then collapses the
        // area.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etSearch.setCompoundDrawables(null, null, null, null);
                    etSearch.setHint(null);
                    animateSearchButton(true);
                } else {
                    if (etSearch.getText().toString().trim().length() == 0) {
                        if (searchFlag.equals("all")) {
                            etSearch.setHint("搜索病历");
                        }
                        if (searchFlag.equals("supervisor")) {
                            etSearch.setHint("主管医生");
                        }
                        if (searchFlag.equals("bedNo")) {
                            etSearch.setHint("床号");
                        }
                        etSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_search), null, null, null);
                        animateSearchButton(false);
                    }
                }
            }
        });

        // A keyboard height of 0 means the keyboard was hidden. Clearing focus then runs the blur
        // branch above.
        KeyboardUtils.registerSoftInputChangedListener(ctx, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height == 0) {
                    etSearch.clearFocus();
                }
            }
        });


        // The patient type saved by buildRequestParams preselects a radio button: "0" selects all,
        // "1" selects in-hospital, and any other non-empty value selects discharged.
        String chosenType = SPUtils.getString(ctx, "chosenUserType", "");
        // 患者类型查询条件的在SP中有，则默认显示并选择
        showUserTypeOrNot = "1";
        if ("".equals(chosenType)) {
            showUserTypeOrNot = "0";
        } else if ("0".equals(chosenType)) {
            rbAll.setChecked(true);
        } else if ("1".equals(chosenType)) {
            rbInHos.setChecked(true);
        } else {
            rbOutHos.setChecked(true);
        }

    }

    /**
     * Showing narrows llSearch by 40dp and hiding widens it back, animated over 200ms. At density
     * 3, a width of 600px becomes 480px. A call that asks for the state already in place returns
     * without animating.
     */
    private void animateSearchButton(boolean show) {
        int width = this.llSearch.getWidth();
        int newWidth;
        if (show && !isShowing) {
            // 展开
            newWidth = llSearch.getWidth() - DensityUtils.dp2px(etSearch.getContext(),40);
            isShowing = true;
        } else if (!show && isShowing) {
            // 收缩
            newWidth = llSearch.getWidth() + DensityUtils.dp2px(etSearch.getContext(),40);
            isShowing = false;
        } else {
            return;
        }
        ViewAnimator
                .animate(llSearch)
                .duration(200)
                .width(width,newWidth)
                .start();
    }
    /**
     * One map reused across loads and cleared before each request is built.
     */
    private Map<String, Object> params;
    /**
     * Toggles the add-dossier panel. When the panel is hidden, it slides in from the top and the
     * shadow fades in. Otherwise it slides out while the shadow fades, and both views are hidden
     * only when the slide ends.
     */
    private void showAddMedicalRecordDialog() {
        if (llAddMedicalRecord.getVisibility() == View.GONE) {
            MobclickAgent.onEvent(ctx, "add_dossier");
            llAddMedicalRecord.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.anim_slide_in_from_top);
            llAddMedicalRecord.startAnimation(animation);
            animatedShadowView(true);
            // Tapping the shadow calls this method again, which takes the closing branch.
            flAddMedicalRecord.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    showAddMedicalRecordDialog();
                }
            });
        } else {
            Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.anim_slide_out_to_top);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                    alphaAnimation.setDuration(200);
                    flAddMedicalRecord.startAnimation(alphaAnimation);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    flAddMedicalRecord.setVisibility(View.GONE);
                    llAddMedicalRecord.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            llAddMedicalRecord.startAnimation(animation);

        }
    }


    /**
     * 添加弹窗显示、隐藏时显示阴影效果
     *
     * @param isDlgShow
     */
    private void animatedShadowView(boolean isDlgShow) {
        // Fades the shadow layer in or out over 200ms and sets its visibility at the same time.
        AlphaAnimation animation;
        if (isDlgShow) {
            flAddMedicalRecord.setVisibility(View.VISIBLE);
            animation = new AlphaAnimation(0, 1);
            animation.setDuration(200);
        } else {
            flAddMedicalRecord.setVisibility(View.GONE);
            animation = new AlphaAnimation(1, 0);
            animation.setDuration(200);
        }
        flAddMedicalRecord.startAnimation(animation);
    }

    /**
     * 加载我关注的随访病历列表
     *
     * @param isLoadMore 为true时按默认每页条数加载，否则按已加载的条数重新加载
     */
    private void loadDossierList(boolean isLoadMore) {
        // 当前条目数
        currentPageSize = defaultPageSize;
        // Example: with 45 rows loaded, 45/20 = 2 with a remainder, so the size is (2+1)*20 = 60.
        // With 40 rows it stays 40. An empty list keeps 20.
        if (!isLoadMore && !mListData.isEmpty()) {
            if (mListData.size() % defaultPageSize == 0) {
                currentPageSize = mListData.size() / defaultPageSize * defaultPageSize;
            } else {
                currentPageSize = (mListData.size() / defaultPageSize + 1) * defaultPageSize;
            }
        }

        // The request runs on a plain thread. Every view update is posted back through
        // runOnUiThread.
        new Thread() {
            DossierList4Json dossierResult = null;

            @Override
            public void run() {
                try {

                    searchText = etSearch.getText().toString().trim();
                    // When the team has switched since the last load, the topic filter goes back
                    // to "1" and its label to "全部", and the new team id is remembered.
                    if (!mAppCurrentTeamId.equals(mApp.getCurrentTeamId())) {
                        mTitleId = "1";
                        ctx.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvTopic.setText("全部");
                            }
                        });
                        mAppCurrentTeamId = mApp.getCurrentTeamId();
                    }
                    if (params == null) {
                        params = new HashMap<>();
                    } else {
                        params.clear();
                    }
                    buildRequestParams();
                    dossierResult = DossierService.getInstance().dossierList(params);
                } catch (final Exception e) {
                    // FollowUpException carries a message meant for the user, such as the date
                    // checks in buildRequestParams. The progress dialog is closed and the message
                    // shown, and the list is left as it was.
                    if (e instanceof FollowUpException) {
                        ctx.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.dismissProgress();
                                ToastUtils.showToast(ctx, e.getMessage(), Toast.LENGTH_LONG);
                            }
                        });
                        return;
                    }
                    e.printStackTrace();
                    // Any other failure becomes an unsuccessful result, so the UI branch below
                    // shows its message and empties the list.
                    dossierResult = new DossierList4Json(false, "调用接口异常！" + e.getMessage());
                }

                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A first-page response clears the list even when it reports failure.
                        if (mPageNo == 1) {
                            mListData.clear();
                        }

                        DialogUtil.dismissProgress();
                        // ButterKnife nulls the bound views on unbind, so a response that arrives
                        // after onDestroyView stops here.
                        if (lvData == null) {
                            return;
                        }
                        if (dossierResult.success && dossierResult.data != null) {
                            // The server decides whether the patient-type row is shown. Storing
                            // the flag controls whether the next request includes userType.
                            showUserTypeOrNot = dossierResult.data.showUserTypeOrNot;
                            if ("1".equals(dossierResult.data.showUserTypeOrNot)) {
                                llUserType.setVisibility(View.VISIBLE);
                                updateUserTypeUI(dossierResult.data.userTypeData);
                            } else {
                                llUserType.setVisibility(View.GONE);
                            }
                            if (dossierResult.data.pageData != null) {
                                mListData.addAll(dossierResult.data.pageData);
                                // The list view receives the server total and the number of rows
                                // now loaded.
                                lvData.onLoadMoreComplete(dossierResult.data.totals,
                                        mListData.size());
                                mAdapter.notifyDataSetChanged();
                                lvData.setEmptyView(mView.findViewById(R.id.tv_msg));
                                // 按本次实际加载的条数重新计算页码
                                if (currentPageSize != defaultPageSize) {
                                    // Continuing the example: a refresh of 60 rows sets mPageNo to
                                    // 3, and the increment makes the next load-more request page 4
                                    // of size 20.
                                    mPageNo = currentPageSize / defaultPageSize;
                                }
                                mPageNo++;
                            }
                        } else {
                            DialogUtil.showToasMsg(ctx,
                                    dossierResult.msg);
                            mListData.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            // Radio buttons map to userType codes: 0 for all, 1 for in-hospital, 2 for discharged.
            // The choice is saved so that initView restores it.
            public void buildRequestParams() {
                if ("1".equals(showUserTypeOrNot)) {
                    String userType = "0";
                    if (rbAll.isChecked()) {
                        userType = "0";
                    }
                    if (rbInHos.isChecked()) {
                        userType = "1";
                    }
                    if (rbOutHos.isChecked()) {
                        userType = "2";
                    }
                    params.put("userType", userType);
                    SPUtils.put(ctx, "chosenUserType", userType);
                }
                params.put("searchFlag", searchFlag);
                // Date modes need both dates, a span of under 30 days, and a start that is not
                // later than the end. The yyyy-MM-dd strings compare in calendar order. The
                // keyword becomes "start,end".
                if (searchFlag.contains("Date")) {
                    String startDate = tvStartDate.getText().toString();
                    String endDate = tvEndDate.getText().toString();
                    if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                        throw new FollowUpException("开始日期或结束日期不能为空");
                    }
                    long days = DateUtil.daysBetween(DateUtil.string2Date(startDate, DATE_FORMAT), DateUtil.string2Date(endDate, DATE_FORMAT));
                    if (days >= 30) {
                        throw new FollowUpException("日期间隔不能超过30天");
                    }
                    if (startDate.compareTo(endDate) > 0) {
                        throw new FollowUpException("开始日期不能大于结束日期");
                    }
                    searchText = startDate + "," + endDate;
                }
                if (searchFlag.equals("gender")) {
                    // The shown label maps to a code: "男" sends "1", and anything else sends "2".
                    searchText = "男".equals(tvGender.getText().toString()) ? "1" : "2";
                }
                params.put("doctorId", mApp.getCurrDoctorICare().doctor_id);
                params.put("teamId", mAppCurrentTeamId);
                // pageNo and pageSize come from the sizing step at the top of loadDossierList.
                params.put("pageNo", mPageNo);
                params.put("pageSize", currentPageSize);
                params.put("keyWord", searchText);
                params.put("topicId", mTitleId);
            }
        }.start();
    }

    private final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Each radio button reloads from page 1 when tapped. The labels show the counts from the
     * response, for example 全部(12).
     */
    final void updateUserTypeUI(DossierList4Json.UserTypeData data) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageNo = 1;
                DialogUtil.showProgress(ctx);
                loadDossierList(false);
            }
        };
        rbAll.setOnClickListener(listener);
        rbInHos.setOnClickListener(listener);
        rbOutHos.setOnClickListener(listener);

        rbAll.setText(String.format("全部(%d)", data.sum));
        rbInHos.setText(String.format("在院(%d)", data.inHosSum));
        rbOutHos.setText(String.format("出院(%d)", data.outHosSum));
    }

    /**
     * 专题列表
     */
    final void listGroup() {
        // Fetches the topics for the current doctor and team on a worker thread, then replaces
        // mListGroup on the UI thread and refreshes the popup.
        new Thread() {
            TopicGroup4Json topicGroupResult = null;

            @Override
            public void run() {
                LogUtils.i("doctorId" + mApp.getCurrDoctorICare().doctor_id);
                topicGroupResult = CsmTopicService.getInstance().findTopicList(
                        mApp.getCurrDoctorICare().doctor_id, mApp.getCurrentTeamId());

                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (topicGroupResult.success) {
                            mListGroup.clear();
                            // An empty result leaves the list cleared and the visibility of
                            // tvCreate unchanged.
                            if (topicGroupResult.data == null || topicGroupResult.data.isEmpty()) {

                            } else {
                                // Only the first topic's flag controls whether the "new topic"
                                // button is shown.
                                if ("1".equals(topicGroupResult.data.get(0).showAddButtonOrNot)) {
                                    tvCreate.setVisibility(View.VISIBLE);
                                } else {
                                    tvCreate.setVisibility(View.GONE);
                                }
                                mListGroup.addAll(topicGroupResult.data);
                            }
                        } else {
                            mListGroup.clear();
                        }
                        popAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    /**
     * 设置添加病历按钮的Visibility
     *
     * @param visibility
     */
    public void setAddDossierBtnVisibility(int visibility) {
        tvAddMedicalRecord.setVisibility(visibility);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the injected views, which is why the load callback checks lvData.
        unbinder.unbind();

            // Stops the RxBus reload trigger once the view is gone.
            if (!subscription.isUnsubscribed()){
                subscription.unsubscribe();
            }
    }

    /**
     * Shows each topic's name and count from the shared mListGroup. getItem and getItemId return
     * placeholders, so the click handlers read mListGroup by position instead.
     */
    class MyAdapter extends BaseAdapter {
        private final List<TopicGroup> data;

        public MyAdapter(List<TopicGroup> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.text_item, parent
                    ,false);
            TextView tvName= (TextView) view.findViewById(R.id.tv_name);
            TextView tvNum= (TextView) view.findViewById(R.id.tv_num);
            tvName.setText(data.get(position).topic_name);
            tvNum.setText(data.get(position).real_num);
            return view;
        }
    }

    @OnClick({R.id.ll_capture, R.id.ll_text, R.id.ll_topic, R.id.rl_condition, R.id.rl_gender,
            R.id.tv_add_medical_record, R.id.tv_send_msg, R.id.tv_start_date,R.id.tv_end_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the add screen in photo mode ("1"). The toggle call then closes the add panel,
            // which was open to make this tap possible.
            case R.id.ll_capture:
                Intent intent = new Intent(ctx, AddDossierActivity.class);
                intent.putExtra("textOrPhoto", "1");
                startActivity(intent);
                showAddMedicalRecordDialog();
                break;
            // The same as the capture case, but in text mode ("0").
            case R.id.ll_text:
                Intent intentText = new Intent(ctx, AddDossierActivity.class);
                intentText.putExtra("textOrPhoto", "0");
                startActivity(intentText);
                showAddMedicalRecordDialog();
                break;
            case R.id.ll_topic:
                // Toggles the topic popup. It opens 75dp from the top of the window and dims the
                // background to 0.4.
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.showAtLocation(llTopic, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dp2px(ctx,75));
                    WindowUtil.setBackgroundAlpha(ctx, 1.0f, 0.4f);//0.0-1.0
                }
                break;
            case R.id.rl_condition:
                // While the search box has focus, the first tap only drops focus and hides the
                // keyboard. The condition popup is built on the first tap that opens it.
                if (etSearch.isFocused()) {
                    etSearch.clearFocus();
                    KeyboardUtils.hideSoftInput(etSearch, getContext());
                } else {
                    if (searchPopupWindow == null) {
                        initSearchPopupWindow();
                    }
                    searchPopupWindow.showAtLocation(rlCondition, Gravity.START, DensityUtils.dp2px(getContext(),10), 0);
                    animatedShadowView(true);
                    ivArrow.animate()
                            .rotation(180);
                }
                break;
            case R.id.rl_gender:
                // Flips the gender filter between 男 and 女 and reloads page 1. buildRequestParams
                // turns the label into the code that is sent.
                mPageNo = 1;
                DialogUtil.showProgress(getContext());
                boolean isMale = tvGender.getText().toString().equals("男");
                if (isMale) {
                    tvGender.setText("女");
                    ivGender.setImageResource(R.drawable.ic_arrow_female);
                    loadDossierList(false);
                } else {
                    tvGender.setText("男");
                    ivGender.setImageResource(R.drawable.ic_arrow_male);
                    loadDossierList(false);
                }
                break;
            case R.id.tv_add_medical_record:
                showAddMedicalRecordDialog();
                break;
            case R.id.tv_send_msg:
                MobclickAgent.onEvent(ctx, "send_msg");
                Intent msgIntent = new Intent(ctx, MassListActivity.class);
                startActivity(msgIntent);
                break;
            case R.id.tv_start_date:
                showChooseDateDialog(tvStartDate);
                break;
            case R.id.tv_end_date:
                showChooseDateDialog(tvEndDate);
                break;
        }
    }

    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.rl_date_range)
    RelativeLayout rlDateRange;

    /**
     * 删除专题
     */
    private class delTopicTask extends AsyncTask<String, Void, Void> {
        /**
         * Result of the delete call. Any exception is turned into an unsuccessful bean, so
         * onPostExecute always has a value to check.
         */
        private BaseBeanMy isSuc;

        @Override
        protected Void doInBackground(String... params) {
            DialogUtil.showProgress(ctx);
            try {
                isSuc = CsmTopicService.getInstance().delTopic(topicId);
            } catch (Exception e) {
                isSuc = new BaseBeanMy(false, "接口异常!" + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();
            if (!isSuc.success) {
                Toast.makeText(ctx, isSuc.msg, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ctx, "删除成功", Toast.LENGTH_LONG).show();
                // A successful delete refetches the topics so the popup drops the deleted one.
                listGroup();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Asks for confirmation first. Only the confirm button records the topic id and starts
     * delTopicTask.
     */
    private void deletetTopic(final int position) {
        new AlertDialog.Builder(ctx)
                .setTitle("删除专题")
                .setMessage("删除该专题，请确认？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialogUtil.showProgress(ctx);
                                topicId = mListGroup.get(position).id;
                                new delTopicTask().execute();
                            }
                        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Builds the search-condition popup at 60% of the screen width. Choosing a row applies that
     * search mode and closes the popup. Closing it fades the shadow and turns the arrow back to 0
     * degrees.
     */
    protected void initSearchPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.popupwindow_search_dossier, null, false);
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        final SearchDossierAdapter sdAdapter = new SearchDossierAdapter();
        sdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyValue keyValue = (KeyValue) sdAdapter.getData().get(position);
                updateSearchUI(keyValue);
                searchPopupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(sdAdapter);

        searchPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        searchPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        searchPopupWindow.setWidth(screenWidth * 6/10);
        searchPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                animatedShadowView(false);
                ivArrow.animate().rotation(0);
            }
        });

    }

    /**
     * Gender and "all" reload page 1 immediately. Bed number and supervisor only change the hint
     * and wait for the search button. Every other id shows the date range and widens the search
     * button area.
     */
    private void updateSearchUI(KeyValue keyValue) {
        tvCondition.setText(keyValue.name);
        searchFlag = keyValue.id;

        switch (keyValue.id) {
            case "gender":
                rlGender.setVisibility(View.VISIBLE);
                etSearch.setVisibility(View.GONE);
                rlDateRange.setVisibility(View.GONE);
                animateSearchButton(false);
                mPageNo = 1;
                DialogUtil.showProgress(getContext());
                loadDossierList(false);
                break;
            case "all":
                etSearch.setHint("搜索病历");
                visibleEtSearch();
                mPageNo = 1;
                DialogUtil.showProgress(getContext());
                loadDossierList(false);
                break;
            case "bedNo":
                etSearch.setHint("床号");
                visibleEtSearch();
                break;
            case "supervisor":
                etSearch.setHint("主管医生");
                visibleEtSearch();
                break;
            default:
                rlDateRange.setVisibility(View.VISIBLE);
                etSearch.setVisibility(View.GONE);
                rlGender.setVisibility(View.GONE);
                if (!isShowing) {
                    animateSearchButton(true);
                }
                break;
        }
    }

    /**
     * Brings back the text search and hides the gender and date controls.
     */
    private void visibleEtSearch() {
        etSearch.setVisibility(View.VISIBLE);
        rlGender.setVisibility(View.GONE);
        rlDateRange.setVisibility(View.GONE);
        animateSearchButton(false);
    }


    /**
     * Opens a year/month/day picker and writes the picked date into the given TextView as
     * yyyy-MM-dd. The picker starts at the date already shown, or at today when the view is empty.
     */
    private void showChooseDateDialog(final TextView tvDate) {
        TimePickerView pvDate = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvDate.setText(DateUtil.getDateTimeStr(date, "yyyy-MM-dd"));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isCyclic(true)// 循环滚动
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .build();
        Calendar calendar  = Calendar.getInstance();
        String dateStr = tvDate.getText().toString();

        if (!TextUtils.isEmpty(dateStr)) {
            Date date = DateUtil.getDate(dateStr, "yyyy-MM-dd");
            calendar.setTime(date);
        }
        pvDate.setDate(calendar);
        pvDate.show();
    }

}
