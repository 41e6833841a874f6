/*
 * Shows a paged list of orders for the current doctor, loaded one page at a time on a background
 * task. onCreate sets up the views, and initView resets the list, adapter and page counter, then
 * starts the first LoadDataTask. The refresh icon reruns initView, and the list's load-more
 * callback starts another task for the next page. Each task fetches page mPage with 10 rows. On
 * success it appends the rows to the shared mListData and advances mPage. Tapping a row opens the
 * detail screen for that order.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.OrderInfo;
import com.fenrivan.followup.entity.OrderInfo4json;
import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.service.MySettingRoomService;
import com.fenrivan.followup.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends BaseActivity {

	/**
	 * 当前数据
	 */
	public List<OrderInfo> mListData;

	/**
	 * 当前加载的页码,初始时重置为1
	 * */
	@SuppressWarnings("unused")
	private int total;
	private int mPage;

	/**
	 * 订单类型
	 */
	private int mType;
	/**
	 * 界面 UI
	 */
	public LoadMoreListView lv_data;

	public MenuAdapters MeunAdapter;

	/**
	 * 记录用户信息 未使用
	 */
	public DoctorInfo mUser;

	public static final String ARG_SECTION_NUMBER = "section_number";

	/** 无数据时的提示与刷新 */
	private View rl_content_view;
	private ImageView iv_refresh_ui;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meunlists);
		this.setTitle("订单");
		lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
		rl_content_view = findViewById(R.id.rl_content_view);
		iv_refresh_ui = (ImageView) findViewById(R.id.iv_refresh_ui);
		// The empty-state view stays hidden until a finished load reports no data or an error.
		rl_content_view.setVisibility(View.GONE);
		initView();

		iv_refresh_ui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Refreshing goes back to page 1 with a new empty list rather than appending to
				// the current rows.
				initView();
			}
		});
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes mListData, the same list initView hands to the adapter.
				OrderInfo order = (OrderInfo) mListData.get(position);
				String signType = order.type_code + "";
				Intent it = null;
				it = new Intent(MenuActivity.this, PhoneConsultDetailActivity.class);
				it.putExtra("order_no", order.order_no);
				it.putExtra("type_code", order.type_code + "");
				it.putExtra("isSuifang", order.is_csm_user);
				startActivity(it);

			}

		});
		lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				new LoadDataTask().execute();
			}
		});
	}

	private void initView() {
		DialogUtil.showProgress(this);
		mType = 2;
		lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
		mListData = new ArrayList<OrderInfo>();
		MeunAdapter = new MenuAdapters(this, mListData);
		// Starts from the first page; each successful load moves it forward by one.
		mPage = 1;
		lv_data.setAdapter(MeunAdapter);
		new LoadDataTask().execute();
	}

	/**
	 * 异步请求
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		OrderInfo4json orderResponse;

		@Override
		protected Void doInBackground(Void... params) {
			// A task cancelled before it starts skips the request and returns with no response.
			if (!isCancelled()) {

				try {
					// Requests order type 2 for the current doctor, 10 rows per page, at page
					// mPage; any exception leaves orderResponse null, which onPostExecute shows as
					// a network error.
					orderResponse = MySettingRoomService.getInstance().getOrderListSchedule(2,
							getCurrDoctorICare().doctor_id,10,mPage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The progress dialog is dismissed first, so it closes on success, empty result or
			// failure alike.
			DialogUtil.dismissProgress();
			try {
				int totals = 0;
				if (orderResponse != null && orderResponse.success
						&& orderResponse.data != null
						&& orderResponse.data.pageData != null) {
					totals = orderResponse.data.totals;
					// A totals of 0 means the doctor has no orders, so the empty-state view with
					// its refresh icon is shown instead.
					if (totals != 0) {
						rl_content_view.setVisibility(View.GONE);
						mListData.addAll(orderResponse.data.pageData);
						MeunAdapter.notifyDataSetChanged();
						// The page only advances after rows were appended, so a failed load asks
						// for the same page again next time.
						mPage++;
					} else {
						rl_content_view.setVisibility(View.VISIBLE);
					}

				} else {
					showToast("网络异常");
					rl_content_view.setVisibility(View.VISIBLE);
				}
				// Passes the server total and the loaded count so the list can tell whether more
				// pages remain; e.g. totals 25 after the first page of 10 gives (25, 10), and
				// mPage is now 2.
				lv_data.onLoadMoreComplete(totals, mListData.size());
			} catch (Exception e) {
				e.printStackTrace();
				rl_content_view.setVisibility(View.VISIBLE);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// 设置完成状态
			lv_data.onLoadMoreComplete();
		}
	}

}
