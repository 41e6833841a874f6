/*
 * Lets the doctor pick a hospital in one province and saves it straight away. Each change of the
 * search text re-queries UserApi.listHospital with the province and the trimmed text. The result
 * refills two parallel lists: the Hospital objects and their names, with the names backing the
 * ListView. Tapping a row resubmits the doctor's whole profile with that hospital, and on success
 * returns the hospital name to the caller with RESULT_OK.
 */
package com.fenrivan.followup.view.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.UserApi;
import com.fenrivan.followup.entity.Doctor;
import com.fenrivan.followup.entity.Hospital;
import com.fenrivan.followup.entity.user.DoctorInfoGet;
import com.fenrivan.followup.entity.user.DoctorInfoNew;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.Validator;
import com.fenrivan.followup.view.SimpleTextWatcher;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份下的医院(可按名称搜索), 选中即提交
 */
public class HospitalListSelectActivity extends BaseActivity {

    private EditText etSearch;
    private ListView lvHospital;
    private ArrayAdapter<String> adapter;
    /**
     * hospitalList and hospitalNames are kept index-aligned, so a tapped list position picks the
     * Hospital whose name was shown there.
     */
    private List<Hospital> hospitalList = new ArrayList<>();
    private List<String> hospitalNames = new ArrayList<>();

    private String provinceId;
    private DoctorInfoNew doctorInfo;
    private String doctorId;
    private String mFileIdHead;
    private String mFileIdReg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list_select);
        setTitle("选择医院");
        provinceId = getIntent().getStringExtra("provinceId");
        doctorInfo = (DoctorInfoNew) getIntent().getSerializableExtra("doctorInfo");
        doctorId = getIntent().getStringExtra("doctorId");
        mFileIdHead = getIntent().getStringExtra("mFileIdHead");
        mFileIdReg = getIntent().getStringExtra("mFileIdReg");

        etSearch = (EditText) findViewById(R.id.et_search);
        lvHospital = (ListView) findViewById(R.id.lv_hospital);
        // The adapter holds hospitalNames itself, so the list is refreshed by mutating that list
        // and calling notifyDataSetChanged, not by replacing it.
        adapter = new ArrayAdapter<>(this, R.layout.text_item_center, hospitalNames);
        lvHospital.setAdapter(adapter);
        lvHospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                submitDataToServer(hospitalList.get(position));
            }
        });
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged() {
                // Every edit to the search box runs a fresh query with the trimmed text; onCreate
                // runs the first query with an empty name.
                listHospital(etSearch.getText().toString().trim());
            }
        });
        listHospital("");
    }

    private void listHospital(String hospitalName) {
        UserApi.getIns().listHospital(provinceId, "", hospitalName)
                .subscribe(new ProgressSubscriber<List<Hospital>>(this) {
                    @Override
                    public void onSuccess(List<Hospital> list) {
                        // Both lists are cleared and refilled together on each success, keeping
                        // them the same length; three results, for example, give positions 0 to 2
                        // in each.
                        hospitalList.clear();
                        hospitalList.addAll(list);
                        hospitalNames.clear();
                        for (Hospital hospital : list) {
                            hospitalNames.add(hospital.hosName);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void submitDataToServer(final Hospital hospital) {
        Doctor doctor = new Doctor();
        // Here the doctor id and file uuids come from intent extras, and the hospital name and id
        // come from the tapped entry instead of the loaded profile.
        doctor.doctorId = doctorId;
        doctor.name = doctorInfo.name;
        doctor.idCard = doctorInfo.idCardNo;
        doctor.email = "";
        doctor.simpleDesc = doctorInfo.personalProfile;
        doctor.goodDisease = doctorInfo.skilledIn;
        doctor.fileUuid = mFileIdHead;
        doctor.fileUuidReg = mFileIdReg;
        doctor.hospitalName = hospital.hosName;
        doctor.hospitalId = hospital.id;
        doctor.departmentId = doctorInfo.departmentId;
        doctor.departmentSubId = doctorInfo.subDepartmentId;
        doctor.titleId = doctorInfo.titleId;
        doctor.departmentTel = doctorInfo.departmentTel == null ? "" : doctorInfo.departmentTel.trim();

        // 信息校验
        if (Validator.isBlank(doctor.name)) {
            Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The ID number is validated only when non-empty, in lower case. A non-empty result or an
        // exception from IDCardValidate blocks the save with that message.
        if (!"".equals(doctor.idCard) && doctor.idCard != null) {
            try {
                String result = CommonlyUsedTools.IDCardValidate(doctor.idCard.toLowerCase());
                if (!"".equals(result)) {
                    DialogUtil.showToasMsg(this, "身份证校验失败：" + result);
                    return;
                }
            } catch (Exception e) {
                DialogUtil.showToasMsg(this, "身份证校验失败：" + e.toString());
                return;
            }
        }
        // No hospital check is needed, because the tapped entry supplies it. The remaining
        // required fields are checked in order, and the first missing one is reported.
        if (doctor.departmentId == null) {
            DialogUtil.showToasMsg(this, "请选择一级科室！");
        } else if (doctor.departmentSubId == null) {
            DialogUtil.showToasMsg(this, "请选择二级科室！");
        } else if (doctor.titleId == null) {
            DialogUtil.showToasMsg(this, "请选择职称！");
        } else {
            UserApi.getIns().submitDoctorInfo(doctor).subscribe(new ProgressSubscriber<DoctorInfoGet>(this) {
                @Override
                public void onSuccess(DoctorInfoGet doctorInfoGet) {
                    Intent intent = new Intent();
                    // The chosen hospital name goes back in the result under the key "hosName".
                    intent.putExtra("hosName", hospital.hosName);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
    }
}
