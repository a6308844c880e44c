/*
 * Checks the home page that MainActivity holds under key "A". The tests cover how the index reply
 * fills the countdown, ad panel, news items and area; what happens offline, on error replies and
 * on a pull-down; and how taps and event-bus events open screens, reload or change state. Each
 * test writes its reply files under index/ before starting, because the page requests them at
 * start. reload posts an onTopicChangedEvent to make the page fetch again. FULL is the complete
 * reply most tests share, and NEWS is its news part.
 */
package com.jalsaza.universitystrategy.chemistry.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.jalsaza.universitystrategy.chemistry.Urls;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onSelectAreaChangedEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onSlidingMenuOpendEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onTopicChangedEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.chemistry.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.chemistry.util.DatabaseHelper;

import com.jalsaza.universitystrategy.chemistry.widget.ForceUpdateDialog;

import de.greenrobot.event.EventBus;

import org.junit.Test;

import java.io.File;
import java.util.regex.Pattern;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import jfte.sfrq.buq.oyqo.R;

public class IndexActivityTest extends AppTest {

	/**
	 * Three items, one for each of the page's three news slots; item 3 is checked by name, intro
	 * and time.
	 */
	static final String NEWS = "\"news_title\":\"资讯\",\"news_list\":["
			+ "{\"news_id\":\"1\",\"news_name\":\"一\",\"news_intro\":\"甲\",\"news_time\":\"12-01\"},"
			+ "{\"news_id\":\"2\",\"news_name\":\"二\",\"news_intro\":\"乙\",\"news_time\":\"12-02\"},"
			+ "{\"news_id\":\"3\",\"news_name\":\"三\",\"news_intro\":\"丙\",\"news_time\":\"12-03\"}]";
	/**
	 * prov_id 11 is the value the area link later passes on, and this exact string is expected
	 * back from the cache after a load.
	 */
	static final String FULL = "{\"errcode\":\"0\",\"res\":{\"ad_title\":\"预测\",\"ad_url\":\"http://ad/1\","
			+ "\"days\":\"30\",\"title\":\"距离高考\",\"current_year\":\"2027\",\"prov_id\":\"11\"," + NEWS + "}}";

	MainActivity main;
	IndexActivity index;

	void start() throws Exception {
		main = startMain();
		// The page is an embedded activity of MainActivity's manager rather than a started one, so
		// it is fetched by its key.
		index = (IndexActivity) main.manager.getActivity("A");
	}

	String text(int id) {
		return text((TextView) index.findViewById(id));
	}

	int visibility(int id) {
		return index.findViewById(id).getVisibility();
	}

	void reload() throws Exception {
		onTopicChangedEvent event = new onTopicChangedEvent();
		EventBus.getDefault().post(event);
		settle();
	}

	int areaTapped() {
		tap(index.findViewById(R.id.llSelectArea));
		// Reads the area id the page hands to the area screen; -1 means the extra was missing.
		return nextStarted().getIntExtra(IndexActivity.SELECT_AREA_SELECTID, -1);
	}

	@Test
	public void loadShowsCountdownAdNewsAndArea() throws Exception {
		put("index/index.json", FULL);
		start();
		assertEquals("2027年高考", text(R.id.tvCurrent_year));
		assertEquals("距离高考", text(R.id.tvTimeLabel));
		assertEquals("30", text(R.id.tvDays));
		assertEquals("预测", text(R.id.tvAddRight));
		assertEquals(View.VISIBLE, visibility(R.id.rlKaodianYuce));
		assertEquals("资讯", text(R.id.tvNewsTitle));
		View item3 = index.findViewById(R.id.news_index_item3);
		assertEquals("三", text((TextView) item3.findViewById(R.id.tvNews_name)));
		assertEquals("丙", text((TextView) item3.findViewById(R.id.tvNews_intro)));
		assertEquals("12-03", text((TextView) item3.findViewById(R.id.tvNews_time)));
		// The request for news/img/3.png shows that each news item's image is fetched by its id.
		waitFor(() -> server.requests.contains("news/img/3.png"));
		assertEquals(11, areaTapped());
		// The raw reply is cached unchanged under Urls.index.
		assertEquals(FULL, DatabaseHelper.getInstance(app).getCache(Urls.index));

		// A zero-day reply with no news or ad switches to the llNone layout and hides the ad
		// panel. The old news rows keep their text, and prov_id 0 leaves the area at 11.
		put("index/index.json", "{\"errcode\":\"0\",\"res\":{\"days\":\"0\",\"title\":\"高考结束\",\"prov_id\":\"0\"}}");
		reload();
		assertEquals(View.VISIBLE, visibility(R.id.llNone));
		assertEquals(View.GONE, visibility(R.id.linearLayout1));
		assertEquals("高考结束", text(R.id.tvNoneTitle));
		assertEquals(View.GONE, visibility(R.id.rlKaodianYuce));
		assertEquals("三", text((TextView) item3.findViewById(R.id.tvNews_name)));
		assertEquals(11, areaTapped());
	}

