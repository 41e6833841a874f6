/*
 * RecyclerView adapter for month strings shown in a popup on the balance screen. Clicking a row
 * writes the string into the activity's chooseDate field and tv_date view, then dismisses its
 * datePopupWindow. Those activity fields must be set before any row is clicked.
 */
package com.fenrivan.followup.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.followup.R;

import java.util.List;

/**
 * 账单: 选择月份(yyyy年MM月), 选中后显示到标题并关闭弹窗
 */
public class DateSelectAdapter extends RecyclerView.Adapter<DateSelectAdapter.ViewHolder> {
    /**
     * The activity serves both as the inflation context and as the receiver of the chosen date.
     */
    private DoctBalanceActivity activity;
    private List<String> dateList;

    public DateSelectAdapter(DoctBalanceActivity activity, List<String> dateList) {
        this.activity = activity;
        this.dateList = dateList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_date_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final lets the click listener capture this row's value. The listener is attached again
        // on every bind, so a recycled row always reports its current date.
        final String date = dateList.get(position);
        holder.tvDate.setText(date);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.chooseDate = date;
                activity.tv_date.setText(date);
                activity.datePopupWindow.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dateList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            // The holder looks the view up once per created row, and binding reuses it.
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
