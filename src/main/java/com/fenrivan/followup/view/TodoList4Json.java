package com.fenrivan.followup.view;

import com.fenrivan.followup.entity.BaseBeanMy;

import java.io.Serializable;
import java.util.List;

public class TodoList4Json extends BaseBeanMy {
    public List<TodoListData> data;
    public TodoList4Json(boolean success, String msg) {
        super(success, msg);
    }
    /**
     * Field names must match the JSON keys Gson reads, so renaming a field leaves that value null.
     */
    public class TodoListData implements Serializable{
        public String id;
        public String age;
        public String gender;
        public String birth_date;
        public String userId;
        public String name;
        public List<TodoPlan> plans;
    }
}
