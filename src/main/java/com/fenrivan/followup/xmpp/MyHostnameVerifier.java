/*
 * Hostname check for TLS connections that hands each decision to the platform's default
 * HttpsURLConnection verifier, looked up on every call.
 */
package com.fenrivan.followup.xmpp;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {

    public boolean verify(String hostName, SSLSession session) {
    	//在这里验证
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
    }
}
