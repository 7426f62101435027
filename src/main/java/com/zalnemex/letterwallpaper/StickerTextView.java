package com.zalnemex.letterwallpaper;

import android.content.Context;
import android.widget.TextView;

/**
 * The text put on the image in ShowImage.
 */
public class StickerTextView extends TextView {

	/**
	 * Only for code; inflating from a layout needs a (Context, AttributeSet) constructor.
	 */
	public StickerTextView(Context context) {
		super(context);
	}
}
