/*
 * Lists patients with pending follow-up forms and opens the form screen for the tapped patient.
 * The list reloads in onResume, so it refreshes on returning from a form. loadData fetches on a
 * worker thread and rebuilds the rows on the UI thread. mData and mRows run in parallel, row i
 * describing mData entry i, so the list position indexes the data passed on.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.util.DialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 待办：到期未填写的随访计划，按患者列出；点击患者逐个填写表单
 */
public class TodoActivity extends LoginDoctorFilterActivity {
    /**
     * Replaced, not cleared, on each load; the click handler reads it at tap time, so it always
     * sends the latest list.
     */
    private List<TodoList4Json.TodoListData> mData = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private List<String> mRows = new ArrayList<>();
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_plans);
        setTitle("待办");
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        ListView lvTodo = (ListView) findViewById(R.id.lv_todo);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRows);
        lvTodo.setAdapter(mAdapter);
        lvTodo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TodoActivity.this, TodoInfoWebViewActivity.class);
                // The whole list goes along with the position; the cast selects the Serializable
                // overload of putExtra.
                intent.putExtra("todoPlansNext", (Serializable) mData);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        DialogUtil.showProgress(this);
        new Thread() {
            public void run() {
                final TodoList4Json result = TodoService.getInstance().getTodoURL(getCurrDoctorICare().doctor_id);
                runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtil.dismissProgress();
                        // On failure the previous rows stay on screen.
                        if (!result.success) {
                            showToast(result.msg);
                            return;
                        }
                        // A null data list counts as empty, so the rows are cleared and the empty
                        // hint shows.
                        mData = result.data == null ? new ArrayList<TodoList4Json.TodoListData>() : result.data;
                        mRows.clear();
                        for (TodoList4Json.TodoListData d : mData) {
                            // Example: a patient with three plans gets a row ending in "待填写3项"
                            // after the name and age.
                            mRows.add(d.name + "  " + d.age + "    待填写" + d.plans.size() + "项");
                        }
                        mAdapter.notifyDataSetChanged();
                        tvEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }.start();
    }
}
