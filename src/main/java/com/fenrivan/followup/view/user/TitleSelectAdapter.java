/*
 * Shows the available job titles in a RecyclerView, and when a row is tapped, submits the doctor's
 * whole profile with that title's id to the server. The profile is copied from fields of the
 * hosting TitleSelectActivity. Binding reads each Titles entry's isChecked flag to pick the check
 * mark and text colour. The checked flag moves to the tapped entry only after the server call
 * succeeds, and then the activity finishes with RESULT_OK and the chosen name in the "title"
 * extra. Before any row is tapped, doctorInfo and its departmentTel must be non-null, since both
 * are dereferenced.
 */
package com.fenrivan.followup.view.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.followup.R;
import com.fenrivan.followup.api.UserApi;
import com.fenrivan.followup.entity.Doctor;
import com.fenrivan.followup.entity.Titles;
import com.fenrivan.followup.entity.user.DoctorInfoGet;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.Validator;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.List;

public class TitleSelectAdapter extends RecyclerView.Adapter<TitleSelectAdapter.ViewHolder> {

    /**
     * Typed as the concrete activity because submission reads its doctorId, doctorInfo and file
     * ids, and finishes it on success.
     */
    private TitleSelectActivity ctx;
    /**
     * Kept by reference, so the isChecked flags set on success change the caller's list objects in
     * place.
     */
    private List<Titles> list;

    public TitleSelectAdapter(TitleSelectActivity ctx, List<Titles> list) {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_select, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Reassigned on every bind, so this field only ever holds the most recently bound entry.
        info = list.get(position);
        holder.tv_title.setText(info.name + "");
        if (info.isChecked) {
            holder.iv_is_selected.setVisibility(View.VISIBLE);
            holder.tv_title.setTextColor(Color.parseColor("#3573BB"));
        } else {
            holder.iv_is_selected.setVisibility(View.GONE);
            holder.tv_title.setTextColor(Color.parseColor("#4A4A4A"));
        }
        holder.ll_title_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, and the submission uses that
                // index into list.
                submitDataToServer(position);

            }
        });
    }

    private Titles info;

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_title_select;
        public TextView tv_title;
        public ImageView iv_is_selected;
        public ViewHolder(View view) {
            super(view);
            ll_title_select = (LinearLayout) view.findViewById(R.id.ll_title_select);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            iv_is_selected = (ImageView) view.findViewById(R.id.iv_is_selected);
        }
    }

    private void submitDataToServer(final int position) {
        Doctor doctor = new Doctor();
        doctor.doctorId = ctx.doctorId;
        doctor.name = ctx.doctorInfo.name;
        doctor.idCard = ctx.doctorInfo.idCardNo;
        doctor.email = "";
        doctor.simpleDesc = ctx.doctorInfo.personalProfile;
        doctor.goodDisease = ctx.doctorInfo.skilledIn;
        doctor.fileUuid = ctx.mFileIdHead;
        doctor.fileUuidReg = ctx.mFileIdReg;
        doctor.hospitalName = ctx.doctorInfo.hospitalName;
        doctor.hospitalId = ctx.doctorInfo.hospitalId;
        doctor.departmentId = ctx.doctorInfo.departmentId;
        doctor.departmentSubId = ctx.doctorInfo.subDepartmentId;
        // Only the title comes from the tap; every other field is re-sent from the activity, so
        // each submission carries the full profile.
        doctor.titleId = list.get(position).id;
        doctor.departmentTel = ctx.doctorInfo.departmentTel.trim();

        // 信息校验
        if (Validator.isBlank(doctor.name)) {
            Toast.makeText(ctx, "姓名不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The ID card is checked only when present. The validator returns an empty string on
        // success and otherwise a reason, which is shown before aborting; a thrown exception also
        // aborts.
        if (!"".equals(doctor.idCard)
                && doctor.idCard != null) {
            try {
                String result = CommonlyUsedTools.IDCardValidate(doctor.idCard
                        .toLowerCase());
                if (!"".equals(result)) {
                    DialogUtil.showToasMsg(ctx,
                            "身份证校验失败：" + result);
                    return;
                }
            } catch (Exception e) {
                DialogUtil.showToasMsg(ctx,
                        "身份证校验失败：" + e.toString());
                return;
            }
        }
        // The checks run in order and only the first failure is shown; any failure stops the
        // request from being sent.
        if (!"".equals(doctor.email)
                && doctor.email != null
                && !CommonlyUsedTools
                .checkEmail(doctor.email)) {
            DialogUtil.showToasMsg(ctx, "邮箱校验失败，请检查");
        } else if (doctor.hospitalName == null
                || "".equals(doctor.hospitalName)) {
            DialogUtil.showToasMsg(ctx, "请选择或填写医院！");
        } else if (doctor.departmentId == null) {
            DialogUtil.showToasMsg(ctx, "请选择一级科室！");
        } else if (doctor.departmentSubId == null) {
            DialogUtil.showToasMsg(ctx, "请选择二级科室！");
        } else if (doctor.titleId == null) {
            DialogUtil.showToasMsg(ctx, "请选择职称！");
        } else {
            // 提交到服务端
            UserApi.getIns().submitDoctorInfo(
                    doctor).subscribe(new ProgressSubscriber<DoctorInfoGet>(ctx) {

                @Override
                public void onSuccess(DoctorInfoGet t) {
                    // All flags are cleared before the tapped one is set, so exactly one entry
                    // ends up checked. For example, tapping index 2 of three entries leaves false,
                    // false, true.
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        list.get(i).isChecked = false;
                    }
                    list.get(position).isChecked = true;
                    notifyDataSetChanged();

                    // The intent is not started; it only carries the chosen title name back to the
                    // caller as result data.
                    Intent intent=new Intent(ctx,EditPersonalInfoActivity.class);
                    intent.putExtra("title",list.get(position).name);
                    //正常返回调用setResult结果值为-1
                    ctx.setResult(Activity.RESULT_OK,intent);
                    ctx.finish();
                }
            });
        }
    }
}
