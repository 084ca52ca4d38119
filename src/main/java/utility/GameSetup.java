package utility;

import android.content.Context;

import org.json.JSONObject;

/**
 * Writes the running single-player game, so that HomeScreen can offer to resume it.
 */
public class GameSetup {
    static final String PREFS = "SavedGame";
    static final String KEY_STATE = "state";

    public void saveState(Context context, JSONObject state) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_STATE, state.toString()).apply();
        GamePreferences.setGameSaved(true);
    }
}
