/*
 * Shows a message thread between a doctor and one patient, and lets the doctor send text, voice
 * recordings and pictures to it. LoadDataTask fetches the thread from MessageService into mData,
 * which backs the list adapter. The first successful fetch also supplies the XMPP credentials,
 * which starts the connect, login and createConn chain on background threads. Sending stores the
 * message through MessageService, reloads the list, and then pushes an XMPP message so the patient
 * side learns of it. Incoming XMPP messages from the patient trigger the same reload.
 */
package com.fenrivan.followup.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ConstICare;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.BaseImg;
import com.fenrivan.followup.entity.MessageInfo;
import com.fenrivan.followup.entity.MessageModel;
import com.fenrivan.followup.entity.PostFile4Json;
import com.fenrivan.followup.entity.ReplyInfo;
import com.fenrivan.followup.entity.ReplyList4Json;
import com.fenrivan.followup.entity.VoicePlayItem;
import com.fenrivan.followup.entity.XuanJiao;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.FileUtils;
import com.fenrivan.followup.util.ImageUtils;
import com.fenrivan.followup.util.KeyboardUtils;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.PhoneUtil;
import com.fenrivan.followup.util.UploadFileUtils;
import com.fenrivan.followup.view.office.TemplateDialog;
import com.fenrivan.followup.widget.PopReplyMenu;
import com.fenrivan.followup.xmpp.FileExtension;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;
import com.media.RecordButton2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ReplyListActivity extends LoginDoctorFilterActivity {

    public AnimationDrawable animationDrawable;
    @BindView(R.id.lv_data)
    ListView lv_data;
    @BindView(R.id.iv_speak)
    ImageView ivSpeak;
    @BindView(R.id.iv_keyboard)
    ImageView ivKeyboard;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_speak)
    RecordButton2 btnSpeak;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_media)
    LinearLayout llMedia;
    //留言中的图片列表
    public List<BaseImg> imgList = new ArrayList<>();
    /**
     * Comes from the intent extra, or from the logged-in doctor when the extra is empty;
     * LoadDataTask only queries when it is non-empty.
     */
    String doctorId;
    /**
     * Set by getUUID just before each upload, and read back in the upload success callback so the
     * stored message carries the same id as the uploaded file.
     */
    String uUID;
    public String userId;//患者编号
    public String healingId;// 问诊单编号
    public List<BaseImg> images;//病历图片
    public CourseListFrAdapter courseListAdapter;
    /**
     * Wraps mData directly, so mData must only be changed on the UI thread and followed by
     * notifyDataSetChanged.
     */
    private ReplyListAdapter mAdapter;
    private final static int REQUEST_CODE_IMAGE = 0;//相册选择的请求码
    /**
     * send resets it to true on both success and failure; the only place that sets it false is a
     * successful upload.
     */
    private Boolean isBlank = true;//是否需要检查内容为空，上传文件后为false
    /**
     * Shared by the adapter, LoadDataTask (which replaces its contents) and initImgList (which
     * scans it for images).
     */
    private List<ReplyInfo> mData=new ArrayList<>();//列表的数据
    /**
     * Holds the duration of the last finished recording; send copies it into every message's
     * timeLength, including text messages.
     */
    private int mSpeechTime;//录音时间
    public Boolean currentPlay = false;//根据状态，判断当前是否有音频正在播放。
    public MediaPlayer mediaPlayer = new MediaPlayer();//新建语音播放器
    public VoicePlayItem vp = new VoicePlayItem();//执行语音播放的对象
    /**
     * Null until the first successful list load; that null check keeps initXMPPTCPConnection from
     * running more than once.
     */
    private XMPPTCPConnection mXMPPTCPConnection;//XMPP连接
    private Chat userChat;//聊天室
    private ChatManager manager;//聊天管理器
    private String unifiedUserId;//用户id
    private String docUnifiedUserId;//医生id
    private String docPassword;//医生密码
    private List<MessageModel.DataEntity.ReplyListEntity> mReplyLists=new ArrayList<>();//留言模板
    /**
     * Rebuilt by each send call and read by that call's background thread.
     */
    private MessageInfo mInfo;

    /**
     * Read once in onCreate; while false, the media panel, the voice button and the send button
     * only show a toast.
     */
    boolean isFreeMessage;//免费留言
    PopReplyMenu popReplyMenu;//右上角菜单: 添加到病历、查找聊天记录

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views are bound before initView and the adapter touch them, so ButterKnife.bind must
        // stay ahead of both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_list);
        ButterKnife.bind(this);
        MyApplication.getInstance().init(this);
        userId=getIntent().getStringExtra("userId");
        healingId = getIntent().getStringExtra("healingId");
        doctorId = getIntent().getStringExtra("doctorId");
        // The fallback uses the logged-in doctor's id, so a caller can open the thread without
        // passing doctorId.
        if(TextUtils.isEmpty(doctorId)){//如果没有传过来doctorId，取当前用户的doctorId
            doctorId=getCurrDoctorICare().doctor_id;
        }
        isFreeMessage = MyApplication.getInstance().getIsFreeMessage();
        setTitle("留言");
        initView();
        setRightVisibility();
        mAdapter=new ReplyListAdapter(this,mData);
        lv_data.setAdapter(mAdapter);
        // The progress dialog is dismissed in LoadDataTask.onPostExecute, which runs whether or
        // not the query returned anything.
        showProgress();
        new LoadDataTask().execute();
    }

    //根据病例ID，判断是否需要显示右上角的按钮
    private void setRightVisibility(){
            // Runs unconditionally, whatever healingId holds; LoadDataTask calls it again after it
            // fills in a missing healingId, which just re-applies the same text and listener.
            tv_rightImage.setTextSize(16);
            tv_rightImage.setText("更多");
            tv_rightImage.setVisibility(View.VISIBLE);
            tv_rightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is built on every tap, so the popReplyMenu field always holds
                    // the most recently shown menu.
                    popReplyMenu = new PopReplyMenu(ReplyListActivity.this, new ReplyMenuClickListener(ReplyListActivity.this));
                    popReplyMenu.showAsDropDown(tv_rightImage);
                }
            });
    }

    private void initView() {
        // The save path is computed once, when the view is set up, from the external storage root
        // plus FileUtils.getAudioName().
        String path = Environment.getExternalStorageDirectory() + "/" + FileUtils.getAudioName();
        btnSpeak.setSavePath(path);
        btnSpeak.setOnFinishedRecordListener(new RecordButton2.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, int time) {
                if (!TextUtils.isEmpty(audioPath)) {
                    mSpeechTime=time;
                    uploadFile(audioPath);
                }
            }
        });

        etContent.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged() {
                // For example, deleting the last character leaves length 0 and disables send, and
                // typing one character enables it again.
                if(etContent.getText().toString().length()==0){
                    tvSend.setEnabled(false);
                }else{
                    tvSend.setEnabled(true);
                }
            }
        });
        // ALWAYS_SCROLL makes the list jump to the newest row whenever the adapter reports a
        // change, such as after each reload.
        lv_data.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }
    @OnClick({2131165634, 2131165603, 2131165273, 2131165550, 2131165886, 2131165853, 2131165723, 2131165811,
            2131166594, 2131165911})
    public void onViewClicked(View view) {
        // Dispatches on the id of the clicked view; an id with no case does nothing.
        switch (view.getId()) {
            case R.id.iv_add://展示更多布局
                if (isFreeMessage) {
                    if (llMedia.getVisibility() == View.VISIBLE) {
                        llMedia.setVisibility(View.GONE);
                    }
                    else {
                        llMedia.setVisibility(View.VISIBLE);
                    }
                    // Hiding the keyboard after a 300 ms delay gives the panel's visibility change
                    // time to apply before the input method is dismissed.
                    llMedia.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtils.hideSoftInput(mContext);
                        }
                    }, 300);
                } else {
                    showToast("请打开患者免费留言功能，在发送！");
                }
                break;
            case R.id.iv_keyboard://软键盘
                // Mirrors showRecordButton: it restores the text input and send button, hides the
                // record button, and then raises the keyboard on etContent.
                ivSpeak.setVisibility(View.VISIBLE);
                ivKeyboard.setVisibility(View.GONE);
                tvSend.setVisibility(View.VISIBLE);
                btnSpeak.setVisibility(View.GONE);
                etContent.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(etContent, mContext);
                break;

            case R.id.iv_speak://展示语音
                if (isFreeMessage) {
                    showRecordButtonByVersion();
                } else {
                    showToast("请打开患者免费留言功能，在发送！");
                }
                break;
            case R.id.ll_xuan_jiao:
                showXuanJiaoDialog();
                break;
            case R.id.ll_template://消息模板
                showTemplateDialog();
                break;
            case R.id.ll_capture://打开相机
                openCameraByVersion();
                break;
            case R.id.ll_photo://相册
                openImageSelectorByVersion();
                break;
            case R.id.tv_send://发送
                if (isFreeMessage) {
                    sendReply();
                } else {
                    showToast("请打开患者免费留言功能，再发送！");
                }
                break;
        }
    }

    //打开相册，需要根据系统的版本判断权限
    private void openImageSelectorByVersion(){
        // From API 23 on, the generated dispatcher asks for the runtime permission and calls
        // openImageSelector only once it is granted; older versions call it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ReplyListActivityPermissionsDispatcher.openImageSelectorWithCheck(this);
        } else {
            openImageSelector();
        }
    }
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void openImageSelector(){
        // Single selection mode means onActivityResult only needs the first entry of the result
        // list.
        MultiImageSelector.create()
                .single()//选择模式
                .showCamera(false)
                .start(ReplyListActivity.this, REQUEST_CODE_IMAGE);
    }

    //打开相机，需要根据系统的版本判断权限
    private void openCameraByVersion(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ReplyListActivityPermissionsDispatcher.openCameraWithCheck(ReplyListActivity.this);
        } else {
            openCamera();
        }
    }
    @NeedsPermission({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openCamera(){
        ImageUtils.openCamera(mContext);
    }

    //打开录音
    private void showRecordButtonByVersion(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ReplyListActivityPermissionsDispatcher.showRecordButtonWithCheck(ReplyListActivity.this);
        } else {
            // Below API 23, no runtime request is made, so the audio permission is checked
            // directly and only a toast is shown if it is missing.
            if (CommonlyUsedTools.isVoicePermission()) {
                showRecordButton();
            } else {
                showToast("请手动到权限管理中打开录音权限，否则无法正常使用该功能");
            }
        }
    }
    @NeedsPermission({Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showRecordButton(){
        // Swaps the text input for the record button, the reverse of the iv_keyboard case.
        ivSpeak.setVisibility(View.GONE);
        ivKeyboard.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);
        btnSpeak.setVisibility(View.VISIBLE);
        etContent.setVisibility(View.GONE);
        ivSpeak.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(mContext);
            }
        }, 300);
    }

    //宣教列表弹窗
    private void showXuanJiaoDialog() {
        String teamId = getMyApplication().getCurrentTeamId();
        if(TextUtils.isEmpty(teamId)){
            teamId="0";//不在家庭团队，查全部宣教
        }
        // The dialog is created only in onSuccess, so an empty or failed request shows no list.
        ZzkService.getInstance().getXuanJiaoList(teamId, doctorId)
                .subscribe(new ProgressSubscriber<List<XuanJiao>>(mContext) {
                    @Override
                    public void onSuccess(List<XuanJiao> xuanJiaos) {
                        XuanJiaoDialog dialog = new XuanJiaoDialog(xuanJiaos);
                        dialog.show(getSupportFragmentManager());
                    }
                });
    }

    //模板弹窗
    private void showTemplateDialog(){
        showProgress();
        //留言模板
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The template query runs on a plain thread because it blocks, and it uses
                // mUser.doctor_id rather than the doctorId of this thread; the result is applied
                // back on the UI thread.
                final MessageModel messageModel = MessageService.getInstance().GetModelList(mUser.doctor_id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (messageModel.success) {
                            // Clearing before addAll keeps mReplyLists equal to the latest server
                            // list instead of growing with each time the dialog is opened.
                            mReplyLists.clear();
                            mReplyLists.addAll(messageModel.data.replyList);
                            // The dialog receives etContent itself, so a chosen template can be
                            // written into the input field.
                            TemplateDialog dialog = new TemplateDialog(mReplyLists,etContent);
                            dialog.show(getSupportFragmentManager());
                        } else {
                            showToast("请求失败");
                        }
                    }
                });
            }
        }).start();
    }

    public void sendReply(){
        // The button path: a text message with no uuid, type or file URL.
        sendReply(true,"","","");
    }

    //发送文字消息
    public void sendReply(Boolean isText,String uUid,String contentType,String fileUrl) {
        String content ;
        // A tag on etContent takes priority over the visible text and is cleared once read, so it
        // is used for only one send.
        if(etContent.getTag()!=null){
            content = etContent.getTag().toString();
            etContent.setTag(null);
        }else{
            content = etContent.getText().toString();
        }
        if(isText){
            // The empty check applies only to text sends; a file send passes isText false, so its
            // content may be empty.
            if(isBlank&&TextUtils.isEmpty(content)){
                showToast("内容不能为空！");
                return;
            }
            etContent.setText("");
        }
        send(uUid,content,contentType,fileUrl);
    }

    public void send(String content){
        send("",content,"","");
    }

    /**
     * Builds the stored message with reply type "D" and createId from the logged-in doctor, posts
     * it from a background thread, and reports back on the UI thread.
     */
    public void send(final String uUid, final String content, final String contentType, final String fileUrl) {
        mInfo = new MessageInfo();
        mInfo.doctorId = doctorId;
        mInfo.userId = userId;
        mInfo.replyContent = content;
        mInfo.replyType = "D";
        mInfo.disabled = "0";
        mInfo.createId = getCurrDoctorICare().doctor_id;
        mInfo.uuid = uUid;
        mInfo.timeLength = ""+mSpeechTime;
        showProgress();
        new Thread() {
            BaseBeanMy bbm;
            @Override
            public void run() {
                bbm = MessageService.getInstance().sendMessage(mInfo);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        // On success it reloads the list from the server and then pushes the same
                        // content over XMPP; on failure it shows the server's msg and sends no
                        // XMPP message.
                        if (bbm.success) {
                            showToast("发送成功");
                            if(!TextUtils.isEmpty(content)){
                                etContent.setText("");
                            }
                            new LoadDataTask().execute();
                            isBlank =true;
                            sendMessage(content,uUid,contentType,fileUrl);
                        }
                        else {
                            showToast(bbm.msg);
                            isBlank =true;
                        }
                    }
                });
            }
        }.start();
    }

    //拍照或选择图片完成，压缩图片，并执行上传操作。
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or camera returns a code other than RESULT_OK, so nothing is
        // uploaded.
        if (resultCode == RESULT_OK) {
            String imgPath = null;
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    // Both branches compress the chosen or captured image first and hand the
                    // compressed path to uploadFile.
                    List<String> fileList = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                    imgPath = fileList.get(0);
                    imgPath = ImageUtils.compressImage(ReplyListActivity.this,imgPath,false);
                    uploadFile(imgPath);
                    break;
                case 1002://拍照
                    imgPath = ImageUtils.compressImage(ReplyListActivity.this, ImageUtils.getTookPhotoPath(), true);
                    uploadFile(imgPath);
                    break;
            }
        }
    }

    //上传文件
    private void uploadFile(String tempPath) {
        DialogUtil.showProgress(this);
        // getUUID() is evaluated as an argument before the upload begins, so uUID is already set
        // when onUploadSuccess reads it.
        UploadFileUtils.uploadImageAsyn(this, getUUID(), "SJ", "1", Arrays.asList(tempPath), new UploadFileUtils.UploadCallBack() {
            @Override
            public void onUploadSuccess(PostFile4Json postFile, List<String> urlList) {
                DialogUtil.dismissProgress();
                // Clearing isBlank and then passing isText=false lets sendReply skip the
                // empty-content check for a file message.
                isBlank =false;
                // Only the first entry of the upload response is used, which matches the single
                // path sent in the list.
                sendReply(false,uUID,postFile.data.get(0).contentType,postFile.data.get(0).fileUrl);
            }
            @Override
            public void onUploadFailed(PostFile4Json postFile) {
                DialogUtil.dismissProgress();
                showToast("文件上传失败!");
            }
        });
    }

    //「文件上传」回调的uuid
    private String getUUID(){
        uUID = PhoneUtil.generateUUID();
        return uUID;
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is copied into a final local so the background thread can disconnect it;
        // disconnecting involves network I/O, which is why it runs off the UI thread.
        if (mXMPPTCPConnection != null) {
            final XMPPTCPConnection connection = mXMPPTCPConnection;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connection.disconnect();
                }
            }).start();
        }
        // The player and the animation are stopped only while currentPlay is true, so an idle
        // player is not released here.
        if (currentPlay) {
            mediaPlayer.release();
            vp.animationDrawable.stop();   //停止动画
            currentPlay = false;
        }
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showImgCheckDlg() {
        initImgList();
        if (imgList.isEmpty()) {
            showToast("暂无图片");
        } else {
            Intent intent = new Intent(this, ChoosePhotoActivity.class);
            intent.putExtra("imgList", (Serializable) imgList);
            intent.putExtra("healingId", healingId);
            startActivity(intent);
        }
    }


    public void initImgList() {
        imgList.clear();
        BaseImg bi = null;
        // Scans from the last message to the first, so images come out newest first; for example,
        // types [T, I(a), A, I(b)] give imgList [b, a].
        for (int i = mData.size()-1; i >=0; i--) {
            // equalsIgnoreCase matches both "I" and "i", and it returns false for a null
            // content_type, so such rows are skipped.
            if ("I".equalsIgnoreCase(mData.get(i).content_type)) {
                bi = new BaseImg();
                bi.imgUrl = mData.get(i).upload_attachment_url;
                imgList.add(bi);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open media panel; only a second press leaves the activity.
        if (llMedia.getVisibility() == View.VISIBLE) {
            llMedia.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    //以下是XMPP即时消息相关
    public void initXMPPTCPConnection() {

        // Turns on Smack's debug output for every connection.
        SmackConfiguration.DEBUG = true;
        SSLContext mSSLContext;
        try {
            // Initialising with null managers lets the TLS context use the platform's default key
            // and trust managers; any failure here is rethrown unchecked and aborts the setup.
            mSSLContext = SSLContext.getInstance("TLS");

            mSSLContext.init(null, (TrustManager[]) null, null);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("connecting failed", e);
        }
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration
                .builder();
        builder.setHost(ConstICare.HOST);
        builder.setServiceName(ConstICare.SERVICE_NAME);
        builder.setPort(ConstICare.PORT);
        builder.setCompressionEnabled(false);
        // SecurityMode.required makes the connection fail rather than continue without TLS.
        builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        builder.setCustomSSLContext(mSSLContext);
        builder.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        // Smack blacklists some SASL mechanisms by default; these calls allow SCRAM-SHA-1, PLAIN
        // and DIGEST-MD5 to be negotiated.
        SASLAuthentication.unBlacklistSASLMechanism("SCRAM-SHA-1");
        SASLAuthentication.unBlacklistSASLMechanism("PLAIN");
        SASLAuthentication.unBlacklistSASLMechanism("DIGEST-MD5");
        mXMPPTCPConnection = new XMPPTCPConnection(builder.build());
        connect();
    }

    public void connect() {
        // connect() on an XMPPTCPConnection blocks on the network, so it runs on its own thread;
        // either way, success leads into login with the doctor's credentials.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String connectMsg;
                try {
                    if (mXMPPTCPConnection.isConnected()) {
                        connectMsg = "connect successfull";
                        login(docUnifiedUserId, docPassword);
                    } else {
                        mXMPPTCPConnection.connect();
                        if (mXMPPTCPConnection.isConnected()) {
                            connectMsg = "connect successfull";
                            login(docUnifiedUserId, docPassword);
                        } else {
                            connectMsg = "connect failed";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    connectMsg = "connect e=" + e.getMessage();
                }
                LogUtils.i( connectMsg);
            }
        });
        thread.start();
    }
    /**
     * Starts another thread, connects again if the connection has dropped since connect(), and
     * calls createConn only after authentication succeeds.
     */
    public void login(final String userName, final String password) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!mXMPPTCPConnection.isConnected()) {
                        mXMPPTCPConnection.connect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a failed connect attempt, the isConnected check below then takes the
                    // "connect failed" branch.
                    mXMPPTCPConnection.disconnect();
                }

                String loginMsg;
                Log.i("wxl", "XMPPService login connected=" + mXMPPTCPConnection.isConnected());

                if (mXMPPTCPConnection.isConnected()) {
                    try {
                        mXMPPTCPConnection.login(userName, password);
                        if (mXMPPTCPConnection.isAuthenticated()) {
                            loginMsg = "登录成功";
                            createConn();
                        } else {
                            loginMsg = "登录失败";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginMsg = "登录异常=" + e.getMessage();
                    }
                } else {
                    loginMsg = "connect failed";
                }
                LogUtils.i( loginMsg);
            }
        }).start();
    }

    /**
     * Opens a chat with the patient's address, formed from unifiedUserId, "@" and the server's
     * service name, and registers listeners both for chats the patient starts and for this locally
     * created one.
     */
    public void createConn() {
        manager = ChatManager.getInstanceFor(mXMPPTCPConnection);
        userChat = manager.createChat(unifiedUserId + "@" + mXMPPTCPConnection.getServiceName());
        manager.addChatListener(new ChatManagerListener() {
            @Override
            public void chatCreated(Chat chat, boolean createdLocally) {
                // Locally created chats are skipped here because userChat gets its own listener
                // below.
                if (!createdLocally) {
                    chat.addMessageListener(new ChatMessageListener() {
                                            public void processMessage(Chat chat,
                                                                       Message message) {

                                                LogUtils.i( "收到的消息--from"
                                                        + message.getFrom() + " body:" + message.getBody());
                                                // Compares only the part before "@"; for example,
                                                // "abc@server/res" gives "abc", which must equal
                                                // unifiedUserId.
                                                String participant = chat.getParticipant().split("@")[0];

                                                if (participant.equals(unifiedUserId)) {
                                                    try {
                                                        if (message.getBody() != null) {
                                                            // Smack calls listeners on its own threads, so the
                                                            // reload is posted to the UI thread, where the
                                                            // AsyncTask has to be started.
                                                            runOnUiThread(new Runnable() {
                                                                public void run() {
                                                                    new LoadDataTask().execute();
                                                                }
                                                            });
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                    );
                }
            }
        });
        userChat.addMessageListener(new ChatMessageListener() {
            @Override
            public void processMessage(Chat chat, Message message) {
                LogUtils.i( "收到的消息--from"
                        + message.getFrom() + " body:" + message.getBody());
                String participant = chat.getParticipant().split("@")[0];

                if (participant.equals(unifiedUserId)) {
                    try {
                        // Messages with a null body are ignored, so only messages with a body
                        // trigger a reload.
                        if (message.getBody() != null) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    new LoadDataTask().execute();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Pushes an XMPP message carrying the text plus a FileExtension holding the uuid, the file URL
     * and a type label.
     */
    private void sendMessage(String str,String uUid,String contentType,String fileUrl) {// 给指定的人发消息
        Message message = new Message();
        message.setBody(str);
        FileExtension fe = new FileExtension();
        fe.setUuid(uUid);
        fe.setFileUrl(fileUrl);
        // Types are matched case-insensitively: "i" becomes IMG, "a" becomes AUDIO, and anything
        // else, including "" for text, becomes TEXT.
        if("I".equalsIgnoreCase(contentType)){
            fe.setType("IMG");
        }else if("A".equalsIgnoreCase(contentType)){
            fe.setType("AUDIO");
        }else{
            fe.setType("TEXT");
        }
        message.addExtension(fe);
        try {
            // Before createConn has run, userChat is null, so the push is silently skipped; the
            // server-stored message is still sent.
            if (userChat != null) {
                userChat.sendMessage(message);
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showNeverAskForStorage() {
        Toast.makeText(this, "请手动到权限管理中打开读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }
    @OnNeverAskAgain({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForCamera() {
        Toast.makeText(this, "请手动到权限管理中打开相机及读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }
    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskTip() {
        Toast.makeText(this, "请手动到权限管理中打开录音及读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to the dispatcher is what runs the @NeedsPermission method after a grant, or
        // the @OnNeverAskAgain method after a permanent denial.
        ReplyListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    class LoadDataTask extends AsyncTask<Void,Void,Void>
    {
        /**
         * Written in doInBackground and read in onPostExecute; it stays null when the task is
         * cancelled, when no doctor is logged in, or when doctorId is empty.
         */
        ReplyList4Json replyListResult;

        private LoadDataTask() {}

        @Override
        protected Void doInBackground(Void... param)
        {
            if (!isCancelled())
            {
                String userId = ReplyListActivity.this.userId;
                if (getCurrDoctorICare() != null)
                {
                    if (!TextUtils.isEmpty(doctorId)) {
                        // A blocking network query, which is why it runs here, on the AsyncTask's
                        // worker thread.
                        replyListResult = MessageService.getInstance().queryReplyList(doctorId, userId);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            DialogUtil.dismissProgress();
            // A null result only dismisses the progress dialog and leaves the current list
            // unchanged.
            if (replyListResult != null)
            {
                if (replyListResult.success)
                {
                    mAdapter.userProfilePhotoUrl = replyListResult.data.userProfilePhotoUrl;
                    mAdapter.userName = replyListResult.data.userName;
                    // These three values feed the XMPP setup started just below and the chat
                    // address built in createConn.
                    unifiedUserId = replyListResult.data.unifiedUserId;
                    docUnifiedUserId = replyListResult.data.docUnifiedUserId;
                    docPassword = replyListResult.data.docPassword;
                    if (mXMPPTCPConnection == null) {
                        initXMPPTCPConnection();
                    }
                    String messageId = getIntent().getStringExtra("messageId");
                    // Runs after each successful load, so the message is marked read again on
                    // every reload.
                    if (!TextUtils.isEmpty(messageId)) {//进入留言，标记为已读
                        ZzkService.getInstance().updatingCsmMsgStatus(messageId, "Y")
                                .subscribe(new MessageReadAction(this), new MessageReadFailedAction(this));
                    }
                    // A healingId passed in the intent is kept; otherwise the one from the server
                    // is stored, and the menu button is set up again.
                    if(TextUtils.isEmpty(healingId)){
                        healingId= replyListResult.data.healingId;
                        setRightVisibility();
                    }
                    int currNum = replyListResult.data.replyList.size();
                    // The empty view appears only when both the server list and the current list
                    // are empty; otherwise mData is replaced by the server list and the adapter is
                    // notified.
                    if (currNum == 0 && mData.size() == 0)
                    {
                        showNoData(true);
                    }
                    else
                    {
                        showNoData(false);
                        mData.clear();
                        mData.addAll(replyListResult.data.replyList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    showNoData(true);
                }
            }
        }
    }

}
