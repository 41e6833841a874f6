/*
 * Lets the current doctor pick experts who are not yet in a group and add them to it. loadExperts
 * fetches grouped experts for a keyword, starting with the empty keyword. initAdapterData then
 * restores earlier ticks from checkedExpertMap, wraps each group as an expandable entry and binds
 * or refreshes the adapter. Each tick change updates checkedExpertMap and the bottom bar, and the
 * OK button sends the map's keys as a comma list to addGroupMember. The map outlives each search,
 * so experts picked under one keyword stay picked under the next.
 */
package com.fenrivan.followup.view.expert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.JklApi;
import com.fenrivan.followup.entity.GroupDoctorAndExpert;
import com.fenrivan.followup.entity.KeyValue;
import com.fenrivan.followup.util.KeyboardUtils;
import com.fenrivan.followup.util.NoDoubleClickListener;
import com.fenrivan.followup.view.Callback;
import com.fenrivan.followup.widget.SearchView;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 添加群组成员
 */
public class AddGroupMemberActivity extends LoginDoctorFilterActivity {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.searchView) SearchView searchView;
    @BindView(R.id.rl_checked) RelativeLayout rlChecked;
    @BindView(R.id.tv_checked) TextView tvChecked;
    @BindView(R.id.tv_ok) TextView tvOk;
    private Unbinder unbinder;

    private String groupId;
    private String doctorId = MyApplication.getInstance().getCurrDoctorICare().doctor_id;
    /**
     * Keyed by doctor_id, so picking the same expert twice keeps one entry. The LinkedHashMap
     * keeps the order of picking for both the shown names and the id string.
     */
    private Map<String, KeyValue> checkedExpertMap;
    private ExpertListAdapter mAdapter;

    /**
     * Entry point; the target group id travels as the "groupId" extra read in onCreate.
     */
    public static void start(Context context, String groupId) {
        Intent starter = new Intent(context, AddGroupMemberActivity.class);
        starter.putExtra("groupId", groupId);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens, so the bottom bar keeps
        // its place.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setContentView(R.layout.activity_expert_list);
        unbinder = ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
        setTitle("添加群成员");
        initData();
    }

    private void initData() {
        // When the keyboard closes (height 0 or less), the search field drops focus so the cursor
        // does not linger.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height <= 0) {
                    searchView.clearEtFocus();
                }
            }
        });
        searchView.setOnTvSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadExperts(searchView.getKeyword());
            }
        });
        // The map must exist before the first loadExperts, because initAdapterData iterates it.
        checkedExpertMap = new LinkedHashMap<>();
        rlChecked.setVisibility(View.VISIBLE);
        tvOk.setOnClickListener(getClickListener());
        loadExperts("");
    }

    private View.OnClickListener getClickListener() {
        return new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String doctorIds = getDoctorIds();
                addGroupMember(doctorIds);
            }
        };
    }

    /**
     * Joins the picked ids by prepending a comma to each, then dropping the first comma. For
     * example, keys "a" and "b" give ",a,b" and then "a,b", while an empty map gives "".
     */
    private String getDoctorIds() {
        StringBuilder doctorIds = new StringBuilder();
        for (String key : checkedExpertMap.keySet()) {
            doctorIds.append(",").append(key);
        }
        return doctorIds.toString().replaceFirst(",", "");
    }

    /**
     * 将专家加入群组，doctorIds = "","", ...
     */
    private void addGroupMember(String doctorIds) {
        JklApi.getIns()
                .addGroupMember(groupId, doctorIds)
                .subscribe(new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult httpResult) {
                        // On success the screen closes; otherwise the server's message is shown
                        // and the picks stay in place for another try.
                        if (httpResult.isSuccess()) {
                            showToast("添加成功");
                            finish();
                        } else {
                            showToast(httpResult.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 0.保存专家勾选状态以及名字
     * 1.每次有专家选中的时候，获取被选中专家总数
     * 2.样式动态改变
     */
    private void onExpertCheckedChanged(GroupDoctorAndExpert.Friend.Expert expert) {
        // Branches on the flag the expert carries when the callback fires. Putting an existing id
        // overwrites its entry, and removing an absent id changes nothing.
        if (expert.isChecked) {
            checkedExpertMap.put(expert.doctor_id, new KeyValue(expert.doctor_id, expert.name));
        } else {
            checkedExpertMap.remove(expert.doctor_id);
        }
        updateCheckedView();
    }

    private void updateCheckedView() {
        // With nothing picked, the summary is cleared and OK is disabled, so an empty id list is
        // not sent from here.
        if (checkedExpertMap.size() == 0) {
            tvChecked.setText(null);
            tvOk.setText("确定");
            tvOk.setEnabled(false);
        } else {
            tvOk.setEnabled(true);
            // Each name is prefixed with "、" and the first one after "已选择" is removed. For
            // example, names A and B give "已选择、A、B" and then "已选择A、B", and the button reads
            // "确定(2)".
            StringBuilder sb = new StringBuilder("已选择");
            for (KeyValue value : checkedExpertMap.values()) {
                sb.append("、").append(value.name);
            }
            tvChecked.setText(sb.toString().replaceFirst("、", ""));
            tvOk.setText("确定(" + checkedExpertMap.size() + ")");
        }
    }

    /**
     * Each result replaces the whole list; picks survive only through checkedExpertMap.
     */
    private void loadExperts(String keyWord) {
        JklApi.getIns()
                .findNoGroupMembers(groupId, keyWord)
                .subscribe(new ProgressSubscriber<List<GroupDoctorAndExpert.Friend>>(this) {
                    @Override
                    public void onSuccess(List<GroupDoctorAndExpert.Friend> friends) {
                        initAdapterData(friends);
                    }
                });
    }

    private void initAdapterData(List<GroupDoctorAndExpert.Friend> friendList) {
        // This has to run before generateData so the restored flags are already on the Expert
        // objects that become adapter items.
        associateCheckedExpertsWithSearchedExperts(friendList);
        ArrayList<MultiItemEntity> searchedExpertList = generateData(friendList);

        // The adapter, its check listener and check mode are set up only once; later searches just
        // swap in new data.
        if (mAdapter == null) {
            mAdapter = new ExpertListAdapter(searchedExpertList);
            mAdapter.setOnItemCheckedChangeListener(new Callback<GroupDoctorAndExpert.Friend.Expert>() {
                @Override
                public void onCallback(GroupDoctorAndExpert.Friend.Expert expert) {
                    onExpertCheckedChanged(expert);
                }
            });
            mAdapter.setCheckMode();
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(searchedExpertList);
        }

        for (int i = 0; i < searchedExpertList.size(); i++) {
            mAdapter.expand(i);//默认展开所有分组
        }
    }

    /**
     * 将搜索出来的专家与已选中的专家建立关联，恢复其勾选状态。
     */
    private void associateCheckedExpertsWithSearchedExperts(List<GroupDoctorAndExpert.Friend> friendList) {
        // Only ever sets isChecked to true, so experts missing from the map keep the flag they
        // arrived with. The work grows as groups × experts × picks.
        for (GroupDoctorAndExpert.Friend friend : friendList) {
            for (GroupDoctorAndExpert.Friend.Expert expert : friend.expertList) {
                for (Map.Entry<String, KeyValue> entry : checkedExpertMap.entrySet()) {
                    if (entry.getKey().equals(expert.doctor_id)) {
                        expert.isChecked = true;
                    }
                }
            }
        }
    }

    /**
     * 封装为适配器所需类型
     */
    private ArrayList<MultiItemEntity> generateData(List<GroupDoctorAndExpert.Friend> friendList) {
        // Each Friend gets its experts attached as sub-items and then goes into the list as one
        // expandable group entry.
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        for (int i = 0; i < friendList.size(); i++) {
            List<GroupDoctorAndExpert.Friend.Expert> expertList = friendList.get(i).expertList;
            for (int j = 0; j < expertList.size(); j++) {
                GroupDoctorAndExpert.Friend.Expert childItem = expertList.get(j);
                friendList.get(i).addSubItem(childItem);
            }
            list.add(friendList.get(i));
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears the bound view fields.
        unbinder.unbind();
    }
}
