/*
 * Drives the recommended-apps screen, ScrollableTabsActivity1: it waits for the pager's first grid
 * to fill, checks the listed apps, and switches tabs by clicking a tab view. It then checks that
 * tapping a grid cell starts a view intent for that app's store page. A second test makes the
 * servers unreachable and waits for the error toast.
 */
package com.zalnemex.letterwallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.editor.editorletter.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RecommendTest extends AppTestCase {

	/**
	 * Reads the name label of the grid child at that index; child index equals adapter position
	 * only while the grid's first visible position is 0.
	 */
	static String appName(GridView grid, int position) {
		return ((TextView) grid.getChildAt(position).findViewById(R.id.appname_gridview_ads)).getText().toString();
	}

	@Test
	public void tabsShowThePromotedAppsOfTheirUid() throws Exception {
		ScrollableTabsActivity1 recommend = Robolectric.setupActivity(ScrollableTabsActivity1.class);
		final ViewPager pager = (ViewPager) recommend.findViewById(R.id.viewpager);
		// The grid fills only after its data loads, so the test waits until the pager has a page
		// and that page's grid has cells.
		waitFor(() -> pager.getChildCount() > 0 && ((GridView) pager.getChildAt(0)).getChildCount() > 0);
		GridView grid = (GridView) pager.getChildAt(0);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("Promo 30", appName(grid, 0));

		ViewGroup tabs = (ViewGroup) recommend.findViewById(R.id.tabs);
		assertEquals("  POPULAR  ", ((TextView) tabs.getChildAt(2)).getText().toString());
		tabs.getChildAt(2).performClick();
		waitFor(() -> ((GridView) pager.getChildAt(0)).getChildCount() > 0);
		grid = (GridView) pager.getChildAt(0);
		assertEquals("Promo 36", appName(grid, 0));
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent open = shadowOf(recommend).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.app37&hl=en", open.getDataString());
	}

	@Test
	public void serverErrorIsReported() throws Exception {
		String port = serversDown();
		try {
			Robolectric.setupActivity(ScrollableTabsActivity1.class);
			waitFor(() -> "Error ocurred".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Puts back the proxy port that serversDown returned, even when the wait fails.
			System.setProperty("http.proxyPort", port);
		}
	}
}
