/*
 * Lets a doctor pick one earlier prescription in either of two ways: tick a row's icon and press
 * send, or open the row's detail screen and confirm there. Both paths finish with RESULT_OK and
 * the chosen id in the "selectedPrescriptionId" extra. setTittle builds the query from the current
 * doctor id and the "type" and "medicineNames" extras, starts the list request, and wires up the
 * RecyclerView and the inner adapter. The response switches the screen between an empty-state
 * layout and the list with its title row and send button.
 */
package com.fenrivan.followup.view.expert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.HistoryPresctiption;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.StringUtils;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class HistoryPrescriptionActivity extends LoginDoctorFilterActivity implements View.OnClickListener{

    @BindView(R.id.ll_no_prescription)
    LinearLayout llNoPrescription;
    @BindView(R.id.rcy_prescription)
    RecyclerView rcyPrescription;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    private AbnormalAdapter abnormalAdapter;
    private String selectedPrescriptionId; // 选中项的处方id
    private String clickPrescriptionId; // 点击项的处方id
    /**
     * Replaced by the server's list on a non-empty response, and the adapter is pointed at that
     * same list. This keeps index i in the click handlers matching row i.
     */
    private List<HistoryPresctiption> historyList = new ArrayList<>();
    /**
     * Forwarded to the detail screen.
     */
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_prescription);
        ButterKnife.bind(this);
        // Besides setting the title, setTittle starts the list request and sets up the list and
        // its listeners.
        setTittle();
    }

    private void setTittle(){
        setTitle("历史处方");
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("docId", getCurrDoctorICare().doctor_id);
        type = getIntent().getStringExtra("type");
        postMap.put("type", type);
        postMap.put("medicineNames", getIntent().getStringArrayListExtra("medicineNames"));
        getListPrescriptions(postMap);
        tvSend.setOnClickListener(this);

        // Vertical linear layout with one prescription per row.
        LinearLayoutManager eastLinearLayoutManager = new LinearLayoutManager(this);
        eastLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyPrescription.setLayoutManager(eastLinearLayoutManager);
        // The adapter starts on the empty historyList, and rows appear when getListPrescriptions
        // calls setNewData.
        abnormalAdapter = new AbnormalAdapter(historyList);
        rcyPrescription.setAdapter(abnormalAdapter);
        abnormalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so that onActivityResult can return it if the detail screen confirms.
                clickPrescriptionId = historyList.get(position).getPrescriptionId();
                Intent intent = new Intent(HistoryPrescriptionActivity.this, CheckHistoryPrescriptionActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("prescriptionId", clickPrescriptionId);
                // The row's creation time goes over already formatted, using the same DateUtil
                // call as the row's tv_date.
                intent.putExtra("date", DateUtil.getDateStr(historyList.get(position).getCreateTime(), null));
                // Request code 200 identifies the detail screen in onActivityResult.
                startActivityForResult(intent, 200);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // Send needs a row ticked through its icon. Clicking a row's body opens the detail
                // screen and does not set selectedPrescriptionId.
                if (StringUtils.isNull(selectedPrescriptionId)){
                    ToastUtils.showToast(this, "请选择历史处方！", Toast.LENGTH_SHORT);
                }
                else {
                    Intent intent = new Intent();
                    intent.putExtra("selectedPrescriptionId", selectedPrescriptionId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    // 获取历史处方列表
    private void getListPrescriptions(Map<String, Object> map){
        ZzkService.getInstance()
                .listPrescriptions(map)
                .subscribe(new Action1<List<HistoryPresctiption>>() {
                    @Override
                    public void call(List<HistoryPresctiption> list) {
                        // For a null or empty list, the empty-state view is shown and the list,
                        // title row and send button are hidden.
                        if (list == null || list.size() == 0){
                            llNoPrescription.setVisibility(View.VISIBLE);
                            rcyPrescription.setVisibility(View.GONE);
                            llTitle.setVisibility(View.GONE);
                            tvSend.setVisibility(View.GONE);
                        }
                        else {
                            llNoPrescription.setVisibility(View.GONE);
                            rcyPrescription.setVisibility(View.VISIBLE);
                            llTitle.setVisibility(View.VISIBLE);
                            tvSend.setVisibility(View.VISIBLE);
                            // Keeping historyList and the adapter data as one list lets both
                            // listeners index the rows that are displayed.
                            historyList = list;
                            abnormalAdapter.setNewData(historyList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is only logged, and the views keep their layout defaults.
                        LogUtils.d("获取历史处方列表失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the detail screen ends this screen. It returns the prescription
        // clicked last, which may differ from the one ticked with the icon.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra("selectedPrescriptionId", clickPrescriptionId);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Inner (non-static) class, so its icon listener can write the activity's historyList and
     * selectedPrescriptionId.
     */
    class AbnormalAdapter extends BaseQuickAdapter<HistoryPresctiption, BaseViewHolder>{
        private List<HistoryPresctiption> data;
        public AbnormalAdapter(List<HistoryPresctiption> data) {
            super(R.layout.item_history_prescription, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, HistoryPresctiption item) {
            // Each name list is joined with single spaces after a two-space lead. For example,
            // ["A","B","C"] gives "  A B C", and a null or empty list gives "".
            String selected = "";
            String unSelected = "";

            List<String> selectedList = item.getMatchedMedicineNames();
            List<String> unSelectedList = item.getUnmatchedMedicineNames();

            if (selectedList != null && selectedList.size() > 0){
                for (int i=0; i<selectedList.size(); i++){
                    if (i==0){
                        selected = "  " + selectedList.get(i);
                    }
                    else {
                        selected = selected + " " + selectedList.get(i);
                    }
                }
            }
            // Unmatched names are joined the same way as the matched names above.
            if (unSelectedList != null && unSelectedList.size() > 0){
                for (int i=0; i<unSelectedList.size(); i++){
                    if (i==0){
                        unSelected = "  " + unSelectedList.get(i);
                    }
                    else {
                        unSelected = unSelected + " " + unSelectedList.get(i);
                    }
                }
            }

            helper.setText(R.id.tv_selected, selected);
            helper.setText(R.id.tv_unselected, unSelected);
            helper.setText(R.id.tv_date, DateUtil.getDateStr(item.getCreateTime(), null));
            // The icon reflects the item's checked flag each time the row is bound.
            if (item.isChecked()){
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_presciption_select);
            }
            else {
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_presciption_unselect);
            }
            // The position is captured at bind time, and the listener uses it as the index into
            // historyList.
            final int position = helper.getLayoutPosition();
            helper.getView(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Single selection: the tapped row is checked and its id stored, and every
                    // other row is unchecked. notifyDataSetChanged then rebinds all rows so the
                    // icons update. For example, tapping row 2 of 4 leaves only row 2 checked.
                    for (int i = 0; i< historyList.size(); i++){
                        if (i == position) {
                            selectedPrescriptionId = historyList.get(i).getPrescriptionId();
                            historyList.get(i).setChecked(true);
                        } else {
                            historyList.get(i).setChecked(false);
                        }
                    }
                    abnormalAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
