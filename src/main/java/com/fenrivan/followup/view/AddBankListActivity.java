/*
 * Lets a doctor list, add, edit and delete bank cards. onCreate sets up the list, then loads the
 * doctor's cards and the bank names. Tapping a card opens the edit dialog filled from it, the add
 * row opens it empty, and a long press asks for confirmation before deleting. outCallDialog keeps
 * the dialog's views in fields that showPopupWindow and addBankCard later read, so both need the
 * dialog to have been opened first. Saving checks the fields in turn, sends them to addNewBank,
 * then reloads the list and closes the dialog.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.UserApi;
import com.fenrivan.followup.entity.BankData;
import com.fenrivan.followup.entity.BankUpdateRes4Json;
import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 添加银行卡
 */

public class AddBankListActivity extends BaseActivity {
    private TextView tv_bank_name;// 开户行
    private EditText et_person_name;// 开户人
    private EditText et_person_num;// 身份证号
    private EditText et_bank_num;// 银行卡号
    private EditText et_bank_place;// 开户行地点
    /**
     * Empty for a new card and the card's id while editing; it is sent as the second argument of
     * addNewBank.
     */
    private String id;
    /**
     * Cards shown in lv_data; getBankList clears and refills it, and deleteBankCard clears it
     * before reloading.
     */
    private List<BankUpdateRes4Json.BankData> mListData;
    /**
     * ID card number held from validation until the save request.
     */
    public String DoctorCardNo;
    private CheckedTextView isDefault;// 默认
    /**
     * Bank names filled by getBankNameList; they back the popup list and the default bank for a
     * new card.
     */
    private List<BankData> BankList = new ArrayList<>();
    public BankListAdapter myPopAdapter;
    private BankUpdateAdapter mAdapter;
    private LinearLayout ll_dialog_bank;
    /**
     * Null whenever no popup exists; showPopupWindow replaces it each time.
     */
    private PopupWindow mPopUpWindow;
    /**
     * The dialog opened last; a successful save dismisses it.
     */
    public Dialog builder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_bank_rows_loadmore);
        setTitle("管理我的银行卡");
        // initView runs before both requests because their callbacks notify adapters created
        // there.
        initView();
        getBankList();
        getBankNameList();
    }

    private void initView(){
        myPopAdapter = new BankListAdapter(this,BankList);
        mListData = new ArrayList<>();
        mAdapter = new BankUpdateAdapter(this, mListData);
        ListView lv_data = (ListView) findViewById(R.id.lv_data);
        lv_data.setAdapter(mAdapter);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankUpdateRes4Json.BankData bd= mListData.get(position);
                outCallDialog(bd);
            }
        });

        lv_data.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AddBankListActivity.this);
                builder.setTitle("删除银行卡").setMessage("确定删除该银行卡？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The doctorId and id are read from the card at the long-pressed position
                        // when the deletion is confirmed.
                        deleteBankCard(mListData.get(position).doctorId,mListData.get(position).id);
                    }
                }).setNegativeButton("取消",new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.dismiss();
                    }
                }).show();
                return true;
            }
        });

        LinearLayout ll_addBank_cards = (LinearLayout) findViewById(R.id.ll_add_bank);
        ll_addBank_cards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means a new card, so the dialog opens with empty fields.
                outCallDialog(null);
            }
        });
    }

    public void outCallDialog(final BankUpdateRes4Json.BankData bd) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_bank_setting, (ViewGroup) findViewById(R.id.ll_dialog_bank_setting));
        ll_dialog_bank = (LinearLayout) layout.findViewById(R.id.ll_pop_healingstr);
        tv_bank_name = (TextView) layout.findViewById(R.id.tv_bank_name);
        et_person_name = (EditText) layout.findViewById(R.id.et_person_name);
        et_person_num = (EditText) layout.findViewById(R.id.et_person_num);
        et_bank_num = (EditText) layout.findViewById(R.id.et_bank_num);
        // Limits the ID number field to digits and x or X, with a numeric input type.
        et_person_num.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                return android.text.InputType.TYPE_CLASS_NUMBER;
            }
            @Override
            protected char[] getAcceptedChars() {
                char[] chars = { '1', '2', '3', '4', '5', '6', '7', '8',
                        '9', '0','x','X' };
                return chars;
            }
        });
        et_bank_place = (EditText) layout.findViewById(R.id.et_bank_name);
        Button ok_btn = (Button) layout.findViewById(R.id.ok);
        Button cancel_btn = (Button) layout.findViewById(R.id.cancel);
        RelativeLayout  rl_set_default=(RelativeLayout)layout.findViewById(R.id.rl_set_default);
        isDefault = (CheckedTextView) layout.findViewById(R.id.moren);
        // Reset on every open, so a new card is never saved with the id of a card edited before.
        id = "";
        if(bd != null){
            tv_bank_name.setText(bd.bank.bankDesc);
            tv_bank_name.setTag(bd.bank.bankCode);
            et_person_name.setText(bd.accountName);
            et_bank_num.setText(bd.bankCardNo);
            et_bank_place.setText(bd.accountSubName);
            et_person_num.setText(bd.idCard);
            id = bd.id;
            // A default card hides the set-default row, so its default flag stays Y on save.
            if(bd.defaultFlag.equals("Y")){
                isDefault.setChecked(true);
                rl_set_default.setVisibility(View.GONE);
            }else{
                isDefault.setChecked(false);
                rl_set_default.setVisibility(View.VISIBLE);
            }
        }else{
            // A new card starts with the doctor's name and, once the bank names have loaded, the
            // first bank; it is checked as default.
            et_person_name.setText(getCurrDoctorICare().name);
            if(!BankList.isEmpty()){
                tv_bank_name.setText(BankList.get(0).bankDesc);
                tv_bank_name.setTag(BankList.get(0).bankCode);
            }
            isDefault.setChecked(true);
        }
        isDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no cards yet, the first tap makes the box unclickable and it stays checked,
                // so the first card is saved as default; otherwise each tap toggles it.
                int  bankCardSize = mListData.size();
                if(bankCardSize == 0){
                    isDefault.setClickable(false);
                }else{
                    ((CheckedTextView)view).setChecked(((CheckedTextView)view).isChecked()?false:true);
                }
            }
        });
        // A new Dialog is built on each open, replacing the one held in builder.
        builder = new Dialog(this, R.style.out_dialog);
        builder.setContentView(layout);//自定义布局应该在这里添
        builder.show();

        ll_dialog_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击弹出popupwindow
                // showPopupWindow always dismisses the old popup and builds a new, unshown one, so
                // each tap shows a fresh list under the bank name.
                showPopupWindow();//方法写在下面
                if (mPopUpWindow.isShowing()) {//如果当前popupwindow显示
                    mPopUpWindow.dismiss();
                } else {
                    mPopUpWindow.showAsDropDown(tv_bank_name);//以开户行文本框左下角为起点显示
                }
            }
        });
        //ok_btn
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBankCard();

            }
        });
        //cancel_btn
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * 显示弹窗
     */
    private void showPopupWindow() {
        View v = View.inflate(this, R.layout.pop_layout, null);
        ListView lv_bank = (ListView) v.findViewById(R.id.lv_sex);
        lv_bank.setAdapter(myPopAdapter);
        lv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_bank_name.setText(BankList.get(position).bankDesc);
                // The tag keeps the bank code, which addBankCard reads as the bank to send.
                tv_bank_name.setTag(BankList.get(position).bankCode);
                dismissPop();
            }
        });
        dismissPop();//如果此时popupWindow显示，则关闭之
        mPopUpWindow = new PopupWindow();
        mPopUpWindow.setContentView(v);
        mPopUpWindow.setOutsideTouchable(true);
        // Measuring with zero specs gives the list's unconstrained height; at 40 px the popup gets
        // (40 + 20) * 3 = 180 px, and its width follows the bank row.
        lv_bank.measure(0,0);
        mPopUpWindow.setWidth(ll_dialog_bank.getMeasuredWidth());
        mPopUpWindow.setHeight((lv_bank.getMeasuredHeight()+20)*3);
        mPopUpWindow.setBackgroundDrawable(getResources().getDrawable(R.color.tophead));
        mPopUpWindow.setOutsideTouchable(true);
    }

    /**
     * 关闭popupWindow
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity close any open popup.
        dismissPop();//在onTouchEvent中监听，如果有消息来，popupWindow关闭
        return super.onTouchEvent(event);
    }



    /**
     * Safe to call with no popup, and it clears the field so the next call is a no-op.
     */
    private void dismissPop() {
        if (mPopUpWindow != null) {
            mPopUpWindow.dismiss();//如果此时popupWindow显示，则关闭之
            mPopUpWindow = null;
        }
    }

    /**
     * 获取开户行
     */
    private void getBankNameList(){
        UserApi.getIns().getBankNameList().subscribe(new Action1<List<BankData>>() {
            @Override
            public void call(List<BankData> data) {
                // Appends the names, so a second load would add them again.
                BankList.addAll(data);
                myPopAdapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToast("请求失败，请重试");
            }
        });
    }
    /**
     * 获取银行卡列表
     */
    private void getBankList(){
        UserApi.getIns().getBankList(getCurrDoctorICare().doctor_id)
                .subscribe(new ProgressSubscriber<List<BankUpdateRes4Json.BankData>>(this) {
                    @Override
                    public void onSuccess(List<BankUpdateRes4Json.BankData> data) {
                        // A null or empty result leaves mListData as it was.
                        if(data!=null&&data.size()>0){
                            mListData.clear();
                            mListData.addAll(data);
                            if(mListData!=null&&mListData.size()>0){
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
    public void addBankCard(){
        String bankCardNo =  et_bank_num.getText().toString();
        final String accountName =  et_person_name.getText().toString();
        String personNO = et_person_num.getText().toString();
        String bankName =  tv_bank_name.getText().toString();
        String openBank = et_bank_place.getText().toString();
        boolean isMr= isDefault.isChecked();
        // Checks run in order: card number, ID number, card number check, account name, ID number
        // format, bank, branch; the first failure shows a message and stops the save.
        if ("".equals(bankCardNo)) {
            Toast.makeText(AddBankListActivity.this, "请输入您的银行卡号",
                    Toast.LENGTH_SHORT).show();
            et_bank_num.clearFocus();
        } else
        if ("".equals(personNO)) {
            Toast.makeText(AddBankListActivity.this, "请输入您的身份证号",
                    Toast.LENGTH_SHORT).show();
            et_bank_num.clearFocus();
        } else
        if(!CommonlyUsedTools.checkBankCard(bankCardNo)){
            Toast.makeText(this,"银行卡号校验失败",Toast.LENGTH_SHORT).show();
            return;
        }
        else if ("".equals(accountName)) {
            Toast.makeText(AddBankListActivity.this, "请输入您的开户人姓名",
                    Toast.LENGTH_SHORT).show();
            et_person_name.clearFocus();
        }else{
            String cardNo;
            if(et_person_num.getText()==null){
                cardNo="";
            }else{
                cardNo=et_person_num.getText().toString();
            }
            if(!cardNo.equals("")){
                String errText;
                try {
                    // IDCardValidate returns an empty string for a valid number; an exception's
                    // text is shown as the error. Lowercasing lets a final X pass as x.
                    errText = CommonlyUsedTools.IDCardValidate(cardNo.toLowerCase());
                } catch (Exception e) {
                    errText = e.toString();
                }
                if(!errText.equals("")){
                    showToast(errText);
                    return;
                }
            }

            DoctorCardNo=cardNo;
            final DoctorInfo doctorICare = getCurrDoctorICare();
        if ("".equals(bankName)) {
            Toast.makeText(AddBankListActivity.this, "请输选择开户行",
                    Toast.LENGTH_SHORT).show();
            tv_bank_name.clearFocus();
        } else {
            // The tag was set from a card, the first bank name or a popup choice.
            final String bankCode =  tv_bank_name.getTag().toString();
            if ("".equals(openBank)) {
                Toast.makeText(AddBankListActivity.this, "请输入您的开户行名称",
                        Toast.LENGTH_SHORT).show();
                et_bank_place.clearFocus();
            } else {
                // The checkbox is sent as Y or N.
                String defaultFlag = "N";
                if(isMr){
                    defaultFlag = "Y";
                }
                UserApi.getIns().addNewBank(doctorICare.doctor_id, id, bankCardNo, accountName, openBank, bankCode,DoctorCardNo,defaultFlag)
                        .subscribe(new ProgressSubscriber<List<BankUpdateRes4Json.BankData>>(this) {
                            @Override
                            public void onSuccess(List<BankUpdateRes4Json.BankData> data) {
                                Toast.makeText(AddBankListActivity.this, "保存成功",
                                        Toast.LENGTH_LONG).show();
                                // The list is reloaded before the dialog closes, so the saved card
                                // shows up.
                                getBankList();
                                builder.dismiss();
                            }
                        });
            }
        }
        }
    }

    public  void deleteBankCard(String doctorId,String bankId){
        UserApi.getIns().deleteBankCard(doctorId,bankId).subscribe(new Action1<HttpResult>() {
            @Override
            public void call(HttpResult data) {
               // Cleared first because getBankList ignores an empty result; without this, deleting
               // the last card would leave it on screen.
               mListData.clear();
                mAdapter.notifyDataSetChanged();
                getBankList();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToast("请求失败，请重试");
            }
        });
    }
}
