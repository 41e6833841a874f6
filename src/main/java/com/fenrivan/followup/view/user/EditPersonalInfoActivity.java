/*
 * Shows a doctor's profile for editing and keeps it in step with the server. Every onResume
 * reloads the profile through UserApi and redraws all fields and certificate thumbnails. Each row
 * opens an editor or picker screen and passes along the latest server copy. Avatar images come
 * from the camera or gallery, are cropped square with UCrop, and are uploaded under the head UUID
 * with type "0". Certificate images come from a multi-picker or the camera, are compressed, and
 * are uploaded under the registration UUID with type "1". After an upload succeeds the data is
 * reloaded and the temporary files are deleted off the main thread; on API 23+ camera and storage
 * permissions go through the generated dispatcher first.
 */
package com.fenrivan.followup.view.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AppConfig;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.UserApi;
import com.fenrivan.followup.entity.AttachmentList;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.PostFile4Json;
import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.entity.user.DoctorInfoNew;
import com.fenrivan.followup.service.AskExpertService;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.FileUtils;
import com.fenrivan.followup.util.ImageUtils;
import com.fenrivan.followup.util.PhoneUtil;
import com.fenrivan.followup.util.UploadFileUtils;
import com.fenrivan.followup.util.Validator;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

/**
 * 编辑个人信息界面
 */
@RuntimePermissions
public class EditPersonalInfoActivity extends LoginDoctorFilterActivity {

