/*
 * Provides the form a doctor uses to create a patient record and lets them attach photos or
 * videos. On start it fetches the doctor's field template and reveals only the optional rows
 * flagged in it. Saving checks the required fields, copies every field into one
 * DossierAndHealingAndCourse and sends it on a background thread. Captured files are uploaded one
 * per call under a shared uuid, and a countdown in pendingUploads shows thumbnails once the whole
 * batch has answered. The upload results live in f4js, lst and uploaded, and a delete removes the
 * file from all three.
 */
package com.fenrivan.followup.view.dossier;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.AddDossierNew;
import com.fenrivan.followup.entity.AttachmentList;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.DossierAndHealingAndCourse;
import com.fenrivan.followup.entity.File4Json;
import com.fenrivan.followup.entity.KeyValue;
import com.fenrivan.followup.entity.PatientBasicTemplate4Json;
import com.fenrivan.followup.entity.PostFile4Json;
import com.fenrivan.followup.entity.Uuid;
import com.fenrivan.followup.photo.capture.MyCameraActivity;
import com.fenrivan.followup.photo.capture.VideoPlayerActivity;
import com.fenrivan.followup.service.AskExpertService;
import com.fenrivan.followup.service.dossier.DossierService;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.followup.util.DateDialogUtil;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.IdCardUtil;
import com.fenrivan.followup.util.NoDoubleClickListener;
import com.fenrivan.followup.util.PhoneUtil;
import com.fenrivan.followup.util.UploadFileUtils;
import com.fenrivan.followup.util.Validator;
import com.fenrivan.followup.util.ViewUtil;
import com.fenrivan.followup.view.FindCourseByHealingActivity;
import com.fenrivan.followup.view.ImagePagerActivity;
import com.fenrivan.followup.view.SimpleTextWatcher;
import com.fenrivan.followup.view.dialog.ChooseTitleDialog;
import com.fenrivan.followup.view.speech.SpeechRecognizerFragment;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

/**
 * 创建病历
 */
@RuntimePermissions
public class AddDossierActivity extends LoginDoctorFilterActivity {

