/*
 * Shows the current doctor's abnormal-reading reminders as a paged list, with an empty-state
 * layout when a page comes back empty. onCreate binds the views, builds the adapter and requests
 * page 1; each load-more request raises pageNo and asks ZzkService for the next page. Page 1
 * replaces the adapter data and later pages are appended; the adapter total is then checked
 * against the server's totals to decide whether more can load. Tapping a row marks its message as
 * viewed on a worker thread, refreshes that row on the UI thread, and opens ReplyListActivity for
 * that message.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

import rx.functions.Action1;

public class AbnormalListActivity extends LoginDoctorFilterActivity{

    @BindView(R.id.rl_form)
    RecyclerView rcyAbnormal;
    @BindView(R.id.ll_registration_number)
    LinearLayout llNoAbnormal;

    /**
     * Page to request next; it starts at 1 and is only raised by the load-more listener.
     */
    private int pageNo = 1;
    /**
     * Points at the same list the adapter shows after each load, so click positions index the row
     * that was tapped.
     */
    private List<AbnormalEntity.PageDataBean> list;
    AbnormalAdapter abnormalAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setTittle();
        setAdapter();
        // The listener is attached to rcyAbnormal, so it fires when the list is scrolled near its
        // end; pageNo is raised before the request so the next page is fetched.
        abnormalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                getListAbnormalReminders(getCurrDoctorICare().doctor_id);
            }
        }, rcyAbnormal);
        // The first load runs with pageNo 1, so its result replaces the adapter data.
        getListAbnormalReminders(getCurrDoctorICare().doctor_id);
    }

    private void setTittle(){
        setTitle("异常提醒");
    }

    private void setAdapter(){
        LinearLayoutManager eastLinearLayoutManager = new LinearLayoutManager(this);
        eastLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyAbnormal.setLayoutManager(eastLinearLayoutManager);
        list = new ArrayList<>();
        abnormalAdapter = new AbnormalAdapter(list);
        abnormalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The status update runs first, so the row is marked read while the reply screen
                // opens.
                updateMsgStatus(list.get(position), position);

                Intent intent = new Intent(AbnormalListActivity.this, ReplyListActivity.class);
                intent.putExtra("userId", list.get(position).getUserId());
                intent.putExtra("doctorId", list.get(position).getDocId());
                intent.putExtra("healingId", list.get(position).getHealingId());
                intent.putExtra("messageId", list.get(position).getMsgId());
                startActivity(intent);

            }
        });
        rcyAbnormal.setAdapter(abnormalAdapter);
    }

    private void getListAbnormalReminders(String docId){
        ZzkService.getInstance().listAbnormalReminders(docId, pageNo).subscribe(new Action1<AbnormalEntity>() {
            @Override
            public void call(AbnormalEntity prescription) {
                // A null or empty page, on any pageNo, hides the list and shows the empty layout.
                if(prescription.getPageData() == null || prescription.getPageData().size() == 0){
                    llNoAbnormal.setVisibility(View.VISIBLE);
                    rcyAbnormal.setVisibility(View.GONE);
                    return;
                }

                llNoAbnormal.setVisibility(View.GONE);
                rcyAbnormal.setVisibility(View.VISIBLE);

                // Page 1 swaps in the new data; any later page is appended, and list is pointed at
                // the adapter's grown data.
                if(pageNo == 1){
                    list = prescription.getPageData();
                    abnormalAdapter.setNewData(prescription.getPageData());
                }else{
                    abnormalAdapter.addData(prescription.getPageData());
                    list = abnormalAdapter.getData();
                }

                // With totals 25 and 10 rows per page, pages 1 and 2 leave 20 rows, so loading
                // stays open; page 3 brings 25, which ends loading.
                if(abnormalAdapter.getData().size() >= prescription.getTotals()){
                    abnormalAdapter.loadMoreEnd(true);
                }else{
                    abnormalAdapter.loadMoreComplete();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.d("获取数据失败");
            }
        });
    }

    private void updateMsgStatus(final AbnormalEntity.PageDataBean msg,final int position) {
        // The service call runs on a new thread, and its result is applied through runOnUiThread
        // because views may only be touched on the UI thread.
        new Thread() {
            public void run() {
                final String status = "Y";//已查看
                final BaseBeanMy bbm = MessageService.getInstance().updateMsgStatus(msg.getMsgId(), status);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(bbm.success) {
                            // Setting status to Y makes convert hide iv_call when the row is
                            // redrawn, since the icon shows only for status N.
                            msg.setStatus(status);

                            abnormalAdapter.notifyItemChanged(position);
                        } else {
                            showToast(bbm.msg);
                        }
                    }
                });
            };
        }.start();
    }

    class AbnormalAdapter extends BaseQuickAdapter<AbnormalEntity.PageDataBean, BaseViewHolder> {

        /**
         * Keeps the list that was passed to the constructor.
         */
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
            // Hides the bar only when this row's position is the last index of the list held in
            // data.
            if (helper.getLayoutPosition()  == data.size() - 1) {
                helper.setVisible(R.id.iv_show_bar, false);
            }
            // The icon is set in both branches, so a recycled row never keeps the previous item's
            // icon state.
            if(StringUtils.isNotEmpty(item.getStatus()) && item.getStatus().equals("N")){
                helper.setVisible(R.id.iv_call,true);
            }else{
                helper.setVisible(R.id.iv_call,false);
            }
        }
    }
}
