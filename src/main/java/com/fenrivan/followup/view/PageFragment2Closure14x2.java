package com.fenrivan.followup.view;

import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.ToastUtils;

class PageFragment2Closure14x2 implements Runnable {

    final PageFragment2Closure14 task;

    final Exception e;

    PageFragment2Closure14x2(PageFragment2Closure14 task, Exception e) {
        this.task = task;
        this.e = e;
    }

    public void run() {
        DialogUtil.dismissProgress();
        ToastUtils.showToast(task.fragment.ctx, e.getMessage(), 1);
    }
}
