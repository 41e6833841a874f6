/*
 * Binds each patient row of the segmented statistics detail list: the name, bed number, form
 * count, phone and selection checkbox, followed by a nested block holding the topic name and one
 * row per form. When isDone is false, each checkbox click updates the item's isChecked flag, keeps
 * the external select-all box in step, enables the send view when anything is selected and
 * rewrites the selected-count tip. Once the host turns on select-all mode via
 * setIsClickedCheckAll, selection is also tracked in the externally supplied userList.
 * getUserIdPhoneList then reads from userList or from the loaded rows, depending on that mode.
 */
package com.fenrivan.followup.view.statistics;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.UserIdPhone;
import com.fenrivan.followup.entity.statistics.TheFormCompletion;
import com.fenrivan.followup.util.CheckBoxUtil;
import com.fenrivan.followup.util.ViewUtil;
import com.fenrivan.followup.view.PlanInfoWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段统计明细的表单列表Adapter
 */

public class FormListCompletionAdapter extends BaseQuickAdapter<TheFormCompletion.PageDataBean, BaseViewHolder> {
    private boolean isDone;
    private TextView tvSend, tvTip;
    private CheckBox cbCheckAll;
    /**
     * When true, row clicks take the running count from the tip text and edit userList, and
     * getUserIdPhoneList reads userList instead of the loaded rows.
     */
    private boolean isJustClickedCheckAll;
    private ArrayList<UserIdPhone.UserListBean> userList;
    /**
     * Compared with getData().size() to tell whether every row is loaded, which decides whether a
     * row click may tick select-all.
     */
    private int totals;

    public void setIsClickedCheckAll(boolean isClickedCheckAll) {
        isJustClickedCheckAll = isClickedCheckAll;
    }

