package utility;

import android.content.Context;

/**
 * Keeps the application context for code that has no Activity at hand.
 */
public class AppContextHolder {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
