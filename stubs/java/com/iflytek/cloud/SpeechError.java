// Stand-in for iFlytek MSC speech SDK (not served): no microphone or speech service here; a listening session hears silence and ends with an empty result.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "." + "(错误码:" + errorCode + ")" : getMessage();
    }
}
