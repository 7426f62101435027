package com.zalnemex.letterwallpaper.app;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The application: the text sticker's chosen font and colour, and the counters and flags the
 * screens keep in shared preferences.
 */
public class PhotoEditorApplication extends Application {

	/**
	 * Static so the helpers need no context; it is set in onCreate, and any helper called before
	 * then throws NullPointerException.
	 */
	private static SharedPreferences preferences;

	public int fontPosition = 0;
	/**
	 * Holds a colour value, starting at Color.RED, not an index.
	 */
	public int colorPosition = Color.RED;

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = getSharedPreferences("letterwallpaper", Context.MODE_PRIVATE);
	}

	/** Day of the month the home screen was last opened on; 0 before the first time. */
	public static int getSavedDay() {
		return preferences.getInt("savedDay", 0);
	}

	public static void saveDay(int day) {
		// apply writes to disk in the background, but a read straight after already sees the new
		// value.
		preferences.edit().putInt("savedDay", day).apply();
	}

	public static boolean isUnlocked() {
		return preferences.getBoolean("unlocked", false);
	}

	public static void unlockAll() {
		preferences.edit().putBoolean("unlocked", true).apply();
	}

	public static int getVisitCount() {
		return preferences.getInt("visitCount", 0);
	}

	public static void setVisitCount(int count) {
		preferences.edit().putInt("visitCount", count).apply();
	}

	public static int getLaunchCount() {
		return preferences.getInt("launchCount", 0);
	}

	public static void setLaunchCount(int count) {
		preferences.edit().putInt("launchCount", count).apply();
	}

	public static int getSelectedColor() {
		// 0 when nothing was saved, which is fully transparent black.
		return preferences.getInt("selectedColor", 0);
	}

	public static void setSelectedColor(int color) {
		preferences.edit().putInt("selectedColor", color).apply();
	}

	/** A repeat visit starts the visit count over. */
	public static void handleRepeatVisit() {
		// Only the visit count is reset; the launch count and day stay.
		setVisitCount(0);
	}

	public static void dismissProgress(ProgressDialog dialog) {
		// Does nothing for a null dialog or one already closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
