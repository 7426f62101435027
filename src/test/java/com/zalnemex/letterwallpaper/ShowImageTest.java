/*
 * Exercises ShowImage, the full-screen viewer reached from a ScrollableTabsActivity grid, and
 * CropActivity, which ShowImage starts. openItem taps a cell of the first tab's loaded grid using
 * WallpaperTabsTest's helpers, then builds ShowImage from the recorded intent. drag sends a down,
 * a move and an up event. The tests page with the next and prives buttons, set sticker text, font
 * and colour through dialogs, save and share the picture, and crop a dragged rectangle.
 */
package com.zalnemex.letterwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Spinner;

import com.editor.editorletter.R;
import com.zalnemex.letterwallpaper.app.PhotoEditorApplication;
import com.zalnemex.letterwallpaper.commonclasses.ShareActivitySingle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ShowImageTest extends AppTestCase {

	/** Opens the first category's item as the grid does. */
	static ShowImage openItem(int position) throws Exception {
		ScrollableTabsActivity tabs = Robolectric.setupActivity(ScrollableTabsActivity.class);
		GridView grid = WallpaperTabsTest.loadedGrid(tabs);
		WallpaperTabsTest.cellImage(grid, position).performClick();
		Intent show = shadowOf(tabs).getNextStartedActivity();
		// Building from the recorded intent carries the Key and Index extras that the tabs screen
		// set, so ShowImage opens on the tapped item.
		ShowImage showImage = Robolectric.buildActivity(ShowImage.class, show).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return showImage;
	}

	static void drag(android.view.View view, float fromX, float fromY, float toX, float toY) {
		long now = SystemClock.uptimeMillis();
		// The up event repeats the move's end point, so the view sees a single jump of toX minus
		// fromX by toY minus fromY; (10,10) to (60,90) moves 50 by 80.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void pagesThroughTheCategory() throws Exception {
		ShowImage showImage = openItem(1);
		ViewPager pager = (ViewPager) showImage.findViewById(R.id.myfivepanelpager);
		// 22 pages, the same count as the first tab's grid.
		assertEquals(22, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// no banners came from the ad server, so none is there to tap
		assertEquals(android.view.View.GONE, showImage.findViewById(R.id.banner1).getVisibility());
		assertEquals(android.view.View.GONE, showImage.findViewById(R.id.banner2).getVisibility());
		showImage.findViewById(R.id.next).performClick();
		assertEquals(2, pager.getCurrentItem());
		showImage.findViewById(R.id.prives).performClick();
		showImage.findViewById(R.id.prives).performClick();
		// From page 2, three steps back go to 1, then 0, then stay at 0, so prives stops at the
		// first page instead of wrapping.
		showImage.findViewById(R.id.prives).performClick();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void textDialogPutsTextFontAndColourOnTheSticker() throws Exception {
		ShowImage showImage = openItem(0);
		showImage.findViewById(R.id.More).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.spinner_text_style)).setSelection(2);
		// The main looper is idled before fontPosition is read, so that anything the selection
		// posted has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((PhotoEditorApplication) showImage.getApplication()).fontPosition);

		dialog.findViewById(R.id.ibtn_color_text).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		// The tenth swatch gives the colour the sticker later shows as blue, and tapping it closes
		// the picker.
		swatches.getChildAt(9).performClick();
		assertTrue(!picker.isShowing());

		dialog.findViewById(R.id.btn_ok).performClick();
		// With the text field empty, OK shows a toast and leaves the dialog open.
		assertEquals("Add Some Text...", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		((EditText) dialog.findViewById(R.id.et_view)).setText("  Hello  ");
		dialog.findViewById(R.id.btn_ok).performClick();
		assertTrue(!dialog.isShowing());
		StickerTextView sticker = showImage.stickerTextView;
		// The text is trimmed: "  Hello  " reaches the sticker as "Hello".
		assertEquals("Hello", sticker.getText().toString());
		assertEquals(android.graphics.Color.BLUE, sticker.getCurrentTextColor());
		assertNotNull(sticker.getTypeface());

		float x = sticker.getX();
		drag(sticker, 10, 10, 60, 90);
		// A 50-pixel horizontal drag moves the sticker's x by 50, within half a pixel.
		assertEquals(x + 50, sticker.getX(), 0.5f);
	}

	@Test
	public void shareSavesThePictureAndOpensTheShareScreen() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShowImage showImage = openItem(0);
		showImage.findViewById(R.id.share).performClick();
		Intent share = shadowOf(showImage).getNextStartedActivity();
		assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
		File saved = new File(share.getStringExtra("SELECTED_PHOTO"));
		assertTrue(saved.getName().endsWith(".png"));
		assertEquals("Letter Wallpaper", saved.getParentFile().getName());
		FrameLayout content = (FrameLayout) showImage.findViewById(R.id.mainlayout_viewpager);
		// The saved PNG is as wide as the mainlayout_viewpager frame, so the share saves that
		// frame's drawing at its on-screen width.
		assertEquals(content.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());

		showImage.findViewById(R.id.wallpape).performClick();
		assertEquals(ShareActivitySingle.class.getName(),
				shadowOf(showImage).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cropSavesTheDraggedPart() throws Exception {
		ShowImage showImage = openItem(0);
		showImage.findViewById(R.id.rate).performClick();
		Intent cropIntent = shadowOf(showImage).getNextStartedActivity();
		assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
		CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// BitmapHolder.bitmap holds the image CropActivity shows; its width sets the fit scale.
		int fullWidth = BitmapHolder.bitmap.getWidth();
		CropActivity.CropView cropView = crop.cropView;
		float scale = cropView.getWidth() / (float) fullWidth;
		// Because fullWidth times scale equals the view width, left comes out about 0. For
		// example, a 1080-wide view over a 540-wide bitmap gives a scale of 2 and a left of 0.
		float left = (cropView.getWidth() - fullWidth * scale) / 2;
		// Drags 40 by 30 bitmap pixels, converted to view pixels, so the crop must come out 40 by
		// 30, allowing one pixel of rounding.
		drag(cropView, left + 10, 100, left + 10 + 40 * scale, 100 + 30 * scale);
		crop.findViewById(R.id.crop).performClick();
		Intent share = shadowOf(crop).getNextStartedActivity();
		assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
		android.graphics.Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("SELECTED_PHOTO"));
		assertEquals(40, saved.getWidth(), 1);
		assertEquals(30, saved.getHeight(), 1);
	}
}
