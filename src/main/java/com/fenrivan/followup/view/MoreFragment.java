package com.fenrivan.followup.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.UserApi;
import com.fenrivan.followup.entity.TeamInfo4Json;
import com.fenrivan.followup.entity.message.NoReadNum;
import com.fenrivan.followup.entity.user.DoctorInfoNew;
import com.fenrivan.followup.service.IllRecordService;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.followup.util.DensityUtils;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.RxBus;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.util.WindowUtil;
import com.fenrivan.followup.view.user.EditPersonalInfoActivity;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.service.ZzkService;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 更多界面
 */
@RuntimePermissions
public class MoreFragment extends Fragment {
    private Activity mContext;
    private PopupWindow pop;//科室的选择
    private TeamInfo4Json teamInfo;
    private List<TeamInfo4Json.TeamInfoData> teamData;
    private Subscription subscription;
    private LinearLayout ll_team_msg, ll_review_remind;//团队消息、评估随访
    private ListView lv_team;
    private LinearLayout tl_team;
    private TextView tv_team_name; // 显示在页面上面的科室名称

    private View mView;
    private MyApplication mApp;

    private TextView tvPersonName;
    private ImageView iv_head, iv_team_point, iv_red_point, iv_red_bd_point;
    List<NoReadNum.DataEntity> mNoRead;
    private String doctorAvatarUrl;
    private boolean flag = false;
    public static final int REQUEST_CODE_EDIT = 0;

