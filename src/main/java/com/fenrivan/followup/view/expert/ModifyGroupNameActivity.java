/*
 * Renames a doctor group. startForResult opens the screen with the group id. The title-bar save
 * button trims the input, rejects an empty name and calls modifyDoctorGroup. On success it posts a
 * GroupNameEvent on RxBus, returns the name under "groupName" with RESULT_OK and finishes. When
 * the server reports failure, its message is shown and the screen stays open.
 */
package com.fenrivan.followup.view.expert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.JklApi;
import com.fenrivan.followup.entity.GroupNameEvent;
import com.fenrivan.followup.util.RxBus;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

/**
 * 修改群名称
 */
public class ModifyGroupNameActivity extends LoginDoctorFilterActivity {
    /**
     * Callers compare against this code in onActivityResult to recognise the rename result.
     */
    public static final int REQUEST_MODIFY_GROUP_NAME = 7;

    private EditText etGroupName;
    private String groupId;

    public static void startForResult(Activity context, String groupId) {
        Intent intent = new Intent(context, ModifyGroupNameActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivityForResult(intent, REQUEST_MODIFY_GROUP_NAME);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_group_name);
        setTitle("修改群名称");
        groupId = getIntent().getStringExtra("groupId");
        etGroupName = (EditText) findViewById(R.id.et_group_name);
        // tv_rightImage comes from the base activity and is reused here as a text Save button.
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("保存");
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a name of only spaces count as empty.
                modifyGroupName(etGroupName.getText().toString().trim());
            }
        });
    }

    private void modifyGroupName(final String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            showToast("请输入群聊名称");
            return;
        }
        JklApi.getIns().modifyDoctorGroup(groupId, groupName)
                .subscribe(new ProgressSubscriber<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        // A reply that arrives but is not marked successful shows the server's
                        // message and leaves the screen open for another try.
                        if (httpResult.isSuccess()) {
                            showToast("修改成功");
                            // The bus event reaches subscribers that are not waiting on this
                            // activity's result, while setResult serves the caller that started
                            // it.
                            RxBus.getDefault().post(new GroupNameEvent(groupName));
                            setResult(RESULT_OK, new Intent().putExtra("groupName", groupName));
                            finish();
                        } else {
                            showToast(httpResult.getMsg());
                        }
                    }
                });
    }
}
