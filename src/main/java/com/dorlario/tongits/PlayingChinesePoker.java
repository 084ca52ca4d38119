/*
 * Plays one four-seat Chinese Poker round per deal: startRound slices a shuffled deck into four
 * 13-card hands, the robots' rows are arranged at once and laid face down, and the player moves
 * selected cards from the hand strip into the three row views. onConfirm turns the player's row
 * views into HandRows, then resolveCardMove walks the seat pairs, scoring each pair once
 * (scorePair) and handing the pair to DealTask or RobotDealTask, whose callbacks use the animation
 * helpers below. Scores build up in each PlayerInfo's total, and finishRound turns the totals into
 * chips. The players map, boardViews, pairCounter and the gameOver, dropIndexB and discardCount
 * fields are the state these steps share with the reveal tasks.
 */
package com.dorlario.tongits;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import Popups.RoundResultDialog;
import TelnoLio.RobotClass.CardArrangement;
import TelnoLio.RobotClass.HandComparer;
import TelnoLio.RobotClass.HandRow;
import TelnoLio.RobotClass.RobotArranger;
import TelnoLio.RobotClass.SetType;
import TelnoLio.RobotClass.SpecialHandChecker;
import TelnoLio.RobotClass.SpecialHandType;
import app.table.Card;
import app.table.PlayerInfo;
import handler.DelayedRunner;
import utility.BaseCallback;
import utility.GamePreferences;
import utility.UserImageView;

/**
 * Chinese Poker table: four seats get 13 cards each, the robots arrange theirs with
 * RobotArranger and the player lays out three rows of 3, 5 and 5 cards. Each pair of seats is then
 * compared row by row (HandComparer) or by natural hand (SpecialHandChecker) and the reveal chain
 * (RobotDealTask, DealTask and their tasks) shows the result before RoundResultDialog settles the
 * chips at "Boot" per point.
 */
public class PlayingChinesePoker extends Activity {

    /**
     * Toggled by the sort button and passed to Card.sortCards each time showHand rebuilds the hand
     * strip.
     */
    public enum SortMode {RANK, COLOR}

    /** Views the reveal chain animates: per seat, each row's cards and each row's points label. */
    static class BoardViews {
        View banner;
        final HashMap<Integer, LinearLayout[]> faceViews = new HashMap<>();
        /**
         * The same label views are also handed to each seat's CardArrangement in onCreate.
         */
        final HashMap<Integer, TextView[]> backViews = new HashMap<>();
    }

    /**
     * Indexed by row: front 3, middle 5, back 5, which adds up to the 13 dealt cards, so the hand
     * strip is empty only when every row is full.
     */
    private static final int[] ROW_SIZES = {3, 5, 5};

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the closing screen,
     * so a newer screen keeps its own reference.
     */
    private static PlayingChinesePoker instance;
    /**
     * Runs on the main looper; message 16 carries a JSON object whose coins value is added to the
     * player's chips.
     */
    public static Handler backgroundHandler;

    /**
     * Only humanSeat is read here: its rows take taps and its cards fill the hand strip.
     */
    public int humanSeat = 0, leftSeat = 1, topSeat = 2, leftSeat2 = 3;
    public HashMap<Integer, PlayerInfo> players = new HashMap<>();
    final BoardViews boardViews = new BoardViews();
    /**
     * Used by showScoreChange to wait 400 ms before the reveal chain goes on.
     */
    DelayedRunner scheduler;
    /** Set when one seat of the pair being shown won all three rows (a scoop). */
    boolean gameOver;
    /** Rows of the pair being shown won by its second seat, and by its first seat. */
    int dropIndexB, discardCount;

    /**
     * Chips per point when the round is settled.
     */
    private long boot;
    private SortMode sortMode = SortMode.RANK;
    /**
     * Cards raised in the hand strip, in tap order; placeSelected moves them into a row in that
     * order.
     */
    private final ArrayList<Card> selected = new ArrayList<>();
    /**
     * A one-element array so the reveal tasks that receive it share the same value; set to the
     * first pair's second seat on confirm and changed whenever the pass moves on to a new first
     * seat.
     */
    private final int[] pairCounter = new int[1];
    /**
     * Keeps the Done button disabled after the rows were confirmed, even when showHand runs again.
     */
    private boolean confirmed;
    private LinearLayout handView;
    private TextView bannerView;

