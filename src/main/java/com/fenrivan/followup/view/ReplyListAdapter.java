/*
 * Renders a reply conversation as a chat list in which each ReplyInfo row shows on the doctor side
 * (reply_type "D") or the user side, as text, an image ("I") or a voice clip ("A"). Voice playback
 * state lives on the hosting ReplyListActivity (currentPlay, mediaPlayer, animationDrawable and
 * the vp holder), so every row's click listener reads and updates one shared player, stopping
 * whatever is playing before another clip can start. Tapping an image gathers every image URL in
 * the list and opens a pager at the tapped one. userName and userProfilePhotoUrl must be set
 * before any user-side row is bound, because getView reads them directly.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.ReplyInfo;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.HtmlUtils;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.widget.CustomShapeImageView;
import com.photo.image.ImagePagerSlideActivity;

import java.util.List;

/**
 * 回复列表适配器
 */
public class ReplyListAdapter extends BaseAdapter {
    /**
     * Held by reference rather than copied, so getCount and every row read the caller's list as it
     * currently stands.
     */
    private List<ReplyInfo> mData;
    private LayoutInflater mInflater;
    /**
     * Set by the caller; user-side rows show at most its first three characters.
     */
    public String userName;
    public String userProfilePhotoUrl;
    ReplyListActivity context;
    /**
     * Written only through access$202, which ReplyListAdapterClosure9 uses to set it to -1.
     */
    private int currentChangedPosition;
    /**
     * Read through access$400 and passed by ReplyListAdapterClosure9 to HtmlUtils as the highlight
     * background argument.
     */
    private int selectedBackground;

