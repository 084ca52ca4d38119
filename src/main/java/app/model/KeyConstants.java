/*
 * Gathers the string key names used when building and reading keyed data such as JSON objects, as
 * public static fields that other classes read directly. Because the strings are case-sensitive
 * names, a reader and a writer only match if both use the same field. The class is abstract and
 * has only static members, so it is used without creating an instance.
 */
package app.model;

public abstract class KeyConstants {
    public static String seatKey ="Seat";
    public static String tongitsKey ="tongits";
    public static String doubleHitKey ="DoubleHit";
    public static String userNameKey ="userName";
    public static String userCoinsKey ="userCoins";
    public static String userImageKey ="userImage";
    public static String startingIndexKey ="StartingIndexOfNormalCards";
    public static String pointsKey ="Points";
    public static String isSetImageKey ="isSetImage";
    public static String takeFromCloseDeckKey ="_TakeFromCloseDeck";
    public static String cardSuitKey ="cardSuit";
    public static String cardRankKey ="cardRank";
    public static String pointKey ="point";

    /**
     * GameRule.fromJson and toString both use the seven keys from here to sapowIsOptionalKey.
     * Changing one value changes both the JSON that is written and the JSON that is expected.
     */
    public static String roomIdKey = "roomId";
    public static String bootValueKey="bootValue";
    public static String fightRequirementKey="FightRequirement";
    public static String bonusCardRankKey="BonusCardRank";
    public static String challengeModesKey="ChallengeModes";
    public static String includeDroppedMeldsKey="IncludeDroppedMelds";
    public static String sapowIsOptionalKey="SapowIsOptional";
    /**
     * These m-prefixed keys are different strings from those above, for example "mBonusCardRank"
     * against "BonusCardRank", so data written under one set is not found under the other.
     */
    public static String mBonusCardRankKey = "mBonusCardRank";
    public static String minDroppedMeldsKey = "mMinDroppedMelds";
    public static String mIncludeDroppedMeldsKey = "mIncludeDroppedMelds";
    public static String mSapowIsOptionalKey = "mSapowIsOptional";
    public static String mChallengeModeKey = "mChallengeMode";


    public static String nameKey = "name";
    public static String imgStringKey = "imgString";
    public static String coinsKey = "coins";
    public static String diamondsKey = "diamonds";
    public static String levelKey = "level";
    public static String totalGamePlayedKey = "totalGamePlayed";
    public static String totalGameWonKey = "totalGameWon";
    public static String highestCoinsLevelKey = "highestCoinsLevel";
    public static String highestHandWonKey = "highestHandWon";




    public static String giftDataKey = "giftData";
    public static String gIKey = "gI";
    public static String nogKey = "nog";


    public static String fightChallengeCodeKey="fightChallengeCode";

    public static String cardsKey = "cards";
}
