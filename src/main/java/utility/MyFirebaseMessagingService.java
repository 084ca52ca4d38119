/*
 * Firebase Cloud Messaging service that adds debug logging around each messaging callback and
 * otherwise leaves behavior to the FirebaseMessagingService superclass. Every override calls
 * super, logging with the tag "MyFMS___" before or after that call; none changes the arguments or
 * results.
 */
package utility;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public MyFirebaseMessagingService() {
        Log.d("MyFMS___", "MyFirebaseMessagingService: ");
    }

    @Override
    protected Intent getStartCommandIntent(Intent intent) {


        Log.d("MyFMS___", "getStartCommandIntent: ");

        // Returns the superclass intent unchanged, so message routing stays as the library
        // decides.
        return super.getStartCommandIntent(intent);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Log.d("MyFMS___", "handleIntent: ");

    }

    @Override
    public boolean handleIntentOnMainThread(Intent intent) {
        Log.d("MyFMS___", "handleIntentOnMainThread: ");
        return super.handleIntentOnMainThread(intent);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Log.d("MyFMS___", "onDeletedMessages: ");

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Logs the whole RemoteMessage via toString; remoteMessage must be non-null or this line
        // throws.
        Log.d("MyFMS___", "onMessageReceived: " + remoteMessage.toString());

    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        Log.d("MyFMS___", "onMessageSent: ");
    }

    @Override
    public void onNewToken(String s) {
        // The new token string s is neither logged nor stored here.
        super.onNewToken(s);
        Log.d("MyFMS___", "onNewToken: ");
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        Log.d("MyFMS___", "onSendError: ");
    }
}
