/*
 * Shows a sequence of follow-up to-do forms in a WebView and lets the user step through each
 * patient's plans and then on to neighbouring patients. The Intent supplies the patient list and a
 * starting position. The indices i (patient) and flag (plan) select the current plan, whose fields
 * are copied into planId, link, type_flag and title before webFun builds and loads the URL. When a
 * page finishes loading, a script reports the page's status back through a JavaScript bridge, and
 * that report can prompt a move to the next form. File requests from the page open a camera,
 * gallery or video picker behind runtime permission checks, and onActivityResult hands the chosen
 * file to whichever WebView callback is stored.
 */
package com.fenrivan.followup.view;

import android.Manifest;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.util.FileUtils;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class TodoInfoWebViewActivity extends LoginDoctorFilterActivity {
	/**
	 * Index of the current plan within patient i's plans; reset to 0 whenever i changes.
	 */
	int flag = 0;
	/**
	 * Cached size of patient i's plan list, recounted before each bounds check.
	 */
	int num ;
	private String planId;
	private String link;
	private String type_flag;
	private WebView web;
	private ProgressBar progressBar;
	/**
	 * Set by the openFileChooser path and answered on SDK levels below Lollipop; mFilePathCallback
	 * is set by onShowFileChooser and answered from Lollipop on.
	 */
	private  ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mFilePathCallback;
	private String title;
	private TextView tvTitle;
	
	public static final int FILE_CHOOSER_RESULT_CODE = 1;
	/**
	 * onActivityResult treats any request code other than REQ_CAMERA and REQ_CHOOSE as a video
	 * pick.
	 */
	private static final int REQ_CAMERA = 2;
	private static final int REQ_CHOOSE = 3;
	private static final int REQ_CHOOSE_VIDEO = 4;
	
	Uri cameraUri;
	String imagePaths;
	List<TodoList4Json.TodoListData> todoPlansNextData = new ArrayList<TodoList4Json.TodoListData>();//存放日程list
	private String writer = null; 
	NextPatientDlg dialog = null;
	private int i = 0;
	//image compress
	String compressPath = "";
	/**
	 * Receives progress messages (what 200) from onProgressChanged: a value of 100 hides the bar,
	 * while 40, for example, shows it filled to 40.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				int progress = (Integer) msg.obj;
				if (progress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(progress);
				}
				break;

			default:
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.todo_info_web_view);
			initView();
			// Precondition: the Intent must carry a non-empty list and a position in range, and
			// that patient must have at least one plan, because plan 0 is read straight away.
			todoPlansNextData = (List<TodoList4Json.TodoListData>) getIntent().getSerializableExtra("todoPlansNext");
			i = getIntent().getIntExtra("position",0);
			num = todoPlansNextData.get(i).plans.size();
			planId = todoPlansNextData.get(i).plans.get(flag).plan_id;
			link = todoPlansNextData.get(i).plans.get(flag).link;
			type_flag = todoPlansNextData.get(i).plans.get(flag).type_flag;
			title = todoPlansNextData.get(i).plans.get(flag).title;
			// Must be assigned before webFun, which writes the title into it.
			tvTitle = (TextView) findViewById(R.id.tv_title);
			webFun();
			dialog = new NextPatientDlg(TodoInfoWebViewActivity.this,new NextPatientDlg.PriorityListener() {
				@Override
				public void refreshpriority() {
					finish();
				}
			});//点击处理下一表按钮时候的弹框
	}

	public void initView(){
		ImageView iv_back = (ImageView)findViewById(R.id.iv_backbutton);
		TextView tv_latter = (TextView)findViewById(R.id.tv_latter);
		TextView tv_previous = (TextView)findViewById(R.id.tv_previous);
		ImageView iv_leave_msg = (ImageView)findViewById(R.id.iv_leave_msg);
		iv_leave_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads i at click time, so the reply list follows whichever patient is currently
				// shown.
				Intent intent = new Intent(mContext, ReplyListActivity.class);
				intent.putExtra("userId", todoPlansNextData.get(i).userId);
				startActivity(intent);
				
			}
		});
		
		web = (WebView) findViewById(R.id.wv_show);
        // Cache is disabled so each form load fetches fresh content.
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);	
		progressBar = (ProgressBar) findViewById(R.id.pro_loading1);//进度条
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		tv_latter.setOnClickListener(new View.OnClickListener() {//点击下一表
			@Override
			public void onClick(View v) {
				// With 3 plans, flag moves 0→1→2; at flag 2, 2+1>=3, so showNextDialog runs
				// instead of going out of range.
				num = todoPlansNextData.get(i).plans.size();
				if(flag+1 >= num){//一个病人所有的表全部处理完毕则进行下一病人表的处理
					showNextDialog();
				}else{
					flag++;
					// The four plan fields must be copied before webFun, which reads them to build
					// the URL and title.
					planId = todoPlansNextData.get(i).plans.get(flag).plan_id;
					link = todoPlansNextData.get(i).plans.get(flag).link;
					type_flag = todoPlansNextData.get(i).plans.get(flag).type_flag;
					title = todoPlansNextData.get(i).plans.get(flag).title;
					webFun();
				}
				
			}
		});

		tv_previous.setOnClickListener(new View.OnClickListener() {//点击 上一表
			@Override
			public void onClick(View v) {
				num = todoPlansNextData.get(i).plans.size();
				// At the first plan this moves to the previous patient instead of letting flag go
				// below 0.
				if(flag <= 0){
					showLastDialog();
				}else{
					flag--;
					planId = todoPlansNextData.get(i).plans.get(flag).plan_id;
					link = todoPlansNextData.get(i).plans.get(flag).link;
					type_flag = todoPlansNextData.get(i).plans.get(flag).type_flag;
					title = todoPlansNextData.get(i).plans.get(flag).title;
					webFun();
				}
			}
		});
	}
	private void showLastDialog() {
		// At patient 0 there is no previous patient, so only a toast is shown.
		if(i <= 0){
			ToastUtils.showToast(TodoInfoWebViewActivity.this, "当前没有上一条待办",Toast.LENGTH_SHORT);
		}else{
			new AlertDialog.Builder(TodoInfoWebViewActivity.this).setMessage("继续处理上一病人的表单？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The previous patient opens at its first plan (flag 0), not its last.
							i--;
							flag = 0;
							planId = todoPlansNextData.get(i).plans.get(flag).plan_id;
							link = todoPlansNextData.get(i).plans.get(flag).link;
							type_flag = todoPlansNextData.get(i).plans.get(flag).type_flag;
							title = todoPlansNextData.get(i).plans.get(flag).title;
							webFun();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					}).show();
		}
	}

	public void webFun(){
		tvTitle.setText(title);
		String url; 
		// Picks the URL by type_flag: "1" joins the base path, a slash, link and the query; the
		// empty string uses a fixed photo-form URL that ignores link; anything else, null
		// included, appends link directly after "csm" with no slash between them.
		if("1".equals(type_flag)){
			url = "&dto.params.planId=%s&dto.params.isChecked=plan&dto.params.writer=%s&dto.params.isPlan=0&dto.params.client=csm&dto.params.doctorId=%s";
			url = "http://203.0.113.10/csm/"+link+String.format(url, planId, writer,MyApplication.getInstance().getCurrDoctorICare().doctor_id);
        }else if("".equals(type_flag)){
        	url = "http://203.0.113.10/hcsm/msg/msgCtrl.htm?BLHMI=photoForm&dto.params.planId=%s&dto.params.isChecked=plan&dto.params.doctorId=%s";
        	url =  String.format(url, planId,MyApplication.getInstance().getCurrDoctorICare().doctor_id);
        }else{
			url = "&dto.params.planId=%s&dto.params.client=csm&dto.params.doctorId=%s";
			url = "http://203.0.113.10/csm"+link+String.format(url, planId,MyApplication.getInstance().getCurrDoctorICare().doctor_id);
		}

		// Settings are re-applied on every call. Page script reaches InJavaScriptLocalObj under
		// the name "android", and each call creates a new bridge object whose time counter starts
		// at 0.
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setAllowFileAccess(true);
		web.addJavascriptInterface(new InJavaScriptLocalObj(), "android");
		WebSettings webSettings = web.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			// Compatibility mode lets some plain-http content load inside https pages.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		LogUtils.i(url);
		web.loadUrl(url);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 加载完成后读取页面中的status值
				web.loadUrl("javascript:android.showSource(document.getElementById('status').value);");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
				// The suffix match is case-sensitive, so ".../a.JPG" opens the image pager while
				// ".../a.jpg" falls through to the host comparison.
				if (urlStr != null&&( //图片链接用图片浏览页打开
						urlStr.endsWith("JPG")||
						urlStr.endsWith("PNG")||
						urlStr.endsWith("JPEG"))){
						String[] arrUrl = new String[]{urlStr};
						startImagePagerActivity(0,arrUrl);
				}else if(TextUtils.equals(Uri.parse(urlStr).getHost(), Uri.parse(view.getUrl()).getHost())){
					view.loadUrl(urlStr);
				}else{ //外站链接交给浏览器, 不在带 android 接口的页面里打开
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr)));
				}
				return true;
			}
			@Override
			public void onReceivedSslError(WebView view,final SslErrorHandler handler, SslError error) {
				// Keeps the default handling, which cancels the load when the certificate fails.
				super.onReceivedSslError(view, handler, error);
			}
		});
		//监听网页加载进度
		web.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Forwards the 0–100 progress value to handler under code 200.
				Message msg = new Message();
				msg.what = 200;
				msg.obj = newProgress;
				handler.sendMessage(msg);
			}
			// Has no @Override; older WebView versions call it by signature. Both chooser paths
			// store their callback and then open the same picker.
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				selectImage();
			}
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				mFilePathCallback = filePathCallback;
				selectImage();
				return true;
			}
		});
	}

	/**
	 * WebView calls these methods from script on a background thread, so showSource posts its UI
	 * work to the WebView's thread.
	 */
	final class InJavaScriptLocalObj {
		/**
		 * Counts showSource reports on this bridge object; only the second one can trigger a
		 * prompt.
		 */
		int time = 0;
		@JavascriptInterface
		public void showSource(final String html) {
			// Example: the first report (time 1) never prompts, and a second report (time 2) with
			// a status other than "1" does; later reports (time 3 and on) are ignored.
			time++;
			LogUtils.i("====>status=" + html);
			web.post(new Runnable() {
				@Override
				public void run() {
					num = todoPlansNextData.get(i).plans.size();
					if(!"1".equals(html)){
						if(time == 2 ){
						// On the last plan this offers the next patient; otherwise it asks for
						// confirmation before advancing flag.
						if(flag+1 >= num){ //判断是否是最后一个表
							showNextDialog();
						}else{
						new AlertDialog.Builder(TodoInfoWebViewActivity.this).setMessage("是否处理下一条表单")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										flag++;
										planId = todoPlansNextData.get(i).plans.get(flag).plan_id;
										link = todoPlansNextData.get(i).plans.get(flag).link;
										type_flag = todoPlansNextData.get(i).plans.get(flag).type_flag;
										title = todoPlansNextData.get(i).plans.get(flag).title;
										webFun();
									}
								})
								.setNegativeButton("取消",null)
								.show();//如果不是最后一个表单，显示确认是否确认处理下一表的提醒
					}
					}
					}
				}
			});
		}
		//关联到档案页面
		@JavascriptInterface
		public void jumpToDossier(String data){
			// Expects the JSON keys dossierId, recentlyHealingId and finishCsmFlag. If any key is
			// missing, a JSONException is caught and nothing opens.
			try {
				JSONObject json = new JSONObject(data);
				String dossierId = json.getString("dossierId");
				String recentlyHealingId = json.getString("recentlyHealingId");
				String finishFlag = json.getString("finishCsmFlag");
				Intent intent = new Intent(mContext,FindCourseByHealingActivity.class);
				intent.putExtra("dossierId",dossierId);
				intent.putExtra("healingId",recentlyHealingId);
				intent.putExtra("finishFlag",finishFlag);
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	//选择附件
	protected final void selectImage() {
		// Stops before showing the picker when external storage isn't mounted.
		if (!checkSDCard())
			return;
		String[] selectPicTypeStr = {"相机","相册","视频"};
		new AlertDialog.Builder(this)
		.setTitle("上传附件")
		.setItems(selectPicTypeStr, new DialogInterface.OnClickListener() { // 选择文件类型
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// From Android M on, the generated dispatcher checks and, if needed, requests
					// the permissions before calling the annotated method; older versions grant
					// them at install time, so the method is called directly.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						TodoInfoWebViewActivityPermissionsDispatcher.openCameraWithCheck(TodoInfoWebViewActivity.this);
					} else {
						openCamera();
					}
					break;
				case 1:
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						TodoInfoWebViewActivityPermissionsDispatcher.chosePicWithCheck(TodoInfoWebViewActivity.this);
					} else {
						chosePic();
					}
					break;
				case 2:
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
						TodoInfoWebViewActivityPermissionsDispatcher.choseVideoWithCheck(TodoInfoWebViewActivity.this);
					} else {
						choseVideo();
					}
					break;
				}
				// Rebuilt after each choice: the temp directory is created and the path points at
				// compress.jpg inside it.
				compressPath = Environment.getExternalStorageDirectory().getPath() + "/followup/hdwjw/temp";
				new File(compressPath).mkdirs();
				compressPath = compressPath + File.separator + "compress.jpg";
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {// 选择 取消回调
			@Override
			public void onCancel(DialogInterface dialog) {
				// The Cancel button calls cancel(), so it also lands here. Pending callbacks get
				// null and both are cleared, so the page's chooser is released.
				receiveNull();
				mUploadMessage = null;
				mFilePathCallback = null;
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).show();
	}

	@NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
	public void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The millisecond timestamp gives each capture its own file name; any existing file at
		// that path is deleted first.
		imagePaths = Environment.getExternalStorageDirectory().getPath() + "/followup/hdwjw/temp/" +System.currentTimeMillis()+".jpg";
		File vFile = new File(imagePaths);
		if(!vFile.exists()){
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		}else{
			if(vFile.exists()){
				vFile.delete();
			}
		}
		cameraUri = Uri.fromFile(vFile);
		// The camera app writes the full-size photo to this file URI and not into the result
		// Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, REQ_CAMERA);
	}
	private File afterOpenCamera(){
		// Takes the compressed copy path from FileUtils and registers it with MediaStore as a
		// JPEG.
		File f = new File(FileUtils.getCompressedImagePath(imagePaths));
		addImageGallery(f); // 相册显示刚刚拍摄的图片
		return f;
	}
	private void addImageGallery(File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
	@NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
	public  void chosePic(){
		// Single-selection mode with no camera tile; the result returns under REQ_CHOOSE as a
		// "select_result" list.
		MultiImageSelector.create().single().showCamera(false).start(this, REQ_CHOOSE);
	}
	@NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
	public void choseVideo() {
		Intent intentVideo = new Intent(Intent.ACTION_PICK);
		intentVideo.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
		startActivityForResult(intentVideo, REQ_CHOOSE_VIDEO);
	}
	public final boolean checkSDCard() {
		final boolean flag = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if (!flag) {
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled or failed pick still answers the callbacks with null so the page isn't left
		// waiting.
		if (resultCode != RESULT_OK) {
			receiveNull();
			return;
		}
		try {
			Uri result = null;
			if (requestCode == REQ_CAMERA) {
				result = Uri.fromFile(afterOpenCamera());
			} else if (requestCode == REQ_CHOOSE) {
				List<String> fileList = intent.getStringArrayListExtra("select_result");
				// Only the first entry is used, matching single-selection mode.
				result = Uri.fromFile(new File(fileList.get(0)));
			} else {
				// A video pick returns a content URI, which FileUtils resolves to a file path.
				result = Uri.fromFile(new File(FileUtils.getImageAbsolutePath(this, intent.getData())));
			}

			// Answers the callback stored for this SDK level, wrapping the result in a one-element
			// array for the newer API.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				if(mUploadMessage != null){
					mUploadMessage.onReceiveValue(result);
				}
			} else {
				if(mFilePathCallback != null){
					mFilePathCallback.onReceiveValue(new Uri[]{result});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while building the result, such as a null Intent or an empty list,
			// answers null.
			receiveNull();
		}
	}
	// 网页可后退时按返回键直接关闭页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Returns true when it finishes the activity, which marks the key as handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void startImagePagerActivity(int position, String[] imageUrls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		// Passes the image array and the start index that the pager activity reads.
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION",position);
		startActivity(intent);
	}

	private void showNextDialog() {
		new AlertDialog.Builder(this).setMessage("继续处理下一病人的表单？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// i is advanced before the bounds check, so stepping past the last patient
						// shows a toast and closes the activity.
						i++;
						flag = 0;
						if (i >= todoPlansNextData.size()) {
							ToastUtils.showToast(TodoInfoWebViewActivity.this, "当前没有下一条待办", Toast.LENGTH_SHORT);
							finish();
						} else {
							planId = todoPlansNextData.get(i).plans.get(flag).plan_id;
							link = todoPlansNextData.get(i).plans.get(flag).link;
							type_flag = todoPlansNextData.get(i).plans.get(flag).type_flag;
							title = todoPlansNextData.get(i).plans.get(flag).title;
							webFun();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Each stored callback that isn't null receives null; the fields themselves are left set.
	 */
	private void receiveNull(){
		if(mUploadMessage != null){
			mUploadMessage.onReceiveValue(null);
		}
		if(mFilePathCallback != null){
			mFilePathCallback.onReceiveValue(null);
		}
	}

	@OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	public void showNeverAskTip(){
		// Runs when storage permission is permanently denied; after the toast, pending callbacks
		// get null.
		Toast.makeText(this, "请手动到权限管理中打开读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
		receiveNull();
	}

	@OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
	public void showNeverAskForCamera(){
		// Same as above for the camera path, which needs both camera and storage permissions.
		Toast.makeText(this, "请手动到权限管理中打开相机及读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
		receiveNull();
	}

	@OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
	public void OnPermissionDenied(){
		// A one-time storage denial only answers the pending callbacks with null.
		receiveNull();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the result to the generated dispatcher, which calls the annotated method or the
		// denied or never-ask handler.
		TodoInfoWebViewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}
}
