/*
 * Lists a patient's past medicines. onCreate reads the title and dcId extras, and
 * CourseApi.listHisMedicineInfo loads a list of MedInfo. updateUI then attaches a quick adapter
 * that renders each entry as two lines of text.
 */
package com.fenrivan.followup.view.dossier;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.CourseApi;
import com.fenrivan.followup.common.DividerItemDecoration;
import com.fenrivan.followup.common.FirstItemDecoration;
import com.fenrivan.followup.util.DensityUtils;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.List;

/**
 * 既往用药信息
 */

public class MedDetailActivity extends LoginDoctorFilterActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_list);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        String dcId = getIntent().getStringExtra("dcId");
        setTitle(title);
        CourseApi.getIns()
                .listHisMedicineInfo(dcId)
                .subscribe(new ProgressSubscriber<List<MedInfo>>(mContext) {
                    @Override
                    public void onSuccess(List<MedInfo> medInfo) {
                        updateUI(medInfo);
                    }
                });
    }

    /**
     * Decorations are added here along with the adapter, once per successful load. The 8 dp value
     * passed to FirstItemDecoration is first converted to pixels for the screen density.
     */
    private void updateUI(List<MedInfo> medInfo) {
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.addItemDecoration(new FirstItemDecoration(DensityUtils.dp2px(mContext, 8)));
        recyclerView.setAdapter(new BaseQuickAdapter<MedInfo, BaseViewHolder>(R.layout.item_medicine_info, medInfo) {
            @Override
            protected void convert(BaseViewHolder helper, MedInfo item) {
                helper.setText(R.id.textView, item.medicineName + "　" + item.medicineMount + item.medicineUnit + "\n一次" +
                        item.medicineDosage + "　" + item.medicineFreq + "　" + item.medicineInst);
            }
        });
    }
}
