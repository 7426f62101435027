/*
 * Shows one uid's share of the shared wallpaper list as a grid of remote images and puts taps past
 * a free limit behind an unlock dialog. onCreateView sets up the shared ImageLoader and replaces
 * the static lists. Only when a network is active does it run filterProducts and attach a
 * ProductImageAdapter over ProductStore.items. filterProducts refills ProductStore.items and this
 * class's static productList in place, so the adapter shows new content after notifyDataSetChanged
 * without being rebuilt. ProductViewHolder caches each cell's views, and onClick serves the next
 * button and the three tab labels.
 */
package com.zalnemex.letterwallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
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

/*
 * Grid of the wallpaper images with this tab's uid (0 unless a subclass sets
 * it); images past the free limit stay dimmed and locked until the user unlocks them.
 */

public class AllProductsFragment extends Fragment implements
		View.OnClickListener {
	TextView hindiTab, gujaratiTab, englishTab;
	public InterstitialAd interstitialAd;
	GridView productGrid;
	ProductImageAdapter productAdapter;
	/**
	 * Static, so each onCreateView of this class replaces it. filterProducts fills it with the
	 * same entries as ProductStore.items, and the next button reads it.
	 */
	public static ArrayList<HashMap<String, String>> productList;
	FrameLayout bottomAdContainer;
	JsonCache dataHolder = new JsonCache();
	ImageLoader imageLoader;
	int selectedTab = 0;
	JSONArray jsonArray = null;
	private static String productsUrl = "http://wallpapers.example/letterwallpaper/get_all_products.php";
	/**
	 * Each entry's "name" value is appended to this prefix to form its image URL, both in the grid
	 * and for the next button.
	 */
	public static  String imageBaseUrl = "http://wallpapers.example/letterwallpaper/image/";
	DisplayImageOptions displayOptions;
	ImageView productImage;
	Button nextButton;
	/**
	 * Position in productList that productImage currently shows. It only moves forward.
	 */
	int imageIndex=0;
	/**
	 * filterProducts keeps only entries whose "uid" parses to this value, and the value is sent to
	 * ShowImage as the "Index" extra.
	 */
	int uid = 0;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.all_products, container, false);
		// ImageLoader is a process-wide singleton, so this configuration and the grid's display
		// calls act on one shared instance.
		imageLoader = ImageLoader.getInstance();

		
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		// These lists must be created before the adapter is built, because the adapter keeps the
		// ProductStore.items reference it is given.
		productList = new ArrayList<HashMap<String, String>>();
		ProductStore.items = new ArrayList<HashMap<String, String>>();
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageForEmptyUri(R.drawable.image1);
		builder.showImageOnFail(R.drawable.image1);
		builder.showImageOnLoading(R.drawable.image1);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// One placeholder covers an empty URI, a failed load and the loading state. RGB_565 stores
		// 2 bytes per pixel instead of ARGB_8888's 4 and has no alpha channel.
		displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
		ProductStore.screenWidth = getResources().getDisplayMetrics().widthPixels;
		ProductStore.screenHeight = getResources().getDisplayMetrics().heightPixels;

		productGrid = (GridView) view.findViewById(R.id.gridview);
		bottomAdContainer = (FrameLayout) view.findViewById(R.id.Bottom_add);
		englishTab = (TextView) view.findViewById(R.id.english);
		hindiTab = (TextView) view.findViewById(R.id.hindi);
		gujaratiTab = (TextView) view.findViewById(R.id.gujrati);
		englishTab.setOnClickListener(this);
		gujaratiTab.setOnClickListener(this);
		hindiTab.setOnClickListener(this);
		
		productImage=(ImageView)view.findViewById(R.id.image);
		nextButton=(Button)view.findViewById(R.id.click);
		nextButton.setOnClickListener(this);
		// Any non-null active network counts, even one that is not yet connected. Without one, no
		// adapter is attached and productAdapter stays null, which is why the tab handlers check
		// it.
		if (((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo() != null)
		{

			filterProducts();
			productAdapter = new ProductImageAdapter(getActivity().getApplicationContext(), ProductStore.items);
			productGrid.setAdapter(productAdapter);

		} else {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getActivity());
			alertDialogBuilder.setMessage("Check Internet Connection...");
			// The Ok button only dismisses the dialog. No adapter is attached in this branch, so
			// the grid stays empty.
			alertDialogBuilder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							dialog.dismiss();
						}
					});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
		return view;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    
	    
	}
	@Override
	public void onDetach() {
	    super.onDetach();
	    
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	/**
	 * Clears and refills both lists in place and keeps the same map objects. In-place clearing
	 * matters because the adapter holds ProductStore.items. Example: source uids "0","4","0" with
	 * this.uid 0 put source entries 0 and 2 at grid positions 0 and 1. A missing or non-numeric
	 * "uid" makes Integer.parseInt throw NumberFormatException and leaves the lists partly filled.
	 */
	private void filterProducts() {
		ProductStore.items.clear();
		productList.clear();
		for (int i = 0; i < ScrollableTabsActivity.productList.size(); i++) {
			int uid = Integer.parseInt(ScrollableTabsActivity.productList.get(i).get("uid"));
			// The local uid hides the field, so this.uid is needed to compare against the tab's
			// value.
			if (uid == this.uid) {
				ProductStore.items.add(ScrollableTabsActivity.productList.get(i));
				productList.add(ScrollableTabsActivity.productList.get(i));
			}

		}	}
	
	

	/**
	 * Binds a list of entry maps to grid cells. It reads whatever list it was handed, so
	 * filterProducts' in-place changes appear after notifyDataSetChanged.
	 */
	public final class ProductImageAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> products;
		LayoutInflater inflater;
		private Context context;

		public ProductImageAdapter(Context createFromActivity,
				ArrayList<HashMap<String, String>> items) {
			context = createFromActivity;
			this.products = items;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public final int getCount() {
			return products.size();
		}

		public final Object getItem(int position) {
			return products.get(position);
		}

		/**
		 * The position doubles as the id, so an id names a different entry after a refilter.
		 */
		public final long getItemId(int position) {

			return position;
		}

		public final View getView(final int index, View convertView, ViewGroup parent) {

			View vi = convertView;
			ProductViewHolder holder;
			// A recycled cell brings its holder as its tag. Otherwise list_item is inflated and a
			// new holder is attached.
			if (vi == null) {

				holder = new ProductViewHolder();
				vi = inflater.inflate(R.layout.list_item, null);

				holder.image = (ImageView) vi.findViewById(R.id.image);
				holder.progressBar = (ProgressBar) vi.findViewById(R.id.loading);
				holder.lockIcon = (ImageView) vi.findViewById(R.id.image1);

				vi.setTag(holder);

			} else {
				holder = (ProductViewHolder) vi.getTag();
			}
			// Any exception here is printed, and the cell still gets its image and click handler.
			try {
				// Items from the free limit on are dimmed and show the lock icon
				if (PhotoEditorApplication.isUnlocked()) {

					holder.image.setAlpha(1f);
					holder.lockIcon.setVisibility(View.GONE);
				} else {

					if (index < ShareSettings.threshold) {

						holder.image.setAlpha(1f);
						holder.lockIcon.setVisibility(View.GONE);
					} else {

						// Recycled cells keep their last alpha and icon state, so every branch
						// sets both.
						holder.image.setAlpha(0.4f);
						holder.lockIcon.setVisibility(View.VISIBLE);

					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Final copy so the anonymous listener can capture the holder. The listener shows the
			// spinner on start and hides it on cancel, completion or failure.
			final ProductViewHolder finalHolder = holder;

			// The URL is imageBaseUrl plus the entry's "name". A missing "name" throws
			// NullPointerException at toString.
			ImageLoader.getInstance().displayImage(imageBaseUrl + products.get(index).get("name").toString(),holder.image,

					displayOptions, new SimpleImageLoadingListener() {
						@Override
						public final void onLoadingCancelled(String imageUri, View view) {
							super.onLoadingCancelled(imageUri, view);

							finalHolder.progressBar.setVisibility(View.GONE);

						}

						@Override
						public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							finalHolder.progressBar.setVisibility(View.GONE);

						}

						@Override
						public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {

							super.onLoadingFailed(imageUri, view, failReason);

							finalHolder.progressBar.setVisibility(View.GONE);

						}

						@Override
						public final void onLoadingStarted(String imageUri, View view) {

							super.onLoadingStarted(imageUri, view);

							finalHolder.progressBar.setVisibility(View.VISIBLE);

						}

					});

			// Each bind sets a fresh listener that replaces the one from the cell's earlier
			// position, so the captured index matches the shown entry.
			holder.image.setOnClickListener(new View.OnClickListener() {

				public final void onClick(View v) {

					if (PhotoEditorApplication.isUnlocked()) {
						// The position is passed as a string extra, and ShowImage reads it
						// together with "Index", the uid, to pick this list.
						String startKey = index + "";

						Intent startActivity = new Intent(getActivity(), ShowImage.class);
						startActivity.putExtra("Key", startKey);

						startActivity.putExtra("Index", "" + uid);
						startActivity(startActivity);
						// No enter animation for ShowImage; the current activity leaves with
						// righttoleft.
						getActivity().overridePendingTransition(0, R.anim.righttoleft);

					} else {

						// Positions 0 to 17 open freely while locked; the position is the index
						// within this uid's list, not within the full list.
						if (index < 18) {
							String startKey = index + "";

							Intent startActivity = new Intent(getActivity(), ShowImage.class);
							startActivity.putExtra("Key", startKey);

							startActivity.putExtra("Index", "" + uid);
							startActivity(startActivity);
							getActivity().overridePendingTransition(0, R.anim.righttoleft);

						}

						else {
							// The later setPositiveButton and setNegativeButton calls replace the
							// first ones that have null listeners, so the listeners below are the
							// ones used.
							new AlertDialog.Builder(getActivity())
									.setIcon(R.drawable.appicon)
									.setTitle("Unlock")
									.setMessage(
											"Do you want to Unlcok All Images?")
									.setPositiveButton("OK", null)

									.setNegativeButton(
											"Cancel",
											null)

									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {

												public final void onClick(
														DialogInterface dialog,
														int which) {
													// The shared preloaded interstitial is shown if it
													// has loaded. Otherwise a new ad is loaded into the
													// field and shown from onAdLoaded. A failed load
													// shows nothing.
													if (AdHolder.interstitial != null) {
														if (AdHolder.interstitial
																.isLoaded()) {
															AdHolder.interstitial
																	.show();

														} else {

															interstitialAd = new InterstitialAd(
																	getActivity());
															interstitialAd
																	.setAdUnitId(getResources().getString(R.string.inter_ad));

															AdRequest adRequest = new AdRequest.Builder()
																	.build();

															interstitialAd
																	.loadAd(adRequest);

															interstitialAd
																	.setAdListener(new AdListenerAdapter(
																			getActivity()) {

																		public void onAdLoaded() {
																			super.onAdLoaded();
																			interstitialAd
																					.show();
																		}

																		public void onAdFailedToLoad(
																				int errorCode) {
																			super.onAdFailedToLoad(errorCode);

																		}

																		@Override
																		public void onAdClosed() {

																			super.onAdClosed();
																		}

																	});
														}
													} else {

														interstitialAd = new InterstitialAd(
																getActivity());
														interstitialAd
																.setAdUnitId(getResources().getString(R.string.inter_ad));

														AdRequest adRequest = new AdRequest.Builder()
																.build();

														interstitialAd
																.loadAd(adRequest);

														interstitialAd
																.setAdListener(new AdListenerAdapter(
																		getActivity()) {

																	public void onAdLoaded() {
																		super.onAdLoaded();
																		interstitialAd
																				.show();
																	}

																	public void onAdFailedToLoad(
																			int errorCode) {
																		super.onAdFailedToLoad(errorCode);

																	}

																	@Override
																	public void onAdClosed() {

																		super.onAdClosed();
																	}

																});
													}
													// Runs right after the ad branch without waiting for
													// any ad, so images unlock even if no ad appears.
													// The redraw then removes dimming and lock icons.
													PhotoEditorApplication.unlockAll();
													
													productAdapter
															.notifyDataSetChanged();

												}
											})
									.setNegativeButton(
											"Cancel",
											new DialogInterface.OnClickListener() {

												public final void onClick(
														DialogInterface dialog,
														int which) {

												}
											}).show();

						}
					}

				}
			});

			return vi;

		}
	}

	public final class ProductViewHolder {
		ImageView image;
		ProgressBar progressBar;
		ImageView lockIcon;
	}

	public void onClick(View view) {
		if (view == nextButton) {
			// The index goes up before the lookup, so the first press shows entry 1; it stops at
			// the last entry of this tab's list.
			if (imageIndex + 1 < productList.size()) {
				imageIndex++;
				imageLoader.displayImage(imageBaseUrl + productList.get(imageIndex).get("name").toString(), productImage);
			}
		}
	
	else	if (view == englishTab) {
			// Records the tab, refilters the shared lists in place and redraws. The null check
			// covers the no-network case, where no adapter was attached.
			selectedTab = 0;
			filterProducts();
			if (productAdapter != null) {
				productAdapter.notifyDataSetChanged();
			}
		}
	
	else if (view == hindiTab) {
			selectedTab = 1;
			filterProducts();
			if (productAdapter != null) {
				productAdapter.notifyDataSetChanged();
			}
		}
	
	else if (view == gujaratiTab) {
			selectedTab = 2;
			filterProducts();
			if (productAdapter != null) {
				productAdapter.notifyDataSetChanged();
			}
		}
	}

	

	

}
