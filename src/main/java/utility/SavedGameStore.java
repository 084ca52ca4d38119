package utility;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the game that GameSetup saved; null when none is saved or it cannot be read.
 */
public class SavedGameStore {
    public static JSONObject load(Context context) {
        if (!GamePreferences.isGameSaved()) {
            return null;
        }
        String state = context.getSharedPreferences(GameSetup.PREFS, Context.MODE_PRIVATE)
                .getString(GameSetup.KEY_STATE, null);
        if (state == null) {
            return null;
        }
        try {
            return new JSONObject(state);
        } catch (JSONException e) {
            return null;
        }
    }
}
