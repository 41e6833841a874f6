/*
 * Shows a shared loading dialog, toasts and a confirm dialog. A single static ProgressDialog is
 * tracked: showProgress dismisses any current one before creating the next, and dismissProgress
 * clears the reference. The Asyn and OnUIThread variants post their work to the activity's UI
 * thread, so they can be called from background threads.
 */
package com.fenrivan.followup.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.content.DialogInterface;
import android.widget.Toast;

import com.fenrivan.followup.view.Callback;

/**
 * 进度框、提示、确认框
 */
public class DialogUtil {
    private static ProgressDialog progressDialog;

    public static void showProgress(final Context context) {
        // 也会在后台线程中调用: 转到界面线程显示
        if (Looper.myLooper() != Looper.getMainLooper() && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgress(context);
                }
            });
            return;
        }
        // Dismissing first keeps an earlier dialog from staying on screen once the static
        // reference is overwritten.
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    public static void showToasMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToasMsgAsyn(final Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToasMsg(activity, msg);
            }
        });
    }

    public static void showMyToast(Context context) {
        Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
    }

    public static void showAlertYesOrNoOnUIThread(final Activity activity, final String msg, final Callback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the confirm button reports back, always with true; cancel
                                // closes the dialog without calling the callback.
                                callback.onCallback(true);
                            }
                        })
                        .setNegativeButton("取消", null).show();
            }
        });
    }
}
