/*
 * Shows a patient's surgery history as a table. onCreate reads the "title" and "dcId" extras and
 * asks CourseApi for that dcId's surgery records. On success, updateUI builds an adapter with a
 * header row and one row per SurgeInfo, shading alternate rows. The RecyclerView gets its adapter
 * only after the request succeeds, so until then the screen shows just the title.
 */
package com.fenrivan.followup.view.dossier;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.CourseApi;
import com.fenrivan.followup.common.HorizontalScrollDecoration;
import com.fenrivan.followup.util.ViewUtil;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.List;

/**
 * 手术信息
 */
public class SurgeDetailActivity extends LoginDoctorFilterActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surge_detail);
        ButterKnife.bind(this);
        // Either extra is null when the starting Intent omits it, and dcId is handed to the
        // request unchanged.
        String title = getIntent().getStringExtra("title");
        String dcId = getIntent().getStringExtra("dcId");
        setTitle(title);

        CourseApi.getIns()
                .listHisSurgeInfo(dcId)
                .subscribe(new ProgressSubscriber<List<SurgeInfo>>(this) {
                    @Override
                    public void onSuccess(List<SurgeInfo> surgeInfo) {
                        updateUI(surgeInfo);
                    }
                });
    }

    private void updateUI(List<SurgeInfo> surgeInfo) {
        // The decoration is added each time updateUI runs; here that is once per successful
        // request.
        recyclerView.addItemDecoration(new HorizontalScrollDecoration(this, 5, "surge"));
        BaseQuickAdapter<SurgeInfo, BaseViewHolder> adapter = new BaseQuickAdapter<SurgeInfo, BaseViewHolder>(R.layout.item_surge_detail, surgeInfo) {
            @Override
            protected void convert(BaseViewHolder helper, SurgeInfo item) {
                // The header added below sits at adapter position 0, so the first record is at
                // position 1 and gets the blue tint, the second is white, and so on.
                int position = helper.getAdapterPosition();
                // Both branches set a colour because recycled row views keep whatever background
                // they had before.
                if (position % 2 != 0) {
                    helper.itemView.setBackgroundColor(Color.parseColor("#EEF6FF"));
                } else {
                    helper.itemView.setBackgroundColor(Color.WHITE);
                }
                TextView tvSurgeCode = helper.getView(R.id.tv_surge_code);
                TextView tvSurgeName = helper.getView(R.id.tv_surge_name);
                tvSurgeCode.setText(item.surgeCode);
                tvSurgeName.setText(item.surgeName);
                // The text is set first because the gravity choice depends on how many lines the
                // set text takes.
                ViewUtil.setGravityByLineCount(tvSurgeCode);
                ViewUtil.setGravityByLineCount(tvSurgeName);

                helper.setText(R.id.tv_surge_date, item.surgeDate);
                helper.setText(R.id.tv_surge_level, item.surgeLevel);
                helper.setText(R.id.tv_surge_doctor, item.surgeDoctor);
                helper.setText(R.id.tv_surge_doctor1, item.surgeDoctor1);
                helper.setText(R.id.tv_surge_doctor2, item.surgeDoctor2);
                helper.setText(R.id.tv_inc_healing_level, item.incHealingLevel);
                helper.setText(R.id.tv_anesth_type, item.anesthType);
                helper.setText(R.id.tv_anesth_doctor, item.anesthDoctor);
            }
        };
        // The header is inflated with no parent and added before the adapter is attached, so it is
        // present from the first layout.
        adapter.addHeaderView(View.inflate(this, R.layout.item_surge_detail_header, null));
        recyclerView.setAdapter(adapter);
    }
}
