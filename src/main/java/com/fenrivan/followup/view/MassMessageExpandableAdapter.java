/*
 * Shows patient groups and their patients as a two-level expandable list with checkboxes, used to
 * pick recipients for a mass message. Tapping a group row expands or collapses it. Ticking a group
 * ticks or unticks every patient in it, while ticking a patient changes only that patient. Each
 * change redraws the list, and binding a group row recomputes that group's state from its
 * patients, which then feeds the select-all box passed in by the host. checkAll pushes one state
 * down to every group and patient, and getCheckedData gathers the IDs and phone numbers of the
 * ticked patients.
 */
package com.fenrivan.followup.view;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.Level0Item;
import com.fenrivan.followup.entity.PatientInfoOfMassMessage;

import java.util.ArrayList;
import java.util.List;

public class MassMessageExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Level-0 rows are Level0Item groups and level-1 rows are PatientInfoOfMassMessage patients;
     * getCheckedData compares with the literal 0, which is the same value as TYPE_LEVEL_0.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * The host's select-all box; the adapter only sets its checked state and never listens to it.
     */
    private CheckBox cbCheckAll;

    public MassMessageExpandableAdapter(List<MultiItemEntity> data, CheckBox cbCheckAll) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.group_mass_message);
        addItemType(TYPE_LEVEL_1, R.layout.item_mass_message);
        this.cbCheckAll = cbCheckAll;
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                holder.setText(R.id.tv_group_name, lv0.title);
                holder.setText(R.id.tv_num, "(" + lv0.count + ")");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than at bind time, because
                        // expanding or collapsing other groups shifts the adapter positions.
                        int position = holder.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(position, false);
                        } else {
                            expand(position);
                        }
                    }
                });

                final CheckBox cbGroup = holder.getView(R.id.cb_group_check);

                // A group counts as checked only if every patient in it is checked, and the loop
                // stops at the first unchecked one. For example, patients [true, false] leave the
                // group false at j=1. For an empty group the loop does not run, so the group keeps
                // its previous flag.
                for (int j = 0; j < lv0.getSubItems().size(); j++) {
                    PatientInfoOfMassMessage lv1 = (PatientInfoOfMassMessage) lv0.getSubItems().get(j);
                    if (!lv1.isChecked) {
                        lv0.isChecked = false;
                        break;
                    }
                    lv0.isChecked = true;
                }
                // The select-all box is refreshed only while the row at adapter position 0 is
                // being bound; the notifyDataSetChanged calls after each click rebind that row
                // whenever it is on screen.
                if (holder.getAdapterPosition() == 0) updateCheckAllStatus();
                cbGroup.setChecked(lv0.isChecked);

                cbGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox has already toggled by the time onClick runs, so its new
                        // state is copied into the group and all of its patients, and the full
                        // refresh redraws the visible child boxes.
                        lv0.isChecked = cbGroup.isChecked();
                        for (int j = 0; j < lv0.getSubItems().size(); j++) {
                            PatientInfoOfMassMessage item = (PatientInfoOfMassMessage) lv0.getSubItems().get(j);
                            item.isChecked = cbGroup.isChecked();
                        }
                        notifyDataSetChanged();
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final PatientInfoOfMassMessage lv1 = (PatientInfoOfMassMessage) item;
                holder.setText(R.id.tv_child_name, lv1.name);
                final CheckBox cbChild = holder.getView(R.id.cb_child_check);
                cbChild.setChecked(lv1.isChecked);

                cbChild.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lv1.isChecked = cbChild.isChecked();
                        // A full refresh is needed so that the parent group row is rebound and
                        // recomputes its checked state from its patients.
                        notifyDataSetChanged();
                    }
                });
                break;
        }

    }

    /**
     * The select-all box ends checked only if every group is checked, and the loop returns at the
     * first unchecked group. With no groups in the data, the box is left unchanged.
     */
    private void updateCheckAllStatus() {
        for (int i = 0; i < getData().size(); i++) {
            MultiItemEntity multiItemEntity = getData().get(i);
            if (multiItemEntity instanceof Level0Item) {
                Level0Item lv0 = (Level0Item) multiItemEntity;
                // 未勾选组成员
                if (!lv0.isChecked) {
                    cbCheckAll.setChecked(false);
                    return;
                }
                cbCheckAll.setChecked(true);
            }
        }
    }

    public void checkAll(boolean isChecked) {
        for (int i = 0; i < getData().size(); i++) {
            MultiItemEntity multiItemEntity = getData().get(i);
            if (multiItemEntity instanceof Level0Item) {
                Level0Item lv0 = (Level0Item) multiItemEntity;
                lv0.isChecked = isChecked;
                for (int j = 0; j < lv0.getSubItems().size(); j++) {
                    PatientInfoOfMassMessage item = (PatientInfoOfMassMessage) lv0.getSubItems().get(j);
                    item.isChecked = isChecked;

                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns [userIds, phones] as parallel lists, where each index is the same patient, or an
     * empty list if no patient is checked. Only group entries are walked and their sub-items are
     * read, so collapsed groups are included, and expanded patients, which also sit in the data,
     * are not counted twice.
     */
    public List<ArrayList<String>> getCheckedData() {
        List<ArrayList<String>> listData = new ArrayList<>();
        ArrayList<String> phoneList = new ArrayList<>();
        ArrayList<String> userIdList = new ArrayList<>();
        List<MultiItemEntity> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == 0 ) {
                Level0Item lv0=(Level0Item) data.get(i);
                for(int j=0;j<lv0.getSubItems().size();j++) {
                    if (((PatientInfoOfMassMessage) lv0.getSubItem(j)).isChecked) {
                        userIdList.add(((PatientInfoOfMassMessage) lv0.getSubItem(j)).user_id);
                        phoneList.add(((PatientInfoOfMassMessage) lv0.getSubItem(j)).telephone);
                    }
                }
            }
        }
        if (!userIdList.isEmpty()) {
            listData.add(userIdList);
            listData.add(phoneList);
        }

        return listData;
    }
}
