/*
 * Runs the screen for a one-to-one or group audio or video call. The caller logs into the live
 * SDK, creates the numbered room and plays a ringtone until someone joins. The callee either taps
 * accept, which passes runtime permission checks, or joins at once when opened from a chat item.
 * LoginHelper and RoomHelper report back through the ILoginView and IRoomView callbacks, and these
 * drive the UI: login success leads to create or join, entering the room shows the controls and
 * starts the elapsed-time ticker, and a member leaving a one-to-one call ends it. Call flags in
 * DataCache and SharedPreferences are set in onCreate and cleared in onDestroy; when targetId is
 * present, the server is sent chat status "1" on create and "0" on destroy.
 */
package com.fenrivan.followup.view.ilive;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.JklApi;
import com.fenrivan.followup.common.DataCache;
import com.fenrivan.followup.entity.GroupDoctorAndExpert;
import com.fenrivan.followup.entity.GroupInfo;
import com.fenrivan.followup.entity.ILiveMessage;
import com.fenrivan.followup.entity.MemberInfo;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.RxBusNew;
import com.fenrivan.followup.util.SPUtils;
import com.fenrivan.followup.util.TaskUtil;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.view.expert.VoiceExpertAdapter;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.media.SoundUtil;
import com.tencent.ilivesdk.view.AVRootView;
import com.yhao.floatwindow.FloatWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@RuntimePermissions
public class ILiveActivity extends LoginDoctorFilterActivity implements ILoginView, IRoomView {
    @BindView(R.id.av_root_view)
    AVRootView avRootView;
    @BindView(R.id.iv_chat_off_left)
    ImageView ivChatOffLeft;
    @BindView(R.id.iv_chat_off_center)
    ImageView ivChatOffCenter;
    @BindView(R.id.iv_chat_on)
    ImageView ivChatOn;

