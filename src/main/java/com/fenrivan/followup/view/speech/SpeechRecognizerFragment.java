/*
 * Shows a dictation dialog for the EditText passed to the constructor. Its own editor starts with
 * that field's text. Each recognition result is inserted at the editor's cursor. When an utterance
 * ends, listening restarts, so dictation runs until the dialog closes. OK copies the edited text
 * back to the target; cancel leaves the target unchanged.
 */
package com.fenrivan.followup.view.speech;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.followup.R;
import com.fenrivan.followup.util.JsonParser;
import com.fenrivan.followup.util.ToastUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * Lint flags the argument constructor because the platform recreates fragments through the
 * no-argument one, which leaves editText null.
 */
@SuppressLint("ValidFragment")
public class SpeechRecognizerFragment extends DialogFragment {
    private EditText etVoiceText;
    private SpeechRecognizer mIat;
    /**
     * Only a non-success init code produces a toast; success is silent.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                Toast.makeText(getActivity(), "初始化失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private TextView tvTitle;
    private ProgressBar pbWaiting;
    /**
     * Field that OK writes into; null after the platform recreates the fragment.
     */
    private EditText editText;

    public SpeechRecognizerFragment(EditText editText) {
        this.editText = editText;
    }

    public SpeechRecognizerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.team_dialog);
        // 旋转屏幕等重建时要填的输入框已不在: 关掉, 不再显示
        if (editText == null) {
            // Turning off the dialog before dismissing means the recreated fragment, which has no
            // content, is closed rather than shown empty.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mIat stays null when onCreateView returned early; cancel ends any session and destroy
        // releases the recognizer.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (editText == null) {
            // Matches onCreate: with no target, neither the layout nor the recognizer is created.
            return null;
        }
        View view = inflater.inflate(R.layout.voice_dialog, null);
        initView(view);
        initSpeech();
        return view;
    }

    private void initView(View view) {
        etVoiceText = (EditText) view.findViewById(R.id.tv_voice_text);
        etVoiceText.setText(editText.getText());
        // Putting the cursor at the end makes new dictation append; for "abc" the cursor goes to
        // 3.
        etVoiceText.setSelection(etVoiceText.getText().length());
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_course_cancel);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        pbWaiting = (ProgressBar) view.findViewById(R.id.pb_waiting);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvOk = (TextView) view.findViewById(R.id.tv_course_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK replaces the target's whole text and moves its cursor to the end.
                editText.setText(etVoiceText.getText());
                editText.setSelection(etVoiceText.getText().length());
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing the dialog ends any recording still running.
        if (mIat.isListening()) {
            mIat.stopListening();
        }
    }

    public void startListening() {
        // This method is re-entered from onEndOfSpeech, so an active session is stopped before a
        // new one starts.
        if (mIat.isListening()) {
            mIat.stopListening();

        }
        int ret = mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
                // A volume above zero shows the recognizing title and spinner; zero restores the
                // prompt.
                if (i > 0) {
                    tvTitle.setText("识别中...");
                    pbWaiting.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setText("开始说话");
                    pbWaiting.setVisibility(View.GONE);
                }
            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onError(SpeechError speechError) {
                ToastUtils.showToast(getActivity(), speechError.getPlainDescription(true), Toast.LENGTH_SHORT);
            }

            @Override
            public void onEndOfSpeech() {
                // Restarting after each utterance keeps dictation going across pauses until
                // dismissal.
                startListening();
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                // The result string is parsed by JsonParser, and the last-result flag is ignored,
                // so every delivered result is inserted.
                String text = JsonParser.parseIatResult(recognizerResult.getResultString());
                // Insertion happens at the selection start, so the user can move the cursor and
                // dictate mid-text: "xy" at index 2 of "abcd" gives "abxycd".
                int index = etVoiceText.getSelectionStart();
                Editable editable = etVoiceText.getText();
                editable.insert(index, text);
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
        // A non-success return code is shown in a toast together with the code.
        if (ret != ErrorCode.SUCCESS) {
            ToastUtils.showToast(getActivity(), "听写失败,错误码：" + ret, Toast.LENGTH_SHORT);
        }
    }

    private void initSpeech() {
        mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
        // Parameters are set before startListening, so the first session already uses them.
        mIat.setParameter("domain", "iat");
        // 设置中文
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");
        startListening();
    }
}
