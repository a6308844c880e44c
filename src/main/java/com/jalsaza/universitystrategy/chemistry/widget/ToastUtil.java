package com.jalsaza.universitystrategy.chemistry.widget;

import android.content.Context;
import android.widget.Toast;

/** Toasts; a duration over 2 s shows the long one. */
public class ToastUtil {

	public static void show(Context context, int res, int duration) {
		show(context, context.getString(res), duration);
	}

	public static void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
