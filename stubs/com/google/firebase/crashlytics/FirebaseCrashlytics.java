// Stand-in for Firebase Crashlytics: nothing is sent anywhere; while collection is on, log lines go to the debug log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
    private boolean collectionEnabled = true;

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void log(String message) {
        if (collectionEnabled) {
            Log.d("FirebaseCrashlytics", message);
        }
    }
}
