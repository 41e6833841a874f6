/*
 * Lets the doctor pick dossiers from a list grouped by page data and hands them back to the
 * caller. onCreate sets up the views, adapter and buttons, then loads with an empty keyword; the
 * search button reloads with the typed keyword. Check changes from the adapter update
 * checkedDossierMap, which outlives reloads, and each load restores the ticks from it. The OK
 * button turns the selected dossiers into CaseInfo objects, stores them in DataCache and finishes
 * with RESULT_OK.
 */
package com.fenrivan.followup.view.expert;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.JklApi;
import com.fenrivan.followup.common.DataCache;
import com.fenrivan.followup.entity.CaseInfo;
import com.fenrivan.followup.entity.MedicalRecord;
import com.fenrivan.followup.view.Callback;
import com.fenrivan.followup.widget.SearchView;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择要分享到聊天的病历
 */
public class MedicalRecordListActivity extends LoginDoctorFilterActivity {
    private SearchView searchView;
    private RecyclerView recyclerView;
    private TextView tvChecked;
    private TextView tvOk;
    private MedicalRecordExpandableAdapter mAdapter;
    /**
     * Keyed by dossier_id, so the same dossier is held once. Insertion order sets the order of the
     * names in the label and of the CaseInfo list.
     */
    private Map<String, MedicalRecord.PageData.Dossier> checkedDossierMap = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setContentView(R.layout.activity_expert_list);
        setTitle("选择病历");
        searchView = (SearchView) findViewById(R.id.searchView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvChecked = (TextView) findViewById(R.id.tv_checked);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        ((RelativeLayout) findViewById(R.id.rl_checked)).setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data until the first load returns.
        mAdapter = new MedicalRecordExpandableAdapter(null);
        mAdapter.setOnItemCheckedChangeListener(new Callback<MedicalRecord.PageData.Dossier>() {
            @Override
            public void onCallback(MedicalRecord.PageData.Dossier dossier) {
                // This relies on dossier.isChecked already holding the new state when the adapter
                // calls back.
                if (dossier.isChecked) {
                    checkedDossierMap.put(dossier.dossier_id, dossier);
                } else {
                    checkedDossierMap.remove(dossier.dossier_id);
                }
                updateCheckedView();
            }
        });
        recyclerView.setAdapter(mAdapter);
        searchView.setOnTvSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMedicalRecord(searchView.getKeyword());
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCaseInfo();
            }
        });
        // The first load uses an empty keyword.
        loadMedicalRecord("");
    }

    private void loadMedicalRecord(String keyWord) {
        JklApi.getIns().listGroupDossier(keyWord)
                .subscribe(new ProgressSubscriber<MedicalRecord>(this) {
                    @Override
                    public void onSuccess(MedicalRecord medicalRecord) {
                        List<MultiItemEntity> list = new ArrayList<>();
                        for (MedicalRecord.PageData pageData : medicalRecord.pageData) {
                            for (MedicalRecord.PageData.Dossier dossier : pageData.dossierList) {
                                // The tick comes from the map, not the server, so dossiers picked
                                // before a new search stay ticked if they show up again.
                                dossier.isChecked = checkedDossierMap.containsKey(dossier.dossier_id);
                                pageData.addSubItem(dossier);
                            }
                            list.add(pageData);
                        }
                        mAdapter.setNewData(list);
                        // Expanding a group inserts its dossiers right after it, which shifts
                        // every later position. Going from the last group to the first keeps the
                        // lower indices valid: with groups at 0 and 1, expanding 0 first with
                        // three dossiers would push group 1 to position 4.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            mAdapter.expand(i);
                        }
                    }
                });
    }

    private void updateCheckedView() {
        // With nothing selected, the label is cleared and the button is disabled with no count.
        if (checkedDossierMap.isEmpty()) {
            tvChecked.setText(null);
            tvOk.setText("确定");
            tvOk.setEnabled(false);
        } else {
            tvOk.setEnabled(true);
            // For picks A then B, the builder gives "已选择、A、B", and removing the first separator
            // leaves "已选择A、B"; the button then shows a count of 2.
            StringBuilder sb = new StringBuilder("已选择");
            for (MedicalRecord.PageData.Dossier dossier : checkedDossierMap.values()) {
                sb.append("、").append(dossier.name);
            }
            tvChecked.setText(sb.toString().replaceFirst("、", ""));
            tvOk.setText("确定(" + checkedDossierMap.size() + ")");
        }
    }

    private void sendCaseInfo() {
        List<CaseInfo> caseInfoList = new ArrayList<>();
        for (MedicalRecord.PageData.Dossier dossier : checkedDossierMap.values()) {
            CaseInfo caseInfo = new CaseInfo();
            caseInfo.name = dossier.name;
            // Code "1" maps to male and "2" to female; any other value, including null, gives an
            // empty string.
            caseInfo.gender = "1".equals(dossier.gender_code) ? "男" : "2".equals(dossier.gender_code) ? "女" : "";
            caseInfo.age = dossier.age;
            caseInfo.fileSize = "";
            caseInfo.url = dossier.dossierUrl;
            caseInfoList.add(caseInfo);
        }
        // The selection goes back through DataCache rather than the result intent, so the caller
        // must read it there after RESULT_OK.
        DataCache.getInstance().setCaseInfoList(caseInfoList);
        setResult(RESULT_OK);
        finish();
    }
}
