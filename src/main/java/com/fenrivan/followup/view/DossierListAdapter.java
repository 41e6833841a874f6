/*
 * Shows patient dossier records as list rows and wires each row's tap targets to follow-up
 * actions. getView fills a recycled ViewHolder_SJ from mData and then calls setAllListener, which
 * attaches handlers that open other screens or dialogs for that row's record. A long press opens a
 * small dialog for ending follow-up (endCSM) or deleting the dossier (deleteDossier). A tap on the
 * group area, once phone and healing id are present, starts LoadDataTask and shows the refreshUI
 * dialog at once; both share topicList and topicListAdapter, so the list fills in when the task
 * finishes. Server calls run off the main thread and report back through runOnUiThread, and the
 * end-follow-up and join-group success paths send message 1 to PatientsFragment.mHandler.
 */
package com.fenrivan.followup.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.DossierList4Json;
import com.fenrivan.followup.entity.EndCsm;
import com.fenrivan.followup.entity.HealingAndTopics;
import com.fenrivan.followup.entity.Topic4Json1;
import com.fenrivan.followup.entity.dossier.EndCsmResult;
import com.fenrivan.followup.service.HealingService;
import com.fenrivan.followup.service.dossier.ArticleService;
import com.fenrivan.followup.service.dossier.CsmTopicService;
import com.fenrivan.followup.service.dossier.DossierService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.DrawableUtils;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.util.Validator;
import com.fenrivan.followup.view.dialog.EndCsmDialog;
import com.fenrivan.followup.view.medical.AddMedicalRecordsActivity;

import java.util.ArrayList;
import java.util.List;

public class DossierListAdapter extends BaseAdapter {
	/**
	 * Backing list supplied by the caller; deleteDossier removes entries from it directly, so the
	 * caller's list changes too.
	 */
	private List<DossierList4Json.DossierInfo> mData;
	private LayoutInflater mInflater;
	private Activity context;
	private MyApplication mApp;
	/**
	 * Written by LoadDataTask on its background thread and read in onPostExecute on the main
	 * thread.
	 */
	private Topic4Json1 topicResult;
	/**
	 * Shared between LoadDataTask, which refills it, and the join-group dialog, whose adapter
	 * displays it and whose OK button reads the isRelated flags back out of it.
	 */
	private List<Topic4Json1.TopicInfo> topicList = new ArrayList<Topic4Json1.TopicInfo>();
	/**
	 * Replaced each time refreshUI builds a dialog; LoadDataTask notifies whichever adapter is
	 * current when it completes.
	 */
	private TopicListAdapter topicListAdapter;

