/*
 * Holds one user's statistics and converts them to and from a JSON object, with a list of two-int
 * records stored under one array key. fromJson reads every field with the strict getters, so one
 * missing or mistyped key stops parsing and returns an object whose fields keep their defaults
 * (null strings, zeros, empty list). toString writes the same keys back. Field names differ from
 * the keys they use, e.g. firstSeen goes under coinsKey. In both directions a missing record is
 * null in memory and an empty JSON object on the wire.
 */
package app.network;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import app.model.KeyConstants;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserStatistics implements Serializable {
    /**
     * Raw list of StatisticsRecord entries, in which null stands for a missing record.
     */
    ArrayList records = new ArrayList();
    private String label;
    private String detail;
    private float ratio;
    private long firstSeen;
    private long lastSeen;
    private long wins;
    private long losses;
    private long draws;
    private long total;

    public UserStatistics(String label, String detail, long firstSeen, long lastSeen, float ratio, long wins, long losses, long draws, long total, ArrayList arrayList) {
        this.label = label;
        this.detail = detail;
        this.firstSeen = firstSeen;
        this.lastSeen = lastSeen;
        this.ratio = ratio;
        this.wins = wins;
        this.losses = losses;
        this.draws = draws;
        this.total = total;
        // The list is copied, so later changes to the caller's list do not show here; a null list
        // throws.
        records = new ArrayList(arrayList);
    }

    public UserStatistics() {
    }

    /**
     * Gives an empty list for a null or empty array. An element that is not an object throws
     * inside the loop and is skipped, so the result can be shorter than the array; e.g. [{}, 5, a
     * record] gives [null, record].
     */
    public static ArrayList parseRecords(JSONArray array) {
        ArrayList arrayList = new ArrayList();
        if (array != null) {
            try {
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            // An empty object stands for a missing record.
                            if (array.getJSONObject(i).length() == 0) {
                                arrayList.add(null);
                            } else {
                                arrayList.add(parseRecord(array.getJSONObject(i)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    public static StatisticsRecord parseRecord(JSONObject json) {
        // null in gives null out; otherwise a record is returned even when readFrom fails partway.
        if (json == null) {
            return null;
        }
        StatisticsRecord statisticsRecord = new StatisticsRecord();
        statisticsRecord.readFrom(json);
        return statisticsRecord;
    }

    public static UserStatistics fromJson(String data) {
        Log.d("UserStatistics", "makeDataUsingJson: data : " + data);
        UserStatistics userStatistics = new UserStatistics();
        try {
            // Any missing key among these reads throws and skips every setter below, leaving the
            // defaults.
            JSONObject json = new JSONObject(data);
            String label = json.getString(KeyConstants.nameKey);
            String detail = json.getString(KeyConstants.imgStringKey);
            long firstSeen = json.getLong(KeyConstants.coinsKey);
            long lastSeen = json.getLong(KeyConstants.diamondsKey);
            float ratio = (float) json.getDouble(KeyConstants.levelKey);
            long wins = json.getLong(KeyConstants.totalGamePlayedKey);
            long losses = json.getLong(KeyConstants.totalGameWonKey);
            long draws = json.getLong(KeyConstants.highestCoinsLevelKey);
            long total = json.getLong(KeyConstants.highestHandWonKey);
            new ArrayList();
            // A missing array key also throws, so the array must be present; an empty array is
            // fine.
            ArrayList parsedRecords = parseRecords(json.getJSONArray(KeyConstants.giftDataKey));
            userStatistics.setLabel(label);
            userStatistics.setDetail(detail);
            userStatistics.setFirstSeen(firstSeen);
            userStatistics.setLastSeen(lastSeen);
            userStatistics.setRatio(ratio);
            userStatistics.setWins(wins);
            userStatistics.setLosses(losses);
            userStatistics.setDraws(draws);
            userStatistics.setTotal(total);
            userStatistics.setRecords(parsedRecords);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userStatistics;
    }

    /**
     * A null or empty list gives an empty array, and null elements become {}. An element that is
     * not a StatisticsRecord fails the cast, and the whole call then returns null.
     */
    public JSONArray toJsonArray(ArrayList arrayList) {
        JSONArray jsonArray = new JSONArray();
        if (arrayList != null) {
            try {
                if (arrayList.size() > 0) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        StatisticsRecord statisticsRecord = (StatisticsRecord) it.next();
                        if (statisticsRecord == null) {
                            jsonArray.put(new JSONObject());
                        } else {
                            jsonArray.put(statisticsRecord.toJson());
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return jsonArray;
    }

    public long getFirstSeen() {
        return firstSeen;
    }

    public void setFirstSeen(long value) {
        firstSeen = value;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(long value) {
        lastSeen = value;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList getRecords() {
        return records;
    }

    /**
     * Stores the given list itself, unlike the full constructor, which copies it.
     */
    public void setRecords(ArrayList arrayList) {
        records = arrayList;
    }

    public long getDraws() {
        return draws;
    }

    public void setDraws(long value) {
        draws = value;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long value) {
        total = value;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String value) {
        detail = value;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float value) {
        ratio = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        label = value;
    }

    public long getWins() {
        return wins;
    }

    public void setWins(long value) {
        wins = value;
    }

    public long getLosses() {
        return losses;
    }

    public void setLosses(long value) {
        losses = value;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put(KeyConstants.nameKey, label);
            json.put(KeyConstants.imgStringKey, detail);
            json.put(KeyConstants.coinsKey, firstSeen);
            json.put(KeyConstants.diamondsKey, lastSeen);
            // ratio is widened to double here, and fromJson narrows it back to float.
            json.put(KeyConstants.levelKey, (double) ratio);
            json.put(KeyConstants.totalGamePlayedKey, wins);
            json.put(KeyConstants.totalGameWonKey, losses);
            json.put(KeyConstants.highestCoinsLevelKey, draws);
            json.put(KeyConstants.highestHandWonKey, total);
            // If toJsonArray returns null, put drops this key, and fromJson then rejects the
            // output because the array is missing.
            json.put(KeyConstants.giftDataKey, toJsonArray(records));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * A pair of ints stored under gIKey and nogKey.
     */
    public static class StatisticsRecord implements Serializable {
        public int first;
        public int second;

        public StatisticsRecord() {
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(KeyConstants.gIKey, first);
                json.put(KeyConstants.nogKey, second);
                return json;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Reads first, then second; if a key is missing, that field and any field after it keep
         * their current values.
         */
        public void readFrom(JSONObject json) {
            try {
                first = json.getInt(KeyConstants.gIKey);
                second = json.getInt(KeyConstants.nogKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public StatisticsRecord(int first, int second) {
            this.first = first;
            this.second = second;
        }
    }
}
