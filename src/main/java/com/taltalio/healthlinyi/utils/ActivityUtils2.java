/*
 * Static helpers that launch activities from an Activity or Fragment and optionally finish the
 * caller afterwards. The plain start methods all end in startActivityWithTransitionAndParams, and
 * the by-class for-result methods end in startActivityForResultFull. Both copy a ContentValues map
 * into the Intent through putParamsIntoIntent and can add a right-to-left slide animation. The
 * "then finish" group starts the next screen first and finishes the caller after a delay, usually
 * 800 ms. Most of that group posts the finish through the shared mainHandler, and one uses a
 * Timer.
 */
package com.taltalio.healthlinyi.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.taltalio.healthlinyi.R;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityUtils2 {
	/**
	 * The no-argument Handler binds to the Looper of the thread that first initialises this class,
	 * and every delayed finish posted here runs on that thread.
	 */
	static Handler mainHandler = new Handler();
	
	public static void finishActivity(Activity activity) {
		activity.finish();
	}
	
	/**
	 * @param values 必须均为可用String.valueOf（）打印的类型
	 */
	private static void putParamsIntoIntent(Intent intent, ContentValues values) {
		// A null map adds no extras, and entries with a null key or null value are skipped.
		if (values != null) {
			Set<Map.Entry<String, Object>> entries = values.valueSet();
			for (Map.Entry<String, Object> entry : entries) {
				if (entry != null && entry.getKey() != null
						&& entry.getValue() != null) {
					// Boolean and Integer are tested before Serializable because both are
					// Serializable, so this order is what gives them typed boolean and int extras.
					// Strings, Longs and other Serializable values go through the Serializable
					// overload, and anything else is stored as its toString text.
					if (entry.getValue() instanceof Boolean) {
						intent.putExtra(entry.getKey(),
								(Boolean) entry.getValue());
					} else if(entry.getValue() instanceof Integer){
						intent.putExtra(entry.getKey(), ((Integer) entry.getValue()).intValue());
					} else if (entry.getValue() instanceof Serializable) {
						intent.putExtra(entry.getKey(),
								(Serializable) entry.getValue());
					} else {
						intent.putExtra(entry.getKey(), entry.getValue().toString());
					}
				}
			}
		}
	}
	
	public static void startActivityWithIntent(Activity from, Intent intent) {
		from.startActivity(intent);
	}

	// ===================== 以下调用者用于startActivity
	public static void startActivityByClass(Activity from, Class <?> class2) {
		startActivityWithTransition(from, class2, false);
	}

	public static void startActivityWithParams(Activity from, Class <?> to,
			ContentValues params) {
		startActivityWithTransitionAndParams(from, to, false, params);
	}

	public static void startActivityWithTransition(Activity from, Class <?> to,
			boolean transfer) {
		startActivityWithTransitionAndParams(from, to, transfer, new ContentValues());
	}

	public static void startActivityWithTransitionAndParams(Activity from, Class <?> class2,
			boolean transfer, ContentValues values) {
		Intent mIntent = new Intent();
		mIntent.setClass(from, class2);
		putParamsIntoIntent(mIntent, values);
		from.startActivity(mIntent);
		// overridePendingTransition is called right after startActivity, which is when Android
		// applies it to this launch.
		if (transfer) {
			from.overridePendingTransition(R.anim.activity_slide_in_from_right,
					R.anim.activity_slide_out_from_left);
		}
	}

	// ================== 以下调用者用于startActivityForResult

	public static void startActivityForResultWithIntent(Activity from, Intent intent,
														int requestCode) {
		from.startActivityForResult(intent, requestCode);
	}

	public static void startActivityForResultWithTransition(Activity from, Intent intent,
														int requestCode, boolean transfer) {
		from.startActivityForResult(intent, requestCode);
		if (transfer) {
			from.overridePendingTransition(R.anim.activity_slide_in_from_right,
					R.anim.activity_slide_out_from_left);
		}
	}

	public static void startActivityForResultByClass(Activity from, Class <?> class2,
			int requestCode) {
		// Passing null values is accepted, because putParamsIntoIntent adds nothing for a null
		// map.
		startActivityForResultFull(from, class2, false, requestCode, null);
	}

	public static void startActivityForResultWithParams(Activity from, Class <?> to,
			int requestCode, ContentValues values) {
		startActivityForResultFull(from, to, false, requestCode, values);
	}

	public static void startActivityForResultWithTransitionByClass(Activity from, Class <?> class2,
			boolean transfer, int requestCode) {
		startActivityForResultFull(from, class2, transfer, requestCode, null);
	}

	
	public static void startActivityForResultFull(Activity from, Class <?> class2,
			boolean transfer, int requestCode, ContentValues values) {
		Intent mIntent = new Intent();
		mIntent.setClass(from, class2);
		putParamsIntoIntent(mIntent, values);
		from.startActivityForResult(mIntent, requestCode);
		if (transfer) {
			from.overridePendingTransition(R.anim.activity_slide_in_from_right,
					R.anim.activity_slide_out_from_left);
		}
	}

	public static void startFragmentActivityForResult(Fragment from, Class <? extends Activity> to,
													  int requestCode, ContentValues values) {
		// For a nested fragment the request is started from its parent, so the result comes back
		// to the parent's onActivityResult; only one level is climbed.
		Fragment mFragment = null;
		if (from.getParentFragment() == null) {
			mFragment = from;
		} else {
			mFragment = from.getParentFragment();
		}
		Intent intent = new Intent(from.getContext(), to);
		putParamsIntoIntent(intent, values);
		mFragment.startActivityForResult(intent, requestCode);
	}
	
	public static void startActivityWithBundle(Activity from, Class <?> class2, Bundle bundle) {
		Intent mIntent = new Intent();
		mIntent.setClass(from, class2);
		// The whole Bundle is nested under the key "bundle", so the started activity must read it
		// with getBundleExtra("bundle") rather than from its top-level extras.
		mIntent.putExtra("bundle", bundle);
		from.startActivity(mIntent);
	}
	

	
	// =============以下，打开对应Activity后延时finish()当前Activity的组合==========================
	public static void startIntentThenFinish(final Activity target, Intent intent) {
		startActivityWithIntent(target, intent);
		// The caller is finished 800 ms after the start call rather than at once.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (target != null)
					target.finish();
			}
		}, 800);
	}

	public static void startActivityThenFinishDelayed(final Activity target, Class<?> class2, int time) {
		startActivityByClass(target, class2);
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (target != null)
					target.finish();
			}
		}, time);
	}

	public static void startActivityWithParamsThenFinishTimer(final Activity target, Class<?> class2,ContentValues values) {
		startActivityWithParams(target, class2, values);
		// Each call creates a new Timer, and finish() runs on that Timer's own thread, not on the
		// mainHandler thread.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				target.finish();
			}
		}, 800);
	}

	public static void startIntentThenFinishAfterDelay(final Activity target, Intent intent) {
		startActivityWithIntent(target, intent);
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				target.finish();
			}
		}, 800);
	}

	public static void startActivityThenFinishAfterDelay(final Activity target, Class<?> class2) {
		startActivityByClass(target, class2);
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				target.finish();
			}
		}, 800);
	}

	public static void startActivityWithParamsThenFinishSafe(final Activity target, Class<?> class2,
													 ContentValues values) {
		startActivityWithParams(target, class2, values);
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (target != null)
					target.finish();
			}
		}, 800);
	}

	public static void startActivityWithTransitionThenFinish(final Activity target, Class<?> class2,
			boolean transfer, ContentValues values) {
		// The transfer flag and values behave as in startActivityWithTransitionAndParams, and the
		// caller is finished 800 ms later.
		startActivityWithTransitionAndParams(target, class2, transfer, values);
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				target.finish();
			}
		}, 800);
	}
}
