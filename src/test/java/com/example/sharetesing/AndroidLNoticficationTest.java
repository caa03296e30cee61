/*
 * Checks the static scheduler AndroidLNoticfication with Robolectric's alarm and notification
 * shadows, using the running game activity as its context. Each notifyUser call schedules an
 * RTC_WAKEUP alarm whose broadcast intent is aimed back at AndroidLNoticfication and carries the
 * text, flags and icon; firing that alarm posts the notification. Counters and per-id lists live
 * in the SharedPreferences file "NotificationNotes", which startGame opens so the tests can read
 * them after each call. Cancelling is expected to clear alarms, counters and shown notifications
 * together.
 */
package com.example.sharetesing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.unity3d.player.UnityPlayerProxyActivity;
import com.valberex.google.Musici.ExplainPermission.R;

import muneris.android.MunerisUnityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidLNoticficationTest {
    private MunerisUnityActivity game;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;
    private SharedPreferences notes;

    @Before
    public void startGame() {
        // The activity has to be set up first, because the static calls reach the system services
        // through the current game activity.
        game = Robolectric.setupActivity(MunerisUnityActivity.class);
        alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        notes = game.getSharedPreferences("NotificationNotes", Context.MODE_PRIVATE);
    }

    private Intent intentOf(ScheduledAlarm alarm) {
        // The alarm's PendingIntent keeps the intent it was made with, so the extras can be read
        // without firing the alarm.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    private int requestCodeOf(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getRequestCode();
    }

    @Test
    public void notifyUserSchedulesAWakeUpAlarmWithItsExtrasAndCountsIds() {
        long before = System.currentTimeMillis();
        AndroidLNoticfication.notifyUser("Hi", "Play again", 60, true, false, true);
        AndroidLNoticfication.notifyUser("Hi", "Second", 5, false, false, false);

        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // Index 1 is taken to be the first call's 60-second alarm, because the 5-second alarm
        // sorts ahead of it.
        ScheduledAlarm first = scheduled.get(1);
        assertEquals(AlarmManager.RTC_WAKEUP, first.type);
        // The delay is given in seconds, so 60 becomes a trigger 60000 ms after now, with 2 s of
        // slack for the time the test takes to run.
        assertTrue(Math.abs(first.triggerAtTime - (before + 60000)) < 2000);
        Intent intent = intentOf(first);
        assertEquals(AndroidLNoticfication.class.getName(), intent.getComponent().getClassName());
        assertEquals("Play again", intent.getStringExtra("content"));
        // Plain ids count up from 1: the first call gets 1, the second gets 2, and
        // TotalNotification ends at 2.
        assertEquals(1, intent.getIntExtra("id", 0));
        assertTrue(intent.getBooleanExtra("useVibrate", false) && intent.getBooleanExtra("userLights", false));
        // The icon resource travels in the intent so that the receiver can set it when it posts
        // the notification.
        assertEquals(R.drawable.icon_notification, intent.getIntExtra("icon2", 0));
        assertEquals(2, intentOf(scheduled.get(0)).getIntExtra("id", 0));
        assertEquals(2, notes.getInt("TotalNotification", 0));
    }

    @Test
    public void notifyUserWithIdScalesItAndKeepsOneShotAndRepeatLists() {
        AndroidLNoticfication.notifyUser("A", "one-shot", 10, false, false, false, 7, false);
        AndroidLNoticfication.notifyUser("B", "big id", 10, false, false, false, 1500, false);
        // One-shot ids with an explicit value are kept as a count plus numbered keys,
        // TotalSpecialNotification1, TotalSpecialNotification2 and so on.
        assertEquals(2, notes.getInt("TotalSpecialNotification", 0));
        // Id 7 is stored as 7000 while 1500 is kept as 1500, so only some ids are multiplied by
        // 1000.
        assertEquals(7000, notes.getInt("TotalSpecialNotification1", 0));
        assertEquals(1500, notes.getInt("TotalSpecialNotification2", 0));

        // With repeat set to true, the id goes to the repeat list instead and is scaled the same
        // way: 9 becomes 9000.
        AndroidLNoticfication.notifyUser("C", "daily", 20, false, false, false, 9, true);
        assertEquals(1, notes.getInt("TotalRepeatNotification", 0));
        assertEquals(9000, notes.getInt("TotalRepeatNotification1", 0));
        assertEquals(3, alarms.getScheduledAlarms().size());
        ScheduledAlarm repeat = null;
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The repeat alarm is found by its PendingIntent request code, which equals the scaled
            // id.
            if (requestCodeOf(alarm) == 9000) repeat = alarm;
        }
        assertEquals(9000, intentOf(repeat).getIntExtra("id", 0));
        assertTrue(intentOf(repeat).getBooleanExtra("repeat", false));
        assertEquals(R.drawable.icon_notification, intentOf(repeat).getIntExtra("icon2", 0));

        // A second repeat call with the same id adds no alarm and keeps the count at 1. Its
        // content is queued under that entry's _totalRepeat and _content0 keys instead.
        AndroidLNoticfication.notifyUser("D", "queued", 30, false, true, false, 9, true);
        assertEquals(3, alarms.getScheduledAlarms().size());
        assertEquals(1, notes.getInt("TotalRepeatNotification", 0));
        assertEquals(1, notes.getInt("TotalRepeatNotification1_totalRepeat", 0));
        assertEquals("queued", notes.getString("TotalRepeatNotification1_content0", null));
    }

    @Test
    public void firedAlarmPostsTheNotificationThatOpensUnity() {
        // Zero delay and id 3, so the fired notification is expected under id 3000.
        AndroidLNoticfication.notifyUser("Come back", "Your song awaits", 0, true, true, false, 3, false);
        // fireAlarm sends the saved broadcast, and idling the main looper lets the receiver run.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        Notification posted = shadowOf(notifications).getNotification(3000);
        assertEquals("Come back", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your song awaits", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.icon_notification, posted.getSmallIcon().getResId());
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The first flag is expected to give DEFAULT_VIBRATE and the second DEFAULT_SOUND; the
        // third flag, lights, is false here.
        assertEquals(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND, posted.defaults);
        assertEquals(UnityPlayerProxyActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void cancellingClearsAlarmsCountersAndShownNotifications() {
        AndroidLNoticfication.notifyUser("a", "plain", 10, false, false, false);
        AndroidLNoticfication.notifyUser("b", "special", 10, false, false, false, 4, false);
        AndroidLNoticfication.notifyUser("c", "repeat", 10, false, false, false, 5, true);
        assertEquals(3, alarms.getScheduledAlarms().size());

        AndroidLNoticfication.cancelAllNotification();
        assertEquals(0, alarms.getScheduledAlarms().size());
        // Counters are read with a default of -1, so a 0 proves each key was written as 0 rather
        // than left missing.
        assertEquals(0, notes.getInt("TotalNotification", -1));
        assertEquals(0, notes.getInt("TotalSpecialNotification", -1));
        assertEquals(0, notes.getInt("TotalRepeatNotification", -1));

        // A hand-made broadcast with id 8 posts one notification without any alarm, which gives
        // cancelCurrentNotification something to remove.
        Intent fired = new Intent(game, AndroidLNoticfication.class).putExtra("id", 8).putExtra("title", "t");
        game.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());
        AndroidLNoticfication.cancelCurrentNotification();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void rearrangeLowersTheCountAndTheBridgeCheckAnswersFive() {
        AndroidLNoticfication.notifyUser("a", "x", 10, false, false, false);
        AndroidLNoticfication.notifyUser("b", "y", 10, false, false, false);
        // After two plain calls the count is 2; RearranageID(1) is expected to lower it to 1.
        AndroidLNoticfication.RearranageID(1);
        assertEquals(1, notes.getInt("TotalNotification", 0));
        // retrunint is expected to return the fixed value 5.
        assertEquals(5, AndroidLNoticfication.retrunint());
    }
}
