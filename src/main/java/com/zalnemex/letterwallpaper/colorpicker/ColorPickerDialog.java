/*
 * Builds a four-column grid of the twelve COLORS swatches on a light grey background, and a tap
 * passes that swatch's colour to the listener and dismisses the dialog. Every swatch is 48 dp
 * square; the one equal to initialColor gets half the margin of the others.
 */
package com.zalnemex.letterwallpaper.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

/**
 * A dialog of colour swatches; a tap on one hands its colour to the listener and closes the
 * dialog. The initial colour's swatch is drawn larger.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	static final int[] COLORS = {Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE,
			Color.RED, Color.rgb(255, 128, 0), Color.YELLOW, Color.GREEN,
			Color.CYAN, Color.BLUE, Color.rgb(128, 0, 255), Color.MAGENTA};

	private final int initialColor;
	private final OnColorChangedListener listener;

	public ColorPickerDialog(Context context, int initialColor, OnColorChangedListener listener) {
		super(context);
		this.initialColor = initialColor;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Pick a Color");
		GridLayout grid = new GridLayout(getContext());
		grid.setColumnCount(4);
		grid.setBackgroundColor(Color.LTGRAY);
		// This converts 48 dp to pixels: at density 2.0 a swatch is 96 pixels, the usual margin is
		// 96/6 = 16 and the initial colour's margin is 96/12 = 8.
		int size = (int) (48 * getContext().getResources().getDisplayMetrics().density);
		// Because color is final, each click listener captures its own swatch's value.
		for (final int color : COLORS) {
			View swatch = new View(getContext());
			swatch.setBackgroundColor(color);
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			params.width = size;
			params.height = size;
			// This is an exact int comparison, so an initialColor with another alpha, or one not
			// in COLORS, matches no swatch and every swatch gets the usual margin.
			int margin = color == initialColor ? size / 12 : size / 6;
			params.setMargins(margin, margin, margin, margin);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onColorChanged(color);
					dismiss();
				}
			});
			grid.addView(swatch, params);
		}
		setContentView(grid);
	}
}
