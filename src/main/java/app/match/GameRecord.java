/*
 * Holds one player's state for a match and moves it to and from JSON. toJson writes each field
 * under a KeyConstants key, and populateFromJson reads the same keys back. The card list passes
 * through toJsonArray and fromJsonArray, where an empty object stands for a null slot. update sets
 * every field except muted in one call. The alias getters and setters further down read and write
 * these same fields under other names.
 */
package app.match;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static app.model.KeyConstants.*;

import utility.Card;

public class GameRecord {
    private   String label;
    private   boolean active;
    private   int score;
    private  transient ArrayList players=new ArrayList();
    private  long timestamp;
    private  int chips;
    /**
     * Stays -1 until update or populateFromJson sets it; getPlayerType treats -1 like any other
     * nonzero position.
     */
    private  int position=-1;
    private  int rank;
    private int seatNumber;
    private boolean muted=false;

    public static ArrayList fromJsonArray(Activity activity, JSONArray array) {
        ArrayList cards = new ArrayList();
        try {
            // A null or empty array yields an empty list, never null.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {

                    // An element that is not an object makes getJSONObject throw, and that element
                    // is dropped, so every later card shifts down one index.
                    try {
                        // An empty object becomes a null entry so slot positions survive a round
                        // trip; for example [card, {}] reads back as [card, null].
                        if(array.getJSONObject(i).length()==0)
                            cards.add(null);
                        else cards.add(fromJsonObject(activity,array.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cards;
    }

    public static Card fromJsonObject(Activity activity, JSONObject jsonObject) {
        if(jsonObject == null){
            return null;
        }
        Card c = new Card(activity);
        c.setDataFromJson(jsonObject);
        return c;
    }
    public static JSONArray toJsonArray(ArrayList cards) {
        JSONArray array = new JSONArray();
        try {
            if (cards != null && cards.size() > 0) {
                for (Object object : cards) {
                    // A non-Card element throws ClassCastException, which the outer catch takes,
                    // so the array returned holds only the elements written before it.
                    Card card=(Card) object;
                    // Null entries are written as empty objects, the form fromJsonArray turns back
                    // into null.
                    if(card==null)
                        array.put(new JSONObject());
                    else array.put(card.getJsonObject());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }
    public ArrayList getPlayers() {
        return players;
    }

    public   int getSeatNumber(){
        return seatNumber;
    }
    public JSONObject toJson()  {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put(fightChallengeCodeKey,seatNumber);
            // The cards are nested as an array built by toJsonArray, so null slots appear as empty
            // objects.
            jsonObject.put(cardsKey,toJsonArray(players));
            jsonObject.put(seatKey,position);
            jsonObject.put(tongitsKey,active);
            jsonObject.put(doubleHitKey,muted);
            jsonObject.put(userNameKey,label);
            jsonObject.put(userCoinsKey,timestamp);
            jsonObject.put(userImageKey,score);
            jsonObject.put(startingIndexKey,rank);
            jsonObject.put(pointsKey,chips);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
}


    public int getChips() {
        return chips;
    }

    public int getPosition() {
        return position;
    }

    public int getRank() {
        return rank;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getScore() {
        return score;
    }

    public String getLabel() {
        return label;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getPlayers,
     * getCards and toJson.
     */
    public void setPlayers(ArrayList players) {
        this.players = players;
    }

    public  void populateFromJson(Activity context,JSONObject jsonObject) {
        // jsonObject must not be null: this line dereferences it outside the try.
        Log.d("TAG", "setDataFromJson: " +jsonObject.toString());

        try {
            // Keys are read in this order, and the first missing or mistyped one throws, leaving
            // the fields above it updated and the rest unchanged.
            this.seatNumber = jsonObject.getInt(fightChallengeCodeKey);
            // The card list is replaced as a whole, not merged with the old one.
            this.players = fromJsonArray(context,jsonObject.getJSONArray(cardsKey));
            this.position = jsonObject.getInt(seatKey);
            this.active = jsonObject.getBoolean(tongitsKey);
            this.muted = jsonObject.getBoolean(doubleHitKey);
            this.label = jsonObject.getString(userNameKey);
            this.timestamp = jsonObject.getLong(userCoinsKey);
            this.score = jsonObject.getInt(userImageKey);
            this.rank = jsonObject.getInt(startingIndexKey);
            this.chips = jsonObject.getInt(pointsKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public  void setMuted(boolean muted) {
        this.muted=muted;
    }

    /**
     * Leaves muted untouched; that field changes only through setMuted, setJackpot and
     * populateFromJson.
     */
    public  void update(int seatNumber,ArrayList players,int chips, int rank, int position, long timestamp, boolean active, String label,int score) {
        this.players=players;
        this.seatNumber=seatNumber;
        this.position = position;
        // The record at position 0 always stores score 0; for example position 0 with score 7
        // stores 0, while position 2 with score 7 stores 7, which getAvatarRes then returns.
        this.score = position == 0 ? 0 : score ;
        this.active = active;
        this.label = label;
        this.chips =chips;
        this.rank = rank;
        this.timestamp = timestamp;
    }

    // The names Playing, ScoreBoard and Payout read for the same fields
    public void setResult(int seatNumber, ArrayList players, int chips, int rank, int position, String label, boolean active, long timestamp, int score) {
        // The parameter order differs from update, with label and active before timestamp here, so
        // each argument is forwarded to its own field.
        update(seatNumber, players, chips, rank, position, timestamp, active, label, score);
    }

    /** The seat, under the name the multiplayer score board reads. */
    public int getId() {
        return getSeat();
    }

    public int getSeat() {
        return position;
    }

    public String getName() {
        return label;
    }

    public long getCoins() {
        return timestamp;
    }

    public ArrayList getCards() {
        return players;
    }

    public int getHandValue() {
        return chips;
    }

    public int getMeldCount() {
        return rank;
    }

    public int getAvatarRes() {
        return score;
    }

    public int getWinType() {
        return seatNumber;
    }

    public void setJackpot(boolean jackpot) {
        // Writes the same field as setMuted, so isHit and isMuted both report it.
        setMuted(jackpot);
    }

    public boolean isHit() {
        return muted;
    }

    /**
     * Set for the winner of a tongits round, whose hand is empty.
     */
    public boolean isHandHidden() {
        return active;
    }

    /**
     * 0 for the user (position 0), 2 for a robot.
     */
    public int getPlayerType() {
        // The default position of -1 also yields 2.
        return position == 0 ? 0 : 2;
    }
}
