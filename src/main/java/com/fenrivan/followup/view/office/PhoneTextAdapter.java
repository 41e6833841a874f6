/*
 * Renders a consultation conversation in which each Consult row shows either the user side or the
 * doctor side, and within it text, an image or a voice clip. convert picks the side from replyFrom
 * "U" and the content in order: non-empty replyContent as clickable text, else attachmentType "I"
 * as an image, else voice. Tapping an image calls lookPicture, which opens the image pager at that
 * picture among all images in the list. Tapping a voice clip calls playAudio, which keeps the
 * playing clip in the playing* fields and one shared MediaPlayer, so a second tap on the same clip
 * stops it and a tap on another clip switches to it.
 */
package com.fenrivan.followup.view.office;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.Consult;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.HtmlUtils;
import com.fenrivan.followup.view.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class PhoneTextAdapter extends BaseQuickAdapter<Consult, BaseViewHolder> {

    /**
     * True from the start of play until the clip completes or is stopped by a second tap;
     * playAudio uses it to decide between stop, switch and start.
     */
    private boolean isPlaying = false;
    private MediaPlayer player;
    /**
     * URL of the current clip, compared with the tapped item's attachmentUrl to detect a second
     * tap on the same clip.
     */
    private String playingUrl;
    /**
     * replyFrom of the current clip, used to restore the right static icon when switching to
     * another clip.
     */
    private String playingRole;
    private AnimationDrawable playingAnim;
    private ImageView playingImageView;

    public PhoneTextAdapter() {
        super(R.layout.item_consult_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Consult item) {

        // Both the user and the doctor views exist in every row, so each bind sets the visibility
        // of every content view; recycled rows would otherwise keep the views of an earlier item.
        TextView tvUserDate = (TextView) helper.getView(R.id.tv_user_date);
        ImageView ivUserAvatar = (ImageView) helper.getView(R.id.iv_user_avatar);
        TextView tvUserName = (TextView) helper.getView(R.id.tv_user_name);
        TextView tvSexAge = (TextView) helper.getView(R.id.tv_sex_age);
        TextView tvUserContent = (TextView) helper.getView(R.id.tv_user_content);
        final ImageView ivUserImage = (ImageView) helper.getView(R.id.iv_user_image);
        final ImageView ivUserVoice = (ImageView) helper.getView(R.id.iv_user_voice);
        RelativeLayout rlUserVoice = (RelativeLayout) helper.getView(R.id.rl_user_voice);
        LinearLayout llUser = (LinearLayout) helper.getView(R.id.ll_user);
        TextView tvUserSpeechTime = (TextView) helper.getView(R.id.tv_user_speech_time);

        TextView  tvDoctorSpeechTime = (TextView) helper.getView(R.id.tv_doctor_speech_time);
        TextView tvDoctorDate = (TextView) helper.getView(R.id.tv_doctor_date);
        ImageView ivDoctorAvatar = (ImageView) helper.getView(R.id.iv_doctor_avatar);
        TextView tvDoctorContent = (TextView) helper.getView(R.id.tv_doctor_content);
        final ImageView ivDoctorImage = (ImageView) helper.getView(R.id.iv_doctor_image);
        final ImageView ivDoctorVoice = (ImageView) helper.getView(R.id.iv_doctor_voice);
        RelativeLayout rlDoctorVoice = (RelativeLayout) helper.getView(R.id.rl_doctor_voice);
        LinearLayout llDoctor = (LinearLayout) helper.getView(R.id.ll_doctor);

        // "U" shows the user layout; any other value, null included, shows the doctor layout.
        if ("U".equals(item.replyFrom)) {
            llUser.setVisibility(View.VISIBLE);
            llDoctor.setVisibility(View.GONE);
            tvUserDate.setText(item.replyTime);
            tvUserName.setText(item.name);
            tvSexAge.setText(item.gender + " " + item.age);
            DownloadUtil.loadImage(ivUserAvatar, item.avatarUrl, R.drawable.patient_face, R.drawable.patient_face,
                    R.drawable.patient_face);
            // Hidden by default; only the voice branch below can show it again.
            tvUserSpeechTime.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.replyContent)) {// 文字消息
                tvUserContent.setVisibility(View.VISIBLE);
                ivUserImage.setVisibility(View.GONE);
                rlUserVoice.setVisibility(View.GONE);
                // Text is turned into a clickable span, and LinkMovementMethod lets the links
                // inside it receive taps.
                tvUserContent.setText(HtmlUtils.toClickableSpannableString(item.replyContent));
                tvUserContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // With no text, "I" means an image and every other type is treated as voice.
                if ("I".equals(item.attachmentType)) {//图片
                    tvUserContent.setVisibility(View.GONE);
                    ivUserImage.setVisibility(View.VISIBLE);
                    rlUserVoice.setVisibility(View.GONE);
                    DownloadUtil.loadImage(ivUserImage, item.attachmentUrl, null);
                    ivUserImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lookPicture(item);
                        }
                    });
                } else {//语音
                    // -1 hides the duration; otherwise the number is shown with a ″ suffix, e.g.
                    // 12 shows "12″".
                    if (item.speechTime != -1) {
                        tvUserSpeechTime.setVisibility(View.VISIBLE);
                        tvUserSpeechTime.setText(item.speechTime + "″");
                    } else {
                        tvUserSpeechTime.setVisibility(View.GONE);
                    }
                    tvUserContent.setVisibility(View.GONE);
                    ivUserImage.setVisibility(View.GONE);
                    rlUserVoice.setVisibility(View.VISIBLE);
                    // The listener is set again on each bind, so it always plays the item
                    // currently in this row.
                    rlUserVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playAudio(item, ivUserVoice);
                        }
                    });
                }
            }
        } else {
            // Doctor rows use the placeholder drawable and show no name or gender/age.
            llDoctor.setVisibility(View.VISIBLE);
            llUser.setVisibility(View.GONE);
            tvDoctorDate.setText(item.replyTime);
            DownloadUtil.loadImage(ivDoctorAvatar, item.avatarUrl, R.drawable.placeholder, R.drawable.placeholder,
                    R.drawable.placeholder);
            tvDoctorSpeechTime.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.replyContent)) {// 文字消息
                tvDoctorContent.setVisibility(View.VISIBLE);
                ivDoctorImage.setVisibility(View.GONE);
                rlDoctorVoice.setVisibility(View.GONE);
                tvDoctorContent.setText(HtmlUtils.toClickableSpannableString(item.replyContent));
                tvDoctorContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                if ("I".equals(item.attachmentType)) {//图片
                    tvDoctorContent.setVisibility(View.GONE);
                    ivDoctorImage.setVisibility(View.VISIBLE);
                    rlDoctorVoice.setVisibility(View.GONE);
                    DownloadUtil.loadImage(ivDoctorImage, item.attachmentUrl, null);
                    ivDoctorImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lookPicture(item);
                        }
                    });
                } else {//语音
                    if (item.speechTime != -1) {
                        tvDoctorSpeechTime.setVisibility(View.VISIBLE);
                        tvDoctorSpeechTime.setText(item.speechTime + "″");
                    } else {
                        tvUserSpeechTime.setVisibility(View.GONE);
                    }
                    tvDoctorContent.setVisibility(View.GONE);
                    ivDoctorImage.setVisibility(View.GONE);
                    rlDoctorVoice.setVisibility(View.VISIBLE);
                    rlDoctorVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playAudio(item, ivDoctorVoice);
                        }
                    });
                }
            }
        }
    }

    /**
     * 查看图片
     */
    private void lookPicture(Consult item) {
        // Builds the URL list from every image row in adapter order. Example: data [text, image A,
        // voice, image B] with B tapped gives list [A, B] and position 1.
        List<String> list = new ArrayList<>();
        for (Consult consult : getData()) {
            if ("I".equals(consult.attachmentType)) {
                list.add(consult.attachmentUrl);
            }
        }
        int i = 0;
        // Position stays 0 if the URL is not found, and with duplicate URLs the first match wins.
        for (int j = 0; j < list.size(); j++) {
            if (item.attachmentUrl.equals(list.get(j))) {
                i = j;
                break;
            }
        }
        startImagePagerActivity(i, list.toArray(new String[list.size()]));
    }

    private void startImagePagerActivity(int position, String[] imageUrls) {
        // mContext is the context that BaseQuickAdapter keeps for its RecyclerView.
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        mContext.startActivity(intent);
    }

    private void playAudio(final Consult item, final ImageView ivVoice) {
        // Three cases: nothing playing means start; the same URL playing means stop; another URL
        // playing means stop that one and start the tapped one.
        if (isPlaying) {
            // Stopping releases the player and nulls it, so the next play creates a new
            // MediaPlayer.
            if (playingUrl.equals(item.attachmentUrl)) {// 停止
                player.release();
                player = null;
                if (playingAnim != null) {
                    playingAnim.stop();
                    if ("U".equals(item.replyFrom)) {
                        ivVoice.setImageResource(R.drawable.ic_user_voice3);
                    } else {
                        ivVoice.setImageResource(R.drawable.ic_doctor_voice3);
                    }
                }
                isPlaying = false;
            } else {
                // The icon of the previous clip is restored from playingRole and playingImageView,
                // not from the tapped item, because the two can be different rows.
                playingAnim.stop();
                if ("U".equals(playingRole)) {
                    playingImageView.setImageResource(R.drawable.ic_user_voice3);
                } else {
                    playingImageView.setImageResource(R.drawable.ic_doctor_voice3);
                }
                player.release();
                player = null;
                play(item, ivVoice);
            }
        } else {
            play(item, ivVoice);
        }
    }

    private void play(final Consult item, final ImageView ivVoice) {
        // The chosen resource must be an animation list, since getDrawable is cast to
        // AnimationDrawable just below.
        if ("U".equals(item.replyFrom)) {
            ivVoice.setImageResource(R.drawable.anim_user_voice);
        } else {
            ivVoice.setImageResource(R.drawable.anim_doctor_voice);
        }
        AnimationDrawable anim = (AnimationDrawable) ivVoice.getDrawable();
        anim.start();
        // Recorded before playback starts, so a later tap on another clip can stop this animation
        // and reset this icon.
        playingRole = item.replyFrom;
        playingAnim = anim;
        playingImageView = ivVoice;

        // A player kept after a natural completion is reused; reset returns it to the idle state
        // so setDataSource can be called again.
        if (player == null) {
            player = new MediaPlayer();
        }
        try {
            playingUrl = item.attachmentUrl;
            player.reset();
            player.setDataSource(playingUrl);
            final AnimationDrawable finalAnim = anim;
            // On completion only the animation and flag are reset; the player is kept for reuse.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    finalAnim.stop();
                    if ("U".equals(item.replyFrom)) {
                        ivVoice.setImageResource(R.drawable.ic_user_voice3);
                    } else {
                        ivVoice.setImageResource(R.drawable.ic_doctor_voice3);
                    }
                    isPlaying = false;
                }
            });
            // Playback starts only after asynchronous preparation, so loading the URL does not
            // block the main thread.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isPlaying = true;
    }

    /**
     * Returns the shared player, or null before the first play and after a clip has been stopped
     * by a tap.
     */
    public MediaPlayer getMediaPlayer() {
        return player;
    }
}
