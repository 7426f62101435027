/*
 * Runs the settings screen. Five text buttons start the email, share, developer-page, about and
 * privacy-link actions, and a label shows a path built from the app name. On creation it shows a
 * Google interstitial: the one held in AdHolder if it has loaded, otherwise a newly loaded one as
 * soon as it is ready. When online, it also fills a three-column grid of promoted apps from
 * Activity_Home's index-aligned lists. It also opens a full-screen panel for one featured app,
 * preferring the first whose package is not installed. Back closes that panel before it leaves the
 * screen.
 */
package com.zalnemex.letterwallpaper.commonclasses;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.editor.editorletter.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnemex.letterwallpaper.AdHolder;
import com.zalnemex.letterwallpaper.Activity_Home;
import com.zalnemex.letterwallpaper.AdListenerAdapter;

import java.util.ArrayList;

public class Setting extends Activity implements OnClickListener{

	TextView emailButton, shareButton, moreButton,aboutButton,privacyButton;
	/**
	 * Created here only when AdHolder has no loaded interstitial; its listener shows it as soon as
	 * it loads.
	 */
	public InterstitialAd interstitialAd;
	FrameLayout interAdFrame;
	private boolean adsShown = false; 
	
	/**
	 * Built at the start of onCreate: it shows the app icon while loading, on failure or for an
	 * empty URI, and caches in memory and on disk. The panel image and the grid adapter both use
	 * it.
	 */
	DisplayImageOptions imageOptions;
	
	private int spanCount = 3;

