/*
 * Shows a QR code image fetched for the current doctor and team, and offers a button that opens
 * the patient info screen for the dossier passed in. onCreate reads the "dossierId" extra, binds
 * the views and then starts LoadDataTask. The task calls the doctor info service off the main
 * thread. On completion it either loads the returned image URL into the image view or toasts the
 * error message.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.OrCodeUrlInfo4Json;
import com.fenrivan.followup.service.DoctorInfoService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.DownloadUtil;

public class AddPatientInfoActivity extends BaseActivity {
    private TextView tv_add_new_user;
    private MyApplication mApp;
    private ImageView iv_or_code;
    public String dossierId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_add_user_main);

        // If the extra is absent this is null, and the click handler passes it on unchanged as the
        // "patientId" extra.
        dossierId=getIntent().getStringExtra("dossierId");

        mApp = (MyApplication) getApplication();
        initView();

        new LoadDataTask().execute();
    }

    private void initView() {
        iv_or_code = (ImageView) findViewById(R.id.iv_or_code);
        tv_add_new_user = (TextView) findViewById(R.id.tv_add_new_user);

        tv_add_new_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent it = new Intent(AddPatientInfoActivity.this, PatientInfoActivity.class);
                it.putExtra("patientId", dossierId);
                startActivity(it);
                // Closing this screen after starting the next one keeps it out of the back stack.
                AddPatientInfoActivity.this.finish();
            }
        });
    }

    public class LoadDataTask extends AsyncTask<Void, Void, Void> {
        OrCodeUrlInfo4Json response;

        @Override
        protected Void doInBackground(Void... voids) {
            // If the task is cancelled, AsyncTask calls onCancelled instead of onPostExecute, so a
            // response left null here is never read.
            if (!isCancelled()) {
                try {
                    response = DoctorInfoService.getInstance().getOrCodeUrl(getCurrDoctorICare().doctor_id, mApp.getCurrentTeamId());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure becomes an unsuccessful response carrying the exception text, so
                    // onPostExecute always has a non-null response to branch on.
                    response = new OrCodeUrlInfo4Json(false, "调用接口异常！" + e.getMessage());
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            DialogUtil.dismissProgress();
            if (response.success) {

                //加载二维码图片
                DownloadUtil.loadImage(iv_or_code, response.data.QrCodeUrl,
                        R.drawable.icon_erweima,
                        R.drawable.icon_erweima,
                        R.drawable.icon_erweima);

            } else {
                showToast(response.msg);
            }
            super.onPostExecute(aVoid);
        }


        /**
         * Cancellation does nothing because the task holds nothing that needs releasing.
         */
        @Override
        protected void onCancelled() {
        }
    }

}
