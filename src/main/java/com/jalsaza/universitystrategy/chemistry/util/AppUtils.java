package com.jalsaza.universitystrategy.chemistry.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.chemistry.Urls;
import com.jalsaza.universitystrategy.chemistry.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.chemistry.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

import jfte.sfrq.buq.oyqo.R;

public class AppUtils {

	/** Whether the network is up. */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The screen's width in pixels. */
	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	/** An id for this device that stays the same across starts. */
	public static String getDeviceId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		String id = sp.getString("uuid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString("uuid", id).commit();
		}
		return id;
	}

	/** Sets up the image loader. */
	public static void initImageLoader(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	/** dp to pixels. */
	public static int dipToPx(float dp, Context context) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The MD5 of the text, in lower-case hex. */
	public static String md5(String text) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The user's sign, salted as MyActivity's discount line salts it. */
	public static String userSign(String user_id) {
		return md5(user_id + "SIGN_SALT_PLACEHOLDER");
	}

	/** Copies a database from the assets; an existing copy is kept unless overwrite is set. */
	public static void copyDatabase(Context context, String name, boolean overwrite) throws Exception {
		File db = context.getDatabasePath(name);
		if (db.exists() && !overwrite) {
			return;
		}
		db.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(name);
		OutputStream out = new FileOutputStream(db);
		try {
			byte[] buf = new byte[8192];
			for (int len; (len = in.read(buf)) > 0;) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/** Empties a folder. */
	public static void clearFolder(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				clearFolder(f);
			}
			f.delete();
		}
	}

	/** The stored user's avatar, or the default icon when logged out. */
	public static void showUserAvatar(Activity activity, RoundedImageView view) {
		if (TextUtils.isEmpty(mBaseActivity.mUserInfo.user_id)) {
			ImageLoader.getInstance().cancelDisplayTask(view);
			view.setImageResource(R.drawable.topic_default_header_icon);
		} else {
			ImageLoader.getInstance().displayImage(mBaseActivity.mUserInfo.avatar, view, options(R.drawable.topic_default_header_icon));
		}
	}

	/** A news item's thumbnail, px pixels wide. */
	public static void showNewsImage(ImageView view, String news_id, float px) {
		view.getLayoutParams().width = (int) px;
		view.requestLayout();
		displayImage(view, String.format(Urls.newsImg, news_id));
	}

	public static void displayImage(ImageView view, String url) {
		ImageLoader.getInstance().displayImage(url, view, options(R.drawable.bitmap_empty));
	}

	/** The constellation's icon. */
	public static void showXingzuo(ImageView view, String xingzuo_id) {
		displayImage(view, String.format(Urls.xingzuo, xingzuo_id));
	}

	private static DisplayImageOptions options(int placeholder) {
		return new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/** Asks the server whether an update is forced: (reply, true), or (error, false). */
	public static void checkForceUpdate(Activity activity, final StringResulCallback callback) {
		HttpUtil.get(Urls.update, new RequestCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onResponse(String response) {
				callback.onStringResul(response, true);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onStringResul(String.valueOf(error.getMessage()), false);
			}

			@Override
			public void onFinsh() {
			}
		});
	}

	// Tells the callback, when one is given, whether the network is up.
	public static void a(Activity activity, StringResulCallback callback) {
		if (callback != null) {
			callback.onStringResul(null, isNetworkConnected(activity));
		}
	}

	// A tap on the countdown: logged, nothing else.
	public static void c(Activity activity) {
		LogUtil.d("countdown tapped on " + activity.getClass().getSimpleName());
	}

	// The major finder's start: logged, nothing else.
	public static void e(Context context) {
		LogUtil.d("major query started");
	}
}
