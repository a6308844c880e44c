package com.jalsaza.universitystrategy.chemistry.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalsaza.universitystrategy.chemistry.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.chemistry.model.usuallyModel.UserInfoModel;

/** Keeps the user across starts. */
public class UserInfoStore {

	private final SharedPreferences sp;

	public UserInfoStore(Context context) {
		sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public void save(UserInfoModel user) {
		sp.edit().putString("user", HttpUtil.getGson().toJson(user)).commit();
	}

	/** The stored user, or a new empty one when none is stored. */
	public UserInfoModel load() {
		UserInfoModel user = HttpUtil.getGson().fromJson(sp.getString("user", null), UserInfoModel.class);
		return user == null ? new UserInfoModel() : user;
	}
}
