package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.MsgInfo;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.view.dialog.MessageAlertDialog;
import com.fenrivan.followup.zzk.service.ZzkService;

import rx.functions.Action0;
import rx.functions.Action1;

public class MessageListActivity extends LoginDoctorFilterActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private int pageNo = 1;
    private String doctorId,teamId;
    private BaseQuickAdapter<MsgInfo.PageDataBean, BaseViewHolder> adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        String doctorName = getIntent().getStringExtra("doctorName");
        if (TextUtils.isEmpty(doctorName)){
            setTitle("消息");
        }else {
            setTitle(doctorName);
        }

        doctorId = getIntent().getStringExtra("doctorId");
        if (TextUtils.isEmpty(doctorId)){
            doctorId = getCurrDoctorICare().doctor_id;
        }else {
            teamId = getMyApplication().getCurrentTeamId();
        }
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                loadData();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MsgInfo.PageDataBean item = (MsgInfo.PageDataBean) adapter.getItem(position);
                if ("N".equals(item.status)){
                    updateMsgStatus(item, true, position);
                }
                Intent intent=new Intent(mContext,ReplyListActivity.class);
                intent.putExtra("userId",item.userId);
                intent.putExtra("doctorId",doctorId);
                startActivity(intent);
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final MsgInfo.PageDataBean item = (MsgInfo.PageDataBean) adapter.getItem(position);
                boolean isChangeToRead;
                if ("Y".equals(item.status)){
                    isChangeToRead = false;
                }else {
                    isChangeToRead = true;
                }
                MessageAlertDialog dialog=new MessageAlertDialog(mContext, isChangeToRead,
                        new MessageAlertDialog.ItemClickListener() {
                            @Override
                            public void onItemOneClick() {
                                deleteMessage(item.id, position);
                            }

                            @Override
                            public void onItemTwoClick(boolean isChange) {
                                updateMsgStatus(item, isChange, position);
                            }
                        });
                dialog.show();
                return true;
            }
        });

        showProgress();
        loadData();
    }

    private void loadData(){
        ZzkService.getInstance().listCsmMsg(doctorId, teamId, pageNo)
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        dismissProgress();
                    }
                })
                .subscribe(new Action1<MsgInfo>() {
                               @Override
                               public void call(MsgInfo msgInfo) {
                                   if (pageNo == 1){
                                       adapter.setNewData(msgInfo.pageData);
                                   }else {
                                       adapter.addData(msgInfo.pageData);
                                   }
                                   if (adapter.getData().size() >= msgInfo.totals){
                                       adapter.loadMoreEnd(true);
                                   }else {
                                       adapter.loadMoreComplete();
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   if (pageNo != 1){
                                       pageNo--;
                                       adapter.loadMoreFail();
                                   }
                               }
                           }
                );
    }

    private void updateMsgStatus(final MsgInfo.PageDataBean msg, final boolean isChangeToRead, final int position){
        new Thread() {
            @Override
            public void run() {
                final BaseBeanMy bbm = MessageService.getInstance().updateMsgStatus(msg.id,
                        isChangeToRead ? "Y" : "N");
                MessageListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bbm.success) {
                            if (isChangeToRead){
                                msg.status = "Y";
                            }else {
                                msg.status = "N";
                            }
                            adapter.notifyItemChanged(position);
                        } else {
                            showToast(bbm.msg);
                        }
                    }
                });
            }
        }.start();
    }

    private BaseQuickAdapter<MsgInfo.PageDataBean, BaseViewHolder> getAdapter(){
        return new BaseQuickAdapter<MsgInfo.PageDataBean, BaseViewHolder>(R.layout.item_msg_list) {
            @Override
            protected void convert(BaseViewHolder helper, MsgInfo.PageDataBean item) {
                helper.setText(R.id.tv_patient_name, item.name);
                helper.setText(R.id.tv_time, item.msgTime);
                helper.setText(R.id.tv_content, item.msgContent);
                if ("Y".equals(item.status)){
                    helper.setVisible(R.id.iv_red_point, false);
                }else {
                    helper.setVisible(R.id.iv_red_point, true);
                }
            }
        };
    }

    private void deleteMessage(final String msgId, final int position){
        DialogUtil.showProgress(mContext);
        new Thread() {
            BaseBeanMy result = null;
            @Override
            public void run() {
                result = MessageService.getInstance().delMessage(msgId);
                MessageListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (result.success){
                            adapter.remove(position);
                            showToast("删除成功!");
                        }else {
                            showToast(result.msg);
                        }
                    }
                });
            }
        }.start();
    }

}
