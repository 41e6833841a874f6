/*
 * Shows one patient's visit record for a time range as labelled plain text. The card key, start
 * and end times and display name arrive as intent extras. The record is fetched once in onCreate
 * on a background thread and then formatted line by line on the UI thread.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.TodayCourseData;
import com.fenrivan.followup.service.IllRecordService;
import com.fenrivan.followup.util.DialogUtil;

/**
 * 今日病程：HIS中患者今天的就诊记录
 */
public class HisCourseProcessActivity extends LoginDoctorFilterActivity {
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_course_process);
        Intent i = getIntent();
        setTitle(i.getStringExtra("name") + "的今日病程");
        tvContent = (TextView) findViewById(R.id.tv_content);
        final String cardPk = i.getStringExtra("cardPk");
        final String startTime = i.getStringExtra("startTime");
        final String endTime = i.getStringExtra("endTime");
        DialogUtil.showProgress(this);
        new Thread() {
            public void run() {
                final TodayCourseData data = IllRecordService.getInstance().getTodayCourseData(cardPk, startTime, endTime);
                runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtil.dismissProgress();
                        // A null result shows a placeholder. A non-null record whose fields are
                        // all empty leaves the text blank, because append skips every empty field.
                        if (data == null) {
                            tvContent.setText("暂无今日病程");
                        } else {
                            // Fields are appended in a fixed order: visit time, department,
                            // doctor, chief complaint, present illness, past history, allergies,
                            // provisional diagnosis.
                            StringBuilder sb = new StringBuilder();
                            append(sb, "就诊时间", data.getDiagTime());
                            append(sb, "科室", data.getDepartName());
                            append(sb, "医师", data.getDoctName());
                            append(sb, "主诉", data.getChiefComplaint());
                            append(sb, "现病史", data.getNowDisHis());
                            append(sb, "既往史", data.getPastHis());
                            append(sb, "过敏史", data.getAllergicHis());
                            append(sb, "拟诊", data.getConsideration());
                            tvContent.setText(sb.toString());
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Writes label, full-width colon, value and a newline only when value is non-empty, with null
     * and "" treated alike. If only the chief complaint and allergies are set, the result is two
     * lines.
     */
    private void append(StringBuilder sb, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            sb.append(label).append("：").append(value).append("\n");
        }
    }
}
