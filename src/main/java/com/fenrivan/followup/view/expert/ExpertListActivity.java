/*
 * Lists experts grouped by hospital, in one of two modes chosen by the "isAddMode" extra. In add
 * mode it searches the server with flag "1" and shows an add icon for each expert. After a
 * confirmed, successful add it records the expert, so later searches keep it marked as added. In
 * assistance mode it starts from the cached expert list with flag "0" and lets the user tick
 * experts, keeping the ticks in checkedExpertMap. On confirm it asks for a group name, creates the
 * group on the server and opens the group's chat.
 */
package com.fenrivan.followup.view.expert;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.JklApi;
import com.fenrivan.followup.common.DataCache;
import com.fenrivan.followup.entity.CreateGroup;
import com.fenrivan.followup.entity.GroupDoctorAndExpert;
import com.fenrivan.followup.entity.KeyValue;
import com.fenrivan.followup.util.KeyboardUtils;
import com.fenrivan.followup.util.NoDoubleClickListener;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.view.Callback;
import com.fenrivan.followup.view.dialog.DialogFactory;
import com.fenrivan.followup.widget.CustomDialog;
import com.fenrivan.followup.widget.SearchView;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 专家列表
 */
public class ExpertListActivity extends LoginDoctorFilterActivity {

    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_checked)
    TextView tvChecked;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.rl_checked)
    RelativeLayout rlChecked;
    private ExpertListAdapter mAdapter;
    /**
     * Read when the activity object is constructed, so a current doctor must already be set in the
     * application at that moment.
     */
    private String doctorId = MyApplication.getInstance().getCurrDoctorICare().doctor_id;
    private boolean isAddMode;
    private Unbinder unbinder;
    /**
     * Ids of experts added during this visit. The list is created only in add mode, which is also
     * the only mode that reads it.
     */
    private List<String> AddedExpertList;
    /**
     * Ticked experts keyed by doctor id. The LinkedHashMap keeps them in tick order for the
     * summary text. It is created only in assistance mode.
     */
    private Map<String, KeyValue> checkedExpertMap;
    /**
     * Sent to the search call as its "flag" parameter: "1" in add mode and "0" in assistance mode.
     */
    private String flag;
    /**
     * Created on first use and then reused, so the group-name dialog keeps its earlier text when
     * it is shown again.
     */
    private CustomDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setBackgroundDrawable(new ColorDrawable(-1));
        setContentView(R.layout.activity_expert_list);
        unbinder = ButterKnife.bind(this);
        isAddMode = getIntent().getBooleanExtra("isAddMode", false);
        if (isAddMode) {
            setTitle("添加专家");
            flag = "1";
            AddedExpertList = new ArrayList<>();
            // Add mode fills the screen straight away with a server search, using the search
            // view's current keyword.
            searchExperts(searchView.getKeyword());
        } else {
            setTitle("请求协助");
            flag = "0";
            initRequireAssistance();
        }

        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A height of zero or less means the keyboard was hidden, so the search field
                // gives up focus.
                if (height <= 0) {
                    searchView.clearEtFocus();
                }
            }
        });

        searchView.setOnTvSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searching works in both modes. The result replaces the adapter data built in
                // initAdapterData or initRequireAssistance.
                searchExperts(searchView.getKeyword());
            }
        });

    }

    private void initRequireAssistance() {
        checkedExpertMap = new LinkedHashMap<>();
        tvOk.setOnClickListener(getClickListener());
        rlChecked.setVisibility(View.VISIBLE);
        // Assistance mode shows the cached experts first and makes no server call until the user
        // searches.
        List<MultiItemEntity> data = DataCache.getInstance().getExpertList();
        mAdapter = new ExpertListAdapter(data);
        for (int i = 0; i < data.size(); i++) {
            mAdapter.expand(i);
        }
        mAdapter.setOnItemCheckedChangeListener(new Callback<GroupDoctorAndExpert.Friend.Expert>() {
            @Override
            public void onCallback(GroupDoctorAndExpert.Friend.Expert expert) {
                onExpertCheckedChanged(expert);
            }
        });
        // Check mode shows the tick boxes. The tick listener set above is the only callback this
        // mode sets, so each tick updates checkedExpertMap.
        mAdapter.setCheckMode();
        recyclerView.setAdapter(mAdapter);
    }

    public static void start(Context context, boolean isAddMode) {
        Intent intent = new Intent(context, ExpertListActivity.class);
        intent.putExtra("isAddMode", isAddMode);
        context.startActivity(intent);
    }


    /**
     * The add request runs only from the listener given to the confirmation dialog, after that
     * dialog is dismissed.
     */
    private void onIvAddClicked(final GroupDoctorAndExpert.Friend.Expert expert) {
        DialogFactory.createAlertDialog(ExpertListActivity.this, "是否添加" + expert.name + "到专家", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                addExpert(expert);
            }
        });
    }

    private void addExpert(final GroupDoctorAndExpert.Friend.Expert expert) {
        // The "1" argument is passed to the friend endpoint for this add. The screen changes below
        // happen only when the result reports success.
        JklApi.getIns().addOrDeleteFriend(doctorId, expert.doctor_id,"1")
                .subscribe(new ProgressSubscriber<HttpResult>(ExpertListActivity.this) {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        if (httpResult.isSuccess()) {
                            ToastUtils.showToast(mContext, "添加成功", Toast.LENGTH_SHORT);
                            // Recording the id lets associateAddedExpertsWithSearchedExperts mark
                            // this expert as added in later searches. Setting isAdded hides its
                            // add icon now.
                            AddedExpertList.add(expert.doctor_id);
                            expert.isAdded = true;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private View.OnClickListener getClickListener() {
        return new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showSetGroupNameDialog();
            }
        };
    }


    private void showSetGroupNameDialog() {
        if (dialog != null) {
            dialog.show();
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_create_group, null);
        final EditText etGroupName = (EditText) view.findViewById(R.id.et_group_name);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupName = etGroupName.getText().toString().trim();
                // A blank or whitespace-only name is rejected with a toast, and the dialog stays
                // open.
                if (TextUtils.isEmpty(groupName)) {
                    showToast("请输入群聊名称");
                    return;
                }
                // The dialog closes as soon as the request starts; the chat opens only when the
                // server returns the group id.
                createGroup(groupName);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new CustomDialog.Builder(mContext)
                .setContentView(view).widthPercentage(0.75f)
                .create();
        dialog.show();
    }

    private void createGroup(final String groupName) {
        CreateGroup group = new CreateGroup();
        group.doctorId = doctorId;
        group.groupName = groupName;
        final List<CreateGroup.Members> members = new ArrayList<>();
        // Each ticked expert's doctor id becomes one member. The current doctor is sent separately
        // as doctorId.
        Set<String> keys = checkedExpertMap.keySet();
        for (String expertDoctorId : keys) {
            members.add(new CreateGroup.Members(expertDoctorId));
        }
        group.members = members;
        JklApi.getIns().createGroup(group).subscribe(new ProgressSubscriber<String>(ExpertListActivity.this) {
            @Override
            public void onSuccess(String groupId) {
                // A new expert object carries the new group id as doctor_id and the group name, so
                // the chat screen can open the group. The third argument is one more than the
                // number of ticked experts; for example, two ticked experts give "3".
                GroupDoctorAndExpert.Friend.Expert expert = new GroupDoctorAndExpert.Friend.Expert();
                expert.doctor_id = groupId;
                expert.name = groupName;
                ExpertChatActivity.start(mContext, expert, "" + (members.size() + 1),null);
                // Finishing removes the list screen from the back stack, so leaving the chat does
                // not return here.
                finish();
            }
        });
    }

    private void onExpertCheckedChanged(GroupDoctorAndExpert.Friend.Expert expert) {
        // A tick adds or overwrites the entry for that id and an untick removes it, so repeated
        // events for one expert never duplicate it.
        if (expert.isChecked)
            checkedExpertMap.put(expert.doctor_id, new KeyValue(expert.doctor_id, expert.name));
        else
            checkedExpertMap.remove(expert.doctor_id);
        updateCheckedView();
    }

    private void updateCheckedView() {
        // With nothing ticked, the confirm button is disabled and shows no count.
        if (checkedExpertMap.size() == 0) {
            tvChecked.setText(null);
            tvOk.setText("确定");
            tvOk.setEnabled(false);
        } else {
            tvOk.setEnabled(true);
            // For ticked experts A then B, the builder yields "已选择、A、B". replaceFirst drops the
            // first separator to give "已选择A、B", and the button reads "确定(2)".
            StringBuilder sb = new StringBuilder("已选择");
            for (KeyValue value : checkedExpertMap.values()) {
                sb.append("、").append(value.name);
            }
            tvChecked.setText(sb.toString().replaceFirst("、", ""));
            tvOk.setText("确定(" + checkedExpertMap.size() + ")");
        }
    }

    /**
     * Sends the current doctor, the keyword and the mode flag. A successful result rebuilds the
     * list through initAdapterData.
     */
    private void searchExperts(String keyWord) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("keyWord", keyWord);
        params.put("flag",flag);
        JklApi.getIns().searchExpert(params).subscribe(new ProgressSubscriber<GroupDoctorAndExpert>(this) {
            @Override
            public void onSuccess(GroupDoctorAndExpert groupDoctorAndExpert) {
                initAdapterData(groupDoctorAndExpert);
            }
        });
    }

    private void initAdapterData(GroupDoctorAndExpert groupDoctorAndExpert) {
        List<GroupDoctorAndExpert.Friend> friendList = groupDoctorAndExpert.friendList;
        // Earlier adds or ticks are copied onto the search results before the list is built, so
        // they stay visible after a new search.
        if (isAddMode)
            associateAddedExpertsWithSearchedExperts(friendList);
        else
            associateCheckedExpertsWithSearchedExperts(friendList);
        ArrayList<MultiItemEntity> searchedExpertList = generateData(friendList);
        // In add mode, the first result creates the adapter in add mode. In assistance mode the
        // adapter already exists from initRequireAssistance, so results only replace its data and
        // it stays in check mode.
        if (mAdapter == null) {
            mAdapter = new ExpertListAdapter(searchedExpertList);
            mAdapter.setAddMode();
            mAdapter.setOnIvAddClickListener(new Callback<GroupDoctorAndExpert.Friend.Expert>() {
                @Override
                public void onCallback(GroupDoctorAndExpert.Friend.Expert expert) {
                    onIvAddClicked(expert);
                }
            });
            recyclerView.setAdapter(mAdapter);
            for (int i = 0; i < searchedExpertList.size(); i++) {
                mAdapter.expand(i);
            }
        } else {
            mAdapter.setNewData(searchedExpertList);
            for (int i = 0; i < searchedExpertList.size(); i++) {
                mAdapter.expand(i);
            }
        }

    }

    /**
     * 将搜索出来的专家列表和选中的专家列表关联
     *
     * @param friendList 搜索出来的专家列表
     */
    private void associateCheckedExpertsWithSearchedExperts(List<GroupDoctorAndExpert.Friend> friendList) {
        for (GroupDoctorAndExpert.Friend friend : friendList) {
            List<GroupDoctorAndExpert.Friend.Expert> expertList = friend.expertList;
            for (GroupDoctorAndExpert.Friend.Expert expert : expertList) {
                Set<Map.Entry<String, KeyValue>> entries = checkedExpertMap.entrySet();
                for (Map.Entry<String, KeyValue> entry : entries) {
                    // This only sets isChecked to true for ids found in the map; it never clears a
                    // flag.
                    if (entry.getKey().equals(expert.doctor_id))
                        expert.isChecked = true;
                }
            }
        }
    }

    private void associateAddedExpertsWithSearchedExperts(List<GroupDoctorAndExpert.Friend> friendList) {
        for (GroupDoctorAndExpert.Friend friend : friendList) {
            List<GroupDoctorAndExpert.Friend.Expert> expertList = friend.expertList;
            for (GroupDoctorAndExpert.Friend.Expert expert : expertList) {
                for (String doctorId : AddedExpertList) {
                    // Marks searched experts whose id was added during this visit, so their add
                    // icon stays hidden.
                    if (doctorId.equals(expert.doctor_id))
                        expert.isAdded = true;
                }
            }
        }
    }

    /**
     * Attaches each hospital's experts as its sub items and returns one top-level entry per
     * hospital. The adapter shows a hospital's experts when that hospital is expanded.
     */
    private ArrayList<MultiItemEntity> generateData(List<GroupDoctorAndExpert.Friend> friendList) {
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        for (int i = 0; i < friendList.size(); i++) {
            List<GroupDoctorAndExpert.Friend.Expert> expertList = friendList.get(i).expertList;
            for (int j = 0; j < expertList.size(); j++) {
                GroupDoctorAndExpert.Friend.Expert expert = expertList.get(j);
                friendList.get(i).addSubItem(expert);
            }
            list.add(friendList.get(i));
        }
        return list;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate.
        unbinder.unbind();
    }
}
