/*
 * Shows the current doctor's expert contacts: a header list of doctors (docList) above an
 * expandable RecyclerView in which friend groups hold their experts as children. Data come from
 * JklApi.getExperts, or from searchExpert for a keyword search. Both feed initAdapterData, which
 * rebuilds the header and the group list. The list reloads when the fragment becomes visible, on
 * swipe-to-refresh, after an expert is deleted, and when RxBus emits the Integer 1. initData must
 * run after ButterKnife binding because it configures the bound views. onDestroyView releases the
 * bus subscription and unbinds the views, and after that initAdapterData ignores responses because
 * swipeRefreshLayout is null.
 */
package com.fenrivan.followup.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.JklApi;
import com.fenrivan.followup.common.DataCache;
import com.fenrivan.followup.entity.GroupDoctorAndExpert;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.KeyboardUtils;
import com.fenrivan.followup.util.RxBus;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.view.expert.ExpertExpandableAdapter;
import com.fenrivan.followup.view.expert.ExpertInfoActivity;
import com.fenrivan.followup.view.expert.ExpertListActivity;
import com.fenrivan.followup.widget.CustomDialog;
import com.fenrivan.followup.widget.SearchView;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;
import com.mcxtzhang.nestlistview.NestFullListView;
import com.mcxtzhang.nestlistview.NestFullListViewAdapter;
import com.mcxtzhang.nestlistview.NestFullViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class ExpertFragment extends Fragment {
    private Activity mContext;
    Unbinder unbinder;
    /**
     * Read once in initData and sent with both the list request and the search request.
     */
    private String doctorId;
    private Subscription subscription;
    private ExpertExpandableAdapter mAdapter;
    private CustomDialog dialog;
    /**
     * Latest top-level group list. The assistance menu option hands it to DataCache, so it stays
     * null until the first load succeeds.
     */
    private ArrayList<MultiItemEntity> expertList;
    /**
     * Created with the header on the first load; later loads give it new data instead of replacing
     * it.
     */
    private NestFullListViewAdapter<GroupDoctorAndExpert.Doctor> mHeaderAdapter;
    /**
     * Null until the first load. onDestroyView resets it so a recreated view gets a new header
     * attached to the new adapter.
     */
    private NestFullListView headerView;

    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        // Sets adjust-pan on the whole host activity's window, not only on this fragment's views.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_expert, container, false);
        // Binding must come before initData, which sets listeners and adapters on the bound views.
        unbinder = ButterKnife.bind(this, mView);
        initData();
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads every time the fragment becomes visible. If this fires before the views exist,
        // the response is dropped by the null check in initAdapterData.
        if (isVisibleToUser) {
            loadExpertList();
        }
    }

    private void initData() {
        doctorId = MyApplication.getInstance().getCurrDoctorICare().doctor_id;
        // Listens to every Integer posted on the shared RxBus; only the value 1 triggers a reload
        // and other values are ignored.
        subscription = RxBus.getDefault().toObservable(Integer.class)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer i) {
                        if (i == 1) {
                            loadExpertList();
                        }
                    }
                });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuDialog();
            }
        });
        // The listener holds this fragment and calls its package-private loadExpertList and
        // swipeRefreshLayout.
        swipeRefreshLayout.setOnRefreshListener(new ExpertRefreshListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; initAdapterData fills it through setNewData.
        mAdapter = new ExpertExpandableAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExpertInfoActivity.start(mContext, getExpertFromPosition(position));
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true consumes the long press, so a normal click is not also delivered.
                showDeleteDialog(position);
                return true;
            }
        });
        recyclerView.setAdapter(mAdapter);
        KeyboardUtils.registerSoftInputChangedListener(mContext, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A height of zero or less is taken to mean the keyboard closed, so the search
                // field drops focus.
                if (height <= 0) {
                    searchView.clearEtFocus();
                }
            }
        });
        searchView.setOnTvSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the list with the search results; the normal list comes back on the
                // next reload.
                searchExperts(searchView.getKeyword());
            }
        });
    }

    private void showDeleteDialog(int position) {
        final GroupDoctorAndExpert.Friend.Expert expert = getExpertFromPosition(position);
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("是否将" + expert.name + "从专家中删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteExpert(expert);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Casts the item at the position straight to Expert, so it assumes the position holds an
     * expert child and not a group row.
     */
    private GroupDoctorAndExpert.Friend.Expert getExpertFromPosition(int position) {
        MultiItemEntity multiItemEntity = mAdapter.getData().get(position);
        return (GroupDoctorAndExpert.Friend.Expert) multiItemEntity;
    }

    /**
     * Sends flag "0" with the current doctor's id and the expert's doctor_id. The doctor id is
     * read again from MyApplication rather than from the doctorId field. Only a successful result
     * shows a toast and reloads; a failed result gets no handling here.
     */
    private void deleteExpert(final GroupDoctorAndExpert.Friend.Expert expert) {
        JklApi.getIns().addOrDeleteFriend(MyApplication.getInstance().getCurrDoctorICare().doctor_id, expert.doctor_id, "0")
                .subscribe(new ProgressSubscriber<HttpResult>(mContext) {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        if (httpResult.isSuccess()) {
                            ToastUtils.showToast(mContext, "已删除" + expert.name, Toast.LENGTH_SHORT);
                            loadExpertList();
                        }
                    }
                });
    }

    /**
     * The search returns the same GroupDoctorAndExpert shape as the full list, so its results
     * replace both the header and the groups through initAdapterData.
     */
    private void searchExperts(String keyWord) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("keyWord", keyWord);
        params.put("flag", "0");
        JklApi.getIns().searchExpert(params)
                .subscribe(new ProgressSubscriber<GroupDoctorAndExpert>(mContext) {
                    @Override
                    public void onSuccess(GroupDoctorAndExpert groupDoctorAndExpert) {
                        initAdapterData(groupDoctorAndExpert);
                    }
                });
    }

    /**
     * The menu dialog is built on the first tap and reused after that. Its click listeners refer
     * to the dialog field, which is assigned before the dialog is shown, so it is set by the time
     * either option can be tapped.
     */
    private void showMenuDialog() {
        if (dialog != null) {
            dialog.show();
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_expert_menu, null);
            view.findViewById(R.id.tv_require_assistance)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asking for assistance needs a loaded, non-empty expertList, which is
                            // passed on through DataCache. When the list is empty the toast shows
                            // and the menu stays open.
                            if (expertList == null || expertList.isEmpty()) {
                                ToastUtils.showToast(mContext, "暂无可协助的专家", Toast.LENGTH_SHORT);
                            } else {
                                DataCache.getInstance().setExpertList(expertList);
                                ExpertListActivity.start(mContext, false);
                                dialog.dismiss();
                            }
                        }
                    });
            view.findViewById(R.id.tv_add_expert)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same activity opens with true here and false for assistance, so
                            // the flag selects its mode.
                            ExpertListActivity.start(mContext, true);
                            dialog.dismiss();
                        }
                    });

            // Uses a style without dimming, anchored at the top end of the screen, with the
            // offsets given to xdp and ydp.
            dialog = new CustomDialog.Builder(mContext)
                    .setContentView(view)
                    .style(R.style.dialogNoDim)
                    .gravity(Gravity.TOP | Gravity.END)
                    .xdp(10)
                    .ydp(38)
                    .create();
            dialog.show();
        }
    }

    /**
     * 获取专家列表
     */
    final void loadExpertList() {
        // Package-private so ExpertRefreshListener can call it. The team id is read at call time,
        // so a change of team shows up on the next load.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("teamId", MyApplication.getInstance().getCurrentTeamId());
        JklApi.getIns().getExperts(params)
                .subscribe(new ProgressSubscriber<GroupDoctorAndExpert>(mContext) {
                    @Override
                    public void onSuccess(GroupDoctorAndExpert groupDoctorAndExpert) {
                        initAdapterData(groupDoctorAndExpert);
                    }
                });
    }

    private void initAdapterData(GroupDoctorAndExpert groupDoctorAndExpert) {
        // Once onDestroyView has unbound the views, ButterKnife sets this field to null, so
        // responses that arrive late are dropped here.
        if (swipeRefreshLayout == null) {
            return;
        }
        // Stops the refresh spinner whether or not the load came from a swipe.
        swipeRefreshLayout.setRefreshing(false);
        // The first load creates the header and attaches it to the adapter. Later loads put the
        // new docList into the existing header adapter and set it on the view again so it redraws.
        if (headerView == null) {
            headerView = getHeaderView(groupDoctorAndExpert.docList);
            mAdapter.addHeaderView(headerView);
        } else {
            mHeaderAdapter.setDatas(groupDoctorAndExpert.docList);
            headerView.setAdapter(mHeaderAdapter);
        }
        // Only groups are top-level entries; their experts become sub-items that appear when a
        // group is expanded.
        expertList = generateData(groupDoctorAndExpert.friendList);
        mAdapter.setNewData(expertList);
        for (int i = 0; i < expertList.size(); i++) {
            // Positions are passed as i + 1 to skip the header view added above the groups.
            mAdapter.expand(i + 1);
        }
    }

    /**
     * Builds the doctor header list. Its click handler reads mHeaderAdapter.getDatas() at click
     * time, so after setDatas it resolves positions against the newest doctor list.
     */
    private NestFullListView getHeaderView(final List<GroupDoctorAndExpert.Doctor> doctorList) {
        NestFullListView nestFullListView = new NestFullListView(mContext);
        nestFullListView.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
            @Override
            public void onItemClick(NestFullListView parent, View view, int position) {
                ExpertInfoActivity.start(mContext, buildExpert(mHeaderAdapter.getDatas().get(position)));
            }
        });
        mHeaderAdapter = new NestFullListViewAdapter<GroupDoctorAndExpert.Doctor>(R.layout.item_expert_doctor, doctorList) {
            @Override
            public void onBind(int pos, GroupDoctorAndExpert.Doctor doctor, NestFullViewHolder holder) {
                holder.setText(R.id.tv_doctor_name, doctor.name);
                holder.setText(R.id.tv_hospital_name, doctor.hos_name);
                holder.setText(R.id.tv_doctor_title, doctor.title_name);
                holder.setText(R.id.tv_doctor_department, doctor.daily_name);
                holder.setText(R.id.tv_good_at, doctor.good_disease);
                // Uses img_pic for all three image arguments of loadImage when loading the avatar
                // from doctor_head_url.
                DownloadUtil.loadImage((ImageView) holder.getView(R.id.iv_doctor_avatar), doctor.doctor_head_url, R.drawable.img_pic, R.drawable.img_pic, R.drawable.img_pic);
            }
        };
        nestFullListView.setAdapter(mHeaderAdapter);
        return nestFullListView;
    }

    /**
     * Copies a header doctor's fields into an Expert so ExpertInfoActivity can take one type for
     * both header doctors and experts in groups.
     */
    private GroupDoctorAndExpert.Friend.Expert buildExpert(GroupDoctorAndExpert.Doctor doctor) {
        GroupDoctorAndExpert.Friend.Expert expert = new GroupDoctorAndExpert.Friend.Expert();
        expert.daily_name = doctor.daily_name;
        expert.name = doctor.name;
        expert.simple_desc = doctor.simple_desc;
        expert.doctor_id = doctor.doctor_id;
        expert.hos_name = doctor.hos_name;
        expert.title_name = doctor.title_name;
        expert.good_disease = doctor.good_disease;
        expert.doctor_head_url = doctor.doctor_head_url;
        return expert;
    }

    /**
     * For each friend, adds every entry of its expertList as a sub-item and then adds the friend
     * itself to the result. Example: two friends with 2 and 0 experts give a list of two groups,
     * the first holding two children.
     */
    private ArrayList<MultiItemEntity> generateData(List<GroupDoctorAndExpert.Friend> friendList) {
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
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes only if the subscription is still active; headerView is cleared so the next
        // view gets a new header, and unbinding comes last.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        headerView = null;
        unbinder.unbind();
    }

}
