/*
 * Lists patients with a paged form list, either for completed forms or for uncompleted ones,
 * chosen by the "isChecked" extra. Pages of 10 are fetched from ZzkService and appended until the
 * adapter holds the expected total taken from the serialized FormNum. In the uncompleted view, the
 * check-all box fetches every matching user from the server, marks rows as checked and enables
 * sending. Sending hands the adapter's id and phone lists to the application object and opens the
 * mass message screen.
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
import android.view.ViewGroup;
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
import com.fenrivan.followup.entity.FormNum;
import com.fenrivan.followup.entity.TheForm;
import com.fenrivan.followup.entity.UserIdPhone;
import com.fenrivan.followup.view.MassMessageActivity;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class FormListActivity extends LoginDoctorFilterActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_form_name)
    TextView tvFormName;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_table_title)
    TextView tvTableTitle;
    @BindView(R.id.checkBox)
    CheckBox cbCheckAll;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.rl_check_all)
    RelativeLayout rlCheckAll;
    /**
     * Request object shared by paging and check-all; loadData overwrites its page fields before
     * each fetch.
     */
    private FormNum params;
    /**
     * True for the completed list, which hides the send button and the check-all row.
     */
    private boolean isDone = false;
    private int pageNo = 1;
    private FormListAdapter mAdapter;
    /**
     * Set after a successful check-all, so pages loaded later are also marked as checked.
     */
    private boolean isJustClickedCheckAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_list);
        ButterKnife.bind(this);
        // The flag "0" selects the completed list; any other value, including null, selects the
        // uncompleted list.
        String flag = getIntent().getStringExtra("isChecked");
        params = (FormNum) getIntent().getSerializableExtra("params");
        params.flag = flag;
        if ("0".equals(flag)) {
            isDone = true;
            tvSend.setVisibility(View.GONE);
            rlCheckAll.setVisibility(View.GONE);
            setTitle("已完成表单患者数(" + params.doneNum + ")");
        } else {
            setTitle("未完成表单患者数(" + params.undoneNum + ")");
            tvTableTitle.setText("计划填写时间");
        }
        changeTextViewWeight(tvFormName, tvDoctorName, tvTableTitle);
        initData();
    }

    /**
     * Gives the three header columns zero width and splits the row by weight: 0.35/0.25/0.40 for
     * the completed list and 0.5/0.2/0.3 otherwise, each summing to 1. The local params variable
     * shadows the field of the same name.
     */
    private void changeTextViewWeight(TextView tvFormName, TextView tvDoctorName, TextView tvTime) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = isDone ? 0.35f : 0.5f;
        params1.weight = isDone ? 0.25f : 0.2f;
        params2.weight = isDone ? 0.40f : 0.3f;
        tvFormName.setLayoutParams(params);
        tvDoctorName.setLayoutParams(params1);
        tvTime.setLayoutParams(params2);
        if (isDone) tvTime.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void initData() {
        cbCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box. A newly checked box is reset to unchecked
                // until the server returns the full user list, so it only appears checked on
                // success.
                if (cbCheckAll.isChecked()) {
                    cbCheckAll.setChecked(false);
                    showProgress();
                    ZzkService.getInstance().queryingAllUsers(params)
                            .subscribe(new Action1<UserIdPhone>() {
                                @Override
                                public void call(UserIdPhone userIdPhone) {
                                    isJustClickedCheckAll = true;
                                    mAdapter.setIsClickedCheckAll(true);
                                    mAdapter.setUserList(userIdPhone.userList);
                                    cbCheckAll.setChecked(true);
                                    dismissProgress();
                                    SpannableString ss = new SpannableString("已选择患者" + userIdPhone.totals + "人");
                                    // The highlight starts at index 5, the length of the fixed
                                    // prefix, and covers the digits of the total. For example, a
                                    // total of 12 colors characters 5 to 7.
                                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#487FBF")), 5, ("" + userIdPhone.totals).length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                    // Unchecking clears the check-all state, hides the tip, disables sending and
                    // drops the fetched user list.
                    isJustClickedCheckAll = false;
                    mAdapter.setIsClickedCheckAll(false);
                    tvTip.setVisibility(View.GONE);
                    tvSend.setEnabled(false);
                    updateListChecked(false);
                    mAdapter.setUserList(null);
                }
            }
        });
        // Pull-to-refresh is turned off; the list grows only through load-more.
        swipeLayout.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter = new FormListAdapter(isDone, cbCheckAll, tvTip, tvSend));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page before fetching; onFailed moves it back so a retry asks
                // for the same page.
                pageNo++;
                loadData();
            }
        }, recyclerView);
        loadData();
    }

    private void updateListChecked(boolean isChecked) {
        for (TheForm.PageDataBean form : mAdapter.getData()) {
            // Rows without a phone number keep their state, since they cannot be added to a text
            // message group.
            if (!TextUtils.isEmpty(form.userPhone)) {
                form.isChecked = isChecked;//无手机号不能加group发短信（无效的）
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void loadData() {
        // Writes the paging fields into the shared params before each request.
        params.pageSize = 10;
        params.pageNo = pageNo;
        ZzkService.getInstance().getTheForms(params)
                .subscribe(new ProgressSubscriber<TheForm>(mContext) {
                    @Override
                    public void onSuccess(TheForm theForms) {
                        mAdapter.addData(theForms.pageData);
                        int totals = 0;
                        if (isDone) totals = Integer.parseInt(params.doneNum);
                        else totals = Integer.parseInt(params.undoneNum);
                        mAdapter.setTotals(totals);
                        // Ends paging once the loaded rows reach the expected total. For example,
                        // with a total of 23, the third page brings the list to 23 rows and ends
                        // loading.
                        if (mAdapter.getData().size() >= totals) {
                            mAdapter.loadMoreEnd();
                        } else mAdapter.loadMoreComplete();

                        // Pages that arrive after a check-all get the same checked state as the
                        // rows already loaded.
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

    @OnClick(R.id.tv_send)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                MobclickAgent.onEvent(this, "statistics_mass");
                sendAll();
                break;
        }
    }

    /**
     * Passes the selected data through the application singleton instead of the intent, and
     * MassMessageActivity reads it from there.
     */
    private void sendAll() {
        List<ArrayList<String>> listData = mAdapter.getUserIdPhoneList();
        MyApplication.getInstance().setCheckedPatientData(listData);
        Intent intent = new Intent(mContext, MassMessageActivity.class);
        startActivity(intent);
    }
}