	int itemLimit = 21;

	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.setting);
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		  optionsBuilder.showImageForEmptyUri(R.drawable.appicon);
		  optionsBuilder.showImageOnFail(R.drawable.appicon);
		  optionsBuilder.showImageOnLoading(R.drawable.appicon);
		  optionsBuilder.cacheInMemory(true);
		  optionsBuilder.cacheOnDisk(true);
		  imageOptions = optionsBuilder.build();
		
		emailButton = (TextView) findViewById(R.id.email);
		shareButton = (TextView) findViewById(R.id.share);
		moreButton = (TextView) findViewById(R.id.more);
		aboutButton = (TextView) findViewById(R.id.about);
		privacyButton = (TextView) findViewById(R.id.privacy);

		
		emailButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		privacyButton.setOnClickListener(this);

		String appName = getResources().getString(R.string.app_name);
		TextView info = (TextView) findViewById(R.id.info);
		// The label shows a fixed path with the app name as its last folder, for example
		// "/storage/emulated/0/<app name>/".
		info.setText("/storage/emulated/0/"+appName+"/");

		// A stored interstitial that has finished loading is shown at once. In both other cases,
		// none stored or stored but not loaded, a new one is requested and shown from onAdLoaded.
		if (AdHolder.interstitial != null) {
			if (AdHolder.interstitial.isLoaded()) {
				AdHolder.interstitial.show();
			} else {
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
				interstitialAd.loadAd(new AdRequest.Builder().build());
				interstitialAd.setAdListener(new AdListenerAdapter(Setting.this) {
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
			interstitialAd.setAdListener(new AdListenerAdapter(Setting.this) {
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
		
		
		// The grid is built only with a network connection; offline, the RecyclerView gets no
		// adapter. Exceptions while building it are printed and ignored.
		if(isNetworkAvailable()){
			try {
				GridLayoutManager layoutManager = new GridLayoutManager(this , spanCount);
				RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyler_grid_ads);
				recyclerView.setHasFixedSize(true);
				recyclerView.setLayoutManager(layoutManager);
				SettingAdapter adapter = new SettingAdapter(Setting.this, Activity_Home.adNames);
				recyclerView.setAdapter(adapter);
			} catch (Exception r) {
				r.printStackTrace();
			}
			
		}

		
		// Both views must be looked up before showInterstitialAd runs, since it uses each of them.
		interAdFrame = (FrameLayout)findViewById(R.id.interAdFrame);
		interImage = (ImageView)findViewById(R.id.Interimage);
		showInterstitialAd();
	}
	
	
	ImageView interImage;


	/**
	 * Does nothing when offline or when Activity_Home.featuredItems is empty. Otherwise it shows
	 * the panel, picks an item, loads its image and sets up the click.
	 */
	private void showInterstitialAd(){
		
		if(!isNetworkAvailable()){
			return;
		}
		
		if (Activity_Home.featuredItems.size()>0) {
			
			interAdFrame.setVisibility(View.VISIBLE);
			int start = 0; 
			// When hasFeaturedItem is set and there is more than one entry, the first featured
			// entry is skipped and the search starts at index 1.
			if(Activity_Home.hasFeaturedItem && Activity_Home.featuredItems.size() > 1){
				start = 1;
			}
			// first featured app that is not installed yet, otherwise the start item
			int adIndex = start;
			// With three items, hasFeaturedItem set and items 1 and 2 both installed, the loop
			// finds nothing and adIndex stays 1.
			for(int i=start ;i<Activity_Home.featuredItems.size();i++ ){
				// Each url must contain "=", because element 1 of the split is read; a url with no
				// "&" keeps everything after the "=".
				String inter_url = Activity_Home.featuredItems.get(i).get("url");

				// Takes the text after the first "=" up to the next "&" as the package name; e.g.
				// "...?id=com.x.app&hl=en" gives "com.x.app".
				String inter_url2 = inter_url.split("=")[1];
				inter_url2=inter_url2.split("&")[0];


				new StringBuilder(">>>url2 = ").append(inter_url2).append(" url =  ").append(inter_url);
				
				 
				// isPackageInstalled asks PackageManager, so an app already on the device is
				// skipped.
				if(!isPackageInstalled(inter_url2)){
					
					adIndex = i ;
					break;
				}
			}
			
			// Copied to a final local so the click listener below can read it.
			final int position = adIndex;
			
				ImageView image = interImage; 
				// The item's "name" value is the image file name, appended to imageBaseUrl.
				String img = Activity_Home.featuredItems.get(adIndex).get("name");
				
				String imageURL = Activity_Home.imageBaseUrl+img;
				try
				{

					ImageLoader.getInstance().displayImage(imageURL, image,imageOptions, new SimpleImageLoadingListener() {


						@Override
						public void onLoadingCancelled(String imageUri, View view) {

							super.onLoadingCancelled(imageUri, view);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

							super.onLoadingFailed(imageUri, view, failReason);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							
							super.onLoadingComplete(imageUri, view, loadedImage);
							
							// The image view becomes visible only after its bitmap loads, so a
							// failed load leaves the panel without it.
							interImage.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {

							super.onLoadingStarted(imageUri, view);
						}
					});
				}catch(Exception e){
					e.printStackTrace();
				}
				

			
			// Tapping the panel opens the chosen item's url. It falls back to a plain intent and
			// then a toast, as the grid does, and hides the panel in every case.
			interAdFrame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Prefixing "" turns a missing url into the text "null" rather than a null string.
				String urlNew = ""+Activity_Home.featuredItems.get(position).get("url");

				Uri uri = Uri.parse(urlNew); 
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri); 
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK); 
				try {
					startActivity(goToMarket); 
				} catch (ActivityNotFoundException e) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlNew))); 
					} catch (ActivityNotFoundException notFound) {
						Toast.makeText(getApplicationContext(), "No app found to open this link", Toast.LENGTH_SHORT).show();
					}
				} 
				interAdFrame.setVisibility(View.GONE);
			}
		});

		}
}
	
	@Override
	public void onBackPressed() {
		
		// A visible featured panel is hidden first, and only the next back press leaves the
		// screen.
		if(interAdFrame.getVisibility()==View.VISIBLE){
			interAdFrame.setVisibility(View.GONE);
		}else{
			super.onBackPressed();
		}
		
	}

	/**
	 * Takes a View so it matches the signature of a layout click handler; it hides the featured
	 * panel.
	 */
	public void closeinterad(View v){
		
		interAdFrame.setVisibility(View.GONE);
	}
		
	/**
	 * Returns true when PackageManager knows the package name, and false on NameNotFoundException.
	 */
	private boolean isPackageInstalled(String packagename) {    
		PackageManager pm = getPackageManager();    
		try {        
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);        
			return true; 
		} catch (PackageManager.NameNotFoundException e) {        
			return false;    
		}
	}

	/**
	 * Online means an active network exists and reports itself connected; no active network counts
	 * as offline.
	 */
	private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isConnected()) {
            isAvailable = true;
        }
        return isAvailable;
    }

	@Override
	protected void onResume() {
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
	
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Each branch except about wraps startActivity in a try, so any exception ends in an
		// "Error Occurred!" toast.
		if (v == emailButton) {
			try {

				// Builds a mailto URI for the EmailofAuthor string with the subject "<app name>
				// Feedback" and opens it with ACTION_VIEW.
				Intent emailClient = new Intent(Intent.ACTION_VIEW);

				Uri data = Uri.parse("mailto:" + getResources().getString(R.string.EmailofAuthor));

				emailClient.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name)+" Feedback");

				emailClient.setData(data);

				startActivity(emailClient);

			} catch (Exception e) {

				showToast("Error Occurred!");
				e.printStackTrace();

			}

		} else if (v == shareButton) {
			try {
				
				// The shared text links to the store page for this app's own package name, which
				// is read at runtime.
				String shareText = "Hey,I'm using this "+getResources().getString(R.string.app_name) +
						" app and it is awesome.Just Install this app from PlayStore : https://play.google.com/store/apps/details?id=" + getPackageName();
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
				startActivity(Intent.createChooser(shareIntent, "Share via..."));
			} catch (Exception e) {
				showToast("Error Occurred!");
				e.printStackTrace();
			}

		} else if (v == moreButton) {
			try {
				
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				// Opens the developer page whose id is the developerName string.
				browserIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id="+getResources().getString(R.string.developerName)));
				startActivity(browserIntent);
				
			} catch (Exception e) {
				showToast("Error Occurred!");
				e.printStackTrace();
			}

		} else if (v == aboutButton) {
			startActivity(new Intent(this,About.class));
		}else if (v == privacyButton) {
			try {
				Uri uri = Uri.parse(getResources().getString(R.string.Privacylink));
			    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			    startActivity(intent);
			} catch (Exception e) {
				showToast("Error Occurred!");
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Sizes come from ShareSettings.screenWidth, which this activity does not set itself. At a
	 * width of 720 px, the card is 205 x 214 px and the icon 120 x 120 px.
	 */
	public final class SettingViewHolder extends RecyclerView.ViewHolder implements OnClickListener {
		ImageView image;
		TextView appName;
		CardView card;
		public SettingViewHolder(final View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			image = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
			appName = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
			
			card = (CardView) itemView.findViewById(R.id.card_view_ads_item);
		
			FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) card.getLayoutParams();
			cardParams.width = (int) (ShareSettings.screenWidth / 3.5);
			cardParams.height = (int) (ShareSettings.screenWidth / 3.35);
			
			LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) image.getLayoutParams();
			iconParams.width = ShareSettings.screenWidth/6;
			iconParams.height = ShareSettings.screenWidth/6;
		}

		@Override
		public void onClick(View v) {

			int pos = getAdapterPosition();

			// getAdapterPosition indexes Activity_Home.adUrls, so that list must line up with
			// adNames.
			String urlNew = Activity_Home.adUrls.get(pos);

			Uri uri = Uri.parse(urlNew); 
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri); 
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK); 
			try {
				startActivity(goToMarket); 
			} catch (ActivityNotFoundException e) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlNew))); 
				} catch (ActivityNotFoundException notFound) {
					Toast.makeText(getApplicationContext(), "No app found to open this link", Toast.LENGTH_SHORT).show();
				}
			} 
		}
	}

	/**
	 * The item count comes from the list passed in, Activity_Home.adNames. Names and icons are
	 * read by position from adAppNames and adNames, and images load with this activity's
	 * imageOptions.
	 */
	public final class SettingAdapter extends RecyclerView.Adapter {
		private Context context;
		ArrayList<String> items = new ArrayList<String>();
		public SettingAdapter(Context context,ArrayList<String> items ) {
			this.context = context;
			this.items = items;
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads, null);
			return new SettingViewHolder(view);
		}
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			SettingViewHolder holder = (SettingViewHolder) viewHolder;
			holder.appName.setText(Activity_Home.adAppNames.get(i));
			String icon = Activity_Home.adNames.get(i);
			String imageURL = Activity_Home.imageBaseUrl+icon;
			
			new StringBuilder("JSON..URL....seting ....position = ").append(i).append("::...url... = ").append(Activity_Home.adNames.get(i));
			
			ImageLoader.getInstance().displayImage(imageURL, holder.image,imageOptions, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
					super.onLoadingCancelled(imageUri, view);
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					
					super.onLoadingFailed(imageUri, view, failReason);
				}
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					
					super.onLoadingComplete(imageUri, view, loadedImage);
				}
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				
					super.onLoadingStarted(imageUri, view);
				}
			});
			
		}

		@Override
		public int getItemCount() {
			new StringBuilder("JSON....url lenth = ").append(items.size());
			return items.size();
		}

	}
	
	/**
	 * Shows a short toast on the application context.
	 */
	private void showToast(String string) {
		Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT).show();
	}
}
