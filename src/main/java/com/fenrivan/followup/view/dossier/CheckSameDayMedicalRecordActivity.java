/*
 * Shows one patient's medical record for the current day. onCreate reads a card number from the
 * launching intent and calls loadData, which fetches a TodayCourseData on a worker thread and then
 * fills the bound views on the UI thread. Plain text fields are copied across directly, diagnoses
 * and lab-check results are joined with commas, and vital signs are padded and underlined.
 * Doctor's advice entries go to setMedical, which sorts them into three groups by order-type code
 * and passes each non-empty group to loopMedical, which inflates one row per advice.
 * ButterKnife.bind fills the view fields before any of this runs.
 */
package com.fenrivan.followup.view.dossier;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.TodayCourseData;
import com.fenrivan.followup.service.IllRecordService;
import com.fenrivan.followup.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当天病历
 */
public class CheckSameDayMedicalRecordActivity extends LoginDoctorFilterActivity {
    @BindView(R.id.tvOrgName)
    TextView tvOrgName;
    @BindView(R.id.tvUserAgeLabel)
    TextView tvUserAgeLabel;
    @BindView(R.id.tvUserAge)
    TextView tvUserAge;
    /**
     * 患者性别label
     */
    @BindView(R.id.tvUserSexLabel)
    TextView tvUserSexLabel;
    /**
     * 性别
     */
    @BindView(R.id.tvUserSex)
    TextView tvUserSex;
    @BindView(R.id.tvUserNameLabel)
    TextView tvUserNameLabel;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    /**
     * 门诊号
     */
    @BindView(R.id.tvFileNumber)
    TextView tvFileNumber;
    /**
     * 科室
     */
    @BindView(R.id.tvDepartment)
    TextView tvDepartment;
    /**
     * 就诊日期
     */
    @BindView(R.id.tvMedicalDate)
    TextView tvMedicalDate;
    /**
     * 主诉
     */
    @BindView(R.id.tvChiefComplain)
    TextView tvChiefComplain;
    /**
     * 现病史
     */
    @BindView(R.id.tvNowHistory)
    TextView tvNowHistory;
    /**
     * 过敏史
     */
    @BindView(R.id.tvAllergyHistory)
    TextView tvAllergyHistory;
    @BindView(R.id.tvTemperature)
    TextView tvTemperature;
    @BindView(R.id.tvHeartbeat)
    TextView tvHeartbeat;
    /**
     * 血压
     */
    @BindView(R.id.tvBloodPressure)
    TextView tvBloodPressure;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    /**
     * 心律
     */
    @BindView(R.id.tvHeartRhythm)
    TextView tvHeartRhythm;
    @BindView(R.id.tvSuggestion)
    TextView tvSuggestion;
    @BindView(R.id.tvDiag)
    TextView tvDiag;
    @BindView(R.id.tvSupplementaryExamination)
    TextView tvSupplementaryExamination;
    @BindView(R.id.tvDoctorName)
    TextView tvDoctorName;
    @BindView(R.id.tvPastHistory)
    TextView tvPastHistory;

