/*
 * Screen that builds a batch of plans for one healingId from a date range and a set of chosen
 * forms. onCreate reads healingId, wires the views and calls loadForm. loadForm fetches the forms
 * on a background thread and, back on the UI thread, groups them by flage into mConvertedListData.
 * The chooser dialog works on those groups and returns the checked forms, which updateUI draws one
 * row at a time. Deleting a row clears the matching isChecked flags in the groups and redraws.
 * Saving checks the dates and forms, then builds one AddPlanMul per chosen form and sends them on
 * a background thread, finishing the activity on success.
 */
package com.fenrivan.followup.view.medical;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.AddPlanMul;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.GetForms4Json;
import com.fenrivan.followup.service.IllRecordService;
import com.fenrivan.followup.util.DateDialogUtil;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.NoDoubleClickListener;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.view.dialog.ChooseFormDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 添加新的计划界面
 *
 */
public class AddPlansActivity extends LoginDoctorFilterActivity {

    private TextView tv_pre_date, tv_last_date;
    private LinearLayout ll_container;
    /**
     * One value shared by every "D" row: drawing a row sets it from that form's content_text, and
     * editing a row's field overwrites it. Submit gives this same text to every "D" form.
     */
    private String remindContent;
    private String healingId;
    /**
     * The server's form list; it is set only when the load succeeds with at least one form.
     */
    private List<GetForms4Json.GetForm> mFormList;
    /**
     * Three groups: index 0 holds flage "D", index 1 holds "E", and index 2 holds everything else.
     * The field stays null until forms load, and the chooser refuses to open while it is null or
     * empty.
     */
    private List<List<GetForms4Json.GetForm>> mConvertedListData;
    /**
     * The forms currently shown as rows. After updateUI, this is the same list object the dialog
     * handed back.
     */
    private List<GetForms4Json.GetForm> mCheckedForm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_plans_add);
        setTitle("添加计划");

        healingId = getIntent().getStringExtra("healingId");
        initView();
        loadForm();
    }

    private void initView() {
        // The list starts empty so that submit's size check works before any form is chosen.
        mCheckedForm = new ArrayList<>();
        tv_rightImage.setText("保存");
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submit();
            }
        });

        tv_pre_date = (TextView) findViewById(R.id.tv_pre_date);
        tv_last_date = (TextView) findViewById(R.id.tv_last_date);

        // Both dates start as today's date in yyyy-MM-dd form.
        String nowDate = DateUtil.getNowDateTime("yyyy-MM-dd");
        tv_pre_date.setText(nowDate);
        tv_last_date.setText(nowDate);
        tv_pre_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String lastDate = tv_last_date.getText().toString();
                String preDate = tv_pre_date.getText().toString();
                // Fixed-width yyyy-MM-dd strings compare lexically in calendar order. A start date
                // moved past the end date pulls the end date forward to match it.
                if (preDate.compareTo(lastDate) > 0)
                    tv_last_date.setText(preDate);
            }
        });
        // Setting one date from the other's watcher fires this watcher too. The two values are
        // then equal, compareTo returns 0, and the chain stops.
        tv_last_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String lastDate = tv_last_date.getText().toString();
                String preDate = tv_pre_date.getText().toString();
                // An end date moved before the start date pushes the start date back to it.
                if (preDate.compareTo(lastDate) > 0)
                    tv_pre_date.setText(lastDate);
            }
        });
        tv_pre_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateDialogUtil.allDateAutoSetTextView(AddPlansActivity.this,tv_pre_date);
            }
        });
        tv_last_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end-date picker gets the current start date and 90, the same day limit that
                // submit enforces.
                DateDialogUtil.limitFromAutoSetTextView(AddPlansActivity.this, tv_last_date,tv_pre_date.getText().toString(),90);
            }
        });

        final TextView tv_choose_form = (TextView) findViewById(R.id.tv_choose_form);
        tv_choose_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before forms have loaded, or if none were returned, a toast is shown instead of
                // the chooser.
                if (mConvertedListData == null || mConvertedListData.size() < 1) {
                    showToast("没有可供选择的表单哦");
                    return;
                }
                ChooseFormDialog dialog = new ChooseFormDialog(AddPlansActivity.this,
                        mConvertedListData, new ChooseFormDialog.OnFormChooseListener() {
                    @Override
                    public void onFormChecked(List<GetForms4Json.GetForm> formData) {
                        updateUI(formData);
                    }
                });
                dialog.show();
            }
        });
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
    }

    private void updateUI(List<GetForms4Json.GetForm> formData) {
        // All rows are rebuilt from scratch. Each row captures its own position, so rebuilding
        // after every change keeps those positions aligned with the list.
        ll_container.removeAllViews();
        mCheckedForm = formData;
        for (int i = 0; i < formData.size(); i++) {
            updateChosenForms(mCheckedForm, i);
        }
    }

    private void loadForm() {
        DialogUtil.showProgress(this);
        new Thread() {
            public void run() {
                final GetForms4Json f4j = IllRecordService.getInstance().getFormsByHealingId(AddPlansActivity.this.healingId);
                AddPlansActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the call failed or returned no forms, mConvertedListData stays null
                        // and the chooser will only toast.
                        DialogUtil.dismissProgress();
                        if (f4j.success) {
                            if (f4j.data.size() > 0) {
                                mFormList = f4j.data;
                                convertData(mFormList);
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Splits forms by flage while keeping their order. For example, flags D, E, D, X give [[D, D],
     * [E], [X]]. Any flage other than "D" or "E", null included, goes to the third group.
     */
    private void convertData(List<GetForms4Json.GetForm> mFormLists) {
        mConvertedListData = new ArrayList<>();
        List<GetForms4Json.GetForm> list1 = new ArrayList<>();
        List<GetForms4Json.GetForm> list2 = new ArrayList<>();
        List<GetForms4Json.GetForm> list3 = new ArrayList<>();

        for (int i = 0; i < mFormLists.size(); i++) {
            if ("D".equals(mFormLists.get(i).flage)) {
                list1.add(mFormLists.get(i));
            } else {
                if ("E".equals(mFormLists.get(i).flage)) {
                    list2.add(mFormLists.get(i));
                } else {
                    list3.add(mFormLists.get(i));

                }
            }
        }
        mConvertedListData.clear();
        mConvertedListData.add(list1);
        mConvertedListData.add(list2);
        mConvertedListData.add(list3);
    }

    private void submit() {
        String preDate = tv_pre_date.getText().toString();
        String lastDate = tv_last_date.getText().toString();

        if (TextUtils.isEmpty(preDate)) {
            ToastUtils.showToast(this, "请选择开始时间", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(lastDate)) {
            ToastUtils.showToast(this, "请选择结束时间", Toast.LENGTH_SHORT);
        } else {
            Date date1 = DateUtil.string2Date(preDate, "yyyy-MM-dd");
            Date date2 = DateUtil.string2Date(lastDate, "yyyy-MM-dd");
            // A span whose daysBetween value is 90 or more is rejected, so 89 passes and 90 does
            // not.
            int result = DateUtil.daysBetween(date1, date2);
            if (result >= 90) {
                ToastUtils.showToast(this, "时间跨度不能超过三个月", Toast.LENGTH_SHORT);
            } else if (mCheckedForm.size() < 1) {
                ToastUtils.showToast(this, "请选择表单", Toast.LENGTH_SHORT);
            } else {
                // One AddPlanMul is built per chosen form, and all of them share the same date
                // range.
                final List<AddPlanMul> apms = new ArrayList<>();
                for (int i = 0; i < mCheckedForm.size(); i++) {
                    AddPlanMul apm = new AddPlanMul();
                    apm.formId = mCheckedForm.get(i).formId;
                    apm.healingId = healingId;
                    apm.formFlag = mCheckedForm.get(i).flage;
                    // The range travels as a single "start,end" string.
                    apm.planExeDate = preDate + "," + lastDate;
                    // Only "D" forms carry remind content; others leave that field unset.
                    if ("D".equals(mCheckedForm.get(i).flage)) {
                        apm.remindContent = remindContent;
                    }
                    apms.add(apm);
                }

                DialogUtil.showProgress(this);
                new Thread() {
                    // The result is held on the thread object so that the UI-thread runnable can
                    // read it after the call returns.
                    BaseBeanMy b4j = null;

                    public void run() {
                        b4j = IllRecordService.getInstance().addNewPlanMul(apms);

                        AddPlansActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                DialogUtil.dismissProgress();
                                // On success the screen closes. On failure the server's message is
                                // shown and the screen stays open so the user can retry.
                                if (b4j.success) {
                                    showToast("计划添加成功！");
                                    finish();
                                } else {
                                    showToast(b4j.msg);
                                }
                            }
                        });
                    }
                }.start();
            }
        }
    }

    /**
     * Appends one row for tempForms[position] with its title. A "D" form also gets a visible,
     * prefilled, editable text field. The row's delete button asks for confirmation and then
     * removes the form.
     */
    private void updateChosenForms(final List<GetForms4Json.GetForm> tempForms, final int position) {
        View planView = LayoutInflater.from(this).inflate(R.layout.item_plans_add, ll_container, false);
        TextView tv_plan_name = (TextView) planView.findViewById(R.id.tv_plan_name);
        tv_plan_name.setText(tempForms.get(position).title);
        final EditText et_fucha = (EditText) planView.findViewById(R.id.et_fucha);
        GetForms4Json.GetForm form = tempForms.get(position);
        if (form.flage.equals("D")) {
            et_fucha.setVisibility(View.VISIBLE);
            et_fucha.setText(form.content_text);
            // Because drawing overwrites remindContent, after updateUI it holds the text of the
            // last "D" row drawn.
            remindContent = form.content_text;
            et_fucha.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    remindContent = et_fucha.getText().toString();
                }
            });
        } else {
            et_fucha.setVisibility(View.GONE);
        }

        ImageView im_delete = (ImageView) planView.findViewById(R.id.im_delete);
        im_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(AddPlansActivity.this)
                        .setTitle("删除表单")
                        .setMessage("确定删除此表单")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The group index follows convertData: "D" uses 0, "E" uses 1, and
                                // any other flag uses 2. Matching is by title, so every form in
                                // that group with the same title is unchecked.
                                switch (tempForms.get(position).flage) {
                                    case "D":
                                        for (int m = 0; m < mConvertedListData.get(0).size(); m++) {
                                            if (tempForms.get(position).title.equals(mConvertedListData.get(0).get(m).title)) {
                                                mConvertedListData.get(0).get(m).isChecked = false;
                                            }
                                        }
                                        break;
                                    case "E":
                                        for (int n = 0; n < mConvertedListData.get(1).size(); n++) {
                                            if (tempForms.get(position).title.equals(mConvertedListData.get(1).get(n).title)) {
                                                mConvertedListData.get(1).get(n).isChecked = false;
                                            }
                                        }
                                        break;
                                    default:
                                        for (int x = 0; x < mConvertedListData.get(2).size(); x++) {
                                            if (tempForms.get(position).title.equals(mConvertedListData.get(2).get(x).title)) {
                                                mConvertedListData.get(2).get(x).isChecked = false;
                                            }
                                        }
                                        break;
                                }
                                // Clearing remindContent first means that, if no "D" row remains
                                // after the redraw, no earlier text is carried into submit.
                                remindContent = "";
                                // tempForms is the same list as mCheckedForm, so this removal also
                                // changes what submit sends.
                                tempForms.remove(position);
                                updateUI(tempForms);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        ll_container.addView(planView);
    }


}
