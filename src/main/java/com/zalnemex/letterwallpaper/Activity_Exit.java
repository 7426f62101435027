package com.zalnemex.letterwallpaper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalnemex.letterwallpaper.commonclasses.AdScreen;

/**
 * The exit screen opened by back on the home screen; the home screen answers its exit message
 * with 222, on which this screen closes too.
 */
public class Activity_Exit extends AdScreen {

	/**
	 * Each new exit screen replaces this static handler, so only the latest one receives the 222
	 * message.
	 */
	public static Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 222) {
					finish();
				}
				// Returning false also lets the Handler's own handleMessage run after this
				// callback.
				return false;
			}
		});
	}
}
