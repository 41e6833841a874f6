/*
 * Shows a doctor's monthly income ledger. Each time the screen resumes it requests the bound bank
 * cards, the unsettled balance and the detail for one month, then fills the header totals and a
 * flat list of orders. The month lives as "yyyy年MM月" text in tv_date, and any change to that text
 * makes the text watcher convert it to "yyyyMM" and request again. Each detail response also
 * rebuilds dateList from the server's earliest month down to the current one, and that list backs
 * the date popup. historyOrders and dateList are shared with their adapters, so they are cleared
 * and refilled in place and then notified.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.UserApi;
import com.fenrivan.followup.entity.BalanceDetail;
import com.fenrivan.followup.entity.BankUpdateRes4Json;
import com.fenrivan.followup.entity.OrderDetailBean;
import com.fenrivan.followup.entity.UnsettledBalance4Json;
import com.fenrivan.followup.util.WindowUtil;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

//医生月收益账目
public class DoctBalanceActivity extends BaseActivity {

    private LinearLayout ll_main,ll_card_bound,ll_card_unbound;
    private ListView lv_balance;
    private DoctorBalanceAdapter adapter;
    private TextView tv_total_num,tv_total_balance,tv_unsettled_balance;
    /**
     * Same list instance the adapter holds; getBalanceDetail refills it in place, so it must never
     * be reassigned.
     */
    public  List<OrderDetailBean> historyOrders = new ArrayList<>();
    /**
     * Month labels in "yyyy年MM月" form, newest first, backing dateAdapter.
     */
    public  List<String> dateList = new ArrayList<>();
    public  TextView tv_date;
    /**
     * Set in onCreate to the current month; onResume builds its detail request from this field,
     * not from tv_date.
     */
    public  String  chooseDate;
    public PopupWindow datePopupWindow;
    private ImageView  iv_bank_add,iv_switch_date;
    private RecyclerView rv_date;
    private PopupWindow mPopUpWindow;
    private DateSelectAdapter dateAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_lists);
        setTitle("账单");
        initView();
        // Assigned after initView, but onResume runs after onCreate, so it is set before its first
        // use there.
        chooseDate = getDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBankList();
        getUnsettledBalance();
        // Index 4 holds 年, so taking characters 0-3 and 5-6 turns "yyyy年MM月" into the "yyyyMM"
        // form the API takes; this relies on a four-digit year.
        getBalanceDetail(chooseDate.substring(0,4)+chooseDate.substring(5,7));
    }

    private void initView() {

        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        ll_card_bound = (LinearLayout) findViewById(R.id.ll_card_bound);
        ll_card_unbound = (LinearLayout) findViewById(R.id.ll_card_unbound);
        lv_balance = (ListView) findViewById(R.id.lv_data_now);
        adapter = new DoctorBalanceAdapter(this, historyOrders);
        lv_balance.setAdapter(adapter);
        tv_date = (TextView) findViewById(R.id.tv_date);
        // The text is set before the watcher is attached, so this first value does not start a
        // request; onResume makes the first one.
        tv_date.setText(getDate());
        tv_date.addTextChangedListener(textWatcher);
        iv_bank_add = (ImageView) findViewById(R.id.iv_bank_add);
        iv_switch_date = (ImageView) findViewById(R.id.iv_switch_date);
        iv_switch_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the activity background from 1 to 0.4 while the popup shows; the dismiss
                // listener reverses it.
                datePopupWindow.showAsDropDown(iv_switch_date);
                WindowUtil.setBackgroundAlpha(DoctBalanceActivity.this,1,0.4f);
            }
        });
        tv_unsettled_balance = (TextView) findViewById(R.id.tv_unsettled_balance);
        tv_total_num = (TextView) findViewById(R.id.tv_total_num);
        tv_total_balance = (TextView) findViewById(R.id.tv_total_balance);
        iv_bank_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(DoctBalanceActivity.this, AddBankListActivity.class);
                startActivity(mIntent);
            }
        });

        ll_card_bound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(DoctBalanceActivity.this, AddBankListActivity.class);
                startActivity(mIntent);
            }
        });

        initPopWindow();
    }

    protected void initPopWindow() {

        View popupWindow_view = getLayoutInflater().inflate(R.layout.popwindow_date_select,null,false);
        rv_date = (RecyclerView) popupWindow_view.findViewById(R.id.rv_date);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_date.setLayoutManager(linearLayoutManager);
        dateAdapter = new DateSelectAdapter(this, dateList);
        rv_date.setAdapter(dateAdapter);
        datePopupWindow = new PopupWindow(popupWindow_view,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // Touches that reach the popup's root view dismiss it; returning false leaves the event
        // unconsumed.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (datePopupWindow != null && datePopupWindow.isShowing()) {
                    datePopupWindow.dismiss();
                }
                return false;
            }
        });

        datePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(DoctBalanceActivity.this == null) return;
                // Fades the background back from 0.4 to full opacity when the popup closes for any
                // reason.
                WindowUtil.setBackgroundAlpha(DoctBalanceActivity.this,0.4f, 1);
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every text change fires this, so the text must keep the "yyyy年MM月" shape of at least
            // seven characters before it is cut to "yyyyMM".
            String date = tv_date.getText().toString();
            date = date.substring(0,4) + date.substring(5,7);
            getBalanceDetail(date);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Closes mPopUpWindow, if one is held, on any touch the activity itself handles.
        dismissPop();
        return super.onTouchEvent(event);
    }

    private void dismissPop() {
        if (mPopUpWindow != null) {
            mPopUpWindow.dismiss();
            mPopUpWindow = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public String getDate(){
        // Yields an eight-character label, four-digit year, 年, two-digit month, 月, which the
        // substring calls throughout this class depend on.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月");
        String date = sDateFormat.format(new Date());
        return date;
    }


    //获取银行卡数据
    private void getBankList(){

        // The same doctor id is used for all three requests.
        String doctor_id = getCurrDoctorICare().doctor_id;
        UserApi.getIns().getBankList(doctor_id)
                .subscribe(new Action1<List<BankUpdateRes4Json.BankData>>() {
                    @Override
                    public void call(List<BankUpdateRes4Json.BankData> data) {

                        // A non-empty list shows the bound-card row and a null or empty one shows
                        // the unbound row; ll_main is made visible only here, so a failed request
                        // leaves its visibility as it was.
                        if(data != null && data.size()>0){
                            ll_card_bound.setVisibility(View.VISIBLE);
                            ll_card_unbound.setVisibility(View.GONE);
                            ll_main.setVisibility(View.VISIBLE);
                        }else{
                            ll_card_bound.setVisibility(View.GONE);
                            ll_card_unbound.setVisibility(View.VISIBLE);
                            ll_main.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only a toast is shown; the card rows keep their current
                        // state.
                        showToast("请求失败，请重试");
                    }
                });
    }

    //获取未结算金额
    private void getUnsettledBalance(){
        String doctor_id = getCurrDoctorICare().doctor_id;
        UserApi.getIns().getUnsettledBalance(doctor_id)
                .subscribe(new Action1<UnsettledBalance4Json.Balance>() {
                    @Override
                    public void call(UnsettledBalance4Json.Balance data) {
                        // A null sum is shown as "0元" rather than "null元".
                        if(data.sumAmountBalance == null){
                            tv_unsettled_balance.setText("0元");
                        }else {
                            tv_unsettled_balance.setText(data.sumAmountBalance+"元");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast("请求失败，请重试");
                    }
                });
    }

    //获取账单详情
    private void getBalanceDetail(String yearmonth){
        String doctor_id = getCurrDoctorICare().doctor_id;
        UserApi.getIns().getBalanceDetail(doctor_id,yearmonth)
                .subscribe(new ProgressSubscriber<BalanceDetail>(this) {
                    @Override
                    public void onSuccess(BalanceDetail data) {

                        // minDate is read as "yyyyMM"; when empty the current month becomes the
                        // start, so the popup lists just one month.
                        String serverGetDate = data.results.minDate;
                        String startDate;
                        if(TextUtils.isEmpty(serverGetDate)){
                            startDate = getDate();
                        }else{
                            // Rebuilds "yyyyMM" into "yyyy年MM月" because getMonthList cuts its
                            // input at those positions.
                            startDate = serverGetDate.substring(0,4)+"年"+serverGetDate.substring(4,6)+"月";
                        }
                        dateList.clear();
                        List<String> dates = getMonthList(startDate);
                        dateList.addAll(dates);
                        dateAdapter.notifyDataSetChanged();

                        tv_total_num.setText(data.results.monthIncomeRecord+"");
                        String monthTotalIncome = data.results.monthIncome;
                        // Zero is shown as plain "0"; any other value gets two decimals, so "12.5"
                        // shows as "12.50". A non-numeric or null monthIncome would throw here.
                        if(Double.parseDouble(monthTotalIncome) == 0){
                            monthTotalIncome = "0";
                        }else{
                            monthTotalIncome = String.format("%.2f", Double.parseDouble(monthTotalIncome));
                        }
                        tv_total_balance.setText(monthTotalIncome+"");
                        // Cleared even when incomeList is null, so a month with no income shows an
                        // empty list instead of the previous month's orders.
                        historyOrders.clear();
                        if(data.incomeList != null){
                            // Flattens the per-day groups: each order becomes one row that carries
                            // its group's date.
                            for (int i = 0; i < data.incomeList.size(); i++) {
                                List<BalanceDetail.IncomeListBean.OrdersBean> orders = data.incomeList.get(i).orders;
                                int size = orders.size();
                                for (int j = 0; j < size; j++) {
                                    OrderDetailBean orderDetailBean = new OrderDetailBean();
                                    orderDetailBean.typeDesc = orders.get(j).typeDesc;
                                    orderDetailBean.doctorShareAmount = orders.get(j).doctorShareAmount;
                                    orderDetailBean.name = orders.get(j).name;
                                    orderDetailBean.date = data.incomeList.get(i).date;
                                    historyOrders.add(orderDetailBean);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    //根据最小日期生成日期-年月列表
    private List<String> getMonthList(String StartTime){
        List<String> list = new ArrayList<>();
        //起始时间
        String startYear = StartTime.substring(0, 4);
        // Expects "yyyy年MM月", so characters 5-6 are the month.
        String startMonth = StartTime.substring(5, 7);
        //当前时间
        String nowYear = getDate().substring(0, 4);
        String nowMonth =  getDate().substring(5, 7);

        // Within one year it counts from the current month down to the start month; a start month
        // later than now gives an empty list.
        if(startYear.equals(nowYear)){
            for (int i=Integer.parseInt(nowMonth);i>=Integer.parseInt(startMonth);i--){
                list.add(nowYear+"年"+monthFormat(i)+"月");
            }
        }else{
            // Across years, with the start two years back, current month 3 and start month 11,
            // this adds months 3 to 1 of this year, 12 to 1 of the middle year and 12 to 11 of the
            // start year: 17 labels, newest first.
            int yearLength = Integer.parseInt(nowYear)-Integer.parseInt(startYear);
            for (int i=Integer.parseInt(nowMonth);i>=1;i--){
                list.add(nowYear+"年"+monthFormat(i)+"月");
            }
            // Adds the full years between start and now, newest first; with a one-year gap
            // yearLength is 1 and this loop is skipped.
            for (int i=yearLength-1;i>=1;i--){
                for (int j=12;j>=1;j--){
                    list.add((Integer.parseInt(startYear)+i)+"年"+monthFormat(j)+"月");
                }
            }
            for (int i=12;i>=Integer.parseInt(startMonth);i--){
                list.add(startYear+"年"+monthFormat(i)+"月");
            }
        }

        return list;
    }

    private String monthFormat(int month){
        String string;
        // Pads 1 to 9 to two digits, so 3 becomes "03" while 11 stays "11", matching the "MM"
        // labels from getDate.
        if(month>0 && month <10){
            string = "0"+month;
        }else{
            string = month+"";
        }
        return string;
    }
}