    public static PlayingChinesePoker getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.playing_chinese_poker);
        // Without a Boot extra the stake is 100 chips per point.
        boot = getIntent().getLongExtra("Boot", 100L);
        scheduler = new DelayedRunner(this, "PlayingChinesePoker");
        backgroundHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 16) {
                    try {
                        // For example a payload with coins 500 adds 500 to the player's chips; a
                        // missing or non-numeric value throws JSONException, which is only logged.
                        long coins = new JSONObject(message.obj.toString()).getLong("coins");
                        PlayerInfo human = players.get(humanSeat);
                        human.setChips(human.getChips() + coins, humanSeat);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        handView = findViewById(R.id.cpHand);
        bannerView = findViewById(R.id.cpBanner);
        boardViews.banner = bannerView;
        // Both tables are indexed [seat][row], row 0 being the front.
        int[][] rowCards = {
                {R.id.cpSeat0Row0, R.id.cpSeat0Row1, R.id.cpSeat0Row2},
                {R.id.cpSeat1Row0, R.id.cpSeat1Row1, R.id.cpSeat1Row2},
                {R.id.cpSeat2Row0, R.id.cpSeat2Row1, R.id.cpSeat2Row2},
                {R.id.cpSeat3Row0, R.id.cpSeat3Row1, R.id.cpSeat3Row2}};
        int[][] rowLabels = {
                {R.id.cpSeat0Label0, R.id.cpSeat0Label1, R.id.cpSeat0Label2},
                {R.id.cpSeat1Label0, R.id.cpSeat1Label1, R.id.cpSeat1Label2},
                {R.id.cpSeat2Label0, R.id.cpSeat2Label1, R.id.cpSeat2Label2},
                {R.id.cpSeat3Label0, R.id.cpSeat3Label1, R.id.cpSeat3Label2}};
        int[] avatars = {R.id.cpSeat0Avatar, R.id.cpSeat1Avatar, R.id.cpSeat2Avatar, R.id.cpSeat3Avatar};
        int[] chips = {R.id.cpSeat0Chips, R.id.cpSeat1Chips, R.id.cpSeat2Chips, R.id.cpSeat3Chips};
        int[] names = {R.id.cpSeat0Name, R.id.cpSeat1Name, R.id.cpSeat2Name, R.id.cpSeat3Name};
        for (int seat = 0; seat < 4; seat++) {
            LinearLayout[] faces = new LinearLayout[3];
            TextView[] labels = new TextView[3];
            for (int row = 0; row < 3; row++) {
                faces[row] = findViewById(rowCards[seat][row]);
                labels[row] = findViewById(rowLabels[seat][row]);
            }
            boardViews.faceViews.put(seat, faces);
            boardViews.backViews.put(seat, labels);
            // The three row labels go into the seat's CardArrangement, which is what getRobot
            // returns later.
            PlayerInfo player = new PlayerInfo(seat, (UserImageView) findViewById(avatars[seat]),
                    (TextView) findViewById(chips[seat]), (TextView) findViewById(names[seat]),
                    new CardArrangement(labels[0], labels[1], labels[2]));
            players.put(seat, player);
        }
        // Every seat starts from the player's stored chip count; a robot's avatar resource name is
        // built from its seat, for example seat 2 gives a_female_2 and seat 3 gives a_man_3.
        for (int seat = 0; seat < 4; seat++) {
            PlayerInfo player = players.get(seat);
            if (seat == humanSeat) {
                player.setMessage(GamePreferences.getUserName());
                player.setChips(GamePreferences.getChips(), seat);
                player.setAvatar(this, 0);
            } else {
                player.setMessage("Robot " + seat);
                player.setChips(GamePreferences.getChips(), seat);
                player.setAvatar(this, getResources().getIdentifier((seat % 2 == 0 ? "a_female_" : "a_man_") + seat, "drawable", getPackageName()));
            }
            player.getStatusView().setText(player.getMessage());
        }
        for (int row = 0; row < 3; row++) {
            // Copied into a final local because the lambda cannot capture the changing loop
            // variable.
            final int target = row;
            boardViews.faceViews.get(humanSeat)[row].setOnClickListener(v -> placeSelected(target));
        }
        findViewById(R.id.cpSort).setOnClickListener(v -> {
            sortMode = sortMode == SortMode.RANK ? SortMode.COLOR : SortMode.RANK;
            showHand();
        });
        findViewById(R.id.cpDone).setOnClickListener(v -> onConfirm());
        findViewById(R.id.cpHelp).setOnClickListener(v -> startActivity(new Intent(this, HelpChinesePoker.class)));
        findViewById(R.id.cpBack).setOnClickListener(v -> finish());
        // The first deal happens as soon as the views are bound.
        startRound();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
            if (backgroundHandler != null) {
                // Drops any coin message still queued, since the handler refers to this screen's
                // players.
                backgroundHandler.removeCallbacksAndMessages(null);
                backgroundHandler = null;
            }
        }
    }

    /** Deals 13 cards to each seat; the robots arrange theirs at once, face down. */
    void startRound() {
        // Done stays disabled until showHand sees every card placed in a row.
        confirmed = false;
        selected.clear();
        handView.removeAllViews();
        bannerView.setVisibility(View.INVISIBLE);
        findViewById(R.id.cpDone).setEnabled(false);
        // One fresh Card per key in Card.cardKeys; after the shuffle seat s takes indices s*13 to
        // s*13+12, for example seat 2 gets 26 to 38, so four seats need at least 52 keys.
        ArrayList<Card> deck = new ArrayList<>();
        for (String key : Card.cardKeys) {
            Card card = new Card(this);
            card.initFromKey(key);
            deck.add(card);
        }
        Collections.shuffle(deck);
        for (int seat = 0; seat < 4; seat++) {
            PlayerInfo player = players.get(seat);
            // Clears the seat before its new 13 cards are added.
            player.reset();
            for (int row = 0; row < 3; row++) {
                boardViews.faceViews.get(seat)[row].removeAllViews();
                // Undoes the 0.6 dimming that fadeOutViews and fadeOutPair left on the rows from
                // the last round.
                boardViews.faceViews.get(seat)[row].setAlpha(1f);
            }
            for (int i = 0; i < 13; i++) {
                player.addCard(deck.get(seat * 13 + i));
            }
            if (seat != humanSeat) {
                // The arranger gets a copy of the hand; the rows are then read back from the
                // seat's CardArrangement.
                new RobotArranger(new ArrayList(player.getCards()), seat).arrangeHands();
                // A robot's natural hand is decided at the deal, before any foul check.
                player.getRobot().setNaturalBonus(new SpecialHandChecker(player.getRobot(), true).evaluate());
                for (int row = 0; row < 3; row++) {
                    for (Object o : player.getRobot().getSets()[row].getCards()) {
                        Card card = (Card) o;
                        // Face down until revealSeat redraws the card images.
                        card.showBack();
                        addCardView(boardViews.faceViews.get(seat)[row], card);
                    }
                }
            }
        }
        showHand();
    }

    /**
     * A card view can belong to only one parent, so it is first detached from the hand strip or
     * row that holds it; the translation reset drops any selection lift.
     */
    private void addCardView(LinearLayout parent, Card card) {
        if (card.getParent() != null) {
            ((LinearLayout) card.getParent()).removeView(card);
        }
        card.setVisibility(View.VISIBLE);
        card.setTranslationY(0);
        // Each card is 26 by 38 dp, whatever container it goes into.
        parent.addView(card, new LinearLayout.LayoutParams(dp(26), dp(38)));
    }

    /** Shows the player's cards not yet placed in a row, in the chosen sort order. */
    private void showHand() {
        // A card counts as in hand when its parent is none of the player's three row views.
        ArrayList<Card> hand = new ArrayList<>();
        for (Object o : players.get(humanSeat).getCards()) {
            Card card = (Card) o;
            if (rowOf(card) < 0) {
                hand.add(card);
            }
        }
        Card.sortCards(hand, sortMode);
        handView.removeAllViews();
        for (final Card card : hand) {
            addCardView(handView, card);
            // The selection outlives the rebuild: cards still selected stay raised by 8 dp after a
            // resort.
            card.setTranslationY(selected.contains(card) ? -dp(8) : 0);
            card.setOnClickListener(v -> {
                // remove returns false when the card was not selected, so one tap toggles it.
                if (!selected.remove(card)) {
                    selected.add(card);
                }
                card.setTranslationY(selected.contains(card) ? -dp(8) : 0);
            });
        }
        // For example with 12 cards placed and one left in hand, Done stays off.
        findViewById(R.id.cpDone).setEnabled(hand.isEmpty() && !confirmed);
    }

    /**
     * Finds the row by parent view, so the view tree is the only record of where a card is; -1
     * means the hand strip.
     */
    private int rowOf(Card card) {
        for (int row = 0; row < 3; row++) {
            if (card.getParent() == boardViews.faceViews.get(humanSeat)[row]) {
                return row;
            }
        }
        return -1;
    }

    /** Moves the selected cards into the player's row, as far as the row has room. */
    private void placeSelected(int row) {
        LinearLayout rowView = boardViews.faceViews.get(humanSeat)[row];
        // Iterates over a copy because selected is changed inside the loop; if the front row holds
        // 2 cards and 3 are selected, one is placed and two stay selected.
        for (final Card card : new ArrayList<>(selected)) {
            if (rowView.getChildCount() >= ROW_SIZES[row]) {
                break;
            }
            selected.remove(card);
            addCardView(rowView, card);
            // Tapping a placed card detaches it; showHand then finds it without a row parent and
            // puts it back in the hand strip.
            card.setOnClickListener(v -> {
                ((LinearLayout) card.getParent()).removeView(card);
                showHand();
            });
        }
        showHand();
    }

    /** The player's rows are final: evaluate them, score every pair and start the reveal. */
    void onConfirm() {
        confirmed = true;
        findViewById(R.id.cpDone).setEnabled(false);
        CardArrangement arrangement = players.get(humanSeat).getRobot();
        for (int row = 0; row < 3; row++) {
            LinearLayout rowView = boardViews.faceViews.get(humanSeat)[row];
            ArrayList cards = new ArrayList();
            for (int i = 0; i < rowView.getChildCount(); i++) {
                // Cards can no longer be tapped back into the hand once the rows are confirmed.
                rowView.getChildAt(i).setOnClickListener(null);
                cards.add(rowView.getChildAt(i));
            }
            // Only row 0 is filled as a small hand.
            evaluateRow(arrangement.getSets()[row], cards, row == 0);
        }
        // A row may not hold a stronger hand than the row behind it; rows of one type compare
        // as the reveal compares them.
        HandRow[] rows = arrangement.getSets();
        // Built without arrangements because only compareHands is used here.
        HandComparer comparer = new HandComparer(null, null, true);
        arrangement.setMissSetFront(rows[0].getType() > rows[1].getType()
                || rows[0].getType() == rows[1].getType() && comparer.compareHands(rows[0], rows[1]) < 0);
        arrangement.setMissSetMiddle(rows[1].getType() > rows[2].getType()
                || rows[1].getType() == rows[2].getType() && comparer.compareHands(rows[1], rows[2]) < 0);
        boolean foul = arrangement.getMissSetFront() || arrangement.getMissSetMiddle();
        arrangement.setMissSet(foul);
        // A fouled hand gets no natural bonus.
        if (!foul) {
            arrangement.setNaturalBonus(new SpecialHandChecker(arrangement, true).evaluate());
        }
        // The reveal starts with the pair of seats 0 and 1, at the back row.
        pairCounter[0] = 1;
        resolveCardMove(0, 1, 2);
    }

    /** Fills a row with its best hand (a small hand for the front), then its loose cards. */
    private void evaluateRow(HandRow row, ArrayList cards, boolean front) {
        // The row is rebuilt from the given views' cards, so repeated calls do not add cards
        // twice.
        row.reset();
        RobotArranger arranger = new RobotArranger(new ArrayList(cards), humanSeat);
        if (front) {
            arranger.placeSmallHand(row);
        } else {
            arranger.placeBestHand(row);
        }
        // Cards the arranger did not place in the hand follow it, highest rank first.
        arranger.sortByRankDesc(arranger.getCards());
        for (Object card : arranger.getCards()) {
            row.addCard((Card) card);
        }
    }

    /**
     * Scores the pair (seatA, seatB) from seatB's side: on each row of seatB for the row by row
     * reveal, or as one whole-hand result on seatA's front row when a hand is mis-set or natural.
     * Returns true for a whole-hand result.
     */
    private boolean scorePair(int seatA, int seatB) {
        CardArrangement a = players.get(seatA).getRobot();
        CardArrangement b = players.get(seatB).getRobot();
        boolean foulA = a.getMissSetFront() || a.getMissSetMiddle();
        boolean foulB = b.getMissSetFront() || b.getMissSetMiddle();
        SpecialHandType naturalA = foulA ? null : a.getNaturalBonus();
        SpecialHandType naturalB = foulB ? null : b.getNaturalBonus();
        int result;
        // Example: if only seat A is mis-set, result is +3 in favour of B; if both are natural,
        // result is B's point minus A's point.
        if (foulA || foulB || naturalA != null || naturalB != null) {
            if (foulA && foulB) {
                result = 0;
            } else if (foulA || foulB) {
                result = foulA ? 3 : -3;
            } else {
                result = (naturalB == null ? 0 : naturalB.getPoint()) - (naturalA == null ? 0 : naturalA.getPoint());
            }
            // The whole-hand result is stored on seatA's front row.
            a.getSets()[0].setScore(result);
            addTotals(seatA, seatB, result);
            return true;
        }
        // compareAll writes a score into each row; this method reads them from seatB's rows.
        new HandComparer(a, b, true).compareAll();
        result = 0;
        dropIndexB = 0;
        discardCount = 0;
        for (int row = 0; row < 3; row++) {
            int score = b.getSets()[row].getScore();
            result += score;
            // Each seat's per-row count holds the row score from its own side.
            players.get(seatA).setCount(seatB, row, -score);
            players.get(seatB).setCount(seatA, row, score);
            if (score > 0) {
                dropIndexB++;
            } else if (score < 0) {
                discardCount++;
            }
        }
        gameOver = dropIndexB == 3 || discardCount == 3;
        // Example: if seatB's rows score 1, 1 and 1, result becomes 3, all three are wins and the
        // scoop adds 3 for 6.
        if (dropIndexB == 3) {
            result += 3;
        } else if (discardCount == 3) {
            result -= 3;
        }
        addTotals(seatA, seatB, result);
        return false;
    }

    /**
     * Zero-sum: what seatB gains seatA loses.
     */
    private void addTotals(int seatA, int seatB, int result) {
        players.get(seatA).setTotal(players.get(seatA).getTotal() - result);
        players.get(seatB).setTotal(players.get(seatB).getTotal() + result);
    }

    /**
     * Shows row nextRow of the pair (seatA, seatB); rows go 2, 1, 0, then the next pair. seatB past
     * the last seat moves on to the next first seat; past the last pair the round is settled.
     */
    void resolveCardMove(int seatA, int seatB, int nextRow) {
        // For four seats, a call with seatB 4 and seatA 0 moves on to seats 1 and 2 with
        // pairCounter 2; from seatA 2 it reaches seatA 3, which is the last seat, so the round is
        // settled.
        if (seatB >= players.size()) {
            seatA++;
            seatB = seatA + 1;
            pairCounter[0] = seatB;
        }
        if (seatA >= players.size() - 1) {
            finishRound();
            return;
        }
        HandRow[] handsA = players.get(seatA).getRobot().getSets();
        HandRow[] handsB = players.get(seatB).getRobot().getSets();
        // Row 2 is the first row shown for a pair, so both hands are turned up and the pair is
        // scored just once there.
        if (nextRow == 2) {
            revealSeat(seatA);
            revealSeat(seatB);
            // A whole-hand result skips the row by row reveal and goes to DealTask.
            if (scorePair(seatA, seatB)) {
                new DealTask(this, handsA, handsB, pairCounter, false, seatA).onDone();
                return;
            }
        }
        new RobotDealTask(this, handsA, nextRow, seatA, handsB, seatB, pairCounter).onDone();
    }

    /**
     * Begins the given pair again from its back row.
     */
    void advanceTurn(int seatA, int seatB, boolean reveal) {
        resolveCardMove(seatA, seatB, 2);
    }

    /**
     * Redraws every card image of the seat's rows and undoes any dimming.
     */
    private void revealSeat(int seat) {
        for (int row = 0; row < 3; row++) {
            for (Object o : players.get(seat).getRobot().getSets()[row].getCards()) {
                ((Card) o).updateImage();
            }
            boardViews.faceViews.get(seat)[row].setAlpha(1f);
        }
    }

    /** Settles the chips at Boot per point and offers the next round. */
    private void finishRound() {
        for (int seat = 0; seat < players.size(); seat++) {
            PlayerInfo player = players.get(seat);
            // Example: a total of -5 at a boot of 100 takes 500 chips.
            player.setChips(player.getChips() + player.getTotal() * boot, seat);
        }
        // OK deals again on this screen; cancel closes it.
        new RoundResultDialog(this, boot).setOkListener(this::startRound).setCancelListener(this::finish);
    }

    void raiseCards(ArrayList cards, LinearLayout face, TextView back, BaseCallback callback) {
        for (Object card : cards) {
            ((Card) card).updateImage();
        }
        // The row lifts by 4 dp over 200 ms and the callback runs when the lift ends.
        face.animate().translationY(-dp(4)).setDuration(200).withEndAction(() -> done(callback)).start();
    }

    void animateResultBanner(BaseCallback callback) {
        bannerView.setAlpha(0f);
        bannerView.setVisibility(View.VISIBLE);
        // The banner fades in from fully transparent over 200 ms before the callback.
        bannerView.animate().alpha(1f).setDuration(200).withEndAction(() -> done(callback)).start();
    }

    void updateScoreArrow(int score) {
        // For example 2 shows an up arrow and +2, -1 a down arrow and -1, and 0 an equals sign.
        bannerView.setText(score > 0 ? "\u25B2 +" + score : score < 0 ? "\u25BC " + score : "=");
    }

    void showScoreChange(int score, BaseCallback callback) {
        bannerView.setText(score > 0 ? "+" + score : String.valueOf(score));
        scheduler.postDelayed(() -> done(callback), 400L);
    }

    /**
     * A positive score colours backA green and backB red, a negative one the reverse, and zero
     * leaves both white.
     */
    void highlightWinner(int score, TextView backA, TextView backB) {
        backA.setTextColor(score > 0 ? Color.GREEN : score < 0 ? Color.RED : Color.WHITE);
        backB.setTextColor(score < 0 ? Color.GREEN : score > 0 ? Color.RED : Color.WHITE);
    }

    void animatePairedCards(int row, HandRow[] hands, ArrayList cards, LinearLayout face, TextView back, BaseCallback callback) {
        // The label shows the row's hand type by index into SetType.setTypeString, as the row
        // drops back into line.
        back.setText(SetType.setTypeString[hands[row].getType()]);
        face.animate().translationY(0).setDuration(200).withEndAction(() -> done(callback)).start();
    }

    void fadeOutViews(LinearLayout face, TextView back, int type, BaseCallback callback) {
        face.animate().alpha(0.6f).setDuration(150).withEndAction(() -> done(callback)).start();
    }

    void shrinkCards(ArrayList cards, BaseCallback callback) {
        // With no cards there is nothing to animate, so the callback runs at once.
        if (cards.isEmpty()) {
            done(callback);
            return;
        }
        // The row holding the first card shrinks to 90 percent and is restored before the
        // callback.
        View parent = (View) ((Card) cards.get(0)).getParent();
        parent.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).withEndAction(() -> {
            parent.setScaleX(1f);
            parent.setScaleY(1f);
            done(callback);
        }).start();
    }

    void swapCardImages(int score, int seatA, int seatB) {
        bannerView.setText("SCOOP " + (score > 0 ? "+" + score : String.valueOf(score)));
    }

    void fadeOutPair(int seatA, int seatB) {
        for (int row = 0; row < 3; row++) {
            boardViews.faceViews.get(seatA)[row].setAlpha(0.6f);
            boardViews.faceViews.get(seatB)[row].setAlpha(0.6f);
        }
    }

    /**
     * Truncates: at a density of 2.0, dp(26) is 52 pixels; at 1.5, dp(25) is 37.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Lets the animation helpers be called without a follow-up callback.
     */
    private static void done(BaseCallback callback) {
        if (callback != null) {
            callback.onDone();
        }
    }
}
