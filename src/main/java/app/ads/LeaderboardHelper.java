/*
 * Connects the game to Google Play Games Services for one leaderboard whose id comes from a string
 * resource. The constructor initialises the SDK. signIn() checks authentication and, once the
 * player is authenticated, submits the chip limit from GamePreferences as the score and can open
 * the leaderboard screen. When the player is not authenticated, it starts interactive sign-in
 * instead. The signedIn field mirrors the most recent authentication check.
 */
package app.ads;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import utility.GamePreferences;

public class LeaderboardHelper {
    private final Activity activity;
    /**
     * Written only from signIn()'s completion listener, so it reads false until the first check
     * finishes.
     */
    private boolean signedIn;
    private final String logTag = "__LeaderBoardLogin__";

    public LeaderboardHelper(Activity activity) {
        // Initialises the SDK before any PlayGames client is requested in the methods below.
        PlayGamesSdk.initialize(activity);

        this.activity = activity;
        signedIn = false;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void onActivityResult(Intent data, int resultCode) {

    }

    public void showLeaderboard() {
        try {
            // getLeaderboardIntent is asynchronous. The screen opens only from the success
            // listener once the Task completes.
            Task<Intent> intentTask = PlayGames.getLeaderboardsClient(activity).getLeaderboardIntent(activity.getString(R.string.LEADERBOARD_ID));
            intentTask.addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent data) {
                    if (data != null) {
                        // The activity receives the screen's result through onActivityResult with
                        // request code 9004.
                        activity.startActivityForResult(data, 9004); // Launch the leaderboard UI
                    } else {
                        Log.e(logTag, "Leaderboard intent is null.");
                    }
                }
            });

        } catch (Exception e) {
            // Catches exceptions thrown while the request is being built. Results of the Task
            // arrive only through the success listener.
            e.printStackTrace();
        }
    }

    /**
     * If already authenticated, submits the score and, unless silent, opens the board. Otherwise
     * it starts interactive sign-in, whose result is not observed here, so signedIn stays false
     * until the next call.
     */
    public void signIn(boolean silent) {
        final GamesSignInClient signInClient = PlayGames.getGamesSignInClient(activity);
        Log.d(logTag, "isSignedIn: ");

        signInClient.isAuthenticated().addOnCompleteListener(task2 -> {
            // A failed check counts as not authenticated, which sends the flow to the interactive
            // sign-in branch.
            boolean isAuthenticated = (task2.isSuccessful() &&
                    task2.getResult().isAuthenticated());

            Log.d(logTag, "isSignedIn: signInClient isAuthenticated " + isAuthenticated);

            if (isAuthenticated) {
                // Continue with Play Games Services
                signedIn = true;
                submitScore2();
                if (!silent)
                    showLeaderboard();
            } else {
                signedIn = false;
                signInClient.signIn();
            }
        });
        // A separate isAuthenticated() call that only logs a failure. It does not affect signedIn.
        signInClient.isAuthenticated().addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(logTag, "startSignInIntent: " + e.getMessage());
            }
        });

    }

    public void submitScore2() {
        try {
            // Uses the same leaderboard id as showLeaderboard(), so the submitted chip limit
            // appears on the board it opens.
            PlayGames.getLeaderboardsClient(activity).submitScore(activity.getResources().getString(R.string.LEADERBOARD_ID), GamePreferences.getChipLimit());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
