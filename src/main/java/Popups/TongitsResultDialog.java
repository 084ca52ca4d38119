/*
 * Builds and shows the modal end-of-round result popup for four seats. The constructor loads the
 * layout, scales every child view from fixed design sizes, fills the rows and starts the winner
 * cup pulses, adds the hold-to-peek behaviour, and then shows itself while keeping the activity's
 * system UI flags. Seat one comes from the stored user profile, and the other three seats plus
 * every row's point and winnings come from the players map. Callers attach confirm and cancel
 * callbacks afterwards through the chained setters. The cupAnimations array is filled by
 * bindPlayers and is restarted or cancelled by onStart and onStop.
 */
package Popups;

import com.dorlario.tongits.R;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.tongits.LayoutResources;
import com.dorlario.tongits.PlayingBig2;
import com.dorlario.tongits.ResourceIds2;

import app.hand.PlayerController;

import java.util.Map;

import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;
import utility.UserImageView;

public class TongitsResultDialog extends Dialog {

    /**
     * Host activity: checked before showing or dismissing, used to load the user photo and play
     * sounds, and read for its system UI visibility flags.
     */
    Activity activity;
    /**
     * Raw map of seat key to PlayerController, read both by the PlayingBig2 seat constants and by
     * Integer keys 0 up to size minus one.
     */
    Map players;
    boolean hasWinner = false;
    /**
     * Time of the last accepted confirm or cancel click, in elapsedRealtime milliseconds. Both
     * buttons share it, so one 700 ms window covers them together.
     */
    private long lastClickTime = 0;
    /**
     * One slot per row: it holds the running cup pulse for a winning row and stays null for any
     * other row.
     */
    private final ObjectAnimator[] cupAnimations = new ObjectAnimator[4];

