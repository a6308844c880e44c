package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Stand-in: the builder of d_2, over Universal Image Loader's DisplayImageOptions.Builder. */
public class f_2 {

	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** Keep the images in the memory cache. */
	public f_2 a(boolean cacheInMemory) {
		builder.cacheInMemory(cacheInMemory);
		return this;
	}

	/** The image while loading. */
	public f_2 b(int res) {
		builder.showImageOnLoading(res);
		return this;
	}

	/** The image for an empty address. */
	public f_2 c(int res) {
		builder.showImageForEmptyUri(res);
		return this;
	}

	/** The image when loading fails. */
	public f_2 d(int res) {
		builder.showImageOnFail(res);
		return this;
	}

	public f_2 a(Bitmap.Config config) {
		builder.bitmapConfig(config);
		return this;
	}

	public d_2 a() {
		return new d_2(builder.build());
	}
}
