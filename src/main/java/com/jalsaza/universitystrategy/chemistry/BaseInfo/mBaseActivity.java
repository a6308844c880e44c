/*
 * Gives each screen the shared network queue and Gson, a user kept in a static field, a loading
 * spinner and a login popup. onCreate must run first. It starts the HTTP queue and reloads the
 * user from UserInfoStore. initUserInfo writes a user to both the field and storage.
 */
package com.jalsaza.universitystrategy.chemistry.BaseInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.jalsaza.universitystrategy.chemistry.app.ThirdLoginActivity;
import com.jalsaza.universitystrategy.chemistry.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.chemistry.util.UserInfoStore;

/**
 * The screens' base: the stored user, the shared Gson, the loading tip and the login popup.
 */
public class mBaseActivity extends Activity {

	/**
	 * Static, so every screen sees one user. load returns an empty model instead of null, so the
	 * field is set after any onCreate. AppUtils reads an empty user_id as logged out.
	 */
	public static UserInfoModel mUserInfo;

	protected Gson gson;

	private StatusTip statusTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any request from this screen or a later one; the queue itself is built
		// only once.
		HttpUtil.init(this);
		gson = HttpUtil.getGson();
		mUserInfo = new UserInfoStore(this).load();
	}

	public UserInfoModel getUserInfo() {
		return mUserInfo;
	}

	public void initUserInfo(UserInfoModel userInfo) {
		mUserInfo = userInfo;
		new UserInfoStore(this).save(userInfo);
	}

	public StatusTip getStatusTip() {
		// Made on first use because its constructor adds the spinner to the window; later calls
		// return the same tip.
		if (statusTip == null) {
			statusTip = new StatusTip();
		}
		return statusTip;
	}

	/**
	 * A popup asking the user to log in; its button opens ThirdLoginActivity for that source.
	 */
	public PopupWindow getLoginPop(final int source) {
		Button button = new Button(this);
		button.setText("登录后使用，去登录");
		final PopupWindow popup = new PopupWindow(button, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The background lets the popup close on touches outside it.
		popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		popup.setOutsideTouchable(true);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				Intent intent = new Intent(mBaseActivity.this, ThirdLoginActivity.class);
				intent.putExtra(ThirdLoginActivity.ThiredLoginSource_Flag, source);
				startActivity(intent);
			}
		});
		return popup;
	}

	/**
	 * The loading tip: a spinner over the middle of this screen's window.
	 */
	public class StatusTip {
		private final View view = new ProgressBar(mBaseActivity.this);

		StatusTip() {
			// Hidden until show. The decor view is a FrameLayout, so Gravity.CENTER centres the
			// spinner over the whole window.
			view.setVisibility(View.GONE);
			((ViewGroup) getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER));
		}

		public boolean isShowing() {
			return view.getVisibility() == View.VISIBLE;
		}

		public void show() {
			view.setVisibility(View.VISIBLE);
			// Raises the spinner above views added to the window after it.
			view.bringToFront();
		}

		public void hide() {
			view.setVisibility(View.GONE);
		}
	}
}
