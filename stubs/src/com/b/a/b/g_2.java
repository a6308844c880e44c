package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Stand-in: the image loader, a thin type over Universal Image Loader's ImageLoader. */
public class g_2 extends ImageLoader {

	private static g_2 instance;

	public static synchronized g_2 a() {
		if (instance == null) {
			instance = new g_2();
		}
		return instance;
	}

	/** Cancels the view's pending image. */
	public void a(ImageView view) {
		cancelDisplayTask(view);
	}

	public void a(String url, ImageView view, d_2 options) {
		displayImage(url, view, options.options);
	}

	public void c() {
		clearMemoryCache();
	}

	public void d() {
		clearDiskCache();
	}

	public void f() {
		stop();
	}

	public void g() {
		destroy();
	}
}
