/*
 * Shows the wallpaper entries whose uid is 4 as a grid of remote images, with taps past a free
 * limit behind an unlock dialog that shows an interstitial ad and then unlocks everything.
 * onCreateView sets up the shared ImageLoader and its display options and creates new static
 * lists. When a network is active, it fills them through filterProducts and attaches a
 * CategoryImageAdapter over ProductStore.items. Because filterProducts clears and refills that
 * same list object, the tab handlers only need notifyDataSetChanged to refresh the grid.
 * CategoryViewHolder keeps each cell's views, and onClick drives the next button and the tab
 * labels.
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
 * Grid of the wallpaper images with uid 4; images past the free limit
 * stay dimmed and locked until the user unlocks them.
 */
public final class CategoryProductsFragment extends Fragment implements
        View.OnClickListener {
    /**
     * Tab labels. Their clicks all lead to the same refilter by uid 4.
     */
    TextView hindiTab, gujaratiTab, englishTab;
    /**
     * Holds the ad being loaded so its onAdLoaded callback can show it. Each fallback load
     * replaces it.
     */
    InterstitialAd interstitialAd;
    GridView productGrid;
    CategoryImageAdapter productAdapter;
    /**
     * Static and recreated in onCreateView. It holds the same uid 4 entries as ProductStore.items,
     * and the next button walks it.
     */
    public static ArrayList<HashMap<String, String>> productList;
    FrameLayout bottomAdContainer;
    JsonCache dataHolder = new JsonCache();
    ImageLoader imageLoader;
    int selectedTab = 0;
    JSONArray jsonArray = null;
    /**
     * Not read by any method here.
     */
    private static String productsUrl = "http://wallpapers.example/letterwallpaper/get_all_products.php";
    /**
     * Every image URL is this prefix followed by the entry's "name" value.
     */
    public static String imageBaseUrl = "http://wallpapers.example/letterwallpaper/image/";
    DisplayImageOptions displayOptions;
    ImageView productImage;
    Button nextButton;
    /**
     * Index into productList for productImage. Starts at 0 and only grows.
     */
    int imageIndex = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_products, container, false);
        imageLoader = ImageLoader.getInstance();


    // Configures the process-wide ImageLoader singleton that every displayImage call in this class
    // goes through.
    imageLoader
                .init(ImageLoaderConfiguration.createDefault(getActivity()));
        productList = new ArrayList<HashMap<String, String>>();
        // ProductStore.items is static, so this replaces the list for any screen reading it. The
        // adapter built below binds to this new list object.
        ProductStore.items = new ArrayList<HashMap<String, String>>();


        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.image1);
        builder.showImageOnFail(R.drawable.image1);
        builder.showImageOnLoading(R.drawable.image1);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // Loading, failed and empty-URI states all show image1. Bitmaps are kept in memory and on
        // disk, and RGB_565 halves per-pixel memory compared with ARGB_8888 at the cost of
        // transparency.
        displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
        ProductStore.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Screen size in pixels, written to ProductStore on each view creation.
        ProductStore.screenHeight = getResources().getDisplayMetrics().heightPixels;

        productGrid = (GridView) view.findViewById(R.id.gridview);
        bottomAdContainer = (FrameLayout) view.findViewById(R.id.Bottom_add);
        englishTab = (TextView) view.findViewById(R.id.english);
        hindiTab = (TextView) view.findViewById(R.id.hindi);
        gujaratiTab = (TextView) view.findViewById(R.id.gujrati);
        englishTab.setOnClickListener(this);
        gujaratiTab.setOnClickListener(this);
        hindiTab.setOnClickListener(this);

        productImage = (ImageView) view.findViewById(R.id.image);
        nextButton = (Button) view.findViewById(R.id.click);
        // The next button and the tab labels share this fragment's onClick, which tells them apart
        // by reference.
        nextButton.setOnClickListener(this);

        // A non-null active network is taken as online, whether or not it is connected yet.
        // Otherwise productAdapter stays null and the grid has no adapter.
        if (((ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null)
        {

            filterProducts();
            productAdapter = new CategoryImageAdapter(getActivity()
                    .getApplicationContext(), ProductStore.items);
            productGrid.setAdapter(productAdapter);

        } else {

            // Offline path: an informational dialog whose Ok only dismisses it. The grid stays
            // empty until the view is created again.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    getActivity());
            alertDialogBuilder.setMessage("Check Internet Connection...");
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
    public final void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    @Override
    public final void onDetach() {
        super.onDetach();

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Static because it touches only static lists. Clearing in place, not reassigning, is what
     * lets an existing adapter see the result. Example: source uids "4","0","4" put source entries
     * 0 and 2 at grid positions 0 and 1, and the same map objects are added to both lists. A null
     * or non-numeric "uid" throws NumberFormatException partway, leaving both lists partly filled.
     */
    private static void filterProducts() {
        ProductStore.items.clear();
        productList.clear();
        for (int i = 0; i < ScrollableTabsActivity.productList.size(); i++) {
            int uid = Integer.parseInt(ScrollableTabsActivity.productList.get(i)
                    .get("uid"));
            // The category is fixed at 4, the same value sent as the "Index" extra when a cell is
            // opened.
            if (uid == 4) {
                ProductStore.items.add(ScrollableTabsActivity.productList.get(i));
                productList.add(ScrollableTabsActivity.productList.get(i));
            }

        }
    }



    /**
     * Adapter over a list of entry maps that it never copies, so refills of ProductStore.items
     * show after notifyDataSetChanged.
     */
    public final class CategoryImageAdapter extends BaseAdapter {
        ArrayList<HashMap<String, String>> products;
        LayoutInflater inflater;
        private Context context;

        public  CategoryImageAdapter(Context createFromActivity,
                                   ArrayList<HashMap<String, String>> items) {
            context = createFromActivity;
            this.products = items;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Count follows the live list, so it changes as soon as filterProducts refills it.
         */
        public final int getCount() {
            return products.size();
        }

        public final Object getItem(int position) {
            return products.get(position);
        }

        /**
         * Ids are positions, so the same id names another entry after a refilter.
         */
        public final long getItemId(int position) {

            return position;
        }

        public final View getView(final int index, View convertView,
                            ViewGroup parent) {

            View vi = convertView;
            CategoryViewHolder holder;
            // The grid passes back a recycled cell with its holder in the tag. A fresh cell is
            // inflated from list_item and given a new holder.
            if (vi == null) {

                holder = new CategoryViewHolder();
                vi = inflater.inflate(R.layout.list_item, null);

                holder.image = (ImageView) vi.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) vi.findViewById(R.id.loading);
                holder.lockIcon = (ImageView) vi.findViewById(R.id.image1);

                vi.setTag(holder);

            } else {
                holder = (CategoryViewHolder) vi.getTag();
            }
            // Items from the free limit on are dimmed and show the lock icon
            if (PhotoEditorApplication.isUnlocked()) {

                holder.image.setAlpha(1f);
                holder.lockIcon.setVisibility(View.GONE);
            } else {

                if (index < ShareSettings.threshold) {

                    holder.image.setAlpha(1f);
                    holder.lockIcon.setVisibility(View.GONE);
                } else {

                    // A recycled cell may come from a dimmed or a clear position, so every branch
                    // resets both alpha and the lock icon.
                    holder.image.setAlpha(0.4f);
                    holder.lockIcon.setVisibility(View.VISIBLE);

                }
            }
            // The anonymous listener below can only capture a final local, so the holder is copied
            // here.
            final CategoryViewHolder finalHolder = holder;

            // Builds the URL from imageBaseUrl and the entry's "name". A missing "name" throws
            // NullPointerException at toString. The listener shows the progress bar on start and
            // hides it on cancel, completion and failure.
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

                            finalHolder.progressBar
                                    .setVisibility(View.VISIBLE);

                        }

                    });

            // Setting a new listener on every bind replaces the one from the cell's earlier
            // position, so the captured index always names the entry currently shown.
            holder.image.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View v) {

                    // When unlocked, any position opens. The Key extra is the position within the
                    // uid 4 list as a string, and Index is the fixed category "4".
                    if (PhotoEditorApplication.isUnlocked()) {
                        String startKey = index + "";

                        Intent startActivity = new Intent(getActivity(),
                                ShowImage.class);
                        startActivity.putExtra("Key", startKey);

                        startActivity.putExtra("Index", "4");
                        // Qualified with the outer instance to call the fragment's startActivity
                        // from inside the anonymous listener.
                        CategoryProductsFragment.this.startActivity(startActivity);
                        // ShowImage enters with no animation while the current activity exits with
                        // righttoleft.
                        getActivity().overridePendingTransition(0, R.anim.righttoleft);
                    } else {

                        // The tap gate uses the literal 18, while dimming uses
                        // ShareSettings.threshold, so a cell's look and its tap behaviour match
                        // only when the threshold is 18.
                        if (index < 18) {
                            String startKey = index + "";

                            Intent startActivity = new Intent(getActivity(),
                                    ShowImage.class);
                            startActivity.putExtra("Key", startKey);

                            startActivity.putExtra("Index", "4");
                            CategoryProductsFragment.this.startActivity(startActivity);
                            getActivity().overridePendingTransition(0, R.anim.righttoleft);
                        } else {
                            // The first OK and Cancel with null listeners are overridden by the
                            // later setPositiveButton and setNegativeButton calls, so only those
                            // listeners take effect.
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
                                                        int id) {
                                                    // Prefers the shared interstitial on AdHolder. Only
                                                    // an ad that has already loaded is shown at once.
                                                    if (AdHolder.interstitial != null) {
                                                        if (AdHolder.interstitial
                                                                .isLoaded()) {
                                                            AdHolder.interstitial
                                                                    .show();
                                                        } else {
                                                            // Fallback when the shared ad has not loaded: a new
                                                            // ad is created with the inter_ad unit id,
                                                            // requested, and shown from onAdLoaded once it
                                                            // arrives.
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

                                                                        public final void onAdLoaded() {
                                                                            super.onAdLoaded();
                                                                            interstitialAd
                                                                                    .show();
                                                                        }

                                                                        // A failed load only passes the error code to the
                                                                        // base adapter, so no ad is shown.
                                                                        public final void onAdFailedToLoad(
                                                                                int errorCode) {
                                                                            super.onAdFailedToLoad(errorCode);

                                                                        }

                                                                        public final void onAdClosed() {

                                                                            super.onAdClosed();
                                                                        }

                                                                    });
                                                        }
                                                    } else {
                                                        // Same fallback when no shared interstitial exists
                                                        // at all.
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

                                                                    public final void onAdLoaded() {
                                                                        super.onAdLoaded();
                                                                        interstitialAd
                                                                                .show();
                                                                    }

                                                                    public final void onAdFailedToLoad(
                                                                            int errorCode) {
                                                                        super.onAdFailedToLoad(errorCode);

                                                                    }

                                                                    public final void onAdClosed() {

                                                                        super.onAdClosed();
                                                                    }

                                                                });
                                                    }
                                                    // Runs straight after the ad branch, before any ad
                                                    // shows or closes, so everything unlocks even if the
                                                    // ad fails to load.
                                                    PhotoEditorApplication
                                                            .unlockAll();
                                                    // Redraws every cell, and with everything unlocked
                                                    // each one takes full alpha and hides its lock icon.
                                                    productAdapter
                                                            .notifyDataSetChanged();
                                                }
                                            })
                                    .setNegativeButton(
                                            "Cancel",
                                            new DialogInterface.OnClickListener() {
                                                // Cancel leaves everything locked. The dialog just
                                                // closes.
                                                public final void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                }
                                            }).show();
                        }
                    }
                }
            });
            return vi;
        }
    }

    public final class CategoryViewHolder {
        ImageView image;
        ProgressBar progressBar;
        ImageView lockIcon;
    }

    /**
     * Compares the clicked view by reference against the next button and each tab label. Views not
     * matched are ignored.
     */
    public final void onClick(View view) {
        if (view == nextButton) {
            // Increments before reading, so the first press loads entry 1; it stops at the last
            // uid 4 entry.
            if (imageIndex + 1 < productList.size()) {
                imageIndex++;
                // Example: with three uid 4 entries, presses show entries 1 and 2, and later
                // presses do nothing.
                imageLoader.displayImage(
                        imageBaseUrl + productList.get(imageIndex).get("name").toString(),
                        productImage);
            }
        }

        else if (view == englishTab) {
            // Records the tab, refills the shared lists in place and redraws. The null check
            // covers the offline case, where no adapter was attached.
            selectedTab = 0;
            filterProducts();
            if (productAdapter != null) {
                productAdapter.notifyDataSetChanged();
            }
        }

        else if (view == hindiTab) {
            // Same refilter and redraw as the first tab.
            selectedTab = 1;
            filterProducts();
            if (productAdapter != null) {
                productAdapter.notifyDataSetChanged();
            }
        }

        else if (view == gujaratiTab) {
            // Same refilter and redraw as the other tabs.
            selectedTab = 2;
            filterProducts();
            if (productAdapter != null) {
                productAdapter.notifyDataSetChanged();
            }
        }
    }

}
