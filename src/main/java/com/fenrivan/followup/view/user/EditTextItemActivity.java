/*
 * Edits one text field of the doctor's profile, chosen by the title extra, and saves it by
 * resubmitting the whole profile. onCreate fills the editor from the DoctorInfoNew extra via
 * currentValue. The save button passes the trimmed text to submitDataToServer, which copies every
 * profile field into a Doctor, overwrites the one matching the title, validates the result and
 * posts it. On success the screen shows a toast and closes.
 */
package com.fenrivan.followup.view.user;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.UserApi;
import com.fenrivan.followup.entity.Doctor;
import com.fenrivan.followup.entity.user.DoctorInfoGet;
import com.fenrivan.followup.entity.user.DoctorInfoNew;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.Validator;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

/**
 * 编辑个人信息的一项文字(姓名、身份证号、个人简介、擅长、科室电话), 保存即提交
 */
public class EditTextItemActivity extends BaseActivity {

    private EditText etContent;
    private DoctorInfoNew doctorInfo;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text_item);
        // doctorInfo must be present, since both currentValue and submitDataToServer dereference
        // it.
        doctorInfo = (DoctorInfoNew) getIntent().getSerializableExtra("doctorInfo");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        etContent = (EditText) findViewById(R.id.et_content);
        // The stored value goes through CommonlyUsedTools.revertString, is parsed as HTML and
        // reduced to plain text, then trimmed, so tags and entities in it appear as rendered text
        // in the editor.
        etContent.setText(Html.fromHtml(CommonlyUsedTools.revertString(currentValue())).toString().trim());
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("保存");
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDataToServer(etContent.getText().toString().trim());
            }
        });
    }

    /**
     * Maps the title to the matching profile field. The strings must equal those the caller passes
     * as title, and any other title falls through to the department telephone.
     */
    private String currentValue() {
        if ("真实姓名".equals(title)) {
            return doctorInfo.name;
        } else if ("身份证号".equals(title)) {
            return doctorInfo.idCardNo;
        } else if ("个人简介".equals(title)) {
            return doctorInfo.personalProfile;
        } else if ("擅长".equals(title)) {
            return doctorInfo.skilledIn;
        } else {
            return doctorInfo.departmentTel;
        }
    }

    private void submitDataToServer(String value) {
        Doctor doctor = new Doctor();
        // The doctor id and the two file uuids come from the logged-in session rather than the
        // edited profile; email is always sent empty.
        doctor.doctorId = getCurrDoctorICare().doctor_id;
        doctor.name = doctorInfo.name;
        doctor.idCard = doctorInfo.idCardNo;
        doctor.email = "";
        doctor.simpleDesc = doctorInfo.personalProfile;
        doctor.goodDisease = doctorInfo.skilledIn;
        doctor.fileUuid = getUser_2().fileUuid;
        doctor.fileUuidReg = getUser_2().fileUuid_reg;
        doctor.hospitalName = doctorInfo.hospitalName;
        doctor.hospitalId = doctorInfo.hospitalId;
        doctor.departmentId = doctorInfo.departmentId;
        doctor.departmentSubId = doctorInfo.subDepartmentId;
        doctor.titleId = doctorInfo.titleId;
        doctor.departmentTel = doctorInfo.departmentTel == null ? "" : doctorInfo.departmentTel.trim();
        // Uses the same title mapping as currentValue. For example, the title "擅长" replaces
        // goodDisease with the typed value, while all other fields keep their loaded values.
        if ("真实姓名".equals(title)) {
            doctor.name = value;
        } else if ("身份证号".equals(title)) {
            doctor.idCard = value;
        } else if ("个人简介".equals(title)) {
            doctor.simpleDesc = value;
        } else if ("擅长".equals(title)) {
            doctor.goodDisease = value;
        } else {
            doctor.departmentTel = value;
        }

        // 信息校验
        if (Validator.isBlank(doctor.name)) {
            // Only a blank name stops here, so clearing the text under the name title is rejected;
            // the other text fields may be saved empty.
            Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The ID number is checked only when non-empty, in lower case. IDCardValidate returns an
        // empty string when the number is valid and a reason otherwise, and any exception it
        // throws is shown the same way.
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
        // Hospital, both department levels and title must already be set on the loaded profile;
        // the first missing one is reported and nothing is sent.
        if (doctor.hospitalName == null || "".equals(doctor.hospitalName)) {
            DialogUtil.showToasMsg(this, "请选择或填写医院！");
        } else if (doctor.departmentId == null) {
            DialogUtil.showToasMsg(this, "请选择一级科室！");
        } else if (doctor.departmentSubId == null) {
            DialogUtil.showToasMsg(this, "请选择二级科室！");
        } else if (doctor.titleId == null) {
            DialogUtil.showToasMsg(this, "请选择职称！");
        } else {
            UserApi.getIns().submitDoctorInfo(doctor).subscribe(new ProgressSubscriber<DoctorInfoGet>(this) {
                @Override
                public void onSuccess(DoctorInfoGet doctorInfoGet) {
                    showToast("保存成功");
                    finish();
                }
            });
        }
    }
}
