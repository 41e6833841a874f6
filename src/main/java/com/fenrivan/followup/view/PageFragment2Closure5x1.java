package com.fenrivan.followup.view;

class PageFragment2Closure5x1 implements AllSpecialDlg.PriorityListener {

    final PageFragment2Closure5 task;

    PageFragment2Closure5x1(PageFragment2Closure5 task) {
        this.task = task;
    }

    public void refreshPriorityUI() {
        task.fragment.listGroup();
        task.fragment.popAdapter.notifyDataSetChanged();
    }
}
