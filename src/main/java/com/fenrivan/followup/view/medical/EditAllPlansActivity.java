/*
 * Lists every plan for the healingId passed in the intent, using an editable list adapter. Each
 * onResume starts LoadPlanDataTask, which fetches the plans in the background and sets a new
 * adapter on the UI thread. The "完成" button only closes the screen.
 */
package com.fenrivan.followup.view.medical;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.HealPlan4Json;
import com.fenrivan.followup.service.IllRecordService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.view.EditPlansListAdapter;

/**
 * 编辑全部计划界面
 *
 */

public class EditAllPlansActivity extends LoginDoctorFilterActivity {
    TextView tv_rightImage;
    ListView lv_all_plan;
    private EditPlansListAdapter planAdapter;
    private String healingId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_all_plans);
        setTitle("全部计划");
        Intent startIntent = getIntent();
        healingId = startIntent.getStringExtra("healingId");

        tv_rightImage = (TextView) findViewById(R.id.tv_rightImage);
        tv_rightImage.setText("完成");
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditAllPlansActivity.this.finish();
            }
        });
        lv_all_plan = (ListView) findViewById(R.id.lv_all_plan);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made while this screen was in the background.
        reStortData();
    }

    public void reStortData() {
        new LoadPlanDataTask().execute();
    }

    private class LoadPlanDataTask extends AsyncTask<Void, Void, Void> {
        HealPlan4Json hp4j;

        @Override
        protected Void doInBackground(Void... params) {
            // A cancelled task skips the call; AsyncTask does not run onPostExecute for a
            // cancelled task.
            if (!isCancelled()) {
                try {
                    hp4j = IllRecordService.getInstance().findAllHealPlan(healingId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception becomes a failed result carrying its message, so onPostExecute
                    // always has a result to read.
                    hp4j = new HealPlan4Json(false, "调用接口异常！" + e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();
            if (hp4j.success) {
                // A fresh adapter is built from the loaded list on every load.
                planAdapter = new EditPlansListAdapter(EditAllPlansActivity.this, hp4j.data.planList);
                lv_all_plan.setAdapter(planAdapter);
            } else {
                showToast(hp4j.msg);
            }
            super.onPostExecute(result);
        }
    }

}
