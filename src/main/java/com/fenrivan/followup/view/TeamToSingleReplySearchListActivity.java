/*
 * Shows one user's replies that match a keyword and lets the doctor open any matching reply. init
 * reads the doctor, user, keyword and profile extras from the intent, sets the gender-based
 * avatar, shows the default hint, builds the list adapter and runs the first search with the
 * intent keyword. Every search, whether from init or from the search view, goes through
 * beginSearch and then findUserReplyByKeyWord. That call's success callback moves the screen to
 * either the result list or the not-found message. contentShow is the one place that switches
 * between the three screen states, and the adapter must exist before any result arrives.
 */
package com.fenrivan.followup.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.SingleReplySearchData;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.KeyboardUtils;
import com.fenrivan.followup.util.SpannableStringUtils;
import com.fenrivan.followup.widget.MessageSearchView;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SearchViewListener so the search widget's clear and submit events arrive at
 * searchTextClear and beginSearch.
 */
public class TeamToSingleReplySearchListActivity extends LoginDoctorFilterActivity implements MessageSearchView.SearchViewListener {


    @BindView(R.id.widget_message_search)
    MessageSearchView widgetMessageSearch; // 搜索视图
    @BindView(R.id.layout_scale_wheel)
    ImageView ivSearchDefault; // 默认提示图标
    @BindView(R.id.tv_three)
    TextView tvSearchDefault; // 默认提示文字
    @BindView(R.id.tv_tip)
    TextView tvSearchNoData; // 无数据文字
    @BindView(R.id.left_img)
    ImageView ivSearchNoData; // 无数据图标
    @BindView(R.id.stop)
    RecyclerView ryData; // 结果数据
    @BindView(R.id.iv_search_hos)
    ImageView ivLeft;  // 返回按钮
    @BindView(R.id.iv_user_photo)
    ImageView ivUserPhoto; // 用户头像
    @BindView(R.id.tv_user_name)
    TextView tvUserName; // 用户名字
    @BindView(R.id.lv_template)
    ConstraintLayout llUser; // 用户信息
    @BindView(R.id.iv_image)
    ImageView ivDivider; // 分割线
    /**
     * This same list instance is handed to the adapter when it is built, and setNewData replaces
     * the adapter's data after each search.
     */
    private List<SingleReplySearchData.ResultListBean> listBeans; // 数据
    private SingleReplySearchListAdapter singleReplySearchListAdapter; // 适配器
    private String userId; // 用户id
    private String doctId; // 医生id
    /**
     * Overwritten on every beginSearch, so a row click always passes the keyword of the latest
     * search.
     */
    private String key; // 关键词
    private String userName; // 用户名字
    private String gender; // 性别
    private String userPhoto; // 用户头像

    /**
     * ButterKnife.bind must come after setContentView and before init, because init uses the bound
     * views at once.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo);

        ButterKnife.bind(this);
        init();

    }


    private void init() {
        doctId = getIntent().getStringExtra("doctorId");
        userId = getIntent().getStringExtra("userId");
        key = getIntent().getStringExtra("key");
        userName = getIntent().getStringExtra("userName");
        userPhoto = getIntent().getStringExtra("userPhoto");
        gender = getIntent().getStringExtra("gender");

        int imgSrc;
        // Gender "1" and "2" each pick their own drawable; null or any other value gets the
        // default drawable.
        if (gender != null && gender.equals("1")) {
            imgSrc = R.drawable.keyboard_middle_04;
        } else if (gender != null && gender.equals("2")) {
            imgSrc = R.drawable.keyboard_middle_04_selector;
        } else { // 默认
            imgSrc = R.drawable.keyboard_middle_04_on;
        }
        // Passes the chosen gender-based drawable for all three drawable arguments of the loader.
        DownloadUtil.loadImage(ivUserPhoto, userPhoto, imgSrc, imgSrc, imgSrc);

        widgetMessageSearch.setSearchViewListener(this);

        // 展示默认内容
        contentShow(1);
        // The adapter must be built before beginSearch, because onSuccess calls setUrlAndName and
        // setNewData on it.
        setAdapter();

        // Fills the search box with the user name and keyword from the intent, then searches with
        // that same keyword.
        widgetMessageSearch.setSingleToTeamSearch(userName, key);
        beginSearch(key);

        // Any change in scroll state, including the start of a drag, hides the soft keyboard.
        ryData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 隐藏键盘
                KeyboardUtils.hideSoftInput(TeamToSingleReplySearchListActivity.this);
            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 搜索关键字 清空事件
     */
    @Override
    public void searchTextClear() {
        contentShow(1);
        // Clears the old not-found message, so stale text is not shown when that state appears
        // again.
        tvSearchNoData.setText("");
    }

