/*
 * Holds a public, non-final server address that other code can read or reassign at runtime.
 */
package com.fenrivan.followup.util;

public class URLUtils {
    /***
     * 服务器
     */
    public static String APPFLOW_SERVER = "http://appflow.example/AjaxService/Interface_AppFlow";


}
