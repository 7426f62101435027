/*
 * Shows one saved image whose path comes from the launching intent, and lets the user send it to
 * other apps, open the creations viewer or set it as wallpaper, with ad content around it.
 * onCreate reads the path and stores the display size in static ShareSettings fields, which
 * AdViewHolder later uses to size grid cells. It then wires every button and tries to show an
 * interstitial ad. Setting the wallpaper first checks the storage write permission. Once it is
 * granted, saveImageToGallery renders the on-screen ImageView into a new PNG, and that file is
 * decoded and applied. onActivityResult copies a returned image over the file at the original
 * path.
 */
package com.zalnemex.letterwallpaper.commonclasses;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.editor.editorletter.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnemex.letterwallpaper.Activity_Home;
import com.zalnemex.letterwallpaper.AdHolder;
import com.zalnemex.letterwallpaper.AdListenerAdapter;
import com.zalnemex.letterwallpaper.BitmapHolder;
import com.zalnemex.letterwallpaper.MyImageViewer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ShareActivitySingle extends Activity{
	/**
	 * File-system path taken from the "SELECTED_PHOTO" extra. Every share listener builds a file
	 * URI from it, and onActivityResult overwrites the file it names.
	 */
	String photoPath;
	Toolbar toolbar;
	File imageFile;
	ImageView shareImage;
	ImageView facebookButton,whatsappButton,instagramButton,moreButton,loadingAdView;
	ImageView backgroundBlurLayer;
	Button setWallpaperButton,gotoMyCreationButton;
	/**
	 * Replaced by showInterstitialAd whenever a fresh ad must be loaded. The load listener shows
	 * whatever this field holds when loading finishes.
	 */
	public InterstitialAd interstitialAd;

	/**
	 * Returns false when there is no active network, and otherwise the connected state that
	 * NetworkInfo reports. onCreate uses it only to decide whether to build the ad grid.
	 */
	private boolean isNetworkConnected() { 
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo ni = cm.getActiveNetworkInfo(); 
		if (ni == null) { 
			// There are no active networks.
			return false;
		} else
			return ni.isConnected(); 
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title and fullscreen window features are requested before super.onCreate and
		// setContentView, because window features must be set before any content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_single);
		toolbar = (Toolbar)findViewById(R.id.tool_bar);
		toolbar.setTitleTextColor(Color.WHITE);


		// Assumes the launching intent carries extras. The path is not checked, and a null path
		// makes new File(photoPath) below throw a NullPointerException.
		photoPath =this.getIntent().getExtras().getString("SELECTED_PHOTO");
		ShareSettings.flag = 1;

		isNetworkConnected();
		// The ad grid is built only when online. Any exception while building it is printed and
		// the screen carries on without the grid.
		if (isNetworkConnected()) {
			try {
				final GridLayoutManager lLayout = new GridLayoutManager(ShareActivitySingle.this, 3);
				RecyclerView rView = (RecyclerView)findViewById(R.id.recyler_grid_ads);
				rView.setHasFixedSize(true);
				rView.setNestedScrollingEnabled(false);
				rView.setLayoutManager(lLayout);
				// The adapter takes Activity_Home.adNames as its item list, so that list's size
				// sets how many cells the three-column grid shows.
				AdGridAdapter rcAdapter = new AdGridAdapter(ShareActivitySingle.this, Activity_Home.adNames);
				rView.setAdapter(rcAdapter);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

		setWallpaperButton = (Button) findViewById(R.id.setwallpaper);
		gotoMyCreationButton = (Button) findViewById(R.id.GotoMyCreateion);
		backgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
		facebookButton = (ImageView) findViewById(R.id.facebook);
		loadingAdView = (ImageView) findViewById(R.id.loadingadd);
		instagramButton  = (ImageView) findViewById(R.id.instagram);
		whatsappButton = (ImageView) findViewById(R.id.whatsapp);
		moreButton = (ImageView) findViewById(R.id.more);
		backgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
		backgroundBlurLayer.setImageResource(R.drawable.gradient_bkg);
		shareImage = (ImageView) findViewById(R.id.img_share_single);
		imageFile = new File(photoPath);
		// The preview is loaded straight from the path. saveImageToGallery later captures this
		// view, not the file, so what is saved is what the view displays.
		shareImage.setImageURI(Uri.parse(photoPath));

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Stored in static fields so that AdViewHolder can size its cells and the wallpaper step
		// can suggest dimensions.
		ShareSettings.screenWidth = metrics.widthPixels;
		ShareSettings.screenHeight = metrics.heightPixels;

		facebookButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final File f = new File(photoPath);
				Uri imageUri = Uri.fromFile(f);
				// The caption reads "Made with #" followed by the app_name string and " android
				// app".
				String caption = "Made with #"+getResources().getString(R.string.app_name)+" android app";
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, imageUri);
				intent.putExtra(Intent.EXTRA_TEXT,caption);
				intent.setPackage("com.facebook.katana");
				startActivity( Intent.createChooser(intent, "Share to"));	
			}
		});

		instagramButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.fromFile(new File(photoPath));
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				shareIntent.putExtra(Intent.EXTRA_TEXT,"Made with #" + 
						getResources().getString(R.string.app_name)+" android app");
				shareIntent.setPackage("com.instagram.android");
				startActivity( Intent.createChooser(shareIntent, "Share to"));
			}
		});

		whatsappButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.fromFile(new File(photoPath));
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				// This target gets an empty text extra instead of the caption.
				shareIntent.putExtra(Intent.EXTRA_TEXT,"");
				shareIntent.setPackage("com.whatsapp");
				startActivity( Intent.createChooser(shareIntent, "Share to"));
			}
		});

		moreButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				Uri uri = Uri.fromFile(new File(photoPath));
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(shareIntent, "Share photo"));
			}
		});

		gotoMyCreationButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				Intent intent = new Intent(ShareActivitySingle.this, MyImageViewer.class);
				startActivity(intent);
			}
		});

		// Asks for confirmation first. Only the "Yes" button goes on to the permission check and
		// the wallpaper change.
		setWallpaperButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				final Context context = ShareActivitySingle.this;
				final String TAG_STORAGE ="android.permission.WRITE_EXTERNAL_STORAGE";
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Do you want to set Image for Wallpaper.");
				builder.setCancelable(true);
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

				
						// When the permission is missing, there are three branches. If a rationale
						// is due, the user sees an explanation and then a request with code 100.
						// If an earlier request was recorded in permissionPrefs, the user is sent
						// to the app's settings page. Otherwise the permission is requested
						// directly.
						if (ActivityCompat.checkSelfPermission(context, TAG_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// Should we show an explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(ShareActivitySingle.this,TAG_STORAGE)) {
								// Show an explanation to the user *asynchronously* -- don't block
								// this thread waiting for the user's response! After the user
								// sees the explanation, try again to request the permission.
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setTitle("Need Storage Permission");
								builder.setMessage("This app needs storage permission.");
								builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
										ActivityCompat.requestPermissions(ShareActivitySingle.this,
												new String[]{TAG_STORAGE},
												100);

									}
								});
								builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});

								builder.show();

							} else if (Activity_Home.permissionPrefs.getBoolean(TAG_STORAGE, false)) {
								// Reached when no rationale is due but a request was recorded
								// before. On Android this happens once the user has refused with
								// "don't ask again", and in that case requestPermissions no longer
								// prompts.
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setTitle("Need Storage Permission");
								builder.setMessage("This app needs storage permission.");
								builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
										// Raised on Activity_Home before the settings screen
										// opens.
										Activity_Home.settingsOpened = true;
										Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										Uri uri = Uri.fromParts("package", getPackageName(), null);
										intent.setData(uri);
										// onActivityResult below acts only on request code 0, so
										// nothing in this class handles this code 101 result.
										startActivityForResult(intent, 101);
										Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
									}
								});
								builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
								builder.show();
							} else {
								ActivityCompat.requestPermissions(ShareActivitySingle.this,new String[]{TAG_STORAGE},
										100);
								
							}
							// Runs after whichever branch was taken, so the flag is true from the
							// first request on. For example, a second denied attempt with no
							// rationale due goes to the settings branch.
							SharedPreferences.Editor editor = Activity_Home.permissionPrefs.edit();
							editor.putBoolean(TAG_STORAGE, true);
							editor.commit();


						} else {
							// If the PNG write fails, the file is deleted, exists() returns false,
							// and no ad or wallpaper change follows.
							File imagedata = saveImageToGallery();
							WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
							try {
								if(imagedata.exists())
								{
									showInterstitialAd();
									WallpaperManager myWP = WallpaperManager.getInstance(getApplicationContext());
									// Decodes the freshly saved PNG and applies it. An IOException
									// from setBitmap is only printed.
									myWP.setBitmap(BitmapFactory.decodeFile(imagedata.getAbsolutePath()));
									// Suggests the screen size recorded in onCreate as the desired
									// wallpaper dimensions.
									myWP.suggestDesiredDimensions(ShareSettings.screenWidth,ShareSettings.screenHeight);
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

				AlertDialog alertDialog = builder.create();

				alertDialog.show();

			}
		});
		// Runs on every creation of this screen, whether or not the network check passed.
		showInterstitialAd();
		// The promo banner appears only when secondaryItems has more than six entries, yet only
		// entry 0 is used. Its "name" is appended to imageBaseUrl to get the image, and its "url"
		// opens when the banner is tapped.
		if(Activity_Home.secondaryItems!=null && Activity_Home.secondaryItems.size()>6){
			try{
				ImageLoader.getInstance().displayImage(
						Activity_Home.imageBaseUrl+Activity_Home.secondaryItems.get(0).get("name").toString(),
						loadingAdView,Activity_Home.imageOptions,new SimpleImageLoadingListener() {
							// The banner stays hidden while loading and after a failure or cancel.
							// It becomes visible only once the image has fully loaded.
							@Override
							public void onLoadingCancelled(String s, View view) {
								super.onLoadingCancelled(s, view);
								loadingAdView.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingFailed(String s, View view, FailReason failReason) {
								super.onLoadingFailed(s, view, failReason);
								loadingAdView.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String s, View view, Bitmap bitmap) {
								super.onLoadingComplete(s, view, bitmap);
								loadingAdView.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingStarted(String s, View view) {
								super.onLoadingStarted(s, view);
								loadingAdView.setVisibility(View.GONE);
							}
						}
						);
			}catch(Exception ex){
				ex.printStackTrace();
			}

			loadingAdView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent= new Intent(Intent.ACTION_VIEW,
							Uri.parse(Activity_Home.secondaryItems.get(0).get("url").toString()));
					startActivity(intent);
				}
			});
		}

		// The pulse animation starts on loadingAdView even when the banner branch was skipped and
		// the view has no image.
		setAlphaAnimation(loadingAdView);
	}


	/**
	 * Draws the ImageView at its current laid-out size into an ARGB_8888 bitmap, so the file
	 * matches the displayed size rather than the source file's resolution. The view must already
	 * be measured: a width or height of 0 makes createBitmap throw an IllegalArgumentException.
	 */
	final File saveImageToGallery() {

		java.util.Calendar cal = java.util.Calendar.getInstance();
		Bitmap bitmap = Bitmap.createBitmap(shareImage.getWidth(), shareImage.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		shareImage.draw(canvas);
		BitmapHolder.bitmap = null;
		// The same bitmap is also published through the static BitmapHolder.bitmap.
		BitmapHolder.bitmap =bitmap;

		String app_name = getResources().getString(R.string.app_name);
		String extr = Environment.getExternalStorageDirectory().toString();
		// The folder is named after the app_name string under the external storage root, and is
		// created if it is missing.
		File mFolder = new File(extr + "/" + app_name);
		if (!mFolder.exists())
			mFolder.mkdirs();
		// The file name is "image" plus the current time in milliseconds plus ".png", which keeps
		// successive saves distinct.
		String s = "image" + cal.getTimeInMillis() + ".png";
		File f = new File(mFolder, s);
		final File utilityFile = f;
		// try-with-resources closes the stream. On any exception, the partly written file is
		// deleted.
		try(FileOutputStream ostream = new FileOutputStream(f)){
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
			ostream.flush();
			ostream.close();
			// The scan is started once the file is written.
			MediaScannerConnection.scanFile(ShareActivitySingle.this, new String[]{f.getPath()}, null,
					new MediaScannerConnection.OnScanCompletedListener() {
				public void onScanCompleted(String path, Uri uri) {			}
			});
			// The toast appears only after compression finished without an exception.
			Toast.makeText(ShareActivitySingle.this, "Image Saved to SD Card",Toast.LENGTH_SHORT).show();
		}catch(Exception e){e.printStackTrace(); f.delete();}

		// The same File is returned either way. Callers tell success from failure by calling
		// exists().
		return utilityFile;
	}


	/**
	 * Shows the shared AdHolder.interstitial if it has already loaded. If it is null or not yet
	 * loaded, a new ad is loaded into the interstitialAd field and shown from onAdLoaded. The two
	 * else branches do the same thing.
	 */
	final void showInterstitialAd() {
		if(AdHolder.interstitial!=null){

			if(AdHolder.interstitial.isLoaded()){
				AdHolder.interstitial.show();
			}else{
				interstitialAd = new InterstitialAd(ShareActivitySingle.this);
				interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);

				// Only onAdLoaded adds behaviour, by showing the ad. The other callbacks just
				// delegate to the adapter.
				interstitialAd.setAdListener(new AdListenerAdapter(this){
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
		}else{
			interstitialAd = new InterstitialAd(ShareActivitySingle.this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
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

	}

	/**
	 * Fades the view from 60% to full opacity over 300 ms and back again, without end. Each full
	 * pulse therefore lasts 600 ms.
	 */
	public void setAlphaAnimation(View v){
		AlphaAnimation alphaAnim = new AlphaAnimation(0.6f, 1.0f);
		alphaAnim.setDuration(300);
		alphaAnim.setRepeatCount(Animation.INFINITE);
		alphaAnim.setRepeatMode(Animation.REVERSE);
		v.startAnimation(alphaAnim);
	}


	/**
	 * Acts only when resultCode is -1 (Activity.RESULT_OK) and requestCode is 0. It shows the
	 * image named by the "ImageUri" extra, then copies that file's bytes over photoPath in
	 * 1024-byte chunks.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;

		if ((resultCode == -1) && (requestCode == 0) && (resultCode == -1))
		{
			// Assumes the result intent and its "ImageUri" extra are present. A null data here
			// throws before any copying starts.
			Uri imageUri = Uri.parse( data.getStringExtra( "ImageUri" ));
			shareImage.setImageDrawable(null);
			shareImage.setImageURI(imageUri);
			String src = imageUri.getPath();
			String dest = photoPath;
			int count;
			try {
				bis = new BufferedInputStream(new FileInputStream(src));
				// With append set to false, the destination is truncated, so the copy fully
				// replaces the old image at photoPath.
				bos = new BufferedOutputStream(new FileOutputStream(dest,false));

				byte[] buff = new byte[1024];
				while ((count = bis.read(buff)) != -1)
				{
					bos.write(buff, 0, count);
				}

			} catch (IOException e) {				
				try {
					if( bis != null ) bis.close();
					if( bos != null ) bos.close();
				} catch (IOException e1) {
				}
			}
			finally
			{
				// Both streams are closed here whatever the outcome, and close errors are
				// swallowed.
				try {
					if( bis != null ) bis.close();
					if( bos != null ) bos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * The home/up item finishes this screen, and the call still goes on to super so default
	 * handling runs.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The item count comes from the list passed in. Binding also reads Activity_Home.adAppNames
	 * and Activity_Home.adNames at the same position, so both lists must be at least as long as
	 * that list.
	 */
	public final class AdGridAdapter extends RecyclerView.Adapter  {

		private Context context;
		ArrayList<String> items = new ArrayList<String>();

		public AdGridAdapter(Context c, ArrayList<String> items ) {
			context = c;
			this.items = items;
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			// Each cell inflates gridview_item_ads. Its sizing happens in the AdViewHolder
			// constructor.
			View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
			AdViewHolder rcv= new AdViewHolder(v);
			return rcv;

		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			AdViewHolder holder = (AdViewHolder) viewHolder;
			holder.appNameText.setText(Activity_Home.adAppNames.get(position));
			ImageLoader.getInstance().displayImage(
					(Activity_Home.imageBaseUrl+Activity_Home.adNames.get(position)),
					holder.gridImage,Activity_Home.imageOptions,new SimpleImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String s, View view) {
							super.onLoadingCancelled(s, view);
						}

						@Override
						public void onLoadingFailed(String s, View view, FailReason failReason) {
							super.onLoadingFailed(s, view, failReason);
						}

						@Override
						public void onLoadingComplete(String s, View view, Bitmap bitmap) {
							super.onLoadingComplete(s, view, bitmap);
						}

						@Override
						public void onLoadingStarted(String s, View view) {
							super.onLoadingStarted(s, view);
						}
					}
					);
		}

	}

	/**
	 * Sizes each cell from ShareSettings.screenWidth, which onCreate sets before the adapter is
	 * attached. For example, a 1080 px wide screen gives a card of 308 by 322 px and an icon of
	 * 180 by 180 px. If screenWidth were still 0, every cell would collapse to zero size.
	 */
	public final  class AdViewHolder extends RecyclerView.ViewHolder 
	implements View.OnClickListener{

		ImageView gridImage;
		TextView appNameText;
		CardView cardView;

		public AdViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			gridImage = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
			appNameText = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
			cardView = (CardView) itemView.findViewById(R.id.card_view_ads_item);

			// The casts need the card's parent to be a FrameLayout and the image's parent to be a
			// LinearLayout. Any other layout would throw a ClassCastException.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardView.getLayoutParams();
			params.width = (int)(ShareSettings.screenWidth/3.5);
			params.height = (int)(ShareSettings.screenWidth/3.35);

			LinearLayout.LayoutParams innerParams = (LinearLayout.LayoutParams) gridImage.getLayoutParams();
			innerParams.width = ShareSettings.screenWidth/6;
			innerParams.height = ShareSettings.screenWidth/6;
		}

		@Override
		public void onClick(View arg0) {
			// Looks up the link in Activity_Home.adUrls at the cell's adapter position, so that
			// list must line up with the grid's items.
			String url = Activity_Home.adUrls.get(getAdapterPosition());
			Uri webpage = Uri.parse(url);

			Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
			// The link opens as a new document task that keeps no history entry. If no app can
			// take that intent, a plain VIEW intent is tried, and if that also fails, a toast is
			// shown.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException notFound) {
					Toast.makeText(getApplicationContext(), "No app found to open this link", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
