/*
 * Binds each patient row of a paged form list to the item layout: name, bed number, outstanding
 * form count, phone, and a nested block of topics with their forms. When the isDone flag given to
 * the constructor is false, each row gets a checkbox. Its click handler updates the row's
 * isChecked, the shared check-all box, the enabled state of the send view and the "已选择患者N人" tip.
 * After setIsClickedCheckAll(true) the count is adjusted from the tip text and from userList,
 * which setUserList must have supplied; otherwise it is recounted from the loaded rows.
 * getUserIdPhoneList reads whichever source matches that mode.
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
import com.fenrivan.followup.entity.TheForm;
import com.fenrivan.followup.entity.UserIdPhone;
import com.fenrivan.followup.util.ViewUtil;
import com.fenrivan.followup.view.PlanInfoWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The tip, send and check-all views come from the host screen and are shared by all rows, so any
 * row's checkbox click rewrites the same three widgets.
 */
public class FormListAdapter extends BaseQuickAdapter<TheForm.PageDataBean, BaseViewHolder> {
    private TextView tvTip, tvSend;
    private CheckBox cbCheckAll;
    private boolean isDone = false;
    /**
     * True while the selection came from the check-all request. It switches counting to the tip
     * text and userList instead of the loaded rows.
     */
    private boolean isJustClickedCheckAll;
    /**
     * Patients selected in check-all mode. Each row toggle adds or removes an entry matched by
     * dossierId, so this must be non-null whenever isJustClickedCheckAll is true and a row is
     * clicked or getUserIdPhoneList is called.
     */
    private ArrayList<UserIdPhone.UserListBean> userList;
    /**
     * Row total reported by the server. It is compared with the loaded row count to decide whether
     * checking a row can mean every row is checked.
     */
    private int totals;


    public void setIsClickedCheckAll(boolean b) {
        isJustClickedCheckAll = b;
    }

    public FormListAdapter(boolean isDone, CheckBox cbCheckAll, TextView tvTip, TextView tvSend) {
        super(R.layout.item_form_list);
        this.isDone = isDone;
        this.cbCheckAll = cbCheckAll;
        this.tvTip = tvTip;
        this.tvSend = tvSend;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TheForm.PageDataBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvBedNo = helper.getView(R.id.tv_bed_no);
        // The width is measured from a sample label plus one pixel, so the bed-number column keeps
        // the same width on every row whatever the actual number.
        tvBedNo.setMinWidth((int) (ViewUtil.getTextWidth(tvBedNo,"加999床")+1));
        TextView tvNum = helper.getView(R.id.tv_num);
        RelativeLayout rlCb = helper.getView(R.id.rl_cb);
        TextView tvPhone = helper.getView(R.id.tv_phone);
        final CheckBox checkBox = helper.getView(R.id.checkBox);
        LinearLayout llGroup = helper.getView(R.id.ll_group);
        // Two-character names get a trailing full-width space so they line up with three-character
        // names.
        if (2 == item.userName.length()) {
            tvName.setText(item.userName + "　");
        } else {
            tvName.setText(item.userName);
        }

        // formNum must be a decimal integer string, or parseInt throws NumberFormatException.
        // Counts above 99 are capped, e.g. 120 is shown as "99+".
        int num = Integer.parseInt(item.formNum);
        String formNum = num + "";
        if(num>99){
            num = 99;
            formNum = num + "+";
        }
        tvNum.setText(formNum);
        // Bed number, phone and checkbox state are only filled in for the not-done list; the done
        // list hides the phone and the checkbox.
        if (isDone) {
            tvPhone.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        } else {
            tvBedNo.setText(item.bedNo);
            if(TextUtils.isEmpty(item.leaveDate)) {
                tvBedNo.setTextColor(Color.parseColor("#3573BB"));
            }else{
                tvBedNo.setTextColor(Color.parseColor("#9B9B9B"));
            }
            rlCb.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.userPhone)) {
                tvPhone.setText(item.userPhone);
            } else {
                tvPhone.setText("信息不全");
            }
            tvNum.setBackgroundResource(R.drawable.bg_form_unfinished_red);

