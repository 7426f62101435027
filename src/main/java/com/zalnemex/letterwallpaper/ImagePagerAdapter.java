/*
 * Gives ShowImage's pager one page per entry of items, each a full-size, centre-cropped ImageView.
 * Universal Image Loader fills the image from ScrollableTabsActivity.imageBaseUrl followed by the
 * entry's "name" value.
 */
package com.zalnemex.letterwallpaper;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pages of ShowImage: one image of the category per page.
 */
public class ImagePagerAdapter extends PagerAdapter {

	Context context;
	ArrayList<HashMap<String, String>> items;

	public ImagePagerAdapter(Context context, ArrayList<HashMap<String, String>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public void showPage(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// displayImage loads and sets the picture in the background, and each entry needs a "name"
		// key for a usable URL.
		ImageLoader.getInstance().displayImage(ScrollableTabsActivity.imageBaseUrl + items.get(position).get("name"), imageView);
	}
}
