/*
 * Loads the topic list for the current doctor and team and shows each topic name as a row. Tapping
 * a row passes that topic's id and name as a KeyValue to PriorityListener and closes the dialog.
 * onCreate builds the list over the empty topicList first. LoadDataTask then fetches in the
 * background behind a progress dialog and, on success, copies the result into topicList and
 * refreshes the adapter.
 */
package com.fenrivan.followup.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.KeyValue;
import com.fenrivan.followup.entity.Topic4Json1;
import com.fenrivan.followup.service.dossier.ArticleService;
import com.fenrivan.followup.util.DensityUtils;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择标题
 *
 */
public class ChooseTitleDialog extends Dialog {

    private ListView lv_topic_data;
    private GroupSelectAdapter topicListAdapter;
    /**
     * Shared by reference with GroupSelectAdapter, so clearing and refilling it here changes what
     * the list shows after notifyDataSetChanged.
     */
    private List<Topic4Json1.TopicInfo> topicList = new ArrayList<Topic4Json1.TopicInfo>();
    /**
     * Written on the background thread and read in onPostExecute and in the item click handler.
     */
    private Topic4Json1 r4j;
    private MyApplication mApp;
    public Activity context;

    private PriorityListener listener;

    public interface PriorityListener {
        public void refreshPriorityUI(KeyValue kv);
    }

    public ChooseTitleDialog(Activity context, PriorityListener listener) {
        super(context, R.style.team_dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_title);
        // The Activity's Application must be a MyApplication, or this cast throws
        // ClassCastException.
        mApp = (MyApplication) context.getApplication();
        initView();

        new LoadDataTask().execute();
    }

    public void initView() {
        lv_topic_data = (ListView) findViewById(R.id.lv_topic_data);
        topicListAdapter = new GroupSelectAdapter(topicList);
        lv_topic_data.setAdapter(topicListAdapter);
        lv_topic_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads r4j.data rather than topicList. Rows exist only after a successful load
                // has copied r4j.data into topicList, so the two match by position.
                listener.refreshPriorityUI(new KeyValue(r4j.data.get(position).id, r4j.data.get(position).topic_name));
                dismiss();
            }
        });
    }

    public class GroupSelectAdapter extends BaseAdapter {

        public List<Topic4Json1.TopicInfo> topicList;
        private Map<Integer, View> map = new HashMap<Integer, View>();

        public GroupSelectAdapter(List<Topic4Json1.TopicInfo> topicList) {
            this.topicList = topicList;
        }

        public Map<Integer, View> getMap() {
            return map;
        }

        @Override
        public int getCount() {
            return topicList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            // A new TextView, 40 dp high, centred and at 16 sp, is built for each row; convertView
            // is not reused.
            TextView textView = new TextView(arg2.getContext());
            textView.setHeight(DensityUtils.dp2px(context, 40));
            textView.setTextSize(16.0f);
            textView.setGravity(Gravity.CENTER);
            textView.setText(topicList.get(position).topic_name);
            return textView;
        }

    }

    private class LoadDataTask extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogUtil.showProgress(context);

        }

        @Override
        protected Void doInBackground(String... params) {
            {
                try {
                    String teamId = mApp.getCurrentTeamId();
                    // A blank current team id is sent as "0".
                    if (Validator.isBlank(mApp.getCurrentTeamId())) {
                        teamId = "0";
                    }
                    r4j = ArticleService.getInstance().queryTopicList(mApp.getCurrDoctorICare().doctor_id, teamId);

                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception becomes a failed result carrying its message, which
                    // onPostExecute then shows as a toast.
                    r4j = new Topic4Json1(false, "调用接口异常！" + e.getMessage());
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();
            if (r4j.success) {
                // A successful result with null data leaves the current rows in place.
                if (r4j.data != null) {
                    topicList.clear();
                    topicList.addAll(r4j.data);
                    topicListAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(context, r4j.msg, Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
        }
    }

}
