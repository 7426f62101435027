/*
 * Shows the app icon as the whole screen and, after 1500 milliseconds, starts Activity_Home and
 * finishes itself, so back on the home screen does not return here.
 */
package com.zalnemex.letterwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.editor.editorletter.R;

/**
 * The launcher screen: the app icon for a moment, then the home screen.
 */
public class SplashScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView icon = new ImageView(this);
		icon.setImageResource(R.drawable.appicon);
		setContentView(icon);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashScreen.this, Activity_Home.class));
				finish();
			}
		}, 1500);
	}
}
