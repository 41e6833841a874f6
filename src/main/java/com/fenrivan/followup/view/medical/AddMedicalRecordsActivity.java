/*
 * Screen for adding a visit record to a dossier or editing an existing one, then saving it to the
 * server. onCreate reads the dossier id, record id and mode from the intent, prefills the form
 * from the logged-in doctor, and starts background loads: the dossier's telephone always, and the
 * existing record when a record id was passed, whose fields then overwrite the form. Each network
 * call runs on a new thread and posts its result back with runOnUiThread. save checks name and
 * date, builds a SaveHealingInfo whose ids depend on whether a record was loaded, and closes the
 * screen on success.
 */
package com.fenrivan.followup.view.medical;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.HealDetial4Json;
import com.fenrivan.followup.entity.HealingListNew4Json;
import com.fenrivan.followup.entity.SaveHealingInfo;
import com.fenrivan.followup.service.HealingService;
import com.fenrivan.followup.service.IllRecordService;
import com.fenrivan.followup.util.DateDialogUtil;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.Validator;
import com.fenrivan.followup.view.ListHospitalActivity;
import com.fenrivan.followup.view.dialog.InGroupDialog;
import com.fenrivan.followup.view.speech.SpeechRecognizerFragment;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;

/**
 * 添加/修改就诊记录
 */
public class AddMedicalRecordsActivity extends LoginDoctorFilterActivity {
    /**
     * Request code for the hospital picker started from tv_hospital.
     */
    private static final int REQUEST_CODE_HOS = 3;

    public String dossierId;
    private String healingId;
    /** add 新增, update 修改 */
    private String isChecked;
    /**
     * Set only after loadHealing succeeds; save treats a non-null value as edit mode and copies
     * the record's ids from it.
     */
    private HealDetial4Json.HealingData healing;
    /**
     * Sent unchanged with every save; it starts empty and changes only through setTopicIds.
     */
    private List<String> topicIds = new ArrayList<>();

