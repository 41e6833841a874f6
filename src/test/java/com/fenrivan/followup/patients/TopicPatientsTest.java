/*
 * Opens the topic and patient list screen and reads each row's family name through the activity's
 * mAdapter. It checks that tapping the third topic tab narrows the list from three patients to the
 * one in that topic.
 */
package com.fenrivan.followup.patients;

import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.view.TopicAndUserListActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The patients of one topic (topic tabs over the team's patient list). */
public class TopicPatientsTest extends AppTest {

    private List<String> names(TopicAndUserListActivity a) {
        ListView lv = a.findViewById(R.id.lv_data_swip);
        ListAdapter ad = lv.getAdapter();
        List<String> out = new ArrayList<>();
        // Each row is built with getView and a null convert view, so names are read without the
        // ListView laying its rows out.
        for (int i = 0; i < a.mAdapter.getCount(); i++) {
            out.add(((TextView) a.mAdapter.getView(i, null, lv).findViewById(R.id.tv_family_name)).getText().toString());
        }
        return out;
    }

    @Test
    public void topicTabFiltersPatients() {
        login();
        TopicAndUserListActivity a = open(TopicAndUserListActivity.class);
        assertEquals(List.of("张三", "李四", "王五"), names(a));
        ViewGroup tabs = a.findViewById(R.id.hv_topic);
        // Child index 2 is the third tab; checking its label first keeps a change in tab order
        // from silently testing the wrong topic.
        assertEquals("高血压随访", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        settle();
        assertEquals(List.of("李四"), names(a));
    }
}
