/*
 * Starts the data server first and puts its address in the server.base property, and only then
 * builds the chosen activity. It then alternates Robolectric looper time and real sleeps so that
 * server replies can land. Finally it draws the window and stops the server.
 */
package com.jalsaza.universitystrategy.chemistry.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.DataServer;

/**
 * The start (left out of the test run): the server stand-in on a data folder (-Ddata, default
 * stubs/data), then MainActivity, or MajorQueryActivity with -Dscreen=major (and -Dmajor_id),
 * run on Robolectric; the screen is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		DataServer server = new DataServer(new File(System.getProperty("data", "stubs/data")));
		System.setProperty("server.base", server.base());
		Activity activity;
		if ("major".equals(System.getProperty("screen"))) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), MajorQueryActivity.class);
			// Without -Dmajor_id the extra is put as null.
			intent.putExtra("major_id", System.getProperty("major_id"));
			activity = Robolectric.buildActivity(MajorQueryActivity.class, intent).setup().get();
		} else {
			activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		}
		// 300 rounds of 10 ms looper time plus 10 ms real sleep give about three seconds, both for
		// main-thread posts and for replies arriving from other threads.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
			Thread.sleep(10);
		}
		View decor = activity.getWindow().getDecorView();
		// With w360dp-h640dp at xhdpi (2x), the window is about 720 by 1280 pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		server.stop();
		System.out.println("Screen: " + png.getAbsolutePath());
	}
}