    public ReplyListAdapter(ReplyListActivity context, List<ReplyInfo> data) {
        this.context = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Returns the position itself (boxed), not the ReplyInfo; code that needs the entry must index
     * mData.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Each call inflates a new row, so visibility and listeners start from the layout defaults
     * instead of from a previously bound row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View viewList = mInflater.inflate(R.layout.item_reply_list, null);

        final LinearLayout ll_doctor = (LinearLayout) viewList.findViewById(R.id.ll_doctor);
        final ImageView iv_doctor_head = (ImageView) viewList
                .findViewById(R.id.iv_doctor_head);
        final TextView tv_doctor_content = (TextView) viewList
                .findViewById(R.id.tv_doctor_content);
        final TextView tv_doctor_date = (TextView) viewList.findViewById(R.id.tv_doctor_date);

        final LinearLayout ll_people = (LinearLayout) viewList.findViewById(R.id.ll_people);
        final ImageView iv_people_head = (ImageView) viewList
                .findViewById(R.id.iv_people_head);
        final TextView tv_people_content = (TextView) viewList
                .findViewById(R.id.tv_people_content);
        final TextView tv_people_date = (TextView) viewList.findViewById(R.id.tv_people_date);
        final TextView tv_people_name = (TextView) viewList.findViewById(R.id.tv_people_name);
        final TextView tv_user_speech_time = (TextView) viewList.findViewById(R.id.tv_user_speech_time);//用户语音条时长
        final TextView tv_doctor_speech_time = (TextView) viewList.findViewById(R.id.tv_doctor_speech_time);//医生语音时长

        final CustomShapeImageView iv_user_image = (CustomShapeImageView) viewList.findViewById(R.id.iv_user_image);
        final RelativeLayout rl_user_voice = (RelativeLayout) viewList.findViewById(R.id.rl_user_voice);
        final ImageView iv_user_voice = (ImageView) viewList.findViewById(R.id.iv_user_voice);

        final CustomShapeImageView iv_doctor_image = (CustomShapeImageView) viewList.findViewById(R.id.iv_doctor_image);
        final RelativeLayout rl_doctor_voice = (RelativeLayout) viewList.findViewById(R.id.rl_doctor_voice);
        final ImageView iv_doctor_voice = (ImageView) viewList.findViewById(R.id.iv_doctor_voice);

        // Any other reply_type, including null, falls through to the right-hand user layout.
        if ("D".equals(mData.get(position).reply_type)) {//判断如果是医生回复我的

            ll_doctor.setVisibility(View.VISIBLE);
            ll_people.setVisibility(View.GONE);
            try {
                // Any exception from loading the avatar is printed and binding of the row
                // continues.
                DownloadUtil.loadImage(iv_doctor_head, mData.get(position).doctorAvatarUrl, R.drawable.placeholder, R.drawable.placeholder, R.drawable.placeholder);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Content types other than "I" and "A" leave the text view as the visible content.
            if("I".equals(mData.get(position).content_type)){//判断如果是图片消息类型
                final String imgUrl = mData.get(position).upload_attachment_url;
                tv_doctor_content.setVisibility(View.GONE);
                iv_doctor_image.setVisibility(View.VISIBLE);
                rl_doctor_voice.setVisibility(View.GONE);
                DownloadUtil.loadImage(iv_doctor_image,imgUrl,null);
                iv_doctor_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing this row's URL lets the pager open on this image rather than on
                        // the first one.
                        startImagePagerActivity(imgUrl);
                    }
                });
            }else if("A".equals(mData.get(position).content_type)){//判断如果是语音消息类型
                final String mp3Url = mData.get(position).upload_attachment_url;
                tv_doctor_content.setVisibility(View.GONE);
                iv_doctor_image.setVisibility(View.GONE);
                rl_doctor_voice.setVisibility(View.VISIBLE);
                // Static icon until the clip is played; the animated drawable replaces it on tap.
                iv_doctor_voice.setImageResource(R.drawable.ic_doctor_voice3);
                //播放语音监听
                viewList.setOnClickListener(new View.OnClickListener() {
                    // The whole row is the tap target. While any clip is playing, a tap only stops
                    // the clip recorded in context.vp, even if it belongs to another row, so a
                    // second tap is needed to play this one.
                    @Override
                    public void onClick(View v) {
                        try {
                            if (context.currentPlay) {
                                //停止当前播放的语音
                                context.mediaPlayer.release();
                                // vp still points at the row that started playback, so its
                                // animation and icon are the ones reset here.
                                context.vp.animationDrawable.stop();
                                // The flag recorded at start chooses which resting icon to
                                // restore, since doctor and user rows use different drawables.
                                if ("doctor".equals(context.vp.flag)) {
                                    context.vp.iv_showimg.setImageResource(R.drawable.ic_doctor_voice3);
                                } else {
                                    context.vp.iv_showimg.setImageResource(R.drawable.ic_user_voice3);
                                }
                                context.currentPlay = false;
                            } else {
                                try {
                                    // Releasing the previous player recorded in vp keeps only one
                                    // MediaPlayer alive at a time.
                                    if (context.vp.mediaPlayer != null) {
                                        context.vp.mediaPlayer.release();//释放上次的播放器
                                    }
                                    if (context.vp.animationDrawable != null) {
                                        context.vp.animationDrawable.stop();//停止上次播放的动画
                                    }
                                    context.mediaPlayer = new MediaPlayer();
                                    context.animationDrawable = new AnimationDrawable();
                                    iv_doctor_voice.setImageResource(R.drawable.anim_doctor_voice);
                                    // The AnimationDrawable created just above is replaced by the
                                    // one produced from anim_doctor_voice; the cast requires that
                                    // resource to be an animation list.
                                    context.animationDrawable = (AnimationDrawable) iv_doctor_voice.getDrawable();
                                    context.animationDrawable.start();
                                    // setDataSource can throw for a bad URL; the catch below then
                                    // leaves currentPlay false so the next tap tries again.
                                    context.mediaPlayer.setDataSource(mp3Url);
                                    // Preparation runs asynchronously and playback begins only in
                                    // onPrepared, so the animation runs while the clip loads.
                                    context.mediaPlayer.prepareAsync();
                                    //保存当前播放状态
                                    context.vp.animationDrawable = context.animationDrawable;
                                    // Recording player, animation, icon and side lets a later tap
                                    // on any row stop this clip and restore the right icon.
                                    context.vp.mediaPlayer = context.mediaPlayer;
                                    context.vp.iv_showimg = iv_doctor_voice;
                                    context.vp.flag = "doctor";
                                    // On natural completion the icon is reset and currentPlay
                                    // cleared, so the next tap starts playback instead of trying
                                    // to stop it.
                                    context.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            context.animationDrawable.stop();
                                            iv_doctor_voice.setImageResource(R.drawable.ic_doctor_voice3);
                                            context.currentPlay = false;
                                        }
                                    });
                                    context.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            mp.start();
                                        }
                                    });
                                    // Set only after all setup succeeded; an exception above skips
                                    // this line.
                                    context.currentPlay = true;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                //均为语音消息的时候显示语音时长
                if(!TextUtils.isEmpty(mData.get(position).time_length)){
                    // Appends a double prime (U+2033) as a seconds mark, so "12" is shown as 12″.
                    tv_doctor_speech_time.setVisibility(View.VISIBLE);
                    tv_doctor_speech_time.setText(mData.get(position).time_length+"\u2033");
                }
            }

