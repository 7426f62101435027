/*
 * Shows a grid of server images and a tabbed pager of seven image fragments. It also shows two
 * link banners and a promoted-app overlay, whose data comes from static lists on Activity_Home.
 * onCreate starts a Volley request; the response listener parses entries into the static
 * productList, shuffles it, binds it to ImageAdapter on the grid, then builds TabPagerAdapter.
 * onCreate also increments the visit and launch counters in PhotoEditorApplication, may show the
 * rate dialog, and picks an entry for the overlay. When ShowImage.active is true, onResume clears
 * it and shows an interstitial ad.
 */
package com.zalnemex.letterwallpaper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.editor.editorletter.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnemex.letterwallpaper.app.PhotoEditorApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollableTabsActivity extends AppCompatActivity {
    /**
     * Created in onResume only when AdHolder.interstitial is null or not yet loaded; its listener
     * shows it as soon as it loads.
     */
    public InterstitialAd interstitialAd;
    /**
     * Static and reassigned on each onCreate; its callback handles no message kinds and returns
     * false for every message.
     */
    public static Handler handler;
    /**
     * Static and replaced with an empty list at the start of each onCreate, then filled by the
     * response listener; the same object is shuffled and handed to ImageAdapter, so the grid reads
     * this list directly.
     */
    public static ArrayList<HashMap<String, String>> productList;
    /**
     * Expected to return a JSON object with an int "success" and, when it is 1, a "products" array
     * of objects with string fields pid, name and uid.
     */
    private static String productsUrl = "http://wallpaper-server.example/letterwallpaper/get_all_products.php";
    /**
     * Prefix joined with each product's "name" in ImageAdapter.getView to form the image address.
     */
    public static String imageBaseUrl = "http://wallpaper-server.example/letterwallpaper/image/";
    JSONParser jsonParser = new JSONParser();
    /**
     * Holds the "products" array from the most recent successful response.
     */
    JSONArray productsArray = null;
    int adIndex = 0;
    /**
     * Overlay for the promoted app; it becomes visible when its image finishes loading and is
     * hidden by back, closeinterad, or a click on it.
     */
    FrameLayout interAdFrame;
    ImageView interImage;
    String label = "";
    private Toolbar toolbar;

    TabLayout tabLayout;
    /**
     * Replaced by each createRateDialog call, so it refers to the most recently built dialog.
     */
    Dialog rateDialog;
    ViewPager viewPager;
    ImageAdapter imageAdapter;
    ProgressDialog progressDialog;

    /**
     * banner1 shows entry 0 of Activity_Home.secondaryItems and banner3 shows entry 1.
     */
    ImageView banner1,banner3;
    GridView gridView;

    /**
     * Views are looked up only after setContentView, and productList is reset before the request
     * starts so the listener appends to this instance's list.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scrollable_tabs);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A new list per onCreate keeps entries parsed by an earlier instance out of this grid.
        productList = new ArrayList<HashMap<String, String>>();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        gridView = (GridView) findViewById(R.id.gridview);
        tabLayout = (TabLayout) findViewById(R.id.tabs);


        banner3 = (ImageView) findViewById(R.id.bannr3);

        banner1 = (ImageView) findViewById(R.id.bannr1);

        // Both banners read entries 0 and 1, so images are loaded only when at least two entries
        // exist; otherwise the banners keep their layout state.
        if (Activity_Home.secondaryItems != null && Activity_Home.secondaryItems.size() > 1) {

            // The banner stays GONE while loading and after cancel or failure, and becomes VISIBLE
            // only when a bitmap arrives, so a missing image takes no space.
            ImageLoader.getInstance().displayImage(Activity_Home.imageBaseUrl + Activity_Home.secondaryItems.get(0).get("name").toString(), banner1, Activity_Home.imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String str, View view) {
                    super.onLoadingCancelled(str, view);
                    banner1.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String str, View view, Bitmap bitmap) {
                    super.onLoadingComplete(str, view, bitmap);
                    banner1.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String str, View view, FailReason reason) {
                    super.onLoadingFailed(str, view, reason);
                    banner1.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingStarted(String str, View view) {
                    super.onLoadingStarted(str, view);
                    banner1.setVisibility(View.GONE);
                }
            });
            ImageLoader.getInstance().displayImage(Activity_Home.imageBaseUrl + Activity_Home.secondaryItems.get(1).get("name").toString(), banner3, Activity_Home.imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String str, View view) {
                    super.onLoadingCancelled(str, view);
                    banner3.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String str, View view, Bitmap bitmap) {
                    super.onLoadingComplete(str, view, bitmap);
                    banner3.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String str, View view, FailReason reason) {
                    super.onLoadingFailed(str, view, reason);
                    banner3.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingStarted(String str, View view) {
                    super.onLoadingStarted(str, view);
                    banner3.setVisibility(View.GONE);
                }
            });

        }


        // Each banner opens its entry's "url" with ACTION_VIEW; the url is read at click time, not
        // captured when the image loaded.
        banner3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Activity_Home.secondaryItems.get(1).get("url").toString()));
                startActivity(browserIntent);


            }
        });

        banner1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Activity_Home.secondaryItems.get(0).get("url").toString()));
                startActivity(browserIntent);


            }
        });
        // With no active network, no request is sent and no progress dialog appears, so the grid
        // and tabs stay empty.
        if (isNetworkAvailable()) {
            final String url = productsUrl;

            try {
                // Not cancelable, so the user waits until the response or error listener dismisses
                // it through PhotoEditorApplication.dismissProgress.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Loading Images. Please wait...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Volley delivers both listeners on the main thread by default.
            StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // A missing key throws JSONException, which ends the loop early. Entries
                        // added before the bad one stay: with three products where the second
                        // lacks "uid", productList ends with one entry.
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("success") == 1) {
                            productsArray = jsonObject.getJSONArray("products");
                            for (int i = 0; i < productsArray.length(); i++) {
                                JSONObject product = productsArray.getJSONObject(i);
                                String pid = product.getString("pid");
                                String name = product.getString("name");
                                String uid = product.getString("uid");
                                HashMap<String, String> hashMap = new HashMap<String, String>();
                                hashMap.put("pid", pid);
                                hashMap.put("name", name);
                                hashMap.put("uid", uid);
                                productList.add(hashMap);
                            }
                        } else {
                            Intent intent = new Intent(getApplicationContext(), AllProductsFragment.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached after the success branch, the non-1 branch and a caught
                    // JSONException alike, so in all three cases the dialog is dismissed and the
                    // grid and tabs are built; only the Volley error path skips them.
                    PhotoEditorApplication.dismissProgress(progressDialog);
                    // The visit counter was already incremented at the end of onCreate, before
                    // this callback ran. If the stored count starts at 0, the first visit reads 1
                    // here and skips handleRepeatVisit.
                    if (PhotoEditorApplication.getVisitCount() > 1) {
                        PhotoEditorApplication.handleRepeatVisit();
                    }

                    runOnUiThread(new Runnable() {
                        public void run() {


                            // Shuffling in place changes the order on each load, and because the
                            // adapter keeps this same list, the grid shows the shuffled order.
                            Collections.shuffle(productList);
                            imageAdapter = new ImageAdapter(ScrollableTabsActivity.this, productList);
                            gridView.setAdapter(imageAdapter);


                            // Order of addFragment fixes page positions: position 0 is TATTOO and
                            // position 6 is FLOWER; titles come from TabPagerAdapter.getPageTitle.
                            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
                            adapter.addFragment(new LetterProductsFragment(), "TATTOO");
                            adapter.addFragment(new GoldProductsFragment(), "GOLD");
                            adapter.addFragment(new ProductsFragment(), "FIRE");
                            adapter.addFragment(new CategoryProductsFragment(), "STYLISH");
                            adapter.addFragment(new FlagProductsFragment(), "FLAG");
                            adapter.addFragment(new WoodenProductsFragment(), "WOODEN");
                            adapter.addFragment(new FlowerProductsFragment(), "FLOWER");

                            // setupWithViewPager builds tabs from the pager's adapter, so it must
                            // come after setAdapter.
                            viewPager.setAdapter(adapter);
                            tabLayout.setupWithViewPager(viewPager);

                        }
                    });
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    PhotoEditorApplication.dismissProgress(progressDialog);
                    Toast.makeText(getApplicationContext(), "Error ocurred", Toast.LENGTH_LONG).show();
                }
            });
            // A new request queue is created on each onCreate call.
            Volley.newRequestQueue(this).add(request);
        }
        handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                switch (message.what) {
                }
                return false;
            }
        });

        // Each onCreate adds one to both counters, including when the activity is recreated.
        PhotoEditorApplication.setVisitCount(PhotoEditorApplication.getVisitCount() + 1);
        PhotoEditorApplication.setLaunchCount(PhotoEditorApplication.getLaunchCount() + 1);
        // The rate dialog opens on launch counts 3 (the odd value between 2 and 4) and on 10, 13,
        // 16 and 19 (values 9 to 19 where count % 3 == 1); other counts show nothing.
        int launchCount = PhotoEditorApplication.getLaunchCount();
        if (launchCount > 1 && launchCount < 5) {
            if (launchCount % 2 == 1) {
                createRateDialog().show();
            }
        } else if (launchCount > 8 && launchCount < 20 && launchCount % 3 == 1) {
            createRateDialog().show();
        }

        // Random value of 0 or 1.
        adIndex = new Random().nextInt(2);

        // Both views must be found before showInterstitialImage, which loads into interImage and
        // sets the click listener on interAdFrame.
        interAdFrame = (FrameLayout) findViewById(R.id.interAdFrame);
        interImage = (ImageView) findViewById(R.id.Interimage);
        showInterstitialImage();
    }

    /**
     * Does nothing without a network or when Activity_Home.featuredItems is empty. Otherwise it
     * loads the chosen entry's image into interImage and makes the overlay visible only when
     * loading completes.
     */
    private void showInterstitialImage() {
        if (isNetworkAvailable()) {
            if (Activity_Home.featuredItems.size() > 0) {
                int i = 0;
                // find the first promoted app that is not installed yet
                while (i < Activity_Home.featuredItems.size()) {
                    // The package name is the text between the first '=' and the next '&':
                    // "x?id=a.b.c&hl=en" gives "a.b.c". Each url needs at least one '=' for
                    // splitUrl[1] to exist.
                    String url = Activity_Home.featuredItems.get(i).get("url");
                    String[] splitUrl = url.split("=");
                    String packageName = splitUrl[1].split("&")[0];
                    if (!isPackageInstalled(packageName)) {
                        break;
                    }
                    i++;
                }
                // all of them installed: fall back to the first one
                if (i >= Activity_Home.featuredItems.size()) {
                    i = 0;
                }
                final ImageView imageView = interImage;
                String name = Activity_Home.featuredItems.get(i).get("name");
                try {
                    // Cancel, failure and start leave visibility unchanged, so the overlay appears
                    // only after a completed load.
                    ImageLoader.getInstance().displayImage(Activity_Home.imageBaseUrl + name, imageView, Activity_Home.imageOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingCancelled(String str, View view) {
                            super.onLoadingCancelled(str, view);
                        }

                        @Override
                        public void onLoadingComplete(String str, View view, Bitmap bitmap) {
                            super.onLoadingComplete(str, view, bitmap);
                            interAdFrame.setVisibility(FrameLayout.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String str, View view, FailReason reason) {
                            super.onLoadingFailed(str, view, reason);

                        }

                        @Override
                        public void onLoadingStarted(String str, View view) {
                            super.onLoadingStarted(str, view);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener keeps this index and reads featuredItems at click time, so it opens
                // whatever entry sits at that position then.
                final int index = i;
                interAdFrame.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        String link = Activity_Home.featuredItems.get(index).get("url");
                        Uri uri = Uri.parse(link);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The first attempt opens the link in a separate task with no history
                        // entry. If no activity handles it, a plain ACTION_VIEW intent is tried,
                        // then a toast is shown. The overlay is hidden whatever the outcome.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                            } catch (ActivityNotFoundException notFound) {
                                Toast.makeText(getApplicationContext(), "No app found to open this link", Toast.LENGTH_SHORT).show();
                            }
                        }
                        interAdFrame.setVisibility(View.GONE);
                    }
                });
                return;
            }
        }
    }



    /**
     * A back press while the overlay is visible only hides the overlay. If reading interAdFrame
     * throws, the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        try {
            if (interAdFrame.getVisibility() == View.VISIBLE) {
                interAdFrame.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }

    /**
     * The public method with a single View parameter is the form Android requires for a handler
     * named in a layout's android:onClick attribute.
     */
    public void closeinterad(View v) {
        interAdFrame.setVisibility(View.GONE);
    }


    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, which is reported
     * as not installed.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Acts only while ShowImage.active is true, and resets it so later resumes show no ad. A
     * loaded AdHolder.interstitial is shown directly. Otherwise a new ad is requested with the
     * R.string.inter_ad unit and shown from onAdLoaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ShowImage.active) {
            ShowImage.active = false;


            if (AdHolder.interstitial != null) {
                if (AdHolder.interstitial.isLoaded()) {
                    AdHolder.interstitial.show();
                } else {


                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    // Showing from onAdLoaded means the ad appears whenever loading finishes, even
                    // some time after the resume.
                    interstitialAd.setAdListener(new AdListenerAdapter(this) {
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            interstitialAd.show();
                        }

                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                        }

                        public void onAdClosed() {
                            super.onAdClosed();
                        }
                    });
                }

            } else {

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new AdListenerAdapter(this) {
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        interstitialAd.show();
                    }

                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });
            }

        }
    }

    /**
     * Builds a full-width, centered dialog from popup_rate with a transparent window background
     * and no title, cancelable by back or an outside touch. The following lookups expect
     * popup_rate to contain ratingBar and button.
     */
    private Dialog createRateDialog() {
        try {
            rateDialog = new Dialog(this);
            rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams attributes = rateDialog.getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            rateDialog.getWindow().setAttributes(attributes);
            rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            rateDialog.getWindow().setGravity(Gravity.CENTER);
            rateDialog.setCanceledOnTouchOutside(true);
            try {
                rateDialog.setContentView(R.layout.popup_rate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            rateDialog.setCancelable(true);
            rateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        RatingBar ratingBar = (RatingBar) rateDialog.findViewById(R.id.ratingBar);
        // The RatingBar's progress drawable layers are background (0), secondary progress (1) and
        // progress (2): filled stars get the accent color and empty stars get notselected.
        LayerDrawable layerDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        layerDrawable.getDrawable(2).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        layerDrawable.getDrawable(1).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        layerDrawable.getDrawable(0).setColorFilter(getResources().getColor(R.color.notselected), PorterDuff.Mode.SRC_ATOP);
        Button button = (Button) rateDialog.findViewById(R.id.button);


        final Dialog dialog = rateDialog;
        // Any rating change cancels the dialog and opens the store, whatever value was chosen; the
        // button does the same in reverse order.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                dialog.cancel();
                openPlayStore();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openPlayStore();
                dialog.cancel();
            }
        });
        return rateDialog;
    }

    /**
     * Tries the market scheme first so a store app handles it; if no activity accepts that, it
     * opens the store's https page instead.
     */
    protected final void openPlayStore() {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Checks only that the system reports an active network; it does not test for a connection or
     * reach the server.
     */
    private boolean isNetworkAvailable() {
        return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * Per-cell views cached in the cell's tag so recycled cells skip findViewById.
     */
    public final class ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }

    /**
     * Grid adapter over maps with a "name" key; positions double as item ids.
     */
    public final class ImageAdapter extends BaseAdapter {
        private Context context;

        ArrayList<HashMap<String, String>> items;
        LayoutInflater inflater;

        /**
         * Keeps the given list itself rather than a copy, so the shuffle and the list share one
         * object.
         */
        public ImageAdapter(Context context, ArrayList<HashMap<String, String>> items1) {
            this.context = context;
            this.items = items1;

            inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return this.items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A new cell is inflated only when no recycled view is passed in; otherwise the holder
         * comes from its tag. The final copy current lets the anonymous listener hide or show that
         * cell's progress bar: visible on start, gone on completion, failure or cancel.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final ViewHolder current;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_item, null);
                holder.imageView = ((ImageView) convertView.findViewById(R.id.image));
                holder.progressBar = ((ProgressBar) convertView.findViewById(R.id.loading));

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            current = holder;
            ImageLoader.getInstance().displayImage(imageBaseUrl + this.items.get(position).get("name"), holder.imageView, Activity_Home.imageOptions, new SimpleImageLoadingListener() {
                public void onLoadingCancelled(String str, View view) {
                    super.onLoadingCancelled(str, view);
                    current.progressBar.setVisibility(View.GONE);
                }

                public void onLoadingComplete(String str, View view, Bitmap bitmap) {
                    super.onLoadingComplete(str, view, bitmap);
                    current.progressBar.setVisibility(View.GONE);
                }

                public void onLoadingFailed(String str, View view, FailReason reason) {
                    super.onLoadingFailed(str, view, reason);

                    current.progressBar.setVisibility(View.GONE);
                }

                public void onLoadingStarted(String str, View view) {
                    super.onLoadingStarted(str, view);
                    current.progressBar.setVisibility(View.VISIBLE);
                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                }

            });


            return convertView;
        }
    }

    /**
     * fragments and titles are parallel lists kept aligned because addFragment appends to both, so
     * index i gives both the page and its title.
     */
    final class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<Fragment>();
        private final List<String> titles = new ArrayList<String>();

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
         * Every page is added in onCreate before viewPager.setAdapter, so the count is fixed once
         * the pager reads it.
         */
        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.titles.get(i);
        }
    }

}
