/*
 * Adds a list of fragments to one container and switches which one is visible. add stores the
 * FragmentManager in a static field, and showHide falls back to that field when a fragment reports
 * no manager, so add should run before showHide.
 */
package com.fenrivan.followup.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 一组 Fragment 加到同一容器, 只显示其中一个
 */
public class FragmentUtils {
    private static FragmentManager sManager;

    public static void add(FragmentManager manager, List<Fragment> fragments, int containerId, int showIndex) {
        sManager = manager;
        FragmentTransaction ft = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Each fragment is tagged with its class name, so fragments of the same class end up
            // sharing a tag.
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showIndex) {
                ft.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state, at the cost of the change being lost on restore.
        ft.commitAllowingStateLoss();
    }

    public static void showHide(int showIndex, List<Fragment> fragments) {
        FragmentManager manager = fragments.get(showIndex).getFragmentManager();
        if (manager == null) {
            manager = sManager;
        }
        FragmentTransaction ft = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == showIndex) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
    }
}
