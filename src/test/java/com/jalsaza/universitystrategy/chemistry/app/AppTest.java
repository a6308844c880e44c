/*
 * Base for the Robolectric tests. One DataServer serves the whole run: its address is published as
 * the server.base system property before any test runs, and its folder is switched to each test's
 * temporary folder. Setup clears event-bus and click-guard statics and advances the shadow clock.
 * Replies arrive asynchronously, so after any action that reaches the server a test must use the
 * wait helpers. These drive the main looper in small steps with real sleeps between them, which
 * lets work on other threads post its results back.
 */
package com.jalsaza.universitystrategy.chemistry.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalsaza.universitystrategy.chemistry.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.chemistry.util.ClickGuard;
import com.jalsaza.universitystrategy.chemistry.util.UserInfoStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.DataServer;

/** What the tests share: the server stand-in on each test's own data folder. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Static, so it is built once per JVM and kept across tests; setUpApp resets its folder and
	 * request list.
	 */
	static final DataServer server;

	static {
		try {
			server = new DataServer(null);
		} catch (Exception e) {
			// A static initializer cannot throw checked exceptions, so the failure is wrapped and
			// the class fails to load.
			throw new IllegalStateException(e);
		}
		System.setProperty("server.base", server.base());
	}

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	Application app;

	@Before
	public void setUpApp() {
		// Points the server at this test's empty folder, so files written by put become its
		// replies.
		server.folder = data.getRoot();
		server.requests.clear();
		// The clock starts again with each test; the app's statics outlive it.
		ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
		ReflectionHelpers.setStaticField(ClickGuard.class, "last", 0L);
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		// Moves the clock on from its starting value so it is not equal to the zeroed guard time.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
	}

	void put(String name, String body) throws Exception {
		File file = new File(data.getRoot(), name);
		// Creates subfolders such as index/ so names like index/index.json can be written.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
	}

	/** Lets the main looper run (and its clock go on) until the condition holds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		waitFor(condition, 5000);
	}

	static void waitFor(Callable<Boolean> condition, int ms) throws Exception {
		// Runs ms / 10 rounds of 10 ms looper time, so the 5000 default allows 500 checks; the
		// real sleep between rounds gives background threads time to finish and post.
		for (int i = 0; i < ms / 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits for the server to get the request, then lets its reply arrive. */
	static void waitForRequest(final String request) throws Exception {
		waitFor(() -> server.requests.contains(request));
		settle();
	}

	static void settle() throws Exception {
		// Thirty rounds of 10 ms looper time and 10 ms real sleep give a reply about 300 ms of
		// each to be handled.
		for (int i = 0; i < 30; i++) {
			idle(10);
			Thread.sleep(10);
		}
	}

	void offline() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network reads as no connection to code that checks it.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(TextView view) {
		return view.getText().toString();
	}

	/** A tap, past the double-tap guard's time. */
	static void tap(View view) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		view.performClick();
	}

	Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	static int resOf(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * Saved through UserInfoStore so the app reads it back as the stored user; tests can also
	 * assign the returned model as the current user.
	 */
	UserInfoModel storeUser(String user_id) {
		UserInfoModel user = new UserInfoModel();
		user.user_id = user_id;
		new UserInfoStore(app).save(user);
		return user;
	}

	/** MainActivity, once its first requests are answered; their toasts are cleared. */
	static MainActivity startMain() throws Exception {
		// setup() creates, starts, resumes and shows the activity; the update check is among its
		// first requests, so the wait ends once startup has reached the server.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForRequest("index/update");
		ShadowToast.reset();
		return main;
	}
}
