/*
 * Lets the user pick part of the image held in BitmapHolder.bitmap and save that part. onCreate
 * returns at once when no image is held; otherwise it places a CropView over the image, and the
 * view records a dragged rectangle in its own coordinates. onClick asks the view for that
 * rectangle mapped into the bitmap's pixels and cuts that part out. It then writes the part as a
 * timestamped PNG into the app-named folder on external storage, makes the part the held image and
 * opens ShareActivitySingle with the file's path. The view reads BitmapHolder.bitmap again when it
 * maps the rectangle, so the held image must stay the same between onCreate and the tap.
 */
package com.zalnemex.letterwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.editor.editorletter.R;
import com.zalnemex.letterwallpaper.commonclasses.ShareActivitySingle;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the image saved last (BitmapHolder.bitmap): the user drags a rectangle over it, and
 * "Crop" saves that part as a PNG beside the other saved images and opens the share screen
 * with it. Without a rectangle the whole image is kept.
 */
public class CropActivity extends Activity implements View.OnClickListener {

	CropView cropView;
	Button cropButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop);
		// Returning right after finish stops the rest of onCreate, so cropView and cropButton stay
		// unset and the crop button can never be tapped.
		if (BitmapHolder.bitmap == null) {
			finish();
			return;
		}
		cropView = new CropView(this);
		cropView.setImageBitmap(BitmapHolder.bitmap);
		((FrameLayout) findViewById(R.id.crop_area)).addView(cropView);
		cropButton = (Button) findViewById(R.id.crop);
		cropButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Bitmap source = BitmapHolder.bitmap;
		// getCropRect falls back to the whole image, so part lies inside the source with a
		// positive width and height, and createBitmap gets valid bounds.
		Rect part = cropView.getCropRect();
		Bitmap cropped = Bitmap.createBitmap(source, part.left, part.top, part.width(), part.height());

		File folder = new File(Environment.getExternalStorageDirectory(),
				getResources().getString(R.string.app_name));
		folder.mkdirs();
		File file = new File(folder, "image" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Image not Saved", Toast.LENGTH_SHORT).show();
			return;
		}
		// The held image becomes the cropped one only after a successful write, so a failed save
		// keeps the original for another try.
		BitmapHolder.bitmap = cropped;
		Intent intent = new Intent(this, ShareActivitySingle.class);
		intent.putExtra("SELECTED_PHOTO", file.getAbsolutePath());
		startActivity(intent);
		finish();
	}

	/**
	 * The image with the rectangle the finger drags out on it.
	 */
	static final class CropView extends ImageView {
		final RectF selection = new RectF();
		final Paint paint = new Paint();

		CropView(Context context) {
			super(context);
			setScaleType(ScaleType.FIT_CENTER);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			paint.setColor(Color.YELLOW);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// A press starts a zero-size rectangle at the finger, and each later event (move, up
			// or cancel) moves only the opposite corner, so right can be less than left and bottom
			// less than top.
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				selection.set(event.getX(), event.getY(), event.getX(), event.getY());
			} else {
				selection.right = event.getX();
				selection.bottom = event.getY();
			}
			invalidate();
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			RectF shown = new RectF(selection);
			// sort swaps the edges so a rectangle dragged up or left still draws, while selection
			// keeps the raw corners for the next move.
			shown.sort();
			canvas.drawRect(shown, paint);
		}

		/** The dragged rectangle in the bitmap's pixels, within its bounds. */
		Rect getCropRect() {
			Bitmap bitmap = BitmapHolder.bitmap;
			RectF part = new RectF(selection);
			part.sort();
			Matrix toBitmap = new Matrix();
			// Under FIT_CENTER the image matrix maps bitmap pixels to view coordinates, and its
			// inverse takes the dragged rectangle back to pixels; for example, when a
			// 1000-pixel-wide bitmap is fitted into a 500-pixel-wide view, view x = 100 past the
			// image's left edge maps to pixel 200.
			getImageMatrix().invert(toBitmap);
			toBitmap.mapRect(part);
			Rect rect = new Rect();
			part.round(rect);
			// intersect clips the rectangle to the bitmap and returns false when they do not
			// overlap; with no drag, a drag outside the image or one that rounds to zero width or
			// height, the whole bitmap is used instead.
			if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || rect.isEmpty()) {
				rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			}
			return rect;
		}
	}
}
