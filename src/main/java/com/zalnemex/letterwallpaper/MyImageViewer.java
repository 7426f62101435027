/*
 * Lists the PNG files in the app-named folder on external storage in a grid, newest first, and
 * opens ShareActivitySingle with the path of a tapped file. onCreate initialises the image loader
 * and reads and sorts the file list once into images. The inner adapter and the click listener
 * both index that same list by grid position, so the list must not change after the adapter is
 * set.
 */
package com.zalnemex.letterwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.editor.editorletter.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalnemex.letterwallpaper.commonclasses.ShareActivitySingle;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * My creations: the images saved in the app's folder, newest first; a tap opens one in the share
 * screen.
 */
public class MyImageViewer extends Activity {

	ArrayList<File> images = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_images);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		File folder = new File(Environment.getExternalStorageDirectory(),
				getResources().getString(R.string.app_name));
		// listFiles returns null when the folder does not exist or cannot be read, hence the null
		// check below; the suffix test is case-sensitive, so a name ending in .PNG is left out.
		File[] files = folder.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".png");
			}
		});
		if (files != null) {
			images.addAll(Arrays.asList(files));
		}
		Collections.sort(images, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// The arguments are swapped to sort by modification time in descending order, so a
				// file modified at 2000 ms comes before one modified at 1000 ms.
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});

		GridView gridView = (GridView) findViewById(R.id.gridview);
		// With no images the grid hides itself and shows this text view instead.
		gridView.setEmptyView((TextView) findViewById(R.id.empty));
		gridView.setAdapter(new ImageAdapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyImageViewer.this, ShareActivitySingle.class);
				intent.putExtra("SELECTED_PHOTO", images.get(position).getAbsolutePath());
				startActivity(intent);
			}
		});
	}

	public final class ImageAdapter extends BaseAdapter {
		Context context;

		public ImageAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return images.size();
		}

		public Object getItem(int position) {
			return images.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is a recycled cell made by this adapter, so it is always an ImageView
			// built below, and only new cells get their scale type and size.
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Each cell is a third of the screen width tall, e.g. 360 pixels on a
				// 1080-pixel-wide screen.
				imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						getResources().getDisplayMetrics().widthPixels / 3));
			}
			ImageLoader.getInstance().displayImage("file://" + images.get(position).getAbsolutePath(), imageView);
			return imageView;
		}
	}
}
