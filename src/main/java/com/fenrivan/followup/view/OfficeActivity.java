/*
 * Shows the current doctor's consultation orders in a pull-to-refresh list and reloads them from
 * ZzkService in several ways: once in onCreate, every 10 seconds while the activity is in the
 * foreground, on a swipe, and whenever the integer 1 arrives on the RxBus. Tapping a child view of
 * an order opens ILiveActivity for that order's id and room as a video session. On Android 6.0 and
 * later the tap goes through OfficeActivityPermissionsDispatcher, which checks camera, audio
 * recording and storage access first. Permission results are handed back to that dispatcher, which
 * then calls toILiveActivity or showNeverAskTip.
 */
package com.fenrivan.followup.view;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.common.SimpleDecoration;
import com.fenrivan.followup.entity.OfficeOrder;
import com.fenrivan.followup.util.RxBus;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.view.ilive.ILiveActivity;
import com.fenrivan.followup.view.office.OrderAdapter;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@RuntimePermissions
public class OfficeActivity extends LoginDoctorFilterActivity {


    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    LinearLayout llNoOrder;
    private OrderAdapter mAdapter;

    private Subscription rxBusSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office);
        ButterKnife.bind(this);
        setTitle("诊室");
        initData();
        getOrders();
    }

    /**
     * Non-null only while the polling timer runs; onResume starts it and onPause stops it and
     * clears it.
     */
    private Subscription intervalSubscription;
    private  Subscription getOrderIntervalSubscribe(){
        // The first tick fires at once and later ones every 10 s (0, 10, 20 s...), so the first
        // resume after onCreate fetches the orders a second time. Ticks are moved to the main
        // thread, so getOrders is started from there.
        return Observable.interval(0, 10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        getOrders();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check stops a second timer from being started while one is still held.
        if (intervalSubscription == null){
            intervalSubscription = getOrderIntervalSubscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribeInterval();
    }

    /**
     * Clearing the field lets the next onResume build a new timer.
     */
    private void unsubscribeInterval(){
        if (intervalSubscription != null){
            if (!intervalSubscription.isUnsubscribed()) {
                intervalSubscription.unsubscribe();
                intervalSubscription = null;
            }
        }
    }

    private void initData() {
        llNoOrder = (LinearLayout) findViewById(R.id.ll_no_order);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SimpleDecoration(mContext, 8));
        mAdapter = new OrderAdapter();
        // The adapter is bound to the RecyclerView before setEmptyView(int), so the empty layout
        // can be inflated against it. The empty layout shows whenever the order list is empty,
        // including after a failed load clears it.
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.view_no_order);

        recyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(mContext, R.color.tophead));
        // A swipe only starts a reload; getOrders turns the spinner off on both success and error.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrders();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data list, which the latest getOrders
                // result replaced.
                OfficeOrder order = mAdapter.getData().get(position);


                // From API 23 on, dangerous permissions must be granted at run time, so the call
                // goes through the dispatcher. Older versions grant them at install and open the
                // screen directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    OfficeActivityPermissionsDispatcher.toILiveActivityWithCheck(OfficeActivity.this, order.orderId, order.roomId);
                } else {
                    toILiveActivity(order.orderId, order.roomId);
                }
            }
        });


        // Only an Integer event equal to 1 triggers a reload; other values are ignored. The
        // subscription lives from onCreate until onDestroy, so events also reload while the
        // activity is paused.
        rxBusSubscription = RxBus.getDefault()
                .toObservable(Integer.class)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer i) {
                        if (i == 1) {
                            getOrders();
                        }
                    }
                });
    }

    /**
     * Reached directly below API 23, or through the dispatcher once all three permissions are
     * held. It passes the order id, the room id and isVideo = true to ILiveActivity.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void toILiveActivity(String orderId, String roomId){
        Intent intent = new Intent(OfficeActivity.this, ILiveActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("roomId", roomId);
        //是否是视频会诊
        intent.putExtra("isVideo", true);
        startActivity(intent);
    }

    /**
     * The dispatcher calls this after a denial when the system will no longer show a rationale.
     * The toast asks the user to turn on camera, recording and storage access by hand in
     * permission settings.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showNeverAskTip() {
        Toast.makeText(OfficeActivity.this, "请手动到权限管理中打开相机、录音及读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to the dispatcher, which acts only on its own request code and ignores
        // any other.
        OfficeActivityPermissionsDispatcher.onRequestPermissionsResult(OfficeActivity.this, requestCode, grantResults);
    }

    /**
     * Loads the orders for the doctor_id of the current doctor. On success the list is replaced
     * and the spinner stops. On error the list is cleared, which brings up the empty view, and the
     * error message is shown as a toast.
     */
    private void getOrders() {
        ZzkService.getInstance().getOrders(MyApplication.getInstance().getCurrDoctorICare().doctor_id)
                .subscribe(new Action1<List<OfficeOrder>>() {
                               @Override
                               public void call(List<OfficeOrder> officeOrders) {
                                   swipeRefreshLayout.setRefreshing(false);
                                   mAdapter.setNewData(officeOrders);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                swipeRefreshLayout.setRefreshing(false);
                                mAdapter.setNewData(null);
                                ToastUtils.showToast(OfficeActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initData, called from onCreate, assigns rxBusSubscription, so it is set by the time the
        // activity is destroyed.
        if (!rxBusSubscription.isUnsubscribed()) {
            rxBusSubscription.unsubscribe();
        }
    }
}
