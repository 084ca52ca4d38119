// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a service no messaging server talks to, so it handles nothing.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected Intent getStartCommandIntent(Intent intent) {
        return intent;
    }

    public void handleIntent(Intent intent) {
    }

    public boolean handleIntentOnMainThread(Intent intent) {
        return false;
    }

    public void onDeletedMessages() {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onMessageSent(String messageId) {
    }

    public void onNewToken(String token) {
    }

    public void onSendError(String messageId, Exception exception) {
    }
}
