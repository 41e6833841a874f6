/*
 * A full-screen, slightly transparent dialog that shows the current doctor's QR code for the
 * current team, fetched in the background. onCreate sets up the views, shows a progress indicator
 * and starts LoadDataTask. On success the task loads the image into iv_qrcode, and on failure it
 * shows a toast; the progress indicator is dismissed in both cases. The dialog closes on Cancel,
 * on a tap on the QR image, or on a downward fling.
 */
package com.fenrivan.followup.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.OrCodeUrlInfo4Json;
import com.fenrivan.followup.service.DoctorInfoService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.DownloadUtil;

public class RuZuDetailDlg extends Dialog {
	private MyApplication mApp;
	public Activity context;
	public TextView tv_cancel;
	public ImageView  iv_qrcode ;//二维码
	private GestureDetector mGestureDetector;//手势识别器

	public RuZuDetailDlg(Activity context) {
		super(context,R.style.Dialog_Fullscreen);
		this.context=context;
		setOwnerActivity(context); //设置Dialog的OwnerActivity
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_detail_info);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// An alpha of 0.9 makes the whole window 10% transparent.
		lp.alpha = 0.9f;
		getWindow().setAttributes(lp);

		mApp = (MyApplication) context.getApplication();
		initView();
		// The progress indicator shown here is dismissed in onPostExecute.
		DialogUtil.showProgress(context);
		new LoadDataTask().execute();      //执行异步操作

		/**
		 * 声明手势识别器实例
		 * 匿名内部类实现接口
		 * 重写onFling方法
		 */
		mGestureDetector=new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){
			//向下滑动时关闭Dialog
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
								   float velocityX, float velocityY) {
				// Uses raw screen coordinates. The finger must move more than 200 pixels down and
				// drift less than 200 sideways. Example: going from y=100 to y=350 with a 50-pixel
				// drift closes the dialog (250 > 200, 50 < 200), while an upward fling gives a
				// negative difference and never closes it.
				if (e2.getRawY() - e1.getRawY() > 200 && Math.abs(e1.getRawX()-e2.getRawX())<200) {
					dismiss();
					return true;
				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});

	}

	/**
	 *绑定监听事件，记得执行
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector only receives touches through this override; its result is ignored
		// and the default handling still runs.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	public void initView() {
		tv_cancel =(TextView)findViewById(R.id.tv_cancel);
		iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
		tv_cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		// 整个Dialog关闭的方法
		iv_qrcode.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}

	/**
	 * 请求网站数据，返回二维码地址
	 */
	public class LoadDataTask extends AsyncTask<Void, Void, Void> {
		OrCodeUrlInfo4Json r4j;
		@Override
		protected Void doInBackground(Void... params) {
			// A cancelled task skips the request. AsyncTask then calls onCancelled instead of
			// onPostExecute, and onCancelled does nothing here.
			if (!isCancelled())
			{
				try {
					r4j = DoctorInfoService.getInstance()
							.getOrCodeUrl(
									mApp.getCurrDoctorICare().doctor_id,
									mApp.getCurrentTeamId());
				} catch (Exception e) {
					e.printStackTrace();
					// An exception becomes a failed result, so onPostExecute shows the failure
					// toast.
					r4j = new OrCodeUrlInfo4Json(false, "调用接口异常！" + e.getMessage());
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			if (r4j.success) {
				DownloadUtil.loadImage(iv_qrcode, r4j.data.QrCodeUrl,
						R.drawable.icon_erweima, R.drawable.icon_erweima,
						R.drawable.icon_erweima);
			} else {
				DialogUtil.showToasMsg(context, "请求数据失败");
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
		}
	}
}
