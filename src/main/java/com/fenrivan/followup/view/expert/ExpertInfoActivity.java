/*
 * Shows one expert's profile and opens a chat with that expert as a message, a video call or a
 * voice call. The expert arrives as a parcelable under the key "expert". start packs the intent.
 * onCreate binds the views and reads the extra, then initData fills the views from it. onDestroy
 * releases the view bindings.
 */
package com.fenrivan.followup.view.expert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.GroupDoctorAndExpert;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.widget.CustomShapeImageView;

/**
 * 专家信息
 */
public class ExpertInfoActivity extends LoginDoctorFilterActivity {

    @BindView(R.id.iv_doctor_avatar)
    CustomShapeImageView ivDoctorAvatar;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.tv_doctor_title)
    TextView tvDoctorTitle;
    @BindView(R.id.tv_doctor_department)
    TextView tvDoctorDepartment;
    @BindView(R.id.tv_good_at)
    TextView tvGoodAt;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_send_msg)
    TextView tvSendMsg;
    @BindView(R.id.tv_video_call)
    TextView tvVideoCall;
    @BindView(R.id.tv_voice_call)
    TextView tvVoiceCall;
    private GroupDoctorAndExpert.Friend.Expert expert;
    private Unbinder unbinder;

    /**
     * The expert must be parcelable, and onCreate reads it back under the same "expert" key, so
     * the two keys must stay in step.
     */
    public static void start(Context context, GroupDoctorAndExpert.Friend.Expert expert){
        Intent intent = new Intent(context, ExpertInfoActivity.class);
        intent.putExtra("expert",expert);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setContentView(R.layout.activity_expert_info);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        // The expert is read before setTitle and initData, since both read its fields.
        expert = getIntent().getParcelableExtra("expert");
        setTitle(expert.name);
        initData();
    }

    private void initData() {
        tvDoctorName.setText(expert.name);
        tvHospitalName.setText(expert.hos_name);
        tvDoctorTitle.setText(expert.title_name);
        tvDoctorDepartment.setText(expert.daily_name);
        tvGoodAt.setText(expert.good_disease);
        // The description is parsed as HTML, so markup in simple_desc shows as styled text rather
        // than as raw tags.
        tvDesc.setText(Html.fromHtml(expert.simple_desc));
        DownloadUtil.loadImage(ivDoctorAvatar,expert.doctor_head_url,R.drawable.ic_expert_avatar_rectangle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields and click listeners that ButterKnife.bind set up in
        // onCreate.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_voice_call, R.id.tv_video_call, R.id.tv_send_msg})
    public void onViewClicked(View view) {
        // All three buttons open the same chat screen with no member count. Only the last argument
        // differs: null for plain messaging, "VC" for the video button and "AC" for the voice
        // button.
        switch (view.getId()) {
            case R.id.tv_send_msg:
                ExpertChatActivity.start(this, expert, null,null);
                break;
            case R.id.tv_video_call:
                ExpertChatActivity.start(this, expert, null, "VC");

                break;
            case R.id.tv_voice_call:
                ExpertChatActivity.start(this, expert, null, "AC");
                break;
        }
    }
}
