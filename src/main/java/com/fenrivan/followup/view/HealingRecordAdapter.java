/*
 * Binds healing records into a nested full list, showing date, name and diagnosis per row. It
 * highlights the row whose id matches the one given through setHealingId and hides the divider
 * under the final row.
 */
package com.fenrivan.followup.view;

import android.text.TextUtils;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.HealingListNew4Json;
import com.mcxtzhang.nestlistview.NestFullListViewAdapter;
import com.mcxtzhang.nestlistview.NestFullViewHolder;

public class HealingRecordAdapter extends NestFullListViewAdapter<HealingListNew4Json.HealingNew> {
    private String healingId;

    public HealingRecordAdapter() {
        super(R.layout.item_healing_record, null);
    }

    @Override
    public void onBind(int pos, HealingListNew4Json.HealingNew bean, NestFullViewHolder holder) {
        holder.setText(R.id.tv_healing_date, bean.healing_date);
        holder.setText(R.id.tv_healing_name, bean.healing_name);
        // A non-empty diagnosis gets a label prefix; an empty or null one is passed through as it
        // is.
        if (!TextUtils.isEmpty(bean.diagnose)) {
            holder.setText(R.id.tv_diagnose, "诊断  " + bean.diagnose);
        } else {
            holder.setText(R.id.tv_diagnose, bean.diagnose);
        }

        int color;
        boolean checked;
        // setHealingId must be called before any row is bound, since healingId is dereferenced
        // here; the matching row turns blue and shows the check icon, and all others are black.
        if (healingId.equals(bean.id)) {
            color = holder.getConvertView().getContext().getResources().getColor(R.color.common_blue);
            checked = true;
        } else {
            color = holder.getConvertView().getContext().getResources().getColor(R.color.common_black);
            checked = false;
        }
        holder.setTextColor(R.id.tv_healing_date, color);
        holder.setTextColor(R.id.tv_healing_name, color);
        holder.setTextColor(R.id.tv_diagnose, color);

        holder.setVisible(R.id.iv_checked, checked);
        // The divider is hidden only on the last row, so no line trails the list.
        if (pos == getDatas().size() - 1) {
            holder.setVisible(R.id.line, false);
        } else {
            holder.setVisible(R.id.line, true);
        }
    }

    public void setHealingId(String healingId) {
        this.healingId = healingId;
    }
}
