/*
 * Holds one player's seat, name, chips, image, bot and machine flags and hand of cards. It also
 * turns lists of players into JSON arrays of JSON strings and back. For the seat equal to
 * Playing_Multi.localSeat, chip reads and writes go through GamePreferences, so the local player's
 * balance lives there.
 */
package app.model;

import android.util.Log;

import com.dorlario.tongits.Playing_Multi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;

public class UserPlayingData {
    private int seatIndex;
    private String username;
    private long userChips;
    private String userImg;
    private boolean doubleHit = false;
    private boolean bot=false;

    public boolean isMachine() {
        return machine;
    }

    private boolean machine=false;
    /**
     * toJson leaves the cards out, so they don't survive the JSON round trip. A player built by
     * fromJsonArray starts with an empty list.
     */
    private transient ArrayList cards;

    public UserPlayingData(int sIndex, String uName, long uCoins, String uImg, boolean isBot) {
        seatIndex = sIndex;
        username = uName;
        userChips = uCoins;
        userImg = uImg;
        bot=isBot;
        cards = new ArrayList();
    }

    public static JSONArray toJsonArray(ArrayList<UserPlayingData> models) {
        JSONArray dataJson = new JSONArray();

        Log.d("UserPlayingData___", "getJSONArrayFromList: MODELS : "+models.toString());
        for (int i = 0; i < models.size(); i++) {
            // Each element is the string from toJson, not a nested JSONObject; fromJsonArray
            // relies on this by parsing each element again from text.
            dataJson.put(models.get(i).toJson());
        }

        Log.d("UserPlayingData___", "getJSONFromArray: DataJson :  "+dataJson.toString());
        return dataJson;
    }


    public static ArrayList<UserPlayingData> fromJsonArray(JSONArray dataJson)
    {
        ArrayList<UserPlayingData> models = new ArrayList<UserPlayingData>();

        Log.d("UserPlayingData___", "getJSONFromArray: models :  "+dataJson.toString());
        for (int i = 0; i < dataJson.length(); i++) {
            try {
                JSONObject jsonobj = new JSONObject(dataJson.getString(i));
                int sI = jsonobj.getInt("SeatIndex");
                String name = jsonobj.getString("Username");
                long coin = jsonobj.getLong("UserChips");
                String image = jsonobj.getString("Userimg");
                // The isMachine value written by toJson is not read here, so every player rebuilt
                // from JSON has machine set to false.
                boolean isBot = jsonobj.getBoolean("isBot");


                models.add(new UserPlayingData(sI, name, coin, image,isBot));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("UserPlayingData___", "getJSONFromArray: DataJson :  "+models);
        return models;
    }

    public int cardCount()
    {
        // Returns 0 when setCards has stored null, whereas removeCards needs a non-null list.
        if(cards!=null)
            return  cards.size();
        else
            return 0;
    }


    public int getSeatIndex() {
        return seatIndex;
    }

    public ArrayList getCards() {
        return cards;
    }

    public long getChips() {
        // For the local seat the stored userChips field is ignored. For example, after
        // setChips(500) on another seat this returns 500, but on the local seat it returns
        // whatever GamePreferences holds.
        if(seatIndex== Playing_Multi.localSeat)
            return GamePreferences.getChips();
        else
             return userChips;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getProfileImage() {
        return userImg;
    }

    /**
     * Returns the same machine flag as isMachine; the separate bot flag is read by isBot.
     */
    public boolean isRobot() {
        return machine;
    }

    public String getUsername() {
        return username;
    }



    public boolean isBot() {
        return bot;
    }

    public boolean isDoubleHit() {
        return doubleHit;
    }

    public boolean removeCards(ArrayList arrayList)
    {
        // Removes every element equal to any element of the argument and returns true only if the
        // hand changed.
        return this.cards.removeAll(arrayList);
    }


    public void setBot(boolean bot) {
        this.bot = bot;
    }

    public void setDoubleHit(boolean doubleHit) {
        this.doubleHit = doubleHit;
    }

    public void setMachine(boolean machine) {
        this.machine = machine;
    }

    public void setCards(ArrayList cards) {
        // Stores the caller's list itself, so later changes the caller makes to it show up in
        // getCards and cardCount.
        this.cards = cards;
    }

    public void setChips(long userChips) {
        this.userChips = userChips;
        // The value is also stored in the field, so toJson serialises it for the local seat as
        // well.
        if(seatIndex== Playing_Multi.localSeat)
            GamePreferences.setChips(userChips);
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String toJson() {
        JSONObject jsonobj = new JSONObject();

        try {
            jsonobj.put("SeatIndex", seatIndex);
            jsonobj.put("Username", username);
            jsonobj.put("UserChips", userChips);
            jsonobj.put("Userimg", userImg);
            jsonobj.put("isBot", bot);
            jsonobj.put("isMachine", machine);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonobj.toString();
    }

    @Override
    public String toString() {
        // toJsonArray and fromJsonArray log this text. It shows the stored chips field, not the
        // GamePreferences value that getChips returns for the local seat.
        return "serverSeat"+"    "+seatIndex+"          uName"+"    "+username+"          uCoins"+"    "+userChips;
    }


}
