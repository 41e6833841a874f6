/*
 * Lets the user enter a web link, downloads that page on a worker thread and pulls a title out of
 * its HTML. The OK button calls getLinkTitle. It adds a scheme if one is missing, shows a progress
 * indicator and fetches the page through getStringByInternet. It then tries the <title> tag first
 * and the msg_title script variable second. On the UI thread it hands "link,title" to the callback
 * and closes the dialog. A failed fetch or parse shows a toast instead and leaves the dialog open
 * for another try.
 */
package com.fenrivan.followup.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrivan.followup.R;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.ToastUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class InsertLinkDialog extends Dialog{
    private Activity context;
    private Callback<String> callback;
    private EditText etContent;

    public InsertLinkDialog(Activity context, Callback<String> callback) {
        super(context, R.style.DialogNoTitle);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_insert_link);
        setCanceledOnTouchOutside(true);

        // Stretches the dialog window to the full screen width, while its height still follows the
        // inflated layout.
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(lp);

        initView();
    }

    public void initView() {
        etContent = findViewById(R.id.et_content);

        Button btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback the OK button does nothing, so no request is started when
                // there is nobody to receive the result.
                if (callback != null) {

                    getLinkTitle();
                }
            }
        });
    }

    private void getLinkTitle() {
        String link = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(link)) {
            ToastUtils.showToast(context, "请输入链接地址", Toast.LENGTH_SHORT);
        } else {
            if (!link.contains("http://") && !link.contains("https://")) {
                link = "http://" + link;
            }
            DialogUtil.showProgress(context);
            // Anonymous Runnables may only capture effectively final locals, so the possibly
            // prefixed link is copied here.
            final String finalLink = link;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getStringByInternet returns null when the request throws IOException.
                        // Matching on null then throws, and that exception reaches the catch
                        // below, which shows the failure toast.
                        String result = getStringByInternet(finalLink);
                        String tempText = getMatchedText(result);
                        if (TextUtils.isEmpty(tempText)) {
                            tempText = getMatchedTextByWXRule(result);
                        }
                        final String matchedText = tempText;
                        // The callback and dismiss touch views, so they are posted to the
                        // activity's main thread rather than run on this worker.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(matchedText)) {
                                    callback.onCallback(finalLink + "," + matchedText);
                                } else {
                                    callback.onCallback(finalLink + ",未找到标题，请自行修改");
                                }

                                dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(context, "获取失败，请检查链接后重试", Toast.LENGTH_SHORT);
                            }
                        });
                    } finally {
                        // Runs on the worker thread after either branch has posted its UI work, so
                        // the progress indicator is cleared on success and on failure alike.
                        DialogUtil.dismissProgress();
                    }
                }
            }).start();
        }
    }

    /**
     * Returns the first, shortest text between <title> and </title>, or "" when there is none. The
     * match is case-sensitive, and "." does not cross line breaks, so <TITLE> or a title split
     * over lines yields "".
     */
    private String getMatchedText(String result) {
        String regex = "<title>(.*?)</title>";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(result);
        if(matcher.find()) {
            return matcher.group(1);  //group(0)就是指的regex整个
        }
        return "";
    }

    /**
     * Fallback for pages that set their title in a script line of the form var msg_title = "...";
     * it captures up to the next double quote.
     */
    private String getMatchedTextByWXRule(String result) {
        String regex = "var msg_title = \"(.*?)\"";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(result);
        if(matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    private String getStringByInternet(String path) {
        // execute() below blocks until the response arrives, so this must only run off the main
        // thread, as the worker in getLinkTitle does.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(path)
                .build();
        Call call = okHttpClient.newCall(request);
        String body = null;
        try {
            Response response = call.execute();
            // The whole body is read into one string whatever the HTTP status, so an error page's
            // HTML is matched like any other.
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }
}
