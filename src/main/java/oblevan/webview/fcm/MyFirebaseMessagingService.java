/*
 * Receives Firebase messaging events: each new token goes to the shared token manager, and each
 * message with a non-empty data payload becomes a system notification that opens HomePortal when
 * tapped. The notification is built from the payload's "title" and "message" entries, along one of
 * three paths chosen by the running SDK level. Notification IDs rotate through five slots kept in
 * a static counter, so older notifications are replaced rather than piling up.
 */
package oblevan.webview.fcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import oblevan.webview.HomePortal;
import oblevan.webview.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingService";


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.i(TAG, "Refreshed token:"+token);
        // Saving here lets getRegistrationID return this token from memory without another fetch.
        CloudMessageManager.getInstance().setRegistrationID(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        boolean isEmptyPayload = remoteMessage.getData().isEmpty();
        Context context = getApplicationContext();
        // Messages with an empty data map are ignored entirely, with nothing logged or shown.
        if(!isEmptyPayload) {
            Log.i(TAG, "onMessageReceived");
            Log.i(TAG, "Send time:" + remoteMessage.getSentTime());
            Log.i(TAG, "ttl:" + remoteMessage.getTtl());
            Log.i(TAG, "messageID:" + remoteMessage.getMessageId());
            Log.i(TAG, "Priority:" + remoteMessage.getPriority());
            Log.i(TAG, "from:" + remoteMessage.getFrom());
            Log.i(TAG, "Message data payload: " + remoteMessage.getData());
            generateNotification(context, remoteMessage);
        }
    }

    /**
     * Posts a plain notification with the given text under fixed ID 0, so each call replaces the
     * previous one.
     */
    private static void generateNotification(Context context, String msg) {
         int icon = R.drawable.icon;
         long when = System.currentTimeMillis();
         NotificationManager notificationManager = (NotificationManager) context
                 .getSystemService(Context.NOTIFICATION_SERVICE);
         Notification notification = new Notification(icon, msg, when);

         String title = context.getString(R.string.app_name);

         Intent notificationIntent = new Intent(context, HomePortal.class);
         // set intent so it does not start a new activity
         notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
             Intent.FLAG_ACTIVITY_SINGLE_TOP);

         PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
         notification.flags |= Notification.FLAG_AUTO_CANCEL;
         notificationManager.notify(0,notification);
    }

    /**
     * Shared across calls to the RemoteMessage overload; starting at 1 makes the first
     * notification use slot 1.
     */
    static int notifyID = 1;

    @TargetApi(Build.VERSION_CODES.O)
    private void generateNotification(Context context, RemoteMessage remoteMessage) {

        Notification notification;

        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        Map<String, String> data = remoteMessage.getData();
        long when = System.currentTimeMillis();
        // Either key may be absent, in which case null is passed to the builder and style setters.
        String title = data.get("title");
        String message = data.get("message");

        int notifyIDCount = 5; //0,1,2,3,4 ...

        // Example: counter values 1 through 5 give IDs 1, 2, 3, 4, 0, and the sixth message gets
        // ID 1 again, replacing the first notification if still showing.
        int id = notifyID % notifyIDCount;
        notifyID++;

        String channelId = "my_channel_01" ;
        int buildVersionSDK = Build.VERSION.SDK_INT;

        Notification.Builder  mBuilder  = new Notification.Builder(this);
        // a tap opens the portal
        Intent notificationIntent = new Intent(context, HomePortal.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with the same target intent means every notification shares one
        // PendingIntent; CLEAR_TOP with SINGLE_TOP brings an existing HomePortal forward instead
        // of stacking a new one.
        mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE));

        // Below API 16 the legacy constructor is used: only the message appears, as ticker text,
        // with default sound, vibration and lights, and the flags assignment leaves auto-cancel as
        // the only flag.
        if(buildVersionSDK<Build.VERSION_CODES.JELLY_BEAN){
            notification = new Notification(R.drawable.icon, data.get("message"), when);
            notification.defaults |= Notification.DEFAULT_ALL;
            notification.flags = Notification.FLAG_AUTO_CANCEL;

        }else {
            if (buildVersionSDK >= Build.VERSION_CODES.O){
                // Android 8.0+ requires a notification channel
                Notification.BigTextStyle bigContentTitle = new Notification.BigTextStyle();
                bigContentTitle.setBigContentTitle(title);
                bigContentTitle.bigText(message);

                // The channel is created on every message; re-creating an existing channel with
                // the same ID keeps the importance the user has set for it.
                NotificationChannel eventChannel =
                        new NotificationChannel(channelId, "Event Notification",
                                NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(eventChannel);

                mBuilder.setWhen(when)
                        .setSmallIcon(R.drawable.icon_notification_small)
                        .setTicker(message)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(bigContentTitle)
                        .setChannelId(channelId);
                        notification = mBuilder.build();

            } else {
                // SDK 16 ～ 25
                Notification.BigTextStyle bigContentTitle = new Notification.BigTextStyle();
                bigContentTitle.setBigContentTitle(title);
                bigContentTitle.bigText(message);

                // Before API 26 there is no channel, so DEFAULT_ALL here supplies sound, vibration
                // and lights directly.
                mBuilder.setWhen(when)
                        .setSmallIcon(R.drawable.icon_notification_small)
                        .setTicker(message)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(bigContentTitle)
                        .setDefaults(Notification.DEFAULT_ALL);

                notification = mBuilder.build();
            }
        }

        // Posting under an ID already showing replaces that notification rather than adding one.
        mNotificationManager.notify(id, notification);
    }
}
