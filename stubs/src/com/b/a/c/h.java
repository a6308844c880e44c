package com.b.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/** Stand-in: over Universal Image Loader's StorageUtils. */
public class h {

	/** The image cache folder. */
	public static File b(Context context) {
		return StorageUtils.getCacheDirectory(context);
	}
}
