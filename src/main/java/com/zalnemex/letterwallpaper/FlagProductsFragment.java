package com.zalnemex.letterwallpaper;

/**
 * The FLAG tab: the wallpaper images with uid 5.
 */
public class FlagProductsFragment extends AllProductsFragment {

	public FlagProductsFragment() {
		// In the no-argument constructor, so a recreated fragment still gets uid 5.
		uid = 5;
	}
}
