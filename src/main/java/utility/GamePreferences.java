/*
 * Keeps the game's lasting player state in the default SharedPreferences: settings, currency,
 * counters, saved card lists, and level, achievement and quest progress, mostly as static getter
 * and setter pairs. onCreate fills the shared static preferences and editor, or init fills them
 * later from the stored instance, and every preference accessor reads or writes through that one
 * pair, so none of them can run before one of those two has. Setters put a value on the single
 * shared editor and commit it at once. Update methods for levels, achievements and quests store
 * progress, set a completed flag once a target is met and return whether this call set it. The
 * long tail of one-line methods forwards alternate names to these accessors, so both names use the
 * same keys and defaults.
 */
package utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Message;
import android.preference.PreferenceManager;

import app.ads.ShowAdHelper;
import com.dorlario.tongits.HomeScreen;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Subclasses MultiDexApplication; the instance stored in onCreate is what init and getInstance
 * later hand back.
 */
public class GamePreferences extends androidx.multidex.MultiDexApplication {

    /**
     * Set by code outside this class; shareTypefaces copies these two references into the alias
     * fields near the end, so they must be assigned before it runs.
     */
    public static Typeface typefaceRegular;
    public static Typeface typefaceBold;
    /**
     * Read by every getter; null until onCreate or init assigns it, and any accessor called before
     * then throws NullPointerException.
     */
    public static SharedPreferences preferences;
    /**
     * One editor shared by every setter; each put is followed by commit, which writes
     * synchronously and returns whether the write succeeded.
     */
    static SharedPreferences.Editor editor;
    /**
     * Created lazily by getSessionHelper and then kept, so every later caller gets the same
     * object.
     */
    public static ShowAdHelper sessionHelper = null;
    /**
     * Stored in onCreate so static code can reach the application through init and getInstance.
     */
    private static GamePreferences instance = null;

    /**
     * Returns true when any network the system reports is in the CONNECTED state; a missing
     * service, a null list or a thrown exception leaves the result false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isNetworkAvailable = false;
        try {

            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] networkInfo = connectivityManager
                        .getAllNetworkInfo();
                if (networkInfo != null) {
                    // The loop keeps scanning after a hit; the flag only moves from false to true,
                    // so the order of networks does not change the result.
                    for (NetworkInfo i : networkInfo) {
                        if (i.getState() == NetworkInfo.State.CONNECTED) {
                            isNetworkAvailable = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The failure is printed and swallowed; the caller just gets whatever the flag held
            // when it was thrown.
            e.printStackTrace();
        }

        return isNetworkAvailable;
    }

    public static int getSavedDayOfYear() {
        // Falls back to today's day of the year when nothing is saved, so an unset value reads as
        // if today were already stored; setSavedDayOfYear writes the same d_year key.
        return preferences.getInt("d_year", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    public static int getCurrentVersion() {
        // Reads 5 until setCurrentVersion stores a value.
        return preferences.getInt("currentversion", 5);
    }

    public static void setCurrentVersion(int versionNo) {
        editor.putInt("currentversion", versionNo);
        editor.commit();
    }

    public static boolean isFollowUs() {
        // Keys are stored on the device exactly as spelled here, so renaming one, such as follwus,
        // would make existing saved values unreadable.
        return preferences.getBoolean("follwus", false);
    }

    public static void setFollowUs(boolean flag) {
        editor.putBoolean("follwus", flag);
        editor.commit();
    }

    public static boolean isScratched() {
        return preferences.getBoolean("setIsscratched", false);
    }

    public static void setScratched(boolean flag) {
        editor.putBoolean("setIsscratched", flag);
        editor.commit();
    }

    public static boolean isPurchase() {
        // The purchase flag starts false; isPurchased reads the same key.
        return preferences.getBoolean("setIsPurchase", false);
    }

    public static void setPurchase(boolean flag) {
        editor.putBoolean("setIsPurchase", flag);
        editor.commit();
    }

    public static void setGameSpeed(float sound) {
        editor.putFloat("set_GameSpeed", sound);
        editor.commit();
    }

    public static float getGameSpeed() {
        // The default comes from GameUtils.mediumScale at call time, so changing that field
        // changes what an unset speed returns.
        return preferences.getFloat("set_GameSpeed", GameUtils.mediumScale);
    }


    public static int getTableColor() {
        // An unset table colour falls back to whatever GameUtils.lastSelectedIndex holds at the
        // moment of the call.
        return preferences.getInt("setTableColor", GameUtils.lastSelectedIndex);
    }

    public static void setTableColor(int sound) {
        editor.putInt("setTableColor", sound);
        editor.commit();
    }

    public static int getChallengeMode() {
        // Stored as an int; the default is the ChallengeType default converted through ToInt.
        return preferences.getInt("ChallengeMode", ChallengeType.ToInt(ChallengeType.DefaultChallengeMode));
    }

    public static void setChallengeMode(int mode) {
        editor.putInt("ChallengeMode", mode);
        editor.commit();
    }

    public static boolean isIncludeDroppedMelds() {
        return preferences.getBoolean("IncludeDroppedMelds", false);
    }

    public static void setIncludeDroppedMelds(boolean flag) {
        editor.putBoolean("IncludeDroppedMelds", flag);
        editor.commit();
    }

    public static boolean isSapowOptional() {
        return preferences.getBoolean("SapowIsOptional", false);
    }

    public static void setSapowOptional(boolean flag) {
        editor.putBoolean("SapowIsOptional", flag);
        editor.commit();
    }

    public static int getBonusCardRank() {
        // The bonus card rank and the minimum dropped melds both read 1 when unset.
        return preferences.getInt("GameRuleBonusCardRank", 1);
    }

    public static void setBonusCardRank(int value) {
        editor.putInt("GameRuleBonusCardRank", value);
        editor.commit();
    }


    public static int getMinDroppedMelds() {
        return preferences.getInt("MinDroppedMelds", 1);
    }

    public static void setMinDroppedMelds(int value) {
        editor.putInt("MinDroppedMelds", value);
        editor.commit();
    }

    public static int getRateCount() {
        // The key is checked first so that a missing count can be written as 0 before returning,
        // after which later calls take the plain read.
        if (preferences.contains("set_ratecount")) {
            return preferences.getInt("set_ratecount", 0);
        } else {
            setRateCount(0);
            return 0;
        }
    }

    public static void setRateCount(int count) {
        editor.putInt("set_ratecount", count);
        editor.commit();
    }

    public static boolean isRated() {
        return preferences.getBoolean("set_IsRated", false);
    }

    public static void setRated() {
        editor.putBoolean("set_IsRated", true);
        editor.commit();
    }

    /**
     * Date, month and year are three separate int keys that each read 0 when unset, so a full date
     * needs all three setters.
     */
    public static void setDate(int d) {
        editor.putInt("_date", d);
        editor.commit();
    }

    public static int getDate() {
        return preferences.getInt("_date", 0);
    }

    public static void setMonth(int m) {
        editor.putInt("_month", m);
        editor.commit();
    }

    public static int getMonth() {
        return preferences.getInt("_month", 0);
    }

    public static void setYear(int y) {
        editor.putInt("_year", y);
        editor.commit();
    }

    public static void setSavedDayOfYear(int y) {
        editor.putInt("d_year", y);
        editor.commit();
    }

    public static int getYear() {
        return preferences.getInt("_year", 0);
    }

    public static boolean isOptOut() {
        // Defaults to true, so an install that never called setNo reads as opted out; setNo writes
        // the same key.
        return preferences.getBoolean("no", true);
    }

    public static void setNo(boolean rated) {
        editor.putBoolean("no", rated);
        editor.commit();
    }

    public static long getChips() {
        // A player with no saved chips starts at 50000.
        return preferences.getLong("chips", 50000);
    }


    public static void setChips(long newRate) {
        // Negative totals are clamped before saving, e.g. setChips(-300) stores 0.
        if (newRate < 0) {
            newRate = 0;
        }
        editor.putLong("chips", newRate);
        editor.commit();
        // The new total is compared, after it is written, with the high mark under hcl: with a
        // mark of 60000, setChips(75000) raises the mark to 75000 and notifies the home screen,
        // while a later setChips(70000) does neither. With the default mark of 0, the first
        // positive total triggers it.
        if (newRate > getChipLimit()) {
            sendChipLimitMessage(newRate);
        }
    }


