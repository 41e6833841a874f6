/*
 * Lets a doctor create or edit a disease-course record made of a date, title, remark, chief
 * complaint, symptoms, signs, a set of checked forms and uploaded attachments. onCreate reads ids
 * from the intent and wires up the views, then LoadForm fetches the form list on a worker thread;
 * when a courseId was passed, LoadDataTask loads the existing record and refreshUI fills the
 * fields. Attachments from the gallery, the camera, video, voice recording or an intent-supplied
 * image list all pass through uploadImageAsyn, which adds each result to the photo grid or the
 * other grid by its type. SubmitData builds a CourseSave from the fields and the checked forms and
 * posts it off the main thread. uUID is shared state: getUUID creates it once, so uploads and the
 * saved record carry the same value.
 */
package com.fenrivan.followup.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.AppConfig;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.CourseApi;
import com.fenrivan.followup.entity.AttachmentList;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.BaseImg;
import com.fenrivan.followup.entity.CourseSave;
import com.fenrivan.followup.entity.FindCourse4Json;
import com.fenrivan.followup.entity.FindCourseForm4Json;
import com.fenrivan.followup.entity.KeyValueBoolean;
import com.fenrivan.followup.entity.PostFile4Json;
import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.photo.capture.MyCameraActivity;
import com.fenrivan.followup.service.IllRecordService;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.followup.util.DateDialogUtil;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.ImageUtil;
import com.fenrivan.followup.util.LogMe;
import com.fenrivan.followup.util.PhoneUtil;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.util.UploadFileUtils;
import com.fenrivan.followup.util.Validator;
import com.fenrivan.followup.view.speech.SpeechRecognizerFragment;
import com.fenrivan.followup.widget.SingleChoiceDialog;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;
import com.media.RecordButton2;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

import rx.functions.Action1;

/**
 * 添加病程记录
 */
@SuppressLint("ResourceAsColor")
@RuntimePermissions
public class HealingModifyActivity extends LoginDoctorFilterActivity {
    /**
     * Logged-in doctor from getUser_2(); its doctor_id becomes createId on save, and a non-null
     * value plus a courseId triggers loading an existing record.
     */
    private DoctorInfo mUser;
    /**
     * Passed to findCourseForm and written into the saved course unchanged.
     */
    private String healingId;
    /**
     * Checked in initView, so it must be read from the intent before initView runs; one fixed
     * value makes the page read-only.
     */
    private String formId;
    /**
     * Copied straight into CourseSave.typeId; nothing here reads or checks it.
     */
    public String typeid;
    /**
     * Created only by showImgDialog when an image list was passed in, and dismissed after the last
     * image of that list uploads.
     */
    public Dialog builder_img;
    private TextView tvUsualTitle;                                            //常用标题
    private TextView tv_attachment;                                            //附件
    private TextView tv_course_date;                                            //病程日期
    public EditText tv_process_type;                                            //病程标题
    public EditText et_process_mark;                                            //病程备注
    private LinearLayout ll_take_pic, ll_take_photo, ll_take_mic;
    /**
     * Request codes that onActivityResult switches on; the gallery video picker and VideoActivity
     * both use REQUEST_CODE_VIDEO, so both results go through the same branch.
     */
    private static final int REQUEST_CODE_IMAGE = 0;
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_VIDEO = 4;
    private RecyclerView photoRecyclerView;
    private CoursePhotoAdapter photoAdapter;
    private RecyclerView otherRecyclerView;
    private CoursePhotoAdapter otherAdapter;

    /**
     * Both start at AppConfig.DB_PATH: the cut path is the folder for the voice file, and the
     * camera path holds a temp image that is deleted before each pick.
     */
    private String mPhoto_cut_path = AppConfig.DB_PATH;
    private String mPhoto_camera_path = AppConfig.DB_PATH;

    public RecordButton2 mRecordButton;