	public DossierListAdapter(Activity contex, List<DossierList4Json.DossierInfo> mListData) {
		this.context = contex;
		this.mData = mListData;
		this.mInflater = LayoutInflater.from(context);
		// mApp supplies the current team id and doctor for the topic query in LoadDataTask.
		mApp = (MyApplication) context.getApplication();

	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows read their record from mData by position rather than through this method.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Child views are looked up only when a new row is inflated; recycled rows reuse the
		// holder stored in the view's tag.
		ViewHolder_SJ holder = null;
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.dossier_list_item, parent, false);
			holder.iv_dossier_gender = (ImageView) convertView.findViewById(R.id.iv_dossier_gender);
			holder.tv_dossier_name = (TextView) convertView.findViewById(R.id.tv_dossier_name);
			holder.tv_dossier_age = (TextView) convertView.findViewById(R.id.tv_dossier_age);
			holder.tv_bed_no = (TextView) convertView.findViewById(R.id.tv_bed_no);
			holder.tv_dossier_healingname = (TextView) convertView.findViewById(R.id.tv_dossier_healingname);
			holder.tv_dossier_recently_diagnose = (TextView) convertView
					.findViewById(R.id.tv_dossier_recently_diagnose);
			holder.tv_ruzu = (TextView) convertView.findViewById(R.id.tv_ruzu);
			holder.iv_tag = (ImageView) convertView.findViewById(R.id.tv_tag);
			holder.iv_emphase = (ImageView) convertView.findViewById(R.id.iv_emphase);
			holder.ll_consultation_date = (LinearLayout) convertView.findViewById(R.id.ll_consultation_date);
			holder.tv_consultation_date = (TextView) convertView.findViewById(R.id.tv_consultation_date);
			holder.tv_consultation_day_part = (TextView) convertView.findViewById(R.id.tv_consultation_day_part);
			holder.tv_consultation_day_time_range = (TextView) convertView
					.findViewById(R.id.tv_consultation_day_time_range);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}
		// Both branches set a background because a recycled view may have been the first row
		// before and would otherwise keep the top style.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.bg_item_dossier_top5);
		} else {
			convertView.setBackgroundResource(R.drawable.bg_item_dossier);
		}

		DossierList4Json.DossierInfo dossier = mData.get(position);

		// Gender code "1" and "2" pick the two gendered icons; any other value, including null,
		// gets the unknown icon.
		if ("1".equals(dossier.gender_code)) {
			holder.iv_dossier_gender.setImageResource(R.drawable.iv_gender_men);
		} else if ("2".equals(dossier.gender_code)) {
			holder.iv_dossier_gender.setImageResource(R.drawable.iv_gender_women);
		} else {
			holder.iv_dossier_gender.setImageResource(R.drawable.iv_gender_unknown);
		}

		holder.tv_dossier_age.setText(dossier.age);

		// Label result: more than one topic shows the count with the group suffix, exactly one
		// shows that topic's text, none shows the join prompt. dossier.topics must be non-null
		// here.
		if (dossier.topics.size() > 1) {
			holder.tv_ruzu.setText(dossier.topics.size() + "个小组");
		} else if (dossier.topics.size() > 0) {
			if (dossier.topics.size() == 1) {
				holder.tv_ruzu.setText(dossier.topics.get(0));
			} else {
				holder.tv_ruzu.setText(dossier.topics.size() + "个小组");
			}
		} else {
			holder.tv_ruzu.setText("入组");
		}
		String name = null;
		// When a bed number or birth date is shown, the name is fitted to four character widths: a
		// 5-character name becomes its first 3 characters plus "…", a 3-character name gets one
		// full-width space appended and a 2-character name gets two. Names of 1 or 4 characters
		// pass unchanged. name must be non-null.
		if (!TextUtils.isEmpty(dossier.recently_bed_no) || !TextUtils.isEmpty(dossier.birth_date)) {
			if (dossier.name.length() > 4) {
				name = dossier.name.substring(0, 3) + "…";
			} else if ((4 - dossier.name.length()) == 1) {
				name = dossier.name + "　";
			} else if ((4 - dossier.name.length()) == 2) {
				name = dossier.name + "　　";
			} else {
				name = dossier.name;
			}
		} else {
			name = dossier.name;
		}
		holder.tv_dossier_name.setText(name);
		// An empty diagnosis hides both the label and the value view together.
		if (TextUtils.isEmpty(dossier.recently_diagnose)) {
			holder.tv_dossier_healingname.setVisibility(View.GONE);
			holder.tv_dossier_recently_diagnose.setVisibility(View.GONE);
		} else {
			holder.tv_dossier_healingname.setVisibility(View.VISIBLE);
			holder.tv_dossier_recently_diagnose.setVisibility(View.VISIBLE);
			holder.tv_dossier_recently_diagnose.setText(dossier.recently_diagnose);
		}

		// The whole consultation block, date, day part and time range, is shown only when an
		// appointment date exists.
		if (TextUtils.isEmpty(dossier.appDate)) {
			holder.ll_consultation_date.setVisibility(View.GONE);
		} else {
			holder.ll_consultation_date.setVisibility(View.VISIBLE);
			holder.tv_consultation_date.setText(dossier.appDate);
			holder.tv_consultation_day_part.setText(dossier.dayPartId);
			holder.tv_consultation_day_time_range.setText(dossier.timeRange);
		}

		// The finished tag appears only when the flag is non-empty and not "0"; showCourseDialog
		// uses the same test to choose its label.
		if ("0".equals(dossier.finish_csm_flag) || TextUtils.isEmpty(dossier.finish_csm_flag)) {
			holder.iv_tag.setVisibility(View.GONE);
		} else {
			holder.iv_tag.setVisibility(View.VISIBLE);
		}

		if ("1".equals(dossier.emphase)) {
			holder.iv_emphase.setVisibility(View.VISIBLE);
		} else {
			holder.iv_emphase.setVisibility(View.GONE);
		}

		// A bed number with no leave date gets white text on blue; once a leave date exists the
		// label turns grey text on light grey.
		if (!TextUtils.isEmpty(dossier.recently_bed_no)) {
			holder.tv_bed_no.setVisibility(View.VISIBLE);
			holder.tv_bed_no.setText(dossier.recently_bed_no);
			// 病床状态 在床
			if (TextUtils.isEmpty(dossier.recently_leave_date)) {

				holder.tv_bed_no.setTextColor(0xffffffff);
				holder.tv_bed_no.setBackgroundDrawable(DrawableUtils.getRadiusDrawable(context, 20, "#3573BB"));
				// 出院状态
			} else {

				holder.tv_bed_no.setTextColor(Color.parseColor("#858486"));
				holder.tv_bed_no.setBackgroundDrawable(DrawableUtils.getRadiusDrawable(context, 20, "#D6D6D6"));
			}
		} else {

			holder.tv_bed_no.setVisibility(View.GONE);
		}
		// Listeners are reattached on every bind so that a recycled row captures the current
		// record and position instead of the previous one.
		setAllListener(convertView, dossier, position);

		return convertView;
	}

	/**
	 * 监听 各种按钮点击
	 * 
	 * @param convertView
	 * @param di
	 * @param position
	 */
	private void setAllListener(View convertView, final DossierList4Json.DossierInfo di, final int position) {
		LinearLayout ll_dossier = (LinearLayout) convertView.findViewById(R.id.ll_dossier);
		LinearLayout ll_ruzu = (LinearLayout) convertView.findViewById(R.id.ll_ruzu);
		LinearLayout ll_zhenduan = (LinearLayout) convertView.findViewById(R.id.ll_zhenduan);
		// Diagnosis area opens the healing list for this dossier, passing its identity fields and
		// the finish flag.
		ll_zhenduan.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(context, HealingListActivity.class);
				intent.putExtra("dossierId", di.dossier_id);
				intent.putExtra("gender_code", di.gender_code);
				intent.putExtra("name", di.name);
				intent.putExtra("birth_date", di.birth_date);
				intent.putExtra("healingId", di.recently_healing_id);
				intent.putExtra("finishFlag", di.finish_csm_flag);
				context.startActivity(intent);
			}
		});
		ll_dossier.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				Intent intent = new Intent(context, FindCourseByHealingActivity.class);
				// Without a recent healing id only a toast is shown and no screen opens.
				if ("".equals(di.recently_healing_id) || di.recently_healing_id == null) {
					Toast.makeText(context, "此人没有就诊记录，请添加就诊记录", Toast.LENGTH_LONG).show();
				} else {
					intent.putExtra("finishFlag", di.finish_csm_flag);
					intent.putExtra("dossierId", di.dossier_id);
					intent.putExtra("healingId", di.recently_healing_id);
					context.startActivity(intent);
				}

			}
		});

		// 长按listview弹出对话框
		ll_dossier.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				showCourseDialog(position);
				// Returning true consumes the long press so the ordinary click on the same layout
				// does not also fire.
				return true;
			}
		});

		ll_ruzu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Joining a group needs a phone number and then a healing id; each missing value
				// leads to a prompt whose OK opens the screen for supplying it, patient info or a
				// new medical record in add mode.
				if (Validator.isBlank(di.telephone)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("提示");
					builder.setMessage("手机号填写不正确,请先完善手机号信息");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							// 跳转到患者信息界面
							Intent it = new Intent(context, PatientInfoActivity.class);
							it.putExtra("patientId", di.dossier_id);
							context.startActivity(it);
						}
					});
					builder.setNegativeButton("取消", null);
					builder.show();
				} else {
					if (Validator.isBlank(di.recently_healing_id)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle("提示");
						builder.setMessage("没有就诊记录，请添加就诊信息");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								Intent intent = new Intent(context, AddMedicalRecordsActivity.class);
								intent.putExtra("dossierId", di.dossier_id);
								intent.putExtra("healingId", di.recently_healing_id);
								intent.putExtra("isChecked", "add");
								context.startActivity(intent);
							}
						});
						builder.setNegativeButton("取消", null);
						builder.show();
					} else {
						// Clearing first makes the dialog open empty rather than showing the
						// previous patient's topics; LoadDataTask runs asynchronously, so
						// refreshUI shows the dialog before the data arrives.
						topicList.clear();
						// 获取课题列表数据，并显示到dialog上
						new LoadDataTask().execute(di.recently_healing_id);
						refreshUI(di.recently_healing_id, di.dossier_id);
					}
				}
			}
		});
	}

	/**
	 * 弹出dialog
	 * 
	 * @param position
	 */
	private void showCourseDialog(final int position) {
		final String s;
		// Label is "end follow-up" when the flag is empty or "0", otherwise "ended".
		if ("0".equals(mData.get(position).finish_csm_flag) || TextUtils.isEmpty(mData.get(position).finish_csm_flag)) {
			s = "结束随访";
		} else {
			s = "已结束";
		}
		final Dialog dialog = new Dialog(context, R.style.team_dialog);
		View course_dialog = LayoutInflater.from(context).inflate(R.layout.end_dialog, null);
		TextView tv_end_csm = (TextView) course_dialog.findViewById(R.id.tv_end_csm);
		tv_end_csm.setText(s);
		TextView tv_delete_dossier = (TextView) course_dialog.findViewById(R.id.tv_delete_dossier);

		tv_end_csm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// For an already ended record the tap does nothing and the dialog stays open.
				if (s.equals("已结束")) {
					return;
				}
				endCSM(mData.get(position).dossier_id);

				dialog.dismiss();

			}
		});

		tv_delete_dossier.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog closes before the deletion starts; the position was captured when the
				// row was long-pressed.
				dialog.dismiss();
				deleteDossier(mData.get(position).dossier_id, position);

			}
		});

		dialog.setContentView(course_dialog);
		dialog.show();

	}

	/**
	 * 结束随访界面
	 * 
	 * @param dossier_id
	 */
	private void endCSM(String dossier_id) {
		// EndCsmDialog collects the end reason; OK with no reason chosen only shows a toast and
		// leaves the dialog open.
		final EndCsmDialog dialog = new EndCsmDialog(context, dossier_id);

		dialog.setOnOkClickListener(new EndCsmDialog.CallBack() {

			@Override
			public void onClickOk(final EndCsm endCsm) {
				if (TextUtils.isEmpty(endCsm.getFinishCsmFlag())) {
					ToastUtils.showToast(context, "请选择结束原因", Toast.LENGTH_SHORT);
				} else {
					DialogUtil.showProgress(context);
					new Thread(new Runnable() {

						@Override
						public void run() {
							// Blocking server call on a worker thread; dialog and toast work is
							// posted back to the main thread, and ecr must be non-null.
							final EndCsmResult ecr = DossierService.getInstance().finishCsm(endCsm);
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									dialog.dismiss();
									DialogUtil.dismissProgress();
									if (ecr.success) {
										ToastUtils.showToast(context, "结束随访成功", Toast.LENGTH_SHORT);
										// Message 1 asks the patients fragment to refresh after a
										// successful end.
										PatientsFragment.mHandler.sendEmptyMessage(1);
									} else {
										// The server's message is preferred; the generic failure
										// text is used only when it is empty.
										if (!TextUtils.isEmpty(ecr.msg)) {
											ToastUtils.showToast(context, ecr.msg, Toast.LENGTH_SHORT);
										} else {
											ToastUtils.showToast(context, "结束随访失败", Toast.LENGTH_SHORT);
										}
									}
								}
							});
						}
					}).start();
				}

			}
		});
		// Not cancelable, so only the dialog's own controls close it.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 入组dialog
	 * 
	 * @param healing_id
	 * @param dossier_id
	 */
	private void refreshUI(final String healing_id, final String dossier_id) {
		@SuppressLint("InflateParams")
		LinearLayout dialog = (LinearLayout) mInflater.inflate(R.layout.ruzu_dialog, null);
		final ListView lv = (ListView) dialog.findViewById(R.id.lv_topic_data);
		// A new adapter over the shared topicList is stored in the field so LoadDataTask notifies
		// this dialog's list.
		topicListAdapter = new TopicListAdapter(context, topicList);
		lv.setAdapter(topicListAdapter);
		TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
		final Dialog builder = new Dialog(context, R.style.team_dialog);
		builder.setContentView(dialog);

		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				builder.cancel();
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Collects the ids of topics whose isRelated is "1" (case-insensitive) and sends
				// them with the healing id; the list may be empty.
				final HealingAndTopics healingAndTopics = new HealingAndTopics();
				List<String> topics = new ArrayList<String>();
				for (Topic4Json1.TopicInfo topicInfo : topicList) {

					if ("1".equalsIgnoreCase(topicInfo.isRelated)) {
						topics.add(topicInfo.id);
					}
				}
				healingAndTopics.setHealingId(healing_id);
				healingAndTopics.setTopicIds(topics);
				DialogUtil.showProgress(context);
				new Thread() {
					BaseBeanMy healingResult;

					public void run() {
						// Runs on the worker thread; both outcomes close the dialog, and only
						// success triggers the fragment refresh.
						healingResult = HealingService.getInstance().ruZu(healingAndTopics);
						context.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								DialogUtil.dismissProgress();
								if (healingResult.success) {
									ToastUtils.showToast(context, "入组成功!", Toast.LENGTH_LONG);
									PatientsFragment.mHandler.sendEmptyMessage(1);
									builder.cancel();
								} else {
									ToastUtils.showToast(context, "取消入组!", Toast.LENGTH_LONG);
									builder.cancel();
								}
							}
						});
					}
				}.start();

			}
		});

		Window dialogWindow = builder.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager windowManager = context.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Dialog size is a fraction of the display: for a 1920 by 1080 screen, height becomes 1344
		// and width 918.
		lp.height = (int) (display.getHeight() * 0.7);
		lp.width = (int) (display.getWidth() * 0.85);
		dialogWindow.setAttributes(lp);
		builder.show();
	}

	/**
	 * 删除档案
	 * 
	 * @param dossierId
	 * @param position
	 */
	public void deleteDossier(final String dossierId, final int position) {
		// On success the entry at position is removed from mData and the list redrawn; on failure
		// only the progress indicator is dismissed.
		DialogUtil.showProgress(context);
		new Thread() {
			BaseBeanMy deleteResult = null;

			@Override
			public void run() {
				// deleteResult must be non-null for the main-thread check that follows.
				deleteResult = CsmTopicService.getInstance().deleteDossier(dossierId);
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (deleteResult.success) {
							mData.remove(position);
							notifyDataSetChanged();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Holds the child views of one row so getView can rebind without repeated findViewById calls.
	 */
	public class ViewHolder_SJ {
		public ImageView iv_dossier_gender;
		public TextView tv_dossier_name;
		public TextView tv_dossier_age;
		public TextView tv_bed_no;
		public TextView tv_dossier_healingname;
		public TextView tv_dossier_recently_diagnose;
		public TextView tv_ruzu;
		public ImageView iv_tag;
		public ImageView iv_emphase;
		public LinearLayout ll_consultation_date;
		public TextView tv_consultation_date;
		public TextView tv_consultation_day_part;
		public TextView tv_consultation_day_time_range;
	}

	/**
	 * 入组数据获取
	 */
	private class LoadDataTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			try {
				String teamId = mApp.getCurrentTeamId();
				// A blank current team id is sent as "0".
				if (Validator.isBlank(mApp.getCurrentTeamId())) {
					teamId = "0";
				}
				topicResult = ArticleService.getInstance().queryTopicList(
						mApp.getCurrDoctorICare().doctor_id, teamId, params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception becomes a failed result carrying the message, so onPostExecute
				// always has a topicResult to read.
				topicResult = new Topic4Json1(false, "调用接口异常！" + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			// Success replaces the list contents only when data is non-null; failure shows the
			// server or exception message.
			if (topicResult.success) {
				if (topicResult.data != null) {
					topicList.clear();
					topicList.addAll(topicResult.data);
					topicListAdapter.notifyDataSetChanged();
				}
			} else
				Toast.makeText(context, topicResult.msg, Toast.LENGTH_LONG).show();
			super.onPostExecute(result);
		}
	}

}
