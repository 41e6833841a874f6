/*
 * Shows one pathology report. onCreate reads the title and dcId extras, CourseApi.getHisPadInfo
 * loads a PatInfo, and updateUI writes its fields into the bound views. Four fields are always
 * written. The three longer text sections are hidden when empty, but their labels stay on screen.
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
import com.fenrivan.followup.api.CourseApi;
import com.fenrivan.followup.util.ViewUtil;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

/**
 * 病理信息详情
 */

public class PatDetailActivity extends LoginDoctorFilterActivity {

    @BindView(R.id.tv_his_id)
    TextView tvHisId;
    @BindView(R.id.tv_report_date)
    TextView tvReportDate;
    @BindView(R.id.tv_spec_name)
    TextView tvSpecName;
    @BindView(R.id.tv_cli_diagnose)
    TextView tvCliDiagnose;
    @BindView(R.id.tv_micro_see)
    TextView tvMicroSee;
    @BindView(R.id.tv_pat_diagnose)
    TextView tvPatDiagnose;
    @BindView(R.id.tv_immun)
    TextView tvImmun;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.tv_micro_see_label)
    TextView tvMicroSeeLabel;
    @BindView(R.id.tv_pat_diagnose_label)
    TextView tvPatDiagnoseLabel;
    @BindView(R.id.tv_immun_label)
    TextView tvImmunLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_detail);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        String dcId = getIntent().getStringExtra("dcId");
        setTitle(title);
        CourseApi.getIns()
                .getHisPadInfo(dcId)
                .subscribe(new ProgressSubscriber<PatInfo>(this) {
                    @Override
                    public void onSuccess(PatInfo patInfo) {
                        updateUI(patInfo);
                    }
                });
    }

    /**
     * Runs once per successful load and makes the scroll view visible before filling it.
     */
    private void updateUI(PatInfo patInfo) {
        svContent.setVisibility(View.VISIBLE);
        // append keeps any text the view already holds from the layout and adds the value after
        // it, so a second call would add the value again instead of replacing it.
        tvHisId.append(patInfo.hisId);
        tvReportDate.append(patInfo.reportDate);
        tvSpecName.append(patInfo.specName);
        tvCliDiagnose.append(patInfo.cliDiagnose);
        // For an empty or null section, the value view goes GONE and its label's layout params are
        // changed through ViewUtil; the label itself is not hidden. The pathology diagnosis and
        // immunity sections below follow the same pattern.
        if (TextUtils.isEmpty(patInfo.microSee)) {
            tvMicroSee.setVisibility(View.GONE);
            ViewUtil.setTextViewLinearLayoutParams(tvMicroSeeLabel);
        } else {
            tvMicroSee.setText(patInfo.microSee);
        }
        if (TextUtils.isEmpty(patInfo.patDiagnose)) {
            tvPatDiagnose.setVisibility(View.GONE);
            ViewUtil.setTextViewLinearLayoutParams(tvPatDiagnoseLabel);
        } else {
            tvPatDiagnose.setText(patInfo.patDiagnose);
        }
        if (TextUtils.isEmpty(patInfo.immun)) {
            tvImmun.setVisibility(View.GONE);
            ViewUtil.setTextViewLinearLayoutParams(tvImmunLabel);
        } else {
            tvImmun.setText(patInfo.immun);
        }
    }
}