    /**
     * Shows the chosen follow-up group's name; tapping it opens the group dialog, which also sets
     * topicId.
     */
    @BindView(R.id.tv_default_title)
    TextView tvDefaultTitle;
    @BindView(R.id.et_name)
    EditText etName;//病人姓名
    /**
     * saveDossier maps this text back to gender code "1" or "2"; any other text leaves the gender
     * unset.
     */
    @BindView(R.id.tv_sex)
    TextView tvSex;//病人性别
    /**
     * This row and the other optional rows are made visible by updateUI only when the template
     * flag for them equals 1.
     */
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.tv_birth_date)
    TextView tvBirthDate;//出生日期(可选)
    @BindView(R.id.ll_birth_date)
    LinearLayout llBirthDate;
    /**
     * Required; saveDossier rejects a blank value and any value that CommonlyUsedTools.isMobileNO
     * refuses.
     */
    @BindView(R.id.et_telephone)
    EditText etTelephone;//用于登录的手机号
    /**
     * initView fills this with today's date as "yyyy-MM-dd", so the required-date check passes
     * unless the text is changed.
     */
    @BindView(R.id.tv_visit_date)
    TextView tvVisitDate;//就诊日期
    @BindView(R.id.tv_surgery_date)
    TextView tvSurgeryDate;//手术日期（可选）
    @BindView(R.id.tv_discharge_date)
    TextView tvDischargeDate;//出院日期（可选）
    @BindView(R.id.et_diagnose)
    EditText etDiagnose;//诊断
    @BindView(R.id.iv_diagnose)
    ImageView ivDiagnose;
    /**
     * initView limits this field to digits and x/X, and each edit may fill in the birth date.
     */
    @BindView(R.id.et_identity)
    EditText etIdentity;//身份证(可选)
    @BindView(R.id.ll_identity)
    LinearLayout llIdentity;
    @BindView(R.id.et_registration_number)
    EditText etRegistrationNumber;//登记号(可选)
    @BindView(R.id.ll_registration_number)
    LinearLayout llRegistrationNumber;
    /**
     * Stays hidden until the first batch of uploads finishes, and is hidden again when the last
     * thumbnail is deleted.
     */
    @BindView(R.id.hsv_dossier_img)
    HorizontalScrollView hsvDossierImg;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_dossier_img)
    LinearLayout llDossierImg;
    @BindView(R.id.photo_capture)
    ImageView photoCapture;
    @BindView(R.id.ll_career)
    LinearLayout llCareer;//职业
    @BindView(R.id.et_career)
    EditText etCareer;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;// 邮箱
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;// QQ
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;// 地址
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.ll_contact_name)
    LinearLayout llContactName;// 联系人
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.ll_contact_tel)
    LinearLayout llContactTel;// 联系人电话
    @BindView(R.id.et_contact_tel)
    EditText etContactTel;
    @BindView(R.id.ll_nation)
    LinearLayout llNation;// 国籍
    @BindView(R.id.et_nation)
    EditText etNation;
    @BindView(R.id.ll_origin)
    LinearLayout llOrigin;// 籍贯
    @BindView(R.id.et_origin)
    EditText etOrigin;
    @BindView(R.id.ll_ethnic)
    LinearLayout llEthnic;// 民族
    @BindView(R.id.et_ethnic)
    EditText etEthnic;
    @BindView(R.id.ll_degree)
    LinearLayout llDegree;// 学历
    @BindView(R.id.et_degree)
    EditText etDegree;
    @BindView(R.id.ll_relationship)
    LinearLayout llRelationship;// 联系关系
    @BindView(R.id.et_relationship)
    EditText etRelationship;
    @BindView(R.id.ll_hospital)
    LinearLayout llHospital;// 日常就诊医院
    @BindView(R.id.et_hospital)
    EditText etHospital;
    @BindView(R.id.ll_doctor)
    LinearLayout llDoctor;// 主管医生
    @BindView(R.id.et_doctor)
    EditText etDoctor;
    @BindView(R.id.ll_visit_card_number)
    LinearLayout llVisitCardNumber;// 就诊卡号
    @BindView(R.id.et_visit_card_number)
    EditText etVisitCardNumber;
    @BindView(R.id.ll_wristband_number)
    LinearLayout llWristbandNumber;// 腕带号
    @BindView(R.id.et_wristband_number)
    EditText etWristbandNumber;
    @BindView(R.id.ll_marital_status)
    LinearLayout llMaritalStatus;// 婚姻状态
    /**
     * saveDossier turns the chosen label into a code from "0" to "3".
     */
    @BindView(R.id.tv_marital_status)
    TextView tvMaritalStatus;
    @BindView(R.id.ll_last_menses_date)
    LinearLayout llLastMensesDate;
    @BindView(R.id.tv_last_menses_date)
    TextView tvLastMensesDate;
    @BindView(R.id.ll_childbirth_date)
    LinearLayout llChildbirthDate;
    @BindView(R.id.tv_childbirth_date)
    TextView tvChildbirthDate;
    @BindView(R.id.et_dossier_other_info)
    EditText etDossierOtherInfo;
    @BindView(R.id.ll_dossier_other_info)
    LinearLayout llDossierOtherInfo;
    @BindView(R.id.tv_dossier_other_info)
    TextView tvDossierOtherInfo;
    @BindView(R.id.et_healing_other_info)
    EditText etHealingOtherInfo;
    @BindView(R.id.ll_healing_other_info)
    LinearLayout llHealingOtherInfo;
    @BindView(R.id.tv_healing_other_info)
    TextView tvHealingOtherInfo;
    /**
     * Label for the registration-number row; updateUI replaces it with the template's reg_no_name
     * when that is not empty.
     */
    @BindView(R.id.tv_registration_number)
    TextView tvRegistrationNumber;
    /**
     * Wraps both the nationality and ethnicity rows, so it is shown when either of their template
     * flags is set.
     */
    @BindView(R.id.ll_nation_ethnic)
    LinearLayout llNationEthnic;

    /**
     * Request code for MyCameraActivity, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_CAPTURE = 3;

    private AlertDialog.Builder genderBuilder;
    private AlertDialog.Builder marriedBuilder;
    /**
     * Replaced by each capture result; analysisPicData walks it but skips paths missing from
     * uploaded.
     */
    private ArrayList<String> fileList;//拍摄的图片地址
    /**
     * Groups all uploads of this record; created on the first upload, sent in dhc.uuids on save,
     * and cleared when every thumbnail is deleted so the next upload starts a new group.
     */
    private String uuid;

    /**
     * Id of the chosen follow-up group; saveDossier refuses to save while it is empty.
     */
    private String topicId;
    /**
     * Read from the launching intent; any value other than "" or "0" opens the camera
     * automatically.
     */
    private String textOrPhoto="0";
    /**
     * Server file info for each successful upload, in the order the callbacks arrive; delete
     * buttons find their entry here by index.
     */
    public List<File4Json.FileInfo> f4js = new ArrayList<>();
    /**
     * URLs of uploaded non-video files, handed to the image pager as its list.
     */
    public List<String> lst = new ArrayList<>();
    /**
     * Example: a batch of 3 where one fails still counts 3 → 2 → 1 → 0, because both callbacks
     * decrement.
     */
    private int pendingUploads;//本批尚未完成的上传数
    /**
     * Lets a thumbnail or delete button find its server result from the local path alone.
     */
    private Map<String, File4Json.FileInfo> uploaded = new HashMap<>();//本地路径→上传结果

    /**
     * Sets up the save button, requests the template (applied by updateUI when it arrives), then
     * schedules the automatic capture and sets up the inputs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_dossier_add);
        ButterKnife.bind(this);
        setTitle("创建病历");
        textOrPhoto = getIntent().getStringExtra("textOrPhoto");
        //创建右侧按钮 ，保存
        tv_rightImage = (TextView) findViewById(R.id.tv_rightImage);
        tv_rightImage.setText("保存");
        tv_rightImage.setVisibility(View.VISIBLE);
        // NoDoubleClickListener keeps a quick second tap from starting a second save.
        tv_rightImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //验证页面
                saveDossier();
            }
        });
        // The template is per doctor; until it arrives, every optional row keeps the visibility
        // the layout gives it.
        ZzkService.getInstance().getDossier(getCurrDoctorICare().doctor_id)
                .subscribe(new ProgressSubscriber<PatientBasicTemplate4Json.PatientBasic>(mContext) {
                    @Override
                    public void onSuccess(PatientBasicTemplate4Json.PatientBasic data) {
                        updateUI(data);
                    }
                });
        buttonClick();
        initView();
    }

    /**
     * Waits 100 ms on a worker thread, then clicks the capture button on the UI thread, so the
     * camera opens right after the screen is built.
     */
    private void buttonClick() {
        new Thread(){
            @Override
            public void run() {
                try {
                    //稍作延迟后在主线程触发拍照点击
                    Thread.sleep(100);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!"".equals(textOrPhoto)&&!"0".equals(textOrPhoto)) {
                                photoCapture.performClick();
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Checks name, phone presence, phone format, visit date and group in that order; the first
     * failure shows a toast and stops. Rows the template left hidden still add their empty text to
     * the record.
     */
    private void saveDossier() {
        String name=etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
            String telephone = etTelephone.getText().toString();
            if (Validator.isBlank(telephone)) {
                showToast("请输入手机号");
                return;
            }
            if(!CommonlyUsedTools.isMobileNO(telephone)) {
                showToast("手机号格式不正确!");
                tv_rightImage.setEnabled(true);
                return;
            }
            String visitDate = tvVisitDate.getText().toString();
            if (TextUtils.isEmpty(visitDate)) {
                showToast("请选择就诊日期");
                return;
            }
            if(TextUtils.isEmpty(topicId)){
                showToast("请选择随访组");
                return;
            }
        DossierAndHealingAndCourse dhc = new DossierAndHealingAndCourse();
        dhc.setName(etName.getText().toString());
        dhc.setBirthDate(tvBirthDate.getText().toString());//出生年月
        dhc.setTreatDate(visitDate);//就诊日期
        dhc.setSurgeDate(tvSurgeryDate.getText().toString());//手术日期
        dhc.setLeaveDate(tvDischargeDate.getText().toString());//出院日期
        dhc.setCardNo(etIdentity.getText().toString());//身份证号
        dhc.setDiagnose(etDiagnose.getText().toString());//诊断

        dhc.setDoctorId(getMyApplication().getCurrDoctorICare().doctor_id);//医生id
        // Example: "男" gives "1", "女" gives "2", and an unpicked field adds no gender.
        String sex = tvSex.getText().toString();
        if ("男".equals(sex)) {
            dhc.setGender("1");
        } else if ("女".equals(sex)) {
            dhc.setGender("2");
        }


        dhc.setRegNo(etRegistrationNumber.getText().toString());//登记号


        dhc.setTeamId(getMyApplication().getCurrentTeamId());
        dhc.setTelephone(telephone);
        // The uuid list is attached only if at least one upload has run since the last full
        // delete.
        if (!TextUtils.isEmpty(uuid)) {
            List<Uuid> uuids = new ArrayList<>();
            Uuid uuid = new Uuid();
            uuid.uuid = this.uuid;
            uuids.add(uuid);
            dhc.uuids = uuids;
        }

        dhc.setWork(etCareer.getText().toString().trim());//职业
        // Stays "" when no status was chosen, so an empty code is sent.
        String marryCode = "";
        String marry = tvMaritalStatus.getText().toString().trim();
        if ("未婚".equals(marry)) {
            marryCode = "0";
        } else if ("已婚".equals(marry)) {
            marryCode = "1";
        } else if ("离婚".equals(marry)) {
            marryCode = "2";
        } else if ("丧偶".equals(marry)) {
            marryCode = "3";
        }
        dhc.setMarryed(marryCode);//婚姻状态
        dhc.setEmail(etEmail.getText().toString().trim());//邮箱
        dhc.setQq(etQq.getText().toString().trim());//qq
        dhc.setAddress(etAddress.getText().toString().trim());
        dhc.setContact(etContactName.getText().toString().trim());
        dhc.setContactTel(etContactTel.getText().toString().trim());
        dhc.setCountry(etNation.getText().toString().trim());//国籍
        dhc.setNativePlace(etOrigin.getText().toString().trim());//籍贯
        dhc.setNation(etEthnic.getText().toString().trim());//民族
        dhc.setDegree(etDegree.getText().toString().trim());//学历
        dhc.setContactRel(etRelationship.getText().toString().trim());//于本人关系
        dhc.setDailyHospital(etHospital.getText().toString().trim());
        dhc.setDailyDoctor(etDoctor.getText().toString().trim());
        dhc.setLastMenstDate(tvLastMensesDate.getText().toString().trim());//末次月经
        dhc.setChildbirthDate(tvChildbirthDate.getText().toString().trim());//分娩日期
        dhc.setWristbandNo(etWristbandNumber.getText().toString().trim());//腕带号
        dhc.setHealingcardNo(etVisitCardNumber.getText().toString().trim());//就诊卡号
        dhc.setHealingOtherInfo(etHealingOtherInfo.getText().toString().trim());
        dhc.setDossierOtherInfo(etDossierOtherInfo.getText().toString().trim());


        dhc.setTopicId(topicId);

        saveDossierAndHealingAndCourse(dhc);
    }
    /**
     * The service call blocks, so it runs off the main thread and the result is handled on the UI
     * thread. Success closes the screen; status "9527" opens the enrolAgain dialog; anything else
     * re-enables the save button and shows the server message.
     */
    private void saveDossierAndHealingAndCourse(final DossierAndHealingAndCourse dhc) {
        showProgress();
        new Thread() {
            @Override
            public void run() {
                final AddDossierNew adn;
                // adn is read on the UI thread right after, so this call must return a result
                // object.
                adn = DossierService.getInstance().saveDossier4photo(dhc);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (adn.success) {
                            showToast("保存成功");
                            finish();
                        } else if ("9527".equals(adn.status)) {
                            enrolAgain(adn);
                        } else {
                            tv_rightImage.setEnabled(true);
                            showToast(adn.msg);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Uploads one local file; only a path that exists on disk is sent, and the callbacks do the
     * batch counting.
     */
    private void savePic(final String iPath) {
        //==================文件服务器上传========================
        if (TextUtils.isEmpty(uuid)) {
            uuid = getUUID();//全局公共的，只有第一个的时候生成
        }
        File file = new File(iPath);
        if (file.exists()) {
            // Each path is sent alone as a one-element list, so the first item of the response is
            // taken as this file's result.
            UploadFileUtils.uploadImageAsyn(mContext, uuid, "SC", "1", Arrays.asList(iPath), new UploadFileUtils.UploadCallBack() {
                        @Override
                        public void onUploadSuccess(PostFile4Json f4j, List<String> paths) {
                            //数据回显
                            f4js.add(f4j.data.get(0));
                            uploaded.put(iPath, f4j.data.get(0));
                            AttachmentList attachment = new AttachmentList();
                            attachment.attachmentId = f4j.data.get(0).id;//文件id,上传下载功能会产生的id(唯一识别码)
                            attachment.attachmentUrl = f4j.data.get(0).fileUrl;//文件路径
                            attachment.attachmentType = f4j.data.get(0).contentType;//文件类型
                            Log.e("size", "" + lst.size());
                            // Results whose URL contains "MP4" are left out of lst, so the image
                            // pager gets images only.
                            if (attachment.attachmentUrl.contains("MP4")) {
                                //视频文件时
                            } else {
                                lst.add(attachment.attachmentUrl);
                            }
                            // The last callback of the batch closes the progress dialog and draws
                            // the thumbnails.
                            if (--pendingUploads == 0) {
                                dismissProgress();
                                analysisPicData();
                            }
                        }
                        @Override
                        public void onUploadFailed(PostFile4Json b4j) {
                            showToast("文件上传失败!");
                            // A failed file still counts down so progress can close; it never
                            // enters uploaded, so it gets no thumbnail.
                            if (--pendingUploads == 0) {
                                dismissProgress();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Only a RESULT_OK capture result is handled; its extras carry the captured paths under
     * "files".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAPTURE:
                    //拍摄返回
                    fileList = data.getExtras().getStringArrayList("files");
                    updatePhoto(fileList);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Progress and the counter are set once, before the first upload starts, so the counter holds
     * the full batch size before any callback can lower it. An empty list starts nothing.
     */
    private void updatePhoto(final List<String> list) {
        for(int i=0;i<list.size();i++){
            if(i==0){
                showProgress();
                pendingUploads=list.size();
            }
            savePic(list.get(i));
        }
    }

    /**
     * Adds one thumbnail per uploaded path from the latest capture. Tapping a video opens the
     * player; tapping an image opens the pager at that image's URL in lst.
     */
    private void analysisPicData() {
        hsvDossierImg.setVisibility(View.VISIBLE);
        for(int i=0;i<fileList.size();i++){//展示图片
            if (!uploaded.containsKey(fileList.get(i))) continue;
            final String finalPath=fileList.get(i);
            final FrameLayout ll = addImgView(fileList.get(i),fileList);
            llDossierImg.addView(ll);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (finalPath.contains("mp4")) {
                        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                        intent.putExtra("videoPath",finalPath);
                        startActivity(intent);
                    } else {
                    // Example: lst = [u1, u2, u3] and the tapped path was uploaded as u2, so the
                    // pager opens at position 1.
                    String[] urls=lst.toArray(new String[lst.size()]);
                    int position=lst.indexOf(uploaded.get(finalPath).fileUrl);
                    startImagePagerActivity(position,urls);
                    }
                }
            });
        }
        // Posted so the scroll runs after the new thumbnails have been laid out, bringing them
        // into view.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Inflates one thumbnail cell. The delete button looks up its f4js index when clicked, not
     * when built, so the index reflects earlier deletes.
     */
    private FrameLayout addImgView(final String path, final List<String> picList) {
        final FrameLayout ll = (FrameLayout) getLayoutInflater().inflate(R.layout.page_dossier_add_image, null);
        ImageView iv = (ImageView) ll.findViewById(R.id.iv_dossier_img);
        ImageView iv_del=(ImageView) ll.findViewById(R.id.iv_del);
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                delRecordOnServer(f4js.indexOf(uploaded.get(path)),picList,path,ll);
            }
        });
        ViewGroup.LayoutParams para = iv.getLayoutParams();
        if (path.contains("mp4")) {//视频赋值
            iv.setImageResource(R.drawable.img_course_video);
        }else {//图片赋值
            buildBmp(path,iv,para.height);//按控件高度缩放采样，避免内存溢出
        }
        return ll;
    }
    /**
     * Decodes twice: first only the bounds, then the pixels with a sample size of outHeight
     * divided by the target height, rounded down and at least 1. Example: a 3000 px tall photo for
     * a 200 px view gives 15, which BitmapFactory rounds down to the power of two 8.
     */
    private void buildBmp(String path, ImageView iv, float widthOrHight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);
        int be = (int)(options.outHeight / (float)widthOrHight);
        if (be <= 0)
            be = 1;
        options.inSampleSize = be;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path,options);
        iv.setImageBitmap(bitmap);
    }
    /**
     * Deletes the file on the server by its id on a worker thread. On success it removes it from
     * lst (images only), f4js, picList and the strip; on failure nothing local changes.
     */
    protected void delRecordOnServer(final int position,final List<String> picList, final String path, final FrameLayout ll) {
        showProgress();
        new Thread() {
            BaseBeanMy bm;

            @Override
            public void run() {
                String id=f4js.get(position).id;
                bm = AskExpertService.getInstance().delFileId(id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (bm.success) {
                            if(!path.contains("mp4")){
                                // Must run before f4js.remove, because the URL is read from the
                                // entry at position.
                                lst.remove(f4js.get(position).fileUrl);
                            }
                            f4js.remove(position);
                            picList.remove(path);
                            llDossierImg.removeView(ll);
                            // Once the strip is empty it is hidden and uuid is cleared, so the
                            // next capture starts a new attachment group.
                            if(llDossierImg.getChildCount()==0){
                                hsvDossierImg.setVisibility(View.GONE);
                                uuid=null;
                            }
                        } else {
                            showToast("删除失败!");
                        }
                    }
                });
            }
        }.start();
    }

    private String getUUID() {
        return PhoneUtil.generateUUID();
    }

    /**
     * Each template flag equal to 1 reveals its row; any other value leaves the row as the layout
     * set it. The registration row and the two other-info rows also take their labels from the
     * template.
     */
    private void updateUI(PatientBasicTemplate4Json.PatientBasic data) {
        if (data.gender == 1) {
            llGender.setVisibility(View.VISIBLE);
        }
        if (data.card_no == 1) {
            llIdentity.setVisibility(View.VISIBLE);
        }
        if (data.country == 1 || data.nation == 1) {
            llNationEthnic.setVisibility(View.VISIBLE);
        }
        if (data.country == 1) {
            llNation.setVisibility(View.VISIBLE);
        }
        if (data.nation == 1) {
            llEthnic.setVisibility(View.VISIBLE);
        }
        if (data.native_place == 1) {
            llOrigin.setVisibility(View.VISIBLE);
        }
        if (data.address == 1) {
            llAddress.setVisibility(View.VISIBLE);
        }
        if (data.email == 1) {
            llEmail.setVisibility(View.VISIBLE);
        }
        if (data.qq == 1) {
            llQq.setVisibility(View.VISIBLE);
        }
        if (data.marryed == 1) {
            llMaritalStatus.setVisibility(View.VISIBLE);
        }
        if (data.degree == 1) {
            llDegree.setVisibility(View.VISIBLE);
        }
        if (data.work == 1) {
            llCareer.setVisibility(View.VISIBLE);
        }
        if (data.daily_hospital == 1) {
            llHospital.setVisibility(View.VISIBLE);
        }
        if (data.daily_doctor == 1) {
            llDoctor.setVisibility(View.VISIBLE);
        }
        if (data.contact == 1) {
            llContactName.setVisibility(View.VISIBLE);
        }
        if (data.contact_tel == 1) {
            llContactTel.setVisibility(View.VISIBLE);
        }
        if (data.contact_rel == 1) {
            llRelationship.setVisibility(View.VISIBLE);
        }
        if (data.healingcard_no == 1) {
            llVisitCardNumber.setVisibility(View.VISIBLE);
        }
        if (data.wristband_no == 1) {
            llWristbandNumber.setVisibility(View.VISIBLE);
        }
        if (data.reg_no == 1) {
            llRegistrationNumber.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.reg_no_name)) {
                tvRegistrationNumber.setText(data.reg_no_name);
            }
        }
        if (data.birth_date == 1) {
            llBirthDate.setVisibility(View.VISIBLE);
        }
        if (data.last_menst_date == 1) {
            llLastMensesDate.setVisibility(View.VISIBLE);
        }
        if (data.childbirth_date == 1) {
            llChildbirthDate.setVisibility(View.VISIBLE);
        }

        if(data.dossier_other_info==1){
            llDossierOtherInfo.setVisibility(View.VISIBLE);
            tvDossierOtherInfo.setText(data.dossier_other_info_name);
        }
        if(data.healing_other_info==1){
            llHealingOtherInfo.setVisibility(View.VISIBLE);
            tvHealingOtherInfo.setText(data.healing_other_info_name);
        }
    }
    //显示大图
    private void startImagePagerActivity(int position, String[] imageUrls) {
        Intent intent = new Intent(this,ImagePagerActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        startActivity(intent);
    }

    /**
     * Shown when the save returns status "9527". Cancel only closes the dialog; search opens
     * FindCourseByHealingActivity with the finish flag and ids from the response, then closes this
     * screen too.
     */
    private void enrolAgain(final AddDossierNew adn) {
        final Dialog dialog = new Dialog(mContext, R.style.team_dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_dossier_tip, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_search= (TextView) view.findViewById(R.id.tv_search);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, FindCourseByHealingActivity.class);
                intent.putExtra("finishFlag",adn.data.finishCsmFlag);
                intent.putExtra("dossierId",adn.data.dossierId);
                intent.putExtra("healingId",adn.data.healingId);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // Example: a 1080 px wide screen gives a 756 px wide dialog.
        lp.width = d.widthPixels * 7 / 10; // 宽度设置为屏幕的0.7
        dialogWindow.setAttributes(lp);
        dialog.show();

    }
    /**
     * Sets input limits on name and ID, builds the gender and marital-status pickers, and fills
     * the visit date with today.
     */
    private void initView() {
        etName.setFilters(new InputFilter[]{new InputFilter() {
            //限制不能输入数字
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Each inserted chunk made only of digits is dropped; a mixed chunk, such as a
                // pasted "Li3", is kept whole.
                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher isNum = pattern.matcher(source.toString());
                if (isNum.matches()) {
                    return "";
                }
                return null;
            }
        }});
        etIdentity.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                // The phone input type brings up a number pad, while the accepted chars still
                // allow x and X.
                return InputType.TYPE_CLASS_PHONE;
            }
            @NonNull
            @Override
            protected char[] getAcceptedChars() {
                char[] ch = new char[]{
                        '1', '2', '3', '4', '5', '6', '7',
                        '8', '9', '0','x','X'
                };
                return ch;
            }

        });
        etIdentity.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged() {
                generateAgeAndBirthDate();
            }
        });
        // The picker writes the chosen label into tvSex, and saveDossier maps labels back to
        // codes, so these labels must match the strings there.
        List<KeyValue> listSex = new ArrayList<KeyValue>();
        listSex.add(new KeyValue("1", "男"));
        listSex.add(new KeyValue("2", "女"));
        genderBuilder = new AlertDialog.Builder(mContext);
        ViewUtil.initDialog(genderBuilder, listSex, null, tvSex, "性别");

        List<KeyValue> listMarried = new ArrayList<KeyValue>();
        listMarried.add(new KeyValue("0", "未婚"));
        listMarried.add(new KeyValue("1", "已婚"));
        listMarried.add(new KeyValue("2", "离婚"));
        listMarried.add(new KeyValue("3", "丧偶"));
        marriedBuilder = new AlertDialog.Builder(mContext);
        ViewUtil.initDialog(marriedBuilder, listMarried, null, tvMaritalStatus, "婚姻状况");
        tvVisitDate.setText(DateUtil.getNowDateTime("yyyy-MM-dd"));
    }

    /**
     * Runs after every edit of the ID field. Only an 18-character number that passes validateCard
     * is used: its "yyyyMMdd" birth digits are shown as "yyyy-MM-dd", e.g. "19850312" becomes
     * "1985-03-12". The date is written only when the birth-date row is visible.
     */
    private void generateAgeAndBirthDate() {
        String idNo = etIdentity.getText().toString().trim();
        if (idNo.length() == 18 && IdCardUtil.validateCard(idNo)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            try {
                Date d = sdf.parse(IdCardUtil.getBirthByIdCard(idNo));
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                if(llBirthDate.getVisibility()==View.VISIBLE){
                    tvBirthDate.setText(sdf1.format(d));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends each bound click to its dialog, picker or capture action; ids not listed here never
     * reach this method.
     */
    @OnClick({R.id.iv_diagnose, R.id.photo_capture, R.id.tv_marital_status, R.id.tv_sex, R.id.tv_visit_date, R.id.tv_surgery_date, R.id.tv_discharge_date, R.id.tv_birth_date, R.id.tv_last_menses_date, R.id.tv_childbirth_date,R.id.tv_default_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_default_title:
                showInGroupDialog();
                break;
            case R.id.iv_diagnose:
                showRecordDialogByVersion(etDiagnose);
                break;
            case R.id.photo_capture:
                //拍照
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AddDossierActivityPermissionsDispatcher.startCaptureWithCheck(this);
                } else {
                    startCapture();
                }
                break;
            case R.id.tv_sex:
                genderBuilder.show();
                break;
            case R.id.tv_marital_status:
                marriedBuilder.show();
                break;
            case R.id.tv_birth_date:
                //出生年月
                DateDialogUtil.beforeTodayAutoSetTextView(mContext, tvBirthDate);
                break;
            case R.id.tv_visit_date:
                //就诊日期
                DateDialogUtil.allDateAutoSetTextView(mContext,tvVisitDate);
                break;
            case R.id.tv_surgery_date:
                //手术时间
                DateDialogUtil.allDateAutoSetTextView(mContext,tvSurgeryDate);
                break;
            case R.id.tv_discharge_date:
                //出院时间
                DateDialogUtil.allDateAutoSetTextView(mContext,tvDischargeDate);
                break;
            case R.id.tv_last_menses_date:
                //末次月经
                DateDialogUtil.beforeTodayAutoSetTextView(mContext,tvLastMensesDate);
                break;
            case R.id.tv_childbirth_date:
                //分娩日期
                DateDialogUtil.allDateAutoSetTextView(mContext,tvChildbirthDate);
                break;
        }
    }

    /**
     * On API 23 and up the dispatcher requests audio permission; older versions instead check
     * CommonlyUsedTools.isVoicePermission before opening speech input.
     */
    private void showRecordDialogByVersion(EditText editText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AddDossierActivityPermissionsDispatcher.showRecordDialogWithCheck(this, editText);
        } else {
            if (CommonlyUsedTools.isVoicePermission()) {
                showRecordDialog(editText);
            } else {
                showToast("请手动到权限管理中打开录音权限，否则无法正常使用该功能");
            }
        }
    }

    /**
     * The chosen group's id becomes topicId, which saveDossier needs before it will save.
     */
    private void showInGroupDialog() {
        ChooseTitleDialog dialog = new ChooseTitleDialog(mContext, new ChooseTitleDialog.PriorityListener() {
            public void refreshPriorityUI(KeyValue name) {
                tvDefaultTitle.setText(name.name);
                topicId=name.id;
            }
        });
        dialog.show();
    }

    /**
     * Opens speech recognition bound to the given field; the dispatcher calls it only once audio
     * permission is granted.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void showRecordDialog(EditText editText) {
        SpeechRecognizerFragment srf = new SpeechRecognizerFragment(editText);
        srf.show(getFragmentManager(), null);
    }

    /**
     * Called by the dispatcher when audio permission was denied with "never ask again".
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void showNeverAskForAudio() {
        Toast.makeText(this, "请手动到权限管理中打开录音权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }

    /**
     * Needs camera, audio and storage permissions; the camera's result comes back in
     * onActivityResult under REQUEST_CODE_CAPTURE.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void startCapture() {
        Intent intent = new Intent(mContext, MyCameraActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showNeverAskTip() {
        Toast.makeText(this, "请手动到权限管理中打开相机、录音及读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AddDossierActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
