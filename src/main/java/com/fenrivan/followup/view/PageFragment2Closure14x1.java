package com.fenrivan.followup.view;

class PageFragment2Closure14x1 implements Runnable {

    final PageFragment2Closure14 task;

    PageFragment2Closure14x1(PageFragment2Closure14 task) {
        this.task = task;
    }

    public void run() {
        task.fragment.tvTopic.setText("全部");
    }
}
