/*
 * Lets the user pick a province and then a city, and returns both to the caller. Provinces load on
 * a worker thread at start. The handler shows them, selects the first one if none is chosen, and
 * loads that province's cities the same way. Tapping a province reloads its cities; tapping a city
 * sends both back with result code 3 and finishes.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.City;
import com.fenrivan.followup.entity.Province;
import com.fenrivan.followup.service.AskExpertService;
import com.fenrivan.followup.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ProvinceListActivity extends BaseActivity {

	/**
	 * lv_bodypart lists provinces and lv_symptom lists the cities of the selected province.
	 */
	private ListView lv_bodypart, lv_symptom;
	private List<Province> mListData = new ArrayList<Province>();
	private List<City> mListSymptom = new ArrayList<City>();
	private ProvinceListAdapter mAdapter0;
	private CityListAdapter mAdapter;
	private String mInfo;
	/**
	 * The province whose cities are shown; it is sent back together with the chosen city.
	 */
	private Province mProvince;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_province);
		setTitle("省市地区选择");
		lv_symptom = (ListView) findViewById(R.id.lv_symptom);
		lv_bodypart = (ListView) findViewById(R.id.lv_bodypart);
		lv_bodypart.setCacheColorHint(0);

		lv_bodypart.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Reloads the cities for the tapped province and moves the highlight to that row.
				mProvince = mListData.get(position);
				loadSymptom(mProvince);

				mAdapter0.setSelectItem(position);
				mAdapter0.notifyDataSetChanged();
			}
		});

		lv_symptom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				mAdapter.setSelectItem(position);
				mAdapter.notifyDataSetChanged();
				City s = mListSymptom.get(position);
				Intent i = new Intent(ProvinceListActivity.this,
						ListHospitalActivity.class);
				i.putExtra("city", s);
				i.putExtra("province", mProvince);
				// Result code 3 carries the city and province; the result goes to whichever
				// activity started this one.
				setResult(3, i);
				finish();
			}
		});

		loadDataThread();
	}

	/**
	 * Worker threads make the network calls and post the outcome as a Message: what 0 for
	 * provinces, 1 for cities, -1 for an exception with its text in mInfo. The Handler field is
	 * created on the main thread, so handleMessage runs there and may touch views.
	 */
	private void loadDataThread() {
		showProgress();
		new Thread() {

			@Override
			public void run() {
				Message message = new Message();
				try {
					List<Province> list = AskExpertService.getInstance()
							.listProvince().data;
					message.obj = list;
					message.what = 0;

				} catch (Exception e) {
					e.printStackTrace();
					message.what = -1;
					mInfo = e.getMessage();
				} finally {
					myHandler.sendMessage(message);
				}
			}
		}.start();
	}

	private void loadSymptom(final Province bp) {
		showProgress();
		new Thread() {
			public void run() {
				Message message = new Message();
				try {
					List<City> list = AskExpertService.getInstance()
							.listCity(bp.id).data;
					message.obj = list;
					message.what = 1;
				} catch (Exception e) {
					e.printStackTrace();
					message.what = -1;
					mInfo = e.getMessage();
				} finally {
					myHandler.sendMessage(message);
				}
			}
		}.start();
	}

	Handler myHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			dismissProgress();
			List<Object> list = (List<Object>) msg.obj;
			// A null or empty list stops here with a toast, before any list or selection changes.
			if (list == null || list.size() == 0) {
				DialogUtil.showToasMsgAsyn(ProvinceListActivity.this,
						"未查询到任何数据!");
				return;
			}
			switch (msg.what) {
			case 0:
				mListData.clear();
				mListData.addAll((List<Province>) msg.obj);
				mAdapter0 = new ProvinceListAdapter(ProvinceListActivity.this,
						mListData);
				lv_bodypart.setAdapter(mAdapter0);
				mAdapter0.notifyDataSetChanged();
				// The first province is chosen only when none is selected yet, which matches the
				// adapter's default highlight of index 0.
				if (mProvince == null) {
					mProvince = mListData.get(0);
				}
				// Chains the city load, so every non-empty province result triggers one.
				loadSymptom(mProvince);
				break;
			case 1:
				mListSymptom.clear();
				mListSymptom.addAll((List<City>) msg.obj);
				mAdapter = new CityListAdapter(ProvinceListActivity.this,
						mListSymptom);
				lv_symptom.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				break;
			default:
				showToastMsg(mInfo);
			}
			super.handleMessage(msg);
		}
	};
}
