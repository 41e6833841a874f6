/*
 * Shows one patient's visit record on two tabs: a course-of-disease timeline when currentView is
 * "1" and follow-up plans when it is "0". Each onResume starts loadHealingList, which fills the
 * visit switcher and may query today's course data, and refresh, which starts LoadDataTask and, on
 * the plans tab, LoadPlanDataTask. Both tasks write shared fields (r4j, hp4j, dossier, healingId,
 * imageUrls) on a worker thread and apply them to the header and expandable lists in
 * onPostExecute. The finishFlag extra decides whether editing and messaging controls appear. Voice
 * clips share one MediaPlayer, which onDestroy releases.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.AllMessageInfo;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.CourseList4Json;
import com.fenrivan.followup.entity.CourseParentItem;
import com.fenrivan.followup.entity.HealPlan4Json;
import com.fenrivan.followup.entity.HealingListNew4Json;
import com.fenrivan.followup.entity.ImageInfo;
import com.fenrivan.followup.entity.TodayCourseData;
import com.fenrivan.followup.service.IllRecordService;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.DrawableUtils;
import com.fenrivan.followup.util.LogMe;
import com.fenrivan.followup.util.SPUtils;
import com.fenrivan.followup.view.blood_pressure.AddBloodPressureActivity;
import com.fenrivan.followup.view.bloodsugar.BloodSugarActivity;
import com.fenrivan.followup.view.medical.AddMedicalRecordsActivity;
import com.fenrivan.followup.view.medical.AddPlansActivity;
import com.fenrivan.followup.view.medical.LookAllPlansActivity;
import com.fenrivan.followup.view.medical.PhysicalInfoActivity;
import com.mcxtzhang.nestlistview.NestFullListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab and add-button clicks arrive through onClick. Picking another visit from the record list
 * reloads data for that visit, and healingId is switched only when a load succeeds.
 */
public class FindCourseByHealingActivity extends LoginDoctorFilterActivity implements OnClickListener {
    /**
     * Patient card number from the visit-list response. It drives the today's-course query and is
     * passed to the history screen as "cardPk".
     */
    String cardNumber;
    private LinearLayout ll_leave_msg;
    /**
     * Visit currently shown. Both load tasks overwrite it after a successful response, so every
     * later intent targets the visit that was picked.
     */
    public String healingId;
    public String dossierId;
    /**
     * "1" selects the course tab and "0" the plans tab. onCreate switches to "0" when the saved
     * preference or the reply flag asks for it.
     */
    private String currentView = "1";
    public ImageView iv_course;
    public MyApplication mApp;
    /**
     * One player is shared by every voice listener, so starting a clip releases the one before it.
     */
    public MediaPlayer mediaPlayer;
    private LinearLayout llWeekDay;
    private TextView tvWeekDay;

    /**
     * Null until the first LoadDataTask succeeds. The visit-info click handler checks for null
     * before reading it.
     */
    public CourseList4Json.DataBean.DossierBean dossier;
    public String patientName;
    public String telephone;
    private RelativeLayout rlWeek;
    private TextView tv_course_diagnose;
    private TextView tv_healing_date;
    private TextView tv_healing_name;
    private TextView tv_course_name;
    private TextView tvData;
    private ImageView iv_emphase;
    private TextView tv_course_age;
    private TextView tv_bed_no;
    public CourseListExpandableAdapter mAdapter;
    /**
     * Written in LoadDataTask.doInBackground and read in its onPostExecute. A failure is stored as
     * a non-success object, so it is never left unset after a task ends.
     */
    private CourseList4Json r4j;
    private View view_course;
    private ImageView iv_add_course;
    public EditText et_alg_msg;
    private LinearLayout ll_mes;
    private ImageView iv_blood_sugar;
    private ImageView iv_add_plans;
    private PlanListExpandableAdapter planAdapter;
    /**
     * Latest plan response. The add-blood-pressure click reads hasUserWriterOrNot from it, so that
     * button depends on a prior plan load.
     */
    private HealPlan4Json hp4j;
    /**
     * Copy of the plan groups from the last successful plan load.
     */
    public List<HealPlan4Json.PlanList> planDataList = new ArrayList<>();

