/*
 * Shows a full-screen prompt with yes and no buttons above a three-column grid of promoted apps.
 * The grid's names, icon file names and store URLs come from index-aligned lists in Activity_Home.
 * onCreate stores the screen size in ShareSettings before building the grid, because every
 * AdViewHolder sizes its card and icon from that width. Choosing yes, or pressing back twice
 * within two seconds, sends a message to Activity_Home's handler and closes the screen; choosing
 * no just closes it. Tapping a grid cell opens that app's URL with an ACTION_VIEW intent.
 */
package com.zalnemex.letterwallpaper.commonclasses;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.editor.editorletter.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnemex.letterwallpaper.Activity_Home;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class AdScreen extends Activity implements OnClickListener{

	TextView yesButton, noButton;

	CardView adCard;

	private int spanCount = 3;

	/**
	 * Set by the first back press and cleared by a delayed task two seconds later; a second press
	 * while it is still set leaves the screen.
	 */
	boolean backPressedOnce = false;

	@Override
	public void onBackPressed() {
		if (backPressedOnce) {
			notifyHomeAndFinish();
			super.onBackPressed();
		} else {
			backPressedOnce = true;
			Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
			// The reset runs on the main thread's queue after 2000 ms, so a second press at 1.5 s
			// exits, while one at 2.5 s only shows the toast again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					backPressedOnce = false;
				}
			}, 2000);
		}
	}


	/**
	 * Sends a message whose what is 111 to Activity_Home.messageHandler and then finishes. When
	 * that handler is null, nothing is sent and finish is not called here.
	 */
	private void notifyHomeAndFinish() {
		if(Activity_Home.messageHandler!=null){
			Message msg = new Message();
			msg.what = 111;
			Activity_Home.messageHandler.sendMessage(msg);
			finish();
		}
	}

	String categoryKey = "category";
	String categoryIdKey="categoryid";
	int itemLimit = 20;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.adscreen);

		// Width and height in pixels go into ShareSettings before the adapter is created, since
		// each view holder reads ShareSettings.screenWidth as it is built.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		ShareSettings.screenWidth = metrics.widthPixels;
		ShareSettings.screenHeight = metrics.heightPixels;
		
		yesButton = (TextView) findViewById(R.id.yes);
		noButton = (TextView) findViewById(R.id.no);

		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		adCard = (CardView) findViewById(R.id.card_view_ads_item_trending);
		// Any exception while building the grid is printed, and the screen stays up without a
		// grid.
		try {
			GridLayoutManager layoutManager = new GridLayoutManager(AdScreen.this , spanCount);
			RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyler_grid_ads);
			recyclerView.setHasFixedSize(true);
			recyclerView.setLayoutManager(layoutManager);
			// The item count comes from Activity_Home.adNames. adAppNames and adUrls are read at
			// the same positions, so they must be at least as long.
			AdGridAdapter adapter = new AdGridAdapter(AdScreen.this, Activity_Home.adNames);
			recyclerView.setAdapter(adapter);
			
		} catch (Exception r) {
			r.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Both checks run on every click; v can match at most one of the two buttons.
		if (v ==yesButton ) {
		
			notifyHomeAndFinish();
		}
		if(v ==noButton ){
			finish();
		}
		
	}
	

	
	/**
	 * One grid cell: its size is fixed once here from the screen width, and a click opens the
	 * store URL at the cell's position.
	 */
	public final class AdViewHolder extends RecyclerView.ViewHolder implements OnClickListener {
		ImageView image;
		TextView appName;
		CardView card;
		public AdViewHolder(final View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			image = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
			appName = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
			
			card = (CardView) itemView.findViewById(R.id.card_view_ads_item);
		
			// With a screen width of 1080 px, the card becomes 308 x 322 px and the icon 180 x 180
			// px. The casts require the card's parent to be a FrameLayout and the icon's parent a
			// LinearLayout.
			FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) card.getLayoutParams();
			cardParams.width = (int) (ShareSettings.screenWidth / 3.5);
			cardParams.height = (int) (ShareSettings.screenWidth / 3.35);
			
			LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) image.getLayoutParams();
			iconParams.width = ShareSettings.screenWidth/6;
			iconParams.height = ShareSettings.screenWidth/6;
		}

		@Override
		public void onClick(View v) {

			// getAdapterPosition gives the cell's current index in the adapter, which is then used
			// to index Activity_Home.adUrls.
			int pos = getAdapterPosition();

			String urlNew = Activity_Home.adUrls.get(pos);

			Uri uri = Uri.parse(urlNew); 
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri); 
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK); 
			// If no activity accepts the flagged intent, the same URL is tried once more as a
			// plain ACTION_VIEW intent, and a toast appears if that also has no handler.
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
	 * Binds names and icons by position from Activity_Home's lists; the list passed to the
	 * constructor only sets the item count.
	 */
	public final class AdGridAdapter extends RecyclerView.Adapter {
		private Context context;
		ArrayList<String> items = new ArrayList<String>();
		public AdGridAdapter(Context context,ArrayList<String> items ) {
			this.context = context;
			this.items = items;
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads, null);
			return new AdViewHolder(view);
		}
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			AdViewHolder holder = (AdViewHolder) viewHolder;
			holder.appName.setText(Activity_Home.adAppNames.get(i));
			String icon = Activity_Home.adNames.get(i);
			// The icon URL is imageBaseUrl followed by the icon name. It loads asynchronously with
			// Activity_Home.imageOptions, and each listener callback only defers to the default
			// behaviour.
			String imageURL = Activity_Home.imageBaseUrl+icon;
			ImageLoader.getInstance().displayImage(imageURL, holder.image,Activity_Home.imageOptions, new SimpleImageLoadingListener() {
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
			return items.size();
		}

	}
}
