/*
 * Shows the logged-in doctor's QR code card and lets it be saved or shared. onCreate binds the
 * views, shows a progress dialog and starts LoadDataTask, which fetches the QR URL and doctor
 * details in the background using the current doctor id and team id held by MyApplication.
 * onPostExecute fills the views, writes the name back into the shared doctor object, and only then
 * attaches the download and share listeners, so both buttons get their handlers after a successful
 * load. Download runs loadImage on a worker thread that writes a timestamped PNG under
 * AppConfig.DB_PATH; share opens a two-platform board that calls share(), whose outcome reaches
 * umShareListener.
 */
package com.fenrivan.followup.view;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.AppConfig;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.OrCodeUrlInfo4Json;
import com.fenrivan.followup.service.DoctorInfoService;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.NoDoubleClickListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * 医护端 查看二维码
 *         
 */

public class QRCodeActivity extends LoginDoctorFilterActivity {
	/**
	 * Holds this activity; toasts, dialogs and runOnUiThread calls from the worker thread and
	 * listeners go through it.
	 */
	public Activity context;

	public TextView tv_cancel, tv_doct_name,tv_doct_dep, tv_doct_hos;
	public ImageView iv_qrcode, iv_doctor_head;
	public View tv_share, tv_download;

	private String headUrl;
	private MyApplication mApp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_detail_info);
		context = this;
		// The avatar URL comes from the launching intent's "headUrl" extra, not from the fetched
		// QR data.
		headUrl = this.getIntent().getStringExtra("headUrl");

		tv_doct_name = (TextView) findViewById(R.id.tv_doct_name);
		tv_doct_dep = (TextView) findViewById(R.id.tv_doct_dep);
		tv_doct_hos = (TextView) findViewById(R.id.tv_doct_hos);
		mApp = ((MyApplication) context.getApplication());
		tv_download = findViewById(R.id.tv_download);
		tv_share = findViewById(R.id.tv_share);

		// initView looks up views, so it must run after setContentView.
		initView();


		// The progress dialog is dismissed in onPostExecute on both the success and failure
		// branches.
		DialogUtil.showProgress(context);
		new LoadDataTask().execute();

	}

	public void initView() {

		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
		iv_doctor_head = (ImageView) findViewById(R.id.iv_doctor_head);

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		iv_qrcode.setOnClickListener(new NoDoubleClickListener() {

			@Override
			public void onNoDoubleClick(View v) {
				// Reloading reruns the whole fetch; on success the views are refilled and the
				// download and share listeners are replaced with ones using the new URL.
				new LoadDataTask().execute();
			}
		});
	}

	/**
	 * Network access runs on a separate thread because Android forbids it on the main thread;
	 * toasts are posted back with runOnUiThread since they must be shown from the UI thread.
	 */
	private void loadImage(final String filename, final String uri) {
		new Thread() {
			@Override
			public void run() {
				try {
					// The folder is created first so that createNewFile does not fail on a missing
					// parent, since the download click builds filename inside DB_PATH.
					File fileDir = new File(AppConfig.DB_PATH);
					if (!fileDir.exists())
						fileDir.mkdirs();

					final File file = new File(filename);
					if (!file.exists())
						file.createNewFile();
					URL url = new URL(uri);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(5000);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					// Only a 200 response copies the body into the file.
					if (conn.getResponseCode() == 200) {
						InputStream is = conn.getInputStream();// 获取输入流
						FileOutputStream fos = new FileOutputStream(file);// 获取文件输出流
						byte[] buffer = new byte[1024];// 申明1K的缓冲区
						int len = 0;// 用来存储每次读取到的字节数
						// ---循环取出流中的数据---//
						while ((len = is.read(buffer)) != -1) {
							fos.write(buffer, 0, len);// 将每次读到的数据写入文件输出流中
						}
						is.close();
						fos.close();
					}
					context.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(context, ("图片成功保存到" + filename), Toast.LENGTH_LONG).show();
						}
					});
					
				} catch (Exception e) {
					e.printStackTrace();
					context.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(context, "保存失败", Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}.start();

	}

	public class LoadDataTask extends AsyncTask<Void, Void, Void> {

		OrCodeUrlInfo4Json qrCodeInfo;

		@Override
		protected Void doInBackground(Void... params) {
			// Skips the request if the task was cancelled before it started.
			if (!isCancelled()) {
				try {
					qrCodeInfo = DoctorInfoService.getInstance().getOrCodeUrl(mApp.getCurrDoctorICare().doctor_id, mApp.getCurrentTeamId());
				} catch (Exception e) {
					e.printStackTrace();
					// An exception becomes an unsuccessful result carrying its message, so
					// onPostExecute takes the failure branch.
					qrCodeInfo = new OrCodeUrlInfo4Json(false, "调用接口异常！" + e.getMessage());
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			if (qrCodeInfo.success) {
				// 设置二维码
				DownloadUtil.loadImage(iv_qrcode, qrCodeInfo.data.QrCodeUrl, R.drawable.erwei_default, R.drawable.erwei_default,
						R.drawable.erwei_default);
				DownloadUtil.loadImage(iv_doctor_head, headUrl, R.drawable.icon_head, R.drawable.icon_head, R.drawable.icon_head);
				tv_doct_name.setText(qrCodeInfo.data.name);
				tv_doct_dep.setText(qrCodeInfo.data.department);
				tv_doct_hos.setText(qrCodeInfo.data.hos_name);
				// share() reads the name from this shared object to build its title.
				mApp.getCurrDoctorICare().name = qrCodeInfo.data.name;
				// Captured as final so the click listeners below share this URL.
				final String uri = qrCodeInfo.data.QrCodeUrl;
				
				tv_download.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// The name has second resolution, e.g. a tap at 14:05:09 ends in
						// "140509.PNG"; two taps in the same second target the same file.
						String  filename = AppConfig.DB_PATH + "/"+DateUtil.getDateToday("yyyyMMddHHmmss")+".PNG";
						android.util.Log.d("msg", filename);
						android.util.Log.d("msg", uri);
						loadImage(filename,uri);
					}
				});
				tv_share.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// The board offers only WEIXIN and WEIXIN_CIRCLE, and the choice is passed
						// on to share().
						new ShareAction(context).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
						.setShareboardclickCallback(new ShareBoardlistener() {
							@Override
							public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
								
								share(share_media,uri); 
							} 
						}).open(); 
					}
				});
				
			} else {
				DialogUtil.showToasMsg(context, "请求数据失败");
			}
			super.onPostExecute(result);
		}

	}
	
	/**
	 * Builds the title from the doctor's name and the target link from doctor_id; any platform
	 * other than WEIXIN is posted to WEIXIN_CIRCLE, matching the two-entry board.
	 */
	public void share(SHARE_MEDIA share_media,String uri){
		String  name = mApp.getCurrDoctorICare().name;
		String  doctor_id = mApp.getCurrDoctorICare().doctor_id;
		String title = "我是"+name+"医生，邀您加入我的移动工作站";
		String desc = "在这里，您可以与我进行病情沟通，免费留言，可以加号，并且获得康复指导。";
		String targetUrl = "http://www.doctor-portal.example/wx/common/doctor_direct?doctorId="+doctor_id;
		if (share_media == SHARE_MEDIA.WEIXIN) {
			new ShareAction(context).withTitle(title).withText(desc).withMedia(
					new UMImage(context, uri)).withTargetUrl(targetUrl).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
		}else{
			new ShareAction(context).withTitle(title).withText(desc).withMedia(
					new UMImage(context, uri)).withTargetUrl(targetUrl).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
		}
		 
	}
	
	
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {

			Log.d("plat", "platform" + platform);

			// The platform is compared by its enum name, so only WEIXIN_FAVORITE gets the "saved"
			// message.
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				Toast.makeText(context, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
			// The throwable may be null, so it is logged only when present.
			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
	
}
