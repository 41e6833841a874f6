/*
 * UI-thread follow-up to a send: it dismisses the progress dialog and then branches on
 * parent.bbm.success. Success shows a toast and runs the activity's follow-up calls; failure shows
 * parent.bbm.msg as a toast.
 */
package com.fenrivan.followup.view;

import android.text.TextUtils;

import com.fenrivan.followup.util.DialogUtil;

class ReplyListActivityClosure9x1 implements Runnable {
    final ReplyListActivityClosure9 parent;

    ReplyListActivityClosure9x1(ReplyListActivityClosure9 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        DialogUtil.dismissProgress();
        if (parent.bbm.success) {
            this.parent.activity.showToast("发送成功");
            if (!TextUtils.isEmpty(this.parent.content)) {
                // The input box is cleared only when the sent content is non-empty.
                parent.activity.etContent.setText("");
            }
            ReplyListActivity.access$600(this.parent.activity);
            // access$702 with true is called on both paths: here before the success-only
            // access$800 call, and again at the end of the failure path.
            ReplyListActivity.access$702(this.parent.activity, true);
            ReplyListActivity.access$800(this.parent.activity, this.parent.content, this.parent.uUid, this.parent.contentType, this.parent.fileUrl);
            return;
        }
        parent.activity.showToast(this.parent.bbm.msg);
        ReplyListActivity.access$702(this.parent.activity, true);
    }
}
