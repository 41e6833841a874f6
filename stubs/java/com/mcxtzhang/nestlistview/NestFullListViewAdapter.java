// Stand-in for NestFullListView (com.mcxtzhang.nestlistview, not served): only the members followup calls.
package com.mcxtzhang.nestlistview;

import java.util.List;

/** Row layout plus data for a NestFullListView; onBind fills one row. */
public abstract class NestFullListViewAdapter<T> {
    private final int mItemLayoutId;
    private List<T> mDatas;

    public NestFullListViewAdapter(int itemLayoutId, List<T> datas) {
        mItemLayoutId = itemLayoutId;
        mDatas = datas;
    }

    public abstract void onBind(int pos, T bean, NestFullViewHolder holder);

    public int getItemLayoutId() {
        return mItemLayoutId;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        mDatas = datas;
    }
}
