/*
 * Lists a doctor's course categories at one of two levels and lets the user add, delete, open and
 * reorder them. The level comes from the serializable "parent" extra. With no parent this is the
 * top level, fetched with parent id "0". Tapping a top-level row reopens this same activity with
 * that row as parent. Deletes and moves to the top go through save on a background thread, and a
 * successful save calls loadData to refetch from the server rather than editing ll_data locally.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.HealingGroupItem;
import com.fenrivan.followup.entity.HealingGroupItem4Json;
import com.fenrivan.followup.entity.HealingGroupSort;
import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.service.HealingService;
import com.fenrivan.followup.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 病程目录：医生的病程分类，可添加、删除、进入下一级、长按置顶
 */
public class HealingGroup extends LoginDoctorFilterActivity {
	/**
	 * Doctor whose categories are listed; its doctor_id is sent with the fetch in loadData.
	 */
	public DoctorInfo doctorinfo;
	/** 上一级目录，为null时是第一级 */
	public HealingGroupItem parentHealing;
	/**
	 * HealingGroupAdapter renders from this same list instance, so the list is refilled in place,
	 * on the UI thread, instead of being replaced.
	 */
	public List<HealingGroupItem> ll_data = new ArrayList<HealingGroupItem>();
	private HealingGroupAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healinggroup);
		doctorinfo = getCurrDoctorICare();
		parentHealing = (HealingGroupItem) getIntent().getSerializableExtra("parent");
		setTitle(parentHealing == null ? "病程目录" : parentHealing.type_name);
		tv_rightImage.setText("添加");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new HealingGroupAddDialog(HealingGroup.this).show();
			}
		});
		ListView lv = (ListView) findViewById(R.id.lv_data);
		mAdapter = new HealingGroupAdapter(this, R.layout.healinggroup_item, ll_data);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only top-level rows open a child screen; taps on second-level rows do nothing.
				if (parentHealing == null) {
					Intent it = new Intent(HealingGroup.this, HealingGroup.class);
					it.putExtra("parent", ll_data.get(position));
					startActivity(it);
				}
			}
		});
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				moveToTop(position);
				// Returning true consumes the long press, so it is not also delivered as a normal
				// item click.
				return true;
			}
		});
		loadData();
	}

	public void loadData() {
		DialogUtil.showProgress(this);
		new Thread() {
			@Override
			public void run() {
				final HealingGroupItem4Json r = HealingService.getInstance().findCourseType(doctorinfo.doctor_id,
						parentHealing == null ? "0" : parentHealing.id);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						// On success the list is cleared even when r.data is null, so an empty
						// server result shows an empty list.
						if (r.success) {
							ll_data.clear();
							if (r.data != null) {
								ll_data.addAll(r.data);
							}
							mAdapter.notifyDataSetChanged();
						} else {
							Toast.makeText(HealingGroup.this, r.msg, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	/** 删除目录 */
	public void removeItem(final String id) {
		// The delete request is sent only after the user confirms; Cancel just dismisses the
		// dialog.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除此目录吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						save(id, null);
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 长按置顶，保存新的顺序 */
	private void moveToTop(int position) {
		// The first row is already on top, so no request is made.
		if (position == 0) {
			return;
		}
		// This works on a copy, so the displayed list stays unchanged until the server accepts the
		// order and loadData refreshes it. Example: with rows A,B,C,D and a long press on C
		// (position 2), the copy becomes C,A,B,D and the sort values sent are C=1, A=2, B=3, D=4.
		List<HealingGroupItem> sorted = new ArrayList<HealingGroupItem>(ll_data);
		sorted.add(0, sorted.remove(position));
		List<HealingGroupSort> sort = new ArrayList<HealingGroupSort>();
		for (int i = 0; i < sorted.size(); i++) {
			HealingGroupSort s = new HealingGroupSort();
			s.id = sorted.get(i).id;
			s.sort = i + 1;
			sort.add(s);
		}
		save(null, sort);
	}

	/**
	 * Each call does exactly one operation: a non-null delId deletes that category and ignores
	 * sort; otherwise sort is sent as the new order.
	 */
	private void save(final String delId, final List<HealingGroupSort> sort) {
		DialogUtil.showProgress(this);
		new Thread() {
			@Override
			public void run() {
				final BaseBeanMy b = delId != null ? HealingService.getInstance().delCourseType(delId)
						: HealingService.getInstance().updateSort(sort);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (b.success) {
							loadData();
						} else {
							Toast.makeText(HealingGroup.this, b.msg, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}
}
