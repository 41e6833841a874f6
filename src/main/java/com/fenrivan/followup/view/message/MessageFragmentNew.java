package com.fenrivan.followup.view.message;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenrivan.followup.R;
import com.fenrivan.followup.util.FragmentUtils;
import com.fenrivan.followup.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MessageFragmentNew extends Fragment {
    @BindView(R.id.tv_require_assistance)
    TextView tvPatient;
    @BindView(R.id.iv_undone)
    CircleImageView ivPatientPoint;
    @BindView(R.id.iv_type)
    ImageView ivPatientBottom;
    @BindView(R.id.tv_gender)
    TextView tvDoctor;
    @BindView(R.id.iv_leave_msg)
    CircleImageView ivDoctorPoint;
    @BindView(R.id.iv_isShare)
    ImageView ivDoctorBottom;
    @BindView(R.id.umeng_socialize_follow_layout)
    TextView tvTeam;
    @BindView(R.id.ll132)
    CircleImageView ivTeamPoint;
    @BindView(R.id.ll122)
    ImageView ivTeamBottom;
    @BindView(R.id.tv_birth_date)
    TextView tvAbnormal;
    @BindView(R.id.iv_camera)
    CircleImageView ivAbnormalPoint;
    @BindView(R.id.iv_bp_oval)
    ImageView ivAbnormalBottom;

    private Activity mContext;
    private PersonalMessageFragment personalMessageFragment;//个人消息界面
    private DoctorMessageFragment messageFragment;//医生消息界面
    private TeamMessageFragment teamMessageFragment;//团队消息界面
    private AbnormalMessageFragment abnormalMessageFragment;//异常消息界面
    private List<Fragment> fragments = new ArrayList<>();
    private Unbinder unbinder;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_message_new, container, false);
        unbinder = ButterKnife.bind(this, mView);
        initData();
        return mView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        personalMessageFragment = new PersonalMessageFragment();
        messageFragment = new DoctorMessageFragment();
        teamMessageFragment = new TeamMessageFragment();
        abnormalMessageFragment = new AbnormalMessageFragment();
        fragments.add(personalMessageFragment);
        fragments.add(messageFragment);
        fragments.add(teamMessageFragment);
        fragments.add(abnormalMessageFragment);
        FragmentUtils.add(getChildFragmentManager(), fragments, R.id.home, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.seven, R.id.scrollIndicatorDown, R.id.smalldot, R.id.rl_webView})
    public void onViewClicked(View view) {
        tvPatient.setTextColor(Color.parseColor("#4A4A4A"));
        tvDoctor.setTextColor(Color.parseColor("#4A4A4A"));
        tvTeam.setTextColor(Color.parseColor("#4A4A4A"));
        tvAbnormal.setTextColor(Color.parseColor("#4A4A4A"));
        ivAbnormalBottom.setVisibility(View.GONE);
        ivDoctorBottom.setVisibility(View.GONE);
        ivPatientBottom.setVisibility(View.GONE);
        ivTeamBottom.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.seven:
                ivPatientBottom.setVisibility(View.VISIBLE);
                tvPatient.setTextColor(Color.parseColor("#3573BB"));
                FragmentUtils.showHide(0, fragments);
                personalMessageFragment.onResume();
                break;
            case R.id.scrollIndicatorDown:
                ivDoctorBottom.setVisibility(View.VISIBLE);
                tvDoctor.setTextColor(Color.parseColor("#3573BB"));
                FragmentUtils.showHide(1, fragments);
                break;
            case R.id.smalldot:
                ivTeamBottom.setVisibility(View.VISIBLE);
                tvTeam.setTextColor(Color.parseColor("#3573BB"));
                FragmentUtils.showHide(2, fragments);
                break;
            case R.id.rl_webView:
                ivAbnormalBottom.setVisibility(View.VISIBLE);
                tvAbnormal.setTextColor(Color.parseColor("#3573BB"));
                FragmentUtils.showHide(3, fragments);
                break;
        }
    }

    /**
     * 隐藏所有红点
     */
    public void setPointUnVisible(){
        ivPatientPoint.setVisibility(View.GONE);
        ivDoctorPoint.setVisibility(View.GONE);
        ivTeamPoint.setVisibility(View.GONE);
        ivAbnormalPoint.setVisibility(View.GONE);
    }

    /**
     * 显示指定标签的红点
     * @param pos 标签位置：0个人，1医生，2团队，3异常
     */
    public void setPointVisible(int pos){
        switch (pos){
            case 0:
                ivPatientPoint.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivDoctorPoint.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivTeamPoint.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivAbnormalPoint.setVisibility(View.VISIBLE);
                break;
        }
    }
}
