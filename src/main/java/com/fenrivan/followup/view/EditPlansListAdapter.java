/*
 * Backs the plan-editing list in EditAllPlansActivity, where each row is one plan group: a header
 * from kind_name plus one inflated sub-row for each entry in that group's plan list. Each sub-row
 * shows the plan title and status text, colors the status by its code, and sets a writer flag
 * icon. Its calendar icon opens CycleChooseDialog to pick a new date, and its delete icon asks for
 * confirmation first. Both edits call IllRecordService on a background thread, then switch to the
 * UI thread to show a toast; on success they call context.reStortData() so the activity reloads
 * its data.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.HealPlan4Json;
import com.fenrivan.followup.service.IllRecordService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.view.dialog.CycleChooseDialog;
import com.fenrivan.followup.view.medical.EditAllPlansActivity;

import java.util.ArrayList;
import java.util.List;

public class EditPlansListAdapter extends BaseAdapter {
    private EditAllPlansActivity context;
    private LayoutInflater mInflater;
    /**
     * The initializer is replaced in the constructor, so the adapter reads the caller's own list
     * object rather than this empty one.
     */
    public List<HealPlan4Json.PlanList> mData = new ArrayList<>();
    /**
     * Overwritten on every getView call and used only inside that call, so it holds no state
     * between rows.
     */
    ViewHolder_SJ holder = null;

    public EditPlansListAdapter(EditAllPlansActivity context, List<HealPlan4Json.PlanList> mData) {
        this.context = context;
        this.mData = mData;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One row per plan group; the nested plans inside a group do not add rows.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a fresh holder and inflates a new row while ignoring convertView, so
        // rows are never recycled and every listener below is bound to the current position.
        holder = new ViewHolder_SJ();
        convertView = mInflater.inflate(R.layout.all_plan_item_del, null);
        holder.tv_plan_period = (TextView) convertView.findViewById(R.id.tv_plan_period);
        holder.tv_plan_doctor = (TextView) convertView.findViewById(R.id.tv_plan_doctor);
        holder.ll_plan_add = (LinearLayout) convertView.findViewById(R.id.ll_plan_add);
        final HealPlan4Json.PlanList app = mData.get(position);
        LayoutInflater inf = LayoutInflater.from(context);
        // Clears anything the row layout placed in the container, so it ends up holding only the
        // sub-rows added below.
        holder.ll_plan_add.removeAllViews();
        // A null or empty plan list leaves the container empty, but the group header is still set
        // below.
        if (app.plan != null && app.plan.size() > 0) {
            for (int i = 0; i < app.plan.size(); i++) {
                // A final copy of the loop index lets the anonymous listeners capture it; they
                // call app.plan.get(j) again at click time rather than holding the item itself.
                final int j = i;
                View innerView = inf.inflate(R.layout.item_all_plan_item_del, null);
                ImageView im_delete = (ImageView) innerView.findViewById(R.id.im_delete);
                TextView tv_patient_content = (TextView) innerView.findViewById(R.id.tv_patient_content);
                TextView tv_patient_complete = (TextView) innerView.findViewById(R.id.tv_patient_complete);
                ImageView iv_cal_icon = (ImageView) innerView.findViewById(R.id.iv_cal_icon);
                ImageView iv_flag = (ImageView) innerView.findViewById(R.id.iv_flag);
                tv_patient_content.setText(app.plan.get(i).title);
                tv_patient_complete.setText(app.plan.get(i).status_desc);
                // Status "1" gets #EA5E71 and "2", "3" and "4" get #4A4A4A; any other value,
                // including null, keeps the layout's default color because the constant-first
                // equals is null-safe.
                if ("1".equals(app.plan.get(i).status)) {
                    tv_patient_complete.setTextColor(Color.parseColor("#EA5E71"));
                } else if ("2".equals(app.plan.get(i).status)) {
                    tv_patient_complete.setTextColor(Color.parseColor("#4A4A4A"));
                } else if ("3".equals(app.plan.get(i).status)) {
                    tv_patient_complete.setTextColor(Color.parseColor("#4A4A4A"));
                } else if ("4".equals(app.plan.get(i).status)) {
                    tv_patient_complete.setTextColor(Color.parseColor("#4A4A4A"));
                }
                // writer "1" shows ic_flag_doctor and "0" shows ic_flag_patient; any other value
                // keeps the image from the layout.
                if ("1".equals(app.plan.get(i).writer)) {
                    iv_flag.setImageResource(R.drawable.ic_flag_doctor);
                } else if ("0".equals(app.plan.get(i).writer)) {
                    iv_flag.setImageResource(R.drawable.ic_flag_patient);
                }

                // The dialog opens on the plan's current plan_exec_date; its callback passes the
                // chosen string, with this plan's plan_id, to modifyPlanTime.
                iv_cal_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //创建对话框
                        CycleChooseDialog idlia = new CycleChooseDialog(context, app.plan.get(j).plan_exec_date, new CycleChooseDialog.PriorityListener() {
                            @Override
                            public void refreshPriorityUI(String str) {
                                modifyPlanTime(app.plan.get(j).plan_id, str);
                            }
                        });
                        idlia.show();
                    }
                });
                // Deletion is not immediate: deleteItem shows a confirmation dialog first.
                im_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteItem(app.plan.get(j).plan_id);
                    }
                });
                holder.ll_plan_add.addView(innerView);
            }
        }
        holder.tv_plan_period.setText(app.kind_name);
        return convertView;
    }

    /**
     * Holds the view references of one group row while getView fills it.
     */
    public class ViewHolder_SJ {
        public TextView tv_plan_period;
        public TextView tv_plan_doctor;
        public LinearLayout ll_plan_add;
    }

    /**
     * Runs the date change off the UI thread so the network call cannot block it, then posts the
     * result back with runOnUiThread because toasts and reloads must run on the main thread. On
     * success reStortData refreshes the activity; otherwise the server's msg is shown.
     */
    private void modifyPlanTime(final String planId, final String date) {
        new Thread() {
            // Kept as a field of the thread object so the inner Runnable can read the result after
            // run assigns it.
            BaseBeanMy modifyResult;

            public void run() {
                modifyResult = IllRecordService.getInstance().modifyPlanDate(planId, date);
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (modifyResult.success) {
                            Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
                            context.reStortData();
                        } else {
                            Toast.makeText(context, modifyResult.msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Only the positive button starts a deletion. It shows a progress dialog, calls deletePlan on
     * a new thread, and on the UI thread dismisses the progress and either reloads through
     * reStortData or shows the server's message.
     */
    private void deleteItem(final String planId) {
        //    删除操作，调后台接口
        new AlertDialog.Builder(context)
                .setTitle("删除计划")
                .setMessage("确定删除此表单")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DialogUtil.showProgress(context);
                        new Thread() {
                            BaseBeanMy deleteResult = null;

                            public void run() {
                                // An exception from deletePlan is only printed, and the UI
                                // callback is then never posted.
                                try {
                                    deleteResult = IllRecordService.getInstance().deletePlan(planId);
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogUtil.dismissProgress();
                                            if (deleteResult.success) {
                                                Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                                                context.reStortData();
                                            } else {
                                                Toast.makeText(context, deleteResult.msg, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }

                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    // Cancelling only closes the dialog; no request is sent.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
