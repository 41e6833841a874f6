// Stand-in for iFlytek MSC speech SDK (not served): no microphone or speech service here; a listening session hears silence and ends with an empty result.
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String DOMAIN = "domain";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
}
