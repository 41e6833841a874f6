/*
 * Shows the current doctor's recent contact and group messages from JklApi and refreshes them with
 * a five second poll that starts along with the view. Tapping a row opens a chat or reply screen.
 * Each load replaces the adapter data and then checks the first video or voice call message sent
 * by someone else. If that message is under a minute old, not yet recorded in the saved
 * "chat_list" and no call is in progress, the fragment opens ILiveActivity and records it. Hide
 * and background events stop the poll, show and foreground events restart it when none is running,
 * and onDestroyView cancels all three subscriptions.
 */
package com.fenrivan.followup.view.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.JklApi;
import com.fenrivan.followup.common.DataCache;
import com.fenrivan.followup.entity.AppFrontBackStatus;
import com.fenrivan.followup.entity.GroupDoctorAndExpert;
import com.fenrivan.followup.entity.MessageListItem;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.RxBus;
import com.fenrivan.followup.util.SPUtils;
import com.fenrivan.followup.view.ReplyListActivity;
import com.fenrivan.followup.view.expert.ExpertChatActivity;
import com.fenrivan.followup.view.ilive.ILiveActivity;
import com.media.SoundUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DoctorMessageFragment extends Fragment {

    /**
     * Scratch list of call messages from other senders; it is reused and emptied on each load.
     */
    private List<MessageListItem> videoChatMessageList;
    /**
     * Hold the values from the last invitation that was opened, and are passed to
     * ILiveActivity.startNew.
     */
    private String category, targetId;

    @BindView(R.id.rl_healing_info)
    RecyclerView recyclerView;
    @BindView(R.id.ll_root)
    LinearLayout llNoOrder;
    private BaseQuickAdapter<MessageListItem, BaseViewHolder> mAdapter;
    private Activity mContext;
    private String doctorId;
    /**
     * The pending message list request; each load cancels it before replacing it.
     */
    private Subscription subscription;
    /**
     * Null or ended when no poll runs. Both the show handler and the foreground handler test it
     * before starting a new poll.
     */
    private Subscription intervalSubscription;
    private Subscription frontBackSubscription;
    /**
     * Last foreground flag received from RxBus; only the RxBus handler reads it.
     */
    private boolean isFrontStatus;
    Unbinder unbinder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_doctor_message, container, false);
        unbinder = ButterKnife.bind(this, mView);
        initData();
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            unsubscribe(intervalSubscription);
            intervalSubscription = null;
        } else {
            if (intervalSubscription == null) {
                intervalSubscription = getMessageIntervalSubscribe();
            }
        }
    }

    /**
     * Ticks at once and then every five seconds, on the main thread. Loads started here pass a
     * null type, so they never reach the SoundUtil stop branch in showVideoChatInvitation.
     */
    private Subscription getMessageIntervalSubscribe() {
        return Observable.interval(0, 5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                loadMessageList(null);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * The doctor id is read once here, and later loads keep using it. The poll starts before
     * mAdapter is built. Its immediate first tick is delivered through the main-thread scheduler,
     * so it runs only after this method has returned and mAdapter is set.
     */
    private void initData() {
        doctorId = MyApplication.getInstance().getCurrDoctorICare().doctor_id;
        if (intervalSubscription == null) {
            intervalSubscription = getMessageIntervalSubscribe();
        }
        frontBackSubscription = getFrontBackSubscription();
        mAdapter = new BaseQuickAdapter<MessageListItem, BaseViewHolder>(R.layout.item_reply_list) {
            // For group messages ("G") the title is the group name and the preview starts with the
            // sender name and a colon. Other rows use the contact's name as title and join
            // hospital and title names in the subtitle. The message type then picks the preview:
            // "T", "B" and "C" replace it entirely, while "I", "A", "V", "VC" and "AC" append a
            // bracketed tag. A group image therefore reads as the sender name, a colon and [图片],
            // and an unknown type leaves only the prefix or an empty string.
            @Override
            protected void convert(BaseViewHolder helper, MessageListItem item) {
                String content = "";
                if ("G".equals(item.msg_category)) {//群组消息
                    helper.setText(R.id.tv_group_last_date, item.groupName);
                    helper.setText(R.id.tv_no_msg, null);
                    content = item.name + ":";
                } else {//最近联系消息
                    helper.setText(R.id.tv_group_last_date, item.name);
                    helper.setText(R.id.tv_no_msg, item.hos_name + "  " + item.title_name);
                }
                if ("T".equals(item.msg_type)) {
                    content = item.content;
                } else if ("I".equals(item.msg_type)) {
                    content = content + "[图片]";
                } else if ("A".equals(item.msg_type)) {
                    content = content + "[语音]";
                } else if ("V".equals(item.msg_type)) {
                    content = content + "[视频]";
                } else if ("B".equals(item.msg_type)) {
                    content = "发送了一份病历";
                } else if ("C".equals(item.msg_type)) {
                    content = "发送了一份病历处方";
                } else if ("VC".equals(item.msg_type)) {
                    content = content + "[视频通话]";
                } else if ("AC".equals(item.msg_type)) {
                    content = content + "[语音通话]";
                }
                helper.setText(R.id.tv_photo_text, content);
                // send_time is parsed with the full date-time pattern and shown as hours and
                // minutes only.
                helper.setText(R.id.umeng_socialize_share_image, DateUtil.getDateTimeStr(DateUtil.getDate(item.send_time, "yyyy-MM-dd HH:mm:ss"), "HH:mm"));
                // Rows that carry a msgId show a fixed drawable instead of a downloaded avatar.
                if (!TextUtils.isEmpty(item.msgId)) {
                    ((ImageView) helper.getView(R.id.iv_img)).setImageResource(R.drawable.icon_add_plus);
                } else {
                    DownloadUtil.loadImage((ImageView) helper.getView(R.id.iv_img), item.doctor_head_url, R.drawable.ic_office_no_order);
                }
                // setGone shows iv_zhu_su when leave_msg_count is anything but "0", including
                // null.
                helper.setGone(R.id.iv_zhu_su, !"0".equals(item.leave_msg_count));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without a msgId open ExpertChatActivity with an Expert built from the group
                // fields for "G" rows and from the contact fields otherwise. Rows with a msgId
                // open ReplyListActivity with the fragment's doctor id.
                MessageListItem item = mAdapter.getData().get(position);
                GroupDoctorAndExpert.Friend.Expert expert = new GroupDoctorAndExpert.Friend.Expert();
                if (TextUtils.isEmpty(item.msgId)) {
                    if ("G".equals(item.msg_category)) {//群组
                        expert.name = item.groupName;
                        expert.doctor_id = item.groupId;
                        expert.doctor_head_url = item.doctor_head_url;
                    } else {//联系人
                        expert.name = item.name;
                        expert.doctor_id = item.doctor_id;
                        expert.doctor_head_url = item.doctor_head_url;
                    }
                    ExpertChatActivity.start(mContext, expert, item.groupCount, null);
                } else {
                    // Only a count of exactly "1" sends the read update, and the activity starts
                    // without waiting for it.
                    if ("1".equals(item.leave_msg_count)) {
                        updateMsgStatus(item.msgId);
                    }
                    Intent intent = new Intent(mContext, ReplyListActivity.class);
                    intent.putExtra("userId", item.userId);
                    intent.putExtra("doctorId", doctorId);
                    intent.putExtra("messageId", item.msgId);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Listens on RxBus for AppFrontBackStatus. A background event cancels the poll and sets the
     * field to null. A foreground event starts a new poll only if none is live, which also covers
     * a poll that has already ended.
     */
    private Subscription getFrontBackSubscription() {
        return RxBus.getDefault().toObservable(AppFrontBackStatus.class).subscribe(new Action1<AppFrontBackStatus>() {
            @Override
            public void call(AppFrontBackStatus appFrontBackStatus) {
                isFrontStatus = appFrontBackStatus.isFrontStatus;
                if (isFrontStatus) {
                    // restart polling when returning to the foreground
                    if (intervalSubscription == null || intervalSubscription.isUnsubscribed()) {
                        intervalSubscription = getMessageIntervalSubscribe();
                    }
                } else {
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

    /**
     * type is null from the poll and "first" from onResume, and it is only passed on to
     * showVideoChatInvitation. The previous request is cancelled first, so a slower earlier
     * response cannot overwrite a newer one. A null or empty result, or an error, shows the empty
     * view, and the invitation check runs only when there are rows.
     */
    private void loadMessageList(final String type) {
        unsubscribe(subscription);
        subscription = JklApi.getIns().findDoctorMsgList(doctorId).subscribe(new Action1<List<MessageListItem>>() {
            @Override
            public void call(List<MessageListItem> messageListItems) {
                if (messageListItems == null || messageListItems.size() == 0) {
                    llNoOrder.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    llNoOrder.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    mAdapter.setNewData(messageListItems);
                    //是否显示接收视频邀请弹窗
                    showVideoChatInvitation(messageListItems, type);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                llNoOrder.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                LogUtils.d("获取数据异常");
            }
        });
    }

    /**
     * 是否显示消息红点
     *
     * @param messageList 消息列表
     */
    private void showRedPointOrNot(List<MessageListItem> messageList) {
        Iterator<MessageListItem> iterator = messageList.iterator();
        while (iterator.hasNext()) {
            if (!("0".equals(iterator.next().leave_msg_count))) {
                break;
            }
        }
    }

    /**
     * 显示音视频邀请弹窗
     */
    private void showVideoChatInvitation(List<MessageListItem> chatMessages, String type) {
        // Emptying the reused list first keeps call messages from an earlier load out of this
        // check.
        if (videoChatMessageList == null) {
            videoChatMessageList = new ArrayList<>();
        } else {
            videoChatMessageList.clear();
        }
        for (MessageListItem message : chatMessages) {
            if (!"VC".equals(message.msg_type) && !"AC".equals(message.msg_type))
                continue;//筛选出 视频or语音通话消息
            if (!MyApplication.getInstance().getCurrDoctorICare().doctor_id.equals(message.from_id))//筛选出 对方发送的
                videoChatMessageList.add(message);
        }
        // Only the first collected message is considered, in the order the server returned them.
        if (!videoChatMessageList.isEmpty()) {
            final MessageListItem message = videoChatMessageList.get(0);
            List<String> shownInvitationListNew = SPUtils.getList(mContext, "chat_list");
            long sendTime;
            // A send_time containing "-" is parsed as a date-time string. Otherwise it is read as
            // epoch milliseconds, and parseLong throws NumberFormatException on anything else.
            if (message.send_time.contains("-")) {
                sendTime = DateUtil.getDate(message.send_time, "yyyy-MM-dd HH:mm:ss").getTime();
            } else {
                sendTime = Long.parseLong(message.send_time);
            }
            boolean isChatting = DataCache.getInstance().isChatting();//是否通话中
            // The key joins name, additional_info and send_time, the same form stored below, so an
            // invitation whose key is in the saved list is never opened again.
            boolean isContains = shownInvitationListNew.contains(message.name + message.additional_info + message.send_time);
            // 60000 ms is one minute: a call sent 45 seconds ago gives 45000 and qualifies, while
            // one sent 90 seconds ago gives 90000 and does not.
            if (System.currentTimeMillis() - sendTime < 60000 && !isContains && !isChatting) {//有效期内视频邀请(没弹过的,非通话中)
                GroupDoctorAndExpert.Friend.Expert expert = new GroupDoctorAndExpert.Friend.Expert();
                // expert.name falls back to the sender name when groupName is null or empty.
                // doctor_id takes groupId in both cases.
                if (message.groupName == null || message.groupName.equals("")) {
                    expert.name = message.name;
                } else {
                    expert.name = message.groupName;
                }
                expert.doctor_id = message.groupId;
                expert.doctor_head_url = message.doctor_head_url;
                final boolean isVideo = message.msg_type.equals("VC");
                category = message.msg_category;
                // targetId is the sender for "U" and the group for "G". Any other category keeps
                // the value from an earlier invitation.
                if ("U".equals(category)) {
                    targetId = message.from_id;
                } else if ("G".equals(category)) {
                    targetId = message.groupId;
                }
                ILiveActivity.startNew(mContext, message.additional_info, isVideo, isGroupChat(message), null, expert, targetId, category);
                // The key is added after the activity is started, and the whole list is written
                // back under "chat_list".
                shownInvitationListNew.add(message.name + message.additional_info + message.send_time);
                SPUtils.putList(mContext, shownInvitationListNew, "chat_list");
            } else if (type != null) {
                SoundUtil.getInstance().stop();
            }
        }
    }

    /**
     * Sends status "Y" on a new thread and ignores the result, so the list changes only when a
     * later load fetches it again.
     */
    private void updateMsgStatus(final String msgId) {
        new Thread() {
            @Override
            public void run() {
                String status = "Y";
                MessageService.getInstance().updateMsgStatus(msgId, status);
            }
        }.start();
    }

    /**
     * 是否 群聊
     */
    private boolean isGroupChat(MessageListItem message) {
        return "G".equals(message.msg_category);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request, the poll and the RxBus listener are cancelled before unbind nulls the
        // views, so no callback reaches a cleared view. The nulled fields let a recreated view
        // start fresh.
        unsubscribe(subscription);
        unsubscribe(intervalSubscription);
        unsubscribe(frontBackSubscription);
        subscription = null;
        intervalSubscription = null;
        frontBackSubscription = null;
        unbinder.unbind();
    }

    /**
     * Skips null and already-ended subscriptions, so it can be called on fields that were never
     * set or were already cancelled.
     */
    private void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume loads with type "first", and only this caller lets an expired or already
        // shown invitation stop the sound.
        loadMessageList("first");
    }

}