    @Override
    public void onAttach(Activity activity) {
        // The host must be MainActivity, or this cast throws. mHandler is built by its field
        // initializer before this runs, so MainActivity gets a non-null handler to post unread
        // counts to.
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.setHandler(mHandler);
        mContext = mainActivity;
        super.onAttach(activity);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // obj is a list of NoReadNum.DataEntity. "plan" drives iv_red_bd_point and
                // "teamMsg" drives iv_team_point. Every other type drives iv_red_point, so the
                // last such entry decides that dot. The views must already be bound by
                // initBlockView.
                case 1001:
                    mNoRead = (List<NoReadNum.DataEntity>) msg.obj ;
                    for (NoReadNum.DataEntity entity : mNoRead){
                        if("plan".equals(entity.type)){
                            if(entity.num_all > 0){
                                iv_red_bd_point.setVisibility(View.VISIBLE);
                            }else {
                                iv_red_bd_point.setVisibility(View.GONE);
                            }
                        }else if("teamMsg".equals(entity.type)){
                            if(entity.num_all > 0){
                                iv_team_point.setVisibility(View.VISIBLE);
                            }else {
                                iv_team_point.setVisibility(View.GONE);
                            }
                        }else{
                            if(entity.num_all > 0){
                                iv_red_point.setVisibility(View.VISIBLE);
                            }else {
                                iv_red_point.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
            }
        }
    };

    private void loadData() {
        // Needs a current doctor. On success the avatar URL is also stored on the application for
        // other screens. Errors only show the message as a toast.
        UserApi.getIns().getDoctorInfo(mApp.getCurrDoctorICare().doctor_id).subscribe(new Action1<DoctorInfoNew>() {
            @Override
            public void call(DoctorInfoNew data) {
                doctorAvatarUrl = data.doctorAvatarUrl;
                mApp.setDoctorAvatarUrl(doctorAvatarUrl);
                DownloadUtil.loadImage(iv_head, data.doctorAvatarUrl, R.drawable.icon_head, R.drawable.icon_head, R.drawable.icon_head);
                tvPersonName.setText(data.name);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.showToast(mContext, throwable.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from the layout file are ignored.
        mView = inflater.inflate(R.layout.more_activity, null);
        // initBlockView sets mApp, which loadData needs, so it must run first.
        initBlockView();
        loadData();
        // Only the value 4, with a current doctor id present, reloads the doctor info.
        // Unsubscribed in onDestroyView.
        subscription = RxBus.getDefault().toObservable(Integer.class).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer i) {
                if (i == 4 && mApp != null && mApp.getCurrDoctorICare() != null && mApp.getCurrDoctorICare().doctor_id != null) {
                    loadData();
                }
            }
        });
        return mView;
    }

    private void initBlockView() {
        mApp = (MyApplication) mContext.getApplication();
        tvPersonName = (TextView) mView.findViewById(R.id.tv_personName);
        tvPersonName.setText(mApp.getCurrDoctorICare().name);
        iv_head = (ImageView) mView.findViewById(R.id.iv_head_person);
        tl_team = (TableLayout) mView.findViewById(R.id.tl_team);
        tl_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the team picker 75dp below the top. Showing it dims the window from 1.0
                // to 0.4, and the popup's dismiss listener restores it.
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.showAtLocation(tl_team, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dp2px(mContext, 75f));
                    WindowUtil.setBackgroundAlpha(mContext, 1.0f, 0.4f);
                }
            }
        });
        tv_team_name = (TextView) mView.findViewById(R.id.tv_team_name);
        tv_team_name.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged() {
            }
        });

        TextView tv_share = (TextView) mView.findViewById(R.id.tv_share);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "share");
                new ShareAction(mContext).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // From Android M on, storage permission is granted at run time, so sharing
                        // goes through the dispatcher check. Earlier versions share directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            MoreFragmentPermissionsDispatcher.shareWithCheck(MoreFragment.this, share_media);
                        } else {
                            share(share_media);
                        }
                    }
                }).open();
            }
        });


        RelativeLayout ll_edit_personal_info = (RelativeLayout) mView.findViewById(R.id.ll_edit_personal_info);
        ll_edit_personal_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "balance");

                Intent in = new Intent(mContext, EditPersonalInfoActivity.class);
                // Started from the activity, so the REQUEST_CODE_EDIT result arrives in the
                // activity's onActivityResult, not in this fragment.
                mContext.startActivityForResult(in, REQUEST_CODE_EDIT);
            }
        });

        LinearLayout ll_msg = (LinearLayout) mView.findViewById(R.id.ll_msg);
        ll_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "msg");
                Intent in = new Intent(mContext, MessageListActivity.class);
                mContext.startActivity(in);
            }
        });

        ll_team_msg = (LinearLayout) mView.findViewById(R.id.ll_team_msg);
        ll_team_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "team_msg");
                Intent in = new Intent(mContext, TeamMessageActivity.class);
                mContext.startActivity(in);
            }
        });

        ll_review_remind = (LinearLayout) mView.findViewById(R.id.ll_review_remind);
        ll_review_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "review_remind");
                Intent in = new Intent(mContext, ReviewRemindActivity.class);
                mContext.startActivity(in);
            }
        });

        iv_red_point = (ImageView) mView.findViewById(R.id.iv_red_point);
        iv_red_bd_point = (ImageView) mView.findViewById(R.id.iv_red_bd_point);
        iv_team_point = (ImageView) mView.findViewById(R.id.iv_team_point);

        LinearLayout ll_setting = (LinearLayout) mView.findViewById(R.id.ll_setting);
        ll_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "setting");
                Intent in = new Intent(mContext, SetingActivity.class);
                mContext.startActivity(in);
            }
        });

        LinearLayout ll_todo = (LinearLayout) mView.findViewById(R.id.ll_todo);
        ll_todo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "todo");
                Intent in = new Intent(mContext, TodoActivity.class);
                mContext.startActivity(in);
            }
        });

        LinearLayout ll_bill = (LinearLayout) mView.findViewById(R.id.ll_bill);
        ll_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "order");
                Intent in = new Intent(mContext, DoctBalanceActivity.class);
                mContext.startActivity(in);
            }
        });
        LinearLayout ll_yike = (LinearLayout) mView.findViewById(R.id.ll_yike);
        ll_yike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "yike");
                // The mini program can only be opened through WeChat, so its presence is checked
                // first.
                if (CommonlyUsedTools.isWeixinAvailable(mContext)) {
                    toMiniProgram();
                } else {
                    ToastUtils.showToast(mContext, "请安装微信", Toast.LENGTH_LONG);
                }
            }
        });
        LinearLayout ll_statistics = (LinearLayout) mView.findViewById(R.id.ll_statistics);
        ll_statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "statistics");
                Intent in = new Intent(mContext, StatisticsActivity.class);
                mContext.startActivity(in);
            }
        });
        LinearLayout ll_office = (LinearLayout) mView.findViewById(R.id.ll_office);
        ll_office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(mContext, OfficeActivity.class);
                mContext.startActivity(in);
            }
        });
        LinearLayout ll_log = (LinearLayout) mView.findViewById(R.id.ll_log);
        ll_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "mass_log");
                Intent in = new Intent(mContext, MassLogActivity.class);
                mContext.startActivity(in);
            }
        });
        ImageView iv_erwei = (ImageView) mView.findViewById(R.id.iv_erwei);
        iv_erwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "qr_code");
                Intent intent = new Intent(mContext, QRCodeActivity.class);
                // doctorAvatarUrl stays null until loadData has succeeded.
                intent.putExtra("headUrl", doctorAvatarUrl);
                startActivity(intent);
            }
        });
        // popDisplay creates lv_team and its click listener, which initTeamData uses to restore
        // the selection, so it must run first.
        popDisplay();
        initTeamData();
    }

    /**
     * 跳转微信小程序
     */
    private void toMiniProgram() {
        /** 填应用AppId */
        String appId = "YOUR_WECHAT_APP_ID";

        /** 传入上下文与appid获得IWXAPI对象 */
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);

        /** 微信小程序原始ID */
        String username = "YOUR_MINI_PROGRAM_ID";
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username; // 填小程序原始id

        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

        api.sendReq(req);
    }

    public void popDisplay() {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;    // 屏幕宽度（像素）
        int screenHeight = dm.heightPixels;  // 屏幕高度（像素）
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_all_special, null); // 弹窗布局
        pop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        pop.setContentView(view);
        pop.setBackgroundDrawable(new ColorDrawable(0));// 点击其他地方弹窗关闭功能设置
        // The popup is 70% of screen width and 60% of screen height. For example, 1080x1920 gives
        // 756x1152.
        pop.setWidth(screenWidth * 7 / 10);
        pop.setHeight(screenHeight * 6 / 10);
        pop.setOutsideTouchable(true);
        // Focusable, so the popup receives touches and the back key.
        pop.setFocusable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtil.setBackgroundAlpha(mContext, 0.4f, 1.0f);
            }
        });

        // 多科室的listview
        lv_team = (ListView) view.findViewById(R.id.lv_special);
        TextView tv_create = (TextView) view.findViewById(R.id.tv_newcreat);
        View line = view.findViewById(R.id.line);
        tv_create.setVisibility(View.GONE);   // 新增
        line.setVisibility(View.GONE);

        lv_team.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs on a user tap and also from initTeamData with null parent and view, so only
                // position may be used here.
                if (teamData != null && teamData.size() >= position) {
                    tv_team_name.setText(teamData.get(position).dep_name);
                    mApp.setCurrentTeamId(teamData.get(position).online_dep_id);   // 工作站id
                    mApp.setCurrentTeamName(teamData.get(position).dep_name);
                    //团队消息显示与否
                    showTeamMessageOrNot(teamData.get(position).online_dep_id);
                    // The first selection, normally the restore from initTeamData, skips the
                    // unread refresh. Every later one asks MainActivity to reload the counts.
                    if(flag){
                        ((MainActivity)mContext).findNoReadNum();
                    }
                    flag = true;
                    // dep_type "1" hides review reminders and the add-dossier button. INVISIBLE
                    // keeps the button's space in the layout.
                    if ("1".equals(teamData.get(position).dep_type)) {
                        ll_review_remind.setVisibility(View.GONE);
                        ((MainActivity) mContext).setAddDossierBtnVisibility(View.INVISIBLE);
                    }else {
                        ll_review_remind.setVisibility(View.VISIBLE);
                        ((MainActivity) mContext).setAddDossierBtnVisibility(View.VISIBLE);
                    }
                }else {
                    Toast.makeText(mContext, "数据错误", Toast.LENGTH_LONG).show();
                }
                // Dismissed on every call, including the restore from initTeamData.
                pop.dismiss();
            }
        });
    }

    /**
     * 判断是否显示团队消息
     * @param teamId
     */
    private void showTeamMessageOrNot(String teamId) {
        // An empty team id is sent as "0", the same id the 本人 entry uses.
        String s = TextUtils.isEmpty(teamId) ? "0" : teamId;
        ZzkService.getInstance().isAdminOrNot(MyApplication.getInstance().getCurrDoctorICare().doctor_id, s).subscribe(new Action1<HttpResult>() {
            @Override
            public void call(HttpResult httpResult) {
                // Team messages show only for a successful result whose data is "1". A network
                // error leaves the visibility as it was and shows a toast.
                if (httpResult != null && httpResult.isSuccess()) {
                    if("1".equals(httpResult.getData())){
                        ll_team_msg.setVisibility(View.VISIBLE);
                    }else {
                        ll_team_msg.setVisibility(View.GONE);
                    }
                } else {
                    ll_team_msg.setVisibility(View.GONE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.showToast(mContext, throwable.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Through the dispatcher this runs only once storage permission is granted. Only the five
     * platforms below share; any other value does nothing.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void share(SHARE_MEDIA share_media) {
        String targetUrl = "http://www.followup.example/share/yunSF.html";
        String title = "欢迎使用医为工作站管理您的患者和病历";
        String desc = "患者管理，诊后随访，收集科研病例，建立专家群，医为希望成为您的朋友......";
        UMImage image = new UMImage(mContext, R.drawable.about_erwei);

        if (share_media == SHARE_MEDIA.WEIXIN) {
            new ShareAction(mContext).withTitle(title).withText(desc).withMedia(image).withTargetUrl(targetUrl)
                    .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            new ShareAction(mContext).withTitle(title).withText(desc).withMedia(image).withTargetUrl(targetUrl)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
        } else if (share_media == SHARE_MEDIA.QQ) {
            new ShareAction(mContext).withTitle(title).withText(desc).withMedia(image).withTargetUrl(targetUrl)
                    .setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
        } else if (share_media == SHARE_MEDIA.QZONE) {
            new ShareAction(mContext).withTitle(title).withText(desc).withMedia(image).withTargetUrl(targetUrl)
                    .setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
        } else if (share_media == SHARE_MEDIA.SINA) {
            new ShareAction(mContext).withTitle(title).withText(desc).withMedia(image).withTargetUrl(targetUrl)
                    .setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
        }
    }

    /**
     * 获取可使用的工作站信息
     */
    private void initTeamData() {
        // Team info is fetched off the main thread. The list and views are built back on the UI
        // thread.
        new Thread() {
            public void run() {
                teamInfo = IllRecordService.getInstance().getTeamInfo(mApp.getCurrDoctorICare().doctor_id);
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        teamData = new ArrayList<>();
                        // Entry 0 is always 本人 with id "0". Server teams are appended only when
                        // the request succeeded.
                        TeamInfo4Json tj = new TeamInfo4Json(true, null);
                        TeamInfo4Json.TeamInfoData team = tj.new TeamInfoData();
                        team.dep_name = "本人";
                        team.online_dep_id = "0";
                        teamData.add(team);
                        if (teamInfo.success) {
                            teamData.addAll(teamInfo.data);
                        }
                        String[] teamNames = new String[teamData.size()];
                        for (int i = 0; i < teamData.size(); i++) {
                            teamNames[i] = teamData.get(i).dep_name;
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.text_item_center, teamNames);
                        tv_team_name.setText(teamData.get(0).dep_name);
                        // Finds the saved current team and replays its selection through the click
                        // listener. With no match the name stays 本人 and no selection is applied.
                        for (int i = 0; i < teamData.size(); i++) {
                            if (teamData.get(i).online_dep_id.equals(mApp.getCurrentTeamId())) {
                                tv_team_name.setText(teamData.get(0).dep_name);
                                lv_team.getOnItemClickListener().onItemClick(null, null, i, 0);
                                break;
                            }
                        }
                        // The adapter is set after the replay, because the listener reads
                        // teamData, not the adapter.
                        lv_team.setAdapter(adapter);
                    }
                });
            }
        }.start();
    }

    /**
     * Reloads the doctor info when this Fragment becomes visible.
     *
     * @param isVisibleToUser true if this Fragment is visible to the user
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mApp is null until onCreateView has run, and onCreateView loads the data itself.
        if (isVisibleToUser && mApp != null) {
            loadData();
        }
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showNeverAskTip() {
        // Shown when storage permission was denied with "never ask again".
        Toast.makeText(getActivity(), "请手动到权限管理中打开读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }


    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Share results are only logged.
            Log.d("plat", "platform" + platform);

            if (platform.name().equals("WEIXIN_FAVORITE")) {
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that a pending share goes ahead, or the tip is shown.
        MoreFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps RxBus events from reaching destroyed views. onCreateView subscribes again.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
