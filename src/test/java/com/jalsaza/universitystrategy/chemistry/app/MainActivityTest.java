/*
 * Checks MainActivity. The tests cover its five-page pager and tab bar, the one-time school
 * import, the request headers and the unread-topic badge. They also cover double back to exit, the
 * province lookup from location, the sliding menu the manager holds under key "F", tab-switching
 * events, a push launch and teardown. assertTab checks each tab's top drawable against PLAIN and
 * PRESSED and reads the pager's page, so the bar and the pager are verified together. Most tests
 * start through startMain, post event-bus events, then idle the looper so the page change runs.
 */
package com.jalsaza.universitystrategy.chemistry.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onChangeHomaTabEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onGoCommunityEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onGoGrabEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onRebindPushEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onSlidingMenuEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onSlidingMenuOpendEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onTopicChangedEvent;
import com.jalsaza.universitystrategy.chemistry.util.AppUtils;
import com.jalsaza.universitystrategy.chemistry.util.DatabaseHelper;
import com.jalsaza.universitystrategy.chemistry.util.UserInfoStore;
import com.jalsaza.universitystrategy.chemistry.widget.IndexTabItem;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import jfte.sfrq.buq.oyqo.R;

public class MainActivityTest extends AppTest {

	/**
	 * The three arrays are index-aligned: tab i shows PRESSED[i] when selected and PLAIN[i]
	 * otherwise.
	 */
	static final int[] TABS = { R.id.tbItem1, R.id.tbItem2, R.id.tbItem3, R.id.tbItem4, R.id.tbItem5 };
	static final int[] PLAIN = { R.drawable.tab_index_home_com, R.drawable.tab_index_forecast_com,
			R.drawable.tab_index_question_answer_com, R.drawable.tab_index_school_com, R.drawable.tab_index_tool_com };
	static final int[] PRESSED = { R.drawable.tab_index_home_com_press, R.drawable.tab_index_forecast_com_press,
			R.drawable.tab_index_question_answer_com_press, R.drawable.tab_index_school_com_press,
			R.drawable.tab_index_tool_com_press };

	/**
	 * Counts sliding-menu-opened events received by the handler below once a test registers it.
	 */
	int opened;

	public void onSlidingMenuOpendEvent(onSlidingMenuOpendEvent event) {
		opened++;
	}

	static void assertTab(MainActivity main, int pressed) {
		for (int i = 0; i < 5; i++) {
			IndexTabItem tab = (IndexTabItem) main.findViewById(TABS[i]);
			// Index 1 of getCompoundDrawables is the top drawable.
			assertEquals(i == pressed ? PRESSED[i] : PLAIN[i], resOf(tab.getCompoundDrawables()[1]));
		}
		assertEquals(pressed, ((ViewPager) main.findViewById(R.id.vpContent)).getCurrentItem());
	}

