package com.dorlario.tongits;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The 7 Up-Down screen: hosts PlayingUpDown on its layout; the close button leaves.
 */
public class Play7UpDown extends Activity {
    private PlayingUpDown game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_7updown);
        game = new PlayingUpDown(this);
        findViewById(R.id.btnCloseMini).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.intoright);
            }
        });
        // The cards are stacked at the stack view's position, known once the layout is done.
        findViewById(R.id.ivStack7UD).post(new Runnable() {
            @Override
            public void run() {
                game.startGame();
            }
        });
    }

    @Override
    protected void onDestroy() {
        game.clearData();
        super.onDestroy();
    }
}
