/*
 * Lets the logged-in doctor change their password through three masked single-line fields, checked
 * when the toolbar's confirm button is tapped and then sent to UserService on a worker thread. The
 * worker writes its outcome into the shared msg field and posts textRunSuccess. That runnable
 * hides the progress, shows msg and closes the screen whether the change worked or not. mUser must
 * be set in onCreate before any click, since the request reads its doctor_id.
 */
package com.fenrivan.followup.view;

import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.service.UserService;

/**
 * 变更密码
 */

public class UpdatePwdActivity extends LoginDoctorFilterActivity implements View.OnClickListener {

    EditText et_old_pwd;
    EditText et_pwd;
    EditText et_pwd_next;

    private DoctorInfo mUser;
    private String old_pwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwd_change);
        setTitle("修改密码");
        tv_rightImage.setText("确认修改");
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setOnClickListener(this);
        // Current doctor from the base activity; its doctor_id names the account in the update
        // call.
        mUser = getCurrDoctorICare();
        initView();
    }

    private void initView() {

        et_old_pwd = (EditText) findViewById(R.id.et_pwd);
        et_old_pwd.setHint("输入原密码");
        et_old_pwd.setSingleLine();
        et_old_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // Each of the three fields is capped at 20 characters by a LengthFilter.
        et_old_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        et_pwd = (EditText) findViewById(R.id.et_pwd_new);
        et_pwd.setHint("输入新密码");
        et_pwd.setSingleLine();
        et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        et_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        et_pwd_next = (EditText) findViewById(R.id.et_pwd_new_next);
        et_pwd_next.setHint("密码确认");
        et_pwd_next.setSingleLine();
        et_pwd_next.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        et_pwd_next.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        TextView butback = (TextView) findViewById(R.id.tv_rightImage);
        butback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // 确认修改
        if (v.getId() == R.id.tv_rightImage) {

            // trim() applies only to the empty literal, so the text is kept as typed, spaces
            // included; a field holding just spaces passes this empty check.
            old_pwd = et_old_pwd.getText() == null ? "" : et_old_pwd.getText() + "".trim();
            if ("".equals(old_pwd)) {
                Toast.makeText(this, "请输入原密码。", Toast.LENGTH_LONG).show();
                return;
            }

            String pew = et_pwd.getText() == null ? "" : et_pwd.getText() + "".trim();
            // The new password needs at least 6 characters and, because of the filter, at most 20.
            // For example, "abc12" (5 characters) is rejected here before the match check.
            if (pew.length() < 6) {
                Toast.makeText(this, "密码长度最少为6位。", Toast.LENGTH_LONG).show();
                return;
            }
            String pew_next = et_pwd_next.getText() == null ? "" : et_pwd_next.getText() + "".trim();
            if ("".equals(pew_next)) {
                Toast.makeText(this, "确认密码，不能为空。", Toast.LENGTH_LONG).show();
                return;
            }
            if (!pew.equals(pew_next)) {
                Toast.makeText(this, "您两次输入的密码不一致，请确认。", Toast.LENGTH_LONG).show();
                return;
            }

            updatePwd(old_pwd, pew_next);

        }

    }

    /**
     * Result text shared between the worker thread, which writes it, and textRunSuccess, which
     * shows it on the UI thread.
     */
    String msg = "";

    final Runnable textRunSuccess = new Runnable() {
        public void run() {
            dismissProgress();
            Toast.makeText(UpdatePwdActivity.this, msg, Toast.LENGTH_LONG).show();
            finish();
        }
    };

    private void updatePwd(final String pwd, final String newPwd) {
        try {
            showProgress();

            Thread thread = new Thread() {

                BaseBeanMy bb;

                @Override
                public void run() {
                    // Gives the worker thread its own Looper before the service is called.
                    Looper.prepare();
                    try {

                        // Sends the old_pwd field set by onClick, not the pwd parameter. A null
                        // result throws on the next line and is reported by the catch below.
                        bb = UserService.getInstance().updatePsw(mUser.doctor_id, old_pwd, newPwd);

                        if (bb.success) {
                            msg = "修改密码成功！";
                        } else {
                            msg = "修改密码失败：" + bb.msg;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg = "修改密码失败！" + e.getMessage();
                    }

                    // Reached on every path through the try above, so the screen closes once the
                    // request ends, on success or failure.
                    runOnUiThread(textRunSuccess);
                }
            };
            thread.start();

        } catch (Exception e) {
            // Covers failures in showProgress or in starting the thread; the message is shown the
            // same way and the screen still closes.
            e.printStackTrace();
            msg = e.getMessage();
            runOnUiThread(textRunSuccess);
        }
    }

}