    public static long getChipLimit() {
        // Reads 0 until sendChipLimitMessage writes it.
        return preferences.getLong("hcl", 0);
    }

    public static void sendChipLimitMessage(long chips) {
        // The mark is saved before the message is sent, so a handler that calls getChipLimit sees
        // the new value.
        editor.putLong("hcl", chips);
        editor.commit();
        // When HomeScreen.messageHandler is null the value is still stored and only the message is
        // skipped.
        if (HomeScreen.messageHandler != null) {
            Message m = new Message();
            // The message carries only what = 7; the chip amount is not attached, so a receiver
            // must read it back from preferences.
            m.what = 7;
            HomeScreen.messageHandler.sendMessage(m);
        }
    }

    public static long getBestWinMoney() {
        return preferences.getLong("bhwm", 0);
    }

    public static void setBestWinMoney(long newRate) {
        editor.putLong("bhwm", newRate);
        editor.commit();
    }

    public static int getPid(){
        return preferences.getInt("Pid", 0);
    }
    public static void setPid(int pid) {
        editor.putInt("Pid", pid);
        editor.commit();
    }

    /**
     * Stores the list as a size key (name_size) plus one key per index (name_0, name_1 and so on)
     * in a single commit; entries beyond a shorter new size stay stored but are never read,
     * because loading stops at the saved size.
     */
    public static void saveStringList(ArrayList<String> array, String arrayName) {
        editor.putInt(arrayName + "_size", array.size());
        for (int i = 0; i < array.size(); i++)
            editor.putString(arrayName + "_" + i, array.get(i));
        editor.commit();
    }

    public static ArrayList<String> loadStringList(String arrayName) {
        // A name that was never saved has size 0 and yields an empty list; a missing index entry
        // comes back as null.
        int size = preferences.getInt(arrayName + "_size", 0);
        ArrayList<String> array = new ArrayList<String>();
        for (int i = 0; i < size; i++)
            array.add(preferences.getString(arrayName + "_" + i, null));
        return array;
    }

    /**
     * Uses the same size-plus-index layout with each card's toString form, and returns commit's
     * success flag; loadItems and loadSavedCardsnew rebuild cards from these strings with
     * loadFromString.
     */
    public static boolean saveItems(ArrayList<Card> array, String arrayName) {
        editor.putInt(arrayName + "_size", array.size());
        for (int i = 0; i < array.size(); i++)
            editor.putString(arrayName + "_" + i, array.get(i).toString());
        return editor.commit();
    }

    public static ArrayList<Card> loadItems(String arrayName, Activity activity) {
        ArrayList<Card> array;
        ArrayList<String> arraytemp;
        arraytemp = new ArrayList<String>();
        array = new ArrayList<Card>();
        int size = preferences.getInt(arrayName + "_size", 0);
        for (int i = 0; i < size; i++) {
            // A missing entry reads as an empty string, which is handed to loadFromString like any
            // other.
            arraytemp.add(preferences.getString(arrayName + "_" + i, ""));
            // A new Card is built with the given activity for each entry and filled from its saved
            // string; only the card list is returned.
            Card card = new Card(activity);
            card.loadFromString(arraytemp.get(i));
            array.add(card);
        }
        return array;
    }

    public static boolean isFirstTime() {
        // The first-time, first-login, first-open, share, FTM and LRC flags all read true until
        // their setter writes false.
        return preferences.getBoolean("set_ftime", true);
    }

    public static void setFirstTime(boolean flag) {
        editor.putBoolean("set_ftime", flag);
        editor.commit();
    }

    public static void setFirstTimeLoginOpen(boolean flag) {
        editor.putBoolean("set_IsFirstTimeGameOpenforlogin", flag);
        editor.commit();
    }

    public static boolean isFirstTimeLoginOpen() {
        return preferences.getBoolean("set_IsFirstTimeGameOpenforlogin", true);
    }

    public static boolean isFirstTimeOpen() {
        return preferences.getBoolean("set_ftimeOPEN", true);
    }

    public static void setFirstTimeOpen(boolean flag) {
        editor.putBoolean("set_ftimeOPEN", flag);
        editor.commit();
    }


    public static boolean isFirstTimeWpShare() {
        return preferences.getBoolean("set_ftime_wpShare", true);
    }

    public static void setFirstTimeWpShare(boolean flag) {
        editor.putBoolean("set_ftime_wpShare", flag);
        editor.commit();
    }

    public static boolean isFTM() {
        return preferences.getBoolean("isFTM", true);
    }

    public static void setFTM(boolean flag) {
        editor.putBoolean("isFTM", flag);
        editor.commit();
    }

    public static boolean isLRC() {
        // setLevel writes false here when the integer part of the level rises; isBonusClaimed and
        // its setters use this same key.
        return preferences.getBoolean("isLRC", true);
    }

    public static void setLRC(boolean flag) {
        editor.putBoolean("isLRC", flag);
        editor.commit();
    }


    public static boolean isAvatar() {
        // Reads true until setAvatar writes the flag together with the avatar string.
        return preferences.getBoolean("isAvatar", true);
    }


    public static String getAvatar() {
        return preferences.getString("avatar", "");
    }

    /**
     * Both keys go into one commit, so this method saves the flag and the avatar string together.
     */
    public static void setAvatar(String avatar, boolean def) {
        editor.putBoolean("isAvatar", def);
        editor.putString("avatar", avatar);
        editor.commit();
    }

    public static String getUserName() {
        // An unset name reads as the guest label followed by the device model from Build.MODEL.
        return preferences.getString("un0", "GUEST - " + Build.MODEL);
    }

    public static void setUserName(String Username) {
        editor.putString("un0", Username);
        editor.commit();
    }

    public static int getDiamonds() {
        // Reads 10 until setDiamonds stores a value.
        return preferences.getInt("setdiamonds", 10);
    }

    public static void setDiamonds(int newRate) {
        editor.putInt("setdiamonds", newRate);
        editor.commit();
    }

    public static boolean isSound() {
        return preferences.getBoolean("so", true);
    }

    public static void setSound(boolean sound) {
        editor.putBoolean("so", sound);
        editor.commit();
    }

    public static boolean isVibration() {
        return preferences.getBoolean("vibration", true);
    }

    public static void setVibration(boolean sound) {
        editor.putBoolean("vibration", sound);
        editor.commit();
    }


    public static void setRewardTime(long time) {
        editor.putLong("RewardTime", time);
        editor.commit();
        editor.apply();

    }

    public static long getRewardTime() {
        return preferences.getLong("RewardTime", 0);
    }

    public static long getFreeSpin() {
        // Free spins read 1 when unset, while reward time and reward diamonds read 0.
        return preferences.getLong("freespin", 1);
    }

    public static void setFreeSpin(long time) {
        editor.putLong("freespin", time);
        editor.commit();
    }

    public static long getRewardDiam() {
        return preferences.getLong("rewardDiam", 0);
    }

    public static void setRewardDiam(long diam) {
        editor.putLong("rewardDiam", diam);
        editor.commit();
        editor.apply();

    }

    public static int getNumOfDiamondAd() {
        return preferences.getInt("NumOfDiamondAd", 0);
    }

    public static void setNumOfDiamondAd(int i) {
        editor.putInt("NumOfDiamondAd", i);
        editor.commit();

    }


    public static int getRewardIndex() {
        return preferences.getInt("RI", 0);
    }

    public static void setRewardIndex(int time) {
        editor.putInt("RI", time);
        editor.commit();

    }


    public static int getGpm() {
        return preferences.getInt("gpm", 0);
    }

    public static void setGpm(int t) {
        editor.putInt("gpm", t);
        editor.commit();
    }

    public static int getGw() {
        return preferences.getInt("gw", 0);
    }

    public static void setGw(int t) {
        editor.putInt("gw", t);
        editor.commit();
    }

    public static int getGamesLost() {
        // Derived rather than stored, as the difference of the two counters: gpm 10 and gw 4 give
        // 6, and the result is negative if gw ever exceeds gpm.
        return getGpm() - getGw();
    }

