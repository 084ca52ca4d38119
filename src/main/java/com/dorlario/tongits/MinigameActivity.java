/*
 * Runs a menu of three mini games, titled HI-LO, SCRATCH CARD and 7UP-DOWN, and slides between the
 * menu panel and each game's panel under a top bar that shows coins, diamonds and a banner ad.
 * onCreate builds the three game objects, sizes the views, prepares the banner and sends every
 * listed button to onClick, which tells the taps apart by view id. Opening a game slides the menu
 * out and the game panel in, and back reverses whichever game panel is visible or finishes the
 * activity from the menu. The banner's load state is a Boolean kept in the AdView tag, which
 * loadAds, pauseAds, resumeAds and window focus changes read and update. A static instance points
 * at the live activity from onCreate or onResume until exit or onDestroy.
 */
package com.dorlario.tongits;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

public class MinigameActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Static handle to the activity now on screen. It is set in onCreate and onResume and cleared
     * in exit; onDestroy clears it only when it still points here, so an older activity being
     * destroyed does not clear a newer one's reference.
     */
    public static MinigameActivity instance;
    /**
     * Game objects created in onCreate with this activity. The open and back paths call init,
     * startGame, saveState and clearCards on them, so these must exist before any click is
     * handled.
     */
    TongitsTable hiLoGame;
    DealController scratchCardGame;
    BettingController sevenUpGame;
    /**
     * Banner found in initAdView. Its tag holds a Boolean that is true only after a load
     * succeeded, and the ad methods read it to choose between resuming the banner and loading a
     * new one.
     */
    AdView adView;
    /**
     * The three indices are compared in updateTitle, and any other value, such as the -1 passed
     * when returning to the menu, shows the generic title. selectedGame starts at 1 and is
     * replaced from the launch intent in onCreate.
     */
    int selectedGame = 0x1, hiLoIndex = 0x0, scratchCardIndex = 0x1,
            sevenUpIndex = 0x2;

    /**
     * Leaves the activity. The banner is paused before finish, and instance is cleared here at
     * once rather than waiting for onDestroy.
     */
    private void exit() {
        if (adView != null) {
            adView.pause();
        }
        instance = null;
        finish();
        overridePendingTransition(0, IntIds.slideOut);

    }

    /**
     * Opens hi-lo unless the player has fewer than one diamond and no saved mini-game state. In
     * that case the store opens with the same tab flag the diamonds label uses. For example, 0
     * diamonds with saved state still opens the game, while 0 diamonds without it opens the store.
     */
    private void openHiLo() {

        if (GamePreferences.getDiamonds() < 0x1
                && !GamePreferences.isMinigamesSaved()) {

            Intent extras = new Intent(this, SuperMarket.class);
            extras.putExtra(GameUtils.EXTRA_TAB, false);
            startActivity(extras);
            overridePendingTransition(IntIds.slideIn, 0);

        } else {
            // The menu slides out and is set GONE only when its animation ends, so it stays drawn
            // while it moves.
            Animation anim = AnimationUtils.loadAnimation(
                    getApplicationContext(), IntIds.slideOut);
            findViewById(ViewIds.menuPanel).startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    findViewById(ViewIds.menuPanel).setVisibility(View.GONE);
                }
            });

            updateTitle(hiLoIndex);
            Animation anim2 = AnimationUtils.loadAnimation(
                    getApplicationContext(), IntIds.slideIn);
            findViewById(ViewIds.hiLoPanel).startAnimation(anim2);
            anim2.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                    // The panel is made visible as the slide-in starts, so it does not appear in
                    // its final place before the animation moves it.
                    findViewById(ViewIds.hiLoPanel).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {


                }
            });
            // Game setup runs right away, while both animations are still playing.
            hiLoGame.init();

        }
    }

    /**
     * Same flow as openHiLo, but the free pass comes from isScratched instead of the saved flag.
     * With 0 diamonds and no scratch record, the player is sent to the store instead of the game.
     */
    private void openScratchCard() {

        if (GamePreferences.getDiamonds() < 0x1
                && !GamePreferences.isScratched()) {

            Intent extras = new Intent(this, SuperMarket.class);
            extras.putExtra(GameUtils.EXTRA_TAB, false);
            startActivity(extras);
            overridePendingTransition(IntIds.slideIn, 0);

        } else {
            Animation anim = AnimationUtils.loadAnimation(
                    getApplicationContext(), IntIds.slideOut);
            findViewById(ViewIds.menuPanel).startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    findViewById(ViewIds.menuPanel).setVisibility(View.GONE);
                }
            });

            updateTitle(scratchCardIndex);
            Animation anim2 = AnimationUtils.loadAnimation(
                    getApplicationContext(), IntIds.slideIn);
            findViewById(ViewIds.scratchCardPanel).startAnimation(anim2);
            anim2.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                    findViewById(ViewIds.scratchCardPanel).setVisibility(
                            View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {


                }
            });
            scratchCardGame.init();
        }
    }

    /**
     * Called after layoutViews in onCreate. Blocking descendant focus keeps the banner's inner
     * views from taking focus. The false tag marks that no ad has loaded yet, and it must be set
     * before pauseAds or resumeAds cast the tag to Boolean.
     */
    private void initAdView() {
        adView = findViewById(ViewIds.adViewContainer);
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        adView.setTag(false);
    }

    /**
     * Routes all ten buttons and labels to onClick. onClick tells them apart by id, and tells the
     * two wallet labels apart by view identity.
     */
    private void bindClickListeners() {
        findViewById(ViewIds.backButton).setOnClickListener(this);
        findViewById(ViewIds.menuButton).setOnClickListener(this);
        findViewById(ViewIds.hiLoButton).setOnClickListener(this);
        findViewById(ViewIds.hiLoIconButton).setOnClickListener(this);
        findViewById(ViewIds.scratchCardButton).setOnClickListener(this);
        findViewById(ViewIds.scratchCardIconButton).setOnClickListener(this);
        findViewById(ViewIds.sevenUpButton).setOnClickListener(this);
        findViewById(ViewIds.sevenUpIconButton).setOnClickListener(this);
        findViewById(ViewIds.coinsLabel).setOnClickListener(this);
        findViewById(ViewIds.diamondsLabel).setOnClickListener(this);
    }

    /**
     * Posts to the UI thread so the wallet labels can be refreshed from any thread. Both amounts
     * are read from preferences when the runnable runs and go through formatAmount with true.
     */
    private void refreshCoinLabels() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) findViewById(ViewIds.diamondsLabel)).setText(GameUtils.formatAmount(true, GamePreferences.getDiamonds()));
                ((TextView) findViewById(ViewIds.coinsLabel)).setText(GameUtils.formatAmount(true, GamePreferences.getChips()));
            }
        });
    }


    /**
     * Sizes every view from GameUtils.scaleWidth so proportions hold across screens. Widths are
     * derived from heights by fixed ratios using integer division, which truncates.
     */
    private void layoutViews() {

//        top bar
        FrameLayout.LayoutParams topBarParam = (FrameLayout.LayoutParams) findViewById(ViewIds.topBar).getLayoutParams();
        topBarParam.height = GameUtils.scaleWidth(75);

//        top bar wallet
        FrameLayout.LayoutParams coinLabelParam = (FrameLayout.LayoutParams) findViewById(ViewIds.coinsLabel).getLayoutParams();
        coinLabelParam.height = GameUtils.scaleWidth(30);
        // Keeps the 144:30 label shape. If scaleWidth(30) returns 60, the width is 60 * 144 / 30 =
        // 288.
        coinLabelParam.width = coinLabelParam.height * 144 / 30;
        ((TextView) findViewById(ViewIds.coinsLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(17));
        ((TextView) findViewById(ViewIds.coinsLabel)).setTypeface(GamePreferences.typefaceRegular);

//        top bar diamond
        FrameLayout.LayoutParams diamondsLabelParam = (FrameLayout.LayoutParams) findViewById(ViewIds.diamondsLabel).getLayoutParams();
        diamondsLabelParam.height = GameUtils.scaleWidth(30);
        diamondsLabelParam.width = diamondsLabelParam.height * 144 / 30;
        ((TextView) findViewById(ViewIds.diamondsLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(17));
        ((TextView) findViewById(ViewIds.diamondsLabel)).setTypeface(GamePreferences.typefaceRegular);

//        top bar title
        FrameLayout.LayoutParams titleViewParam = (FrameLayout.LayoutParams)
                findViewById(ViewIds.titleView).getLayoutParams();
        titleViewParam.height = GameUtils.scaleWidth(50);
        // Keeps a 211:50 shape, so a height of 100 gives a width of 100 * 211 / 50 = 422.
        titleViewParam.width = titleViewParam.height * 211 / 50;
        ((TextView) findViewById(ViewIds.titleView)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(20));
        ((TextView) findViewById(ViewIds.titleView)).setTypeface(GamePreferences.typefaceRegular);

//        back button
        FrameLayout.LayoutParams backButton = (FrameLayout.LayoutParams) findViewById(ViewIds.backButton).getLayoutParams();
        backButton.width = backButton.height = GameUtils.scaleWidth(50);
        // The content starts below the top bar, so its top margin reuses the bar height of
        // scaleWidth(75).
        int margin = GameUtils.scaleWidth(75);

//        content view
        ((FrameLayout.LayoutParams) findViewById(ViewIds.contentView).getLayoutParams()).topMargin = margin;

//        adContainer
        ((FrameLayout.LayoutParams) findViewById(ViewIds.adContainer).getLayoutParams()).height = AdSize.BANNER.getHeightInPixels(getApplicationContext());

        // bannerContainer gets a banner-tall height only when no purchase is recorded. Otherwise
        // it keeps the height from its layout, while adContainer above is always sized to a
        // banner.
        if (!GamePreferences.isPurchase()) {
            ((LinearLayout.LayoutParams) findViewById(ViewIds.bannerContainer).getLayoutParams()).height = AdSize.BANNER.getHeightInPixels(getApplicationContext());
        }

//        menu panel
        margin = GameUtils.scaleWidth(5);
        ((FrameLayout.LayoutParams) findViewById(ViewIds.menuPanel).getLayoutParams()).setMargins(margin, margin, margin, margin);

        int width;
        int height;

//        hilo button
        LinearLayout.LayoutParams hiloButton = (LinearLayout.LayoutParams) findViewById(ViewIds.hiLoIconButton).getLayoutParams();
        hiloButton.height = GameUtils.scaleWidth(56);
        // Keeps a 134:56 shape. A height of 112 gives 112 * 134 / 56 = 268, while 57 gives 7638 /
        // 56, which truncates to 136.
        hiloButton.width = hiloButton.height * 134 / 56;

//        scratch card button
        LinearLayout.LayoutParams scratchCardButton = (LinearLayout.LayoutParams) findViewById(ViewIds.scratchCardIconButton).getLayoutParams();
        scratchCardButton.height = GameUtils.scaleWidth(56);
        scratchCardButton.width = scratchCardButton.height * 134 / 56;

//        7-up button
        LinearLayout.LayoutParams sevenUpButton = (LinearLayout.LayoutParams) findViewById(ViewIds.sevenUpIconButton).getLayoutParams();
        sevenUpButton.height = GameUtils.scaleWidth(56);
        sevenUpButton.width = sevenUpButton.height * 134 / 56;
        ((Button) findViewById(ViewIds.sevenUpIconButton)).setTypeface(GamePreferences.typefaceRegular);
        ((Button) findViewById(ViewIds.sevenUpIconButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(20));


        LinearLayout.LayoutParams hiLoIconButton = (LinearLayout.LayoutParams) findViewById(ViewIds.hiLoButton).getLayoutParams();
        // The large tiles take a 170:190 box shrunk to 90 percent. If scaleWidth(190) is 380, the
        // box is 380 by 340, and the float casts give 342 by 306.
        height = GameUtils.scaleWidth(190);
        width = height * 170 / 190;
        hiLoIconButton.height = (int) (height * 0.90f);
        hiLoIconButton.width = (int) (width * 0.90f);

        LinearLayout.LayoutParams scratchCardIconButton = (LinearLayout.LayoutParams) findViewById(ViewIds.scratchCardButton).getLayoutParams();
        height = GameUtils.scaleWidth(190);
        width = height * 170 / 190;
        scratchCardIconButton.height = (int) (height * 0.90f);
        scratchCardIconButton.width = (int) (width * 0.90f);

        LinearLayout.LayoutParams sevenUpButtons = (LinearLayout.LayoutParams) findViewById(ViewIds.sevenUpButton).getLayoutParams();
        height = GameUtils.scaleWidth(190);
        width = height * 170 / 190;
        sevenUpButtons.height = (int) (height * 0.90f);
        sevenUpButtons.width = (int) (width * 0.90f);

    }

    /**
     * Any index matching none of the three game indices, such as -1, shows the menu title. The
     * work is posted with runOnUiThread, so callers need not be on the UI thread.
     */
    private void updateTitle(final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index == hiLoIndex) {
                    ((TextView) findViewById(ViewIds.titleView)).setText("HI-LO");
                } else if (index == scratchCardIndex) {
                    ((TextView) findViewById(ViewIds.titleView)).setText("SCRATCH CARD");
                } else if (index == sevenUpIndex) {
                    ((TextView) findViewById(ViewIds.titleView)).setText("7UP-DOWN");
                } else {
                    ((TextView) findViewById(ViewIds.titleView)).setText("MINI GAMES");
                }
            }
        });
    }

    /**
     * Acts only on a banner that has loaded; a banner that never loaded or failed is left as it
     * is. This needs the tag set by initAdView, because the cast expects a Boolean.
     */
    public void pauseAds() {
        if (adView == null) {
            return;
        }
        if (((Boolean) adView.getTag()) == true) {
            adView.pause();
            adView.setVisibility(View.INVISIBLE);
            // The flag stays true, so the next resumeAds resumes this banner rather than
            // building a fresh request.
        }
    }

    public void resumeAds() {

        // Without a network the banner is destroyed and nothing is requested.
        if (!GamePreferences.isNetworkConnected(this)) {
            if (adView != null) {
                adView.destroy();
            }
            return;
        }

        // A loaded banner is only resumed and shown, together with adContainer. Anything else goes
        // through loadAds, whose own checks may still make it do nothing.
        if (adView != null && ((Boolean) adView.getTag()) == true) {
            adView.resume();
            adView.setVisibility(View.VISIBLE);
            findViewById(ViewIds.adContainer).setVisibility(View.VISIBLE);
        } else {
            loadAds();
        }
    }

    /**
     * Each guard returns without a request: a finishing activity, a recorded purchase, no network,
     * or no banner view. Otherwise one request is sent, and the listener records the outcome in
     * the tag.
     */
    void loadAds() {
        if (isFinishing()) {
            return;
        }
        if (GamePreferences.isPurchase()) {
            return;
        }
        if (!GamePreferences.isNetworkConnected(this)) {
            return;
        }
        if (adView == null) {
            return;
        }

        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                // A failed load leaves the flag false, so the next focus gain calls loadAds again.
                adView.setTag(false);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The tag must be true before resumeAds runs. Otherwise resumeAds would take its
                // loadAds branch and request again instead of showing this banner.
                adView.setTag(true);
                // A banner that finishes loading after the window lost focus is paused and hidden
                // at once instead of being shown.
                if (hasWindowFocus()) {
                    resumeAds();
                } else {
                    pauseAds();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Ignores taps within 700 ms of the last accepted one. Ignored taps do not move
        // lastClickTime, so after an accepted tap at 1000 ms, a tap at 1500 is dropped and one at
        // 1750 passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 700L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Back closes whichever game panel is visible, checking scratch card, then 7up-down, then
        // hi-lo, and exits only when none is visible.
        if (v.getId() == ViewIds.backButton) {
            SoundManager.getInstance(MinigameActivity.this).playSound(SoundManager.soundChip);
            // The overlay is disabled for the transition and re-enabled in each game panel's
            // slide-out end callback.
            setOverlayEnabled(findViewById(ViewIds.overlayView), false);
            if (findViewById(ViewIds.scratchCardPanel).getVisibility() == View.VISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(
                        getApplicationContext(), IntIds.slideOut);
                findViewById(ViewIds.scratchCardPanel).startAnimation(anim);
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        findViewById(ViewIds.scratchCardPanel).setVisibility(View.INVISIBLE);
                        setOverlayEnabled(findViewById(ViewIds.overlayView), true);
                    }
                });
                updateTitle(-1);
                Animation anim2 = AnimationUtils.loadAnimation(
                        getApplicationContext(), IntIds.slideIn);
                findViewById(ViewIds.menuPanel).startAnimation(anim2);
                anim2.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                        findViewById(ViewIds.menuPanel).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }
                });
                // Calls onResume directly to run its refresh of the wallet labels and the hi-lo
                // menu background. On this path it runs at once, not after the slide ends.
                onResume();

            } else if (findViewById(ViewIds.sevenUpPanel).getVisibility() == View.VISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(
                        getApplicationContext(), IntIds.slideOut);
                findViewById(ViewIds.sevenUpPanel).startAnimation(anim);
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // The 7up-down panel is set GONE while the other two become INVISIBLE. The
                        // open guards only compare against VISIBLE, so either state lets other
                        // games open.
                        findViewById(ViewIds.sevenUpPanel).setVisibility(View.GONE);
                        // For 7up-down, the cards are cleared and onResume runs only after the
                        // panel has finished sliding out.
                        sevenUpGame.clearCards();
                        onResume();
                        setOverlayEnabled(findViewById(ViewIds.overlayView), true);
                    }
                });
                updateTitle(-1);
                Animation anim2 = AnimationUtils.loadAnimation(
                        getApplicationContext(), IntIds.slideIn);
                findViewById(ViewIds.menuPanel).startAnimation(anim2);
                anim2.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                        findViewById(ViewIds.menuPanel).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }
                });

            } else if (findViewById(ViewIds.hiLoPanel).getVisibility() == View.VISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(
                        getApplicationContext(), IntIds.slideOut);
                findViewById(ViewIds.hiLoPanel).startAnimation(anim);
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        findViewById(ViewIds.hiLoPanel).setVisibility(View.INVISIBLE);
                        hiLoGame.clearCards();
                        setOverlayEnabled(findViewById(ViewIds.overlayView), true);
                    }
                });
                // The hi-lo state is saved before the panel leaves; clearCards runs later, in the
                // slide-out end callback.
                hiLoGame.saveState();
                updateTitle(-1);
                Animation anim2 = AnimationUtils.loadAnimation(
                        getApplicationContext(), IntIds.slideIn);
                findViewById(ViewIds.menuPanel).startAnimation(anim2);
                anim2.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                        findViewById(ViewIds.menuPanel).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }
                });
                onResume();

            } else {
                exit();
            }
        } else if (v.getId() == ViewIds.hiLoButton
                || v.getId() == ViewIds.hiLoIconButton) {
            // Opens hi-lo only from the menu and only when neither other game panel is visible. A
            // panel still sliding out stays VISIBLE until its animation ends, so taps during that
            // time are ignored.
            if (findViewById(ViewIds.menuPanel).getVisibility() == View.VISIBLE) {
                if (findViewById(ViewIds.scratchCardPanel).getVisibility() != View.VISIBLE) {
                    if (findViewById(ViewIds.sevenUpPanel).getVisibility() != View.VISIBLE) {
                        SoundManager.getInstance(MinigameActivity.this).playSound(SoundManager.soundChip);
                        openHiLo();
                    }
                }
            }
        } else if (v.getId() == ViewIds.scratchCardButton
                || v.getId() == ViewIds.scratchCardIconButton) {
            if (findViewById(ViewIds.menuPanel).getVisibility() == View.VISIBLE) {
                if (findViewById(ViewIds.hiLoPanel).getVisibility() != View.VISIBLE) {
                    if (findViewById(ViewIds.sevenUpPanel).getVisibility() != View.VISIBLE) {
                        SoundManager.getInstance(MinigameActivity.this).playSound(SoundManager.soundChip);
                        openScratchCard();
                    }
                }
            }
        } else if (v.getId() == ViewIds.sevenUpButton
                || v.getId() == ViewIds.sevenUpIconButton) {
            if (findViewById(ViewIds.menuPanel).getVisibility() == View.VISIBLE) {
                if (findViewById(ViewIds.hiLoPanel).getVisibility() != View.VISIBLE) {
                    if (findViewById(ViewIds.scratchCardPanel).getVisibility() != View.VISIBLE) {
                        SoundManager.getInstance(MinigameActivity.this).playSound(SoundManager.soundChip);
                        Animation anim = AnimationUtils.loadAnimation(
                                getApplicationContext(), IntIds.slideOut);
                        findViewById(ViewIds.menuPanel).startAnimation(anim);
                        anim.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                findViewById(ViewIds.menuPanel).setVisibility(View.GONE);
                            }
                        });

                        updateTitle(sevenUpIndex);
                        Animation anim2 = AnimationUtils.loadAnimation(
                                getApplicationContext(), IntIds.slideIn);
                        findViewById(ViewIds.sevenUpPanel).startAnimation(anim2);
                        // Unlike the other two games, the 7up-down panel is made visible right
                        // after its animation starts rather than in onAnimationStart. No diamond
                        // check runs before startGame.
                        findViewById(ViewIds.sevenUpPanel)
                                .setVisibility(View.VISIBLE);
                        anim2.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {


                            }
                        });
                        sevenUpGame.startGame();
                    }
                }
            }
        } else if (v.getId() == ViewIds.menuButton) {

            SoundManager.getInstance(MinigameActivity.this).playSound(SoundManager.soundChip);

            // Makes the info, settings and back buttons clickable again and hides the hint before
            // returning to the menu.
            findViewById(ViewIds.infoButton).setClickable(true);
            findViewById(ViewIds.settingsButton).setClickable(true);
            findViewById(ViewIds.backButton).setClickable(true);


            findViewById(ViewIds.hintView).setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(this,
                    IntIds.slideOut);
            // Only the hi-lo panel is animated out and cleared on this path, whichever game panel
            // is showing.
            findViewById(ViewIds.hiLoPanel).startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    findViewById(ViewIds.hiLoPanel).setVisibility(View.INVISIBLE);
                    hiLoGame.clearCards();
                }
            });
            updateTitle(-1);
            Animation anim2 = AnimationUtils.loadAnimation(this,
                    IntIds.slideIn);
            findViewById(ViewIds.menuPanel).startAnimation(anim2);
            anim2.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                    findViewById(ViewIds.menuPanel).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });

            onResume();

        } else if (v == findViewById(ViewIds.coinsLabel)) {
            SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);

            Intent extras = new Intent(this, SuperMarket.class);
            extras.putExtra(GameUtils.EXTRA_TAB, true);
            startActivity(extras);
            overridePendingTransition(IntIds.slideIn, 0);

        } else if (v == findViewById(ViewIds.diamondsLabel)) {
            SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);

            Intent extras = new Intent(this, SuperMarket.class);
            extras.putExtra(GameUtils.EXTRA_TAB, false);
            startActivity(extras);
            overridePendingTransition(IntIds.slideIn, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme overlay is applied before super.onCreate so it is in place when the layout is
        // inflated. It is skipped below API level 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(StyleIds.themeOverlay, true);
        }
        super.onCreate(savedInstanceState);

        // When checkRedirect reports true, setup stops here, so no layout, games, banner or
        // instance are set up.
        if (checkRedirect()) {
            return;
        }
        setContentView(LayoutIds.minigameLayout);

        instance = this;
        hiLoGame = new TongitsTable(this);
        scratchCardGame = new DealController(this);
        sevenUpGame = new BettingController(this);

        // The launch extra "fI" defaults to 0 when absent, and a value of -1 is mapped to 1 below.
        selectedGame = getIntent().getIntExtra("fI", 0);
        // Runs after setContentView because it changes the layout params of the inflated views.
        layoutViews();
        initAdView();
        bindClickListeners();
        updateTitle(-1);
        if (selectedGame == -1) {
            selectedGame = 0x1;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same redirect check as onCreate; if it fires, the labels and menu background are not
        // refreshed and instance is not set.
        if (checkRedirect()) {
            return;
        }
        instance = this;
        refreshCoinLabels();
        updateMenuBackground();
    }

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(IntIds.slideIn, IntIds.slideOut);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            resumeAds();
        } else {
            pauseAds();
        }
    }

    /**
     * Its public void (View) signature is the form a layout's onClick attribute can name, and the
     * empty body does nothing when called.
     */
    public void nothingdo(View view) {
    }

    /**
     * The hi-lo tile background follows the same saved flag that lets openHiLo skip the diamond
     * check. It is posted to the UI thread like the other refreshes.
     */
    void updateMenuBackground() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (GamePreferences.isMinigamesSaved()) {
                    findViewById(ViewIds.hiLoIconButton).setBackgroundResource(DrawableIds.menuBackgroundSaved);
                } else {
                    findViewById(ViewIds.hiLoIconButton).setBackgroundResource(DrawableIds.menuBackgroundDefault);
                }
            }
        });
    }
}
