/*
 * Runs a two-way video call screen for one order: it logs the doctor into the live-video SDK,
 * joins the room named in the intent, turns on camera and microphone, and reports call progress to
 * the order endpoint. Control moves through callbacks. initView starts login, onLoginSDKSuccess
 * calls joinRoom, and onEnterRoom enables media, posts status 3 and starts a one-second timer.
 * quitRoom posts status 4, leaves the room and finishes. The extras, the mic and camera flags and
 * the timer subscription are shared by these steps, and onDestroy logs out and stops the timer.
 */
package com.fenrivan.followup.ilive;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ILiveActivity extends LoginDoctorFilterActivity implements ILoginView, IRoomView,View.OnClickListener {
    private LoginHelper mLoginHelper;
    private RoomHelper mRoomHelper;
    private AVRootView avRootView;
    /**
     * Kept as the intent string: it is parsed to an int only when joining, and sent unchanged in
     * status requests.
     */
    private String roomId;
    private String orderId;
    /**
     * Set true on entering the room, then flipped by the mic button, whose icon follows it.
     */
    private boolean mMicEnable;
    private ImageView mMicCtrBtn;

    /**
     * Time in ms of the last back press that showed the exit hint. Because it starts at 0, the
     * first press always shows the hint.
     */
    private long exitTime = 0;
    /**
     * When false, switchCamera gets 0; when true, it gets 1.
     */
    private boolean mIsBackCamera;
    private TextView tvHoldingTime;
    /**
     * The running call timer, kept so that onDestroy can unsubscribe it.
     */
    private Subscription subscribe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ilive);
        // The flag is passed as both value and mask, which hides the status bar for the call.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both helpers get this activity as their callback view, and they must exist before
        // initView, which uses them.
        mLoginHelper = new LoginHelper(this);
        mRoomHelper = new RoomHelper(this);
        // The extras are read before initView because the login started there leads on to
        // joinRoom, which parses roomId.
        roomId = getIntent().getStringExtra("roomId");
        orderId = getIntent().getStringExtra("orderId");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logout and the timer stop run on every destroy, whatever path closed the screen. Without
        // unsubscribing, the interval would keep writing to this finished activity's label.
        mLoginHelper.iLiveLogout();
        if(subscribe != null && !subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
    }

    private void initView() {
        // In the layout, et_choose_time is the mic button, listView_tv switches camera, ll212
        // hangs up, and tv_newcreat shows the elapsed time.
        mMicCtrBtn = (ImageView) findViewById(R.id.et_choose_time);
        mMicCtrBtn.setOnClickListener(this);

        ImageView ivSwitchCamera = (ImageView) findViewById(R.id.listView_tv);
        ivSwitchCamera.setOnClickListener(this);
        ImageView ivTurnOff = (ImageView) findViewById(R.id.ll212);
        ivTurnOff.setOnClickListener(this);

        tvHoldingTime = (TextView) findViewById(R.id.tv_newcreat);

        avRootView = (AVRootView) findViewById(R.id.async);
        avRootView.setGravity(2);
        // The video root is handed to RoomHelper before login begins, so it is in place when the
        // room is joined after login succeeds.
        mRoomHelper.setRootView(avRootView);
        // mUser is inherited from LoginDoctorFilterActivity.
        String account = mUser.phone;  //登录账号
        mLoginHelper.login(account);
    }

    @Override
    public void updateLoginState(boolean isLogin) {
    }

    @Override
    public void onLoginSDKSuccess() {
        updateLoginState(true);
        System.out.println("登录成功");
        // The join is chained here so that a room is only entered after SDK login succeeds.
        joinRoom();
    }

    private void joinRoom() {
        // If login is not confirmed, only a toast is shown and no join is attempted.
        if (LoginHelper.isLogin()) {
            // The roomId extra must be a decimal integer string such as "1234", because
            // Integer.parseInt throws NumberFormatException for null or non-numeric text.
            int roomId = Integer.parseInt(this.roomId);
            mRoomHelper.joinRoom(roomId);
        } else {
            ToastUtils.showToast(this, "您还未登录", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onLoginSDKFailed(int errCode, String errMsg) {
        // A login failure is only printed, and the screen stays open without joining.
        System.out.println("登录失败。错误码：" + errCode + "::::" + errMsg);
    }

    @Override
    public void onLogoutSDKSuccess() {
        updateLoginState(false);
        System.out.println("注销成功");

    }

    @Override
    public void onLogoutSDKFailed(int errCode, String errMsg) {
        System.out.println("注销失败：" + errCode + "::::" + errMsg);
    }

    //加入房间成功

    @Override
    public void onEnterRoom() {
        ToastUtils.showToast(this, "连接成功", Toast.LENGTH_SHORT);
        // Camera 0 and the mic are turned on inside the room, and mMicEnable is synced so that the
        // first mic tap mutes.
        mRoomHelper.enableCamera(0, true);
        mRoomHelper.enableMic(true);
        mMicEnable = true;

        // 单击小画面与大画面互换
        avRootView.getViewByIndex(1).setGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The superclass onSingleTapConfirmed of SimpleOnGestureListener returns false,
                // and that value is passed on.
                avRootView.swapVideoView(1, 0);
                return super.onSingleTapConfirmed(e);
            }
        });

        // Reports status "3" for this order and room. The response is ignored and errors are only
        // printed, so the call goes on whether or not the update lands.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("roomId", roomId);
        params.put("status", "3");
        ILiveApi.getIns().updateVideoOrderStatues(params)
                .subscribe(new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult httpResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        // The timer starts only after entering, so the shown time counts from room entry rather
        // than from when the screen opened.
        calculateTimeLength();
    }

    private void calculateTimeLength() {
        // Captured once as final, so every tick measures from the same instant.
        final Date startDate = new Date();
       // interval emits first after one second and then every second on RxJava's computation
       // scheduler. observeOn moves each tick to the main thread so the TextView can be set.
       subscribe = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        tvHoldingTime.setText(DateUtil.calculateHoldingTime(startDate));
                    }
                });
    }

    @Override
    public void onEnterRoomFailed(String module, int errCode, String errMsg) {
        // Shows the error code and message, while the activity stays open and no retry is made.
        ToastUtils.showToast(this, "连接失败：" + errCode + "::::" + errMsg, Toast.LENGTH_LONG);
    }

    @Override
    public void onQuitRoomSuccess() {
        ToastUtils.showToast(this, "通话结束", Toast.LENGTH_LONG);
        // A successful room exit ends the SDK session here.
        mLoginHelper.iLiveLogout();
    }

    @Override
    public void onQuitRoomFailed(int errCode, String errMsg) {
        ToastUtils.showToast(this, "退出失败：" + errCode + "::::" + errMsg, Toast.LENGTH_LONG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_choose_time:
                // The flag is flipped before it is used: true shows icon_add_bp and enables the
                // mic, and false shows icon_add and disables it.
                mMicEnable = !mMicEnable;
                if (mMicEnable) {
                    mMicCtrBtn.setImageResource(R.drawable.icon_add_bp);
                }else{
                    mMicCtrBtn.setImageResource(R.drawable.icon_add);
                }
                mRoomHelper.enableMic(mMicEnable);
                break;
            case R.id.listView_tv:
                // The first tap sets mIsBackCamera true and switches to camera 1, and the next tap
                // returns to camera 0.
                mIsBackCamera = !mIsBackCamera;
                if (mIsBackCamera) {
                    mRoomHelper.switchCamera(1);
                } else {
                    mRoomHelper.switchCamera(0);
                }
                break;
            case R.id.ll212:
                // The hang-up button takes the same exit path as a confirmed double back press.
                quitRoom();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A press more than 2000 ms after the last hint shows the hint and records the time, and a
        // press within 2000 ms quits. Example: with the hint at 10000 ms, a press at 11500 gives
        // 1500 and runs quitRoom. A press at 12500 instead gives 2500 and shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次结束通话", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                quitRoom();
            }
            // Returning true stops the default back handling from finishing the activity without
            // going through quitRoom.
            return true;
        }
        // Other keys fall through to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    private void quitRoom() {
        // Posts status "4" without waiting for the response, then quits the room and finishes at
        // once, so the request's outcome does not affect closing.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("roomId", roomId);
        params.put("status", "4");
        ILiveApi.getIns().updateVideoOrderStatues(params)
                .subscribe(new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult httpResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mRoomHelper.quitRoom();
        finish();
    }
}
