/*
 * Runs a doctor's one-to-one or group chat with an expert, chosen by the group count passed to
 * start(). onCreate sets category and targetId, builds the views, marks the chat as open on the
 * server, starts a 5-second poll and loads the history. Each load replaces the list and may open
 * the newest voice or video invitation. Text, recordings, images, camera shots, medical records
 * and prescriptions all end in sendMessage, which appends a local copy only after the server
 * accepts it. Calls and media need runtime permissions, handled by the generated
 * PermissionsDispatcher helpers, and onDestroy undoes the subscriptions and the open-chat status.
 */
package com.fenrivan.followup.view.expert;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.JklApi;
import com.fenrivan.followup.common.DataCache;
import com.fenrivan.followup.entity.AppFrontBackStatus;
import com.fenrivan.followup.entity.CaseInfo;
import com.fenrivan.followup.entity.ChatMessage;
import com.fenrivan.followup.entity.ChatMessageReq;
import com.fenrivan.followup.entity.GroupDoctorAndExpert;
import com.fenrivan.followup.entity.GroupNameEvent;
import com.fenrivan.followup.entity.ILiveMessage;
import com.fenrivan.followup.entity.PostFile4Json;
import com.fenrivan.followup.entity.VoicePlayItem;
import com.fenrivan.followup.photo.capture.MyCameraActivity;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.FileUtils;
import com.fenrivan.followup.util.KeyboardUtils;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.PhoneUtil;
import com.fenrivan.followup.util.RxBus;
import com.fenrivan.followup.util.RxBusNew;
import com.fenrivan.followup.util.SPUtils;
import com.fenrivan.followup.util.UploadFileUtils;
import com.fenrivan.followup.view.SimpleTextWatcher;
import com.fenrivan.followup.view.ilive.ILiveActivity;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.google.gson.Gson;
import com.media.RecordButton2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.nereo.multi_image_selector.MultiImageSelector;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * PermissionsDispatcher generates ExpertChatActivityPermissionsDispatcher from this annotation,
 * providing the WithCheck methods called below.
 */
