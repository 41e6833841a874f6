/*
 * Lets the user pick an administrative job title from a list fetched from the server and returns
 * the choice to the calling activity. loadData fetches the titles on a worker thread and hands the
 * result to the UI thread. There a plain ArrayAdapter is filled with the tag names and the item
 * click is wired up. The tapped row's tagId and tagName go back in an Intent with result code 2,
 * and the activity finishes.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.DoctorJobTitle;
import com.fenrivan.followup.service.UserService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseJobTitleActivity extends BaseActivity{

    private DoctorJobTitle doctorJobTitle;
    private ListView mListView;
    private ArrayAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_job_title);
        setTitle("选择行政职务");
        tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mListView = (ListView) findViewById(R.id.lv_data);
        // A cache colour hint of 0 is transparent, and a null divider removes the lines between
        // rows.
        mListView.setCacheColorHint(0);
        mListView.setDivider(null);
        loadData();
    }

    private void loadData(){
        DialogUtil.showProgress(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs off the UI thread. The result is stored in a field so that the
                // runnable posted through runOnUiThread can read it.
                doctorJobTitle = UserService.getInstance().getDoctorJobTitle();
                ChooseJobTitleActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        if(doctorJobTitle.success){
                            // Names are added in the same order as data, so a clicked list
                            // position indexes the same entry in doctorJobTitle.data.
                            List<String> strings = new ArrayList<>();
                            for (int i = 0; i < doctorJobTitle.data.size(); i++) {
                                strings.add(doctorJobTitle.data.get(i).tagName);
                            }
                            mAdapter = new ArrayAdapter<String>(ChooseJobTitleActivity.this,
                                    android.R.layout.simple_list_item_1,strings);
                            mListView.setAdapter(mAdapter);
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int
                                        position, long id) {
                                    Intent intent =new Intent();
                                    intent.putExtra("tagId",doctorJobTitle.data.get(position).tagId);
                                    intent.putExtra("tagName", doctorJobTitle.data.get
                                            (position).tagName);
                                    // ChooseTitleActivity in this package returns code 1, so a
                                    // caller can tell the two pickers apart by this code of 2.
                                    setResult(2,intent);
                                    ChooseJobTitleActivity.this.finish();
                                }
                            });
                        }else{
                            // On failure the list stays empty and the screen stays open, and the
                            // left title-bar image is the way back.
                            ToastUtils.showToast(ChooseJobTitleActivity.this,"请求数据失败",Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }).start();
    }
}