  /**
   * Request codes tell onActivityResult which screen is returning. IMAGE and CAMERA serve
   * certificate images, the DOCTOR_* pair serves the avatar. Each must differ from the others and
   * from UCrop.REQUEST_CROP, because one switch handles all of them.
   */
  private static final int REQUEST_CODE_IMAGE = 1;
  private static final int REQUEST_CODE_CAMERA = 2;
  private static final int REQUEST_CODE_TITLE = 0;
  private static final int REQUEST_CODE_DEPARTMENT = 3;
  private static final int REQUEST_CODE_HOSPITAL = 4;
  private static final int REQUEST_CODE_DOCTOR_TAKE_PHOTO = 5;
  private static final int REQUEST_CODE_DOCTOR_SELECT_PHOTO = 6;
  /**
   * ButterKnife fills these views in onCreate, so they are null before bind runs.
   */
  @BindView(R.id.ll_person_message) LinearLayout llPersonMessage;
  @BindView(R.id.ll_person_name) RelativeLayout llPersonName;
  @BindView(R.id.tv_person_name) TextView tvPersonName;
  @BindView(R.id.tv_phone_number) TextView tvPhoneNumber;
  @BindView(R.id.tv_name) TextView tvName;
  @BindView(R.id.tv_ID_number) TextView tvIDNumber;
  @BindView(R.id.ll_certificate) LinearLayout llCertificate;
  @BindView(R.id.tv_simple_introduce) TextView tvSimpleIntroduce;
  @BindView(R.id.tv_good_at) TextView tvGoodAt;
  @BindView(R.id.tv_hospital) TextView tvHospital;
  @BindView(R.id.tv_classA) TextView tvClassA;
  @BindView(R.id.tv_classB) TextView tvClassB;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.tv_department_telephone) TextView tvDepartmentTelephone;
  /**
   * Set from the server URL in refreshUI, or from a restored local camera file in onCreate.
   */
  @BindView(R.id.iv_head_person) ImageView ivHeadPerson;
  /**
   * Holds one inflated thumbnail per certificate image; refreshUI rebuilds it through
   * updateImageList.
   */
  @BindView(R.id.ll_doctor_certificate) LinearLayout llDoctorCertificate;
  @BindView(R.id.tv_head_person) TextView tvHeadPerson;
  /**
   * The logged-in doctor, read once in onCreate. Its doctor_id keys loadData, and its fileUuid and
   * fileUuid_reg seed the upload group ids.
   */
  private DoctorInfo mUser;
  private String doctorId;
  /**
   * Group ids for avatar and certificate uploads. They are recomputed on every onResume and by
   * getHeadUUID/getRegUUID, and handed to the hospital, title and department screens.
   */
  private String mFileIdHead;
  private String mFileIdReg;
  /**
   * Directory where showSelectDialog clears the old img_temp.png before each certificate pick.
   */
  private String mPhoto_camera_path = AppConfig.DB_PATH;
  /**
   * The "take photo" option of the most recent head dialog. selectHead compares its view argument
   * to this by identity to choose between camera and gallery.
   */
  private TextView tv_take_photo;
  /**
   * Latest profile from the server, assigned in loadData and passed to every editor screen. It
   * stays null until the first load succeeds.
   */
  private DoctorInfoNew doctorInfo;
  /**
   * Static fields outlive the activity instance. The camera output locations are also written to
   * the Bundle, so a recreated activity can still find the file the camera wrote.
   */
  private static Uri photoUri;
  private static Uri photoRegisterUri;
  /**
   * URLs of the certificate thumbnails on screen. updateImageList adds to it and a successful
   * server delete removes from it.
   */
  public List<String> lst = new ArrayList<>();
  /**
   * When true, the next refreshUI skips loading the avatar from its URL once and resets the flag.
   */
  private boolean isFromPic = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_edit_personal_info);

    ButterKnife.bind(this);

    setTitle("编辑个人信息");

    // onResume depends on this value; if it is null, no data is ever loaded.
    mUser = getUser_2();

    // Runs after recreation. The paths saved in onSaveInstanceState become file URIs again, so a
    // pending camera result can still be read.
    if (savedInstanceState != null) {

      String imagePath = savedInstanceState.getString("ImageFilePath");
      String strRegister = savedInstanceState.getString("RegisterFilePath");

      if (imagePath != null && !"".equals(imagePath)) {
        photoUri = Uri.fromFile(new File(imagePath));
      }

      if (strRegister != null && !"".equals(strRegister)) {

        photoRegisterUri = Uri.fromFile(new File(strRegister));
      }
      // Placed after bind so ivHeadPerson exists. The restored file is downsampled by compress to
      // roughly screen size.
      if (imagePath != null && !"".equals(imagePath)) {
        ivHeadPerson.setImageBitmap(compress(photoUri));
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Only non-null URIs are saved. The keys must match the ones onCreate reads back.
    if (photoUri != null) {
      outState.putString("ImageFilePath", photoUri.getPath());
    }
    if (photoRegisterUri != null) {
      outState.putString("RegisterFilePath", photoRegisterUri.getPath());
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // onResume also runs after every editor screen closes, and after onActivityResult. Each return
    // therefore reloads the profile and overwrites values shown from a result.
    if (mUser != null) {

      doctorId = mUser.doctor_id;
      // If mUser has no stored uuid, a fresh random one is produced on each call.
      mFileIdHead = getHeadUUID();
      mFileIdReg = getRegUUID();
      loadData();
    }
  }

  /**
   * One handler for all bound rows. Plain text fields open EditTextItemActivity with a "title"
   * naming the field and expect no result, since onResume reloads anyway. Hospital, title and
   * department screens are started for a result and also receive doctorId and both file UUIDs.
   */
  @OnClick({
          R.id.ll_person_message, R.id.ll_name, R.id.ll_ID_number, R.id.ll_certificate,
          R.id.ll_simple_introduce, R.id.ll_good_at, R.id.ll_hospital, R.id.ll_title, R.id.ll_classA,
          R.id.ll_classB, R.id.ll_department_telephone
  })
  public void onClick(View view) {
    Intent intent;
    switch (view.getId()) {

      case R.id.ll_person_message:
        showHeadDialog();
        break;
      case R.id.ll_name:
        intent = new Intent(this, EditTextItemActivity.class);
        intent.putExtra("doctorInfo", doctorInfo);
        intent.putExtra("title", "真实姓名");
        startActivity(intent);
        break;
      case R.id.ll_ID_number:
        Intent intentID = new Intent(this, EditTextItemActivity.class);
        intentID.putExtra("doctorInfo", doctorInfo);
        intentID.putExtra("title", "身份证号");
        startActivity(intentID);
        break;
      case R.id.ll_certificate:
        // Item index 0 is the gallery and 1 is the camera; showSelectDialog receives it as which.
        new AlertDialog.Builder(this).setTitle("上传图片资料")
                .setItems(new String[] { "照片", "相机" }, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    // On API 23+ the generated dispatcher requests CAMERA and storage first and
                    // calls showSelectDialog only once they are granted. Older versions grant
                    // these at install.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                      EditPersonalInfoActivityPermissionsDispatcher.showSelectDialogWithCheck(
                              EditPersonalInfoActivity.this, which);
                    } else {
                      showSelectDialog(which);
                    }
                  }
                })
                .show();

        break;
      case R.id.ll_simple_introduce:
        Intent intentIntroduce = new Intent(this, EditTextItemActivity.class);
        intentIntroduce.putExtra("doctorInfo", doctorInfo);
        intentIntroduce.putExtra("title", "个人简介");
        startActivity(intentIntroduce);
        break;
      case R.id.ll_good_at:
        Intent intentGoodAt = new Intent(this, EditTextItemActivity.class);
        intentGoodAt.putExtra("doctorInfo", doctorInfo);
        intentGoodAt.putExtra("title", "擅长");
        startActivity(intentGoodAt);
        break;
      case R.id.ll_hospital:
        Intent intentHos = new Intent(this, ProvinceSelectActivity.class);
        intentHos.putExtra("doctorInfo", doctorInfo);
        intentHos.putExtra("doctorId", doctorId);
        intentHos.putExtra("mFileIdHead", mFileIdHead);
        intentHos.putExtra("mFileIdReg", mFileIdReg);
        startActivityForResult(intentHos, REQUEST_CODE_HOSPITAL);
        break;
      case R.id.ll_title:
        intent = new Intent(this, TitleSelectActivity.class);
        intent.putExtra("doctorInfo", doctorInfo);
        // Sends the title currently shown so the picker can preselect it.
        intent.putExtra("checkedTitle", tvTitle.getText().toString());
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("mFileIdHead", mFileIdHead);
        intent.putExtra("mFileIdReg", mFileIdReg);
        startActivityForResult(intent, REQUEST_CODE_TITLE);
        break;

      // Both department rows share one request code, because the result carries both levels and
      // fills classA and classB together.
      case R.id.ll_classA:
        Intent intentA = new Intent(this, DepartmentListSelectActivity.class);
        intentA.putExtra("doctorInfo", doctorInfo);
        intentA.putExtra("doctorId", doctorId);
        intentA.putExtra("mFileIdHead", mFileIdHead);
        intentA.putExtra("mFileIdReg", mFileIdReg);
        startActivityForResult(intentA, REQUEST_CODE_DEPARTMENT);
        break;
      case R.id.ll_classB:
        Intent intentB = new Intent(this, DepartmentListSelectActivity.class);
        intentB.putExtra("doctorInfo", doctorInfo);
        intentB.putExtra("doctorId", doctorId);
        intentB.putExtra("mFileIdHead", mFileIdHead);
        intentB.putExtra("mFileIdReg", mFileIdReg);
        startActivityForResult(intentB, REQUEST_CODE_DEPARTMENT);
        break;
      case R.id.ll_department_telephone:
        Intent intentPhone = new Intent(this, EditTextItemActivity.class);
        intentPhone.putExtra("doctorInfo", doctorInfo);
        intentPhone.putExtra("title", "科室电话");
        startActivity(intentPhone);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled or failed results are ignored entirely.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CODE_IMAGE:
          // MultiImageSelector returns the chosen file paths under "select_result". A missing or
          // empty list uploads nothing.
          List<String> fileList = data.getStringArrayListExtra("select_result");
          if (fileList == null || fileList.size() == 0) {
            break;
          }
          final ArrayList<String> strings = new ArrayList<>();
          // Each pick is compressed into a separate file through ImageUtils. Only these compressed
          // paths are uploaded and later deleted.
          for (int i = 0; i < fileList.size(); i++) {
            String compressedImagePath = ImageUtils.getCompressedImagePath(fileList.get(i), "1280",
                    "720", true,
                    300);
            strings.add(compressedImagePath);
          }
          //上传图片资料
          UploadFileUtils.uploadImageAsyn(this, getRegUUID(), "B", "1", strings,
                  new UploadFileUtils.UploadCallBack() {
                    @Override
                    public void onUploadSuccess(PostFile4Json postFile, List<String> paths) {
                      // The reload shows the new thumbnail. The temporary files are then deleted
                      // on a background thread so file IO stays off the main thread, and any
                      // failure is only logged.
                      loadData();
                      new Thread(new Runnable() {
                        @Override
                        public void run() {
                          try {
                            for (int i = 0; i < strings.size(); i++) {
                              FileUtils.delFile(strings.get(i));
                            }
                          } catch (Exception e) {
                            e.printStackTrace();
                          }
                        }
                      }).start();
                    }

                    @Override
                    public void onUploadFailed(PostFile4Json postFile) {
                      showToast("文件上传失败!");
                    }
                  });

          break;
        case REQUEST_CODE_CAMERA:

          // photoRegisterUri is set by showSelectDialog case 1 or restored in onCreate. This full
          // decode only confirms the camera wrote a readable image; if it fails, nothing is
          // uploaded.
          Bitmap bitmap = null;

          try {
            bitmap = BitmapFactory.decodeStream(
                    getContentResolver().openInputStream(photoRegisterUri));
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          }

          if (bitmap != null) {
            final ArrayList<String> strings1 = new ArrayList<>();
            // The compressed copy is made from the file path, not from the decoded bitmap.
            final String compressedImagePath = ImageUtils.getCompressedImagePath(
                    photoRegisterUri.getPath(),
                    "1280", "720", true, 300);
            strings1.add(compressedImagePath);

            UploadFileUtils.uploadImageAsyn(this, getRegUUID(), "B", "1", strings1,
                    new UploadFileUtils.UploadCallBack() {
                      @Override
                      public void onUploadSuccess(PostFile4Json postFile, List<String> paths) {
                        loadData();
                        new Thread(new Runnable() {
                          @Override
                          public void run() {
                            try {
                              FileUtils.delFile(compressedImagePath);
                            } catch (Exception e) {
                              e.printStackTrace();
                            }
                          }
                        }).start();
                      }

                      @Override
                      public void onUploadFailed(PostFile4Json postFile) {
                        showToast("文件上传失败!");
                      }
                    });
          }

          break;
        case REQUEST_CODE_TITLE:
          // Shows the chosen value at once; the loadData triggered by the following onResume then
          // replaces it with the server's value.
          tvTitle.setText(data.getStringExtra("title"));
          break;
        case REQUEST_CODE_DEPARTMENT:
          tvClassA.setText(data.getStringExtra("classA"));
          tvClassB.setText(data.getStringExtra("classB"));
          break;
        case REQUEST_CODE_HOSPITAL:
          tvHospital.setText(data.getStringExtra("hosName"));
          break;
        //手机拍照
        case REQUEST_CODE_DOCTOR_TAKE_PHOTO:
          // photoUri points to output_image.jpg prepared by selectHead. Cropping starts only if
          // the camera actually wrote a decodable image.
          Bitmap bitmap1 = null;
          try {
            bitmap1 = BitmapFactory.decodeStream(getContentResolver().openInputStream(photoUri));
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          }

          if (bitmap1 != null) {
            startUCrop(photoUri);
          }
          break;
        // 选择图片
        case REQUEST_CODE_DOCTOR_SELECT_PHOTO:
          // The picker ran in single mode, so only the first path is used.
          List<String> paths = data.getStringArrayListExtra("select_result");
          Uri uri = Uri.fromFile(new File(paths.get(0)));
          startUCrop(uri);
          break;
        // UCrop writes the square crop to crop.png in the cache dir. That file is uploaded as the
        // avatar under the head UUID with type "0".
        case UCrop.REQUEST_CROP:
          final Uri output = UCrop.getOutput(data);
          if (output != null) {
            final String path = output.getPath();
            final ArrayList<String> strings2 = new ArrayList<>();
            strings2.add(path);
            UploadFileUtils.uploadImageAsyn(this, getHeadUUID(), "B", "0", strings2,
                    new UploadFileUtils.UploadCallBack() {
                      @Override
                      public void onUploadSuccess(PostFile4Json postFile, List<String> paths) {
                        //上传成功回调
                        loadData();
                        new Thread(new Runnable() {
                          @Override
                          public void run() {
                            try {
                              // Removes crop.png once uploaded; the next crop writes the same name
                              // again.
                              FileUtils.delFile(path);
                            } catch (Exception e) {
                              e.printStackTrace();
                            }
                          }
                        }).start();
                      }

                      @Override
                      public void onUploadFailed(PostFile4Json postFile) {
                        showToast("文件上传失败!");
                      }
                    });
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * 跳转Ucrop剪切图片界面
   */
  private void startUCrop(Uri uri) {
    // The output name is fixed, so each crop overwrites the previous one in the cache dir.
    String destinationFileName = "crop.png";
    UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
    //设置裁剪比例为1:1
    uCrop.withAspectRatio(1, 1);

    UCrop.Options options = new UCrop.Options();
    //设置是否显示底部控制条
    options.setHideBottomControls(true);
    //缩放选项卡只允许缩放手势，其余选项卡不允许手势
    options.setAllowedGestures(1, 0, 0);
    //设置是否显示矩形边框
    options.setShowCropFrame(true);
    //设置顶部工具栏颜色
    options.setToolbarColor(Color.parseColor("#20272B"));

    uCrop.withOptions(options);
    //设置裁剪比例为1:1
    uCrop.withAspectRatio(1, 1);
    // UCrop launches its crop screen for a result. It returns with UCrop.REQUEST_CROP, which
    // onActivityResult handles.
    uCrop.start(mContext);
  }

  /**
   * 加载数据
   */
  private void loadData() {
    // Needs mUser to be non-null. It is called from onResume after the null check and from the
    // upload success callbacks.
    UserApi.getIns().getDoctorInfo(mUser.doctor_id).subscribe(new ProgressSubscriber<DoctorInfoNew>(this) {
      @Override
      public void onSuccess(DoctorInfoNew data) {
        // Stored before refreshUI so any editor opened afterwards receives the fresh copy.
        doctorInfo = data;
        refreshUI(data);
        Log.e("doctor", data.toString());
      }
    });
  }

  private void refreshUI(DoctorInfoNew data) {
    // 图像
    if (data.doctorAvatarUrl != null) {
      if (isFromPic) {
        isFromPic = false;
      } else {
        DownloadUtil.loadImage(ivHeadPerson, data.doctorAvatarUrl, R.drawable.icon_head,
                R.drawable.icon_head,
                R.drawable.icon_head);
      }
    }

    // 基础信息
    tvPersonName.setText(CommonlyUsedTools.revertString(data.name));
    // The label is joined before revertString runs, so revertString sees the whole string.
    tvPhoneNumber.setText(CommonlyUsedTools.revertString("手机号:" + data.phone));
    tvName.setText(CommonlyUsedTools.revertString(data.name));
    tvIDNumber.setText(CommonlyUsedTools.revertString(data.idCardNo));
    // Profile and skills may hold HTML. fromHtml turns them into plain text, and trim drops
    // surrounding whitespace such as line breaks left by block tags.
    tvSimpleIntroduce.setText(Html.fromHtml(CommonlyUsedTools.revertString(data.personalProfile)).toString().trim());
    tvGoodAt.setText(Html.fromHtml(CommonlyUsedTools.revertString(data.skilledIn)).toString().trim());
    tvHospital.setText(CommonlyUsedTools.revertString(data.hospitalName));
    tvClassA.setText(CommonlyUsedTools.revertString(data.departmentName));
    tvClassB.setText(CommonlyUsedTools.revertString(data.subDepartmentName));
    tvTitle.setText(CommonlyUsedTools.revertString(data.titleName));
    tvDepartmentTelephone.setText(CommonlyUsedTools.revertString(data.departmentTel));

    // 执业证明
    if (data.regAttachments != null && data.regAttachments.size() > 0) {
      // Cleared first so the reload on every resume does not stack duplicate thumbnails.
      llDoctorCertificate.removeAllViews();

      for (DoctorInfoNew.RegAttachments regAttachment : data.regAttachments) {
        // Copies each server attachment into the AttachmentList shape that updateImageList reads.
        AttachmentList attachmentList = new AttachmentList();
        attachmentList.attachmentId = regAttachment.regAttachmentId;
        attachmentList.attachmentUrl = regAttachment.regAttachmentUrl;
        attachmentList.attachmentType = regAttachment.regContentType;
        updateImageList(attachmentList);
      }
    }
  }

  /**
   * Builds a full-width dialog pinned to the bottom of the screen. tv_take_photo is kept in a
   * field because selectHead tells the two options apart by view identity.
   */
  public void showHeadDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    final AlertDialog dialog = builder.create();
    View view = View.inflate(this, R.layout.dialog_photo_bottom, null);
    dialog.setView(view);

    tv_take_photo = (TextView) view.findViewById(R.id.tv_take_photo);
    TextView tv_select_picture = (TextView) view.findViewById(R.id.tv_select_picture);
    TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

    tv_take_photo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          EditPersonalInfoActivityPermissionsDispatcher.selectHeadWithCheck(EditPersonalInfoActivity.this, v);
        } else {
          selectHead(v);
        }
      }
    });
    // Both options call the same permission-checked method, so choosing from the gallery also asks
    // for camera and storage permissions.
    tv_select_picture.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          EditPersonalInfoActivityPermissionsDispatcher.selectHeadWithCheck(EditPersonalInfoActivity.this, v);
        } else {
          selectHead(v);
        }
      }
    });
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    //弹出框位置
    Window dialogWindow = dialog.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();

    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.BOTTOM;

    dialogWindow.setAttributes(lp);
    dialog.show();
  }

  /**
   * When reached through the dispatcher, this runs only after both permissions are granted.
   */
  @NeedsPermission({ Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
  public void selectHead(View view) {
    if (view == tv_take_photo) {
      //创建File对象，用于存储拍照后的图片
      File outputImage = new File(AppConfig.DB_PATH, "output_image.jpg");
      if (outputImage.exists()) {
        outputImage.delete();
      }
      try {
        outputImage.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
      //创建图像获取地址
      photoUri = Uri.fromFile(outputImage);
      //启动相机
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
      startActivityForResult(intent, REQUEST_CODE_DOCTOR_TAKE_PHOTO);
    } else {
      // Single-image gallery without a camera tile; its result comes back under
      // REQUEST_CODE_DOCTOR_SELECT_PHOTO.
      MultiImageSelector.create()
              .single()
              .showCamera(false)
              .start(this, REQUEST_CODE_DOCTOR_SELECT_PHOTO);
    }
  }


  /**
   * 获取头像UUID
   *
   * @return 头像UUID
   */
  private String getHeadUUID() {

    // Example: if fileUuid is "abc", "abc" is returned. If it is blank, a new random id is
    // generated, stored in mFileIdHead as a side effect, and returned.
    mFileIdHead = mUser.fileUuid;

    if (Validator.isBlank(mFileIdHead)) {

      mFileIdHead = PhoneUtil.generateUUID();
    }
    return mFileIdHead;
  }

  /**
   * 获取证件照UUID
   *
   * @return 证件照UUID
   */
  private String getRegUUID() {

    // Same rule as getHeadUUID, using fileUuid_reg and mFileIdReg.
    mFileIdReg = mUser.fileUuid_reg;

    if (Validator.isBlank(mFileIdReg)) {

      mFileIdReg = PhoneUtil.generateUUID();
    }

    return mFileIdReg;
  }

  @NeedsPermission({ Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
  public void showSelectDialog(int which) {

    // img_temp.png is deleted before either choice; nothing else here uses that file.
    String mPhoto_name_temp = "img_temp.png";
    File mCurrentPhotoFile;

    mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);

    if (mCurrentPhotoFile.exists()) {

      mCurrentPhotoFile.delete();
    }

    // which is the index into the {"照片", "相机"} items: 0 opens the multi-picker, 1 opens the
    // camera.
    switch (which) {

      case 0:

        MultiImageSelector.create()
                .multi()
                .showCamera(false)
                .start(this, REQUEST_CODE_IMAGE);

      break;
      case 1:
        //创建File对象，用于存储拍照后的图片
        File registerImage = new File(AppConfig.DB_PATH, "register.jpg");
        if (registerImage.exists()) {
          registerImage.delete();
        }
        try {
          registerImage.createNewFile();
        } catch (IOException e) {
          e.printStackTrace();
        }
        //创建图像获取地址
        photoRegisterUri = Uri.fromFile(registerImage);

        //启动相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoRegisterUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
        break;

      default:
        break;
    }
  }

  // 向线性容器添加图片内容
  private void updateImageList(AttachmentList attachmentList) {
    // Inflated with no parent and added to llDoctorCertificate at the end. The keyed tags carry
    // the attachment id and URL that delImageOnServer later reads.
    final LinearLayout ll_container = (LinearLayout) LayoutInflater.from(this)
            .inflate(R.layout.inner_img, null);
    ImageView iv_photo = (ImageView) ll_container.findViewById(R.id.iv_photo);
    ImageView iv_del = (ImageView) ll_container.findViewById(R.id.iv_del);
    ll_container.setTag(R.id.tag_first, attachmentList.attachmentId);
    ll_container.setTag(R.id.tag_second, attachmentList.attachmentUrl);
    // Kept in step with the container: one URL is added per thumbnail.
    lst.add(attachmentList.attachmentUrl);
    DownloadUtil.loadImage(iv_photo, attachmentList.attachmentUrl, R.drawable.img_pic,
            R.drawable.img_pic, R.drawable.img_pic);
    iv_del.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {

        showDeleteDialog(ll_container);
      }
    });
    llDoctorCertificate.addView(ll_container);
  }

  private void showDeleteDialog(final LinearLayout ll_container) {

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("提示").setMessage("确认删除？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface arg0, int arg1) {

        // Checks the plain tag, which is separate from the keyed tags tag_first and tag_second.
        // updateImageList sets only keyed tags, so for its thumbnails the plain tag is null and
        // the server delete runs.
        if (ll_container.getTag() == null) {
          delImageOnServer(ll_container);
        }
      }
    }).setNegativeButton("取消", null).show();
  }

  protected void delImageOnServer(final View ll_container) {
    // The delete request runs on a background thread. Its outcome is posted back with
    // runOnUiThread, since views may only be changed on the UI thread.
    new Thread() {

      BaseBeanMy bm;

      public void run() {

        // Reads the id and URL that updateImageList stored on the container.
        final String id = ll_container.getTag(R.id.tag_first).toString();
        final String url = ll_container.getTag(R.id.tag_second).toString();
        // 获取图片唯一标识去服务器删除图片
        bm = AskExpertService.getInstance().delFileId(id);
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // On success the thumbnail and its URL are removed together; otherwise a toast is
            // shown and the thumbnail stays.
            if (bm.success) {

              // 在UI线程移除图片
              llDoctorCertificate.removeView(ll_container);
              lst.remove(url);
            } else {
              showToast("图片删除失败!");
            }
          }
        });
      }
    }.start();
  }


  /**
   * Decodes in two passes: the first reads only the dimensions, the second decodes with a sample
   * size scaled to the screen.
   */
  public Bitmap compress(Uri uri) {

    String uriString = uri.getPath();
    BitmapFactory.Options newOpts = new BitmapFactory.Options();
    newOpts.inJustDecodeBounds = true;

    BitmapFactory.decodeFile(uriString, newOpts);
    int w = newOpts.outWidth;
    int h = newOpts.outHeight;
    // 按屏幕宽高计算采样率
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int screenWidth = dm.widthPixels;
    int screenHeight = dm.heightPixels;
    // Converting to float makes w / ww a fractional division rather than integer division.
    float hh = Float.parseFloat("" + screenHeight);
    float ww = Float.parseFloat("" + screenWidth);
    // Example: a 4000x3000 image on a 1080x1920 screen gives (3.70 + 1.56) / 2 = 2.63, truncated
    // to 2, so about 2000x1500 is decoded. An image smaller than the screen yields 0, which is
    // raised to 1.
    int be = (int) ((w / ww + h / hh) / 2);
    if (be <= 0)
      be = 1;
    newOpts.inSampleSize = be;

    newOpts.inJustDecodeBounds = false;
    Bitmap bmp = BitmapFactory.decodeFile(uriString, newOpts);
    return bmp;
  }


  /**
   * The dispatcher calls this when the user denied with "don't ask again". It only shows a long
   * toast pointing to the permission settings.
   */
  @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
  void showNeverAskTip() {
    Toast.makeText(this, "请手动到权限管理中打开相机及读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the result so the dispatcher can run the pending @NeedsPermission method; without
    // this, the WithCheck calls never continue after the system prompt.
    EditPersonalInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }
}
