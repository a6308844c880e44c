package com.umeng.update;

import android.content.Context;
import android.util.Log;

/** Stand-in for Umeng's update service, which is not served: it never finds an update. */
public class UmengUpdateAgent {

	private static boolean updateOnlyWifi = true;

	public static void update(Context context) {
		Log.d("UmengUpdateAgent", "no update found" + (updateOnlyWifi ? " (wifi only)" : ""));
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}
}
