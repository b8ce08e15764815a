// Stand-in for Firebase Messaging's FirebaseMessagingService: without Google Play services no token
// or message arrives; the platform's part (calling onNewToken / onMessageReceived) is the host's.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
