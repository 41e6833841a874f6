/*
 * Shows the abnormal reminders for the host activity's current doctor in a vertical list, and
 * switches to the ll_root view when a fetch returns nothing or fails. onCreateView binds the
 * views, builds the adapter and fetches once; onResume fetches again. While the fragment is shown
 * after having been hidden, a five second poll repeats the fetch. Each fetch replaces the adapter
 * data, and tapping a row marks its message read on a worker thread before opening
 * ReplyListActivity. The list and poll subscriptions are kept in fields so each can be cancelled
 * before it is replaced, and both are cancelled in onDestroyView.
 */
package com.fenrivan.followup.view.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.view.AbnormalEntity;
import com.fenrivan.followup.view.ReplyListActivity;
import com.fenrivan.followup.widget.MessageSearchView;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.util.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AbnormalMessageFragment extends Fragment {
    /**
     * Shown in place of the list whenever a fetch yields no rows or fails; both callbacks toggle
     * it together with the RecyclerView.
     */
    @BindView(R.id.ll_root)
    LinearLayout llNoOrder;
    @BindView(R.id.rl_healing_info)
    RecyclerView rcyAbnormal;
    @BindView(R.id.widget_message_search)
    MessageSearchView widgetMessageSearch;
    private Unbinder unbinder;
    private Activity mContext;
    AbnormalAdapter abnormalAdapter;
    /**
     * Used by item clicks. It starts as the empty list handed to the adapter and is then
     * reassigned to each fetched page, so a click position indexes the rows last passed to
     * setNewData.
     */
    private List<AbnormalEntity.PageDataBean> list;
    /**
     * Null whenever no poll runs; onHiddenChanged checks for null so it does not start a second
     * poll.
     */
    private Subscription intervalSubscription;
    private Subscription listSubscription;
    private BaseActivity parentActivity;
    /**
     * Nothing in this class changes it, so every request asks for page 1.
     */
    private int pageNo = 1;

    /**
     * The cast requires the host to be a BaseActivity, and any other activity throws
     * ClassCastException here. parentActivity supplies the doctor id and the UI thread for status
     * updates.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        parentActivity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.guide, container, false);
        unbinder = ButterKnife.bind(this, mView);
        initData();
        return mView;
    }

    /**
     * Runs inside onCreateView after binding, so the bound views are non-null here. The fetch
     * started here is cancelled by onResume's fetch if it has not finished by then, because each
     * fetch unsubscribes the one before it.
     */
    private void initData() {
        widgetMessageSearch.setVisibility(View.GONE);

        setAdapter();
        getListAbnormalReminders(parentActivity.getCurrDoctorICare().doctor_id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both subscriptions are cancelled before unbind nulls the views, so a late poll tick or
        // response cannot reach a cleared view. Setting intervalSubscription to null lets a later
        // show start polling again.
        unsubscribe(intervalSubscription);
        intervalSubscription = null;
        unsubscribe(listSubscription);
        listSubscription = null;
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        getListAbnormalReminders(parentActivity.getCurrDoctorICare().doctor_id);
    }


    private void setAdapter() {
        LinearLayoutManager eastLinearLayoutManager = new LinearLayoutManager(mContext);
        eastLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyAbnormal.setLayoutManager(eastLinearLayoutManager);

        list = new ArrayList<>();
        abnormalAdapter = new AbnormalAdapter(list);
        abnormalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Marks the tapped message read, then opens the reply list with the row's user,
            // doctor, healing and message ids as extras. The status update runs on its own thread,
            // so the activity starts without waiting for it.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                updateMsgStatus(list.get(position), position);
                Intent intent = new Intent(mContext, ReplyListActivity.class);
                intent.putExtra("userId", list.get(position).getUserId());
                intent.putExtra("doctorId", list.get(position).getDocId());
                intent.putExtra("healingId", list.get(position).getHealingId());
                intent.putExtra("messageId", list.get(position).getMsgId());
                startActivity(intent);
            }
        });
        rcyAbnormal.setAdapter(abnormalAdapter);
    }

    private void getListAbnormalReminders(String docId) {
        // Drops any earlier pending request so only the latest response updates the views.
        unsubscribe(listSubscription);
        listSubscription = ZzkService.getInstance().listAbnormalReminders(docId, pageNo).subscribe(new Action1<AbnormalEntity>() {
            @Override
            public void call(AbnormalEntity prescription) {
                // A null or empty page shows the empty view. Otherwise the page becomes both the
                // click list and the adapter data.
                if (prescription.getPageData() != null && prescription.getPageData().size() != 0) {
                    llNoOrder.setVisibility(View.GONE);
                    rcyAbnormal.setVisibility(View.VISIBLE);
                    list = prescription.getPageData();
                    abnormalAdapter.setNewData(prescription.getPageData());
                } else {
                    rcyAbnormal.setVisibility(View.GONE);
                    llNoOrder.setVisibility(View.VISIBLE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                rcyAbnormal.setVisibility(View.GONE);
                llNoOrder.setVisibility(View.VISIBLE);
                LogUtils.d("获取数据失败");
            }
        });
    }

    /**
     * MessageService returns its result directly, so the call runs on a new thread and the result
     * is then applied on the UI thread. On success the item's status becomes "Y" and only the row
     * at the captured position is redrawn, which hides its iv_call marker. On failure the server
     * message is shown as a toast and the row stays as it was.
     */
    private void updateMsgStatus(final AbnormalEntity.PageDataBean msg, final int position) {
        new Thread() {
            @Override
            public void run() {
                String status = "Y";
                final BaseBeanMy bbm = MessageService.getInstance().updateMsgStatus(msg.getMsgId(), status);
                parentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bbm.success) {
                            msg.setStatus(status);
                            abnormalAdapter.notifyItemChanged(position);
                        } else {
                            parentActivity.showToast(bbm.msg);
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //fragment 不可见时注销该消耗较大的资源
            unsubscribe(intervalSubscription);
            intervalSubscription = null;
        } else {
            // Showing the fragment starts a poll only when none is running, so repeated show
            // events don't stack timers.
            if (intervalSubscription == null) {
                intervalSubscription = getPollingSubscribe();
            }
        }
    }

    /**
     * The first tick comes five seconds after subscribing and the rest follow every five seconds.
     * Ticks are observed on the main thread, so each fetch is started from there. The empty error
     * handler keeps an interval error from reaching RxJava's default error handling.
     */
    private Subscription getPollingSubscribe() {
        return Observable.interval(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                getListAbnormalReminders(parentActivity.getCurrDoctorICare().doctor_id);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Skips null and already-ended subscriptions, so callers can pass fields that were never set
     * or were already cancelled.
     */
    private void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * Binds each reminder to item_abnormal_message. It keeps its own reference to the list given
     * to the constructor, and convert uses that list to find the last row.
     */
    class AbnormalAdapter extends BaseQuickAdapter<AbnormalEntity.PageDataBean, BaseViewHolder> {
        private List<AbnormalEntity.PageDataBean> data;

        public AbnormalAdapter(List<AbnormalEntity.PageDataBean> data) {
            super(R.layout.item_abnormal_message, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, AbnormalEntity.PageDataBean item) {
            helper.setText(R.id.tv_pressure_status, item.getUserName());
            helper.setText(R.id.umeng_socialize_share_image, item.getMsgTime());
            helper.setText(R.id.tv_diagnose_before, item.getMsgContent());
            // The row at the last index of data hides iv_show_bar.
            if (helper.getLayoutPosition() == data.size() - 1) {
                helper.setVisible(R.id.iv_show_bar, false);
            }
            // iv_call is shown only for status "N". A null, empty or any other status hides it,
            // including "Y" after a successful update.
            if (StringUtils.isNotEmpty(item.getStatus()) && item.getStatus().equals("N")) {
                helper.setVisible(R.id.iv_call, true);
            } else {
                helper.setVisible(R.id.iv_call, false);
            }
        }
    }
}
