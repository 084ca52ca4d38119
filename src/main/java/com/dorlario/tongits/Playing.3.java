package com.dorlario.tongits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import handler.DelayedRunner;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

import meld.Meld;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.Card;
import utility.CardGroup;
import com.dorlario.tongits.CardStack;
import utility.ChallengeType;
import utility.GamePreferences;
import utility.GameUtils;
import utility.MeldFinder;
import utility.MeldManager;
import utility.ScoreCounter;
import utility.SlotBuffer;

/**
 * Game screen for three seats. Seat 0 is the local player and seats 1 and 2 are bots, as
 * restoreGameState assigns them to bottomPlayer, botPlayerOne and botPlayerTwo.
 */
public class Playing extends Activity implements View.OnClickListener {

    private final int cardSpacing;
    final int seatCount;
    Animation animation;
    public boolean cardTakenActionPerformed, bottomTurn;
    public ArrayList handCards, meldCards, discardCards, handCards2, discardCards2;
    AdView adView;
    public CardGroup2 gameSettings;
    View.OnClickListener cardClickListener;
    boolean luckyCardTaken;
    private boolean cardTakenFromDeck, cardTakenFromDiscardedCards, awaitingMeldChoice, firstTurn;
    private final int turnLimit;
    private long hitCoins;
    private int pendingAction;
    public int gamePhase;
    private final int baseX;
    private int lastWinnerIndex;
    public WinnerEvent currentPhase;
    private final int baseY;
    public static DelayedRunner sharedHandler;
    public DelayedRunner uiHandler;
    public DelayedRunner popupHandler;
    public CardStack cardSelector;
    private final int startCoins;
    ArrayList cardViews;
    public ArrayList discards;
    public int[] cardIds;
    private ScoreCounter bottomPlayer, botPlayerOne, botPlayerTwo;
    public String[] playerNames;
    int currentTurn, winnerSeat;
    float animSpeed;
    int lastWinner, highlightColor, highlightColor2;
    SlotBuffer fightHandler;
    MeldManager deck;
    boolean inputLocked;

