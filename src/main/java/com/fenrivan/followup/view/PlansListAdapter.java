/*
 * Fills a ListView of plan groups. Each row shows a group's kind_name and stacks one inflated
 * item_all_plan_item view per PlanInfo in that group. getView builds the whole row on every call,
 * including the child views and their click listeners, and reads each group straight from mData by
 * position. A tap on a child opens the screen that matches its type_flag. Types 7 and 9 cast the
 * context to LookAllPlansActivity to read dossierId and name, so the adapter must be created with
 * that activity.
 */
package com.fenrivan.followup.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.HealPlan4Json;
import com.fenrivan.followup.view.blood_pressure.AddBloodPressureActivity;
import com.fenrivan.followup.view.medical.LookAllPlansActivity;
import com.fenrivan.followup.view.weight.AddWeightActivity;

import java.util.ArrayList;
import java.util.List;

public class PlansListAdapter extends BaseAdapter {
    /**
     * Reassigned at each getView call; it only holds references for the row being built.
     */
    ViewHolder_SJ holder = null;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this with the caller's list, so the adapter reads that list
     * directly; it must be non-null for getCount and getView.
     */
    public List<HealPlan4Json.PlanList> mData = new ArrayList<HealPlan4Json.PlanList>();

    public PlansListAdapter(Context context, List<HealPlan4Json.PlanList> mData) {
        super();
        this.context = context;
        this.mData = mData;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * One ListView row per group, not per plan.
     */
    public int getCount() {
        return mData.size();
    }

    /**
     * Returns null for every position; getView reads rows from mData instead.
     */
    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public class ViewHolder_SJ {
        public TextView tv_plan_period;
        public TextView tv_plan_doctor;
        public View view_line;
        public LinearLayout ll_plan_add;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, so no child views from an earlier group carry
        // over.
        holder = new ViewHolder_SJ();
        View view = mInflater.inflate(R.layout.all_plan_item_ed,
                null);

        holder.view_line = (View) view.findViewById(R.id.view_line);
        holder.tv_plan_period = (TextView) view
                .findViewById(R.id.tv_plan_period);
        holder.tv_plan_doctor = (TextView) view
                .findViewById(R.id.tv_plan_doctor);
        holder.ll_plan_add = (LinearLayout) view.findViewById(R.id.ll_plan_add);
        // Group for this row; position must be within mData's range.
        final HealPlan4Json.PlanList app = mData.get(position);

        LayoutInflater inf = LayoutInflater.from(context);
        holder.ll_plan_add.removeAllViews();
        // A null or empty plan list leaves the container empty, and the row shows only the group
        // title.
        if (app.plan != null && app.plan.size() > 0) {
            for (int i = 0; i < app.plan.size(); i++) {
                // Declared final so each child's click listener keeps its own plan rather than the
                // last one in the loop.
                final HealPlan4Json.PlanInfo e = app.plan.get(i);
                View innerView = inf.inflate(R.layout.item_all_plan_item, null);
                LinearLayout ll_item_bd = (LinearLayout) innerView.findViewById(R.id.ll_item_bd);
                ImageView iv_flag = (ImageView) innerView.findViewById(R.id.iv_flag);
                TextView tv_patient_content = (TextView) innerView.findViewById(R.id.tv_patient_content);
                TextView tv_patient_complete = (TextView) innerView.findViewById(R.id.tv_patient_complete);

                tv_patient_content.setText(e.title);
                tv_patient_complete.setText(e.status_desc);
                // Only the status text is colored: "1" gets its own color, "2" to "4" share
                // #4A4A4A, and other statuses keep the layout's default.
                if ("1".equals(e.status)) {
                    tv_patient_complete.setTextColor(Color.parseColor("#EA5E71"));
                } else if ("2".equals(e.status)) {
                    tv_patient_complete.setTextColor(Color.parseColor("#4A4A4A"));
                } else if ("3".equals(e.status)) {
                    tv_patient_complete.setTextColor(Color.parseColor("#4A4A4A"));
                } else if ("4".equals(e.status)) {
                    tv_patient_complete.setTextColor(Color.parseColor("#4A4A4A"));
                }

                // "1" and "0" choose different flag icons; any other writer value keeps the image
                // from the layout.
                if ("1".equals(e.writer)) {
                    iv_flag.setImageResource(R.drawable.ic_flag_doctor);
                } else if ("0".equals(e.writer)) {
                    iv_flag.setImageResource(R.drawable.ic_flag_patient);
                }
                // The listener sits on ll_item_bd inside each child, so taps on that area open the
                // matching plan.
                ll_item_bd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 血压录入
                        if ("7".equals(e.type_flag)) {
                            Intent intent = new Intent(context, AddBloodPressureActivity.class);
                            intent.putExtra("planExecDate", e.plan_exec_date);
                            intent.putExtra("planId", e.plan_id);
                            // Both casts need LookAllPlansActivity as the context; any other host
                            // makes this tap throw ClassCastException.
                            intent.putExtra("dossierId", ((LookAllPlansActivity)context).dossierId);
                            intent.putExtra("hasUserWriterOrNot", e.writer);
                            intent.putExtra("userId", e.userId);
                            intent.putExtra("name", ((LookAllPlansActivity)context).name);
                            context.startActivity(intent);
                        } else if ("8".equals(e.type_flag)) {
                            Intent intent;
                            intent = new Intent(context, HealthDateActivity.class);
                            intent.putExtra("planId", e.plan_id);
                            intent.putExtra("userId", "");
                            intent.putExtra("typeFlag", e.type_flag);
                            intent.putExtra("planExecDate", e.plan_exec_date);
                            context.startActivity(intent);
                            // 体重录入
                        } else if ("9".equals(e.type_flag)) {
                            Intent intent = new Intent(context, AddWeightActivity.class);
                            intent.putExtra("userId", e.userId);
                            intent.putExtra("planId", e.plan_id);
                            intent.putExtra("typeFlag", e.type_flag);
                            intent.putExtra("hasUserWriterOrNot", e.writer);
                            intent.putExtra("planExecDate", e.plan_exec_date);
                            intent.putExtra("name", ((LookAllPlansActivity)context).name);
                            context.startActivity(intent);
                            // 血糖监测
                        }  else if ("10".equals(e.type_flag)) {
                            Intent intent;
                            intent = new Intent(context, BloodSugarMonitorActivity.class);
                            intent.putExtra("writer", e.writer);
                            intent.putExtra("title", e.title);
                            intent.putExtra("userId", e.userId);
                            intent.putExtra("planId", e.plan_id);
                            intent.putExtra("planExecDate", e.plan_exec_date);
                            context.startActivity(intent);
                            // 一般情况
                        } else {
                            // 其它类型通过链接打开
                            Intent intent = new Intent(context, PlanInfoWebViewActivity.class);
                            // Any type_flag not matched above, null included, opens the web view
                            // with the plan's link, an empty writer and isFromDossier set to true.
                            intent.putExtra("title", e.title);
                            intent.putExtra("planId", e.plan_id);
                            intent.putExtra("link", e.link);
                            intent.putExtra("writer", "");
                            intent.putExtra("type_flag", e.type_flag);
                            intent.putExtra("isFromDossier",true);
                            context.startActivity(intent);
                        }
                    }
                });
                holder.ll_plan_add.addView(innerView);
            }
        }
        // Only the group name is written into the row's header views.
        holder.tv_plan_period.setText(app.kind_name);
        return view;
    }
}
