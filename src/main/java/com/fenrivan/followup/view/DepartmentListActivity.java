/*
 * Lets the user pick a department in two steps: a left list of top-level departments and a right
 * list of sub-departments loaded for the chosen one. On create, the top level is fetched on a
 * background thread and fills the left list, row 0 is highlighted by default, and the first
 * entry's sub-list is loaded. Each tap on the left moves the highlight and reloads the right list.
 * Tapping a right entry returns departId, departSubId and the trimmed desc to the caller, then
 * finishes. Every load runs on a plain thread and touches the lists and adapters only inside
 * runOnUiThread.
 */
package com.fenrivan.followup.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.Department;
import com.fenrivan.followup.entity.DepartmentSub;
import com.fenrivan.followup.service.DepartmentTService;
import com.fenrivan.followup.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：选择科室
 */
public class DepartmentListActivity extends BaseActivity {
    private ListView lv_list1;
    private ListView lv_list2;
    /**
     * The adapters keep references to these same lists, which are cleared and refilled in place so
     * notifyDataSetChanged picks up the new rows.
     */
    private List<Department.DataEntity> mDataList1 = new ArrayList<Department.DataEntity>();
    private List<DepartmentSub.DataEntity> mDataList2 = new ArrayList<DepartmentSub.DataEntity>();
    private DepartmentAdapter1 mAdapter1;
    private DepartmentAdapter2 mAdapter2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_list);
        setTitle("选择科室");
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lv_list1 = (ListView) findViewById(R.id.lv_list1);
        lv_list2 = (ListView) findViewById(R.id.lv_list2);
        mAdapter1 = new DepartmentAdapter1(mDataList1, this);
        mAdapter2 = new DepartmentAdapter2(mDataList2, this);
        lv_list1.setAdapter(mAdapter1);
        lv_list2.setAdapter(mAdapter2);

        // The department request is made off the main thread, and its result is applied on the UI
        // thread.
        new Thread(new Runnable() {
            Department result = null;

            @Override
            public void run() {
                result = DepartmentTService.getDepartmentResult();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The literal-first equals also copes with a null success. When success is
                        // not "true", both lists stay empty and no click listener is set.
                        if ("true".equals(result.success)) {
                            mDataList1.clear();
                            mDataList1.addAll(result.data);
                            mAdapter1.notifyDataSetChanged();
                            // This assumes the response holds at least one department; an empty
                            // data list makes get(0) throw.
                            showSecondList(mDataList1.get(0).id);
                            // The listener is attached only once data has arrived, so taps made
                            // before loading finishes do nothing.
                            lv_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                    final String secondId = mDataList1.get(position).id;

                                    // The highlight moves at once, while the right list keeps its
                                    // old rows until the new request returns.
                                    mAdapter1.setSelectedPosition(position);
                                    mAdapter1.notifyDataSetChanged();
                                    showSecondList(secondId);
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Each call starts its own thread, so after quick repeated taps the right list shows whichever
     * response arrives last.
     */
    private void showSecondList(final String secondId) {
        new Thread(){
            DepartmentSub result = null;

            @Override
            public void run() {
                result = DepartmentTService.getDepartmentResult(secondId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.success.equals("true")) {
                            mDataList2.clear();
                            mDataList2.addAll(result.data);
                            mAdapter2.notifyDataSetChanged();
                            // The listener is replaced on every load. It captures the secondId of
                            // that load, so the departId returned matches the department whose
                            // children are listed.
                            lv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent();
                                    intent.putExtra("departId", secondId);
                                    intent.putExtra("departSubId", mDataList2.get(position).id);
                                    intent.putExtra("desc", mDataList2.get(position).desc.trim());
                                    // Result code 0 has the same value as
                                    // Activity.RESULT_CANCELED, so the caller has to read the
                                    // extras rather than test for RESULT_OK.
                                    setResult(0, intent);
                                    finish();
                                }
                            });
                        }
                    }
                });
            }
        }.start();

    }


    private class DepartmentAdapter1 extends BaseAdapter {

        private List<Department.DataEntity> mDataEntityList;
        private TextView textView;
        private Context context;
        /**
         * Defaults to 0, so the first row is highlighted before any tap.
         */
        private int selectedPosition;

        public DepartmentAdapter1(List<Department.DataEntity> dataEntityList, Context context) {
            mDataEntityList = dataEntityList;
            this.context = context;
        }

        private void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public int getCount() {
            return mDataEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call, so rows that are not selected need no
            // background reset.
            textView = new TextView(context);
            textView.setTextSize(18);
            textView.setText(mDataEntityList.get(position).desc);
            if (position == selectedPosition) {
                textView.setBackgroundColor(getResources().getColor(R.color.list_bg));
            }
            // 6 dp of padding on every side is converted to pixels for the current screen density.
            textView.setPadding(DensityUtils.dp2px(DepartmentListActivity.this, 6),
                    DensityUtils.dp2px(DepartmentListActivity.this, 6),
                    DensityUtils.dp2px(DepartmentListActivity.this, 6),
                    DensityUtils.dp2px(DepartmentListActivity.this, 6));

            return textView;
        }
    }

    private class DepartmentAdapter2 extends BaseAdapter {

        private List<DepartmentSub.DataEntity> mDataEntityList;
        private TextView textView;
        private Context context;
        private LayoutInflater inflater;
        public DepartmentAdapter2(List<DepartmentSub.DataEntity> dataEntityList, Context context) {
            mDataEntityList = dataEntityList;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mDataEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            textView = new TextView(context);
            textView.setTextSize(18);
            // The desc is trimmed here for display, as it is when returned to the caller.
            textView.setText(mDataEntityList.get(position).desc.trim());
            textView.setPadding(DensityUtils.dp2px(DepartmentListActivity.this, 6),
                    DensityUtils.dp2px(DepartmentListActivity.this, 6),
                    DensityUtils.dp2px(DepartmentListActivity.this, 6),
                    DensityUtils.dp2px(DepartmentListActivity.this, 6));
            return textView;
        }
    }
}
