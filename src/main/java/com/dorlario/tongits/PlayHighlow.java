/*
 * Runs a higher-or-lower card mini game. Each round costs one diamond, deals a shuffled deck face
 * down onto a stack slot and turns one card face up onto a throw slot, and the player guesses
 * whether the next stack card ranks higher or lower. onCreate sizes the layout, then after a short
 * delay reads both slot positions and either restores a saved round or deals a new one. A guess
 * goes through onClick to performAction, which settles chips, advances the pot step in inicoins,
 * flips the card and saves. A win then runs CollectBootValueOfUser to float the won amount and
 * re-enable the buttons, while a loss shows the game-over frame; distributeCards, Usercards and
 * inicoins are the shared round state, persisted together by saveGame and read back by
 * Loadresumegame.
 */
package com.dorlario.tongits;

import handler.DelayedRunner;

import Popups.Popup_Simple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import listeners.DialogButtonListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import utility.Card;
import utility.CardImage;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

public class PlayHighlow extends Activity implements View.OnClickListener {
    private int currentApiVersion;
    /**
     * Card view size in pixels, set once by SetUpLayout and used for every card view and both slot
     * images; both stay zero until SetUpLayout runs.
     */
    int cardH, cardW;
    /**
     * Runs the delayed steps after the win animation and before the game-over frame is shown; both
     * call sites check it for null first.
     */
    public DelayedRunner gameHandler;
    /**
     * Pot ladder indexed by inicoins: a right guess at step i pays HighlowCoins[i], and the step
     * then moves up one until it reaches the last index, e.g. a first win pays 100 and the pot
     * label then becomes 500.
     */
    public int[] HighlowCoins = {
            100, 500, 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500,
            5000, 5500, 6000, 6500, 7000, 7500, 8000, 8500, 9000, 10000
    };
    /**
     * Current pot step, an index into HighlowCoins kept within 0 to HighlowCoins.length - 1; each
     * deal resets it to 0 and it is stored under the key "inicoins".
     */
    int inicoins = 0;
    /**
     * Glyph order for drawMultipleBitmapsOnImageView: a character's position here is the index
     * used in _greenNumber or _redNumber, so the tables must stay in the same order as this array.
     */
    public static char[] character = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'K', 'M', 'B', 'T', '.', '-', '+', ':'};
    /**
     * Green glyph drawables, used when the text does not start with '-'.
     */
    public static int[] _greenNumber = {R.drawable.tx_0_g, R.drawable.tx_1_g, R.drawable.tx_2_g, R.drawable.tx_3_g,
            R.drawable.tx_4_g, R.drawable.tx_5_g, R.drawable.tx_6_g, R.drawable.tx_7_g, R.drawable.tx_8_g,
            R.drawable.tx_9_g, R.drawable.tx_k_g, R.drawable.tx_m_g, R.drawable.tx_b_g, R.drawable.tx_t_g,
            R.drawable.tx_dot_g, R.drawable.tx_mns_g, R.drawable.tx_pls_g};
    /**
     * Red glyph drawables, chosen when the text starts with '-'.
     */
    public static int[] _redNumber = {R.drawable.tx_0_r, R.drawable.tx_1_r, R.drawable.tx_2_r, R.drawable.tx_3_r,
            R.drawable.tx_4_r, R.drawable.tx_5_r, R.drawable.tx_6_r, R.drawable.tx_7_r, R.drawable.tx_8_r,
            R.drawable.tx_9_r, R.drawable.tx_k_r, R.drawable.tx_m_r, R.drawable.tx_b_r, R.drawable.tx_t_r,
            R.drawable.tx_dot_r, R.drawable.tx_mns_r, R.drawable.tx_pls_r, R.drawable.tx_colon_r};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == 26) {
            getTheme().applyStyle(R.style.Theme_Transparent11, true);
        }
        super.onCreate(savedInstanceState);
        getWindow().addFlags(128);
        setContentView(R.layout.playing_highlow);
        screen();
        this.gameHandler = new DelayedRunner(this, "GameHandler");
        // SetUpLayout must run before any dealing, since it sets cardW and cardH, which every
        // card's LayoutParams use.
        SetUpLayout();


        // getLocationInWindow gives real positions only after layout, so reading both slot
        // positions, wiring clicks and dealing all wait 200 ms in this posted runnable; until then
        // stackLoc and throwLoc hold zeros.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayHighlow.this.findViewById(R.id.ivBaseCardThrowhighlo).getLocationInWindow(PlayHighlow.this.throwLoc);

                PlayHighlow.this.findViewById(R.id.ivBaseCardStackhighlo).getLocationInWindow(PlayHighlow.this.stackLoc);


                // Clicks are wired only here, after the positions are read, so neither a guess nor
                // a new deal can run against zero slot coordinates.
                PlayHighlow.this.setClickEvent();

                // The saved flag means a round was left unfinished; a loss clears it, so a
                // finished round is not resumed and a new, charged deal starts instead.
                if (GamePreferences.getISminigamesSaved()) {
                    Loadresumegame();
                } else {
                    DealCardsToUser();
                }

            }
        }, 200);
    }

    private void setClickEvent() {
        findViewById(R.id.btnClose).setOnClickListener(this);
        findViewById(R.id.txt_d).setOnClickListener(this);
        findViewById(R.id.tvUserCoin).setOnClickListener(this);
        findViewById(R.id.btn_high).setOnClickListener(this);
        findViewById(R.id.btn_low).setOnClickListener(this);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_over).setOnClickListener(this);
    }

    /**
     * Returns the position of mCard in CardImage.stringCards, or -1 when it is not there, as
     * List.indexOf does.
     */
    public int IndexInCardSting(String mCard) {
        return Arrays.asList(CardImage.stringCards).indexOf(mCard);
    }

    /**
     * The face-down stack; index 0 is the next card to be revealed.
     */
    private ArrayList<Card> distributeCards = new ArrayList<>();
    /**
     * Face-up cards already played, in order; the last element is the card the next guess is
     * compared with.
     */
    private ArrayList<Card> Usercards = new ArrayList<>();


    /**
     * Window coordinates of the stack slot, filled in by the delayed runnable in onCreate;
     * throwLoc below is filled the same way for the throw slot.
     */
    int[] stackLoc = new int[2];

    int[] throwLoc = new int[2];

    /**
     * Starts a fresh round: clears any old card views, charges one diamond, resets the pot to step
     * 0, counts a mini game play and builds a shuffled deck with one card turned up.
     */
    private void DealCardsToUser() {

        // Old views are detached from their parent before the lists are cleared, so repeated deals
        // do not pile up card views in frmParentLayout.
        for (int i = 0; i < distributeCards.size(); i++) {
            ((ViewGroup) distributeCards.get(i).getParent()).removeView(distributeCards.get(i));
        }
        distributeCards.clear();

        for (int i = 0; i < Usercards.size(); i++) {
            ((ViewGroup) Usercards.get(i).getParent()).removeView(Usercards.get(i));
        }
        Usercards.clear();

        inicoins = 0;
        // One diamond per round, taken before any card is dealt.
        GamePreferences.setdiamonds(GamePreferences.getdiamonds() - 1);

        ((TextView) findViewById(R.id.txt_d)).setText(GameData.getCoinsFormat(GamePreferences.getdiamonds()));
        ((TextView) findViewById(R.id.tvUserCoin)).setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
        ((TextView) findViewById(R.id.tvhighlocoins)).setText(GameData.getCoinsFormat(true, HighlowCoins[inicoins]));
        // Re-enables the guess buttons, which stay disabled after a loss, and hides the game-over
        // frame left by that loss.
        findViewById(R.id.btn_low).setClickable(true);
        findViewById(R.id.btn_high).setClickable(true);
        findViewById(R.id.frm_stover).setVisibility(View.GONE);

        // Marks a round in progress, so that reopening the screen resumes it instead of dealing
        // again; performAction clears this on a loss.
        GamePreferences.setMinigamessaved(true);
        ArrayList<String> achivementList = new ArrayList<>();
        // Each setter gets the incremented count and returns true when that count unlocks
        // something; the names collected here go to one achievement animation.
        if (GamePreferences.q_setPlayMiniGames(GamePreferences.q_getPlayMiniGames() + 1))
            achivementList.add("q-PLAY MINI GAMES");
        if (GamePreferences.a_setPlayMiniGames(GamePreferences.a_getPlayMiniGames() + 1))
            achivementList.add("a-PLAY MINI GAMES");
        GameData.getInstance().achievementUnlockAnimation(this, achivementList);

        FrameLayout.LayoutParams cardParam = new FrameLayout.LayoutParams(cardW, cardH);

        // Creates one card view per entry of CardImage.stringCards, all placed at the stack slot;
        // bringing the stack image to front after each add keeps the slot image drawn over the new
        // cards.
        for (int i = 0; i < CardImage.stringCards.length; i++) {
            final CardImage tempCardImage = new CardImage(this);
            tempCardImage.Create(CardImage.stringCards[i]);
            tempCardImage.removeTag();
            ((FrameLayout) findViewById(R.id.frmParentLayout)).addView(tempCardImage, cardParam);
            distributeCards.add(tempCardImage);
            tempCardImage.setX((float) stackLoc[0]);
            tempCardImage.setY((float) stackLoc[1]);
            findViewById(R.id.ivBaseCardStackhighlo).bringToFront();
        }
        // Shuffling the list, not the views, decides the draw order, since all stack cards sit at
        // the same position.
        Collections.shuffle(distributeCards);
        // Moves the first shuffled card to the player's pile and puts it on top at the throw slot,
        // giving the card the first guess is measured against.
        Usercards.add(distributeCards.remove(0));
        for (int i = 0; i < Usercards.size(); i++) {

            Usercards.get(i).setVisibility(View.VISIBLE);

            Usercards.get(i).setX((float) throwLoc[0]);
            Usercards.get(i).setY((float) throwLoc[1]);
            Usercards.get(i).bringToFront();
        }

        // Saves the new round at once, so leaving now resumes it rather than charging another
        // diamond.
        saveGame();
    }

    /**
     * On API 19 and later, applies the system UI flags 5894 and reapplies them whenever a
     * visibility change arrives with bit 4 cleared.
     */
    private void screen() {
        this.currentApiVersion = Build.VERSION.SDK_INT;
        if (this.currentApiVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & 4) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    /**
     * Reapplies the same flags each time the window regains focus, e.g. after a dialog or another
     * activity closes.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Sizes views from GameData.getScreenHeight values and fixed aspect ratios, and sets the label
     * fonts and starting texts. Each width is its height times a fixed ratio, e.g. the title is
     * 211 wide per 50 high, so a 100-pixel-high title gets 422 pixels.
     */
    private void SetUpLayout() {
        GameData.setBGVecter((ImageView) findViewById(R.id.acivBG));

        // Both card sizes are 1.5 times the normal size, truncated twice: if getScreenHeight(80)
        // gave 160, the width would be (int)(0.7423 * 160) = 118, then (int)(118 * 1.5) = 177, and
        // the height (int)(160 * 1.5) = 240.
        cardH = (int) (((int) getCardsNormalSize()[1]) * 1.5f);
        cardW = (int) (((int) getCardsNormalSize()[0]) * 1.5f);

        ((LinearLayout.LayoutParams) findViewById(R.id.frmHiloTitle).getLayoutParams()).height = GameData.getScreenHeight(75);

        FrameLayout.LayoutParams titleParam = (FrameLayout.LayoutParams) findViewById(R.id.tvTitle).getLayoutParams();
        titleParam.height = GameData.getScreenHeight(50);
        titleParam.width = (titleParam.height * 211) / 50;

        ((TextView) findViewById(R.id.tvTitle)).setTypeface(GamePreferences.fontBold);
        ((TextView) findViewById(R.id.tvTitle)).setTextSize(0, (float) GameData.getScreenHeight(20));

        FrameLayout.LayoutParams txtUserCoinParam = (FrameLayout.LayoutParams) findViewById(R.id.tvUserCoin).getLayoutParams();
        txtUserCoinParam.height = GameData.getScreenHeight(30);
        txtUserCoinParam.width = (txtUserCoinParam.height * 144) / 30;

        FrameLayout.LayoutParams txtDimondCoinParam = (FrameLayout.LayoutParams) findViewById(R.id.txt_d).getLayoutParams();
        txtDimondCoinParam.height = GameData.getScreenHeight(30);
        txtDimondCoinParam.width = (txtDimondCoinParam.height * 144) / 30;

        FrameLayout.LayoutParams btnCloseParam = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        btnCloseParam.height = GameData.getScreenHeight(50);
        btnCloseParam.width = GameData.getScreenHeight(50);

        LinearLayout.LayoutParams ivNextofCardParam = (LinearLayout.LayoutParams) findViewById(R.id.ivBaseCardThrowhighlo).getLayoutParams();
        ivNextofCardParam.height = cardH;
        ivNextofCardParam.width = cardW;

        LinearLayout.LayoutParams ivBaseCardParam = (LinearLayout.LayoutParams) findViewById(R.id.ivBaseCardStackhighlo).getLayoutParams();
        ivBaseCardParam.height = cardH;
        ivBaseCardParam.width = cardW;


        LinearLayout.LayoutParams btn_high = (LinearLayout.LayoutParams) findViewById(R.id.btn_high).getLayoutParams();
        btn_high.height = GameData.getScreenHeight(80);
        btn_high.width = (btn_high.height * 75) / 80;

        LinearLayout.LayoutParams btn_low = (LinearLayout.LayoutParams) findViewById(R.id.btn_low).getLayoutParams();
        btn_low.height = GameData.getScreenHeight(80);
        btn_low.width = (btn_low.height * 75) / 80;


        LinearLayout.LayoutParams llCoinHighLow = (LinearLayout.LayoutParams) findViewById(R.id.llCoinsHILO).getLayoutParams();
        llCoinHighLow.height = GameData.getScreenHeight(34);
        llCoinHighLow.width = (llCoinHighLow.height * 105) / 34;
        // All four margins are 25/34 of the box height, e.g. a 68-pixel-high box gets 68 * 25 / 34
        // = 50 on each side.
        llCoinHighLow.setMargins((llCoinHighLow.height * 25) / 34, (llCoinHighLow.height * 25) / 34, (llCoinHighLow.height * 25) / 34, (llCoinHighLow.height * 25) / 34);

        FrameLayout.LayoutParams btn_start = (FrameLayout.LayoutParams) findViewById(R.id.btn_start).getLayoutParams();
        btn_start.height = GameData.getScreenHeight(56);
        btn_start.width = (btn_start.height * 134) / 56;
        btn_start.bottomMargin = (btn_start.height * 35) / 56;


        FrameLayout.LayoutParams btn_over = (FrameLayout.LayoutParams) findViewById(R.id.btn_over).getLayoutParams();
        btn_over.height = GameData.getScreenHeight(52);
        btn_over.width = (btn_over.height * 133) / 52;
        btn_over.topMargin = (btn_over.height * 35) / 52;

        ((TextView) findViewById(R.id.tvhighlocoins)).setText(GameData.getCoinsFormat(HighlowCoins[0]));
        ((TextView) findViewById(R.id.tvhighlocoins)).setTextSize(0, (float) GameData.getScreenHeight(15));
        ((TextView) findViewById(R.id.tvhighlocoins)).setTypeface(GamePreferences.fontBold);

        ((TextView) findViewById(R.id.tvUserCoin)).setText(GameData.getCoinsFormat(GamePreferences.getChips()));
        ((TextView) findViewById(R.id.tvUserCoin)).setTextSize(0, (float) GameData.getScreenHeight(17));
        ((TextView) findViewById(R.id.tvUserCoin)).setTypeface(GamePreferences.fontBold);

        ((TextView) findViewById(R.id.txt_d)).setText(GameData.getCoinsFormat(GamePreferences.getdiamonds()));
        ((TextView) findViewById(R.id.txt_d)).setTextSize(0, (float) GameData.getScreenHeight(17));
        ((TextView) findViewById(R.id.txt_d)).setTypeface(GamePreferences.fontBold);


        ((Button) findViewById(R.id.btn_start)).setTextSize(0, (float) GameData.getScreenHeight(23));
        ((Button) findViewById(R.id.btn_start)).setTypeface(GamePreferences.fontBold);
        ((Button) findViewById(R.id.btn_over)).setTextSize(0, (float) GameData.getScreenHeight(23));
        ((Button) findViewById(R.id.btn_over)).setTypeface(GamePreferences.fontBold);
    }


    /**
     * Returns width then height, with the width held at 0.7423 of the height.
     */
    public float[] getCardsNormalSize() {
        float i = (float) GameData.getScreenHeight(80);
        return new float[]{0.7423f * i, i};
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Back closes the screen the same way the close button does, but without its click sound.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.intoright);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Refreshes the diamond and chip labels each time the screen returns to the front, e.g. after
     * DiamondMarket or CoinMarket opened from here is closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.txt_d)).setText(GameData.getCoinsFormat(GamePreferences.getdiamonds()));
        ((TextView) findViewById(R.id.tvUserCoin)).setText(GameData.getCoinsFormat(GamePreferences.getChips()));
    }


    /**
     * Builds one bitmap showing montxt as glyph images laid side by side, red when the text starts
     * with '-' and green otherwise; an empty string returns null.
     */
    public Bitmap drawMultipleBitmapsOnImageView(String montxt) {
        ArrayList<Bitmap> temp = new ArrayList<>();
        int[] numbers = _greenNumber;
        Bitmap bitmap = null;
        if (!montxt.equals("")) {
            char[] mchar = montxt.toCharArray();
            // Only the first character picks the colour table; every later '-' or '+' is drawn
            // from that same table.
            if (mchar[0] == '-')
                numbers = _redNumber;
            else if (mchar[0] == '+')
                numbers = _greenNumber;
            for (char mc : mchar) {
                int index = -1;
                // Finds the position of mc in character, which is also its index in the chosen
                // glyph table.
                for (int j = 0; j < character.length; j++) {
                    if (mc == character[j]) {
                        index = j;
                        break;
                    }
                }
                Bitmap temp2 = BitmapFactory.decodeResource(getResources(), numbers[index]);

                // Each glyph is scaled to getScreenHeight(12) high and ten twelfths of that wide,
                // so all glyphs share one size, e.g. 24 high gives 20 wide.
                temp.add(GameData.getInstance().getResizedBitmap(temp2, GameData.getScreenHeight(12) * 10 / 12, GameData.getScreenHeight(12)));
            }

            // The total width adds a 3-pixel gap after each glyph, the last included, e.g. four
            // 20-pixel glyphs give 4 * (20 + 3) = 92; the height comes from the glyphs, all scaled
            // alike.
            int w = 0, h = 0;
            for (int i = 0; i < temp.size(); i++) {
                w += temp.get(i).getWidth() + 3;
                h = temp.get(i).getHeight();
            }
            // If creating or drawing the bitmap fails, the exception is printed and either null or
            // a partly drawn bitmap is returned.
            try {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas comboImage = new Canvas(bitmap);

                int temp_w = 0;
                for (int i = 0; i < temp.size(); i++) {
                    comboImage.drawBitmap(temp.get(i), temp_w, 0f, null);
                    temp_w = temp_w + temp.get(i).getWidth() + 3;
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Persists the three pieces of round state under fixed keys that Loadresumegame reads back;
     * both card lists are stored in their current order.
     */
    private void saveGame() {
        GamePreferences.saveCards(distributeCards, "distributeCards");
        GamePreferences.saveCards(Usercards, "Usercards");
        GamePreferences.savepos("inicoins", inicoins);
    }


    /**
     * Rebuilds a saved round: restores both lists and the pot step, re-adds every card view, shows
     * the stack face down at the stack slot and the played cards face up at the throw slot. It
     * needs stackLoc, throwLoc and the card size, so it runs only from the delayed runnable in
     * onCreate.
     */
    private void Loadresumegame() {

        distributeCards.addAll(GamePreferences.loadSavedCardsnew("distributeCards", this));
        Usercards.addAll(GamePreferences.loadSavedCardsnew("Usercards", this));
        inicoins = GamePreferences.loadpos("inicoins");
        FrameLayout.LayoutParams cardParam = new FrameLayout.LayoutParams(cardW, cardH);

        for (int i = 0; i < distributeCards.size(); i++) {
            ((FrameLayout) findViewById(R.id.frmParentLayout)).addView(distributeCards.get(i), cardParam);
            distributeCards.get(i).setX((float) stackLoc[0]);
            distributeCards.get(i).setY((float) stackLoc[1]);
            distributeCards.get(i).setImageBlind();
            distributeCards.get(i).removeTag();
        }
        // Cards are brought to front in list order, so the last played card ends on top, as it was
        // when saved.
        for (int i = 0; i < Usercards.size(); i++) {
            ((FrameLayout) findViewById(R.id.frmParentLayout)).addView(Usercards.get(i), cardParam);
            Usercards.get(i).setVisibility(View.VISIBLE);
            Usercards.get(i).setImage();
            Usercards.get(i).removeTag();
            Usercards.get(i).setX((float) throwLoc[0]);
            Usercards.get(i).setY((float) throwLoc[1]);
            Usercards.get(i).bringToFront();
        }

        ((TextView) findViewById(R.id.tvhighlocoins)).setText(GameData.getCoinsFormat(true, HighlowCoins[inicoins]));
    }


    /**
     * Floats the won amount up from the pot box, counts the pot label up to the new step, and
     * finally re-enables the guess buttons. It reads inicoins after performAction has advanced it,
     * so inicoins - 1 is used only when the step did move, and then names the step just paid.
     */
    private void CollectBootValueOfUser(long amount, boolean iswin) {

        ((TextView) findViewById(R.id.tvUserCoin)).setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
        int[] location = new int[2];
        findViewById(R.id.llCoinsHILO).getLocationInWindow(location);
        // The label starts a third of the way across the pot box, at its top edge.
        final int fixedX = location[0] + findViewById(R.id.llCoinsHILO).getWidth() / 3;
        final int fixedY = location[1];

        final ImageView tvBoot = new ImageView(this);
        // The sign is written out and the formatted absolute value follows, so the glyph builder
        // picks red for a negative amount and green otherwise; e.g. 500 becomes "+" plus the
        // formatted 500.
        tvBoot.setImageBitmap(drawMultipleBitmapsOnImageView((amount < 0 ? "-" : "+") + GameData.getCoinsFormat(amount < 0 ? -amount : amount)));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        ((FrameLayout) findViewById(R.id.frmParentLayout)).addView(tvBoot, params);
        tvBoot.setX((float) fixedX);
        tvBoot.setY((float) fixedY);
        tvBoot.bringToFront();


        // Moves the label over 500 ms by animating translationY to fixedY less getScreenWidth(50).
        final ObjectAnimator up = ObjectAnimator.ofFloat(tvBoot, View.TRANSLATION_Y, (float) (fixedY - GameData.getScreenWidth(50)));
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(tvBoot, View.ALPHA, 1, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(up, alphaAnim);

        set.setDuration(500);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                GameSound.getInstance(getApplicationContext()).sound__(GameSound.CoinCollection);
                ((TextView) findViewById(R.id.tvUserCoin)).setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
                // Below the last step, counts the pot label from the step just paid to the new
                // step over one second, e.g. from 100 to 500 after a first win; at the last step
                // there is no higher value, so the final value is shown at once. During the count
                // the label shows plain numbers, and the formatted text returns in the delayed
                // runnable after the float ends.
                if (inicoins != HighlowCoins.length - 1) {
                    ValueAnimator animator = new ValueAnimator();
                    animator.setObjectValues(HighlowCoins[inicoins - 1], HighlowCoins[inicoins]);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            ((TextView) findViewById(R.id.tvhighlocoins)).setText(String.valueOf(animation.getAnimatedValue()));

                        }

                    });
                    animator.setDuration(1000);
                    animator.start();

                } else {
                    ((TextView) findViewById(R.id.tvUserCoin)).setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
                    ((TextView) findViewById(R.id.tvhighlocoins)).setText(GameData.getCoinsFormat(true, HighlowCoins[inicoins]));
                }

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            // Hides the label at once, then 500 ms later removes it and restores the buttons and
            // labels; the removal sits in try blocks so a label that has no parent does not stop
            // the buttons from coming back.
            @Override
            public void onAnimationEnd(Animator animation) {
                tvBoot.setVisibility(8);
                ViewGroup parent = (ViewGroup) tvBoot.getParent();
                if (gameHandler != null) {
                    gameHandler.postDelayedClass(new Runnable() {

                        public void run() {
                            try {
                                tvBoot.setVisibility(8);
                                try {
                                    ((ViewGroup) tvBoot.getParent()).removeView(tvBoot);
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                }
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                            // This is where the guess buttons come back on after a right guess, so
                            // a win blocks further guesses until the float and its delay have run.
                            findViewById(R.id.btn_high).setClickable(true);
                            findViewById(R.id.btn_low).setClickable(true);
                            ((TextView) findViewById(R.id.tvUserCoin)).setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
                            ((TextView) findViewById(R.id.tvhighlocoins)).setText(GameData.getCoinsFormat(true, HighlowCoins[inicoins]));

                        }
                    }, 500);
                }
            }

        });
        set.start();
    }


    /**
     * Matches the clicked view against each wired view by identity.
     */
    public void onClick(View v) {
        if (v == findViewById(R.id.btnClose)) {
            GameSound.getInstance(getApplicationContext()).sound__(GameSound.buttonClick);
            finish();
            overridePendingTransition(0, R.anim.intoright);
        } else if (v == findViewById(R.id.btn_high) || v == findViewById(R.id.btn_low)) {
            GameSound.getInstance(getApplicationContext()).sound__(GameSound.buttonClick);
            // Both guess buttons are disabled before the guess runs, so one flip is in flight at a
            // time; after a win CollectBootValueOfUser turns them back on, and after a loss the
            // next deal does.
            findViewById(R.id.btn_high).setClickable(false);
            findViewById(R.id.btn_low).setClickable(false);
            performAction(v);
        } else if (v == findViewById(R.id.btn_start)) {
            GameSound.getInstance(getApplicationContext()).sound__(GameSound.buttonClick);
            // A new round needs at least one diamond, because DealCardsToUser takes one; otherwise
            // a dialog offers the diamond market.
            if (GamePreferences.getdiamonds() >= 1) {
                DealCardsToUser();
            } else {
                new Popup_Simple(PlayHighlow.this).Title("ALERT").Message("Sorry,You don't have enough Diamonds to continue/play this game.You need to have at least 1 Diamonds to play").PositiveButton("BUY DIAMONDS", R.drawable.click_green, new DialogButtonListener() {
                    public void onClick(Dialog dialog) {
                        Intent mdimon = new Intent(PlayHighlow.this, DiamondMarket.class);
                        PlayHighlow.this.startActivity(mdimon);
                        PlayHighlow.this.overridePendingTransition(R.anim.outfromleft, 0);
                        dialog.dismiss();
                    }
                }).NegativeButton("CANCEL", R.drawable.click_red, new DialogButtonListener() {
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).ShowDialog();
            }
        } else if (v == findViewById(R.id.btn_over)) {
            GameSound.getInstance(getApplicationContext()).sound__(GameSound.buttonClick);

            // Leaving from the game-over frame just finishes the activity; the loss has already
            // cleared the saved flag, so the next visit deals a new round.
            findViewById(R.id.btn_low).setClickable(true);
            findViewById(R.id.btn_high).setClickable(true);
            ((TextView) findViewById(R.id.tvUserCoin)).setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
            finish();
            overridePendingTransition(0, R.anim.intoright);
        } else if (v == findViewById(R.id.txt_d)) {
            GameSound.getInstance(getApplicationContext()).sound__(GameSound.buttonClick);
            startActivity(new Intent(getApplicationContext(), DiamondMarket.class));
            overridePendingTransition(R.anim.outfromleft, 0);
        } else if (v == findViewById(R.id.tvUserCoin)) {
            GameSound.getInstance(getApplicationContext()).sound__(GameSound.buttonClick);
            startActivity(new Intent(getApplicationContext(), CoinMarket.class));
            overridePendingTransition(R.anim.outfromleft, 0);
        }

    }


    /**
     * Settles one guess between the last played card and the top of the stack, pays and advances
     * the pot, then moves that stack card into the played list and animates its flip. Chips, step
     * and lists change before the animation starts, so the outcome does not wait on the animation.
     */
    private void performAction(View view) {
        final boolean isWinner;
        // High wins only when the next rank is strictly greater and Low only when it is strictly
        // smaller, so equal ranks lose on either button; e.g. a 7 followed by a 7 always loses.
        if (view.getId() == R.id.btn_high) {
            if (distributeCards.get(0).getRank() > Usercards.get(Usercards.size() - 1).getRank()) {
                isWinner = true;
            } else {
                isWinner = false;
            }
        } else {
            if (distributeCards.get(0).getRank() < Usercards.get(Usercards.size() - 1).getRank()) {
                isWinner = true;
            } else {
                isWinner = false;
            }
        }
        // A right guess credits the pot step; either way the step advances before the flip starts.
        // The step stops at the last index, so the pot never goes past the final entry of
        // HighlowCoins.
        final int wonAmount = HighlowCoins[inicoins];
        // wonAmount is read before the step advances, so the credited and the floated amount are
        // the same step; e.g. at step 0 both are 100.
        if (isWinner) {
            GamePreferences.setChips(GamePreferences.getChips() + HighlowCoins[inicoins]);
        }
        if (inicoins != HighlowCoins.length - 1) {
            inicoins++;
        }

        // The revealed card leaves the stack and becomes the new last played card, which the next
        // guess compares with.
        final Card card = distributeCards.remove(0);
        card.setImageBlind();
        card.bringToFront();
        card.setVisibility(View.VISIBLE);
        Usercards.add(card);
        // The card first turns from -180 to 0 degrees around Y, then slides to the throw slot's X;
        // played in sequence at 1000 ms each, the whole flip takes about two seconds.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(card, View.ROTATION_Y, -180f, 0f).setDuration(1000);
        ObjectAnimator transAnimX = ObjectAnimator.ofFloat(card, View.X, throwLoc[0]).setDuration(1000);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(rotationAnim, transAnimX);

        rotationAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The face is swapped in 500 ms into the one-second turn, around the point where
                // the card is edge-on, so the back shows for the first half and the face for the
                // second.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        card.setImage();
                        card.removeTag();
                    }
                }, 500);
            }
        });
        set.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A win passes the credited amount to the float animation; a loss clears the saved
                // flag so the finished round is not resumed, then shows the game-over frame after
                // 500 ms.
                if (isWinner) {
                    CollectBootValueOfUser(wonAmount, false);
                } else {
                    GamePreferences.setMinigamessaved(false);
                    if (gameHandler != null) {
                        gameHandler.postDelayedClass(new Runnable() {
                            public void run() {
                                PlayHighlow.this.findViewById(R.id.frm_stover).setVisibility(View.VISIBLE);
                                PlayHighlow.this.findViewById(R.id.frm_stover).bringToFront();
                            }
                        }, 500);

                    }
                }
            }
        });
        set.start();

        // Saves as soon as the animation starts, after chips, step and lists have changed, so
        // closing mid-flip resumes with the revealed card already played.
        saveGame();

    }
}
