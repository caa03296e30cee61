/*
 * Checks that a Parse push broadcast becomes a notification. An intent with action
 * com.parse.push.intent.RECEIVE and a JSON payload under com.parse.Data is sent to the
 * application. One notification should then be posted, using the payload's title and alert as its
 * title and text, with the app's notification icon.
 */
package com.valberex.google.Musici;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valberex.google.Musici.ExplainPermission.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class TestPushReceiverTest {

    @Test
    public void pushIsShownAsANotification() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE")
                .putExtra("com.parse.Data", "{\"alert\":\"New songs are in\",\"title\":\"Groove news\"}"));
        // Broadcasts are delivered on the main looper, so it is idled before the notifications are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowNotificationManager shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Exactly one notification is expected, one per push received.
        assertEquals(1, shown.size());
        Notification push = shown.getAllNotifications().get(0);
        assertEquals("Groove news", push.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New songs are in", push.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.icon_notification, push.getSmallIcon().getResId());
    }
}
