/*
 * Click handler for the reply popup menu; both handled items dismiss popReplyMenu first. One opens
 * the image-check dialog for free messages, and the other starts ReplySearchListActivity for a
 * result.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.fenrivan.followup.R;

class ReplyMenuClickListener implements View.OnClickListener {
    final ReplyListActivity activity;

    ReplyMenuClickListener(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collapseActionView:
                activity.popReplyMenu.dismiss();
                // When isFreeMessage is false, this item only closes the menu.
                if (activity.isFreeMessage) {
                    // An empty or null healingId blocks the dialog and shows a toast instead.
                    if (TextUtils.isEmpty(activity.healingId)) {
                        activity.showToast("该病历目前没有就诊，请先创建就诊!");
                        return;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ReplyListActivityPermissionsDispatcher.showImgCheckDlgWithCheck(activity);
                        return;
                    } else {
                        activity.showImgCheckDlg();
                        return;
                    }
                }
                return;
            case R.id.commit:
                activity.popReplyMenu.dismiss();
                Intent intent = new Intent(activity, ReplySearchListActivity.class);
                intent.putExtra("doctorId", activity.doctorId);
                intent.putExtra("userId", activity.userId);
                // The result comes back to the activity tagged with request code 100, which tells
                // it apart from other results.
                activity.startActivityForResult(intent, 100);
                return;
            default:
                return;
        }
    }
}
