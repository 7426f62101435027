/*
 * Shows a grid of wallpaper images taken from ScrollableTabsActivity's shared product list,
 * keeping only entries whose uid parses to 1. onCreateView sets up image loading and resets the
 * static lists. When a network is present, it fills those lists with filterByCategory and binds
 * ImageGridAdapter to ProductStore.items. The adapter and the static productList receive the same
 * entries in the same order, so the grid and the next button step through one sequence. Tab clicks
 * rerun the filter in place and refresh the adapter. Tapping a cell opens ShowImage with its
 * position or, past a fixed position while locked, offers an unlock dialog that requests an
 * interstitial ad and unlocks all images.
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

public final class LetterProductsFragment extends Fragment implements
OnClickListener {

	/**
	 * Static and reassigned to a new empty list on every onCreateView, so any other instance's
	 * list is dropped; filterByCategory fills it with this tab's items for the next button.
	 */
	public static ArrayList<HashMap<String, String>> productList;

	private static String productsUrl = "http://wallpapers.example/letterwallpaper/get_all_products.php";

	/**
	 * Prefix for every image request; the grid cells and the next button append an entry's "name"
	 * value directly, which is why it ends with a slash.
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

	InterstitialAd interstitialAd;

	JsonCache jsonCache = new JsonCache();

	/**
	 * Records the last tab pressed as 0, 1 or 2; filterByCategory does not read it.
	 */
	int selectedTab = 0;

	JSONArray jsonArray = null;

	/**
	 * Index into productList of the entry last shown by the next button; starts at 0, only grows,
	 * and tab presses do not reset it.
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
		// Must run before any displayImage call here or in the adapter, since both use the same
		// ImageLoader singleton.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

		// filterByCategory fills this list for the next button.
		productList = new ArrayList<HashMap<String, String>>();

		// Reassigned rather than cleared, so the adapter created below binds to this new list;
		// filterByCategory then changes it in place, which is why a tab press only needs
		// notifyDataSetChanged.
		ProductStore.items = new ArrayList<HashMap<String, String>>();

		// Every grid cell shares these options: one placeholder covers an empty URI, a failure and
		// loading, and results are cached in memory and on disk. RGB_565 takes 2 bytes per pixel
		// instead of ARGB_8888's 4, halving bitmap memory but dropping transparency.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageForEmptyUri(R.drawable.image1);
		builder.showImageOnFail(R.drawable.image1);
		builder.showImageOnLoading(R.drawable.image1);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);

		builder.bitmapConfig(Bitmap.Config.RGB_565);
		displayOptions = builder.build();

		// Stored on ProductStore in pixels from the current display metrics, for readers outside
		// this class.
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
		// Only checks that some network exists, not that it is connected; with no network the
		// adapter is never created and tab clicks skip the refresh.
		boolean con = newt != null;

		if (con == true) {
			filterByCategory();
			// The adapter uses this context only to get a LayoutInflater; starting ShowImage and
			// the dialogs go through the fragment's getActivity().
			adapter = new ImageGridAdapter(getActivity().getApplicationContext(), ProductStore.items);
			gridView.setAdapter(adapter);
		} else {

			// Shown instead of filling the grid; dismissing it leaves the grid empty with no
			// adapter.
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
		// Both lists are cleared first so repeated calls, one per tab press, never pile up
		// duplicates. ScrollableTabsActivity.productList must already be loaded, and every entry's
		// uid must be a numeric string, or parseInt throws NumberFormatException.
		ProductStore.items.clear();
		productList.clear();
		for (int i = 0; i < ScrollableTabsActivity.productList.size(); i++) {
			// Source order is kept: for uids [1, 3, 1], both lists end up holding source entries 0
			// and 2, in that order.
			if (Integer.parseInt(ScrollableTabsActivity.productList.get(i).get("uid")) == 1) {
				ProductStore.items.add(ScrollableTabsActivity.productList.get(i));
				productList.add(ScrollableTabsActivity.productList.get(i));
			}
		}
	}

	@Override
	public final void onClick(final View v) {

		if (v == nextButton) {
			// Incremented before reading, so the first press asks for index 1, not 0; it stops at
			// the last entry.
			if (clickCount + 1 < productList.size()) {
				clickCount++;

				// Each entry needs a "name" key. With 3 entries, successive presses show indices 1
				// and 2, and later presses do nothing.
				imageLoader.displayImage(imageBaseUrl + productList.get(clickCount).get("name").toString(), previewImage);
			}
		}

		else if (v == englishTab) {
			selectedTab = 0;
			filterByCategory();
			// adapter is null when no network was found at view creation; the lists are still
			// refilled, but there is no grid to refresh.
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
	 * Reads the list it was given directly, not a copy, so refills by filterByCategory appear
	 * after notifyDataSetChanged; item ids are just positions.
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
			// The holder is built once per inflated cell and kept as its tag, so findViewById runs
			// only on first inflation and recycled cells reuse it.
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

			// A recycled cell may still carry another position's dimmed state, so both branches
			// set alpha and overlay visibility. While locked, positions at or past
			// ShareSettings.threshold show at 40% opacity with the overlay visible.
			if (!PhotoEditorApplication.isUnlocked() && position >= ShareSettings.threshold) {
				holder.image.setAlpha(0.4f);
				holder.thumbnail.setVisibility(View.VISIBLE);
			} else {
				holder.image.setAlpha(1f);
				holder.thumbnail.setVisibility(View.GONE);
			}
			// The progress bar shows on start and hides on each end state (complete, failed or
			// cancelled), so a load cancelled by recycling does not leave it spinning.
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

			// Set on every bind, replacing the listener left from the cell's previous position; it
			// captures this call's final position.
			holder.image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {

					if (!PhotoEditorApplication.isUnlocked()) {

						// While locked, positions below 18 open directly; this bound is separate
						// from ShareSettings.threshold used for dimming. ShowImage receives the
						// position as a string under "Key" and "1" under "Index".
						if (position < 18) {
							String str = "" + position;
							Intent intent = new Intent(getActivity(), ShowImage.class);
							intent.putExtra("Key", str);
							intent.putExtra("Index", "1");

							startActivity(intent);

							// Enter animation 0 means none; the closing side uses righttoleft.
							getActivity().overridePendingTransition(0, R.anim.righttoleft);
						}

						else {
							final LetterProductsFragment fragment = LetterProductsFragment.this;

							// The builder keeps the last listener given to each button, so the
							// first OK and Cancel calls with null listeners are overridden by the
							// later ones.
							new AlertDialog.Builder(fragment.getActivity())
									.setIcon(R.drawable.appicon)
									.setTitle("Unlock")
									.setMessage("Do you want to Unlcok All Images?")
									.setPositiveButton("OK", null)
									.setNegativeButton("Cancel", null)
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(final DialogInterface dialog, final int which) {
											// Shows the shared AdHolder.interstitial if it has
											// loaded. Otherwise it requests a new ad and shows it
											// from onAdLoaded once the asynchronous load finishes,
											// which can be after the unlock below.
											if (AdHolder.interstitial != null) {
												if (AdHolder.interstitial.isLoaded()) {
													AdHolder.interstitial.show();
												} else {

													interstitialAd = new InterstitialAd(getActivity());
													interstitialAd.setAdUnitId(getResources().getString(
															R.string.inter_ad));
													AdRequest adRequest = new AdRequest.Builder().build();
													interstitialAd.loadAd(adRequest);

													interstitialAd.setAdListener(new AdListenerAdapter(
															getActivity()) {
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
												interstitialAd.setAdUnitId(getResources().getString(
														R.string.inter_ad));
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
											// Runs right after the ad request whether or not any
											// ad appears; notifyDataSetChanged then redraws every
											// cell without dimming or overlay.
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
						intent.putExtra("Index", "1");

						startActivity(intent);

						getActivity().overridePendingTransition(0, R.anim.righttoleft);
					}

				}
			});

			return convertView;

		}

	}

	/**
	 * Holds a cell's child views so getView can rebind a recycled cell without lookups: image is
	 * the wallpaper, thumbnail the overlay shown on locked positions, progressBar the loading
	 * indicator.
	 */
	public final class ViewHolder {
		ImageView image;
		ImageView thumbnail;
		ProgressBar progressBar;
	}
}
