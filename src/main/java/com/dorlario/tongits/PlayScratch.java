/*
 * Runs a scratch-card mini game screen. It builds five scratchable cards: one is worth zero and
 * the others take coin amounts from a shuffled pool of 500 to 9500. Each amount is drawn onto its
 * card image before the card can be scratched. The first touch on a card locks out the other cards
 * and adds that card's coins to the stored chip balance. When 70% of a card is cleared, every card
 * is uncovered, a coin-fly animation plays on a win, and a result popup and the replay button
 * appear 2.5 s later. Replaying needs at least one diamond and rebuilds the round through
 * initScreatchViews, which charges a diamond only when the stored scratched flag is false.
 */
package com.dorlario.tongits;

import handler.DelayedRunner;

import Popups.Popup_Simple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import listeners.DialogButtonListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.ScratchImageView;

public class PlayScratch extends Activity implements View.OnClickListener {
    /**
     * Filled by screen() and compared against the KitKat level there.
     */
    private int currentApiVersion;
    /**
     * Created in onCreate; the reveal callback posts the delayed result popup through it only when
     * it is non-null.
     */
    public DelayedRunner gameHandler;

    /**
     * Prize pool filled once in onCreate and shuffled at the start of each round; card i takes the
     * value at position i, so only the first numberOfScretchCard entries are used in a round.
     */
    public ArrayList<Integer> ScretchCoins = new ArrayList<>();
    /**
     * Card face images indexed by value rank after sorting, so entry 0 goes to the lowest value
     * (the zero card) and entry 4 to the highest; it must hold at least numberOfScretchCard
     * entries.
     */
    public int[] stackImg = {
            R.drawable.sc2,
            R.drawable.sc5,
            R.drawable.sc4,
            R.drawable.sc1,
            R.drawable.sc3
    };
    /**
     * Per-coin burst offsets, multiplied by 5 and passed through GameData.getScreenWidth in
     * CoinAddanim; seven entries, one for each coin that genrateCoin creates.
     */
    int[] coinXposarry = {10, 10, 25, -10, -18, -10, 5};
    int[] coinYposarry = {5, -5, 10, -8, 5, 15, 15};
    /**
     * Coin views are created on the first win and reused in later rounds, so this list never grows
     * past seven.
     */
    ArrayList<ImageView> coinsList = new ArrayList<>();
    /**
     * Stays 0 until the first 70% reveal in a round, then becomes 1, so coins and the popup happen
     * once per round; initScreatchViews resets it.
     */
    int pop = 0;
    int numberOfScretchCard = 5;
    ArrayList<ScratchObject> listScretchObj = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applies the transparent theme only on API 26, and before super.onCreate so it is set
        // when the window is built.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.Theme_Transparent11, true);
        }
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.playing_scratch);

        screen();
        gameHandler = new DelayedRunner(this, "GameHandler");


        // Adds 500, 1000, … 9500: 19 distinct values, so no two cards in a round share an amount.
        for (int i = 500; i < 10000; i = i + 500) {
            ScretchCoins.add(i);
        }
        // Builds the first round; SetUpLayout then sizes the static views and writes the balances
        // again.
        initScreatchViews();
        SetUpLayout();
        pop = 0;
    }

    /**
     * Sets up one round: hides the replay button, clears the previous cards, assigns prizes, draws
     * them, wires the scratch and touch listeners, and charges a diamond if the previous round was
     * played.
     */
    private void initScreatchViews() {
        findViewById(R.id.llPlayFor1).setVisibility(View.INVISIBLE);

        pop = 0;
        Collections.shuffle(ScretchCoins);
        LinearLayout scatchMainLayout = findViewById(R.id.ll_scratch);
        // Removes the last round's card views and objects so replay starts from an empty row.
        scatchMainLayout.removeAllViews();
        listScretchObj.clear();

        // Card height is 130% of its width; for example, a width of 200 px gives a height of 260
        // px. The same params object is passed to every card.
        LinearLayout.LayoutParams cardParam = new LinearLayout.LayoutParams(GameData.getScreenWidth(100), GameData.getScreenWidth(100) * 130 / 100);

        Random r = new Random();
        // One random position gets 0, the losing card; the pool value at that position is skipped
        // for this round.
        int emptyCardIndex = r.nextInt(numberOfScretchCard);
        for (int i = 0; i < numberOfScretchCard; i++) {
            ScratchObject ScretchObj = new ScratchObject();
            ScretchObj.setsCoins((i == emptyCardIndex) ? 0 : ScretchCoins.get(i));
            ScratchImageView scratchView = new ScratchImageView(this);
            if (i != 0 && i != numberOfScretchCard - 1) {
                cardParam.leftMargin = GameData.getScreenWidth(10);
                cardParam.rightMargin = GameData.getScreenWidth(10);
            }

            scatchMainLayout.addView(scratchView, cardParam);
            ScretchObj.setScretchView(scratchView);
            listScretchObj.add(ScretchObj);
        }

        // Sorts ascending by coins so the zero card comes first; the values in a round are
        // distinct.
        Collections.sort(listScretchObj, new Comparator<ScratchObject>() {
            @Override
            public int compare(ScratchObject o1, ScratchObject o2) {
                return o1.getsCoins() > o2.getsCoins() ? 1 : -1;
            }
        });

        // The rank after sorting picks the face image, so the art follows the value order and not
        // the screen position.
        for (int i = 0; i < listScretchObj.size(); i++) {
            listScretchObj.get(i).setsIndex(i);
            listScretchObj.get(i).setStackImage(stackImg[i]);
        }

        // Reorders only the list. Each object keeps its own view, so the on-screen order stays the
        // order in which the cards were added.
        Collections.shuffle(listScretchObj);
        // Draws each card's value onto its face image; it needs the stack images assigned above.
        createImageInImageCenter();

        for (int i = 0; i < listScretchObj.size(); i++) {
            listScretchObj.get(i).getScretchView().setScreatch(true);
        }

        for (int i = 0; i < listScretchObj.size(); i++) {
            final int finalI = i;
            // finalI is the card's position in the shuffled list, so callbacks read this card's
            // coins.
            listScretchObj.get(i).getScretchView().setRevealListener(new ScratchImageView.IRevealListener() {
                @Override
                public void onRevealed(ScratchImageView iv) {

                }

                @Override
                public void onRevealPercentChangedListener(ScratchImageView siv, float percent) {
                    // At 70% cleared on this card, every card is uncovered so the player also sees
                    // the other prizes.
                    if (percent >= 0.7) {

                        for (int i = 0; i < listScretchObj.size(); i++)
                            listScretchObj.get(i).getScretchView().reveal();

                        // The percent callback keeps firing while scratching continues; pop lets
                        // only the first crossing start coins and the popup.
                        if (pop == 0) {
                            pop++;
                            if (listScretchObj.get(finalI).getsCoins() != 0)
                                genrateCoin();


                            if (gameHandler != null) {
                                // The popup waits 2500 ms. All coin animations start together, and
                                // the slowest fly set ends at 6*50 + 700 = 1000 ms, so the coins
                                // have landed first.
                                gameHandler.postDelayedClass(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A nonzero card shows its amount in the congratulation
                                        // message; the zero card shows the consolation popup.
                                        if (listScretchObj.get(finalI).getsCoins() != 0)
                                            new Popup_Simple(PlayScratch.this).Title("CONGRATS").Message(GameData.context.getString(R.string._TextCongratulations) + "  " + listScretchObj.get(finalI).getsCoins() + GameData.context.getString(R.string._TextCoinsAddedto)).PositiveButton("OK", R.drawable.click_green, new DialogButtonListener() {
                                                @Override
                                                public void onClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                }
                                            }).ShowDialog();
                                        else {
                                            new Popup_Simple(PlayScratch.this).Title("OH HO...").Message("Better luck next time.").PositiveButton("OK", R.drawable.click_green, new DialogButtonListener() {
                                                @Override
                                                public void onClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                }
                                            }).ShowDialog();
                                        }
                                        // The replay button appears only after the result popup,
                                        // so a new round can't start mid-reveal.
                                        findViewById(R.id.llPlayFor1).setVisibility(View.VISIBLE);

                                    }
                                }, 2500);
                            }
                        }
                    }

                }
            });

            // A one-element array lets the anonymous listener flip a flag; each card gets its own
            // array in this loop.
            final boolean[] isCollectChips = {false};
            listScretchObj.get(i).getScretchView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View scratchView, MotionEvent motionEvent) {

                    // Any touch disables scratching on the other cards and removes their touch
                    // listeners, so only the first card touched can be played this round.
                    for (int j = 0; j < listScretchObj.size(); j++) {
                        if (((ScratchImageView) scratchView) != listScretchObj.get(j).getScretchView()) {
                            listScretchObj.get(j).getScretchView().setScreatch(false);
                            listScretchObj.get(j).getScretchView().setOnTouchListener(null);
                        }
                    }

                    // Credits this card's coins on its first touch, before it is revealed, and
                    // clears the scratched flag so the next initScreatchViews charges a diamond.
                    if (!isCollectChips[0]) {
                        isCollectChips[0] = true;
                        GamePreferences.setChips(GamePreferences.getChips() + listScretchObj.get(finalI).getsCoins());
                        GamePreferences.setIsscratched(false);
                    }

                    // Returning false passes the event on to the ScratchImageView's own touch
                    // handling, so scratching still works.
                    return false;
                }
            });
        }

        // Charges one diamond only when the flag is false. Leaving and reopening without touching
        // a card leaves it true, so no second charge is made.
        if (!GamePreferences.getIsscratched()) {
            GamePreferences.setIsscratched(true);
            GamePreferences.setdiamonds(GamePreferences.getdiamonds() - 1);
            ArrayList<String> achievements = new ArrayList<String>();
            // When a setter returns true, its label is queued for the unlock animation below.
            if (GamePreferences.q_setPlayMiniGames(GamePreferences.q_getPlayMiniGames() + 1))
                achievements.add("q-Play mini games");
            if (GamePreferences.a_setPlayMiniGames(GamePreferences.a_getPlayMiniGames() + 1))
                achievements.add("a-Play mini games");
            GameData.getInstance().achievementUnlockAnimation(this, achievements);
        }
        ((TextView) findViewById(R.id.txt_d)).setText(GameData.getCoinsFormat(GamePreferences.getdiamonds()));
        ((TextView) findViewById(R.id.tvUserCoin)).setText(GameData.getCoinsFormat(GamePreferences.getChips()));
    }

    /**
     * On the first win, creates seven coin views at the screen centre inside frmParentLayout; on
     * later wins it moves the existing coins back to the centre and shows them again, then
     * animates them.
     */
    void genrateCoin() {
        int totalCoins = 7;
        // This reuse branch is taken once the seven coins exist from an earlier win.
        if (coinsList.size() >= totalCoins) {
            for (int i = 0; i < coinsList.size(); i++) {
                ImageView iv = coinsList.get(i);

                iv.setX(GameData.gameWidth / 2);
                iv.setY(GameData.gameHeight / 2);

                iv.setVisibility(View.VISIBLE);

            }
        } else {
            for (int i = 0; i < totalCoins; i++) {
                ImageView coin = new ImageView(this);
                coin.setLayoutParams(new FrameLayout.LayoutParams(GameData.getScreenWidth(30), GameData.getScreenWidth(30)));

                coin.setX(GameData.gameWidth / 2);

                coin.setY(GameData.gameHeight / 2);


                coin.setImageResource(R.drawable.img_gold_coin);
                FrameLayout frmParentLayout = findViewById(R.id.frmParentLayout);
                frmParentLayout.addView(coin);
                coinsList.add(coin);
            }
        }
        CoinAddanim();
    }

    /**
     * Gives each coin a 300 ms burst set and a 700 ms fly set to tvUserCoin's window position,
     * with a 50 ms stagger per coin; all sets start at once. Burst sets are inserted at the front
     * in reverse order and fly sets appended, so seven coins give [B6..B0, F0..F6].
     */
    void CoinAddanim() {
        GameSound.getInstance(this).sound__(GameSound.CoinCollection);
        ArrayList<AnimatorSet> set = new ArrayList<AnimatorSet>();
        int[] location = new int[2];
        // The coin counter's position in the window becomes the X and Y target of every fly
        // animation.
        findViewById(R.id.tvUserCoin).getLocationInWindow(location);
        for (int i = 0; i < coinsList.size(); i++) {
            ImageView iv = coinsList.get(i);
            // The burst target is the current position plus a scaled offset; for coin 0 that is
            // getScreenWidth(50) right and getScreenWidth(25) down.
            ObjectAnimator xFiling = ObjectAnimator.ofFloat(iv, View.X, iv.getX() + GameData.getScreenWidth(coinXposarry[i] * 5));
            ObjectAnimator yFiling = ObjectAnimator.ofFloat(iv, View.Y, iv.getY() + GameData.getScreenWidth(coinYposarry[i] * 5));
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(xFiling, yFiling);
            animSetXY.setDuration(300);
            set.add(0, animSetXY);
            ObjectAnimator xFiling2 = ObjectAnimator.ofFloat(iv, View.X, location[0]);
            ObjectAnimator yFiling2 = ObjectAnimator.ofFloat(iv, View.Y, location[1]);
            AnimatorSet animSetXY2 = new AnimatorSet();
            animSetXY2.playTogether(xFiling2, yFiling2);
            animSetXY2.setDuration(700);
            // The anticipate curve with tension 1.5 first moves each coin slightly backward before
            // it flies to the counter.
            animSetXY2.setInterpolator(new AnticipateInterpolator(1.5f));
            animSetXY2.setStartDelay(i * 50);

            set.add(animSetXY2);

        }
        // Taken before listeners run; half of it is the number of coins, because each coin has
        // exactly two sets.
        final int listsize = set.size();
        for (int i = 0; i < set.size(); i++) {
            int finalI = i;
            set.get(i).start();
            set.get(i).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only fly sets, which sit in the second half, hide a coin; index finalI maps
                    // to coin finalI - listsize/2, for example set 9 to coin 2.
                    if (finalI >= listsize / 2) {
                        coinsList.get(finalI - listsize / 2).setVisibility(View.GONE);
                        // The last fly set is coin 6's, and it has the longest delay; its end
                        // refreshes the shown chip balance.
                        if (finalI == listsize - 1) {
                            ((TextView) findViewById(R.id.tvUserCoin)).setText(GameData.getCoinsFormat(true, GamePreferences.getChips()));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Registers clicks and sizes the header, balances, close button and replay button from screen
     * height while keeping fixed aspect ratios.
     */
    private void SetUpLayout() {
        findViewById(R.id.tvUserCoin).setOnClickListener(this);
        findViewById(R.id.txt_d).setOnClickListener(this);
        findViewById(R.id.btnClose).setOnClickListener(this);
        findViewById(R.id.llPlayFor1).setOnClickListener(this);
        GameData.setBGVecter((ImageView) findViewById(R.id.acivBG));


        LinearLayout.LayoutParams frmScratchTitle_llParam = ((LinearLayout.LayoutParams) findViewById(R.id.frmScratchTitle).getLayoutParams());
        frmScratchTitle_llParam.height = GameData.getScreenHeight(75);

        FrameLayout.LayoutParams title_scratch_llParam = ((FrameLayout.LayoutParams) findViewById(R.id.title_scratch).getLayoutParams());
        title_scratch_llParam.height = GameData.getScreenHeight(50);
        // The title keeps a 211:50 ratio: a height of 50 px gives a width of 211 px.
        title_scratch_llParam.width = title_scratch_llParam.height * 211 / 50;
        ((TextView) findViewById(R.id.title_scratch)).setTypeface(GamePreferences.fontBold);
        ((TextView) findViewById(R.id.title_scratch)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));

        FrameLayout.LayoutParams frmCoinLayoutParam = ((FrameLayout.LayoutParams) findViewById(R.id.tvUserCoin).getLayoutParams());
        frmCoinLayoutParam.height = GameData.getScreenHeight(30);
        // The coin badge keeps 144:30; for example, a height of 30 px gives a width of 144 px. The
        // diamond badge below uses the same ratio.
        frmCoinLayoutParam.width = frmCoinLayoutParam.height * 144 / 30;

        FrameLayout.LayoutParams frmGemLayoutParam = ((FrameLayout.LayoutParams) findViewById(R.id.txt_d).getLayoutParams());
        frmGemLayoutParam.height = GameData.getScreenHeight(30);
        frmGemLayoutParam.width = frmGemLayoutParam.height * 144 / 30;

        FrameLayout.LayoutParams close_llParam = ((FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams());
        // The close button is square, with a side of getScreenHeight(50).
        close_llParam.height = close_llParam.width = GameData.getScreenHeight(50);


        LinearLayout.LayoutParams tvdesc_llParam = ((LinearLayout.LayoutParams) findViewById(R.id.tvdesc).getLayoutParams());
        tvdesc_llParam.topMargin = GameData.getScreenHeight(10);

        LinearLayout.LayoutParams llPlayFor1_llParam = ((LinearLayout.LayoutParams) findViewById(R.id.llPlayFor1).getLayoutParams());
        llPlayFor1_llParam.height = GameData.getScreenHeight(56);
        // The replay button keeps 134:56; a height of 56 px gives a width of 134 px.
        llPlayFor1_llParam.width = llPlayFor1_llParam.height * 134 / 56;

        ((TextView) findViewById(R.id.tvdesc)).setTypeface(GamePreferences.fontBold);
        ((TextView) findViewById(R.id.tvUserCoin)).setTypeface(GamePreferences.fontBold);
        ((TextView) findViewById(R.id.txt_d)).setTypeface(GamePreferences.fontBold);
        ((TextView) findViewById(R.id.btnPlayFor1)).setTypeface(GamePreferences.fontBold);


        ((TextView) findViewById(R.id.tvdesc)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.tvUserCoin)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(17));
        ((TextView) findViewById(R.id.txt_d)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(17));
        ((TextView) findViewById(R.id.btnPlayFor1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));

        ((TextView) findViewById(R.id.tvUserCoin)).setText(GameData.getCoinsFormat(GamePreferences.getChips()));
        ((TextView) findViewById(R.id.txt_d)).setText(GameData.getCoinsFormat(GamePreferences.getdiamonds()));
    }


    /**
     * Puts the window in sticky immersive full screen on API 19 and above.
     */
    private void screen() {
        currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Applies the flags again whenever the fullscreen bit is cleared, so the
                    // system bars hide again after they appear.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            });
        }

    }


    /**
     * For each card, decodes its face image and scales it to a height of getScreenHeight(128) and
     * a width of 107/128 of that. It then draws the value as centred white bold text and sets the
     * result as the card's image.
     */
    public void createImageInImageCenter() {
        try {
            for (int i = 0; i < listScretchObj.size(); i++) {
                Bitmap origin3 = BitmapFactory.decodeResource(getResources(), listScretchObj.get(i).getStackImage());
                Bitmap fieldImage = Bitmap.createScaledBitmap(origin3, GameData.getScreenHeight(128) * 107 / 128, GameData.getScreenHeight(128), false);

                // A mutable ARGB_8888 copy is made because Canvas needs a mutable bitmap to draw
                // on.
                Bitmap bmpWithBorder = fieldImage.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bmpWithBorder);

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.rgb(255, 255, 255));

                float scale = getResources().getDisplayMetrics().density;

                paint.setTextSize(GameData.getScreenHeight(15));
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(GamePreferences.fontBold);
                paint.setFakeBoldText(true);

                float Coinposition[] = new float[]{(bmpWithBorder.getWidth() / 2), (bmpWithBorder.getHeight() / 2)};

                // The zero card gets an empty string, so its face stays blank under the scratch
                // layer.
                String coinstr = listScretchObj.get(i).getsCoins() == 0 ? "" : GameData.getCoinsFormat(true, listScretchObj.get(i).getsCoins());
                // The text baseline sits 37/128 of the card height below centre; on a 128 px card
                // that is 64 + 37 = 101.
                canvas.drawText(coinstr, Coinposition[0], Coinposition[1] + (GameData.getScreenHeight(128) * 37 / 128), paint);
                (listScretchObj.get(i).getScretchView()).setImageBitmap(bmpWithBorder);
            }
        } catch (Exception e) {
            // Any failure while decoding or drawing closes the screen.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Sets a slide-out transition before finishing on back.
        overridePendingTransition(0, R.anim.intoright);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * After 2 s, refreshes both balances so values changed in the market screens are shown on
     * return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((TextView) findViewById(R.id.txt_d)).setText(GameData.getCoinsFormat(GamePreferences.getdiamonds()));
                ((TextView) findViewById(R.id.tvUserCoin)).setText(GameData.getCoinsFormat(GamePreferences.getChips()));
            }
        }, 2000);
    }

    /**
     * Finds the clicked control by comparing it with each registered view.
     */
    @Override
    public void onClick(View clickedview) {

        if (clickedview == findViewById(R.id.btnClose)) {
            GameSound.getInstance(getApplicationContext()).sound__(
                    GameSound.buttonClick);
            // Finishes first, then sets the slide-out transition, as in onBackPressed.
            finish();
            overridePendingTransition(0, R.anim.intoright);
        } else if (clickedview == findViewById(R.id.txt_d)) {
            GameSound.getInstance(getApplicationContext()).sound__(
                    GameSound.buttonClick);
            Intent intent = new Intent(getApplicationContext(),
                    DiamondMarket.class);
            startActivity(intent);
            overridePendingTransition(R.anim.outfromleft, 0);

        } else if (clickedview == findViewById(R.id.tvUserCoin)) {
            GameSound.getInstance(getApplicationContext()).sound__(
                    GameSound.buttonClick);

            Intent intent = new Intent(getApplicationContext(),
                    CoinMarket.class);

            startActivity(intent);
            overridePendingTransition(R.anim.outfromleft, 0);

        } else if (clickedview == findViewById(R.id.llPlayFor1)) {
            GameSound.getInstance(getApplicationContext()).sound__(
                    GameSound.buttonClick);
            // Replay needs one diamond here; initScreatchViews does the deduction when the
            // scratched flag is false.
            if (GamePreferences.getdiamonds() >= 1) {
                ((TextView) findViewById(R.id.tvUserCoin)).setText(GameData.getCoinsFormat(GamePreferences.getChips()));
                ((TextView) findViewById(R.id.txt_d)).setText(GameData.getCoinsFormat(GamePreferences.getdiamonds()));
                initScreatchViews();
            } else {
                // Without a diamond, offers to open the diamond market or cancel.
                new Popup_Simple(this).Title("ALERT").Message("Sorry,You don't have enough Diamonds to continue/play this game.You need to have at least 1 Diamonds to play").PositiveButton("BUY DIAMONDS", R.drawable.click_green, new DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        Intent intent = new Intent(PlayScratch.this,
                                DiamondMarket.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.outfromleft, 0);
                        dialog.dismiss();
                    }
                }).NegativeButton("CANCEL", R.drawable.click_red, new DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).ShowDialog();
            }
        }
    }

    /**
     * Links one card view to its prize, its value rank and the face image chosen by that rank.
     */
    private class ScratchObject {
        ScratchImageView ScretchView;
        long sCoins;
        int sIndex;
        int stackImage;

        ScratchObject() {

        }

        ScratchImageView getScretchView() {
            return ScretchView;
        }

        void setScretchView(ScratchImageView scretchView) {
            ScretchView = scretchView;
        }

        long getsCoins() {
            return sCoins;
        }

        void setsCoins(long sCoins) {
            this.sCoins = sCoins;
        }

        public int getsIndex() {
            return sIndex;
        }

        void setsIndex(int sIndex) {
            this.sIndex = sIndex;
        }

        public int getStackImage() {
            return stackImage;
        }

        public void setStackImage(int stackImage) {
            this.stackImage = stackImage;
        }
    }
}
