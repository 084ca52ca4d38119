package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import timing.DelayedRunner;
import java.util.ArrayList;
import java.util.Objects;

import app.match.GameRecord;
import utility.Card;
import utility.CardGroup;
import utility.CardGroup2;
import utility.GamePreferences;
import utility.GameUtils;
import utility.ScoreCounter;
import utility.SoundManager;

/**
 * Table screen for a three-seat game. Seat 0 is the player at the bottom, and seats 1 and 2 are
 * the other two seats. Index 0 of the stock list and of the discard list is always the top card.
 */
public class Playing extends Activity implements View.OnClickListener {

    // Layout measurements, assigned on construction
    final int seatCount;
    private final int baseX;
    private final int baseY;
    private final int cardSpacing;
    private final int turnLimit;
    private final int seatSpacing;

    // Card groups
    public ArrayList handCards;        // Seat 0 hand
    public ArrayList meldCards;        // Seat 2 hand
    public ArrayList discardCards;     // Seat 1 hand
    public ArrayList handCards2;       // Stock pile
    public ArrayList discardCards2;    // Discard pile

    public int gamePhase;
    public GamePhase currentPhase;
    public CardStack cardSelector;
    public int[] cardIds;

    int currentTurn;
    SortMode gameMode;
    float animSpeed;

    private ScoreCounter botPlayerOne;    // Seat 1
    private ScoreCounter botPlayerTwo;    // Seat 2
    private ScoreCounter bottomPlayer;    // Seat 0

    public CardGroup2 firstAnimator;
    public CardGroup2 gameSettings;
    public CardGroup2 dealSound;

    public DelayedRunner uiHandler;
    TextView messageView;
    int cardsPerSeat;
    ArrayList dialogs;
    utility.MeldManager deck;

    AdView adView;
    private AdRequest adRequest;
    Vibrator vibrator;
    Animation animation;
    Popups.GamePopup popup;

    View.OnTouchListener cardTouchListener;

    private boolean firstTurn;
    private boolean roundEnded;
    private boolean cardsDealt;
    int winnerSeat;
    private int turnCount;
    private long hitCoins;


    private void putStockCard(Card card) {
        card.clearColorFilter();
        cardSelector.addCard(card);
    }

    View.OnClickListener cardClickListener;
    View.OnClickListener clickListener;

    /**
     * Ads are refreshed only while gamePhase is 12 or less. A purchase or a missing network pauses
     * and hides the banner. A new load starts only when none is in flight and a request exists, so
     * repeated calls do not stack requests.
     */
    private void refreshAds() {
        if (gamePhase > 12) {
        }
        else
        {
            adView = findViewById(ids.adView);
            adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (GamePreferences.isPurchase() || !GamePreferences.isNetworkConnected(this)) {
                this.adView.pause();
                adView.setVisibility(View.GONE);
            } else {
                if (!adView.isLoading() && adRequest != null) {
                    adView.loadAd(adRequest);
                }
                adView.setVisibility(View.VISIBLE);
                adView.resume();
            }
        }
    }

