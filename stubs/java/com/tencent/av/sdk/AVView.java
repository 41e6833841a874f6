// Stand-in for Tencent AVSDK (not served): no video here.
package com.tencent.av.sdk;

/** A requested video view. */
public class AVView {
    public int videoSrcType;
}
