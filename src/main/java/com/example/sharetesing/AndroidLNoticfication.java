/*
 * Schedules local notifications for a Unity app with AlarmManager and shows them when the alarm
 * broadcast reaches this same receiver. The scheduling methods pack title, text, flags and icon
 * ids into intent extras, keep counters and ids in the "NotificationNotes" preferences, and use an
 * id as the PendingIntent request code. cancelAllNotification rebuilds matching PendingIntents
 * from those stored ids to cancel the alarms, then resets the counters. onReceive reads the extras
 * back and posts a notification that opens the Unity proxy activity. The static methods depend on
 * UnityPlayer.currentActivity being set.
 */
package com.example.sharetesing;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class AndroidLNoticfication extends BroadcastReceiver {

	 /**
	  * The system builds the receiver through this public no-argument constructor when the alarm
	  * broadcast arrives.
	  */
	 public AndroidLNoticfication() {
		 
	 } 
	
	public static int retrunint() 
	{
		return 5;
	}
	
	public static void cancelCurrentNotification() {
		// Get a handle for the notificationManager in order to clear all notification.
        NotificationManager notificationManager = (NotificationManager) UnityPlayer.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes notifications already on screen for this app; alarms still pending in
        // AlarmManager are left in place.
        notificationManager.cancelAll();
	}
	
	/**
	 * Schedules a notification `time` seconds from now. Non-repeat calls always set an alarm and
	 * append intID to the special list. Repeat calls set an alarm only the first time intID is
	 * seen; later calls with that id only store numbered entries under its slot.
	 */
	public static void notifyUser(String title, String text, int time, boolean useVibrate, boolean useSound, boolean useLights, int intID, boolean repeat ) {

		// For example 7 becomes 7000 and 1000 becomes 1000000, while 1001 stays 1001; zero stays 0
		// and negatives are scaled too, so -2 becomes -2000.
		if(intID<=1000) intID*=1000;
		boolean alreadyExist=false;
		int value = 0;

		Activity root = UnityPlayer.currentActivity;
		Log.i("Unity", "startAlarm...");
		Calendar calendar = Calendar.getInstance();
		// A negative `time` gives a trigger in the past, and AlarmManager then fires the alarm
		// right away.
		calendar.add(Calendar.SECOND, time);
		long triggerTimeMillis = calendar.getTimeInMillis();
		Log.i("Unity", "alarm time +" + time);

		Resources resources = root.getResources();
		// getIdentifier returns 0 when no drawable has that name; onReceive uses only icon2, as
		// the small icon.
		int icon = resources.getIdentifier("app_icon", "drawable", root.getPackageName());
		int icon2 = resources.getIdentifier("icon_notification", "drawable", root.getPackageName());

		SharedPreferences sharedPref = root.getSharedPreferences("NotificationNotes",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor;

		// Look for an already stored repeat notification with the same id
		for(int i=1; i<=sharedPref.getInt("TotalRepeatNotification",0); i++)
		{
			// Linear search of slots 1..TotalRepeatNotification. If slot 2 holds 7000 and the call
			// passed 7, value becomes 2 and the else branch below runs.
			int selectedInt = sharedPref.getInt("TotalRepeatNotification"+i,0);
			if(selectedInt==intID)
			{
				value=i;
				alreadyExist=true;
				break;
			}
		}

		editor = sharedPref.edit();
		if(repeat)
		{
			if(!alreadyExist) {
				int totalRepeat = 1;
				// After cancelAllNotification the key exists with value 0, so the new slot is
				// numbered 1 again and overwrites the old slot-1 entries.
				if (sharedPref.contains("TotalRepeatNotification"))
					totalRepeat = sharedPref.getInt("TotalRepeatNotification", 1) + 1;
				editor.putInt("TotalRepeatNotification", totalRepeat);

				editor.putInt("TotalRepeatNotification" + totalRepeat, intID);
				// This index entry is only written here; nothing in this class reads it back.
				editor.putInt("TotalRepeatNotification" + totalRepeat + "_" + "index", 0);
				editor.commit();

				AlarmManager alarmManager = (AlarmManager) root.getSystemService(Context.ALARM_SERVICE);
				Intent scheduledNoticfication = new Intent(root, AndroidLNoticfication.class);

				scheduledNoticfication.putExtra("title", title);
				scheduledNoticfication.putExtra("content", text);
				scheduledNoticfication.putExtra("time", time);
				scheduledNoticfication.putExtra("useVibrate", useVibrate);
				scheduledNoticfication.putExtra("useSound", useSound);
				scheduledNoticfication.putExtra("userLights", useLights);
				scheduledNoticfication.putExtra("id", intID);
				scheduledNoticfication.putExtra("icon", icon);
				scheduledNoticfication.putExtra("icon2", icon2);
				scheduledNoticfication.putExtra("repeat", repeat);

				// Intent equality ignores extras, so a later call with the same id gets the same
				// PendingIntent with its extras replaced, and set then replaces that earlier
				// alarm.
				PendingIntent pIntent = PendingIntent.getBroadcast(root, intID, scheduledNoticfication, PendingIntent.FLAG_UPDATE_CURRENT);

				// From API 19 on, set lets the system batch alarms, so delivery can come later
				// than triggerTimeMillis.
				alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTimeMillis, pIntent);
			}
			else
			{
				// No alarm is set in this branch. The reads of totalRepeat below go to sharedPref,
				// which still holds the value from before this uncommitted increment. So when the
				// counter was 0, it becomes 1 and the entries get suffix 0.
				editor.putInt("TotalRepeatNotification" + value + "_" + "totalRepeat", sharedPref.getInt("TotalRepeatNotification" + value + "_" + "totalRepeat", 0) + 1);

				editor.putString("TotalRepeatNotification" + value + "_" + "title" + sharedPref.getInt("TotalRepeatNotification" + value + "_" + "totalRepeat", 0), title);
				editor.putString("TotalRepeatNotification" + value + "_" + "content" + sharedPref.getInt("TotalRepeatNotification" + value + "_" + "totalRepeat", 0), text);
				// Stores the absolute trigger time in milliseconds, not the seconds offset that
				// goes into the alarm extras.
				editor.putLong("TotalRepeatNotification" + value +  "_" + "time" + sharedPref.getInt("TotalRepeatNotification" + value + "_" + "totalRepeat", 0), triggerTimeMillis);
				editor.putBoolean("TotalRepeatNotification" + value + "_" + "useVibrate" + sharedPref.getInt("TotalRepeatNotification" + value + "_" + "totalRepeat", 0), useVibrate);
				editor.putBoolean("TotalRepeatNotification" + value + "_" + "useSound" + sharedPref.getInt("TotalRepeatNotification" + value + "_" + "totalRepeat", 0), useSound);
				editor.putBoolean("TotalRepeatNotification" + value + "_" + "useLights" + sharedPref.getInt("TotalRepeatNotification" + value + "_" + "totalRepeat", 0), useLights);
				editor.putInt("TotalRepeatNotification" + value + "_" + "id" + sharedPref.getInt("TotalRepeatNotification" + value + "_" + "totalRepeat", 0), intID);
				editor.putInt("TotalRepeatNotification" + value + "_" + "icon" + sharedPref.getInt("TotalRepeatNotification" + value + "_" + "totalRepeat", 0), icon);
				editor.putBoolean("TotalRepeatNotification" + value + "_" + "repeat" + sharedPref.getInt("TotalRepeatNotification" + value + "_" + "totalRepeat", 0), repeat);
				editor.commit();
			}
		}

		else
		{
			int totalSpecial = 1;
			if(sharedPref.contains("TotalSpecialNotification"))
				totalSpecial = sharedPref.getInt("TotalSpecialNotification", 1) + 1;
			editor.putInt("TotalSpecialNotification", totalSpecial);
			// Keeps intID so cancelAllNotification can rebuild this alarm's PendingIntent from its
			// request code.
			editor.putInt("TotalSpecialNotification"+totalSpecial, intID);
			editor.commit();

			AlarmManager alarmManager = (AlarmManager) root.getSystemService(Context.ALARM_SERVICE);
			Intent scheduledNoticfication = new Intent(root, AndroidLNoticfication.class);

			scheduledNoticfication.putExtra("title", title);
			scheduledNoticfication.putExtra("content", text);
			scheduledNoticfication.putExtra("time", time);
			scheduledNoticfication.putExtra("useVibrate", useVibrate);
			scheduledNoticfication.putExtra("useSound",useSound);
			scheduledNoticfication.putExtra("userLights", useLights);
			scheduledNoticfication.putExtra("id", intID);
			scheduledNoticfication.putExtra("icon", icon);
			scheduledNoticfication.putExtra("icon2", icon2);
			scheduledNoticfication.putExtra("repeat", repeat);

			// Because the request code is intID, two non-repeat calls with the same id leave a
			// single alarm, and it carries the newer extras.
			PendingIntent pIntent = PendingIntent.getBroadcast(root, intID, scheduledNoticfication, PendingIntent.FLAG_UPDATE_CURRENT);

			alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTimeMillis, pIntent);

		}

	}
	
	/**
	 * Each call adds one to TotalNotification and uses the new count as both notification id and
	 * request code, so calls never replace each other. The first call uses 1, the next 2, and
	 * after a reset to 0 the count starts again at 1.
	 */
	public static void notifyUser(String title, String text, int time, boolean useVibrate, boolean useSound, boolean useLights ) {


		Activity root = UnityPlayer.currentActivity;

		SharedPreferences sharedPref = root.getSharedPreferences("NotificationNotes",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();

		if(sharedPref.contains("TotalNotification"))
			editor.putInt("TotalNotification", (sharedPref.getInt("TotalNotification", 1)+1));
		else
			editor.putInt("TotalNotification", 1);
		// The commit has to come before the getInt reads used for the id and request code; without
		// it those reads would return the old count.
		editor.commit();


		Log.i("Unity", "startAlarm...");
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.SECOND, time);
		long triggerTimeMillis = calendar.getTimeInMillis();
		Log.i("Unity", "alarm time +" + time);

		Resources resources = root.getResources();
		int icon = resources.getIdentifier("app_icon", "drawable", root.getPackageName());
		int icon2 = resources.getIdentifier("icon_notification", "drawable", root.getPackageName());

		AlarmManager alarmManager = (AlarmManager) root.getSystemService(Context.ALARM_SERVICE);
		Intent scheduledNoticfication = new Intent(root, AndroidLNoticfication.class);

		scheduledNoticfication.putExtra("title", title);
		scheduledNoticfication.putExtra("content", text);
		scheduledNoticfication.putExtra("time", time);
		scheduledNoticfication.putExtra("useVibrate", useVibrate);
		scheduledNoticfication.putExtra("useSound", useSound);
		scheduledNoticfication.putExtra("userLights", useLights);
		// No repeat extra is added, so onReceive reads it as false.
		scheduledNoticfication.putExtra("id", sharedPref.getInt("TotalNotification", 1));
		scheduledNoticfication.putExtra("icon", icon);
		scheduledNoticfication.putExtra("icon2", icon2);

		PendingIntent pIntent = PendingIntent.getBroadcast(root, sharedPref.getInt("TotalNotification", 1), scheduledNoticfication, PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTimeMillis, pIntent);


	}



	/**
	 * Cancel matches PendingIntents by request code and intent equality, which ignores extras, so
	 * the bare intent built here matches the ones the scheduling methods created.
	 */
	public static void cancelAllNotification() {

		Activity root = UnityPlayer.currentActivity;

		AlarmManager alarmManager = (AlarmManager) root.getSystemService(Context.ALARM_SERVICE);
		Intent scheduledNoticfication = new Intent(root, AndroidLNoticfication.class);

        SharedPreferences sharedPref = root.getSharedPreferences("NotificationNotes",Context.MODE_PRIVATE);

        // Request codes 1..TotalNotification are the ones the six-argument notifyUser used.
        for(int j=1; j<=sharedPref.getInt("TotalNotification",0); j++)
		{
			// FLAG_UPDATE_CURRENT creates a PendingIntent when none exists for that code, and
			// cancel then has nothing to remove.
			PendingIntent pIntent = PendingIntent.getBroadcast(root, j, scheduledNoticfication, PendingIntent.FLAG_UPDATE_CURRENT);
			try {
				alarmManager.cancel(pIntent);
				Log.e("NotificationTag", "Cancelling all pending intents");
			} catch (Exception e) {
				Log.e("NotificationTag", "AlarmManager update was not canceled. " + e.toString());
			}
		}
		// The special and repeat lists store the actual ids, so their request codes are read from
		// the numbered entries.
		for(int j=1; j<=sharedPref.getInt("TotalSpecialNotification",0); j++)
		{
			PendingIntent pIntent = PendingIntent.getBroadcast(root, sharedPref.getInt("TotalSpecialNotification"+j,0), scheduledNoticfication, PendingIntent.FLAG_UPDATE_CURRENT);
			try {
				alarmManager.cancel(pIntent);
				Log.e("NotificationTag", "Cancelling all pending intents");
			} catch (Exception e) {
				Log.e("NotificationTag", "AlarmManager update was not canceled. " + e.toString());
			}
		}
		for(int j=1; j<=sharedPref.getInt("TotalRepeatNotification",0); j++)
		{
			PendingIntent pIntent = PendingIntent.getBroadcast(root, sharedPref.getInt("TotalRepeatNotification"+j,0), scheduledNoticfication, PendingIntent.FLAG_UPDATE_CURRENT);
			try {
				alarmManager.cancel(pIntent);
				Log.e("NotificationTag", "Cancelling all pending intents");
			} catch (Exception e) {
				Log.e("NotificationTag", "AlarmManager update was not canceled. " + e.toString());
			}
		}

		// Only the counters are zeroed; the numbered entries stay until new calls overwrite them
		// from slot 1, and posted notifications stay on screen.
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("TotalNotification", 0);
		editor.putInt("TotalSpecialNotification", 0);
		editor.putInt("TotalRepeatNotification", 0);
		editor.commit();


	}

	/**
	 * The loop over later ids has no body, so the net effect is to lower TotalNotification by one:
	 * 5 becomes 4, and a missing key becomes 0.
	 */
	public static  void RearranageID(int removedID)
	{

		SharedPreferences sharedPref = UnityPlayer.currentActivity.getSharedPreferences("NotificationNotes",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();

		if(removedID<sharedPref.getInt("TotalNotification",1))
		{
			for(int i=removedID+1; i <=sharedPref.getInt("TotalNotification",1); i++)
			{
			}
		}

		editor.putInt("TotalNotification", (sharedPref.getInt("TotalNotification",1)-1));
		editor.commit();
	}



	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d("Unity", "Alarm Recieved!");

		// When an extra is missing, its default is used: id 1, icons 1, flags false.
		int id = intent.getIntExtra("id", 1);
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		boolean useVibrate = intent.getBooleanExtra("useVibrate", false);
		boolean useSound = intent.getBooleanExtra("useSound", false);
		// Reads the "userLights" key, the same one both notifyUser methods write.
		boolean useLights = intent.getBooleanExtra("userLights", false);
		int icon = intent.getIntExtra("icon", 1);
		int icon2 = intent.getIntExtra("icon2", 1);
		boolean repeat = intent.getBooleanExtra("repeat", false);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );

		Class<?> unityProxyClass;
		try {
			// If the proxy activity class can't be loaded, the broadcast ends without showing
			// anything.
			unityProxyClass = context.getClassLoader().loadClass("com.unity3d.player.UnityPlayerProxyActivity");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}

		PackageManager pm = context.getPackageManager();
		try {
			pm.getApplicationInfo( context.getPackageName(), PackageManager.GET_META_DATA );
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}

		// The PendingIntent to launch our activity if the user selects this notification
		PendingIntent contentIntent = PendingIntent.getActivity(context, id,
				new Intent(context, unityProxyClass), PendingIntent.FLAG_UPDATE_CURRENT);

		// Create the notification
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		// Passing id as the request code gives each notification its own PendingIntent to open the
		// activity.
		builder.setContentTitle(title );
		builder.setContentText(content);

		int currentapiVersion = Build.VERSION.SDK_INT;

		// Both branches use icon2; only API 21 and later also set the accent colour.
		if (currentapiVersion < Build.VERSION_CODES.LOLLIPOP){
			builder.setSmallIcon( icon2 );
		} else{
			builder.setSmallIcon( icon2 );
			builder.setColor(0xFF29DCA2);
		}

		builder.setContentIntent( contentIntent );
		builder.setAutoCancel( true );

		int defaults = 0;
		if( useVibrate ) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}
		if( useSound ) {
			defaults |= Notification.DEFAULT_SOUND;
		}
		if( useLights ) {
			defaults |= Notification.DEFAULT_LIGHTS;
		}

		// When no flag is set, setDefaults is skipped and the builder's own defaults stay in
		// place.
		if(defaults!=0) {
			builder.setDefaults(defaults);
		}

		Notification notification = null;
		// build() exists from API 16; older platforms fall back to getNotification().
		if( currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN ) {
			notification = builder.build();
		} else {
			notification = builder.getNotification();
		}
		// Show the notification
		Log.i("Unity", "notify(" + id + ") with " + title + ", " + content);
		// Posting with an id already on screen replaces that notification; setAutoCancel removes
		// it when the user taps it.
		notificationManager.notify( id, notification );
	}
}
