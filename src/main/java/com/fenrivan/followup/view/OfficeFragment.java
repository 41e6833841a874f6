package com.fenrivan.followup.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.common.SimpleDecoration;
import com.fenrivan.followup.entity.OfficeOrder;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.view.ilive.ILiveActivity;
import com.fenrivan.followup.view.office.OrderAdapter;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

import rx.functions.Action1;

/**
 * 诊室(视频预约列表)
 */
@RuntimePermissions
public class OfficeFragment extends Fragment {
    private Activity mContext;
    private SwipeRefreshLayout swipeRefreshLayout;
    private OrderAdapter mAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.activity_office, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SimpleDecoration(mContext, 8));
        mAdapter = new OrderAdapter();
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.view_no_order);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.tophead));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrders();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OfficeOrder order = mAdapter.getData().get(position);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    OfficeFragmentPermissionsDispatcher.toILiveActivityWithCheck(OfficeFragment.this, order.orderId, order.roomId);
                } else {
                    toILiveActivity(order.orderId, order.roomId);
                }
            }
        });
        getOrders();
        return mView;
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void toILiveActivity(String orderId, String roomId) {
        Intent intent = new Intent(mContext, ILiveActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("roomId", roomId);
        //是否是视频会诊
        intent.putExtra("isVideo", true);
        startActivity(intent);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showNeverAskTip() {
        Toast.makeText(mContext, "请手动到权限管理中打开相机、录音及读写手机存储权限，否则无法正常使用该功能", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OfficeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void getOrders() {
        ZzkService.getInstance().getOrders(MyApplication.getInstance().getCurrDoctorICare().doctor_id)
                .subscribe(new Action1<List<OfficeOrder>>() {
                    @Override
                    public void call(List<OfficeOrder> officeOrders) {
                        swipeRefreshLayout.setRefreshing(false);
                        mAdapter.setNewData(officeOrders);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        swipeRefreshLayout.setRefreshing(false);
                        mAdapter.setNewData(null);
                        ToastUtils.showToast(mContext, throwable.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
    }
}
