/*
 * Reads the app's version code from the package manager.
 */
package com.jalsaza.universitystrategy.chemistry.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {

	/** The app's version code. */
	public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
		// Throws NameNotFoundException if the package manager has no entry for this package name.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}
}
