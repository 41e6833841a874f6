/*
 * Lets the doctor choose patients, grouped under topics, and share the article whose id arrives as
 * the "articleId" intent extra. onCreate binds a ShareParentAdapter to mData. Each onResume
 * empties mData and refills it from a background topic query. ShareChildAdapter rows add and
 * remove patients in the static shareList and rewrite the static tv_names label. The share button
 * sends one background request per chosen patient, and onDestroy empties shareList.
 */
package com.fenrivan.followup.view.article;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.PatientInfo1;
import com.fenrivan.followup.entity.ShareParam;
import com.fenrivan.followup.entity.Topic4Json1;
import com.fenrivan.followup.service.dossier.ArticleService;
import com.fenrivan.followup.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity implements View.OnClickListener{

	private ListView lv_parent;
	/**
	 * Static so ShareChildAdapter can rewrite the chosen-names label directly; it refers to this
	 * activity's view once initView has run.
	 */
	public static TextView tv_names;
	private Button btn_share;
	private TextView tv_cancel;

	/**
	 * Chosen patients, filled and emptied by ShareChildAdapter; being static it outlives the
	 * activity, so onDestroy clears it.
	 */
	public static List<PatientInfo1> shareList=new ArrayList<PatientInfo1>();

	private List<Topic4Json1.TopicInfo> mData = new ArrayList<Topic4Json1.TopicInfo>();
	private ShareParentAdapter pAdapter;
	private MyApplication mApp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		mApp = (MyApplication) getApplication();

		initView();

		// Needs lv_parent from initView, hence the order; the adapter keeps mData itself, so later
		// addAll calls appear after notifyDataSetChanged.
		pAdapter= new ShareParentAdapter(ShareActivity.this, mData, getCurrDoctorICare().doctor_id, mApp.getCurrentTeamId());
		lv_parent.setAdapter(pAdapter);
	}

	private void initView() {
		lv_parent=(ListView)findViewById(R.id.lv_parent);
		tv_names=(TextView)findViewById(R.id.tv_names);
		btn_share=(Button)findViewById(R.id.btn_share);
		tv_cancel=(TextView)findViewById(R.id.tv_cancel);
		
		btn_share.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Emptying mData before each reload keeps repeated resumes from appending the same topics
		// again.
		mData.clear();
		pAdapter.notifyDataSetChanged();
		DialogUtil.showProgress(this);
		new LoadDataTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share:
			// Starts one ShareTask per chosen patient, each its own request; an empty shareList
			// sends nothing and shows no toast.
			for (PatientInfo1 patientInfo1 : shareList) {
				ShareParam p=new ShareParam();
				p.userId=patientInfo1.id;
				p.userFlag="U";
				p.shareType="0";
				p.businessId=getIntent().getStringExtra("articleId");
				p.createId=getCurrDoctorICare().doctor_id;
				p.createFlag="D";
				p.msg="你好";
				new ShareTask().execute(p);
			}
			break;
		case R.id.tv_cancel:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		shareList.clear();
	}

	private class ShareTask extends AsyncTask<ShareParam, Void, Void> {
		BaseBeanMy tj;
		protected Void doInBackground(ShareParam... params) {
			if (!isCancelled()) {
				tj = ArticleService.getInstance().shareArticle(params[0]);
				// A null reply becomes a failed bean, so onPostExecute can always read msg and
				// success.
				if (null == tj) {
					tj = new BaseBeanMy(false, "接口调用异常");
				}
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.d("msg", tj.msg);
			if (tj.success) {
				showToast(tj.msg);
			} else {
				showToast(tj.msg);
			}
		}
	}
	
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		Topic4Json1 tj;
		protected Void doInBackground(Void... params) {
			if (!isCancelled()) {
				tj = ArticleService.getInstance().queryTopicList(getCurrDoctorICare().doctor_id, mApp.getCurrentTeamId());
				if (null == tj) {
					tj = new Topic4Json1(false, "接口调用异常");
				}
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			DialogUtil.dismissProgress();
			Log.d("msg", tj.msg);
			if (tj.success) {
				int currNum = tj.data.size();
				// The no-data view shows only when this load returned nothing and mData is still
				// empty, or when the call failed.
				if (currNum == 0 && mData.size() == 0) {
					showNoData(true);
				} else {
					showNoData(false);
					mData.addAll(tj.data);
					pAdapter.notifyDataSetChanged();				}
			} else {
				showNoData(true);
			}
		}
	}

}
