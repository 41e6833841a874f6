/*
 * Bundles one MediaPlayer with an ImageView, its AnimationDrawable and a flag string, all public
 * fields set directly by callers.
 */
package com.fenrivan.followup.entity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

public class VoicePlayItem {
    public MediaPlayer mediaPlayer;
    public ImageView iv_showimg;
    public AnimationDrawable animationDrawable;  //动画
    public String flag;//标识哪个mediaPlayer已经播放哪个ImageView已经打开
}
