/*
 * Read-only list of all plans for the healingId in the intent. The "编辑" button opens
 * EditAllPlansActivity for the same healingId. Each onResume reloads the list through
 * LoadPlanDataTask, so edits made there show up on return. The task fills the hp4j field in the
 * background and reads it in onPostExecute on the UI thread.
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
import com.fenrivan.followup.view.PlansListAdapter;

/**
 * 快速查看界面
 *
 */
public class LookAllPlansActivity extends LoginDoctorFilterActivity {

    TextView tv_rightImage;
    ListView lv_all_plan;
    /**
     * Written by the background task and read after it finishes. Each load replaces it.
     */
    HealPlan4Json hp4j;
    private String healingId;
    public String name, dossierId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_all_plans);
        setTitle("全部计划");

        Intent startIntent = getIntent();
        healingId = startIntent.getStringExtra("healingId");
        name = startIntent.getStringExtra("name");
        dossierId = startIntent.getStringExtra("dossierId");
        tv_rightImage = (TextView) findViewById(R.id.tv_rightImage);
        tv_rightImage.setText("编辑");
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(LookAllPlansActivity.this, EditAllPlansActivity.class);
                intent.putExtra("healingId", healingId);
                startActivity(intent);
            }
        });
        lv_all_plan = (ListView) findViewById(R.id.lv_all_plan);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reStoreData();
    }

    public void reStoreData() {
        // The progress dialog shown here is dismissed in onPostExecute, whatever the outcome.
        DialogUtil.showProgress(this);
        new LoadPlanDataTask().execute();
    }

    private class LoadPlanDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // This if governs the whole try/catch, so a cancelled task makes no call.
            if (!isCancelled())
                try {
                    hp4j = IllRecordService.getInstance().findAllHealPlan(healingId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed call is turned into a result with success false and the exception
                    // text, which onPostExecute shows as a toast.
                    hp4j = new HealPlan4Json(false, "调用接口异常！" + e.getMessage());
                }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();
            if (hp4j.success) {
                PlansListAdapter planAdapter = new PlansListAdapter(mContext, hp4j.data.planList);
                lv_all_plan.setAdapter(planAdapter);
            } else {
                showToast(hp4j.msg);
            }
            super.onPostExecute(result);
        }
    }
}
