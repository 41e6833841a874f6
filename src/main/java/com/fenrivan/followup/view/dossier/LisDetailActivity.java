/*
 * Shows one lab test result. onCreate looks up the header views and the row container, then
 * fetches a LisInfo through ZzkService using the "dcId" extra from the launching intent. On
 * success, updateUI fills the item, date and doctor lines and builds one row per indicator. The
 * views are looked up before the request is made, so updateUI can rely on these fields being set.
 */
package com.fenrivan.followup.view.dossier;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.dossier.LisInfo;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;

/**
 * HIS 检验结果详情: 项目、报告时间、开单医生和各项指标
 */
public class LisDetailActivity extends LoginDoctorFilterActivity {

    private TextView tvItem;
    private TextView tvDate;
    private TextView tvDoctor;
    private LinearLayout llItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lis_detail);
        setTitle("检验结果");
        tvItem = (TextView) findViewById(R.id.tv_item);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvDoctor = (TextView) findViewById(R.id.tv_doctor);
        llItems = (LinearLayout) findViewById(R.id.ll_items);
        // A missing extra gives null here, and it is passed to getLisInfo unchecked.
        String dcId = getIntent().getStringExtra("dcId");
        ZzkService.getInstance()
                .getLisInfo(dcId)
                .subscribe(new ProgressSubscriber<LisInfo>(this) {
                    @Override
                    public void onSuccess(LisInfo info) {
                        updateUI(info);
                    }
                });
    }

    private void updateUI(LisInfo info) {
        tvItem.setText(info.itemDesc);
        // An empty or null date leaves the line blank instead of showing a bare label; the doctor
        // line below follows the same rule.
        tvDate.setText(TextUtils.isEmpty(info.reportDate) ? "" : "报告时间：" + info.reportDate);
        tvDoctor.setText(TextUtils.isEmpty(info.doctorName) ? "" : "开单医生：" + info.doctorName);
        // The old rows are removed first, so calling updateUI again replaces the table instead of
        // appending a second copy.
        llItems.removeAllViews();
        // A null indicator list leaves the table empty while the header lines stay filled.
        if (info.itemDetailList == null) {
            return;
        }
        for (LisInfo.ItemDetailList item : info.itemDetailList) {
            // Inflating with attach false applies llItems' layout params without adding the row
            // yet; addView attaches it after its text is set. For example, result "5.6" with unit
            // "mmol/L" and a tip "H" reads "5.6 mmol/L H", and an empty unit or tip drops that
            // part and its leading space.
            View row = LayoutInflater.from(this).inflate(R.layout.item_his_index, llItems, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(item.itemDesc);
            ((TextView) row.findViewById(R.id.tv_result)).setText(item.itemResult
                    + (TextUtils.isEmpty(item.itemUom) ? "" : " " + item.itemUom)
                    + (TextUtils.isEmpty(item.exceptionTip) ? "" : " " + item.exceptionTip));
            ((TextView) row.findViewById(R.id.tv_range)).setText(item.referenceRange);
            llItems.addView(row);
        }
    }
}
