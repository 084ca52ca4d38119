/*
 * Holds a room's rule settings and turns them into a JSON string and back, using the seven keys in
 * KeyConstants from roomIdKey to sapowIsOptionalKey. toString writes the same keys that fromJson
 * reads, so its output can be passed to fromJson to rebuild an equal rule.
 */
package app.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GameRule implements Serializable {
    public String roomId;
    public long bootValue;
    public int fightRequirement;
    public int bonusCardRank;
    public int challengeModes;
    public boolean includeDroppedMelds;
    public boolean sapowIsOptional;



    /**
     * The result is replaced only after all seven reads succeed. On bad JSON or any missing or
     * mistyped key, the exception is caught and the default object is returned, with a null roomId
     * and zero or false for every other field.
     */
    public static GameRule fromJson(String parseData) {
        Log.d("IntentDataStartPlaying", "CreatNewObject: "+parseData);
        GameRule gr=new GameRule();
        try {
            JSONObject jsonObject=new JSONObject(parseData);
             String roomId=jsonObject.getString(KeyConstants.roomIdKey);
             long bootValue=jsonObject.getLong(KeyConstants.bootValueKey);
             int fightRequirement=jsonObject.getInt(KeyConstants.fightRequirementKey);
             int challengeModes=jsonObject.getInt(KeyConstants.challengeModesKey);
             int bonusCardRank=jsonObject.getInt(KeyConstants.bonusCardRankKey);
             boolean includeDroppedMelds=jsonObject.getBoolean(KeyConstants.includeDroppedMeldsKey);
             boolean sapowIsOptional=jsonObject.getBoolean(KeyConstants.sapowIsOptionalKey);


            // The constructor takes challengeModes before bonusCardRank, unlike the field order;
            // swapping these two arguments would silently exchange two int values.
            gr=new GameRule(roomId,bootValue,fightRequirement,challengeModes,bonusCardRank,includeDroppedMelds,sapowIsOptional);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gr;
    }

    /**
     * Returns JSON rather than a readable description, so logging or joining a GameRule into a
     * string gives this JSON text.
     */
    @Override
    public String toString() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put(KeyConstants.roomIdKey,roomId);
            jsonObject.put(KeyConstants.bootValueKey,bootValue);
            jsonObject.put(KeyConstants.fightRequirementKey,fightRequirement);
            jsonObject.put(KeyConstants.bonusCardRankKey,bonusCardRank);
            jsonObject.put(KeyConstants.challengeModesKey,challengeModes);
            jsonObject.put(KeyConstants.includeDroppedMeldsKey,includeDroppedMelds);
            jsonObject.put(KeyConstants.sapowIsOptionalKey,sapowIsOptional);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public GameRule(String roomId, long bootValue, int fightRequirement, int challengeModes, int bonusCardRank, boolean includeDroppedMelds, boolean sapowIsOptional) {
        this.roomId = roomId;
        this.bootValue = bootValue;
        this.fightRequirement = fightRequirement;
        this.bonusCardRank = bonusCardRank;
        this.challengeModes = challengeModes;
        this.includeDroppedMelds = includeDroppedMelds;
        this.sapowIsOptional = sapowIsOptional;
    }

    /**
     * Leaves every field at its Java default; fromJson returns such an object when parsing fails.
     */
    public GameRule() {
    }
}
