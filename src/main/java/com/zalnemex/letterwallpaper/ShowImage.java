/*
 * Shows a swipeable pager of images from one category, lets the user lay styled text over them,
 * and saves the combined view as a PNG for cropping, sharing or wallpaper use. onCreate fills
 * ProductStore.items from ScrollableTabsActivity.productList, builds the pager, loads two banner
 * images and prepares a full-screen house ad. A page-change counter decides when that house ad or
 * AdHolder.interstitial appears. Text style lives in PhotoEditorApplication's fontPosition and
 * colorPosition, so it is shared with other screens. Saving draws contentLayout into a bitmap,
 * writes it to external storage and hands it on through BitmapHolder.bitmap or an intent extra.
 */
package com.zalnemex.letterwallpaper;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.editor.editorletter.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnemex.letterwallpaper.colorpicker.ColorPickerDialog;
import com.zalnemex.letterwallpaper.app.PhotoEditorApplication;
import com.zalnemex.letterwallpaper.commonclasses.ShareActivitySingle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Activity behind the image viewer; it handles clicks for every button and banner itself, and its
 * touch callback always declines the event.
 */
public class ShowImage extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
	
	ImageView imageView;
	Button wallpaperButton, shareButton, rateButton, moreButton, nextButton,
	prevButton;
	ImageView banner1View, banner2View;

	/**
	 * Text overlay added on top of the pager holder, so it is drawn into the saved bitmap along
	 * with the current page.
	 */
	StickerTextView stickerTextView;
	Spinner fontSpinner;
	ImageButton colorButton;
	EditText textInput;
	/**
	 * Display options shared by the banner and house-ad loads: banner1 is shown while loading, on
	 * failure and for an empty URI, and results are cached in memory and on disk.
	 */
	DisplayImageOptions imageLoadOptions;
	
	/**
	 * key is the starting page position and index is the category uid; both arrive as strings in
	 * the launch intent and are parsed with Integer.parseInt.
	 */
	String key, index;
	ImagePagerAdapter pagerAdapter;
	ViewPager pager;
	
	PhotoEditorApplication app;
	
	/**
	 * Set to true in onCreate; static, so other classes can read it without a reference to this
	 * activity.
	 */
	public static boolean active = false;
	
	public static ArrayList<HashMap<String, String>> ads;
	
	/**
	 * Same view as viewPagerHolder, since both are looked up by R.id.mainlayout_viewpager;
	 * saveImageToSdCard renders this layout.
	 */
	FrameLayout contentLayout;
	
	FrameLayout viewPagerHolder;
	/**
	 * Counts page selections from 0 to 5; the page listener reads it to time the house ad and the
	 * interstitial.
	 */
	int adCounter = 0;
	/**
	 * Font asset names, indexed by the spinner position kept in app.fontPosition and by the
	 * adapter row position.
	 */
	String[] fontFiles = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf", "font8.ttf"};
	int screenWidth, screenHeight;
	
	/**
	 * Cycled from 0 to 5 by the previous and next buttons; after 5 it wraps back to 0.
	 */
	int fontStyleIndex = 0;

	
	JsonCache adItemHolder = new JsonCache();
	JSONArray jsonArray = null;
	
	
	ImageView interImage;
	FrameLayout interAdFrame;
	
	int unusedCounter = 0;
	/**
	 * Set by the house-ad image listener once its bitmap has loaded, and cleared when the page
	 * listener shows the ad, so each loaded image is shown at most once.
	 */
	boolean imageLoaded = false;
	
	int unusedIndex = 0;
	String extraText = "";
	
	/**
	 * Featured ads whose packages are not installed, in shuffled order; entry 0 is the one shown
	 * and opened. Being static, it is shared by every instance of this activity.
	 */
	public static ArrayList<HashMap<String, String>>  filteredAds = new ArrayList<HashMap<String, String>>();
	
	
	ImageLoader imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.showimage);
		
		active = true;
		
		imageView=(ImageView)findViewById(R.id.image);
		
		// Replaces the static list on each creation, dropping anything held from an earlier
		// instance.
		ads = new ArrayList<>();
			
		app = (PhotoEditorApplication) getApplicationContext();	
		
		stickerTextView = new StickerTextView(getApplicationContext());
		viewPagerHolder = (FrameLayout) findViewById(R.id.mainlayout_viewpager);
		// Adds the sticker last, so it sits above the pager in the holder's drawing order.
		viewPagerHolder.addView(stickerTextView);
		 DisplayImageOptions.Builder optionsBuilder=new DisplayImageOptions.Builder();
		 optionsBuilder.showImageForEmptyUri(R.drawable.banner1);
		 optionsBuilder.showImageOnFail(R.drawable.banner1);
		 optionsBuilder.showImageOnLoading(R.drawable.banner1);
		 optionsBuilder.cacheInMemory(true);
		 optionsBuilder.cacheOnDisk(true);
		 imageLoadOptions=optionsBuilder.build();
		wallpaperButton = (Button) findViewById(R.id.wallpape);
		rateButton = (Button) findViewById(R.id.rate);
		moreButton = (Button) findViewById(R.id.More);
		shareButton = (Button) findViewById(R.id.share);
		nextButton = (Button) findViewById(R.id.next);
		prevButton = (Button) findViewById(R.id.prives);
		
		
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;		
		
		
		
		banner1View = (ImageView)findViewById(R.id.banner1);
		interAdFrame = (FrameLayout)findViewById(R.id.interAdFrame);
		interImage = (ImageView)findViewById(R.id.Interimage);
		banner2View  = (ImageView)findViewById(R.id.banner2);
		

		
		banner1View.setOnClickListener(this);
		banner2View.setOnClickListener(this);
		
		contentLayout = (FrameLayout) findViewById(R.id.mainlayout_viewpager);	
		
		wallpaperButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		
		
		 imageLoader = ImageLoader.getInstance();
		 // Configures the singleton loader with defaults before any displayImage call below.
		 imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		Bundle extras = getIntent().getExtras();
		
		// With no extras nothing is loaded: no pager adapter, no banners and no house ad are set
		// up.
		if(extras != null)
		{
			key = extras.getString("Key");
			
			index = extras.getString("Index");
			
			loadSelectedItems();	
			
			// loadSelectedItems only clears and adds to this list; if it is null there is nothing
			// to page through, so the activity closes at once.
			if(ProductStore.items == null)
			{
				finish();
				return;
			}
			
			pager = (ViewPager) findViewById(R.id.myfivepanelpager);
			
			pagerAdapter = new ImagePagerAdapter(this, ProductStore.items);
			
			pager.setAdapter(pagerAdapter);			
			
			// key must be a numeric string, otherwise parseInt throws here.
			pager.setCurrentItem(Integer.parseInt(key));
			
			// Traced from adCounter 0: selections one to three raise it to 3; the fourth shows the
			// house ad if its image is loaded; the fifth raises it to 5; the sixth shows a loaded
			// interstitial and resets it to 0. At any count except 3 the overlay is hidden.
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					
					if(adCounter == 3){
					
					   // At count 3 with no loaded image the overlay keeps its current visibility.
					   if(imageLoaded){
						   
							imageLoaded = false;
						   interAdFrame.setVisibility(View.VISIBLE);	
						   interImage.setVisibility(View.VISIBLE);
					   }
					
					} else {
						interAdFrame.setVisibility(View.GONE);
				   }
					
	               if(adCounter == 5){
				
					        if(AdHolder.interstitial != null)
					            if (AdHolder.interstitial.isLoaded()) {
					            	AdHolder.interstitial.show();
				                }
					        
					        adCounter = 0;
				
				
					 } else {
						adCounter ++;
					 }
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
			});		
				
			
			// Banners and the house ad are only requested when a network is active and the
			// secondary list exists; otherwise the banners keep their layout visibility.
			if(isNetworkConnected() && Activity_Home.secondaryItems!=null)
			{
				
			 // Banner 1 uses entry 2 of the secondary list, so the list needs more than two
			 // entries; the same check guards banner 2.
			 if(Activity_Home.secondaryItems.size() > 3){
				 // The image URL is imageBaseUrl followed by the entry's "name" value. The
				 // listener hides the banner while loading and on failure or cancel, and shows it
				 // only when the image arrives.
				 ImageLoader.getInstance().displayImage(Activity_Home.imageBaseUrl + Activity_Home.secondaryItems.get(2).get("name").toString(), banner1View, imageLoadOptions, new SimpleImageLoadingListener() {
					 @Override
					 public void onLoadingCancelled(String imageUri, View view) {
						 super.onLoadingCancelled(imageUri, view);
						 
						 banner1View.setVisibility(View.GONE);
						 
					 }
					 @Override
					 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						 super.onLoadingComplete(imageUri, view, loadedImage);
						 
						 banner1View.setVisibility(View.VISIBLE);
						 
					 }			            
					 @Override
					 public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						 super.onLoadingFailed(imageUri, view,failReason);
						 
						 banner1View.setVisibility(View.GONE);
						 
					 }
					 
					 @Override
					 public void onLoadingStarted(String imageUri, View view) {
						 super.onLoadingStarted(imageUri, view);					
						 banner1View.setVisibility(View.GONE);
						 
					 }
				 });	
			 }
			 
			  // Entry 3 is read only when there are more than three entries.
			  if(Activity_Home.secondaryItems.size() > 3)
			     ImageLoader.getInstance().displayImage(Activity_Home.imageBaseUrl + Activity_Home.secondaryItems.get(3).get("name").toString(), banner2View,imageLoadOptions, new SimpleImageLoadingListener() {
				 @Override
				 public void onLoadingCancelled(String imageUri, View view) {
					 super.onLoadingCancelled(imageUri, view);
					 banner2View.setVisibility(View.GONE);
				 }
				 @Override
				 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					 super.onLoadingComplete(imageUri, view, loadedImage);
					 banner2View.setVisibility(View.VISIBLE);
				 }			         
				 @Override
				 public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					 super.onLoadingFailed(imageUri, view,failReason);
					 banner2View.setVisibility(View.GONE);
					 
				 }
				 
				 @Override
				 public void onLoadingStarted(String imageUri, View view) {
					 super.onLoadingStarted(imageUri, view);
					 banner2View.setVisibility(View.GONE);
					 
				 }
			 });	
			  // Runs only inside the connected branch above, so the house ad is never prepared
			  // offline.
			  loadInterAds();
		
		}
		
		}			
		
		
	}
	
	/**
	 * Rebuilds filteredAds from Activity_Home.featuredItems, keeping ads for apps not installed,
	 * shuffles it and loads entry 0's image into interImage. It also wires the overlay click to
	 * open entry 0's URL and then call this method again, so each click moves on to a fresh random
	 * ad.
	 */
	private void loadInterAds(){
		
	   if(isNetworkConnected()){
			
			// With no featured items, or offline, filteredAds and the overlay listener are left as
			// they were.
			if(Activity_Home.featuredItems.size() > 0){
				
				
                         filteredAds.clear();
			
			     for (int i = 0; i < Activity_Home.featuredItems.size(); i++) {

				     // Each URL must contain '=' followed by the package name; for "x?id=p.q&r=s",
				     // splitting at '=' gives "p.q&r=s" at index 1, and splitting that at '&'
				     // leaves "p.q".
				     String url = Activity_Home.featuredItems.get(i).get("url");
				     
				     // package name taken from the store link's query
				     String url2 = url.split("=")[1].split("&")[0];
				     				     
					 if (!isPackageInstalled(url2)) {
						 	 
							filteredAds.add(Activity_Home.featuredItems.get(i));
					 }
					 
					
				}
			
			     // Shuffling makes entry 0, the one displayed and opened, a random pick from the
			     // filtered list.
			     Collections.shuffle(filteredAds);

			     // When every advertised app is installed, nothing is displayed and the click
			     // listener is not set.
			     if (filteredAds.isEmpty()) {
			    	 return;
			     }

			     String name = filteredAds.get(0).get("name");

				try {	
					   ImageLoader.getInstance().displayImage(Activity_Home.imageBaseUrl + name
							   , interImage, imageLoadOptions, new SimpleImageLoadingListener() {
		                 @Override
		                 public void onLoadingCancelled(String imageUri, View view) {
		                     super.onLoadingCancelled(imageUri, view);	
		                     	                     
		                 }
		                 @Override
		                 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		                     super.onLoadingComplete(imageUri, view, loadedImage); 
		                     System.out.println("kkkkkkkkkkkkkkkkkkload iamge----");
		                     // Sets the flag that the page listener checks before making the
		                     // overlay visible.
		                     imageLoaded = true;
		                 }			            
		                 @Override
		                 public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		                     super.onLoadingFailed(imageUri, view,failReason);
		                    
		                 }
		                 
		                 @Override
		                 public void onLoadingStarted(String imageUri, View view) {
		                     super.onLoadingStarted(imageUri, view);	                  
		                 }
		             });	
					
				} catch (Exception e) {
					e.printStackTrace();}
				
				  System.out.println("lll---" + filteredAds.toString());
				  
                  interAdFrame.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Reads entry 0 at click time, so it opens whichever ad the latest
						// loadInterAds put first.
						String url1 = ""+filteredAds.get(0).get("url");
						  final Uri uri = Uri.parse(url1);
				          Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
				          // These flags open the link outside this task and keep it off the back
				          // stack; if no activity accepts the flagged intent, a plain intent for
				          // the same URI is tried, and then a toast reports that no app handled
				          // it.
				          likeIng.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
				        		  Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
				        		  Intent.FLAG_ACTIVITY_MULTIPLE_TASK );
				          try {
				        	  startActivity(likeIng);
				          } catch (ActivityNotFoundException e) {
				              try {
				                  startActivity(new Intent(Intent.ACTION_VIEW,
				                         Uri.parse(url1)));
				              } catch (ActivityNotFoundException notFound) {
				                  Toast.makeText(getApplicationContext(), "No app found to open this link", Toast.LENGTH_SHORT).show();
				              }
				          }							
					
							// Prepares the next ad before hiding the overlay, so a later page
							// change can show it.
							loadInterAds();
							interAdFrame.setVisibility(View.GONE);
						
					}
				});
                  

                  
			    }
		
		   }
	}
	
	
	
	@Override
	public void onBackPressed() {
	    // While the house ad is showing, back only hides it; otherwise the activity handles back
	    // as usual.
	    if(interAdFrame.getVisibility() == View.VISIBLE){
	    	interAdFrame.setVisibility(View.GONE);
	    } else super.onBackPressed();
	}
	
	/**
	 * Fills ProductStore.items with the products whose "uid" equals index. A non-numeric uid or
	 * index throws NumberFormatException, which is caught, so the loop stops there and keeps
	 * whatever was added before it.
	 */
	private void loadSelectedItems()
	{
		try
		{
			if(ProductStore.items != null)
				ProductStore.items.clear();
			
			if(ScrollableTabsActivity.productList != null)
			for(int i = 0 ; i < ScrollableTabsActivity.productList.size() ; i++)
			{
				int catid = Integer.parseInt(ScrollableTabsActivity.productList
						.get(i).get("uid"));

				if (catid == Integer.parseInt(index)) {
					ProductStore.items
							.add(ScrollableTabsActivity.productList.get(i));
				}				
			}
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
		}		
		
	}
	
	
	
	/**
	 * Counts the device as online whenever any active network is reported, whatever its connection
	 * state.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) 
				getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// Returning false leaves the event for other handlers.
		return false;
	}
	
	
	/**
	 * Draws contentLayout (the current page plus the text overlay) into an ARGB_8888 bitmap of its
	 * current size, keeps it in BitmapHolder.bitmap for CropActivity, and writes it as PNG under a
	 * folder named after the app in external storage. The layout must already be measured, since
	 * Bitmap.createBitmap rejects a zero width or height. The File is returned even if the write
	 * failed.
	 */
	private File saveImageToSdCard() {

		Calendar c = Calendar.getInstance();

		Bitmap bitmap1 = Bitmap.createBitmap(contentLayout.getWidth(),
				contentLayout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap1);
		contentLayout.draw(canvas);
		
		
		BitmapHolder.bitmap = null;
		BitmapHolder.bitmap = bitmap1;
		
		
		String extStorageDirectory = getResources().getString(
				R.string.app_name);
		String erfr = Environment.getExternalStorageDirectory().toString();
		String exer = erfr + "/" + extStorageDirectory;
		File folder = new File(exer);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// Millisecond timestamps keep names distinct, for example image1700000000000.png.
		String name = "image" + c.getTimeInMillis() + ".png";
		File imagedir = new File(exer, name);
		try (OutputStream fout = new FileOutputStream(imagedir)) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();
			// scanned and reported once the file is written
			MediaScannerConnection.scanFile(this, new String[] { imagedir
					.getPath() }, null, new MediaScannerConnection.OnScanCompletedListener() {
				public void onScanCompleted(String path, Uri uri) {
				}

			});
			Toast.makeText(this, "Image Saved to SD Card", Toast.LENGTH_SHORT)
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imagedir;
	}
	
	/**
	 * Public with a View parameter, as an XML onClick handler needs; it loads the next ad before
	 * hiding the overlay, the same as a click on the ad itself.
	 */
	public void closeinterad(View v){
		
			loadInterAds();
			interAdFrame.setVisibility(View.GONE);
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException when no package has that name, which maps to
	 * false.
	 */
	private boolean isPackageInstalled(String packagename) {
	    PackageManager pm = getPackageManager();
	    boolean installed = false;
	    try {
	       pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	       installed = true;
	    } catch (PackageManager.NameNotFoundException e) {
	       installed = false;
	    }
	    return installed;
	}

	@Override
	public void onClick(View v) {
		
		// The previous and next buttons both step fontStyleIndex forward through 0 to 5, whichever
		// direction they move the pager.
		if(v == prevButton)
		{
			
			if(fontStyleIndex != 5)
				fontStyleIndex++;
			else
				fontStyleIndex = 0;
			
						
			// ViewPager clamps the target to the adapter range, so previous on the first page
			// stays on the first page.
			pager.setCurrentItem(pager.getCurrentItem() - 1);
			
		} else if(v == banner1View)
		{
			// Opens entry 2's "url", the same entry whose image fills banner 1.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Activity_Home.secondaryItems.get(2).get("url").toString())));
		} else if(v == banner2View)
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Activity_Home.secondaryItems.get(3).get("url").toString())));
		} else if(v == moreButton)	
		{			
			  // Text editor dialog, not cancelable, so only its cancel and OK buttons close it;
			  // the input starts with the overlay's current trimmed text.
			  final Dialog dialog = new Dialog(this);
			  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
              dialog.setContentView(R.layout.text_custom_dialog);
              dialog.setCancelable(false);
              textInput = (EditText) dialog.findViewById(R.id.et_view);
              textInput.setText("" + stickerTextView.getText().toString().trim());
              dialog.setTitle("Text Appearance");
              dialog.show();
              fontSpinner = (Spinner) dialog.findViewById(R.id.spinner_text_style);
			  colorButton = (ImageButton) dialog.findViewById(R.id.ibtn_color_text);
			  
              WatermarkFontAdapter fontAdapter = new WatermarkFontAdapter(this, fontFiles);              
              fontSpinner.setAdapter(fontAdapter);	              
              fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      			@Override
      			public void onItemSelected(AdapterView<?> arg0, View arg1,
      					int arg2, long arg3) {
      				
      				// Stores the chosen font position on the application object, so the choice is
      				// applied on OK and survives this dialog.
      				app.fontPosition = arg2;
      				
  			}

      			@Override
      			public void onNothingSelected(AdapterView<?> arg0) {
      				
      			}
      			
      			
      	  });
              
              // The swatch starts from the shared color; the picker updates both the swatch and
              // app.colorPosition at once, before OK is pressed.
              colorButton.setBackgroundColor(app.colorPosition);
      		
              colorButton.setOnClickListener(new View.OnClickListener() {
      			@Override
      			public void onClick(View v) {

      				int color = app.colorPosition;
      				final ColorPickerDialog picker = new ColorPickerDialog(ShowImage.this,
      						color, new ColorPickerDialog.OnColorChangedListener() {
      							@Override
      							public void onColorChanged(int color) {
      								colorButton.setBackgroundColor(color);
      								app.colorPosition = color;
      							}
      							
      						});
      				picker.show();
      				
      			}
      		});
              
              Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
              
              btn_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					dialog.dismiss();
					
				}
			});
              Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
              btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 // Shows the interstitial only if it exists and has finished loading; nothing else
				 // here waits for it.
				 if(AdHolder.interstitial != null)
			        if (AdHolder.interstitial.isLoaded()) {
			        	AdHolder.interstitial.show();
		             }
				
				 // Color and font are applied before the text check, so they change the overlay
				 // even when empty input keeps the dialog open.
				 stickerTextView.setTextColor(app.colorPosition);
						Typeface custom_font = Typeface.createFromAsset(
								getAssets(), fontFiles[app.fontPosition]);
						stickerTextView.setTypeface(custom_font);
						
						String temp = textInput.getText().toString().trim();
						// Whitespace-only input is trimmed to empty and rejected with a toast,
						// leaving the dialog open and the old text in place.
						if(temp.length() > 0 ) {
						stickerTextView.setText(temp);
						dialog.dismiss();
					} else {
						Toast.makeText(ShowImage.this, "Add Some Text...", Toast.LENGTH_SHORT).show();
					}
								
				
			}
		});
              // Size and touch listener are reset each time the dialog opens, not only once.
              stickerTextView.setTextSize(58);
              stickerTextView.setOnTouchListener(new com.c.a.a());
			
		} else if(v == rateButton)			
		{	
						
			// Saves the composite first, because CropActivity is only started when
			// BitmapHolder.bitmap is set.
			saveImageToSdCard();
			
			if(BitmapHolder.bitmap != null)			
			    startActivity(new Intent(this, CropActivity.class));
			
		} else if(v == nextButton)			
		{
			if(fontStyleIndex != 5)
				fontStyleIndex++;
			else
				fontStyleIndex = 0;
					
			
			
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			
		} else if(v == shareButton)					
		{	
			
				// Without storage permission there are three paths: if the system asks for a
				// rationale, a dialog re-requests with code 100; if the stored flag shows it was
				// asked before, a dialog sends the user to this app's settings screen with code
				// 101; otherwise the permission is requested directly. The flag is set after every
				// path, so the next refusal without a rationale leads to the settings dialog.
				if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {

					// Should we show an explanation?
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						// Show an expanation to the user *asynchronously* -- don't block
						// this thread waiting for the user's response! After the user
						// sees the explanation, try again to request the permission.

						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("Need Storage Permission");
						builder.setMessage("This app needs storage permission.");
						builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								ActivityCompat.requestPermissions(ShowImage.this,
										new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
							}
						});
						builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						builder.show();

					} else if (Activity_Home.permissionPrefs.getBoolean(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {

						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("Need Storage Permission");
						builder.setMessage("This app needs storage permission.");
						builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								// Marks on the home screen's shared state that settings were
								// opened, before they are launched.
								Activity_Home.settingsOpened = true;
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.fromParts("package", getPackageName(), null);
								intent.setData(uri);
								startActivityForResult(intent, 101);
								Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();

							}
						});
						builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						builder.show();

					} else {
						// No explanation needed, we can request the permission.
						ActivityCompat.requestPermissions(this,
								new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
								100);
					}
					SharedPreferences.Editor editor = Activity_Home.permissionPrefs.edit();
					editor.putBoolean(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
					editor.commit();
				} else {
					// With permission granted, the saved file's absolute path is passed to the
					// share screen as "SELECTED_PHOTO".
					File file = saveImageToSdCard();
					Bundle extras = new Bundle();
					extras.putString("SELECTED_PHOTO", file.getAbsolutePath());
					Intent intent = new Intent(this, ShareActivitySingle.class);
					intent.putExtras(extras);

					startActivity(intent);
				}
			
			
		} else if(v == wallpaperButton)					
		{		

				// Same permission flow as the share button, with the same request codes and stored
				// flag.
				if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {

					// Should we show an explanation?
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						// Show an expanation to the user *asynchronously* -- don't block
						// this thread waiting for the user's response! After the user
						// sees the explanation, try again to request the permission.

						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("Need Storage Permission");
						builder.setMessage("This app needs storage permission.");
						builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								ActivityCompat.requestPermissions(ShowImage.this,
										new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
							}
						});
						builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						builder.show();

					} else if (Activity_Home.permissionPrefs.getBoolean(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {

						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("Need Storage Permission");
						builder.setMessage("This app needs storage permission.");
						builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								Activity_Home.settingsOpened = true;
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.fromParts("package", getPackageName(), null);
								intent.setData(uri);
								startActivityForResult(intent, 101);
								Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();

							}
						});
						builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						builder.show();

					} else {
						// No explanation needed, we can request the permission.
						ActivityCompat.requestPermissions(this,
								new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
								100);
					}
					SharedPreferences.Editor editor = Activity_Home.permissionPrefs.edit();
					editor.putBoolean(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
					editor.commit();
				}else {
					// Like the share button, it saves the composite and opens ShareActivitySingle
					// with its path.
					File file = saveImageToSdCard();
					Bundle extras = new Bundle();
					extras.putString("SELECTED_PHOTO", file.getAbsolutePath());
					Intent intent = new Intent(this, ShareActivitySingle.class);
					intent.putExtras(extras);

					startActivity(intent);
				}
			
			
		}
		
		
	}
	
	/**
	 * Spinner adapter that previews each font by drawing the word "WaterMark" in it; the closed
	 * spinner and its drop-down list use the same row builder.
	 */
	public final class WatermarkFontAdapter extends ArrayAdapter<String> {
		
		public WatermarkFontAdapter(Context ctx, String[] fontnames) {
			super(ctx, R.layout.spinner_row, fontnames);
		}		
		
		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			return createWatermarkView(position, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			return createWatermarkView(pos, prnt);
		}

		/**
		 * Inflates a new row on every call, ignoring any recycled view, and loads the Typeface
		 * from assets for that position each time.
		 */
		private View createWatermarkView(int position, ViewGroup prnt) {
			View mySpinner = getLayoutInflater().inflate(R.layout.spinner_row, prnt, false);
			TextView main_text = (TextView) mySpinner.findViewById(R.id.textView1);
			main_text.setText("WaterMark");
			
			Typeface font = Typeface.createFromAsset(getAssets(), fontFiles[position]);
	    		main_text.setTypeface(font);		

			return mySpinner;
		}
	}	


}
