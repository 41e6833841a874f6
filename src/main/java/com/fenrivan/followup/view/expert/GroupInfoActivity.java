/*
 * Shows an expert group chat's name and members and lets the user add members, rename the group,
 * leave it, or remove members if they are the creator. The caller passes the group id and name as
 * extras. onCreate binds the views and builds the adapter, and onResume reloads the member list
 * from the server each time the screen comes back to the foreground. That load also sets
 * isCreater, which gates the long-press removal dialog. Removing a member and leaving the group
 * both call deleteGroupMember: removal passes that member's id, leaving passes the current
 * doctor's own id.
 */
package com.fenrivan.followup.view.expert;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.JklApi;
import com.fenrivan.followup.entity.GroupInfo;
import com.fenrivan.followup.view.dialog.DialogFactory;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.List;

import rx.functions.Action1;

public class GroupInfoActivity extends LoginDoctorFilterActivity {

    /**
     * Starts this screen with REQUEST_GROUP_INFO. The caller gets RESULT_OK only when the user has
     * left the group through quitGroup.
     */
    public static void startForResult(Activity context, String groupId, String groupName) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        context.startActivityForResult(intent, REQUEST_GROUP_INFO);
    }
    /**
     * Request code that startForResult hands to startActivityForResult, so the caller can tell
     * this screen's result apart from its other results.
     */
    public static final int REQUEST_GROUP_INFO = 6;

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tv_group_name) TextView tvGroupName;
    @BindView(R.id.tv_quit_group) TextView tvQuitGroup;

    private Unbinder unbinder;
    private GroupInfoAdapter mAdapter;
    private String groupId;
    private String groupName;
    /**
     * True when the server marks the current doctor as creator. It stays false until a member load
     * returns a non-empty list, so long-press removal is unavailable before then.
     */
    private boolean isCreater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // inflated layout. The returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        tvTitle.setText("聊天信息");
        // initData uses the bound views and groupName, so it runs after binding and after the
        // extras are read.
        initData();
    }
    private void initData() {
        mAdapter = new GroupInfoAdapter();
        // 群聊只有创建者能删除成员
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which is the list set by the
                // most recent loadGroupMember.
                if (isCreater)
                    showDeleteMemberDialog(mAdapter.getData().get(position).doctor_id);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        // With nested scrolling off, the list does not take part in nested scroll events with its
        // parent container.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);
        tvGroupName.setText(groupName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than only once in onCreate refreshes the members after returning
        // from AddGroupMemberActivity or ModifyGroupNameActivity.
        loadGroupMember();
    }

    private void loadGroupMember() {
        JklApi.getIns().findGroupMemberList(groupId, mUser.doctor_id)
                .subscribe(new ProgressSubscriber<List<GroupInfo>>(mContext) {
                    @Override
                    public void onSuccess(List<GroupInfo> groupInfoList) {
                        // Only the first entry's is_creater decides isCreater. An empty list
                        // leaves the previous value unchanged, which is false on the first load.
                        if (!groupInfoList.isEmpty())
                            isCreater = "1".equals(groupInfoList.get(0).is_creater);
                        mAdapter.setNewData(groupInfoList);
                    }
                });
    }

    /**
     * 显示删除对话框
     * @param doctorId 要删除的成员医生id
     */
    private void showDeleteMemberDialog(final String doctorId) {
        // The listener handed to DialogFactory runs deleteFromGroup with the captured doctorId.
        DialogFactory.createAlertDialog(this, "是否将该成员从群聊中移除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFromGroup(doctorId);
                    }
                });
    }

    private void deleteFromGroup(String doctorId) {
        // On success this shows a toast and reloads, so the removed row disappears. A failed
        // result shows the server's message, and a request error shows the exception message.
        JklApi.getIns().deleteGroupMember(groupId, doctorId)
                .subscribe(new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult httpResult) {
                        if (httpResult.isSuccess()) {
                            showToast("移除成功");
                            loadGroupMember();
                        } else {
                            showToast(httpResult.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast(throwable.getMessage());
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears ButterKnife's view references once the activity is destroyed.
        unbinder.unbind();
    }

    /**
     * A single handler serves the four bound clickable views and dispatches on the view id.
     */
    @OnClick({R.id.tv_back, R.id.iv_add, R.id.tv_group_name, R.id.tv_quit_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                AddGroupMemberActivity.start(this, groupId);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_group_name:
                ModifyGroupNameActivity.startForResult(this, groupId);
                break;
            case R.id.tv_quit_group:
                quitGroup();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a cancel is treated as a rename, and the new name is read from the
        // returned intent's "groupName" extra.
        if (resultCode != RESULT_CANCELED) {
            tvGroupName.setText(data.getStringExtra("groupName"));
        }
    }

    private void quitGroup() {
        // Leaving the group means deleting the current doctor's own membership. On success the
        // screen returns RESULT_OK and closes. An unsuccessful result leaves the screen as it is.
        JklApi.getIns().deleteGroupMember(groupId, mUser.doctor_id)
                .subscribe(new ProgressSubscriber<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        if (httpResult.isSuccess()) {
                            showToast("已退出");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
