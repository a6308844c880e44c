package com.jalsaza.universitystrategy.chemistry.util;

import android.util.Log;

public class t {

	/** A debug log line. */
	public static void a(String msg) {
		Log.d("t", msg);
	}
}
