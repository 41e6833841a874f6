/*
 * Binds a two-level plan list for an expandable RecyclerView. PlanList entries are group headers
 * (view type 0) and PlanInfo entries are their child rows (view type 1), all held in one flat data
 * list. convert styles each row by its type. For child rows it calls setDividerAndMargin, which
 * finds the child's header in the same list to decide the divider and bottom spacing. Tapping a
 * child opens a screen chosen by its type_flag, and showCautionOrNot, set from outside, toggles an
 * exception icon on type 7 rows.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.HealPlan4Json;
import com.fenrivan.followup.util.DensityUtils;
import com.fenrivan.followup.view.blood_pressure.AddBloodPressureActivity;
import com.fenrivan.followup.view.weight.AddWeightActivity;

import java.util.List;

public class PlanListExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Compared only with "0"; null or any other value hides the exception icon on every row. It
     * takes effect on rows bound after it is set.
     */
    private String showCautionOrNot;

    public PlanListExpandableAdapter(List<MultiItemEntity> data) {
        super(data);

        // convert casts type 0 items to PlanList and type 1 items to PlanInfo, so the entities
        // must report exactly these types.
        addItemType(0, R.layout.layout_parent);
        addItemType(1, R.layout.item_all_plan_item);
    }

    void setShowCautionOrNot(String status) {
        showCautionOrNot = status;
    }


    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                HealPlan4Json.PlanList planList = (HealPlan4Json.PlanList) item;
                holder.setText(R.id.parent_textview, planList.kind_name);
                // setGone with false hides the status text on every header row.
                holder.setGone(R.id.tv_status, false);
                ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                // Both branches reset the margin because rows are recycled; a header reused at
                // position 0 would otherwise keep the 8dp gap from its earlier position.
                if (holder.getAdapterPosition() != 0) {
                    mLayoutParams.topMargin = DensityUtils.dp2px(mContext, 8);
                } else mLayoutParams.topMargin = 0;
                // Writing the params back makes the changed margin take effect on the view.
                holder.itemView.setLayoutParams(mLayoutParams);
                break;
            case 1:
                final HealPlan4Json.PlanInfo planInfo = (HealPlan4Json.PlanInfo) item;
                setDividerAndMargin(holder, item);
                holder.setText(R.id.tv_patient_content, planInfo.title);
                holder.setText(R.id.tv_patient_complete, planInfo.status_desc);
                // Status "1" gets its own pair of colors; "2", "3" and "4" share #4A4A4A for both
                // texts; any other status sets only the title color and leaves the status text as
                // it was.
                if ("1".equals(planInfo.status)) {
                    holder.setTextColor(R.id.tv_patient_complete, Color.parseColor("#EA5E71"));
                    holder.setTextColor(R.id.tv_patient_content, Color.parseColor("#3573BB"));
                } else if ("2".equals(planInfo.status)) {
                    holder.setTextColor(R.id.tv_patient_complete, Color.parseColor("#4A4A4A"));
                    holder.setTextColor(R.id.tv_patient_content, Color.parseColor("#4A4A4A"));
                } else if ("3".equals(planInfo.status)) {
                    holder.setTextColor(R.id.tv_patient_complete, Color.parseColor("#4A4A4A"));
                    holder.setTextColor(R.id.tv_patient_content, Color.parseColor("#4A4A4A"));
                } else if ("4".equals(planInfo.status)) {
                    holder.setTextColor(R.id.tv_patient_complete, Color.parseColor("#4A4A4A"));
                    holder.setTextColor(R.id.tv_patient_content, Color.parseColor("#4A4A4A"));
                } else {
                    holder.setTextColor(R.id.tv_patient_content, Color.parseColor("#4A4A4A"));
                }

                // Writer values "1" and "0" pick different flag icons; any other value leaves the
                // icon unchanged.
                if ("1".equals(planInfo.writer)) {
                    holder.setImageResource(R.id.iv_flag, R.drawable.ic_flag_doctor);
                } else if ("0".equals(planInfo.writer)) {
                    holder.setImageResource(R.id.iv_flag, R.drawable.ic_flag_patient);
                }

                // The icon shows only when the flag is "0" and the plan's type_flag is "7"; every
                // other combination hides it.
                if ("0".equals(showCautionOrNot) && "7".equals(planInfo.type_flag)) {
                    holder.setGone(R.id.iv_exception, true);
                } else {
                    holder.setGone(R.id.iv_exception, false);
                }

                // The listener captures this row's planInfo and is replaced on each bind, so a
                // recycled view opens the plan it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 血压录入
                        if ("7".equals(planInfo.type_flag)) {
                            // The cast needs FindCourseByHealingActivity as the host, and its
                            // dossier must be non-null, or the tap throws.
                            Intent intent = new Intent(mContext, AddBloodPressureActivity.class);
                            intent.putExtra("userId", planInfo.userId);
                            intent.putExtra("planId", planInfo.plan_id);
                            intent.putExtra("hasUserWriterOrNot", planInfo.writer);
                            intent.putExtra("planExecDate", planInfo.plan_exec_date);
                            intent.putExtra("name", ((FindCourseByHealingActivity) mContext).dossier.name);
                            intent.putExtra("dossierId", ((FindCourseByHealingActivity) mContext).dossierId);
                            mContext.startActivity(intent);
                        } else if ("8".equals(planInfo.type_flag)) {
                            // Type 8 sends an empty userId along with the plan id, type flag and
                            // execution date.
                            Intent intent = new Intent(mContext, HealthDateActivity.class);
                            intent.putExtra("userId", "");
                            intent.putExtra("planId", planInfo.plan_id);
                            intent.putExtra("typeFlag", planInfo.type_flag);
                            intent.putExtra("planExecDate", planInfo.plan_exec_date);
                            mContext.startActivity(intent);
                            // 体重录入
                        } else if ("9".equals(planInfo.type_flag)) {
                            // Like type 7 this casts the host activity, but it passes only the
                            // name and not the dossier id.
                            Intent intent = new Intent(mContext, AddWeightActivity.class);
                            intent.putExtra("userId", planInfo.userId);
                            intent.putExtra("planId", planInfo.plan_id);
                            intent.putExtra("typeFlag", planInfo.type_flag);
                            intent.putExtra("hasUserWriterOrNot", planInfo.writer);
                            intent.putExtra("planExecDate", planInfo.plan_exec_date);
                            intent.putExtra("name", ((FindCourseByHealingActivity) mContext).dossier.name);
                            mContext.startActivity(intent);
                            // 血糖监测
                        } else if ("10".equals(planInfo.type_flag)) {
                            Intent intent = new Intent(mContext, BloodSugarMonitorActivity.class);
                            intent.putExtra("title", planInfo.title);
                            intent.putExtra("userId", planInfo.userId);
                            intent.putExtra("writer", planInfo.writer);
                            intent.putExtra("planId", planInfo.plan_id);
                            intent.putExtra("planExecDate", planInfo.plan_exec_date);
                            mContext.startActivity(intent);
                            // 一般情况
                        } else {
                            // 其它类型通过链接打开
                            Intent intent = new Intent(mContext, PlanInfoWebViewActivity.class);
                            // Any type_flag not matched above, null included, opens the web view
                            // with the plan's link; writer is sent empty and isFromDossier true.
                            intent.putExtra("writer", "");
                            intent.putExtra("link", planInfo.link);
                            intent.putExtra("title", planInfo.title);
                            intent.putExtra("planId", planInfo.plan_id);
                            intent.putExtra("type_flag", planInfo.type_flag);
                            intent.putExtra("isFromDossier", true);
                            mContext.startActivity(intent);
                        }
                    }
                });

                break;
        }
    }

    /**
     * getParentPosition gives the index of the header that owns item, and getSubItemPosition gives
     * the child's index among that header's children. Example with data [A, A1, A2, B, B1]: A2 is
     * child 1 of 2, so its divider is hidden. B1 sits at layout position 4, the last index, so it
     * gets the 100dp bottom margin.
     */
    private void setDividerAndMargin(BaseViewHolder holder, MultiItemEntity item) {
        int parentPos = getParentPosition(item);
        HealPlan4Json.PlanList planList = (HealPlan4Json.PlanList) getData().get(parentPos);
        int itemPos = planList.getSubItemPosition((HealPlan4Json.PlanInfo) item);

        // Only the last child of a group hides its divider; every other child shows it.
        if (itemPos == planList.getSubItems().size() - 1) {
            holder.setGone(R.id.line, false);
        } else {
            holder.setGone(R.id.line, true);
        }
        ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams();
        // The size counts headers too, so only the final row of the whole list gets the bottom
        // space; setting others to 0 clears it from recycled views.
        if (holder.getLayoutPosition() == getData().size() - 1) {
            mLayoutParams.bottomMargin = DensityUtils.dp2px(mContext, 100);
        } else mLayoutParams.bottomMargin = 0;
        holder.itemView.setLayoutParams(mLayoutParams);
    }

}
