package com.zalnemex.letterwallpaper;

/**
 * The GAME tab of the Recommend screen: the promoted apps with uid 4.
 */
public class GameFragment extends NewFragment {

	public GameFragment() {
		// In the constructor, so a recreated fragment filters by uid 4 too.
		uid = 4;
	}
}
