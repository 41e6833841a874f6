/*
 * Checks whether a URL answers an HTTP request with status 200, making up to two attempts. Any
 * response ends the check at once, and only exceptions lead to the second try.
 */
package com.fenrivan.followup.util;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

public class URLAvailability {
	private static URL urlStr;

	/**
	 * The method is synchronized because every call writes the shared static urlStr.
	 */
	public static synchronized boolean isConnected(String strUrl) {
		if (strUrl == null || strUrl.length() <= 0) {
			return false;
		}
		boolean isConnected = false;
		// Both catch blocks fall through to the next iteration, so an unknown host or any other
		// exception triggers one retry before false is returned.
		for (int i = 0; i < 2; i++) {
			try {
				urlStr = new URL(strUrl);
				HttpURLConnection urlConnection = (HttpURLConnection) urlStr
						.openConnection();
				if (urlConnection.getResponseCode() == 200) {
					isConnected = true;
				}
				// Any response code returns immediately: a 404, for example, gives false with no
				// retry.
				return isConnected;
			} catch (UnknownHostException unknowExp) {
				Log.d(">>>>>>>>>>", "网络连接状态已断开,请检查网络连接设备");
				isConnected = false;
				continue;
			} catch (Exception ettExcpt) {
				isConnected = false;
			}
		}
		return isConnected;
	}

}