            // The row view may be recycled from another patient, so the stored selection is
            // restored here. The listener below writes the state back to item, the model, rather
            // than relying on the view.
            checkBox.setChecked(item.isChecked);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked()) {
                        item.isChecked = true;
                        // Check-all is only ticked when every row is loaded or check-all mode is
                        // active; otherwise unloaded rows could still be unchecked. E.g. with
                        // totals 25 and 10 rows loaded, checking all 10 leaves the check-all box
                        // as it was.
                        if (totals == getData().size() || isJustClickedCheckAll) {
                            boolean isAllChecked = true;
                            for (TheForm.PageDataBean formData : getData()) {
                                if (!formData.isChecked) {
                                    isAllChecked = false;
                                    break;
                                }
                            }
                            if (isAllChecked)
                                cbCheckAll.setChecked(true);
                        }
                    } else {
                        // Unchecking any single row always clears the check-all box.
                        item.isChecked = false;
                        cbCheckAll.setChecked(false);
                    }
                    // The send view is enabled only while at least one loaded row is checked.
                    int checkedNumInPage = 0;
                    for (TheForm.PageDataBean formData : getData()) {
                        if (formData.isChecked)
                            checkedNumInPage++;
                    }
                    if (checkedNumInPage > 0) {
                        tvSend.setEnabled(true);
                    } else {
                        tvSend.setEnabled(false);
                    }
                    if (isJustClickedCheckAll) {
                        String text = tvTip.getText().toString();
                        // Parses the current count back out of the tip text, whose prefix is five
                        // characters and suffix one. For "已选择患者12人" (length 8), substring(5, 7)
                        // yields "12".
                        int checkedNum = Integer.parseInt(text.substring(5, text.length() + 5 - 6));
                        if (!checkBox.isChecked()) {
                            checkedNum -= 1;
                            // Removes at most one entry, the first whose dossierId equals this
                            // row's. Breaking right after the removal also stops iteration over
                            // the modified list.
                            for (UserIdPhone.UserListBean bean : userList) {
                                if (item.dossierId.equals(bean.dossierId)) {
                                    userList.remove(bean);
                                    break;
                                }
                            }
                        } else {
                            checkedNum += 1;
                            userList.add(new UserIdPhone.UserListBean(item.dossierId, item.userId, item.userPhone));
                        }
                        SpannableString ss = new SpannableString("已选择患者" + checkedNum + "人");
                        // The span covers only the digits. For 12 it runs from index 5 to 7,
                        // colouring the number and leaving the prefix and suffix in the default
                        // colour.
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#487FBF")), 5, (checkedNum + "").length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvTip.setText(ss);
                        tvTip.setVisibility(View.VISIBLE);
                    } else {
                        // Outside check-all mode the count is simply the number of checked rows
                        // currently loaded.
                        int checkedNum = 0;
                        for (TheForm.PageDataBean formData : getData()) {
                            if (formData.isChecked)
                                checkedNum++;
                        }
                        SpannableString ss = new SpannableString("已选择患者" + checkedNum + "人");
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#487FBF")), 5, (checkedNum + "").length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvTip.setText(ss);
                        tvTip.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Clears topic views left in a recycled row before rebuilding them; otherwise topics from
        // the previous patient would pile up.
        llGroup.removeAllViews();
        for (int i = 0; i < item.topicList.size(); i++) {
            addTopic(llGroup, item.topicList.get(i));
        }
    }

    /**
     * Inflates one topic block, fills its form lines via addForm and appends it to the row.
     * Inflation uses attachToRoot false, so the explicit addView at the end is what attaches it.
     */
    private void addTopic(LinearLayout llGroup, TheForm.PageDataBean.TopicListBean topic) {
        final View view = LayoutInflater.from(llGroup.getContext()).inflate(R.layout.item_form_group, llGroup, false);
        TextView tvTopic = view.findViewById(R.id.tv_topic);
        LinearLayout llParent = view.findViewById(R.id.ll_parent);
        tvTopic.setText(topic.topicName);
        llParent.removeAllViews();
        for (int i = 0; i < topic.formList.size(); i++) {
            addForm(llParent, topic.formList.get(i));
        }
        llGroup.addView(view);
    }

    /**
     * Inflates one form line. Forms whose typeFlag is 3, 5, 7, 8, 9 or 10 are shown in grey with
     * no click handler; all others open PlanInfoWebViewActivity with the form's name, plan id,
     * link and type flag.
     */
    private void addForm(LinearLayout llParent, final TheForm.PageDataBean.TopicListBean.FormListBean form) {
        final View view = LayoutInflater.from(llParent.getContext()).inflate(R.layout.item_form_child, llParent, false);
        final TextView tvFormName = view.findViewById(R.id.tv_form_name);
        TextView tvDoctorName = view.findViewById(R.id.tv_doctor_name);
        TextView tvTime = view.findViewById(R.id.tv_time);

        changeTextViewWeight(tvFormName, tvDoctorName, tvTime);

        tvFormName.setText(form.formName);
        //这些类型的表单不可点击
        if ("7".equals(form.typeFlag) || "8".equals(form.typeFlag) || "9".equals(form.typeFlag) || "10".equals(form.typeFlag)
                || "3".equals(form.typeFlag) || "5".equals(form.typeFlag)) {
            tvFormName.setTextColor(Color.parseColor("#4A4A4A"));
        } else {
            tvFormName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), PlanInfoWebViewActivity.class);
                    intent.putExtra("title", form.formName);
                    intent.putExtra("planId", form.planId);
                    intent.putExtra("link", form.link);
                    intent.putExtra("writer", "");
                    intent.putExtra("type_flag", form.typeFlag);
                    v.getContext().startActivity(intent);
                }
            });
        }
        if (TextUtils.isEmpty(form.healingDoctorName)) {
            tvDoctorName.setText("无");
        } else {
            tvDoctorName.setText(form.healingDoctorName);
        }
        // Done lists show the actual execution date; the others show the planned date.
        if(isDone){
            tvTime.setText(form.execDate);
        }else{
            tvTime.setText(form.planExecDate);
        }
        llParent.addView(view);
    }


    /**
     * Splits the line width by weight over zero base widths. Done lists use 0.35/0.25/0.4 for
     * name, doctor and time, others 0.5/0.2/0.3; each set sums to 1.
     */
    private void changeTextViewWeight(TextView tvFormName, TextView tvDoctorName, TextView tvTime) {
        LinearLayout.LayoutParams paramsFormName = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsDoctorName = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsTime = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsFormName.weight = isDone ? 0.35F : 0.5F;
        paramsDoctorName.weight = isDone ? 0.25F : 0.2F;
        paramsTime.weight = isDone ? 0.4F : 0.3F;
        tvFormName.setLayoutParams(paramsFormName);
        tvDoctorName.setLayoutParams(paramsDoctorName);
        tvTime.setLayoutParams(paramsTime);
        if (isDone){
            tvTime.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * The list is kept by reference and modified in place by row clicks.
     */
    public void setUserList(ArrayList<UserIdPhone.UserListBean> userList) {
        this.userList = userList;
    }

    public void setTotals(int totals) {
        this.totals = totals;
    }

    /**
     * Returns two parallel lists in the same order: user ids at index 0 and phones at index 1. In
     * check-all mode they come from userList, which can include patients on pages not yet loaded;
     * otherwise they come only from checked loaded rows.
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
            List<TheForm.PageDataBean> pageData = getData();
            for (int i = 0; i < pageData.size(); i++) {
                if (pageData.get(i).isChecked) {
                    userIdList.add(pageData.get(i).userId);
                    phoneList.add(pageData.get(i).userPhone);
                }
            }
        }
        listData.add(userIdList);
        listData.add(phoneList);
        return listData;
    }
}
