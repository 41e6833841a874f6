/*
 * Binds one group member per row: avatar, name, title, department and specialties, plus an add
 * button. Tapping the button asks for confirmation, then calls addOrDeleteFriend with the current
 * doctor's id, the member's id and "1". When the server reports success, the clicked button is
 * hidden.
 */
package com.fenrivan.followup.view.expert;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.JklApi;
import com.fenrivan.followup.entity.GroupInfo;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.view.dialog.DialogFactory;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

/**
 * 专家群管理适配器
 */

public class GroupInfoAdapter extends BaseQuickAdapter<GroupInfo, BaseViewHolder> {


    public GroupInfoAdapter() {
        super(R.layout.item_group_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GroupInfo item) {
        DownloadUtil.loadImage((ImageView)helper.getView(R.id.iv_doctor_avatar), item.doctor_head_url, R.drawable.ic_expert_avatar_rectangle);
        helper.setText(R.id.tv_doctor_name, item.name);
        helper.setText(R.id.tv_doctor_title, item.title_name);
        helper.setText(R.id.tv_doctor_department, item.daily_name);
        helper.setText(R.id.tv_good_at, item.good_disease);
        // 每个群聊第一个默认是创建者，创建者不能添加自己到专家组内
        if (helper.getLayoutPosition() == 0)
            item.isFriend = "1";
        // setGone shows the view when its flag is true, so the add button is visible only when
        // isFriend is "0". For example, "1" or null hides it.
        helper.setGone(R.id.iv_add, "0".equals(item.isFriend));
        helper.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and doctor_id are captured from the item bound to this row.
                onIvAddClicked(v, item.name, item.doctor_id);
            }
        });
    }
    /**
     * 添加专家
     */
    private void onIvAddClicked(final View v, String name, final String expertId) {
        DialogFactory.createAlertDialog(mContext, "是否添加" + name + "到专家", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the add request starts.
                dialog.dismiss();
                addExpert(v, expertId);
            }
        });
    }

    /**
     * 添加专家
     */
    private void addExpert(final View v, String expertId) {
        JklApi.getIns().addOrDeleteFriend(MyApplication.getInstance().getCurrDoctorICare().doctor_id,
                expertId, "1")
                .subscribe(new ProgressSubscriber<HttpResult>(mContext) {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        if (httpResult.isSuccess()) {
                            ToastUtils.showToast(mContext, "添加成功", Toast.LENGTH_SHORT);
                            // Hides the clicked add button once the server reports success.
                            v.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
