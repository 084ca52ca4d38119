/*
 * Shows a non-cancelable round-result popup with four player rows: chips, avatar, name, round
 * points and winnings, where winnings are the round total times the stake passed in. The
 * constructor inflates the layout, sizes every view through GameUtils.scaleWidth, fills the local
 * user's row from GamePreferences and the other rows from the PlayingChinesePoker singleton, and
 * wires the peek button. It then shows the dialog at once while keeping the activity's immersive
 * system UI flags. Callers chain setOkListener and setCancelListener on the instance afterwards,
 * and until they do the two buttons have no click handler. Both button handlers share one 700 ms
 * debounce, play a chip sound, dismiss the dialog and then run the caller's callback.
 */
package Popups;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.tongits.PlayingChinesePoker;
import com.dorlario.tongits.LayoutResources;
import com.dorlario.tongits.ResourceIds2;

import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;
import utility.UserImageView;

/**
 * setCancelable(false) keeps the back key and outside taps from closing this dialog, so only the
 * OK and cancel handlers dismiss it.
 */
public class RoundResultDialog extends Dialog {
    /**
     * Time of the last accepted OK or cancel tap, in SystemClock.elapsedRealtime milliseconds.
     * Both buttons share it, so a tap on either within 700 ms of an accepted tap on either is
     * ignored. It starts at 0, so the first tap passes once the device has been up for at least
     * 700 ms.
     */
    private long lastClickTime;
    /**
     * Host activity, used to load the local avatar, to get the SoundManager, and to check
     * isFinishing before showing or dismissing.
     */
    Activity activity;
    /**
     * Amount per point: each winnings row shows this value times that player's round total.
     */
    long stake;
    /**
     * Set on the hold listener's first down event and cleared on up or cancel, so the chip sound
     * plays once per press even if down events repeat.
     */
    boolean touchHeld;

