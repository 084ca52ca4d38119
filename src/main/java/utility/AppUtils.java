package utility;

import android.widget.ImageView;

/**
 * GameUtils under the name that the home screen and the store read; the members below are the
 * names they use for GameUtils members.
 */
public class AppUtils extends GameUtils {

    public static String keyIcs = signatureScheme;
    public static String keyIsa = signatureAlgorithm;
    public static int freeCoinsCooldown = sessionTimeoutMs;
    /** The bet picked on the home screen; it reaches the game screens as the "Boot" extra. */
    public static long lastUpdateTime = 0;
    /** The stored screen size (short and long side), read once this class loads, after Splash. */
    public static int designWidth = GamePreferences.getScreenHeight();
    public static int designHeight = GamePreferences.getScreenWidth();

    public static int scaledSize(int pixels) {
        return scaleWidth(pixels);
    }

    public static int sc(int pixels) {
        return scaleWidth(pixels);
    }

    public static int scaledTextSize(int pixels) {
        return scaleHeight(pixels);
    }

    public static String formatMaybeCompact(boolean enabled, long chips) {
        return formatAmount(enabled, chips);
    }

    public static int mapSeatIndex(int seat) {
        return relativeSeat(seat);
    }

    public static void setScreenBackground(ImageView imageView) {
        applyDefaultImage(imageView);
    }

    public static void applyScaledLayoutSafe(ImageView imageView) {
        applyDefaultImage(imageView);
    }

    public static int calculateTimeChunks(long coinPrice) {
        return computeRequiredSteps(coinPrice);
    }
}
