/*
 * Level-named log helpers forward to logChunked with the default tag "debug" or a caller-given
 * tag. They map info to 0, verbose to 1, debug to 2, warn to 3 and error to 4, so of these only
 * the logError calls reach Log.e.
 */
package com.taltalio.healthlinyi.utils;

import android.util.Log;

public class LogUtils{

	public static final String NET_RESULT = "netResult";


	public static void logVerbose(String msg) {
		logChunked(1, "debug", msg);
	}

	public static void logVerbose(String name, String msg) {
		logChunked(1, name, msg);
	}

	public static void logError(String msg) {
		logChunked(4, "debug", msg);
	}

	public static void logError(String name, String msg) {
		logChunked(4, name, msg);
	}

	public static void logDebug(String msg) {
		logChunked(2, "debug", msg);
	}

	public static void logDebug(String name, String msg) {
		logChunked(2, name, msg);
	}

	// 按3000字符分段输出，只有priority为4时真正写入Log
	public static void logChunked(int priority, String tag, String str) {
		int max_length = 3000;
		// The message must not be null, because it is trimmed before chunking.
		str = str.trim();
		int len = str.length();
		// Example: a 7000-character message gives chunks 0–3000, 3000–6000 and then
		// substring(6000) for the last 1000 characters. Each chunk is trimmed again before
		// logging, so whitespace at chunk edges is dropped.
		for (int i = 0; i < len; i += max_length) {
			String logContent;
			if (len <= i + max_length)
				logContent = str.substring(i);
			else {
				if (i + max_length <= str.length())
					logContent = str.substring(i, i + max_length);
				else
					logContent = str.substring(i, str.length());
			}
			switch (priority) {
			case 0:
				logContent.trim();
				break;
			case 1:
				logContent.trim();
				break;
			case 2:
				logContent.trim();
				break;
			case 3:
				logContent.trim();
				break;
			case 4:
				Log.e(tag, logContent.trim());
				break;
			default:
				break;
			}
		}
	}

	public static void printLong(String str) {
		int max_length = 3000;
		str = str.trim();
		int len = str.length();
		for (int i = 0; i < len; i += max_length) {
			String logContent;
			if (len <= i + max_length)
				logContent = str.substring(i);
			else
				logContent = str.substring(i, i + max_length);
			logContent.trim();
		}
	}

	public static void logInfo(String msg) {
		logChunked(0, "debug", msg);
	}

	public static void logInfo(String name, String msg) {
		logChunked(0, name, msg);
	}

	public static void logWarn(String msg) {
		logChunked(3, "debug", msg);
	}
	public static void logWarn(String name, String msg) {
		logChunked(3, name, msg);
	}
}
