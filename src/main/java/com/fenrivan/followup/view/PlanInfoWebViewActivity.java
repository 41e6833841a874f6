/*
 * Shows a follow-up form page in a WebView, builds its address from intent extras and the current
 * doctor, and lets the page upload a photo, a gallery image or a video. A file input on the page
 * makes the chrome client store a pending callback and open a choice dialog. The choice starts an
 * intent, on Android 6 and later through the generated permission dispatcher, and onActivityResult
 * turns the result into a file Uri for that callback. Each cancel, denial, non-OK result or caught
 * error answers the callback with null through receiveNull. Page scripts can also call
 * jumpToDossier through the bridge named android.
 */
package com.fenrivan.followup.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.util.FileUtils;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 表单页面
 */
@RuntimePermissions
public class PlanInfoWebViewActivity extends LoginDoctorFilterActivity {

    private WebView web;

    //更新ui
    private ProgressBar progressBar;

    /**
     * Read once in onCreate from the isFromDossier extra, default false; when true, the bridge's
     * jumpToDossier does nothing.
     */
    private  boolean isFromDossier;
    /**
     * Fed by onProgressChanged with what 200 and the progress as a boxed Integer; at 100 the bar
     * is hidden, below that it is shown with the value.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200:
                    int progress = (int) msg.obj;
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progress);
                    }
                    break;
            }
        }
    };

    // 处理回调的标志
    private static final int FILECHOOSER_RESULTCODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_info_web_view);

        // A missing or empty title extra falls back to the default form title.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            setTitle("表单内容");
        } else {
            setTitle(title);
        }
        String planId = getIntent().getStringExtra("planId");
        isFromDossier=getIntent().getBooleanExtra("isFromDossier",false);
        String link=getIntent().getStringExtra("link");
        String type_flag=getIntent().getStringExtra("type_flag");
        String writer=getIntent().getStringExtra("writer");
        String url=null;
        // type_flag picks one of three address forms; a null flag fails both equals tests and
        // takes the last branch, as does any value other than "1" or "".
        if("1".equals(type_flag)){
            // The parameter string starts with '&' and is appended straight after link; the %s
            // slots take planId, writer and the current doctor's id, in that order.
            url="&dto.params.planId=%s&dto.params.isChecked=plan&dto.params.writer=%s&dto.params.isPlan=0&dto.params.client=csm&dto.params.doctorId=%s";
            url="http://203.0.113.10/csm/"+link+String.format(url,planId,writer,MyApplication.getInstance().getCurrDoctorICare().doctor_id);
        }else if("".equals(type_flag)){
            // An empty type_flag ignores link and writer and opens the fixed photo form with only
            // planId and the doctor id.
            url="http://203.0.113.10/hcsm/msg/msgCtrl.htm?BLHMI=photoForm&dto.params.planId=%s&dto.params.isChecked=plan&dto.params.doctorId=%s";
            url= String.format(url,planId,MyApplication.getInstance().getCurrDoctorICare().doctor_id);
        }else{
            // This base has no trailing slash, so link is joined directly to it, unlike the "1"
            // branch.
            url="&dto.params.planId=%s&dto.params.client=csm&dto.params.doctorId=%s";
            url="http://203.0.113.10/csm"+link+String.format(url,planId,MyApplication.getInstance().getCurrDoctorICare().doctor_id);
        }
        web = (WebView) findViewById(R.id.web_show);
        progressBar = (ProgressBar) findViewById(R.id.pro_loading);
        // JavaScript must be on both for the page and for the bridge registered next, which
        // scripts reach as window.android.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setAllowFileAccess(true);
        web.addJavascriptInterface(new InJavaScriptLocalObj(), "android");
        WebSettings webSettings = web.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // Mixed-content modes exist only from Lollipop; compatibility mode lets the page load some
        // plain-HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web.loadUrl(url);

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // endsWith is case-sensitive, so only upper-case JPG, PNG or JPEG links open the
                // image viewer; a link ending in .jpg falls through to the host check.
                if ((url != null && (url.endsWith("JPG") || (url.endsWith("PNG") || (url.endsWith("JPEG")))))) {
                    String[] url1 = {url};
                    startImagePagerActivity(0, url1);
                } else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                    view.loadUrl(url);
                } else { //外站链接交给浏览器, 不在带 android 接口的页面里打开
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                super.onReceivedSslError(view, handler, error);
            }
        });

        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress goes through the handler, so the bar is only changed from the handler's
                // message loop.
                Message msg = new Message();
                msg.what = 200;
                msg.obj = newProgress;
                handler.sendMessage(msg);
            }

            // Has no @Override: older WebView versions look this method up by name to serve file
            // inputs, handing over a single-Uri callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                selectImage();
            }

            // Returning true commits to answering filePathCallback later, which onActivityResult
            // or receiveNull does.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mFilePathCallback = filePathCallback;
                selectImage();
                return true;
            }
        });
    }

    /**
     * Pending file-input callbacks set by the chrome client; onActivityResult answers the one
     * matching the running Android version, receiveNull answers both.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;

	//选中图片压缩路径
	String compressPath = "";

    /**
     * 选择对话框
     */
    protected final void selectImage() {
        // Without mounted external storage, checkSDcard shows a toast and no dialog is opened.
        if (!checkSDcard()) {
            return;
        }
        String[] selectPicTypeStr = {"相机", "相册","视频"};
        new AlertDialog.Builder(this)
                .setTitle("上传附件")
                .setItems(selectPicTypeStr,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Indexes follow selectPicTypeStr: 0 camera, 1 gallery, 2 video.
                                // From Android 6 the generated dispatcher checks runtime
                                // permissions, then calls the method or one of the denied
                                // handlers.
                                switch (which) {
                                    case 0: // 相机
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            PlanInfoWebViewActivityPermissionsDispatcher.openCameraWithCheck(PlanInfoWebViewActivity.this);
                                        } else {
                                            openCamera();
                                        }
                                        break;
                                    case 1:// 相册
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            PlanInfoWebViewActivityPermissionsDispatcher.chosePicWithCheck(PlanInfoWebViewActivity.this);
                                        } else {
                                            chosePic();
                                        }
                                        break;
                                    case 2:
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            PlanInfoWebViewActivityPermissionsDispatcher.choseVideoWithCheck(PlanInfoWebViewActivity.this);
                                        } else {
                                            choseVideo();
                                        }
                                        break;

                                }
                                //选中图片压缩路径
                                compressPath = Environment.getExternalStorageDirectory().getPath()
                                        + "/followup/hdwjw/temp";
                                // The temp folder is made after the chosen action has started, and
                                // compressPath then names compress.jpg inside it.
                                new File(compressPath).mkdirs();
                                compressPath = compressPath + File.separator + "compress.jpg";
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog still has to answer the page's callback, so it
                        // receives null.
                        receiveNull();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel, unlike dismiss, fires the OnCancelListener above, so this button
                        // also ends in receiveNull.
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * 拍照
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openCamera() {
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        // The current time in milliseconds gives each shot its own file name; imagePaths keeps it
        // for afterOpenCamera.
        imagePaths = Environment
                .getExternalStorageDirectory().getPath() +
                "/followup/hdwjw/temp/"
                + System.currentTimeMillis()
                + ".jpg";

        File vFile = new File(imagePaths);

        // A new path only needs its folder created; an existing file is deleted so the camera
        // writes a fresh one.
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }

        // The camera app writes the full image to this file Uri and the result intent carries no
        // image, so afterOpenCamera works from imagePaths.
        cameraUri = Uri.fromFile(vFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQ_CAMERA);
    }

    Uri cameraUri;

    String imagePaths;

    private File afterOpenCamera() {
        // Passes the captured path through FileUtils.getCompressedImagePath and returns that file,
        // which is the one handed to the page.
        File f = new File(FileUtils.getCompressedImagePath(imagePaths));
        addImageGallery(f);
        return f;
    }

    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        // Registers the file's path as a JPEG in the external images table so gallery apps list
        // it.
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 选择相册
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void chosePic() {
        // Single-choice picker without its own camera tile; its result lists the chosen path under
        // select_result.
        MultiImageSelector.create().single().showCamera(false).start(this, REQ_CHOOSE);
    }

    /**
     * 选择视频
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void choseVideo() {
        Intent intentVideo = new Intent(Intent.ACTION_PICK);
        // The picked video comes back as a content Uri in the result's data.
        intentVideo.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                "video/*");
        startActivityForResult(intentVideo, REQ_CHOOSE_VIDEO);
    }

    /**
     * 判断是否有sd卡
     *
     * @return true表示有sd卡，false表示没有sd卡
     */
    public final boolean checkSDcard() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Request codes that onActivityResult uses to tell the three sources apart.
     */
    private static final int REQ_CAMERA = 2;
    private static final int REQ_CHOOSE = 3;
    private static final int REQ_CHOOSE_VIDEO = 4;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A back-out or failure from any source still answers the pending callback with null.
        if (resultCode != Activity.RESULT_OK) {
            receiveNull();
            return;
        }

        try {
            Uri uri = null;
            // Every branch ends with a file Uri: the camera from the stored path, the gallery from
            // the first entry of select_result, and any other code from the video content Uri
            // resolved to a path by FileUtils.
            if (requestCode == REQ_CAMERA) {
                uri = Uri.fromFile(afterOpenCamera());
            } else if (requestCode == REQ_CHOOSE) {
                List<String> fileList = intent
                        .getStringArrayListExtra("select_result");
                uri = Uri.fromFile(new File(fileList.get(0)));
            } else {
                uri = Uri.fromFile(new File(FileUtils.getImageAbsolutePath(this, intent.getData())));
            }
            // Before Lollipop the page waits on the single-Uri callback, from Lollipop on the
            // array one.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(uri);
                }
            } else {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(new Uri[]{uri});
                }
            }

        } catch (Exception e) {
            // A null intent, an empty list or an unresolved path throws above and ends in a null
            // answer instead.
            e.printStackTrace();
            receiveNull();
        }
    }

    /**
     * Answers whichever callbacks are set with null, telling the page no file was chosen so its
     * file input is not left waiting.
     */
    private void receiveNull() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }

        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
    }

    /**
     * Bound to the page as window.android; its methods run on the WebView's bridge thread, not the
     * main thread.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void jumpToDossier(String data) {
            // Ignored when this screen was opened with isFromDossier true.
            if(!isFromDossier){
                try {
                    // data must be a JSON object string with dossierId, recentlyHealingId and
                    // finishCsmFlag, e.g.
                    // {"dossierId":"7","recentlyHealingId":"3","finishCsmFlag":"1"}; any missing
                    // key throws JSONException and no screen opens.
                    JSONObject json =new JSONObject(data);
                    String dossierId=json.getString("dossierId");
                    String recentlyHealingId=json.getString("recentlyHealingId");
                    String finishFlag=json.getString("finishCsmFlag");

                    // The extras are renamed on the way out: recentlyHealingId becomes healingId
                    // and finishCsmFlag becomes finishFlag.
                    Intent intent= new Intent (mContext, FindCourseByHealingActivity.class);
                    intent.putExtra("dossierId",dossierId);
                    intent.putExtra("healingId",recentlyHealingId);
                    intent.putExtra("finishFlag",finishFlag);

                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and only leaves the screen when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 打开图片浏览页
     */
    private void startImagePagerActivity(int index, String[] imageUrls) {
        // Called with a one-element array and index 0, so the viewer opens on the clicked image.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", index);
        startActivity(intent);
    }

    /**
     * Storage permission blocked for good: explain in a toast and release the page's callback.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void showNeverAskTip() {
        Toast.makeText(this, "请手动到权限管理中打开读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
        receiveNull();
    }

    /**
     * Same for the camera-plus-storage request made for openCamera.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showNeverAskForCamera() {
        Toast.makeText(this, "请手动到权限管理中打开相机及读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
        receiveNull();
    }

    /**
     * Storage denied this time for gallery or video; only the page's callback is released.
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void OnPermissionDenied() {
        receiveNull();
    }

    /**
     * Camera-plus-storage denied this time; the page's callback is released.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionDenied() {
        receiveNull();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The generated dispatcher matches the result to the pending request and calls the
        // @NeedsPermission method or the matching denied or never-ask handler.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlanInfoWebViewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