    public TongitsResultDialog(Activity context, Map players, boolean hasWinner) {
        super(context, R.style.dialogTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutResources.resultPopup);
        // Back presses and outside touches do not close the dialog, so only the confirm and cancel
        // buttons end it.
        setCancelable(false);
        getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;


        activity = context;
        this.players = players;
        this.hasWinner = hasWinner;

        // Every helper below looks views up in the layout set above, so they must run after
        // setContentView.
        resizeViews();

        initEmptyHook();

        // Starts the cup pulses and stores them in cupAnimations before show triggers onStart.
        bindPlayers();

        setupTouchListener();

        // When the activity is finishing or the dialog is already showing, the view is built but
        // nothing is shown here.
        if (!activity.isFinishing() && !this.isShowing()) {
            // Show without focus so the activity's immersive flags are not reset
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            show();
            // Copy the system UI visibility flags set on the Activity
            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            // Set up a visibility change listener on the dialog's DecorView
            final View decorView = getWindow().getDecorView();
            // The listener re-applies the activity's flags whenever the system bars come back
            // while the dialog is up.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Fires only when the reported visibility lacks the SYSTEM_UI_FLAG_FULLSCREEN
                    // bit, for example after the user swipes the status bar into view.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        // Fullscreen was left, so restore the Activity's flags
                        decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                    }
                }
            });
            // Focus is restored once the flags are copied, so the dialog can take key input again,
            // such as the back key that setCancelable(false) then ignores.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        }
    }

    /**
     * Holding the peek button hides resultPanel so the board underneath can be seen, and releasing
     * or cancelling the touch shows it again.
     */
    private void setupTouchListener() {
        findViewById(ResourceIds2.peekButton).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // The cast requires peekButton to be an ImageView in the layout.
                ImageView imageView = (ImageView) view;

                // Holding the button hides the result panel
                switch (motionEvent.getActionMasked()) {

                    case MotionEvent.ACTION_DOWN:

                        if (view == findViewById(ResourceIds2.peekButton)) {
                            findViewById(ResourceIds2.resultPanel).setVisibility(View.INVISIBLE);
                        }

                        break;

                    // On release the panel is shown and any tint is cleared, whatever the earlier
                    // state was.
                    case MotionEvent.ACTION_UP:

                        imageView.clearColorFilter();
                        findViewById(ResourceIds2.resultPanel).setVisibility(View.VISIBLE);

                        break;

                    // A cancelled gesture, for example one taken over by a parent view, must also
                    // restore the panel, or it would stay hidden.
                    case MotionEvent.ACTION_CANCEL:

                        imageView.clearColorFilter();

                        if (view == findViewById(ResourceIds2.peekButton)) {
                            findViewById(ResourceIds2.resultPanel).setVisibility(View.VISIBLE);
                        }

                        break;

                    case MotionEvent.ACTION_HOVER_EXIT:

                        if (view == findViewById(ResourceIds2.peekButton)) {
                            findViewById(ResourceIds2.resultPanel).setVisibility(View.VISIBLE);
                        }
                        break;
                }

                // Returning true consumes every event, so this view keeps receiving the rest of
                // the gesture, including the UP that restores the panel.
                return true;

            }

        });
    }

    private void initEmptyHook() {
    }

    /**
     * Sizes each view from one scaled base value (GameUtils.scaleWidth) and a fixed design ratio,
     * using integer arithmetic. For example, if scaleWidth(305) gave 610, resultFrame would be 610
     * high and 610*550/305 = 1100 wide.
     */
    private void resizeViews() {

        int defHeight;
        LinearLayout.LayoutParams layoutParams = null;
        FrameLayout.LayoutParams frameLayoutParams = null;

        defHeight = GameUtils.scaleWidth(305);
        // Each cast must match the parent layout type of that view in the layout file, or
        // getLayoutParams gives a ClassCastException.
        frameLayoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.resultFrame).getLayoutParams();
        frameLayoutParams.height = defHeight;
        frameLayoutParams.width = defHeight * 550 / 305;
        //====================
        frameLayoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.contentLayout).getLayoutParams();
        frameLayoutParams.setMargins(GameUtils.scaleWidth(30), GameUtils.scaleWidth(35), GameUtils.scaleWidth(33), GameUtils.scaleWidth(30));
        int padding = GameUtils.scaleWidth(5);
        findViewById(ResourceIds2.contentLayout).setPadding(padding, padding, padding, padding);
        //====================
        FrameLayout[] cards = new FrameLayout[]{findViewById(ResourceIds2.playerFrame1), findViewById(ResourceIds2.playerFrame2), findViewById(ResourceIds2.playerFrame3), findViewById(ResourceIds2.playerFrame4)};
        defHeight = GameUtils.scaleWidth(120);
        // Each of the four player cards keeps a 108:120 width to height ratio.
        for (int i = 0; i < cards.length; i++) {
            layoutParams = (LinearLayout.LayoutParams) cards[i].getLayoutParams();
            layoutParams.height = defHeight;
            layoutParams.width = defHeight * 108 / 120;
        }
        //=====================
        FrameLayout[] textCard = new FrameLayout[]{findViewById(ResourceIds2.avatarFrame1), findViewById(ResourceIds2.avatarFrame2), findViewById(ResourceIds2.avatarFrame3), findViewById(ResourceIds2.avatarFrame4)};
        defHeight = GameUtils.scaleWidth(71);
        // The loop bound is cards.length, which is four, the same length as textCard.
        for (int i = 0; i < cards.length; i++) {
            frameLayoutParams = (FrameLayout.LayoutParams) textCard[i].getLayoutParams();
            frameLayoutParams.height = defHeight;
            frameLayoutParams.width = defHeight * 60 / 71;
        }

        FrameLayout[] chip = new FrameLayout[]{findViewById(ResourceIds2.badgeFrame1), findViewById(ResourceIds2.badgeFrame2), findViewById(ResourceIds2.badgeFrame3), findViewById(ResourceIds2.badgeFrame4)};
        defHeight = GameUtils.scaleWidth(41);
        for (int i = 0; i < chip.length; i++) {
            frameLayoutParams = (FrameLayout.LayoutParams) chip[i].getLayoutParams();
            frameLayoutParams.width = defHeight;
            frameLayoutParams.height = defHeight;
        }

        FrameLayout[] pos = new FrameLayout[]{findViewById(ResourceIds2.labelFrame1), findViewById(ResourceIds2.labelFrame2), findViewById(ResourceIds2.labelFrame3), findViewById(ResourceIds2.labelFrame4)};
        defHeight = GameUtils.scaleWidth(30);
        for (int i = 0; i < pos.length; i++) {
            frameLayoutParams = (FrameLayout.LayoutParams) pos[i].getLayoutParams();
            frameLayoutParams.height = defHeight;
            frameLayoutParams.width = defHeight * 55 / 30;
        }

        TextView[] status = new TextView[]{findViewById(ResourceIds2.nameText1), findViewById(ResourceIds2.nameText2), findViewById(ResourceIds2.nameText3), findViewById(ResourceIds2.nameText4)};
        defHeight = GameUtils.scaleWidth(17);
        for (int i = 0; i < status.length; i++) {
            frameLayoutParams = (FrameLayout.LayoutParams) status[i].getLayoutParams();
            frameLayoutParams.height = defHeight;
            frameLayoutParams.width = defHeight * 52 / 17;
            status[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
            status[i].setTypeface(GamePreferences.gameFont);
        }

        LinearLayout[] banker = new LinearLayout[]{findViewById(ResourceIds2.coinRow1), findViewById(ResourceIds2.coinRow2), findViewById(ResourceIds2.coinRow3), findViewById(ResourceIds2.coinRow4)};
        defHeight = GameUtils.scaleWidth(15);
        for (int i = 0; i < banker.length; i++) {
            frameLayoutParams = (FrameLayout.LayoutParams) banker[i].getLayoutParams();
            frameLayoutParams.height = defHeight;
            frameLayoutParams.width = defHeight * 52 / 15;
        }

        ImageView[] dish = new ImageView[]{findViewById(ResourceIds2.coinIcon1), findViewById(ResourceIds2.coinIcon2), findViewById(ResourceIds2.coinIcon3), findViewById(ResourceIds2.coinIcon4)};
        defHeight = GameUtils.scaleWidth(12);
        for (int i = 0; i < dish.length; i++) {
            layoutParams = (LinearLayout.LayoutParams) dish[i].getLayoutParams();
            layoutParams.width = defHeight;
            layoutParams.height = defHeight;
            // Side margins are one twelfth of the icon size, so a base of 24 gives 2. Any scaled
            // size below 12 truncates the margin to 0.
            layoutParams.leftMargin = layoutParams.rightMargin = defHeight / 12;
        }

        TextView[] coinMe = new TextView[]{findViewById(ResourceIds2.coinText1), findViewById(ResourceIds2.coinText2), findViewById(ResourceIds2.coinText3), findViewById(ResourceIds2.coinText4)};
        for (int i = 0; i < coinMe.length; i++) {
            coinMe[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
            coinMe[i].setTypeface(GamePreferences.gameFont);
        }

        FrameLayout[] game = new FrameLayout[]{findViewById(ResourceIds2.scoreFrame1), findViewById(ResourceIds2.scoreFrame2), findViewById(ResourceIds2.scoreFrame3), findViewById(ResourceIds2.scoreFrame4)};
        defHeight = GameUtils.scaleWidth(40);
        for (int i = 0; i < game.length; i++) {
            layoutParams = (LinearLayout.LayoutParams) game[i].getLayoutParams();
            layoutParams.height = defHeight;
            layoutParams.width = defHeight * 108 / 40;
            // The top margin is scaled by the same ratio, so a height of 40 gives 40*12/40 = 12.
            layoutParams.topMargin = defHeight * 12 / 40;
        }

        TextView[] others = new TextView[]{findViewById(ResourceIds2.pointText1), findViewById(ResourceIds2.pointText2), findViewById(ResourceIds2.pointText3), findViewById(ResourceIds2.pointText4)};
        for (int i = 0; i < others.length; i++) {
            frameLayoutParams = (FrameLayout.LayoutParams) others[i].getLayoutParams();
            frameLayoutParams.topMargin = GameUtils.scaleWidth(1);
            others[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
            others[i].setTypeface(GamePreferences.gameFont);
        }

        LinearLayout[] being = new LinearLayout[]{findViewById(ResourceIds2.winningsRow1), findViewById(ResourceIds2.winningsRow2), findViewById(ResourceIds2.winningsRow3), findViewById(ResourceIds2.winningsRow4)};
        for (int i = 0; i < being.length; i++) {
            frameLayoutParams = (FrameLayout.LayoutParams) being[i].getLayoutParams();
            frameLayoutParams.bottomMargin = GameUtils.scaleWidth(1);
        }

        ImageView[] coinImv = new ImageView[]{findViewById(ResourceIds2.winningsIcon1), findViewById(ResourceIds2.winningsIcon2), findViewById(ResourceIds2.winningsIcon3), findViewById(ResourceIds2.winningsIcon4)};
        defHeight = GameUtils.scaleWidth(12);
        for (int i = 0; i < coinImv.length; i++) {
            layoutParams = (LinearLayout.LayoutParams) coinImv[i].getLayoutParams();
            layoutParams.width = defHeight;
            layoutParams.height = defHeight;
            layoutParams.topMargin = defHeight / 12;
            layoutParams.rightMargin = defHeight * 2 / 12;
        }

        TextView[] coinTxt = new TextView[]{findViewById(ResourceIds2.winningsText1), findViewById(ResourceIds2.winningsText2), findViewById(ResourceIds2.winningsText3), findViewById(ResourceIds2.winningsText4)};
        for (int i = 0; i < coinTxt.length; i++) {
            coinTxt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
            coinTxt[i].setTypeface(GamePreferences.gameFont);
        }

        int buttonHeight = GameUtils.scaleWidth(50);
        frameLayoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.titleText).getLayoutParams();
        frameLayoutParams.height = buttonHeight;
        frameLayoutParams.width = buttonHeight * 211 / 50;
        // The title sits a fixed three button heights (150/50) above the bottom of its parent.
        frameLayoutParams.bottomMargin = buttonHeight * 150 / 50;
        ((TextView) findViewById(ResourceIds2.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        ((TextView) findViewById(ResourceIds2.titleText)).setTypeface(GamePreferences.gameFont);

        int button = GameUtils.scaleWidth(43);
        frameLayoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.cancelButton).getLayoutParams();
        frameLayoutParams.height = button;
        frameLayoutParams.width = button * 100 / 43;
        frameLayoutParams.topMargin = button * 140 / 43;
        // Cancel is pushed in from the right and confirm from the left by the same 55/43 ratio, so
        // the two buttons mirror each other.
        frameLayoutParams.rightMargin = button * 55 / 43;
        ((Button) findViewById(ResourceIds2.cancelButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((Button) findViewById(ResourceIds2.cancelButton)).setTypeface(GamePreferences.gameFont);

        button = GameUtils.scaleWidth(43);
        frameLayoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.confirmButton).getLayoutParams();
        frameLayoutParams.height = button;
        frameLayoutParams.width = button * 100 / 43;
        frameLayoutParams.topMargin = button * 140 / 43;
        frameLayoutParams.leftMargin = button * 55 / 43;
        ((Button) findViewById(ResourceIds2.confirmButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((Button) findViewById(ResourceIds2.confirmButton)).setTypeface(GamePreferences.gameFont);

        button = GameUtils.scaleWidth(48);
        frameLayoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.peekButton).getLayoutParams();

        frameLayoutParams.height = button;
        // The peek button is placed by right and bottom margins scaled from its own 48-unit
        // height.
        frameLayoutParams.width = button * 45 / 48;

        frameLayoutParams.rightMargin = button * 270 / 48;
        frameLayoutParams.bottomMargin = button * 145 / 48;

        ImageView[] cup = new ImageView[]{findViewById(ResourceIds2.winnerCup1), findViewById(ResourceIds2.winnerCup2), findViewById(ResourceIds2.winnerCup3), findViewById(ResourceIds2.winnerCup4)};
        defHeight = GameUtils.scaleWidth(24);
        // Cup badges use a 74:24 width to height ratio.
        for (int i = 0; i < cup.length; i++) {
            frameLayoutParams = (FrameLayout.LayoutParams) cup[i].getLayoutParams();
            frameLayoutParams.height = defHeight;
            frameLayoutParams.width = defHeight * 74 / 24;
        }
    }

    /**
     * Row one shows the signed-in user's coins, photo and name from GamePreferences. Rows two to
     * four show score, card image and status text for SEAT_ONE, SEAT_TWO and SEAT_THREE.
     */
    private void bindPlayers() {

        ((TextView) findViewById(ResourceIds2.coinText1)).setText(GameUtils.formatAmount(false, GamePreferences.getCoins()));
        ((UserImageView) findViewById(ResourceIds2.avatarImage1)).loadUserImage(activity, GamePreferences.getUserPhoto());
        ((TextView) findViewById(ResourceIds2.nameText1)).setText(GamePreferences.getUserName());

        ((TextView) findViewById(ResourceIds2.coinText2)).setText(GameUtils.formatAmount(false, ((PlayerController) players.get(PlayingBig2.SEAT_ONE)).getScore()));
        ((UserImageView) findViewById(ResourceIds2.avatarImage2)).setImageResource(((PlayerController) players.get(PlayingBig2.SEAT_ONE)).getCardResId());
        ((TextView) findViewById(ResourceIds2.nameText2)).setText(((PlayerController) players.get(PlayingBig2.SEAT_ONE)).getStatusText());

        ((TextView) findViewById(ResourceIds2.coinText3)).setText(GameUtils.formatAmount(false, ((PlayerController) players.get(PlayingBig2.SEAT_TWO)).getScore()));
        ((UserImageView) findViewById(ResourceIds2.avatarImage3)).setImageResource(((PlayerController) players.get(PlayingBig2.SEAT_TWO)).getCardResId());
        ((TextView) findViewById(ResourceIds2.nameText3)).setText(((PlayerController) players.get(PlayingBig2.SEAT_TWO)).getStatusText());

        ((TextView) findViewById(ResourceIds2.coinText4)).setText(GameUtils.formatAmount(false, ((PlayerController) players.get(PlayingBig2.SEAT_THREE)).getScore()));
        ((UserImageView) findViewById(ResourceIds2.avatarImage4)).setImageResource(((PlayerController) players.get(PlayingBig2.SEAT_THREE)).getCardResId());
        ((TextView) findViewById(ResourceIds2.nameText4)).setText(((PlayerController) players.get(PlayingBig2.SEAT_THREE)).getStatusText());

        TextView[] gameShit = new TextView[]{findViewById(ResourceIds2.pointText1), findViewById(ResourceIds2.pointText2), findViewById(ResourceIds2.pointText3), findViewById(ResourceIds2.pointText4)};
        TextView[] gameShow = new TextView[]{findViewById(ResourceIds2.winningsText1), findViewById(ResourceIds2.winningsText2), findViewById(ResourceIds2.winningsText3), findViewById(ResourceIds2.winningsText4)};
        // Row i reads players.get(i), so the map needs a PlayerController under each Integer key
        // from 0 to size minus one, and at most four entries, one per row array slot.
        for (int i = 0; i < players.size(); i++) {
            int round = ((PlayerController) players.get(i)).getRound();
            // Positive rounds get an explicit plus sign: 3 shows "POINT : +3", while 0 and -2 show
            // "POINT : 0" and "POINT : -2".
            gameShit[i].setText("POINT : " + (round > 0 ? "+" + round : round));//Round
            long bet = ((PlayerController) players.get(i)).getBet();
            // Only positive bets get a "+" prefix before formatAmount's text. Zero and negative
            // bets are shown exactly as formatAmount returns them.
            gameShow[i].setText("" + (bet > 0 ? ("+" + GameUtils.formatAmount(false, bet)) : GameUtils.formatAmount(false, bet)));//Bet
        }

        ImageView[] cup = new ImageView[]{findViewById(ResourceIds2.winnerCup1), findViewById(ResourceIds2.winnerCup2), findViewById(ResourceIds2.winnerCup3), findViewById(ResourceIds2.winnerCup4)};
        for (int i = 0; i < players.size(); i++) {
            // A cup is shown for every row whose round is positive, so several rows can pulse at
            // once. The other rows keep the visibility set in the layout.
            if (((PlayerController) players.get(i)).getRound() > 0) {
                cup[i].setVisibility(View.VISIBLE);
                // Alpha goes from 0.1 to 1 over 400 ms and then reverses without end, so one full
                // pulse takes 800 ms.
                ObjectAnimator animation = ObjectAnimator.ofFloat(cup[i], View.ALPHA, 0.1f, 1f);
                animation.setRepeatMode(ValueAnimator.REVERSE);
                animation.setRepeatCount(ValueAnimator.INFINITE);
                animation.setDuration(400);
                animation.start();
                // The animation is stored so onStop can cancel it and onStart can restart it.
                cupAnimations[i] = animation;
            }
        }
    }

    /**
     * Returns this so it can be chained after the constructor. The listener is attached to a
     * dialog that may already be showing.
     */
    public TongitsResultDialog setOnConfirmListener(DismissListener listener) {
        findViewById(ResourceIds2.confirmButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Debounce: a click at 1500 ms after an accepted one at 1000 ms is ignored, since
                // 500 is under 700.
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) return;
                lastClickTime = SystemClock.elapsedRealtime();

                SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
                // Dismissing is skipped when the activity is finishing or the dialog is already
                // hidden, but the sound and callback still run.
                if (!activity.isFinishing() && isShowing()) {
                    dismiss();
                }

                // The callback runs after dismiss, and a null listener only closes the dialog.
                if (listener != null) listener.onAction();

            }
        });
        return this;
    }

    /**
     * Works like the confirm setter but on cancelButton, and shares the same lastClickTime, so a
     * tap on either button blocks both for 700 ms.
     */
    public TongitsResultDialog setOnCancelListener(DismissListener listener) {
        findViewById(ResourceIds2.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 700) return;
                lastClickTime = SystemClock.elapsedRealtime();

                SoundManager.getInstance(activity).playSound(SoundManager.soundChip);

                if (!activity.isFinishing() && isShowing()) {
                    dismiss();
                }

                if (listener != null) listener.onAction();
            }
        });
        return this;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Starts only animations that exist and are not already running, so the pulses begun in
        // bindPlayers are not restarted on the first show.
        for (ObjectAnimator animation : cupAnimations) {
            if (animation != null && !animation.isStarted()) animation.start();
        }
    }

    @Override
    protected void onStop() {
        // Cancels every cup pulse so none keep running once the dialog is stopped. A later onStart
        // starts them again.
        for (ObjectAnimator animation : cupAnimations) {
            if (animation != null) animation.cancel();
        }
        super.onStop();
    }

    /**
     * Callback run after a confirm or cancel click gets past the debounce, whether or not dismiss
     * happened.
     */
    public interface DismissListener {
        void onAction();
    }
}
