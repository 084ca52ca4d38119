/*
 * Holds the text keys under which settings and progress values are stored, as public static
 * strings with short values such as "q1" or "ac3". The first group gives the raw key strings. The
 * second gives each a descriptive name: count, collected and completed keys for achievements 1 to
 * 11 and quests 1 to 7, plus collected and completed keys for levels 7, 25 and 50. Each alias
 * copies its key's value when the class loads, so reassigning a raw field afterwards leaves the
 * alias at the old string.
 */
package utility;

/**
 * Abstract and holding only static fields, so it cannot be instantiated itself and code reads the
 * fields directly.
 */
public abstract class PreferenceKeys {

    /**
     * Completed keys. Asset keys 1 to 11 serve achievements 1 to 11, and 12 to 14 serve levels 7,
     * 25 and 50.
     */
    public static String assetKey1 = "as1";
    public static String assetKey2 = "as2";
    public static String assetKey3 = "as3";
    public static String assetKey4 = "as4";
    public static String assetKey5 = "as5";
    public static String assetKey6 = "as6";
    public static String assetKey7 = "as7";
    public static String assetKey8 = "as8";
    public static String assetKey9 = "as9";
    public static String assetKey10 = "asss10";
    public static String assetKey11 = "as11";
    public static String assetKey12 = "as12";
    public static String assetKey13 = "as13";
    public static String assetKey14 = "as14";

    /**
     * Quest keys in three blocks of seven: q1 to q7 hold quest counts, q8 to q14 collected and q15
     * to q21 completed, as the aliases below assign them.
     */
    public static String questKey1 = "q1";
    public static String questKey2 = "q2";
    public static String questKey3 = "q3";
    public static String questKey4 = "q4";
    public static String questKey5 = "q5";
    public static String questKey6 = "q6";
    public static String questKey7 = "q7";
    public static String questKey8 = "q8";
    public static String questKey9 = "q9";
    public static String questKey10 = "q10";
    public static String questKey11 = "q11";
    public static String questKey12 = "q12";

    public static String questKey13 = "q13";
    public static String questKey14 = "q14";
    public static String questKey15 = "q15";
    public static String questKey16 = "q16";
    public static String questKey17 = "q17";
    public static String questKey18 = "q18";
    public static String questKey19 = "q19";
    public static String questKey20 = "q20";
    public static String questKey21 = "q21";

    public static String sdKey2 = "sd2";

    /**
     * a1 to a11 are the count keys, one per achievement.
     */
    public static String achieveKey1 = "a1";
    public static String achieveKey2 = "a2";
    public static String achieveKey3 = "a3";
    public static String achieveKey4 = "a4";
    public static String achieveKey5 = "a5";
    public static String achieveKey6 = "a6";
    public static String achieveKey7 = "a7";
    public static String achieveKey8 = "a8";
    public static String achieveKey9 = "a9";
    public static String achieveKey10 = "a10";
    public static String achieveKey11 = "a11";

    /**
     * Also aliased as selectedIndexKey, so the selected index is stored under "regionName".
     */
    public static String regionNameKey = "regionName";

    public static String suitRankPrefix = "suitRank_";
    public static String straightRankPrefix = "straightRank_";
    public static String threeOfKindPrefix = "threeOfKind_";
    public static String flushRankPrefix = "flushRank_";
    public static String straightFullHousePrefix = "straightFullHouse_";
    public static String firstPlayPrefix="firstPlay_";
    public static String flushPrefix="flush_";
    public static String scoringPrefix="scoring_";
    public static String penaltyPrefix="penalty_";

    public static String autoPassKey="autoPass";

    /**
     * ac1 to ac14 are collected keys: 1 to 11 for achievements and 12 to 14 for levels 7, 25 and
     * 50.
     */
    public static String achieveCodeKey1 = "ac1";
    public static String achieveCodeKey2 = "ac2";
    public static String achieveCodeKey3 = "ac3";
    public static String achieveCodeKey4 = "ac4";
    public static String achieveCodeKey5 = "ac5";
    public static String achieveCodeKey6 = "ac6";
    public static String achieveCodeKey7 = "ac7";
    public static String achieveCodeKey8 = "ac8";
    public static String achieveCodeKey9 = "ac9";
    public static String achieveCodeKey10 = "ac10";
    public static String achieveCodeKey11 = "ac11";
    public static String achieveCodeKey12 = "ac12";
    public static String achieveCodeKey13 = "ac13";
    public static String achieveCodeKey14 = "ac14";

