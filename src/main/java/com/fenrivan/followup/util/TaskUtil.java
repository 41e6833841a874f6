/*
 * Inspects the running tasks through ActivityManager. recovery brings forward tasks that belong to
 * a hard-coded package but do not show a named activity on top. getTopActivity logs and returns
 * the class name of the most recent task's top activity.
 */
package com.fenrivan.followup.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class TaskUtil {
	/**
	 * 检查app所属的栈视频界面是否在栈顶，如果不在栈顶则回到视频界面。
	 * 
	 * 
	 */
	public static void recovery(Context context) {
		Context mContext = context;
		/** 要跳回的视频界面所在的应用包名 **/
		final String VideoActivityName = "com.fenrivan.followup.hd";// 视频界面应用名称
		/** 要跳回的视频界面 **/
		String VideoActivityCls = "com.fenrivan.followup.view.ilive.ILiveActivity";// 视频界面类名

		// 检查视频界面所在栈是否在栈顶，否则需要跳回视频界面所在栈
		int sum = 20;
		ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 20 tasks are examined, so a matching task beyond the first 20 is never
		// considered.
		List<ActivityManager.RunningTaskInfo> task_info = manager.getRunningTasks(sum);
		for (int i = 0; i < task_info.size(); i++) {
			String str = task_info.get(i).topActivity.getPackageName();
			if (VideoActivityName.equals(task_info.get(i).topActivity.getPackageName())) {
				if (!VideoActivityCls.equals(task_info.get(i).topActivity.getClassName())) {
					// A task is moved only when the package matches and its top class differs.
					// When several tasks match, each is moved in turn, so the last one moved ends
					// up in front.
					manager.moveTaskToFront(task_info.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
				}
			}
		}

	}
	// 获取栈顶Activity信息
	public static String getTopActivity(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// get(0) throws IndexOutOfBoundsException if getRunningTasks returns an empty list.
		ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
		Log.d("TopActivity", "pkg:" + cn.getPackageName());
		Log.d("TopActivity", "cls:" + cn.getClassName());
		return cn.getClassName();
	}

}
