package com.dorlario.tongits;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import handler.DelayedRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;
import org.json.JSONException;
import org.json.JSONObject;

import play.Meld;
import play.MeldItem;
import play.MeldSet;
import play.MeldTask;
import play.MessageDispatcher;
import app.match.RoomInfo;
import utility.Card;
import utility.ChallengeType;
import utility.GamePreferences;
import utility.GameUtils;
import utility.MeldFinder;
import utility.MeldManager;
import utility.SlotBuffer;
import utility.SoundManager;

public class Playing extends Activity implements View.OnClickListener {
    public static DelayedRunner sharedHandler;
    public static RoomInfo gameState = null;
    int highlightColor2;
    MeldManager deck;
    SlotBuffer fightHandler;
    AdView adView;
    Animation animation;
    private int pendingAction;
    MessageDispatcher messageQueue;
    public DelayedRunner uiHandler;
    public DelayedRunner popupHandler;
    public int[] cardIds;
    final int startCoins;
    private final int turnTimeoutMs;
    private final int baseTableX;
    private final int baseTableY;
    private final int cardSpacingBase;
    private final int seatCount;
    public boolean cardTakenActionPerformed;
    public boolean bottomTurn;
    public ArrayList userCards;
    public ArrayList seat2Cards;
    public ArrayList seat1Cards;
    public ArrayList stockCards;
    public ArrayList discardCards;
    public int gamePhase;
    public WinnerEvent currentPhase;
    public CardStack cardSelector;
    public int[] playerScores;
    public String[] playerNames;
    int currentTurn;
    float animSpeed;
    TextView messageView;
    int lastWinner;
    boolean luckyCardTaken;
    private boolean cardTakenFromDeck;
    private boolean cardTakenFromDiscarded;
    private boolean awaitingMeldChoice;
    private boolean firstTurn;
    int winnerSeat;
    private int lastWinnerIndex;
    private long hitCoins;
    View.OnClickListener cardClickListener;

