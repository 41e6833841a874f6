/*
 * Shows the guide layout; tapping its enter button starts LoginActivity and finishes this
 * activity, so pressing Back from login does not come back here.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;

/**
 * 第一次运行的引导页, 之后进入登录
 */
public class GuideActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
}
