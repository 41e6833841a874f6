// Stand-in for iFlytek MSC speech SDK (not served): no microphone or speech service here; a listening session hears silence and ends with an empty result.
package com.iflytek.cloud;

/** The recognized text as the service's JSON (words under "ws"). */
public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