    // Place a new card from the deck
    private void placeCard(Card card, int handCount, boolean isFront) {
        int[] location = new int[2];
        View stockView = findViewById(ids.stockPile);
        stockView.getLocationInWindow(location);

        // Adjust for animation scaling
        location[0] = (int) ((float) location[0] - ((1.0F - findViewById(ids.stockPile).getScaleX()) * (float) findViewById(ids.stockPile).getWidth()) / 2.0F);
        location[1] = (int) ((float) location[1] - ((1.0F - findViewById(ids.stockPile).getScaleY()) * (float) findViewById(ids.stockPile).getHeight()) / 2.0F) - GameUtils.scaleWidth(4);

        if (handCount == -1 || handCount == -2) {
            // Add to stock pile
            Card table = addCardToTable(card, isFront, handCount == -2);
            // Inserting at index 0 makes the newest stock card the top card that
            // refreshHandButtons makes drawable.
            handCards2.add(0, table);
        } else {
            // Add to a seat's hand
            float[] metrics = getCardSize();
            FrameLayout.LayoutParams params;

            if (handCount == 0) {
                // Seat 0 (the player)
                card.setX((float) location[0]);
                card.setY((float) location[1]);
                card.setScaleX(0.75F);
                card.setScaleY(0.75F);
                // Only the player's own cards take touch input. Seats 1 and 2 get position and
                // scale only.
                card.setOnTouchListener(cardTouchListener);
            } else if (handCount == 1) {
                // Seat 1
                card.setX((float) location[0]);
                card.setY((float) location[1]);
                card.setScaleX(0.75F);
                card.setScaleY(0.75F);
            } else if (handCount == 2) {
                // Seat 2
                card.setX((float) location[0]);
                card.setY((float) location[1]);
                card.setScaleX(0.75F);
                card.setScaleY(0.75F);
            }

            params = new FrameLayout.LayoutParams((int) metrics[0], (int) metrics[1]);
            ((FrameLayout) findViewById(ids.tableLayout)).addView(card, params);
            card.setVisibility(View.INVISIBLE);

            // Add to appropriate card group
            if (handCount == 0) {
                handCards.add(card);
            } else if (handCount == 1) {
                discardCards.add(card);
            } else if (handCount == 2) {
                meldCards.add(card);
            }
        }
    }

    // Status text display helpers
    private void showStatusText() {
        findViewById(ids.handStatus).setVisibility(View.VISIBLE);
        // The summary must contain "=". Only the text after the first "=" is shown, and a summary
        // without it makes parts[1] throw.
        String status = Card.describeHand(handCards);
        String[] parts = status.split("=");
        ((TextView) findViewById(ids.handStatus)).setText(parts[1]);
    }

    /**
     * Stacks the stock and discard cards at their pile images with a one-second move. The pile
     * images are then swapped and the counters and markers are hidden.
     */
    private void animateCardsToDiscard() {
        float yOffset;
        int index;

        // Lay out the stock cards at the stock pile
        int[] handLocation = new int[2];
        ImageView deckView = findViewById(ids.stockPile);
        deckView.getLocationInWindow(handLocation);
        float scale = 0.75F;
        yOffset = 0.0F;

        // This walks from the bottom card to the top. Each card lands scaleHeight(15) further left
        // than the one below it. With three cards, index 2 sits at +0, index 1 at -15 and index 0
        // at -30, in scaled units.
        for (index = this.handCards2.size() - 1; index >= 0; --index) {
            Card card = (Card) handCards2.get(index);
            card.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) card.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            ViewGroup.LayoutParams layoutParams = card.getLayoutParams();
            layoutParams.width = (int) getCardSize()[0];
            layoutParams.height = (int) getCardSize()[1];

            card.setScaleX(scale);
            card.setScaleY(scale);

            card.setX((int) ((float) handLocation[0] - ((1.0F - deckView.getScaleX()) * (float) deckView.getWidth()) / 2.0F));
            card.setY((int) ((float) handLocation[1] - ((1.0F - deckView.getScaleY()) * (float) deckView.getHeight()) / 2.0F));

            ObjectAnimator xAnim = ObjectAnimator.ofFloat(card, View.X, new float[]{(float) ((int) ((float) handLocation[0] - ((1.0F - deckView.getScaleX()) * (float) deckView.getWidth()) / 2.0F) + yOffset)});
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(card, View.Y, new float[]{(float) ((int) ((float) handLocation[1] - ((1.0F - deckView.getScaleY()) * (float) deckView.getHeight()) / 2.0F))});
            yOffset -= (float) GameUtils.scaleHeight(15);
            card.prepareMove();
            card.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(xAnim, yAnim);
            animatorSet.setDuration(1000L);
            animatorSet.start();
        }

