/*
 * Checks the daily reminder. Opening Activity_Home schedules a repeating day-interval alarm aimed
 * at AlarmReceiver, and the receiver posts a notification only when the day saved through
 * PhotoEditorApplication differs from today. The test then moves the default time zone so that
 * local time is about noon, and checks that the first trigger lands 18 to 19 hours later.
 */
package com.zalnemex.letterwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zalnemex.letterwallpaper.app.PhotoEditorApplication;
import com.zalnemex.letterwallpaper.commonclasses.AlarmReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.TimeZone;

public class ReminderTest extends AppTestCase {

	@Test
	public void remindsOnlyWhenTheAppWasNotOpenedToday() {
		Context context = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

		// the home screen notes the day it is opened on and sets the daily alarm
		Robolectric.setupActivity(Activity_Home.class);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		new AlarmReceiver().onReceive(context, new Intent());
		assertEquals(0, shadowOf(notifications).size());

		// Saves a day other than today: the day before, or 2 on the 1st, since there is no day 0;
		// on the 15th it saves 14.
		PhotoEditorApplication.saveDay(today == 1 ? 2 : today - 1);
		new AlarmReceiver().onReceive(context, new Intent());
		assertEquals(1, shadowOf(notifications).size());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Letter Wallpaper", shadowOf(notification).getContentTitle().toString());
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashScreen.class.getName(), open.getComponent().getClassName());

		// opened at noon, past 7 AM, the first alarm is tomorrow's
		TimeZone zone = TimeZone.getDefault();
		int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Shifts the zone by 12 minus the UTC hour so local time is about noon: at 09:xx UTC this
		// gives GMT+3, at 15:xx GMT-3, and at 0:xx GMT+12. The %+d format always prints the sign.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - hour)));
		try {
			Robolectric.setupActivity(Activity_Home.class);
			long wait = shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs() - Calendar.getInstance().getTimeInMillis();
			// From 12:mm local time, the next 7 AM is 19 hours minus mm minutes away, so the wait
			// falls between 18 and 19 hours.
			assertTrue(wait > 18 * 3600 * 1000L && wait < 19 * 3600 * 1000L);
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