    private void playLuckyCard() {
        boolean found;
        Log.d("Playing___", "getLuckyCardAndPerformAction: before -> " + handCards2.toString());
        // Cards left after removing the optimal melds are the unmelded cards that the four
        // searches below compare against.
        ArrayList arrayList2 = new ArrayList(handCards);
        ArrayList<Meld> findOptimalMelds = new MeldFinder().findOptimalMelds(arrayList2);
        for (int i2 = 0; i2 < findOptimalMelds.size(); i2++) {
            arrayList2.removeAll(findOptimalMelds.get(i2).getCards());
        }
        // 1) a card that fits the cards left outside the melds
        int i3 = 0;
        while (true) {
            if (i3 >= handCards2.size()) {
                found = false;
                break;
            } else if (!canMeldWith(arrayList2, (Card) handCards2.get(i3))) {
                i3++;
            } else {
                found = true;
                Log.d("Playing___", "(1)getLuckyCardAndPerformAction:-> " + i3);
                handCards2.add(0, handCards2.remove(i3));
                break;
            }
        }
        // 2) a card that can be thrown on a group on the table
        if (!found) {
            ArrayList<CardGroup> allGroups = deck.allGroups();
            int i4 = 0;
            while (true) {
                if (i4 < handCards2.size()) {
                    for (CardGroup next : allGroups) {
                        final int i5 = i4;
                        if (next.isValidThrow(new ArrayList() {
                            {
                                add((Card) handCards2.get(i5));
                            }
                        })) {
                            Log.d("Playing___", "(2)getLuckyCardAndPerformAction:-> " + i4);
                            handCards2.add(0, handCards2.remove(i4));
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                    i4++;
                } else {
                    break;
                }
            }
        }
        // 3) a card that extends one of the player's own melds
        if (!found) {
            int i6 = 0;
            while (true) {
                if (i6 < handCards2.size()) {
                    int i7 = 0;
                    while (true) {
                        if (i7 >= findOptimalMelds.size()) {
                            break;
                        } else if (!isValidMeld(findOptimalMelds.get(i7), (Card) handCards2.get(i6))) {
                            i7++;
                        } else {
                            found = true;
                            Log.d("Playing___", "(3)getLuckyCardAndPerformAction:-> " + i6);
                            handCards2.add(0, handCards2.remove(i6));
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                    i6++;
                } else {
                    break;
                }
            }
        }
        // 4) a card of the same rank, or a neighbouring rank of the same suit
        if (!found) {
            int i8 = 0;
            while (true) {
                if (i8 < handCards2.size()) {
                    int i9 = 0;
                    while (i9 < arrayList2.size()) {
                        // For each unmelded card, same rank is tested before the neighbouring-rank
                        // check. A rank exactly one away only counts when the suit also matches.
                        if (((Card) arrayList2.get(i9)).getRank() == ((Card) handCards2.get(i8)).getRank()) {
                            found = true;
                            Log.d("Playing___", "(4u)getLuckyCardAndPerformAction:-> " + i8);
                            handCards2.add(0, handCards2.remove(i8));
                            break;
                        }
                        if (((Card) arrayList2.get(i9)).getRank() == ((Card) handCards2.get(i8)).getRank() - 1 || ((Card) arrayList2.get(i9)).getRank() == ((Card) handCards2.get(i8)).getRank() + 1) {
                            if (((Card) arrayList2.get(i9)).getSuitInt() == ((Card) handCards2.get(i8)).getSuitInt()) {
                                found = true;
                                Log.d("Playing___", "(4d)getLuckyCardAndPerformAction:-> " + i8);
                                handCards2.add(0, handCards2.remove(i8));
                                break;
                            }
                        }
                        i9++;
                    }
                    if (found) {
                        break;
                    }
                    i8++;
                } else {
                    break;
                }
            }
        }
        Log.d("Playing___", "getLuckyCardAndPerformAction: after -> " + handCards2.toString());
        // Clicks are cleared on every card so nothing can be tapped during the flip. Only the
        // front card gets the listener back when the animation ends.
        for (int i10 = 0; i10 < handCards2.size(); i10++) {
            ((Card) handCards2.get(i10)).setOnClickListener(null);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((Card) handCards2.get(0)).getLayoutParams();
        layoutParams.width = (int) getCardSize()[0];
        layoutParams.height = (int) getCardSize()[1];
        luckyCardTaken = true;
        ((Card) handCards2.get(0)).setVisibility(View.VISIBLE);
        ((Card) handCards2.get(0)).prepareFlip();
        ObjectAnimator flipAnimator = ObjectAnimator.ofFloat((View) handCards2.get(0), View.ROTATION_Y, -180.0f, 0.0f);
        final ObjectAnimator objectAnimator = flipAnimator;
        flipAnimator.setDuration(500L);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                ((Card) handCards2.get(0)).setOnClickListener(cardClickListener);
                ((Card) handCards2.get(0)).performClick();
            }

            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                final Card card = (Card) handCards2.get(0);
                // turn the face up halfway through the flip
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        card.showFace();
                    }
                }, objectAnimator.getDuration() / 2);
            }
        });
        objectAnimator.start();
    }

    private void hideAdView() {
        adView = findViewById(R.id.V);
        // Blocks focus on the ad's children and pauses it before hiding. INVISIBLE keeps its space
        // in the layout.
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        adView.pause();
        adView.setVisibility(View.INVISIBLE);

    }

    final void sendSeatMessage(int i) {
        JSONObject jSONData = new JSONObject();
        try {
            jSONData.put("si", i);
            Message message = new Message();
            message.obj = jSONData;
            message.what = 5;
            // With no sharedHandler the message is silently dropped.
            if (sharedHandler != null) sharedHandler.dispatch(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showScrollView() {
        // Guarded by visibility, so repeated calls do not restart the animation or pause the ad
        // again.
        if (findViewById(R.id.vf).getVisibility() == View.GONE) {
            findViewById(R.id.vf).setVisibility(View.VISIBLE);
            findViewById(R.id.f).startAnimation(AnimationUtils.loadAnimation(this, R.anim.m));
            findViewById(R.id.f).scrollTo(0, 1);
            hideAdView();
        }
    }


    private void setupBootPlayers() {
        // Shuffled indices 0 and 1 are distinct, so the two bots never share a name or image. This
        // needs cardIds.length >= 2 and playerNames at least as long as cardIds.
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < cardIds.length; i++) {
            arrayList.add(i);
        }
        Collections.shuffle(arrayList);
        // A bot is only replaced when its coins fall below lastTimestamp * 10. It is then given
        // that amount times 10 to 19. With lastTimestamp = 100 the threshold is 1000 and the new
        // coins are 10000 to 19000.
        if (botPlayerOne.getCoins() < GameUtils.lastTimestamp * ((long) 10)) {
            botPlayerOne.setCoins((GameUtils.lastTimestamp * ((long) 10)) * ((long) (new Random().nextInt(10) + 10)));
            botPlayerOne.setName(playerNames[((Integer) arrayList.get(0)).intValue()].toUpperCase());
            botPlayerOne.setImage(cardIds[((Integer) arrayList.get(0)).intValue()]);
            botPlayerOne.setSeat(1);
        }
        if (botPlayerTwo.getCoins() < GameUtils.lastTimestamp * ((long) 10)) {
            botPlayerTwo.setCoins((GameUtils.lastTimestamp * ((long) 10)) * ((long) (new Random().nextInt(10) + 10)));
            botPlayerTwo.setName(playerNames[((Integer) arrayList.get(1)).intValue()].toUpperCase());
            botPlayerTwo.setImage(cardIds[((Integer) arrayList.get(1)).intValue()]);
            botPlayerTwo.setSeat(2);
        }
        findViewById(R.id.da).setBackgroundResource(botPlayerOne.getImage());
        ((TextView) findViewById(R.id.jm)).setText(GameUtils.formatCompact(botPlayerOne.getCoins()));
        ((TextView) findViewById(R.id.yn)).setText(botPlayerOne.getName().toUpperCase());
        findViewById(R.id.ca).setBackgroundResource(botPlayerTwo.getImage());
        ((TextView) findViewById(R.id.im)).setText(GameUtils.formatCompact(botPlayerTwo.getCoins()));
        ((TextView) findViewById(R.id.xn)).setText(botPlayerTwo.getName().toUpperCase());
    }

    private void animateCardsToCenter() {
        int[] iArr = new int[2];
        float[] cardSize = getCardSize();
        (findViewById(R.id.E8)).getLocationInWindow(iArr);
        int width = (int) ((cardSize[0] - (cardSize[0] * 0.75f)) / 2.0f);
        int height = (int) ((cardSize[1] - (cardSize[1] * 0.75f)) / 2.0f);
        if (discardCards2 != null && discardCards2.size() != 0) {
            for (int i = 0; i < discardCards2.size(); i++) {
                AnimatorSet animatorSet = new AnimatorSet();
                // Duration 0 makes each card jump at once. The X/Y offset centres a card scaled to
                // 0.75 on E8's corner, since scaling shrinks it around its centre. For a card 80
                // wide the offset is (80 - 60) / 2 = 10 px.
                animatorSet.playTogether(ObjectAnimator.ofFloat((View) discardCards2.get(i), View.X, (float) (iArr[0] - width)), ObjectAnimator.ofFloat((View) discardCards2.get(i), View.Y, (float) (iArr[1] - height)), ObjectAnimator.ofFloat((View) discardCards2.get(i), View.SCALE_X, 0.75f), ObjectAnimator.ofFloat((View) discardCards2.get(i), View.SCALE_Y, 0.75f));
                animatorSet.setDuration(0);
                animatorSet.start();
            }
            int[] iArr2 = new int[2];
            findViewById(R.id.C8).getLocationInWindow(iArr2);
            // The anchor is corrected for C8's own scale around its centre, then nudged by a few
            // scaled pixels. The hand cards are only moved when the discard list is non-empty,
            // because this block sits inside that check.
            int[] iArr3 = {((int) (((float) iArr2[0]) - (1.0f - (findViewById(R.id.C8)).getScaleX()) * ((float) (findViewById(R.id.C8)).getWidth()) / 2.0f)) - GameUtils.scaleHeight(2), ((int) (((float) iArr2[1]) - (1.0f - (findViewById(R.id.C8)).getScaleY()) * ((float) (findViewById(R.id.C8)).getHeight()) / 2.0f)) - GameUtils.scaleWidth(5)};
            if (handCards2 != null && handCards2.size() != 0) {
                for (int i2 = 0; i2 < handCards2.size(); i2++) {
                    AnimatorSet animatorSet2 = new AnimatorSet();
                    animatorSet2.playTogether(ObjectAnimator.ofFloat((View) handCards2.get(i2), View.X, (float) iArr3[0]), ObjectAnimator.ofFloat((View) handCards2.get(i2), View.Y, (float) iArr3[1]), ObjectAnimator.ofFloat((View) handCards2.get(i2), View.SCALE_X, 0.75f), ObjectAnimator.ofFloat((View) handCards2.get(i2), View.SCALE_Y, 0.75f));
                    animatorSet2.setDuration(0);
                    animatorSet2.start();
                }
            }
        }
    }

    private void removeCardViews() {
        // Each view is hidden before it is detached. A failure on one view is logged and the loop
        // continues. cardViews itself is not cleared.
        for (int i = 0; i < cardViews.size(); i++) {
            ((View) cardViews.get(i)).setVisibility(View.GONE);
            try {
                ViewGroup viewGroup = (ViewGroup) ((View) cardViews.get(i)).getParent();
                if (viewGroup != null) {
                    viewGroup.removeView((View) cardViews.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hideSystemUi() {
        this.pendingAction = Build.VERSION.SDK_INT;
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public void onSystemUiVisibilityChange(int i) {
                // Whenever bit 4 is cleared by the system, the same flags are set again, so the
                // screen keeps returning to this mode.
                if ((i & 4) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    private void tintCards(ArrayList arrayList, int i) {
        // Tints only the first i cards, and i must not exceed the list size. Cards past i keep
        // their current filter.
        for (int i2 = 0; i2 < i; i2++) {
            ((Card) arrayList.get(i2)).setColorFilter(highlightColor, PorterDuff.Mode.MULTIPLY);
        }
    }

    private void restoreGameState(final JSONObject jSONObject) {
        try {
            // Each block catches its own JSONException and carries on. A missing key leaves the
            // fields read before it set and the rest unchanged. The outer catch is reached only by
            // other exceptions.
            try {
                this.currentTurn = jSONObject.getInt("CurrentTurn");
                HomeScreen.savedTime = jSONObject.getLong("CoinsWhenStarted");
                GameUtils.loadCount = jSONObject.getInt("r_MCInd");
                GameUtils.idleTimeoutMs = jSONObject.getLong("r_MCTime");
                this.gamePhase = jSONObject.getInt("GamePhase");
                GameUtils.lastTimestamp = jSONObject.getLong("bootValue");
                GameUtils.frameCounter = jSONObject.getInt("RoundNo");
                this.lastWinnerIndex = jSONObject.getInt("LastWinnerIndex");
                this.winnerSeat = jSONObject.getInt("Dealer");
                this.bottomTurn = jSONObject.getBoolean("BottomTurn");
                if (jSONObject.has("luckyCardTaken"))
                    this.luckyCardTaken = jSONObject.getBoolean("luckyCardTaken");
                this.cardTakenFromDeck = jSONObject.getBoolean("CardTakenFromDeck");
                this.cardTakenFromDiscardedCards = jSONObject.getBoolean("CardTakenFromDiscardedCards");
                this.awaitingMeldChoice = jSONObject.getBoolean("CardSelectedOnDiscardedDeck");
                this.cardTakenActionPerformed = jSONObject.getBoolean("CardTakenActionPerformed");
                this.firstTurn = jSONObject.getBoolean("FirstTurn");
                this.hitCoins = jSONObject.getLong("HitCoins");
                this.lastWinner = jSONObject.getInt("lastWinner");
                GameUtils.gameRule.setSapowOptional(jSONObject.getBoolean("SapowIsOptional"));
                GameUtils.gameRule.setIncludeDroppedMelds(jSONObject.getBoolean("IncludeDroppedMelds"));
                GameUtils.gameRule.setBonusCardRank(jSONObject.getInt("BonusCardRank"));
                GameUtils.gameRule.setMinDroppedMelds(jSONObject.getInt("MinDroppedMelds"));
                GameUtils.gameRule.setChallengeMode(ChallengeType.ToObj(jSONObject.getInt("ChallengeMode")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray jSONArray = new JSONArray();
            try {
                jSONArray = jSONObject.getJSONArray("UserDetails");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            int i = 0;
            while (i < 3) {
                try {

                    // If UserDetails is missing, the array is empty and this throws for every
                    // seat. The player field for that seat then keeps its previous value.
                    JSONObject userDetails = jSONArray.getJSONObject(i);
                    ScoreCounter player = new ScoreCounter();
                    // Seat 0 takes its name and coins from GamePreferences, not from the save.
                    // Only its image and cards come from the JSON.
                    if (i == 0) {
                        player.setSeat(i);
                        player.setName(GamePreferences.getUserName());
                        player.setCoins(GamePreferences.getChips());
                        player.setImage((int) userDetails.getInt("U_Image"));
                        Iterator<String> it2 = jsonArrayToStrings(userDetails.getJSONArray("U_Cards")).iterator();
                        while (it2.hasNext()) {
                            String next = it2.next();
                            Card card2 = new Card(this);
                            card2.setCardString(next);
                            placeCard(card2, i, false);
                        }
                    } else {
                        player.setSeat(i);
                        player.setName(userDetails.getString("U_NAME"));
                        player.setCoins(userDetails.getLong("U_Coins"));
                        player.setImage(userDetails.getInt("U_Image"));
                        Iterator<String> it3 = jsonArrayToStrings(userDetails.getJSONArray("U_Cards")).iterator();
                        while (it3.hasNext()) {
                            String next2 = it3.next();
                            Card card3 = new Card(this);
                            card3.setCardString(next2);
                            placeCard(card3, i, false);
                        }
                    }
                    if (i != 0) {
                        if (i != 1) {
                            if (i == 2) {
                                botPlayerTwo = player;
                            }
                        } else {
                            botPlayerOne = player;
                        }
                    } else {
                        bottomPlayer = player;
                    }
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                i++;
            }
            try {
                JSONArray centerFrames = jSONObject.getJSONArray("CenterFrames");
                for (int i2 = 0; i2 < centerFrames.length(); i2++) {
                    JSONObject frame = centerFrames.getJSONObject(i2);
                    int i3 = frame.getInt("cardType");
                    ArrayList arrayList = new ArrayList();
                    JSONArray frameCards = frame.getJSONArray("Cards");
                    for (int i4 = 0; i4 < frameCards.length(); i4++) {
                        arrayList.add(createCard(true, null, frameCards.getJSONObject(i4).getString("card")));
                    }
                    int i5 = frame.getInt("Seat");
                    int i6 = frame.getInt("LastHitter");
                    // White groups get tint 0, and the others get colour c, so a restored group
                    // looks as it did when saved.
                    boolean z = frame.getBoolean("CardsAreWhite");
                    int i7 = frame.getInt("CountForLastTurn");
                    CardGroup group = new CardGroup(this.deck, this, arrayList, i5, i3);
                    group.setLastHitterSeat(i6);
                    group.setCardsAreWhite(z);
                    if (!z) {
                        group.tintCards(getResources().getColor(R.color.c));
                    } else {
                        group.tintCards(0);
                    }
                    group.setCountForLastTurn(i7);
                    for (int i8 = 0; i8 < frameCards.length(); i8++) {
                        // Relies on currentTurn having been read at the top. Cards tagged other
                        // than "normal" are only highlighted when it is seat 0's turn.
                        if (!frameCards.getJSONObject(i8).getString("TAG").contentEquals("normal") && this.currentTurn == 0) {
                            ((Card) group.getCards().get(i8)).setColorFilter(this.highlightColor2, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                }
            } catch (JSONException e4) {
                e4.printStackTrace();
            }
            DelayedRunner runner = this.uiHandler;
            if (runner != null) {
                // Deferred 500 ms so showAllCards runs after layout. HitWithSelf entries are
                // indices into deck.allGroups(), so they assume the groups were rebuilt above in
                // the saved order. If uiHandler is null, discards is never refilled.
                runner.runDelayed(new Runnable() {
                    public void run() {
                        deck.showAllCards();
                        try {
                            JSONArray hitWithSelf = jSONObject.getJSONArray("HitWithSelf");
                            Log.d("hitFrameWithItSelf", "run: ResumeTheGame-->    " + hitWithSelf.toString());
                            for (int i = 0; i < hitWithSelf.length(); i++) {
                                discards.add((CardGroup) deck.allGroups().get(hitWithSelf.getInt(i)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }
            try {
                ArrayList<String> jsonArrayToStrings = jsonArrayToStrings(jSONObject.getJSONArray("DeckCards"));
                int size = jsonArrayToStrings.size();
                Collections.reverse(jsonArrayToStrings);
                int i9 = 0;
                while (i9 < size) {
                    String str = jsonArrayToStrings.get(i9);
                    Card card4 = new Card(this);
                    card4.setCardString(str);
                    // Cards are placed in reverse of the saved order. The last one placed gets
                    // seat -2 instead of -1, and only the first passes true.
                    placeCard(card4, i9 == size + -1 ? -2 : -1, i9 == 0);
                    i9++;
                }
                refreshHandButtons();
                ArrayList<String> jsonArrayToStrings2 = jsonArrayToStrings(jSONObject.getJSONArray("DiscardedCards"));
                int size2 = jsonArrayToStrings2.size();
                int[] iArr = new int[2];
                findViewById(R.id.E8).getLocationInWindow(iArr);
                float[] cardSize = getCardSize();
                // Same 0.125-of-size offset as in animateCardsToCenter, so restored discards line
                // up with cards moved there.
                iArr[0] = iArr[0] - ((int) ((cardSize[0] - (cardSize[0] * 0.75f)) / 2.0f));
                iArr[1] = iArr[1] - ((int) ((cardSize[1] - (cardSize[1] * 0.75f)) / 2.0f));
                // Reversing and then inserting each card at index 0 keeps the saved order. Saved
                // [A,B,C] becomes [C,B,A], then the list grows C, then B,C, then A,B,C.
                Collections.reverse(jsonArrayToStrings2);
                for (int i10 = 0; i10 < size2; i10++) {
                    this.discardCards2.add(0, createCard(false, iArr, jsonArrayToStrings2.get(i10)));
                }
                refreshPileClicks();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            try {
                if (jSONObject.has("FightHandler")) {
                    this.fightHandler = new SlotBuffer(jSONObject.getInt("FightHandler"));
                    // UserAction entries fill slots in array order from slot 0, and they are only
                    // read when FightHandler is present.
                    if (jSONObject.has("UserAction")) {
                        JSONArray userActions = jSONObject.getJSONArray("UserAction");
                        for (int i11 = 0; i11 < userActions.length(); i11++) {
                            this.fightHandler.setSlot(i11, userActions.getInt(i11));
                        }
                    }
                }
            } catch (Exception e6) {
                e6.printStackTrace();
            }
            try {
                if (jSONObject.has("winnerCalculationStarted")) {
                    // When the flag is absent or false, currentPhase is null. beginRound then sees
                    // no winner calculation in progress.
                    if (jSONObject.getBoolean("winnerCalculationStarted")) {
                        this.currentPhase = WinnerEvent.WinnerEventIntToEvent(jSONObject.getInt("winnerEvent"), 6078);
                        this.currentPhase.setWinnerSeat(jSONObject.getInt("DealerAtWinner"));
                        this.currentPhase.setWinnerSeat(jSONObject.getInt("winnerSeat"));
                    } else {
                        this.currentPhase = null;
                    }
                } else {
                    this.currentPhase = null;
                }
            } catch (JSONException e7) {
                e7.printStackTrace();
            }
            refreshPlayerViews(true);
            // Resumes at the saved phase only after players, table groups, deck and discards are
            // rebuilt.
            beginRound(this.gamePhase);
        } catch (Exception e8) {
            e8.printStackTrace();
            // the saved game could not be restored: start a fresh one
            refreshPlayerViews(false);
            int lastIndex = this.lastWinnerIndex;
            // -1 means no previous winner, so the dealer seat is drawn at random from 0 to 2.
            this.winnerSeat = lastIndex == -1 ? new Random().nextInt(3) : lastIndex;
            DelayedRunner runner = this.uiHandler;
            if (runner != null) {
                runner.runDelayed(new Runnable() {
                    public void run() {
                        startNewGame();
                    }
                }, (long) (this.animSpeed * 2000.0f));
            }
        }
    }

    private void createGameHandler() {
        uiHandler = new DelayedRunner(this, "GameHandler") {
            public void handleMessage(Message message) {
                if (message.what == 4444) {
                    int i;
                    try {
                        // A parse failure falls back to 0. Values 2, 3 and 4 map to 1002 to 1004,
                        // and any other value passes 0 to settleRound.
                        i = new JSONObject(message.obj.toString()).getInt("ch");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        i = 0;
                    }
                    int i2 = 0;
                    if (i == 2) {
                        i2 = 1002;
                    } else if (i == 3) {
                        i2 = 1003;
                    } else if (i == 4) {
                        i2 = 1004;
                    }
                    settleRound(0, i2);
                }
            }
        };
    }
}
