/*
 * Covers the Setting and About screens and the featured-app overlay that Setting shows. Most
 * checks tap a view and read the intent Robolectric records as the next started activity.
 * textShown searches a view tree for a TextView with exactly the given text. The featured tests
 * depend on Activity_Home's static featuredItems list and hasFeaturedItem flag, which are filled
 * either by loading the home screen or by hand.
 */
package com.zalnemex.letterwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.editor.editorletter.R;
import com.zalnemex.letterwallpaper.commonclasses.About;
import com.zalnemex.letterwallpaper.commonclasses.Setting;

import org.junit.Test;

import java.util.HashMap;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTestCase {

	@Test
	public void settingsItemsOpenTheirPages() {
		Setting setting = Robolectric.setupActivity(Setting.class);
		assertEquals("/storage/emulated/0/Letter Wallpaper/",
				((TextView) setting.findViewById(R.id.info)).getText().toString());

		setting.findViewById(R.id.email).performClick();
		Intent email = shadowOf(setting).getNextStartedActivity();
		assertEquals("mailto:feedback@example.com", email.getDataString());
		assertEquals("Letter Wallpaper Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));

		setting.findViewById(R.id.share).performClick();
		// The share tap starts a chooser, so the send intent is read from the chooser's
		// EXTRA_INTENT extra.
		Intent chooser = shadowOf(setting).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.editor.editorletter"));

		setting.findViewById(R.id.more).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper",
				shadowOf(setting).getNextStartedActivity().getDataString());

		setting.findViewById(R.id.privacy).performClick();
		assertEquals("https://example.com/privacy", shadowOf(setting).getNextStartedActivity().getDataString());

		setting.findViewById(R.id.about).performClick();
		Intent about = shadowOf(setting).getNextStartedActivity();
		assertEquals(About.class.getName(), about.getComponent().getClassName());
	}

	@Test
	public void aboutShowsTheAppName() {
		About about = Robolectric.setupActivity(About.class);
		assertTrue(textShown(about.getWindow().getDecorView(), "Letter Wallpaper"));
	}

	/**
	 * Depth-first search that returns true at the first TextView whose whole text equals the
	 * string, so a partial match does not count and non-text leaves give false.
	 */
	static boolean textShown(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return true;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (textShown(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void featuredOverlayOpensItsAppAndCloses() throws Exception {
		Robolectric.setupActivity(Activity_Home.class);
		// Waits until the home screen has loaded three featured apps into the static list the
		// overlay then draws from.
		waitFor(() -> Activity_Home.featuredItems.size() == 3);
		Setting setting = Robolectric.setupActivity(Setting.class);
		View overlay = setting.findViewById(R.id.interAdFrame);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// uid 100 marks the first featured app as one to pass over
		overlay.performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.example.app21&hl=en",
				shadowOf(setting).getNextStartedActivity().getDataString());
		assertEquals(View.GONE, overlay.getVisibility());
		// Shows the overlay again so the back press has something to close: with it visible, back
		// hides it and does not finish the activity.
		overlay.setVisibility(View.VISIBLE);
		setting.onBackPressed();
		assertEquals(View.GONE, overlay.getVisibility());
		assertTrue(!setting.isFinishing());
	}

	@Test
	public void onlyFeaturedAppIsShownThoughMarkedToPassOver() {
		HashMap<String, String> app = new HashMap<String, String>();
		app.put("name", "app21.png");
		app.put("url", "https://play.google.com/store/apps/details?id=com.example.app21&hl=en");
		// A single hand-added item is the only one the overlay can pick, so the tap must open that
		// item's url.
		Activity_Home.featuredItems.add(app);
		Activity_Home.hasFeaturedItem = true;
		Setting setting = Robolectric.setupActivity(Setting.class);
		setting.findViewById(R.id.interAdFrame).performClick();
		assertEquals(app.get("url"), shadowOf(setting).getNextStartedActivity().getDataString());
	}
}
