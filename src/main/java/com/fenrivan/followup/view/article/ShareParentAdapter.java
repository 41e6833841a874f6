/*
 * Shows one row per topic, each holding a nested MyListView of that topic's patients. Every
 * getView call makes an empty patient list and a ShareChildAdapter over it, appends both to lists
 * and adapters, and starts a LoadDataTask for the topic id. Each finished task fills the list at
 * index flag and advances flag.
 */
package com.fenrivan.followup.view.article;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.PatientInfo1;
import com.fenrivan.followup.entity.PatientInfo4Json;
import com.fenrivan.followup.entity.Topic4Json1;
import com.fenrivan.followup.service.dossier.ArticleService;
import com.fenrivan.followup.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ShareParentAdapter extends BaseAdapter {
	private Context context;
	private List<Topic4Json1.TopicInfo> mData;
	private LayoutInflater mInflater;
	/**
	 * Index into lists and adapters for the next result; only successful replies advance it.
	 */
	int flag=0;

	private String doctorId;
	private String teamId;
	List<ShareChildAdapter> adapters=new ArrayList<ShareChildAdapter>();
	/**
	 * Entry i of lists is the data behind entry i of adapters; both only grow.
	 */
	List<List<PatientInfo1>> lists=new ArrayList<List<PatientInfo1>>();;

	public ShareParentAdapter(Context context,List<Topic4Json1.TopicInfo> mData,String doctorid,String teamId) {
		this.context = context;
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
		this.doctorId=doctorid;
		this.teamId=teamId;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		List<PatientInfo1> p=new ArrayList<PatientInfo1>();
		lists.add(p);

		ShareChildAdapter a=new ShareChildAdapter(context, p);
		adapters.add(a);

		// A background query starts on every getView call, including repeated calls for the same
		// position.
		new LoadDataTask().execute(mData.get(position).id);

		View v=mInflater.inflate(R.layout.item_share_parent, null);

		MyListView lv=(MyListView)v.findViewById(R.id.lv_child);		
		// Binds adapters.get(position), which is the adapter just made only when adapters held
		// exactly position entries before this call.
		lv.setAdapter(adapters.get(position));

		TextView tv_topicName=(TextView)v.findViewById(R.id.tv_topic);
		tv_topicName.setText(mData.get(position).topic_name);

		return v;

	}

	private class LoadDataTask extends AsyncTask<String, Void, Void> {
		PatientInfo4Json aj;

		protected Void doInBackground(String... params) {
			if (!isCancelled()) {
				// Asks for page 1 with 10 rows for the topic id in params[0].
				aj = ArticleService.getInstance().queryPatientList(doctorId, "0", params[0], 1, 10);
				if (null == aj) {
					aj = new PatientInfo4Json(false, "接口调用异常");
				}
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.d("msg", aj.msg);
			if (aj.success) {
				int currNum = aj.data.pageModel.pageData.size();
				// results fill the child lists in the order the tasks complete
				if (currNum == 0 && mData.size() == 0) {
					flag++;
				} else {
					lists.get(flag).addAll(aj.data.pageModel.pageData);
					adapters.get(flag).notifyDataSetChanged();
					flag++;
				}
			} 
		}

		protected void onCancelled() {
		}
	}

}
