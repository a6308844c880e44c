package com.jalsaza.universitystrategy.chemistry.util;

import android.os.SystemClock;

/** The double-tap guard. */
public class ClickGuard {

	private static long last;

	/** True when called again within 500 ms of the last call. */
	public static boolean isDoubleClick() {
		long now = SystemClock.elapsedRealtime();
		boolean again = now - last < 500;
		last = now;
		return again;
	}
}
