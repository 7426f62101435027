package com.zalnemex.letterwallpaper;

/**
 * The GOLD tab: the wallpaper images with uid 2.
 */
public class GoldProductsFragment extends AllProductsFragment {

	public GoldProductsFragment() {
		// In the no-argument constructor, so a recreated fragment still gets uid 2.
		uid = 2;
	}
}
