package logging;

import android.util.Log;

/**
 * The game's event log: each entry is a key and a value, written to the Android log.
 */
public class EventLogger {
    private static EventLogger instance;

    public static synchronized EventLogger getInstance() {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    public void log(String key, String value) {
        Log.d("EventLogger", key + ": " + value);
    }
}
