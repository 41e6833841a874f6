/*
 * Shows one electronic medical record. onCreate reads the title and dcId extras and asks
 * ZzkService.getEmrInfo for the record, and the subscriber's onSuccess passes the result to
 * updateUI. updateUI fills six text views and hides each one whose field is empty, so the screen
 * keeps only the sections that have data.
 */
package com.fenrivan.followup.view.dossier;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.dossier.EmrInfo;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;

/**
 * 电子病历详情
 */

public class EmrDetailActivity extends LoginDoctorFilterActivity {

    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_register_type)
    TextView tvRegisterType;
    @BindView(R.id.tv_treat_type)
    TextView tvTreatType;
    @BindView(R.id.tv_treatments)
    TextView tvTreatments;
    @BindView(R.id.tv_change_type)
    TextView tvChangeType;
    @BindView(R.id.sv_content)
    ScrollView svContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emr_detail);
        // Binding must come after setContentView because the views are looked up in the layout it
        // inflates; before this line every @BindView field is null.
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        String dcId = getIntent().getStringExtra("dcId");
        setTitle(title);
        // The request uses the dcId extra as given, and onSuccess is the only path into updateUI.
        ZzkService.getInstance()
                .getEmrInfo(dcId)
                .subscribe(new ProgressSubscriber<EmrInfo>(this) {
                    @Override
                    public void onSuccess(EmrInfo emrInfo) {
                        updateUI(emrInfo);
                    }
                });
    }

    /**
     * Runs once per successful request. TextUtils.isEmpty treats both null and "" as empty, so a
     * missing field and a blank field both set their view to GONE. No branch sets a view back to
     * VISIBLE; a filled field only replaces the text.
     */
    private void updateUI(EmrInfo emrInfo) {
        svContent.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(emrInfo.getEmrDiagResult())) {
            tvResult.setVisibility(View.GONE);
        } else {
            tvResult.setText(emrInfo.getEmrDiagResult());
        }
        if (TextUtils.isEmpty(emrInfo.getEmrDiagRegDate())) {
            tvDate.setVisibility(View.GONE);
        } else {
            tvDate.setText(emrInfo.getEmrDiagRegDate());
        }
        if (TextUtils.isEmpty(emrInfo.getEmrPatRegType())) {
            tvRegisterType.setVisibility(View.GONE);
        } else {
            tvRegisterType.setText(emrInfo.getEmrPatRegType());
        }
        if (TextUtils.isEmpty(emrInfo.getEmrTreatType())) {
            tvTreatType.setVisibility(View.GONE);
        } else {
            tvTreatType.setText(emrInfo.getEmrTreatType());
        }
        if (TextUtils.isEmpty(emrInfo.getEmrTreatPlan())) {
            tvTreatments.setVisibility(View.GONE);
        } else {
            tvTreatments.setText(emrInfo.getEmrTreatPlan());
        }
        if (TextUtils.isEmpty(emrInfo.getEmrExTreatPlan())) {
            tvChangeType.setVisibility(View.GONE);
        } else {
            tvChangeType.setText(emrInfo.getEmrExTreatPlan());
        }
    }
}