            // Text is set even for image and voice rows, but for those types the view was hidden
            // above.
            tv_doctor_content
                    .setText(HtmlUtils.toClickableSpannableString(mData.get(position).reply_content));
            // Without LinkMovementMethod the clickable spans built by HtmlUtils would not react to
            // taps.
            tv_doctor_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_doctor_date.setText(mData.get(position).reply_date);
        } else {//判断如果不是医生回复我，则靠右显示

            // User-side branch; image and voice handling mirror the doctor branch with user
            // drawables.
            ll_doctor.setVisibility(View.GONE);
            ll_people.setVisibility(View.VISIBLE);
            if("I".equals(mData.get(position).content_type)){//判断如果是图片消息类型
                final String imgUrl = mData.get(position).upload_attachment_url;
                tv_people_content.setVisibility(View.GONE);
                iv_user_image.setVisibility(View.VISIBLE);
                rl_user_voice.setVisibility(View.GONE);
                DownloadUtil.loadImage(iv_user_image,imgUrl,null);
                iv_user_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startImagePagerActivity(imgUrl);
                    }
                });
            }else if("A".equals(mData.get(position).content_type)){//判断如果是语音消息类型
                final String mp3Url = mData.get(position).upload_attachment_url;
                tv_people_content.setVisibility(View.GONE);
                iv_user_image.setVisibility(View.GONE);
                rl_user_voice.setVisibility(View.VISIBLE);
                // Same shared-player toggle as the doctor branch, but the clip is recorded with
                // flag "user" so a later stop restores the user icon.
                iv_user_voice.setImageResource(R.drawable.ic_user_voice3);
                //播放语音监听
                viewList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (context.currentPlay) {
                                //停止当前播放的语音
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
                                    if (context.vp.mediaPlayer != null) {
                                        context.vp.mediaPlayer.release();//释放上次的播放器
                                    }
                                    if (context.vp.animationDrawable != null) {
                                        context.vp.animationDrawable.stop();//停止上次播放的动画
                                    }
                                    context.mediaPlayer = new MediaPlayer();
                                    context.animationDrawable = new AnimationDrawable();
                                    iv_user_voice.setImageResource(R.drawable.anim_user_voice);
                                    context.animationDrawable = (AnimationDrawable) iv_user_voice.getDrawable();
                                    context.animationDrawable.start();
                                    context.mediaPlayer.setDataSource(mp3Url);
                                    context.mediaPlayer.prepareAsync();
                                    //保存当前播放状态
                                    context.vp.animationDrawable = context.animationDrawable;
                                    context.vp.mediaPlayer = context.mediaPlayer;
                                    context.vp.iv_showimg = iv_user_voice;
                                    // Tells a later stop to restore ic_user_voice3 on this icon.
                                    context.vp.flag = "user";
                                    context.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            context.animationDrawable.stop();
                                            iv_user_voice.setImageResource(R.drawable.ic_user_voice3);
                                            context.currentPlay = false;
                                        }
                                    });
                                    context.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            mp.start();
                                        }
                                    });
                                    // Marked as playing only after the player was set up without
                                    // an exception.
                                    context.currentPlay = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                //均为语音消息的时候显示语音时长
                if(!TextUtils.isEmpty(mData.get(position).time_length)){
                    tv_user_speech_time.setVisibility(View.VISIBLE);
                    tv_user_speech_time.setText(mData.get(position).time_length+"\u2033");
                }
            }

            // Opens FindCourseByHealingActivity only when both dossierId and healingId are
            // non-empty; otherwise a long toast is shown.
            iv_people_head.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mData.get(position).dossierId) && !TextUtils.isEmpty(mData.get(position).healingId)) {
                        Intent intent = new Intent(context, FindCourseByHealingActivity.class);
                        intent.putExtra("dossierId", mData.get(position).dossierId);
                        intent.putExtra("healingId", mData.get(position).healingId);
                        intent.putExtra("finishFlag", mData.get(position).finishCsmFlag);
                        // Lets the opened screen know it was reached from a reply.
                        intent.putExtra("isFromReply", true);
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showToast(context, "暂无相关信息", Toast.LENGTH_LONG);
                    }
                }
            });
            // Every user-side row shows the same photo from userProfilePhotoUrl, not a per-reply
            // avatar.
            DownloadUtil.loadImage(iv_people_head,userProfilePhotoUrl,R.drawable.patient_face,R.drawable.patient_face,R.drawable.patient_face);
            tv_people_content.setText(HtmlUtils
                    .toClickableSpannableString(mData.get(position).reply_content));
            tv_people_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_people_date.setText(mData.get(position).reply_date);
            // For example "Alexander" becomes "Ale..", while names of three characters or fewer
            // are shown unchanged.
            if (userName.length() > 3) {
                tv_people_name.setText(userName.substring(0, 3) + "..");
            } else {
                tv_people_name.setText(userName);
            }
        }

        return viewList;
    }

    /**
     * 启动图片详情
     * @param imageUrl
     */
    final void startImagePagerActivity(String imageUrl) {
        // Sized to the whole list because the image count is unknown up front; image URLs are
        // packed into indices 0 to length-1 in list order.
        String[] img = new String[mData.size()];
        String[] imgurl;
        int length = 0;
        int position = 0;
        for(int i = 0; i < mData.size();i++){
            if("I".equals(mData.get(i).content_type)){
                img[length]= mData.get(i).upload_attachment_url;
                length++;
            }
        }
        // Copies just the filled slots so the pager receives only image URLs.
        imgurl = new String[length];
        for(int i = 0; i < length;i++){
            imgurl[i] = img[i];
            // The index of the last matching URL is used, or 0 if none matches. For rows [text,
            // image a, voice, image b], tapping b gives imgurl [a, b] and index 1.
            if(imgurl[i].equals(imageUrl)){
                position = i;
            }
        }
        Intent intent = new Intent(context, ImagePagerSlideActivity.class);
        // Extras under "image_urls" and "image_index" carry the URL array and starting index to
        // ImagePagerSlideActivity.
        intent.putExtra("image_urls", imgurl);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    // 供 ReplyListAdapterClosure9 访问私有成员
    static int access$202(ReplyListAdapter adapter, int value) {
        // Returns the assigned value so the call can be used as an expression.
        adapter.currentChangedPosition = value;
        return value;
    }

    static List<ReplyInfo> access$300(ReplyListAdapter adapter) {
        // Returns the live list, so changes through it affect this adapter.
        return adapter.mData;
    }

    static int access$400(ReplyListAdapter adapter) {
        return adapter.selectedBackground;
    }

    /**
     * Single-method callback for signalling a status change.
     */
    public interface ChangeStatus {
        void changeStatus();
    }

}
