/*
 * Renders each Province as a row showing its provinceDesc, and a tap moves to hospital selection
 * for that province. The adapter holds the same list instance the activity refills, so
 * getItemCount and the rows follow it after notifyDataSetChanged. The click handler forwards the
 * activity's doctorInfo, doctorId and file-id fields unchanged, then finishes the province screen
 * so it leaves the back stack.
 */
package com.fenrivan.followup.view.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.Province;

import java.util.List;

public class ProvinceSelectAdapter extends RecyclerView.Adapter<ProvinceSelectAdapter.ViewHolder> {
    /**
     * Overwritten on every bind, so it only reflects the row bound most recently.
     */
    Province info;
    List<Province> list;
    ProvinceSelectActivity ctx;

    public ProvinceSelectAdapter(ProvinceSelectActivity ctx, List<Province> list) {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_province_select, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        info = list.get(position);
        // Appending "" turns a null provinceDesc into the text "null" rather than passing null to
        // setText.
        holder.tv_province.setText(info.provinceDesc + "");
        holder.ll_province_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx,HospitalListSelectActivity.class);
                intent.putExtra("provinceId",list.get(position).id);
                intent.putExtra("doctorInfo",ctx.doctorInfo);
                intent.putExtra("doctorId", ctx.doctorId);
                intent.putExtra("mFileIdHead", ctx.mFileIdHead);
                intent.putExtra("mFileIdReg", ctx.mFileIdReg);
                ctx.startActivity(intent);
                ctx.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_province_select;
        public TextView tv_province;

        public ViewHolder(View view) {
            super(view);
            ll_province_select = (LinearLayout) view.findViewById(R.id.ll_province_select);
            tv_province = (TextView) view.findViewById(R.id.tv_province);
        }
    }
}
