package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.MessageSettingRes4Json;
import com.fenrivan.followup.entity.message.NoReadNum;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.util.RxBus;
import com.fenrivan.followup.util.SPUtils;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 主界面: 底部标签 患者、专家、消息、更多
 */
public class MainActivity extends LoginDoctorFilterActivity {
    private static final String[] TAB_NAMES = {"患者", "专家", "消息", "更多"};
    private static final int REQUEST_CODE_ADD_DOSSIER = 1;
    public List<TabItemView> tabItemViews = new ArrayList<>();
    private Fragment[] fragments = new Fragment[TAB_NAMES.length];
    private int currentIndex = -1;
    private Handler handler;
    private View addDossierBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_main);
        LinearLayout tabs = (LinearLayout) findViewById(R.id.ll_tabs);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int index = i;
            TabItemView item = new TabItemView(getLayoutInflater().inflate(R.layout.item_main_tab, tabs, false), TAB_NAMES[i]);
            item.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            tabs.addView(item.view);
            tabItemViews.add(item);
        }
        addDossierBtn = findViewById(R.id.iv_add_dossier);
        // 添加病历: 文字建档
        addDossierBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, com.fenrivan.followup.view.dossier.AddDossierActivity.class);
                intent.putExtra("textOrPhoto", "0");
                startActivityForResult(intent, REQUEST_CODE_ADD_DOSSIER);
            }
        });
        showTab(0);
        loadSettings();
    }

    /**
     * 免费留言、默认随访页的设置: 聊天界面和随访页读取
     */
    private void loadSettings() {
        final String doctorId = getCurrDoctorICare().doctor_id;
        new Thread() {
            public void run() {
                MessageSettingRes4Json ms4j = MessageService.getInstance().GetMessageSetting(doctorId);
                if (ms4j.success) {
                    MyApplication.getInstance().setIsFreeMessage("1".equals(ms4j.data.on_flag));
                }
                Map<String, String> map = MessageService.getInstance().getCsmPageDefaultSettings(doctorId);
                if ("true".equals(map.get("success"))) {
                    SPUtils.put(MainActivity.this, "isDefaultCsm", "0".equals(map.get("ifCsmPageDefaulted")));
                }
            }
        }.start();
    }

    /**
     * 各标签的界面
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 0: return new PatientsFragment();
            case 1: return new ExpertFragment();
            case 2: return new com.fenrivan.followup.view.message.MessageFragmentNew();
            case 3: return new MoreFragment();
            default:
                return new Fragment();
        }
    }

    public void showTab(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0 && fragments[currentIndex] != null) {
            ft.hide(fragments[currentIndex]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            ft.add(R.id.fl_content, fragments[index], TAB_NAMES[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        if (fragments[index].getView() != null) {
            fragments[index].setUserVisibleHint(true);
        }
        for (int i = 0; i < tabItemViews.size(); i++) {
            tabItemViews.get(i).setSelected(i == index);
        }
        currentIndex = index;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setAddDossierBtnVisibility(int visibility) {
        if (addDossierBtn != null) {
            addDossierBtn.setVisibility(visibility);
        }
    }

    /**
     * 查询各类未读数, 交给"更多"页显示
     */
    public void findNoReadNum() {
        String teamId = MyApplication.getInstance().getCurrentTeamId();
        ZzkService.getInstance().getNoReadNum(getCurrDoctorICare().doctor_id, teamId)
                .subscribe(new Action1<NoReadNum>() {
                    @Override
                    public void call(NoReadNum noReadNum) {
                        if (handler != null && noReadNum != null && noReadNum.data != null) {
                            Message msg = handler.obtainMessage(1001, noReadNum.data);
                            handler.sendMessage(msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 添加病历后刷新患者列表(0), 编辑个人信息后刷新"更多"页的头部(4)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_DOSSIER) {
            RxBus.getDefault().post(0);
        } else if (requestCode == MoreFragment.REQUEST_CODE_EDIT) {
            RxBus.getDefault().post(4);
        }
    }

    public void toNextActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 底部标签: 名称和未处理红点
     */
    public static class TabItemView {
        public final View view;
        private final TextView tvName;
        private final ImageView ivUnhandled;

        TabItemView(View view, String name) {
            this.view = view;
            tvName = (TextView) view.findViewById(R.id.tv_tab_name);
            ivUnhandled = (ImageView) view.findViewById(R.id.iv_unhandled);
            tvName.setText(name);
        }

        public void setUnhandledVisible(int visibility) {
            ivUnhandled.setVisibility(visibility);
        }

        void setSelected(boolean selected) {
            view.setSelected(selected);
            tvName.setSelected(selected);
        }
    }
}
