/*
 * Holds one player's profile and converts it to and from JSON using keys from JsonObjectKey.
 * toString writes the fields plus a giftData array, and makeDataUsingJson reads them back. Each
 * GiftData pairs the ints gI and nog. A null gift entry is written as an empty object {} and read
 * back as null, so list positions survive a round trip. Parse errors are printed rather than
 * thrown, so callers always get an object back.
 */
package LorriNix.WifiMultiPlayer;

import LorriNix.JsonObjectKey;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserStatistics implements Serializable {
    private String name;
    private String imgString;
    private long coins;
    private long diamonds;
    private float level;
    private long totalGamePlayed;
    private long totalGameWon;
    private long highestCoinsLevel;
    private long highestHandWon;
    /**
     * Starts empty, so the no-arg constructor leaves an empty list rather than null.
     */
    ArrayList<GiftData> giftData = new ArrayList<>();

    public UserStatistics(String name, String imgString, long coins, long diamonds, float level, long totalGamePlayed,
                          long totalGameWon, long highestCoinsLevel, long highestHandWon, ArrayList<GiftData> giftData) {
        this.name = name;
        this.imgString = imgString;
        this.coins = coins;
        this.diamonds = diamonds;
        this.level = level;
        this.totalGamePlayed = totalGamePlayed;
        this.totalGameWon = totalGameWon;
        this.highestCoinsLevel = highestCoinsLevel;
        this.highestHandWon = highestHandWon;
        // Copies the caller's list, so later changes to it do not reach this object; a null list
        // throws NullPointerException.
        this.giftData = new ArrayList<>(giftData);
    }

    /**
     * Used by makeDataUsingJson, which fills the fields through the setters.
     */
    public UserStatistics() {
    }

    public static class GiftData implements Serializable {

        public int gI;
        public int nog;

        public GiftData(int gI, int nog) {
            this.gI = gI;
            this.nog = nog;
        }

        public GiftData() {
        }

        /**
         * Returns null instead of a partial object if a put throws.
         */
        public JSONObject getJsonObject() {
            JSONObject data = null;
            try {
                data = new JSONObject();
                data.put(JsonObjectKey.gI, gI);
                data.put(JsonObjectKey.nog, nog);
                return data;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * If nog is missing, gI has already been overwritten while nog keeps its old value; the
         * error is only printed.
         */
        public void setDataFromJson(JSONObject jsonObject) {
            try {
                gI = jsonObject.getInt(JsonObjectKey.gI);
                nog = jsonObject.getInt(JsonObjectKey.nog);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * A null or empty array gives an empty list. For example, an array whose second entry is {}
     * yields [gift, null]. An entry that is not an object is skipped, so the list can come out
     * shorter than the array.
     */
    public static ArrayList<GiftData> giftDataList_Json(JSONArray jsonArray) {
        ArrayList<GiftData> line = new ArrayList<>();
        try {
            if (jsonArray != null)
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The try is per entry, so one bad entry does not stop the rest from being
                        // read.
                        try {
                            if (jsonArray.getJSONObject(i).length() == 0) {
                                line.add(null);
                            } else
                                line.add(gift_Json(jsonArray.getJSONObject(i)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return line;
    }
    /**
     * A null input gives null; otherwise a new GiftData is filled from the object.
     */
    public static GiftData gift_Json(JSONObject js) {
        if (js == null) return null;
        GiftData data = new GiftData();
        data.setDataFromJson(js);
        return data;
    }


    //Object to Json
    @Override
    public String toString() {
        // Returns JSON text rather than a debug string. If a put throws, the keys added so far are
        // still returned.
        JSONObject data = new JSONObject();
        try {
            data.put(JsonObjectKey.name, name);
            data.put(JsonObjectKey.imgString, imgString);
            data.put(JsonObjectKey.coins, coins);
            data.put(JsonObjectKey.diamonds, diamonds);
            data.put(JsonObjectKey.level, level);
            data.put(JsonObjectKey.totalGamePlayed, totalGamePlayed);
            data.put(JsonObjectKey.totalGameWon, totalGameWon);

            data.put(JsonObjectKey.highestCoinsLevel, highestCoinsLevel);
            data.put(JsonObjectKey.highestHandWon, highestHandWon);
            data.put(JsonObjectKey.giftData, JsonArray_CardArrayList(giftData));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    public static UserStatistics makeDataUsingJson(String dataJs) {
        Log.d("UserStatistics", "makeDataUsingJson: data : " + dataJs);
        UserStatistics dt = new UserStatistics();
        try {
            JSONObject data = new JSONObject(dataJs);
            String name = data.getString(JsonObjectKey.name);
            String imgString = data.getString(JsonObjectKey.imgString);
            long coins = data.getLong(JsonObjectKey.coins);

            long diamonds = data.getLong(JsonObjectKey.diamonds);
            // level is read as a double and narrowed to float.
            float level = (float) data.getDouble(JsonObjectKey.level);
            long totalGamePlayed = data.getLong(JsonObjectKey.totalGamePlayed);
            long totalGameWon = data.getLong(JsonObjectKey.totalGameWon);
            long highestCoinsLevel = data.getLong(JsonObjectKey.highestCoinsLevel);
            long highestHandWon = data.getLong(JsonObjectKey.highestHandWon);
            ArrayList<GiftData> giftData = new ArrayList<>();
            giftData = giftDataList_Json(data.getJSONArray(JsonObjectKey.giftData));

            // Setters run only after every key has been read. A missing or wrong-typed key
            // therefore leaves all fields at their defaults (null strings, zeros, an empty gift
            // list) instead of half-filled.
            dt.setName(name);
            dt.setImgString(imgString);
            dt.setCoins(coins);
            dt.setDiamonds(diamonds);
            dt.setLevel(level);
            dt.setTotalGamePlayed(totalGamePlayed);
            dt.setTotalGameWon(totalGameWon);
            dt.setHighestCoinsLevel(highestCoinsLevel);
            dt.setHighestHandWon(highestHandWon);
            dt.setGiftData(giftData);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return dt;
    }


    /**
     * A null or empty list gives an empty array. Null elements become {}, which giftDataList_Json
     * turns back into null. If an exception is thrown, the method returns null.
     */
    public JSONArray JsonArray_CardArrayList(ArrayList<GiftData> cardArrayList) {
        JSONArray array = null;
        try {
            array = new JSONArray();
            if (cardArrayList != null)
                if (cardArrayList.size() > 0) {
                    for (GiftData c : cardArrayList) {
                        if (c == null)
                            array.put(new JSONObject());
                        else
                            array.put(c.getJsonObject());

                    }
                }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return array;
    }

    public long getCoins() {
        return coins;
    }

    public long getDiamonds() {
        return diamonds;
    }

    /**
     * Returns the stored list itself, so changes by the caller affect this object.
     */
    public ArrayList<GiftData> getGiftData() {
        return giftData;
    }

    public long getHighestCoinsLevel() {
        return highestCoinsLevel;
    }

    public long getHighestHandWon() {
        return highestHandWon;
    }

    public String getImgString() {
        return imgString;
    }

    public float getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public long getTotalGamePlayed() {
        return totalGamePlayed;
    }

    public long getTotalGameWon() {
        return totalGameWon;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public void setDiamonds(long diamonds) {
        this.diamonds = diamonds;
    }

    /**
     * Stores the given list as is, unlike the constructor, which copies it.
     */
    public void setGiftData(ArrayList<GiftData> giftData) {
        this.giftData = giftData;
    }

    public void setHighestCoinsLevel(long highestCoinsLevel) {
        this.highestCoinsLevel = highestCoinsLevel;
    }

    public void setHighestHandWon(long highestHandWon) {
        this.highestHandWon = highestHandWon;
    }

    public void setImgString(String imgString) {
        this.imgString = imgString;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalGamePlayed(long totalGamePlayed) {
        this.totalGamePlayed = totalGamePlayed;
    }

    public void setTotalGameWon(long totalGameWon) {
        this.totalGameWon = totalGameWon;
    }
}
