package app.events;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Leaves a crash-report breadcrumb that the home screen was opened, so reports show where a
 * session started.
 */
public class FirebaseLogger {

    public FirebaseLogger() {
        FirebaseCrashlytics.getInstance().log("HomeScreen opened");
    }
}
