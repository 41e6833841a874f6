/*
 * Runs one live audio/video room for a screen: it creates or joins the room, reports each outcome
 * to an IRoomView, and arranges the incoming video streams inside an AVRootView. A typical order
 * is setRootView, then createRoom or joinRoom, with onPause/onResume forwarded from the screen and
 * quitRoom at the end. setRootView should come first, because the camera-off branch of
 * onEndpointsUpdateInfo and the grid layout use avRootView without a null check. After a room is
 * entered the helper fetches the group members and subscribes to MessageObservable; a successful
 * quitRoom unsubscribes it. Camera on/off events keep the identifiers list current, and its size
 * makes resetRenderLayout pick a single view, picture-in-picture or a 3x3 grid, while grid taps
 * toggle viewModel between a grid and one enlarged tile.
 */
package com.fenrivan.followup.view.ilive;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.util.DensityUtils;
import com.fenrivan.followup.util.LogUtils;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMValueCallBack;
import com.tencent.av.opengl.ui.GLView;
import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.adapter.AudioEngine;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.data.ILiveMessage;
import com.tencent.ilivesdk.data.msg.ILiveOtherMessage;
import com.tencent.ilivesdk.data.msg.ILiveTextMessage;
import com.tencent.ilivesdk.listener.ILiveMessageListener;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * createRoom and joinRoom register this object on the room option as the exception, disconnect,
 * view-request and member-status listener; it is also added to MessageObservable as an observer
 * after a room is entered.
 */
