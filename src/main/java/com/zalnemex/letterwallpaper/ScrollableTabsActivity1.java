/*
 * Shows a tabbed screen of four fragments once a product list has been fetched from a remote
 * endpoint, with an interstitial ad and two promotional banners around it. onCreate starts the ad,
 * configures the shared image loader and wires the views and banner clicks. When a network is
 * present, it then sends one Volley string request behind a blocking progress dialog. The response
 * goes to showProducts, which fills the static productList, builds the tab pager and loads both
 * banner images from Activity_Home.secondaryItems. The static lists and handler are class-wide and
 * are replaced on each creation.
 */
package com.zalnemex.letterwallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.editor.editorletter.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zalnemex.letterwallpaper.app.PhotoEditorApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollableTabsActivity1 extends AppCompatActivity {

    JsonCache helper = new JsonCache();
    /**
     * Holds the ad created here when no loaded shared ad is available; the listener reads it back
     * to show the ad once it loads.
     */
    public InterstitialAd interstitialAd;
    private Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    ProgressDialog progressDialog;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    ImageView banner1View, banner3View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrollable_tabs1);

        // A shared interstitial in AdHolder that is already loaded is shown at once. If it exists
        // but is not loaded yet, or is null, a fresh ad is requested and shown from onAdLoaded, so
        // the ad can appear at any moment after creation.
        if (AdHolder.interstitial != null) {
            if (AdHolder.interstitial.isLoaded()) {
                AdHolder.interstitial.show();
            } else {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
                AdRequest adRequesti1 = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequesti1);

                interstitialAd.setAdListener(new AdListenerAdapter(ScrollableTabsActivity1.this) {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                });
            }
        } else {
            // Follows the same request-then-show-on-load path as the not-yet-loaded branch above.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
            AdRequest adRequesti = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequesti);
            interstitialAd.setAdListener(new AdListenerAdapter(ScrollableTabsActivity1.this) {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

            });
        }


        // ImageLoader is a process-wide singleton, initialised here with the library's default
        // configuration before showProducts calls displayImage.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // One placeholder drawable stands in while loading, for an empty URI and on failure;
        // memory and disk caching let a banner be shown again without a fresh download.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.image1);
        builder.showImageOnFail(R.drawable.image1);
        builder.showImageOnLoading(R.drawable.image1);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        displayOptions = builder.build();


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both static lists are replaced with empty ones on every creation, so products from an
        // earlier instance are dropped before the new response is added.
        bannerList = new ArrayList<HashMap<String, String>>();
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        gridView = (GridView) findViewById(R.id.gridview);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        productList = new ArrayList<HashMap<String, String>>();
        // banner1View is bound to bannr3 and banner3View to bannr1; the click handlers and image
        // loads below go by field name.
        banner1View = (ImageView) findViewById(R.id.bannr3);
        banner3View = (ImageView) findViewById(R.id.bannr1);
        // Opens the url of the second secondary item with ACTION_VIEW; with fewer than two items
        // the tap does nothing.
        banner1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Activity_Home.secondaryItems.size() > 1) {
                    Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(Activity_Home.secondaryItems.get(1).get("url").toString()));
                    startActivity(i1);
                }
            }
        });

        // Opens the url of the first secondary item and needs only one item, whereas its image is
        // loaded only when there are two or more.
        banner3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Activity_Home.secondaryItems.size() > 0) {
                    Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(Activity_Home.secondaryItems.get(0).get("url").toString()));
                    startActivity(i1);
                }
            }
        });


        // Any non-null active network counts as connected. Without one, no request is sent, no
        // dialog appears and the tabs are never built, because they are built only in
        // showProducts.
        ConnectivityManager cm = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null;
        if (isConnected == true) {
            String url = productsUrl;
            try {
                // Showing progress dialog
                progressDialog = new ProgressDialog(this);
                // The dialog is not cancelable, so the screen stays blocked until the response or
                // error listener dismisses it.
                progressDialog.setMessage("Loading Images. Please wait...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Volley delivers both listeners on the main thread, so they can touch the dialog and
            // views directly. On error only a toast is shown, and the pager gets no adapter.
            StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    showProducts(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Error ocurred", Toast.LENGTH_LONG).show();
                }
            });
            // A new request queue is created on each creation and carries only this request.
            Volley.newRequestQueue(this).add(request);
        }

        // The callback ignores every message, including what 0, and returning false passes it on
        // to Handler.handleMessage, which does nothing by default.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                switch (message.what) {
                    case 0:
                        break;


                    default:
                        break;
                }

                return false;

            }
        });


        // Raises the application-wide selected color value by one each time this activity is
        // created.
        int i = PhotoEditorApplication.getSelectedColor();
        PhotoEditorApplication.setSelectedColor(i+1);

    }

    @Override
    public void onBackPressed() {
        // Ends the activity directly instead of going through super.onBackPressed.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    GridView gridView;
    /**
     * Public and static, so it can be reached without a reference to this activity; each onCreate
     * replaces it.
     */
    public static Handler handler;

    public static String imageBaseUrl = "http://promo-server.example/topnewmarketing/image/";

    // banner array list
    public static ArrayList<HashMap<String, String>> bannerList;
    /**
     * Filled by showProducts with one map per accepted product, keyed uid, name, appname and url.
     */
    public static ArrayList<HashMap<String, String>> productList;

    // get all products url
    public static String productsUrl = "http://promo-server.example/topnewmarketing/get_all_products.php";

    // products JSONArray
    JSONArray products = null;

    /**
     * Expects a JSON object with an integer success and, when success is 1, an array named
     * products. Entries whose url contains this app's package name are skipped: with three
     * products where one url contains the package, two maps are appended to productList. Any other
     * success value starts AllProductsFragment with FLAG_ACTIVITY_CLEAR_TOP. A JSONException stops
     * the loop but keeps the maps already added, and the tabs are still built.
     */
    private void showProducts(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("success") == 1) {
                products = json.getJSONArray("products");
                // looping through All Products
                for (int i = 0; i < products.length(); i++) {
                    JSONObject c = products.getJSONObject(i);

                    if (c.getString("url").contains( getPackageName())) {
                        // skip this app's own entry
                    } else {
                        // Storing each json item in variable
                        String uid = c.getString("uid");
                        String name = c.getString("name");
                        String appname = c.getString("appname");
                        String url = c.getString("url");

                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<>();

                        // adding each child node to HashMap key => value
                        map.put("uid", uid);
                        map.put("name", name);
                        map.put("appname", appname);
                        map.put("url", url);

                        // adding HashList to ArrayList
                        productList.add(map);
                    }
                }
            } else {
                Intent productsIntent = new Intent(getApplicationContext(), AllProductsFragment.class);
                productsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(productsIntent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Calling dismiss again is harmless when onResponse has already dismissed the dialog.
        progressDialog.dismiss();

        // The tab order NEW, HOT, POPULAR, GAME follows the addFragment order. All four are added
        // before setAdapter, so the pager reads the final count.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new NewFragment(), "  NEW  ");
        adapter.addFragment(new HotFragment(), "  HOT  ");
        adapter.addFragment(new PopularFragment(), "  POPULAR  ");
        adapter.addFragment(new GameFragment(), "  GAME  ");

        viewPager.setAdapter(adapter);

        // setupWithViewPager creates one tab per page and takes each label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);


        // Both banners load only when there are two or more secondary items. Item 0 goes to
        // banner3View and item 1 to banner1View, each from Activity_Home.imageBaseUrl plus the
        // item's name. A banner is hidden when its load starts, is cancelled or fails, and is
        // shown only on completion, so a missing image leaves no placeholder on screen.
        if (Activity_Home.secondaryItems != null && Activity_Home.secondaryItems.size() > 1) {
            ImageLoader.getInstance().displayImage(Activity_Home.imageBaseUrl + Activity_Home.secondaryItems.get(0).get("name").toString(), banner3View, displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String s, View view) {
                    super.onLoadingCancelled(s, view);
                    banner3View.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingStarted(String s, View view) {
                    super.onLoadingStarted(s, view);
                    banner3View.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    super.onLoadingFailed(s, view, failReason);
                    banner3View.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    super.onLoadingComplete(s, view, bitmap);
                    banner3View.setVisibility(View.VISIBLE);
                }
            });
            ImageLoader.getInstance().displayImage(Activity_Home.imageBaseUrl + Activity_Home.secondaryItems.get(1).get("name").toString(), banner1View, displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String s, View view) {
                    super.onLoadingCancelled(s, view);
                    banner1View.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingStarted(String s, View view) {
                    super.onLoadingStarted(s, view);
                    banner1View.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    super.onLoadingFailed(s, view, failReason);
                    banner1View.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    super.onLoadingComplete(s, view, bitmap);
                    banner1View.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Backs the pager with two parallel lists that addFragment keeps the same length, so one
     * position indexes both a fragment and its title.
     */
    final class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<Fragment>();
        private final List<String> fragmentTitles = new ArrayList<String>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        /**
         * Pages added after the adapter is set on the pager are not seen until
         * notifyDataSetChanged is called.
         */
        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.fragmentTitles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.fragmentTitles.get(position);
        }
    }

}
