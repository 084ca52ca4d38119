package model;

import android.app.Activity;

import app.hand.CardView;

/**
 * The card view under the name the turn code casts the table's cards to.
 */
public class Card extends CardView {
    public Card(Activity activity) {
        super(activity);
    }
}
