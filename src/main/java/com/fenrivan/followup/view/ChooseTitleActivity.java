/*
 * Lets the user pick a professional title from a list supplied by the server and returns it to the
 * caller. loadData fetches the titles on a worker thread. Back on the UI thread, it closes the
 * progress dialog and either fills the list with the title names or shows a failure toast. Tapping
 * a row returns its id and name with result code 1 and finishes, and the left title-bar image is
 * handled by onClick and closes the screen.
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
import com.fenrivan.followup.entity.DoctorTitle;
import com.fenrivan.followup.service.UserService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseTitleActivity extends BaseActivity implements View.OnClickListener{

    private DoctorTitle doctorTitle;
    private ListView mListView;
    private ArrayAdapter mAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_title);
        setTitle("选择职称");
        tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
        // The activity itself is the click listener, and onClick dispatches on the view id.
        tv_leftImage.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.lv_data);
        mListView.setCacheColorHint(0);
        mListView.setDivider(null);
        loadData();
    }

    private void loadData(){
        DialogUtil.showProgress(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs off the UI thread, and the field carries its result into
                // the runnable posted back with runOnUiThread.
                doctorTitle = UserService.getInstance().getDoctorTitle();
                ChooseTitleActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        if(doctorTitle.success){
                            // Names keep the order of doctorTitle.data, so the clicked position
                            // maps straight back to the matching id.
                            List<String> strings = new ArrayList<>();
                            for (int i = 0; i < doctorTitle.data.size(); i++) {
                                strings.add(doctorTitle.data.get(i).name);
                            }
                            mAdapter = new ArrayAdapter<String>(ChooseTitleActivity.this,
                                    android.R.layout.simple_list_item_1,strings);
                            mListView.setAdapter(mAdapter);
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int
                                        position, long id) {
                                    Intent intent =new Intent();
                                    intent.putExtra("id",doctorTitle.data.get(position).id);
                                    intent.putExtra("name", doctorTitle.data.get
                                            (position).name);
                                    // Result code 1 marks this picker's answer, while
                                    // ChooseJobTitleActivity uses 2 for job titles.
                                    setResult(1,intent);
                                    ChooseTitleActivity.this.finish();
                                }
                            });
                        }else{
                            ToastUtils.showToast(ChooseTitleActivity.this,"请求数据失败",Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Only tv_leftImage is registered with this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()){
            case R.id.tv_leftImage:
                finish();
                break;
        }
    }
}
