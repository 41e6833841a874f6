/*
 * Lets a doctor search reply records by keyword in one of two modes, chosen by the intent's flag
 * extra. A flag of 0 searches one patient's replies using doctorId and userId, and any other value
 * searches across the team using doctorId alone. onCreate reads the extras, and setAdapter then
 * builds the adapter for that mode. The search view calls back beginSearch, which sends the
 * request, and the response moves the screen through contentShow between the default prompt, a
 * no-result message and the result list. Tapping a result opens either the reply thread or a
 * per-patient search screen, with ids and keyword carried in a Bundle.
 */
package com.fenrivan.followup.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
import com.fenrivan.followup.entity.TeamReplySearchData;
import com.fenrivan.followup.util.KeyboardUtils;
import com.fenrivan.followup.util.SpannableStringUtils;
import com.fenrivan.followup.widget.MessageSearchView;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.ArrayList;
import java.util.List;

public class ReplySearchListActivity extends LoginDoctorFilterActivity implements MessageSearchView.SearchViewListener{


    @BindView(R.id.widget_message_search)
    MessageSearchView widgetMessageSearch;
    @BindView(R.id.layout_scale_wheel)
    ImageView ivSearchDefault;
    @BindView(R.id.tv_three)
    TextView tvSearchDefault;
    @BindView(R.id.tv_tip)
    TextView tvSearchNoData;
    @BindView(R.id.left_img)
    ImageView ivSearchNoData;
    @BindView(R.id.stop)
    RecyclerView ryData;
    /**
     * Starting list handed to the single-patient adapter; it is only created in mode 0.
     */
    private List<SingleReplySearchData.ResultListBean> listBeans;
    private TeamReplySearchListAdapter teamReplySearchListAdapter;
    private SingleReplySearchListAdapter singleReplySearchListAdapter;
    private String doctId;
    private String userId;
    /**
     * Search mode taken from the intent: 0 means one patient and anything else means the team. It
     * is read before setAdapter runs and checked again in beginSearch.
     */
    private int flag;
    /**
     * Keyword of the last single-patient search, passed on as the key extra when a result is
     * opened; team mode never sets it.
     */
    private String key;
    @Override
    @RequiresApi(api = 23)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_search_list);
        // Views must be bound before contentShow and setAdapter touch them.
        ButterKnife.bind(this);
        KeyboardUtils.showSoftInput(this);
        doctId = getIntent().getStringExtra("doctorId");
        userId = getIntent().getStringExtra("userId");
        // A missing flag extra defaults to 0, the single-patient mode.
        flag=getIntent().getIntExtra("flag",0);
        widgetMessageSearch.setSearchViewListener(this);
        // The screen starts on the empty-search prompt until a search is run.
        contentShow( 1);
        setAdapter();
        // Any change of scroll state in the list, including the start of a drag, hides the soft
        // keyboard.
        ryData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardUtils.hideSoftInput(ReplySearchListActivity.this);
            }
        });
    }
    /**
     * 搜索改变时触发
     *
     */
    @Override
    public void searchTextClear() {
        // Returns to the default prompt and blanks the no-result text, so the previous keyword is
        // not left in the hidden view.
        contentShow( 1);
        tvSearchNoData.setText("");
    }
    /**
     * 搜索结束后点击搜索按钮触发
     *
     */
    @Override
    public void beginSearch(String content) {
        KeyboardUtils.hideSoftInput(this);
        // Mode 0 keeps the keyword in key for later item clicks, while team results carry their
        // own keyword on each item.
        if (flag==0)
        {
            key=content;
            findUserReplyByKeyWord(content);
        }else
        {
            findAllReplyByKeyWord(content);
        }
    }


    /**
     * 显示内容
     * @param flag 1、显示没有搜索内容。2显示搜索不到内容。3显示结果内容。
     *
     * */
    private void contentShow(  int flag) {
        ivSearchDefault.setVisibility(View.GONE);
        tvSearchDefault.setVisibility(View.GONE);
        ivSearchNoData.setVisibility(View.GONE);
        tvSearchNoData.setVisibility(View.GONE);
        ryData.setVisibility(View.GONE);
        switch(flag)
        {
            case 1:
                ivSearchDefault.setVisibility(View.VISIBLE);
                tvSearchDefault.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivSearchNoData.setVisibility(View.VISIBLE);
                tvSearchNoData.setVisibility(View.VISIBLE);
                break;
            case 3:
                ryData.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * 页面搜不到
     * */
    private void buildNoDataText(String content) {
        String viewData ;
        // Keywords longer than 9 characters are cut to their first 8 plus two dots. A 12-character
        // keyword shows 8 characters followed by .., while a 9-character keyword is shown whole.
        if (content != null && content.length() > 9)
            viewData = "\u201c" + content.substring(0, 8) + "..\u201d";
        else
            viewData = "\u201c" + content + "\u201d";

        // Builds the no-result line from the lead text, then the quoted keyword with the parsed
        // color set right after it, then the trailing text.
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("没有找到")
                .append(viewData)
                .setForegroundColor(Color.parseColor("#3573BB"))
                .append("相关对话记录")
                .create();
        tvSearchNoData.setText(builder);
    }


    /**
     * 设置适配器
     */
    private void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ryData.setLayoutManager(linearLayoutManager);
        if (flag==0)
        {
            listBeans=new ArrayList<>();
            singleReplySearchListAdapter=new SingleReplySearchListAdapter(listBeans);
            singleReplySearchListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    KeyboardUtils.hideSoftInput(ReplySearchListActivity.this);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("doctorId", doctId);
                    bundle1.putString("userId",userId);
                    // The clicked item's id is sent as both replyId and messageId, together with
                    // the stored keyword.
                    bundle1.putString("replyId", singleReplySearchListAdapter.getData().get(position).getId());
                    bundle1.putString("key",key);
                    bundle1.putString("messageId", singleReplySearchListAdapter.getData().get(position).getId());
                    toNextActivity(ReplyListActivity.class, bundle1);
                }
            });
            ryData.setAdapter(singleReplySearchListAdapter);
        }else
        {
         teamReplySearchListAdapter =new TeamReplySearchListAdapter(new ArrayList<TeamReplySearchData.ResultListBean>());
            ryData.setAdapter(teamReplySearchListAdapter);
            //团队跳转详情
            teamReplySearchListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // In team mode the opened screen is scoped to the result's own patient, so
                    // userId, name, photo, gender and keyword come from the item rather than from
                    // the intent.
                    TeamReplySearchData.ResultListBean resultListBean=teamReplySearchListAdapter.getData().get(position);
                    KeyboardUtils.hideSoftInput(ReplySearchListActivity.this);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("doctorId", doctId);
                    bundle1.putString("userId",resultListBean.getUser_id());
                    bundle1.putString("key",resultListBean.getKeyWord());
                    bundle1.putString("userName", resultListBean.getName());
                    bundle1.putString("userPhoto", resultListBean.getUserPhoto());
                    bundle1.putString("gender", resultListBean.getGender_code());
                    toNextActivity(TeamToSingleReplySearchListActivity.class, bundle1);
                }
            });
        }


    }

    /**
     * 根据搜索条件查相关回复
     * @param keyWord
     * 关键字
     */
    private void findUserReplyByKeyWord(final String keyWord) {
        ZzkService.getInstance().findUserReplyByKeyWord(doctId,keyWord,userId).subscribe(new ProgressSubscriber<SingleReplySearchData>(this) {
            @Override
            public void onSuccess(SingleReplySearchData singleReplySearchData) {
                if (singleReplySearchData !=null&& singleReplySearchData.getResultList().size()>0)
                {
                    contentShow(3);
                    singleReplySearchListAdapter.setUrlAndName(singleReplySearchData.getUserName(),
                            singleReplySearchData.getUserPhotoUrl(),singleReplySearchData.getDoctorName(),
                            singleReplySearchData.getDoctorPhotoUrl(),keyWord);
                    singleReplySearchListAdapter.setNewData(singleReplySearchData.getResultList());
                }else
                {
                    contentShow(2);
                    buildNoDataText(keyWord);
                }
            }
        });

    }
    /**
     * 根据搜索条件查相关回复
     * @param keyWord
     * 关键字
     */
    private void findAllReplyByKeyWord(final String keyWord) {
        ZzkService.getInstance().findAllReplyByKeyWord(doctId,keyWord).subscribe(new ProgressSubscriber<TeamReplySearchData>(this) {
            @Override
            public void onSuccess(TeamReplySearchData teamReplySearchData) {
                if (teamReplySearchData !=null&& teamReplySearchData.getResultList().size()>0)
                {
                    contentShow(3);
                    teamReplySearchListAdapter.setUrlAndName(teamReplySearchData.getDoctorName(),teamReplySearchData.getDoctorPhoto());
                    teamReplySearchListAdapter.setNewData(teamReplySearchData.getResultList());
                }else
                {
                    contentShow(2);
                    buildNoDataText(keyWord);
                }
            }
        });

    }

}
