/*
 * Tests MyActivity's profile screen under Robolectric. Most tests first store a user with id 42
 * through user(), then build the main screen and take the activity in start(). They then check the
 * screen's views, the paths the test server recorded, the intents started, the popups and the
 * toasts. The refresh test registers the test itself on the default EventBus, so onUserLoginEvent
 * counts the login events posted while it runs.
 */
package com.jalsaza.universitystrategy.chemistry.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsaza.universitystrategy.chemistry.Urls;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onChangeUserInfoEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onChangeUserMedalInfoEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onRefreshSlidingMenuEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onSlidingMenuOpendEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.MedalModel;
import com.jalsaza.universitystrategy.chemistry.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.chemistry.util.AppUtils;
import com.jalsaza.universitystrategy.chemistry.util.DatabaseHelper;
import com.jalsaza.universitystrategy.chemistry.util.UserInfoStore;

import de.greenrobot.event.EventBus;

import org.junit.Test;

import java.util.ArrayList;

import jfte.sfrq.buq.oyqo.R;

public class MyActivityTest extends AppTest {

	MyActivity my;
	/**
	 * Counts onUserLoginEvent deliveries, and only after the registration in the refresh test;
	 * that test expects 2 from one applied refresh.
	 */
	int logins;

	/**
	 * The bus finds this handler by the method name given to register(this, "onUserLoginEvent").
	 */
	public void onUserLoginEvent(onUserLoginEvent event) {
		logins++;
	}

	/**
	 * Tests that need a user store it before calling this, so the screen is built from that stored
	 * user.
	 */
	void start() throws Exception {
		my = (MyActivity) startMain().manager.getActivity("F");
	}

	String text(int id) {
		return text((TextView) my.findViewById(id));
	}

	int visibility(int id) {
		return my.findViewById(id).getVisibility();
	}

	/**
	 * Builds user 42 with fixed profile values and a medal list named m1.png to mN.png (medals 4
	 * gives four entries), then saves it so a later start() reads it.
	 */
	UserInfoModel user(String nickname, int medals) {
		UserInfoModel user = storeUser("42");
		user.nickname = nickname;
		user.prov_name = "北京";
		user.subtype = "1";
		user.gender = "2";
		// Pointing the avatar at the test server makes its image load show up in server.requests.
		user.avatar = server.base() + "avatar/42.png";
		user.xingzuo_id = "5";
		user.mychit_num = "3";
		user.myfocus_num = "6";
		user.mymajor_num = "4";
		user.mymedal_list = new ArrayList<MedalModel>();
		for (int i = 1; i <= medals; i++) {
			MedalModel medal = new MedalModel();
			medal.img = "m" + i + ".png";
			user.mymedal_list.add(medal);
		}
		new UserInfoStore(app).save(user);
		return user;
	}

	@Test
	public void profileOfTheStoredUser() throws Exception {
		// Four medals are stored, yet only three medal images are expected: ivMedal3 is visible,
		// m1 to m3 are fetched and m4 never is.
		user("小明", 4);
		start();
		assertEquals("小明", text(R.id.tvOpenuname));
		assertEquals("北京", text(R.id.tvProv_name));
		// Stored subtype "1" shows as "文", gender "2" as the woman icon, and mychit_num "3" as
		// "3张".
		assertEquals("文", text(R.id.tvSubtype));
		assertEquals(R.drawable.icon_community_woman, resOf(((ImageView) my.findViewById(R.id.ivGender)).getDrawable()));
		assertEquals("3张", text(R.id.tvVouchers));
		assertEquals("6", text(R.id.tvMySchoolListCounts));
		assertEquals("4", text(R.id.numMyMajor));
		assertEquals(View.VISIBLE, visibility(R.id.ivMedal3));
		waitFor(() -> server.requests.containsAll(java.util.Arrays.asList("avatar/42.png", "xingzuo/5.png",
				"medal/m1.png", "medal/m2.png", "medal/m3.png")));
		assertTrue(!server.requests.contains("medal/m4.png"));
	}

	@Test
	public void profileWithoutSubtypeOrGenderStillShowsTheRest() throws Exception {
		UserInfoModel user = user("小明", 1);
		// The nulls are saved again before start(), since the screen reads the stored copy; a
		// missing subtype shows "理".
		user.subtype = null;
		user.gender = null;
		new UserInfoStore(app).save(user);
		start();
		assertEquals("理", text(R.id.tvSubtype));
		waitFor(() -> server.requests.containsAll(java.util.Arrays.asList("avatar/42.png", "medal/m1.png")));
	}

	@Test
	public void loggedOutLook() throws Exception {
		// With no user stored, the screen shows the guest name, a login prompt, empty counts and
		// no subtype, gender, star sign or medal views.
		start();
		assertEquals("游客", text(R.id.tvOpenuname));
		assertEquals("现在登录", text(R.id.tvProv_name));
		assertEquals("", text(R.id.tvVouchers));
		assertEquals("", text(R.id.numGoldBrick));
		for (int id : new int[] { R.id.tvSubtype, R.id.ivGender, R.id.ivXingzuo, R.id.llMyMedalContent }) {
			assertEquals(View.GONE, visibility(id));
		}
		assertEquals(R.drawable.topic_default_header_icon,
				resOf(((ImageView) my.findViewById(R.id.riStudentIcon)).getDrawable()));
	}

