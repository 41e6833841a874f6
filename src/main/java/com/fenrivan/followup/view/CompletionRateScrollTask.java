/*
 * Runnable posted to the fragment's scroll view. It logs completionResultTop and then scrolls
 * vertically to that offset, reaching the fragment through its parent subscriber.
 */
package com.fenrivan.followup.view;

import com.fenrivan.followup.util.LogUtils;

class CompletionRateScrollTask implements Runnable {
    final CompletionRateSubscriber parent;

    CompletionRateScrollTask(CompletionRateSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        LogUtils.d("距离上面的距离" + this.parent.fragment.completionResultTop);
        this.parent.fragment.scrollView.scrollTo(0, this.parent.fragment.completionResultTop);
    }
}
