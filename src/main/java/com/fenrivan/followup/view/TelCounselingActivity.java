/*
 * Lets a doctor switch the phone consultation service on or off and edit its price, daily call
 * limit and description. Every server call runs on a new thread and posts its result back through
 * runOnUiThread. A successful save, and any delete attempt, ends in loadData, which redraws the
 * form. mServiceId decides the flow. When it is empty, no service exists yet, so the toggle opens
 * the price dialog and the save goes out with an empty id. A known id lets the toggle send just
 * the active flag.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.MyPrivadeServiceNewRes4Json;
import com.fenrivan.followup.service.MySettingRoomService;
import com.fenrivan.followup.util.DialogUtil;

/**
 * 电话咨询设置: 开通/关闭、价格、每日接听人数、服务说明，以及电话咨询订单入口
 */
public class TelCounselingActivity extends LoginDoctorFilterActivity {
	/** 电话咨询的服务类型 */
	private static final int TYPE_PHONE = 2;

	private LinearLayout ll_content;
	private ToggleButton btn_toggle;
	private TextView tv_price;
	private EditText et_limit, et_desc;
	private TextView tv_save, tv_delete;

	/**
	 * Id taken from the first phoneService entry of the last load; null when there is none, and
	 * sent to saveOrUpdateService as an empty string in that case.
	 */
	private String mServiceId;
	/**
	 * Passed back unchanged on save; starts at "2" and is replaced only when the server returns a
	 * non-empty is_csm.
	 */
	private String mIsCsm = "2";
	/**
	 * Latest price dialog, kept so saveService can dismiss it once a save succeeds.
	 */
	private SetPriceDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tel_counseling);
		setTitle("电话咨询");
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		btn_toggle = (ToggleButton) findViewById(R.id.btn_toggle);
		tv_price = (TextView) findViewById(R.id.tv_price);
		et_limit = (EditText) findViewById(R.id.et_limit);
		et_desc = (EditText) findViewById(R.id.et_desc);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_delete = (TextView) findViewById(R.id.tv_delete);

		btn_toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no service yet, the toggle cannot turn on directly: the check is reverted
				// and the price dialog opens, and a save from it goes out with an empty id.
				if (TextUtils.isEmpty(mServiceId)) {
					// 未开通: 先设置价格
					btn_toggle.setChecked(false);
					showSetPriceDialog("");
				} else {
					// The ToggleButton has already flipped when onClick runs, so tapping an off
					// toggle sends 1 and tapping an on toggle sends 0.
					updateStatus(btn_toggle.isChecked() ? 1 : 0);
				}
			}
		});
		findViewById(R.id.rl_consult_price).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The price is shown with a 元 suffix, so the suffix is stripped before prefilling:
				// "30元" becomes "30".
				showSetPriceDialog(tv_price.getText().toString().trim().replace("元", ""));
			}
		});
		tv_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String price = tv_price.getText().toString().trim().replace("元", "");
				if (TextUtils.isEmpty(price)) {
					showSetPriceDialog("");
				} else {
					saveService(price);
				}
			}
		});
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteService();
			}
		});
		findViewById(R.id.ll_orders).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TelCounselingActivity.this, MenuActivity.class));
			}
		});
		loadData();
	}

	private void showSetPriceDialog(String oldPrice) {
		dialog = new SetPriceDialog(mContext, oldPrice, new Callback<String>() {
			@Override
			public void onCallback(String price) {
				// The value "close" is skipped; any other string is saved as the price.
				if (!"close".equals(price)) {
					saveService(price);
				}
			}
		});
		dialog.show();
	}

	private void loadData() {
		DialogUtil.showProgress(this);
		new Thread() {
			@Override
			public void run() {
				final MyPrivadeServiceNewRes4Json res = MySettingRoomService.getInstance()
						.getMyPrivadeServiceNew(getCurrDoctorICare().doctor_id, TYPE_PHONE + "");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (!res.success) {
							showToast(res.msg);
							return;
						}
						ll_content.setVisibility(View.VISIBLE);
						// No data, no phoneService list, or an empty list all reset the form to
						// the not-yet-created state and hide delete.
						if (res.data == null || res.data.phoneService == null || res.data.phoneService.isEmpty()) {
							mServiceId = null;
							btn_toggle.setChecked(false);
							tv_price.setText("");
							tv_delete.setVisibility(View.GONE);
						} else {
							MyPrivadeServiceNewRes4Json.PhoneService s = res.data.phoneService.get(0);
							mServiceId = s.id;
							if (!TextUtils.isEmpty(s.is_csm)) {
								mIsCsm = s.is_csm;
							}
							btn_toggle.setChecked("1".equals(s.active_flag));
							tv_price.setText(s.service_cost + "元");
							et_limit.setText(s.service_limit_value);
							et_desc.setText(s.service_desc);
							tv_delete.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}.start();
	}

	private void saveService(final String price) {
		final String limit = et_limit.getText().toString().trim();
		final String desc = et_desc.getText().toString().trim();
		// The daily limit is required. Without it nothing is sent, and the price dialog is not
		// dismissed here.
		if (TextUtils.isEmpty(limit)) {
			showToast("请输入每日接听人数");
			return;
		}
		DialogUtil.showProgress(this);
		new Thread() {
			@Override
			public void run() {
				final BaseBeanMy res = MySettingRoomService.getInstance().saveOrUpdateService(getCurrDoctorICare().doctor_id,
						mServiceId == null ? "" : mServiceId, price, limit, desc, TYPE_PHONE, mIsCsm);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						showToast(res.success ? "保存成功" : res.msg);
						if (res.success) {
							if (dialog != null) {
								dialog.dismiss();
							}
							loadData();
						}
					}
				});
			}
		}.start();
	}

	private void updateStatus(final int status) {
		new Thread() {
			@Override
			public void run() {
				final BaseBeanMy res = MySettingRoomService.getInstance().updateService(getCurrDoctorICare().doctor_id,
						TYPE_PHONE + "", status);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!res.success) {
							showToast(res.msg);
							// Reverts the toggle on failure: a failed enable (1) unchecks it, and
							// a failed disable (0) checks it again.
							btn_toggle.setChecked(status != 1);
						}
					}
				});
			}
		}.start();
	}

	private void deleteService() {
		new Thread() {
			@Override
			public void run() {
				final BaseBeanMy res = MySettingRoomService.getInstance().deletePhoneService(mServiceId,
						getCurrDoctorICare().doctor_id, TYPE_PHONE, 0);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Reloads whether or not the delete succeeded, so the form shows the
						// server's state.
						showToast(res.success ? "已删除电话咨询服务" : res.msg);
						loadData();
					}
				});
			}
		}.start();
	}
}
