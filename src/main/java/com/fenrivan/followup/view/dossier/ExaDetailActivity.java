/*
 * Shows one HIS examination. The dcId extra is sent to ZzkService.getExaInfo, and the result,
 * delivered through a ProgressSubscriber, fills the header texts and adds one inflated row per
 * indicator in updateUI.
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
import com.fenrivan.followup.entity.dossier.ExaInfo;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;

/**
 * HIS 检查信息详情: 项目、检查时间、开单医生和各项指标
 */
public class ExaDetailActivity extends LoginDoctorFilterActivity {

    private TextView tvItem;
    private TextView tvDate;
    private TextView tvDoctor;
    private LinearLayout llItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exa_detail);
        setTitle("检查信息");
        tvItem = (TextView) findViewById(R.id.tv_item);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvDoctor = (TextView) findViewById(R.id.tv_doctor);
        llItems = (LinearLayout) findViewById(R.id.ll_items);
        String dcId = getIntent().getStringExtra("dcId");
        ZzkService.getInstance()
                .getExaInfo(dcId)
                .subscribe(new ProgressSubscriber<ExaInfo>(this) {
                    @Override
                    public void onSuccess(ExaInfo info) {
                        updateUI(info);
                    }
                });
    }

    private void updateUI(ExaInfo info) {
        tvItem.setText(info.itemDesc);
        // The label prefix appears only with a value; an empty or null date leaves the line blank.
        tvDate.setText(TextUtils.isEmpty(info.examDate) ? "" : "检查时间：" + info.examDate);
        tvDoctor.setText(TextUtils.isEmpty(info.doctorName) ? "" : "开单医生：" + info.doctorName);
        // Old rows are removed first, so a repeated update does not duplicate them; a null detail
        // list then leaves the area empty.
        llItems.removeAllViews();
        if (info.itemDetailList == null) {
            return;
        }
        for (ExaInfo.ItemDetailList item : info.itemDetailList) {
            // Inflating with llItems as parent but not attached gives the row its layout params,
            // and addView attaches it once. The result text joins value, unit and exception tip
            // with spaces and skips empty parts: "5.6", "mmol/L" and an empty tip give "5.6
            // mmol/L".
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
