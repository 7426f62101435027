/*
 * Builds the app's start screen: it wires the buttons to navigation, fetches a JSON product list
 * from a server, and turns entries for apps not yet installed into a grid of promotion tiles plus
 * one highlighted banner. Data flows from the Volley response in onCreate into static lists, then
 * populateGrid copies adItems into three parallel static lists that AdGridAdapter and AdViewHolder
 * read by position. onCreate also shows or loads an interstitial ad, schedules a daily 7 AM
 * broadcast alarm, and installs a static Handler that lets the exit screen close this activity.
 * Screen size is stored in ShareSettings first, because the banner and tile sizing divide it.
 */
package com.zalnemex.letterwallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.editor.editorletter.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnemex.letterwallpaper.app.PhotoEditorApplication;
import com.zalnemex.letterwallpaper.commonclasses.AlarmReceiver;
import com.zalnemex.letterwallpaper.commonclasses.Setting;
import com.zalnemex.letterwallpaper.commonclasses.ShareSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Home extends Activity implements View.OnClickListener
{
    Button goToImageButton;
    Button rateUsButton;
    Button moreButton;
    GridView gridView;
    Button favouriteButton;
    Button recommendButton;
    Button statusButton;
    ImageLoader imageLoader;
    /**
     * Number of columns the ad RecyclerView's GridLayoutManager lays out.
     */
    private int spanCount=3;
    /**
     * adItems feeds the grid and the banner, secondaryItems collects icontype 0 entries, and
     * priorityItems holds entries that are forced to the front of adItems; all three are replaced
     * with new lists on each onCreate.
     */
    public static ArrayList<HashMap<String, String>> adItems, secondaryItems,priorityItems;
    public static DisplayImageOptions imageOptions; // common object for image loader
    /**
     * Static so that Activity_Exit can reach the live instance's handler and ask it to finish.
     */
    public  static Handler messageHandler;
    /**
     * Only assigned when no preloaded interstitial from AdHolder is ready; the listener shows it
     * once it loads.
     */
    public InterstitialAd interstitialAd;

    /**
     * Backs the flag that records whether the storage permission has already been requested once,
     * which the goToImageButton branch uses to tell a first request from a permanent refusal.
     */
    public  static SharedPreferences permissionPrefs;
    /**
     * Set to true when a featured entry (icontype 2) carries uid 100.
     */
    public static boolean hasFeaturedItem = false;
    /**
     * Prefix joined with each product's "name" to form its icon image URL.
     */
    public static String imageBaseUrl = "http://adserver.example/persionalizeads/image/";
    /**
     * Endpoint whose JSON response must hold a "products" array of objects with uid, name, url,
     * appname and icon fields.
     */
    public static String productsUrl = "http://adserver.example/persionalizeads/get_all_products.php";

    /**
     * Allocated once when the class loads, unlike adItems and the other lists that onCreate
     * replaces.
     */
    public static ArrayList<HashMap<String, String>> allProducts = new ArrayList<HashMap<String, String>>();
    /**
     * Receives every icontype 2 entry; it is allocated once for the class and not reset by
     * onCreate.
     */
    public static ArrayList<HashMap<String, String>> featuredItems = new ArrayList<HashMap<String, String>>();


    JsonCache helper=new JsonCache();
    /**
     * Holds the "products" array of the latest response.
     */
    JSONArray products = null;
    /**
     * Set just before the app-details settings screen is opened from the permission dialog.
     */
    public static boolean settingsOpened = false;

    /**
     * Parallel to adItems after populateGrid: index i of adNames, adAppNames and adUrls all
     * describe the same product, so the three must stay the same length.
     */
    public static ArrayList<String> adNames=new ArrayList<>();
    public static ArrayList<String> adAppNames=new ArrayList<>();
    public static ArrayList<String> adUrls=new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Fresh lists on each creation so a recreated activity starts with empty ad data.
        adItems = new ArrayList<HashMap<String, String>>();
        secondaryItems = new ArrayList<HashMap<String, String>>();
        priorityItems = new ArrayList<>();

        gridView=(GridView)findViewById(R.id.gride);

        // The image loader is configured before any view tries to display an image through it.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // These options are shared by the banner and every grid tile: the app icon stands in while
        // loading, on failure and for an empty URL, and results are cached in memory and on disk.
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder(); //Image options
        optionsBuilder.showImageForEmptyUri(R.drawable.appicon);
        optionsBuilder.showImageOnFail(R.drawable.appicon);
        optionsBuilder.showImageOnLoading(R.drawable.appicon);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        imageOptions = optionsBuilder.build();


        goToImageButton = (Button)findViewById(R.id.go_to_image);
        rateUsButton = (Button)findViewById(R.id.RateUs);
        favouriteButton=(Button)findViewById(R.id.My_FAVOURITE);
        recommendButton=(Button)findViewById(R.id.Recommend);
        statusButton=(Button)findViewById(R.id.STATUS);
        moreButton = (Button)findViewById(R.id.More);
        goToImageButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        recommendButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        statusButton.setOnClickListener(this);


        // Stored before the network request starts, since populateGrid and AdViewHolder size views
        // from these values.
        ShareSettings.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        ShareSettings.screenHeight = this.getResources().getDisplayMetrics().heightPixels;

        /*load ads from server*/
        if (isNetworkAvailable()) {
            // The request only runs when a network is reported; otherwise the grid is never
            // populated and only the toast at the end of onCreate appears.
            StringRequest usage = new StringRequest(
                    productsUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                // A JSONException anywhere in parsing ends the loop, but
                                // populateGrid still runs with whatever entries were collected so
                                // far.
                                JSONObject jsonObj = new JSONObject(response);
                                products = jsonObj.getJSONArray("products");
                                for (int i = 0; i < products.length(); i++) {
                                    JSONObject c;
                                    c = products.getJSONObject(i);
                                    // Entries whose URL mentions this app's own package are
                                    // skipped, so the app never promotes itself.
                                    String url = c.getString("url");

                                    if (!url.contains(getPackageName())) {
                                        // The package id is read between the first '=' and the
                                        // next '&', e.g. "details?id=com.foo&hl=en" splits into
                                        // "details?id", "com.foo&hl", "en", and the middle part
                                        // cut at '&' gives "com.foo".
                                        String appName = url.split("=")[1].split("&")[0];

                                        // Apps already installed on the device are left out of
                                        // every list.
                                        boolean installed = isPackageInstalled(appName);

                                        if (!installed) {

                                            String id = c.getString("uid");
                                            String name = c.getString("name");
                                            String urlToOpen = c.getString("url");

                                            String appname = c.getString("appname");
                                            String icontype = c.getString("icon");

                                            HashMap<String, String> product = new HashMap<String, String>();
                                            product.put("uid", id);
                                            product.put("name", name);
                                            product.put("url", urlToOpen);
                                            product.put("appname", appname);
                                            product.put("icontype", icontype);

                                            // icontype 1 entries go to the grid; uids 1, 2 and 3
                                            // are held back as priority items so they can be
                                            // placed first after shuffling.
                                            if (Integer.parseInt(icontype) == 1) {
                                                if (Integer.parseInt(id) == 1 || Integer.parseInt(id) == 2 || Integer.parseInt(id) == 3) {
                                                    priorityItems.add(product);
                                                } else {
                                                    adItems.add(product);
                                                }
                                            }
                                            // This chain is separate from the icontype 1 check
                                            // above, so an icontype 1 entry lands in no other
                                            // list.
                                            if (Integer.parseInt(icontype) == 0) {
                                                secondaryItems.add(product);
                                            }
                                            else if (Integer.parseInt(icontype) == 2) {

                                                // uid 100 marks the featured entry; any other
                                                // icontype 2 entry is still added to featuredItems
                                                // without setting the flag.
                                                if (Integer.parseInt(id) == 100) {
                                                    hasFeaturedItem = true;
                                                }
                                                featuredItems.add(product);
                                            }
                                        }
                                    }
                                }
                                // Shuffling first and inserting priority items after keeps those
                                // at the front in a fixed order; each insert goes to index 0, so
                                // priority list [A, B, C] ends up as C, B, A followed by the
                                // shuffled rest.
                                Collections.shuffle(adItems);
                                for (int i = 0; i < priorityItems.size(); i++) {
                                    adItems.add(0, priorityItems.get(i));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs on the main thread through Volley's response delivery, so
                            // populateGrid may touch views directly.
                            populateGrid();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }
            );
            // A new request queue is created on each onCreate to send this single request.
            Volley.newRequestQueue(this).add(usage);

        }
        // A preloaded interstitial held in AdHolder is shown at once if ready; otherwise a new one
        // is requested here and shown from onAdLoaded.
        if (AdHolder.interstitial!=null){
            if (AdHolder.interstitial.isLoaded()) {
                AdHolder.interstitial.show();
            } else {
                showToast("Loading ads...");
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
                interstitialAd.loadAd(new AdRequest.Builder().build());
                // The listener is attached after loadAd is called; onAdLoaded shows the ad as soon
                // as loading finishes.
                interstitialAd.setAdListener(new AdListenerAdapter(this) {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });
            }
        }else {
            // Same loading path as above, used when AdHolder holds no interstitial at all.
            showToast("Loading ads...");
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListenerAdapter(this) {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
        permissionPrefs = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);

        // on message 111 from the exit screen, answer with 222 and close this activity
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning false leaves the message unconsumed, so the Handler's own
                // handleMessage also receives it.
                if(msg.what == 111){
                    Message m = new Message(); //send a message back
                    m.what = 222;
                    Activity_Exit.handler.sendMessage(m);
                    finish(); // close current activity
                }
                return false;
            }
        });




        // The saved day of month is overwritten whenever it differs from today's, so it changes at
        // most once per day.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        if( PhotoEditorApplication.getSavedDay() != day ) {
