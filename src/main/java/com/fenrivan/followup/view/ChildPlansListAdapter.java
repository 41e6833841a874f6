/*
 * Binds a list of child plan records to rows of a swipeable list, where each row shows a title,
 * the planned execution date and the actual execution date. Tapping the row front opens a web view
 * screen with the plan's id, link, writer and type flag, and tapping the swipe handle opens or
 * closes the row. The delete button asks for confirmation, then calls the delete service on a
 * background thread. On success it posts a message to a handler, which closes, dismisses and
 * removes the row from the shared list before refreshing.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.HealingInfo4Json;
import com.fenrivan.followup.service.IllRecordService;
import com.fenrivan.followup.util.DialogUtil;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.List;

public class ChildPlansListAdapter extends BaseAdapter{

	/** 
	 * 将资源文件XML加载成View的实例 
	 */
	private LayoutInflater mInflater;

	private HealingInfoActivity context;
	private List<HealingInfo4Json.ChildPlans> mListData;

	private SwipeListView mSwipeListView;
	
	/**
	 * Reassigned on every getView call, so click listeners that read it when fired see the holder
	 * of the most recently built row.
	 */
	ViewHolder holder = null;

	public ChildPlansListAdapter(HealingInfoActivity context,
			 int textViewResourceId,
								 List<HealingInfo4Json.ChildPlans> mListT,
								 SwipeListView mSwipeListView) {
		
		// initialize the context 上下文
		this.context = context;
		this.mListData = mListT;
		// 将XML布局资源文件转换成View的实例 
		mInflater = LayoutInflater.from(context);
		this.mSwipeListView = mSwipeListView ;

	}
	
	public class ViewHolder {

		// 交互视图
		public View iv_swiplide,tv_button_del;
		/**
		 * Set to true when the swipe handle opens the row and back to false when it closes it.
		 */
		public boolean isOpFlg = false;
		public LinearLayout front;
		//子表信息
		public TextView child_kindname;
		public TextView plan_exec_date;

		public TextView tv_exec_date;
	}
	
	  /**
	   * Built without an explicit Looper, so it takes the Looper of the thread that creates the
	   * adapter, and case 0 changes the list there instead of on the delete worker thread.
	   */
	  Handler myHandler = new Handler() {  
		  @Override  
		  public void handleMessage(Message msg) {   
			  switch (msg.what) {   // msg.what是消息类型
			  case 0:
					// The position comes from the worker's bundle. Deleting index 2 of 5 closes
					// and dismisses that row, then removes the item, so the former index 3 moves
					// to 2 and the count becomes 4.
					int position = msg.getData().getInt("position");
					mSwipeListView.closeAnimate(position);
					mSwipeListView.dismiss(position);
					mListData.remove(position);
					notifyDataSetChanged();
				  break;
			  }   
			  super.handleMessage(msg);  
			}  
		};  

	@Override
	public int getCount() {
		return mListData.size();
	}
	
	@Override
	public HealingInfo4Json.ChildPlans getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift after any removal.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row layout is inflated on every call; the passed convertView is never reused.
		final HealingInfo4Json.ChildPlans childPlan = mListData.get(position);
		// 获得ViewHolder对象
		holder = new ViewHolder();
		// 导入布局并赋值给convertview
		convertView = mInflater.inflate(R.layout.browse_childplans_item,
				null);
		holder.iv_swiplide = convertView.findViewById(R.id.iv_swiplide);
		holder.iv_swiplide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!holder.isOpFlg) {
					holder.isOpFlg = true;
					mSwipeListView.openAnimate(position);
				} else {
					holder.isOpFlg = false;
					mSwipeListView.closeAnimate(position);
				}
			}
		});
		holder.front = (LinearLayout) convertView
				.findViewById(R.id.ll_front);
		holder.front.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is read from mListData at click time by the captured position, so it is
				// whatever item holds that index when tapped.
				Intent i = new Intent(context,PlanInfoWebViewActivity.class);
				i.putExtra("planId", mListData.get(position).plan_id);
				i.putExtra("link", mListData.get(position).link);
				i.putExtra("writer", mListData.get(position).writer);
				i.putExtra("type_flag", mListData.get(position).type_flag);
				context.startActivity(i);
			}
		});



		holder.child_kindname = (TextView) convertView
				.findViewById(R.id.tv_child_kindname);
		holder.child_kindname.setText(childPlan.title);
		
		holder.plan_exec_date = (TextView) convertView
				.findViewById(R.id.tv_plan_exec_date);
		holder.plan_exec_date.setText(childPlan.plan_exec_date);//计划的执行日期
		
		holder.tv_exec_date = (TextView) convertView
				.findViewById(R.id.tv_exec_date);
		holder.tv_exec_date.setText(childPlan.exec_date);//实际的执行日期

		holder.tv_button_del = convertView.findViewById(R.id.tv_button_del);
		holder.tv_button_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder normalDia = new AlertDialog.Builder(context);
				normalDia.setTitle("删除计划");
				normalDia.setMessage("确定删除该计划？");
				normalDia.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								// The progress dialog opens here, and the worker thread dismisses
								// it once the request ends, whatever the outcome.
								DialogUtil.showProgress(context);
								//逻辑处理
								new Thread() {
									BaseBeanMy baseBean = null;
									public void run() {
										Message message = new Message(); 
										Looper.prepare();// 为后台线程准备Looper，以便显示Toast
										try {
											// This is a blocking service call off the UI thread. A
											// null result fails on the success check, and that or
											// any thrown exception falls to the generic error
											// toast.
											baseBean = IllRecordService.getInstance().deletePlan(mListData.get(position).plan_id);
												if (baseBean.success) {
													Bundle bundle = new Bundle();
													bundle.putInt("position", position);
													message.what = 0;  
										            message.setData(bundle);  
										            // The row is removed by the handler, not here; the
										            // toast below only reports the server message.
										            myHandler.sendMessage(message);
										            Toast.makeText(context, baseBean.msg, Toast.LENGTH_LONG).show();
												} else {
													Toast.makeText(context, baseBean.msg, Toast.LENGTH_LONG).show();
												}
										}catch (Exception e) {
											Toast.makeText(context, "服务器返回的数据异常！", Toast.LENGTH_LONG).show();
											e.printStackTrace();
										}
										DialogUtil.dismissProgress();
										Looper.myLooper().quit();
										Looper.loop();

									};
								}.start();  	

							}
						})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// Cancelling just closes the dialog; no request is made
										// and the list stays unchanged.
										dialog.dismiss();
									}
								}).show();
			}
		});
		return convertView;
	};
}
