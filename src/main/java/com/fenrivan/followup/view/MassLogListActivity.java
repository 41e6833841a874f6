/*
 * Shows the mass-message log that matches the MsgLog passed in the Intent, one page at a time with
 * load-more paging. The same msgLog object serves as the paging cursor. The load-more listener
 * increments its pageNo and calls loadData, and a failed load steps it back so the next request
 * retries that page.
 */
package com.fenrivan.followup.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.MsgLog;
import com.fenrivan.followup.entity.MsgLogStatus;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;

public class MassLogListActivity extends LoginDoctorFilterActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_num_success)
    TextView tvNumSuccess;
    @BindView(R.id.tv_num_failed)
    TextView tvNumFailed;

    private MsgLog msgLog;

    private MassLogAdapter mAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass_log_list);
        setTitle("日志");
        ButterKnife.bind(this);
        msgLog=(MsgLog)getIntent().getSerializableExtra("msgLog");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter=new MassLogAdapter());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                int pageNo= Integer.parseInt(msgLog.pageNo);
                pageNo=pageNo+1;
                msgLog.pageNo=""+pageNo;
                loadData();
            }
        },recyclerView);
        loadData();
    }

    private void loadData() {
        ZzkService.getInstance().getMsgLogStatus(msgLog).subscribe(new ProgressSubscriber<MsgLogStatus>(mContext){

            @Override
            public void onSuccess(MsgLogStatus msgLogStatus) {
                // The success and failure totals are rewritten on every page, so they show
                // whatever the latest response reports.
                tvNumSuccess.setText(""+msgLogStatus.sucNo);
                tvNumFailed.setText(""+msgLogStatus.failNo);
                if(msgLogStatus.pageData!=null&&!msgLogStatus.pageData.isEmpty()){
                    mAdapter.addData(msgLogStatus.pageData);
                    // Paging stops once the loaded count reaches the server total. With 10 per
                    // page and totals of 25, the third page brings the count to 25 and calls
                    // loadMoreEnd.
                    if(mAdapter.getData().size()>=msgLogStatus.totals){
                        mAdapter.loadMoreEnd();
                    }else{
                        mAdapter.loadMoreComplete();
                    }
                }else{
                    // An empty or missing page shows the no-data view, whether it is the first
                    // page or a later one.
                    llNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // pageNo is rolled back only when rows are already shown. If page 3 fails it
                // returns to 2, so the next load-more request asks for page 3 again. A failed
                // first load leaves pageNo at 1.
                if(!mAdapter.getData().isEmpty()){
                    msgLog.pageNo=""+(Integer.parseInt(msgLog.pageNo)-1);
                }
                mAdapter.loadMoreFail();
            }
        });
    }
}