@RuntimePermissions
public class ExpertChatActivity extends LoginDoctorFilterActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.ll_media)
    LinearLayout llMedia;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_medical_prescription)
    LinearLayout llPrescription;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_speak)
    ImageView ivSpeak;
    @BindView(R.id.iv_keyboard)
    ImageView ivKeyboard;
    @BindView(R.id.btn_speak)
    RecordButton2 btnSpeak;

    /**
     * Created in initView with no data; every load from the server replaces its whole list through
     * setNewData.
     */
    private ExpertChatAdapter mAdapter;
    /**
     * Chat partner read from the launching intent; its doctor_id becomes targetId and its name the
     * title.
     */
    protected GroupDoctorAndExpert.Friend.Expert expert;
    /**
     * Length of the last finished recording, copied into both the audio send request and every
     * locally built message.
     */
    private int mAudioDuration;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_IMAGE = 0;
    private static final int REQUEST_CODE_MEDICAL_RECORD = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_MEDICAL_PRESCRIPTION = 3;

    private boolean isVC;
    /**
     * "G" for a group chat or "U" for a one-to-one chat, set in onCreate and sent with every load,
     * send and status request.
     */
    private String category;
    /**
     * Member count from the intent; empty or "0" means a one-to-one chat, and it is appended to
     * the title in brackets.
     */
    private String groupCount;
    /**
     * Reset to 0 before each batch of uploads and incremented by uploadFile as each one starts;
     * compared with the batch size to close the progress dialog.
     */
    private int uploadIndex;
    private boolean isFrontStatus;
    /**
     * False only for the first load in onCreate; the first poll tick sets it for good, which
     * changes how onLoadChatMessage scrolls.
     */
    private boolean isPolling;
    /**
     * Handle of the running 5-second poll, replaced when the app comes back to the foreground and
     * cancelled when it goes to the background.
     */
    private Subscription pollingSubscribe;
    /**
     * When true, onDestroy releases mediaPlayer and stops vp's animation.
     */
    public Boolean currentPlay = false;
    public String targetId;
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public AnimationDrawable animationDrawable;
    public VoicePlayItem vp = new VoicePlayItem();
    private Subscription frontBackSubscription;
    private Subscription groupNameSubscription;
    private Observable<ILiveMessage> iLiveMessageObservable;

    /**
     * Builds the intent that onCreate reads: the Parcelable expert, the group count that picks
     * group or one-to-one mode, and an operation of "AC" or "VC" that starts a voice or video call
     * at once.
     */
    public static void start(Context context, GroupDoctorAndExpert.Friend.Expert expert, String groupCount, String operation) {
        Intent intent = new Intent(context, ExpertChatActivity.class);
        intent.putExtra("expert", expert);
        intent.putExtra("groupCount", groupCount);
        intent.putExtra("operation", operation);
        context.startActivity(intent);
    }

    /**
     * Taken from the current logged-in doctor when the activity object is constructed, before
     * onCreate; used as the sender in every request.
     */
    protected String doctorId = MyApplication.getInstance().getCurrDoctorICare().doctor_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before the intent is read, because the branch below already
        // uses ivMore.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_chat);
        ButterKnife.bind(this);
        expert = getIntent().getParcelableExtra("expert");
        groupCount = getIntent().getStringExtra("groupCount");
        // 有群成员时为群聊
        if (!TextUtils.isEmpty(groupCount) && !"0".equals(groupCount)) {
            setTitle(expert.name + "(" + groupCount + ")");
            category = "G";
            ivMore.setVisibility(View.VISIBLE);
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the group info screen using targetId, which is assigned just below,
                    // before any click can happen.
                    GroupInfoActivity.startForResult(mContext, targetId, expert.name);
                }
            });
        } else {
            setTitle(expert.name);
            category = "U";
        }
        // targetId and category must both be set before updateChatStatus and loadChatMessage,
        // which send them to the server.
        targetId = expert.doctor_id;
        // initView creates mAdapter, so it has to run before loadChatMessage delivers data.
        initView();
        // Marks the chat as open with status "1"; onDestroy sends "0" with the same doctor, target
        // and category.
        updateChatStatus("1");
        pollingSubscribe = getPollingSubscribe();
        loadChatMessage();
    }

    private void initView() {
        // 得到onCreate时打开的语音或视频标识
        String operation = getIntent().getStringExtra("operation");
        // Simulated clicks go through onViewClicked, so the same in-call checks and permission
        // requests apply as for a real tap.
        if ("AC".equals(operation)) {
            llVoice.performClick();
        } else if ("VC".equals(operation)) {
            llVideo.performClick();
        }
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {

            @Override
            public void onSoftInputChanged(int height) {
                // A positive height means the soft keyboard appeared; the media panel is hidden
                // and the list jumps to the last message so it stays in view.
                if (height > 0) {
                    if (llMedia.getVisibility() == View.VISIBLE) {
                        llMedia.setVisibility(View.GONE);
                    }
                    recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                }
            }
        });
        // 录音文件的保存路径
        String path = Environment.getExternalStorageDirectory() + "/"
                + FileUtils.getAudioName();
        // The path is built once while the views are set up and given to the record button here.
        btnSpeak.setSavePath(path);
        btnSpeak.setOnFinishedRecordListener(new RecordButton2.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, int time) {
                // An empty path means nothing was recorded, so no upload starts.
                if (!TextUtils.isEmpty(audioPath)) {
                    mAudioDuration = time;
                    // 对音频文件进行上传
                    DialogUtil.showProgress(mContext);
                    // A single upload in a batch of 1: after uploadFile increments uploadIndex to
                    // 1, the success callback sees 1 == 1 and closes the progress dialog.
                    uploadIndex = 0;
                    uploadFile(audioPath, 1);
                }
            }
        });
        // 根据输入框是否有文字启用发送按钮
        etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged() {
                // The send button is enabled only while the box holds at least one character.
                if (etContent.getText().toString().length() == 0) {
                    tvSend.setEnabled(false);
                } else {
                    tvSend.setEnabled(true);
                }
            }
        });
        // 配置聊天消息列表
        mAdapter = new ExpertChatAdapter(null);
        recyclerView.setAdapter(mAdapter);

        //订阅rxbus
        iLiveMessageObservable = RxBusNew.getInstance().register(ILiveMessage.class);
        // Each ILiveMessage from the call screen is posted to this chat as a message with empty
        // content, its type and its room id; onDestroy unregisters the observable.
        iLiveMessageObservable.subscribe(new Action1<ILiveMessage>() {
            @Override
            public void call(ILiveMessage iLiveMessage) {
                sendMessage("", iLiveMessage.type, iLiveMessage.roomId);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

        //监听前后台
        frontBackSubscription = getFrontBackSubscription();

        //监听修改群名后的事件
        groupNameSubscription = RxBus.getDefault().toObservable(GroupNameEvent.class).subscribe(new Action1<GroupNameEvent>() {
            @Override
            public void call(GroupNameEvent groupNameEvent) {
                // Only the name changes; the member count is kept from the intent.
                tv_centerTitle.setText(groupNameEvent.getGroupName() + "(" + groupCount + ")");
            }
        });
    }

    /**
     * 发起轮询查找聊天详情
     */
    private Subscription getPollingSubscribe() {
        // Observable.interval waits the full 5 seconds before its first tick, so the first poll
        // comes 5 s after the load in onCreate, and ticks are moved to the main thread because
        // they touch views.
        return Observable.interval(5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Set before loading so onLoadChatMessage follows new messages only when
                        // the user is already at the bottom.
                        isPolling = true;
                        loadChatMessage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 获取聊天信息列表里的聊天详情
     */
    protected void loadChatMessage() {
        // Fetches the full history between doctorId and targetId for the current category;
        // failures are ignored and the next poll simply tries again.
        JklApi.getIns().findChatDetail(doctorId, targetId, category).subscribe(new Action1<List<ChatMessage>>() {
            @Override
            public void call(List<ChatMessage> chatMessages) {
                onLoadChatMessage(chatMessages);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    private void onLoadChatMessage(List<ChatMessage> chatMessages) {
        // Copied into a MultiItemEntity list because setNewData takes that type; the whole list is
        // replaced on every load, not merged.
        List<MultiItemEntity> list = new ArrayList<>();
        list.addAll(chatMessages);
        mAdapter.setNewData(list);
        // The first load jumps straight to the last message; polled loads smooth-scroll only if
        // the last item is currently visible, so a user reading older messages is not pulled down.
        if (!isPolling) {
            recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        } else {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (lastVisibleItemPosition == mAdapter.getItemCount() - 1) {
                recyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            }
        }
        // Runs on every load, including each poll, so an incoming invitation is noticed within
        // about 5 seconds.
        showVideoChatInvitation(chatMessages);
    }

    /**
     * Reused between loads and cleared each time; holds the voice and video invitations found in
     * the latest load.
     */
    private ArrayList<ChatMessage> videoChatMessageList;

    private void showVideoChatInvitation(List<ChatMessage> chatMessages) {
        if (videoChatMessageList == null) {
            videoChatMessageList = new ArrayList<>();
        } else {
            videoChatMessageList.clear();
        }
        //将视频或音频聊天邀请信息放到videoChatMessageList里
        for (ChatMessage message : chatMessages) {
            // Only "VC" (video) and "AC" (voice) messages sent by someone other than the logged-in
            // doctor are kept as invitations.
            if ("VC".equals(message.msg_type) || "AC".equals(message.msg_type)) {
                if (!message.from_id.equals(mUser.doctor_id)) {
                    videoChatMessageList.add(message);
                }
            }
        }
        if (!videoChatMessageList.isEmpty()) {
            // Only the newest matching invitation is considered; older ones in the same load are
            // ignored.
            ChatMessage chatMessage = videoChatMessageList.get(videoChatMessageList.size() - 1);
            List<String> shownInvitationListNew = SPUtils.getList(mContext, "chat_list");
            long sendTime;
            // send_time can be a "yyyy-MM-dd HH:mm:ss" text or epoch milliseconds; a '-' picks the
            // text form, and both end as milliseconds.
            if (chatMessage.send_time.contains("-")) {
                sendTime = DateUtil.getDate(chatMessage.send_time, "yyyy-MM-dd HH:mm:ss").getTime();
            } else {
                sendTime = Long.parseLong(chatMessage.send_time);
            }
            boolean isChatting = DataCache.getInstance().isChatting();
            // An invitation is identified by name + additional_info + send_time; keys are kept in
            // the shared-preference list "chat_list" so later polls do not reopen it.
            boolean isContains = shownInvitationListNew.contains(chatMessage.name + chatMessage.additional_info + chatMessage.send_time);
            //如果60秒内并且视频聊天消息没有保存过并且不在通话中
            if (System.currentTimeMillis() - sendTime < 60000 && !isContains && !isChatting) {
                boolean isVideo = chatMessage.msg_type.equals("VC");

                // A minimal expert with only the sender's name and avatar is passed so the call
                // screen shows who is calling; a null chatMode marks an answered invitation
                // instead of "self".
                GroupDoctorAndExpert.Friend.Expert newExpert = new GroupDoctorAndExpert.Friend.Expert();
                newExpert.name = chatMessage.name;
                newExpert.doctor_head_url = chatMessage.doctor_head_url;
                // Called directly, without the permission check that toILiveActivityByVersion
                // does.
                toILiveActivity(chatMessage.additional_info, isVideo, null, newExpert);

                // The key is saved right after opening the call screen, so the next poll 5 s later
                // sees it in "chat_list" and does not open it again.
                shownInvitationListNew.add(chatMessage.name + chatMessage.additional_info + chatMessage.send_time);
                SPUtils.putList(mContext, shownInvitationListNew, "chat_list");
            }
        }
    }

    private Subscription getFrontBackSubscription() {
        // Listens for app foreground and background events on the main thread to stop polling in
        // the background.
        return RxBus.getDefault().toObservable(AppFrontBackStatus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AppFrontBackStatus>() {
                    @Override
                    public void call(AppFrontBackStatus appFrontBackStatus) {
                        isFrontStatus = appFrontBackStatus.isFrontStatus;
                        // Polling restarts only when the old subscription exists and has been
                        // cancelled, which avoids running two polls at once.
                        if (isFrontStatus && pollingSubscribe != null && pollingSubscribe.isUnsubscribed()) {
                            pollingSubscribe = getPollingSubscribe();
                        } else if (!isFrontStatus) {
                            unsubscribe(pollingSubscribe);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * One handler for the chat screen's buttons; the last two entries are raw numeric ids, not
     * R.id references.
     */
    @OnClick({R.id.ll_video, R.id.ll_voice, R.id.ll_medical_prescription, R.id.iv_add, R.id.iv_keyboard,
            R.id.iv_speak, R.id.tv_send, R.id.ll_photo, R.id.ll_capture, R.id.ll_medical_course,
            2131165273, 2131165550})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 切换为录音按钮
            case R.id.iv_speak:
                showRecordButtonByVersion();
                break;
            // 进入视频通话
            case R.id.ll_video:
                // The in-call flags in DataCache block a second call of either kind; only when
                // both are false does the call start, with chatMode "self" for a call this side
                // begins.
                if (DataCache.getInstance().isVideoChatting()) {
                    showToast("您正在视频通话中");
                } else if (DataCache.getInstance().isAudeoChatting()) {
                    showToast("您正在语音通话中");
                } else {
                    toILiveActivityByVersion("", true, "self", expert);
                }
                break;
            // 点击语音通话
            case R.id.ll_voice:
                // 如果视频通话中
                if (DataCache.getInstance().isVideoChatting()) {
                    showToast("您正在视频通话中");
                    // 如果语音通话中
                } else if (DataCache.getInstance().isAudeoChatting()) {
                    showToast("您正在语音通话中");
                } else {
                    // 否则，进入语音通话界面
                    toILiveActivityByVersion("", false, "self", expert);
                }
                break;
            // 添加处方
            case R.id.ll_medical_prescription:
                // The result arrives in onActivityResult as a "prescriptionId" extra and is sent
                // as a "C" message.
                Intent intentPrescrption = new Intent(this,AddPrescriptionActivity.class);
                startActivityForResult(intentPrescrption, REQUEST_CODE_MEDICAL_PRESCRIPTION);
                break;
            // 展开或收起更多功能面板
            case R.id.iv_add:
                // Toggles the media panel; opening it also scrolls to the end, and the keyboard is
                // hidden either way so the two never show together.
                if (llMedia.getVisibility() == View.VISIBLE) {
                    llMedia.setVisibility(View.GONE);
                } else {
                    llMedia.setVisibility(View.VISIBLE);
                    recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                }
                KeyboardUtils.hideSoftInput(mContext);
                break;
            // 将录音按钮换成键盘按钮
            case R.id.iv_keyboard:
                // Reverses showRecordButton: shows the text box and send button, hides the record
                // button and raises the keyboard.
                ivSpeak.setVisibility(View.VISIBLE);
                ivKeyboard.setVisibility(View.GONE);
                tvSend.setVisibility(View.VISIBLE);
                btnSpeak.setVisibility(View.GONE);
                etContent.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(etContent, mContext);
                break;
            // 文字发送
            case R.id.tv_send:
                sendReply();
                break;
            // 打开相册
            case R.id.ll_photo:
                openImageSelectorByVersion();
                break;
            // 点击打开摄像头
            case R.id.ll_capture:
                // The camera is blocked only during a video call; a voice call does not prevent
                // it.
                if (DataCache.getInstance().isVideoChatting()) {
                    showToast("您正在视频通话中,无法调用相机!");
                } else {
                    openCameraByVersion();
                }
                break;
            //病历
            case R.id.ll_medical_course:
                // On return, the chosen cases are read from DataCache, not from the result intent.
                Intent intent = new Intent(this, MedicalRecordListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_MEDICAL_RECORD);
                break;
            default:
                break;
        }
    }

    /**
     * Needs all three permissions; PermissionsDispatcher pairs this set with showNeverAskTip0 when
     * the user has chosen never to be asked again.
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void toILiveActivity(String roomId, boolean isVC, String chatMode, GroupDoctorAndExpert.Friend.Expert expert) {
        // The group flag is worked out from groupCount with the same test as onCreate.
        ILiveActivity.start(this, roomId, isVC, !TextUtils.isEmpty(groupCount) && !"0".equals(groupCount), chatMode, expert);
    }

    protected void toILiveActivityByVersion(String roomId, boolean isVC, String chatMode, GroupDoctorAndExpert.Friend.Expert expert) {
        // From Android 6.0 (API 23) permissions are requested at runtime through the dispatcher;
        // on older versions they were granted at install time and the method is called directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ExpertChatActivityPermissionsDispatcher.toILiveActivityWithCheck(this, roomId, isVC, chatMode, expert);
        } else {
            toILiveActivity(roomId, isVC, chatMode, expert);
        }
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void openImageSelector() {
        // Lets the user pick up to 6 images with no camera tile; paths come back under
        // "select_result" with REQUEST_CODE_IMAGE.
        MultiImageSelector.create()
                .multi()
                .count(6)
                .showCamera(false)
                .start(this, REQUEST_CODE_IMAGE);
    }

    protected void openImageSelectorByVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ExpertChatActivityPermissionsDispatcher.openImageSelectorWithCheck(this);
        } else {
            openImageSelector();
        }
    }

    /**
     * Same permission set as toILiveActivity, so it shares the never-ask message in
     * showNeverAskTip0.
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openCamera() {
        // MyCameraActivity returns the captured file paths under the "files" extra.
        Intent intent = new Intent(mContext, MyCameraActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    protected void openCameraByVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ExpertChatActivityPermissionsDispatcher.openCameraWithCheck(this);
        } else {
            openCamera();
        }
    }

    /**
     * Switches the input row to voice mode; needs microphone and storage permissions, paired with
     * showNeverAskTip.
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showRecordButton() {
        ivSpeak.setVisibility(View.GONE);
        ivKeyboard.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);
        btnSpeak.setVisibility(View.VISIBLE);
        etContent.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(mContext);
    }

    protected void showRecordButtonByVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ExpertChatActivityPermissionsDispatcher.showRecordButtonWithCheck(this);
        } else if (CommonlyUsedTools.isVoicePermission()) {
            showRecordButton();
        } else {
            showToast("请手动到权限管理中打开录音权限，否则无法正常使用该功能");
        }
    }

    public void sendReply() {
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("内容不能为空！");
        } else {
            // The box is cleared before sending; sendMessage puts the text back if the request
            // fails.
            etContent.setText("");
            sendMessage(content, "T", "");
        }
    }

    /**
     * Shared send path for all message types ("T" text, "A" audio, "B" case, "C" prescription, or
     * the type returned by an upload); nothing is added to the list until the server call
     * succeeds.
     */
    public void sendMessage(final String content, final String contentType, final String additionalInfo) {
        ChatMessageReq cm = new ChatMessageReq();
        cm.fromId = doctorId;
        cm.doctorHeadUrl = MyApplication.getInstance().getDoctorAvatarUrl();
        cm.content = content;
        cm.msgCategory = category;
        cm.msgType = contentType;
        // Only audio messages carry a duration in the request, using the value saved when
        // recording ended.
        if ("A".equals(contentType)) {
            cm.duration = mAudioDuration + "";
        }
        // Every outgoing request has status "1".
        cm.status = "1";
        cm.additionalInfo = additionalInfo;
        cm.toId = targetId;
        JklApi.getIns().sendMessage(cm).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                etContent.setText("");
                // The local copy is appended at once instead of waiting for the next poll; the
                // following full load replaces it with the server's list.
                addChatMessageView(buildChatMessage(content, contentType, additionalInfo));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.e("进入房间失败");
                // Only text is restored to the input box on failure; other types just show the
                // toast.
                if ("T".equals(contentType)) {
                    etContent.setText(content);
                }
                showToast("消息发送失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancel, is ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    //如果他返回的是图片
                    List<String> fileList = data.getStringArrayListExtra("select_result");
                    // Each chosen image is uploaded separately and becomes its own message.
                    uploadIndex = 0;
                    DialogUtil.showProgress(mContext);
                    for (int i = 0; i < fileList.size(); i++) {
                        uploadFile(fileList.get(i), fileList.size());
                    }
                    break;
                case REQUEST_CODE_CAMERA:
                    //他返回的是图片，并且去回调
                    Bundle b = data.getExtras();

                    ArrayList<String> list = b.getStringArrayList("files");
                    // A missing or empty file list from the camera ends handling with no upload or
                    // progress dialog.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    uploadIndex = 0;
                    DialogUtil.showProgress(mContext);
                    for (int i = 0; i < list.size(); i++) {
                        //上传图片，成功后发送图片消息
                        uploadFile(list.get(i), list.size());
                    }
                    break;
                case REQUEST_CODE_MEDICAL_RECORD:
                    // Each case is turned into JSON with Gson and sent as a separate "B" message
                    // with empty content.
                    List<CaseInfo> caseInfoList = DataCache.getInstance().getCaseInfoList();
                    for (CaseInfo caseInfo : caseInfoList) {
                        String json = new Gson().toJson(caseInfo);
                        sendMessage("", "B", json);
                    }
                    break;
                case REQUEST_CODE_MEDICAL_PRESCRIPTION:
                    sendMessage("", "C", data.getStringExtra("prescriptionId"));
                    break;
                case 6:
                    finish();
                default:
                    break;
            }
        }
    }

    protected void uploadFile(final String path, final int size) {
        // Counted when the upload starts, not when it finishes; the success callback checks the
        // count against size before closing the progress dialog.
        uploadIndex++;
        // Each file goes in its own request, with a new id from getUUID and the fixed "SJ" and "1"
        // arguments.
        UploadFileUtils.uploadImageAsyn(this, getUUID(), "SJ", "1", Arrays.asList(path),
                new UploadFileUtils.UploadCallBack() {
                    @Override
                    public void onUploadSuccess(PostFile4Json f4j, List<String> paths) {
                        if (uploadIndex == size) {
                            DialogUtil.dismissProgress();
                        }
                        // The message type and URL are taken from the first entry of the response,
                        // since only one path was uploaded.
                        sendMessage("", f4j.data.get(0).contentType, f4j.data.get(0).fileUrl);
                    }

                    @Override
                    public void onUploadFailed(PostFile4Json postFile4Json) {
                        // Any failed upload closes the shared progress dialog and shows a toast;
                        // other uploads in the batch keep going.
                        DialogUtil.dismissProgress();
                        showToast("文件上传失败!");
                    }
                });
    }

    private String getUUID() {
        return PhoneUtil.generateUUID();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only if a clip is playing; otherwise it is left as it is.
        if (currentPlay) {
            mediaPlayer.release();
            vp.animationDrawable.stop();
            currentPlay = false;
        }
        // Closes the chat status opened in onCreate, then cancels the poll, the
        // foreground/background and group-name subscriptions, and the RxBusNew registration.
        updateChatStatus("0");
        unsubscribe(pollingSubscribe);
        unsubscribe(frontBackSubscription);
        unsubscribe(groupNameSubscription);
        RxBusNew.getInstance().unregister(ILiveMessage.class, iLiveMessageObservable);
    }

    /**
     * Accepts null and already-cancelled subscriptions, so it can be called from onDestroy and the
     * background handler in any order.
     */
    private void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Sends the open ("1") or closed ("0") chat status for this doctor, target and category; a
     * success result is ignored and errors are only printed.
     */
    private void updateChatStatus(String type) {
        JklApi.getIns().buildDoconnect(doctorId, targetId, type, category).subscribe(new Action1<HttpResult>() {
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

    @Override
    public void onBackPressed() {
        // With the media panel open, Back just closes it; a second press leaves the screen.
        if (llMedia.getVisibility() == View.VISIBLE) {
            llMedia.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the local copy shown after a successful send; fileUrl fills additional_info, and
     * duration is always the last recording's length, even for non-audio types.
     */
    protected ChatMessage buildChatMessage(String body, String contentType, String fileUrl) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.content = body;
        chatMessage.msg_type = contentType;
        chatMessage.duration = mAudioDuration + "";
        chatMessage.doctor_head_url = MyApplication.getInstance().getDoctorAvatarUrl();
        // The sender is the logged-in user, so the adapter shows it as this doctor's own message.
        chatMessage.from_id = mUser.doctor_id;
        chatMessage.additional_info = fileUrl;
        return chatMessage;
    }

    private void addChatMessageView(ChatMessage chatMessage) {
        // Appends to the list already on screen and smooth-scrolls so the new message is visible.
        mAdapter.addData(chatMessage);
        recyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showNeverAskForStorage() {
        Toast.makeText(this, "请手动到权限管理中打开读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskTip() {
        Toast.makeText(this, "请手动到权限管理中打开录音及读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskTip0() {
        Toast.makeText(this, "请手动到权限管理中打开录音、相机及读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer to the dispatcher, which runs the pending annotated method if
        // permission was granted or a never-ask handler if the user declined for good.
        ExpertChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
