/*
 * Launches the app against the test backend, which start() resets and points the app's URLs at
 * before any activity exists. The main looper is driven until the home list has rows, then the
 * window is drawn into a bitmap and written as a PNG.
 */
package com.drasavia.aicaiyi;

import static com.drasavia.aicaiyi.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;


import com.drasavia.aicaiyi.app.AppContext;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as Android does (the manifest's launcher with its Application) and saves the first screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void launcherOpensOnTheFilledHomeTab() throws Exception {
		TestBackend.start();
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(context instanceof AppContext);
		// The launcher intent's component names the activity class, so the test follows whatever
		// the manifest declares.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		final ListView shows = (ListView) activity.findViewById(R.id.index_caiyixiu);
		waitFor("home info", () -> shows.getAdapter().getCount() > 0);
		// let the pictures arrive
		Thread.sleep(1500);
		// The condition is already true, so this only idles the main looper once, running
		// callbacks posted during the sleep.
		waitFor("images", () -> true);

		View root = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so this depends on setup() having laid out
		// the window.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A relative path, resolved against the process's working directory.
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertEquals(true, file.length() > 0);
	}
}
