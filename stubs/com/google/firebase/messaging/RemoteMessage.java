// Stand-in for Firebase Cloud Messaging's RemoteMessage: a received push message (none arrive here).
package com.google.firebase.messaging;

public class RemoteMessage {
}
