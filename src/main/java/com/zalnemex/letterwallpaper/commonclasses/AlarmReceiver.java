/*
 * Posts one reminder notification per broadcast, using one of five messages picked at random;
 * tapping it opens SplashScreen and dismisses it. Nothing is posted when the day of month saved by
 * PhotoEditorApplication equals today's day of month.
 */
package com.zalnemex.letterwallpaper.commonclasses;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.editor.editorletter.R;
import com.zalnemex.letterwallpaper.SplashScreen;
import com.zalnemex.letterwallpaper.app.PhotoEditorApplication;

import java.util.Calendar;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

	/**
	 * Id for the next post. It grows by one after each post from this instance, so later posts
	 * from the same instance do not replace earlier ones.
	 */
	int notificationId=1;
	
	@Override
	public void onReceive(Context context, Intent intent) {
			
		  Calendar c = Calendar.getInstance();
		  int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		  
		  // Only the day of month is compared, so a saved 5 matches the 5th of any month.
		  if(PhotoEditorApplication.getSavedDay()!=dayOfMonth){
			  String[] notification = {"Say Good Morning to your friends!",
					  "Make your day Happy with share good morning images!",
					  "Write Text On Good Morning Images!",
					  "Add New Good Morning Images!",
					  "Happy Good Morning Images!"};
		
			  // nextInt(5) yields 0 to 4, one index for each message in the array.
			  int index = new Random().nextInt(5);
			  String message = notification[index];
		  
			  long when = System.currentTimeMillis();
			  NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			  Intent intent1 = new Intent(context, SplashScreen.class);
	
			  intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			  PendingIntent pendingIntent;
			  // Request code 0 with FLAG_UPDATE_CURRENT updates a matching existing pending intent
			  // instead of creating another.
			  pendingIntent = PendingIntent.getActivity(context, 0, intent1,PendingIntent.FLAG_UPDATE_CURRENT);
			  Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			  Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.appicon);
			  
			  String appName = context.getResources().getString(R.string.app_name);
			  
			  NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.appicon);
			  builder.setLargeIcon(largeIcon);
			  builder.setContentTitle(appName);
			  builder.setContentText(message);
			  
			  // Sound, stream, timestamp and vibration are written directly into the builder's
			  // underlying notification, and build() returns it with these values.
			  builder.mNotification.sound = uri;
			  builder.mNotification.audioStreamType = Notification.STREAM_DEFAULT;
			  // Tapping the notification dismisses it.
			  builder.mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			  builder.mNotification.when = when;
			  builder.setContentIntent(pendingIntent);
			  // The pattern means wait 500 ms, vibrate 200 ms, pause 500 ms, then vibrate 200 ms.
			  builder.mNotification.vibrate = new long[]{500, 200, 500, 200};
			  if (Build.VERSION.SDK_INT >= 21){
				builder.setLargeIcon(largeIcon);
				builder.setSmallIcon(R.drawable.appicon);
			  }
			  Notification notice = builder.build();
			  notificationManager.notify(notificationId, notice);
			  this.notificationId = (1 + this.notificationId);
		 }
	
	}
}
