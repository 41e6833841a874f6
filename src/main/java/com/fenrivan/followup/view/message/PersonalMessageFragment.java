/*
 * Shows the current doctor's personal message list and switches between the list with its search
 * bar and an empty-state layout. The list is fetched through ZzkService on each resume and every
 * five seconds while the fragment is visible. Tapping an item marks an unread one as read and
 * opens ReplyListActivity. A long press offers delete or a read/unread toggle, and tapping the
 * search widget opens ReplySearchListActivity for a result. Status changes and deletes call
 * MessageService on plain threads and post the outcome back to the UI thread, where the adapter is
 * updated by position. Polling starts with the view, is stopped and restarted by onHiddenChanged,
 * and is cancelled in onDestroyView.
 */
package com.fenrivan.followup.view.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.MsgInfo;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.KeyboardUtils;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.SPUtils;
import com.fenrivan.followup.util.SpannableStringUtils;
import com.fenrivan.followup.view.MainActivity;
import com.fenrivan.followup.view.ReplyListActivity;
import com.fenrivan.followup.view.ReplySearchListActivity;
import com.fenrivan.followup.view.dialog.MessageAlertDialog;
import com.fenrivan.followup.widget.MessageSearchView;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.util.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 主消息-个人消息页面
 */
public class PersonalMessageFragment extends Fragment {
    /**
     * The three views below are filled by ButterKnife.bind in onCreateView and nulled by unbind in
     * onDestroyView.
     */
    @BindView(R.id.rl_healing_info)
    RecyclerView recyclerView;
    @BindView(R.id.widget_message_search)
    MessageSearchView widgetMessageSearch;
    /**
     * Shown in place of the list and the search bar when a fetch returns no rows or fails.
     */
    @BindView(R.id.ll_root)
    LinearLayout llNoOrder;
    private BaseQuickAdapter<MsgInfo.PageDataBean, BaseViewHolder> adapter;
    /**
     * Page number sent with every fetch. It starts at 1 and nothing here changes it, so only the
     * first page is requested.
     */
    private int pageNo = 1;
    /**
     * Taken from the host activity's current doctor. It is used as a query argument, as an intent
     * extra and as the prefix of draft keys.
     */
    private String doctorId;
    private Activity mContext;
    private Unbinder unbinder;
    /**
     * Same object as mContext, cast to BaseActivity. The cast in onAttach throws
     * ClassCastException if the host is not a BaseActivity.
     */
    private BaseActivity parentActivity;
    /**
     * The five-second polling subscription. It is null when not polling, and onHiddenChanged
     * relies on that to avoid starting a second one.
     */
    private Subscription subscription;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        this.parentActivity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.guide, container, false);
        // Views are bound before initData because it uses them at once.
        unbinder = ButterKnife.bind(this, mView);
        initData();
        return mView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        widgetMessageSearch.setUnSearch();
        KeyboardUtils.hideSoftInput(mContext);
        doctorId = parentActivity.getCurrDoctorICare().doctor_id;
        this.doctorId = parentActivity.getCurrDoctorICare().doctor_id;
        // The adapter must exist before the item listeners below are set on it.
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MsgInfo.PageDataBean pageDataBean = (MsgInfo.PageDataBean) adapter.getItem(position);
                // An unread "N" item is marked read in the background while the reply list opens
                // straight away, so the row updates whenever the server answers.
                if ("N".equals(pageDataBean.status)) {
                    updateMsgStatus(pageDataBean, true, position);
                }
                Intent intent = new Intent(mContext, ReplyListActivity.class);
                intent.putExtra("userId", pageDataBean.userId);
                intent.putExtra("doctorId", doctorId);
                intent.putExtra("messageId", pageDataBean.id);
                startActivity(intent);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                final MsgInfo.PageDataBean item = (MsgInfo.PageDataBean) adapter.getItem(position);
                // Any status other than "Y" counts as unread, so the dialog offers marking as
                // read. The flag passed back to onItemTwoClick decides the new status.
                boolean isChangeToRead = !"Y".equals(item.status);
                MessageAlertDialog dialog = new MessageAlertDialog(mContext, isChangeToRead, new MessageAlertDialog.ItemClickListener() {
                    @Override
                    public void onItemOneClick() {
                        deleteMessage(item.id, position);
                    }

                    @Override
                    public void onItemTwoClick(boolean isChangeToRead) {
                        updateMsgStatus(item, isChangeToRead, position);
                    }
                });
                dialog.show();
                return true;
            }
        });
        widgetMessageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle carries flag 1 and the doctor id. The cast requires the host to be
                // MainActivity, and 100 is the request code that comes back with the result.
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 1);
                bundle.putString("doctorId", doctorId);
                ((MainActivity) parentActivity).toNextActivityForResult(ReplySearchListActivity.class, 100, bundle);
            }
        });
        // Polling starts when the view is created. onResume also loads at once, so the list is
        // filled before the first five-second tick.
        subscription = getPollingSubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are nulled here. The error handler in loadData checks recyclerView for
        // null to cover a response that arrives after this.
        unbinder.unbind();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    /**
     * 获取信息列表
     */
    private void loadData() {
        // Passes doctorId as the first and third arguments with an empty second one, plus the
        // current pageNo. A result replaces the whole adapter data rather than appending to it.
        ZzkService.getInstance().listCsmMsg(doctorId, "", doctorId, pageNo).
                doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                    }
                }).
                subscribe(new Action1<MsgInfo>() {
                    @Override
                    public void call(MsgInfo msgInfo) {
                        try {
                            // A non-empty page shows the list and the search bar and replaces the
                            // adapter data. Null or empty pageData switches to the empty layout
                            // and leaves the old adapter data in place.
                            if (msgInfo.pageData != null && msgInfo.pageData.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                widgetMessageSearch.setVisibility(View.VISIBLE);
                                llNoOrder.setVisibility(View.GONE);
                                adapter.setNewData(msgInfo.pageData);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                widgetMessageSearch.setVisibility(View.GONE);
                                llNoOrder.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // recyclerView is null after unbind, so view updates are skipped for an
                        // error that arrives once the view is gone.
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.GONE);
                            widgetMessageSearch.setVisibility(View.GONE);
                            llNoOrder.setVisibility(View.VISIBLE);
                        }
                        LogUtils.d("获取数据异常");
                    }
                });

    }

    /**
     * 改变消息已读未读状态
     */
    private void updateMsgStatus(final MsgInfo.PageDataBean msg, final boolean isChangeToRead, final int position) {
        // The network call runs off the main thread. Only the model and adapter changes go through
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                String status;
                // true maps to "Y" (read) and false maps to "N" (unread).
                if (isChangeToRead) {
                    status = "Y";
                } else {
                    status = "N";
                }
                final BaseBeanMy bbm = MessageService.getInstance().updateMsgStatusNew(msg.id, status, doctorId);
                parentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The item's local status changes only after the server reports success.
                        // notifyItemChanged then redraws that row, so the unread indicator follows
                        // the new status.
                        if (bbm.success) {
                            if (isChangeToRead) {
                                msg.status = "Y";
                            } else {
                                msg.status = "N";
                            }
                            adapter.notifyItemChanged(position);
                        } else {
                            parentActivity.showToast(bbm.msg);
                        }
                    }
                });

            }
        }.start();
    }

    /**
     * 获取适配器
     */
    private BaseQuickAdapter<MsgInfo.PageDataBean, BaseViewHolder> getAdapter() {
        BaseQuickAdapter<MsgInfo.PageDataBean, BaseViewHolder> adapter = new BaseQuickAdapter<MsgInfo.PageDataBean, BaseViewHolder>(R.layout.item_schedule) {
            @Override
            protected void convert(BaseViewHolder helper, MsgInfo.PageDataBean item) {
                helper.setText(R.id.tv_right, item.name);
                helper.setText(R.id.umeng_socialize_share_image, item.msgTime);
                // A saved draft is read under the key doctorId followed by userId; for example,
                // doctor "12" and user "34" give the key "1234". A non-empty draft replaces the
                // last message text and is prefixed with a red "[草稿] " marker.
                String draftString = SPUtils.getStringNoClear(mContext, doctorId + item.userId, "");
                if (!StringUtils.isEmpty(draftString)) {
                    helper.setText(R.id.tv_diagnose_before, SpannableStringUtils.getBuilder("[草稿] ").setForegroundColor(Color.parseColor("#ff7d7d")).
                            append(draftString).create());
                } else {
                    helper.setText(R.id.tv_diagnose_before, item.msgContent);
                }

                // Only status "Y" hides the unread indicator, and any other value, including null,
                // shows it.
                if ("Y".equals(item.status)) {
                    helper.setVisible(R.id.iv_zhu_su, false);
                } else {
                    helper.setVisible(R.id.iv_zhu_su, true);
                }

            }
        };
        return adapter;
    }

    /**
     * 删除消息
     */
    private void deleteMessage(final String msgId, final int position) {
        // The progress shown before the thread starts is dismissed on the UI thread whatever the
        // result.
        DialogUtil.showProgress(mContext);
        new Thread() {
            // Holds the delete result so the UI-thread runnable can read it after run assigns it.
            BaseBeanMy oc = null;

            @Override
            public void run() {
                oc = MessageService.getInstance().delMessage(msgId);
                parentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (oc.success) {
                            // Removes the row at the position captured at long-press time. The
                            // next poll replaces the list with server data anyway.
                            adapter.remove(position);
                            parentActivity.showToast("删除成功!");
                        } else {
                            parentActivity.showToast(oc.msg);
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, in addition to the polling.
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops polling and nulls the field. Showing again starts polling only when no
        // subscription is held, so repeated show events don't stack subscriptions.
        if (hidden) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        } else {
            if (subscription == null) {
                subscription = getPollingSubscribe();
            }
        }
    }

    /**
     * 每5秒轮询刷新消息列表
     */
    private Subscription getPollingSubscribe() {
        // interval first emits after five seconds and then every five seconds, and observeOn moves
        // each tick to the main thread, where loadData touches views. The empty error handler
        // keeps an error from being rethrown as OnErrorNotImplementedException.
        return Observable.interval(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                loadData();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

}