    public FormListCompletionAdapter(boolean isDone, CheckBox cbCheckAll, TextView tvTip, TextView tvSend) {
        super(R.layout.item_form_list);
        this.isDone = isDone;
        this.cbCheckAll = cbCheckAll;
        this.tvTip = tvTip;
        this.tvSend = tvSend;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TheFormCompletion.PageDataBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvBedNo = helper.getView(R.id.tv_bed_no);
        // Minimum width is measured from a sample wide bed label plus 1 px, so bed numbers of
        // different lengths line up in one column.
        tvBedNo.setMinWidth((int) (ViewUtil.getTextWidth(tvBedNo, "加999床") + 1));
        TextView tvNum = helper.getView(R.id.tv_num);
        RelativeLayout rlCb = helper.getView(R.id.rl_cb);
        TextView tvPhone = helper.getView(R.id.tv_phone);
        final CheckBox checkBox = helper.getView(R.id.checkBox);
        CheckBoxUtil.setCheckBox(checkBox, mContext,
                (int) mContext.getResources().getDimension(R.dimen.statistics_checkbox_size),
                (int) mContext.getResources().getDimension(R.dimen.statistics_checkbox_padding));
        LinearLayout ll_group = helper.getView(R.id.ll_group);
        // Two-character names get a full-width space appended so they take about the same width as
        // three-character names.
        if (item.userName.length() == 2) {
            tvName.setText(item.userName + "　");
        } else {
            tvName.setText(item.userName);
        }
        // A non-numeric formNum throws NumberFormatException. Counts above 99 are capped for
        // display, e.g. 150 shows "99+" and 42 shows "42".
        int num = Integer.parseInt(item.formNum);
        String num1 = num + "";
        if (num > 99) {
            num = 99;
            num1 = num + "+";
        }
        tvNum.setText(num1);
        // Done mode hides the phone and checkbox and leaves the bed number untouched.
        if (isDone) {
            tvPhone.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        } else {
            // The bed number is blue while leaveDate is empty and grey once a leave date exists.
            if (!TextUtils.isEmpty(item.bedNo)) {
                tvBedNo.setText(item.bedNo);
                if (TextUtils.isEmpty(item.leaveDate)) {
                    tvBedNo.setTextColor(Color.parseColor("#3573BB"));
                } else {
                    tvBedNo.setTextColor(Color.parseColor("#9B9B9B"));
                }
            }
            rlCb.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.userTel)) {
                tvPhone.setText(item.userTel);
            } else {
                tvPhone.setText("信息不全");
            }
            tvNum.setBackgroundResource(R.drawable.bg_form_unfinished_red);
            // The checked state is restored from the model, so a reused holder shows this item's
            // selection rather than the previous one's.
            checkBox.setChecked(item.isChecked);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when the listener runs, so isChecked() is the
                    // new state.
                    if (checkBox.isChecked()) {
                        item.isChecked = true;
                        // Select-all is ticked only if every loaded row is checked, and only when
                        // all rows are loaded or select-all mode is on.
                        if (totals == getData().size() || isJustClickedCheckAll) {
                            boolean flag = true;
                            for (TheFormCompletion.PageDataBean pageDataBean : getData()) {
                                if (!pageDataBean.isChecked) {
                                    flag = false;
                                    break;
                                }
                            }
                            if (flag) {
                                cbCheckAll.setChecked(true);
                            }
                        }
                    } else {
                        item.isChecked = false;
                        // Unchecking any single row always unticks select-all.
                        cbCheckAll.setChecked(false);
                    }
                    // This counts checked rows in the loaded page only; in select-all mode the
                    // value is replaced by the count from the tip.
                    int num = 0;
                    for (TheFormCompletion.PageDataBean pageDataBean : getData()) {
                        if (pageDataBean.isChecked) {
                            num++;
                        }
                    }
                    if (num > 0) {
                        tvSend.setEnabled(true);
                    } else {
                        tvSend.setEnabled(false);
                    }
                    // In select-all mode the tip's number can include selected rows that are not
                    // loaded, so it is adjusted by one instead of being recounted.
                    if (isJustClickedCheckAll) {
                        // the tip reads "已选择患者N人"; take N back out of it
                        String charSequence = tvTip.getText().toString();
                        num = Integer.parseInt(charSequence.substring(5, charSequence.length() - 1));
                        if (!checkBox.isChecked()) {
                            num--;
                            // Only the first entry with a matching userId is removed, and the loop
                            // breaks at once so the iteration does not continue over the modified
                            // list.
                            for (UserIdPhone.UserListBean userListBean : userList) {
                                if (item.userId.equals(userListBean.userId)) {
                                    userList.remove(userListBean);
                                    break;
                                }
                            }
                        } else {
                            // A new entry is built from dossierId, userId and phone for this row.
                            userList.add(new UserIdPhone.UserListBean(item.dossierId, item.userId, item.phone));
                            num++;
                        }

                    }
                    SpannableString ss = new SpannableString("已选择患者" + num + "人");
                    // The colour span covers only the digits. It starts after the 5-character
                    // prefix and ends at 5 plus the digit count, e.g. num 12 spans indices 5 to 7.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#487FBF")), 5, (num + "").length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTip.setText(ss);
                    tvTip.setVisibility(View.VISIBLE);
                }
            });
        }
        // Holder views are reused, so old topic blocks must be cleared or they would pile up on
        // each bind.
        ll_group.removeAllViews();
        addTopic(ll_group, item);
    }


    /**
     * 添加专题名称
     */
    private void addTopic(LinearLayout ll_parent, final TheFormCompletion.PageDataBean topic) {
        // Inflated with attachToRoot false and added explicitly at the end. The block holds one
        // form row per entry in plans.
        View view = LayoutInflater.from(ll_parent.getContext()).
                inflate(R.layout.item_form_group, ll_parent, false);

        TextView tvTopic = view.findViewById(R.id.tv_topic);
        LinearLayout ll_team_name = view.findViewById(R.id.ll_parent);
        tvTopic.setText(topic.topicName);
        ll_team_name.removeAllViews();
        for (int i = 0; i < topic.plans.size(); i++) {
            addForm(ll_team_name, topic.plans.get(i));
        }
        ll_parent.addView(view);
    }

    /**
     * 添加表单信息
     */
    private void addForm(LinearLayout ll_parent, final TheFormCompletion.PageDataBean.PlansBean form) {
        View view = LayoutInflater.from(ll_parent.getContext()).
                inflate(R.layout.item_form_child, ll_parent, false);
        TextView tvFormName = view.findViewById(R.id.tv_form_name);
        TextView tvDoctorName = view.findViewById(R.id.tv_doctor_name);
        TextView tvTime = view.findViewById(R.id.tv_time);
        changeTextViewWeight(tvFormName, tvDoctorName, tvTime);
        tvFormName.setText(form.formTitle);
        // Forms with type flag 3, 5, 7, 8, 9 or 10 get grey text and no click handler. All other
        // forms open PlanInfoWebViewActivity with the title, planId, link, an empty writer and the
        // type flag.
        if ("7".equals(form.typeFlag) || "8".equals(form.typeFlag) || "9".equals(form.typeFlag) ||
                "10".equals(form.typeFlag) || "3".equals(form.typeFlag) || "5".equals(form.typeFlag))
            tvFormName.setTextColor(Color.parseColor("#4A4A4A"));
        else {
            tvFormName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), PlanInfoWebViewActivity.class);
                    intent.putExtra("title", form.formTitle);
                    intent.putExtra("planId", form.planId);
                    intent.putExtra("link", form.link);
                    intent.putExtra("writer", "");
                    intent.putExtra("type_flag", form.typeFlag);
                    v.getContext().startActivity(intent);
                }
            });
        }
        if (TextUtils.isEmpty(form.healingDoctor)) {
            tvDoctorName.setText("无");
        } else {
            tvDoctorName.setText(form.healingDoctor);
        }
        // Done mode shows the actual execution date; otherwise the planned date is shown.
        if (isDone) {
            tvTime.setText(form.execDate);
        } else {
            tvTime.setText(form.planExecDate);
        }
        ll_parent.addView(view);
    }

    /**
     * Zero widths with weights split the row by ratio: done mode uses 0.35/0.25/0.4 and the other
     * mode 0.5/0.2/0.3, each summing to 1.
     */
    private void changeTextViewWeight(TextView tvFormName, TextView tvDoctorName, TextView tvTime) {
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.weight = isDone ? 0.35f : 0.5f;
        params2.weight = isDone ? 0.25f : 0.2f;
        params3.weight = isDone ? 0.4f : 0.3f;
        tvFormName.setLayoutParams(params1);
        tvDoctorName.setLayoutParams(params2);
        tvTime.setLayoutParams(params3);
        if (isDone) {
            tvTime.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * The reference is stored and the adapter adds to and removes from this same list in
     * select-all mode. It must be set before any select-all click or export.
     */
    public void setUserList(ArrayList<UserIdPhone.UserListBean> userList) {
        this.userList = userList;
    }

    public void setTotals(int totals) {
        this.totals = totals;
    }

    /**
     * Returns two parallel lists, user IDs at index 0 and phones at index 1. They come from
     * userList (userPhone) in select-all mode, otherwise from the checked loaded rows (phone).
     */
    public List<ArrayList<String>> getUserIdPhoneList() {
        List<ArrayList<String>> listData = new ArrayList<>();
        ArrayList<String> userIdList = new ArrayList<>();
        ArrayList<String> phoneList = new ArrayList<>();
        if (isJustClickedCheckAll) {
            for (int i = 0; i < userList.size(); i++) {
                userIdList.add(userList.get(i).userId);
                phoneList.add(userList.get(i).userPhone);
            }
        } else {
            List<TheFormCompletion.PageDataBean> pageData = getData();
            for (int i = 0; i < pageData.size(); i++) {
                if (pageData.get(i).isChecked) {
                    userIdList.add(pageData.get(i).userId);
                    phoneList.add(pageData.get(i).phone);
                }
            }
        }
        listData.add(userIdList);
        listData.add(phoneList);
        return listData;
    }

}
