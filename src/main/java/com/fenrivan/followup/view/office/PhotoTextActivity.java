/*
 * Shows one consultation's message thread in a list and lets the doctor reply with text, a picked
 * or captured image, a voice recording or a template. Every reply ends in sendReply. Media first
 * go through uploadFile, whose first returned URL is sent as the attachment, while a text reply is
 * read from the input field. A successful send clears the field and calls loadData, which fetches
 * the order detail again and scrolls to the newest item. On API 23 and up, the gallery, camera and
 * recording actions go through PhotoTextActivityPermissionsDispatcher, which calls the annotated
 * methods back once their permissions are granted.
 */
package com.fenrivan.followup.view.office;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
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

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.Consult;
import com.fenrivan.followup.entity.File4Json;
import com.fenrivan.followup.entity.MessageModel;
import com.fenrivan.followup.entity.OrderReply;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.FileUtils;
import com.fenrivan.followup.util.ImageUtils;
import com.fenrivan.followup.util.KeyboardUtils;
import com.fenrivan.followup.util.PhoneUtil;
import com.fenrivan.followup.view.SimpleTextWatcher;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;
import com.media.RecordButton2;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

/**
 * 图文咨询详情界面
 */
@RuntimePermissions
public class PhotoTextActivity extends LoginDoctorFilterActivity {

