/*
 * Shows the statistics layout; all other behaviour comes from LoginDoctorFilterActivity.
 */
package com.fenrivan.followup.view;

import android.os.Bundle;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;

public class StatisticsActivity extends LoginDoctorFilterActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
    }
}
