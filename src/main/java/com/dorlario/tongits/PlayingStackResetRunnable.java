/*
 * After the last card of a type 2 stack animation, sets the C8 image from Card.imageResIds using
 * the low-A setting, sets the Gl text to 15, and starts the card flip animation; other types and
 * indexes do nothing.
 */
package com.dorlario.tongits;

import android.widget.ImageView;
import android.widget.TextView;

import utility.Card;
import utility.GamePreferences;

class PlayingStackResetRunnable implements Runnable {
    final PlayingStackAnimListener listener;

    PlayingStackResetRunnable(PlayingStackAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.type == 2 && listener.index == listener.cards.size() - 1) {
            ((ImageView) listener.playing.findViewById(R.id.C8))
                    .setImageResource(Card.imageResIds[GamePreferences.getSettingLowA()]);
            ((TextView) listener.playing.findViewById(R.id.Gl)).setText("15");
            listener.playing.animateCardFlip();
        }
    }
}
