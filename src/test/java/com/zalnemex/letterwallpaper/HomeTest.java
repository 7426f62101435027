package com.zalnemex.letterwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.editor.editorletter.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class HomeTest extends AppTestCase {

	@Test
	public void splashOpensHome() {
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Activity_Home.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void homeShowsPromotedApps() throws Exception {
		final Activity_Home home = Robolectric.setupActivity(Activity_Home.class);
		final RecyclerView grid = (RecyclerView) home.findViewById(R.id.recyler_grid_ads);
		waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
		assertEquals(7, grid.getAdapter().getCount());
		TextView first = (TextView) grid.getChildAt(0).findViewById(R.id.appname_gridview_ads);
		assertEquals("App 3", first.getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.lineartopAd).getVisibility());
		assertEquals("App 2", ((TextView) home.findViewById(R.id.topadname)).getText().toString());
		grid.getChildAt(0).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().contains("id=com.example.app3&"));
	}
}
