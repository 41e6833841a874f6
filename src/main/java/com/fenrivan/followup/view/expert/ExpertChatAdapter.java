/*
 * Binds chat messages to two bubble layouts, one for the user's own messages and one for the other
 * side, and picks the content shown inside each bubble from the message's msg_type. Image, video
 * and case taps open viewer screens; audio taps go to playAudio, which shares playback state with
 * the hosting ExpertChatActivity so that only one clip plays at a time. setViewsVisibility
 * switches the bubble's sub-views for each type and resets the avatar's layout rule.
 * startImagePagerActivity turns every image message in the list into one gallery opened at the
 * tapped picture.
 */
package com.fenrivan.followup.view.expert;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.CaseInfo;
import com.fenrivan.followup.entity.ChatMessage;
import com.fenrivan.followup.photo.capture.VideoPlayerActivity;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.view.WebViewActivity;
import com.google.gson.Gson;
import com.photo.image.ImagePagerSlideActivity;

import java.util.List;

public class ExpertChatAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View type 0 inflates the own-message bubble and type 1 the other-side bubble; each
     * ChatMessage's item type picks which layout convert fills.
     */
    public ExpertChatAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_expert_chat_self);
        addItemType(1, R.layout.item_expert_chat_others);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // Every item is cast to ChatMessage, so the list must hold only ChatMessage entries.
        final ChatMessage message = (ChatMessage) item;
        //显示头像
        DownloadUtil.loadImage((ImageView) helper.getView(R.id.iv_avatar), message.doctor_head_url, R.drawable.ic_expert_avatar);
        //显示名字
        String name;
        if (helper.getItemViewType() == 0) {//如果是自己，名字为 "我"
            name = "我";
        } else {
            name = message.name;
        }
        helper.setText(R.id.tv_name, name);

        switch (message.msg_type) {
            case "T":
                setViewsVisibility(helper, true, false, false, false, false);
                helper.setText(R.id.tv_content, message.content);
                break;
            case "AC":
                setViewsVisibility(helper, true, false, false, false, false);
                helper.setText(R.id.tv_content, "发起了语音通话");
                break;
            case "VC":
                setViewsVisibility(helper, true, false, false, false, false);
                helper.setText(R.id.tv_content, "发起了视频通话");
                break;
            case "I":
                setViewsVisibility(helper, false, true, false, false, false);
                DownloadUtil.loadImage((ImageView) helper.getView(R.id.iv_image), message.additional_info, null);
                ((ImageView) helper.getView(R.id.iv_image)).setScaleType(ImageView.ScaleType.CENTER_CROP);
                //图片点击操作
                helper.getView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startImagePagerActivity(message.additional_info);
                    }
                });
                break;
            case "A":
                setViewsVisibility(helper, false, false, true, false, false);
                helper.setImageResource(R.id.iv_audio, helper.getItemViewType() == 0 ? R.drawable.ic_doctor_voice3 : R.drawable.ic_user_voice3);
                // The duration gets a seconds mark appended; for example, 12 shows as 12″.
                helper.setText(R.id.tv_audio_duration, message.duration + "″");
                //音频点击操作
                helper.getView(R.id.rl_voice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playAudio(helper, message.additional_info);
                    }
                });
                break;
            case "V":
                setViewsVisibility(helper, false, true, false, false, false);
                ((ImageView) helper.getView(R.id.iv_image)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                helper.setImageResource(R.id.iv_image, R.drawable.img_course_video);
                //视频点击操作
                helper.getView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                        intent.putExtra("videoPath", message.additional_info);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "B":
                setViewsVisibility(helper, false, false, false, false, true);
                // The C branch hides these two lines, so the B branch must show them again on a
                // recycled card.
                helper.getView(R.id.tv_case_gender_age).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_file_size).setVisibility(View.VISIBLE);
                //additional_info字段为json数据，转为此对象
                final CaseInfo caseInfo = new Gson().fromJson(message.additional_info, CaseInfo.class);
                helper.setText(R.id.tv_case_name, caseInfo.name);
                // The gender is followed by a space only when present: gender 男 and age 45 give "男
                // 45", while an empty gender gives just "45".
                helper.setText(R.id.tv_case_gender_age, (TextUtils.isEmpty(caseInfo.gender) ? "" : caseInfo.gender + " ") + caseInfo.age);
                helper.setText(R.id.tv_file_size, caseInfo.fileSize);
                //病例点击事件
                helper.getView(R.id.rl_case).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", caseInfo.url);
                        intent.putExtra("title", caseInfo.name);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "C":
                setViewsVisibility(helper, false, false, false, false, true);
                helper.setText(R.id.tv_case_name, "病历处方");
                helper.getView(R.id.tv_case_gender_age).setVisibility(View.GONE);
                helper.getView(R.id.tv_file_size).setVisibility(View.GONE);
                //病例点击事件
                helper.getView(R.id.rl_case).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CheckPrescriptionActivity.class);
                        // The prescription screen gets the raw additional_info as its id, unlike
                        // B, which parses it as JSON.
                        intent.putExtra("prescriptionId",message.additional_info);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * 启动播放音频
     */
    private void playAudio(BaseViewHolder helper, String mp3Url) {
        // Playback state lives on the activity: currentPlay, its mediaPlayer and
        // animationDrawable, and vp, which remembers the player, animation, icon view and bubble
        // side now playing. A tap while anything plays only stops it; the next tap starts the
        // tapped clip.
        ImageView iv_audio = helper.getView(R.id.iv_audio);
        final ExpertChatActivity context = (ExpertChatActivity) mContext;

        final int type = helper.getItemViewType();
        final int image = type == 0 ? R.drawable.ic_doctor_voice3 : R.drawable.ic_user_voice3;
        try {
            // Stopping restores the static icon on the bubble recorded in vp, chosen by its flag,
            // because that bubble may be a different row from the one tapped.
            if (context.currentPlay) {
                context.mediaPlayer.release();
                context.vp.animationDrawable.stop();
                if ("doctor".equals(context.vp.flag)) {
                    context.vp.iv_showimg.setImageResource(R.drawable.ic_doctor_voice3);
                } else {
                    context.vp.iv_showimg.setImageResource(R.drawable.ic_user_voice3);
                }
                context.currentPlay = false;
            } else {
                try {
                    // Releases any player left in vp, for example one that already finished, even
                    // when currentPlay is false, before a new one replaces it.
                    if (context.vp.mediaPlayer != null) {
                        context.vp.mediaPlayer.release();
                    }
                    if (context.vp.animationDrawable != null) {
                        context.vp.animationDrawable.stop();
                    }
                    context.mediaPlayer = new MediaPlayer();
                    context.animationDrawable = new AnimationDrawable();
                    // Setting the animation-list drawable and reading it back yields the
                    // AnimationDrawable to start; the one created on the line before is replaced.
                    iv_audio.setImageResource(type == 0 ? R.drawable.anim_doctor_voice : R.drawable.anim_user_voice);
                    context.animationDrawable = (AnimationDrawable) iv_audio.getDrawable();
                    context.animationDrawable.start();
                    context.mediaPlayer.setDataSource(mp3Url);
                    // prepareAsync returns at once and the prepared listener below calls start, so
                    // the animation runs while the audio loads.
                    context.mediaPlayer.prepareAsync();
                    // vp is updated before playback begins so that a tap during loading can stop
                    // this player.
                    context.vp.animationDrawable = context.animationDrawable;
                    context.vp.mediaPlayer = context.mediaPlayer;
                    context.vp.iv_showimg = iv_audio;
                    context.vp.flag = type == 0 ? "doctor" : "user";
                    context.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer arg0) {
                            // On completion the animation stops, the icon returns to its side's
                            // static frame, and currentPlay clears so the next tap starts fresh.
                            context.animationDrawable.stop();
                            iv_audio.setImageResource(image);
                            context.currentPlay = false;

                        }
                    });
                    context.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    // Set last, so if any setup step throws, the catch leaves currentPlay false.
                    context.currentPlay = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据消息类型控制视图可见性
     */
    private void setViewsVisibility(BaseViewHolder helper, boolean tvContent, boolean ivImage, boolean rlVoice,
                                    boolean rvCaseOrPrescription, boolean rlCase) {
        // setGone shows a view when its flag is true and makes it GONE otherwise. The duration
        // label follows the voice-bubble flag.
        helper.setGone(R.id.tv_content, tvContent);
        helper.setGone(R.id.lv_image, ivImage);
        helper.setGone(R.id.rl_voice, rlVoice);
        helper.setGone(R.id.tv_audio_duration, rlVoice);
        // When the image flag is false, the image container's visibility is decided by
        // rvCaseOrPrescription instead.
        if (!ivImage) {//如果是图片,视频都要显示ivImage
            helper.setGone(R.id.lv_image, rvCaseOrPrescription);
        }
        helper.setGone(R.id.rl_case, rlCase);

        //聊天消息中如果有病例，对于头像的布局规则要重新设置
        View ivAvatar = helper.getView(R.id.iv_avatar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
        // Rows are recycled, so the avatar rule is handled both ways: the bottom alignment is
        // removed for case cards and added back for other bubbles to align the avatar with the
        // bottom of rl_content.
        if (rlCase) {
            layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
            ivAvatar.setLayoutParams(layoutParams);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_content);
        }
        //清除tv_content的点击事件
        helper.getView(R.id.tv_content).setOnClickListener(null);
    }

    /**
     * 启动图片查看器
     */
    private void startImagePagerActivity(String imageUrl) {
        String[] img = new String[mData.size()];
        int length = 0;
        for (int i = 0; i < mData.size(); i++) {
            ChatMessage message = (ChatMessage) mData.get(i);
            if ("I".equals(message.msg_type)) {
                img[length] = message.additional_info;
                length++;
            }
        }
        String[] imgUrls = new String[length];
        int position = 0;
        for (int i = 0; i < length; i++) {
            imgUrls[i] = img[i];
            if (imgUrls[i].equals(imageUrl)) {
                position = i;
            }
        }
        Intent intent = new Intent(mContext, ImagePagerSlideActivity.class);
        intent.putExtra("image_urls", imgUrls);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }
}