    /**
     * 开始搜索
     * @param content 搜索关键字
     */
    @Override
    public void beginSearch(String content) {
        // Stores the keyword before sending the request, so item clicks use the keyword being
        // searched.
        KeyboardUtils.hideSoftInput(this);
        key = content;
        findUserReplyByKeyWord(content);
    }

    /**
     * 展示搜索视图状态
     * @param flag 状态  1、默认显示
     *                 2、搜索不到结果
     *                 3、根据关键字查找相关聊天记录
     */
    private void contentShow(int flag) {
        // Hides all seven views first, and then each case shows only its own group. A flag other
        // than 1, 2 or 3 leaves everything hidden.
        ivSearchDefault.setVisibility(View.GONE);
        tvSearchDefault.setVisibility(View.GONE);
        ivSearchNoData.setVisibility(View.GONE);
        tvSearchNoData.setVisibility(View.GONE);
        ryData.setVisibility(View.GONE);
        llUser.setVisibility(View.GONE);
        ivDivider.setVisibility(View.GONE);

        switch (flag) {
            case 1:
                ivSearchDefault.setVisibility(View.VISIBLE);
                tvSearchDefault.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivSearchNoData.setVisibility(View.VISIBLE);
                tvSearchNoData.setVisibility(View.VISIBLE);
                break;
            case 3:
                llUser.setVisibility(View.VISIBLE);
                ryData.setVisibility(View.VISIBLE);
                ivDivider.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * 设置搜索不到结果的文字样式
     *
     * @param noData 关键词
     */
    private void buildNoDataText(String noData) {
        String viewData;
        // A keyword longer than 9 characters is cut to its first 8 plus "..". For example, a
        // 12-character keyword shows as 8 characters followed by "..", while a 9-character keyword
        // is shown whole.
        if (noData != null && noData.length() > 9) {
            viewData = "“" + noData.substring(0, 8) + "..”";
        } else {
            viewData = "“" + noData + "”";
        }

        // Builds "没有找到", then the quoted keyword, then "相关对话记录". The colour call comes right after
        // the quoted keyword is appended.
        SpannableStringBuilder builder = SpannableStringUtils
                .getBuilder("没有找到")
                .append(viewData)
                .setForegroundColor(Color.parseColor("#3573BB"))
                .append("相关对话记录")
                .create();

        tvSearchNoData.setText(builder);
    }

    /**
     * 展示适配器
     */
    private void setAdapter() {

        LinearLayoutManager eastLinearLayoutManager = new LinearLayoutManager(this);
        eastLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ryData.setLayoutManager(eastLinearLayoutManager);
        // Called only once, from init, so the list and adapter are built a single time for the
        // activity.
        this.listBeans = new ArrayList<>();
        this.singleReplySearchListAdapter = new SingleReplySearchListAdapter(listBeans);

        singleReplySearchListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which holds the results of the
                // latest successful search.
                KeyboardUtils.hideSoftInput(TeamToSingleReplySearchListActivity.this);
                Bundle bundle = new Bundle();
                bundle.putString("doctorId", doctId);
                bundle.putString("userId", userId);
                // replyId and messageId are both filled from the tapped item's id.
                bundle.putString("replyId", singleReplySearchListAdapter.getData().get(position).getId());
                bundle.putString("key",key);
                bundle.putString("messageId",singleReplySearchListAdapter.getData().get(position).getId());
                toNextActivity(ReplyListActivity.class, bundle);
            }
        });

        ryData.setAdapter(singleReplySearchListAdapter);
    }


    /**
     * 根据关键词查询
     * @param keyWord 关键词
     */
    private void findUserReplyByKeyWord(String keyWord) {

        // ProgressSubscriber is tied to this activity. Only onSuccess is overridden here, so
        // errors are left to ProgressSubscriber.
        ZzkService.getInstance()
                .findUserReplyByKeyWord(doctId, keyWord, userId)
                .subscribe(new ProgressSubscriber<SingleReplySearchData>(this) {
                    @Override
                    public void onSuccess(SingleReplySearchData prescription) {
                        // A non-null response with at least one result shows the list (state 3). A
                        // null response or an empty list shows the not-found text (state 2).
                        if (prescription != null && prescription.getResultList().size() > 0) {
                            contentShow(3);
                            tvUserName.setText(userName + "的留言");
                            // setUrlAndName runs before setNewData, so rows bound from the new
                            // data already have the names, photos and highlight keyword. The
                            // doctor's name comes from getCurrDoctorICare in the base class.
                            singleReplySearchListAdapter.setUrlAndName(userName, prescription.getUserPhotoUrl(), getCurrDoctorICare().name,prescription.getDoctorPhotoUrl(),keyWord);
                            singleReplySearchListAdapter.setNewData(prescription.getResultList());
                        } else {
                            contentShow(2);
                            buildNoDataText(keyWord);
                        }
                    }
                });
    }

}
