/*
 * Shows one past prescription chosen by the intent extras "date", "type" and "prescriptionId".
 * onCreate inflates the layout, binds the views through ButterKnife and then calls setTittle,
 * which builds the title, makes the detail TextViews scroll sideways, shows either the western
 * section (type "1") or the Chinese section (type "2"), and only then starts the request. The
 * response callback reads the same type field to fill just one list, through WestAdapter or
 * EastAdapter. The send button closes the screen with RESULT_OK.
 */
package com.fenrivan.followup.view.expert;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.Prescription;
import com.fenrivan.followup.R;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.List;

import rx.functions.Action1;

/**
 * 功能 查看专家回复处方
 */

public class CheckHistoryPrescriptionActivity extends LoginDoctorFilterActivity{
    /**
     * ButterKnife.bind assigns these fields directly through the generated binding class, so they
     * must stay non-private.
     */
    @BindView(R.id.ll_west_title)
    LinearLayout llWestTitle;
    @BindView(R.id.ll_east_title)
    LinearLayout llEastTitle;
    @BindView(R.id.rcy_west)
    RecyclerView rcyWest;
    @BindView(R.id.rcy_east)
    RecyclerView rcyEast;
    @BindView(R.id.et_treatment)
    TextView tvTreatment;
    @BindView(R.id.et_drugUsage)
    TextView tvDrugUsage;
    @BindView(R.id.et_frequency)
    TextView tvFrequency;
    @BindView(R.id.ll_east_param)
    LinearLayout llEastParam;
    @BindView(R.id.tv_send)
    TextView tvSend;
    private String selectedPrescriptionId;
    private WestAdapter westAdapter;
    private EastAdapter eastAdapter;
    /**
     * Kept after a successful response; it is also the list that westAdapter displays.
     */
    private List<Prescription.WesternMedicinesBean> westernMedicineList;
    private List<Prescription.CnMedicinesBean.ItemsBean> eastMedicineList;
    /**
     * Holds the "type" extra, read in setTittle; the response callback reads it again, so it must
     * be set before getPrescription is called.
     */
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because the binding looks the
        // views up under the window's decor view.
        setContentView(R.layout.page_prescription_history_check);
        ButterKnife.bind(this);
        // Runs after binding, because it changes the visibility and scrolling of the bound views.
        setTittle();
    }

    private void setTittle() {
        // If the "date" extra is missing, getStringExtra returns null and the concatenation yields
        // "null  历史处方".
        String title = getIntent().getStringExtra("date")+"  历史处方";
        setTitle(title);
        setTextViewScroll(tvFrequency);
        setTextViewScroll(tvDrugUsage);
        setTextViewScroll(tvTreatment);
        type = getIntent().getStringExtra("type");
        // "1" shows the western title and list and hides the Chinese title, list and usage panel;
        // "2" does the reverse; any other value keeps the layout's own visibility.
        if(type.equals("1")){//西药
            llWestTitle.setVisibility(View.VISIBLE);
            rcyWest.setVisibility(View.VISIBLE);
            llEastTitle.setVisibility(View.GONE);
            rcyEast.setVisibility(View.GONE);
            llEastParam.setVisibility(View.GONE);
        }else if(type.equals("2")){//中药
            llWestTitle.setVisibility(View.GONE);
            rcyWest.setVisibility(View.GONE);
            llEastTitle.setVisibility(View.VISIBLE);
            rcyEast.setVisibility(View.VISIBLE);
            llEastParam.setVisibility(View.VISIBLE);
        }
        // Called only after type is assigned, because the response callback branches on it.
        getPrescription(getIntent().getStringExtra("prescriptionId"));
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends no result data; the caller learns only that the screen was confirmed.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Subscribes to the service call; on success it fills the list that matches type, and the
     * error action does nothing, so a failed request leaves the lists without an adapter.
     */
    private void getPrescription( String id) {
        ZzkService.getInstance().getPrescription(id).subscribe(new Action1<Prescription>() {
            @Override
            public void call(Prescription prescription) {
                // Any type other than "1" takes the Chinese branch, whereas setTittle switches
                // visibility only for "1" and "2".
                if(type.equals("1")){
                    // A null prescription or an empty western list skips the setup, so rcyWest
                    // keeps no adapter and shows no rows.
                    if (prescription != null
                            &&prescription.getWesternMedicines()!=null
                            &&prescription.getWesternMedicines().size()>0){
                        westernMedicineList = prescription.getWesternMedicines();
                        westAdapter = new WestAdapter(westernMedicineList);
                        LinearLayoutManager westLinearLayoutManager = new LinearLayoutManager(CheckHistoryPrescriptionActivity.this);
                        westLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        rcyWest.setLayoutManager(westLinearLayoutManager);
                        rcyWest.setAdapter(westAdapter);
                    }
                }else{
                    if (prescription != null
                            &&prescription.getCnMedicines()!=null
                            &&prescription.getCnMedicines().getItems()!=null
                            &&prescription.getCnMedicines().getItems().size()>0){
                        // The layout manager is attached before the adapter, so the list can lay
                        // out its rows once it has data.
                        LinearLayoutManager eastLinearLayoutManager = new LinearLayoutManager(CheckHistoryPrescriptionActivity.this);
                        eastLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        rcyEast.setLayoutManager(eastLinearLayoutManager);
                        eastMedicineList = prescription.getCnMedicines().getItems();
                        eastAdapter = new EastAdapter(eastMedicineList);
                        rcyEast.setAdapter(eastAdapter);
                        // Usage, treatment and frequency belong to the Chinese block as a whole,
                        // not to each item, so they fill the shared panel rather than the rows.
                        tvDrugUsage.setText(prescription.getCnMedicines().getDrugUsage());
                        tvTreatment.setText(prescription.getCnMedicines().getTreatment());
                        tvFrequency.setText(prescription.getCnMedicines().getFrequency());
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * ScrollingMovementMethod lets the user drag the text, and horizontal scrolling keeps it on
     * one line, so long text scrolls sideways instead of wrapping.
     */
    private void setTextViewScroll(TextView textViewScroll){
        //设置滚动条
        textViewScroll.setMovementMethod(ScrollingMovementMethod.getInstance());
        //设置水平滚动
        textViewScroll.setHorizontallyScrolling(true);
    }


    /**
     * BaseQuickAdapter inflates item_prescription_west_check for each row and calls convert with
     * that row's item.
     */
    class WestAdapter extends BaseQuickAdapter<Prescription.WesternMedicinesBean, BaseViewHolder> {
        public WestAdapter(List<Prescription.WesternMedicinesBean> data) {
            super(R.layout.item_prescription_west_check, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Prescription.WesternMedicinesBean item) {
            // The row number is the layout position plus one: position 0 shows "1" and position 2
            // shows "3".
            helper.setText(R.id.tv_index,String.valueOf(helper.getLayoutPosition()+1));
            // The dosage, frequency, usage, course and name cells each get the item's text and
            // single-line scrolling.
            TextView consumption = helper.getView(R.id.tv_consumption);
            setTextViewScroll(consumption);
            consumption.setText(item.getRecommendedDosage());

            TextView frequency = helper.getView(R.id.tv_frequency);
            frequency.setText(item.getFrequency());
            setTextViewScroll(frequency);

            TextView usage = helper.getView(R.id.tv_usage);
            usage.setText(item.getDrugUsage());
            setTextViewScroll(usage);

            TextView treatment = helper.getView(R.id.tv_course);
            treatment.setText(item.getTreatment());
            setTextViewScroll(treatment);

            TextView editText = helper.getView(R.id.et_name);
            editText.setText(item.getName());
            setTextViewScroll(editText);
        }
    }

    /**
     * Chinese rows show only the dosage, the minimum dosage unit and the name, and use
     * item_prescription_east_check.
     */
    class EastAdapter extends BaseQuickAdapter<Prescription.CnMedicinesBean.ItemsBean, BaseViewHolder> {
        public EastAdapter(List<Prescription.CnMedicinesBean.ItemsBean> data) {
            super(R.layout.item_prescription_east_check, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Prescription.CnMedicinesBean.ItemsBean item) {
            // Numbered the same way as the western rows, starting at "1".
            helper.setText(R.id.tv_index,String.valueOf(helper.getLayoutPosition()+1));

            TextView consumption = helper.getView(R.id.tv_count);
            consumption.setText(item.getRecommendedDosage());
            setTextViewScroll(consumption);

            TextView minDosageUnit = helper.getView(R.id.tv_type);
            minDosageUnit.setText(item.getMinDosageUnit());
            setTextViewScroll(minDosageUnit);

            TextView editText = helper.getView(R.id.et_name);
            editText.setText(item.getName());
            setTextViewScroll(editText);
        }
    }
}
