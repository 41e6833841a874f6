/*
 * Shows patients due for review between two dates and lets the doctor select some of them for a
 * group message. A header view holds the two date fields, the search button, the patient count and
 * a select-all checkbox. The list adapter shares that checkbox and the send button, so item clicks
 * can keep them in step. Searching checks the date order and then loads every matching record in
 * one request. Sending stores the selected ids and phone numbers on the application object and
 * opens MassMessageActivity.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.RemindPatient;
import com.fenrivan.followup.util.DateDialogUtil;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewRemindActivity extends LoginDoctorFilterActivity implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private ReviewRemindAdapter adapter;
    /**
     * Query parameters, created on the first search and reused afterwards; every key is rewritten
     * on each search.
     */
    private Map<String, Object> map;
    /**
     * These views live in the header layout rather than the activity layout, so getHeaderView
     * looks them up instead of ButterKnife.
     */
    private TextView tvPreDate;
    private TextView tvLastDate;
    private TextView tvReviewPatientNum;
    private View rlCheckAll;
    private CheckBox cbCheckAll;
    private View llResult;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_remind);
        ButterKnife.bind(this);
        setTitle("复查提醒");
        recyclerView.setNestedScrollingEnabled(false);
        tvSend.setOnClickListener(this);

        // The header must be inflated first because it assigns cbCheckAll, which the adapter
        // constructor receives; tvSend is already bound above.
        View headerView = getHeaderView();
        adapter = new ReviewRemindAdapter(R.layout.item_review_remind, cbCheckAll, tvSend);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
    }

    private View getHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.header_review_remind, null);
        llResult = view.findViewById(R.id.ll_result);
        tvPreDate = view.findViewById(R.id.tv_pre_date);
        tvPreDate.setOnClickListener(this);
        tvLastDate = view.findViewById(R.id.tv_last_date);
        tvLastDate.setOnClickListener(this);
        tvReviewPatientNum = view.findViewById(R.id.tv_review_patient_num);
        rlCheckAll = view.findViewById(R.id.rl_check_all);
        cbCheckAll = view.findViewById(R.id.cb_check_all);
        cbCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the select-all state into every row and redraws the list, then enables
                // sending only when all rows are now selected.
                for (RemindPatient.RecheckListBean bean : adapter.getData()) {
                    bean.checked = cbCheckAll.isChecked();
                }
                adapter.notifyDataSetChanged();
                if (cbCheckAll.isChecked()) {
                    tvSend.setEnabled(true);
                } else {
                    tvSend.setEnabled(false);
                }
            }
        });
        TextView tvSearch = view.findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);

        // Both dates start at today, in yyyy-MM-dd form.
        String str = DateUtil.getNowDateTime("yyyy-MM-dd");
        tvPreDate.setText(str);
        tvLastDate.setText(str);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_last_date:
                DateDialogUtil.allDateAutoSetTextView(mContext, tvLastDate);
                break;
            case R.id.tv_pre_date:
                DateDialogUtil.allDateAutoSetTextView(mContext, tvPreDate);
                break;
            case R.id.tv_search:
                String lastDate = tvLastDate.getText().toString();
                String preDate = tvPreDate.getText().toString();
                // Compares the date texts as strings, which matches date order for zero-padded
                // yyyy-MM-dd text. A start date later than the end date is rejected with a toast,
                // and no request is sent.
                if (preDate.compareTo(lastDate) > 0) {
                    ToastUtils.showToast(mContext, "请选择正确的时间段", Toast.LENGTH_SHORT);
                } else {
                    loadData();
                }
                break;
            case R.id.tv_send:
                sendAll();
                break;
        }
    }

    /**
     * Selected patients reach the next screen through the application object rather than the
     * intent, as two parallel lists of user ids and phone numbers.
     */
    private void sendAll() {
        List<ArrayList<String>> listData = adapter.getUserIdPhoneList();
        MyApplication.getInstance().setCheckedPatientData(listData);
        Intent intent = new Intent(mContext, MassMessageActivity.class);
        startActivity(intent);
    }

    private void loadData() {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("doctorId", getUser_2().doctor_id);
        String teamId = MyApplication.getInstance().getCurrentTeamId();
        // An empty current team id is sent as 0.
        map.put("teamId", teamId.equals("") ? "0" : teamId);
        map.put("pageNo", 1);
        // Page 1 with a page size of 100000 asks for the whole date range in one page.
        map.put("pageSize", 100000);
        map.put("startTime", tvPreDate.getText().toString());
        map.put("endTime", tvLastDate.getText().toString());

        ZzkService.getInstance().getRecheckList(map).subscribe(new ProgressSubscriber<RemindPatient>(mContext) {
            @Override
            public void onSuccess(RemindPatient remindPatient) {
                llResult.setVisibility(View.VISIBLE);
                // The select-all row and send button appear only when totals is above zero; the
                // list is replaced either way.
                if (remindPatient.totals > 0) {
                    rlCheckAll.setVisibility(View.VISIBLE);
                    tvSend.setVisibility(View.VISIBLE);
                } else {
                    rlCheckAll.setVisibility(View.GONE);
                    tvSend.setVisibility(View.GONE);
                }
                tvReviewPatientNum.setText("应复查患者数" + remindPatient.totals);
                adapter.setNewData(remindPatient.recheckList);
            }
        });
    }
}