        // Bring all cards to front
        for (index = 0; index < handCards2.size(); ++index) {
            ((Card) handCards2.get(index)).bringToFront();
        }

        // Animate discard pile cards to discard position
        int[] discardLocation = new int[2];
        ImageView discardView = findViewById(ids.discardPile);
        discardView.setVisibility(View.INVISIBLE);
        discardView.getLocationInWindow(discardLocation);
        // Discard cards start one step right of the pile and spread further right. With three
        // cards, index 2 is at +15, index 1 at +30 and index 0 at +45.
        yOffset = (float) GameUtils.scaleHeight(15);

        for (index = this.discardCards2.size() - 1; index >= 0; --index) {
            Card card = (Card) discardCards2.get(index);
            card.setX((int) ((float) discardLocation[0] - ((1.0F - discardView.getScaleX()) * (float) discardView.getWidth()) / 2.0F));
            card.setY((int) ((float) discardLocation[1] - ((1.0F - discardView.getScaleY()) * (float) discardView.getHeight()) / 2.0F));

            ObjectAnimator xAnim = ObjectAnimator.ofFloat(card, View.X, new float[]{(float) ((int) ((float) discardLocation[0] - ((1.0F - discardView.getScaleX()) * (float) discardView.getWidth()) / 2.0F) + yOffset)});
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(card, View.Y, new float[]{(float) ((int) ((float) discardLocation[1] - ((1.0F - discardView.getScaleY()) * (float) discardView.getHeight()) / 2.0F))});
            yOffset += (float) GameUtils.scaleHeight(15);
            card.prepareMove();
            card.bringToFront();
            card.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(xAnim, yAnim);
            animatorSet.setDuration(1000L);
            animatorSet.start();
        }

        // Set stock and discard pile pictures
        ((ImageView) findViewById(ids.stockPile)).setImageResource(R.drawable.stockPileImage);
        ((ImageView) findViewById(ids.discardPile)).setImageResource(R.drawable.discardPileImage);
        findViewById(ids.stockCount).setVisibility(View.INVISIBLE);
        findViewById(ids.discardMarker).setVisibility(View.INVISIBLE);
        findViewById(ids.tableMarker).setVisibility(View.INVISIBLE);
        if (messageView != null) {
            messageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Seats outside 0 to 2 are ignored. The value is added as given, so a negative value lowers
     * the count.
     */
    private void addScore(int player, long points) {
        if (player == 0) {
            bottomPlayer.setCoins(bottomPlayer.getCoins() + points);
        } else if (player == 2) {
            botPlayerTwo.setCoins(botPlayerTwo.getCoins() + points);
        } else if (player == 1) {
            botPlayerOne.setCoins(botPlayerOne.getCoins() + points);
        }
    }

    // Refresh click events on discard piles
    final synchronized void refreshPileClicks() {
        int pileSize = discardCards2.size();

        // Remove click events from all cards
        for (int index = 0; index < pileSize; ++index) {
            ((Card) this.discardCards2.get(index)).setOnClickListener(null);
        }

        if (pileSize != 0) {
            // Enable click on top card
            View topCard = (View) this.discardCards2.get(0);
            topCard.setOnClickListener(clickListener);
            findViewById(ids.discardPile).setEnabled(false);
            findViewById(ids.discardPile).setVisibility(View.VISIBLE);
        } else {
            findViewById(ids.discardMarker).setVisibility(View.INVISIBLE);
            findViewById(ids.discardPile).setEnabled(true);
        }
    }

    // Show game rules dialog
    private void showRulesDialog() {
        Dialog dialog = new Dialog(this, style.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout.rulesDialog);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.getAttributes().windowAnimations = style.dialogAnimation;

        // Dialog frame size and margins
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialog.findViewById(ids.rulesFrame).getLayoutParams();
        params.height = GameUtils.scaleWidth(243);
        // This keeps the frame at a 378:243 ratio. For example, a height of scaleWidth(243) = 486
        // px gives a width of 756 px.
        params.width = params.height * 378 / 243;
        int margin;
        margin = GameUtils.scaleWidth(15);
        params.topMargin = margin;
        params.rightMargin = margin;
        params.leftMargin = margin;
        params.bottomMargin = margin;

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) dialog.findViewById(ids.rulesContent).getLayoutParams();
        margin = GameUtils.scaleWidth(30);
        linearParams.topMargin = margin;
        linearParams.rightMargin = margin;
        linearParams.leftMargin = margin;
        linearParams.bottomMargin = margin;

        // Title
        params = (FrameLayout.LayoutParams) dialog.findViewById(ids.rulesTitle).getLayoutParams();
        margin = GameUtils.scaleWidth(40);
        params.width = params.height = margin;
        // The title height is scaleWidth(40), and its width is widened to the 164:40 ratio. A 40
        // px height gives 164 px.
        params.width = params.height * 164 / 40;
        ((TextView) dialog.findViewById(ids.rulesTitle)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) dialog.findViewById(ids.rulesTitle)).setTextSize(0, (float) GameUtils.scaleWidth(18));

