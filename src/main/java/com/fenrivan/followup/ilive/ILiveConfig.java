/*
 * Room sign-in settings returned by getRoomInfo: code, message, SDK app id, account type, user id
 * and signature.
 */
package com.fenrivan.followup.ilive;

class ILiveConfig {

	public int  code;
	public String message;
	public int sdkAppID;
	public String accountType;
	public String userID;
	public String userSig;
}
