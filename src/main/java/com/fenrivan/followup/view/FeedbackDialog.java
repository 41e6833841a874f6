/*
 * Dialog in which the current doctor sends feedback text with an optional mobile number. A blank
 * number is sent as null; any other number must pass isMobileNO, and the text must not be blank.
 * After that, UserService.submitComplaint runs on a background thread while a progress dialog
 * shows. The result is handled on the activity's UI thread: success thanks the user and closes the
 * dialog, and failure shows the server's message.
 */
package com.fenrivan.followup.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.Complainment;
import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.service.UserService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.Validator;

/**
 * 意见反馈
 */
public class FeedbackDialog extends Dialog {

    /**
     * Activity used for toasts, the progress dialog and runOnUiThread. Only the two-argument
     * constructor sets it.
     */
    public Activity context;
    private DoctorInfo mUser;

    private EditText et_phonenum;//电话号码
    private EditText et_feedback;// 意见反馈

    /**
     * Leaves context and mUser unset, and submitting reads both, so submitting needs the
     * two-argument constructor.
     */
    public FeedbackDialog(Activity context) {
        super(context);
    }

    public FeedbackDialog(Activity context, DoctorInfo mUser) {
        super(context);
        this.mUser = mUser;
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back);
        setTitle("意见反馈");
        et_phonenum = (EditText) findViewById(R.id.et_phonenum);
        et_feedback = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDataToServer();
            }
        });
        findViewById(R.id.btn_cancle).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    //提交意见反馈
    private void submitDataToServer() {
        // Any exception while building or checking the request is printed, and the dialog stays
        // open.
        try {
            final Complainment complaint = new Complainment();
            complaint.contactTel = et_phonenum.getText().toString();
            complaint.complsContent = et_feedback.getText().toString();
            complaint.userId = mUser.doctor_id;
            // A blank number becomes null so the request carries no number; a non-blank number
            // must match isMobileNO, or a toast shows and nothing is sent.
            if (Validator.isBlank(complaint.contactTel)) {
                complaint.contactTel = null;
            } else if (!isMobileNO(complaint.contactTel)) {
                Toast.makeText(context, "请输入正确的手机号格式！", Toast.LENGTH_LONG).show();
                return;
            }
            if (!Validator.isBlank(complaint.contactTel) && complaint.contactTel.length() != 11) {
                DialogUtil.showToasMsg(context, "手机号长度应该为11位！");
            } else if (Validator.isBlank(complaint.complsContent)) {
                DialogUtil.showToasMsg(context, "请填写您的改进建议！");
            } else {
                DialogUtil.showProgress(context);
                new Thread() {
                    BaseBeanMy complaintResult = null;

                    // The request runs on a new thread; its result is handed to the UI thread
                    // before any toast or dismiss.
                    public void run() {
                        complaintResult = UserService.getInstance().submitComplaint(complaint);
                        context.runOnUiThread(new Runnable() {
                            public void run() {
                                DialogUtil.dismissProgress();
                                if (complaintResult.success) {
                                    showToast("谢谢您的宝贵意见");
                                    dismiss();
                                } else {
                                    showToast(complaintResult.msg);
                                }
                            }
                        });
                    }
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String msg) {
        // Short toast, unlike the long toasts used in the number check.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // The whole string must be a 1 followed by exactly ten digits, because matches checks the
        // full input. For example, "10000000000" passes, while "1234" or a number with a leading
        // "+" fails. Null or empty input returns false.
        String telRegex = "[1]\\d{10}";//"[1]"代表第1位为数字1，"\\d{10}"代表后面是可以是0～9的数字，有10位。
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }

}