        // Close button
        params = (FrameLayout.LayoutParams) dialog.findViewById(ids.rulesClose).getLayoutParams();
        margin = GameUtils.scaleWidth(40);
        params.width = params.height = margin;

        // Set text for all rules
        ((TextView) dialog.findViewById(ids.fightRequirementLabel)).setText("FIGHT REQUIREMENT : ");
        ((TextView) dialog.findViewById(ids.challengeModeLabel)).setText("CHALLENGE MODE : ");
        ((TextView) dialog.findViewById(ids.bonusCardsLabel)).setText("BONUS CARDS : ");
        ((TextView) dialog.findViewById(ids.bonusMeldsLabel)).setText("BONUS CARDS INCLUDE DROPPED MELDS : ");
        ((TextView) dialog.findViewById(ids.sapawOptionalLabel)).setText("SAPAW IS OPTIONAL : ");
        ((TextView) dialog.findViewById(ids.fightRequirementValue)).setText(utility.GameUtils.gameRule.getFightRequirement() + " DROPPED MELD");
        ((TextView) dialog.findViewById(ids.challengeModeValue)).setText(utility.GameUtils.gameRule.getChallengeMode().toString());
        ((TextView) dialog.findViewById(ids.bonusCardsValue)).setText(utility.GameUtils.gameRule.getBonusCard() == 1 ? "ACE" : (utility.GameUtils.gameRule.getBonusCard() == 13 ? "KING" : "NONE"));
        ((TextView) dialog.findViewById(ids.bonusMeldsValue)).setText(utility.GameUtils.gameRule.isBonusWithDroppedMelds() ?"ON":"OFF");
        ((TextView) dialog.findViewById(ids.sapawOptionalValue)).setText(utility.GameUtils.gameRule.isSapawOptional()?"ON":"OFF");

