/*
 * Stand-in for the support library's notification helpers (android.support.v4.b.ac) with the
 * builder ac.d, with only the members this app calls; it hands on to the framework's
 * Notification.Builder.
 */
package android.support.v4.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class ac {

    public static class d {
        private final Context context;
        /** Title, text, content intent and large icon. */
        public CharSequence b, c;
        public PendingIntent d;
        public Bitmap g;
        /** The notification whose sound, flags, time and vibration the built one takes. */
        public Notification F = new Notification();

        public d(Context context) {
            this.context = context;
        }

        /** Gives the notification the application's icon as its small icon. */
        public d a() {
            F.icon = context.getApplicationInfo().icon;
            return this;
        }

        public static CharSequence a(CharSequence text) {
            return text;
        }

        /** Builds the notification. */
        @SuppressWarnings("deprecation")
        public Notification b() {
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(F.icon)
                    .setContentTitle(b)
                    .setContentText(c)
                    .setContentIntent(d)
                    .setLargeIcon(g)
                    .build();
            notification.sound = F.sound;
            notification.audioStreamType = F.audioStreamType;
            notification.flags |= F.flags;
            notification.when = F.when;
            notification.vibrate = F.vibrate;
            return notification;
        }
    }
}
