package com.jalsaza.universitystrategy.chemistry.util;

import android.util.Log;

public class LogUtil {

	/** A debug log line. */
	public static void d(String msg) {
		Log.d("LogUtil", msg);
	}
}
