/*
 * Shows experts grouped by hospital as a two-level expandable list: type 0 rows are hospital
 * headers that expand or collapse their expert children, and type 1 rows show an expert's details.
 * Two mode flags, turned on by setCheckMode and setAddMode and read when rows bind, decide whether
 * a selection checkbox or an add button appears. Both the checkbox and the add button report the
 * tapped expert through one shared callback field.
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

public class ExpertExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    //是否是选中模式
    private boolean isCheckMode;
    //是否是添加关注的模式
    private boolean isAddMode;
    /**
     * A single callback is shared by both listener setters; whichever setter ran last receives
     * both checkbox and add-button taps.
     */
    private Callback<GroupDoctorAndExpert.Friend.Expert> callback;

    public ExpertExpandableAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_expert_hospital);
        addItemType(1, R.layout.item_expert_doctor);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                final GroupDoctorAndExpert.Friend friendList = (GroupDoctorAndExpert.Friend) item;
                holder.setText(R.id.tv_hospital_name, friendList.hospitalName);

                //箭头的折叠与伸展
                if (friendList.isExpanded()) {
                    // Arrow rotation 0 marks an expanded group and 180 a collapsed one. It is
                    // reapplied on every bind because header views are recycled.
                    holder.getView(R.id.iv_arrow).setRotation(0);
                } else {
                    holder.getView(R.id.iv_arrow).setRotation(180);
                }

                //医院的分组头点击展开折叠事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expanding or collapsing other
                        // groups shifts it after binding.
                        int position = holder.getAdapterPosition();
                        if (friendList.isExpanded()) {
                            collapse(position, false);
                            holder.getView(R.id.iv_arrow).setRotation(180);
                        } else {
                            expand(position);
                            holder.getView(R.id.iv_arrow).setRotation(0);
                        }
                    }
                });
                break;
            case 1:
                final GroupDoctorAndExpert.Friend.Expert expert = (GroupDoctorAndExpert.Friend.Expert) item;
                //triage_online 不为空且不为1时显示 iv_model，否则隐藏
                if(expert.triage_online != null && !expert.triage_online.equals("1")) {
                    holder.getView(R.id.iv_model).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.iv_model).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_doctor_name, expert.name);
                holder.setText(R.id.tv_doctor_title, expert.title_name);
                holder.setText(R.id.tv_doctor_department, expert.daily_name);
                holder.setText(R.id.tv_good_at, expert.good_disease);
                DownloadUtil.loadImage((ImageView) holder.getView(R.id.iv_doctor_avatar), expert.doctor_head_url, R.drawable.ic_expert_avatar_rectangle);
                //是否选中的checkBox
                holder.setGone(R.id.checkBox, isCheckMode);
                final CheckBox checkBox = holder.getView(R.id.checkBox);
                // The checked state comes from the model, not the view, so a recycled checkbox
                // shows the right expert's selection.
                checkBox.setChecked(expert.isChecked);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model is updated before the callback, so the listener already sees
                        // the new state in expert.isChecked.
                        expert.isChecked = checkBox.isChecked();
                        if (callback != null) {
                            callback.onCallback(expert);
                        }
                    }
                });
                //加号，判断是否被关注
                holder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    if (callback != null) {
                        callback.onCallback(expert);
                    }
                    }
                });
                // The add button shows only in add mode, and only for experts not yet added.
                holder.setGone(R.id.iv_add,isAddMode && !expert.isAdded);
                break;
        }
    }

    /**
     * The modes only ever turn on. They are read in convert, so rows already bound keep their old
     * look until they are bound again.
     */
    public void setCheckMode() {
        isCheckMode = true;
    }

    public void setAddMode() {
        isAddMode = true;
    }

    public void setOnItemCheckedChangeListener(Callback<GroupDoctorAndExpert.Friend.Expert> callback) {
        this.callback = callback;
    }

    public void setOnIvAddClickListener(Callback<GroupDoctorAndExpert.Friend.Expert> callback) {
        this.callback = callback;
    }
}