    @BindView(R.id.llWesternMedicineList)
    LinearLayout llWesternMedicineList;
    @BindView(R.id.llWesternMedicine)
    LinearLayout llWesternMedicine;
    @BindView(R.id.llChineseMedicineList)
    LinearLayout llChineseMedicineList;
    @BindView(R.id.llChineseMedicine)
    LinearLayout llChineseMedicine;
    @BindView(R.id.llDoctorAdvice)
    LinearLayout llDoctorAdvice;
    @BindView(R.id.viewWesternDashed)
    View viewWesternDashed;
    @BindView(R.id.viewChineseDashed)
    View viewChineseDashed;
    @BindView(R.id.viewHerbalDashed)
    View viewHerbalDashed;
    @BindView(R.id.llHerbalMedicineList)
    LinearLayout llHerbalMedicineList;
    @BindView(R.id.llHerbalMedicine)
    LinearLayout llHerbalMedicine;
    /**
     * Card number taken from the intent extra "cardNumber". It is set in onCreate before loadData
     * starts and is read only by the worker thread started there; it is null if the extra is
     * absent.
     */
    private String cardNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, since binding looks up every
        // annotated view by id inside this layout.
        setContentView(R.layout.activity_check_sameday_medicalrecord);
        ButterKnife.bind(this);
        setTitle("当天病历");
        // Read before loadData so the worker thread already sees the value when it builds its
        // request.
        cardNumber = getIntent().getStringExtra("cardNumber");
        loadData();
    }

    /**
     * Nothing is shown until the fetch returns. If the service yields null, every view keeps
     * whatever it was inflated with.
     */
    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because the service call blocks. The two date arguments
                // come from DateUtil.getNowDateTime and DateUtil.getAfterDateTime, both formatted
                // with the pattern yyyyMMdd.
                final TodayCourseData todayCourseData = IllRecordService.getInstance().getTodayCourseData(cardNumber, DateUtil.getNowDateTime("yyyyMMdd"), DateUtil.getAfterDateTime("yyyyMMdd"));
                // Android views may only be changed on the UI thread, so the result is handed back
                // through runOnUiThread. The local is final so that the inner Runnable can capture
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (todayCourseData != null) {
                            tvOrgName.setText(todayCourseData.getOrgName());
                            tvUserName.setText(todayCourseData.getPatientName());
                            tvUserAge.setText(todayCourseData.getAgeYear());
                            tvUserSex.setText(todayCourseData.getGenderName());
                            tvUserSex.setText(todayCourseData.getGenderName());
                            tvFileNumber.setText(todayCourseData.getPatNo());
                            tvDepartment.setText(todayCourseData.getDepartName());
                            // 就诊日期
                            tvMedicalDate.setText(DateUtil.timeStrToDateStr(todayCourseData.getDiagTime(), "yyyyMMddhhmmss", "yyyy-MM-dd"));
                                //主诉
                            tvChiefComplain.setText(todayCourseData.getChiefComplaint());
                            tvNowHistory.setText(todayCourseData.getNowDisHis());
                            tvAllergyHistory.setText(todayCourseData.getAllergicHis());
                            tvPastHistory.setText(todayCourseData.getPastHis());
                            tvSuggestion.setText(todayCourseData.getConsideration());
                                // 设置医嘱信息
                            setMedical(todayCourseData);
                            tvDoctorName.setText(todayCourseData.getDoctName());

                            // Diagnosis names are joined in list order with a comma after every
                            // entry but the last, so names A, B and C become "A,B,C". When the
                            // list is null or empty, tvDiag is left untouched.
                            if (todayCourseData.getEmrDiags() != null && todayCourseData.getEmrDiags().size() > 0) {
                                String diagName = "";
                                for (int i = 0; i < todayCourseData.getEmrDiags().size(); i++) {
                                    if (i ==todayCourseData.getEmrDiags().size() - 1) {
                                        diagName += todayCourseData.getEmrDiags().get(i).getDiagName();
                                    } else {
                                        diagName += todayCourseData.getEmrDiags().get(i).getDiagName() + ",";
                                    }
                                }
                                tvDiag.setText(diagName);
                            }

                            // Lab-check results are joined the same way, so two results X and Y
                            // show as "X,Y"; a null or empty list leaves the view untouched.
                            if(todayCourseData.getEmrLabChecks()!=null && todayCourseData.getEmrLabChecks().size()>0){
                                String assistCheckRes = "";
                                for (int i = 0; i < todayCourseData.getEmrLabChecks().size(); i++) {
                                    if (i ==todayCourseData.getEmrLabChecks().size() - 1) {
                                        assistCheckRes += todayCourseData.getEmrLabChecks().get(i).getAssistCheckRes();
                                    } else {
                                        assistCheckRes += todayCourseData.getEmrLabChecks().get(i).getAssistCheckRes() + ",";
                                    }
                                }
                                tvSupplementaryExamination.setText(assistCheckRes);
                            }

                            // Only the first physical-exam record is used. Each value is wrapped
                            // in four &nbsp; entities on each side and turned into a plain string,
                            // so it carries non-breaking spaces; these survive being put back into
                            // HTML, where plain spaces would collapse. The <u> tag then underlines
                            // the padded value like a fill-in blank. For a temperature of 36.5 the
                            // line reads T, then an underlined, padded 36.5, then ℃.
                            if(todayCourseData.getEmrPhysical()!=null && todayCourseData.getEmrPhysical().size()>0){
                                String temperature = Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;"+todayCourseData.getEmrPhysical().get(0).getBodyTemperat()+"&nbsp;&nbsp;&nbsp;&nbsp;").toString();
                                String rate = Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;"+todayCourseData.getEmrPhysical().get(0).getPulseRate()+"&nbsp;&nbsp;&nbsp;&nbsp;").toString();
                                // Blood pressure is built as the two values joined by a slash, so
                                // Sbp 120 and Dbp 80 give 120/80 before padding.
                                String blood = Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;"+todayCourseData.getEmrPhysical().get(0).getSbp()+"/"+todayCourseData.getEmrPhysical().get(0).getDbp()+"&nbsp;&nbsp;&nbsp;&nbsp;").toString();
                                String height = Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;"+todayCourseData.getEmrPhysical().get(0).getHeight()+"&nbsp;&nbsp;&nbsp;&nbsp;").toString();
                                String rhythm = Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;"+todayCourseData.getEmrPhysical().get(0).getPULSE()+"&nbsp;&nbsp;&nbsp;&nbsp;").toString();
                                tvTemperature.setText(Html.fromHtml("T<u>" + temperature + "</u>℃"));
                                tvHeartbeat.setText(Html.fromHtml("R<u>" + rate + "</u>次/分"));
                                tvBloodPressure.setText(Html.fromHtml("PR<u>" + blood + "</u>mmHg"));
                                tvHeight.setText(Html.fromHtml("身高<u>" + height + "</u>cm"));
                                tvHeartRhythm.setText(Html.fromHtml("心律<u>" + rhythm + "</u>次/分"));
                            }

                        }
                        }
                    });
            }
        }).start();
    }

    /**
     * Returns without changing any visibility when there are no advices. llDoctorAdvice becomes
     * visible as soon as any advice exists, even if none of them carries one of the three codes
     * checked below.
     */
    private void setMedical(TodayCourseData todayCourseData) {
        if(todayCourseData.getEmrDoctAdvices()!=null && todayCourseData.getEmrDoctAdvices().size()>0){
            llDoctorAdvice.setVisibility(View.VISIBLE);
            List<TodayCourseData.EmrDoctAdvicesBean> westernMedicineList = new ArrayList<>();
            List<TodayCourseData.EmrDoctAdvicesBean> chineseMedicineList = new ArrayList<>();
            List<TodayCourseData.EmrDoctAdvicesBean> herbalMedicineList = new ArrayList<>();
            // Advices are sorted by ORDER_TYPE: "XY" goes to the western list, "ZCY" to the
            // Chinese list and "CY" to the herbal list. Any other code, including null, is
            // skipped. equals is called on the literal, so a null type does not throw.
            for(TodayCourseData.EmrDoctAdvicesBean doctAdvicesBean : todayCourseData.getEmrDoctAdvices()){
                if("XY".equals(doctAdvicesBean.getORDER_TYPE())){
                    westernMedicineList.add(doctAdvicesBean);
                }else if("ZCY".equals(doctAdvicesBean.getORDER_TYPE())){
                    chineseMedicineList.add(doctAdvicesBean);
                }else if("CY".equals(doctAdvicesBean.getORDER_TYPE())){
                    herbalMedicineList.add(doctAdvicesBean);
                }
            }
            // Each section and its dashed separator are shown only when their group has at least
            // one entry, and only then are rows added.
            if(westernMedicineList.size()>0){
                llWesternMedicine.setVisibility(View.VISIBLE);
                viewWesternDashed.setVisibility(View.VISIBLE);
                loopMedical(llWesternMedicineList, westernMedicineList);
            }
            if(chineseMedicineList.size()>0){
                llChineseMedicine.setVisibility(View.VISIBLE);
                viewChineseDashed.setVisibility(View.VISIBLE);
                loopMedical(llChineseMedicineList, chineseMedicineList);
            }
            if(herbalMedicineList.size()>0){
                llHerbalMedicine.setVisibility(View.VISIBLE);
                viewHerbalDashed.setVisibility(View.VISIBLE);
                loopMedical(llHerbalMedicineList, herbalMedicineList);
            }
        }
    }

    /**
     * Appends one inflated layout_medical row per advice to parentView, in list order, after any
     * children it already holds.
     */
    private void loopMedical(LinearLayout parentView, List<TodayCourseData.EmrDoctAdvicesBean> doctorAdvicesBeanList){

        // Counts rows from 1 so the first row can be told apart from the rest.
        int index = 0;
        for(TodayCourseData.EmrDoctAdvicesBean doctAdvicesBean : doctorAdvicesBeanList){
            index += 1;
            // The title is the order content followed by the drug spec in square brackets, so
            // content C and spec S give "C[S]".
            String title = doctAdvicesBean.getORDER_CONTENT() + "["+doctAdvicesBean.getDRUG_SPEC()+"]";
            String unit = "";
            // A dose starting with a dot gets a 0 put in front. Dose ".5", unit "g", total "10"
            // and total unit "盒" give "0.5g*10盒". Any other dose, including null, is used as it
            // is.
            if(doctAdvicesBean.getDOSE() != null && doctAdvicesBean.getDOSE().startsWith(".")){
                unit = "0"+doctAdvicesBean.getDOSE()+doctAdvicesBean.getDOSE_UNIT()+"*"+doctAdvicesBean.getTOTAL()+doctAdvicesBean.getTOTAL_UNIT();
            }else{
                unit = doctAdvicesBean.getDOSE()+doctAdvicesBean.getDOSE_UNIT()+"*"+doctAdvicesBean.getTOTAL()+doctAdvicesBean.getTOTAL_UNIT();
            }
            // The route name is wrapped in full-width brackets, so route R shows as 【R】.
            String rout = "【"+doctAdvicesBean.getROUTE_NAME()+"】";
            // Inflated with no parent, so the row stays a standalone view until addView attaches
            // it.
            View view = View.inflate(CheckSameDayMedicalRecordActivity.this,R.layout.layout_medical,null);
            // The first row hides its dashed divider and every later row shows it, so dividers
            // appear only between rows.
            if(index == 1){
                view.findViewById(R.id.viewDashed).setVisibility(View.GONE);
            }else{
                view.findViewById(R.id.viewDashed).setVisibility(View.VISIBLE);
            }
            ((TextView)view.findViewById(R.id.tvMedicalTitle)).setText(title);
            ((TextView)view.findViewById(R.id.tvMedicalUnit)).setText(unit);
            ((TextView)view.findViewById(R.id.tvMedicalRout)).setText(rout);

            parentView.addView(view);
        }
    }
}
