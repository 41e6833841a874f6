/*
 * Adapter for a thumbnail strip. Each row loads an image URL with a placeholder and shows a marker
 * on the row whose position equals checked. setImageChecked moves the marker by redrawing the
 * whole list.
 */
package com.fenrivan.followup.view;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.ImageInfo;
import com.fenrivan.followup.util.DownloadUtil;

import java.util.List;

/**
 * 病程大图下方的缩略图，当前看的一张加框
 */
public class CourseImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
    /**
     * -1 means no thumbnail is marked.
     */
    private int checked = -1;

    public CourseImageAdapter(List<ImageInfo> data) {
        super(R.layout.item_course_image, data);
    }

    public void setImageChecked(int position) {
        checked = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageInfo item) {
        ImageView iv = helper.getView(R.id.iv_image);
        DownloadUtil.loadImage(iv, item.imageUrl, R.drawable.img_pic, R.drawable.img_pic, R.drawable.img_pic);
        // The test uses the holder's adapter position, so the marker follows the position, not the
        // image item.
        helper.setVisible(R.id.view_checked, helper.getAdapterPosition() == checked);
    }
}
