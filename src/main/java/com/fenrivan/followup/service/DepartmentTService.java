/*
 * Static helpers that fetch department data: one overload loads the sub-departments for an id, the
 * other loads the department list without an id. Both log the URL and response and parse with
 * Gson, but only the no-argument overload guarantees a non-null result.
 */
package com.fenrivan.followup.service;

import android.util.Log;

import com.fenrivan.followup.entity.Department;
import com.fenrivan.followup.entity.DepartmentSub;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class DepartmentTService {

    public static DepartmentSub getDepartmentResult(String id) {
        String url = "http://203.0.113.10/mhealth/dhccApi/consultation/departmentSub/"+id;
        // Stays null when the request or parse throws, so callers of this overload must handle
        // null.
        DepartmentSub dtr = null;
        Log.d("URL",url);
        try{
            String response= RequestUtil.getRequest(url,true);
            Log.d("result",response);
            Gson g = new Gson();
            dtr = g.fromJson(response, new TypeToken<DepartmentSub>(){}.getType());

        } catch (Exception e) {
            String mInfo = "请求服务器异常，"+e.getMessage();
            e.printStackTrace();
        }
        return dtr;
    }

    public static Department getDepartmentResult() {
        String url = "http://203.0.113.10/mhealth/dhccApi/consultation/department";
        Department dtr = null;
        String mInfo = "";
        Log.d("URL",url);
        try{
                 String response= RequestUtil.getRequest(url,true);
            Log.d("result",response);
            Gson g = new Gson();
            dtr = g.fromJson(response, new TypeToken<Department>(){}.getType());

        }catch (Exception e) {
            mInfo = "请求服务器异常，"+e.getMessage();
            e.printStackTrace();
        }finally {
            // On success msg is overwritten with mInfo, which still holds its initial value
            // because no exception was caught.
            if (dtr!=null) {
                dtr.setMsg(mInfo);
            }
            // Covers both an exception and a null parse, so this overload never returns null.
            if (dtr==null){
                dtr = new Department();
                dtr.setMsg("请求失败");
            }
        }
        return dtr;
    }
}
