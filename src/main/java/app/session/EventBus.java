package app.session;

import android.util.Log;

import app.model.EventType;
import app.network.SocketThread;

import com.dorlario.tongits.Playing_Multi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;
import utility.GameUtils;

/**
 * Link state for both roles. A host keeps one SocketThread per client in clients, and a client
 * writes through connection. Every message is one JSON object with eventName, eventCode,
 * eventFromServer and, when given, eventData.
 */
public class EventBus {
    private static final String TAG = "EventBus";
    private static EventBus instance;

    public SocketThread connection;
    public boolean isHost = false;
    public ArrayList<SocketThread> clients = new ArrayList<>();

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    /**
     * Routes by role: a host sends to every client, and a client sends to the host tagged with
     * its own seat.
     */
    public static void sendEvent(EventType eventType, JSONObject dataObject) throws JSONException {
        if (getInstance().isHost) {
            getInstance().broadcastEvent(eventType, dataObject, Playing_Multi.localSeat);
        } else {
            getInstance().sendToHost(envelope(eventType, false, dataObject));
        }
    }

    private static JSONObject envelope(EventType eventType, boolean fromServer, Object dataObject) throws JSONException {
        JSONObject event = new JSONObject();
        event.put("eventName", eventType.getEventName());
        event.put("eventCode", eventType.getEventCode());
        event.put("eventFromServer", fromServer);
        if (!fromServer) {
            event.put("eventFromSeat", Playing_Multi.localSeat);
        }
        if (dataObject != null) {
            event.put("eventData", dataObject);
        }
        return event;
    }

    private void sendToHost(JSONObject event) {
        Log.d(TAG, "sendToHost: " + event);
        if (connection != null) {
            connection.sendMessage(event.toString());
        }
    }

    public void broadcastEvent(EventType eventType, JSONObject dataObject) throws JSONException {
        broadcastEvent(eventType, dataObject, Playing_Multi.localSeat);
    }

    /**
     * Sends to every client but the one seated at skipSeat; client i sits at seat i + 1.
     */
    public void broadcastEvent(EventType eventType, Object dataObject, int skipSeat) throws JSONException {
        String line = envelope(eventType, true, dataObject).toString();
        for (int i = 0; i < clients.size(); i++) {
            if (i + 1 != skipSeat) {
                clients.get(i).sendMessage(line);
            }
        }
    }

    public void broadcastData(EventType eventType, JSONArray dataObject) throws JSONException {
        broadcastEvent(eventType, dataObject, Playing_Multi.localSeat);
    }

    /**
     * Gives the client at list position i seat i + 1 and tells each client its own seat.
     */
    public void broadcastSignal(EventType eventType) throws JSONException {
        for (int i = 0; i < clients.size(); i++) {
            JSONObject seat = new JSONObject();
            seat.put("ServerSeat", i + 1);
            clients.get(i).setSeatIndex(i + 1);
            clients.get(i).sendMessage(envelope(eventType, true, seat).toString());
        }
    }

    /**
     * The hello line a client sends first: its name, chips and picture.
     */
    public String getPlayerInfo() {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("eventName", EventType.CLIENT_INFO.getEventName());
            dataObject.put("Userimg", GameUtils.loadAvatarBase64(GameUtils.currentActivity));
            dataObject.put("Username", GamePreferences.getUserName());
            dataObject.put("UserChips", GamePreferences.getChips());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataObject.toString();
    }
}
