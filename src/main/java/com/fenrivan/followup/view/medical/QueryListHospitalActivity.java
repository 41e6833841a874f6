/*
 * Lets the user pick a hospital from a list filtered by city and name, and returns the choice to
 * the caller. On start it obtains the location permission where runtime permissions apply. It then
 * takes one location fix from the Baidu location client and uses that city, with the name passed
 * in the intent, for the first query; a denied permission falls back to a fixed default city.
 * Queries run on a plain thread and append results to mListData on the UI thread, where the
 * adapter shows them. The search button clears the list and queries by the typed name with no
 * city, and tapping a row returns its name and id with result code 3.
 */
package com.fenrivan.followup.view.medical;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.Hospital;
import com.fenrivan.followup.entity.Hospital4json;
import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.service.UserService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.view.HospitalListAdapter;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 医院查询界面
 */
@RuntimePermissions
public class QueryListHospitalActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Backing list shared with the adapter; it is only modified on the UI thread, each time
     * followed by notifyDataSetChanged.
     */
    private List<Hospital> mListData = new ArrayList<>();

    private HospitalListAdapter mAdapter;

    /**
     * Name filter; starts as the "name" intent extra and is replaced by the search text on each
     * search.
     */
    private String mHosName = "";

    public LocationClient mLocationClient = null;

    public BDLocationListener myListener = new MyLocationListener();

    /**
     * 搜索框
     */
    private EditText tv_search_hos;

    /**
     * 搜索按钮
     */
    private ImageView iv_search_hos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_rows_hospital);
        setTitle("选择医院");
        mHosName = getIntent().getStringExtra("name");

        tv_search_hos = (EditText) findViewById(R.id.tv_search_hos);
        iv_search_hos = (ImageView) findViewById(R.id.iv_search_hos);
        tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);

        iv_search_hos.setOnClickListener(this);
        tv_leftImage.setOnClickListener(this);

        ListView mListView = (ListView) findViewById(R.id.lv_data);
        mListView.setCacheColorHint(0);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(null);
        mAdapter = new HospitalListAdapter(this, mListData);
        mListView.setAdapter(mAdapter);
        // From Android 6.0 the location permission must be granted at runtime, so the dispatcher
        // checks or requests it; older versions grant it at install and start locating directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            QueryListHospitalActivityPermissionsDispatcher.initLocationWithCheck(this);
        } else {
            initLocation();
        }
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");// 百度经纬度坐标
        // A 1000 ms scan span makes the client report repeatedly, so the listener detaches itself
        // after the first result.
        option.setScanSpan(1000);// 多少ms调用一次,需大于等于1000ms有效.
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开GPS
        option.setLocationNotify(true); // 当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true); // 位置一句话描述
        option.setIsNeedLocationPoiList(true); // 需要周边POI信息
        option.setIgnoreKillProcess(false); // 停止定位时杀死定位服务
        option.SetIgnoreCacheException(false); // 不忽略缓存异常
        option.setEnableSimulateGps(false); // 过滤GPS仿真结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 定位监听器
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A missing or empty city name falls back to the same fixed default city used when
            // permission is denied.
            String cityName = location.getCity();
            if(cityName == null || "".equals(cityName))
                cityName="北京市";
            loadDataThread(cityName, mHosName);
            // Unregistering and stopping after the first callback keeps repeated fixes from
            // issuing repeated queries and appending duplicate rows.
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
        }
    }

    /**
     * The hospital lookup is a blocking service call, so it runs off the main thread; the progress
     * dialog shown here is dismissed on the UI thread once the call returns.
     */
    private void loadDataThread(final String cityName, final String hosName){
        showProgress();
        new Thread() {
            Hospital4json h4j ;
            public void run() {
                h4j = UserService.getInstance().listHospitals(cityName, hosName);
                // Switching back to the UI thread is required because the ListView reads mListData
                // and the adapter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (h4j.success) {
                            // Results are appended rather than replacing the list; search clears
                            // it first.
                            mListData.addAll(h4j.data);
                            mAdapter.notifyDataSetChanged();
                        }
                        else {
                            DialogUtil.showToasMsg(QueryListHospitalActivity.this, h4j.msg);
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        Hospital hos = mListData.get(index);
        LogUtils.i(hos.toString());
        // When a current doctor object is available, its hospital id and description are updated
        // in place before the result is returned.
        DoctorInfo currDoctorICare = getCurrDoctorICare();
        if (null != currDoctorICare) {
            currDoctorICare.hospital_id = hos.id;
            currDoctorICare.hospital_desc = hos.hosName;
        }
        Intent intent = new Intent();
        intent.putExtra("hosName", hos.hosName);
        intent.putExtra("hosId", hos.id);
        // The caller receives result code 3 with the extras hosName and hosId, and the activity
        // closes right after.
        setResult(3, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == iv_search_hos) {
            mHosName = tv_search_hos.getText().toString();
            mListData.clear();
            mAdapter.notifyDataSetChanged();
            // Search passes an empty city instead of the located one, along with the typed name.
            loadDataThread("", mHosName);
        } else if (v == tv_leftImage) {
            finish();
        }
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    public void onPermissionDenied() {
        loadDataThread("北京市", mHosName);
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    public void showNeverAskTip() {
        loadDataThread("北京市", mHosName);
    }

    @Override
    protected void onDestroy() {
        // The client exists only if initLocation ran; it is stopped here in case no fix arrived
        // before the screen closed.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher route it to initLocation, onPermissionDenied
        // or showNeverAskTip.
        QueryListHospitalActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