    @BindView(R.id.iv_hide)
    ImageView ivHide;

    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.iv_switch_camera)
    ImageView ivSwitchCamera;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_speaker)
    ImageView ivSpeaker;

    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.rl_mic)
    RelativeLayout rlMic;
    @BindView(R.id.rl_speaker)
    RelativeLayout rlSpeaker;
    @BindView(R.id.rl_accept)
    RelativeLayout rlAccept;

    @BindView(R.id.ll_expert)
    LinearLayout llExpert;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_holding_time)
    TextView tvHoldingTime;
    @BindView(R.id.ll_video_buttons)
    LinearLayout llVideoButtons;
    @BindView(R.id.ll_off_hide)
    ConstraintLayout llOffHide;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in onCreate. Its login result arrives through onLoginSDKSuccess or onLoginSDKFailed,
     * and it is logged out in onDestroy.
     */
    private LoginHelper mLoginHelper;
    private RoomHelper mRoomHelper;
    /**
     * The mic, speaker and camera flags start enabled and are flipped by the control clicks before
     * being passed to RoomHelper.
     */
    private boolean mMicEnable = true;
    private boolean mSpeakerEnable = true;
    /**
     * 1 while mIsBackCamera is true, 0 otherwise. It is reused whenever the camera is re-enabled,
     * so toggling the camera keeps the selected camera.
     */
    private int mCurrentCamera = 0;
    private boolean mCameraEnable = true;
    private boolean mIsBackCamera;//当前显示的是否是后置摄像头
    /**
     * Stays null until the first ticker starts. onMemberJoin checks it for null so it does not
     * start a second ticker, and onDestroy unsubscribes it.
     */
    private Subscription timeSubscription;
    private boolean isVideo;//是否视频通话。true为视频通话，false为语音
    private boolean isGroupChat;//是否群聊。true为群聊，false为单聊
    private boolean isFromChatItem;//是否从聊天Item进入
    private boolean isStartBySelf;//邀请方还是被邀请方
    /**
     * Parsed with Integer.parseInt before every create or join, so it must be a decimal integer
     * string. For the caller it can be replaced by onGetRoomId.
     */
    private String roomId;
    private GroupDoctorAndExpert.Friend.Expert expert;
    private String account;
    private VoiceExpertAdapter mAdapter;
    /**
     * Filled asynchronously by onGetGroupMembers. Until it arrives, onMemberJoin adds no grid
     * entry.
     */
    private List<GroupInfo> groupMemberList;
    /**
     * Used only for the caller: onResume keeps replaying the ringtone while this is false.
     */
    private boolean othersJoin = false;
    private InnerRecevier innerReceiver;
    /**
     * Set when the recent-apps list opens. The next home key or resume moves it into taskFlag, and
     * taskFlag makes onDestroy call TaskUtil.recovery.
     */
    private boolean menuFlag = false;
    private boolean taskFlag = false;
    public String targetId;
    private String category;
    /**
     * Read once, when the activity is constructed, from the application's current doctor. Only
     * updateChatStatus uses it; methods with a doctorId parameter shadow it.
     */
    protected String doctorId = MyApplication.getInstance().getCurrDoctorICare().doctor_id;
    Handler handler = new Handler();
    // 每2秒重试加入房间
    Runnable runnable = new Runnable() {
        // Calls joinRoom and then posts itself again 2000 ms later, so once posted it repeats
        // until it is removed from the handler.
        @Override
        public void run() {
            joinRoom();
            handler.postDelayed(this, 2000);
        }
    };

    /**
     * Puts no targetId or category in the intent, so the server chat-status updates are skipped
     * for calls started here.
     */
    public static void start(Context context, String roomId, boolean isVideo, boolean isGroupChat, String from, GroupDoctorAndExpert.Friend.Expert expert) {
        Intent intent = new Intent(context, ILiveActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("isGroupChat", isGroupChat);
        intent.putExtra("from", from);
        intent.putExtra("expert", expert);
        context.startActivity(intent);
    }

    /**
     * Same extras as start, plus targetId and category, which turn on the server chat-status
     * reporting in onCreate and onDestroy.
     */
    public static void startNew(Context context, String roomId, boolean isVideo, boolean isGroupChat, String from, GroupDoctorAndExpert.Friend.Expert expert, String targetId, String category) {
        Intent intent = new Intent(context, ILiveActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("isGroupChat", isGroupChat);
        intent.putExtra("from", from);
        intent.putExtra("expert", expert);
        intent.putExtra("targetId", targetId);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window background to black before the layout is inflated.
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.common_black)));
        setContentView(R.layout.activity_ilive);
        ButterKnife.bind(this);
        mLoginHelper = new LoginHelper(this);

        // mUser is inherited from the base activity and supplies the account used for login in
        // initView.
        mRoomHelper = new RoomHelper(this, mUser);
        roomId = getIntent().getStringExtra("roomId");
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        // Only one of the video or audio flags is set. onDestroy clears the same one, because
        // isVideo does not change afterwards.
        if (isVideo) {
            DataCache.getInstance().setVideoChatting(true);
        }else {
            DataCache.getInstance().setAudeoChatting(true);
        }
        DataCache.getInstance().setChatting(true);
        isGroupChat = getIntent().getBooleanExtra("isGroupChat", false);
        expert = getIntent().getParcelableExtra("expert");
        String from = getIntent().getStringExtra("from");
        targetId = getIntent().getStringExtra("targetId");
        category = getIntent().getStringExtra("category");
        // Status "1" is sent only when targetId is non-empty, which in practice means the activity
        // was launched through startNew.
        if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(targetId)) {
            updateChatStatus("1");
        }
        // "item" means joining from a chat item and "self" means the caller. Any other value,
        // including null, leaves both flags false, which marks an invited callee who must tap
        // accept.
        if ("item".equals(from)) {
            isFromChatItem = true;
        }

        if ("self".equals(from)) {
            isStartBySelf = true;
        }
        othersJoin = false;
        initView();
    }

    @Override
    protected void onDestroy() {
        // Undoes everything onCreate and initView set up: the receiver, the ringtone, the SDK
        // login, the chatting flags, the ticker and the server status.
        super.onDestroy();
        MyApplication.getInstance().isToBack = false;
        if (innerReceiver != null) {
            try {
                // unregisterReceiver throws if the receiver is not registered, so the exception is
                // caught and printed rather than failing the destroy.
                unregisterReceiver(innerReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        SoundUtil.getInstance().stop();
        mLoginHelper.iLiveLogout();
        if (isVideo) {
            DataCache.getInstance().setVideoChatting(false);
        }else {
            DataCache.getInstance().setAudeoChatting(false);
        }
        DataCache.getInstance().setChatting(false);
        // Keeps the stored "isChatting" preference in step with the DataCache flags cleared above.
        SPUtils.put(ILiveActivity.this,"isChatting",false);
        if (timeSubscription != null && !timeSubscription.isUnsubscribed()) {
            timeSubscription.unsubscribe();
        }
        if (taskFlag) {
            TaskUtil.recovery(this);
        }
        if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(targetId)) {
            updateChatStatus("0");
        }
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS so InnerRecevier can tell home-key presses from
     * recent-apps presses. An invited callee sees only the accept panel and the expert card, and
     * login waits for the accept tap. The caller and chat-item entries log in at once, and
     * one-to-one calls show the expert card. Voice group calls get a three-column grid of member
     * avatars.
     */
    private void initView() {
        innerReceiver = new InnerRecevier();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        //注册广播
        registerReceiver(innerReceiver, intentFilter);
        ivHide.setVisibility(View.GONE);
        avRootView.setGravity(0);
        mRoomHelper.setRootView(avRootView);
        account = mUser.doctor_id;
        if (!isStartBySelf && !isFromChatItem) {
            llOffHide.setVisibility(View.GONE);
            rlAccept.setVisibility(View.VISIBLE);
            showExpertViews();
        } else {
            mLoginHelper.login(account);
            if (isVoiceSingleChat() || isVideoSingleChat()) {
                showExpertViews();
            }
        }
        if (isVoiceGroupChat()) {
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(manager);
            mAdapter = new VoiceExpertAdapter();
            recyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onCreateRoomSuccess() {
        // Only the caller may minimise once the room exists; callees get the minimise button in
        // onEnterRoom.
        if (isStartBySelf) {
            ivHide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs for both sides once the SDK has placed the user in the room. It reveals the video root,
     * the controls and the minimise button, then narrows the view by call mode.
     */
    @Override
    public void onEnterRoom() {
        ivHide.setVisibility(View.VISIBLE);
        avRootView.setVisibility(View.VISIBLE);
        llOffHide.setVisibility(View.VISIBLE);
        if (isStartBySelf) {
            // Posts the room id on RxBusNew, tagged "VC" for video or "AC" for audio.
            RxBusNew.getInstance().post(new ILiveMessage(roomId, isVideo ? "VC" : "AC"));
            if (isVoiceSingleChat()) {
                avRootView.setVisibility(View.GONE);
            } else {
                llExpert.setVisibility(View.GONE);
            }
        } else {
            // For the callee the call is already connected, so the ringtone stops and the ticker
            // starts here. The caller's ticker starts in onMemberJoin.
            SoundUtil.getInstance().stop();
            calculateTimeLength();
            // A voice one-to-one call keeps the expert card and hides the video root. Every other
            // mode hides the card.
            if (isVoiceSingleChat()) {
                tvLabel.setText("语音通话中");
                avRootView.setVisibility(View.GONE);
            } else {
                llExpert.setVisibility(View.GONE);
            }
        }
        llVideoButtons.setVisibility(View.VISIBLE);
        if (isVideo) {
            mRoomHelper.enableCamera(mCurrentCamera, true);
        } else {
            // An audio call disables the camera button, shows the closed-camera icon and turns the
            // camera off.
            rlCamera.setEnabled(false);
            ivCamera.setImageResource(R.drawable.ic_chat_camera_close);
            mRoomHelper.enableCamera(mCurrentCamera, false);
            avRootView.setVisibility(View.GONE);
        }
        mRoomHelper.enableMic(true);
    }


    /**
     * Picks the label text from the role: the caller waits, a chat-item entry is joining, and an
     * invited callee sees a video or voice invitation text that depends on isVideo.
     */
    private void showExpertViews() {
        llExpert.setVisibility(View.VISIBLE);
        if (expert != null) {
            DownloadUtil.loadImage(ivAvatar, expert.doctor_head_url, R.drawable.ic_expert_avatar_rectangle);
            tvName.setText(expert.name);
        }
        if (isStartBySelf) {
            tvLabel.setText("正在等待对方加入");
        } else if (isFromChatItem) {
            tvLabel.setText("正在加入");
        } else {
            if (isVideo) {
                tvLabel.setText("邀请你进行视频通话");
            } else {
                tvLabel.setText("邀请你进行语音通话");
            }
        }
    }

    /**
     * These four predicates split the call into the voice or video and single or group modes that
     * the UI branches on.
     */
    private boolean isVoiceSingleChat() {
        return !isVideo && !isGroupChat;
    }

    private boolean isVoiceGroupChat() {
        return !isVideo && isGroupChat;
    }

    public boolean isVideoSingleChat() {
        return isVideo && !isGroupChat;
    }

    private boolean isVideoGroupChat() {
        return isVideo && isGroupChat;
    }

    @Override
    public void updateLoginState(boolean isLogin) {

    }

    /**
     * The caller creates the room and every other role joins it.
     */
    @Override
    public void onLoginSDKSuccess() {
        updateLoginState(true);
        System.out.println("登录成功");
        if (isStartBySelf) {
            createRoom();
        } else {
            joinRoom();
        }
    }

    /**
     * A roomId that is not numeric makes parseInt throw NumberFormatException. When the SDK is not
     * logged in, only a toast is shown.
     */
    private void createRoom() {
        if (LoginHelper.isLogin()) {
            int roomNo = Integer.parseInt(roomId);
            mRoomHelper.createRoom(roomNo);
        } else {
            ToastUtils.showToast(this, "您还未登录", Toast.LENGTH_SHORT);
        }
    }

    private void joinRoom() {
        if (LoginHelper.isLogin()) {
            int roomNo = Integer.parseInt(roomId);
            mRoomHelper.joinRoom(roomNo);
        } else {
            ToastUtils.showToast(this, "您还未登录", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onLoginSDKFailed(int errCode, String errMsg) {
        System.out.println("ILive 登录失败。错误码：" + errCode + "::::" + errMsg);
    }

    @Override
    public void onLogoutSDKSuccess() {
        updateLoginState(false);
        System.out.println("注销成功");
    }

    @Override
    public void onLogoutSDKFailed(int errCode, String errMsg) {
        System.out.println("注销失败：" + errCode + "::::" + errMsg);
    }

    @Override
    public void onGetRoomId(String roomId) {
        // Only the caller adopts the id the SDK reports back. Callees keep the id from the intent.
        if (isStartBySelf) {
            this.roomId = roomId;
        }
    }

    /**
     * 监听计时
     */
    private void calculateTimeLength() {
        // Ticks every second on the main thread and shows
        // DateUtil.calculateHoldingTime(startDate). The shown time is measured from this call
        // rather than by counting ticks, and ticker errors are ignored.
        final Date startDate = new Date();
        timeSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        tvHoldingTime.setText(DateUtil.calculateHoldingTime(startDate));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onEnterRoomFailed(String module, int errCode, String errMsg) {
        // A failed entry ends the screen right after the toast.
        ToastUtils.showToast(this, "连接失败", Toast.LENGTH_LONG);
        LogUtils.i("连接失败：" + errCode + "::::" + errMsg);
        llOffHide.setVisibility(View.VISIBLE);
        finish();
    }

    @Override
    public void onQuitRoomSuccess() {
    }

    @Override
    public void onQuitRoomFailed(int errCode, String errMsg) {
    }

    @Override
    public void onVideoRequestErr(int errCode, String errMsg) {
        ToastUtils.showToast(this, "onVideoRequestErr：" + errCode + "::::" + errMsg, Toast.LENGTH_LONG);
    }

    /**
     * 发送退出消息，发送回调后退出房间
     */
    private void quitRoom() {
        // Does not leave the room directly. It sends a "quit" group message and waits for the send
        // callback, so the other members are told before this side leaves.
        MyApplication.getInstance().isToBack = false;
        if (isStartBySelf) {
            SoundUtil.getInstance().stop();
        }
        mRoomHelper.sendGroupMsg("quit");
    }

    @Override
    public void onSendMessageSuccess(String message) {
        // The success and error callbacks both quit and finish on "quit", so a failed send still
        // ends the call.
        if ("quit".equals(message)) {
            mRoomHelper.quitRoom();
            finish();
        }
    }

    @Override
    public void onSendMessageError(String message) {
        if ("quit".equals(message)) {
            mRoomHelper.quitRoom();
            finish();
        }
    }

    @Override
    public void onMemberJoin(String doctorId) {
        // The parameter shadows the doctorId field. For the caller, the first join stops the
        // ringing and keeps onResume from replaying it.
        if (isStartBySelf) {
            othersJoin = true;
            SoundUtil.getInstance().stop();
        }
        if (timeSubscription == null) {
            calculateTimeLength();
        }
        if (isVoiceSingleChat()) {
            tvLabel.setText("语音通话中");
        }
        // Looks up the joining doctor's avatar and name in the fetched group list and appends them
        // to the grid.
        if (isVoiceGroupChat() && groupMemberList != null) {
            MemberInfo mi = new MemberInfo();
            for (GroupInfo groupInfo : groupMemberList) {
                if (doctorId.equals(groupInfo.doctor_id)) {
                    mi.avatar = groupInfo.doctor_head_url;
                    mi.name = groupInfo.name;
                    mi.doctorId = doctorId;
                    break;
                }
            }
            mAdapter.addData(mi);
        }
    }

    @Override
    public void onMemberQuit(String doctorId) {
        // In one-to-one calls, a member leaving removes any floating window, shows a toast and
        // ends this side with the quit-message flow.
        if (isVoiceSingleChat() || isVideoSingleChat()) {
            if (FloatWindow.get() != null) {
                FloatWindow.get().hide();
                FloatWindow.destroy();
            }
            showToast("对方已挂断");
            quitRoom();
        }

        if (isVoiceGroupChat()) {
            // Removes only the first grid entry whose doctorId matches.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (doctorId.equals(mAdapter.getData().get(i).doctorId)) {
                    mAdapter.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onGetGroupMembers(final List<String> doctorIds) {
        if (isVoiceGroupChat()) {
            // Fetches the group's members using the expert's id and the current user's id. Voice
            // group calls therefore need a non-null expert extra.
            JklApi.getIns().findGroupMemberList(expert.doctor_id, mUser.doctor_id)
                    .subscribe(new Action1<List<GroupInfo>>() {
                        @Override
                        public void call(List<GroupInfo> groupInfo) {
                            groupMemberList = groupInfo;
                            updateDoctorAvatar(doctorIds);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    @Override
    public void onRoomDisconnect() {

    }

    /**
     * Keeps the group-list order and adds one entry per match. For example, group [A, B, C] and
     * ids [C, A] add A and then C; a repeated id adds a repeated entry.
     */
    private void updateDoctorAvatar(List<String> doctorIds) {
        List<MemberInfo> mis = new ArrayList<>();
        for (GroupInfo groupInfo : groupMemberList) {
            for (String doctorId : doctorIds) {
                if (doctorId.equals(groupInfo.doctor_id)) {
                    MemberInfo mi = new MemberInfo();
                    mi.avatar = groupInfo.doctor_head_url;
                    mi.name = groupInfo.name;
                    mi.doctorId = doctorId;
                    mis.add(mi);
                }
            }
        }
        mAdapter.addData(mis);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is visible again, so the minimised state is cleared.
        MyApplication.getInstance().isHideShow = false;
        mRoomHelper.onResume();
        // The caller rings on every resume until someone joins.
        if (isStartBySelf && !othersJoin) {
            SoundUtil.getInstance().play(R.raw.jkl_jpush_alert_muisic);
        }
        // Returning from the recent-apps list counts as a task switch, which onDestroy later uses
        // to call TaskUtil.recovery.
        if (menuFlag) {
            taskFlag = true;
            menuFlag = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRoomHelper.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before the SDK login completes, the default back behaviour applies, which finishes the
        // screen without a quit message.
        if(!LoginHelper.isLogin()) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second back press within 2000 ms ends the call. For example, a press at t=10000
            // with exitTime 0 only toasts and records 10000; a press at t=11500 has a gap of 1500,
            // so it quits. A logged-in back press never falls through to the default.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次结束通话", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                quitRoom();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the warning toast. 0 means none yet.
     */
    private long exitTime = 0;

    @OnClick({R.id.iv_chat_off_center, R.id.iv_chat_off_left, R.id.iv_chat_on,
            R.id.iv_hide, R.id.iv_switch_camera, R.id.rl_camera, R.id.rl_mic, R.id.rl_speaker})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_chat_off_left:
                // Sets FLAG_FORCE_NOT_FULLSCREEN and finishes without sending "quit".
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams
                        .FLAG_FORCE_NOT_FULLSCREEN);
                finish();
                break;
            case R.id.iv_chat_off_center:
                quitRoom();
                break;
            case R.id.iv_chat_on:
                // Accepting the invitation goes through the permission check before login.
                loginILiveByVersion();
                break;
            case R.id.iv_hide:
                // Marks the call as minimised, sends the task to the back and shows the floating
                // window, building it first if none exists.
                MyApplication.getInstance().isHideShow = true;
                moveTaskToBack(true);
                if (FloatWindow.get() == null) {
                    MyApplication.getInstance().getFloatWindowBuilder().build();
                    FloatWindow.get().show();
                } else {
                    FloatWindow.get().show();
                }
                break;

            case R.id.iv_switch_camera:
                mIsBackCamera = !mIsBackCamera;
                if (mIsBackCamera) {
                    mCurrentCamera = 1;
                    mRoomHelper.switchCamera(1);
                } else {
                    mCurrentCamera = 0;
                    mRoomHelper.switchCamera(0);
                }
                break;
            case R.id.rl_camera:
                mCameraEnable = !mCameraEnable;
                if (mCameraEnable) {
                    ivCamera.setImageResource(R.drawable.ic_chat_camera);
                    mRoomHelper.enableCamera(mCurrentCamera, mCameraEnable);
                } else {
                    ivCamera.setImageResource(R.drawable.ic_chat_camera_close);
                    mRoomHelper.enableCamera(mCurrentCamera, mCameraEnable);
                }
                break;
            case R.id.rl_mic:
                mMicEnable = !mMicEnable;
                if (mMicEnable) {
                    ivVoice.setImageResource(R.drawable.ic_chat_voice);
                } else {
                    ivVoice.setImageResource(R.drawable.ic_chat_mic_close);
                }
                mRoomHelper.enableMic(mMicEnable);
                break;
            case R.id.rl_speaker:
                mSpeakerEnable = !mSpeakerEnable;
                if (mSpeakerEnable) {
                    ivSpeaker.setImageResource(R.drawable.ic_chat_speaker);
                } else {
                    ivSpeaker.setImageResource(R.drawable.ic_chat_mute);
                }
                mRoomHelper.enableSpeaker(mSpeakerEnable);
                break;
        }
    }



    /**
     * From Android M on, the generated dispatcher checks and requests the permissions and calls
     * loginILive once they are granted. Below M, loginILive is called directly.
     */
    private void loginILiveByVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ILiveActivityPermissionsDispatcher.loginILiveWithCheck(this);
        } else {
            loginILive();
        }
    }

    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission
            .WRITE_EXTERNAL_STORAGE, Manifest.permission.REORDER_TASKS})
    public void loginILive() {
        mLoginHelper.login(account);
        rlAccept.setVisibility(View.GONE);
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission
            .WRITE_EXTERNAL_STORAGE})
    void showNeverAskTip() {
        Toast.makeText(this, "请手动到权限管理中打开录音、相机及读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which calls loginILive or the never-ask
        // handler.
        ILiveActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reads the "reason" extra of ACTION_CLOSE_SYSTEM_DIALOGS to tell a home-key press from a
     * recent-apps press.
     */
    class InnerRecevier extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        // 表示按了home键,程序到了后台
                        if (!menuFlag) {
                            // Marks the app as sent to the background only when no floating window
                            // is showing. A home press right after opening recents sets taskFlag
                            // instead.
                            if (FloatWindow.get() == null || !FloatWindow.get().isShowing()) {
                                MyApplication.getInstance().isToBack = true;
                            }
                        } else {
                            taskFlag = true;
                            menuFlag = false;
                        }
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        // 表示打开了最近使用的程序列表
                        menuFlag = true;
                    }
                }
            }
        }
    }

    /**
     * Sends this doctor, the target, the status and the category to the server. A success result
     * is ignored and errors are only printed.
     */
    private void updateChatStatus(String status){
        JklApi.getIns().buildDoconnect(doctorId,targetId,status,category)
                .subscribe(new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult httpResult) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
