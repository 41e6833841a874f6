/*
 * Shows a titled list of advice records for one id passed in the intent. onCreate reads the title
 * and id extras and asks the course API for the list. On success it fills a RecyclerView through a
 * quick adapter that has a header row. Rows alternate background color by adapter position, and
 * each row copies one record's fields into its text views.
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

public class AdvDetailActivity extends LoginDoctorFilterActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv_detail);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        // Either extra is null when the launching intent did not set it; the id is passed on as
        // is.
        String dcId = getIntent().getStringExtra("dcId");
        setTitle(title);
        // The list arrives asynchronously, and the adapter is only created in onSuccess, so the
        // RecyclerView has no adapter until the result comes back.
        CourseApi.getIns().listHisDoctorAdviceInfo(dcId).subscribe(new ProgressSubscriber<List<AdvInfo>>(this) {
            @Override
            public void onSuccess(List<AdvInfo> advInfo) {
                updateUI(advInfo);
            }
        });
    }

    private void updateUI(List<AdvInfo> advInfo) {
        //滚动条
        recyclerView.addItemDecoration(new HorizontalScrollDecoration(this, 5, "adv"));
        BaseQuickAdapter<AdvInfo, BaseViewHolder> adapter = new BaseQuickAdapter<AdvInfo, BaseViewHolder>(R.layout.item_adv_detail, advInfo) {
            @Override
            protected void convert(BaseViewHolder helper, AdvInfo item) {
                // Adapter positions count the header, which sits at 0. So the first record is at 1
                // and gets the tinted color, the second at 2 gets white, and so on.
                int position = helper.getAdapterPosition();
                if (position % 2 != 0) {
                    helper.itemView.setBackgroundColor(Color.parseColor("#EEF6FF"));
                } else {
                    helper.itemView.setBackgroundColor(Color.WHITE);
                }
                helper.setText(R.id.tv_start_date, item.startDate).setText(R.id.tv_start_time, item.startTime)
                        .setText(R.id.tv_adv_content, item.advContent).setText(R.id.tv_start_doctor, item.startDoctor)
                        .setText(R.id.tv_start_dept, item.startDept);
                // The department and advice-content views are fetched as TextViews so ViewUtil can
                // adjust them after their text is set.
                TextView tvStartDept = (TextView) helper.getView(R.id.tv_start_dept);
                TextView tvAdvContent = (TextView) helper.getView(R.id.tv_adv_content);
                tvStartDept.setText(item.startDept);
                tvAdvContent.setText(item.advContent);
                ViewUtil.setGravityByLineCount(tvStartDept);
                ViewUtil.setGravityByLineCount(tvAdvContent);
                helper.setText(R.id.tv_stop_date, item.stopDate).setText(R.id.tv_stop_time, item.stopTime)
                        .setText(R.id.tv_stop_doctor, item.stopDoctor)
                        .setText(R.id.tv_adv_type, item.advType).setText(R.id.tv_adv_unit, item.advUnit);
            }
        };
        // Inflated with a null parent and added as a header, which shifts every record's position
        // by one.
        adapter.addHeaderView(View.inflate(this, R.layout.item_adv_detail_header, null));
        recyclerView.setAdapter(adapter);
    }
}