    private void beginRound(final int phase) {
        findViewById(R.id.H1).setVisibility(View.VISIBLE);

        findViewById(R.id.C8).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.C8)).setImageResource(Card.cardBacks[GamePreferences.getCardBackIndex()]);
        findViewById(R.id.E8).setVisibility(View.VISIBLE);
        findViewById(R.id.Gl).setVisibility(View.VISIBLE);
        findViewById(R.id.ka).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.Xp)).setText("ROUND: " + GameUtils.frameCounter);
        // An empty stock shows the empty-pile image instead of the card back.
        if (stockCards.isEmpty())
            ((ImageView) findViewById(R.id.C8)).setImageResource(R.drawable.t);
        if (uiHandler != null)
            uiHandler.schedule(new Runnable() {
                @Override
                public void run() {
                    // Runs 1000 ms after the table views are shown; phases with no case here only
                    // clear the busy flag. If uiHandler is null nothing is scheduled and the busy
                    // flag is left as it is.
                    switch (phase) {
                        case 1:
                        case 2:
                        case 3:
                            findViewById(R.id.H1).setVisibility(View.GONE);
                            clearTable();
                            startRound();
                            break;

                        case 4:
                        case 5:
                        case 6:
                            findViewById(R.id.H1).setVisibility(View.GONE);

                            shuffleDeck();
                            prepareDeal();
                            SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundShuffle);
                            // Deals to seats 0, 1 and 2 in order, after the stock has been
                            // shuffled and prepared.
                            for (int i = 0; i < 3; i++) {
                                dealCards(i);
                            }

                            break;

                        case 7:
                        case 8:
                        case 9:
                            ((TextView) findViewById(R.id.vb)).setText(GameUtils.formatCompact(hitCoins));
                            ((TextView) findViewById(R.id.Xp)).setText("ROUND: " + GameUtils.frameCounter);

                            restoreTable();
                            break;

                        // Resumes a turn already in progress: rebuilds hands and piles, then
                        // replays the turn-start message with "rs" set so the per-turn flags kept
                        // in saved state are not reset.
                        case 10: {
                            if (cardTakenActionPerformed) {
                                findViewById(R.id.h1).setVisibility(View.GONE);
                                findViewById(R.id.r1).setVisibility(View.GONE);
                            }
                            ((TextView) findViewById(R.id.vb)).setText(GameUtils.formatCompact(hitCoins));

                            ((TextView) findViewById(R.id.Xp)).setText("ROUND: " + GameUtils.frameCounter);
                            restoreCards();
                            refreshStockPile();
                            refreshDiscardPile();

                            JSONObject jsonObj = new JSONObject();
                            try {
                                jsonObj.put("si", currentTurn);
                                jsonObj.put("rs", true);
                                Message message = new Message();
                                message.obj = jsonObj;
                                message.what = 1;
                                updateTurnIndicator(currentTurn);
                                if (sharedHandler != null) sharedHandler.dispatch(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        }
                        // A challenge was in progress: seats 2 and 1 are laid out before the
                        // result for the challenging seat is shown with code 1001.
                        case 12:
                            ((TextView) findViewById(R.id.vb)).setText(GameUtils.formatCompact(hitCoins));

                            ((TextView) findViewById(R.id.Xp)).setText("ROUND: " + GameUtils.frameCounter);
                            restoreCards();
                            arrangeCards(false, 2, 100);
                            arrangeCards(false, 1, 100);
                            showFightResult(fightHandler.getSeat(), 1001);
                            break;


                        case 13:
                            ((TextView) findViewById(R.id.vb)).setText(GameUtils.formatCompact(hitCoins));

                            ((TextView) findViewById(R.id.Xp)).setText("ROUND: " + GameUtils.frameCounter);

                            restoreCards();
                            // Phase 13 shows the result with the flag false; phases 14 to 16 pass
                            // true.
                            showResult(currentPhase, false);
                            break;

                        case 14:
                        case 15:
                        case 16:
                            ((TextView) findViewById(R.id.vb)).setText(GameUtils.formatCompact(hitCoins));
                            ((TextView) findViewById(R.id.Xp)).setText("ROUND: " + GameUtils.frameCounter);


                            restoreCards();
                            showResult(currentPhase, true);
                            break;



                        case 17:
                            // With no previous winner, -1, the starting seat is drawn at random
                            // from 0 to 2.
                            winnerSeat = lastWinnerIndex == -1 ? new Random().nextInt(3) : lastWinnerIndex;
                            if(uiHandler!=null)
                            uiHandler.execute(new Runnable() {
                                @Override
                                public void run() {
                                    startRound();
                                }
                            });
                            break;
                    }
                    setBusy(false);
                }
            }, 1000L);
        // Runs at once, before the delayed phase handling above.
        refreshLayout();
    }

    private void createHandlers() {

        sharedHandler = new DelayedRunner(this, "PlayingHandler") {
            @Override
            public void handleMessage(Message msg) {
                JSONObject data;

                switch (msg.what) {
                    // Turn start. JSON carries "si" for the seat and an optional "rs" for resume;
                    // if parsing fails the seat stays -1, no seat case matches, and only the
                    // discard pickup button is hidden.
                    case 1:
                        int seat = -1;
                        boolean isResume = false;
                        try {
                            data = new JSONObject(msg.obj.toString());
                            seat = data.getInt("si");
                            if (data.has("rs"))
                                isResume = data.getBoolean("rs");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        switch (seat) {
                            case 0:
                                bottomTurn = true;
                                clearSelection();

                                // A resumed turn keeps whether a card was already taken, so the
                                // declare and extra buttons reflect the restored state.
                                if (!isResume) {
                                    cardTakenActionPerformed = false;
                                }

                                // On resume the declare button shows only if no card has been
                                // taken yet; on a fresh turn it shows whenever seat 0 can declare.
                                if (deck.canDeclare(0)) {
                                    if (isResume) {
                                        if (cardTakenActionPerformed)
                                            findViewById(R.id.h1).setVisibility(View.GONE);
                                        else findViewById(R.id.h1).setVisibility(View.VISIBLE);
                                    } else
                                        findViewById(R.id.h1).setVisibility(View.VISIBLE);
                                }

                                // The extra action is offered only before any draw on a turn after
                                // the first, with no lucky card taken, the option active and
                                // unlocked, and a stock that does not hold exactly one card.
                                if (!luckyCardTaken && !firstTurn && !cardTakenActionPerformed && GamePreferences.getOptions(Playing.this).isActive() && stockCards.size() != 1 && GamePreferences.isFeatureUnlocked(Playing.this)) {
                                    findViewById(R.id.r1).setVisibility(View.VISIBLE);
                                } else findViewById(R.id.r1).setVisibility(View.GONE);
                                break;

                            case 1:
                                findViewById(R.id.h1).setVisibility(View.GONE);
                                findViewById(R.id.r1).setVisibility(View.GONE);
                                break;

                            case 2:
                                findViewById(R.id.h1).setVisibility(View.GONE);
                                findViewById(R.id.r1).setVisibility(View.GONE);

                                break;
                        }

                        findViewById(R.id.ka).setVisibility(View.GONE);

                        switch (seat) {
                            case 0:
                                bottomTurn = true;
                                // On the opening turn all three taken flags become true, so the
                                // draw counts as already done; on later turns they start false.
                                if (!isResume) {
                                    cardTakenFromDeck = firstTurn;
                                    cardTakenFromDiscarded = firstTurn;
                                    cardTakenActionPerformed = firstTurn;
                                    awaitingMeldChoice = false;
                                }
                                saveGameState();

                                // The discard pickup button shows only when there is a discard to
                                // take.
                                if (discardCards.size() > 0) {
                                    findViewById(R.id.ka).setVisibility(View.VISIBLE);
                                } else
                                    findViewById(R.id.ka).setVisibility(View.GONE);
                                break;

                            case 2:
                            case 1:
                                bottomTurn = false;
                                saveGameState();
                                if (uiHandler != null) {
                                    // Copied into a final local so the delayed runnable can read
                                    // it.
                                    final int turnSeat = seat;
                                    // Computer turns wait 1500 ms scaled by animSpeed; with
                                    // animSpeed 0.5 the wait is 750 ms.
                                    uiHandler.schedule(new Runnable() {
                                        @Override
                                        public void run() {
                                            playComputerTurn(turnSeat);
                                        }
                                    }, (long) (1500 * animSpeed));
                                }
                                break;

                        }

                        break;

                    case 4:
                        clearTable();
                        findViewById(R.id.I8).setVisibility(View.GONE);
                        findViewById(R.id.H1).setVisibility(View.GONE);
                        // A new game has no previous winner, so the next starting seat is chosen
                        // at random.
                        lastWinnerIndex = -1;
                        gameState = new RoomInfo(null);
                        if (uiHandler != null)
                            uiHandler.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    startRound();
                                }
                            }, 1000L);
                        break;

                    // Challenge message. If the seat named in "si" is the seat that opened the
                    // challenge, the round ends as a draw-and-fight result; otherwise the first
                    // challenge message records its seat as the initiator.
                    case 5:
                        try {
                            findViewById(R.id.ka).setVisibility(View.GONE);

                            int s = -1;
                            try {
                                JSONObject jobj = new JSONObject(msg.obj.toString());
                                s = jobj.getInt("si");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            if (fightHandler != null && s == fightHandler.getSeat()) {
                                gamePhase = 13;

                                currentPhase = WinnerEvent.DRAW_AND_FIGHT;
                                currentPhase.setWinnerSeat(s);
                                currentPhase.setWinnerSeat(winnerSeat);
                                saveGameState();

                                showResult(currentPhase, false);
                            } else {
                                int resultType = 0;
                                if (fightHandler == null) {
                                    fightHandler = new SlotBuffer(s);
                                }

                                updateTurnIndicator(s);


                                switch (s) {
                                    case 0:
                                        bottomTurn = false;
                                        ArrayList currentHandCards = new ArrayList<>();
                                        currentHandCards.addAll(userCards);
                                        // Seat 0 gets option set 3 when it is eligible, or when
                                        // the rule needs secret melds and the hand holds one;
                                        // otherwise it gets set 2.
                                        if ((GameUtils.gameRule.getChallengeType() == ChallengeType.AnyoneChallenge && deck.isEligible(0)) || (GameUtils.gameRule.getChallengeType() == ChallengeType.HaveSecretMelds && Card.countSecretMelds(currentHandCards) > 0) || deck.isEligible(0)) {

                                            showFightOptions(fightHandler.getSeat(), 3);
                                        } else {

                                            showFightOptions(fightHandler.getSeat(), 2);
                                        }
                                        break;

                                    case 1:
                                    case 2:
                                        // Comparison results 2, 3 and 4 map to result codes 1002,
                                        // 1003 and 1004; any other result leaves code 0.
                                        int comparison = deck.compareHands(fightHandler.getSeat(), s);
                                        if (comparison == 2) {
                                            resultType = 1002;
                                        } else if (comparison == 3) {
                                            resultType = 1003;
                                        } else if (comparison == 4) {
                                            resultType = 1004;
                                        }
                                        showFightResult(s, resultType);

                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    case 6:
                        // Leaving the table: the game is no longer marked in progress, and timers
                        // and resources go before the activity finishes with the exit animation.
                        HomeScreen.leftGame = true;

                        GamePreferences.setGameInProgress(false);
                        cancelTimers();
                        releaseResources();
                        finish();
                        overridePendingTransition(0, R.anim.j);
                        break;

                    case 16:
                        try {
                            data = new JSONObject(msg.obj.toString());
                            long coins = data.getLong("coins");
                            updateCoins(coins, 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case 26:

                        onResume();

                        break;
                }

            }
        };

        popupHandler = new DelayedRunner(this, "UserTurnHandler") {
            @Override
            public void handleMessage(Message msg2) {
                JSONObject data;

                int seat;
                Message msg;

                switch (msg2.what) {
                    // Computer turns run as a chain of queued steps; each step either advances the
                    // queue itself or hands it to a task that does. A declare ends the turn, so
                    // the queue is cleared and no later step runs.
                    case 98:
                        try {
                            data = new JSONObject(msg2.obj.toString());
                            seat = data.getInt("si");
                        } catch (JSONException e) {
                            seat = -1;
                            e.printStackTrace();
                        }
                        if (deck.canDeclare(seat)) {
                            declare(seat);
                            messageQueue.getQueue().clear();
                        } else {
                            messageQueue.next();
                        }
                        break;

                    case 100:
                        try {
                            data = new JSONObject(msg2.obj.toString());
                            seat = data.getInt("si");
                        } catch (JSONException e) {
                            seat = -1;
                            e.printStackTrace();
                        }
                        // The top discard, at index 0, is taken only after the first turn and only
                        // if it fits a meld with the hand.
                        if (discardCards.size() > 0 && !firstTurn) {
                            ArrayList seatCards = null;
                            if (seat == 1) {
                                seatCards = seat1Cards;
                            } else if (seat == 2) {
                                seatCards = seat2Cards;
                            }
                            Card discardCard = (Card) discardCards.get(0);
                            if (canMeldWith(seatCards, discardCard)) {
                                // The tag, tint and removed click listener mark the picked-up
                                // discard; it is passed to layDownMelds so it is melded on this
                                // turn.
                                discardCard.setTag("DCT");
                                seatCards.add(discardCard);
                                discardCards.remove(discardCard);
                                discardCard.setColorFilter(highlightColor2, PorterDuff.Mode.MULTIPLY);
                                refreshDiscardPile();
                                discardCard.setOnClickListener(null);
                                layDownMelds(seatCards, seat, messageQueue, discardCard);
                            } else {
                                msg = new Message();
                                JSONObject jObj = new JSONObject();
                                try {
                                    jObj.put("si", seat);
                                    msg.obj = jObj;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                msg.what = 101;
                                // Putting 101 at the front makes drawing from the stock the very
                                // next step.
                                messageQueue.getQueue().add(0, msg);
                                messageQueue.next();
                            }
                            // The empty-discard view is hidden while discards remain and shown
                            // once the pile is empty.
                            if (discardCards.size() > 0)
                                findViewById(R.id.E8).setVisibility(View.INVISIBLE);
                            else findViewById(R.id.E8).setVisibility(View.VISIBLE);
                        } else {
                            msg = new Message();
                            JSONObject jObj = new JSONObject();
                            try {
                                jObj.put("si", seat);
                                msg.obj = jObj;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            msg.what = 101;
                            messageQueue.getQueue().add(0, msg);
                            messageQueue.next();
                        }

                        break;

                    case 101:

                        try {
                            data = new JSONObject(msg2.obj.toString());
                            seat = data.getInt("si");
                        } catch (JSONException e) {
                            seat = -1;
                            e.printStackTrace();
                        }
                        // On the first turn there is no draw; the turn goes straight to laying
                        // down melds.
                        if (firstTurn) {
                            msg = new Message();
                            JSONObject jObj = new JSONObject();
                            try {
                                jObj.put("si", seat);
                                msg.obj = jObj;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            msg.what = 102;
                            messageQueue.getQueue().add(0, msg);
                            messageQueue.next();
                        } else if (stockCards.size() > 0) {
                            ArrayList seatCards = null;
                            if (seat == 1) {
                                seatCards = seat1Cards;
                            } else if (seat == 2) {
                                seatCards = seat2Cards;
                            }
                            // The stock is drawn from index 0.
                            Card stockCard = (Card) stockCards.get(0);
                            stockCard.setOnClickListener(null);
                            float[] ratio = getCardSize();

                            // When this is the last stock card it is resized to the card size and
                            // the pile image switches to empty.
                            if (stockCards.size() == 1) {


                                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) stockCard.getLayoutParams();
                                param.width = (int) ratio[0];
                                param.height = (int) ratio[1];
                                ((ImageView) findViewById(R.id.C8)).setImageResource(R.drawable.t);
                            }
                            stockCards.remove(stockCard);
                            refreshStockPile();
                            seatCards.add(stockCard);
                            stockCard.set_TakeFromCloseDeck(true);
                            SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundClick);
                            arrangeCards(false, seat, 500);
                            // The 1200 ms wait lets the arrange animation finish before the meld
                            // step, queued at the front, runs.
                            if (uiHandler != null) {
                                final int turnSeat = seat;
                                uiHandler.schedule(new Runnable() {
                                    @Override
                                    public void run() {

                                        Message msg = new Message();
                                        JSONObject jObj = new JSONObject();
                                        try {
                                            jObj.put("si", turnSeat);
                                            msg.obj = jObj;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        msg.what = 102;
                                        messageQueue.getQueue().add(0, msg);
                                        messageQueue.next();
                                    }
                                }, 1200L);
                            }
                        }
                        break;


                    case 102:
                        try {
                            data = new JSONObject(msg2.obj.toString());
                            seat = data.getInt("si");
                        } catch (JSONException e) {
                            seat = -1;
                            e.printStackTrace();
                        }
                        if (seat == 1) {
                            layDownMelds(seat1Cards, seat, messageQueue, null);
                        } else if (seat == 2) {
                            layDownMelds(seat2Cards, seat, messageQueue, null);
                        }
                        break;

                    case 103:
                        try {
                            data = new JSONObject(msg2.obj.toString());
                            seat = data.getInt("si");
                        } catch (JSONException e) {
                            seat = -1;
                            e.printStackTrace();
                        }
                        ArrayList tempHandCards = new ArrayList<>();
                        if (seat == 1) {
                            tempHandCards.addAll(seat1Cards);
                        } else if (seat == 2) {
                            tempHandCards.addAll(seat2Cards);
                        }
                        // Collects each card that findMatch places in an existing meld; MeldTask
                        // then moves the chain on, or the queue advances at once when nothing
                        // fits.
                        MeldSet ms = new MeldSet();
                        for (int i = 0; i < tempHandCards.size(); i++) {
                            Card temp_card = (Card) tempHandCards.get(i);
                            MeldManager.MeldMatch ci = deck.findMatch(temp_card);

                            if (ci != null) {
                                MeldItem mi = new MeldItem(ci.getGroup(), temp_card, ci.getCount());
                                ms.getItems().add(mi);
                            }
                        }
                        if (ms.getItems().size() > 0)
                            new MeldTask(Playing.this, ms, seat, messageQueue).start();
                        else messageQueue.next();

                        break;

                    case 104:
                        try {
                            data = new JSONObject(msg2.obj.toString());
                            seat = data.getInt("si");
                        } catch (JSONException e) {
                            seat = -1;
                            e.printStackTrace();
                        }
                        ArrayList tempCards = null;
                        if (seat == 1) {
                            tempCards = seat1Cards;
                        } else if (seat == 2) {
                            tempCards = seat2Cards;
                        }
                        // An empty hand means this seat has gone out, so the queue is cleared and
                        // the round ends with this seat as winner.
                        if (tempCards.size() != 0) {
                            ArrayList allCards = new ArrayList<>(tempCards);
                            // Prefer discarding a card that is not part of any meld
                            MeldFinder mSolver = new MeldFinder();
                            // Cards in the best melds are dropped from the discard choice; if
                            // every card is melded the whole hand is used instead.
                            ArrayList meldList = mSolver.bestMelds(allCards);
                            for (int j = 0; j < meldList.size(); j++) {
                                Meld meld = (Meld) meldList.get(j);
                                allCards.removeAll(meld.getCards());
                            }
                            if (allCards.isEmpty())
                                allCards.addAll(tempCards);
                            // Highest ranked card ends up last
                            Collections.sort(allCards, new Comparator() {

                                public int compareRank(Card c1, Card c2) {
                                    if (c1 != null & c2 != null) {
                                        if (c1.getRank() > c2.getRank()) {
                                            return 1;
                                        } else if (c1.getRank() < c2.getRank()) {
                                            return -1;
                                        }
                                    }
                                    return 0;
                                }

                                @Override
                                public int compare(Object obj, Object obj2) {
                                    return compareRank((Card) obj, (Card) obj2);
                                }
                            });
                            // The highest-ranked free card is discarded, e.g. free ranks 3, 9, 9
                            // discard the second 9.
                            Card removecard = (Card) allCards.get((allCards.size() - 1));
                            tempCards.remove(removecard);
                            // Inserted at index 0 so it becomes the top discard that step 100
                            // reads.
                            discardCards.add(0, removecard);

                            // Seats play in order 0, 1, 2 and back to 0.
                            firstTurn = false;
                            switch (seat) {
                                case 0:
                                    currentTurn = 1;
                                    break;

                                case 1:
                                    currentTurn = 2;
                                    break;

                                case 2:
                                    currentTurn = 0;
                                    // firstTurn is already false here, so handing the turn back to
                                    // seat 0 resets all taken flags to false.
                                    cardTakenFromDeck = firstTurn;
                                    cardTakenFromDiscarded = firstTurn;
                                    cardTakenActionPerformed = firstTurn;
                                    awaitingMeldChoice = false;
                                    break;
                            }

                            // State is saved before the discard animation starts.
                            saveGameState();

                            animateDiscard(removecard, true, seat);
                        } else {
                            messageQueue.getQueue().clear();
                            gamePhase = 13;
                            currentPhase = WinnerEvent.ZERO_CARDS_OF_USER;
                            currentPhase.setWinnerSeat(winnerSeat);
                            currentPhase.setWinnerSeat(seat);
                            saveGameState();
                            showResult(currentPhase, false);
                        }

                        break;
                }
            }
        };


    }
}
