/*
 * Shows the entries of ScrollableTabsActivity1.productList whose "uid" equals this fragment's uid
 * in a three-column grid, each with its icon and "appname". A tap opens the entry's "url" with
 * ACTION_VIEW. Subclasses set uid in their constructors. onCreateView refills apps from the shared
 * list each time the view is built, and the adapter and click listener index apps by grid
 * position.
 */
package com.zalnemex.letterwallpaper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.editor.editorletter.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The NEW tab of the Recommend screen: the promoted apps with uid 1 in a grid; a tap opens the
 * app's page. The other tabs are this grid for their own uid.
 */
public class NewFragment extends Fragment {

	int uid = 1;
	ArrayList<HashMap<String, String>> apps = new ArrayList<HashMap<String, String>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Clearing first keeps entries from being added twice when the view is built again, e.g.
		// after coming back to this tab.
		apps.clear();
		for (HashMap<String, String> app : ScrollableTabsActivity1.productList) {
			// An entry with a missing or non-numeric uid makes parseInt throw
			// NumberFormatException, and the view is then not built.
			if (Integer.parseInt(app.get("uid")) == uid) {
				apps.add(app);
			}
		}
		GridView gridView = new GridView(getActivity());
		gridView.setNumColumns(3);
		gridView.setAdapter(new AppAdapter(getActivity()));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The url string goes into the intent as given, since Uri.parse does not validate
				// it.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).get("url"))));
			}
		});
		return gridView;
	}

	public final class AppAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public AppAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return apps.size();
		}

		public Object getItem(int position) {
			return apps.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled cell already holds the inflated layout, so only its text and icon are
				// refreshed below.
				convertView = inflater.inflate(R.layout.gridview_item_ads, parent, false);
			}
			ImageView icon = (ImageView) convertView.findViewById(R.id.android_gridview_image_ads);
			TextView appName = (TextView) convertView.findViewById(R.id.appname_gridview_ads);
			appName.setText(apps.get(position).get("appname"));
			ImageLoader.getInstance().displayImage(ScrollableTabsActivity1.imageBaseUrl + apps.get(position).get("name"), icon);
			return convertView;
		}
	}
}
