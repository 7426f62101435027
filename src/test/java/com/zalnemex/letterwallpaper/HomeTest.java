/*
 * Checks the home screen against the stub server. The splash screen hands over to home, and the
 * promoted-app grid and top banner fill with the expected entries and open the store on a tap. The
 * ad list is ordered and filtered by its rules. The storage permission is asked for in its three
 * cases before the tabs open, and More opens the developer page. With no network each entry point
 * shows a toast and starts nothing.
 */
package com.zalnemex.letterwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.editor.editorletter.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeTest extends AppTestCase {

	@Test
	public void splashOpensHome() {
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		// Two seconds covers the splash screen's 1500 ms delay.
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
		// The stub data yields seven grid entries, with App 3 first, while App 2 appears
		// separately in the top banner.
		assertEquals(7, grid.getAdapter().getCount());
		TextView first = (TextView) grid.getChildAt(0).findViewById(R.id.appname_gridview_ads);
		assertEquals("App 3", first.getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.lineartopAd).getVisibility());
		assertEquals("App 2", ((TextView) home.findViewById(R.id.topadname)).getText().toString());
		// The tap should start a VIEW intent whose data names com.example.app3, and the trailing &
		// shows more query parameters follow the id.
		grid.getChildAt(0).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().contains("id=com.example.app3&"));
	}

	@Test
	public void adListRules() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.app4";
		// Registering app4 as installed lets the test check that installed apps drop out of
		// adNames.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		final Activity_Home home = Robolectric.setupActivity(Activity_Home.class);
		waitFor(() -> Activity_Home.adNames.size() > 0);
		// priority ids 1-3 lead, the app itself and installed apps are left out
		assertEquals("ad3.png", Activity_Home.adNames.get(0));
		assertEquals("ad2.png", Activity_Home.adNames.get(1));
		assertEquals("ad1.png", Activity_Home.adNames.get(2));
		// After the app's own entry and the installed app4 are removed, six names remain.
		assertEquals(6, Activity_Home.adNames.size());
		assertTrue(!Activity_Home.adNames.contains("own.png") && !Activity_Home.adNames.contains("ad4.png"));
		// These lists are filled by the same load, and resetStatics clears them before each test,
		// so the counts come from this run only.
		assertEquals(8, Activity_Home.secondaryItems.size());
		assertEquals(3, Activity_Home.featuredItems.size());
		assertTrue(Activity_Home.hasFeaturedItem);
	}

	@Test
	public void goToImageAsksForStorageThenOpensTheTabs() {
		String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		Activity_Home home = Robolectric.setupActivity(Activity_Home.class);
		View goToImage = home.findViewById(R.id.go_to_image);

		goToImage.performClick();
		// The first click has never asked before, so it requests the permission directly and
		// records in permissionPrefs that it did.
		assertEquals(storage, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
		assertTrue(Activity_Home.permissionPrefs.getBoolean(storage, false));

		// asked before and no reason to give: the app's settings page
		goToImage.performClick();
		// Robolectric reports no rationale by default, so asking again leads to the dialog whose
		// positive button opens the app's settings page.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("This app needs storage permission.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

		// a reason to give: explain, then ask
		shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(storage, true);
		// A fresh home screen is built after the rationale is turned on, and its click now shows
		// the explanation whose positive button requests the permission.
		home = Robolectric.setupActivity(Activity_Home.class);
		goToImage = home.findViewById(R.id.go_to_image);
		goToImage.performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());

		// Once the permission is granted, the click skips every dialog and opens
		// ScrollableTabsActivity.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
		goToImage.performClick();
		assertEquals(ScrollableTabsActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreOpensTheDeveloperPage() {
		Activity_Home home = Robolectric.setupActivity(Activity_Home.class);
		home.findViewById(R.id.More).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper",
				shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void offlineScreensSayTheInternetIsMissing() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// A null active network makes home treat the device as offline from its first screen on.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Activity_Home home = Robolectric.setupActivity(Activity_Home.class);
		assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
		// Toasts are reset between checks, so each assert sees the toast from its own click and
		// not the one shown at start.
		ShadowToast.reset();
		home.findViewById(R.id.go_to_image).performClick();
		assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		home.findViewById(R.id.Recommend).performClick();
		assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
		// No offline click may start an activity.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}
}