    public static int getTotalDays() {
        return preferences.getInt("set_totaldays", 0);
    }

    public static void setTotalDays(int week) {
        editor.putInt("set_totaldays", week);
        editor.commit();

    }

    public static boolean isGameSaved() {
        return preferences.getBoolean("GameSaved", false);
    }

    public static void setGameSaved(boolean flag) {
        editor.putBoolean("GameSaved", flag);
        editor.commit();
    }

    public static boolean isMinigamesSaved() {
        return preferences.getBoolean("getISminigamesSaved", false);
    }

    public static void setMinigamesSaved(boolean flag) {
        editor.putBoolean("getISminigamesSaved", flag);
        editor.commit();
    }

    public static void saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void saveInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveIntApply(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
        editor.apply();
    }

    /**
     * readIntPref and readIntValue read any caller-chosen key the same way, both returning 0 when
     * it is unset.
     */
    public static int readIntPref(String key) {
        return preferences.getInt(key, 0);
    }

    public static boolean getBooleanPref(String key) {
        return preferences.getBoolean(key, false);
    }

    public static int readIntValue(String key) {
        return preferences.getInt(key, 0);
    }

    public static int getSCount() {
        // Reads 4 when unset; getTurn returns this same value.
        return preferences.getInt(PreferenceKeys.sdKey2, 4);
    }

    public static void setSCount(int scorecount) {
        editor.putInt(PreferenceKeys.sdKey2, scorecount);
        editor.commit();
    }

    public static int getSelectedIndex() {
        return preferences.getInt(PreferenceKeys.selectedIndexKey, 0);
    }

    public static void setSelectedIndex(int index) {
        editor.putInt(PreferenceKeys.selectedIndexKey, index);
        editor.commit();
    }

    public static boolean isOptionEnabled() {
        return preferences.getBoolean(PreferenceKeys.optionEnabledKey, false);
    }

    public static int getScreenHeight() {
        // Screen size reads 720 by 1280 until setScreenHeight and setScreenWidth store values;
        // getHeight, getWidth, getGameHeight and getGameWidth all read these same keys.
        return preferences.getInt(PreferenceKeys.screenHeightKey, 720);
    }

    public static void setScreenHeight(int height) {
        editor.putInt(PreferenceKeys.screenHeightKey, height);
        editor.commit();
    }

    public static int getScreenWidth() {
        return preferences.getInt(PreferenceKeys.screenWidthKey, 1280);
    }

    public static void setScreenWidth(int width) {
        editor.putInt(PreferenceKeys.screenWidthKey, width);
        editor.commit();
    }

    public static float getLevel() {
        // Starts at 1.0; setLevel compares only the integer part of this value.
        return preferences.getFloat("level", 1.0F);
    }

    // Stores the new level and marks the level achievements (7, 25, 50) completed when reached.
    public static boolean setLevel(float level) {
        // Comparing integer parts means a rise within a level, such as 6.2 to 6.9, leaves the LRC
        // flag alone, while 6.9 to 7.0 clears it.
        int currentLevel = (int) getLevel();
        boolean level50Reached = false;
        if ((int) level > currentLevel) {
            setLRC(false);
        }
        double levelValue = level;
        boolean level7Reached;
        // Level 7 is marked at most once: only when the new level is at least 7 and neither its
        // collected nor completed flag is set.
        if (levelValue >= 7.0 && !isLevel7Collected() && !isLevel7Completed()) {
            setLevel7Completed(true);
            level7Reached = true;
        } else {
            level7Reached = false;
        }
        // Levels 25 and 50 are skipped on any call that has just marked level 7. On a fresh
        // install, a jump from 3 to 55 marks only level 7 and returns false; the next setLevel
        // call at 55 marks 25 and 50 and returns true.
        if (levelValue >= 25.0 && !isLevel25Collected() && !isLevel25Completed() && !level7Reached) {
            setLevel25Completed(true);
        }
        if (levelValue >= 50.0 && !isLevel50Collected() && !isLevel50Completed() && !level7Reached) {
            level50Reached = true;
        }
        if (level50Reached) {
            setLevel50Completed(true);
        }
        // The level is saved after the flags, so getLevel still returns the old value while the
        // checks run.
        editor.putFloat("level", level);
        editor.commit();
        // True only on the call that marks level 50 completed.
        return level50Reached;
    }

    /**
     * Collected and completed are separate flags: setLevel sets completed, collected is set only
     * through setLevel7Collected and its siblings, and either one stops setLevel from marking that
     * level again.
     */
    public static boolean isLevel7Collected() {
        return preferences.getBoolean(PreferenceKeys.level7CollectedKey, false);
    }

