/*
 * Binds reply entries into rows of a conversation list. Each entry is drawn as a doctor bubble, a
 * form card or a user bubble according to reply_type, and as text, image or audio according to
 * content_type. Audio playback state lives in public fields of the owning ReplyListActivity, so
 * rows share one player. While something plays, a tap on any audio row stops it; otherwise a tap
 * releases the old player and starts a new one. setIndex marks one position and keyword to
 * highlight for two seconds. Image taps open a pager over every image in the list, and form taps
 * open a screen chosen by typeFlag.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.ReplyInfo;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.HtmlUtils;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.view.blood_pressure.AddBloodPressureActivity;
import com.fenrivan.followup.view.weight.AddWeightActivity;
import com.fenrivan.followup.widget.CustomShapeImageView;
import com.photo.image.ImagePagerSlideActivity;

import java.util.List;

/**
 * Every row inflates the single layout item_weight_table, which holds all three bubble kinds;
 * convert only toggles their visibility, so each branch must hide the other two containers.
 */
public class ReplyListAdapterNew extends BaseQuickAdapter<ReplyInfo,BaseViewHolder> {
	private LayoutInflater mInflater;
	/**
	 * The same list passed to the base adapter; startImagePagerActivity scans it to build the
	 * gallery, so it reflects whatever entries are in the list at tap time.
	 */
	private List<ReplyInfo> mData;
	/**
	 * The hosting activity, used to start screens and as the shared holder of currentPlay,
	 * mediaPlayer, animationDrawable and vp, which every audio row reads and overwrites.
	 */
	private ReplyListActivity context;
	/**
	 * Chooses the default user avatar: "1" and "2" select their own drawables, and anything else,
	 * including null, selects a third.
	 */
	public String gender;
	public String userProfilePhotoUrl;
	/**
	 * Read with length() on every user row bind, so it must be set before such a row is bound.
	 */
	public String userName;
	/**
	 * Called when a form card flagged isLatestAbnormalReminders is tapped; it has to be set before
	 * that tap or the call has no target.
	 */
	private ChangeStatus changeStatus;

	/**
	 * Layout position of the row whose text gets the keyword highlight; -1 means none. The delayed
	 * runnables set it back to -1 after one highlight.
	 */
	private int potionIndex = -1;
	private String key;

	/**
	 * Takes effect on the next bind of that position. convert compares potionIndex with
	 * helper.getLayoutPosition() and also needs a non-empty key, so a null or empty key disables
	 * the highlight.
	 */
	public void setIndex(int potionIndex,String key) {
		this.potionIndex = potionIndex;
		this.key = key;
	}

	public ReplyListAdapterNew( List<ReplyInfo> data,ReplyListActivity context) {
		super(R.layout.item_weight_table,data);
		this.mData = data;
		this.context = context;
	}

	public void setChangeStatus(ChangeStatus changeStatus){
		this.changeStatus = changeStatus;
	}

	public interface ChangeStatus {
		void changeStatus();
	}

