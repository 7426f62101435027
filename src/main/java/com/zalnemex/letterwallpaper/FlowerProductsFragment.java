package com.zalnemex.letterwallpaper;

/**
 * The FLOWER tab: the wallpaper images with uid 7.
 */
public class FlowerProductsFragment extends AllProductsFragment {

	public FlowerProductsFragment() {
		// In the no-argument constructor, so a recreated fragment still gets uid 7.
		uid = 7;
	}
}
