package com.zalnemex.letterwallpaper;

/**
 * The WOODEN tab: the wallpaper images with uid 6.
 */
public class WoodenProductsFragment extends AllProductsFragment {

	public WoodenProductsFragment() {
		// In the no-argument constructor, so a recreated fragment still gets uid 6.
		uid = 6;
	}
}