    /**
     * Request code passed to the image selector and matched in onActivityResult; a camera result
     * is matched under 1002 instead.
     */
    private static final int REQUEST_CODE_IMAGE = 0;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.iv_keyboard)
    ImageView ivKeyboard;
    @BindView(R.id.btn_speak)
    RecordButton2 btnSpeak;
    @BindView(R.id.iv_speak)
    ImageView ivSpeak;
    @BindView(R.id.ll_media)
    LinearLayout llMedia;


    /**
     * Adapter for the thread; it also hands out the MediaPlayer used for voice playback, which
     * onPause resets.
     */
    private PhoneTextAdapter mAdapter;
    /**
     * Order number read from the launching intent's "orderNo" extra; every detail fetch and reply
     * uses it.
     */
    private String mOrderNo;
    /**
     * Duration reported by the last finished recording. sendReply reads it only for attachment
     * URLs ending in ".mp3", so it is set before that audio's upload starts.
     */
    private int mSpeechTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_text);

        ButterKnife.bind(this);
        setTitle("图文咨询详情");

        initData();
    }

    private void initData() {
        // The save path is computed once here and handed to the record button for every recording
        // made on this screen.
        String path = Environment.getExternalStorageDirectory() + "/" + FileUtils.getAudioName();
        btnSpeak.setSavePath(path);
        btnSpeak.setOnFinishedRecordListener(new RecordButton2.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPathOnly, int time) {
                // An empty path yields no upload; otherwise the duration is stored first so that
                // the later sendReply can attach it.
                if (!TextUtils.isEmpty(audioPathOnly)) {
                    mSpeechTime = time;
                    uploadFile(audioPathOnly);
                }
            }
        });

        etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged() {
                // Send is enabled only while the field holds at least one character.
                if (etContent.getText().toString().length() == 0) {
                    tvSend.setEnabled(false);
                } else {
                    tvSend.setEnabled(true);
                }
            }
        });


        // The adapter must exist before loadData runs, because its callback feeds the fetched list
        // straight into it.
        recyclerView.setAdapter(mAdapter = new PhoneTextAdapter());

        mOrderNo = getIntent().getStringExtra("orderNo");

        loadData();
    }


    /**
     * Resetting the adapter's player stops any voice message still playing when the screen leaves
     * the foreground; a null player is skipped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MediaPlayer mediaPlayer = mAdapter.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    @OnClick({R.id.tv_send, R.id.iv_add, R.id.iv_keyboard, R.id.ll_photo, R.id.ll_template,
            R.id.ll_capture, R.id.iv_speak, R.id.btn_speak})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // An empty URL tells sendReply to send the field's text instead of an attachment.
                sendReply("");
                break;
            case R.id.iv_add:
                // Toggles the media panel; in either case the keyboard is hidden after a 300 ms
                // delay.
                if (llMedia.getVisibility() == View.VISIBLE) {
                    llMedia.setVisibility(View.GONE);
                } else {
                    llMedia.setVisibility(View.VISIBLE);
                }

                llMedia.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.hideSoftInput(mContext);
                    }
                }, 300);
                break;
            case R.id.iv_keyboard:
                // Switches back to text mode by undoing exactly the visibility changes made in
                // showRecordButton, then shows the keyboard on the input field.
                ivSpeak.setVisibility(View.VISIBLE);
                ivKeyboard.setVisibility(View.GONE);
                tvSend.setVisibility(View.VISIBLE);
                btnSpeak.setVisibility(View.GONE);
                etContent.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(etContent, mContext);
                break;
            case R.id.iv_speak:
                showRecordButtonByVersion();
                break;
            case R.id.ll_photo:
                openImageSelectorByVersion();
                break;
            case R.id.ll_template:
                showTemplateDialog();
                break;
            case R.id.ll_capture:
                openCameraByVersion();
                break;
        }
    }


    private void openImageSelectorByVersion() {
        // Runtime permissions exist only from API 23 (M); older versions open the selector
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PhotoTextActivityPermissionsDispatcher.openImageSelectorWithCheck(this);
        } else {
            openImageSelector();
        }
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void openImageSelector() {
        MultiImageSelector.create()
                .single() // 选择模式
                .showCamera(false)
                .start(PhotoTextActivity.this, REQUEST_CODE_IMAGE);
    }


    private void openCameraByVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PhotoTextActivityPermissionsDispatcher.openCameraWithCheck(this);
        } else {
            openCamera();
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openCamera() {
        ImageUtils.openCamera(mContext);
    }


    /**
     * Below API 23 the dispatcher is bypassed. CommonlyUsedTools.isVoicePermission then decides
     * whether voice mode opens or a toast asks the user to enable recording by hand.
     */
    private void showRecordButtonByVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PhotoTextActivityPermissionsDispatcher.showRecordButtonWithCheck(this);
        } else {
            if (CommonlyUsedTools.isVoicePermission()) {
                showRecordButton();
            } else {
                showToast("请手动到权限管理中打开录音权限，否则无法正常使用该功能");
            }
        }
    }

    /**
     * Called directly or by the dispatcher once recording and storage are granted. It swaps the
     * input row into voice mode and hides the keyboard after 300 ms.
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showRecordButton() {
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


    /**
     * Builds one reply as the current doctor, stamped with the local time in yyyy-MM-dd HH:mm:ss
     * and with replyFrom set to "D". Example: sendReply(".../a.mp3") sets attachmentUrl plus
     * speechTime from mSpeechTime, sendReply(".../b.jpg") sets only attachmentUrl, and
     * sendReply("") sends the field's text.
     */
    private void sendReply(String uploadAttachmentUrl) {
        OrderReply orderReply = new OrderReply();
        orderReply.name = getCurrDoctorICare().name;
        orderReply.orderNo = mOrderNo;
        orderReply.replyFrom = "D";
        orderReply.userId = getCurrDoctorICare().doctor_id;
        orderReply.replyDate = DateUtil.getNowDateTime("yyyy-MM-dd HH:mm:ss");

        if (!TextUtils.isEmpty(uploadAttachmentUrl)) {
            orderReply.attachmentUrl = uploadAttachmentUrl;

            //.mp3  语音
            if (uploadAttachmentUrl.endsWith(".mp3")) {
                orderReply.speechTime = mSpeechTime + "";
            }
        } else {
            orderReply.replyContent = etContent.getText().toString();
        }

        // On success the field is cleared even after an attachment send, and the whole thread is
        // fetched again rather than the new reply being appended.
        ZzkService.getInstance().sendAdvReply(orderReply)
                .subscribe(new ProgressSubscriber<HttpResult>(mContext) {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        etContent.setText("");
                        loadData();
                    }
                });
    }

    /**
     * 得到订单信息
     */
    private void loadData() {
        // setNewData replaces the whole list; the count check avoids scrolling to position -1 when
        // the order has no items.
        ZzkService.getInstance().getOrderDetail(mOrderNo)
                .subscribe(new ProgressSubscriber<List<Consult>>(mContext) {
                    @Override
                    public void onSuccess(List<Consult> data) {
                        mAdapter.setNewData(data);

                        if (mAdapter.getItemCount() != 0) {
                            recyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                        }
                    }
                });
    }

    /**
     * 模板弹出框
     */
    List<MessageModel.DataEntity.ReplyListEntity> mReplyLists = new ArrayList<MessageModel.DataEntity.ReplyListEntity>();

    /**
     * Fetches templates on a plain thread because GetModelList is called synchronously, then moves
     * to the UI thread to dismiss the progress and build the dialog. The same mReplyLists instance
     * is cleared, refilled and handed to the dialog, which keeps that reference rather than its
     * own copy.
     */
    private void showTemplateDialog() {
        showProgress();
        new Thread(new Runnable() {
            public void run() {// 线程体中耗时操作
                final MessageModel messageModel = MessageService.getInstance().GetModelList(MyApplication.getInstance().getCurrDoctorICare().doctor_id);
                runOnUiThread(new Runnable() {// UI线程
                    @Override
                    public void run() {
                        dismissProgress();
                        if (messageModel.success) {
                            mReplyLists.clear();
                            mReplyLists.addAll(messageModel.data.replyList);
                            TemplateDialog dialog = new TemplateDialog(mReplyLists, etContent);
                            dialog.show(getSupportFragmentManager());
                        } else {
                            showToast("请求失败");
                        }
                    }
                });
            }
        }).start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. Both branches compress the image first and upload the
        // compressed path, which uploadFile later deletes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE: {
                    // The selector was started in single mode, so only the first selected path is
                    // used.
                    List<String> imagePaths = data.getStringArrayListExtra("select_result");
                    String filePath = imagePaths.get(0);

                    String compressImgPath = ImageUtils.compressImage(this, filePath, false);
                    uploadFile(compressImgPath);
                    break;
                }
                // A captured photo is read back from ImageUtils.getTookPhotoPath rather than from
                // the returned intent.
                case 1002: {
                    String compressImgPath = ImageUtils.compressImage(this, ImageUtils.getTookPhotoPath(), true);
                    uploadFile(compressImgPath);
                    break;
                }
            }
        }
    }


    /**
     * Uploads one local file under the "OR" type with a fresh UUID, then sends the first returned
     * URL as a reply. The local file is deleted on a background thread from onCompleted, which
     * runs when the upload stream completes.
     */
    private void uploadFile(final String path) {
        ZzkService.getInstance().uploadFile("OR", getUUid(), path)
                .subscribe(new ProgressSubscriber<List<File4Json.FileInfo>>(mContext) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                FileUtils.delFile(path);
                            }
                        }).start();
                    }

                    @Override
                    public void onSuccess(List<File4Json.FileInfo> file4Jsons) {
                        sendReply(file4Jsons.get(0).uploadAttachmentUrl);
                    }
                });
    }

    // 获取唯一凭证
    private String getUUid() {
        return PhoneUtil.generateUUID();
    }

    /**
     * Called by the dispatcher when storage was denied with "don't ask again"; asking again would
     * show no prompt, so the toast points the user to settings.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showNeverAskForStorage() {
        Toast.makeText(this, "请手动到权限管理中打开读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }


    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForCamera() {
        Toast.makeText(this, "请手动到权限管理中打开相机及读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }


    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskTip() {
        Toast.makeText(this, "请手动到权限管理中打开录音及读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }

    /**
     * Forwards every permission result to the dispatcher, which matches the request code to the
     * action that asked for it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PhotoTextActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
