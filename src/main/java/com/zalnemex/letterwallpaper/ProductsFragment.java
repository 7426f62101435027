/*
 * Shows a grid of wallpaper images drawn from ScrollableTabsActivity's shared product list,
 * keeping entries whose uid parses to 3, and passes "3" as Index when opening ShowImage. The first
 * onCreateView on an instance requests an interstitial ad through showInterstitialAd. It then
 * resets the static lists, configures image loading and, if a network is present, fills
 * ProductStore.items with filterByCategory and binds ImageGridAdapter to it. Tab clicks refilter
 * in place and refresh the adapter, while the next button steps through productList. Unlocking
 * from the grid also goes through showInterstitialAd before marking all images unlocked.
 */
package com.zalnemex.letterwallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.editor.editorletter.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnemex.letterwallpaper.app.PhotoEditorApplication;
import com.zalnemex.letterwallpaper.commonclasses.ShareSettings;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public final class ProductsFragment extends Fragment implements OnClickListener {

	/**
	 * Static and shared by every instance; after filterByCategory it holds the same entries, in
	 * the same order, as ProductStore.items, and the next button reads it.
	 */
	public static ArrayList<HashMap<String, String>> productList;

	private static String productsUrl = "http://wallpapers.example/letterwallpaper/get_all_products.php";

	/**
	 * Prefix for every image request; names are appended with no separator, so it ends with a
	 * slash.
	 */
	public static String imageBaseUrl = "http://wallpapers.example/letterwallpaper/image/";

	TextView englishTab, gujaratiTab, hindiTab;

	ImageView previewImage;

	Button nextButton;

	FrameLayout bottomAdLayout;

	ImageLoader imageLoader;

	GridView gridView;

	ImageGridAdapter adapter;

	DisplayImageOptions displayOptions;

	/**
	 * Instance field that starts false and survives view re-creation on the same fragment, so the
	 * ad in onCreateView is requested once per instance, not once per view.
	 */
	boolean adShown;
	/**
	 * Replaced each time showInterstitialAd has to load a new ad; the load listeners call show()
	 * on whatever this field holds when their callback fires.
	 */
	private InterstitialAd interstitialAd;

	JsonCache jsonCache = new JsonCache();

	int selectedTab = 0;

	JSONArray jsonArray = null;

	/**
	 * Index of the entry last shown by the next button; starts at 0 and is not reset by tab
	 * presses.
	 */
	int clickCount = 0;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.all_products, container, false);

		imageLoader = ImageLoader.getInstance();
		// Must precede every displayImage call here and in the adapter.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

		// *************** Show Ads at first time*************** //

		if (!adShown) {
			adShown = true;
			showInterstitialAd();
		}

		// Static and reset on each view creation; filterByCategory fills it for the next button.
		productList = new ArrayList<HashMap<String, String>>();

		// A new list for the adapter below to bind to; filterByCategory refills it in place so
		// later tab presses only need notifyDataSetChanged.
		ProductStore.items = new ArrayList<HashMap<String, String>>();

		// One placeholder for empty URI, failure and loading, with memory and disk caching;
		// RGB_565 halves bitmap memory against ARGB_8888 by dropping transparency.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageForEmptyUri(R.drawable.image1);
		builder.showImageOnFail(R.drawable.image1);
		builder.showImageOnLoading(R.drawable.image1);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);

		builder.bitmapConfig(Bitmap.Config.RGB_565);
		displayOptions = builder.build();

		// Screen size in pixels, stored on ProductStore for other classes.
		ProductStore.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		ProductStore.screenHeight = this.getResources().getDisplayMetrics().heightPixels;

		gridView = (GridView) view.findViewById(R.id.gridview);

		bottomAdLayout = (FrameLayout) view.findViewById(R.id.Bottom_add);

		englishTab = (TextView) view.findViewById(R.id.english);
		hindiTab = (TextView) view.findViewById(R.id.hindi);
		gujaratiTab = (TextView) view.findViewById(R.id.gujrati);

		englishTab.setOnClickListener(this);
		gujaratiTab.setOnClickListener(this);
		hindiTab.setOnClickListener(this);

		previewImage = (ImageView) view.findViewById(R.id.image);

		nextButton = (Button) view.findViewById(R.id.click);
		nextButton.setOnClickListener(this);

		ConnectivityManager conc = (ConnectivityManager) getActivity().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo newt = conc.getActiveNetworkInfo();
		// A non-null NetworkInfo only means a network is present; without one no adapter is set,
		// and tab clicks then skip the refresh.
		boolean con = newt != null;

		if (con == true) {
			filterByCategory();
			// The adapter needs this context only for its LayoutInflater.
			adapter = new ImageGridAdapter(getActivity().getApplicationContext(), ProductStore.items);
			gridView.setAdapter(adapter);
		} else {

			final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setMessage("Check Internet Connection...");

			alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int whichButton) {
					dialog.dismiss();

				}
			});

			alert.create().show();
		}

		return view;
	}

	@Override
	public final void onAttach(final Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public final void onDetach() {

		super.onDetach();

	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}

	// Keeps only the products whose uid belongs to this tab's category.
	private static void filterByCategory() {
		// Clearing both lists first keeps repeated tab presses from adding duplicates; every
		// source uid must parse as an integer or parseInt throws NumberFormatException.
		ProductStore.items.clear();
		productList.clear();
		for (int i = 0; i < ScrollableTabsActivity.productList.size(); i++) {
			// For source uids [3, 1, 3], both lists end up holding source entries 0 and 2 in that
			// order.
			if (Integer.parseInt(ScrollableTabsActivity.productList.get(i).get("uid")) == 3) {
				ProductStore.items.add(ScrollableTabsActivity.productList.get(i));
				productList.add(ScrollableTabsActivity.productList.get(i));
			}
		}
	}

	@Override
	public final void onClick(final View v) {

		if (v == nextButton) {
			// Pre-increment means the first press reads index 1; it stops at the last entry.
			if (clickCount + 1 < productList.size()) {
				clickCount++;

				// Each entry needs a "name" key; with 3 entries, presses show indices 1 and 2,
				// then stop.
				imageLoader.displayImage(imageBaseUrl + productList.get(clickCount).get("name").toString(), previewImage);
			}
		}

		else if (v == englishTab) {
			selectedTab = 0;
			filterByCategory();
			// adapter stays null when no network was present at view creation, so only the lists
			// are refilled.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

		}

		else if (v == hindiTab) {

			selectedTab = 1;
			filterByCategory();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

		}
		else if (v == gujaratiTab) {

			selectedTab = 2;
			filterByCategory();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

		}

	}

	/**
	 * Works on the list it was given, not a copy, so in-place refills show after
	 * notifyDataSetChanged; ids are positions.
	 */
	public final class ImageGridAdapter extends BaseAdapter {

		ArrayList<HashMap<String, String>> items;
		LayoutInflater inflater;

		private Context context;

		public ImageGridAdapter(final Context c, final ArrayList<HashMap<String, String>> items) {

			context = c;
			this.items = items;

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object getItem(final int position) {
			return items.get(position);
		}

		@Override
		public final long getItemId(final int position) {
			return position;
		}

		@Override
		public final View getView(final int position, View convertView, final ViewGroup parent) {
			final ViewHolder holder;
			// Builds the holder only on first inflation and stores it as the cell's tag; recycled
			// cells reuse it.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.list_item, null);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.loading);
				holder.thumbnail = (ImageView) convertView.findViewById(R.id.image1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Both branches reset alpha and overlay, because a recycled cell may still carry
			// another position's state; while locked, positions at or past ShareSettings.threshold
			// are dimmed to 40%.
			if (!PhotoEditorApplication.isUnlocked() && position >= ShareSettings.threshold) {
				holder.image.setAlpha(0.4f);
				holder.thumbnail.setVisibility(View.VISIBLE);
			} else {
				holder.image.setAlpha(1f);
				holder.thumbnail.setVisibility(View.GONE);
			}
			// The progress bar appears on start and hides on complete, failure or cancel, so
			// recycling never leaves it visible.
			ImageLoader.getInstance()
					.displayImage(imageBaseUrl + items.get(position).get("name").toString(), holder.image,
							displayOptions,
							new SimpleImageLoadingListener() {

								@Override
								public void onLoadingCancelled(final String imageUri, final View view) {
									super.onLoadingCancelled(imageUri, view);
									holder.progressBar.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
									super.onLoadingFailed(imageUri, view, failReason);
									holder.progressBar.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view, loadedImage);
									holder.progressBar.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingStarted(final String imageUri, final View view) {
									super.onLoadingStarted(imageUri, view);
									holder.progressBar.setVisibility(View.VISIBLE);
								}
							});
			// Replaces the previous position's listener on each bind and captures this call's
			// position.
			holder.image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {

					if (!PhotoEditorApplication.isUnlocked()) {

						// While locked, only positions below 18 open directly; this bound is
						// independent of ShareSettings.threshold. ShowImage gets the position as a
						// string under "Key" and "3" under "Index".
						if (position < 18) {
							String str = "" + position;
							Intent intent = new Intent(getActivity(), ShowImage.class);
							intent.putExtra("Key", str);
							intent.putExtra("Index", "3");

							startActivity(intent);

							getActivity().overridePendingTransition(0, R.anim.righttoleft);
						}

						else {
							final ProductsFragment fragment = ProductsFragment.this;

							// Each button is set twice; the builder keeps the later listener, so
							// the null ones have no effect.
							new AlertDialog.Builder(fragment.getActivity())
									.setIcon(R.drawable.appicon)
									.setTitle("Unlock")
									.setMessage("Do you want to Unlcok All Images?")
									.setPositiveButton("OK", null)
									.setNegativeButton("Cancel", null)
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(final DialogInterface dialog, final int which) {
											// showInterstitialAd only shows or starts loading an
											// ad and returns, so unlockAll and the redraw happen
											// whether or not an ad appears.
											showInterstitialAd();
											PhotoEditorApplication.unlockAll();

											adapter.notifyDataSetChanged();
										}
									})
									.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(final DialogInterface dialog, final int which) {

										}
									}).show();

						}

					} else {
						String str = "" + position;
						Intent intent = new Intent(getActivity(), ShowImage.class);
						intent.putExtra("Key", str);
						intent.putExtra("Index", "3");

						startActivity(intent);

						getActivity().overridePendingTransition(0, R.anim.righttoleft);
					}

				}

			});
			return convertView;

		}

	}

	/**
	 * Shows AdHolder.interstitial when it exists and has loaded. If it is missing or not yet
	 * loaded, it builds a new ad with the inter_ad unit id, starts an asynchronous load and shows
	 * the ad from onAdLoaded. The failure and close callbacks only call through to
	 * AdListenerAdapter, so a failed load shows nothing and is not retried. Needs an attached
	 * activity, since it calls getActivity() and getResources().
	 */
	void showInterstitialAd() {
		if (AdHolder.interstitial != null) {
			if (AdHolder.interstitial.isLoaded()) {
				AdHolder.interstitial.show();
			} else {

				interstitialAd = new InterstitialAd(getActivity());
				interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);

				interstitialAd.setAdListener(new AdListenerAdapter(getActivity()) {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						interstitialAd.show();

					}

					@Override
					public void onAdFailedToLoad(final int errorCode) {
						super.onAdFailedToLoad(errorCode);

					}

					@Override
					public void onAdClosed() {
						super.onAdClosed();

					}

				});

			}
		} else {
			interstitialAd = new InterstitialAd(getActivity());
			interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new AdListenerAdapter(getActivity()) {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitialAd.show();
				}

				@Override
				public void onAdFailedToLoad(final int errorCode) {
					super.onAdFailedToLoad(errorCode);

				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();

				}

			});

		}

	}

	/**
	 * Caches a cell's views for rebinding: image is the wallpaper, thumbnail the overlay shown on
	 * locked positions, progressBar the load indicator.
	 */
	public final class ViewHolder {
		ImageView image;
		ImageView thumbnail;
		ProgressBar progressBar;
	}

}
