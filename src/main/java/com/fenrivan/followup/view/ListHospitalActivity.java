/*
 * Hospital picker that lists hospitals from UserService, filtered by province id, city id and
 * name. The city is chosen through ProvinceListActivity with request code 3, and the name comes
 * from the action-bar SearchView. Each filter change empties the list and reloads it on a
 * background thread, and the results are appended on the UI thread. Tapping a row stores the
 * hospital on the current doctor record and returns it to the caller with result code 3.
 */
package com.fenrivan.followup.view;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.City;
import com.fenrivan.followup.entity.Hospital;
import com.fenrivan.followup.entity.Hospital4json;
import com.fenrivan.followup.entity.Province;
import com.fenrivan.followup.service.UserService;
import com.fenrivan.followup.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ListHospitalActivity extends LoginDoctorFilterActivity implements OnClickListener,
		OnItemClickListener {

	private ListView mListView;
	private List<Hospital> mListData = new ArrayList<Hospital>();
	private HospitalListAdapter mAdapter;

	private TextView tv_city;
	private ImageView iv_clear_city;

	private SearchView mSearchView;

	private Province mProvince;
	private City mCity;// 城市
	
	/**
	 * Filters start as province "1" with empty city and name. Empty strings are passed to
	 * listHospital as they are.
	 */
	private String mProvinceId = "1", mCityId = "", mHosName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_hospital);
		setTitle("选择医院");
		tv_city = (TextView) findViewById(R.id.tv_city);
		iv_clear_city = (ImageView) findViewById(R.id.iv_clear_city);
		tv_city.setOnClickListener(this);
		iv_clear_city.setOnClickListener(this);
		
		mListView = (ListView) findViewById(R.id.lv_data);
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(this);
		mAdapter = new HospitalListAdapter(this, mListData);

		mListView.setAdapter(mAdapter);

		loadDataThread(mProvinceId, mCityId, mHosName);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu_search, menu);
		SearchManager mSearchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		MenuItem mSearchItem = menu.findItem(R.id.menu_search);
		mSearchView = (SearchView) mSearchItem.getActionView();
		SearchableInfo mSearchableInfo = (SearchableInfo) mSearchManager
				.getSearchableInfo(getComponentName());
		mSearchView.setSearchableInfo(mSearchableInfo);
		mSearchView.setQueryHint("输入医院名称");

		mSearchView.setSubmitButtonEnabled(true);
		mSearchView.setIconifiedByDefault(false);
		OnQueryTextListener searchViewTextListener = new OnQueryTextListener() {

			@Override
			public boolean onQueryTextChange(String newText) {
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String txt) {
				DialogUtil.showProgress(ListHospitalActivity.this);
				// With no city chosen, reset also clears the province to "", so a search for "X"
				// on a fresh screen queries ("", "", "X"). With a city chosen, both location ids
				// are kept and only the list is emptied.
				if ("".equals(mCityId)) {
					reset();
				} else {
					mListData.clear();
					mAdapter.notifyDataSetChanged();
				}
				mHosName = txt;
				loadDataThread(mProvinceId, mCityId, mHosName);
				// Returning false lets the SearchView carry out its own default submit handling
				// after this reload.
				return false;
			}
		};
		mSearchView.setOnQueryTextListener(searchViewTextListener);
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 3 changes the filters. The list is still emptied and reloaded after
		// any result, so coming back without a pick reloads with unchanged filters.
		if (data != null)
			switch (requestCode) {

			case 3:
				mCity = (City) data.getSerializableExtra("city");
				mProvince = (Province) data.getSerializableExtra("province");
				mProvinceId = mProvince.id;
				mCityId = mCity.id;
				if (mCity != null) {
					tv_city.setText(mProvince.provinceDesc + " , "
							+ mCity.cityDesc);
					iv_clear_city.setVisibility(View.VISIBLE);
				}

				break;
			default:
				break;
			}
		mListData.clear();
		mAdapter.notifyDataSetChanged();
		loadDataThread(mProvinceId, mCityId, mHosName);
	}

	private void loadDataThread(final String provinceId, final String cityId, final String hosName) {
		showProgress();
		
		new Thread() {
			// The result is written on this worker thread and read only in the Runnable posted
			// after that write, so the UI code sees the finished response.
			Hospital4json result;
			public void run() {
				result =  UserService.getInstance().listHospital(provinceId, cityId, hosName);
				
				runOnUiThread(new Runnable() {
					public void run() {
						// Hides the progress indicator before either outcome is shown.
						DialogUtil.dismissProgress();
						if (result.success) {
							// addAll appends rather than replaces, which is why every caller
							// clears mListData before reloading, apart from the first load on an
							// empty list.
							mListData.addAll(result.data);
							mAdapter.notifyDataSetChanged();
						} else {
							DialogUtil.showToasMsg(
									ListHospitalActivity.this , result.msg);
						}
					}
				});
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		// The tapped index maps directly into mListData, because the adapter was built on this
		// same list and no header rows are added.
		Hospital hos = mListData.get(index);
		//保存医院信息
		getCurrDoctorICare().hospital_id = hos.id;
		getCurrDoctorICare().hospital_desc = hos.hosName;
		Intent intent = new Intent();
		intent.putExtra("hosName", hos.hosName);
		intent.putExtra("hosId", hos.id);
		// The caller receives hosName and hosId extras under result code 3, matching the request
		// code used for the city picker.
		setResult(3, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == tv_city) {
			Intent intent = new Intent(this, ProvinceListActivity.class);
			startActivityForResult(intent, 3);
		} else if (v == iv_clear_city) {
			// Clearing the city also resets the province to "", so the reload covers every
			// province while keeping the current name filter.
			reset();
			iv_clear_city.setVisibility(View.INVISIBLE);
			tv_city.setText("选择城市");
			mCityId = "";
			loadDataThread(mProvinceId, mCityId, mHosName);
		}
	}
	
	/**
	 * Clears the list and both location filters but keeps mHosName, so the name search survives a
	 * location reset.
	 */
	private void reset() {
		mListData.clear();
		mAdapter.notifyDataSetChanged();
		mProvinceId = "";
		mCityId = "";
	}
}
