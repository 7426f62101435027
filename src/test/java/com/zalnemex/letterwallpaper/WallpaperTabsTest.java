/*
 * Tests ScrollableTabsActivity: its tab row and category grids, locked cells and the unlock
 * dialog, and the rating dialog tied to the launch count. It also covers the next button, the
 * offline alert and the server-error toast. loadedGrid waits for the pager's grid to have cells.
 * cellImage scrolls a grid so a position is on screen and returns that cell's image view.
 * ShowImageTest reuses both helpers.
 */
package com.zalnemex.letterwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.editor.editorletter.R;
import com.zalnemex.letterwallpaper.app.PhotoEditorApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class WallpaperTabsTest extends AppTestCase {

	static GridView loadedGrid(final ScrollableTabsActivity tabs) throws Exception {
		final ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewpager);
		// findViewById on the pager returns the first gridview in tree order, which these checks
		// take to be the page on show.
		waitFor(() -> pager.getChildCount() > 0 && ((GridView) pager.findViewById(R.id.gridview)).getChildCount() > 0);
		return (GridView) pager.findViewById(R.id.gridview);
	}

	static View cellImage(GridView grid, int position) {
		grid.setSelection(position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The child index is the position minus the first visible position; position 18 with 12
		// first visible is child 6.
		return grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.image);
	}

	@Test
	public void categoryOpensFreeItemAndUnlocksTheRest() throws Exception {
		ScrollableTabsActivity tabs = Robolectric.setupActivity(ScrollableTabsActivity.class);
		GridView grid = loadedGrid(tabs);
		assertEquals(22, grid.getAdapter().getCount());

		cellImage(grid, 17).performClick();
		Intent show = shadowOf(tabs).getNextStartedActivity();
		assertEquals(ShowImage.class.getName(), show.getComponent().getClassName());
		// Key carries the position as text, and Index carries the category, 1 for the first tab
		// and 2 for GOLD.
		assertEquals("17", show.getStringExtra("Key"));
		assertEquals("1", show.getStringExtra("Index"));

		View locked = cellImage(grid, 18);
		// Cell 18 is locked: it is faded to 0.4 alpha, and a tap starts no activity, only the
		// unlock dialog.
		assertEquals(0.4f, locked.getAlpha(), 0.01f);
		locked.performClick();
		assertEquals(null, shadowOf(tabs).getNextStartedActivity());
		AlertDialog unlock = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Do you want to Unlcok All Images?", shadowOf(unlock).getMessage().toString());
		unlock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Once unlocked through PhotoEditorApplication, the rebound cell 18 shows full alpha and
		// opens.
		assertTrue(PhotoEditorApplication.isUnlocked());
		View unlocked = cellImage(grid, 18);
		assertEquals(1f, unlocked.getAlpha(), 0.01f);
		unlocked.performClick();
		assertEquals("18", shadowOf(tabs).getNextStartedActivity().getStringExtra("Key"));
	}

	@Test
	public void eachTabShowsItsOwnCategory() throws Exception {
		ScrollableTabsActivity tabs = Robolectric.setupActivity(ScrollableTabsActivity.class);
		loadedGrid(tabs);
		// no banners came from the ad server, so none is there to tap
		assertEquals(View.GONE, tabs.findViewById(R.id.bannr1).getVisibility());
		assertEquals(View.GONE, tabs.findViewById(R.id.bannr3).getVisibility());
		ViewGroup tabRow = (ViewGroup) tabs.findViewById(R.id.tabs);
		assertEquals(7, tabRow.getChildCount());
		assertEquals("GOLD", ((TextView) tabRow.getChildAt(1)).getText().toString());
		tabRow.getChildAt(1).performClick();
		GridView grid = loadedGrid(tabs);
		assertEquals(3, grid.getAdapter().getCount());
		cellImage(grid, 0).performClick();
		Intent show = shadowOf(tabs).getNextStartedActivity();
		assertEquals("2", show.getStringExtra("Index"));
	}

	@Test
	public void rateDialogOnTheLaunchCountsTheCodeGives() {
		// launches 3 and 10 ask for a rating, 4 does not
		PhotoEditorApplication.setLaunchCount(2);
		ScrollableTabsActivity tabs = Robolectric.setupActivity(ScrollableTabsActivity.class);
		Dialog rate = ShadowDialog.getLatestDialog();
		assertNotNull(rate.findViewById(R.id.ratingBar));
		assertTrue(rate.isShowing());
		((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
		// A rating of 4 closes the dialog and opens the store page through a market uri.
		assertTrue(!rate.isShowing());
		assertEquals("market://details?id=com.editor.editorletter",
				shadowOf(tabs).getNextStartedActivity().getDataString());

		// Clears the recorded dialogs so the fourth launch's check cannot see the first rating
		// dialog.
		ShadowDialog.reset();
		Robolectric.setupActivity(ScrollableTabsActivity.class);
		Dialog latest = ShadowDialog.getLatestDialog();
		assertTrue(latest == null || latest.findViewById(R.id.ratingBar) == null);

		PhotoEditorApplication.setLaunchCount(9);
		Robolectric.setupActivity(ScrollableTabsActivity.class);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar));
	}

	@Test
	public void nextButtonStepsThroughTheTabsImagesAndStopsAtTheLast() throws Exception {
		ScrollableTabsActivity tabs = Robolectric.setupActivity(ScrollableTabsActivity.class);
		ViewGroup tabRow = (ViewGroup) tabs.findViewById(R.id.tabs);
		ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewpager);
		// TATTOO, GOLD, FIRE and STYLISH: one of each fragment class
		for (int tab = 0; tab < 4; tab++) {
			// If the button wrapped, count presses from the first image would land on the first
			// again; the check expects the last image instead.
			tabRow.getChildAt(tab).performClick();
			GridView grid = loadedGrid(tabs);
			int count = grid.getAdapter().getCount();
			for (int press = 0; press < count; press++) {
				pager.findViewById(R.id.click).performClick();
			}
			String last = ((Map<?, ?>) grid.getAdapter().getItem(count - 1)).get("name").toString();
			// Reads the uri that ImageLoader is loading into the pager's image view; it must hold
			// /image/, the last item's name and an underscore.
			String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) pager.findViewById(R.id.image));
			assertTrue(loading, loading.contains("/image/" + last + "_"));
		}
	}

	@Test
	public void tabBuiltOfflineShowsTheAlertAndItsLanguageTabsKeepItEmpty() throws Exception {
		ScrollableTabsActivity tabs = Robolectric.setupActivity(ScrollableTabsActivity.class);
		loadedGrid(tabs);
		// The network is cleared only after the first grid loads, so that tab was built online
		// while tabs made later see no connection.
		shadowOf((ConnectivityManager) tabs.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ViewGroup tabRow = (ViewGroup) tabs.findViewById(R.id.tabs);
		ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewpager);
		// FIRE, then TATTOO again, each made anew without a network
		for (int tab : new int[] {2, 0}) {
			tabRow.getChildAt(tab).performClick();
			AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertEquals("Check Internet Connection...", shadowOf(alert).getMessage().toString());
			// On a tab built offline, the hindi button leaves the grid without an adapter.
			pager.findViewById(R.id.hindi).performClick();
			assertNull(((GridView) pager.findViewById(R.id.gridview)).getAdapter());
		}
	}

	@Test
	public void serverErrorClosesTheLoadingDialog() throws Exception {
		String port = serversDown();
		try {
			Robolectric.setupActivity(ScrollableTabsActivity.class);
			waitFor(() -> "Error ocurred".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// Puts back the proxy port that serversDown returned, even when a check fails.
			System.setProperty("http.proxyPort", port);
		}
	}
}
