package com.jalsaza.universitystrategy.chemistry.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalsaza.universitystrategy.chemistry.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.chemistry.model.usuallyModel.UserInfoModel;

/** Keeps the user across starts. */
public class j {

	private final SharedPreferences sp;

	public j(Context context) {
		sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public void a(UserInfoModel user) {
		sp.edit().putString("user", HttpUtil.getGson().toJson(user)).commit();
	}

	/** The stored user, or a new empty one when none is stored. */
	public UserInfoModel a() {
		UserInfoModel user = HttpUtil.getGson().fromJson(sp.getString("user", null), UserInfoModel.class);
		return user == null ? new UserInfoModel() : user;
	}
}
