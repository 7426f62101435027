package com.zalnemex.letterwallpaper.commonclasses;

import android.app.Activity;
import android.os.Bundle;

import com.editor.editorletter.R;

/**
 * The about screen: the app's name and what it does.
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a layout; nothing to load.
		setContentView(R.layout.about);
	}
}