    /**
     * Also read through screenHeightKey and screenWidthKey; both names reach the same stored
     * entry.
     */
    public static String gameHeightKey = "gameHeight";
    public static String gameWidthKey = "gameWidth";

    // Names GamePreferences reads for the keys above, one key each.
    public static String achievement1CountKey = achieveKey1;
    /**
     * Achievement n uses achieveKey n for its count, achieveCode n for collected, and asset key n
     * for completed. Achievement 4, for example, uses a4, ac4 and as4.
     */
    public static String achievement1CollectedKey = achieveCodeKey1;
    public static String achievement1CompletedKey = assetKey1;
    public static String achievement2CountKey = achieveKey2;
    public static String achievement2CollectedKey = achieveCodeKey2;
    public static String achievement2CompletedKey = assetKey2;
    public static String achievement3CountKey = achieveKey3;
    public static String achievement3CollectedKey = achieveCodeKey3;
    public static String achievement3CompletedKey = assetKey3;
    public static String achievement4CountKey = achieveKey4;
    public static String achievement4CollectedKey = achieveCodeKey4;
    public static String achievement4CompletedKey = assetKey4;
    public static String achievement5CountKey = achieveKey5;
    public static String achievement5CollectedKey = achieveCodeKey5;
    public static String achievement5CompletedKey = assetKey5;
    public static String achievement6CountKey = achieveKey6;
    public static String achievement6CollectedKey = achieveCodeKey6;
    public static String achievement6CompletedKey = assetKey6;
    public static String achievement7CountKey = achieveKey7;
    public static String achievement7CollectedKey = achieveCodeKey7;
    public static String achievement7CompletedKey = assetKey7;
    public static String achievement8CountKey = achieveKey8;
    public static String achievement8CollectedKey = achieveCodeKey8;
    public static String achievement8CompletedKey = assetKey8;
    public static String achievement9CountKey = achieveKey9;
    public static String achievement9CollectedKey = achieveCodeKey9;
    public static String achievement9CompletedKey = assetKey9;
    public static String achievement10CountKey = achieveKey10;
    public static String achievement10CollectedKey = achieveCodeKey10;
    public static String achievement10CompletedKey = assetKey10;
    public static String achievement11CountKey = achieveKey11;
    public static String achievement11CollectedKey = achieveCodeKey11;
    public static String achievement11CompletedKey = assetKey11;
    /**
     * Levels 7, 25 and 50 have collected and completed keys but no count key. They use the 12th to
     * 14th code and asset keys.
     */
    public static String level7CollectedKey = achieveCodeKey12;
    public static String level7CompletedKey = assetKey12;
    public static String level25CollectedKey = achieveCodeKey13;
    public static String level25CompletedKey = assetKey13;
    public static String level50CollectedKey = achieveCodeKey14;
    public static String level50CompletedKey = assetKey14;
    /**
     * Quest n uses questKey n, n + 7 and n + 14. Quest 3 reads q3 for its count, q10 for collected
     * and q17 for completed.
     */
    public static String quest1CountKey = questKey1;
    public static String quest1CollectedKey = questKey8;
    public static String quest1CompletedKey = questKey15;
    public static String quest2CountKey = questKey2;
    public static String quest2CollectedKey = questKey9;
    public static String quest2CompletedKey = questKey16;
    public static String quest3CountKey = questKey3;
    public static String quest3CollectedKey = questKey10;
    public static String quest3CompletedKey = questKey17;
    public static String quest4CountKey = questKey4;
    public static String quest4CollectedKey = questKey11;
    public static String quest4CompletedKey = questKey18;
    public static String quest5CountKey = questKey5;
    public static String quest5CollectedKey = questKey12;
    public static String quest5CompletedKey = questKey19;
    public static String quest6CountKey = questKey6;
    public static String quest6CollectedKey = questKey13;
    public static String quest6CompletedKey = questKey20;
    public static String quest7CountKey = questKey7;
    public static String quest7CollectedKey = questKey14;
    public static String quest7CompletedKey = questKey21;
    /**
     * Two names share each string here: the screen size, selected index and option flag keys use
     * the same text as gameHeight, gameWidth, regionName and autoPass.
     */
    public static String screenHeightKey = gameHeightKey;
    public static String screenWidthKey = gameWidthKey;
    public static String selectedIndexKey = regionNameKey;
    public static String optionEnabledKey = autoPassKey;

}
