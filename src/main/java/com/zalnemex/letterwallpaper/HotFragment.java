package com.zalnemex.letterwallpaper;

/**
 * The HOT tab of the Recommend screen: the promoted apps with uid 2.
 */
public class HotFragment extends NewFragment {

	public HotFragment() {
		// In the constructor, so a recreated fragment filters by uid 2 too.
		uid = 2;
	}
}