	@Override
	protected void convert(BaseViewHolder helper, ReplyInfo item) {
		// Rows are recycled, so a row last used for audio would keep its play listener; clearing
		// it first stops a text or image row from replaying an old clip.
		helper.getConvertView().setOnClickListener(null);
		LinearLayout doctorContainer = (LinearLayout)helper.getView(R.id.ll_image_info);
		ImageView doctorHead = (ImageView) helper.getView(R.id.iv_is_selected);
		TextView doctorContent = (TextView)helper.getView(R.id.tv_gender_age);
		TextView doctorDate = (TextView)helper.getView(R.id.tv_good_at);

		LinearLayout peopleContainer = (LinearLayout)helper.getView(R.id.ll_text);
		ImageView peopleHead = (ImageView)helper.getView(R.id.iv_user_avatar);
		TextView peopleContent = (TextView)helper.getView(R.id.tv_rule);
		TextView peopleDate = (TextView)helper.getView(R.id.tv_ruzu);
		TextView peopleName = (TextView)helper.getView(R.id.tv_sbp_value);
		TextView userSpeechTime = (TextView)helper.getView(R.id.view_add);
		final TextView doctorSpeechTime = (TextView)helper.getView(R.id.tv_group_month);
		CustomShapeImageView userImage = (CustomShapeImageView)helper.getView(R.id.ll332);
		RelativeLayout userVoice = (RelativeLayout)helper.getView(R.id.split_action_bar);
		ImageView userVoiceIcon = (ImageView)helper.getView(R.id.ll412);
		CustomShapeImageView doctorImage = (CustomShapeImageView)helper.getView(R.id.iv_keyboard);
		RelativeLayout doctorVoice = (RelativeLayout)helper.getView(R.id.scrollView);
		final ImageView doctorVoiceIcon = (ImageView)helper.getView(R.id.iv_medical_course);

		LinearLayout formContainer = (LinearLayout)helper.getView(R.id.ll_marryed);
		TextView abnormalContent = (TextView)helper.getView(R.id.tv_birthday);
		TextView formDate = (TextView)helper.getView(R.id.tv_index);

		// "D" entries are drawn in the doctor bubble; "F" is the form card, and every other value,
		// null included, falls to the user bubble.
		if ("D".equals(item.reply_type)) {
			doctorContainer.setVisibility(View.VISIBLE);
			peopleContainer.setVisibility(View.GONE);
			formContainer.setVisibility(View.GONE);

			// A failure while loading the avatar is only logged, so the rest of the row still
			// binds.
			try {
				DownloadUtil.loadImage(doctorHead,item.doctorAvatarUrl, R.drawable.img_speek1, R.drawable.img_speek1, R.drawable.img_speek1);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// "I" shows the attachment as an image, "A" as a voice clip, and any other
			// content_type as text.
			if ("I".equals(item.content_type)) {
				final String imgUrl = item.upload_attachment_url;
				doctorContent.setVisibility(View.GONE);
				doctorImage.setVisibility(View.VISIBLE);
				doctorVoice.setVisibility(View.GONE);
				doctorSpeechTime.setVisibility(View.GONE);

				DownloadUtil.loadImage(doctorImage,imgUrl, null);
				doctorImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startImagePagerActivity(imgUrl);
					}
				});
			} else if ("A".equals(item.content_type)) {
				final String mp3Url = item.upload_attachment_url;
				doctorContent.setVisibility(View.GONE);
				doctorImage.setVisibility(View.GONE);
				doctorVoice.setVisibility(View.VISIBLE);
				// Resets the icon to its idle image, since a recycled row may still show a running
				// animation from another clip.
				doctorVoiceIcon.setImageResource(R.drawable.ic_msg);

				// The listener is set on the whole row, not the voice icon, so a tap anywhere on
				// the row toggles playback.
				helper.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// While anything plays, this tap only stops it, whichever row it came
							// from. It restores the idle icon of the row recorded in vp, picked by
							// vp.flag, and starts nothing new.
							if(context.currentPlay) {
								context.mediaPlayer.release();
								context.vp.animationDrawable.stop();
								if("doctor".equals(context.vp.flag)){
									context.vp.iv_showimg.setImageResource(R.drawable.ic_msg);
								} else {
									context.vp.iv_showimg.setImageResource(R.drawable.icon_blue_arrow_right);
								}
								context.currentPlay = false;
							} else {
								try {
									// After a clip ends on its own, currentPlay is false but vp
									// still holds that player, so it is released here before a new
									// one is made.
									if(context.vp.mediaPlayer!=null){
										context.vp.mediaPlayer.release();
									}

									if(context.vp.animationDrawable!=null){
										context.vp.animationDrawable.stop();
									}

									context.mediaPlayer = new MediaPlayer();
									context.animationDrawable = new AnimationDrawable();

									// Sets the animated drawable and reads it back as the
									// AnimationDrawable; the instance created just above is
									// replaced by this one.
									doctorVoiceIcon.setImageResource(R.drawable.anim_doctor_voice);
									//设置播放的图片
									context.animationDrawable = (AnimationDrawable)doctorVoiceIcon.getDrawable();

									context.animationDrawable.start();

									// The URL is given straight to the player; prepareAsync
									// returns at once and onPrepared starts playback, so sound
									// begins some time after the tap.
									context.mediaPlayer.setDataSource(mp3Url);
									context.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
										@Override
										public void onPrepared(MediaPlayer mp) {
											mp.start();
										}
									});
									context.mediaPlayer.prepareAsync();

									// Records the player, animation and icon of this row so that a
									// later tap on any row can stop it and restore the doctor idle
									// icon.
									context.vp.animationDrawable = context.animationDrawable;
									context.vp.mediaPlayer = context.mediaPlayer;
									context.vp.iv_showimg = doctorVoiceIcon;
									context.vp.flag = "doctor";

									// On natural completion the icon goes back to idle and
									// currentPlay is cleared; the player stays in vp until the
									// next start releases it.
									context.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										@Override
										public void onCompletion(MediaPlayer arg0) {
											context.animationDrawable.stop();
											doctorVoiceIcon.setImageResource(R.drawable.ic_msg);
											context.currentPlay = false;
										}
									});
									// Set before preparation finishes, so a tap during loading
									// counts as a stop. If any earlier step throws, the catch
									// below skips this line.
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

				// Shows the clip length with a ″ mark appended, so "12" becomes 12″; an empty
				// value leaves the label as it was.
				if (!TextUtils.isEmpty(item.time_length)) {
					doctorSpeechTime.setVisibility(View.VISIBLE);
					doctorSpeechTime.setText(item.time_length+"″");
				}
			} else {
				doctorContent.setVisibility(View.VISIBLE);
				doctorImage.setVisibility(View.GONE);
				doctorVoice.setVisibility(View.GONE);
				doctorSpeechTime.setVisibility(View.GONE);
			}
			// Example: after setIndex(5, "bp"), the doctor row at layout position 5 shows "bp" on
			// #5AA0F1. After 2000 ms the runnable repaints it on #E7E7E7 and resets potionIndex,
			// so later binds take the plain branch.
			if (potionIndex > -1 && !TextUtils.isEmpty(key) && potionIndex == helper.getLayoutPosition() && item.reply_type.equals("D")) {
				doctorContent.setText(HtmlUtils.toClickableAndBackgroundSpannableString(item.reply_content, key, Color.parseColor("#5AA0F1")));
				// A new Handler created during binding posts to the main looper, so the repaint
				// runs on the UI thread and may touch the TextView.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						potionIndex = -1;
						doctorContent.setText(HtmlUtils.toClickableAndBackgroundSpannableString(item.reply_content, key, Color.parseColor("#E7E7E7")));
					}
				}, 2000);
			} else {
				doctorContent.setText(HtmlUtils.toClickableSpannableString(item.reply_content));
			}
			// Without LinkMovementMethod the clickable spans from HtmlUtils would not react to
			// taps.
			doctorContent.setMovementMethod(LinkMovementMethod.getInstance());
			doctorDate.setText(item.reply_date);
		} else if ("F".equals(item.reply_type)) {
			doctorContainer.setVisibility(View.GONE);
			peopleContainer.setVisibility(View.GONE);
			formContainer.setVisibility(View.VISIBLE);

			// The same two-second highlight as for doctor rows, with the form card colours
			// #92C5FF, then #d7e3f1.
			if (potionIndex > -1 && !TextUtils.isEmpty(key) && potionIndex == helper.getLayoutPosition()) {
				abnormalContent.setText(HtmlUtils.toClickableAndBackgroundSpannableString(item.reply_content, key, Color.parseColor("#92C5FF")));
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						potionIndex = -1;
						abnormalContent.setText(HtmlUtils.toClickableAndBackgroundSpannableString(item.reply_content, key, Color.parseColor("#d7e3f1")));
					}
				}, 2000);
			} else {
				abnormalContent.setText(HtmlUtils.toClickableSpannableString(item.reply_content));
			}
			formDate.setText(item.reply_date);

			formContainer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					String typeFlag = item.typeFlag;

					boolean isLatestAbnormalReminders = item.isLatestAbnormalReminders;
					// The host is told first, then a screen opens as well.
					if (isLatestAbnormalReminders) {
						changeStatus.changeStatus();
					}
					// typeFlag "7", "8", "9" and "10" open dedicated screens with their own
					// extras. Any other value, null included, opens the web view on resultLink.
					if ("7".equals(typeFlag)) {
						Intent intent = new Intent(context, AddBloodPressureActivity.class);
						intent.putExtra("userId", item.user_id);
						intent.putExtra("planId", item.plan_id);
						intent.putExtra("hasUserWriterOrNot", item.writer);
						intent.putExtra("planExecDate", item.planExecDate);
						intent.putExtra("name", item.userName);
						intent.putExtra("dossierId", item.dossierId);
						context.startActivity(intent);
					} else if ("8".equals(typeFlag)) {
						Intent intent = new Intent(context, HealthDateActivity.class);
						intent.putExtra("userId", item.user_id);
						intent.putExtra("planId", item.plan_id);
						intent.putExtra("typeFlag", item.typeFlag);
						intent.putExtra("planExecDate", item.planExecDate);
						context.startActivity(intent);
					} else if ("9".equals(typeFlag)) {
						Intent intent = new Intent(context, AddWeightActivity.class);
						intent.putExtra("userId", item.user_id);
						intent.putExtra("planId", item.plan_id);
						intent.putExtra("typeFlag", item.typeFlag);
						intent.putExtra("hasUserWriterOrNot", item.writer);
						intent.putExtra("planExecDate", item.planExecDate);
						intent.putExtra("name", item.userName);
						context.startActivity(intent);
					} else if ("10".equals(typeFlag)) {
						Intent intent = new Intent(context, BloodSugarMonitorActivity.class);
						intent.putExtra("userId", item.user_id);
						intent.putExtra("writer", item.writer);
						intent.putExtra("planId", item.plan_id);
						intent.putExtra("planExecDate", item.planExecDate);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, PlanInfoWebViewActivity.class);
						intent.putExtra("writer", item.writer);
						intent.putExtra("link", item.resultLink);
						intent.putExtra("title", "表单详情");
						intent.putExtra("planId", item.plan_id);
						intent.putExtra("type_flag", item.typeFlag);
						intent.putExtra("isFromDossier", false);
						context.startActivity(intent);
					}
				}
			});
		} else {
			doctorContainer.setVisibility(View.GONE);
			// Image and audio rows work as in the doctor branch, but with the user icons, and with
			// vp.flag set to "user" so a stop restores the arrow icon.
			peopleContainer.setVisibility(View.VISIBLE);
			formContainer.setVisibility(View.GONE);
			if ("I".equals(item.content_type)) {
				final String imgUrl = item.upload_attachment_url;
				peopleContent.setVisibility(View.GONE);
				userImage.setVisibility(View.VISIBLE);
				userVoice.setVisibility(View.GONE);
				userSpeechTime.setVisibility(View.GONE);

				DownloadUtil.loadImage(userImage, imgUrl,null);
				userImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startImagePagerActivity(imgUrl);
					}
				});
			} else if ("A".equals(item.content_type)) {
				final String mp3Url = item.upload_attachment_url;
				peopleContent.setVisibility(View.GONE);
				userImage.setVisibility(View.GONE);
				userVoice.setVisibility(View.VISIBLE);
				userVoiceIcon.setImageResource(R.drawable.icon_blue_arrow_right);
				helper.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if(context.currentPlay) {
								context.mediaPlayer.release();
								context.vp.animationDrawable.stop();
								if("doctor".equals(context.vp.flag)){
									context.vp.iv_showimg.setImageResource(R.drawable.ic_msg);
								} else {
									context.vp.iv_showimg.setImageResource(R.drawable.icon_blue_arrow_right);
								}
								context.currentPlay = false;
							} else {
								try {
									if(context.vp.mediaPlayer!=null){
										context.vp.mediaPlayer.release();
									}

									if(context.vp.animationDrawable!=null){
										context.vp.animationDrawable.stop();
									}

									context.mediaPlayer = new MediaPlayer();
									context.animationDrawable = new AnimationDrawable();

									userVoiceIcon.setImageResource(R.drawable.anim_user_voice);
									//设置播放的图片
									context.animationDrawable = (AnimationDrawable)userVoiceIcon.getDrawable();
									context.animationDrawable.start();

									context.mediaPlayer.setDataSource(mp3Url);
									context.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
										@Override
										public void onPrepared(MediaPlayer mp) {
											mp.start();
										}
									});
									context.mediaPlayer.prepareAsync();

									context.vp.animationDrawable = context.animationDrawable;
									context.vp.mediaPlayer = context.mediaPlayer;
									context.vp.iv_showimg = userVoiceIcon;
									context.vp.flag = "user";

									context.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										@Override
										public void onCompletion(MediaPlayer arg0) {
											context.animationDrawable.stop();
											userVoiceIcon.setImageResource(R.drawable.icon_blue_arrow_right);
											context.currentPlay = false;
										}
									});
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

				if (!TextUtils.isEmpty(item.time_length)) {
					userSpeechTime.setVisibility(View.VISIBLE);
					userSpeechTime.setText(item.time_length+"″");
				}
			} else {
				peopleContent.setVisibility(View.VISIBLE);
				userImage.setVisibility(View.GONE);
				userVoice.setVisibility(View.GONE);
				userSpeechTime.setVisibility(View.GONE);
			}
			// Course details open only when both dossierId and healingId are non-empty; otherwise
			// a long toast is shown.
			peopleHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(item.dossierId) || TextUtils.isEmpty(item.healingId)) {
						ToastUtils.showToast(context, "暂无相关信息", Toast.LENGTH_LONG);
					} else {
						Intent intent = new Intent(context, FindCourseByHealingActivity.class);
						intent.putExtra("dossierId", item.dossierId);
						intent.putExtra("healingId", item.healingId);
						intent.putExtra("finishFlag", item.finishCsmFlag);
						intent.putExtra("isFromReply", true);
						context.startActivity(intent);
					}
				}
			});
			int defaultImage;
			if (gender != null && gender.equals("1")) {
				defaultImage = R.drawable.keyboard_middle_04;
			} else if (gender != null && gender.equals("2")) {
				defaultImage = R.drawable.keyboard_middle_04_selector;
			} else {
				defaultImage = R.drawable.keyboard_middle_04_on;
			}
			// The same default drawable is passed for all three image slots, and the photo URL is
			// the adapter-wide one, not per item.
			DownloadUtil.loadImage(peopleHead,userProfilePhotoUrl, defaultImage,defaultImage,defaultImage);

			// The reply_type tests are always true in this branch; in effect the position and key
			// decide the highlight, which fades from #92C5FF to #3573BB.
			if (potionIndex > -1 && !TextUtils.isEmpty(key) && potionIndex == helper.getLayoutPosition()
					&& !item.reply_type.equals("D")
					&& !item.reply_type.equals("F")) {
				peopleContent.setText(HtmlUtils.toClickableAndBackgroundSpannableString(item.reply_content, key, Color.parseColor("#92C5FF")));
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						potionIndex = -1;
						peopleContent.setText(HtmlUtils.toClickableAndBackgroundSpannableString(item.reply_content, key, Color.parseColor("#3573BB")));
					}
				}, 2000);
			} else {
				peopleContent.setText(HtmlUtils.toClickableSpannableString(item.reply_content));
			}
			peopleContent.setMovementMethod(LinkMovementMethod.getInstance());
			peopleDate.setText(item.reply_date);
			// Names longer than three characters are cut to their first three plus "..", so
			// "Alexander" becomes "Ale..", while "Amy" stays whole.
			if (userName.length() > 3) {
				peopleName.setText(userName.substring(0,3) + "..");
			} else {
				peopleName.setText(userName);
			}
		}
	}

	/**
	 * Two passes. The first copies, in list order, the URL of each image entry into an array sized
	 * to the whole list. The second copies those into an exact-length array and finds the index of
	 * the tapped URL, keeping the last match if it repeats and 0 if there is none. Example:
	 * entries [text, image a, audio, image b], tapping b gives ["a","b"] and index 1.
	 */
	private void startImagePagerActivity(String imageUrl) {
		String[] img = new String[mData.size()];
		int length = 0;
		for (int i = 0; i < mData.size(); i++) {
			if ("I".equals(mData.get(i).content_type)) {
				img[length] = mData.get(i).upload_attachment_url;
				length++;
			}
		}
		int position = 0;
		String[] imgurl = new String[length];
		for (int i = 0; i < length; i++) {
			imgurl[i] = img[i];
			if (imgurl[i].equals(imageUrl)) {
				position = i;
			}
		}
		// The pager reads the URL array from "image_urls" and the start page from "image_index".
		Intent intent = new Intent(context, ImagePagerSlideActivity.class);
		intent.putExtra("image_urls", imgurl);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}
}
