/*
 * Shows provinces in a vertical list for the user to pick from. It carries the doctor details and
 * file ids it was started with into public fields, which ProvinceSelectAdapter reads directly when
 * a row is tapped. The list is filled once the province request succeeds.
 */
package com.fenrivan.followup.view.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.UserApi;
import com.fenrivan.followup.entity.Province;
import com.fenrivan.followup.entity.user.DoctorInfoNew;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class ProvinceSelectActivity extends BaseActivity {

	@BindView(R.id.rv_province)
	RecyclerView rvProvince;
	public ProvinceSelectAdapter adapter;
	/**
	 * Shared by reference with the adapter, so onSuccess refills this same list instance instead
	 * of replacing it, and notifyDataSetChanged then redraws from it.
	 */
	public List<Province> provinceList = new ArrayList<>();

	public DoctorInfoNew doctorInfo;
	public String doctorId;
	public String mFileIdHead;
	public String mFileIdReg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province_select);
		ButterKnife.bind(this);
		setTitle("选择医院");
		doctorInfo = (DoctorInfoNew) getIntent().getSerializableExtra("doctorInfo");
		doctorId = getIntent().getStringExtra("doctorId");
		mFileIdHead = getIntent().getStringExtra("mFileIdHead");
		mFileIdReg = getIntent().getStringExtra("mFileIdReg");
		// The request is sent before the adapter is assigned, and onSuccess dereferences adapter,
		// so the response must arrive after onCreate has finished.
		listTitles();

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rvProvince.setLayoutManager(linearLayoutManager);
		adapter = new ProvinceSelectAdapter(this, provinceList);
		rvProvince.setAdapter(adapter);
	}

	private void listTitles() {
		UserApi.getIns().listProvince()
				.subscribe(new ProgressSubscriber<List<Province>>(this) {

					@Override
					public void onSuccess(List<Province> list) {
						provinceList.clear();
						provinceList.addAll(list);
						adapter.notifyDataSetChanged();
					}
				});
	}
}