    public static void setLevel7Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.level7CollectedKey, flag);
        editor.commit();
    }

    public static boolean isLevel7Completed() {
        return preferences.getBoolean(PreferenceKeys.level7CompletedKey, false);
    }

    public static void setLevel7Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.level7CompletedKey, flag);
        editor.commit();
    }

    public static boolean isLevel25Collected() {
        return preferences.getBoolean(PreferenceKeys.level25CollectedKey, false);
    }

    public static void setLevel25Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.level25CollectedKey, flag);
        editor.commit();
    }

    public static boolean isLevel25Completed() {
        return preferences.getBoolean(PreferenceKeys.level25CompletedKey, false);
    }

    public static void setLevel25Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.level25CompletedKey, flag);
        editor.commit();
    }

    public static boolean isLevel50Collected() {
        return preferences.getBoolean(PreferenceKeys.level50CollectedKey, false);
    }

    public static void setLevel50Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.level50CollectedKey, flag);
        editor.commit();
    }

    public static boolean isLevel50Completed() {
        return preferences.getBoolean(PreferenceKeys.level50CompletedKey, false);
    }

    public static void setLevel50Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.level50CompletedKey, flag);
        editor.commit();
    }

    // Each achievement and quest keeps a progress count, a collected flag and a completed flag.
    // The update methods store the progress and mark the entry completed once its target is reached.

    public static int getAchievement1Progress() {
        return preferences.getInt(PreferenceKeys.achievement1CountKey, 0);
    }

    /**
     * Stores any count, then marks completion only when the count is exactly 1 and neither flag is
     * set; true comes back from that one call only.
     */
    public static boolean updateAchievement1Progress(int count) {
        editor.putInt(PreferenceKeys.achievement1CountKey, count);
        editor.commit();
        boolean canAward = count == 1 && !isAchievement1Collected()
                && !isAchievement1Completed();
        if (canAward)
            setAchievement1Completed(true);
        return canAward;
    }

    public static boolean isAchievement1Collected() {
        return preferences.getBoolean(PreferenceKeys.achievement1CollectedKey, false);
    }

    public static void setAchievement1Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement1CollectedKey, flag);
        editor.commit();
    }

    public static boolean isAchievement1Completed() {
        return preferences.getBoolean(PreferenceKeys.achievement1CompletedKey, false);
    }

    public static void setAchievement1Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement1CompletedKey, flag);
        editor.commit();
    }

    public static int getAchievement2Progress() {
        return preferences.getInt(PreferenceKeys.achievement2CountKey, 0);
    }

    public static boolean updateAchievement2Progress(int count) {
        // Counts above HomeScreen.requiredLevel1 are not stored, so saved progress stops at that
        // value; with a target of 3, a call with 4 leaves the stored 3 in place.
        if (count <= HomeScreen.requiredLevel1) {
            editor.putInt(PreferenceKeys.achievement2CountKey, count);
            editor.commit();
        }
        // Completion needs an exact match, so a caller that jumps from below the target straight
        // past it never marks this achievement.
        boolean canAward = count == HomeScreen.requiredLevel1 && !isAchievement2Collected()
                && !isAchievement2Completed();
        if (canAward)
            setAchievement2Completed(true);
        return canAward;
    }

    public static boolean isAchievement2Collected() {
        return preferences.getBoolean(PreferenceKeys.achievement2CollectedKey, false);
    }

    public static void setAchievement2Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement2CollectedKey, flag);
        editor.commit();
    }

    public static boolean isAchievement2Completed() {
        return preferences.getBoolean(PreferenceKeys.achievement2CompletedKey, false);
    }

    public static void setAchievement2Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement2CompletedKey, flag);
        editor.commit();
    }

    public static int getAchievement3Progress() {
        return preferences.getInt(PreferenceKeys.achievement3CountKey, 0);
    }

    public static boolean updateAchievement3Progress(int count) {
        // Same capped pattern as achievement 2, against HomeScreen.requiredLevel2 for both the cap
        // and the target.
        if (count <= HomeScreen.requiredLevel2) {
            editor.putInt(PreferenceKeys.achievement3CountKey, count);
            editor.commit();
        }
        boolean canAward = count == HomeScreen.requiredLevel2 && !isAchievement3Collected()
                && !isAchievement3Completed();
        if (canAward)
            setAchievement3Completed(true);
        return canAward;
    }

    public static boolean isAchievement3Collected() {
        return preferences.getBoolean(PreferenceKeys.achievement3CollectedKey, false);
    }

    public static void setAchievement3Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement3CollectedKey, flag);
        editor.commit();
    }

    public static boolean isAchievement3Completed() {
        return preferences.getBoolean(PreferenceKeys.achievement3CompletedKey, false);
    }

    public static void setAchievement3Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement3CompletedKey, flag);
        editor.commit();
    }

    public static int getAchievement4Progress() {
        return preferences.getInt(PreferenceKeys.achievement4CountKey, 0);
    }

    public static boolean updateAchievement4Progress(int count) {
        // Same capped pattern, against HomeScreen.requiredLevel3.
        if (count <= HomeScreen.requiredLevel3) {
            editor.putInt(PreferenceKeys.achievement4CountKey, count);
            editor.commit();
        }
        boolean canAward = count == HomeScreen.requiredLevel3 && !isAchievement4Collected()
                && !isAchievement4Completed();
        if (canAward)
            setAchievement4Completed(true);
        return canAward;
    }

    public static boolean isAchievement4Collected() {
        return preferences.getBoolean(PreferenceKeys.achievement4CollectedKey, false);
    }

    public static void setAchievement4Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement4CollectedKey, flag);
        editor.commit();
    }

    public static boolean isAchievement4Completed() {
        return preferences.getBoolean(PreferenceKeys.achievement4CompletedKey, false);
    }

    public static void setAchievement4Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement4CompletedKey, flag);
        editor.commit();
    }

    public static int getAchievement5Progress() {
        return preferences.getInt(PreferenceKeys.achievement5CountKey, 0);
    }

    public static boolean updateAchievement5Progress(int count) {
        // Achievements 5 to 8 and 10 store any count and complete at exactly 100, so 99 then 100
        // completes while 99 then 101 does not.
        editor.putInt(PreferenceKeys.achievement5CountKey, count);
        editor.commit();
        boolean canAward = count == 100 && !isAchievement5Collected()
                && !isAchievement5Completed();
        if (canAward)
            setAchievement5Completed(true);
        return canAward;
    }

    public static boolean isAchievement5Collected() {
        return preferences.getBoolean(PreferenceKeys.achievement5CollectedKey, false);
    }

    public static void setAchievement5Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement5CollectedKey, flag);
        editor.commit();
    }

    public static boolean isAchievement5Completed() {
        return preferences.getBoolean(PreferenceKeys.achievement5CompletedKey, false);
    }

    public static void setAchievement5Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement5CompletedKey, flag);
        editor.commit();
    }

    public static int getAchievement6Progress() {
        return preferences.getInt(PreferenceKeys.achievement6CountKey, 0);
    }

    public static boolean updateAchievement6Progress(int count) {
        editor.putInt(PreferenceKeys.achievement6CountKey, count);
        editor.commit();
        boolean canAward = count == 100 && !isAchievement6Collected()
                && !isAchievement6Completed();
        if (canAward)
            setAchievement6Completed(true);
        return canAward;
    }

    public static boolean isAchievement6Collected() {
        return preferences.getBoolean(PreferenceKeys.achievement6CollectedKey, false);
    }

    public static void setAchievement6Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement6CollectedKey, flag);
        editor.commit();
    }

    public static boolean isAchievement6Completed() {
        return preferences.getBoolean(PreferenceKeys.achievement6CompletedKey, false);
    }

    public static void setAchievement6Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement6CompletedKey, flag);
        editor.commit();
    }

    public static int getAchievement7Progress() {
        return preferences.getInt(PreferenceKeys.achievement7CountKey, 0);
    }

    public static boolean updateAchievement7Progress(int count) {
        editor.putInt(PreferenceKeys.achievement7CountKey, count);
        editor.commit();
        boolean canAward = count == 100 && !isAchievement7Collected()
                && !isAchievement7Completed();
        if (canAward)
            setAchievement7Completed(true);
        return canAward;
    }

    public static boolean isAchievement7Collected() {
        return preferences.getBoolean(PreferenceKeys.achievement7CollectedKey, false);
    }

    public static void setAchievement7Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement7CollectedKey, flag);
        editor.commit();
    }

    public static boolean isAchievement7Completed() {
        return preferences.getBoolean(PreferenceKeys.achievement7CompletedKey, false);
    }

    public static void setAchievement7Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement7CompletedKey, flag);
        editor.commit();
    }

    public static int getAchievement8Progress() {
        return preferences.getInt(PreferenceKeys.achievement8CountKey, 0);
    }

    public static boolean updateAchievement8Progress(int count) {
        editor.putInt(PreferenceKeys.achievement8CountKey, count);
        editor.commit();
        boolean canAward = count == 100 && !isAchievement8Collected()
                && !isAchievement8Completed();
        if (canAward)
            setAchievement8Completed(true);
        return canAward;
    }

    public static boolean isAchievement8Collected() {
        return preferences.getBoolean(PreferenceKeys.achievement8CollectedKey, false);
    }

    public static void setAchievement8Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement8CollectedKey, flag);
        editor.commit();
    }

    public static boolean isAchievement8Completed() {
        return preferences.getBoolean(PreferenceKeys.achievement8CompletedKey, false);
    }

    public static void setAchievement8Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement8CompletedKey, flag);
        editor.commit();
    }

    public static int getAchievement9Progress() {
        return preferences.getInt(PreferenceKeys.achievement9CountKey, 0);
    }

    public static boolean updateAchievement9Progress(int count) {
        // Only counts not above HomeScreen.requiredLevel11 are stored; completion is decided from
        // the argument itself, at exactly 100.
        if (count <= HomeScreen.requiredLevel11) {
            editor.putInt(PreferenceKeys.achievement9CountKey, count);
            editor.commit();
        }
        boolean canAward = count == 100 && !isAchievement9Collected()
                && !isAchievement9Completed();
        if (canAward)
            setAchievement9Completed(true);
        return canAward;
    }

    public static boolean isAchievement9Collected() {
        return preferences.getBoolean(PreferenceKeys.achievement9CollectedKey, false);
    }

    public static void setAchievement9Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement9CollectedKey, flag);
        editor.commit();
    }

    public static boolean isAchievement9Completed() {
        return preferences.getBoolean(PreferenceKeys.achievement9CompletedKey, false);
    }

    public static void setAchievement9Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement9CompletedKey, flag);
        editor.commit();
    }

    public static int getAchievement10Progress() {
        return preferences.getInt(PreferenceKeys.achievement10CountKey, 0);
    }

    public static boolean updateAchievement10Progress(int count) {
        editor.putInt(PreferenceKeys.achievement10CountKey, count);
        editor.commit();
        boolean canAward = count == 100 && !isAchievement10Collected()
                && !isAchievement10Completed();
        if (canAward)
            setAchievement10Completed(true);
        return canAward;
    }

    public static boolean isAchievement10Collected() {
        return preferences.getBoolean(PreferenceKeys.achievement10CollectedKey, false);
    }

    public static void setAchievement10Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement10CollectedKey, flag);
        editor.commit();
    }

    public static boolean isAchievement10Completed() {
        return preferences.getBoolean(PreferenceKeys.achievement10CompletedKey, false);
    }

    public static void setAchievement10Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement10CompletedKey, flag);
        editor.commit();
    }

    public static int getAchievement11Progress() {
        return preferences.getInt(PreferenceKeys.achievement11CountKey, 0);
    }

    public static boolean updateAchievement11Progress(int count) {
        // Only counts not above HomeScreen.requiredLevel13 are stored; completion happens on the
        // first call whose count is exactly 1.
        if (count <= HomeScreen.requiredLevel13) {
            editor.putInt(PreferenceKeys.achievement11CountKey, count);
            editor.commit();
        }
        boolean canAward = count == 1 && !isAchievement11Collected()
                && !isAchievement11Completed();
        if (canAward)
            setAchievement11Completed(true);
        return canAward;
    }

    public static boolean isAchievement11Collected() {
        return preferences.getBoolean(PreferenceKeys.achievement11CollectedKey, false);
    }

    public static void setAchievement11Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement11CollectedKey, flag);
        editor.commit();
    }

    public static boolean isAchievement11Completed() {
        return preferences.getBoolean(PreferenceKeys.achievement11CompletedKey, false);
    }

    public static void setAchievement11Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.achievement11CompletedKey, flag);
        editor.commit();
    }

    public static int getQuest1Progress() {
        return preferences.getInt(PreferenceKeys.quest1CountKey, 0);
    }

    public static boolean updateQuest1Progress(int count) {
        // Quest 1 stores counts up to HomeScreen.requiredCount0 and completes at exactly 5; quests
        // 3 and 4 follow the same shape with their own caps, and quest 5 completes at 10.
        if (count <= HomeScreen.requiredCount0) {
            editor.putInt(PreferenceKeys.quest1CountKey, count);
            editor.commit();
        }
        boolean canAward = count == 5 && !isQuest1Collected()
                && !isQuest1Completed();
        if (canAward)
            setQuest1Completed(true);
        return canAward;
    }

    public static boolean isQuest1Collected() {
        return preferences.getBoolean(PreferenceKeys.quest1CollectedKey, false);
    }

    public static void setQuest1Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.quest1CollectedKey, flag);
        editor.commit();
    }

    public static boolean isQuest1Completed() {
        return preferences.getBoolean(PreferenceKeys.quest1CompletedKey, false);
    }

    public static void setQuest1Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.quest1CompletedKey, flag);
        editor.commit();
    }

    public static int getQuest2Progress() {
        return preferences.getInt(PreferenceKeys.quest2CountKey, 0);
    }

    public static boolean updateQuest2Progress(int count) {
        // Quest 2 stores any count and completes when it equals HomeScreen.requiredCount1; quest 6
        // does the same against requiredCount5.
        editor.putInt(PreferenceKeys.quest2CountKey, count);
        editor.commit();
        boolean canAward = count == HomeScreen.requiredCount1 && !isQuest2Collected()
                && !isQuest2Completed();
        if (canAward)
            setQuest2Completed(true);
        return canAward;
    }

    public static boolean isQuest2Collected() {
        return preferences.getBoolean(PreferenceKeys.quest2CollectedKey, false);
    }

    public static void setQuest2Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.quest2CollectedKey, flag);
        editor.commit();
    }

    public static boolean isQuest2Completed() {
        return preferences.getBoolean(PreferenceKeys.quest2CompletedKey, false);
    }

    public static void setQuest2Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.quest2CompletedKey, flag);
        editor.commit();
    }

    public static int getQuest3Progress() {
        return preferences.getInt(PreferenceKeys.quest3CountKey, 0);
    }

    public static boolean updateQuest3Progress(int count) {
        if (count <= HomeScreen.requiredCount2) {
            editor.putInt(PreferenceKeys.quest3CountKey, count);
            editor.commit();
        }
        boolean canAward = count == 5 && !isQuest3Collected()
                && !isQuest3Completed();
        if (canAward)
            setQuest3Completed(true);
        return canAward;
    }

    public static boolean isQuest3Collected() {
        return preferences.getBoolean(PreferenceKeys.quest3CollectedKey, false);
    }

    public static void setQuest3Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.quest3CollectedKey, flag);
        editor.commit();
    }

    public static boolean isQuest3Completed() {
        return preferences.getBoolean(PreferenceKeys.quest3CompletedKey, false);
    }

    public static void setQuest3Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.quest3CompletedKey, flag);
        editor.commit();
    }

    public static int getQuest4Progress() {
        return preferences.getInt(PreferenceKeys.quest4CountKey, 0);
    }

    public static boolean updateQuest4Progress(int count) {
        if (count <= HomeScreen.requiredCount3) {
            editor.putInt(PreferenceKeys.quest4CountKey, count);
            editor.commit();
        }
        boolean canAward = count == 5 && !isQuest4Collected()
                && !isQuest4Completed();
        if (canAward)
            setQuest4Completed(true);
        return canAward;
    }

    public static boolean isQuest4Collected() {
        return preferences.getBoolean(PreferenceKeys.quest4CollectedKey, false);
    }

    public static void setQuest4Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.quest4CollectedKey, flag);
        editor.commit();
    }

    public static boolean isQuest4Completed() {
        return preferences.getBoolean(PreferenceKeys.quest4CompletedKey, false);
    }

    public static void setQuest4Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.quest4CompletedKey, flag);
        editor.commit();
    }

    public static int getQuest5Progress() {
        return preferences.getInt(PreferenceKeys.quest5CountKey, 0);
    }

    public static boolean updateQuest5Progress(int count) {
        if (count <= HomeScreen.requiredCount4) {
            editor.putInt(PreferenceKeys.quest5CountKey, count);
            editor.commit();
        }
        boolean canAward = count == 10 && !isQuest5Collected()
                && !isQuest5Completed();
        if (canAward)
            setQuest5Completed(true);
        return canAward;
    }

    public static boolean isQuest5Collected() {
        return preferences.getBoolean(PreferenceKeys.quest5CollectedKey, false);
    }

    public static void setQuest5Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.quest5CollectedKey, flag);
        editor.commit();
    }

    public static boolean isQuest5Completed() {
        return preferences.getBoolean(PreferenceKeys.quest5CompletedKey, false);
    }

    public static void setQuest5Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.quest5CompletedKey, flag);
        editor.commit();
    }

    public static int getQuest6Progress() {
        return preferences.getInt(PreferenceKeys.quest6CountKey, 0);
    }

    public static boolean updateQuest6Progress(int count) {
        editor.putInt(PreferenceKeys.quest6CountKey, count);
        editor.commit();
        boolean canAward = count == HomeScreen.requiredCount5 && !isQuest6Collected()
                && !isQuest6Completed();
        if (canAward)
            setQuest6Completed(true);
        return canAward;
    }

    public static boolean isQuest6Collected() {
        return preferences.getBoolean(PreferenceKeys.quest6CollectedKey, false);
    }

    public static void setQuest6Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.quest6CollectedKey, flag);
        editor.commit();
    }

    public static boolean isQuest6Completed() {
        return preferences.getBoolean(PreferenceKeys.quest6CompletedKey, false);
    }

    public static void setQuest6Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.quest6CompletedKey, flag);
        editor.commit();
    }

    public static int getQuest7Progress() {
        return preferences.getInt(PreferenceKeys.quest7CountKey, 0);
    }

    public static boolean updateQuest7Progress(int count) {
        editor.putInt(PreferenceKeys.quest7CountKey, count);
        editor.commit();
        // Quest 7 stores any count and completes at exactly 5.
        boolean canAward = count == 5 && !isQuest7Collected()
                && !isQuest7Completed();
        if (canAward)
            setQuest7Completed(true);
        return canAward;
    }

    public static boolean isQuest7Collected() {
        return preferences.getBoolean(PreferenceKeys.quest7CollectedKey, false);
    }

    public static void setQuest7Collected(boolean flag) {
        editor.putBoolean(PreferenceKeys.quest7CollectedKey, flag);
        editor.commit();
    }

    public static boolean isQuest7Completed() {
        return preferences.getBoolean(PreferenceKeys.quest7CompletedKey, false);
    }

    public static void setQuest7Completed(boolean flag) {
        editor.putBoolean(PreferenceKeys.quest7CompletedKey, flag);
        editor.commit();
    }

    public static int getTrick(int i) {
        // Indexed slots build the key from a prefix with the index appended, e.g. getTrick(3)
        // reads suitRankPrefix followed by 3; an unset slot here reads 0.
        return preferences.getInt(PreferenceKeys.suitRankPrefix + i, 0);
    }

    public static void setTrick(int i, int t) {
        editor.putInt(PreferenceKeys.suitRankPrefix + i, t);
        editor.commit();
    }

    public static int getSeat(int i) {
        // Unset seat, pile and discard slots read 1, while the other indexed slots read 0.
        return preferences.getInt(PreferenceKeys.firstPlayPrefix + i, 1);
    }

    public static void setSeat(int i, int t) {
        editor.putInt(PreferenceKeys.firstPlayPrefix + i, t);
        editor.commit();
    }

    public static int getPile(int i) {
        return preferences.getInt(PreferenceKeys.flushRankPrefix + i, 1);
    }

    public static void setPile(int i, int t) {
        editor.putInt(PreferenceKeys.flushRankPrefix + i, t);
        editor.commit();
    }

    public static int getHand(int i) {
        return preferences.getInt(PreferenceKeys.flushPrefix + i, 0);
    }

    public static void setHand(int i, int t) {
        editor.putInt(PreferenceKeys.flushPrefix + i, t);
        editor.commit();
    }

    public static int getDiscard(int i) {
        return preferences.getInt(PreferenceKeys.straightFullHousePrefix + i, 1);
    }

    public static void setDiscard(int i, int t) {
        editor.putInt(PreferenceKeys.straightFullHousePrefix + i, t);
        editor.commit();
    }

    /**
     * Tile, meld, card and chip slots use four more prefixes in the same way, each defaulting to
     * 0.
     */
    public static int getTile(int i) {
        return preferences.getInt(PreferenceKeys.scoringPrefix + i, 0);
    }

    public static void setTile(int i, int t) {
        editor.putInt(PreferenceKeys.scoringPrefix + i, t);
        editor.commit();
    }

    public static int getMeld(int i) {
        return preferences.getInt(PreferenceKeys.penaltyPrefix + i, 0);
    }

    public static void setMeld(int i, int t) {
        editor.putInt(PreferenceKeys.penaltyPrefix + i, t);
        editor.commit();
    }
    public static int getCard(int i) {
        return preferences.getInt(PreferenceKeys.threeOfKindPrefix + i, 0);
    }

    public static void setCard(int i, int t) {
        editor.putInt(PreferenceKeys.threeOfKindPrefix + i, t);
        editor.commit();
    }

    public static int getChip(int i) {
        return preferences.getInt(PreferenceKeys.straightRankPrefix + i, 0);
    }

    public static void setChip(int i, int t) {
        editor.putInt(PreferenceKeys.straightRankPrefix + i, t);
        editor.commit();
    }

    public static ShowAdHelper getSessionHelper(Activity activity) {
        // Built on the first request with that call's activity; later calls return this same
        // helper whatever activity they pass.
        if(sessionHelper == null) {
            sessionHelper = new ShowAdHelper(activity, null);
        }
        return sessionHelper;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context has to be attached first, because MultiDex.install uses it to load the
        // secondary dex files.
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity starts, so the static accessors work from
        // the first screen on.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        editor.apply();
        // Kept so init and getInstance can reach the application from static code.
        instance = this;
    }

    /**
     * Loads the preference pair that every static accessor reads, when onCreate has not yet.
     */
    public static void init() {
        // Fills the pair only when preferences is still null and an instance has been stored;
        // otherwise it returns without change.
        if (preferences == null && instance != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(instance);
            editor = preferences.edit();
        }
    }

    public static GamePreferences getInstance() {
        return instance;
    }

    // Names other callers read for the members above. The typefaces follow typefaceRegular and
    // typefaceBold once shareTypefaces has run.

    public static Typeface fontBold, primaryTypeface, mainFont, gameFont, gameTypeface, typeface;
    public static Typeface fontNormal, secondaryTypeface, altFont, typefaceLight;

    public static void shareTypefaces() {
        // As coded, fontBold and every other name on this line receive typefaceRegular.
        fontBold = primaryTypeface = mainFont = gameFont = gameTypeface = typeface = typefaceRegular;
        // fontNormal, secondaryTypeface, altFont and typefaceLight receive typefaceBold; both
        // lines copy the current references, so they must run again if the source fields are
        // reassigned.
        fontNormal = secondaryTypeface = altFont = typefaceLight = typefaceBold;
    }

    /**
     * Alternate names for the screen-size accessors that forward unchanged, with the same 720 and
     * 1280 defaults.
     */
    public static int getHeight() {
        return getScreenHeight();
    }

    public static void setHeight(int height) {
        setScreenHeight(height);
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static void setWidth(int width) {
        setScreenWidth(width);
    }

    public static int getGameHeight() {
        return getScreenHeight();
    }

    public static int getGameWidth() {
        return getScreenWidth();
    }

    /**
     * The avatar and user-name aliases that follow each forward to isAvatar, getAvatar, setAvatar,
     * getUserName or setUserName and share their keys and defaults.
     */
    public static boolean hasAvatar() {
        return isAvatar();
    }

    public static boolean isLocalProfileImage() {
        return isAvatar();
    }

    public static String getProfileImageName() {
        return getAvatar();
    }

    public static String getUserImage() {
        return getAvatar();
    }

    public static String getUserPhoto() {
        return getAvatar();
    }

    public static void setUserAvatar(String avatar, boolean def) {
        setAvatar(avatar, def);
    }

    public static String getUsername() {
        return getUserName();
    }

    public static String getUserNameValue() {
        return getUserName();
    }

    public static void setUsername(String name) {
        setUserName(name);
    }

    public static int getdiamonds() {
        return getDiamonds();
    }

    public static void setdiamonds(int diamonds) {
        setDiamonds(diamonds);
    }

    /**
     * getGems and the lowercase diamonds pair use the same key as getDiamonds, which reads 10 when
     * unset.
     */
    public static int getGems() {
        return getDiamonds();
    }

    public static void setGems(int diamonds) {
        setDiamonds(diamonds);
    }

    /**
     * Coin and chip aliases go through setChips, so they also clamp negatives and may raise the
     * high mark and notify the home screen.
     */
    public static long getCoins() {
        return getChips();
    }

    public static void setCoins(long chips) {
        setChips(chips);
    }

    public static void saveChips(long chips) {
        setChips(chips);
    }

    public static long getFreeSpins() {
        return getFreeSpin();
    }

    public static void setFreeSpins(long spins) {
        setFreeSpin(spins);
    }

    /**
     * The day-of-year aliases keep getSavedDayOfYear's default of today.
     */
    public static int getDYear() {
        return getSavedDayOfYear();
    }

    public static void setDYear(int day) {
        setSavedDayOfYear(day);
    }

    /**
     * Each first-time alias reads or writes the same flag as its longer-named method, defaulting
     * to true.
     */
    public static boolean isSetFtime() {
        return isFirstTime();
    }

    public static void setFtime(boolean flag) {
        setFirstTime(flag);
    }

    public static boolean isFtimeOpen() {
        return isFirstTimeOpen();
    }

    public static void setFtimeOpen(boolean flag) {
        setFirstTimeOpen(flag);
    }

    public static boolean isFtimeWpShare() {
        return isFirstTimeWpShare();
    }

    public static void setFtimeWpShare(boolean flag) {
        setFirstTimeWpShare(flag);
    }

    public static boolean isFirstTimeGameOpenForLogin() {
        return isFirstTimeLoginOpen();
    }

    public static void setIsFirstTimeGameOpenForLogin(boolean flag) {
        setFirstTimeLoginOpen(flag);
    }

    public static boolean isFirstMultiplayerLaunch() {
        return isFTM();
    }

    public static void setFirstMultiplayerLaunch(boolean flag) {
        setFTM(flag);
    }

    /**
     * Every method down to setBonusClaimed uses the one LRC key, which setLevel clears on a
     * level-up.
     */
    public static boolean isLrc() {
        return isLRC();
    }

    public static void setIsLrc(boolean flag) {
        setLRC(flag);
    }

    public static void setLrc(boolean flag) {
        setLRC(flag);
    }

    public static boolean isBonusClaimed() {
        return isLRC();
    }

    public static void setBonusClaimed(boolean flag) {
        setLRC(flag);
    }

    /**
     * Returns the stored level unchanged, fractional part included, e.g. 7.4.
     */
    public static float getBonusMultiplier() {
        return getLevel();
    }

    /**
     * Same result as setLevel: true only when this call marks level 50.
     */
    public static boolean updateLevel(float level) {
        return setLevel(level);
    }

    /** Counts taps on a purchase button. */
    public static void onPurchaseClicked() {
        // Reads the current count, 0 if unset, adds 1 and schedules the write with apply, which
        // returns before the value reaches disk.
        editor.putInt("purchase_clicks", preferences.getInt("purchase_clicks", 0) + 1).apply();
    }

    public static boolean isPurchased() {
        return isPurchase();
    }

    /**
     * Three names for setRated; each sets the rated flag to true.
     */
    public static void setIsRated() {
        setRated();
    }

    public static void set_IsRated() {
        setRated();
    }

    public static void markRated() {
        setRated();
    }

    /**
     * Sound and vibration aliases forward to the so and vibration keys, both defaulting to true.
     */
    public static boolean isSo() {
        return isSound();
    }

    public static void setSo(boolean sound) {
        setSound(sound);
    }

    public static boolean isVibrationOn() {
        return isVibration();
    }

    public static GamePreferences getGameInstance() {
        return getInstance();
    }

    /**
     * The scratched and minigame aliases share their keys with setScratched and setMinigamesSaved.
     */
    public static boolean getIsscratched() {
        return isScratched();
    }

    public static void setIsscratched(boolean flag) {
        setScratched(flag);
    }

    public static boolean getISminigamesSaved() {
        return isMinigamesSaved();
    }

    public static void setMinigamessaved(boolean flag) {
        setMinigamesSaved(flag);
    }

    /**
     * Writes the GameSaved flag that isGameSaved reads.
     */
    public static void setGameInProgress(boolean flag) {
        setGameSaved(flag);
    }

    /**
     * Writes the RI index that getRewardIndex reads, default 0.
     */
    public static void setFreeCoinsTimerState(int index) {
        setRewardIndex(index);
    }

    /**
     * Reads the flag under PreferenceKeys.optionEnabledKey, false when unset.
     */
    public static boolean isAutoPlayOn() {
        return isOptionEnabled();
    }

    /**
     * Returns the count stored by setSCount, default 4.
     */
    public static int getTurn() {
        return getSCount();
    }

    /**
     * Same value as getTableColor, including its GameUtils fallback.
     */
    public static int getThemeIndex() {
        return getTableColor();
    }

    public static int getChipSlot(int i) {
        return getChip(i);
    }

    public static void setChipSlot(int i, int t) {
        setChip(i, t);
    }

    /**
     * getSettingLowA, getCardBackIndex and getSlots all read the one selected-index key, so a
     * write through setSettingLowA or setSelectedIndex changes what all three return.
     */
    public static int getSettingLowA() {
        return getSelectedIndex();
    }

    public static void setSettingLowA(int index) {
        setSelectedIndex(index);
    }

    public static int getCardBackIndex() {
        return getSelectedIndex();
    }

    public static int getSlots() {
        return getSelectedIndex();
    }

    /**
     * These key-based aliases read and write whatever key the caller passes, with 0 for an unset
     * int.
     */
    public static int getIntPrefValue(String key) {
        return readIntValue(key);
    }

    public static int getLuxuryItemCount(String key) {
        return readIntValue(key);
    }

    public static void setIntPrefAndApply(String key, int value) {
        saveIntApply(key, value);
    }

    public static int loadpos(String key) {
        return readIntPref(key);
    }

    public static void savepos(String key, int value) {
        saveInt(key, value);
    }

    /**
     * Copies the list into an ArrayList of Card so that a list of any Card subtype can be saved in
     * the saveItems layout.
     */
    public static boolean saveCards(ArrayList<? extends Card> array, String arrayName) {
        return saveItems(new ArrayList<Card>(array), arrayName);
    }

    /** As loadItems, building the CardImage form so that both kinds of card list can take them. */
    public static ArrayList<CardImage> loadSavedCardsnew(String arrayName, Activity activity) {
        // No side list of strings is built here; an entry missing from storage is still parsed,
        // from an empty string.
        ArrayList<CardImage> array = new ArrayList<CardImage>();
        int size = preferences.getInt(arrayName + "_size", 0);
        for (int i = 0; i < size; i++) {
            CardImage card = new CardImage(activity);
            card.loadFromString(preferences.getString(arrayName + "_" + i, ""));
            array.add(card);
        }
        return array;
    }

    /**
     * Reads the avatar list in the size-plus-index layout of loadStringList; the save method below
     * writes it the same way.
     */
    public static ArrayList<String> loadCameraGallaryAvatar(String arrayName, Context context) {
        return loadStringList(arrayName);
    }

    public static void saveCameraGallaryAvatar(ArrayList<String> array, String arrayName, Context context) {
        saveStringList(array, arrayName);
    }

    /**
     * Four names for the one lazily created ad helper; the activity matters only on the first of
     * all such calls.
     */
    public static ShowAdHelper getGoogleHelper(Activity activity) {
        return getSessionHelper(activity);
    }

    public static ShowAdHelper getAdHelper(Activity activity) {
        return getSessionHelper(activity);
    }

    public static ShowAdHelper getAdManager(Activity activity) {
        return getSessionHelper(activity);
    }

    public static ShowAdHelper getOptions(Activity activity) {
        return getSessionHelper(activity);
    }

    /**
     * Returns the network check directly: true when any reported network is connected.
     */
    public static boolean isFeatureUnlocked(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * The biggest-win and biggest-hand aliases all share the bhwm value, default 0.
     */
    public static long getBiggestWin() {
        return getBestWinMoney();
    }

    public static void setBiggestWin(long money) {
        setBestWinMoney(money);
    }

    public static long getBiggestHandWon() {
        return getBestWinMoney();
    }

    public static void setBiggestHandWon(long money) {
        setBestWinMoney(money);
    }

    /**
     * getGamesPlayed reads the gpm counter and the three win aliases read gw, matching what
     * getGamesLost subtracts.
     */
    public static int getGamesPlayed() {
        return getGpm();
    }

    public static int getGamesWon() {
        return getGw();
    }

    public static int getGameWon() {
        return getGw();
    }

    public static int getTotalWins() {
        return getGw();
    }

    public static void setTotalWins(int wins) {
        setGw(wins);
    }

    /**
     * Each achievement alias forwards to one numbered achievement, so two names for the same
     * number, such as getFiveWinStreak and getSpins, share one progress value and one completion.
     */
    public static boolean updateWelcomeAchievement(int count) {
        return updateAchievement1Progress(count);
    }

    public static int getThreeWinStreak() {
        return getAchievement2Progress();
    }

    public static boolean updateThreeWinStreak(int count) {
        return updateAchievement2Progress(count);
    }

    /**
     * saveGamesCount also drives achievement 2, with its cap and target taken from
     * HomeScreen.requiredLevel1.
     */
    public static boolean saveGamesCount(int count) {
        return updateAchievement2Progress(count);
    }

    public static int getFiveWinStreak() {
        return getAchievement3Progress();
    }

    public static boolean updateFiveWinStreak(int count) {
        return updateAchievement3Progress(count);
    }

    public static int getSpins() {
        return getAchievement3Progress();
    }

    public static boolean saveSpins(int count) {
        return updateAchievement3Progress(count);
    }

    public static int getTenWinStreak() {
        return getAchievement4Progress();
    }

    public static boolean updateTenWinStreak(int count) {
        return updateAchievement4Progress(count);
    }

    public static int getWager() {
        return getAchievement4Progress();
    }

    public static boolean saveWager(int count) {
        return updateAchievement4Progress(count);
    }

    public static int getGameWonAchievement() {
        return getAchievement5Progress();
    }

    public static boolean updateGameWonAchievement(int count) {
        return updateAchievement5Progress(count);
    }

    public static int getTongitsWinAchievement() {
        return getAchievement6Progress();
    }

    public static boolean updateTongitsWinAchievement(int count) {
        return updateAchievement6Progress(count);
    }

    public static int getTongitsWins() {
        return getAchievement6Progress();
    }

    public static int getJackpotAchievement() {
        return getAchievement7Progress();
    }

    public static boolean updateJackpotAchievement(int count) {
        return updateAchievement7Progress(count);
    }

    public static int getSpinAchievementProgress() {
        return getAchievement8Progress();
    }

    public static boolean updateSpinAchievement(int count) {
        return updateAchievement8Progress(count);
    }

    public static int a_getPlayMiniGames() {
        return getAchievement9Progress();
    }

    public static boolean a_setPlayMiniGames(int count) {
        return updateAchievement9Progress(count);
    }

    /**
     * getLives and a_getPlayMiniGames both read achievement 9 progress.
     */
    public static int getLives() {
        return getAchievement9Progress();
    }

    public static boolean saveLives(int count) {
        return updateAchievement9Progress(count);
    }

    public static int getScore() {
        return getAchievement10Progress();
    }

    public static boolean saveScore(int count) {
        return updateAchievement10Progress(count);
    }

    public static int getRound() {
        return getAchievement11Progress();
    }

    public static boolean saveRound(int count) {
        return updateAchievement11Progress(count);
    }

    /**
     * Quest aliases forward to quests 1 to 4 in order, keeping each quest's cap and target.
     */
    public static int getQuestGameWon() {
        return getQuest1Progress();
    }

    public static boolean updateQuestGameWon(int count) {
        return updateQuest1Progress(count);
    }

    public static int getQuestTongitsWin() {
        return getQuest2Progress();
    }

    public static boolean updateQuestTongitsWin(int count) {
        return updateQuest2Progress(count);
    }

    public static int getQuestJackpot() {
        return getQuest3Progress();
    }

    public static boolean updateQuestJackpot(int count) {
        return updateQuest3Progress(count);
    }

    public static int getSpinQuestProgress() {
        return getQuest4Progress();
    }

    public static boolean updateSpinQuest(int count) {
        return updateQuest4Progress(count);
    }

    public static int q_getPlayMiniGames() {
        return getQuest5Progress();
    }

    public static boolean q_setPlayMiniGames(int count) {
        return updateQuest5Progress(count);
    }

    /**
     * getCycle and q_getPlayMiniGames share quest 5, which completes at 10.
     */
    public static int getCycle() {
        return getQuest5Progress();
    }

    public static boolean saveCycle(int count) {
        return updateQuest5Progress(count);
    }

    /**
     * The bank pair reads and updates quest 6, whose target is HomeScreen.requiredCount5.
     */
    public static int getBank() {
        return getQuest6Progress();
    }

    public static boolean saveBank(int count) {
        return updateQuest6Progress(count);
    }

    /**
     * The lettered readers map to achievement progress 1 to 11, with getSettingLowE reading
     * achievement 7 and getSettingLowI achievement 8.
     */
    public static int getSettingB() {
        return getAchievement1Progress();
    }

    public static int getSettingLowC() {
        return getAchievement2Progress();
    }

    public static int getSettingLowD() {
        return getAchievement3Progress();
    }

    public static int getSettingLowF() {
        return getAchievement4Progress();
    }

    public static int getSettingLowG() {
        return getAchievement5Progress();
    }

    public static int getSettingLowH() {
        return getAchievement6Progress();
    }

    public static int getSettingLowE() {
        return getAchievement7Progress();
    }

    public static int getSettingLowI() {
        return getAchievement8Progress();
    }

    public static int getSettingLowJ() {
        return getAchievement9Progress();
    }

    public static int getSettingLowK() {
        return getAchievement10Progress();
    }

    public static int getSettingLowL() {
        return getAchievement11Progress();
    }

    /**
     * These read collected flags: isSettingL, LowU to LowW and LowQ to LowP cover achievements 1
     * to 8, LowX to LowZ cover levels 7, 25 and 50, and LowR to LowT cover achievements 9 to 11.
     */
    public static boolean isSettingL() {
        return isAchievement1Collected();
    }

    public static boolean isSettingLowU() {
        return isAchievement2Collected();
    }

    public static boolean isSettingLowV() {
        return isAchievement3Collected();
    }

    public static boolean isSettingLowW() {
        return isAchievement4Collected();
    }

    public static boolean isSettingLowQ() {
        return isAchievement5Collected();
    }

    public static boolean isSettingLowN() {
        return isAchievement6Collected();
    }

    public static boolean isSettingLowO() {
        return isAchievement7Collected();
    }

    public static boolean isSettingLowP() {
        return isAchievement8Collected();
    }

    public static boolean isSettingLowX() {
        return isLevel7Collected();
    }

    public static boolean isSettingLowY() {
        return isLevel25Collected();
    }

    public static boolean isSettingLowZ() {
        return isLevel50Collected();
    }

    public static boolean isSettingLowR() {
        return isAchievement9Collected();
    }

    public static boolean isSettingLowS() {
        return isAchievement10Collected();
    }

    public static boolean isSettingLowT() {
        return isAchievement11Collected();
    }

    /**
     * The quest progress readers O, P, S, T, Q and R map to quests 1 to 6 in that order.
     */
    public static int getSettingO() {
        return getQuest1Progress();
    }

    public static int getSettingP() {
        return getQuest2Progress();
    }

    public static int getSettingS() {
        return getQuest3Progress();
    }

    public static int getSettingT() {
        return getQuest4Progress();
    }

    public static int getSettingQ() {
        return getQuest5Progress();
    }

    public static int getSettingR() {
        return getQuest6Progress();
    }

    /**
     * Quest collected readers; the setters below write the same flags, e.g. setSettingV and
     * isSettingV both use quest 1.
     */
    public static boolean isSettingV() {
        return isQuest1Collected();
    }

    public static boolean isSettingW() {
        return isQuest2Collected();
    }

    public static boolean isSettingY() {
        return isQuest3Collected();
    }

    public static boolean isSettingZ() {
        return isQuest4Collected();
    }

    public static boolean isSettingB0() {
        return isQuest5Collected();
    }

    public static boolean isSettingX() {
        return isQuest6Collected();
    }

    public static void setSettingV(boolean flag) {
        setQuest1Collected(flag);
    }

    public static void setSettingW(boolean flag) {
        setQuest2Collected(flag);
    }

    public static void setSettingY(boolean flag) {
        setQuest3Collected(flag);
    }

    public static void setSettingZ(boolean flag) {
        setQuest4Collected(flag);
    }

    /**
     * setSettingLowB0 is the writer for the flag isSettingB0 reads, quest 5 collected.
     */
    public static void setSettingLowB0(boolean flag) {
        setQuest5Collected(flag);
    }

    public static void setSettingX(boolean flag) {
        setQuest6Collected(flag);
    }

    /**
     * Each AndUnlock method forwards to a quest update and returns true only on the call that
     * marks that quest completed; setSettingUAndUnlock reaches quest 7.
     */
    public static boolean setSettingOAndUnlock(int count) {
        return updateQuest1Progress(count);
    }

    public static boolean setSettingPAndUnlock(int count) {
        return updateQuest2Progress(count);
    }

    public static boolean setSettingSAndUnlock(int count) {
        return updateQuest3Progress(count);
    }

    public static boolean setSettingTAndUnlock(int count) {
        return updateQuest4Progress(count);
    }

    public static boolean setSettingQAndUnlock(int count) {
        return updateQuest5Progress(count);
    }

    public static boolean setSettingRAndUnlock(int count) {
        return updateQuest6Progress(count);
    }

    public static boolean setSettingUAndUnlock(int count) {
        return updateQuest7Progress(count);
    }

    /**
     * These write quest completed flags directly, without the count checks, so passing false lets
     * the matching update mark completion again if the collected flag is also clear.
     */
    public static void setSettingLowC0(boolean flag) {
        setQuest1Completed(flag);
    }

    public static void setSettingLowD0(boolean flag) {
        setQuest2Completed(flag);
    }

    public static void setSettingLowE0(boolean flag) {
        setQuest3Completed(flag);
    }

    public static void setSettingLowF0(boolean flag) {
        setQuest4Completed(flag);
    }

    /**
     * Sets or clears quest 5's completed flag, the same one updateQuest5Progress sets at a count
     * of 10.
     */
    public static void setSettingLowI0(boolean flag) {
        setQuest5Completed(flag);
    }
}
