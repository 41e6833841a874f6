/*
 * Lists doctor titles for selection and pre-marks the one named by the checkedTitle extra. Doctor
 * info, id and file-id extras are held in public fields for TitleSelectAdapter to use. The list
 * shown is the titlesList instance the adapter was given, refilled in place when the request
 * succeeds.
 */
package com.fenrivan.followup.view.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.UserApi;
import com.fenrivan.followup.entity.Titles;
import com.fenrivan.followup.entity.user.DoctorInfoNew;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class TitleSelectActivity extends BaseActivity{

    @BindView(R.id.rv_doctor_title)
    RecyclerView rvDoctorTitle;
    private TitleSelectAdapter adapter;
    private List<Titles> titlesList = new ArrayList<>();

    public DoctorInfoNew doctorInfo;
    public String checkedTitle;
    public String doctorId;
    public String mFileIdHead;
    public String mFileIdReg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_select);
        ButterKnife.bind(this);
        doctorInfo = (DoctorInfoNew) getIntent().getSerializableExtra("doctorInfo");
        checkedTitle = getIntent().getStringExtra("checkedTitle");
        doctorId = getIntent().getStringExtra("doctorId");
        mFileIdHead = getIntent().getStringExtra("mFileIdHead");
        mFileIdReg = getIntent().getStringExtra("mFileIdReg");
        setTitle("选择职称");
        // The request goes out before the adapter is assigned, and onSuccess dereferences adapter,
        // so the response must arrive after onCreate has finished.
        listTitles();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDoctorTitle.setLayoutManager(linearLayoutManager);
        adapter = new TitleSelectAdapter(this, titlesList);
        rvDoctorTitle.setAdapter(adapter);
    }

    private void listTitles() {
        UserApi.getIns().listTitles()
                .subscribe(new ProgressSubscriber<List<Titles>>(this) {

                    @Override
                    public void onSuccess(List<Titles> list) {
                        titlesList.clear();
                        titlesList.addAll(list);
                        int size = titlesList.size();
                        // Every entry whose name equals checkedTitle is flagged, not only the
                        // first. For names ["A","B","A"] and checkedTitle "A", entries 0 and 2 are
                        // checked, and a null checkedTitle flags none.
                        for (int i = 0; i < size; i++) {
                            if (checkedTitle!=null && checkedTitle.equals(titlesList.get(i).name)) {
                                titlesList.get(i).isChecked = true;

                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