	@Test
	public void refreshAppliesTheServersUserButNotAFrozenOne() throws Exception {
		user("小明", 1);
		start();
		EventBus.getDefault().register(this, "onUserLoginEvent");
		// The first %s fills errmsg and the second the nickname; an empty errmsg is applied, while
		// "账号已被冻结" leaves the old name shown.
		String info = "{\"errcode\":\"0\",\"errmsg\":\"%s\",\"res\":{\"user_id\":\"42\",\"nickname\":\"%s\",\"subtype\":\"2\",\"gender\":\"1\"}}";
		put("user/info.json", String.format(info, "", "新名字"));
		EventBus.getDefault().post(new onSlidingMenuOpendEvent());
		waitFor(() -> "新名字".equals(text(R.id.tvOpenuname)));
		assertTrue(server.requests.contains("user/info?user_id=42&sign=" + AppUtils.userSign("42")));
		assertEquals("新名字", new UserInfoStore(app).load().nickname);
		assertEquals(2, logins);

		put("user/info.json", String.format(info, "账号已被冻结", "冻结"));
		EventBus.getDefault().post(new onRefreshSlidingMenuEvent());
		// Waiting for the request makes sure the frozen reply was fetched before the unchanged
		// name is checked.
		waitForRequest("user/info?user_id=42&sign=" + AppUtils.userSign("42"));
		assertEquals("新名字", text(R.id.tvOpenuname));

		// While offline and with nothing cached the name stays. Once a reply is cached under the
		// same Urls.userInfo address (id 42 plus its sign), the next refresh shows it at once,
		// with no wait.
		offline();
		EventBus.getDefault().post(new onRefreshSlidingMenuEvent());
		assertEquals("新名字", text(R.id.tvOpenuname));
		DatabaseHelper.getInstance(app).putCache(String.format(Urls.userInfo, "42", AppUtils.userSign("42")), String.format(info, "", "缓存"));
		EventBus.getDefault().post(new onRefreshSlidingMenuEvent());
		assertEquals("缓存", text(R.id.tvOpenuname));
	}

	@Test
	public void rowsAskToLogInOrOpenTheirPages() throws Exception {
		start();
		// While logged out, tapping the name opens ThirdLoginActivity with the my-index login
		// source.
		tap(my.findViewById(R.id.tvOpenuname));
		Intent login = nextStarted();
		assertEquals(ThirdLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin,
				login.getIntExtra(ThirdLoginActivity.ThiredLoginSource_Flag, 0));
		int[] rows = { R.id.llMyMedalContent, R.id.rlBindPhone, R.id.rlGoldBrick, R.id.rlBrushface,
				R.id.rlUniversity, R.id.rlMyMajor, R.id.rlGodQuestion, R.id.rlDiscount, R.id.riStudentIcon, R.id.tvSetting };
		PopupWindow last = null;
		// Only the first eight rows are tapped here; each must show a new showing popup and start
		// no activity.
		for (int i = 0; i < 8; i++) {
			tap(my.findViewById(rows[i]));
			PopupWindow popup = shadowOf(app).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			assertNotSame(last, popup);
			last = popup;
			assertNull(nextStarted());
		}

		// With a user set, rows[i] must open pages[i]. Index 7, rlDiscount, opens BrowserActivity
		// with Urls.discount filled with 42 and its sign.
		mBaseActivity.mUserInfo = storeUser("42");
		Class<?>[] pages = { UserCenterMedalActivity.class, UserBindPhoneActivity.class, UserMyGoldBrickActivity.class,
				UserBrushFaceActivity.class, MySchoolListActivity.class, UserMyMajorActivity.class,
				ForecastMyQuestionActivity.class, BrowserActivity.class, CommunityUserCenterActivity.class,
				UserSettingActivity.class };
		for (int i = 0; i < rows.length; i++) {
			tap(my.findViewById(rows[i]));
			Intent intent = nextStarted();
			assertEquals(pages[i].getName(), intent.getComponent().getClassName());
			if (i == 7) {
				assertEquals(String.format(Urls.discount, "42", AppUtils.userSign("42")), intent.getStringExtra("BROWSER_URL_INFO"));
			}
		}
	}

	@Test
	public void eventsRedrawTheUser() throws Exception {
		start();
		// The screen is built as a guest first, so the name can only change through the login
		// event that follows.
		mBaseActivity.mUserInfo = user("甲", 1);
		onUserLoginEvent login = new onUserLoginEvent();
		login.isLogin = true;
		EventBus.getDefault().post(login);
		assertEquals("甲", text(R.id.tvOpenuname));
		assertEquals(View.VISIBLE, visibility(R.id.llMyMedalContent));
		mBaseActivity.mUserInfo.nickname = "乙";
		EventBus.getDefault().post(new onChangeUserInfoEvent());
		assertEquals("乙", text(R.id.tvOpenuname));
		// A null medal list hides the medal row once onChangeUserMedalInfoEvent is posted.
		mBaseActivity.mUserInfo.mymedal_list = null;
		EventBus.getDefault().post(new onChangeUserMedalInfoEvent());
		assertEquals(View.GONE, visibility(R.id.llMyMedalContent));
		// An empty model with isLogin false brings back the guest look.
		mBaseActivity.mUserInfo = new UserInfoModel();
		login.isLogin = false;
		EventBus.getDefault().post(login);
		assertEquals("游客", text(R.id.tvOpenuname));
	}

	@Test
	public void backHidesTheTipOrGoesToTheHome() throws Exception {
		start();
		// The first back press only hides the status tip and shows no toast; the second, with no
		// tip showing, shows the exit toast.
		my.getStatusTip().show();
		my.onBackPressed();
		assertTrue(!my.getStatusTip().isShowing());
		assertNull(toast());
		my.onBackPressed();
		assertEquals("再按一次退出程序", toast());
	}
}
