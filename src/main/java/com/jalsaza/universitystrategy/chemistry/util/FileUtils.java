package com.jalsaza.universitystrategy.chemistry.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

	/** A file in the app's own cache folder; "" gives the folder itself. */
	public File getCacheFile(Context context, String name) {
		File dir = new File(context.getCacheDir(), "files");
		dir.mkdirs();
		return new File(dir, name);
	}
}
