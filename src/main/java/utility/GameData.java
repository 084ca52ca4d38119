package utility;

import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * GameUtils under the name that the mini games and the multiplayer screens read; the members
 * below are the names they use for GameUtils members.
 */
public class GameData extends GameUtils {

    public static String IK_IsCoinsStore = signatureScheme;
    /** The stored screen size (long and short side), read once this class loads, after Splash. */
    public static int gameWidth = GamePreferences.getScreenWidth();
    public static int gameHeight = GamePreferences.getScreenHeight();
    /** The application context the home screen stores, read once this class loads. */
    public static Context context = appContext;

    public static int getScreenHeight(int pixels) {
        return scaleWidth(pixels);
    }

    public static int getScreenWidth(int pixels) {
        return scaleHeight(pixels);
    }

    public static String getCoinsFormat(boolean enabled, long chips) {
        return formatAmount(enabled, chips);
    }

    public static String getCoinsFormat(long amount) {
        return formatCompact(amount);
    }

    public static int getLocalSeatFromServerSeat(int seat) {
        return relativeSeat(seat);
    }

    public static void setTVMarquee(TextView tv) {
        enableMarquee(tv);
    }

    public static void setBGVecter(ImageView imageView) {
        applyDefaultImage(imageView);
    }

    public static void screen(Window window) {
        hideSystemUi(window);
    }

    public static String getUserImageString(Context context) {
        return loadAvatarBase64(context);
    }

    public static int getEligibleToShowConverter(long coinPrice) {
        return computeRequiredSteps(coinPrice);
    }
}