    /**
     * Set by LoadForm; the isCheck flag ("1" or "0") on each entry of its data list is the form
     * selection that SubmitData reads.
     */
    private FindCourseForm4Json courseFormResult;
    /**
     * Reset to an empty list in LoadForm and not read elsewhere in this class.
     */
    public List<KeyValueBoolean> listForm = new ArrayList<>();
    private TagFlowLayout flowLayout;
    private TagAdapter<FindCourseForm4Json.FindCourseForm> formAdapter;
    private View line_first, line_second;
    private RelativeLayout rl_form;
    private String courseId;
    /**
     * Record uuid, either loaded in refreshUI or created lazily by getUUID; uploads and the save
     * use the same value.
     */
    private String uUID;
    /**
     * Attachments of the loaded record, split by attachmentType: "I" goes to photos and all others
     * to others; each list is created on first use.
     */
    private List<AttachmentList> photos;
    private List<AttachmentList> others;
    /**
     * Assigned only in showImgDialog, so that dialog must exist before loadImage writes to it.
     */
    public TextView tv_progress;
    public View tv_record_button;
    /**
     * Optional list passed as "imgList"; each imgUrl is downloaded and then uploaded, one at a
     * time in order.
     */
    public List<BaseImg> imglist;
    /**
     * Kept from the loaded record so an edit sends the same planId back.
     */
    private String planId;

