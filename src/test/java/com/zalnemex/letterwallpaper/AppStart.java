/*
 * Drives the app as the launcher would under Robolectric and saves a picture of the home screen.
 * It resolves the launcher activity through the package manager and lets the splash screen's delay
 * run out. It then builds whichever activity the splash started and waits for the promoted-apps
 * grid to fill. It keeps the main looper running three more seconds, then draws the window's decor
 * view into a bitmap and writes it to target/home.png.
 */
package com.zalnemex.letterwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import com.editor.editorletter.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (not part of the test run): runs the app as its host would, against the stub server,
 * from the manifest's launcher activity to the home screen with its data, and saves a screenshot
 * of it as target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// Two seconds of looper time covers the splash screen's 1500 ms delay, so the next
		// activity has already been started when it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		final Activity home = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		final GridView grid = (GridView) home.findViewById(R.id.recyler_grid_ads);
		waitFor(() -> grid.getChildCount() > 0);
		// waitFor returns once a single child exists, and these extra three seconds let work
		// posted later, such as image loads, finish before the capture.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View screen = home.getWindow().getDecorView();
		// setup has laid out the decor view, so its width and height give the screenshot's size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/home.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home screen saved to " + file.getAbsolutePath());
	}
}
