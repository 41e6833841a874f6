/*
 * Shows one treatment item of a dossier. LoadDataTask fetches the healing info for dossierId and
 * healId in the background, then fills the swipe list of course forms and either the course
 * timeline (rows with image and audio attachments) or the grouped plans, chosen by currentView. A
 * Timer ticks every 100 ms and, while the shared MediaPlayer plays, posts to handleProgress, which
 * moves the ProgressWheel of the clip last tapped. Deletions ask for confirmation, call the
 * service on a plain thread and update the screen back on the UI thread. onDestroy stops the
 * timer, drops queued ticks and releases the player.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.AttachmentList;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.HealingInfo4Json;
import com.fenrivan.followup.entity.HealingInfo4Json.DisCourse;
import com.fenrivan.followup.entity.HealingInfo4Json.DisPlans;
import com.fenrivan.followup.entity.HealingInfo4Json.FartherPlans;
import com.fenrivan.followup.service.IllRecordService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.ListViewUtils;
import com.fenrivan.followup.util.LogMe;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.photo.image.ImagePagerSlideActivity;
import com.todddavies.components.progressbar.ProgressWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 治疗项目
 */
public class HealingInfoActivity extends LoginDoctorFilterActivity implements OnClickListener {
	private String dossierId;
	/**
	 * Static width in pixels, set in onCreate before reloadSlide reads it for the swipe offset.
	 */
	public static int deviceWidth;
	/** 要跟踪的healId */
	private String healId;
	/** 病程进展的治疗项目信息 */
	private LinearLayout ll_discourse;
	/**
	 * Written on the background thread by LoadDataTask and read on the UI thread; null until the
	 * first load ends, and replaced by a failed result carrying msg when the call throws.
	 */
	private HealingInfo4Json r4j;
	/**
	 * Reassigned to r4j.data.disCourse in refreshUI, so the initial empty list is only a
	 * placeholder.
	 */
	private List<DisCourse> mListData = new ArrayList<DisCourse>();
	/**
	 * Backing list of mDisplanAdapter; it is cleared and refilled in place so the adapter keeps
	 * the same reference, and swipe positions index into it directly.
	 */
	private List<DisPlans> mListDisplan = new ArrayList<DisPlans>();
	public LayoutInflater layoutIn;
	/**
	 * "1" means the course tab is shown; any other value means the plans tab.
	 */
	private String currentView = "1";
	public ImageView iv_course, iv_plans;
	/**
	 * Points at the photo area of the course row currently being built, so updateImageList and
	 * updateAudioFile add into that row.
	 */
	private LinearLayout ll_photo;
	private LinearLayout ll_plans;
	/**
	 * Temporarily repointed at nested lists inside refreshPlanUi and restored there.
	 */
	public SwipeListView lv_data;
	public DisPlanAdapter mDisplanAdapter;
	public ChildPlansListAdapter mAdapter;
	private LinearLayout ll_add_discourse;
	private LinearLayout ll_displan;
	/**
	 * Single player shared by every audio row, so at most one clip plays at a time.
	 */
	public MediaPlayer mediaPlayer;
	private Timer mTimer = new Timer();
	/**
	 * Wheel of the clip last tapped; handleProgress writes to it.
	 */
	private ProgressWheel mProgress;
	ImageView mImgShwingLast = null;
	/**
	 * Scheduled in onCreate; each successful prepare schedules a fresh task because a cancelled
	 * TimerTask cannot be scheduled again.
	 */
	TimerTask mTimerTask = createNewTask();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healing_info);
		setTitle("治疗项目");
		// Read before reloadSlide, which uses it to set the left offset.
		deviceWidth = getDeviceWidth();

		Intent i = getIntent();
		dossierId = i.getStringExtra("dossierId");
		healId = i.getStringExtra("healId");

		iv_course = (ImageView) findViewById(R.id.iv_course);
		iv_course.setOnClickListener(this);
		iv_plans = (ImageView) findViewById(R.id.iv_plans);
		iv_plans.setOnClickListener(this);

		ll_discourse = (LinearLayout) findViewById(R.id.ll_discourse);
		ll_displan = (LinearLayout) findViewById(R.id.ll_displan);
		ll_plans = (LinearLayout) findViewById(R.id.ll_plans);
		lv_data = (SwipeListView) findViewById(R.id.lv_data_swip);
		mDisplanAdapter = new DisPlanAdapter(this, R.layout.healinginfo_displan_item, mListDisplan, lv_data);
		lv_data.setAdapter(mDisplanAdapter);
		lv_data.setSwipeListViewListener(new TestBaseSwipeListViewListener());
		// Configures lv_data, which still points at the form list at this moment.
		reloadSlide();

		ll_add_discourse = (LinearLayout) findViewById(R.id.ll_add_discourse);
		ll_add_discourse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HealingInfoActivity.this, HealingModifyActivity.class);
				intent.putExtra("healingId", healId);
				// Only healingId is sent here, while tapping a course row sends courseId and
				// healingId instead.
				intent.putExtra("Flag", 0);
				startActivity(intent);
			}
		});
		// No delay, 100 ms period; the task only posts when a clip is playing.
		mTimer.schedule(mTimerTask, 0, 100);
	}

	/**
	 * Shows the right title button as a message entry that opens ReplyListActivity with the
	 * patient name and user_id; taps before data has loaded are ignored. It runs after every
	 * successful load.
	 */
	private void intiReplay() {
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("留言");
		tv_rightImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (r4j == null || r4j.data == null) {
					return;
				}
				Intent intent = new Intent(HealingInfoActivity.this, ReplyListActivity.class);
				intent.putExtra("name", r4j.data.name);
				intent.putExtra("userId", r4j.data.user_id);
				startActivity(intent);
			}
		});
	}

	private void refreshUI() {
		// Kept in a field because refreshPlanUi inflates with it, so plans can only be drawn after
		// this method has run once.
		layoutIn = this.getLayoutInflater();
		if ("1".equals(currentView)) {
			mListData = r4j.data.disCourse;
			if (null != mListData) {
				ll_discourse.removeAllViews();
				for (int i = 0; i < mListData.size(); i++) {
					final String courseId = mListData.get(i).id;
					// plan_form is dereferenced without a check, so every course entry must carry
					// one.
					final String healingId = mListData.get(i).plan_form.id;
					final String link = mListData.get(i).plan_form.link;
					final String type_flag = mListData.get(i).plan_form.type_flag;
					final View prossView = layoutIn.inflate(R.layout.follow_case_process_item, null);
					TextView tv_schedule_date = (TextView) prossView.findViewById(R.id.tv_schedule_date);
					tv_schedule_date.setText(mListData.get(i).happening_date);
					TextView tv_schedule_remark = (TextView) prossView.findViewById(R.id.tv_schedule_remark);
					tv_schedule_remark.setText(mListData.get(i).content);
					TextView tv_schedule_type = (TextView) prossView.findViewById(R.id.tv_schedule_type);
					tv_schedule_type.setText(mListData.get(i).name);
					ll_photo = (LinearLayout) prossView.findViewById(R.id.ll_photo);
					ImageView group_tiao = (ImageView) prossView.findViewById(R.id.group_tiao);
					ImageView group_dian = (ImageView) prossView.findViewById(R.id.group_dian);
					// The last row hides the connector line and gets a red dot; with 3 courses
					// that is i = 2.
					if ((mListData.size() - 1) == i) {
						group_tiao.setVisibility(View.INVISIBLE);
						group_dian.setImageResource(R.drawable.icon_ball_red);
					} else {
						group_tiao.setVisibility(View.VISIBLE);
					}

					// Image attachments ("I") are gathered and added after the loop, audio ones
					// ("A") are added at once, so audio rows come before the images in the photo
					// area; other types are skipped.
					if (null != mListData.get(i).attachmentList && mListData.get(i).attachmentList.size() > 0) {
						List<AttachmentList> att = new ArrayList<AttachmentList>();
						for (int j = 0; j < mListData.get(i).attachmentList.size(); j++) {
							if ("I".equals(mListData.get(i).attachmentList.get(j).attachmentType)) {
								att.add(mListData.get(i).attachmentList.get(j));
							} else if ("A".equals(mListData.get(i).attachmentList.get(j).attachmentType)) {
								// Empty prefix, so attachmentUrl is used as the player's data
								// source unchanged.
								updateAudioFile(mListData.get(i).attachmentList.get(j), "");
							}
						}
						updateImageList(att, null);
					}

					LinearLayout smalldot = (LinearLayout) prossView.findViewById(R.id.smalldot);
					smalldot.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(HealingInfoActivity.this, HealingModifyActivity.class);
							intent.putExtra("courseId", courseId);
							intent.putExtra("healingId", healId);
							startActivity(intent);
						}
					});
					ImageView imdelete = (ImageView) prossView.findViewById(R.id.button_case_process_del);
					imdelete.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The row view is passed so a successful delete removes just that row
							// without a reload.
							deleteCaseProcess(courseId, prossView);
						}
					});
					ImageView button_ckbd = (ImageView) prossView.findViewById(R.id.button_ckbd);
					button_ckbd.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(HealingInfoActivity.this, PlanInfoWebViewActivity.class);
							intent.putExtra("planId", healingId);
							intent.putExtra("link", link);
							intent.putExtra("writer", "");
							intent.putExtra("type_flag", type_flag);
							startActivity(intent);
						}
					});
					// The view-form button appears only when the course has a non-empty plan form
					// id.
					if (!"".equals(healingId) && (null != healingId)) {
						button_ckbd.setVisibility(View.VISIBLE);
					} else {
						button_ckbd.setVisibility(View.GONE);
					}
					ll_discourse.addView(prossView);
				}
			}
		} else {
			// Plans tab: draw the grouped plans from the same loaded result.
			refreshPlanUi(r4j.data.plans);
		}
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Both areas are cleared and data reloaded on every resume, so returning from the edit
		// screens shows fresh data; the progress dialog is dismissed in onPostExecute.
		ll_plans.removeAllViews();
		ll_discourse.removeAllViews();
		DialogUtil.showProgress(this);
		new LoadDataTask().execute();
	}

	@Override
	protected void onDestroy() {
		// Timer first so no new ticks start, then queued messages, then the player, so the handler
		// never touches a released player.
		mTimer.cancel();
		handleProgress.removeMessages(0);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * 把图片附件加入当前病程的图片区，点击打开大图
	 */
	private void updateImageList(List<AttachmentList> attachments, File file) {
		// One array shared by every click listener of this batch, so tapping image i opens the
		// pager over all images of that course, starting at i.
		String[] arrUrl = new String[attachments.size()];
		for (int i = 0; i < attachments.size(); i++) {
			View ll_cantainer = LayoutInflater.from(this)
					.inflate(R.layout.inner_img, null);

			ImageView iv_photo = (ImageView) ll_cantainer.findViewById(R.id.iv_photo);
			ImageView iv_del = (ImageView) ll_cantainer.findViewById(R.id.iv_del);
			String url = attachments.get(i).attachmentUrl;
			// Relative paths get the upload folder base prepended; any value containing "http:" or
			// null is left as is.
			if (url != null && !url.contains("http:")) {
				url = "http://203.0.113.10/uploadfile/" + url;
			}
			DownloadUtil.loadImage(iv_photo, url, R.drawable.img_pic, R.drawable.img_pic,
					R.drawable.img_pic);
			arrUrl[i] = url;
			// Display only, so the delete badge of the shared layout is hidden.
			iv_del.setVisibility(View.GONE);
			// Copy of the loop index captured by the click listener.
			final int position = i;
			iv_photo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View paramView) {
					startImagePagerActivity(position, arrUrl);
				}
			});
			ll_photo.addView(ll_cantainer);

		}

	}

	/**
	 * 列表图片的点击事件，打开大图
	 * 
	 * @param position
	 * @param imageUrls
	 */
	private void startImagePagerActivity(int position, String[] imageUrls) {
		Intent intent = new Intent(this, ImagePagerSlideActivity.class);
		// The pager receives the full URL array plus the index to start from.
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	/**
	 * Adds one audio row to the current photo area; tapping its wheel toggles playback of urlStr
	 * followed by the attachment URL.
	 */
	private void updateAudioFile(AttachmentList fileIn, String urlStr) {
		LinearLayout ll_cantainer = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.process_record_rows, null);
		final ImageView iv_showimg = (ImageView) ll_cantainer.findViewById(R.id.iv_showimg);
		final ProgressWheel pw = (ProgressWheel) ll_cantainer.findViewById(R.id.progressBarTwo);
		pw.incrementProgress();
		ll_cantainer.findViewById(R.id.btn_cancle_record).setVisibility(View.GONE);
		pw.setOnClickListener(createVoiceListener(urlStr + fileIn.attachmentUrl, iv_showimg, pw));
		ll_photo.addView(ll_cantainer);

	}

	/**
	 * Toggle listener: stops the clip if the player is playing, otherwise builds a new player for
	 * url and starts it once prepared.
	 */
	public View.OnClickListener createVoiceListener(final String url, final ImageView iv_showimg,
			final ProgressWheel pw) {
		return new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// Set first so progress ticks drive this clip's wheel.
				mProgress = pw;
				// Any playing clip is stopped here, even if it belongs to another row; cancelling
				// the task stops ticks until the next prepare.
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					pw.resetCount();
					iv_showimg.setImageResource(R.drawable.img_start);
					if (mTimerTask != null) {
						mTimerTask.cancel();
						mTimerTask = null;

					}

				} else {
					iv_showimg.setImageResource(R.drawable.img_playing);
					// The previous player is released before a new one is created so only one
					// exists.
					if (mediaPlayer != null) {
						mediaPlayer.release();
					}
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					try {
						mediaPlayer.setDataSource(url);
						mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								mp.start();
								// A new task is needed because the old one may have been cancelled
								// above.
								mTimerTask = createNewTask();
								mTimer.schedule(mTimerTask, 0, 100);
							}
						});
						mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								iv_showimg.setImageResource(R.drawable.img_start);
								pw.resetCount();
							}
						});
						// Returns at once; playback starts in onPrepared.
						mediaPlayer.prepareAsync();

					} catch (Exception e) {
						e.printStackTrace();
						mediaPlayer.release();
						mediaPlayer = null;
						iv_showimg.setImageResource(R.drawable.img_start);
						return;
					}

					mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
						// Buffering percent is only logged.
						public void onBufferingUpdate(MediaPlayer mp, int percent) {
							LogMe.d("onBufferingUpdate", "----onBufferingUpdate------percent:"
									+ percent);
						}
					});
				}
			}

		};
	};

	/**
	 * Runs on the Timer thread and only posts a message, because views must be updated on the main
	 * thread through handleProgress.
	 */
	private TimerTask createNewTask() {
		return new TimerTask() {
			@Override
			public void run() {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					handleProgress.sendEmptyMessage(0);

				}
			}
		};
	}

	/**
	 * Maps playback position to a wheel value between 0 and 361; for example 30000 ms of 60000 ms
	 * gives 180.5, set as 180. A non-positive duration is skipped.
	 */
	Handler handleProgress = new Handler() {
		public void handleMessage(Message msg) {
			int position = mediaPlayer.getCurrentPosition();
			int duration = mediaPlayer.getDuration();
			if (duration > 0) {
				double pos = 361.0 * position / duration;
				mProgress.setProgress((int) pos);

				LogMe.d(">>>>>>>>>>>>>>>" + pos);
			}
		};
	};

	@Override
	public void onClick(View v) {
		// The course tab reloads from the server, while the plans tab redraws from the already
		// loaded r4j.
		switch (v.getId()) {
			case R.id.iv_course:
				ll_discourse.removeAllViews();
				ll_plans.setVisibility(View.GONE);
				ll_discourse.setVisibility(View.VISIBLE);
				ll_add_discourse.setVisibility(View.VISIBLE);
				ll_displan.setVisibility(View.VISIBLE);
				currentView = "1";
				iv_course.setImageResource(R.drawable.btn_course_p);
				iv_plans.setImageResource(R.drawable.btn_plans);
				new LoadDataTask().execute();
				break;
			case R.id.iv_plans:
				// Cleared first so plan groups are not added twice.
				ll_plans.removeAllViews();
				ll_plans.setVisibility(View.VISIBLE);
				ll_discourse.setVisibility(View.GONE);
				ll_add_discourse.setVisibility(View.GONE);
				ll_displan.setVisibility(View.GONE);
				currentView = "0";
				iv_course.setImageResource(R.drawable.btn_course);
				iv_plans.setImageResource(R.drawable.btn_plans_p);
				if (r4j != null && r4j.data != null) {
					refreshPlanUi(r4j.data.plans);
				}
				break;
		}
	}

	/**
	 * Applies to whichever list lv_data points at when called; refreshPlanUi relies on this. The
	 * offset keeps three quarters of the width, e.g. 810 of 1080 pixels.
	 */
	private void reloadSlide() {
		lv_data.setSwipeMode(3);
		lv_data.setSwipeActionLeft(0);
		lv_data.setOffsetLeft(deviceWidth * 3 / 4); // left side offset
		lv_data.setAnimationTime(0); // Animation time
		lv_data.setSwipeOpenOnLongPress(false); // enable or disable
		// OpenOnLongPress
	}

	private int getDeviceWidth() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * Confirms, deletes the plan at position on a worker thread, then on the UI thread removes the
	 * same index from mListDisplan and re-sizes the list; the list must not change in between or
	 * the wrong entry is removed.
	 */
	private void deltetForm(final int position) {
		new AlertDialog.Builder(this).setTitle("删除消息").setMessage("删除该病程表单，请确认？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DialogUtil.showProgress(HealingInfoActivity.this);
						new Thread() {
							BaseBeanMy oc = null;

							@Override
							public void run() {
								oc = IllRecordService.getInstance().deletePlan(
										mListDisplan.get(position).plan_id);
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										DialogUtil.dismissProgress();
										// oc is used without a null check, so deletePlan must
										// return a result.
										if (oc.success) {
											mListDisplan.remove(position);
											showToast("删除成功!");
											mDisplanAdapter.notifyDataSetChanged();
											// The list is sized to its children, so its height is
											// recomputed after removal.
											ListViewUtils.setListViewHeightBasedOnChildren(lv_data);
										} else {
											showToast(oc.msg);
										}
									}
								});

							}
						}.start();

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).show();

	}

	/**
	 * 病程表单删除
	 * 
	 * @param courseId
	 *            病程Id
	 * @param position
	 *            病程View
	 */
	private void deleteCaseProcess(final String courseId, final View position) {
		// Same confirm, background call, UI update pattern as deltetForm, but for a course,
		// removing its row view from the timeline on success.
		new AlertDialog.Builder(this).setTitle("删除消息").setMessage("删除该病程，请确认？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DialogUtil.showProgress(HealingInfoActivity.this);
						new Thread() {
							BaseBeanMy oc = null;

							@Override
							public void run() {
								oc = IllRecordService.getInstance().deleteCaseProcess(courseId);
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										DialogUtil.dismissProgress();
										if (oc.success) {
											ll_discourse.removeView(position);
										} else {
											showToast(oc.msg);
										}
									}
								});

							}
						}.start();

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * For each parent plan it inflates a group holding its own SwipeListView of child plans;
	 * lv_data is pointed at that nested list so reloadSlide configures it, and restored at the
	 * end.
	 */
	public void refreshPlanUi(List<FartherPlans> fatherPlans) {
		SwipeListView mainList = lv_data;
		for (int i = 0; i < fatherPlans.size(); i++) {
			final View prossView1 = layoutIn.inflate(R.layout.browsecase_fartherplans_item, null);
			TextView tv_farther_kind_name = (TextView) prossView1
					.findViewById(R.id.tv_farther_kind_name);
			tv_farther_kind_name.setText(fatherPlans.get(i).kind_name);

			lv_data = (SwipeListView) prossView1.findViewById(R.id.lv_data_swip);
			mAdapter = new ChildPlansListAdapter(this, R.layout.healing_list_item,
					fatherPlans.get(i).plan, lv_data);
			lv_data.setAdapter(mAdapter);
			lv_data.setSwipeListViewListener(new TestBaseSwipeListViewListener2());
			reloadSlide();
			// The nested list height is summed by hand: three 100 px items with a 2 px divider
			// give 300 + 2 × 2 = 304.
			int totalHeight = 0;
			for (int j = 0; j < fatherPlans.get(i).plan.size(); j++) {
				View listItem = mAdapter.getView(j, null, lv_data);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = lv_data.getLayoutParams();
			params.height = totalHeight + (lv_data.getDividerHeight() * (mAdapter.getCount() - 1));

			lv_data.setLayoutParams(params);

			ImageView group_tiao = (ImageView) prossView1.findViewById(R.id.group_tiao);
			ImageView group_dian = (ImageView) prossView1.findViewById(R.id.group_dian);
			// The last group gets the red dot and no connector line, as in the course timeline.
			if ((fatherPlans.size() - 1) == i) {
				group_tiao.setVisibility(View.INVISIBLE);
				group_dian.setImageResource(R.drawable.icon_ball_red);
			} else {
				group_tiao.setVisibility(View.VISIBLE);
			}
			LinearLayout smalldot = (LinearLayout) prossView1.findViewById(R.id.smalldot);
			smalldot.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			ll_plans.addView(prossView1);
		}
		// Restores the form list so later code keeps using it.
		lv_data = mainList;
	}

	/**
	 * Listener for nested plan lists: front taps use the base behaviour and dismissals do nothing.
	 */
	class TestBaseSwipeListViewListener2 extends BaseSwipeListViewListener {
		@Override
		public void onClickFrontView(int position) {

			super.onClickFrontView(position);

		}

		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			for (int position : reverseSortedPositions) {
			}
		}

	}

	/**
	 * Listener for the form list: a front tap opens the form's web view with its plan_id, link,
	 * writer and type_flag; a dismissal asks to delete each position.
	 */
	class TestBaseSwipeListViewListener extends BaseSwipeListViewListener {
		@Override
		public void onClickFrontView(int position) {

			super.onClickFrontView(position);
			Intent i = new Intent(HealingInfoActivity.this, PlanInfoWebViewActivity.class);
			i.putExtra("planId", mListDisplan.get(position).plan_id);
			i.putExtra("link", mListDisplan.get(position).link);
			i.putExtra("writer", mListDisplan.get(position).writer);
			i.putExtra("type_flag", mListDisplan.get(position).type_flag);
			startActivity(i);
		}

		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			// Positions arrive in reverse order, so removing higher indices first keeps lower ones
			// valid.
			for (int position : reverseSortedPositions) {
				deltetForm(position);

			}
		}
	}

	/**
	 * 加载数据的异步任务
	 * 
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {

		public LoadDataTask() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A cancelled task skips the network call and leaves r4j as it was.
			if (!this.isCancelled()) {
				try {
					r4j = IllRecordService.getInstance().getHealingInfo(dossierId, healId);
				} catch (Exception e) {
					e.printStackTrace();
					// Exceptions become a failed result whose message onPostExecute shows as a
					// toast.
					r4j = new HealingInfo4Json(false, "调用接口异常！" + e.getMessage());
				}
			}
			return null;
		}

		protected void onCancelled() {
		};

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			// On success the form list is refilled and sized first, then the reply button set,
			// then refreshUI draws the active tab.
			if (r4j.success) {
				mListDisplan.clear();
				mListDisplan.addAll(r4j.data.disPlans);
				mDisplanAdapter.notifyDataSetChanged();
				ListViewUtils.setListViewHeightBasedOnChildren(lv_data);
				intiReplay();
				refreshUI();
			} else {
				showToast(r4j.msg);
			}
			super.onPostExecute(result);
		}
	}
}
