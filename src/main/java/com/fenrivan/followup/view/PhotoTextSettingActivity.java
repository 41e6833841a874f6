/*
 * Lets a logged-in doctor open, price, enable and disable the photo-text consultation service.
 * onCreate wires the toggle and the price row, then calls getPhotoTextStatus, which sets
 * mServiceId and isOpenedService and lays out the screen from the server state. Before the service
 * exists, a toggle tap opens SetPriceDialog, whose callback routes to openService or
 * updateServiceCosts; after that, toggle taps flip the active flag through updateServiceStatus.
 * Successful opens and price changes re-run getPhotoTextStatus, so mServiceId is set before later
 * flag or price updates use it.
 */
package com.fenrivan.followup.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.PhotoTextStatus;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;

public class PhotoTextSettingActivity extends LoginDoctorFilterActivity {
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.btn_toggle)
    ToggleButton btnToggle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rl_consult_price)
    RelativeLayout rlConsultPrice;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Latest price dialog; openService and updateServiceCosts dismiss it only on success, so a
     * failed request leaves it open for another try.
     */
    private SetPriceDialog dialog;
    /**
     * Server id of this doctor's service, taken from the status response; it is null until
     * getPhotoTextStatus succeeds.
     */
    private String mServiceId;
    /**
     * True once the server reports a price; it decides whether toggle taps change the flag or
     * start the open-service dialog.
     */
    private boolean isOpenedService;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_text_setting);
        setTitle("图文咨询");
        ButterKnife.bind(this);

        btnToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ToggleButton has already changed its checked state when this runs, so
                // isChecked gives the state the user asked for.
                if (isOpenedService) {
                    if (btnToggle.isChecked()) {
                        updateServiceStatus("1");
                    } else {
                        updateServiceStatus("0");
                    }
                } else {
                    // The old price is empty because no service exists yet; this tap has checked
                    // the toggle, and the dialog's close path may uncheck it again.
                    showSetPriceDialog("");
                }
            }
        });

        rlConsultPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strips the display suffix added in getPhotoTextStatus and openService; for
                // example, "30元" becomes "30" for the dialog field.
                showSetPriceDialog(tvPrice.getText().toString().trim().replace("元", ""));
            }
        });
        getPhotoTextStatus();
    }

    private void updateServiceStatus(final String activeFlag) {
        ZzkService.getInstance().updatePhotoTextServiceActiveFlag(mServiceId, activeFlag)
                .subscribe(new ProgressSubscriber<HttpResult>(mContext) {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        // When the server accepts, the toggle, the price-row clickability and the
                        // tip are set together so the three stay consistent.
                        if (httpResult.isSuccess()) {
                            if ("1".equals(activeFlag)) {
                                btnToggle.setChecked(true);
                                rlConsultPrice.setClickable(true);
                                tvTip.setVisibility(View.VISIBLE);
                            } else {
                                btnToggle.setChecked(false);
                                rlConsultPrice.setClickable(false);
                                tvTip.setVisibility(View.GONE);
                            }
                        } else {
                            showToast(httpResult.getMsg());
                            // When the server refuses, the toggle is set to the opposite of the
                            // requested flag, undoing the click; for example, a refused "1" leaves
                            // it unchecked.
                            if ("1".equals(activeFlag)) {
                                btnToggle.setChecked(false);
                            } else {
                                btnToggle.setChecked(true);
                            }
                        }
                    }
                });
    }

    private void getPhotoTextStatus() {
        ZzkService.getInstance().getPhotoTextStatus(getUser_2().doctor_id)
                .subscribe(new ProgressSubscriber<PhotoTextStatus>(mContext) {
                    @Override
                    public void onSuccess(PhotoTextStatus status) {
                        mServiceId = status.serviceId;
                        // Content is made visible only here, once mServiceId and isOpenedService
                        // are known.
                        llContent.setVisibility(View.VISIBLE);
                        // An empty service cost means the service was never opened; the price row
                        // is then hidden entirely.
                        if (TextUtils.isEmpty(status.serviceCost)) {
                            isOpenedService = false;
                            rlConsultPrice.setVisibility(View.GONE);
                            btnToggle.setChecked(false);
                            rlConsultPrice.setClickable(false);
                            tvTip.setVisibility(View.GONE);
                        } else {
                            isOpenedService = true;
                            rlConsultPrice.setVisibility(View.VISIBLE);
                            tvPrice.setText(status.serviceCost + "元");
                            // Only activeFlag "1" counts as enabled; any other value shows the
                            // price but unchecks the toggle and blocks price edits.
                            if ("1".equals(status.activeFlag)) {
                                btnToggle.setChecked(true);
                                tvTip.setVisibility(View.VISIBLE);
                            } else {
                                btnToggle.setChecked(false);
                                rlConsultPrice.setClickable(false);
                            }
                        }
                    }
                });
    }

    private void showSetPriceDialog(String oldPrice) {
        dialog = new SetPriceDialog(mContext, oldPrice, new Callback<String>() {
            @Override
            public void onCallback(String price) {
                // The callback receives "close" when the dialog is dismissed rather than
                // submitted.
                if ("close".equals(price)) {
                    // When the price label is empty, the toggle is unchecked again, undoing the
                    // check from the toggle tap that opened the dialog.
                    if (tvPrice.getText().toString().length() == 0) {
                        btnToggle.setChecked(false);
                    }
                } else {
                    // The same dialog serves both cases: before opening, it creates the service at
                    // the entered price; afterwards, it changes the price.
                    if (isOpenedService) {
                        updateServiceCosts(price);
                    } else {
                        openService(price);
                    }
                }
            }
        });
        dialog.show();
    }

    private void openService(final String price) {
        ZzkService.getInstance().openPhotoTextService(getUser_2().doctor_id, price)
                .subscribe(new ProgressSubscriber<HttpResult>(mContext) {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        if (httpResult.isSuccess()) {
                            showToast(httpResult.getMsg());
                            // The UI is updated at once from the entered price, and
                            // getPhotoTextStatus then fetches the new mServiceId that later flag
                            // and price updates need.
                            rlConsultPrice.setVisibility(View.VISIBLE);
                            tvPrice.setText(price + "元");
                            tvTip.setVisibility(View.VISIBLE);
                            rlConsultPrice.setClickable(true);
                            isOpenedService = true;
                            getPhotoTextStatus();
                            dialog.dismiss();
                        }
                    }
                });
    }

    private void updateServiceCosts(String price) {
        // An empty price is rejected locally with a toast and no request is sent, so the dialog
        // stays open.
        if (TextUtils.isEmpty(price)) {
            showToast("请输入金额");
        } else {
            ZzkService.getInstance().updatePhotoTextServiceCost(mServiceId, price)
                    .subscribe(new ProgressSubscriber<HttpResult>(mContext) {
                        @Override
                        public void onSuccess(HttpResult httpResult) {
                            // The server message is shown on success and failure alike; only
                            // success refreshes the status and closes the dialog.
                            showToast(httpResult.getMsg());
                            if (httpResult.isSuccess()) {
                                getPhotoTextStatus();
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }
}