	/**
	 * Drags from y 50 to 450 in 30-pixel steps, with event times that follow y in milliseconds,
	 * far enough for the pull-to-refresh view to refresh on release.
	 */
	void pullDown() {
		View scroll = index.findViewById(R.id.src_data);
		long t = SystemClock.uptimeMillis();
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 60; y <= 450; y += 30) {
			scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
	}

	@Test
	public void offlineShowsTheCachedReply() throws Exception {
		// With no network and no cache the page stays empty; once a reply is cached, a second
		// start shows it without asking the server.
		offline();
		start();
		assertEquals("", text(R.id.tvDays));
		DatabaseHelper.getInstance(app).putCache(Urls.index, FULL);
		start();
		assertEquals("30", text(R.id.tvDays));
		assertFalse(server.requests.contains("index/index"));
		// A kept reply that cannot be shown whole is an error toast, not a crash.
		DatabaseHelper.getInstance(app).putCache(Urls.index, FULL.replace("\"11\"", "\"x\""));
		// Still offline, so the pull-down makes the page read the altered cache.
		pullDown();
		waitFor(() -> "数据加载失败".equals(toast()));
	}

	@Test
	public void errorsShowAToastAndChangeNothing() throws Exception {
		put("index/index.json", FULL);
		start();
		// An errcode other than 0 shows its errmsg, a non-JSON body shows the parse message, and a
		// deleted file shows the connection message. In each case the earlier 30 days must stay
		// and the status tip must close.
		String[][] cases = { { "{\"errcode\":\"3\",\"errmsg\":\"维护中\",\"res\":{\"days\":\"1\"}}", "维护中" },
				{ "<html>", "数据解析出错" }, { null, "连接服务器失败" } };
		for (String[] c : cases) {
			if (c[0] == null) {
				new File(data.getRoot(), "index/index.json").delete();
			} else {
				put("index/index.json", c[0]);
			}
			reload();
			assertEquals(c[1], toast());
			assertEquals("30", text(R.id.tvDays));
			assertFalse(index.getStatusTip().isShowing());
		}
	}

	@Test
	public void pullDownLoadsAgain() throws Exception {
		put("index/index.json", FULL);
		start();
		server.requests.clear();
		pullDown();
		waitForRequest("index/index");
		// The pull view returns to RESET once the refresh has finished with the reply.
		waitFor(() -> index.src_data.getState() == State.RESET);
	}

	@Test
	public void adPanelSlidesAsideAndBack() throws Exception {
		put("index/index.json", FULL);
		start();
		View panel = index.findViewById(R.id.rlKaodianYuce);
		// The first tap opens the ad URL in the browser screen; the second only expands the panel,
		// which collapses on its own within 12 seconds.
		tap(panel);
		assertEquals("http://ad/1", nextStarted().getStringExtra("BROWSER_URL_INFO"));
		assertFalse(index.isExp);
		tap(panel);
		assertNull(nextStarted());
		assertTrue(index.isExp);
		waitFor(() -> !index.isExp, 12000);
	}

