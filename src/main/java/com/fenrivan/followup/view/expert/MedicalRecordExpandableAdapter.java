/*
 * Shows medical records as an expandable two-level list. Type 0 rows are PageData headers showing
 * a topic name, and type 1 rows are Dossier entries with name, gender, age and a checkbox. Tapping
 * a header expands or collapses its children through the base adapter. Tapping a dossier opens its
 * dossierUrl in WebViewActivity, and toggling its checkbox stores the state on the dossier and
 * notifies the listener set by setOnItemCheckedChangeListener.
 */
package com.fenrivan.followup.view.expert;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.MedicalRecord;
import com.fenrivan.followup.view.Callback;
import com.fenrivan.followup.view.WebViewActivity;

import java.util.List;

public class MedicalRecordExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Optional listener; while it is null, checkbox changes are only stored on the dossier.
     */
    private Callback<MedicalRecord.PageData.Dossier> callback;

    public MedicalRecordExpandableAdapter(List<MultiItemEntity> data) {
        super(data);
        // The view type numbers must match each item's item type, 0 for headers and 1 for
        // dossiers, because the casts in convert depend on them.
        addItemType(0, R.layout.item_medical_record_title);
        addItemType(1, R.layout.item_medical_record);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                final MedicalRecord.PageData pageData = ((MedicalRecord.PageData) item);
                holder.setText(R.id.tv_hospital_name, pageData.topic_name);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is read at click time, because expanding or
                        // collapsing rows above shifts positions after binding.
                        int position = holder.getAdapterPosition();
                        if (pageData.isExpanded()) {
                            // The false argument collapses without animation.
                            collapse(position, false);
                        } else {
                            expand(position);
                        }
                    }
                });
                break;
            case 1:
                final MedicalRecord.PageData.Dossier dossier = ((MedicalRecord.PageData.Dossier) item);
                holder.setText(R.id.tv_dossier_name, dossier.name);
                // Gender code "1" gives "男 ", "2" gives "女 ", and any other code gives nothing,
                // followed by the age. For example, code "2" with age 35 shows "女 35".
                holder.setText(R.id.tv_gender_age, ("1".equals(dossier.gender_code) ? "男 " : "2".equals(dossier.gender_code) ? "女 " : "") + dossier.age);
                final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkBox);
                // The checked state is restored from the model on every bind, because rows are
                // recycled.
                checkBox.setChecked(dossier.isChecked);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is read from the checkbox after the click has already toggled
                        // it.
                        dossier.isChecked = checkBox.isChecked();
                        if (callback != null) callback.onCallback(dossier);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", dossier.dossierUrl);
                        intent.putExtra("title", dossier.name);
                        mContext.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }

    public void setOnItemCheckedChangeListener(Callback<MedicalRecord.PageData.Dossier> callback) {
        this.callback = callback;
    }
}