    private EditText et_healing_name;
    private TextView tv_healing_date;
    private TextView tv_hospital;
    private EditText et_doctor;
    private EditText et_department;
    private EditText et_diagnose;
    private TextView tv_group;
    /**
     * Starts empty and is replaced by the doctor's hospital, the loaded record or the picker, in
     * whichever order they arrive; save sends whatever it holds.
     */
    private String hospitalId = "";
    /** 患者手机号，入组前须有 */
    private String telephone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medical_records);
        Intent it = getIntent();
        dossierId = it.getStringExtra("dossierId");
        healingId = it.getStringExtra("healingId");
        isChecked = it.getStringExtra("isChecked");
        // A missing or empty record id means a new record.
        setTitle(TextUtils.isEmpty(healingId) ? "添加就诊记录" : "就诊信息");
        initView();
        // Loaded in both modes, because the group row needs the dossier's telephone.
        loadDossier();
        if (!TextUtils.isEmpty(healingId)) {
            loadHealing();
        }
    }

    private void initView() {
        et_healing_name = (EditText) findViewById(R.id.et_healing_name);
        tv_healing_date = (TextView) findViewById(R.id.tv_healing_date);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        et_doctor = (EditText) findViewById(R.id.et_doctor);
        et_department = (EditText) findViewById(R.id.et_department);
        et_diagnose = (EditText) findViewById(R.id.et_diagnose);
        tv_group = (TextView) findViewById(R.id.tv_group);

        // Defaults to today; loadHealing replaces it when an existing record arrives.
        tv_healing_date.setText(DateUtil.getNowDateTime("yyyy-MM-dd"));
        tv_healing_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialogUtil.allDateAutoSetTextView(AddMedicalRecordsActivity.this, tv_healing_date);
            }
        });
        // With a logged-in doctor the doctor and hospital are prefilled; hospital_desc is used
        // when non-null, otherwise hos_name.
        if (mUser != null) {
            et_doctor.setText(mUser.name);
            tv_hospital.setText(mUser.hospital_desc == null ? mUser.hos_name : mUser.hospital_desc);
            hospitalId = mUser.hospital_id;
        }
        tv_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddMedicalRecordsActivity.this, ListHospitalActivity.class), REQUEST_CODE_HOS);
            }
        });
        findViewById(R.id.iv_diagnose_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMedicalRecordsActivityPermissionsDispatcher.showRecordDialogWithCheck(AddMedicalRecordsActivity.this, et_diagnose);
            }
        });
        //入组
        findViewById(R.id.ll_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // telephone stays null until loadDossier's answer arrives, so a tap before then,
                // or on a dossier without a phone, shows this prompt instead of the group dialog.
                if (Validator.isBlank(telephone)) {
                    new AlertDialog.Builder(AddMedicalRecordsActivity.this).setTitle("提示")
                            .setMessage("手机号填写不正确,请先完善手机号信息")
                            .setPositiveButton("确定", new OpenPatientInfoListener(AddMedicalRecordsActivity.this))
                            .setNegativeButton("取消", null).show();
                    return;
                }
                new InGroupDialog(AddMedicalRecordsActivity.this, healingId,
                        new TopicsChosenListener(AddMedicalRecordsActivity.this)).show();
            }
        });

        tv_rightImage.setText("保存");
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void loadDossier() {
        new Thread() {
            public void run() {
                final HealingListNew4Json h = IllRecordService.getInstance().getHealingNew(dossierId);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // On a failed or empty answer telephone is left as it was, so the group
                        // row keeps prompting.
                        if (h.success && h.data != null && h.data.dossier != null) {
                            telephone = h.data.dossier.telephone;
                        }
                    }
                });
            }
        }.start();
    }

    private void loadHealing() {
        // Shown here and dismissed in the UI callback whether the load succeeds or not.
        DialogUtil.showProgress(this);
        new Thread() {
            public void run() {
                final HealDetial4Json h4j = HealingService.getInstance().findHealingDetail(healingId);
                runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (h4j.success && h4j.data != null) {
                            healing = h4j.data;
                            et_healing_name.setText(healing.healingName);
                            tv_healing_date.setText(healing.treatDate);
                            tv_hospital.setText(healing.hosName);
                            hospitalId = healing.hosId;
                            et_doctor.setText(healing.healingDoctor);
                            et_department.setText(healing.department);
                            et_diagnose.setText(healing.diagnose);
                            // Topic names are shown joined by commas, so a list of A and B reads
                            // A,B.
                            tv_group.setText(TextUtils.join(",", healing.topicNameList));
                        } else {
                            showToast(h4j.msg);
                        }
                    }
                });
            }
        }.start();
    }

    private void save() {
        String name = et_healing_name.getText().toString().trim();
        // Only the name is trimmed before its emptiness check; the date is checked as shown.
        if ("".equals(name)) {
            showToast("就诊名称不能为空哦！");
            return;
        }
        String date = tv_healing_date.getText().toString();
        if ("".equals(date)) {
            showToast("就诊日期不能为空哦！");
            return;
        }
        final SaveHealingInfo info = new SaveHealingInfo();
        info.dossierId = dossierId;
        info.healingName = name;
        info.treatDate = date;
        info.dateType = "1";
        info.hospital = hospitalId;
        info.healingDoctor = et_doctor.getText().toString();
        info.department = et_department.getText().toString();
        info.diagnose = et_diagnose.getText().toString();
        info.topicIds = topicIds;
        // Editing keeps the record's own id, team, creator and dossier type; adding takes the
        // current team and the logged-in doctor, with fixed dossierType and disabled values.
        if (healing != null) {
            info.id = healing.healingId;
            info.teamId = healing.teamId;
            info.createId = healing.createId;
            info.dossierType = healing.dossierType;
            info.disabled = "1";
        } else {
            info.teamId = MyApplication.getInstance().getCurrentTeamId();
            // The add branch reads mUser directly, so it relies on a logged-in doctor.
            info.createId = mUser.doctor_id;
            info.dossierType = "2";
            info.disabled = "0";
        }
        DialogUtil.showProgress(this);
        new Thread() {
            public void run() {
                final BaseBeanMy bbm = HealingService.getInstance().saveHealingInfo(info);
                runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtil.dismissProgress();
                        showToast(bbm.msg);
                        // The server message is shown in both cases; only success closes the
                        // screen, leaving the form for another try otherwise.
                        if (bbm.success) {
                            finish();
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The hospital name and id are replaced only when the returned result code equals
        // REQUEST_CODE_HOS and data is present.
        if (resultCode == REQUEST_CODE_HOS && data != null) {
            tv_hospital.setText(data.getStringExtra("hosName"));
            hospitalId = data.getStringExtra("hosId");
        }
    }

    /**
     * Reached through the permission dispatcher from the voice icon, once RECORD_AUDIO is granted;
     * the speech fragment is given the field to work on.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void showRecordDialog(EditText editText) {
        SpeechRecognizerFragment srf = new SpeechRecognizerFragment(editText);
        srf.show(getFragmentManager(), null);
    }

    /**
     * Called by the dispatcher when the user has permanently denied the recording permission.
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void showNeverAskTip() {
        Toast.makeText(this, "请手动到权限管理中打开录音权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result to the dispatcher so a pending showRecordDialog call can go ahead
        // or the denial handler can run.
        AddMedicalRecordsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Exposes the live list, not a copy, so callers that change it change what save sends.
     */
    public List<String> getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(List<String> topicIds) {
        this.topicIds = topicIds;
    }

    /**
     * Lets other classes update the label that shows the chosen topics.
     */
    public TextView getGroupView() {
        return tv_group;
    }
}
