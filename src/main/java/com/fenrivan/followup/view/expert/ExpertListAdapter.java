/*
 * Renders a two-level list: item type 0 is a hospital header that expands or collapses when
 * tapped, and type 1 is an expert row. The owner turns on add mode or check mode and sets one
 * callback. Both setters write the same callback field, which receives the expert when its tick
 * box or add icon is clicked.
 */
package com.fenrivan.followup.view.expert;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.GroupDoctorAndExpert;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.view.Callback;

import java.util.List;

/**
 * 专家列表适配器
 */
public class ExpertListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Callback<GroupDoctorAndExpert.Friend.Expert> callback;
    private boolean isAddMode;
    private boolean isCheckMode;

    public ExpertListAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type numbers must match the item types of the list entries, because convert casts
        // type 0 rows to Friend and type 1 rows to Expert.
        addItemType(0, R.layout.item_expert_hospital);
        addItemType(1, R.layout.item_expert_doctor);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                final GroupDoctorAndExpert.Friend friend = (GroupDoctorAndExpert.Friend) item;
                helper.setText(R.id.tv_hospital_name, friend.hospitalName);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because rows shift as other hospitals
                        // expand or collapse.
                        int position = helper.getAdapterPosition();
                        if (friend.isExpanded()) {
                            collapse(position, false);
                            helper.getView(R.id.iv_arrow).setRotation(180);
                        } else {
                            expand(position);
                            helper.getView(R.id.iv_arrow).setRotation(0);
                        }
                    }
                });
                break;
            case 1:
                final GroupDoctorAndExpert.Friend.Expert expert = (GroupDoctorAndExpert.Friend.Expert) item;
                // The icon shows only when triage_online is present and differs from "1"; a null
                // value hides it.
                if(expert.triage_online!=null&&!expert.triage_online.equals("1")){
                    helper.getView(R.id.iv_model).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.iv_model).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_doctor_name, expert.name);
                helper.setText(R.id.tv_doctor_title, expert.title_name);
                helper.setText(R.id.tv_doctor_department, expert.daily_name);
                helper.setText(R.id.tv_good_at, expert.good_disease);
                DownloadUtil.loadImage(((ImageView)helper.getView(R.id.iv_doctor_avatar)),expert.doctor_head_url,R.drawable.ic_expert_avatar_rectangle);
                // The tick box is shown only in check mode.
                helper.setGone(R.id.checkBox, isCheckMode);
                final CheckBox checkBox = helper.getView(R.id.checkBox);
                // Rows are recycled, so the box state is reset from the expert on every bind. A
                // click writes the new state back to the expert before the callback runs.
                checkBox.setChecked(expert.isChecked);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expert.isChecked = checkBox.isChecked();
                        if (callback != null)
                            callback.onCallback(expert);
                    }
                });
                // The add icon uses the same callback field as the tick box, so the handler that
                // runs depends on which setter was called last.
                helper.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onCallback(expert);
                        }
                    }
                });
                // The icon is hidden once the expert is added, so the owner's notifyDataSetChanged
                // after an add removes it.
                helper.setGone(R.id.iv_add, isAddMode && !expert.isAdded);
                break;
        }
    }

    public void setCheckMode() {
        isCheckMode = true;
    }

    public void setAddMode() {
        isAddMode = true;
    }

    public void setOnItemCheckedChangeListener(Callback<GroupDoctorAndExpert.Friend.Expert> callback) {
        this.callback = callback;
    }

    /**
     * Replaces any listener set by setOnItemCheckedChangeListener.
     */
    public void setOnIvAddClickListener(Callback<GroupDoctorAndExpert.Friend.Expert> callback) {
        this.callback = callback;
    }
}
