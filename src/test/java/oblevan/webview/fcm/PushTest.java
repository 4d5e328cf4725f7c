/*
 * Checks MyFirebaseMessagingService: onNewToken must put the token both in CloudMessageManager and
 * in its shared preferences, and onMessageReceived must post a notification only for a message
 * carrying data, on channel my_channel_01 and opening HomePortal. The notification id is a static
 * counter; from 1 the test expects ids 1, 2, 3, 4, 0, 1, so it wraps after 4 and the sixth message
 * replaces the first, leaving five notifications shown.
 */
package oblevan.webview.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import oblevan.webview.HomePortal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new token is stored; a data message becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    static RemoteMessage message(String title, String text) {
        // With a null title the only key is from, which getData leaves out, so the message carries
        // no data and must show nothing.
        Bundle bundle = new Bundle();
        if (title != null) {
            bundle.putString("title", title);
            bundle.putString("message", text);
        }
        bundle.putString("from", "sender");
        return new RemoteMessage(bundle);
    }

    @Test
    public void newTokenIsStored() {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("new-token");
        assertEquals("new-token", CloudMessageManager.getInstance().getRegistrationID());
        assertEquals("new-token", RuntimeEnvironment.getApplication()
                .getSharedPreferences("CloudMessageManager", Context.MODE_PRIVATE).getString("registration_id", null));
    }

    @Test
    public void dataMessagesShowNotificationsWithCyclingIds() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // Set to 1 so the expected ids start from a known value.
        MyFirebaseMessagingService.notifyID = 1;

        service.onMessageReceived(message(null, null));
        assertEquals(0, notifications.size());

        int[] ids = {1, 2, 3, 4, 0, 1};
        for (int i = 0; i < ids.length; i++) {
            service.onMessageReceived(message("Alarm " + i, "Zone " + i));
            Notification shown = notifications.getNotification(ids[i]);
            assertEquals("Alarm " + i, shown.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Zone " + i, shown.extras.getString(Notification.EXTRA_TEXT));
            assertEquals("my_channel_01", shown.getChannelId());
            // The notification's PendingIntent must start HomePortal when tapped.
            assertEquals(HomePortal.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        assertEquals(5, notifications.size());
    }
}
