/*
 * Public-field holder for the credentials and room ID returned by getRoomInfo.
 */
package com.fenrivan.followup.view.ilive;

class ILiveConfig {
    public int code;
    public String message;
    public String userSig;
    public String userID;
    public int sdkAppID;
    public String accountType;
    public String roomID;
}