	static int schools(Context context) {
		// Number of rows in the school table of the app's database.
		return (int) DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance(context).getReadableDatabase(), "school");
	}

	@Test
	public void startShowsFivePagesAndImportsTheSchoolsOnce() throws Exception {
		put("index/index.json", "{\"errcode\":\"0\",\"res\":{\"days\":\"99\",\"title\":\"距离高考\","
				+ "\"current_year\":\"2030\",\"prov_id\":\"0\",\"news_title\":\"新闻\"}}");
		MainActivity main = startMain();
		assertEquals(5, ((ViewPager) main.findViewById(R.id.vpContent)).getAdapter().getCount());
		assertTab(main, 0);
		// Page 0's monitor is the IndexActivity, read through the static monitor list.
		IndexActivity index = (IndexActivity) MainActivity.getLisMonitors().get(0);
		waitFor(() -> "99".equals(text((TextView) index.findViewById(R.id.tvDays))));
		// The headers recorded by the server carry the fixed client values and this device's id.
		assertEquals("android", server.headers.getFirst("User-Agent"));
		assertEquals("1", server.headers.getFirst("GK_VERSION"));
		assertEquals("1", server.headers.getFirst("GK_APPTYPE"));
		assertEquals(AppUtils.getDeviceId(app), server.headers.getFirst("GK_UUID"));

		// The import runs in the background, so the test waits for its flag; six rows are
		// expected.
		waitFor(() -> DatabaseHelper.getInstance(app).isSchoolInfoImported());
		assertEquals(6, schools(app));
		// After the rows are deleted, a second start must not import again because the flag is
		// set, so the table stays empty.
		DatabaseHelper.getInstance(app).getWritableDatabase().execSQL("DELETE FROM school");
		startMain();
		idle(500);
		assertEquals(0, schools(app));
	}

	@Test
	public void tabsMoveThePagerButASwipeDoesNot() throws Exception {
		MainActivity main = startMain();
		waitForRequest("index/index");
		// Clicks the tabs from 4 down to 0, checking the bar and the pager after each click.
		for (int i = 4; i >= 0; i--) {
			main.findViewById(TABS[i]).performClick();
			idle(500);
			assertTab(main, i);
		}
		// Back on page 1 its monitor loads the index again, as it has no reply yet.
		waitFor(() -> server.requests.stream().filter("index/index"::equals).count() == 2);

		View pager = main.findViewById(R.id.vpContent);
		long t = SystemClock.uptimeMillis();
		// A leftward drag from x 300 to 0 within 20 ms; page 0 must remain, so a swipe does not
		// move the pager.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		for (int x = 280; x > 0; x -= 40) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 200, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 0, 200, 0));
		idle(500);
		assertTab(main, 0);
	}

	@Test
	public void unreadBadgeFollowsTheUsersCount() throws Exception {
		MainActivity main = startMain();
		// No user is stored, so there is no badge.
		assertEquals(View.GONE, MainActivity.tvTabTopicPushIocn.getVisibility());

		storeUser("7");
		// A stored user with a zero count keeps the badge hidden; raising num to 3 shows it on the
		// next start.
		DatabaseHelper.getInstance(app).getWritableDatabase().execSQL("INSERT INTO topic_unread VALUES ('7', 0)");
		startMain();
		assertEquals(View.GONE, MainActivity.tvTabTopicPushIocn.getVisibility());

		DatabaseHelper.getInstance(app).getWritableDatabase().execSQL("UPDATE topic_unread SET num = 3");
		main = startMain();
		assertEquals(View.VISIBLE, MainActivity.tvTabTopicPushIocn.getVisibility());
		// IsReleaseReply_sum true keeps the badge visible; false hides it.
		onTopicChangedEvent event = new onTopicChangedEvent();
		event.IsReleaseReply_sum = true;
		EventBus.getDefault().post(event);
		assertEquals(View.VISIBLE, MainActivity.tvTabTopicPushIocn.getVisibility());
		event.IsReleaseReply_sum = false;
		EventBus.getDefault().post(event);
		assertEquals(View.GONE, MainActivity.tvTabTopicPushIocn.getVisibility());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() throws Exception {
		MainActivity main = startMain();
		// The first back toasts. After 2.1 s the window has passed, so the second back only toasts
		// again. One second later the third back falls within two seconds and finishes the
		// activity.
		main.onBackPressed();
		assertEquals("再按一次退出程序", toast());
		idle(2100);
		main.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		idle(1000);
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void locationAsksForTheProvinceOnce() throws Exception {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.5);
		here.setLongitude(116.25);
		// With errcode 2 nothing is stored; only errcode 0 saves the province id and name.
		put("index/prov.json", "{\"errcode\":\"2\",\"res\":{\"prov_id\":\"11\",\"prov_name\":\"北京\"}}");
		startMain();
		shadowOf(lm).simulateLocation(here);
		// The simulated coordinates appear in the query.
		waitForRequest("index/prov?lat=39.5&lng=116.25");
		assertNull(new UserInfoStore(app).load().gps_prov_id);

		put("index/prov.json", "{\"errcode\":\"0\",\"res\":{\"prov_id\":\"11\",\"prov_name\":\"北京\"}}");
		server.requests.clear();
		shadowOf(lm).simulateLocation(here);
		waitFor(() -> "北京".equals(new UserInfoStore(app).load().gps_prov_name));
		assertEquals("北京", new UserInfoStore(app).load().gps_prov_name);
		assertEquals("11", new UserInfoStore(app).load().gps_prov_id);
		// One listener is still registered after the province is saved; the next update removes
		// it, so the lookup happens once.
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
		shadowOf(lm).simulateLocation(here);
		idle(10);
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void slidingMenuEventOpensAndClosesMyActivity() throws Exception {
		MainActivity main = startMain();
		EventBus.getDefault().register(this, "onSlidingMenuOpendEvent");
		// The manager's activity F is the sliding menu, and its decor view starts invisible.
		View menu = main.manager.getActivity("F").getWindow().getDecorView();
		assertEquals(View.INVISIBLE, menu.getVisibility());
		EventBus.getDefault().post(new onSlidingMenuEvent());
		idle(500);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(1, opened);
		// The menu's view is a child of the pager's grandparent.
		assertSame(menu.getParent(), main.findViewById(R.id.vpContent).getParent().getParent());
		// A second event closes the menu without another opened event, so opened stays 1.
		EventBus.getDefault().post(new onSlidingMenuEvent());
		idle(500);
		assertEquals(View.INVISIBLE, menu.getVisibility());
		assertEquals(1, opened);
	}

	@Test
	public void tabEventsSelectTheirTab() throws Exception {
		MainActivity main = startMain();
		View menu = main.manager.getActivity("F").getWindow().getDecorView();
		// After onGoGrabEvent the menu view is visible; after onGoCommunityEvent it is invisible.
		EventBus.getDefault().post(new onGoGrabEvent());
		idle(500);
		assertTab(main, 1);
		assertEquals(View.VISIBLE, menu.getVisibility());
		EventBus.getDefault().post(new onGoCommunityEvent());
		idle(500);
		assertTab(main, 2);
		assertEquals(View.INVISIBLE, menu.getVisibility());
		onChangeHomaTabEvent event = new onChangeHomaTabEvent();
		event.tabIndex = 4;
		EventBus.getDefault().post(event);
		idle(500);
		assertTab(main, 4);
		// A tabIndex of -1 changes nothing.
		event.tabIndex = -1;
		EventBus.getDefault().post(event);
		idle(500);
		assertTab(main, 4);
	}

	@Test
	public void pushLaunchOpensTheCommunityTab() throws Exception {
		// The push extra with the value isPush makes the launch open tab 2.
		Intent intent = new Intent(app, MainActivity.class).putExtra("push", "isPush");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertTab(main, 2);
	}

	@Test
	public void destroyEndsThePagesAndTheirEvents() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		waitForRequest("index/update");
		Activity index = main.manager.getActivity("A");
		Activity my = main.manager.getActivity("F");
		// After destroy, tab events and topic reloads reach neither the pager nor the server.
		controller.pause().stop().destroy();
		assertTrue(index.isDestroyed() && my.isDestroyed());
		server.requests.clear();
		onChangeHomaTabEvent event = new onChangeHomaTabEvent();
		event.tabIndex = 3;
		EventBus.getDefault().post(event);
		EventBus.getDefault().post(new onTopicChangedEvent());
		settle();
		assertTab(main, 0);
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void rebindPushWarnsOnlyWithoutNetwork() throws Exception {
		startMain();
		onRebindPushEvent event = new onRebindPushEvent();
		event.reBind = true;
		// With a network the rebind is silent; offline it shows the no-network toast.
		EventBus.getDefault().post(event);
		assertNull(toast());
		offline();
		EventBus.getDefault().post(event);
		assertEquals("网络未连接，请检查网络后重试", toast());
	}
}
