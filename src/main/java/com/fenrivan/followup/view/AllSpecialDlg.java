/*
 * Dialog that takes a topic name and saves it as a new topic owned and created by the current
 * doctor. OK fills the shared saveTopic field and runs saveTopicTask, which sends it through the
 * topic service in the background. On a successful save the task toasts and tells the listener to
 * refresh. Cancel dismisses the dialog and notifies the listener straight away.
 */
package com.fenrivan.followup.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.dossier.SaveTopic;
import com.fenrivan.followup.service.dossier.CsmTopicService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.Validator;

public class AllSpecialDlg extends Dialog {
    private Activity context;
    private EditText et_content;
    private PriorityListener listener;
    private MyApplication mApp;
    private SaveTopic saveTopic;

    /**
     * The context must be an Activity, because onCreate takes the Application from it to reach the
     * current doctor and team.
     */
    public AllSpecialDlg(Activity context, PriorityListener listener) {
        super(context,R.style.team_dialog);
        this.context = context;
        this.listener = listener;
        setOwnerActivity(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_all_special);
        mApp = (MyApplication) context.getApplication();
        initView();
    }

    public void initView() {
        et_content = (EditText) findViewById(R.id.et_content);
        Button btn_cancel = (Button)findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.refreshPriorityUI();
            }
        });
        Button btn_ok = (Button)findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content=et_content.getText().toString();
                // A blank name only shows a toast and sends no request, but the dismiss below
                // still closes the dialog.
                if (Validator.isBlank(content))
                {
                    Toast.makeText(context,"专题名称不能为空!",Toast.LENGTH_LONG).show();
                }else {
                    saveTopic=new SaveTopic();
                    saveTopic.createUser=mApp.getCurrDoctorICare().doctor_id;
                    saveTopic.owner=mApp.getCurrDoctorICare().doctor_id;
                    saveTopic.disable="0";
                    // With no current team selected, the topic is saved with team id "0".
                    if (Validator.isBlank(mApp.getCurrentTeamId()))
                    {
                        saveTopic.teamId="0";
                    }else {
                        saveTopic.teamId=mApp.getCurrentTeamId();
                    }
                    saveTopic.topicName=content;
                    // The task reads the saveTopic field, so the field is filled completely before
                    // execute is called.
                    new saveTopicTask().execute();
                    et_content.setText("");
                }
                // Runs on both branches, so the dialog closes whether or not a save was started.
                dismiss();

            }
        });


    }


    /**
     * Called after Cancel and after a successful save, but not after a failed one.
     */
    public interface PriorityListener {
        public void refreshPriorityUI();
    }

    /**
     * The String params are unused, and the data travels through the dialog's saveTopic field
     * instead.
     */
    private class saveTopicTask extends AsyncTask<String, Void, Void> {
        private BaseBeanMy isSuc;

        @Override
        protected Void doInBackground(String... params) {
            DialogUtil.showProgress(context);

            try {
                isSuc =  CsmTopicService.getInstance().saveTopic(saveTopic);

            } catch (Exception e) {
                // Exceptions are turned into a failed bean so that onPostExecute can read isSuc
                // without a null check.
                isSuc = new BaseBeanMy(false, "接口异常!" + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();

            // On failure the server or exception message is toasted and the listener is not
            // called.
            if (!isSuc.success) {
                Toast.makeText(context,isSuc.msg,Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context,"新建成功",Toast.LENGTH_LONG).show();
                listener.refreshPriorityUI();
            }
            super.onPostExecute(result);
        }
    }
}
