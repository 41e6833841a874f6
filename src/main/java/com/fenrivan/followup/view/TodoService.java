package com.fenrivan.followup.view;

import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class TodoService {

    private static TodoService todoService;

    public static synchronized TodoService getInstance() {
        if (todoService == null) {
            todoService = new TodoService() ;
        }
        return todoService;
    }

    public TodoList4Json getTodoURL(String doctorId){
        String url = "http://203.0.113.10/hjklApi/rest/csmPlan/getPendingPlans/%s";
        // The doctor id fills the %s, so "42" gives .../getPendingPlans/42.
        url = String.format(url, doctorId);
        LogUtils.i(url);
        TodoList4Json tdlj;
        try {
            String result = RequestUtil.getRequest(url, false);
            LogUtils.i(result);
            Gson g = new Gson();
            tdlj = g.fromJson(result, new TypeToken<TodoList4Json>() {}.getType());
            // Gson returns null for empty input, which is mapped to the same failure object as an
            // exception.
            if (tdlj == null) {
                tdlj = new TodoList4Json(false, "系统开小差了:) 请稍后尝试");
            }
        } catch (Exception e) {
            tdlj = new TodoList4Json(false, "系统开小差了:) 请稍后尝试");
            e.printStackTrace();
        }
        return tdlj;
    }

}
