/*
 * Shows a full-width dialog for editing a consultation price, filled in with the previous value,
 * and reports the result through a string callback. Cancel dismisses the dialog and sends "close".
 * OK checks the trimmed input and passes it on.
 */
package com.fenrivan.followup.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.followup.R;
import com.fenrivan.followup.util.ToastUtils;

/**
 * 设置咨询价格弹出框
 */
public class SetPriceDialog extends Dialog {

    private Context context;
    private Callback<String> callback;
    private String oldPrice;
    private EditText etPrice;

    /**
     * The activity is kept as the context for the validation toast. The callback may be null; OK
     * then does nothing, and Cancel only dismisses.
     */
    public SetPriceDialog(Activity context, String oldPrice, Callback<String> callback) {
        super(context, R.style.DialogNoTitle);
        this.context = context;
        this.oldPrice = oldPrice;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_price);
        // Touches outside the dialog are ignored, so Cancel is the only path that delivers "close"
        // to the callback.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        initView();
    }

    public void initView() {

        TextView btnCancel = (TextView) findViewById(R.id.tv_cancel);
        TextView btnOk = (TextView) findViewById(R.id.tv_ok);
        etPrice = (EditText) findViewById(R.id.et_price);
        // An empty or null old price leaves the field to its layout default.
        if(!TextUtils.isEmpty(oldPrice)){
            etPrice.setText(oldPrice);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onCallback("close");
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) {
                    String price = etPrice.getText().toString().trim();

                    double priceDouble;
                    // Parse failures, including blank input, are treated as 0 so that they fail
                    // the minimum-price check below.
                    try {
                        priceDouble = Double.parseDouble(price);
                    } catch (NumberFormatException e) {
                        // 空或非数字输入按低于最低价处理
                        priceDouble = 0;
                    }
                    // The minimum is 10. "9.5" parses to 9.5 and shows a toast, "abc" becomes 0
                    // and shows a toast, and " 10 " is trimmed to "10" and passed on. The dialog
                    // is not dismissed here in either case.
                    if(priceDouble < 10){
                        ToastUtils.showToast(context, "咨询费用不得小于10元", Toast.LENGTH_SHORT);
                    }else{
                        callback.onCallback(price);
                    }

                }

            }
        });

    }

}