    /**
     * Order matters here. The content view must be set before applyLayoutSizes, bindPlayerInfo and
     * the listener setup, because they all look views up with findViewById and cast their layout
     * params. The dialog is shown only when the activity is not finishing and the dialog is not
     * already showing; otherwise the object is built but stays hidden.
     */
    public RoundResultDialog(final Activity activity2, long stake2) {
        super(activity2, R.style.dialogTheme);
        this.lastClickTime = 0;
        // 1 is Window.FEATURE_NO_TITLE, and a window feature has to be requested before
        // setContentView is called.
        requestWindowFeature(1);
        setContentView(LayoutResources.dialogRoundResult);
        setCancelable(false);
        // Writing into the live window attributes sets the enter and exit animation style before
        // the first show.
        getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
        activity = activity2;
        stake = stake2;
        applyLayoutSizes();
        bindPlayerInfo();
        setupHoldListener();
        setupPressListener();
        if (!activity2.isFinishing() && !isShowing()) {
            // 8 is WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE. The dialog is shown unfocusable
            // so it does not bring the system bars back as it appears. The flag is cleared once
            // the activity's UI flags have been copied, so the dialog can take focus and key
            // events again.
            getWindow().setFlags(8, 8);
            show();
            // Copies the activity's system UI visibility flags onto the dialog's decor view, so
            // the dialog stays in the same fullscreen mode as the game screen.
            getWindow().getDecorView().setSystemUiVisibility(activity2.getWindow().getDecorView().getSystemUiVisibility());
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                public void onSystemUiVisibilityChange(int i) {
                    // 4 is View.SYSTEM_UI_FLAG_FULLSCREEN. When the system reports that bit
                    // cleared, for example after the status bar is swiped in, the activity's flags
                    // are copied back onto the dialog's decor to hide the bars again.
                    if ((i & 4) == 0) {
                        decorView.setSystemUiVisibility(activity2.getWindow().getDecorView().getSystemUiVisibility());
                    }
                }
            });
            getWindow().clearFlags(8);
        }
    }

    // Hides the overlay while the peek button is pressed and shows it again on release
    private void setupPressListener() {
        // Returns true for every event, so this listener consumes the whole gesture. ACTION_DOWN
        // (0) hides the overlay; ACTION_UP (1), ACTION_CANCEL (3) and ACTION_HOVER_EXIT (10) each
        // make it visible again, so a gesture the system cancels also restores the overlay instead
        // of leaving it hidden.
        findViewById(ResourceIds2.peekButton).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageView imageView = (ImageView) view;
                int actionMasked = motionEvent.getActionMasked();
                if (actionMasked != 0) {
                    if (actionMasked == 1) {
                        // Clears any color filter on the button image when the finger lifts or the
                        // gesture is cancelled.
                        imageView.clearColorFilter();
                        RoundResultDialog.this.findViewById(ResourceIds2.peekOverlay).setVisibility(View.VISIBLE);
                    } else if (actionMasked == 3) {
                        imageView.clearColorFilter();
                        if (view == RoundResultDialog.this.findViewById(ResourceIds2.peekButton)) {
                            RoundResultDialog.this.findViewById(ResourceIds2.peekOverlay).setVisibility(View.VISIBLE);
                        }
                    } else if (actionMasked == 10 && view == RoundResultDialog.this.findViewById(ResourceIds2.peekButton)) {
                        RoundResultDialog.this.findViewById(ResourceIds2.peekOverlay).setVisibility(View.VISIBLE);
                    }
                } else if (view == RoundResultDialog.this.findViewById(ResourceIds2.peekButton)) {
                    RoundResultDialog.this.findViewById(ResourceIds2.peekOverlay).setVisibility(View.INVISIBLE);
                }
                return true;
            }
        });
    }

    /**
     * Sizes each view from design units passed through GameUtils.scaleWidth, then derives the
     * other dimension from the design aspect ratio with truncating integer math, so all parts
     * scale together. Each cast must match the view's parent layout type, or it throws
     * ClassCastException. For example, if scaleWidth(305) returns 610, the popup frame becomes 610
     * high and 610 * 550 / 305 = 1100 wide.
     */
    private void applyLayoutSizes() {
        int scaleWidth = GameUtils.scaleWidth(305);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.popupFrame).getLayoutParams();
        layoutParams.height = scaleWidth;
        layoutParams.width = (scaleWidth * 550) / 305;
        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.contentLayout).getLayoutParams()).setMargins(GameUtils.scaleWidth(30), GameUtils.scaleWidth(35), GameUtils.scaleWidth(33), GameUtils.scaleWidth(30));
        int scaleWidth2 = GameUtils.scaleWidth(5);
        findViewById(ResourceIds2.contentLayout).setPadding(scaleWidth2, scaleWidth2, scaleWidth2, scaleWidth2);
        int scaleWidth3 = GameUtils.scaleWidth(120);
        // Player 1 block. The same sequence repeats for players 2, 3 and 4 with identical ratios,
        // so a size change in one block has to be copied to the other three to keep the rows
        // alike. The panel is 108:120 width to height; for example, scaleWidth(120) = 240 gives
        // 240 * 108 / 120 = 216 wide.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.player1Panel).getLayoutParams();
        layoutParams2.height = scaleWidth3;
        layoutParams2.width = (scaleWidth3 * 108) / 120;
        int scaleWidth4 = GameUtils.scaleWidth(71);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player1AvatarFrame).getLayoutParams();
        layoutParams3.height = scaleWidth4;
        layoutParams3.width = (scaleWidth4 * 60) / 71;
        int scaleWidth5 = GameUtils.scaleWidth(41);
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player1Badge).getLayoutParams();
        layoutParams4.width = scaleWidth5;
        layoutParams4.height = scaleWidth5;
        int scaleWidth6 = GameUtils.scaleWidth(30);
        FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player1NamePlate).getLayoutParams();
        layoutParams5.height = scaleWidth6;
        layoutParams5.width = (scaleWidth6 * 55) / 30;
        int scaleWidth7 = GameUtils.scaleWidth(17);
        FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player1Name).getLayoutParams();
        layoutParams6.height = scaleWidth7;
        layoutParams6.width = (scaleWidth7 * 52) / 17;
        ((TextView) findViewById(ResourceIds2.player1Name)).setTextSize(0, GameUtils.scaleWidth(12));
        ((TextView) findViewById(ResourceIds2.player1Name)).setTypeface(GamePreferences.gameTypeface);
        int scaleWidth8 = GameUtils.scaleWidth(15);
        FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player1ChipsBar).getLayoutParams();
        layoutParams7.height = scaleWidth8;
        layoutParams7.width = (scaleWidth8 * 52) / 15;
        int scaleWidth9 = GameUtils.scaleWidth(12);
        LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.player1ChipIcon).getLayoutParams();
        layoutParams8.width = scaleWidth9;
        layoutParams8.height = scaleWidth9;
        // Each side margin is one twelfth of the icon size and truncates. If scaleWidth(12)
        // returns 18, the margin is 18 / 12 = 1; any result below 12 gives a margin of 0.
        layoutParams8.leftMargin = scaleWidth9 / 12;
        layoutParams8.rightMargin = scaleWidth9 / 12;
        ((TextView) findViewById(ResourceIds2.player1Chips)).setTextSize(0, GameUtils.scaleWidth(12));
        ((TextView) findViewById(ResourceIds2.player1Chips)).setTypeface(GamePreferences.gameTypeface);
        int scaleWidth10 = GameUtils.scaleWidth(40);
        LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.player1ResultBox).getLayoutParams();
        layoutParams9.height = scaleWidth10;
        layoutParams9.width = (scaleWidth10 * 108) / 40;
        // The top margin is 12/40 of the box height. For example, scaleWidth(40) = 80 gives a box
        // 80 high and 216 wide with a top margin of 24.
        layoutParams9.topMargin = (scaleWidth10 * 12) / 40;
        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.player1Points).getLayoutParams()).topMargin = GameUtils.scaleWidth(1);
        ((TextView) findViewById(ResourceIds2.player1Points)).setTextSize(0, GameUtils.scaleWidth(16));
        ((TextView) findViewById(ResourceIds2.player1Points)).setTypeface(GamePreferences.gameTypeface);
        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.player1WinRow).getLayoutParams()).bottomMargin = GameUtils.scaleWidth(1);
        int scaleWidth11 = GameUtils.scaleWidth(12);
        LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.player1CoinIcon).getLayoutParams();
        layoutParams10.width = scaleWidth11;
        layoutParams10.height = scaleWidth11;
        layoutParams10.topMargin = scaleWidth11 / 12;
        // The right margin is two twelfths of the icon size and the top margin one twelfth. With
        // scaleWidth(12) = 18 they are 36 / 12 = 3 and 1.
        layoutParams10.rightMargin = (scaleWidth11 * 2) / 12;
        ((TextView) findViewById(ResourceIds2.player1Winnings)).setTextSize(0, GameUtils.scaleWidth(16));
        ((TextView) findViewById(ResourceIds2.player1Winnings)).setTypeface(GamePreferences.gameTypeface);
        // Player 2 block, with the same base units and ratios as player 1.
        int scaleWidth12 = GameUtils.scaleWidth(120);
        LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.player2Panel).getLayoutParams();
        layoutParams11.height = scaleWidth12;
        layoutParams11.width = (scaleWidth12 * 108) / 120;
        int scaleWidth13 = GameUtils.scaleWidth(71);
        FrameLayout.LayoutParams layoutParams12 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player2AvatarFrame).getLayoutParams();
        layoutParams12.height = scaleWidth13;
        layoutParams12.width = (scaleWidth13 * 60) / 71;
        int scaleWidth14 = GameUtils.scaleWidth(41);
        FrameLayout.LayoutParams layoutParams13 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player2Badge).getLayoutParams();
        layoutParams13.width = scaleWidth14;
        layoutParams13.height = scaleWidth14;
        int scaleWidth15 = GameUtils.scaleWidth(30);
        FrameLayout.LayoutParams layoutParams14 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player2NamePlate).getLayoutParams();
        layoutParams14.height = scaleWidth15;
        layoutParams14.width = (scaleWidth15 * 55) / 30;
        int scaleWidth16 = GameUtils.scaleWidth(17);
        FrameLayout.LayoutParams layoutParams15 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player2Name).getLayoutParams();
        layoutParams15.height = scaleWidth16;
        layoutParams15.width = (scaleWidth16 * 52) / 17;
        ((TextView) findViewById(ResourceIds2.player2Name)).setTextSize(0, GameUtils.scaleWidth(12));
        ((TextView) findViewById(ResourceIds2.player2Name)).setTypeface(GamePreferences.gameTypeface);
        int scaleWidth17 = GameUtils.scaleWidth(15);
        FrameLayout.LayoutParams layoutParams16 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player2ChipsBar).getLayoutParams();
        layoutParams16.height = scaleWidth17;
        layoutParams16.width = (scaleWidth17 * 52) / 15;
        int scaleWidth18 = GameUtils.scaleWidth(12);
        LinearLayout.LayoutParams layoutParams17 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.player2ChipIcon).getLayoutParams();
        layoutParams17.width = scaleWidth18;
        layoutParams17.height = scaleWidth18;
        layoutParams17.leftMargin = scaleWidth18 / 12;
        layoutParams17.rightMargin = scaleWidth18 / 12;
        ((TextView) findViewById(ResourceIds2.player2Chips)).setTextSize(0, GameUtils.scaleWidth(12));
        ((TextView) findViewById(ResourceIds2.player2Chips)).setTypeface(GamePreferences.gameTypeface);
        int scaleWidth19 = GameUtils.scaleWidth(40);
        LinearLayout.LayoutParams layoutParams18 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.player2ResultBox).getLayoutParams();
        layoutParams18.height = scaleWidth19;
        layoutParams18.width = (scaleWidth19 * 108) / 40;
        layoutParams18.topMargin = (scaleWidth19 * 12) / 40;
        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.player2Points).getLayoutParams()).topMargin = GameUtils.scaleWidth(1);
        ((TextView) findViewById(ResourceIds2.player2Points)).setTextSize(0, GameUtils.scaleWidth(16));
        ((TextView) findViewById(ResourceIds2.player2Points)).setTypeface(GamePreferences.gameTypeface);
        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.player2WinRow).getLayoutParams()).bottomMargin = GameUtils.scaleWidth(1);
        int scaleWidth20 = GameUtils.scaleWidth(12);
        LinearLayout.LayoutParams layoutParams19 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.player2CoinIcon).getLayoutParams();
        layoutParams19.width = scaleWidth20;
        layoutParams19.height = scaleWidth20;
        layoutParams19.topMargin = scaleWidth20 / 12;
        layoutParams19.rightMargin = (scaleWidth20 * 2) / 12;
        ((TextView) findViewById(ResourceIds2.player2Winnings)).setTextSize(0, GameUtils.scaleWidth(16));
        ((TextView) findViewById(ResourceIds2.player2Winnings)).setTypeface(GamePreferences.gameTypeface);
        // Player 3 block, with the same base units and ratios as player 1.
        int scaleWidth21 = GameUtils.scaleWidth(120);
        LinearLayout.LayoutParams layoutParams20 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.player3Panel).getLayoutParams();
        layoutParams20.height = scaleWidth21;
        layoutParams20.width = (scaleWidth21 * 108) / 120;
        int scaleWidth22 = GameUtils.scaleWidth(71);
        FrameLayout.LayoutParams layoutParams21 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player3AvatarFrame).getLayoutParams();
        layoutParams21.height = scaleWidth22;
        layoutParams21.width = (scaleWidth22 * 60) / 71;
        int scaleWidth23 = GameUtils.scaleWidth(41);
        FrameLayout.LayoutParams layoutParams22 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player3Badge).getLayoutParams();
        layoutParams22.width = scaleWidth23;
        layoutParams22.height = scaleWidth23;
        int scaleWidth24 = GameUtils.scaleWidth(30);
        FrameLayout.LayoutParams layoutParams23 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player3NamePlate).getLayoutParams();
        layoutParams23.height = scaleWidth24;
        layoutParams23.width = (scaleWidth24 * 55) / 30;
        int scaleWidth25 = GameUtils.scaleWidth(17);
        FrameLayout.LayoutParams layoutParams24 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player3Name).getLayoutParams();
        layoutParams24.height = scaleWidth25;
        layoutParams24.width = (scaleWidth25 * 52) / 17;
        ((TextView) findViewById(ResourceIds2.player3Name)).setTextSize(0, GameUtils.scaleWidth(12));
        ((TextView) findViewById(ResourceIds2.player3Name)).setTypeface(GamePreferences.gameTypeface);
        int scaleWidth26 = GameUtils.scaleWidth(15);
        FrameLayout.LayoutParams layoutParams25 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player3ChipsBar).getLayoutParams();
        layoutParams25.height = scaleWidth26;
        layoutParams25.width = (scaleWidth26 * 52) / 15;
        int scaleWidth27 = GameUtils.scaleWidth(12);
        LinearLayout.LayoutParams layoutParams26 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.player3ChipIcon).getLayoutParams();
        layoutParams26.width = scaleWidth27;
        layoutParams26.height = scaleWidth27;
        layoutParams26.leftMargin = scaleWidth27 / 12;
        layoutParams26.rightMargin = scaleWidth27 / 12;
        ((TextView) findViewById(ResourceIds2.player3Chips)).setTextSize(0, GameUtils.scaleWidth(12));
        ((TextView) findViewById(ResourceIds2.player3Chips)).setTypeface(GamePreferences.gameTypeface);
        int scaleWidth28 = GameUtils.scaleWidth(40);
        LinearLayout.LayoutParams layoutParams27 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.player3ResultBox).getLayoutParams();
        layoutParams27.height = scaleWidth28;
        layoutParams27.width = (scaleWidth28 * 108) / 40;
        layoutParams27.topMargin = (scaleWidth28 * 12) / 40;
        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.player3Points).getLayoutParams()).topMargin = GameUtils.scaleWidth(1);
        ((TextView) findViewById(ResourceIds2.player3Points)).setTextSize(0, GameUtils.scaleWidth(16));
        ((TextView) findViewById(ResourceIds2.player3Points)).setTypeface(GamePreferences.gameTypeface);
        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.player3WinRow).getLayoutParams()).bottomMargin = GameUtils.scaleWidth(1);
        int scaleWidth29 = GameUtils.scaleWidth(12);
        LinearLayout.LayoutParams layoutParams28 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.player3CoinIcon).getLayoutParams();
        layoutParams28.width = scaleWidth29;
        layoutParams28.height = scaleWidth29;
        layoutParams28.topMargin = scaleWidth29 / 12;
        layoutParams28.rightMargin = (scaleWidth29 * 2) / 12;
        ((TextView) findViewById(ResourceIds2.player3Winnings)).setTextSize(0, GameUtils.scaleWidth(16));
        ((TextView) findViewById(ResourceIds2.player3Winnings)).setTypeface(GamePreferences.gameTypeface);
        // Player 4 block, with the same base units and ratios as player 1.
        int scaleWidth30 = GameUtils.scaleWidth(120);
        LinearLayout.LayoutParams layoutParams29 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.player4Panel).getLayoutParams();
        layoutParams29.height = scaleWidth30;
        layoutParams29.width = (scaleWidth30 * 108) / 120;
        int scaleWidth31 = GameUtils.scaleWidth(71);
        FrameLayout.LayoutParams layoutParams30 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player4AvatarFrame).getLayoutParams();
        layoutParams30.height = scaleWidth31;
        layoutParams30.width = (scaleWidth31 * 60) / 71;
        int scaleWidth32 = GameUtils.scaleWidth(41);
        FrameLayout.LayoutParams layoutParams31 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player4Badge).getLayoutParams();
        layoutParams31.width = scaleWidth32;
        layoutParams31.height = scaleWidth32;
        int scaleWidth33 = GameUtils.scaleWidth(30);
        FrameLayout.LayoutParams layoutParams32 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player4NamePlate).getLayoutParams();
        layoutParams32.height = scaleWidth33;
        layoutParams32.width = (scaleWidth33 * 55) / 30;
        int scaleWidth34 = GameUtils.scaleWidth(17);
        FrameLayout.LayoutParams layoutParams33 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player4Name).getLayoutParams();
        layoutParams33.height = scaleWidth34;
        layoutParams33.width = (scaleWidth34 * 52) / 17;
        ((TextView) findViewById(ResourceIds2.player4Name)).setTextSize(0, GameUtils.scaleWidth(12));
        ((TextView) findViewById(ResourceIds2.player4Name)).setTypeface(GamePreferences.gameTypeface);
        int scaleWidth35 = GameUtils.scaleWidth(15);
        FrameLayout.LayoutParams layoutParams34 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.player4ChipsBar).getLayoutParams();
        layoutParams34.height = scaleWidth35;
        layoutParams34.width = (scaleWidth35 * 52) / 15;
        int scaleWidth36 = GameUtils.scaleWidth(12);
        LinearLayout.LayoutParams layoutParams35 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.player4ChipIcon).getLayoutParams();
        layoutParams35.width = scaleWidth36;
        layoutParams35.height = scaleWidth36;
        layoutParams35.leftMargin = scaleWidth36 / 12;
        layoutParams35.rightMargin = scaleWidth36 / 12;
        ((TextView) findViewById(ResourceIds2.player4Chips)).setTextSize(0, GameUtils.scaleWidth(12));
        ((TextView) findViewById(ResourceIds2.player4Chips)).setTypeface(GamePreferences.gameTypeface);
        int scaleWidth37 = GameUtils.scaleWidth(40);
        LinearLayout.LayoutParams layoutParams36 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.player4ResultBox).getLayoutParams();
        layoutParams36.height = scaleWidth37;
        layoutParams36.width = (scaleWidth37 * 108) / 40;
        layoutParams36.topMargin = (scaleWidth37 * 12) / 40;
        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.player4Points).getLayoutParams()).topMargin = GameUtils.scaleWidth(1);
        ((TextView) findViewById(ResourceIds2.player4Points)).setTextSize(0, GameUtils.scaleWidth(16));
        ((TextView) findViewById(ResourceIds2.player4Points)).setTypeface(GamePreferences.gameTypeface);
        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.player4WinRow).getLayoutParams()).bottomMargin = GameUtils.scaleWidth(1);
        int scaleWidth38 = GameUtils.scaleWidth(12);
        LinearLayout.LayoutParams layoutParams37 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.player4CoinIcon).getLayoutParams();
        layoutParams37.width = scaleWidth38;
        layoutParams37.height = scaleWidth38;
        layoutParams37.topMargin = scaleWidth38 / 12;
        layoutParams37.rightMargin = (scaleWidth38 * 2) / 12;
        ((TextView) findViewById(ResourceIds2.player4Winnings)).setTextSize(0, GameUtils.scaleWidth(16));
        ((TextView) findViewById(ResourceIds2.player4Winnings)).setTypeface(GamePreferences.gameTypeface);
        int scaleWidth39 = GameUtils.scaleWidth(48);
        FrameLayout.LayoutParams layoutParams38 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.peekButton).getLayoutParams();
        layoutParams38.height = scaleWidth39;
        layoutParams38.width = (scaleWidth39 * 45) / 48;
        // The peek button is placed by right and bottom margins scaled from the same 48 base. For
        // example, scaleWidth(48) = 96 gives width 90, right margin 540 and bottom margin 290.
        layoutParams38.rightMargin = (scaleWidth39 * 270) / 48;
        layoutParams38.bottomMargin = (scaleWidth39 * 145) / 48;
        int scaleWidth40 = GameUtils.scaleWidth(50);
        FrameLayout.LayoutParams layoutParams39 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.titleText).getLayoutParams();
        layoutParams39.height = scaleWidth40;
        layoutParams39.width = (scaleWidth40 * 211) / 50;
        // The title's bottom margin is three times its scaled height (150 against 50 units); for
        // example, scaleWidth(50) = 100 gives a 422-wide title with a 300 bottom margin.
        layoutParams39.bottomMargin = (scaleWidth40 * 150) / 50;
        ((TextView) findViewById(ResourceIds2.titleText)).setTextSize(0, GameUtils.scaleWidth(20));
        ((TextView) findViewById(ResourceIds2.titleText)).setTypeface(GamePreferences.gameTypeface);
        int scaleWidth41 = GameUtils.scaleWidth(43);
        FrameLayout.LayoutParams layoutParams40 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.cancelButton).getLayoutParams();
        layoutParams40.height = scaleWidth41;
        layoutParams40.width = (scaleWidth41 * 100) / 43;
        // Cancel and OK share size and top margin; cancel takes a right margin and OK an equal
        // left margin, so their offsets mirror each other. With scaleWidth(43) = 86, each is 200
        // wide with a 280 top margin and a 110 side margin.
        layoutParams40.topMargin = (scaleWidth41 * 140) / 43;
        layoutParams40.rightMargin = (scaleWidth41 * 55) / 43;
        ((Button) findViewById(ResourceIds2.cancelButton)).setTextSize(0, GameUtils.scaleWidth(15));
        ((Button) findViewById(ResourceIds2.cancelButton)).setTypeface(GamePreferences.gameTypeface);
        int scaleWidth42 = GameUtils.scaleWidth(43);
        FrameLayout.LayoutParams layoutParams41 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.okButton).getLayoutParams();
        layoutParams41.height = scaleWidth42;
        layoutParams41.width = (scaleWidth42 * 100) / 43;
        layoutParams41.topMargin = (scaleWidth42 * 140) / 43;
        layoutParams41.leftMargin = (scaleWidth42 * 55) / 43;
        ((Button) findViewById(ResourceIds2.okButton)).setTextSize(0, GameUtils.scaleWidth(15));
        ((Button) findViewById(ResourceIds2.okButton)).setTypeface(GamePreferences.gameTypeface);
    }

    /**
     * Plays the chip sound and hides the peek content on the first down event, then shows it again
     * on up or cancel. Returning false leaves the event unconsumed, so other touch handling on the
     * view still runs.
     */
    private void setupHoldListener() {
        findViewById(ResourceIds2.peekButton).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int actionMasked = motionEvent.getActionMasked();
                if (actionMasked == 0) {
                    // Guard so repeated down events within one press don't replay the sound or
                    // hide the content again.
                    if (!RoundResultDialog.this.touchHeld) {
                        RoundResultDialog.this.touchHeld = true;
                        SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
                        RoundResultDialog.this.findViewById(ResourceIds2.peekContent).setVisibility(View.INVISIBLE);
                    }
                } else if ((actionMasked == 1 || actionMasked == 3) && RoundResultDialog.this.touchHeld) {
                    RoundResultDialog.this.touchHeld = false;
                    RoundResultDialog.this.findViewById(ResourceIds2.peekContent).setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    /**
     * Row 1 shows the local user from GamePreferences: chips, an avatar loaded through
     * UserImageView, and the user name. Rows 2, 3 and 4 read the PlayingChinesePoker singleton's
     * players list at leftSeat, topSeat and leftSeat2, and use each player's getMessage text as
     * the name. Those indices must be valid list positions or get throws
     * IndexOutOfBoundsException.
     */
    private void bindPlayerInfo() {
        ((TextView) findViewById(ResourceIds2.player1Chips)).setText(GameUtils.formatAmount(false, GamePreferences.getChips()));
        ((UserImageView) findViewById(ResourceIds2.player1Avatar)).loadImage(activity, GamePreferences.getAvatar());
        ((TextView) findViewById(ResourceIds2.player1Name)).setText(GamePreferences.getUserName());
        ((TextView) findViewById(ResourceIds2.player2Chips)).setText(GameUtils.formatAmount(false, PlayingChinesePoker.getInstance().players.get(PlayingChinesePoker.getInstance().leftSeat).getChips()));
        ((UserImageView) findViewById(ResourceIds2.player2Avatar)).setImageResource(PlayingChinesePoker.getInstance().players.get(PlayingChinesePoker.getInstance().leftSeat).getAvatarResId());
        ((TextView) findViewById(ResourceIds2.player2Name)).setText(PlayingChinesePoker.getInstance().players.get(PlayingChinesePoker.getInstance().leftSeat).getMessage());
        ((TextView) findViewById(ResourceIds2.player3Chips)).setText(GameUtils.formatAmount(false, PlayingChinesePoker.getInstance().players.get(PlayingChinesePoker.getInstance().topSeat).getChips()));
        ((UserImageView) findViewById(ResourceIds2.player3Avatar)).setImageResource(PlayingChinesePoker.getInstance().players.get(PlayingChinesePoker.getInstance().topSeat).getAvatarResId());
        ((TextView) findViewById(ResourceIds2.player3Name)).setText(PlayingChinesePoker.getInstance().players.get(PlayingChinesePoker.getInstance().topSeat).getMessage());
        ((TextView) findViewById(ResourceIds2.player4Chips)).setText(GameUtils.formatAmount(false, PlayingChinesePoker.getInstance().players.get(PlayingChinesePoker.getInstance().leftSeat2).getChips()));
        ((UserImageView) findViewById(ResourceIds2.player4Avatar)).setImageResource(PlayingChinesePoker.getInstance().players.get(PlayingChinesePoker.getInstance().leftSeat2).getAvatarResId());
        ((TextView) findViewById(ResourceIds2.player4Name)).setText(PlayingChinesePoker.getInstance().players.get(PlayingChinesePoker.getInstance().leftSeat2).getMessage());
        // The points and winnings views are held in row order so the loop can index them. Both
        // arrays have four entries, so a players list longer than four makes the loop throw
        // ArrayIndexOutOfBoundsException.
        TextView[] textViewArr = {(TextView) findViewById(ResourceIds2.player1Points), (TextView) findViewById(ResourceIds2.player2Points), (TextView) findViewById(ResourceIds2.player3Points), (TextView) findViewById(ResourceIds2.player4Points)};
        TextView[] textViewArr2 = {(TextView) findViewById(ResourceIds2.player1Winnings), (TextView) findViewById(ResourceIds2.player2Winnings), (TextView) findViewById(ResourceIds2.player3Winnings), (TextView) findViewById(ResourceIds2.player4Winnings)};
        // Rows here are filled by list position, so row i shows the total of players.get(i) rather
        // than a seat-index lookup.
        for (int i = 0; i < PlayingChinesePoker.getInstance().players.size(); i++) {
            int i2 = PlayingChinesePoker.getInstance().players.get(i).getTotal();
            StringBuilder sb = new StringBuilder();
            sb.append("POINT : ");
            // Positive totals get an explicit plus sign, while zero and negatives print as the
            // plain number. For example, 3 gives "POINT : +3", 0 gives "POINT : 0" and -2 gives
            // "POINT : -2".
            sb.append(i2 > 0 ? "+" + i2 : Integer.valueOf(i2));
            textViewArr[i].setText(sb.toString());
            // The int total is widened to long when multiplied by stake. For example, stake 100
            // and total -2 give -200, which is formatted by GameUtils.formatAmount; only a
            // positive amount gets a leading plus.
            long j = stake * i2;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("");
            sb2.append(j > 0 ? "+" + GameUtils.formatAmount(false, j) : GameUtils.formatAmount(false, j));
            textViewArr2[i].setText(sb2.toString());
        }
    }

    /**
     * Attaches the OK handler and returns this, so it can be chained after the constructor, which
     * has already shown the dialog. An accepted tap plays the chip sound and dismisses the dialog
     * when the activity is alive and the dialog is showing. It then runs the callback even if no
     * dismissal happened; a null callback only dismisses.
     */
    public RoundResultDialog setOkListener(final ClickCallback clickCallback) {
        findViewById(ResourceIds2.okButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - RoundResultDialog.this.lastClickTime >= 700) {
                    // Taps at 1000 ms and 1500 ms: the second is only 500 ms after the first and
                    // is ignored. A tap at 1700 ms passes and becomes the new reference time.
                    RoundResultDialog.this.lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
                    // When this check skips the dismiss, because the activity is finishing or the
                    // dialog is already hidden, the callback below still runs.
                    if (!RoundResultDialog.this.activity.isFinishing() && RoundResultDialog.this.isShowing()) {
                        RoundResultDialog.this.dismiss();
                    }
                    ClickCallback callback = clickCallback;
                    if (callback != null) {
                        callback.onClicked();
                    }
                }
            }
        });
        return this;
    }

    /**
     * Same handling as the OK button, sharing lastClickTime, so a cancel tap within 700 ms of an
     * accepted OK tap is ignored, and the reverse.
     */
    public RoundResultDialog setCancelListener(final ClickCallback clickCallback) {
        findViewById(ResourceIds2.cancelButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - RoundResultDialog.this.lastClickTime >= 700) {
                    RoundResultDialog.this.lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
                    if (!RoundResultDialog.this.activity.isFinishing() && RoundResultDialog.this.isShowing()) {
                        RoundResultDialog.this.dismiss();
                    }
                    ClickCallback callback = clickCallback;
                    if (callback != null) {
                        callback.onClicked();
                    }
                }
            }
        });
        return this;
    }

    /**
     * Run after an accepted OK or cancel tap, once the dialog has been dismissed if dismissal was
     * possible.
     */
    public interface ClickCallback {
        void onClicked();
    }
}
