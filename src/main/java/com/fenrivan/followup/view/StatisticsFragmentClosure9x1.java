/*
 * Runnable that calls fullScroll with a fixed direction constant on the fragment's scroll view,
 * which it reaches through its parent.
 */
package com.fenrivan.followup.view;

class StatisticsFragmentClosure9x1 implements Runnable {
    final StatisticsFragmentClosure9 parent;

    StatisticsFragmentClosure9x1(StatisticsFragmentClosure9 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.fragment.scrollView.fullScroll(130);
    }
}
