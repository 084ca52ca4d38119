package utility;

import android.content.Context;

/**
 * The name some screens use for utility.Card.
 */
public class CardImage extends Card {
    public CardImage(Context context) {
        super(context);
    }
}
