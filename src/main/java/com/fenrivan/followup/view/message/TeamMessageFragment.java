/*
 * Shows the current team's members in a list and refetches them from ZzkService every five seconds
 * while the fragment is shown and the app is in the foreground. onCreateView binds the views and
 * calls initData, which builds the adapter, starts the polling timer and subscribes to
 * foreground/background events from RxBus. The timer is kept in intervalSubscription: hiding the
 * fragment, going to the background and onDestroyView cancel it and set it to null, and each path
 * that starts it checks that field first. Each tick calls loadData, which shows either the member
 * list or the empty layout, depending on the response.
 */
package com.fenrivan.followup.view.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.AppFrontBackStatus;
import com.fenrivan.followup.entity.TeamMember;
import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.util.RxBus;
import com.fenrivan.followup.view.MessageListActivity;
import com.fenrivan.followup.widget.MessageSearchView;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TeamMessageFragment extends Fragment {

    @BindView(R.id.widget_message_search)
    MessageSearchView widgetMessageSearch;

    /**
     * Kept so the adapter's click listener can build an Intent for MessageListActivity.
     */
    private Activity mContext;
    /**
     * The host must be a BaseActivity, or this cast throws ClassCastException; it supplies the
     * doctor info and, through its application, the current team id.
     */
    private BaseActivity parentActivity;
    private Unbinder unbinder;
    @BindView(R.id.rl_healing_info)
    RecyclerView recyclerView;
    /**
     * Shown in place of the list when the request returns no members or fails.
     */
    @BindView(R.id.ll_root)
    LinearLayout llNoOrder;
    private DoctorInfo doctorInfo;
    private BaseQuickAdapter<TeamMember, BaseViewHolder> adapter;

    /**
     * Listens for AppFrontBackStatus events from RxBus for as long as the view exists.
     */
    private Subscription frontBackSubscription;
    /**
     * Null whenever polling is stopped, so the start paths can test it before creating a new
     * timer.
     */
    private Subscription intervalSubscription;
    /**
     * Last foreground flag received from RxBus; written here but not read elsewhere in this class.
     */
    private boolean isFrontStatus;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // Done in onAttach so parentActivity is set before onCreateView calls initData.
        this.parentActivity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.guide, container, false);// 数据父节点
        unbinder = ButterKnife.bind(this, mView);// 绑定framgent
        initData();
        return mView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        widgetMessageSearch.setVisibility(View.GONE);
        // Read once per view creation; loadData dereferences doctor_id on every tick, so this must
        // not return null.
        doctorInfo = parentActivity.getCurrDoctorICare();
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
        // Avoids starting a second timer if one is still held in the field.
        if (intervalSubscription == null) {
            intervalSubscription = getPollingSubscribe();
        }
        frontBackSubscription = getFrontBackSubscription();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both subscriptions are cancelled before unbind nulls the views, so no new tick or bus
        // event reaches the cleared fields.
        unsubscribe(intervalSubscription);
        unsubscribe(frontBackSubscription);
        intervalSubscription = null;
        frontBackSubscription = null;
        // After this call the bound view fields are null, which is why the loadData callbacks
        // check them.
        unbinder.unbind();//解绑
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Queries the members of the application's current team for the current doctor; each poll
        // tick sends a new request.
        ZzkService.getInstance().getDepartmentMemberInfo(parentActivity.getMyApplication().getCurrentTeamId(), doctorInfo.doctor_id).subscribe(new Action1<List<TeamMember>>() {
            @Override
            public void call(List<TeamMember> teamMembers) {
                // A null or empty list goes to the same empty-state branch as an error.
                if (teamMembers != null && teamMembers.size() != 0) {
                    // A response can arrive after onDestroyView has nulled the views, so every
                    // view and the adapter are checked before use.
                    if (llNoOrder != null && recyclerView != null && adapter != null) {
                        llNoOrder.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.setNewData(teamMembers);
                    }
                } else {
                    if (llNoOrder != null && recyclerView != null) {
                        llNoOrder.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the list is hidden and the empty layout is shown, so old rows do not
                // stay on screen.
                if (llNoOrder != null && recyclerView != null) {
                    llNoOrder.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 适配器
     */
    private BaseQuickAdapter<TeamMember, BaseViewHolder> getAdapter() {
        return new BaseQuickAdapter<TeamMember, BaseViewHolder>(R.layout.list_phone_consult_inner) {
            @Override
            protected void convert(BaseViewHolder helper, TeamMember item) {
                helper.setText(R.id.tv_group_last_date, item.name);
                // A flag of "1" shows iv_check and hides tv_prompt; any other value, null
                // included, does the reverse.
                if ("1".equals(item.hasCsmMsgOrNot)) {
                    helper.setVisible(R.id.iv_check, true);
                    helper.setVisible(R.id.tv_prompt, false);
                } else {
                    helper.setVisible(R.id.iv_check, false);
                    helper.setVisible(R.id.tv_prompt, true);
                }
                // hasNoRead equal to "1" shows the iv_zhu_su marker; null or any other value hides
                // it.
                if (item.hasNoRead != null && item.hasNoRead.equals("1")) {
                    helper.setVisible(R.id.iv_zhu_su, true);
                } else {
                    helper.setVisible(R.id.iv_zhu_su, false);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only rows whose flag is "1" react to taps; they open MessageListActivity
                        // for that member's doctorId and name, with request code 100.
                        if ("1".equals(item.hasCsmMsgOrNot)) {
                            Intent intent = new Intent(mContext, MessageListActivity.class);
                            intent.putExtra("doctorId", item.doctorId);
                            intent.putExtra("doctorName", item.name);
                            startActivityForResult(intent, 100);
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 隐藏时停止轮询，重新显示时恢复轮询
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding cancels polling; showing again restarts it only if the field was cleared.
        if (hidden) {
            unsubscribe(intervalSubscription);
            intervalSubscription = null;
        } else {
            if (intervalSubscription == null) {
                intervalSubscription = getPollingSubscribe();
            }
        }
    }


    /**
     * 获取轮询的订阅者
     */
    private Subscription getPollingSubscribe() {
        // An initial delay of 0 makes the first load run at once, then every 5 s: subscribing at
        // t=0 loads at 0, 5, 10 s and so on. observeOn moves each tick to the main thread, because
        // loadData touches views.
        return Observable.interval(0, 5, TimeUnit.SECONDS)
                // 在主线程中处理
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // 开始请求数据
                        loadData();
                    }
                }, new Action1<Throwable>() {
                    // Errors from the timer are ignored, and polling ends with them.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Accepts null and already cancelled subscriptions, so callers can pass either field without
     * checking it.
     */
    private void unsubscribe(Subscription subscription) {
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * 获取前后台切换的订阅者
     */
    private Subscription getFrontBackSubscription() {
        return RxBus.getDefault().toObservable(AppFrontBackStatus.class)
                .subscribe(new Action1<AppFrontBackStatus>() {
                    @Override
                    public void call(AppFrontBackStatus appFrontBackStatus) {
                        isFrontStatus = appFrontBackStatus.isFrontStatus;
                        if (isFrontStatus) {
                            // Also restarts when the held timer was already cancelled; a live
                            // timer is left as it is.
                            if (intervalSubscription == null
                                    || intervalSubscription.isUnsubscribed()) {
                                intervalSubscription = getPollingSubscribe();
                            }
                        } else {
                            // Going to the background cancels polling and clears the field, so the
                            // next foreground event starts a new timer.
                            unsubscribe(intervalSubscription);
                            intervalSubscription = null;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
