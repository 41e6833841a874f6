/*
 * Binds each MemberInfo to an item_voice_expert row, loading the avatar through DownloadUtil with
 * an avatar drawable passed alongside it and setting the name text.
 */
package com.fenrivan.followup.view.expert;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.MemberInfo;
import com.fenrivan.followup.util.DownloadUtil;

/**
 * 群语音通话中的成员
 */
public class VoiceExpertAdapter extends BaseQuickAdapter<MemberInfo, BaseViewHolder> {

    /**
     * The row layout is fixed here, and data is supplied later through the adapter's own methods.
     */
    public VoiceExpertAdapter() {
        super(R.layout.item_voice_expert);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfo item) {
        DownloadUtil.loadImage((ImageView) helper.getView(R.id.iv_avatar), item.avatar, R.drawable.ic_expert_avatar_rectangle);
        helper.setText(R.id.tv_name, item.name);
    }
}