//the day saved into shared preferences is not the same as todays so we overide it with todays date
            PhotoEditorApplication.saveDay(day);
            new StringBuilder(">>>>>....get date of saved in shared preferences =").append(PhotoEditorApplication.getSavedDay());
        }
        Calendar calendar = Calendar.getInstance();
        // 07 and 00 are octal literals in Java, equal to 7 and 0, so the target is 07:00:00 today.
        calendar.set(Calendar.HOUR_OF_DAY, 07);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        // past 7 AM today: the first reminder is tomorrow's
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
//set up the intent
        Intent alarmIntent = new Intent(this, AlarmReceiver.class);
//setup the pending intent, PendingIntent.FLAG_UPDATE_CURRENT allows you to update the extras of the intent
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
//set the repeating alarm to get triggered everyday at the time specified
        AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // Each onCreate builds the same PendingIntent (request code 0, same receiver), so setting
        // the alarm again replaces the earlier schedule rather than adding a second daily alarm.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent);


        if(!isNetworkAvailable()){
            Toast.makeText(getApplicationContext(), "Internet Not Available",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Short toast built on the application context, so it does not depend on this activity's
     * window.
     */
    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fades the view between 60% and full opacity, 300 ms each way, reversing forever; used to
     * draw attention to the banner's install label.
     */
    public void setAlphaAnimation(View v) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(alphaAnimation);
    }

    /**
     * super is not called, so Back does not finish this activity; it opens the exit screen, which
     * can later send message 111 to close it.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this, Activity_Exit.class);
        this.startActivity(intent);
    }

    // checks for an active network connection
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True whenever the system reports any active network.
        return activeNetworkInfo != null;
    }

    /**
     * One listener serves all buttons; the clicked view is matched by identity against the stored
     * button fields.
     */
    @Override
    public void onClick(View v)
    {
        if (v == rateUsButton) {
            Intent rateUsIntent = new Intent(this,Setting.class);
            startActivity(rateUsIntent);
        }

        else if (v == moreButton)
        {
            // Opens the store page of the developer named in the developerName string resource.
            Intent gotoPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="+getResources().getString(R.string.developerName)));
            startActivity(gotoPlayStore);
        }
        else if (v == goToImageButton)
        {

            // Opening the image categories needs both a network and the storage permission; the
            // permission is requested first when missing.
            if(isNetworkAvailable()){
                int permissionCheck = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {//check if permission is granted then load
                    // When the system suggests a rationale, a dialog explains the need and "Grant"
                    // asks again with request code 100.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                        alertDialogBuilder.setTitle("Need Storage Permission");
                        alertDialogBuilder
                                .setMessage("This app needs storage permission.");
                        alertDialogBuilder.setPositiveButton("Grant",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        ActivityCompat.requestPermissions(
                                                        Activity_Home.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        100);
                                    }
                                });
                        alertDialogBuilder.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        alertDialogBuilder.show();
                    } else {
                        // Without a rationale the flag separates a first request (false, so the
                        // system prompt is shown) from a refusal with "Don't ask again" (true, so
                        // only app settings can grant it).
                        if (permissionPrefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
                            // Previously Permission Request was cancelled with 'Dont Ask Again',
                            // Redirect to Settings after showing Information about why you need the permission
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("Need Storage Permission");
                            builder.setMessage("This app needs storage permission.");
                            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // Set before leaving for settings, with request code 101 for
                                    // the returning result.
                                    settingsOpened = true;
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", Activity_Home.this.getPackageName(), null);
                                    intent.setData(uri);
                                    Activity_Home.this.startActivityForResult(intent, 101);
                                    Toast.makeText(Activity_Home.this.getBaseContext(),"Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        } else {
                            // just request the permission
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    100);
                        }
                    }
                    // Written after every path that runs while the permission is missing, so from
                    // the second attempt on, a missing rationale leads to the settings dialog.
                    SharedPreferences.Editor editor = permissionPrefs.edit();
                    editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                    editor.commit();
                } else {
                    //You already have the permission, just go ahead.
                    Intent goto_category = new Intent(this,ScrollableTabsActivity.class);
                    startActivity(goto_category);
                }
            }
            else{
                Toast.makeText(getApplicationContext(), "Internet Not Available",
                        Toast.LENGTH_SHORT).show();
            }
        }

        else if (v == favouriteButton)
        {
            Intent gotomyfav = new Intent(this,MyImageViewer.class);
            startActivity(gotomyfav);
        }

        else if (v==recommendButton)
        {
            if(isNetworkAvailable()){
                Intent goto_recommended = new Intent(this,ScrollableTabsActivity1.class);
                startActivity(goto_recommended);
            }else{
                Toast.makeText(getApplicationContext(), "Internet Not Available",
                        Toast.LENGTH_SHORT).show();
            }


        }

    }


    /**
     * Rebuilds the grid and the top banner from adItems; callers must have filled adItems first,
     * and the outer catch keeps any failure from leaving onCreate's callback.
     */
    final void populateGrid()
    {
        // Cleared first so calling this again does not append duplicates to the parallel lists.
        adUrls.clear();
        adNames.clear();
        adAppNames.clear();
        /*fill in data*/
        try {


            for (int i = 0; i < adItems.size(); i++) {
                adAppNames.add(adItems.get(i).get("appname"));
                adNames.add(adItems.get(i).get("name"));
                adUrls.add(adItems.get(i).get("url"));

            }


            // With spanCount 3 the tiles are laid out three per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(Activity_Home.this, spanCount);
            final RecyclerView myList = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            myList.setHasFixedSize(true);
            myList.setLayoutManager(gridLayoutManager);
            // Nested scrolling is turned off so the list scrolls with its parent instead of on its
            // own.
            myList.setNestedScrollingEnabled(false);

            // The adapter receives the adNames list itself, so its item count is adNames' size.
            myList.setAdapter(new AdGridAdapter(Activity_Home.this, adNames));

            try {
                // The banner shows the entry at index 1, the second item of adItems; with fewer
                // than two items this get throws first, the catch below runs, and the banner views
                // stay hidden.
                String topAdImage = adItems.get(1).get("name");
                ImageView topImage = (ImageView) findViewById(R.id.topadicon);
                LinearLayout linearTopAd = (LinearLayout) findViewById(R.id.lineartopAd);
                // Banner views become visible only after the index 1 entry was read successfully.
                linearTopAd.setVisibility(View.VISIBLE);
                TextView topAppName = (TextView) findViewById(R.id.topadname);
                topAppName.setVisibility(View.VISIBLE);
                topAppName.setSelected(true);
                TextView topAppInstall = (TextView) findViewById(R.id.topadsinstall);
                topAppInstall.setVisibility(View.VISIBLE);
                setAlphaAnimation(topAppInstall);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) topImage.getLayoutParams();

                // Sizes scale with screen width: on a 1080 px wide screen the icon is 216 x 216,
                // the install label 270 x 135 and the name 540 wide.
                layoutParams1.width = ShareSettings.screenWidth / 5;
                layoutParams1.height = ShareSettings.screenWidth / 5;
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) topAppInstall.getLayoutParams();

                layoutParams2.width = ShareSettings.screenWidth / 4;
                layoutParams2.height = ShareSettings.screenWidth / 8;

                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) topAppName.getLayoutParams();
                layoutParams3.width = ShareSettings.screenWidth / 2;


                // Image failures are caught here so the name and click handler below are still
                // set.
                try {
                    ImageLoader imageLoader = ImageLoader.getInstance();

                    imageLoader.displayImage(imageBaseUrl + topAdImage, topImage, imageOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                        }
                    });
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                // Name and click target come from the same index 1 entry as the icon.
                topAppName.setText(adItems.get(1).get("appname"));

                // Tapping the banner opens its URL; if no activity takes the flagged intent, a
                // plain ACTION_VIEW intent for the same URL is tried, and a toast follows if that
                // fails too.
                linearTopAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = adItems.get(1).get("url");

                        final Uri marketuLink = Uri.parse(url);
                        final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketuLink);
                        // NO_HISTORY keeps the opened page off the back stack, and NEW_DOCUMENT
                        // with MULTIPLE_TASK opens it as a separate task.
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(marketIntent);
                        } catch (ActivityNotFoundException ae) {
                            Uri appLink = Uri.parse(url);

                            Intent appLinkIntent = new Intent(Intent.ACTION_VIEW, appLink);
                            try {
                                startActivity(appLinkIntent);
                            } catch (ActivityNotFoundException notFound) {
                                Toast.makeText(getApplicationContext(), "No app found to open this link", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();

            }

        } catch (Exception el) {
            el.printStackTrace();
        }

    }

    /**
     * Holds one grid tile; sizing is done once when the holder is created, and clicks look up the
     * URL by adapter position.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView icon;
        TextView appName;
        CardView card;


        public AdViewHolder(View view) {

            super(view);

            //add on click listener
            view.setOnClickListener(this);

            icon = (ImageView) view.findViewById(R.id.android_gridview_image_ads);

            appName = (TextView) view.findViewById(R.id.appname_gridview_ads);

            card = (CardView) view.findViewById(R.id.card_view_ads_item);


            //set the card properties
            FrameLayout.LayoutParams layoutParamsTrending = (FrameLayout.LayoutParams) card.getLayoutParams();

            //set these parameters for the 2d grid
            layoutParamsTrending.width = (int) (ShareSettings.screenWidth / 3.5);
            // On a 1080 px wide screen the card is 308 x 322 (1080 / 3.5 and 1080 / 3.35,
            // truncated) and the icon is 180 x 180.
            layoutParamsTrending.height = (int) (ShareSettings.screenWidth / 3.35);


            LinearLayout.LayoutParams layoutParamsIcon = (LinearLayout.LayoutParams) icon.getLayoutParams();
            layoutParamsIcon.width = ShareSettings.screenWidth / 6;
            layoutParamsIcon.height = ShareSettings.screenWidth / 6;

        }

        /**
         * Uses the same two-step fallback as the banner: a flagged ACTION_VIEW first, then an
         * unflagged one, then a toast.
         */
        @Override
        public void onClick(View v) {
            // adUrls is parallel to the adapter's names list, so the tile's position selects its
            // own product URL.
            int position = AdViewHolder.this.getAdapterPosition();
            String url = adUrls.get(position);
            Uri marketuLink = Uri.parse(url);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketuLink);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException ae) {
                Uri appLink = Uri.parse(url);

                Intent appLinkIntent = new Intent(Intent.ACTION_VIEW, appLink);
                try {
                    startActivity(appLinkIntent);
                } catch (ActivityNotFoundException notFound) {
                    Toast.makeText(getApplicationContext(), "No app found to open this link", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which is mapped to false;
     * used to drop ads for apps already present.
     */
    final boolean isPackageInstalled(String pkg) {
        PackageManager packageManager = getPackageManager();
        boolean installed;
        try {
            packageManager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    /**
     * Binds the parallel lists to tiles: the item count comes from names, while the text comes
     * from adAppNames at the same position.
     */
    public final class AdGridAdapter extends RecyclerView.Adapter<AdViewHolder> {
        private Context context;

        ArrayList<String> names = new ArrayList<>();


        public int getItemCount() {
            return names.size();
        }


        public AdGridAdapter(Context context, ArrayList<String> names) {

            this.context = context;
            // Keeps the passed list by reference, so it sees whatever populateGrid put into
            // adNames.
            this.names = names;


        }


        @Override
        public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Inflated without a parent; AdViewHolder then resizes the card and icon itself.
            View view = layoutInflater.inflate(R.layout.gridview_item_ads, null);
            AdViewHolder viewHolder = new AdViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(AdViewHolder holder, int position) {

            // The title comes from adAppNames and the icon URL from imageBaseUrl plus the
            // product's name, both read at the same index.
            holder.appName.setText(adAppNames.get(position));
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(imageBaseUrl + names.get(position), holder.icon, imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    super.onLoadingCancelled(imageUri, view);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                }
            });
        }
    }

}
