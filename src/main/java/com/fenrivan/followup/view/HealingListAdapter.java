/*
 * Renders each HealingNew in the list shared with HealingListActivity as a row showing name, date,
 * diagnosis, a topics label and an action button. getView reuses rows through ViewHolder and sets
 * every field and listener again on each call. The grouping button first checks that the dossier
 * has a telephone. If it does, it opens InGroupDialog, and the dialog's callback passes the chosen
 * topics to inGroupThread. inGroupThread submits them on a worker thread, then calls the
 * activity's refreshData on success.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.HealingAndTopics;
import com.fenrivan.followup.entity.HealingListNew4Json;
import com.fenrivan.followup.entity.Topic4Json1;
import com.fenrivan.followup.service.HealingService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.util.Validator;
import com.fenrivan.followup.view.dialog.InGroupDialog;
import com.fenrivan.followup.view.medical.AddMedicalRecordsActivity;
import com.fenrivan.followup.view.medical.PhysicalInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class HealingListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Typed as the activity, not a plain Context, because the rows read its dossierId and dossier
	 * and call runOnUiThread and refreshData on it.
	 */
	private HealingListActivity context;
	/**
	 * The same instance as the activity's mListData, so its size and contents always match what
	 * the activity holds.
	 */
	private List<HealingListNew4Json.HealingNew> mListData;

	public HealingListAdapter(HealingListActivity context,
			List<HealingListNew4Json.HealingNew> mListT) {
		super();
		this.context = context;
		this.mListData = mListT;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mListData.size();
	}

	public HealingListNew4Json.HealingNew getItem(int position) {
		return mListData.get(position);
	}

	/**
	 * Always 0; item ids are not used by the list's click handlers.
	 */
	public long getItemId(int i) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are looked up once, then kept in the tag. Recycled
		// rows keep the previous row's text, visibility and listeners, so everything below is set
		// on each call.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.healing_list_item, null);
			holder.tv_healing_name = (TextView) convertView
					.findViewById(R.id.tv_healing_name);
			holder.tv_doct_name = (TextView) convertView
					.findViewById(R.id.tv_doct_name);
			holder.tv_healing_date = (TextView) convertView
					.findViewById(R.id.tv_healing_date);
			holder.tv_diagnose_before = (TextView) convertView
					.findViewById(R.id.tv_diagnose_before);
			holder.tv_diagnose = (TextView) convertView
					.findViewById(R.id.tv_diagnose);
			holder.tv_group = (TextView) convertView
					.findViewById(R.id.tv_group);
			holder.tv_modify_heal = (TextView) convertView
					.findViewById(R.id.tv_modify_heal);
			holder.ll_modify_heal = (LinearLayout) convertView
					.findViewById(R.id.ll_modify_heal);
			holder.ll_group = (LinearLayout) convertView
					.findViewById(R.id.ll_group);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HealingListNew4Json.HealingNew ct = mListData.get(position);
		holder.tv_healing_name.setText(ct.healing_name);
		holder.tv_healing_date.setText(ct.healing_date);

		// Hides the label before the diagnosis when there is none. INVISIBLE keeps its space, so
		// rows stay aligned.
		if (TextUtils.isEmpty(ct.diagnose)) {
			holder.tv_diagnose_before.setVisibility(View.INVISIBLE);
		} else {
			holder.tv_diagnose_before.setVisibility(View.VISIBLE);
		}

		holder.tv_diagnose.setText(ct.diagnose);

		// No topics gives "入组", one topic shows its name, and, for example, three topics give
		// "3个分组".
		if (null!=ct.topics&&ct.topics.size()>0) {
			if (ct.topics.size()==1) {
				holder.tv_group.setText(ct.topics.get(0));
			} else {
				holder.tv_group.setText(ct.topics.size()+"个分组");
			}
		} else {
			holder.tv_group.setText("入组");
		}
		
		// Category "1" opens the read-only PhysicalInfoActivity with patient and visit ids. Any
		// other category opens AddMedicalRecordsActivity to edit the visit.
		if ("1".equals(ct.healing_category)) {
			holder.tv_modify_heal.setText("查看");
			holder.ll_modify_heal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							PhysicalInfoActivity.class);
					intent.putExtra("dossierId", context.dossierId);
					intent.putExtra("patientId", context.dossier.id);
					intent.putExtra("healingId", ct.id);
					context.startActivity(intent);
				}
			});
		} else {
			holder.tv_modify_heal.setText("编辑");
			holder.ll_modify_heal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							AddMedicalRecordsActivity.class);
					intent.putExtra("dossierId", context.dossierId);
					intent.putExtra("healingId", ct.id);
					context.startActivity(intent);
				}
			});
		}
		
		holder.ll_group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank telephone stops grouping. The dialog's confirm button opens
				// PatientInfoActivity, and the return keeps InGroupDialog from opening.
				if (Validator.isBlank(context.dossier.telephone)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
	                builder.setTitle("提示");
	                builder.setMessage("手机号填写不正确,请先完善手机号信息");
	                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
	                    public void onClick(DialogInterface arg0, int arg1) {
	                    	arg0.dismiss();
	                    	Intent it = new Intent(context, PatientInfoActivity.class);
	                    	it.putExtra("patientId", context.dossierId);
	                    	context.startActivity(it);
	                    }  
	                });  
	                builder.setNegativeButton("取消", null);                 
	                builder.show(); 
	                return;
				}
				// InGroupDialog loads topics for this visit and hands the user's choice back
				// through refreshPriorityUI.
				InGroupDialog dialog = new InGroupDialog(context, ct.id, new InGroupDialog.PriorityListener() {
					@Override
					public void refreshPriorityUI(List<Topic4Json1.TopicInfo> topics) {
						inGroupThread(topics, ct.id);
					}
				});
				dialog.show();
			}
		});

		return convertView;
	}
	
	// 就诊入组
	private void inGroupThread(List<Topic4Json1.TopicInfo> topicList, final String healingId) {
		List<String> topicIds = new ArrayList<String>();
		for (Topic4Json1.TopicInfo topicInfo : topicList) {
			if ("1".equalsIgnoreCase(topicInfo.isRelated)) {
				topicIds.add(topicInfo.id);
			}
		}
		final HealingAndTopics healingAndTopics = new HealingAndTopics();
		healingAndTopics.setTopicIds(topicIds);
		healingAndTopics.setHealingId(healingId);
		new Thread() {
			BaseBeanMy result;
			@Override
			public void run() {
				DialogUtil.showProgress(context);
				// The network call runs on this worker thread, and the reply is handled on the UI
				// thread through runOnUiThread.
				result = HealingService.getInstance().ruZu(healingAndTopics);
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (result.success) {
							ToastUtils.showToast(context, "入组成功!", Toast.LENGTH_SHORT);
							// Reloads the activity's list so the new topics label appears in the
							// row.
							context.refreshData();
						} else {
							ToastUtils.showToast(context, result.msg, Toast.LENGTH_SHORT);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Holds a row's views so that a recycled row needs no repeated findViewById lookups.
	 */
	public class ViewHolder {
		TextView tv_healing_name;
		TextView tv_doct_name;
		TextView tv_healing_date;
		TextView tv_diagnose_before;
		TextView tv_diagnose;
		TextView tv_group;
		TextView tv_modify_heal;
		LinearLayout ll_modify_heal;
		LinearLayout ll_group;
	}
}
