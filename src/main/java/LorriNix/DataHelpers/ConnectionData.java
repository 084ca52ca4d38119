/*
 * Builds JSON event envelopes for a Wi-Fi multiplayer game and sends them over SendRecive links,
 * working either as host or as client depending on isServer. A host writes to the SendRecive
 * entries in ClientList, where list position i stands for seat i+1. A client writes to its single
 * sendReceive link and tags each message with its seat from Playing_Multi.MySeatIndexInServer. The
 * static SEND_DATA entry points choose the direction from the shared instance returned by
 * getInstance. SendSeatIndexToAllClient gives each client its seat number, and
 * SendDataToGivenClient finds clients by that stored number.
 */
package LorriNix.DataHelpers;

import LorriNix.MyDataTransferEvents;
import LorriNix.WifiMultiPlayer.SendRecive;

import android.util.Log;

import com.dorlario.tongits.Playing_Multi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.GameData;
import utility.GamePreferences;

public class ConnectionData {

    /**
     * Client-side link to the host; while it is null, sendDataToServer only logs and sends
     * nothing.
     */
    public SendRecive sendReceive;

    public int PORT = 8888;

    public int CONNECTION_TIME_OUT = 0;

    public boolean isServer = false;
    /**
     * Host-side connections; entry i belongs to seat i+1, and every broadcast walks this list in
     * order.
     */
    public ArrayList<SendRecive> ClientList = new ArrayList<>();

    private static ConnectionData instance;
    private static final String TAG = "ConnectionData";

    public ConnectionData() {
        ClientList = new ArrayList<>();
        isServer = false;
    }

    /**
     * Both paths read the shared instance, so isServer and the links must be set on getInstance(),
     * not on an object built with the public constructor.
     */
    public static void SEND_DATA(MyDataTransferEvents eventType, JSONObject dataObject) throws JSONException {
        if (getInstance().isServer) {
            getInstance().SendDataToAllClient(eventType, dataObject);
        } else {
            getInstance().sendDataToServer(eventType, Playing_Multi.MySeatIndexInServer, dataObject);
        }
    }

    public static void SEND_DATA(MyDataTransferEvents eventType, JSONArray dataObject) throws JSONException {

        if (getInstance().isServer) {
            getInstance().SendDataToAllClient(eventType, dataObject);
        } else {
            getInstance().sendDataToServer(eventType, Playing_Multi.MySeatIndexInServer, dataObject);
        }
    }

    /**
     * Creates the shared instance on the first call; later calls return that same object and its
     * state.
     */
    public static ConnectionData getInstance() {
        if (instance == null) {
            instance = new ConnectionData();
        }
        return instance;
    }



//    SERVER TASK---------------------------------------------------

    public void SendDataToAllClient(MyDataTransferEvents eventType, JSONObject dataObject) throws JSONException {
        // Skips the client whose seat equals this device's own seat; if that value matches no seat
        // in 1..size, every client receives the message.
        SendDataToAllClient(eventType, dataObject, Playing_Multi.MySeatIndexInServer);
    }

    public void SendDataToGivenClient(MyDataTransferEvents eventType, JSONObject dataObject, int _Index) throws JSONException {
        // Only the host holds client connections, so on a client this call does nothing.
        if (!getInstance().isServer) {
            return;
        }

        JSONObject new_dataObject = new JSONObject();
        new_dataObject.put("eventName", eventType.getEventName());
        new_dataObject.put("eventCode", eventType.getEventCode());
        new_dataObject.put("eventData", dataObject);
        new_dataObject.put("eventFromServer", true);

        // Matches on the index stored in each SendRecive rather than on list position, and writes
        // to every match, so clients sharing an index would each get a copy.
        for (int i = 0; i < ClientList.size(); i++) {
            if (ClientList.get(i).getClientindex() == _Index) {
                ClientList.get(i).write(new_dataObject.toString());
            }
        }

    }

    public void SendSeatIndexToAllClient(MyDataTransferEvents eventType) throws JSONException {
        JSONObject dataObject = new JSONObject();
        dataObject.put("eventName", eventType.getEventName());
        dataObject.put("eventCode", eventType.getEventCode());
        dataObject.put("eventFromServer", true);

        // One envelope is reused: eventData is replaced and the envelope is serialized within each
        // pass, so client i still receives its own seat. With three clients, for example, the
        // messages carry ServerSeat 1, 2 and 3 in list order.
        for (int i = 0; i < ClientList.size(); i++) {
            JSONObject mydata = new JSONObject();
            mydata.put("ServerSeat", i + 1);
            dataObject.put("eventData", mydata);
            ClientList.get(i).setClientindex(i + 1);
            ClientList.get(i).write(dataObject.toString());
        }
    }

