/*
 * Stand-in for the support library's NotificationCompat.Builder, with only the members this app
 * calls; it hands on to the framework's Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {

    public static class Builder {
        private final Context context;
        private int smallIcon;
        private CharSequence contentTitle, contentText;
        private PendingIntent contentIntent;
        private Bitmap largeIcon;
        /** The notification whose sound, flags, time and vibration the built one takes. */
        public Notification mNotification = new Notification();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSmallIcon(int icon) {
            smallIcon = icon;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            largeIcon = icon;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            contentTitle = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            contentText = text;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            contentIntent = intent;
            return this;
        }

        /** Builds the notification. */
        @SuppressWarnings("deprecation")
        public Notification build() {
            // The support library's builder also carries over fields of mNotification such as
            // defaults, lights and the delete intent; here only the five fields copied below
            // survive, and the flags are ORed in.
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(smallIcon)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setContentIntent(contentIntent)
                    .setLargeIcon(largeIcon)
                    .build();
            notification.sound = mNotification.sound;
            notification.audioStreamType = mNotification.audioStreamType;
            notification.flags |= mNotification.flags;
            notification.when = mNotification.when;
            notification.vibrate = mNotification.vibrate;
            return notification;
        }
    }
}
