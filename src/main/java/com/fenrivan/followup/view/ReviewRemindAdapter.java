/*
 * Binds each review patient row and tracks selection in each item's checked flag rather than in
 * the views, so recycled rows show the right state. It holds references to the screen's select-all
 * checkbox and send button and updates them on every row click. getUserIdPhoneList then reads the
 * selected items back out.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.RemindPatient;

import java.util.ArrayList;
import java.util.List;

public class ReviewRemindAdapter extends BaseQuickAdapter<RemindPatient.RecheckListBean, BaseViewHolder> {
    private CheckBox cbCheckAll;
    private TextView tvSend;

    public ReviewRemindAdapter(int layoutResId, CheckBox cbCheckAll, TextView tvSend) {
        super(layoutResId);
        this.cbCheckAll = cbCheckAll;
        this.tvSend = tvSend;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RemindPatient.RecheckListBean item) {
        helper.setText(R.id.tv_patient_name, item.name);
        helper.setText(R.id.tv_patient_phone, item.telephone);
        helper.setText(R.id.tv_doctor_name, "医生:" + item.healing_doctor);
        helper.setText(R.id.tv_review_date, item.plan_exec_date);
        helper.setText(R.id.tv_form_name, item.title);

        final CheckBox cbCheck = helper.getView(R.id.cb_check);
        // The box is set from the model on each bind, because the holder may now be showing a
        // different item.
        cbCheck.setChecked(item.checked);
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the item's flag and sets the box to match it.
                cbCheck.setChecked(!item.checked);
                item.checked = !item.checked;
                // Checking a row enables send and ticks select-all only if no row is left
                // unchecked; with 3 rows of which 2 are checked, checking the third ticks it.
                // Unchecking a row clears select-all, and disables send only when no row remains
                // checked.
                if (item.checked) {
                    tvSend.setEnabled(true);
                    boolean isCheckedAll = true;
                    for (RemindPatient.RecheckListBean bean : getData()) {
                        if (!bean.checked) {
                            isCheckedAll = false;
                            break;
                        }
                    }
                    cbCheckAll.setChecked(isCheckedAll);
                } else {
                    cbCheckAll.setChecked(false);
                    boolean isCheckedAtLeastOne = false;
                    for (RemindPatient.RecheckListBean bean : getData()) {
                        if (bean.checked) {
                            isCheckedAtLeastOne = true;
                            break;
                        }
                    }
                    if (!isCheckedAtLeastOne) {
                        tvSend.setEnabled(false);
                    }
                }
            }
        });

        // Tapping the form title opens the plan page with the item's title, plan id, link, writer
        // and type flag.
        helper.getView(R.id.tv_form_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), PlanInfoWebViewActivity.class);
                intent.putExtra("title", item.title);
                intent.putExtra("planId", item.plan_id);
                intent.putExtra("link", item.link);
                intent.putExtra("writer", item.writer);
                intent.putExtra("type_flag", item.type_flag);
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Returns exactly two lists: index 0 holds the selected user ids and index 1 their phone
     * numbers, in the same order. With nothing selected, both lists are empty.
     */
    public List<ArrayList<String>> getUserIdPhoneList() {
        List<ArrayList<String>> listData = new ArrayList<>();
        ArrayList<String> userIdList = new ArrayList<>();
        ArrayList<String> phoneList = new ArrayList<>();

        for (RemindPatient.RecheckListBean bean : getData()) {
            if (bean.checked) {
                userIdList.add(bean.user_id);
                phoneList.add(bean.telephone);
            }
        }
        listData.add(userIdList);
        listData.add(phoneList);
        return listData;
    }
}
