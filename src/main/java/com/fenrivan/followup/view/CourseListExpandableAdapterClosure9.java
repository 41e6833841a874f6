/*
 * Click listener that opens the detail screen for a history course record, picking the screen from
 * the record's flag with the same ordered checks as the adapter's inline history-link listener. It
 * keeps the record and its container layout, and starts the chosen activity from the container's
 * context.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrivan.followup.entity.CourseList4Json;
import com.fenrivan.followup.view.dossier.AdvDetailActivity;
import com.fenrivan.followup.view.dossier.EmrDetailActivity;
import com.fenrivan.followup.view.dossier.ExaDetailActivity;
import com.fenrivan.followup.view.dossier.LisDetailActivity;
import com.fenrivan.followup.view.dossier.MedDetailActivity;
import com.fenrivan.followup.view.dossier.PatDetailActivity;
import com.fenrivan.followup.view.dossier.RisDetailActivity;
import com.fenrivan.followup.view.dossier.SurgeDetailActivity;

/**
 * 点击历史病程时按类型打开对应的详情页面
 */
class CourseListExpandableAdapterClosure9 implements View.OnClickListener {
    final CourseListExpandableAdapter adapter;
    final CourseList4Json.DataBean.DcBean.DcListBean data;
    final LinearLayout llHis;

    /**
     * Captures the record and the container whose context starts the activity.
     */
    CourseListExpandableAdapterClosure9(CourseListExpandableAdapter adapter, CourseList4Json.DataBean.DcBean.DcListBean bean,
            LinearLayout layout) {
        this.adapter = adapter;
        data = bean;
        llHis = layout;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent();
        if ("lis".equals(data.flag)) {
            i.setClass(llHis.getContext(), LisDetailActivity.class);
        } else if ("ris".equals(data.flag)) {
            // Only the video material address is passed as "url" here; no "url1" extra is added.
            i.setClass(llHis.getContext(), RisDetailActivity.class);
            i.putExtra("url", data.risVideoMaterialAddress);
        } else if ("emr".equals(data.flag)) {
            i.setClass(llHis.getContext(), EmrDetailActivity.class);
            i.putExtra("title", data.name);
        } else if ("sum".equals(data.flag)) {
            i.putExtra("title", data.name);
            i.setClass(llHis.getContext(), SumDetailActivity.class);
        } else if (data.flag.contains("exa")) {
            i.putExtra("flag", data.flag);
            i.setClass(llHis.getContext(), ExaDetailActivity.class);
        } else if ("med".equals(data.flag)) {
            i.putExtra("title", data.name);
            i.setClass(llHis.getContext(), MedDetailActivity.class);
        } else if ("pat".equals(data.flag)) {
            i.putExtra("title", data.name);
            i.setClass(llHis.getContext(), PatDetailActivity.class);
        } else if ("adv".equals(data.flag)) {
            i.putExtra("title", data.name);
            i.setClass(llHis.getContext(), AdvDetailActivity.class);
        } else {
            // Any flag not matched above other than "surge" ends the click without starting an
            // activity.
            if (!"surge".equals(data.flag)) {
                return;
            }
            i.putExtra("title", data.name);
            i.setClass(llHis.getContext(), SurgeDetailActivity.class);
        }
        // Every screen that is opened receives the record's course_id as dcId.
        i.putExtra("dcId", data.course_id);
        llHis.getContext().startActivity(i);
    }
}
