/*
 * Lets the doctor switch the current team held in MyApplication, where an empty team id stands for
 * the doctor's own role. The own-role row is marked when the stored id is "". LoadDataTask fetches
 * the doctor's teams in the background, and refreshUI adds one row per team, marking the one whose
 * online_dep_id equals the stored id. Tapping any row stores that id and name in the application,
 * toasts and closes the screen.
 */
package com.fenrivan.followup.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.TeamInfo4Json;
import com.fenrivan.followup.service.IllRecordService;
import com.fenrivan.followup.util.DialogUtil;

import java.util.List;

/**
 * 角色切换
 */

public class ChangeTeamActivity extends LoginDoctorFilterActivity {
    private LinearLayout ll_other_team,ll_my_self_team;
    private MyApplication mApp;
    /**
     * A snapshot taken in onCreate and used for the row markers, so it must be non-null, since
     * refreshUI calls equals on it.
     */
    private String currentTeamId = "";
    private ImageView im_myself_choose;
    public LayoutInflater layoutIn;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_switch_team);
        setTitle("角色切换");
        ll_other_team = (LinearLayout)findViewById(R.id.ll_other_team);
        im_myself_choose = (ImageView) findViewById(R.id.im_myself_choose);
        mApp = (MyApplication) getApplication();
        currentTeamId = mApp.getCurrentTeamId();
        if("".equals(currentTeamId)){
            im_myself_choose.setVisibility(View.VISIBLE);
        }else {
            im_myself_choose.setVisibility(View.GONE);
        }
        ll_my_self_team =  (LinearLayout)findViewById(R.id.ll_my_self_team);
        ll_my_self_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing both the id and the name to "" selects the doctor's own role.
                mApp.setCurrentTeamId("");
                mApp.setCurrentTeamName("");
                showToast("切换角色成功");
                finish();
            }
        });
        // Team rows appear only after this task finishes, and until then only the own-role row is
        // shown.
        new LoadDataTask().execute();
    }

    /**
     * Written on the background thread and read in onPostExecute on the main thread.
     */
    private TeamInfo4Json response;
    private class LoadDataTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids) {
            if (!isCancelled()){
                try {
                    response = IllRecordService.getInstance().getTeamInfo(getCurrDoctorICare().doctor_id);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures become an unsuccessful result with the exception text, so
                    // onPostExecute never sees a null response.
                    response = new TeamInfo4Json(false, "调用接口异常！" + e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            DialogUtil.dismissProgress();
            // On failure no team rows are added and only the message is toasted.
            if(response.success){
                refreshUI(response.data);

            }else{
                showToast(response.msg);
            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Appends to ll_other_team without clearing it first, so every call adds a full set of rows.
     */
    private void refreshUI(final List<TeamInfo4Json.TeamInfoData> data){
        layoutIn = getLayoutInflater();
        for (int i = 0; i< data.size(); i++){
        // j is a final copy of the loop index, captured by the click listener so each row
        // remembers its own team.
        final int j = i;
        View teamRoot = layoutIn.inflate(R.layout.team_user_item,null);
        LinearLayout ll_team_name = (LinearLayout) teamRoot.findViewById(R.id.ll_team_name);
        ll_team_name.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                String id = data.get(j).online_dep_id;
                mApp.setCurrentTeamId(id);
                mApp.setCurrentTeamName(data.get(j).dep_name);
                showToast("切换角色成功");
                finish();
            }
        });
        TextView team_name = (TextView) teamRoot.findViewById(R.id.tv_team_name);
        team_name.setText(data.get(i).dep_name);
            ImageView im_team_choose = (ImageView) teamRoot.findViewById(R.id.im_team_choose);
            // Exact string match. With the own role selected (""), no team row is marked unless a
            // team id is itself empty.
            if(currentTeamId.equals(data.get(i).online_dep_id)){
                im_team_choose.setVisibility(View.VISIBLE);
            }else {
                im_team_choose.setVisibility(View.GONE);
            }
            ll_other_team.addView(teamRoot);
       }
    }
}