    private EditText et_zhu_su;                                //主诉
    private ImageView ivZhusu;
    private EditText et_symptoms;                                //症状
    private ImageView ivSymptoms;
    private EditText et_signs;                                //体征
    private ImageView ivSigns;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView calls findViewById.
        setContentView(R.layout.page_healing_modify);
        String title = getIntent().getStringExtra("title");
        // Falls back to the default title when the caller passes none or an empty one.
        if (TextUtils.isEmpty(title)) {
            setTitle("添加病程");
        } else {
            setTitle(title);
        }
        // tv_rightImage comes from the base class and serves here as the save button.
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("保存");
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubmitData();
            }
        });
        mUser = getUser_2();
        Intent i = this.getIntent();
        healingId = i.getStringExtra("healingId");
        courseId = i.getStringExtra("courseId");
        formId = i.getStringExtra("formId");
        typeid = i.getStringExtra("typeId");
        // Unchecked cast; the caller must put a List<BaseImg> under "imgList" or leave it out.
        imglist = (List<BaseImg>) i.getSerializableExtra("imgList");

        // initView must run before the listeners below, which use the view fields it assigns.
        initView();
        // Returns at once; the forms and any existing record arrive later on the UI thread.
        LoadForm();
        // Defaults the date to today; when editing, refreshUI overwrites it with the stored date.
        tv_course_date.setText(DateUtil.getNowDateTime("yyyy-MM-dd"));
        tv_course_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                DateDialogUtil.allDateAutoSetTextView(HealingModifyActivity.this, tv_course_date);
            }
        });

        //常用标题
        tvUsualTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches the list of common titles on each click; the chosen index replaces the
                // title text.
                CourseApi.getIns().listDiseaseCourseNames().subscribe(new ProgressSubscriber<List<String>>(mContext) {
                    @Override
                    public void onSuccess(final List<String> strings) {
                        SingleChoiceDialog dialog = new SingleChoiceDialog("常用标题", strings, new Callback<Integer>() {
                            @Override
                            public void onCallback(Integer index) {
                                tv_process_type.setText(strings.get(index));
                            }
                        });
                        dialog.show(getFragmentManager(), null);
                    }
                });
            }
        });

        // Each microphone icon opens speech recognition that writes into the EditText beside it.
        tv_record_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecordDialogByVersion(et_process_mark);
            }
        });

        ivZhusu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecordDialogByVersion(et_zhu_su);
            }
        });

        ivSymptoms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecordDialogByVersion(et_symptoms);
            }
        });

        ivSigns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecordDialogByVersion(et_signs);
            }
        });

        // The item index (0 gallery, 1 camera, 2 video) is passed on as the switch value in
        // showSelectDialog.
        ll_take_pic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                new AlertDialog.Builder(HealingModifyActivity.this).setTitle("选择附件").setItems(new String[]{"照片", "相机", "视频"},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, final int p) {
                                showSelectDialog(p);
                            }
                        }).show();
            }
        });

        ll_take_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // VideoActivity is started with the video request code, so its result is handled
                // like a picked video.
                Intent intentPick = new Intent(HealingModifyActivity.this, VideoActivity.class);

                startActivityForResult(intentPick, REQUEST_CODE_VIDEO);
            }
        });
        ll_take_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between the attachment row and the record button, so only one of them is
                // shown at a time.
                if (mRecordButton.getVisibility() == View.GONE) {
                    showRecordButtonByVersion();
                } else {
                    ll_take_pic.setVisibility(View.VISIBLE);
                    mRecordButton.setVisibility(View.GONE);
                }
            }
        });

        // The path is built once here, so its timestamp is the moment the page was created and
        // each recording uses the same path.
        String path = mPhoto_cut_path + "/" + this.createVoiceName();
        mRecordButton.setSavePath(path);
        mRecordButton.setOnFinishedRecordListener(new RecordButton2.OnFinishedRecordListener() {

            // Index -1 marks an upload that is not part of the imglist chain, so uploadImageAsyn
            // does not start another download.
            public void onFinishedRecord(String audioPath, int recordTime) {
                if (audioPath != null) {
                    DialogUtil.showProgress(HealingModifyActivity.this);
                    uploadImageAsyn(-1, audioPath);
                }
            }
        });
        mRecordButton.setSavePath(path);
        // Starts the download-then-upload chain at index 0: loadImage(n) calls uploadImageAsyn(n),
        // which calls loadImage(n + 1) until the list ends.
        if (imglist != null && imglist.size() > 0) {
            showImgDialog();
            loadImage(0);
        }
    }

    /**
     * On Android 6.0 and later the PermissionsDispatcher dispatcher asks for the runtime
     * permissions before calling showRecordButton; on older versions only
     * CommonlyUsedTools.isVoicePermission is checked.
     */
    private void showRecordButtonByVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            HealingModifyActivityPermissionsDispatcher.showRecordButtonWithCheck(this);
        } else {
            if (CommonlyUsedTools.isVoicePermission()) {
                showRecordButton();
            } else {
                showToast("请手动到权限管理中打开录音权限，否则无法正常使用该功能");
            }
        }
    }

    /**
     * Hides the attachment row while the record button is shown; ll_take_mic reverses this.
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showRecordButton() {
        ll_take_pic.setVisibility(View.GONE);
        mRecordButton.setVisibility(View.VISIBLE);
    }

    /**
     * Same version split as showRecordButtonByVersion, but only the audio permission is needed,
     * since the text goes into the given field.
     */
    private void showRecordDialogByVersion(EditText editText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            HealingModifyActivityPermissionsDispatcher.showRecordDialogWithCheck(this, editText);
        } else {
            if (CommonlyUsedTools.isVoicePermission()) {
                showRecordDialog(editText);
            } else {
                showToast("请手动到权限管理中打开录音权限，否则无法正常使用该功能");
            }
        }
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void showRecordDialog(EditText editText) {
        SpeechRecognizerFragment srf = new SpeechRecognizerFragment(editText);
        srf.show(getFragmentManager(), null);
    }

    /**
     * Called by the dispatcher when audio permission was denied with never-ask-again, so the user
     * has to grant it in system settings.
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void showNeverAskForAudio() {
        Toast.makeText(this, "请手动到权限管理中打开录音权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }

    /**
     * Looks up all views and applies the read-only rule; LoadForm and the listeners in onCreate
     * rely on these fields being set.
     */
    private void initView() {
        tv_course_date = (TextView) findViewById(R.id.tv_course_date);
        tv_process_type = (EditText) findViewById(R.id.et_process_type);
        tvUsualTitle = (TextView) findViewById(R.id.tv_usual_title);
        et_process_mark = (EditText) findViewById(R.id.et_process_mark);

        et_zhu_su = (EditText) findViewById(R.id.et_zhu_su);
        ivZhusu = (ImageView) findViewById(R.id.iv_zhu_su);
        et_symptoms = (EditText) findViewById(R.id.et_symptoms);
        ivSymptoms = (ImageView) findViewById(R.id.iv_symptoms);
        et_signs = (EditText) findViewById(R.id.et_signs);
        ivSigns = (ImageView) findViewById(R.id.iv_signs);

        tv_record_button = findViewById(R.id.tv_record_button);
        mRecordButton = (RecordButton2) findViewById(R.id.btn_record);
        ll_take_pic = (LinearLayout) findViewById(R.id.ll_take_pic);
        ll_take_photo = (LinearLayout) findViewById(R.id.ll_take_photo);
        ll_take_mic = (LinearLayout) findViewById(R.id.ll_take_mic);
        rl_form = (RelativeLayout) findViewById(R.id.rl_form);
        line_first = (View) findViewById(R.id.line_first);
        line_second = (View) findViewById(R.id.line_second);
        tv_attachment = (TextView) findViewById(R.id.tv_attachment);
        // When formId equals this fixed id, the save button, date, title, remark, voice input and
        // attachment controls are disabled.
        if ("81d24063edff92c62ee8d42defa73737".equals(formId)) {
            tv_rightImage.setEnabled(false);
            et_process_mark.setEnabled(false);
            tv_record_button.setEnabled(false);
            tv_course_date.setEnabled(false);
            ll_take_mic.setEnabled(false);
            ll_take_pic.setEnabled(false);
            tv_process_type.setEnabled(false);
        }
    }

    /**
     * Downloads imglist[m] to DB_PATH/m.PNG on a worker thread, then uploads it on the UI thread;
     * for m = 0 and three images the label reads "上传图片(1/3)" and the file is 0.PNG.
     */
    private void loadImage(final int m) {
        tv_progress.setText("上传图片(" + (m + 1) + "/" + imglist.size() + ")");
        final String filename = AppConfig.DB_PATH + "/" + m + ".PNG";
        final String uri = imglist.get(m).imgUrl;
        final File file = new File(filename);
        new Thread() {
            @Override
            public void run() {
                try {
                    // The folder is created first, because createNewFile fails when the parent
                    // folder does not exist.
                    File root = new File(AppConfig.DB_PATH);
                    if (!root.exists()) {
                        root.mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    URL url = new URL(uri);
                    final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Only the connect timeout is set to 5000 ms; reading uses the connection's
                    // default.
                    conn.setConnectTimeout(5000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    // The file is written only on HTTP 200; any other code leaves the file as it
                    // was after createNewFile.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        FileOutputStream fos = new FileOutputStream(file);
                        // Copies the body in 1024-byte chunks until read returns -1.
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        is.close();
                        fos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block whether or not the download worked, so the chain always
                // goes on to the upload; it switches to the UI thread because the upload callback
                // updates adapters.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadImageAsyn(m, file.getPath());
                    }
                });
            }
        }.start();
    }

    private void LoadForm() {
        new Thread() {
            @Override
            public void run() {
                // Network call done off the main thread; the result is read back only inside
                // runOnUiThread.
                courseFormResult = IllRecordService.getInstance().findCourseForm(healingId, courseId);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only an edit (courseId given) loads the stored record; the progress
                        // shown here is dismissed in LoadDataTask.onPostExecute.
                        if (mUser != null && courseId != null) {
                            DialogUtil.showProgress(mContext);
                            new LoadDataTask().execute();
                        }
                        listForm = new ArrayList<KeyValueBoolean>();
                        // Forms are drawn only when the call reports success.
                        if (courseFormResult.success) {
                            refreshForms();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Shows the forms as checkable tags; no forms means the whole block stays hidden.
     */
    private void refreshForms() {
        if (courseFormResult.data == null || courseFormResult.data.isEmpty()) {
            return;
        }
        // For a new record (no courseId) every form starts checked.
        if (TextUtils.isEmpty(courseId)) {
            for (FindCourseForm4Json.FindCourseForm f : courseFormResult.data) {
                f.isCheck = "1";
            }
        }
        rl_form.setVisibility(View.VISIBLE);
        // The select-all box is captured final so the adapter callbacks and its own listener can
        // update it.
        final CheckBox cbCheckAll = (CheckBox) findViewById(R.id.cb_check_all);

        flowLayout = (TagFlowLayout) findViewById(R.id.flowLayout);
        // The adapter wraps courseFormResult.data itself, so each toggle writes isCheck straight
        // into the list that SubmitData reads.
        formAdapter = new TagAdapter<FindCourseForm4Json.FindCourseForm>(courseFormResult.data) {
            @Override
            public View getView(FlowLayout parent, int position, FindCourseForm4Json.FindCourseForm form) {
                LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_form_checkable, flowLayout, false);
                CheckBox cbForm = (CheckBox) ll.findViewById(R.id.cb_form);
                cbForm.setText(form.title);
                return ll;
            }

            @Override
            public boolean setSelected(int position, FindCourseForm4Json.FindCourseForm findCourseForm) {
                // Sets the first selection of each tag from its isCheck flag, both at first
                // binding and after notifyDataChanged.
                return findCourseForm.isCheck.equals("1");
            }

            @Override
            public void onSelected(int position, View view) {
                ((FindCourseForm4Json.FindCourseForm) getItem(position)).isCheck = "1";
                CheckBox cbForm = (CheckBox) view.findViewById(R.id.cb_form);
                cbForm.setChecked(true);

                // Select-all is checked again only when no form is left at "0"; for flags
                // "1","0","1" the loop stops at index 1 and it stays unchecked.
                boolean isCheckedAll = true;
                for (int i = 0; i < getCount(); ++i) {
                    if (((FindCourseForm4Json.FindCourseForm) getItem(i)).isCheck.equals("0")) {
                        isCheckedAll = false;
                        break;
                    }
                }
                cbCheckAll.setChecked(isCheckedAll);
            }

            @Override
            public void unSelected(int position, View view) {
                ((FindCourseForm4Json.FindCourseForm) getItem(position)).isCheck = "0";
                // Clearing any single form always clears select-all.
                cbCheckAll.setChecked(false);
                CheckBox cbForm = (CheckBox) view.findViewById(R.id.cb_form);
                cbForm.setChecked(false);
            }
        };
        cbCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the checkbox's new state into every form's flag, then notifyDataChanged
                // rebuilds the tags so setSelected shows the new flags.
                for (int i = 0; i < formAdapter.getCount(); ++i) {
                    if (cbCheckAll.isChecked()) {
                        ((FindCourseForm4Json.FindCourseForm) formAdapter.getItem(i)).isCheck = "1";
                    } else {
                        ((FindCourseForm4Json.FindCourseForm) formAdapter.getItem(i)).isCheck = "0";
                    }
                }
                formAdapter.notifyDataChanged();
            }
        });

        flowLayout.setAdapter(formAdapter);
    }

    /**
     * Creates the "other" grid on first use, then appends the given attachments.
     */
    private void refreshOtherAttachments(List<AttachmentList> photos) {
        if (others == null) {
            return;
        }

        if (otherRecyclerView == null) {
            initOtherRecyclerView();
        }

        otherAdapter.addData(photos);
    }

    private void initOtherRecyclerView() {
        otherRecyclerView = (RecyclerView) findViewById(R.id.otherRecyclerView);

        // Three-column grid that does not scroll vertically itself, so the outer page handles
        // scrolling with nested scrolling turned off.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        otherRecyclerView.setLayoutManager(gridLayoutManager);
        otherRecyclerView.setNestedScrollingEnabled(false);

        otherAdapter = new CoursePhotoAdapter();
        otherRecyclerView.setAdapter(otherAdapter);
        // setDashedVisibility runs whenever the adapter reports a full data change.
        otherAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setDashedVisibility();
            }
        });
    }

    /**
     * Same lazy setup as the other grid, used for image attachments.
     */
    private void refreshPhotoAttachments(List<AttachmentList> photos) {
        if (photos == null) {
            return;
        }

        if (photoRecyclerView == null) {
            initPhotoRecyclerView();
        }

        photoAdapter.addData(photos);
    }

    private void initPhotoRecyclerView() {
        photoRecyclerView = (RecyclerView) findViewById(R.id.photoRecyclerView);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        photoRecyclerView.setLayoutManager(gridLayoutManager);
        photoRecyclerView.setNestedScrollingEnabled(false);

        photoAdapter = new CoursePhotoAdapter();
        photoRecyclerView.setAdapter(photoAdapter);
        photoAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setDashedVisibility();
            }
        });
    }

    /**
     * 设置虚线的显示
     */
    private void setDashedVisibility() {
        // The attachment label and the first divider are set only when there are forms; with no
        // forms they keep their current visibility.
        if (courseFormResult != null && courseFormResult.data != null && !courseFormResult.data.isEmpty()) {
            if ((photoAdapter != null && photoAdapter.getData().size() > 0)
                    || (otherAdapter != null && otherAdapter.getData().size() > 0)) {
                line_first.setVisibility(View.VISIBLE);
                tv_attachment.setVisibility(View.VISIBLE);
            } else {
                line_first.setVisibility(View.GONE);
                tv_attachment.setVisibility(View.GONE);
            }
        }

        // The second divider shows only when both the photo grid and the other grid hold at least
        // one item.
        if (photoAdapter != null && photoAdapter.getData().size() > 0
                && otherAdapter != null && otherAdapter.getData().size() > 0) {
            line_second.setVisibility(View.VISIBLE);
        } else {
            line_second.setVisibility(View.GONE);
        }
    }

    /**
     * Copies a loaded record into the page; uUID and planId are kept so later uploads and the save
     * refer to the same record.
     */
    private void refreshUI(FindCourse4Json r4j) {
        uUID = r4j.data.uuid;
        planId = r4j.data.planId;
        tv_course_date.setText(r4j.data.happeningDate);
        tv_process_type.setText(r4j.data.name);
        // Stored content is rendered as HTML here, but SubmitData sends the plain text from
        // getText().toString().
        et_process_mark.setText(Html.fromHtml(r4j.data.content));
        et_zhu_su.setText(r4j.data.zhuSu);
        et_symptoms.setText(r4j.data.symptoms);
        et_signs.setText(r4j.data.signs);

        if (r4j.data.attachmentList != null && r4j.data.attachmentList.size() > 0) {
            for (int i = 0; i < r4j.data.attachmentList.size(); i++) {
                // An attachmentType of "I" puts the item in the photo grid and any other type in
                // the other grid, matching the rule in uploadImageAsyn.
                if ("I".equals(r4j.data.attachmentList.get(i).attachmentType)) {
                    if (photos == null) {
                        photos = new ArrayList<>();
                    }
                    photos.add(r4j.data.attachmentList.get(i));
                } else {
                    if (others == null) {
                        others = new ArrayList<>();
                    }
                    others.add(r4j.data.attachmentList.get(i));
                }
            }

            // Each list stays null when no attachment of its kind exists, and the matching refresh
            // method then returns early.
            refreshPhotoAttachments(photos);
            refreshOtherAttachments(others);
        }
    }

    //保存按钮
    private void SubmitData() {
        CourseSave coursesave = new CourseSave();
        // With a courseId the save carries the existing id, uuid and planId; without one a uuid is
        // taken or created through getUUID.
        if (courseId != null) {
            coursesave.id = courseId;
            coursesave.createDate = DateUtil.getNowDate();
            coursesave.createId = mUser.doctor_id;
            coursesave.uuid = uUID;
            coursesave.planId = planId;
        } else {
            coursesave.createDate = DateUtil.getNowDate();
            coursesave.createId = mUser.doctor_id;
            // getUUID returns the value already used by any earlier upload, so those attachments
            // and the new record share it.
            coursesave.uuid = getUUID();
        }
        coursesave.typeId = typeid;

        coursesave.formIds = new ArrayList<String>();
        // The null checks in the loop condition give an empty formIds list when the forms never
        // loaded.
        for (int i = 0; courseFormResult != null && courseFormResult.data != null && i < courseFormResult.data.size(); i++) {
            // Only forms with isCheck "1" are sent; each entry's id is added in list order.
            if (courseFormResult.data.get(i).isCheck.equals("1")) {
                coursesave.formIds.add(courseFormResult.data.get(i).id);
            }
        }
        coursesave.disabled = "0";
        coursesave.healingId = healingId;
        coursesave.zhuSu = et_zhu_su.getText().toString().trim();
        coursesave.symptoms = et_symptoms.getText().toString().trim();
        coursesave.signs = et_signs.getText().toString().trim();
        coursesave.happeningDate = tv_course_date.getText().toString();
        coursesave.content = et_process_mark.getText().toString().trim();
        coursesave.name = tv_process_type.getText().toString().trim();
        // The date is the only required field; title, remark and the other texts may be empty.
        if (Validator.isBlank(coursesave.happeningDate)) {
            DialogUtil.showToasMsg(this, "请输入日期");
        } else {
            DialogUtil.showProgress(this);
            new Thread() {
                // The response is kept in a field of the thread object so the UI runnable can read
                // it.
                BaseBeanMy b4j = null;

                @Override
                public void run() {
                    b4j = IllRecordService.getInstance().submitCourse(coursesave);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.dismissProgress();
                            // On success the page closes; otherwise the server message is shown
                            // and the page stays open for another try.
                            if (b4j.success) {
                                showToast("信息提交成功！");
                                finish();
                            } else {
                                showToast(b4j.msg);
                                Log.d("msg", b4j.msg);
                            }
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * m is the imglist index for chained uploads or -1 for single uploads; each path is sent as a
     * one-item list under the shared uuid.
     */
    private void uploadImageAsyn(final int m, String path) {
        UploadFileUtils.uploadImageAsyn(mContext, getUUID(), "SC", "1", Arrays.asList(path), new UploadFileUtils.UploadCallBack() {
            @Override
            public void onUploadSuccess(final PostFile4Json f4j, List<String> paths) {
                DialogUtil.dismissProgress();
                final AttachmentList attachment = new AttachmentList();
                // Only the first returned file entry is used, which matches the one path sent.
                attachment.attachmentId = f4j.data.get(0).id;
                attachment.attachmentUrl = f4j.data.get(0).fileUrl;
                attachment.attachmentType = f4j.data.get(0).contentType;
                attachment.doctorName = getCurrDoctorICare().name;
                // Adds the attachment to a grid before saveDocAttach finishes; docAttachId is
                // filled in later on the same object.
                saveDocAttach(f4j, attachment);
                // Routes by the content type the server returns, the same "I" rule that refreshUI
                // uses.
                if ("I".equals(attachment.attachmentType)) {
                    if (photoRecyclerView == null) {
                        initPhotoRecyclerView();
                    }

                    photoAdapter.addData(attachment);
                } else {
                    if (otherRecyclerView == null) {
                        initOtherRecyclerView();
                    }

                    otherAdapter.addData(attachment);
                }

                if (m != -1) {
                    // Moves to the next image or closes the dialog; with three images, m = 2 gives
                    // 3 < 3 false, so the dialog is dismissed.
                    if (m + 1 < imglist.size()) {
                        loadImage(m + 1);
                    } else {
                        builder_img.dismiss();
                    }
                }
            }

            @Override
            public void onUploadFailed(final PostFile4Json b4j) {
                DialogUtil.dismissProgress();
                showToast("文件上传失败!");
            }
        });
    }

    /**
     * Registers the uploaded file for the current doctor using the business id and file id from
     * the upload response.
     */
    private void saveDocAttach(PostFile4Json f4j, final AttachmentList attachment) {
        ZzkService.getInstance().saveDocAttach(
                getCurrDoctorICare().doctor_id,
                getCurrDoctorICare().name,
                f4j.data.get(0).businessId,
                f4j.data.get(0).id
        ).subscribe(new Action1<Map<String, String>>() {
            @Override
            public void call(Map<String, String> map) {
                // Sets docAttachId on the attachment object already held by the adapter.
                attachment.docAttachId = map.get("docAttachId");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToast(throwable.getMessage());
            }
        });
    }

    /******************************
     * 本地图片，拍照，视频 选择
     ******************************/
    private void showSelectDialog(int which) {
        // Deletes any earlier temp image before each choice, whichever source is picked.
        String mPhoto_name_temp = "img_temp.png";
        File mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
        if (mCurrentPhotoFile.exists()) {
            mCurrentPhotoFile.delete();
        }
        switch (which) {
            case 0:
                // Each case follows the same rule: the dispatcher on Android 6.0 and later, a
                // direct call below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    HealingModifyActivityPermissionsDispatcher.openImageSelectorWithCheck(this);
                } else {
                    openImageSelector();
                }
                break;
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    HealingModifyActivityPermissionsDispatcher.startCaptureWithCheck(this);
                } else {
                    startCapture();
                }
                break;
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    HealingModifyActivityPermissionsDispatcher.choseVideoWithCheck(this);
                } else {
                    choseVideo();
                }
                break;
        }
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void choseVideo() {
        // ACTION_PICK over external video media; the picked item comes back as a content Uri in
        // data.
        Intent intentVideo = new Intent("android.intent.action.PICK");
        intentVideo.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        startActivityForResult(intentVideo, REQUEST_CODE_VIDEO);
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void openImageSelector() {
        // Allows up to six images, with no camera tile; the paths come back under "select_result".
        MultiImageSelector.create()
                .multi()
                .count(6)
                .showCamera(false)
                .start(this, REQUEST_CODE_IMAGE);
    }

    //病程拍照
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void startCapture() {
        // MyCameraActivity returns its captured file paths in the "files" extra.
        Intent intent = new Intent(mContext, MyCameraActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        final Intent it = data;
        List<String> fileList;
        ArrayList<String> fileList2;
        switch (requestCode) {
            case REQUEST_CODE_IMAGE:
                // 获取返回的图片列表
                fileList = it.getStringArrayListExtra("select_result");
                if (fileList != null && fileList.size() != 0) {
                    DialogUtil.showProgress(this);
                    // Each selected file starts its own upload with index -1; the progress shown
                    // once is dismissed by the first upload to finish.
                    for (int i = 0; i < fileList.size(); i++) {
                        uploadImageAsyn(-1, fileList.get(i));
                    }
                }
                break;
            case REQUEST_CODE_CAMERA:
                // 获取返回的图片列表
                fileList2 = it.getExtras().getStringArrayList("files");
                if (fileList2 != null && fileList2.size() != 0) {
                    DialogUtil.showProgress(this);
                    for (int i = 0; i < fileList2.size(); i++) {
                        uploadImageAsyn(-1, fileList2.get(i));
                    }
                }
                break;
            case REQUEST_CODE_VIDEO:
                if (it != null) {
                    // Turns the returned content Uri into a file path so its size can be checked
                    // and the file uploaded.
                    String path = ImageUtil.getImageAbsolutePath(HealingModifyActivity.this, it.getData());
                    File file = new File(path);
                    // 20 * 1024 * 1024 = 20,971,520 bytes; a file of that size or larger is
                    // rejected with a toast.
                    if (file.length() >= (20 * 1024 * 1024)) {
                        ToastUtils.showToast(HealingModifyActivity.this, "暂不能选择大于20M的视频文件，请重新选择", Toast.LENGTH_SHORT);
                    } else {
                        DialogUtil.showProgress(HealingModifyActivity.this);
                        uploadImageAsyn(-1, path);
                    }
                }
                break;
        }
    }

    // 生成录音文件名称
    private String createVoiceName() {
        // Name is the current user value plus "_" plus a 14-digit yyyyMMddHHmmss timestamp.
        String fileName = getCurrUserICare() + "_" + DateUtil.getNowDateTime("yyyyMMddHHmmss");
        LogMe.d(fileName);
        return fileName;
    }

    /**
     * Loads the stored record after the progress has been shown in LoadForm.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        FindCourse4Json courseResult;

        @Override
        protected Void doInBackground(Void... params) {
            if (!isCancelled()) {
                try {
                    courseResult = IllRecordService.getInstance().findCourse(courseId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception becomes a failed result carrying its message, so onPostExecute
                    // can show a toast.
                    courseResult = new FindCourse4Json(false, "调用接口异常！" + e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismisses the progress shown in LoadForm whether the load worked or not.
            DialogUtil.dismissProgress();
            if (courseResult.success) {
                refreshUI(courseResult);
            } else {
                showToast(courseResult.msg);
            }

            super.onPostExecute(result);
        }
    }

    private String getUUID() {
        // Creates the uuid only when it is null or empty; later calls return the same value.
        if ("".equals(uUID) || uUID == null) {
            uUID = PhoneUtil.generateUUID();
        }
        return uUID;
    }

    //加载图片时的对话框
    private void showImgDialog() {
        // Must be shown before loadImage runs, since it assigns tv_progress, which loadImage
        // writes to.
        builder_img = new Dialog(HealingModifyActivity.this, R.style.team_dialog);
        builder_img.setTitle("图片上传");
        LinearLayout course_dialog = (LinearLayout) LayoutInflater.from(HealingModifyActivity.this).inflate(
                R.layout.img_load_dialog, null);
        tv_progress = (TextView) course_dialog.findViewById(R.id.tv_progress);
        builder_img.setContentView(course_dialog);
        builder_img.show();
    }

    /**
     * Never-ask-again handlers, one for each permission set on the annotated methods, each naming
     * the permissions to grant in settings.
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForStorage() {
        Toast.makeText(this, "请手动到权限管理中打开读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showNeverAskForRecordButton() {

        Toast.makeText(this, "请手动到权限管理中打开录音及读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskTip() {
        Toast.makeText(this, "请手动到权限管理中打开相机、录音及读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which calls the waiting annotated method or the
        // matching never-ask handler.
        HealingModifyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