    /**
     * Returns a CLIENT_INFO message instead of sending it; it lacks the eventCode and
     * eventFromServer keys of the other envelopes. On a JSONException the error is only printed,
     * and the keys already added are kept.
     */
    public String SendimagData() {

        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("eventName", MyDataTransferEvents.CLIENT_INFO.getEventName());
            dataObject.put("Userimg", GameData.getUserImageString(GameData.mActivityGameData));
            dataObject.put("Username", GamePreferences.getUsername());
            dataObject.put("UserChips", GamePreferences.getChips());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataObject.toString();
    }

//    CLIENT TASK--------------------------------------------------

    public void sendDataToServer(MyDataTransferEvents eventType, int _i, JSONObject dataObject) throws JSONException {
        // eventFromSeat lets the host tell which client sent the message; eventData is left out
        // entirely when dataObject is null.
        JSONObject new_dataObject = new JSONObject();
        new_dataObject.put("eventName", eventType.getEventName());
        new_dataObject.put("eventCode", eventType.getEventCode());
        new_dataObject.put("eventFromServer", false);
        new_dataObject.put("eventFromSeat", _i);
        if (dataObject != null) {
            new_dataObject.put("eventData", dataObject);
        }
        Log.d(TAG, "sendDataToServer:  dataObject : " + new_dataObject.toString());
        if (sendReceive != null) {
            sendReceive.write(new_dataObject.toString());
        } else {
            Log.d(TAG, "sendDataToServer: sendReceive is NULL");
        }
    }


    //    SERVER TASK ---------------------------------------------------

    public void SendDataToAllClient(MyDataTransferEvents eventType, JSONArray dataObject) throws JSONException {
        SendDataToAllClient(eventType, dataObject, Playing_Multi.MySeatIndexInServer);
    }

    public void SendDataToAllClient(MyDataTransferEvents eventType, JSONObject dataObject, int not_send_index) throws JSONException {

        JSONObject new_dataObject = new JSONObject();
        new_dataObject.put("eventName", eventType.getEventName());
        new_dataObject.put("eventCode", eventType.getEventCode());
        new_dataObject.put("eventFromServer", true);
        if (dataObject != null) {
            new_dataObject.put("eventData", dataObject);
        }
        for (int i = 0; i < ClientList.size(); i++) {
            // List position i is seat i+1, so not_send_index 2 skips ClientList.get(1).
            if ((i + 1) != not_send_index) {
                ClientList.get(i).write(new_dataObject.toString());
            }
        }
    }

    public void SendDataToAllClient(MyDataTransferEvents eventType, JSONArray dataObject, int not_send_index) throws JSONException {
        JSONObject new_dataObject = new JSONObject();
        new_dataObject.put("eventName", eventType.getEventName());
        new_dataObject.put("eventCode", eventType.getEventCode());
        new_dataObject.put("eventFromServer", true);
        // Unlike the JSONObject overload, an empty array is also left out, so receivers see no
        // eventData key.
        if (dataObject != null && dataObject.length() != 0) {
            new_dataObject.put("eventData", dataObject);
        }
        for (int i = 0; i < ClientList.size(); i++) {
            if ((i + 1) != not_send_index) {
                ClientList.get(i).write(new_dataObject.toString());
            }
        }
    }

    //    CLIENT TASK ---------------------------------------------------

    public void sendDataToServer(MyDataTransferEvents eventType, int _i, JSONArray dataObject) throws JSONException {

        JSONObject new_dataObject = new JSONObject();
        new_dataObject.put("eventName", eventType.getEventName());
        new_dataObject.put("eventCode", eventType.getEventCode());
        new_dataObject.put("eventFromServer", false);
        new_dataObject.put("eventFromSeat", _i);
        if (dataObject != null) {
            new_dataObject.put("eventData", dataObject);
        }
        Log.d(TAG, "sendDataToServer:  dataObject : " + new_dataObject.toString());
        if (sendReceive != null) {
            sendReceive.write(new_dataObject.toString());
        } else {
            Log.d(TAG, "sendDataToServer: sendReceive is NULL");
        }
    }

}
