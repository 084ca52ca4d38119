// Stand-in for Play Games Services' PlayGames: there is no Play Games here, so the player is always signed out,
// sign-in does not succeed, no leaderboard screen is had and scores go nowhere.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayGames {
    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient() {
            @Override
            public Task<AuthenticationResult> isAuthenticated() {
                return Tasks.forResult(new AuthenticationResult(false));
            }

            @Override
            public Task<AuthenticationResult> signIn() {
                return Tasks.forResult(new AuthenticationResult(false));
            }
        };
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient() {
            @Override
            public Task<Intent> getLeaderboardIntent(String leaderboardId) {
                return Tasks.forException(new IllegalStateException("Not signed in to Play Games"));
            }

            @Override
            public void submitScore(String leaderboardId, long score) {
            }
        };
    }
}
