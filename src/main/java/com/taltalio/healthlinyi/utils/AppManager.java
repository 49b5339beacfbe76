/*
 * Keeps a static, lazily created stack of FragmentActivity instances that activities join through
 * addActivity. Any code can then finish one activity, every activity of one class, all but one, or
 * all of them, and exitApp can end the process. The stack stays null until the first addActivity
 * call. Most other methods read it without a null check, so they assume a registration has already
 * happened. The class also holds the MyApplication reference set by setApplication.
 */
package com.taltalio.healthlinyi.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.taltalio.healthlinyi.MyApplication;
import com.taltalio.healthlinyi.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**********
 *统一管理Activity
 */
public class AppManager {
	public static HashMap<String, String> paramMap = new HashMap<String, String>(); // 全局参数map
	public static String lastTitle;

	private static String tag = "";
	public static int counter = 0;

	private static AppManager instance;
	private static Stack<FragmentActivity> activityStack;
	private static MyApplication application = null;
	private static String label;

	private static int level;
	private static boolean ready;
	private static boolean enabled = false;
	private static boolean active = false;

	private AppManager() {
	}

	/**
	 * 功能描述：退出应用
	 *
	 */
	public static void exitApp() {
		try {
			finishAllActivities();
			// All activities are finished and the stack emptied before the process is killed.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (BaseException e) {
		}
	}

	/**
	 * 功能描述：将 activity 添加到 activityStack 末尾
	 *
	 */
	public static void addActivity(FragmentActivity activity) {
		if (activityStack == null) {
			activityStack = new Stack<FragmentActivity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 功能描述：getter
	 *
	 */
	public static Stack<FragmentActivity> getActivityStack() {
		return activityStack;
	}

	/**
	 * 功能描述：getter
	 */
	public static MyApplication getApplication() {
		return application;
	}

	/**
	 * Returns the most recently added activity; lastElement throws NoSuchElementException when the
	 * stack is empty.
	 */
	public static FragmentActivity currentActivity() {
		return activityStack.lastElement();
	}

	/**
	 * 功能描述：finish Activity
	 *
	 */
	public static void finishActivity(Activity activity) {
		if (activity != null) {
			// Vector.remove drops only the first equal entry, so an activity added twice leaves
			// one copy behind.
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 功能描述：结束指定类的 activity
	 *
	 */
	public static void finishActivitiesOfClass(Class<?> clazz) {
		// Iterates over a copy because finishActivity removes entries from activityStack, which
		// would make the live iterator throw ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			// Class.equals matches only the exact class, so instances of subclasses are left
			// running.
			if (activity.getClass().equals(clazz)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * 功能描述：从栈中移除并 finish 除 wActivity 外的所有 activity
	 *
	 */
	public static void finishAllExcept(Activity wActivity) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			// Entries are compared by reference; null entries are also removed from the stack,
			// just without a finish call.
			if (activity != wActivity) {
				if (activity != null) {
					activity.finish();
				}
				activityStack.remove(activity);
			}
		}
	}

	/**
	 * 功能描述：finish 所有 activity
	 *
	 */
	public static void finishAllActivities() {
		if (activityStack != null) {
			// Popping takes the newest activity first, so activities finish in reverse order of
			// registration.
			while (!activityStack.empty()) {
				Activity activity = activityStack.pop();
				if (activity != null) {
					activity.finish();
				}
			}

			activityStack.clear();
		}
	}

	/**
	 * 功能描述：结束最后一个 activity
	 *
	 */
	public static void finishTopActivity() {
		Activity activity = activityStack.lastElement();
		finishActivity(activity);
	}

	/**
	 * 功能描述：移除一个 activity
	 *
	 */
	public static boolean removeActivity(Activity activity) {
		return activityStack.remove(activity);
	}

	public static void setApplication(MyApplication app) {
		AppManager.application = app;
	}
}
