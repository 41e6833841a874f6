/*
 * Shows one exam summary: the screen title and a summary id come from the launching intent, the
 * summary is fetched through the service layer, and the result fills the bound views. Views are
 * bound in onCreate and released in onDestroy, so updateUI relies on the bindings still being live
 * when the request succeeds.
 */
package com.fenrivan.followup.view;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.dossier.SumInfo;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;

public class SumDetailActivity extends LoginDoctorFilterActivity {

    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.tv_summary_content)
    TextView tvSummaryContent;
    @BindView(R.id.tv_summary_date)
    TextView tvSummaryDate;
    @BindView(R.id.tv_summary_doctor)
    TextView tvSummaryDoctor;
    @BindView(R.id.tv_audit_date)
    TextView tvAuditDate;
    @BindView(R.id.tv_audit_doctor)
    TextView tvAuditDoctor;

    private Unbinder unbinder;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife field bindings after the activity is torn down; unbinder is set
        // in onCreate, so this assumes onCreate reached bind.
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sum_detail);
        unbinder = ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        // Both extras are read by key; "dcId" identifies the summary passed to getSumInfo.
        String dcId = getIntent().getStringExtra("dcId");

        setTitle(title);

        // ProgressSubscriber is given this activity as its context; updateUI runs only from
        // onSuccess, so the content stays as laid out until data arrives.
        ZzkService.getInstance().getSumInfo(dcId).subscribe(new ProgressSubscriber<SumInfo>(this){
            @Override
            public void onSuccess(SumInfo sumInfo) {
                updateUI(sumInfo);
            }
        });
    }

    private void updateUI(SumInfo sumInfo) {
        svContent.setVisibility(View.VISIBLE);
        // examSummary is treated as HTML and rendered through Html.fromHtml instead of being shown
        // as raw markup.
        tvSummaryContent.setText(Html.fromHtml(sumInfo.examSummary));
        // append keeps any text the view already holds and adds the value after it, so calling
        // updateUI a second time would add the values again.
        tvSummaryDoctor.append(sumInfo.summaryDoctor);
        tvSummaryDate.append(sumInfo.summaryDate);
        tvAuditDoctor.append(sumInfo.auditDoctor);
        tvAuditDate.append(sumInfo.auditDate);
    }
}
