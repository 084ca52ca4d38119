/*
 * Shared static helpers and state for the card game screens. The number helpers turn chip amounts
 * into fully grouped text or short K/M/B/T text. scaleWidth and scaleHeight size views from the
 * screen height and width held in GamePreferences, so their results follow whatever size is stored
 * there. Other helpers write fixed value presets into GamePreferences, map seat numbers to
 * positions relative to the local player, keep the window fullscreen, encode avatar images as
 * Base64 text, and queue unlock banners that slide in one after another. The methods that are not
 * static are reached through the single object from getInstance.
 */
package utility;

import com.dorlario.tongits.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.tongits.DrawableResources;
import com.dorlario.tongits.LayoutResources;
import com.dorlario.tongits.Playing_Multi;
import com.dorlario.tongits.ResourceIds2;

import Popups.RemoveAdsDialog;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class GameUtils {

    public static String prefsFileName = "DataFile";

    /**
     * 1800000 ms is 30 minutes.
     */
    public static int sessionTimeoutMs = 1800000;

    public static float fullScale = 1.0f;
    public static float mediumScale = 0.7f;
    public static float smallScale = 0.5f;

    /**
     * This is the divisor in scaleWidth, so it must hold a nonzero value before scaleWidth or
     * scaleSize is first called.
     */
    public static float referenceDensity;

    public JSONObject settingsJson;

    public RemoveAdsDialog gameEventListener;

    public static int lastSelectedIndex = 0;

    public static int levelOne = 1;
    public static int levelTwo = 2;
    public static int levelThree = 3;

    /**
     * 120000 ms is 2 minutes.
     */
    public static long idleTimeoutMs = 120000;

    public static int loadCount = 0;

    public static Context appContext;

    public static long lastTimestamp = 0;

    public static Activity currentActivity;

    public static GameRule gameRule;

    public static boolean isFirstLaunch = false;

    public static boolean isPaused = false;
    public static String pendingText;
    public static int frameCounter;
    public static float aspectRatio;
    public static String signatureScheme = "ics";
    public static String signatureAlgorithm = "isa";
    public static String EXTRA_FROM_PLAYING = "FromPlaying";
    /**
     * Copies signatureScheme's value when the class loads, so both hold "ics"; assigning
     * signatureScheme later does not change EXTRA_TAB.
     */
    public static String EXTRA_TAB = signatureScheme;
    public static int jackpotCount = 0;

    public static boolean debugLogging = false;

    /**
     * Created when the class loads, so getInstance always hands out this same object.
     */
    private static GameUtils instance = new GameUtils();

    /**
     * Unit codes that formatCompact passes to formatScaled to pick the divisor below.
     */
    private static int unitThousand = 0;
    private static int unitMillion = 1;
    private static int unitBillion = 2;
    private static int unitTrillion = 3;

    /**
     * Divisors for each unit. trillion needs the long suffix because 10^12 is beyond the int
     * range.
     */
    private static long thousand = 1000;
    private static long million = 1000000;
    private static long billion = 1000000000;
    private static long trillion = 1000000000000L;

    /**
     * Passes preset index 0 as the first argument to nine GamePreferences setters. The other four
     * applyPreset methods call the same setters in the same order with index 1 to 4 and their own
     * second values; here only setPile and setDiscard get 1.
     */
    public static void applyPresetZero() {
        GamePreferences.setTrick(0, 0);
        GamePreferences.setChipSlot(0, 0);
        GamePreferences.setCard(0, 0);
        GamePreferences.setSeat(0, 0);
        GamePreferences.setHand(0, 0);
        GamePreferences.setTile(0, 0);
        GamePreferences.setPile(0, 1);
        GamePreferences.setMeld(0, 0);
        GamePreferences.setDiscard(0, 1);
    }

    /**
     * Uses the same second values as preset 0, under index 1.
     */
    public static void applyPresetOne() {
        GamePreferences.setTrick(1, 0);
        GamePreferences.setChipSlot(1, 0);
        GamePreferences.setCard(1, 0);
        GamePreferences.setSeat(1, 0);
        GamePreferences.setHand(1, 0);
        GamePreferences.setTile(1, 0);
        GamePreferences.setPile(1, 1);
        GamePreferences.setMeld(1, 0);
        GamePreferences.setDiscard(1, 1);
    }

    /**
     * The only preset that passes 2 as a value, to setTrick. Unlike presets 0 and 1, it sets
     * setPile to 0.
     */
    public static void applyPresetTwo() {
        GamePreferences.setTrick(2, 2);
        GamePreferences.setChipSlot(2, 0);
        GamePreferences.setCard(2, 0);
        GamePreferences.setSeat(2, 0);
        GamePreferences.setHand(2, 0);
        GamePreferences.setTile(2, 0);
        GamePreferences.setPile(2, 0);
        GamePreferences.setMeld(2, 0);
        GamePreferences.setDiscard(2, 1);
    }

    /**
     * Gives the first five setters 1 and the last four 0.
     */
    public static void applyPresetThree() {
        GamePreferences.setTrick(3, 1);
        GamePreferences.setChipSlot(3, 1);
        GamePreferences.setCard(3, 1);
        GamePreferences.setSeat(3, 1);
        GamePreferences.setHand(3, 1);
        GamePreferences.setTile(3, 0);
        GamePreferences.setPile(3, 0);
        GamePreferences.setMeld(3, 0);
        GamePreferences.setDiscard(3, 0);
    }

    /**
     * The reverse of preset 3: the first five setters get 0 and the last four get 1.
     */
    public static void applyPresetFour() {
        GamePreferences.setTrick(4, 0);
        GamePreferences.setChipSlot(4, 0);
        GamePreferences.setCard(4, 0);
        GamePreferences.setSeat(4, 0);
        GamePreferences.setHand(4, 0);
        GamePreferences.setTile(4, 1);
        GamePreferences.setPile(4, 1);
        GamePreferences.setMeld(4, 1);
        GamePreferences.setDiscard(4, 1);
    }

    /**
     * Uses US grouping whatever the device locale, so 1234567 gives "1,234,567" and -1500 gives
     * "-1,500".
     */
    private static String formatWithSeparators(long value) {
        if(value == 0) {
            return "0";
        }
        return NumberFormat.getNumberInstance(Locale.US).format(value);
    }

    /**
     * Returns the whole units, a dot and one truncated digit. The remainder below one unit is
     * divided down to hundredths, then integer-divided by 10. For 2,345,678 in millions: 2 whole,
     * then 345678 / 10000 = 34.57, cast to 34, then 3, giving "2.3". Nothing rounds, so 2,999,999
     * gives "2.9".
     */
    private static String formatScaled(double number, int levelSuffixType) {
        DecimalFormat formatter = new DecimalFormat("%.2f");
        int leftDigits = 0;
        double rightDigits = 0;

        // For thousands, the step is 10 below 100,000 and 1 from 100,000 up. So 1,550 gives 550 /
        // 10 = 55, then 5, giving "1.5".
        if (levelSuffixType == unitThousand) {
            int divideBy = 100;
            if (number >= 100000.0) {
                divideBy = 1000;
            }
            leftDigits = (int) (number / thousand);
            rightDigits = number % thousand / (thousand / divideBy);
        } else if (levelSuffixType == unitMillion) {
            leftDigits = (int) (number / million);
            rightDigits = number % million / (million / 100);
        } else if (levelSuffixType == unitBillion) {
            leftDigits = (int) (number / billion);
            rightDigits = number % billion / (billion / 100);
        } else if (levelSuffixType == unitTrillion) {
            leftDigits = (int) (number / trillion);
            rightDigits = number % trillion / (trillion / 100);
        }

        // Math.abs drops the sign of the fraction, so -1,500 shows as "-1.5" with the minus only
        // on the whole part.
        int rightPart = (int) Math.abs(rightDigits) / 10;
        return leftDigits + "." + rightPart;
    }

    /**
     * Recurses depth first through every descendant, so disabling a layout also disables each
     * nested control inside it.
     */
    public static void setEnabledRecursive(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledRecursive(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Picks the largest unit that the absolute amount reaches, so the sign does not affect the
     * choice. Below 1,000 in absolute value, the full grouped number is returned instead.
     */
    public static String formatCompact(long amount) {
        try {
            double rawValue;
            String displaySuffix;
            int unitToUse;

            if (Math.abs(amount) >= trillion) {
                rawValue = amount / (double) trillion;
                displaySuffix = "T";
                unitToUse = unitTrillion;
            } else if (Math.abs(amount) >= billion) {
                rawValue = amount / (double) billion;
                displaySuffix = "B";
                unitToUse = unitBillion;
            } else if (Math.abs(amount) >= million || amount >= 1000000) {
                rawValue = amount / (double) million;
                displaySuffix = "M";
                unitToUse = unitMillion;
            } else if (Math.abs(amount) >= thousand) {
                rawValue = amount / (double) thousand;
                displaySuffix = "K";
                unitToUse = unitThousand;
            } else {
                return formatWithSeparators(amount);
            }

            // A whole number of units takes this branch through String.valueOf, which keeps a
            // trailing ".0": 2,000,000 gives "2.0M". A value like 2,345,678 goes to formatScaled
            // and gives "2.3M".
            if ((rawValue * 10.0) % 10 == 0) {
                return String.valueOf((rawValue * 10.0) / 10) + displaySuffix;
            }
            return formatScaled(amount, unitToUse) + displaySuffix;
        } catch (Exception e) {
            e.printStackTrace();
            return formatWithSeparators(amount);
        }
    }

    public static int scaleWidth(int pixels) {
        // Multiplies the stored height by pixels as an int, divides by referenceDensity as a
        // float, and truncates. Height 1080, 72 pixels and referenceDensity 720 give 108.
        return (int) (GamePreferences.getHeight() * pixels / referenceDensity);
    }

    public static int scaleHeight(int pixels) {
        // Integer division by 719 truncates. A stored width of 1438 with 21 pixels gives 42, while
        // 1437 gives 41.
        return GamePreferences.getWidth() * pixels / 719;
    }

    /**
     * When enabled and below ten million, prints every digit with the default locale's grouping
     * (9,876,543); otherwise formatCompact shortens it, so 12,500,000 becomes "12.5M". Every
     * negative amount is below ten million, so negatives are fully grouped whenever enabled is
     * true.
     */
    public static String formatAmount(boolean enabled, long chips) {
        if (enabled && chips < 10000000) {
            double value = Double.parseDouble(chips + "");
            DecimalFormat df = new DecimalFormat("#,###,###,###");
            return df.format(value);
        }
        return formatCompact(chips);
    }

    /**
     * Counts each diamond as 3000 chips and returns how many 3000-chip steps cover the gap between
     * the current chips and coinPrice, rounded up. It returns 0 when the diamonds are worth less
     * than the gap. A gap of 7000 gives 7000 / 3000 = 2.33, so 3, and a gap of 6000 gives exactly
     * 2. With only 2 diamonds (worth 6000), a 7000 gap gives 0, and equal amounts also give 0.
     */
    public static int computeRequiredSteps(long coinPrice) {
        if (GamePreferences.getDiamonds() * 3000L >= Math.abs(GamePreferences.getChips() - coinPrice)) {
            float result = (Math.abs(GamePreferences.getChips() - coinPrice) / 3000f);
            if (result == Math.round(result)) {
                return (int) result;
            } else {
                return (int) (result + 1);
            }
        } else {
            return 0;
        }
    }

    public static GameUtils getInstance() {
        return instance;
    }

    public static void applyDefaultImage(ImageView imageView) {
        imageView.setImageResource(DrawableResources.default_image);
    }

    /**
     * Turns an absolute seat into a position seen from Playing_Multi.localSeat. The local seat is
     * 0, the next seat number (wrapping 2 to 0) is 1, and the remaining seat is 2. With localSeat
     * 2, seat 0 gives 1 and seat 1 gives 2. Any other pairing outside seats 0 to 2 gives -1.
     */
    public static int relativeSeat(int m) {
        if (Playing_Multi.localSeat == m) {
            return 0;
        } else if (Playing_Multi.localSeat == 0) {
            if (m == 1) {
                return 1;
            } else if (m == 2) {
                return 2;
            }
        } else if (Playing_Multi.localSeat == 1) {
            if (m == 2) {
                return 1;
            } else if (m == 0) {
                return 2;
            }
        } else if (Playing_Multi.localSeat == 2) {
            if (m == 0) {
                return 1;
            } else if (m == 1) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * A marquee scrolls only while the view is selected, and a repeat limit of -1 keeps it
     * scrolling indefinitely. One line forces the text to run sideways.
     */
    public static void enableMarquee(TextView tv) {
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv.setMaxLines(1);
        tv.setSelected(true);
        tv.setFocusable(true);
        tv.setMarqueeRepeatLimit(-1);
    }

    /**
     * Applies immersive sticky fullscreen. The listener puts the same flags back whenever a
     * visibility change clears the fullscreen flag, so bars the system shows are hidden again.
     */
    public static void hideSystemUi(Window window) {
        final View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        }
                    }
                });
    }

    /**
     * Treats the stored avatar as a drawable name when hasAvatar is true and as a file path
     * otherwise. If that decode yields no bitmap, a random built-in name such as "a_female_3"
     * (number 1 to 4) is stored and decoded by the same rule.
     */
    public static String loadAvatarBase64(Context context) {
        Bitmap bmp = null;
        if (GamePreferences.hasAvatar()) {
            bmp = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(GamePreferences.getAvatar(), "drawable", context.getPackageName()));
        } else {
            bmp = BitmapFactory.decodeFile(GamePreferences.getAvatar());
        }
        if (bmp == null) {
            GamePreferences.setAvatar((new Random().nextBoolean() ? "a_man_" : "a_female_") + (new Random().nextInt(4) + 1), true);
            if (GamePreferences.hasAvatar()) {
                bmp = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(GamePreferences.getAvatar(), "drawable", context.getPackageName()));
            } else {
                bmp = BitmapFactory.decodeFile(GamePreferences.getAvatar());
            }
        }
        // If the second decode also fails, bmp is null and encodeBitmapToBase64 returns an empty
        // string.
        return encodeBitmapToBase64(bmp);
    }

    /**
     * Encodes as JPEG at quality 100, so any transparency is lost. The Base64 step uses DEFAULT
     * flags, which break the text into lines. Any failure, including a null image, returns an
     * empty string.
     */
    public static String encodeBitmapToBase64(Bitmap image) {
        try {
            Bitmap immagex = image;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            immagex.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
            return imageEncoded;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same encoding for a resource id. A resource that does not decode ends in the catch and
     * yields an empty string.
     */
    public static String encodeResourceToBase64(Context context, int img_path) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), img_path);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bm is the bitmap object
            byte[] byteArrayImage = baos.toByteArray();
            String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
            return encodedImage;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Does nothing unless debugLogging is set. Appending "" turns a null value into the text
     * "null" before it reaches Log.d.
     */
    public static void logDebug(String key, String value) {
        if (!debugLogging) return;
        Log.d(key, value + "");
    }

    /**
     * True as soon as any network reports CONNECTED. No connectivity service, an empty list, or
     * any exception gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each entry has the form "type-message". Type "a" or "q" becomes an achievement or quest
     * title, and any other type is shown as written. Only the text between the first and second
     * dash is upper-cased and used as the message, so "a-First Win" shows ACHIEVEMENT UNLOCKED
     * over FIRST WIN. Every entry needs at least one dash, since data[1] is read.
     */
    public void showUnlockNotifications(final Activity activity, ArrayList<String> list) {
        for (int i = 0; i < list.size(); i++) {
            String data[] = list.get(i).split("-");
            if (data[0].contentEquals("a")) {
                data[0] = "ACHIEVEMENT UNLOCKED";
            } else if (data[0].contentEquals("q")) {
                data[0] = "QUEST UNLOCKED";
            }

            // All banners join the content view at once; only the start delay below spaces them
            // out.
            final ViewGroup viewGroup = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            final FrameLayout newView = (FrameLayout) LayoutInflater.from(activity).inflate(LayoutResources.unlock_notification, null, false);
            viewGroup.addView(newView);

            LinearLayout ll_icon_outer = newView.findViewById(ResourceIds2.notification_banner);
            FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) ll_icon_outer.getLayoutParams();
            // The banner is sized from the 72-unit icon height. If scaleWidth(72) is 108, the
            // banner is 108 * 395 / 72 = 592 wide with 108 * 70 / 72 = 105 left padding.
            int iconSize = GameUtils.scaleWidth(72);
            iconParams.height = iconSize;
            iconParams.width = iconSize * 395 / 72;
            ll_icon_outer.setPadding(iconSize * 70 / 72, 0, 0, 0);

            TextView text_1 = newView.findViewById(ResourceIds2.notification_title);
            text_1.setText(data[0]);
            text_1.setSingleLine(true);
            text_1.setTypeface(GamePreferences.typefaceRegular);
            text_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(21));

            TextView text_2 = newView.findViewById(ResourceIds2.notification_message);
            text_2.setText(data[1].toUpperCase());
            text_2.setTypeface(GamePreferences.typefaceBold);
            text_2.setSingleLine(true);
            text_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(17));
            LinearLayout.LayoutParams textparams = (LinearLayout.LayoutParams) text_2.getLayoutParams();
            // Height is scaleWidth(23) and width is that value times 300 / 23. A height of 34
            // gives a width of 34 * 300 / 23 = 443.
            textparams.height = textparams.width = GameUtils.scaleWidth(23);
            textparams.width = textparams.width * 300 / 23;

            // Seven evenly spaced values. The banner slides down from one banner height above its
            // place over the first sixth of the run, stays for the middle four sixths, and slides
            // back up over the last sixth.
            ObjectAnimator animator = ObjectAnimator.ofFloat(newView, View.TRANSLATION_Y, -iconParams.height, 0, 0, 0, 0, 0, -iconParams.height);
            animator.setDuration(5000);
            // Entry i starts i * 5000 ms after the call, just as the previous 5000 ms banner ends,
            // so only one shows at a time.
            animator.setStartDelay(i * 5000);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    newView.setVisibility(View.INVISIBLE);
                    // Removing each finished banner keeps them from piling up in the content view.
                    viewGroup.removeView(newView);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    newView.setVisibility(View.VISIBLE);
                }
            });
            animator.start();
        }
    }

    /**
     * Builds five characters, each with even odds a letter a to z (97 plus 0 to 25) or a digit 0
     * to 9, then upper-cases them into codes such as "K3Z7A". A new Random is made for every draw.
     */
    public String generateRandomCode() {
        StringBuffer randomStringBuffer = new StringBuffer();
        for (int i = 0; i < 5; i++) {
            if (new Random().nextBoolean()) {
                char tempChar = (char) (new Random().nextInt(26) + 97);
                randomStringBuffer.append(tempChar);
            } else {
                randomStringBuffer.append(new Random().nextInt(10));
            }
        }
        return String.valueOf(randomStringBuffer).toUpperCase();
    }

    /**
     * Matches the longer side of the bitmap to its own target and scales the other side by the
     * same ratio; a square bitmap gets exactly width by height. An 800x400 bitmap with target
     * 200x200 gives ratio 4 and 200x100, and 400x800 gives 100x200. The shorter side is not
     * checked against its target, so 800x700 into 200x100 gives 200x175.
     */
    public Bitmap scaleBitmapToFit(Bitmap bm, int width, int height) {
        int w = width, h = height;
        // A null bitmap, or one with no width or height, starts from the target size instead.
        if (bm != null && bm.getWidth() > 0 && bm.getHeight() > 0) {
            w = bm.getWidth();
            h = bm.getHeight();
        }
        Log.v("Pictures", "Width and height are " + w + "--" + h);
        if (w > h) {
            float ratio = (float) w / width;
            w = width;
            h = (int) (h / ratio);
        } else if (h > w) {
            float ratio = (float) h / height;
            h = height;
            w = (int) (w / ratio);
        } else {
            w = width;
            h = height;
        }
        Log.v("Pictures", "after scaling Width and height are " + w + "--" + h);
        // A very thin image can truncate a side to 0; 1000x2 into a width of 200 gives 200x0. In
        // that case the target size is used.
        if (w <= 0 || h <= 0) {
            w = width;
            h = height;
        }
        bm = Bitmap.createScaledBitmap(bm, w, h, true);
        return bm;
    }

    /**
     * Adds 320 to an offset that drops by 21 per aspect band: 231 below 1.0, then 210, 189, 168,
     * 147, 126, 105, 84 and 63, and 42 from 1.89 up. Bands are tested in order. An aspectRatio of
     * 1.78 falls in the 1.77 to 1.89 band and returns 383. NaN matches no band and returns 320.
     */
    public int computeDensityOffset() {
        int extra = 0;
        if (aspectRatio < 1f) {
            extra = 231;
        } else if (aspectRatio >= 1f && aspectRatio <= 1.12) {
            extra = 210;
        } else if (aspectRatio >= 1.12d && aspectRatio <= 1.23d) {
            extra = 189;
        } else if (aspectRatio >= 1.23d && aspectRatio <= 1.34d) {
            extra = 168;
        } else if (aspectRatio >= 1.34d && aspectRatio <= 1.45d) {
            extra = 147;
        } else if (aspectRatio >= 1.45d && aspectRatio <= 1.56d) {
            extra = 126;
        } else if (aspectRatio >= 1.56d && aspectRatio <= 1.67d) {
            extra = 105;
        } else if (aspectRatio >= 1.67d && aspectRatio <= 1.77d) {
            extra = 84;
        } else if ((aspectRatio >= 1.77d && aspectRatio <= 1.89d)) {
            extra = 63;
        } else if (aspectRatio >= 1.89d && aspectRatio <= 2d) {
            extra = 42;
        } else if (aspectRatio >= 2) {
            extra = 42;
        }
        return (int) (320 + extra);
    }

    // Names other callers read for the members above.

    public static int scaleSize(int pixels) {
        return scaleWidth(pixels);
    }

    public static int scaleTextSize(int pixels) {
        return scaleHeight(pixels);
    }

    public static String formatCount(long amount) {
        // Always passes enabled as true, so amounts under ten million are grouped in full and
        // larger ones are shortened.
        return formatAmount(true, amount);
    }

    public static void applyBackground(ImageView imageView) {
        applyDefaultImage(imageView);
    }

    public static void applyTextStyle(TextView tv) {
        enableMarquee(tv);
    }

    public static void log(String key, String value) {
        logDebug(key, value);
    }

    public void showAchievements(Activity activity, ArrayList<String> list) {
        showUnlockNotifications(activity, list);
    }

    public void achievementUnlockAnimation(Activity activity, ArrayList<String> list) {
        showUnlockNotifications(activity, list);
    }

    public Bitmap getResizedBitmap(Bitmap bm, int width, int height) {
        return scaleBitmapToFit(bm, width, height);
    }
}