	@Test
	public void forceUpdateShowsTheDialogOnlyForTypeOneWithAnAddress() throws Exception {
		// Neither type 2 nor type 1 with an empty address leaves a dialog. Only type 1 with an
		// address shows ForceUpdateDialog, whose content view opens that address.
		put("index/update.json", "{\"errcode\":\"0\",\"res\":{\"type\":\"2\",\"download\":\"http://d/app.apk\"}}");
		start();
		put("index/update.json", "{\"errcode\":\"0\",\"res\":{\"type\":\"1\",\"download\":\"\"}}");
		start();
		assertNull(ShadowDialog.getLatestDialog());
		put("index/update.json", "{\"errcode\":\"0\",\"res\":{\"type\":\"1\",\"download\":\"http://d/app.apk\"}}");
		start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ForceUpdateDialog && dialog.isShowing());
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		Intent download = nextStarted();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://d/app.apk", download.getDataString());
	}

	@Test
	public void linksOpenTheirScreens() throws Exception {
		put("index/index.json", FULL);
		start();
		// Each pair is a view id and an index into screens; links to the news screen must also ask
		// for tab 0.
		int[][] links = { { R.id.llNews, 0 }, { R.id.tvNewsLabel, 0 }, { R.id.news_index_item2, 0 },
				{ R.id.tvEveryday, 1 }, { R.id.ivSchoolRank, 2 }, { R.id.llSelectArea, 3 } };
		Class<?>[] screens = { NewsIndexActivity.class, SchoolInfoEverydayActivity.class,
				IndexSchoolRankActivity.class, SelectAreaActivity.class };
		for (int[] link : links) {
			tap(index.findViewById(link[0]));
			Intent intent = nextStarted();
			assertEquals(screens[link[1]].getName(), intent.getComponent().getClassName());
			if (link[1] == 0) {
				assertEquals(0, intent.getIntExtra(NewsIndexActivity.NEWSINDEZ_TABINDEX_FLAG, -1));
			}
		}
		// performClick without tap does not move the clock, so the guard swallows this click made
		// in the same instant as the last tap.
		index.findViewById(R.id.llNews).performClick();
		assertNull(nextStarted());

		// With no stored user the coupon link shows a popup instead of a screen; with user 42 it
		// opens Urls.coupon for that id followed by 32 hex characters.
		tap(index.findViewById(R.id.tvYouhui));
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
		assertNull(nextStarted());
		mBaseActivity.mUserInfo = storeUser("42");
		tap(index.findViewById(R.id.ivYouhui));
		assertTrue(nextStarted().getStringExtra("BROWSER_URL_INFO")
				.matches(Pattern.quote(String.format(Urls.coupon, "42", "")) + "[0-9a-f]{32}"));

		// Registers this test's named handler, so the avatar tap can be seen to post the
		// sliding-menu-opened event.
		EventBus.getDefault().register(this, "onSlidingMenuOpendEvent");
		tap(index.findViewById(R.id.myInfo));
		waitFor(() -> opened);
		tap(index.findViewById(R.id.rlCountdown));
		// The countdown tap is only logged under the LogUtil tag.
		assertEquals("countdown tapped on IndexActivity", ShadowLog.getLogsForTag("LogUtil").get(0).msg);
	}

	boolean opened;

	public void onSlidingMenuOpendEvent(onSlidingMenuOpendEvent event) {
		opened = true;
	}

	@Test
	public void eventsSetTheAreaReloadAndRedrawTheAvatar() throws Exception {
		start();
		tap(index.findViewById(R.id.llSelectArea));
		// The area screen receives a double flag. Only an event carrying that same flag changes
		// the area, so area 5 is kept and area 9, sent with flag + 1, is ignored.
		double flag = nextStarted().getDoubleExtra(SelectAreaActivity.SELECT_AREA_FROM_LONG_FLAG, 0);
		onSelectAreaChangedEvent area = new onSelectAreaChangedEvent();
		area.fromFlag = flag;
		area.areaID = 5;
		EventBus.getDefault().post(area);
		area.fromFlag = flag + 1;
		area.areaID = 9;
		EventBus.getDefault().post(area);
		assertEquals(5, areaTapped());

		put("index/index.json", FULL);
		reload();
		assertEquals("30", text(R.id.tvDays));

		mBaseActivity.mUserInfo = storeUser("42");
		// The avatar URL points at the server, so the login event's image fetch shows up as a
		// request.
		mBaseActivity.mUserInfo.avatar = server.base() + "avatar/42.png";
		onUserLoginEvent login = new onUserLoginEvent();
		login.isLogin = true;
		EventBus.getDefault().post(login);
		waitFor(() -> server.requests.contains("avatar/42.png"));
		// After logout with an empty user, the avatar falls back to the default header drawable.
		mBaseActivity.mUserInfo = new UserInfoModel();
		login.isLogin = false;
		EventBus.getDefault().post(login);
		ImageView avatar = (ImageView) index.findViewById(R.id.myInfo);
		assertEquals(R.drawable.topic_default_header_icon, resOf(avatar.getDrawable()));
	}

	@Test
	public void backHidesTheTipOrGoesToTheHome() throws Exception {
		start();
		put("index/index.json", FULL);
		// Posted without settling, so the load is still running and the status tip is showing when
		// back is pressed.
		EventBus.getDefault().post(new onTopicChangedEvent());
		assertTrue(index.getStatusTip().isShowing());
		index.onBackPressed();
		assertFalse(index.getStatusTip().isShowing());
		// Back closes the tip and the load's reply is then not shown: the days field stays empty
		// and no toast appears.
		settle();
		assertEquals("", text(R.id.tvDays));
		assertNull(toast());
		// With no tip showing, back gives the press-again-to-exit toast.
		index.onBackPressed();
		assertEquals("再按一次退出程序", toast());
	}
}