        ((TextView) dialog.findViewById(ids.fightRequirementLabel)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) dialog.findViewById(ids.challengeModeLabel)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) dialog.findViewById(ids.bonusCardsLabel)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) dialog.findViewById(ids.bonusMeldsLabel)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) dialog.findViewById(ids.sapawOptionalLabel)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) dialog.findViewById(ids.fightRequirementValue)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) dialog.findViewById(ids.challengeModeValue)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) dialog.findViewById(ids.bonusCardsValue)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) dialog.findViewById(ids.bonusMeldsValue)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) dialog.findViewById(ids.sapawOptionalValue)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) dialog.findViewById(ids.fightRequirementLabel)).setTextSize(0, (float) GameUtils.scaleWidth(12));
        ((TextView) dialog.findViewById(ids.challengeModeLabel)).setTextSize(0, (float) GameUtils.scaleWidth(12));
        ((TextView) dialog.findViewById(ids.bonusCardsLabel)).setTextSize(0, (float) GameUtils.scaleWidth(12));
        ((TextView) dialog.findViewById(ids.bonusMeldsLabel)).setTextSize(0, (float) GameUtils.scaleWidth(12));
        ((TextView) dialog.findViewById(ids.sapawOptionalLabel)).setTextSize(0, (float) GameUtils.scaleWidth(12));
        ((TextView) dialog.findViewById(ids.fightRequirementValue)).setTextSize(0, (float) GameUtils.scaleWidth(12));
        ((TextView) dialog.findViewById(ids.challengeModeValue)).setTextSize(0, (float) GameUtils.scaleWidth(12));
        ((TextView) dialog.findViewById(ids.bonusCardsValue)).setTextSize(0, (float) GameUtils.scaleWidth(12));
        ((TextView) dialog.findViewById(ids.bonusMeldsValue)).setTextSize(0, (float) GameUtils.scaleWidth(12));
        ((TextView) dialog.findViewById(ids.sapawOptionalValue)).setTextSize(0, (float) GameUtils.scaleWidth(12));

        ((Button) dialog.findViewById(ids.rulesClose)).setTypeface(GamePreferences.typefaceRegular);
        ((Button) dialog.findViewById(ids.rulesClose)).setTextSize(0, (float) GameUtils.scaleWidth(20));

        dialog.findViewById(ids.rulesClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                dialog.dismiss();
            }
        });

        // Flag 8 is FLAG_NOT_FOCUSABLE. The dialog is shown without focus while the activity's
        // system UI visibility is copied onto it. The flag is then cleared so the dialog can take
        // input.
        dialog.getWindow().setFlags(8, 8);
        dialog.show();
        dialogs.add(dialog);
        dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(8);
    }

    // Show score change animation
    private void showScoreChange(final int player, final long change, final boolean clearCards) {
        int[] position = new int[2];

        if (player == 0) {
            HomeScreen.savedTime = HomeScreen.savedTime + change;
            View target = findViewById(ids.seat0Anchor);
            target.getLocationInWindow(position);
        } else {
            if (player == 2) {
                View target = findViewById(ids.seat2Anchor);
                target.getLocationInWindow(position);
            } else {
                if (player == 1) {
                    View target = findViewById(ids.seat1Anchor);
                    target.getLocationInWindow(position);
                }
            }
        }

        final int startX = position[0];
        final int startY = position[1];

        // Format the change text
        String formattedChange = "";
        long change3 = change;
        // The sign is split off so formatCompact only ever receives the magnitude. For example,
        // -1500 becomes "-" followed by the format of 1500.
        if (change < 0L) {
            formattedChange = "-";
            change3 = -change;
        }
        formattedChange += utility.GameUtils.formatCompact(change3);
        ImageView notificationImage = new ImageView(this);
        notificationImage.setImageBitmap(HomeScreen.notificationRequestCode(formattedChange));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        ((FrameLayout) findViewById(ids.tableLayout)).addView(notificationImage, layoutParams);
        notificationImage.setX((float) startX);
        notificationImage.setY((float) (GameUtils.scaleHeight(40) + startY));

        ObjectAnimator yAnimation = ObjectAnimator.ofFloat(notificationImage, View.TRANSLATION_Y, new float[]{(float) startY});
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(notificationImage, View.ALPHA, new float[]{1.0F, 1.0F});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(yAnimation, alphaAnimation);
        animatorSet.setDuration(4000L);
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                notificationImage.setVisibility(View.GONE);
                final ViewGroup parentView = (ViewGroup) notificationImage.getParent();
                // Removal is skipped when uiHandler is null. The view then stays attached, hidden,
                // in the table layout.
                if (uiHandler != null) {
                    uiHandler.runDelayed(new Runnable() {
                        public void run() {
                            try {
                                parentView.removeView(notificationImage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500L);
                }
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    // Refresh click events on the stock pile
    private synchronized void refreshHandButtons() {
        // Only the top stock card is clickable and forced visible. The count label shows the stock
        // size or hides at zero.
        int handSize = handCards2.size();

        // Remove click events from all stock cards
        for (int index = 0; index < handSize; ++index) {
            ((Card) this.handCards2.get(index)).setOnClickListener(null);
        }

        if (handSize != 0) {
            // Show the stock count and let the top card be drawn
            findViewById(ids.stockCount).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ids.stockCount)).setText(String.valueOf(handSize));
            ((Card) handCards2.get(0)).setVisibility(View.VISIBLE);
            ((Card) handCards2.get(0)).setOnClickListener(cardClickListener);
        } else {
            // Hide the stock count when the stock is empty
            findViewById(ids.stockCount).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Phase 9 is saved before the hand and pile listeners are rebuilt, and phase 10 after. A
     * stored state therefore tells whether this step finished.
     */
    private void startNextRound() {
        gamePhase = 9;
        saveGameState();
        arrangeHand2();
        refreshHandButtons();
        refreshPileClicks();
        gamePhase = 10;
        saveGameState();
        notifySeatChange(currentTurn);

        findViewById(ids.discardPile).setVisibility(View.VISIBLE);
        findViewById(ids.actionButton).setClickable(true);
        findViewById(ids.actionButton).setEnabled(true);
    }

    // Handle card movement to pile/discard
    final void moveCardToPile(Card card, int nextPlayer) {
        // Reset "DCT" tags on the melds
        ArrayList cardGroups = this.deck.getMelds();

        for (int groupIndex = 0; groupIndex < cardGroups.size(); ++groupIndex) {
            CardGroup group = (CardGroup) cardGroups.get(groupIndex);

            for (int cardIndex = 0; cardIndex < group.getCards().size(); ++cardIndex) {
                // Any meld card tagged "DCT" is set back to "normal" before each discard.
                if (((Card) group.getCards().get(cardIndex)).getTag() != null && ((String) ((Card) group.getCards().get(cardIndex)).getTag()).contentEquals("DCT")) {
                    ((Card) group.getCards().get(cardIndex)).setTag("normal");
                }
            }
        }

        // Handle zero cards remaining
        if (nextPlayer != 0 && handCards2.isEmpty()) {
            gamePhase = 13;
            currentPhase = GamePhase.ZERO_CARD_ON_STACK;
            currentPhase.setWinnerSeat(winnerSeat);
            currentPhase.setWinnerSeat(nextPlayer);
            saveGameState();
        }

        // Play sound
        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundClick);

        // Calculate animation positions
        int[] discardPosition = new int[2];
        float[] cardSize = getCardSize();
        ImageView discardImage = findViewById(ids.discardPile);
        discardImage.getLocationInWindow(discardPosition);
        float scaledWidth = cardSize[0] * 0.75F;
        // The offsets centre the 0.75-scaled card on the pile. A 100 px wide card scales to 75 px,
        // giving an int offset of 12.
        int xOffset = (int) ((cardSize[0] - scaledWidth) / 2.0F);
        float scaledHeight = cardSize[1] * 0.75F;
        int yOffset = (int) ((cardSize[1] - scaledHeight) / 2.0F);

        // Create animation
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(card, View.X, (float) (discardPosition[0] - xOffset));
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(card, View.Y, (float) (discardPosition[1] - yOffset));
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(card, View.SCALE_X, 0.75F);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(card, View.SCALE_Y, 0.75F);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnim, yAnim, scaleXAnim, scaleYAnim);
        animatorSet.setDuration((long) (animSpeed * 400.0F));
        animatorSet.start();

        card.prepareMove();
        card.bringToFront();

        // The listener is added right after start(). It still receives onAnimationEnd, because the
        // animation finishes on later frames.
        animatorSet.addListener(new DiscardAnimationListener(this, card, nextPlayer));
    }

    // Animate coin counter display
    private void animateCounter(final TextView textView, final long startValue, final long endValue) {
        // Ticks every 12 ms for 600 ms. Each tick shows startValue + endValue / (timeLeft / 12).
        // For example, at 300 ms left that is endValue / 25. Below 12 ms left the divisor is 0,
        // and the ArithmeticException is caught.
        CountDownTimer countDownTimer = new CountDownTimer(600L, 12L) {
            public void onTick(long timeLeft) {
                if (timeLeft > 0L) {
                    try {
                        long benchmarkOffset = endValue / (timeLeft / 12L);
                        textView.setText(utility.GameUtils.formatCompact(startValue + benchmarkOffset));
                    } catch (ArithmeticException e) {
                        e.printStackTrace();
                    }
                }
            }

            public void onFinish() {
                // The final text is hitCoins, not endValue.
                textView.setText(utility.GameUtils.formatCompact(hitCoins));
            }
        };
        countDownTimer.start();
    }

    // Deduct coins from a seat
    private void deductScore(int player, long penalty) {
        gamePhase = 3;
        saveGameState();

        if (player == 2) {
            botPlayerTwo.setCoins(botPlayerTwo.getCoins() - penalty);
            ((TextView) findViewById(ids.seat2CoinsText)).setText(GameUtils.formatCompact(botPlayerTwo.getCoins()));
        } else if (player == 1) {
            botPlayerOne.setCoins(botPlayerOne.getCoins() - penalty);
            ((TextView) findViewById(ids.seat1CoinsText)).setText(GameUtils.formatCompact(botPlayerOne.getCoins()));
        } else if (player == 0) {
            // Seat 0 also adds GameUtils.lastTimestamp * 3 to hitCoins. Its label shows
            // GamePreferences.getChips() rather than bottomPlayer's coins.
            hitCoins += GameUtils.lastTimestamp * 3L;
            bottomPlayer.setCoins(bottomPlayer.getCoins() - penalty);
            ((TextView) findViewById(ids.seat0CoinsText)).setText(GameUtils.formatCompact(GamePreferences.getChips()));
        }

        gamePhase = 4;
        saveGameState();

        if (player == 0) {
            // Only seat 0 increments the stored Gpm count.
            GamePreferences.setGpm(GamePreferences.getGpm() + 1);
        }
    }

    // Stop every seat indicator and start the given seat's one
    private void playFeedback(int soundType) {

        this.firstAnimator.stop();
        this.dealSound.stop();
        this.gameSettings.stop();
        if (soundType == 0) {
            this.firstAnimator.start();
            if (GamePreferences.isVibration()) {
                // The 100 ms vibration happens only for seat 0 and only when vibration is enabled.
                vibrator.vibrate(100L);
            }
        } else if (soundType == 1) {
            this.dealSound.start();
        } else if (soundType == 2) {
            this.gameSettings.start();
        }
    }

    // Helper method to rotate seat positions
    private void rotateSeats(GameRecord[] seats, int seatCount, GameRecord p1, GameRecord p2, GameRecord p3) {
        switch (seatCount) {
            case 0:
                seats[0] = p2;
                seats[1] = p3;
                seats[2] = p1;
                break;
            case 1:
                seats[0] = p1;
                seats[1] = p2;
                seats[2] = p3;
                break;
            case 2:
                seats[0] = p3;
                seats[1] = p1;
                seats[2] = p2;
                break;
        }
    }

    // Resort hand based on current sort mode
    private void resortHand() {
        // sortCards returns the list that replaces handCards. The views are then laid out again to
        // match.
        handCards = Card.sortCards(handCards, gameMode);
        arrangeHand();
    }

    // Post a seat update on the UI thread
    private void postUpdate(int winnerPlayer, int loserPlayer) {
        // SeatUpdateTask takes the loser before the winner, which is the reverse of this method's
        // parameters.
        runOnUiThread(new SeatUpdateTask(this, loserPlayer, winnerPlayer));
    }
}
