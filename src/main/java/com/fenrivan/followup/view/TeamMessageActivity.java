/*
 * Lists the members of the current team, showing whether each one has messages, and opens that
 * member's message list when a row with messages is tapped. onCreate builds the adapter, attaches
 * it to the list and then loads data, so the success callback always has an adapter to fill.
 * Member data comes from the service layer using the current team id and the logged-in doctor's
 * id.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.TeamMember;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.List;

public class TeamMessageActivity extends LoginDoctorFilterActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private BaseQuickAdapter<TeamMember, BaseViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_message);
        ButterKnife.bind(this);
        setTitle("团队消息");

        // The adapter must exist before loadData, because onSuccess adds rows to it.
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        // addData appends rather than replaces, so a second loadData call would list every member
        // twice.
        ZzkService.getInstance().getDepartmentMemberInfo(getMyApplication().getCurrentTeamId(), getUser_2().doctor_id).subscribe(new ProgressSubscriber<List<TeamMember>>(mContext) {
            @Override
            public void onSuccess(List<TeamMember> teamMembers) {
                adapter.addData(teamMembers);
            }
        });
    }

    private BaseQuickAdapter<TeamMember, BaseViewHolder> getAdapter() {
        return  new BaseQuickAdapter<TeamMember, BaseViewHolder>(R.layout.item_team_msg) {
            @Override
            protected void convert(final BaseViewHolder helper, final TeamMember item) {
                helper.setText(R.id.tv_doctor_name, item.name);
                // Only the string "1" means the member has messages; null or any other value shows
                // the no-message label and hides the arrow.
                if ("1".equals(item.hasCsmMsgOrNot)) {
                    helper.setVisible(R.id.iv_arrow, true);
                    helper.setVisible(R.id.tv_no_msg, false);
                } else {
                    helper.setVisible(R.id.iv_arrow, false);
                    helper.setVisible(R.id.tv_no_msg, true);
                }

                // A listener is set on every bind, so a recycled row always refers to the item
                // currently shown; rows without messages ignore taps.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(item.hasCsmMsgOrNot)) {
                            Intent intent = new Intent(mContext, MessageListActivity.class);
                            // MessageListActivity receives the member's id and name under the keys
                            // "doctorId" and "doctorName".
                            intent.putExtra("doctorId", item.doctorId);
                            intent.putExtra("doctorName", item.name);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
    }
}
