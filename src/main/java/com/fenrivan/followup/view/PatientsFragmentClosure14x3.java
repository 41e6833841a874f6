/*
 * Applies a patient-page result from PatientsFragmentClosure14 to the fragment on the UI thread.
 * It resets the list for page 1 and stops any running refresh. It then updates the user-type bar,
 * appends the page and advances the page number. On failure it toasts the message and empties the
 * list.
 */
package com.fenrivan.followup.view;

import android.view.View;

import com.fenrivan.followup.R;
import com.fenrivan.followup.util.DialogUtil;

class PatientsFragmentClosure14x3 implements Runnable {

    final PatientsFragmentClosure14 task;

    PatientsFragmentClosure14x3(PatientsFragmentClosure14 task) {
        this.task = task;
    }

    public void run() {
        // Page 1 replaces the rows instead of extending them.
        if (task.fragment.mPageNo == 1) {
            task.fragment.mListData.clear();
        }
        if (task.fragment.swipeRefreshLayout != null && task.fragment.swipeRefreshLayout.isRefreshing()) {
            task.fragment.swipeRefreshLayout.setRefreshing(false);
        }
        DialogUtil.dismissProgress();
        if (task.result.success && task.result.data != null) {
            task.fragment.showUserTypeOrNot = task.result.data.showUserTypeOrNot;
            if ("1".equals(task.result.data.showUserTypeOrNot)) {
                task.fragment.llUserType.setVisibility(View.VISIBLE);
                task.fragment.updateUserTypeUI(task.result.data.userTypeData);
            } else {
                task.fragment.llUserType.setVisibility(View.GONE);
            }
            if (task.result.data.pageData != null) {
                task.fragment.mListData.addAll(task.result.data.pageData);
                // Gives the list view the server total and the number of rows loaded so far.
                task.fragment.lvData.onLoadMoreComplete(task.result.data.totals, task.fragment.mListData.size());
                task.fragment.mAdapter.notifyDataSetChanged();
                task.fragment.lvData.setEmptyView(task.fragment.mView.findViewById(R.id.tv_pre_date));

                // After a non-default page size, mPageNo is reset to the number of default-size
                // pages already covered. For example, currentPageSize 40 with defaultPageSize 20
                // sets it to 2, and the increment makes the next request page 3.
                if (task.fragment.currentPageSize != task.fragment.defaultPageSize) {
                    task.fragment.mPageNo = task.fragment.currentPageSize / task.fragment.defaultPageSize;
                }
                task.fragment.mPageNo = task.fragment.mPageNo + 1;
            }
        } else {
            DialogUtil.showToasMsg(task.fragment.ctx, task.result.msg);
            task.fragment.mListData.clear();
            task.fragment.mAdapter.notifyDataSetChanged();
        }
    }
}