public class RoomHelper implements ILiveRoomOption.onExceptionListener, ILiveRoomOption.onRoomDisconnectListener,
        ILiveMemStatusLisenter, ILiveMessageListener, ILiveRoomOption.onRequestViewListener {

    /**
     * The local user; trViewDouble compares its doctor_id with the big view's identifier so the
     * large view does not show the local feed.
     */
    private DoctorInfo mUser;
    private AVRootView avRootView;
    private IRoomView roomView;
    /**
     * Grid state read by the tile touch handlers: "0" means the 3x3 grid is shown and "1" means
     * one tapped tile fills the root view; each handled tap flips it.
     */
    private String viewModel = "0";
    /**
     * Users whose camera video is on, in arrival order and without duplicates; its size is the
     * only input resetRenderLayout uses to choose a layout.
     */
    private LinkedList<String> identifiers = new LinkedList<>();
    /**
     * Layout mode last chosen by resetRenderLayout: 1 single, 2 picture-in-picture, 3 grid; the
     * tile touch handlers only act while it is 3.
     */
    private int realSize;

    /**
     * On a confirmed single tap it swaps the video views at index 1 and 0, then returns the
     * superclass result.
     */
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            avRootView.swapVideoView(1, 0);
            return super.onSingleTapConfirmed(e);
        }
    };

    /**
     * The view must also be a Context, because trViewDouble and trViewNonuple cast roomView to
     * Context to convert dp sizes to pixels.
     */
    public RoomHelper(IRoomView view, DoctorInfo user) {
        this.mUser = user;
        this.roomView = view;
    }

    public void setRootView(AVRootView avRootView) {
        this.avRootView = avRootView;
        // Hands the view to the room manager so the SDK can render remote and local streams into
        // it.
        ILiveRoomManager.getInstance().initAvRootView(avRootView);
    }

    /**************************************************
     *                 基本功能实现                   *
     **************************************************/

    /**
     * 创建房间
     *
     * @param roomId 房间ID号
     * @return 0 ——成功
     */
    public int createRoom(int roomId) {
        //构建房间属性
        ILiveRoomOption roomOption = new ILiveRoomOption<>()
                .exceptionListener(this)
                .roomDisconnectListener(this)
                .setRequestViewLisenter(this)
                .setRoomMemberStatusLisenter(this)
                .controlRole("user")
                .groupType("AVChatRoom")
                .autoCamera(true)
                .autoSpeaker(true)
                .setOutputMode(AudioEngine.AudioOutputMode.AudioHeadset)
                .autoMic(true);

        // The creator's option turns camera and mic on automatically. The returned int is the
        // manager's immediate result; entry success or failure arrives later in the callback. On
        // success the order is: tell the view it entered, fetch members, subscribe to messages,
        // then report creation success.
        return ILiveRoomManager.getInstance().createRoom(roomId, roomOption, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                roomView.onEnterRoom();
                syncGroupMember();
                // Subscribing only after entry means onNewMessage never sees messages before the
                // IM group id is known.
                MessageObservable.getInstance().addObserver(RoomHelper.this);
                roomView.onCreateRoomSuccess();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                roomView.onEnterRoomFailed(module, errCode, errMsg);
            }
        });
    }

    /**
     * 加入房间
     *
     * @param roomId 房间ID号
     * @return 0 ——成功
     */
    public int joinRoom(int roomId) {
        //构建房间属性
        ILiveRoomOption roomOption = new ILiveRoomOption<>()
                .exceptionListener(this)
                .roomDisconnectListener(this)
                .setRequestViewLisenter(this)
                .setRoomMemberStatusLisenter(this)
                .controlRole("user")
                .groupType("AVChatRoom")
                .setOutputMode(AudioEngine.AudioOutputMode.AudioHeadset)
                .autoCamera(false)
                .autoSpeaker(true)
                .autoMic(false);

        // A joiner enters with camera and mic off, unlike createRoom. On success it does the same
        // entry steps as createRoom and then announces itself instead of calling
        // onCreateRoomSuccess.
        return ILiveRoomManager.getInstance().joinRoom(roomId, roomOption, new ILiveCallBack() {

            @Override
            public void onSuccess(Object data) {
                roomView.onEnterRoom();
                syncGroupMember();
                MessageObservable.getInstance().addObserver(RoomHelper.this);
                // Every member's onNewMessage turns this "join" text into onMemberJoin with the
                // sender, so joinRoom is what lets others learn of a new member.
                sendGroupMsg("join");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                roomView.onEnterRoomFailed(module, errCode, errMsg);
            }
        });
    }

    /**
     * 同步群成员
     */
    private void syncGroupMember() {
        // Reads the members of the IM group tied to the current room. On success the view gets the
        // user ids in the order the SDK returned them; on failure the error is only logged, so
        // onGetGroupMembers is not called at all.
        TIMGroupManager.getInstance().getGroupMembers(ILiveRoomManager.getInstance().getIMGroupId(), new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.i("ILive getGroupMembers:失败");
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                List<String> doctorIds = new ArrayList<>();
                for (TIMGroupMemberInfo user : timGroupMemberInfos) {
                    LogUtils.i("ILive getGroupMembers:" + user.getUser());
                    doctorIds.add(user.getUser());
                }
                roomView.onGetGroupMembers(doctorIds);
            }
        });
    }

    /**
     * 发送群消息
     */
    public void sendGroupMsg(final String text) {
        ILiveMessage message = new ILiveTextMessage(text);
        // Type 0 is the value onNewMessage checks before casting an incoming message to
        // ILiveTextMessage, so text sent here is read back as text by other members.
        message.setMsgType(0);
        ILiveRoomManager.getInstance().sendGroupMessage(message, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The text is captured as final so each callback can tell the view which message
                // it concerns.
                roomView.onSendMessageSuccess(text);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                roomView.onSendMessageError(text);
            }
        });
    }

    /**
     * 前置后置摄像头切换
     *
     * @param type CameraType前后摄像头
     * @return 0-成功
     */
    public int switchCamera(int type) {
        // Returns the manager's result directly; per the doc comment 0 means success.
        return ILiveRoomManager.getInstance().switchCamera(type);
    }

    /**
     * 打开摄像头
     *
     * @param cameraId 前后置摄像头ID
     * @param isEnable 是否打开
     * @return 0-成功
     */
    public int enableCamera(int cameraId, boolean isEnable) {
        return ILiveRoomManager.getInstance().enableCamera(cameraId, isEnable);
    }

    /**
     * 屏蔽音频
     *
     * @param bEnable 是否打开
     * @return 0-成功
     */
    public int enableMic(boolean bEnable) {
        return ILiveRoomManager.getInstance().enableMic(bEnable);
    }

    /**
     * true selects loudspeaker output and false headset output; the callback bodies are empty, so
     * the outcome of the switch is not reported to the view.
     */
    public void enableSpeaker(boolean isEnable) {
        AudioEngine.AudioOutputMode mode;
        if (isEnable) {
            mode = AudioEngine.AudioOutputMode.AudioSpeader;
        } else {
            mode = AudioEngine.AudioOutputMode.AudioHeadset;
        }
        ILiveSDK.getInstance().getAudioEngine().setOutputMode(mode, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    /**
     * 退出房间
     *
     * @return 0 ——成功
     */
    public int quitRoom() {
        // The observer is removed only in onSuccess; if quitting fails the helper stays subscribed
        // to MessageObservable and the view gets onQuitRoomFailed.
        return ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                roomView.onQuitRoomSuccess();
                MessageObservable.getInstance().deleteObserver(RoomHelper.this);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                roomView.onQuitRoomFailed(errCode, errMsg);
            }
        });
    }

    /**
     * 内部异常事件回调
     *
     * @param id     异常id号
     * @param errMsg 错误描述信息
     */
    @Override
    public void onException(int id, int errCode, String errMsg) {
        // Exceptions from the room are only printed; the view is not told.
        System.out.println(errMsg);
    }

    /**
     * 房间连接断开事件回调
     *
     * @param code 错误码
     * @param desc 错误描述
     */
    @Override
    public void onRoomDisconnect(int code, String desc) {
        // The view is told first, and quitRoom then reports its own success or failure through the
        // usual quit callbacks.
        roomView.onRoomDisconnect();
        quitRoom();
    }

    /**
     * 接口需要由使用方去调用，即Activity的onResume和onPause去调用
     */
    public void onPause() {
        // These only forward to the room manager, so the screen must call them from its own
        // onPause and onResume.
        ILiveRoomManager.getInstance().onPause();
    }

    public void onResume() {
        ILiveRoomManager.getInstance().onResume();
    }

    /************************************************************
     *                         房间回调                         *
     ************************************************************/
    /**
     * 房间成员数据变更回调
     *
     * @param updateList 变更的成员id列表
     * @param event      ILiveConstants.TYPE_MEMBER_CHANGE_IN             = 1  <br/>
     *                   TYPE_MEMBER_CHANGE_OUT            = 2  <br/>
     *                   TYPE_MEMBER_CHANGE_HAS_CAMERA_VIDEO  = 3 <br/>
     *                   TYPE_MEMBER_CHANGE_NO_CAMERA_VIDEO   = 4 <br/>
     *                   TYPE_MEMBER_CHANGE_HAS_AUDIO = 5 <br/>
     *                   TYPE_MEMBER_CHANGE_NO_AUDIO = 6 <br/>
     *                   TYPE_MEMBER_CHANGE_HAS_SCREEN_VIDEO = 7 <br/>
     *                   TYPE_MEMBER_CHANGE_NO_SCREEN_VIDEO = 8
     */
    @Override
    public boolean onEndpointsUpdateInfo(int event, String[] updateList) {
        // Only camera-video events (3 and 4) change state and layout; every other event is logged
        // only. The method always returns false.
        switch (event) {
            case 1:
                LogUtils.i("ILiveConstants.TYPE_MEMBER_CHANGE_IN");
                break;
            case 2:
                LogUtils.i("ILiveConstants.TYPE_MEMBER_CHANGE_OUT");
                break;
            case 3:
                LogUtils.i("ILiveConstants.TYPE_MEMBER_CHANGE_HAS_CAMERA_VIDEO");
                // Each identifier is added once, but the video request is repeated for every
                // listed identifier even if it is already tracked; the requested views are
                // rendered later in onComplete.
                for (String identifier : updateList) {
                    if (!identifiers.contains(identifier)) {
                        identifiers.add(identifier);
                        LogUtils.i("ILive identifierChange: add identifier:" + identifier);
                    }
                    ILiveSDK.getInstance().getContextEngine().requestUserVideoData(identifier, 1);
                }
                // Layout is recomputed at once from the new list size, and again in onComplete
                // once the streams are actually rendered.
                resetRenderLayout();
                break;
            case 4:
                LogUtils.i("ILiveConstants.TYPE_MEMBER_CHANGE_NO_CAMERA_VIDEO");
                for (String identifier : updateList) {
                    // The stream is dropped and its view closed before the identifier leaves the
                    // list, so the following layout pass already counts one fewer user. remove
                    // returns false for an unknown identifier, which then is just not logged.
                    ILiveSDK.getInstance().getContextEngine().removeUserVideoData(identifier, 1);
                    avRootView.closeUserView(identifier, 1, true);
                    if (identifiers.remove(identifier)) {
                        LogUtils.i("ILive identifierChange: remove identifier:" + identifier);
                    }
                }
                resetRenderLayout();
                break;
            case 5:
                LogUtils.i("ILiveConstants.TYPE_MEMBER_CHANGE_HAS_AUDIO");
                break;
            case 6:
                LogUtils.i("ILiveConstants.TYPE_MEMBER_CHANGE_NO_AUDIO");
                break;
            case 7:
                LogUtils.i("ILiveConstants.TYPE_MEMBER_CHANGE_HAS_SCREEN_VIDEO");
                break;
            case 8:
                LogUtils.i("ILiveConstants.TYPE_MEMBER_CHANGE_NO_SCREEN_VIDEO");
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 获取到新消息
     *
     * @param message 新消息
     */
    @Override
    public void onNewMessage(ILiveMessage message) {
        // Only group-conversation messages (type 2) whose peer is this room's IM group are
        // handled; messages from any other conversation are ignored.
        if (2 == message.getConversationType() &&
                ILiveRoomManager.getInstance().getIMGroupId().equals(message.getPeer())) {
            //信令消息
            if (9 == message.getMsgType()) {
                // Type 9 messages are cast to ILiveOtherMessage; only group-tips elements are
                // examined, and join or quit tips are just logged with the acting user.
                ILiveOtherMessage msg = (ILiveOtherMessage) message;
                TIMElem elem = msg.getTIMElem();
                if (elem.getType() == TIMElemType.GroupTips) {
                    TIMGroupTipsElem e = (TIMGroupTipsElem) elem;
                    switch (e.getTipsType()) {
                        case Join:
                            LogUtils.i("ILive 用户加入" + e.getOpUser());
                            break;
                        case Quit:
                            LogUtils.i("ILive 用户退出" + e.getOpUser());
                            break;
                        default:
                            break;
                    }
                }
                //接收文本消息
            } else if (message.getMsgType() == 0) {
                // Text messages double as signals: "quit" and "join" go to the view with the
                // sender's id, and any other text is only logged.
                ILiveTextMessage msg = (ILiveTextMessage) message;
                LogUtils.i("ILive 接收到文本消息" + "------" + msg.getText() + "------from:" + msg.getSender());
                if ("quit".equals(msg.getText())) {
                    roomView.onMemberQuit(msg.getSender());
                } else if ("join".equals(msg.getText())) {
                    roomView.onMemberJoin(msg.getSender());
                }
            }
        }
    }

    /**
     * 视频请求回调
     *
     * @param identifierList identifier列表
     * @param avViewList     请求的view列表
     * @param videoCount     有效的view个数
     * @param ret            结果码，0为成功
     * @param errMsg         错误描述
     */
    @Override
    public void onComplete(String[] identifierList, AVView[] avViewList, int videoCount, int ret, String errMsg) {
        // On ret 0 each identifier is rendered with the source type of the AVView at the same
        // index, so both arrays are read as parallel lists; otherwise the view gets the error code
        // and message.
        if (ret == 0) {
            for (int i = 0; i < identifierList.length; i++) {
                avRootView.renderVideoView(true, identifierList[i], avViewList[i].videoSrcType, true);
            }
            resetRenderLayout();
            LogUtils.i("ILive onComplete");
        } else {
            roomView.onVideoRequestErr(ret, errMsg);
        }
    }

    /**
     * Picks the layout from identifiers.size(): 1 gives a single full view and 2 gives
     * picture-in-picture. Every other size, 0 included, takes the grid branch, so with 0 the grid
     * is drawn but no tile gets a touch listener. Any exception is swallowed and the previous
     * layout stays as it was.
     */
    private void resetRenderLayout() {
        try {
            realSize = identifiers.size();
            int num = identifiers.size();
            LogUtils.i("identifierChange : reset num:" + num);
            if (num == 1) {
                // 单窗口显示
                realSize = 1;
                trViewSingle();
            } else if (num == 2) {
                // 画中画显示
                realSize = 2;
                trViewDouble();
            } else {
                realSize = 3;
                trViewNonuple(num);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stretches the view at index 0 to the whole root view; other views are left as they were.
     */
    private void trViewSingle() {
        if (avRootView != null) {
            avRootView.getViewByIndex(0).setPosLeft(0);
            avRootView.getViewByIndex(0).setPosTop(0);
            avRootView.getViewByIndex(0).setPosWidth(avRootView.getWidth());
            avRootView.getViewByIndex(0).setPosHeight(avRootView.getHeight());
            avRootView.getViewByIndex(0).autoLayout();
        }
    }

    /**
     * Index 0 fills the root view and index 1 becomes an inset 20dp from the left and top edges,
     * 100dp wide and 150dp tall. Indices 3 through 8 are hidden. If the big view holds the local
     * user, views 1 and 0 are swapped so the remote user is large.
     */
    private void trViewDouble() {
        if (avRootView != null) {
            avRootView.getViewByIndex(0).setPosLeft(0);
            avRootView.getViewByIndex(0).setPosTop(0);
            avRootView.getViewByIndex(0).setPosWidth(avRootView.getWidth());
            avRootView.getViewByIndex(0).setPosHeight(avRootView.getHeight());
            avRootView.getViewByIndex(0).setPaddings(0, 0, 0, 0);
            avRootView.getViewByIndex(0).autoLayout();

            avRootView.getViewByIndex(1).setPosLeft(DensityUtils.dp2px((Context) roomView, 20));
            avRootView.getViewByIndex(1).setPosTop(DensityUtils.dp2px((Context) roomView, 20));
            avRootView.getViewByIndex(1).setPosWidth(DensityUtils.dp2px((Context) roomView, 100));
            avRootView.getViewByIndex(1).setPosHeight(DensityUtils.dp2px((Context) roomView, 150));
            avRootView.getViewByIndex(1).setPaddings(0, 0, 0, 0);
            avRootView.getViewByIndex(1).autoLayout();

            avRootView.getViewByIndex(0).setVisibility(View.VISIBLE);
            avRootView.getViewByIndex(1).setVisibility(View.VISIBLE);
            avRootView.getViewByIndex(3).setVisibility(View.GONE);
            avRootView.getViewByIndex(4).setVisibility(View.GONE);
            avRootView.getViewByIndex(5).setVisibility(View.GONE);
            avRootView.getViewByIndex(6).setVisibility(View.GONE);
            avRootView.getViewByIndex(7).setVisibility(View.GONE);
            avRootView.getViewByIndex(8).setVisibility(View.GONE);

            // Read after the layout pass, so the check uses whichever identifier currently sits at
            // index 0.
            String bigViewId = avRootView.getViewByIndex(0).getIdentifier();
            if (bigViewId.equals(mUser.doctor_id)) {
                avRootView.swapVideoView(1, 0);
            }
        }
    }

    /**
     * Splits the root view into a 2x2 grid of half-width, half-height cells; for a 1080x1920 root
     * each cell is 540x960, with view 3 placed at (540, 960).
     */
    private void trViewQuarter() {
        int subWidth = avRootView.getWidth() / 2;
        int subHeight = avRootView.getHeight() / 2;
        avRootView.getViewByIndex(0).setPosLeft(0);
        avRootView.getViewByIndex(0).setPosTop(0);
        avRootView.getViewByIndex(1).setPosLeft(subWidth);
        avRootView.getViewByIndex(1).setPosTop(0);
        avRootView.getViewByIndex(2).setPosLeft(0);
        avRootView.getViewByIndex(2).setPosTop(subHeight);
        avRootView.getViewByIndex(3).setPosLeft(subWidth);
        avRootView.getViewByIndex(3).setPosTop(subHeight);
        for (int i = 0; i < 4; i++) {
            avRootView.getViewByIndex(i).setPosWidth(subWidth);
            avRootView.getViewByIndex(i).setPosHeight(subHeight);
            avRootView.getViewByIndex(i).autoLayout();
        }
    }

    /**
     * Lays out nine views as a 3x3 grid and gives the first count of them a tap handler that
     * toggles between the grid and one enlarged tile. The cell sizes are captured as final so the
     * handlers can rebuild the same grid later.
     */
    private void trViewNonuple(final int count) {

        final int subWidth = avRootView.getWidth() / 3;
        // The height left after removing 220dp is split in three with integer division, so up to
        // two leftover pixels in each direction stay unused; a 1080-pixel width gives 360-pixel
        // columns at x = 0, 360 and 720.
        final int subHeight = (avRootView.getHeight() - DensityUtils.dp2px((Context) roomView, 220)) / 3;
        avRootView.getViewByIndex(0).setPosLeft(0);
        avRootView.getViewByIndex(0).setPosTop(0);
        avRootView.getViewByIndex(1).setPosLeft(subWidth);
        avRootView.getViewByIndex(1).setPosTop(0);
        avRootView.getViewByIndex(2).setPosLeft(subWidth * 2);
        avRootView.getViewByIndex(2).setPosTop(0);
        avRootView.getViewByIndex(3).setPosLeft(0);
        avRootView.getViewByIndex(3).setPosTop(subHeight);
        avRootView.getViewByIndex(4).setPosLeft(subWidth);
        avRootView.getViewByIndex(4).setPosTop(subHeight);
        avRootView.getViewByIndex(5).setPosLeft(subWidth * 2);
        avRootView.getViewByIndex(5).setPosTop(subHeight);

        avRootView.getViewByIndex(6).setPosLeft(0);
        avRootView.getViewByIndex(6).setPosTop(subHeight * 2);
        avRootView.getViewByIndex(7).setPosLeft(subWidth);
        avRootView.getViewByIndex(7).setPosTop(subHeight * 2);
        avRootView.getViewByIndex(8).setPosLeft(subWidth * 2);
        avRootView.getViewByIndex(8).setPosTop(subHeight * 2);

        // All nine tiles are sized, padded by 16 and made visible, even when fewer users are
        // sending video.
        for (int i = 0; i < 9; i++) {
            avRootView.getViewByIndex(i).setPosWidth(subWidth);
            avRootView.getViewByIndex(i).setPosHeight(subHeight);
            avRootView.getViewByIndex(i).setPaddings(16, 16, 16, 16);
            avRootView.getViewByIndex(i).setVisibility(View.VISIBLE);
            avRootView.getViewByIndex(i).autoLayout();
            // Only tiles that hold a tracked user get a touch listener; a count above nine still
            // stops at nine because the loop bound is 9.
            if (i < count) {
                final AVVideoView videoView = avRootView.getViewByIndex(i);
                // The tile's grid index is stored in its tag so the handler knows which tile was
                // touched.
                videoView.setTag(i);
                avRootView.getViewByIndex(i).setOnTouchListener(new GLView.OnTouchListener() {
                    @Override
                    public boolean onTouch(GLView view, MotionEvent event) {
                        // The realSize check is needed because listeners stay attached after
                        // resetRenderLayout switches to the single or picture-in-picture layout;
                        // there a touch must not rebuild the grid.
                        if (event.getAction() == MotionEvent.ACTION_DOWN && realSize == 3) {
                            final int pos = (int) videoView.getTag();
                            // In grid mode the tapped tile is enlarged to the full root size with
                            // zero padding and every other tile is hidden; otherwise all nine
                            // tiles go back to the grid positions computed when the listener was
                            // made.
                            if (viewModel.equals("0")) {
                                for (int i = 0; i < 9; i++) {
                                    if (pos != i) {
                                        avRootView.getViewByIndex(i).setVisibility(View.GONE);
                                    } else {
                                        avRootView.getViewByIndex(i).setPosLeft(0);
                                        avRootView.getViewByIndex(i).setPosTop(0);
                                        avRootView.getViewByIndex(i).setPosWidth(avRootView.getWidth());
                                        avRootView.getViewByIndex(i).setPosHeight(avRootView.getHeight());
                                        avRootView.getViewByIndex(i).setPaddings(0, 0, 0, 0);
                                        avRootView.getViewByIndex(i).autoLayout();
                                    }
                                }
                                viewModel = "1";
                            } else {
                                // The restore reuses the captured subWidth and subHeight, so a
                                // root view resized since the listener was created is not
                                // reflected until the next resetRenderLayout.
                                avRootView.getViewByIndex(0).setPosLeft(0);
                                avRootView.getViewByIndex(0).setPosTop(0);
                                avRootView.getViewByIndex(1).setPosLeft(subWidth);
                                avRootView.getViewByIndex(1).setPosTop(0);
                                avRootView.getViewByIndex(2).setPosLeft(subWidth * 2);
                                avRootView.getViewByIndex(2).setPosTop(0);
                                avRootView.getViewByIndex(3).setPosLeft(0);
                                avRootView.getViewByIndex(3).setPosTop(subHeight);
                                avRootView.getViewByIndex(4).setPosLeft(subWidth);
                                avRootView.getViewByIndex(4).setPosTop(subHeight);
                                avRootView.getViewByIndex(5).setPosLeft(subWidth * 2);
                                avRootView.getViewByIndex(5).setPosTop(subHeight);
                                avRootView.getViewByIndex(6).setPosLeft(0);
                                avRootView.getViewByIndex(6).setPosTop(subHeight * 2);
                                avRootView.getViewByIndex(7).setPosLeft(subWidth);
                                avRootView.getViewByIndex(7).setPosTop(subHeight * 2);
                                avRootView.getViewByIndex(8).setPosLeft(subWidth * 2);
                                avRootView.getViewByIndex(8).setPosTop(subHeight * 2);
                                for (int j = 0; j < 9; j++) {
                                    avRootView.getViewByIndex(j).setVisibility(View.VISIBLE);
                                    avRootView.getViewByIndex(j).setPosWidth(subWidth);
                                    avRootView.getViewByIndex(j).setPosHeight(subHeight);
                                    avRootView.getViewByIndex(j).autoLayout();
                                }
                                viewModel = "0";
                            }
                        }
                        // Returning false leaves the touch unconsumed, so it can still be handled
                        // by the view's other listeners.
                        return false;
                    }
                });
            }
        }
    }
}
