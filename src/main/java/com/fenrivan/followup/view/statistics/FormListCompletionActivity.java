/*
 * Lists patients with done or not-done forms, ten per page, and lets the user choose patients for
 * a mass message. The serialized FormNumCompletion extra carries the query; flag "1" selects done
 * mode, which hides the selection and send controls. The check-all box asks the server for every
 * matching patient's id and phone, hands them to the adapter and marks loaded rows; pages loaded
 * later are marked too while that mode stays on. Send takes the chosen ids and phones from the
 * adapter, stores them on the application object and opens MassMessageActivity.
 */
package com.fenrivan.followup.view.statistics;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.UserIdPhone;
import com.fenrivan.followup.entity.statistics.FormNumCompletion;
import com.fenrivan.followup.entity.statistics.TheFormCompletion;
import com.fenrivan.followup.util.CheckBoxUtil;
import com.fenrivan.followup.view.MassMessageActivity;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class FormListCompletionActivity extends LoginDoctorFilterActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_form_name)
    TextView tvFormName;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_table_title)
    TextView tvTableTitle;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.checkBox)
    CheckBox cbCheckAll;
    @BindView(R.id.rl_check_all)
    RelativeLayout rlCheckAll;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_send)
    TextView tvSend;
    private boolean isDone = false;
    private int pageNo = 1;
    private FormNumCompletion params;
    /**
     * Stays -1 until the first page arrives, so the title is set once, from the first page's
     * totals.
     */
    private int totalPersons = -1;
    /**
     * Kept in step with the adapter's own flag so that pages loaded later are marked as checked.
     */
    private boolean isJustClickedCheckAll;
    private FormListCompletionAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_list);
        ButterKnife.bind(this);

        // The extra must be present. The same params object is modified and resent by every
        // loadData call.
        params = (FormNumCompletion) getIntent().getSerializableExtra("params");
        if ("1".equals(params.flag)) {
            isDone = true;
            tvSend.setVisibility(View.GONE);
            rlCheckAll.setVisibility(View.GONE);
        } else {
            tvTableTitle.setText("计划填写时间");
        }
        // The header weights depend on isDone, so this call must come after the flag is set above.
        changeTextViewWeight(tvFormName, tvDoctorName, tvTableTitle);
        initData();
    }

    private void changeTextViewWeight(TextView tvFormName, TextView tvDoctorName, TextView tvTime) {
        LinearLayout.LayoutParams paramsFormName = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsDoctorName = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsTime = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsFormName.weight = isDone ? 0.35F : 0.5F;
        paramsDoctorName.weight = isDone ? 0.25F : 0.2F;
        paramsTime.weight = isDone ? 0.4F : 0.3F;
        tvFormName.setLayoutParams(paramsFormName);
        tvDoctorName.setLayoutParams(paramsDoctorName);
        tvTime.setLayoutParams(paramsTime);
        if (isDone) {
            tvTime.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * The check-all listener uses mAdapter, which is only assigned further down. That works
     * because clicks can only arrive after initData has finished.
     */
    private void initData() {
        SpannableString ss = new SpannableString("已选择患者0人");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#487FBF")), 5, ("0").length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(ss);
        tvTip.setVisibility(View.VISIBLE);
        CheckBoxUtil.setCheckBox(cbCheckAll, mContext, (int) getResources().getDimension(R.dimen.statistics_checkbox_size), (int) getResources().getDimension(R.dimen.statistics_checkbox_padding));
        cbCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box. If it is now checked, it is unchecked
                // again until the server returns the full patient list, so a failed request leaves
                // it cleared.
                if (cbCheckAll.isChecked()) {
                    cbCheckAll.setChecked(false);
                    showProgress();
                    ZzkService.getInstance().listPlansSelectAll(params).subscribe(new Action1<UserIdPhone>() {
                        @Override
                        public void call(UserIdPhone user) {
                            isJustClickedCheckAll = true;
                            mAdapter.setIsClickedCheckAll(true);
                            ArrayList<UserIdPhone.UserListBean> list = new ArrayList<>();
                            if (user.userIds != null && user.userIds.size() > 0) {
                                for (int i = 0; i < user.userIds.size(); i++) {
                                    // userIds and phones are paired by index, so phones must hold
                                    // at least as many entries as userIds.
                                    UserIdPhone.UserListBean userListBean = new UserIdPhone.UserListBean(user.userIds.get(i), user.phones.get(i));
                                    list.add(userListBean);
                                }
                            }
                            mAdapter.setUserList(list);
                            cbCheckAll.setChecked(true);
                            dismissProgress();
                            // The tip shows the server's totals, not the number of loaded rows.
                            SpannableString ss = new SpannableString("已选择患者" + user.totals + "人");
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#487FBF")), 5, (user.totals + "").length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvTip.setText(ss);
                            tvTip.setVisibility(View.VISIBLE);
                            tvSend.setEnabled(true);
                            updateListChecked(true);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissProgress();
                            showToast("请求失败，请重试");
                            cbCheckAll.setChecked(false);
                        }
                    });
                } else {
                    // Unchecking leaves check-all mode entirely: rows are unmarked, the tip is
                    // hidden, send is disabled and the selection list is dropped.
                    isJustClickedCheckAll = false;
                    mAdapter.setIsClickedCheckAll(false);
                    tvTip.setVisibility(View.GONE);
                    tvSend.setEnabled(false);
                    updateListChecked(false);
                    mAdapter.setUserList(null);
                }
            }
        });

        // Pull-to-refresh is off; the list only grows through load-more.
        swipeLayout.setEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter = new FormListCompletionAdapter(isDone, cbCheckAll, tvTip, tvSend));

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                loadData();
            }
        }, recyclerView);
        loadData();
    }

    /**
     * Rows with an empty userTel are never changed, so check-all leaves patients without a phone
     * unchecked.
     */
    private void updateListChecked(boolean checked) {
        for (TheFormCompletion.PageDataBean bean : mAdapter.getData()) {
            if (!TextUtils.isEmpty(bean.userTel))
                bean.isChecked = checked;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The load-more listener advances pageNo before this call, and onFailed rolls it back so a
     * retry asks for the same page.
     */
    private void loadData() {
        params.pageSize = 10;
        params.pageNo = pageNo;
        params.teamId = getMyApplication().getCurrentTeamId();
        ZzkService.getInstance().listPlans(params).subscribe(new ProgressSubscriber<TheFormCompletion>(mContext) {
            @Override
            public void onSuccess(TheFormCompletion theForms) {
                mAdapter.addData(theForms.pageData);
                int totals = theForms.totals;
                if (isDone) {
                    if (totalPersons == -1) {
                        totalPersons = totals;
                        setTitle("已完成表单患者数("+ totals+")");
                    }
                } else {
                    if (totalPersons == -1) {
                        totalPersons = totals;
                        setTitle("未完成表单患者数("+totals+")");
                    }
                }
                mAdapter.setTotals(totals);
                // Load-more stops once the loaded rows reach the server total; e.g. with totals 25
                // it ends after the third page of ten.
                if (mAdapter.getData().size() >= totals) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }

                // Marks rows from the new page so the list stays consistent with the check-all
                // selection.
                if (isJustClickedCheckAll) {
                    updateListChecked(true);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                pageNo--;
                mAdapter.loadMoreFail();
            }
        });
    }

    @OnClick({R.id.tv_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                MobclickAgent.onEvent(this, "statistics_mass");
                sendAll();
                break;
            default:
                break;
        }
    }

    private void sendAll() {
        // The application object carries the selection over to MassMessageActivity; the intent
        // itself has no extras.
        List<ArrayList<String>> listData = mAdapter.getUserIdPhoneList();
        MyApplication.getInstance().setCheckedPatientData(listData);
        Intent intent = new Intent(mContext, MassMessageActivity.class);
        startActivity(intent);
    }
}