    private View view_plans;
    public ImageView iv_plans;
    private ImageView iv_add_bp;
    private ImageView iv_exception;
    /**
     * Image attachments of the current visit. Each successful course load rebuilds it, and
     * startImagePagerActivity uses it.
     */
    private List<ImageInfo> imageUrls = new ArrayList<>();
    private TextView tvCheckTodayCourse;
    /**
     * "1" when today's course data was found. It is kept so that switching back to the course tab
     * can show the button again without a new query.
     */
    private String isShowTodayCourse = "0";
    /**
     * "0" means the visit is unfinished and editing and messaging controls may show. A missing or
     * empty extra is treated as "0".
     */
    private String finishFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_show);
        Intent i = getIntent();
        dossierId = i.getStringExtra("dossierId");
        healingId = i.getStringExtra("healingId");
        // Saved preference read with false as the default. When set, the screen opens on the plans
        // tab.
        boolean isDefaultCsm = (Boolean) SPUtils.get(this, "isDefaultCsm", false);
        if (isDefaultCsm) {
            currentView = "0";
        }

        boolean isFromReply = i.getBooleanExtra("isFromReply", false);
        // Coming back from a reply also opens on the plans tab.
        if (isFromReply) { //就诊详情回复后，跳到随访页面
            currentView = "0";
        }
        finishFlag = i.getStringExtra("finishFlag");
        if (TextUtils.isEmpty(finishFlag)) {
            finishFlag = "0";
        }
        mApp = (MyApplication) getApplication();
        tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens patient details, passing dossierId under the key "patientId".
        RelativeLayout ll_basic_info = (RelativeLayout) findViewById(R.id.ll_base_info);
        ll_basic_info.setOnClickListener(new OnClickListener() {//基本信息
            public void onClick(View v) {
                Intent it = new Intent(mContext, PatientInfoActivity.class);
                it.putExtra("patientId", dossierId);
                it.putExtra("finishFlag", finishFlag);
                startActivity(it);
            }
        });

        iv_emphase = (ImageView) findViewById(R.id.iv_emphase);
        iv_course = (ImageView) findViewById(R.id.iv_course);
        iv_course.setOnClickListener(this);
        iv_plans = (ImageView) findViewById(R.id.iv_plans);
        iv_plans.setOnClickListener(this);
        tv_course_name = (TextView) findViewById(R.id.tv_course_name);
        tv_course_age = (TextView) findViewById(R.id.tv_course_age);
        tv_bed_no = (TextView) findViewById(R.id.tv_bed_no);
        tv_gender = (ImageView) findViewById(R.id.tv_gender);
        rlWeek = (RelativeLayout) findViewById(R.id.rl_week);
        tvData = (TextView) findViewById(R.id.tv_date);
        tvWeekDay = (TextView) findViewById(R.id.tv_week_day);
        llWeekDay = (LinearLayout) findViewById(R.id.ll_week_day);
        ll_mes = (LinearLayout) findViewById(R.id.ll_mes);
        ll_leave_msg = (LinearLayout) findViewById(R.id.ll_liuyan);

        RelativeLayout rl_course_healing = (RelativeLayout) findViewById(R.id.rl_course_healing);
        rl_course_healing.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Does nothing until the course data has loaded. Category "1" opens the
                // physical-info screen; any other category opens the record editor in "update"
                // mode.
                if (dossier != null) {
                    if ("1".equals(dossier.healingCategory)) {
                        Intent intent = new Intent(mContext, PhysicalInfoActivity.class);
                        intent.putExtra("dossierId", dossierId);
                        intent.putExtra("patientId", dossierId);
                        intent.putExtra("healingId", healingId);
                        startActivity(intent);

                    } else { //其他类型就诊
                        Intent intent = new Intent(mContext, AddMedicalRecordsActivity.class);
                        intent.putExtra("dossierId", dossierId);
                        intent.putExtra("healingId", healingId);
                        intent.putExtra("isChecked", "update");
                        startActivity(intent);
                    }
                }
            }
        });
        tv_course_diagnose = (TextView) findViewById(R.id.tv_course_diagnose);
        tv_healing_date = (TextView) findViewById(R.id.tv_course_healingdate);
        tv_healing_name = (TextView) findViewById(R.id.tv_course_healingname);
        view_course = findViewById(R.id.view_course);
        iv_add_course = (ImageView) findViewById(R.id.iv_show_course_dialog);
        iv_add_course.setOnClickListener(this);
        //血糖
        iv_blood_sugar = (ImageView) findViewById(R.id.iv_blood_sugar);
        iv_blood_sugar.setOnClickListener(this);
        iv_add_plans = (ImageView) findViewById(R.id.iv_add_plans);
        iv_add_plans.setOnClickListener(this);
        //添加血压
        iv_add_bp = (ImageView) findViewById(R.id.iv_add_bp);
        iv_add_bp.setOnClickListener(this);
        iv_exception = (ImageView) findViewById(R.id.iv_exception);
        view_plans = findViewById(R.id.view_plans);
        TextView tv_look_plans = (TextView) findViewById(R.id.tv_look_plans);
        tv_look_plans.setOnClickListener(this);

        // For an unfinished visit, only the add button of the starting tab is shown, picked by the
        // preference alone, and the two messaging entries appear. A finished visit hides them.
        if ("0".equals(finishFlag)) { //未就诊完成
            if (isDefaultCsm) {
                iv_add_plans.setVisibility(View.VISIBLE);
            } else {
                iv_add_course.setVisibility(View.VISIBLE);
            }
            ll_mes.setVisibility(View.VISIBLE);
            ll_leave_msg.setVisibility(View.VISIBLE);

        } else { //已就诊完成
            iv_add_course.setVisibility(View.INVISIBLE);
            ll_mes.setVisibility(View.INVISIBLE);
            ll_leave_msg.setVisibility(View.INVISIBLE);
        }

        // Both adapters start with no data. The load tasks fill them through setNewData.
        mAdapter = new CourseListExpandableAdapter(null);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);


        planAdapter = new PlanListExpandableAdapter(null);
        RecyclerView rv_plans = (RecyclerView) findViewById(R.id.rv_plans);
        rv_plans.setLayoutManager(new LinearLayoutManager(this));
        rv_plans.setNestedScrollingEnabled(false);
        rv_plans.setAdapter(planAdapter);

        rl_healing_record = findViewById(R.id.rl_healing_record);
        view_dashed = findViewById(R.id.view_dashed);
        final ImageView ivArrowDown = (ImageView) findViewById(R.id.iv_arrow);
        // Toggles the visit switcher. Before opening, the current healingId goes to the adapter
        // and the list is rebuilt with updateUI. The arrow turns to 180 degrees when open and back
        // to 0 when closed.
        rl_healing_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lv_healing_record.getVisibility() == View.VISIBLE) {
                    lv_healing_record.setVisibility(View.GONE);
                    ivArrowDown.animate().rotation(0);
                } else {
                    healingAdapter.setHealingId(healingId);
                    lv_healing_record.updateUI();
                    lv_healing_record.setVisibility(View.VISIBLE);
                    ivArrowDown.animate().rotation(180);
                }
            }
        });
        lv_healing_record = (NestFullListView) findViewById(R.id.lv_healing_record);
        tvCheckTodayCourse = (TextView) findViewById(R.id.tv_check_today_course);
        // Opens the history course screen for this card number over the range from today's date to
        // the date from DateUtil.getAfterDateTime, both as yyyyMMdd.
        tvCheckTodayCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HisCourseProcessActivity.class);
                intent.putExtra("name", dossier.name);
                intent.putExtra("cardPk", cardNumber);
                intent.putExtra("startTime", DateUtil.getNowDateTime("yyyyMMdd"));
                intent.putExtra("endTime", DateUtil.getAfterDateTime("yyyyMMdd"));
                startActivity(intent);
            }
        });
        healingAdapter = new HealingRecordAdapter();
        lv_healing_record.setAdapter(healingAdapter);
        lv_healing_record.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
            @Override
            public void onItemClick(NestFullListView parent, View view, int position) {
                // Picking the visit already shown does nothing. The chosen id is passed as the
                // task argument, and the field changes only if the load succeeds.
                if (!healingId.equals(healingAdapter.getDatas().get(position).id)) {
                    // The course tab reloads only course data. The plans tab also reloads course
                    // data, because the header and dossier come from that response.
                    if ("1".equals(currentView)) {
                        new LoadDataTask().execute(healingAdapter.getDatas().get(position).id);
                    } else {
                        new LoadDataTask().execute(healingAdapter.getDatas().get(position).id);
                        new LoadPlanDataTask().execute(healingAdapter.getDatas().get(position).id);
                    }
                    lv_healing_record.setVisibility(View.GONE);
                    ivArrowDown.animate().rotation(0);
                }

            }
        });
    }

    private HealingRecordAdapter healingAdapter;

    /**
     * Fetches the patient's visits on a plain thread and applies the result on the UI thread. If
     * the response is not successful, nothing changes.
     */
    private void loadHealingList() {
        new Thread(new Runnable() {
            public void run() {
                final HealingListNew4Json healingNew = IllRecordService.getInstance().getHealingNew(dossierId);
                FindCourseByHealingActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (healingNew.success) {
                            cardNumber = healingNew.data.dossier.card_no;
                            // Today's course is queried only when a card number exists.
                            if (!TextUtils.isEmpty(cardNumber)) {
                                loadTodayCourseData();
                            }
                            // The switcher appears only with two or more visits. With one there is
                            // nothing to switch to, so the row and its divider are hidden.
                            if (healingNew.data.healings != null && healingNew.data.healings.size() > 1) {
                                rl_healing_record.setVisibility(View.VISIBLE);
                                view_dashed.setVisibility(View.VISIBLE);
                                healingAdapter.setDatas(healingNew.data.healings);
                                healingAdapter.setHealingId(healingId);
                                lv_healing_record.updateUI();
                            } else {
                                rl_healing_record.setVisibility(View.GONE);
                                view_dashed.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Changes buttons only for an unfinished visit. showBPBOrNot "0" shows the add-blood-pressure
     * button, and in that case showCautionOrNot "0" also shows the exception marker. When the
     * button is hidden, the marker is left as it was.
     */
    private void setBPButtonVisibility(HealPlan4Json.PlanData planData) {
        if ("0".equals(finishFlag)) { //未就诊完成
            if ("0".equals(planData.showBPBOrNot)) {
                iv_add_bp.setVisibility(View.VISIBLE);
                if ("0".equals(planData.showCautionOrNot)) {
                    iv_exception.setVisibility(View.VISIBLE);
                } else {
                    iv_exception.setVisibility(View.GONE);
                }
            } else {
                iv_add_bp.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads rerun on every resume, so edits made in the add or edit screens appear on
        // return.
        loadHealingList();
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Frees the shared player so audio stops with the screen.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Applies the current tab's look and starts its loads. The course tab needs dossierId and the
     * plans tab needs healingId; if it is missing, a toast asks the user to reopen the page. One
     * progress dialog is shown, and each task dismisses it when it finishes.
     */
    private void refresh() {
        if ("1".equals(currentView)) {
            if (!"".equals(dossierId) && dossierId != null) {
                iv_course.setImageResource(R.drawable.btn_course_blue_p);
                iv_plans.setImageResource(R.drawable.btn_plans_white);
                view_course.setVisibility(View.VISIBLE);
                view_plans.setVisibility(View.GONE);
                DialogUtil.showProgress(FindCourseByHealingActivity.this);
                new LoadDataTask().execute();
            } else {
                showToast("系统异常，请重新进入本页面");
            }
        } else {
            if (!"".equals(healingId) && healingId != null) {
                iv_course.setImageResource(R.drawable.btn_course_white_p);
                iv_plans.setImageResource(R.drawable.btn_plans_blue);
                view_course.setVisibility(View.GONE);
                view_plans.setVisibility(View.VISIBLE);
                DialogUtil.showProgress(FindCourseByHealingActivity.this);
                // The plans tab still runs the course load, because patient header data and the
                // dossier come only from it.
                new LoadDataTask().execute();
                new LoadPlanDataTask().execute();
            } else {
                showToast("系统异常，请重新进入本页面");
            }
        }
    }

    /**
     * Handles the tab images and the add or look buttons registered in onCreate. Most cases log an
     * analytics event before acting.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_add_plans:
                MobclickAgent.onEvent(FindCourseByHealingActivity.this, "add_plan");
                Intent it = new Intent(FindCourseByHealingActivity.this, AddPlansActivity.class);
                it.putExtra("healingId", healingId);
                startActivity(it);
                break;

            case R.id.iv_course: //疾病历程
                MobclickAgent.onEvent(FindCourseByHealingActivity.this, "course_of_disease");
                // Course tab: restores the today's-course button from the saved flag, hides
                // plan-only buttons and reloads course data. The add button shows only for an
                // unfinished visit.
                currentView = "1";
                if ("1".equals(isShowTodayCourse)) {
                    tvCheckTodayCourse.setVisibility(View.VISIBLE);
                } else {
                    tvCheckTodayCourse.setVisibility(View.GONE);
                }
                iv_course.setImageResource(R.drawable.btn_course_blue_p);
                iv_plans.setImageResource(R.drawable.btn_plans_white);
                view_course.setVisibility(View.VISIBLE);
                if ("0".equals(finishFlag)) {
                    iv_add_course.setVisibility(View.VISIBLE);
                }
                view_plans.setVisibility(View.GONE);
                iv_add_plans.setVisibility(View.GONE);
                iv_add_bp.setVisibility(View.GONE);
                iv_exception.setVisibility(View.GONE);
                DialogUtil.showProgress(FindCourseByHealingActivity.this);
                new LoadDataTask().execute();
                break;

            case R.id.iv_plans: //跟踪随访
                MobclickAgent.onEvent(FindCourseByHealingActivity.this, "followup");
                // Plans tab: hides course-only buttons, including blood sugar, and loads only
                // plans. The header keeps the last course data.
                currentView = "0";
                tvCheckTodayCourse.setVisibility(View.GONE);
                iv_course.setImageResource(R.drawable.btn_course_white_p);
                iv_plans.setImageResource(R.drawable.btn_plans_blue);
                view_course.setVisibility(View.GONE);
                view_plans.setVisibility(View.VISIBLE);
                iv_add_course.setVisibility(View.GONE);
                iv_blood_sugar.setVisibility(View.GONE);
                if ("0".equals(finishFlag)) {
                    iv_add_plans.setVisibility(View.VISIBLE);
                }
                DialogUtil.showProgress(FindCourseByHealingActivity.this);
                new LoadPlanDataTask().execute();
                break;

            case R.id.iv_show_course_dialog: { //添加，修改疾病历程
                MobclickAgent.onEvent(FindCourseByHealingActivity.this, "add_course");
                Intent intent = new Intent(mContext, HealingModifyActivity.class);
                intent.putExtra("healingId", healingId);
                startActivity(intent);
                break;
            }
            case R.id.tv_look_plans: { //查看所有计划
                Intent intent = new Intent(mContext, LookAllPlansActivity.class);
                intent.putExtra("healingId", healingId);
                intent.putExtra("dossierId", dossierId);
                // Reads dossier.name, so this expects a course load to have set dossier.
                intent.putExtra("name", dossier.name);
                startActivity(intent);
                break;
            }

            case R.id.iv_blood_sugar: { //血糖
                MobclickAgent.onEvent(FindCourseByHealingActivity.this, "blood_sugar");
                Intent intent2 = new Intent(mContext, BloodSugarActivity.class);
                intent2.putExtra("healingId", healingId);
                startActivity(intent2);
                break;
            }
            case R.id.iv_add_bp: {//添加血压
                MobclickAgent.onEvent(FindCourseByHealingActivity.this, "add_blood_pressure");
                Intent itt = new Intent(mContext, AddBloodPressureActivity.class);
                //标识添加血压是通过添加血压按钮进入该页面的
                itt.putExtra("isFromBPBtn", true);
                itt.putExtra("name", dossier.name);
                itt.putExtra("planId", "");
                itt.putExtra("dossierId", dossierId);
                itt.putExtra("userId", dossier.user_id);
                itt.putExtra("hasUserWriterOrNot", hp4j.data.hasUserWriterOrNot);
                startActivity(itt);
                break;
            }
            default:
                break;

        }
    }

    /**
     * Shows a text-message dialog. An empty entry only raises a toast; anything else is sent to
     * the dossier's telephone as message type "2" from the current doctor's id.
     */
    private void sendMsg() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.reconsult_alg_dialog, (ViewGroup) findViewById(R.id.dialog));
        et_alg_msg = (EditText) layout.findViewById(R.id.et_alg_msg);
        new AlertDialog.Builder(this).setTitle("发消息").setView(layout).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String message = et_alg_msg.getText().toString();
                if ("".equals(message)) {
                    showToast("请输入要发送的内容");
                } else {
                    final AllMessageInfo mes = new AllMessageInfo();
                    mes.doctorId = getCurrDoctorICare().doctor_id;
                    mes.msg = message; // 发送的信息
                    mes.msgType2 = "2";
                    mes.idStr2 = dossier.telephone; // 指定接收人
                    // The send runs on a plain thread, and the result toast is posted back to the
                    // UI thread.
                    new Thread() {
                        private BaseBeanMy bbm;

                        @Override
                        public void run() {
                            DialogUtil.showProgress(FindCourseByHealingActivity.this);
                            bbm = MessageService.getInstance().doctorSendAllMessage(mes);
                            FindCourseByHealingActivity.this.runOnUiThread(new Runnable() {

                                public void run() {
                                    DialogUtil.dismissProgress();
                                    if (bbm.success) {
                                        showToast("发送成功");
                                    } else {
                                        showToast(bbm.msg);
                                    }
                                }
                            });
                        }
                    }.start();

                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * Finds the index of the image whose URL matches the tapped thumbnail, keeping the last match
     * and 0 when none matches. For URLs [a, b, a] and thumbnail a, the position is 2. The whole
     * list goes to the pager, plus the name and upload time of the chosen image.
     */
    public void startImagePagerActivity(String imageThumbnail) {
        int position = 0;
        int size = imageUrls.size();
        for (int i = 0; i < size; i++) {
            if (imageThumbnail.equals(imageUrls.get(i).imageUrl)) {
                position = i;
            }
        }
        Intent intent = new Intent(this, CourseImagePagerActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", (Serializable) imageUrls);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        intent.putExtra("com.nostra13.example.universalimageloader.NAME", imageUrls.get(position).dossierName);
        intent.putExtra("com.nostra13.example.universalimageloader.TIME", imageUrls.get(position).uploadTime);
        startActivity(intent);
    }

    private View rl_healing_record;
    private ImageView tv_gender;
    private NestFullListView lv_healing_record;
    private View view_dashed;

    /**
     * Loads follow-up plans for the visit given as the first argument, or for the current
     * healingId when called without arguments.
     */
    private class LoadPlanDataTask extends AsyncTask<String, Void, Void> {
        private String healingId;

        @Override
        protected Void doInBackground(String... strings) {
            if (strings.length != 0) {
                healingId = strings[0];
            } else {
                healingId = FindCourseByHealingActivity.this.healingId;
            }
            try {
                hp4j = IllRecordService.getInstance().findHealPlanIndex(healingId);
            } catch (Exception e) {
                e.printStackTrace();
                hp4j = new HealPlan4Json(false, "调用接口异常！" + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            DialogUtil.dismissProgress();
            // On success it commits the loaded visit id, refreshes planDataList and the
            // blood-pressure buttons, rebuilds the tree and expands each group. On failure it
            // shows the server message.
            if (hp4j.success) {
                FindCourseByHealingActivity.this.healingId = healingId;
                planDataList.clear();
                planDataList.addAll(hp4j.data.planList);
                setBPButtonVisibility(hp4j.data);
                ArrayList<MultiItemEntity> list = generateData(hp4j.data.planList);

                // The caution flag is given to the adapter before the new data, so rows are built
                // with the current value.
                planAdapter.setShowCautionOrNot(hp4j.data.showCautionOrNot);
                planAdapter.setNewData(list);
                for (int i = 0; i < list.size(); i++) {
                    planAdapter.expand(i);
                }
            } else {
                showToast(hp4j.msg);
            }
            super.onPostExecute(aVoid);
        }

        /**
         * 将计划列表转换为可展开的两级数据.
         */
        private ArrayList<MultiItemEntity> generateData(List<HealPlan4Json.PlanList> dc) {
            int lv0Count = dc.size();

            ArrayList<MultiItemEntity> list = new ArrayList<>();
            for (int i = 0; i < lv0Count; i++) {
                HealPlan4Json.PlanList item = dc.get(i);
                // 第二级添加数据
                for (int j = 0; j < item.plan.size(); j++) {
                    HealPlan4Json.PlanInfo planInfo = item.plan.get(j);
                    item.addSubItem(planInfo);
                }
                list.add(item);
            }
            return list;
        }
    }

    /**
     * Loads the course list of one visit for the logged-in doctor and dossierId. The visit id
     * comes from the first argument or from the current healingId.
     */
    private class LoadDataTask extends AsyncTask<String, Void, Void> {
        private String healingId;

        @Override
        protected Void doInBackground(String... strings) {
            if (strings.length != 0) {
                healingId = strings[0];
            } else {
                healingId = FindCourseByHealingActivity.this.healingId;
            }
            try {
                // The doctor id comes from mUser, so a logged-in user is needed. Failures are
                // turned into a non-success response the same way as the plan task.
                r4j = IllRecordService.getInstance().findCourseListByHealing(mUser.doctor_id,
                        dossierId, healingId);
            } catch (Exception e) {
                e.printStackTrace();
                r4j = new CourseList4Json(false, "调用接口异常！" + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            DialogUtil.dismissProgress();
            if (r4j.success) {
                // The blood-sugar button shows only when the server allows it and the course tab
                // is active.
                if ("1".equals(r4j.data.showGlyBtnOrNot) && "1".equals(currentView)) {
                    iv_blood_sugar.setVisibility(View.VISIBLE);
                } else {
                    iv_blood_sugar.setVisibility(View.GONE);
                }

                FindCourseByHealingActivity.this.healingId = healingId;
                dossier = r4j.data.dossier;
                // Collects image attachments again from scratch. A null dc is treated as an empty
                // list, and only attachments with content_type "I" count.
                FindCourseByHealingActivity.this.imageUrls.clear();
                for (CourseList4Json.DataBean.DcBean dcBean : r4j.data.dc != null ? r4j.data.dc : new ArrayList<CourseList4Json.DataBean.DcBean>()) {
                    for (CourseList4Json.DataBean.DcBean.DcListBean dc : dcBean.dcList) {
                        if (dc.attList.size() > 0) {
                            for (CourseList4Json.DataBean.DcBean.DcListBean.AttList att : dc.attList) {
                                if ("I".equals(att.content_type)) {
                                    ImageInfo imageInfo = new ImageInfo();
                                    imageInfo.imageUrl = att.upload_attachment_url;
                                    imageInfo.dossierName = att.dcName;
                                    imageInfo.uploadTime = att.addDate;
                                    imageUrls.add(imageInfo);
                                }
                            }
                        }
                    }
                }
                // The header and the message entries are refreshed from the new dossier before the
                // list is rebuilt.
                refreshPatientUI(dossier);
                initReplay();

                // With a null dc the previous list stays on screen. Otherwise the new tree
                // replaces it and every group is expanded.
                if (r4j.data.dc != null) {
                    ArrayList<MultiItemEntity> list = generateData(r4j.data.dc);
                    mAdapter.setNewData(list);
                    for (int i = 0; i < list.size(); i++) {
                        mAdapter.expand(i);
                    }
                }
            } else {
                showToast(r4j.msg);
            }
            super.onPostExecute(aVoid);
        }

        /**
         * 将病程列表按日期转换为可展开的两级数据.
         */
        private ArrayList<MultiItemEntity> generateData(List<CourseList4Json.DataBean.DcBean> dc) {
            int lv0Count = dc.size();
            ArrayList<MultiItemEntity> list = new ArrayList<>();
            for (int i = 0; i < lv0Count; i++) {
                CourseList4Json.DataBean.DcBean item = dc.get(i);
                CourseParentItem parentItem = new CourseParentItem(item.dcDate);
                for (int j = 0; j < item.dcList.size(); j++) {
                    CourseList4Json.DataBean.DcBean.DcListBean childItem = item.dcList.get(j);
                    childItem.isHisCourse = item.isHisCourse;
                    parentItem.addSubItem(childItem);
                }
                list.add(parentItem);
            }
            return list;
        }

        /**
         * 初始化留言、短信入口及就诊信息
         */
        private void initReplay() {
            patientName = dossier.name;
            telephone = dossier.telephone;
            tv_course_name.setText(patientName);

            ll_leave_msg.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    MobclickAgent.onEvent(FindCourseByHealingActivity.this, "leave_msg");
                    if ("".equals(telephone)) {
                        showToast("手机号码不存在");
                    } else {
                        if (dossier != null) {
                            Intent intent = new Intent(FindCourseByHealingActivity.this, ReplyListActivity.class);
                            intent.putExtra("name", dossier.name);
                            intent.putExtra("userId", dossier.user_id);
                            intent.putExtra("healingId", healingId);
                            startActivity(intent);
                        }

                    }
                }
            });
            ll_mes.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    MobclickAgent.onEvent(FindCourseByHealingActivity.this, "sms");
                    if ("".equals(telephone)) {
                        showToast("手机号码不存在");
                    } else {
                        sendMsg();
                    }
                }
            });

            // With no diagnosis the text is blanked; otherwise it is prefixed with a label.
            if (TextUtils.isEmpty(dossier.diagnose)) {
                tv_course_diagnose.setText("");
            } else {
                tv_course_diagnose.setText("诊断  " + dossier.diagnose);
            }
            tv_healing_date.setText(dossier.healing_date);
            tv_healing_name.setText(dossier.healing_name);

            // The pregnancy block shows only with a last menstrual date. The weeks-and-days row
            // inside it shows only when that value is also present.
            if (!TextUtils.isEmpty(dossier.lastMenstDate)) {
                rlWeek.setVisibility(View.VISIBLE);
                tvData.setText(dossier.lastMenstDate);
                if (TextUtils.isEmpty(dossier.weeksAndDays)) {
                    llWeekDay.setVisibility(View.GONE);
                } else {
                    llWeekDay.setVisibility(View.VISIBLE);
                    tvWeekDay.setText(dossier.weeksAndDays);
                }
            } else {
                rlWeek.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Fills the patient header from the dossier. Gender "2" picks the female icon, "1" the male
     * icon, and anything else, including null, the unknown icon.
     */
    private void refreshPatientUI(CourseList4Json.DataBean.DossierBean dossier) {
        tv_course_name.setText(dossier.name);

        if (dossier.gender != null && dossier.gender.equals("2")) {
            tv_gender.setImageResource(R.drawable.iv_gender_women);
        } else if (dossier.gender != null && dossier.gender.equals("1")) {
            tv_gender.setImageResource(R.drawable.iv_gender_men);
        } else {
            tv_gender.setImageResource(R.drawable.iv_gender_unknown);
        }

        tv_course_age.setText(dossier.age);

        if ("1".equals(dossier.emphase)) {
            iv_emphase.setVisibility(View.VISIBLE);
        } else {
            iv_emphase.setVisibility(View.GONE);
        }

        // The bed badge shows only with a bed number. It uses white text on a blue rounded
        // background when leave_date is empty, and grey text on a grey background when a leave
        // date is present.
        if (!TextUtils.isEmpty(dossier.bed_no)) {
            tv_bed_no.setVisibility(View.VISIBLE);
            tv_bed_no.setText(dossier.bed_no);
            //设置背景和圆角
            if (TextUtils.isEmpty(dossier.leave_date)) {
                tv_bed_no.setTextColor(Color.WHITE);
                tv_bed_no.setBackgroundDrawable(DrawableUtils.getRadiusDrawable(mContext, 20, "#3573BB"));
            } else {
                tv_bed_no.setTextColor(Color.parseColor("#858486"));
                tv_bed_no.setBackgroundDrawable(DrawableUtils.getRadiusDrawable(mContext, 20, "#D6D6D6"));
            }

        } else {
            tv_bed_no.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes one course entry by id on a plain thread. On success the course list is reloaded for
     * the current healingId; otherwise the server message is shown.
     */
    public void delCourse(final String cid) {
        new Thread() {
            public void run() {
                final BaseBeanMy bb = IllRecordService.getInstance().deleteCaseProcess(cid);
                FindCourseByHealingActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (bb.success) {
                            showToast("删除成功");
                            new LoadDataTask().execute();
                        } else {
                            showToast(bb.msg);
                        }
                    }
                });
            }
        }.start();
    }

    public CourseListAdapter courseListAdapter;
    /**
     * Builds a play/stop toggle for one voice clip. If the shared player is playing, it stops and
     * resets the icon. Otherwise it releases any previous player, makes a new one for the URL,
     * prepares it asynchronously and starts it when ready. The icon goes back to idle when
     * playback completes.
     */
    public View.OnClickListener createVoiceListener(final String url, final ImageView iv_showimg) {
        return new View.OnClickListener() {
            public void onClick(View view) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    iv_showimg.setImageResource(R.drawable.img_course_audio);
                } else {
                    iv_showimg.setImageResource(R.drawable.img_course_audio_playing);
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                iv_showimg.setImageResource(R.drawable.img_course_audio);
                            }
                        });
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                            LogMe.d("onBufferingUpdate", "----onBufferingUpdate------percent:" + i);
                        }
                    });
                }
            }
        };
    }

    /**
     * Asks on a plain thread whether the card has course data for today's date range. A non-null
     * result sets the flag, and the button becomes visible only while the course tab is active.
     */
    private void loadTodayCourseData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TodayCourseData todayCourseData = IllRecordService.getInstance().getTodayCourseData(cardNumber,
                        DateUtil.getNowDateTime("yyyyMMdd"), DateUtil.getAfterDateTime("yyyyMMdd"));
                FindCourseByHealingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (todayCourseData != null) {
                            isShowTodayCourse = "1";
                            if ("1".equals(currentView)) {
                                tvCheckTodayCourse.setVisibility(View.VISIBLE);
                            } else {
                                tvCheckTodayCourse.setVisibility(View.GONE);
                            }
                        } else {
                            isShowTodayCourse = "0";
                            tvCheckTodayCourse.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
    }

}
