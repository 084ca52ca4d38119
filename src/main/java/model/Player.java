package model;

import android.app.Activity;

import app.hand.PlayerController;
import app.hand.PlayerViews;

/**
 * The seat controller under the name the turn code casts the table's seats to.
 */
public class Player extends PlayerController {
    public Player(Activity activity, int gameMode, PlayerViews views) {
        super(activity, gameMode, views);
    }
}
