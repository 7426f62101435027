/*
 * Checks the exit screen together with the home screen. No closes only the exit screen and Yes
 * closes both. A back press shows a toast, and a second press within two seconds closes both
 * screens. Tapping a promoted app that no activity can open shows a toast.
 */
package com.zalnemex.letterwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.editor.editorletter.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ExitTest extends AppTestCase {

	@Test
	public void yesClosesTheAppAndNoOnlyTheExitScreen() {
		Activity_Home home = Robolectric.setupActivity(Activity_Home.class);
		home.onBackPressed();
		// Back on home must start the exit screen, and this one intent is reused to build two exit
		// screens in turn.
		Intent exitIntent = shadowOf(home).getNextStartedActivity();
		assertEquals(Activity_Exit.class.getName(), exitIntent.getComponent().getClassName());

		Activity_Exit exit = Robolectric.buildActivity(Activity_Exit.class, exitIntent).setup().get();
		exit.findViewById(R.id.no).performClick();
		// Idling runs messages posted between the screens, so any finish done through a handler
		// has happened before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exit.isFinishing());
		assertFalse(home.isFinishing());

		exit = Robolectric.buildActivity(Activity_Exit.class, exitIntent).setup().get();
		exit.findViewById(R.id.yes).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exit.isFinishing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void backTwiceClosesTheApp() {
		Activity_Home home = Robolectric.setupActivity(Activity_Home.class);
		Activity_Exit exit = Robolectric.setupActivity(Activity_Exit.class);
		exit.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(exit.isFinishing());
		// the first press wears off after two seconds
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// After three seconds the first press no longer counts, so this press only shows the toast
		// again and the next one closes the screens.
		exit.onBackPressed();
		assertFalse(exit.isFinishing());
		exit.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exit.isFinishing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void promotedAppThatNoAppCanOpenIsReported() throws Exception {
		Robolectric.setupActivity(Activity_Home.class);
		// The exit screen is built only after home has filled Activity_Home.adUrls from the stub
		// server.
		waitFor(() -> Activity_Home.adUrls.size() > 0);
		Activity_Exit exit = Robolectric.setupActivity(Activity_Exit.class);
		// checkActivities makes startActivity throw for an intent that no activity resolves, so
		// the tap takes the no-app path.
		shadowOf(exit.getApplication()).checkActivities(true);
		final RecyclerView grid = (RecyclerView) exit.findViewById(R.id.recyler_grid_ads);
		waitFor(() -> grid.getChildCount() > 0);
		grid.getChildAt(0).performClick();
		assertEquals("No app found to open this link", ShadowToast.getTextOfLatestToast());
	}
}
