/*
 * Lets a doctor build a prescription from a western-drug list and a Chinese-drug list, each edited
 * on its own tab, and then submit it. Both lists are shown by RecyclerView adapters whose rows
 * write each edit straight back into the shared lists. Typing in a row's name field queries the
 * drug search service and shows a popup of matches, and picking one fills the row recorded in
 * selectPos. Option lists for usage, frequency and unit come from a data-dictionary service and
 * feed choice dialogs. Rows can be removed in an edit mode, and past prescriptions can be merged
 * in through a history screen. The send button checks every row, saves the prescription and
 * returns the new id.
 */
package com.fenrivan.followup.view.expert;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.Prescription;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.CommonMedicine;
import com.fenrivan.followup.util.KeyboardUtils;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.SoftKeyBoardListener;
import com.fenrivan.followup.util.StringUtils;
import com.fenrivan.followup.util.TextViewUtils;
import com.fenrivan.followup.util.ViewUtil;
import com.fenrivan.followup.view.SimpleTextWatcher;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Activity for the prescription screen. It also listens to the tab RadioGroup, so checking either
 * button switches between the western and Chinese lists.
 */
public class AddPrescriptionActivity extends LoginDoctorFilterActivity implements RadioGroup.OnCheckedChangeListener {
    
    @BindView(R.id.rab_middle)
    RadioButton rabMiddle;
    @BindView(R.id.rab_west)
    RadioButton rabWest;
    @BindView(R.id.rag_type)
    RadioGroup ragType;
    @BindView(R.id.rcy_west)
    RecyclerView rcyWest;
    @BindView(R.id.rcy_east)
    RecyclerView rcyEast;
    /**
     * Current tab. 0 shows the western list and its search, and 1 shows the Chinese list with its
     * shared parameter panel. The code branches on these two values only.
     */
    private int posFlag = 0;
    private RecyclerView rcySearch;
    private PopupWindow searchPopupWindow;
    /**
     * Rows of the western list. The list always ends with one blank placeholder row that serves as
     * the entry line for a new drug. Real drugs are therefore indices 0 to size-2, and a size of 1
     * means no drug was added.
     */
    private List<CommonMedicine> westernMedicineList;
    /**
     * Results shown in the search popup. Each lookup response replaces this list, and it is
     * cleared after a pick.
     */
    private List<CommonMedicine> commonMedicineList;
    private WestAdapter westAdapter;
    private EastAdapter eastAdapter;
    /**
     * Rows of the Chinese list, with the same trailing-placeholder rule as the western list.
     */
    private List<CommonMedicine> eastMedicineList;
    /**
     * 1 while edit mode is on. In edit mode rows show delete icons, and the send button ends edit
     * mode instead of sending. 0 otherwise.
     */
    private int deletFlag = 0;
    @BindView(R.id.headLayout)
    RelativeLayout rlTitle;
    @BindView(R.id.scrll_bottom)
    ScrollView scrllBottom;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_rightImage)
    TextView tvRightImage;
    @BindView(R.id.ll_parent_add)
    LinearLayout llParent;
    @BindView(R.id.iv_history_prescription)
    ImageView ivHistoryPrescription;
    @BindView(R.id.ll_west_title)
    LinearLayout llWestTitle;
    @BindView(R.id.ll_east_title)
    LinearLayout llEastTitle;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.ll_east_param)
    LinearLayout llEastParam;
    @BindView(R.id.et_treatment)
    EditText etTreatment;
    @BindView(R.id.et_drugUsage)
    TextView etDrugUsage;
    @BindView(R.id.et_frequency)
    TextView etFrequency;
    private SearchAdapter sdAdapter;
    /**
     * Index of the row whose name field last started a search. A popup pick is written into this
     * row of the list for the current tab.
     */
    private int selectPos = -1;
    /**
     * Popup height in pixels, set by the keyboard listener. It stays 0 until the keyboard first
     * shows or hides.
     */
    private int popHeiht;
    /**
     * Dictionary options for unit, frequency and usage. They stay empty until their lookups
     * return, which keeps the row dialogs that check their size from opening.
     */
    private List<String> unitList = new ArrayList<>();
    private List<String> frequencyList = new ArrayList<>();
    private List<String> usgageList = new ArrayList<>();
    /**
     * Request body built by the send handler and read by savePrescription.
     */
    private Map<String, Object> pushMapData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_prescription_add);
        // Views must be bound before anything below touches them.
        ButterKnife.bind(this);
        setTittle();
        ragType.setOnCheckedChangeListener(this);
        initRcy();
        // The popup must exist before a tab switch or a dialog click tries to dismiss it.
        initSearchPopupWindow();
        setKeyBordLister();
        // Three dictionary lookups: type 1 gives usage options, 2 gives frequency and 3 gives
        // unit. listDataDictionary decides where each result goes.
        listDataDictionary("1");
        listDataDictionary("2");
        listDataDictionary("3");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rab_middle:
                setTitleFlag(1);
                break;
            case R.id.rab_west:
                setTitleFlag(0);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the visible list only when the requested tab differs from posFlag, so re-checking
     * the same tab does nothing. Each switch dismisses the search popup and hides the keyboard, so
     * a popup opened for one list is not left showing over the other. It then swaps title, list
     * and parameter-panel visibility and sets the background colour.
     */
    private void setTitleFlag(int pos) {
        switch (pos) {
            case 0:
                if (posFlag == 1) {
                    llBg.setBackgroundColor(getResources().getColor(R.color.white));
                    llEastParam.setVisibility(View.GONE);
                    searchPopupWindow.dismiss();
                    KeyboardUtils.hideSoftInput(this);
                    llWestTitle.setVisibility(View.VISIBLE);
                    llEastTitle.setVisibility(View.GONE);
                    rcyWest.setVisibility(View.VISIBLE);
                    rcyEast.setVisibility(View.GONE);
                    posFlag = 0;
                }
                break;
            case 1:
                if (posFlag == 0) {
                    llBg.setBackgroundColor(getResources().getColor(R.color.prescription_line));
                    llEastParam.setVisibility(View.VISIBLE);
                    searchPopupWindow.dismiss();
                    KeyboardUtils.hideSoftInput(this);
                    llWestTitle.setVisibility(View.GONE);
                    llEastTitle.setVisibility(View.VISIBLE);
                    rcyWest.setVisibility(View.GONE);
                    rcyEast.setVisibility(View.VISIBLE);
                    posFlag = 1;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the title and the edit toggle on the right of the header, then installs the click
     * handlers for history, edit and send. Nested scrolling is turned off on the Chinese list.
     */
    private void setTittle() {
        rcyEast.setNestedScrollingEnabled(false);
        setTitle("处方");
        tvRightImage.setVisibility(View.VISIBLE);
        tvRightImage.setText("编辑");
        ivHistoryPrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<>();
                String type = null;
                // Opening the history screen first leaves edit mode with the same reset as the
                // second branch of editChange. Both adapters are rebuilt so the delete icons
                // disappear.
                if (deletFlag == 1) {
                    tvRightImage.setText("编辑");
                    tvSend.setText("发送");
                    for (CommonMedicine commonMedicine : westernMedicineList) {
                        commonMedicine.setFlag("0");
                    }
                    for (CommonMedicine commonMedicine : eastMedicineList) {
                        commonMedicine.setFlag("0");
                    }
                    deletFlag = 0;
                    westAdapter = new WestAdapter(westernMedicineList);
                    rcyWest.setAdapter(westAdapter);
                    eastAdapter = new EastAdapter(eastMedicineList);
                    rcyEast.setAdapter(eastAdapter);
                }
                // Passes the tab type (1 western, 2 Chinese) and the names already in that list,
                // skipping the trailing placeholder. With only the placeholder, the name list is
                // empty. The history screen's reply arrives in onActivityResult under request code
                // 200.
                if (posFlag == 0) {
                    type = "1";
                    if (westernMedicineList.size() > 1) {
                        for (int i = 0; i < westernMedicineList.size() - 1; i++) {
                            list.add(westernMedicineList.get(i).getName());
                        }
                    }
                } else if (posFlag == 1) {
                    type = "2";
                    if (eastMedicineList.size() > 1) {
                        for (int i = 0; i < eastMedicineList.size() - 1; i++) {
                            list.add(eastMedicineList.get(i).getName());
                        }
                    }
                }
                Intent intent = new Intent(AddPrescriptionActivity.this, HistoryPrescriptionActivity.class);
                intent.putExtra("type", type);
                intent.putStringArrayListExtra("medicineNames", list);
                startActivityForResult(intent, 200);
            }
        });
        tvRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editChange();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode this button acts as the done button and only leaves edit mode.
                if (deletFlag == 1) {
                    editChange();
                } else {
                    // A fresh body is built on every send attempt. east collects the Chinese part
                    // before it is added under cnMedicines.
                    pushMapData = new HashMap<>();
                    Map<String, Object> east = new HashMap<>();

                    // If both lists hold only their placeholder, nothing was entered and nothing
                    // is sent.
                    if (westernMedicineList.size() == 1 && eastMedicineList.size() == 1) {
                        showToast("处方内容不能为空");
                    } else {
                        if (westernMedicineList.size() > 1) {
                            // Each real western row needs dosage, frequency, usage and treatment.
                            // The first missing field stops the send with a toast naming the drug,
                            // and no request is made.
                            for (int i = 0; i < westernMedicineList.size() - 1; i++) {
                                CommonMedicine commonMedicine = westernMedicineList.get(i);
                                if (StringUtils.isNull(commonMedicine.getRecommendedDosage())) {
                                    showToast(commonMedicine.getName() + "的用量不能为空！");
                                    return;
                                }
                                if (StringUtils.isNull(commonMedicine.getFrequency())) {
                                    showToast(commonMedicine.getName() + "的频次不能为空！");
                                    return;
                                }
                                if (StringUtils.isNull(commonMedicine.getDrugUsage())) {
                                    showToast(commonMedicine.getName() + "的用法不能为空！");
                                    return;
                                }
                                if (StringUtils.isNull(commonMedicine.getTreatment())) {
                                    showToast(commonMedicine.getName() + "的疗程不能为空！");
                                    return;
                                }
                            }
                            // The body gets a copy of the list without the trailing placeholder.
                            // An empty western list is sent as an empty array.
                            List<CommonMedicine> list = new ArrayList<>();
                            list.addAll(westernMedicineList);
                            list.remove(list.size() - 1);
                            pushMapData.put("westernMedicines", list);
                        } else {
                            pushMapData.put("westernMedicines", new ArrayList<>());
                        }
                        if (eastMedicineList.size() > 1) {
                            // Each real Chinese row needs a quantity and a unit. The same
                            // stop-at-first-gap rule applies.
                            for (int i = 0; i < eastMedicineList.size() - 1; i++) {
                                CommonMedicine commonMedicine = eastMedicineList.get(i);
                                if (StringUtils.isNull(commonMedicine.getRecommendedDosage())) {
                                    showToast(commonMedicine.getName() + "的数量不能为空！");
                                    return;
                                }
                                if (StringUtils.isNull(commonMedicine.getMinDosageUnit())) {
                                    showToast(commonMedicine.getName() + "的单位不能为空！");
                                    return;
                                }
                            }
                            List<CommonMedicine> list = new ArrayList<>();
                            list.addAll(eastMedicineList);
                            list.remove(list.size() - 1);
                            east.put("items", list);
                            // The three shared Chinese fields must be filled and must not still
                            // hold their prompt text. These checks run only when at least one
                            // Chinese drug was added.
                            if (StringUtils.isNull(etTreatment.getText().toString()) || etTreatment.getText().toString().equals("请选择付数")) {
                                showToast("中药处方的付数不能为空！");
                                return;
                            }
                            if (StringUtils.isNull(etDrugUsage.getText().toString()) || etDrugUsage.getText().toString().equals("请选择用法")) {
                                showToast("中药处方的用法不能为空！");
                                return;
                            }
                            if (StringUtils.isNull(etFrequency.getText().toString()) || etFrequency.getText().toString().equals("请选择频次")) {
                                showToast("中药处方的频次不能为空！");
                                return;
                            }
                            east.put("treatment", etTreatment.getText().toString());
                            east.put("drugUsage", etDrugUsage.getText().toString());
                            east.put("frequency", etFrequency.getText().toString());
                            pushMapData.put("cnMedicines", east);
                        } else {
                            // With no Chinese drugs, this key carries an empty JSON object rather
                            // than a map.
                            pushMapData.put("cnMedicines", new JSONObject());
                        }
                        // The logged-in doctor's id is added last, then the body is submitted.
                        pushMapData.put("docId", getCurrDoctorICare().doctor_id);
                        savePrescription();
                    }
                }
            }
        });
    }

    /**
     * Toggles edit mode. Entering is refused when the current tab holds only its placeholder.
     * Otherwise every row of both lists, placeholders included, gets flag "1", which makes the
     * adapters show the delete icon and block overlay. Leaving sets flag "0" and restores the
     * button labels. Either way, new adapters are created, so each starts with isFirst true and
     * rebinds every row from the lists.
     */
    private void editChange() {
        if (deletFlag == 0) {
            if (posFlag == 0 && westernMedicineList.size() == 1) {
                showToast("暂无可编辑的西药处方");
                return;
            } else if (posFlag == 1 && eastMedicineList.size() == 1) {
                showToast("暂无可编辑的中药处方");
                return;
            }
            // Lets the parent hold focus, then hides the keyboard before the rows are rebuilt.
            llParent.setFocusable(true);
            llParent.setFocusableInTouchMode(true);
            KeyboardUtils.hideSoftInput(this);

            tvRightImage.setText("取消");
            tvSend.setText("完成");
            for (CommonMedicine commonMedicine : westernMedicineList) {
                commonMedicine.setFlag("1");
            }
            for (CommonMedicine commonMedicine : eastMedicineList) {
                commonMedicine.setFlag("1");
            }
            deletFlag = 1;
        } else {
            tvRightImage.setText("编辑");
            tvSend.setText("发送");
            for (CommonMedicine commonMedicine : westernMedicineList) {
                commonMedicine.setFlag("0");
            }
            for (CommonMedicine commonMedicine : eastMedicineList) {
                commonMedicine.setFlag("0");
            }
            deletFlag = 0;
        }
        westAdapter = new WestAdapter(westernMedicineList);
        rcyWest.setAdapter(westAdapter);
        eastAdapter = new EastAdapter(eastMedicineList);
        rcyEast.setAdapter(eastAdapter);
    }

    /**
     * Creates both lists with their single placeholder row, which the rest of the class relies on
     * being last. Then attaches vertical layouts and adapters.
     */
    private void initRcy() {
        westernMedicineList = new ArrayList<>();
        CommonMedicine westernMedicine = new CommonMedicine();
        westernMedicineList.add(westernMedicine);
        westAdapter = new WestAdapter(westernMedicineList);
        LinearLayoutManager westLinearLayoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        westLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyWest.setLayoutManager(westLinearLayoutManager);
        rcyWest.setAdapter(westAdapter);
        LinearLayoutManager eastLinearLayoutManager = new LinearLayoutManager(this);
        eastLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyEast.setLayoutManager(eastLinearLayoutManager);
        eastMedicineList = new ArrayList<>();
        CommonMedicine eastMedicine = new CommonMedicine();
        eastMedicineList.add(eastMedicine);
        eastAdapter = new EastAdapter(eastMedicineList);
        rcyEast.setAdapter(eastAdapter);
    }

    /**
     * Builds the search popup once. Its list starts on commonMedicineList, and later lookups swap
     * the adapter data.
     */
    private void initSearchPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.popupwindow_search_description, null, false);
        rcySearch = (RecyclerView) view.findViewById(R.id.recyclerView);
        rcySearch.setLayoutManager(new LinearLayoutManager(this));
        commonMedicineList = new ArrayList<>();
        sdAdapter = new SearchAdapter(commonMedicineList);
        sdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A pick is refused when a real row of the current list already has the same name,
                // including the row being edited. Otherwise it replaces the row at selectPos, and
                // if that row is the trailing placeholder, a fresh placeholder is appended.
                // Example: with [A, B, blank] and selectPos 2, picking C gives [A, B, C, blank];
                // with selectPos 0 it gives [C, B, blank].
                if (posFlag == 0) {

                    if (westernMedicineList.size() > 1) {
                        for (int i = 0; i < westernMedicineList.size() - 1; i++) {
                            if (commonMedicineList.get(position).getName().equals(westernMedicineList.get(i).getName())) {
                                showToast("该西药已添加,不能重复添加！");
                                return;
                            }
                        }
                    }
                    if (selectPos == westernMedicineList.size() - 1) {
                        westernMedicineList.set(selectPos, commonMedicineList.get(position));
                        westernMedicineList.add(new CommonMedicine());
                    } else {
                        westernMedicineList.set(selectPos, commonMedicineList.get(position));
                    }
                    westAdapter.setNewData(westernMedicineList);
                    // Clearing the results and dismissing leaves the popup empty for the next
                    // search.
                    commonMedicineList.clear();
                    sdAdapter.notifyDataSetChanged();
                    searchPopupWindow.dismiss();
                } else if (posFlag == 1) {

                    if (eastMedicineList.size() > 1) {
                        for (int i = 0; i < eastMedicineList.size() - 1; i++) {
                            if (commonMedicineList.get(position).getName().equals(eastMedicineList.get(i).getName())) {
                                showToast("该中药已添加,不能重复添加！");
                                return;
                            }
                        }
                    }
                    if (selectPos == eastMedicineList.size() - 1) {
                        eastMedicineList.set(selectPos, commonMedicineList.get(position));
                        eastMedicineList.add(new CommonMedicine());
                    } else {
                        eastMedicineList.set(selectPos, commonMedicineList.get(position));
                    }
                    eastAdapter.setNewData(eastMedicineList);
                    searchPopupWindow.dismiss();
                    commonMedicineList.clear();
                    sdAdapter.notifyDataSetChanged();
                }
                KeyboardUtils.hideSoftInput(AddPrescriptionActivity.this);
            }
        });
        rcySearch.setAdapter(sdAdapter);
        // Created at wrap-content size. Each show sets the width to half the screen and the height
        // to popHeiht.
        searchPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置Popup的背景
        searchPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置外部可点击
        searchPopupWindow.setOutsideTouchable(true);
        // The popup is not focusable, so the name field keeps focus and the keyboard while the
        // popup is open. The background drawable plus outside-touchable lets a touch outside close
        // it.
        searchPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        // 设置Popup不获取焦点
        searchPopupWindow.setFocusable(false);
    }

    /**
     * Looks up drugs matching key for type 1 (western) or 2 (Chinese). It points both
     * commonMedicineList and the popup adapter at the returned list, so a clicked popup position
     * indexes that same list. A failed lookup leaves the previous results shown.
     */
    private void getListPrescriptionDrugs(String key, String type) {
        ZzkService.getInstance().getListPrescriptionDrugs(key, type)
                .subscribe(new Action1<List<CommonMedicine>>() {
                    @Override
                    public void call(List<CommonMedicine> commonMedicines) {
                        commonMedicineList = commonMedicines;
                        sdAdapter.setNewData(commonMedicines);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Submits pushMapData. On success, the new prescriptionId is put on the launching intent,
     * returned as RESULT_OK, and the screen closes. A failure is only logged, so the screen stays
     * open with its data.
     */
    private void savePrescription() {
        ZzkService.getInstance().savePrescription(pushMapData)
                .subscribe(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> prescription) {
                        setResult(RESULT_OK, getIntent().putExtra("prescriptionId", prescription.get("prescriptionId").toString()));
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("保存处方失败");
                    }
                });
    }

    /**
     * While the keyboard is up, the send and history controls are hidden. The popup height becomes
     * screen height minus keyboard height minus the dp_118 dimension. Example: a 1920 px screen,
     * an 800 px keyboard and 354 px for dp_118 give 766 px.
     */
    private void setKeyBordLister() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                tvSend.setVisibility(View.GONE);
                ivHistoryPrescription.setVisibility(View.GONE);
                float jj = getResources().getDimension(R.dimen.dp_118);
                popHeiht = (int) (getScreenHeight() - height - jj);

            }

            @Override
            public void keyBoardHide(int height) {
                // After the keyboard hides, a 100 ms delay passes, then the controls are restored
                // and the popup height is set to three quarters of the screen, e.g. 1440 px for a
                // 1920 px screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSend.setVisibility(View.VISIBLE);
                        ivHistoryPrescription.setVisibility(View.VISIBLE);
                        popHeiht = getScreenHeight() * 3 / 4;
                    }
                }, 100);
            }
        });
    }


    /**
     * Builds a choice dialog once, set up by ViewUtil.initDialogString with the options, target
     * view and title. The dialog opens each time textView is clicked. Used for the Chinese usage
     * and frequency fields.
     */
    private void setDialog(TextView textView, String tittle, List<String> list) {
        AlertDialog.Builder builderSex = new AlertDialog.Builder(this);

        ViewUtil.initDialogString(builderSex, list, textView, tittle);
        AlertDialog alertDialog = builderSex.create();

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPopupWindow.dismiss();
                KeyboardUtils.hideSoftInput(AddPrescriptionActivity.this);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
                WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
                // Lists of more than six options get a fixed height of dp_400; six or fewer use
                // wrap content.
                int maxHeiht = (int) getResources().getDimension(R.dimen.dp_400);
                if (list.size() > 6) {
                    params.height = maxHeiht;
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                alertDialog.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Same dialog as setDialog, but built and shown at once. Row views call it from their click
     * handlers, so each click makes a new dialog with the current option list.
     */
    private void setDialogNew(TextView textView, String tittle, List<String> list) {

        AlertDialog.Builder builderSex = new AlertDialog.Builder(this);

        ViewUtil.initDialogString(builderSex, list, textView, tittle);
        AlertDialog alertDialog = builderSex.create();

        searchPopupWindow.dismiss();
        KeyboardUtils.hideSoftInput(AddPrescriptionActivity.this);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        int maxHeiht = (int) getResources().getDimension(R.dimen.dp_400);
        if (list.size() > 6) {
            params.height = maxHeiht;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        alertDialog.getWindow().setAttributes(params);
    }


    /**
     * Fetches one dictionary list. Usage (1) and frequency (2) are stored and wired to the Chinese
     * prescription fields through setDialog. Unit (3) is only stored, for the Chinese row dialogs.
     * A failure is only logged, and that list stays as it was.
     */
    private void listDataDictionary(String type) {
        ZzkService.getInstance().listDataDictionary(type)
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> list) {
                        if (type.equals("1")) {
                            usgageList = list;
                            setDialog(etDrugUsage, "用法", list);
                        } else if (type.equals("2")) {
                            frequencyList = list;
                            setDialog(etFrequency, "频次", list);
                        } else if (type.equals("3")) {
                            unitList = list;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("获取数据字典失败");
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the history screen's reply to request 200 by loading the chosen prescription.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            String selectedPrescriptionId = data.getStringExtra("selectedPrescriptionId");
            getPrescription(selectedPrescriptionId);
        }
    }

    /**
     * Merges a past prescription into the list of whichever tab is current when the reply arrives;
     * the other list is left alone. The placeholder is removed, and each history drug whose name
     * is not already present is copied in as a new CommonMedicine. The placeholder is then put
     * back last. Example: [A, blank] merged with history [A, C] becomes [A, C, blank].
     */
    private void getPrescription(String prescriptionId) {
        ZzkService.getInstance().getPrescription(prescriptionId)
                .subscribe(new Action1<Prescription>() {
                    @Override
                    public void call(Prescription prescription) {
                        if (posFlag == 0 && prescription != null && prescription.getWesternMedicines() != null && prescription.getWesternMedicines().size() > 0) {
                            List<Prescription.WesternMedicinesBean> westernMedicineListHistory = prescription.getWesternMedicines();
                            westernMedicineList.remove(westernMedicineList.size() - 1);
                            // Names are compared against the list as it grows, so a name repeated
                            // within the history is added only once.
                            for (int i = 0; i < westernMedicineListHistory.size(); i++) {
                                int flag = 0;
                                for (int j = 0; j < westernMedicineList.size(); j++) {
                                    if (westernMedicineList.size() > 0) {
                                        String wName = westernMedicineListHistory.get(i).getName();
                                        String lName = westernMedicineList.get(j).getName();
                                        if (wName.equals(lName)) {
                                            flag = 1;
                                            break;
                                        }
                                    }
                                }
                                if (flag == 0) {
                                    CommonMedicine commonMedicine = new CommonMedicine();
                                    commonMedicine.setCode(westernMedicineListHistory.get(i).getCode());
                                    commonMedicine.setName(westernMedicineListHistory.get(i).getName());
                                    commonMedicine.setRecommendedDosage(westernMedicineListHistory.get(i).getRecommendedDosage());
                                    commonMedicine.setFrequency(westernMedicineListHistory.get(i).getFrequency());
                                    // The history usage is written to both usage fields, so the
                                    // row shows it whichever one the adapter reads.
                                    commonMedicine.setUsage(westernMedicineListHistory.get(i).getDrugUsage());
                                    commonMedicine.setDrugUsage(westernMedicineListHistory.get(i).getDrugUsage());
                                    commonMedicine.setTreatment(westernMedicineListHistory.get(i).getTreatment());
                                    westernMedicineList.add(commonMedicine);
                                }
                            }
                            westernMedicineList.add(new CommonMedicine());
                            westAdapter.notifyDataSetChanged();
                        }
                        if (posFlag == 1 && prescription != null && prescription.getCnMedicines() != null && prescription.getCnMedicines().getItems() != null && prescription.getCnMedicines().getItems().size() > 0) {
                            List<Prescription.CnMedicinesBean.ItemsBean> eastMedicineListHistory = prescription.getCnMedicines().getItems();
                            eastMedicineList.remove(eastMedicineList.size() - 1);
                            for (int i = 0; i < eastMedicineListHistory.size(); i++) {
                                int flag = 0;
                                for (int j = 0; j < eastMedicineList.size(); j++) {
                                    if (eastMedicineList.size() > 0) {
                                        String wName = eastMedicineListHistory.get(i).getName();
                                        String lName = eastMedicineList.get(j).getName();
                                        if (wName.equals(lName)) {
                                            flag = 1;
                                            break;
                                        }
                                    }
                                }
                                if (flag == 0) {
                                    CommonMedicine commonMedicine = new CommonMedicine();
                                    commonMedicine.setCode(eastMedicineListHistory.get(i).getCode());
                                    commonMedicine.setName(eastMedicineListHistory.get(i).getName());
                                    commonMedicine.setRecommendedDosage(eastMedicineListHistory.get(i).getRecommendedDosage());
                                    commonMedicine.setMinDosageUnit(eastMedicineListHistory.get(i).getMinDosageUnit());
                                    eastMedicineList.add(commonMedicine);
                                }
                            }
                            eastMedicineList.add(new CommonMedicine());
                            eastAdapter.notifyDataSetChanged();
                            // On the Chinese tab, the shared course, usage and frequency fields
                            // are overwritten with the history values.
                            etTreatment.setText(prescription.getCnMedicines().getTreatment());
                            etDrugUsage.setText(prescription.getCnMedicines().getDrugUsage());
                            etFrequency.setText(prescription.getCnMedicines().getFrequency());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    /**
     * Popup rows show only the drug name.
     */
    class SearchAdapter extends BaseQuickAdapter<CommonMedicine, BaseViewHolder> {

        public SearchAdapter(List<CommonMedicine> data) {
            super(R.layout.item_prescription_common, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommonMedicine item) {
            helper.setText(R.id.tv_name, item.getName());
        }
    }


    /**
     * Binds one western row. Every field writes its edits back into westernMedicineList at the
     * row's current position, so the list holds what was typed or chosen.
     */
    class WestAdapter extends BaseQuickAdapter<CommonMedicine, BaseViewHolder> {
        /**
         * True until the last row has been bound outside edit mode. While true, text set during
         * binding does not start a search.
         */
        private boolean isFirst = true;

        public WestAdapter(List<CommonMedicine> data) {
            super(R.layout.item_prescription_west, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommonMedicine item) {
            LinearLayout linearLayout = helper.getView(R.id.ll_container);
            // Any flag other than null or "0" means edit mode: the delete icon and the block
            // overlay are shown.
            if (item.getFlag() != null && !"0".equals(item.getFlag())) {
                helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_block).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_delete).setVisibility(View.GONE);
                helper.getView(R.id.tv_block).setVisibility(View.GONE);
            }
            // Rows are numbered from 1.
            helper.setText(R.id.tv_index, String.valueOf(helper.getLayoutPosition() + 1));
            helper.getView(R.id.tv_index).requestFocus();

            //用量
            EditText consumption = helper.getView(R.id.tv_consumption);
            consumption.setText(item.getRecommendedDosage());
            consumption.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged() {
                    // The position is read when the text changes rather than when bound, so edits
                    // reach the right entry after rows are removed or added.
                    westernMedicineList.get(helper.getLayoutPosition()).setRecommendedDosage(consumption.getText().toString());
                }
            });

            //频次
            LinearLayout llFrequency = helper.getView(R.id.ll_frequency);
            TextView frequency = helper.getView(R.id.tv_frequency);
            frequency.setText(item.getFrequency());
            TextViewUtils.setTextViewScroll(frequency);

            llFrequency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (frequencyList.size() > 0) {
                        setDialogNew(frequency, "频次", frequencyList);
                    }
                }
            });

            // The frequency container and its text both open the same dialog, and only once
            // frequency options have loaded.
            frequency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (frequencyList.size() > 0) {
                        setDialogNew(frequency, "频次", frequencyList);
                    }
                }
            });

            frequency.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged() {
                    // Any change to the shown text, such as a dialog choice, is copied into the
                    // list.
                    westernMedicineList.get(helper.getLayoutPosition()).setFrequency(frequency.getText().toString());
                }
            });

            //用法
            LinearLayout llUsage = helper.getView(R.id.ll_usage);
            TextView usage = helper.getView(R.id.tv_usage);

            // When no drug usage is set, the row falls back to the usage value and copies it into
            // drugUsage, so the send checks see it.
            if (StringUtils.isNull(item.getDrugUsage())) {
                usage.setText(item.getUsage());
                westernMedicineList.get(helper.getLayoutPosition()).setDrugUsage(item.getUsage());
            } else {
                usage.setText(item.getDrugUsage());
            }
            TextViewUtils.setTextViewScroll(usage);
            llUsage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The usage dialog needs more than one option, while frequency needs at least
                    // one.
                    if (usgageList.size() > 1) {
                        setDialogNew(usage, "用法", usgageList);
                    }
                }
            });
            usage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (usgageList.size() > 1) {
                        setDialogNew(usage, "用法", usgageList);
                    }
                }
            });
            usage.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged() {
                    westernMedicineList.get(helper.getLayoutPosition()).setDrugUsage(usage.getText().toString());
                }
            });

            //疗程
            EditText treatment = helper.getView(R.id.tv_course);
            treatment.setText(item.getTreatment());
            treatment.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged() {
                    westernMedicineList.get(helper.getLayoutPosition()).setTreatment(treatment.getText().toString());
                }
            });

            //删除
            helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trailing placeholder row cannot be removed. Any other row is removed and
                    // the whole list is rebound, which renumbers the rows.
                    if (helper.getLayoutPosition() != westernMedicineList.size() - 1) {
                        westernMedicineList.remove(helper.getLayoutPosition());
                        notifyDataSetChanged();
                    } else {
                        showToast("此数据不能删除");
                    }
                }
            });

            //name
            final EditText editText = helper.getView(R.id.et_name);

            // The watcher stored in the tag by an earlier binding of this recycled view is removed
            // first. This stops setting the name below from firing a search for the old row.
            if (editText.getTag() != null) {

                if ((TextWatcher) editText.getTag() != null) {

                    editText.removeTextChangedListener((TextWatcher) editText.getTag());
                }

            }

            editText.setText(item.getName());

            TextWatcher textWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged() {
                    // Typing a name, outside edit mode and after the first binding, records this
                    // row in selectPos and starts a type 1 search. If the popup is not open, it
                    // opens below the western title bar.
                    if (!isFirst && (item.getFlag() == null || "0".equals(item.getFlag()))) {
                        selectPos = helper.getLayoutPosition();
                        getListPrescriptionDrugs(editText.getText().toString(), "1");
                        if (!searchPopupWindow.isShowing()) {
                            int[] location = new int[2];
                            llWestTitle.getLocationOnScreen(location);
                            searchPopupWindow.setWidth(getScreenWidth() * 1 / 2);
                            searchPopupWindow.setHeight(popHeiht);
                            // Example: on a 1080 px wide screen, the popup is 540 px wide and
                            // placed at x 540. Its top sits at the title bar's screen y plus the
                            // bar's height.
                            searchPopupWindow.showAtLocation(llParent, Gravity.TOP | Gravity.START, getScreenWidth() * 1 / 2, location[1] + llWestTitle.getMeasuredHeight());
                        }
                    }
                }
            };

            editText.addTextChangedListener(textWatcher);
            editText.setTag(textWatcher);

            // Losing focus puts back the row's saved name with the watcher detached. Text that was
            // not picked from the search is discarded without starting another search.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (!isFirst) {
                            editText.removeTextChangedListener(textWatcher);
                            editText.setText(item.getName());
                            editText.addTextChangedListener(textWatcher);
                        }
                    }
                }
            });

            // Binding the last row outside edit mode ends the first-binding phase and moves focus
            // to that row's container.
            if (helper.getLayoutPosition() == westernMedicineList.size() - 1 && (item.getFlag() == null || "0".equals(item.getFlag()))) {
                linearLayout.requestFocus();
                isFirst = false;
            }
        }
    }

    /**
     * Binds one Chinese row the same way. Quantity and unit are written back into
     * eastMedicineList, the unit is chosen from unitList, and the name field drives a type 2
     * search.
     */
    class EastAdapter extends BaseQuickAdapter<CommonMedicine, BaseViewHolder> {
        private boolean isFirst = true;

        public EastAdapter(List<CommonMedicine> data) {
            super(R.layout.item_prescription_east, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommonMedicine item) {
            LinearLayout linearLayout = helper.getView(R.id.ll_container);
            if (item.getFlag() != null && !"0".equals(item.getFlag())) {
                helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_block).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_delete).setVisibility(View.GONE);
                helper.getView(R.id.tv_block).setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_index, String.valueOf(helper.getLayoutPosition() + 1));
            //数量
            EditText consumption = helper.getView(R.id.tv_count);
            consumption.setText(item.getRecommendedDosage());
            consumption.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged() {
                    // As in the western rows, the position is read at change time so the edit
                    // reaches the row's current entry.
                    eastMedicineList.get(helper.getLayoutPosition()).setRecommendedDosage(consumption.getText().toString());
                }
            });
            //标准单位
            LinearLayout llminDosageUnit = helper.getView(R.id.ll_type);
            final TextView minDosageUnit = helper.getView(R.id.tv_type);
            minDosageUnit.setText(item.getMinDosageUnit());
            llminDosageUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unit dialog opens only after unit options have loaded.
                    if (unitList.size() > 0) {
                        setDialogNew(minDosageUnit, "单位", unitList);
                    }
                }
            });
            minDosageUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (unitList.size() > 0) {
                        setDialogNew(minDosageUnit, "单位", unitList);
                    }
                }
            });

            TextViewUtils.setTextViewScroll(minDosageUnit);
            minDosageUnit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged() {
                    eastMedicineList.get(helper.getLayoutPosition()).setMinDosageUnit(minDosageUnit.getText().toString());
                }
            });
            //删除
            helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The placeholder row is kept; any other row is removed and the list rebound.
                    if (helper.getLayoutPosition() != eastMedicineList.size() - 1) {
                        eastMedicineList.remove(helper.getLayoutPosition());
                        notifyDataSetChanged();
                    } else {
                        showToast("此数据不能删除");
                    }
                }
            });
            //name
            final EditText editText = helper.getView(R.id.et_name);

            // Detaches the watcher left by an earlier binding of this recycled view before the
            // name is set.
            if (editText.getTag() != null) {

                if ((TextWatcher) editText.getTag() != null) {

                    editText.removeTextChangedListener((TextWatcher) editText.getTag());
                }

            }

            editText.setText(item.getName());
            TextWatcher textWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged() {
                    // Unlike the western row, this search trigger does not check the edit flag.
                    // The popup opens below the Chinese title bar.
                    if (!isFirst) {
                        selectPos = helper.getLayoutPosition();
                        getListPrescriptionDrugs(editText.getText().toString(), "2");
                        if (!searchPopupWindow.isShowing()) {
                            int[] location = new int[2];
                            llEastTitle.getLocationOnScreen(location);
                            searchPopupWindow.setWidth(getScreenWidth() * 1 / 2);
                            searchPopupWindow.setHeight(popHeiht);
                            searchPopupWindow.showAtLocation(llParent, Gravity.TOP | Gravity.START, getScreenWidth() * 1 / 2, location[1] + llEastTitle.getMeasuredHeight());
                        }
                    }
                }
            };
            editText.addTextChangedListener(textWatcher);
            editText.setTag(textWatcher);

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (!isFirst) {
                            editText.removeTextChangedListener(textWatcher);
                            editText.setText(item.getName());
                            editText.addTextChangedListener(textWatcher);
                        }
                    }
                }
            });

            // Ends the first-binding phase once the last row is bound outside edit mode.
            if (helper.getLayoutPosition() == eastMedicineList.size() - 1 && (item.getFlag() == null || "0".equals(item.getFlag()))) {
                isFirst = false;
                linearLayout.requestFocus();
            }
        }
    }

}
