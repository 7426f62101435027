/*
 * Tests ShareActivitySingle and MyImageViewer on PNGs written to a Letter Wallpaper folder under
 * external storage. savedImage writes a small bitmap and backdates it so that ordering by modified
 * time can be checked. shareScreen passes that file's path in the SELECTED_PHOTO extra, then
 * drains the main looper before returning. The tests tap buttons, then read the started intents,
 * the latest alert dialog, the wallpaper manager and the folder's file count.
 */
package com.zalnemex.letterwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.editor.editorletter.R;
import com.zalnemex.letterwallpaper.commonclasses.ShareActivitySingle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

public class ShareTest extends AppTestCase {

	static File savedImage(String name, long modified) throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "Letter Wallpaper");
		// The result of mkdirs is ignored, so an existing folder from an earlier call is fine.
		folder.mkdirs();
		File file = new File(folder, name);
		Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff8844cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Times are milliseconds since the epoch; 1000 and 5000 make image2 newer than image1.
		file.setLastModified(modified);
		return file;
	}

	static ShareActivitySingle shareScreen(File image) {
		Intent intent = new Intent().putExtra("SELECTED_PHOTO", image.getAbsolutePath());
		ShareActivitySingle share = Robolectric.buildActivity(ShareActivitySingle.class, intent).setup().get();
		// Idling the main looper runs work the activity posted during setup before anything is
		// tapped.
		shadowOf(Looper.getMainLooper()).idle();
		return share;
	}

	@Test
	public void shareButtonsSendTheImage() throws Exception {
		File image = savedImage("image1.png", 1000);
		ShareActivitySingle share = shareScreen(image);

		share.findViewById(R.id.facebook).performClick();
		// The button starts a chooser; the send intent inside it names one target package and
		// streams the file's Uri.
		Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.facebook.katana", send.getPackage());
		assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));

		share.findViewById(R.id.more).performClick();
		send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The more button leaves the package null, so any app may take the share.
		assertEquals(null, send.getPackage());
		assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));

		share.findViewById(R.id.GotoMyCreateion).performClick();
		assertEquals(MyImageViewer.class.getName(),
				shadowOf(share).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void setWallpaperSavesTheImageAndSetsIt() throws Exception {
		// Storage write is granted before the screen opens, because the positive button's path
		// saves the image to external storage.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShareActivitySingle share = shareScreen(savedImage("image1.png", 1000));
		share.findViewById(R.id.setwallpaper).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to set Image for Wallpaper.", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button's work finishes on the main looper, which is drained before the
		// wallpaper file is read.
		shadowOf(Looper.getMainLooper()).idle();
		WallpaperManager wallpaper = WallpaperManager.getInstance(share);
		assertNotNull(wallpaper.getWallpaperFile(WallpaperManager.FLAG_SYSTEM));
		// the image is saved once more before it is set
		assertEquals(2, new File(Environment.getExternalStorageDirectory(), "Letter Wallpaper").list().length);
	}

	@Test
	public void myCreationsListsSavedImagesNewestFirst() throws Exception {
		// Opened before any image exists, so the empty view shows.
		MyImageViewer empty = Robolectric.setupActivity(MyImageViewer.class);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.empty).getVisibility());

		savedImage("image1.png", 1000);
		File newest = savedImage("image2.png", 5000);
		MyImageViewer viewer = Robolectric.setupActivity(MyImageViewer.class);
		GridView grid = (GridView) viewer.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(View.GONE, viewer.findViewById(R.id.empty).getVisibility());
		// Position 0 must be image2, with time 5000, so the viewer lists files by modified time,
		// newest first.
		grid.performItemClick(null, 0, 0);
		Intent open = shadowOf(viewer).getNextStartedActivity();
		assertEquals(ShareActivitySingle.class.getName(), open.getComponent().getClassName());
		assertEquals(newest.getAbsolutePath(), open.getStringExtra("SELECTED_PHOTO"));
	}
}
