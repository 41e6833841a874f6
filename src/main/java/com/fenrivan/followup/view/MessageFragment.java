package com.fenrivan.followup.view;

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
import com.fenrivan.followup.entity.MsgInfo;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.RxBus;
import com.fenrivan.followup.util.SPUtils;
import com.fenrivan.followup.view.expert.ExpertChatActivity;
import com.fenrivan.followup.view.ilive.ILiveActivity;
import com.media.SoundUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;

public class MessageFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;

    private BaseQuickAdapter<MessageListItem, BaseViewHolder> mAdapter;
    private String doctorId;
    private Activity mContext;

    private static final int CODE_LOAD_DATA = 2;
    private Subscription subscription;
    private Subscription intervalSubscription;
    private boolean isFrontStatus;
    private Subscription frontBackSubscription;
    private String category;
    private String targetId;
    private List<MessageListItem> videoChatMessageList;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, mView);
        initData();
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && intervalSubscription == null) {
            //start定时任务
            intervalSubscription = getMessageIntervalSubscribe();
        }
    }

    /**
     * 定时获取消息列表
     *
     */
    private Subscription getMessageIntervalSubscribe() {
        return Observable
                .interval(0, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        loadMessageList(null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable therp) {
                    }
                });
    }

    private void initData() {
        doctorId = MyApplication.getInstance().getCurrDoctorICare().doctor_id;
        if (intervalSubscription == null) {
            //start定时任务
            intervalSubscription = getMessageIntervalSubscribe();
        }
        subscription = RxBus.getDefault().toObservable(Integer.class)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        switch (integer) {
                            case CODE_LOAD_DATA:
                                loadMessageList(null);
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // 1）监听 前后台状态，用于控制定时器
        frontBackSubscription = getFrontBackSubscription();
        mAdapter = new BaseQuickAdapter<MessageListItem, BaseViewHolder>(R.layout.item_message_list) {

            @Override
            protected void convert(BaseViewHolder helper, MessageListItem item) {
                String content = "";
                if ("G".equals(item.msg_category)) {
                    helper.setText(R.id.tv_doctor_name, item.groupName);
                    helper.setText(R.id.tv_hospital_name, null);
                    content = item.name + ":";
                } else {
                    helper.setText(R.id.tv_doctor_name, item.name);
                    helper.setText(R.id.tv_hospital_name, item.hos_name + "  " + item.title_name);
                }
                // 消息类型包括：文本：T;图片：I;音频：A;视频：V;病历：B;处方：C
                if ("T".equals(item.msg_type)) {
                    content = item.content;
                } else if ("I".equals(item.msg_type)) {
                    content += "[图片]";
                } else if ("A".equals(item.msg_type)) {
                    content += "[语音]";
                } else if ("V".equals(item.msg_type)) {
                    content += "[视频]";
                } else if ("B".equals(item.msg_type)) {
                    content = "发送了一份病历";
                } else if ("C".equals(item.msg_type)) {
                    content = "发送了一份病历处方";
                } else if ("VC".equals(item.msg_type)) {
                    content += "[视频通话]";
                } else if ("AC".equals(item.msg_type)) {
                    content += "[语音通话]";
                }
                helper.setText(R.id.tv_message, content);
                helper.setText(R.id.tv_time, DateUtil.getDateTimeStr(DateUtil.getDate(item.send_time, "yyyy-MM-dd HH:mm:ss"), "HH:mm"));
                if (!TextUtils.isEmpty(item.msgId)) {
                    ((ImageView) helper.getView(R.id.iv_doctor_avatar)).setImageResource(R.drawable.ic_msg);
                } else {
                    DownloadUtil.loadImage(((ImageView) helper.getView(R.id.iv_doctor_avatar)), item.doctor_head_url, R.drawable.ic_expert_avatar_rectangle);
                }
                helper.setGone(R.id.iv_red_point, !"0".equals(item.leave_msg_count));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageListItem item = mAdapter.getData().get(position);
                GroupDoctorAndExpert.Friend.Expert expert = new GroupDoctorAndExpert.Friend.Expert();
                if (TextUtils.isEmpty(item.msgId)) {
                    if ("G".equals(item.msg_category)) {
                        expert.name = item.groupName;
                        expert.doctor_id = item.groupId;
                        expert.doctor_head_url = item.doctor_head_url;
                    } else {
                        expert.name = item.name;
                        expert.doctor_id = item.doctor_id;
                        expert.doctor_head_url = item.doctor_head_url;
                    }
                    ExpertChatActivity.start(mContext, expert, item.groupCount, null);
                } else {
                    if ("1".equals(item.leave_msg_count)) {
                        updateMsgStatus(item.msgId);
                    }
                    Intent intent = new Intent(mContext, ReplyListActivity.class);
                    intent.putExtra("userId", item.userId);
                    intent.putExtra("doctorId", doctorId);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);

    }

    private Subscription getFrontBackSubscription() {
        return RxBus.getDefault().toObservable(AppFrontBackStatus.class)
                .subscribe(new Action1<AppFrontBackStatus>() {
                    @Override
                    public void call(AppFrontBackStatus appFrontBackStatus) {
                        isFrontStatus = appFrontBackStatus.isFrontStatus;
                        if (isFrontStatus && intervalSubscription != null && intervalSubscription.isUnsubscribed()) {
                            // 后台切换到前台需要重新订阅定时器
                            intervalSubscription = getMessageIntervalSubscribe();
                        } else if (!isFrontStatus) {
                            // 否则解订阅定时器
                            unsubscribe(intervalSubscription);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable therp) {
                    }
                });
    }

    private void loadMessageList(final String type) {
        Observable<List<MessageListItem>> messageObserver = JklApi.getIns().findDoctorMsgList(doctorId);
        Observable<MsgInfo> csmObserver = JklApi.getIns().listCsmMsg(doctorId);
        Observable.zip(messageObserver, csmObserver, new Func2<List<MessageListItem>, MsgInfo, List<MessageListItem>>() {
            @Override
            public List<MessageListItem> call(List<MessageListItem> messageListItems, MsgInfo msgInfo) {
                if (msgInfo.pageData != null && !msgInfo.pageData.isEmpty()) {
                    List<MessageListItem> messageList = new ArrayList<>();
                    for (MsgInfo.PageDataBean item : msgInfo.pageData) {
                        MessageListItem msgItem = new MessageListItem();
                        msgItem.name = item.name;
                        msgItem.content = item.msgContent;
                        msgItem.send_time = item.msgTime;
                        msgItem.userId = item.userId;
                        msgItem.msgId = item.id;
                        msgItem.msg_type = "T";
                        msgItem.hos_name = "";
                        msgItem.title_name = "";
                        msgItem.leave_msg_count = "Y".equals(item.status) ? "0" : "1";
                        messageList.add(msgItem);
                    }
                    messageListItems.addAll(messageList);
                }
                return messageListItems;
            }
        }).subscribe(new Action1<List<MessageListItem>>() {
            @Override
            public void call(List<MessageListItem> messageList) {
                mAdapter.setNewData(messageList);
                showVideoChatInvitation(messageList, type);
                showRedPointOrNot(messageList);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable therp) {
            }
        });
    }

    /**
     * 小红点
     */
    private void showRedPointOrNot(List<MessageListItem> messageList) {
        boolean show = false;
        for (MessageListItem item : messageList) {
            if (!"0".equals(item.leave_msg_count)) {
                show = true;
                break;
            }
        }
        if (show) {
            ((MainActivity) mContext).tabItemViews.get(2).setUnhandledVisible(View.VISIBLE);
        } else {
            ((MainActivity) mContext).tabItemViews.get(2).setUnhandledVisible(View.GONE);
        }
    }

    // 视频通话邀请
    private void showVideoChatInvitation(List<MessageListItem> chatMessages, String type) {
        if (videoChatMessageList == null) {
            videoChatMessageList = new ArrayList<>();
        } else {
            videoChatMessageList.clear();
        }
        for (MessageListItem message : chatMessages) {
            if ("VC".equals(message.msg_type) || "AC".equals(message.msg_type)) {
                if (!MyApplication.getInstance().getCurrDoctorICare().doctor_id.equals(message.from_id)) {
                    videoChatMessageList.add(message);
                }
                continue;
            }
        }

        if (!videoChatMessageList.isEmpty()) {
            // 只处理第一条邀请
            MessageListItem message = videoChatMessageList.get(0);
            List<String> shownInvitationListNew = SPUtils.getList(mContext, "chat_list");
            long sendTime;
            if (message.send_time.contains("-")) {
                sendTime = DateUtil.getDate(message.send_time, "yyyy-MM-dd HH:mm:ss").getTime();
            } else {
                sendTime = Long.parseLong(message.send_time);
            }
            boolean isChatting = DataCache.getInstance().isChatting();
            boolean isContains = shownInvitationListNew.contains(message.name + message.additional_info + message.send_time);
            if (System.currentTimeMillis() - sendTime < 60000 && !isContains && !isChatting) {
                GroupDoctorAndExpert.Friend.Expert expert = new GroupDoctorAndExpert.Friend.Expert();
                if (message.groupName != null && !message.groupName.equals("")) {
                    expert.name = message.groupName;
                } else {
                    expert.name = message.name;
                }
                expert.doctor_id = message.groupId;
                expert.doctor_head_url = message.doctor_head_url;
                boolean isVideo = message.msg_type.equals("VC");
                category = message.msg_category;
                if ("U".equals(category)) {
                    targetId = message.from_id;
                } else if ("G".equals(category)) {
                    targetId = message.groupId;
                }
                ILiveActivity.startNew(mContext, message.additional_info, isVideo, isGroupChat(message), null, expert, targetId, category);
                shownInvitationListNew.add(message.name + message.additional_info + message.send_time);
                SPUtils.putList(mContext, shownInvitationListNew, "chat_list");
            } else if (type != null) {
                SoundUtil.getInstance().stop();
            }
        }
    }

    private void updateMsgStatus(String msgId) {
        new Thread() {
            @Override
            public void run() {
                String status = "Y";
                MessageService.getInstance().updateMsgStatus(msgId, status);
            }
        }.start();
    }

    private boolean isGroupChat(MessageListItem message) {
        return "G".equals(message.msg_category);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 1）rxBus取消订阅
        unsubscribe(subscription);
        // 2）定时器取消订阅
        unsubscribe(intervalSubscription);
        // 3）解订阅 前后台状态监听
        unsubscribe(frontBackSubscription);
        unbinder.unbind();
    }

    private void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessageList("first");
    }
}
