/*
 * Holds one table's rule set: a bonus card rank, a meld count, two flags and a challenge mode. It
 * is filled from stored preferences, from a model object, or from JSON. fromJson and toString use
 * the same five KeyConstants keys and the same three mode names, so for those modes the text from
 * toString reads back into the same values. The getters and setters further down use other names
 * but read or write the same five fields, so a change made through any name is seen through every
 * name.
 */
package utility;

import android.util.Log;


import app.model.KeyConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class GameRule {

    private ChallengeType challengeMode;
    private int jokerCount = 1;
    private int deckCount = 1;
    private boolean allowDiscardPick = false;
    private boolean allowLateJoin = false;

    /**
     * The stored preferences overwrite the field initializers here. ChallengeType.ToObj then
     * replaces the mode set first.
     */
    public GameRule() {
        challengeMode = ChallengeType.AnyoneChallenge;
        // deckCount takes the stored minimum dropped melds as it is, without the 1-or-2 mapping
        // the model constructor applies.
        jokerCount = GamePreferences.getBonusCardRank();
        deckCount = GamePreferences.getMinDroppedMelds();
        allowDiscardPick = GamePreferences.isIncludeDroppedMelds();
        allowLateJoin = GamePreferences.isSapowOptional();
        challengeMode = ChallengeType.ToObj(GamePreferences.getChallengeMode());
    }

    public GameRule(app.model.GameRule gameRuleData) {
        // Fallback mode, kept when challengeModes is not 0, 1 or 2 (for example 7).
        challengeMode = ChallengeType.AnyoneChallenge;
        // bonusCardRank 0 and 1 pass through, and every other value, such as 5 or -1, becomes 13.
        jokerCount = gameRuleData.bonusCardRank == 0 ? 0 : gameRuleData.bonusCardRank == 1 ? 1 : 13;
        // A fightRequirement of 0 gives a meld count of 1, and any other value, such as 1 or 3,
        // gives 2.
        deckCount = gameRuleData.fightRequirement == 0 ? 1 : 2;
        allowDiscardPick = gameRuleData.includeDroppedMelds;
        allowLateJoin = gameRuleData.sapowIsOptional;
        // Codes 0, 1 and 2 select HaveSecretMelds, DefaultChallengeMode and AnyoneChallenge; the
        // code 2 branch sets the same mode as the fallback above.
        if (gameRuleData.challengeModes == 0) {
            challengeMode = ChallengeType.HaveSecretMelds;
        } else if (gameRuleData.challengeModes == 1) {
            challengeMode = ChallengeType.DefaultChallengeMode;
        } else if (gameRuleData.challengeModes == 2) {
            challengeMode = ChallengeType.AnyoneChallenge;
        }
    }

  /**
   * Starts from the stored preferences and overlays the JSON only when all five keys read without
   * error, because every setter call comes after the last get. A missing key or a value of the
   * wrong type throws JSONException before any setter runs, so the result is then the preference
   * rule unchanged. The method never returns null.
   */
  public   static GameRule fromJson(String jsonStr) {
      Log.d("GameRule", "makeDataUsingJson: data : "+ jsonStr);
        GameRule gameRule = new GameRule();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int jokerCount = jsonObject.getInt(KeyConstants.mBonusCardRankKey);
            int deckCount = jsonObject.getInt(KeyConstants.minDroppedMeldsKey);
            boolean allowDiscardPick = jsonObject.getBoolean(KeyConstants.mIncludeDroppedMeldsKey);
            boolean allowLateJoin = jsonObject.getBoolean(KeyConstants.mSapowIsOptionalKey);
            String challengeModeStr = jsonObject.getString(KeyConstants.mChallengeModeKey);
            // A mode string other than the three exact, case-sensitive names leaves
            // AnyoneChallenge, replacing whatever mode the preferences gave.
            ChallengeType challengeMode = ChallengeType.AnyoneChallenge;
            if (challengeModeStr.equals("HaveSecretMelds")) {
                challengeMode = ChallengeType.HaveSecretMelds;
            } else if (challengeModeStr.equals("DefaultChallengeMode")) {
                challengeMode = ChallengeType.DefaultChallengeMode;
            } else if (challengeModeStr.equals("AnyoneChallenge")) {
                challengeMode = ChallengeType.AnyoneChallenge;
            }
            gameRule.setJokerCount(jokerCount);
            gameRule.setDeckCount(deckCount);
            gameRule.setAllowDiscardPick(allowDiscardPick);
            gameRule.setAllowLateJoin(allowLateJoin);
            gameRule.setChallengeMode(challengeMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gameRule;
    }

    public int getJokerCount() {
        return jokerCount;
    }

    public ChallengeType getChallengeMode() {
        return challengeMode;
    }

    public int getDeckCount() {
        return deckCount;
    }

    public boolean isAllowDiscardPick() {
        return allowDiscardPick;
    }

    public boolean isAllowLateJoin() {
        return allowLateJoin;
    }

    public void setJokerCount(int jokerCount) {
        this.jokerCount = jokerCount;
    }

    public void setChallengeMode(ChallengeType challengeMode) {
        this.challengeMode = challengeMode;
    }

    public void setAllowDiscardPick(boolean allowDiscardPick) {
        this.allowDiscardPick = allowDiscardPick;
    }

    public void setDeckCount(int deckCount) {
        this.deckCount = deckCount;
    }

    public void setAllowLateJoin(boolean allowLateJoin) {
        this.allowLateJoin = allowLateJoin;
    }

    @Override
    public String toString() {
        // Writes the five fields under the keys that fromJson reads. Rank 13, two melds, both
        // flags false and HaveSecretMelds come out as 13, 2, false, false and "HaveSecretMelds".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KeyConstants.mBonusCardRankKey, jokerCount);
            jsonObject.put(KeyConstants.minDroppedMeldsKey, deckCount);
            jsonObject.put(KeyConstants.mIncludeDroppedMeldsKey, allowDiscardPick);
            jsonObject.put(KeyConstants.mSapowIsOptionalKey, allowLateJoin);
            // Stays empty for a mode outside the three names, and fromJson turns an empty string
            // back into AnyoneChallenge.
            String challengeModeStr = "";
            if (challengeMode == ChallengeType.HaveSecretMelds) {
                challengeModeStr = "HaveSecretMelds";
            } else if (challengeMode == ChallengeType.DefaultChallengeMode) {
                challengeModeStr = "DefaultChallengeMode";
            } else if (challengeMode == ChallengeType.AnyoneChallenge) {
                challengeModeStr = "AnyoneChallenge";
            }
            jsonObject.put(KeyConstants.mChallengeModeKey, challengeModeStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    // Playing reads the rules under their preference names: bonus card rank (jokerCount), melds
    // needed to fight (deckCount), bonus with dropped melds (allowDiscardPick), optional sapaw
    // (allowLateJoin)
    public int getBonusCardRank() {
        return jokerCount;
    }

    public int getBonusCard() {
        return jokerCount;
    }

    public void setBonusCardRank(int rank) {
        setJokerCount(rank);
    }

    public int getMinDroppedMelds() {
        return deckCount;
    }

    public int getFightRequirement() {
        return deckCount;
    }

    public void setMinDroppedMelds(int count) {
        setDeckCount(count);
    }

    /**
     * A robot lays down melds only up to the number needed to fight.
     */
    public int getMaxGroupCount() {
        return deckCount;
    }

    public boolean isIncludeDroppedMelds() {
        return allowDiscardPick;
    }

    public boolean isBonusWithDroppedMelds() {
        return allowDiscardPick;
    }

    public void setIncludeDroppedMelds(boolean include) {
        setAllowDiscardPick(include);
    }

    /**
     * Both spellings read allowLateJoin, as does canDiscardMeldable below, so all three always
     * agree.
     */
    public boolean isSapowOptional() {
        return allowLateJoin;
    }

    public boolean isSapawOptional() {
        return allowLateJoin;
    }

    public void setSapowOptional(boolean optional) {
        setAllowLateJoin(optional);
    }

    /**
     * A card that fits a meld on the table may be thrown away only when sapaw is optional.
     */
    public boolean canDiscardMeldable() {
        return allowLateJoin;
    }

    /**
     * getMinMeldCount, getMinDroppedMelds, getFightRequirement and getMaxGroupCount all return
     * deckCount. A rule built from the model carries 1 or 2 here, while a preference rule carries
     * whatever value was stored.
     */
    public int getMinMeldCount() {
        return deckCount;
    }

    /**
     * getTargetRank, getBonusCard and getBonusCardRank all return jokerCount, which is 0, 1 or 13
     * when the rule comes from the model constructor.
     */
    public int getTargetRank() {
        return jokerCount;
    }
}
