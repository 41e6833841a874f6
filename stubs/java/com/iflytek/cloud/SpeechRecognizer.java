// Stand-in for iFlytek MSC speech SDK (not served): no microphone or speech service here; a listening session hears silence and ends with an empty result.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Dictation. A session, on the main thread: onBeginOfSpeech, onVolumeChanged(0), and after
 * SILENCE_MS of silence onEndOfSpeech then onResult with an empty result (isLast true).
 * stopListening ends the session at once with the empty result; cancel drops it.
 */
public class SpeechRecognizer {
    /** How long a session listens to silence before it ends. */
    static final long SILENCE_MS = 1000;
    static final String EMPTY_RESULT = "{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[]}";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;
    private Object session;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        if (session != null) {
            handler.removeCallbacksAndMessages(session);
        }
        this.listener = listener;
        session = new Object();
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                listener.onVolumeChanged(0, new byte[0]);
            }
        }, session, SystemClock.uptimeMillis());
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                SpeechRecognizer.this.listener = null;
                session = null;
                listener.onEndOfSpeech();
                listener.onResult(new RecognizerResult(EMPTY_RESULT), true);
            }
        }, session, SystemClock.uptimeMillis() + SILENCE_MS);
        return ErrorCode.SUCCESS;
    }

    public boolean isListening() {
        return listener != null;
    }

    public void stopListening() {
        final RecognizerListener ending = listener;
        if (ending == null) {
            return;
        }
        handler.removeCallbacksAndMessages(session);
        listener = null;
        session = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ending.onResult(new RecognizerResult(EMPTY_RESULT), true);
            }
        });
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        session = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
