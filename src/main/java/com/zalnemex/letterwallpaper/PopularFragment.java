package com.zalnemex.letterwallpaper;

/**
 * The POPULAR tab of the Recommend screen: the promoted apps with uid 3.
 */
public class PopularFragment extends NewFragment {

	public PopularFragment() {
		// In the constructor, so a recreated fragment filters by uid 3 too.
		uid = 3;
	}
}
