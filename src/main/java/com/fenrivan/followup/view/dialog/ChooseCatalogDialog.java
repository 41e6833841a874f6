/*
 * Shows catalog groups, each with its nested child entries, and reports the one the user picks.
 * The groups come from the list given to the constructor, or, when that list is empty, from
 * HealingService for the doctor, fetched in a background task. Both paths fill hdata, which the
 * adapter reads. Tapping a group's or a child's choose icon passes that item's id and type_name to
 * PriorityListener and closes the dialog.
 */
package com.fenrivan.followup.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.HealingAllGroupItem;
import com.fenrivan.followup.entity.HealingAllGroupItem4Json;
import com.fenrivan.followup.entity.HealingGroupItem;
import com.fenrivan.followup.service.HealingService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择目录
 *
 */
public class ChooseCatalogDialog extends Dialog {

    ListView lv_course_data = null;
    private MyExAdapter courseListAdapter;
    /**
     * This is what the adapter shows; itemData holds the constructor's copy until onCreate moves
     * it here.
     */
    private List<HealingAllGroupItem> hdata = new ArrayList<HealingAllGroupItem>();
    private LayoutInflater mInflater;
    ViewHolder_SJ holder = null;
    public Context context;
    public List<HealingAllGroupItem> itemData = new ArrayList<HealingAllGroupItem>();
    String doctorId;

    public ChooseCatalogDialog(Context context, String doctorId, List<HealingAllGroupItem> list, PriorityListener listener) {
        super(context);
        this.context = context;
        // The elements are added to this dialog's own list, so later adds or removals on the
        // caller's list do not change what is shown.
        itemData.addAll(list);
        this.doctorId = doctorId;
        this.listener = listener;
    }

    /**
     * Called without a null check in both click handlers, so it must be non-null.
     */
    private PriorityListener listener;

    public interface PriorityListener {
        public void refreshPriorityUI(String code_id, String text);
    }

    public class ViewHolder_SJ {
        public TextView parent_textview;
        public LinearLayout choose_icon;
        public LinearLayout ll_cat_add;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_catalog_choose);
        lv_course_data = (ListView) findViewById(R.id.lv_course_data);
        courseListAdapter = new MyExAdapter();
        lv_course_data.setAdapter(courseListAdapter);
        // Non-empty supplied data is shown at once and no request is made; only an empty list
        // starts the network load.
        if (itemData.size() > 0) {
            hdata.clear();
            hdata.addAll(itemData);
            courseListAdapter.notifyDataSetChanged();
        } else {
            new LoadDataTask().execute();
        }

    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        HealingAllGroupItem4Json r4j;

        @Override
        protected Void doInBackground(Void... params) {
            if (!this.isCancelled()) {
                try {
                    // An exception is only printed, leaving r4j null for onPostExecute.
                    r4j = HealingService.getInstance().findAllCourse(doctorId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();
            // A null result leaves the rows unchanged and shows no message.
            if (r4j == null) {
                super.onPostExecute(result);
                return;
            }
            if (r4j.success) {
                hdata.clear();
                hdata.addAll(r4j.data);
                courseListAdapter.notifyDataSetChanged();
            } else {
                // An unsuccessful response shows the server's msg and keeps the current rows.
                ToastUtils.showToast(context, r4j.msg,Toast.LENGTH_SHORT);
            }
            super.onPostExecute(result);
        }

    }

    class MyExAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return hdata.size();
        }

        @Override
        public Object getItem(int position) {
            return hdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView, so the child rows are rebuilt
            // from scratch for every position shown.
            mInflater = LayoutInflater.from(context);
            holder = new ViewHolder_SJ();
            View view = mInflater.inflate(R.layout.item_cata_parent_choose, null);
            holder.parent_textview = (TextView) view.findViewById(R.id.parent_textview);
            holder.choose_icon = (LinearLayout) view.findViewById(R.id.choose_icon);
            holder.ll_cat_add = (LinearLayout) view.findViewById(R.id.ll_cat_add);

            final HealingAllGroupItem app = hdata.get(position);
            LayoutInflater inf = LayoutInflater.from(context);
            // Clears the child container so that only this item's children are added below.
            holder.ll_cat_add.removeAllViews();
            // One child row is added per children_type entry; a null or empty list leaves only the
            // parent row.
            if (app.children_type != null && app.children_type.size() > 0) {
                for (int i = 0; i < app.children_type.size(); i++) {
                    final HealingGroupItem e = app.children_type.get(i);
                    View innerView = inf.inflate(R.layout.item_cata_child_choose, null);
                    TextView child_textview = (TextView) innerView.findViewById(R.id.child_textview);
                    LinearLayout child_choose_icon = (LinearLayout) innerView.findViewById(R.id.child_choose_icon);
                    child_textview.setText(e.type_name);

                    child_choose_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // e is captured per loop iteration, so each child icon reports its own
                            // id and name rather than the parent's.
                            listener.refreshPriorityUI(e.id, e.type_name);
                            ChooseCatalogDialog.this.dismiss();
                        }
                    });
                    holder.ll_cat_add.addView(innerView);
                }
            }

            holder.choose_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // app is captured per row, so the parent icon reports the group at this
                    // position.
                    listener.refreshPriorityUI(app.id, app.type_name);
                    ChooseCatalogDialog.this.dismiss();
                }
            });
            holder.parent_textview.setText(app.type_name);
            return view;
        }
    }
}
