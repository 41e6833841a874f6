/*
 * Edits one date for EditAllPlansActivity. The dialog opens showing the given date as yyyy-MM-dd
 * text, and a tap on that field opens a date picker that writes into it. Confirming returns the
 * text to PriorityListener, while cancel closes the dialog without calling it.
 */
package com.fenrivan.followup.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.followup.R;
import com.fenrivan.followup.util.DateDialogUtil;
import com.fenrivan.followup.util.DateUtil;
import com.fenrivan.followup.view.medical.EditAllPlansActivity;

/**
 * 选择时间
 *
 */
public class CycleChooseDialog extends Dialog implements View.OnClickListener {
    private String date;
    TextView et_choose_time, tv_ok, tv_cancle;
    public EditAllPlansActivity context;
    private PriorityListener listener;

    public interface PriorityListener {
        public void refreshPriorityUI(String date);
    }

    public CycleChooseDialog(EditAllPlansActivity context, String date, CycleChooseDialog.PriorityListener listener) {
        super(context);
        this.context = context;
        this.date = date;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cycle_choose);
        et_choose_time = (TextView) findViewById(R.id.et_choose_time);
        // The incoming date is converted by DateUtil.getDateStrBy13 into yyyy-MM-dd text for
        // display.
        String str = DateUtil.getDateStrBy13(date, "yyyy-MM-dd");
        et_choose_time.setText(str);
        et_choose_time.setOnClickListener(this);
        tv_ok = (TextView) this.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        tv_cancle = (TextView) this.findViewById(R.id.tv_cancel);
        tv_cancle.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_choose_time:
                // The picker writes the chosen date straight into et_choose_time, so OK reads
                // whatever it last set.
                DateDialogUtil.allDateAutoSetTextView(context, et_choose_time);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                String str = et_choose_time.getText().toString();
                // Empty text shows a prompt and keeps the dialog open; otherwise the shown text is
                // passed on as it stands, without re-parsing.
                if (str == null || "".equals(str)) {
                    Toast.makeText(context, "请选择时间", Toast.LENGTH_LONG).show();
                } else {
                    listener.refreshPriorityUI(str);
                    dismiss();
                }
                break;
        }
    }

}
