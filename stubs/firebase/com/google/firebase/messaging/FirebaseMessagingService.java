/*
 * Stand-in for Firebase's FirebaseMessagingService (Google Play services and Google's servers can't be
 * had here): a plain Service whose callbacks the app overrides. Messages reach it by a direct call.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
