/*
 * Runs a three-seat Wi-Fi Tongits table over lobby messages: onTableMessage turns each 423 message
 * into an event and applyEvent changes the shared hands, stock, discard pile and turn. Local
 * actions go out through EventBus.sendEvent and are applied here directly, and the host relays a
 * client's events to the other client. A round starts once every client has reported its table
 * ready: the host shuffles, sends DEAL_CARD, dealStack animates the deal and beginTurn passes the
 * turn. Discards are shown, flown and then settled by the listeners that call settleDiscard,
 * fights gather each seat's answer in fightChoices, and declareWinner fills the static currentGame
 * and roomInfo before the score board opens.
 */
package com.dorlario.tongits;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.match.GameRecord;
import app.match.RoomInfo;
import app.meld.MeldManager;
import app.meld.MeldView;
import app.meld.MessageQueue;
import app.meld.MeldQueue;
import app.meld.MeldEntry;
import app.meld.MeldThrowTask;
import app.meld.QueuedMeldTask;
import app.model.EventType;
import app.model.GameRule;
import app.model.KeyConstants;
import app.model.SeatIndexHelper;
import app.model.UserPlayingData;
import app.network.UserStatistics;
import app.session.EventBus;

import game.Action;
import game.ActionQueue;
import game.Meld;
import game.chat.ChatDialog;
import game.chat.ChatMessage;

import handler.DelayedRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import mainHandler.GameState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.Card;
import utility.CardOffset;
import utility.GamePreferences;
import utility.GameUtils;
import utility.Hand;
import utility.MeldFinder;
import utility.SoundManager;
import utility.UserImageView;

/**
 * The Wi-Fi table. The host deals and relays; every device applies the same events in the same
 * order, so all of them hold the same hands, melds, piles and turn. Seats are the lobby's: the
 * host is 0 and clients are 1 and 2; a seat nobody took is played by the host as a robot.
 */
public class Playing_Multi extends Activity implements View.OnClickListener {
    /**
     * Log tag for every applied event.
     */
    private static final String TAG = "Playing_Multi";
    // Local message codes besides the lobby's (423 line, 34/41 peer lost, 103 meld queue done).
    private static final int MSG_LAY_OFF = 102;

    /**
     * Static, with the list index as the seat: the lobby fills it, onCreate adds robots for free
     * seats, and leaveTable empties it.
     */
    public static final ArrayList<UserPlayingData> players = new ArrayList<>();
    // The lobby and the score board read the roster under these names.
    public static final ArrayList<UserPlayingData> allUserPlayingDataList = players, playerMap = players;
    /**
     * localSeat comes from the lobby; the other two are the absolute seats shown at the right and
     * left places.
     */
    public static int localSeat, nextSeat, previousSeat;
    /**
     * Also given to Multiplayer as sharedHandler; beginStep and endStep bracket the deal and
     * discard animations.
     */
    public static DelayedRunner handler;
    /**
     * Set by declareWinner for the score board.
     */
    public static RoomInfo roomInfo;
    public static GameState currentGame;
    private static Playing_Multi instance;

    /**
     * canHit is true only on the local turn after drawing; it allows meld and discard and blocks
     * drawing, taking the discard and calling a fight.
     */
    public boolean isUserTurn, canHit;
    public float[] seatScales = {0.75f, 0.75f, 0.75f};
    public SelectedCards userPlayer = new SelectedCards();
    public ArrayList<MeldView> hitMelds = new ArrayList<>();
    /**
     * The last element is the top of the pile.
     */
    public ArrayList<Card> discardedCards = new ArrayList<>();
    /**
     * The stock in the order the host dealt it; every draw takes index 0, so all devices draw the
     * same card.
     */
    public ArrayList<Card> deckCards = new ArrayList<>();

    GameRule rule;
    MeldManager animationHelper;
    MessageQueue messageQueue;
    ChatDialog chatDialog;
    FrameLayout cardLayer;
    /**
     * Absolute seat on turn; the delayed robot play reads it when it runs.
     */
    int turnSeat;
    /**
     * The seat that starts the next deal with 13 cards.
     */
    int lastWinner = 0;
    /**
     * Starts true so play taps are ignored until the first deal arrives.
     */
    boolean roundOver = true;
    /**
     * Keeps beginTurn from scheduling a second robot play for one turn; cleared when the robot
     * discards and at each deal.
     */
    boolean robotPending;
    /**
     * Counted by the host from USER_ADDED_SUCCESSFULLY events.
     */
    int readyClients;
    // During a fight: each seat's answer (1001 caller, 1002 challenge, 1003 fold, 1004 burned,
    // 1005 not yet), else null.
    int[] fightChoices;
    /**
     * The seat that called the current fight.
     */
    int fightCaller;

    public static Playing_Multi getInstance() {
        return instance;
    }

    /**
     * The local player's hand selection: tapped cards stand raised until cleared.
     */
    public class SelectedCards {
        final ArrayList<Card> selected = new ArrayList<>();
        /**
         * Holds the number of selected cards after each toggle.
         */
        int state;

        public ArrayList<Card> getSelectedCards() {
            // A copy, so callers can add to it without changing the selection.
            return new ArrayList<>(selected);
        }

        public void setSelectionState(int state) {
            this.state = state;
        }

        public void clearSelection() {
            for (Card card : selected) {
                card.setTranslationY(0);
            }
            selected.clear();
        }

        void toggle(Card card) {
            if (selected.remove(card)) {
                card.setTranslationY(0);
            } else {
                selected.add(card);
                // Raised by a quarter of the card height; clearSelection lowers it again.
                card.setTranslationY(-getCardSize()[1] / 4);
            }
            setSelectionState(selected.size());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playing_multi);
        instance = this;
        GameUtils.currentActivity = this;
        // The lobby passes the rule as a JSON string extra; its boot value is the bet used when
        // the round is settled.
        rule = GameRule.fromJson(getIntent().getStringExtra("mIntentDataStartPlaying"));
        GameUtils.gameRule = new utility.GameRule(rule);
        GameUtils.lastTimestamp = rule.bootValue;
        cardLayer = findViewById(R.id.layoutCards);

        // Lobby ids and the robot for an empty seat. Seat n sits at list index n.
        while (players.size() < 3) {
            UserPlayingData robot = new UserPlayingData(players.size(), "ROBOT", 0, "", true);
            robot.setMachine(true);
            players.add(robot);
        }
        // The helper maps places to absolute seats: place 1 is the right neighbour, place 2 the
        // left.
        SeatIndexHelper.initSeats(localSeat, 3);
        nextSeat = SeatIndexHelper.toServerIndex(1);
        previousSeat = SeatIndexHelper.toServerIndex(2);

        handler = new DelayedRunner(this, "PlayingMultiHandler") {
            @Override
            public void handleMessage(Message msg) {
                onTableMessage(msg);
            }
        };
        // The network side delivers its messages to this table through the shared handler.
        Multiplayer.sharedHandler = handler;
        messageQueue = new MessageQueue(this);
        animationHelper = new MeldManager(this);

        int[] buttons = {R.id.btnDeck, R.id.btnDiscardPile, R.id.btnMeld, R.id.btnDiscard, R.id.btnFight, R.id.btnChat, R.id.btnLeave, R.id.ivSeat1, R.id.ivSeat2};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        // A sent line is shown here directly, as every local event is.
        chatDialog = new ChatDialog(this, (TextView) findViewById(R.id.tvChatBadge), new ChatDialog.Listener() {
            @Override
            public void onSend(String message) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("SeatIndex", localSeat);
                    data.put("message", message);
                    EventBus.sendEvent(EventType.CHAT_MESSAGE, data);
                    applyEvent(EventType.CHAT_MESSAGE, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClosed() {
            }
        });
        showSeats();
        // The host deals once every client's table is up and listening.
        showMessage(getString(R.string.waitingForDeal));
        // Only clients report in; the host deals once every client has done so.
        if (!EventBus.getInstance().isHost) {
            try {
                JSONObject data = new JSONObject();
                data.put("SeatIndex", localSeat);
                EventBus.sendEvent(EventType.USER_ADDED_SUCCESSFULLY, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only when still this screen, so a newer table keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        leaveTable();
    }

    /**
     * Tears down whichever connection this device holds and empties the roster and seat, so the
     * next lobby starts from nothing.
     */
    void leaveTable() {
        if (Multiplayer.serverSession != null) {
            Multiplayer.serverSession.shutdown();
            Multiplayer.serverSession = null;
        }
        if (Multiplayer.clientConnection != null) {
            Multiplayer.clientConnection.disconnect();
            Multiplayer.clientConnection = null;
        }
        players.clear();
        localSeat = 0;
        finish();
        overridePendingTransition(0, R.anim.j);
    }

    /**
     * Absolute seat to the relative place on this screen: 0 bottom, 1 right (next), 2 left.
     */
    int place(int seat) {
        return GameUtils.relativeSeat(seat);
    }

    public float[] getCardSize() {
        // Cards are 80 units tall scaled to the screen width, and 35/48 of that wide; for example
        // 96 px tall gives 70 px wide.
        float height = GameUtils.scaleWidth(80);
        return new float[]{height * 35 / 48, height};
    }

    public void showMessage(String text) {
        ((TextView) findViewById(R.id.tvMessage)).setText(text);
    }

    /**
     * Each absolute seat's name, chips and card count go to the views of its place on this screen.
     */
    void showSeats() {
        int[] names = {R.id.tvSeat0Name, R.id.tvSeat1Name, R.id.tvSeat2Name};
        int[] counts = {R.id.tvSeat0Cards, R.id.tvSeat1Cards, R.id.tvSeat2Cards};
        int[] avatars = {R.id.ivSeat0, R.id.ivSeat1, R.id.ivSeat2};
        for (int seat = 0; seat < 3; seat++) {
            UserPlayingData p = players.get(seat);
            int at = place(seat);
            ((TextView) findViewById(names[at])).setText(p.getUsername() + "\n" + GameUtils.formatCompact(p.getChips()));
            ((TextView) findViewById(counts[at])).setText(String.valueOf(p.cardCount()));
            if (p.isBot()) {
                ((UserImageView) findViewById(avatars[at])).showPlaceholder(this);
            } else {
                ((UserImageView) findViewById(avatars[at])).loadImage(this, p.getUserImg());
            }
        }
        ((TextView) findViewById(R.id.tvDeckCount)).setText(String.valueOf(deckCards.size()));
        findViewById(R.id.tvTurn).setVisibility(isUserTurn ? View.VISIBLE : View.INVISIBLE);
        // The fight button shows only on the local turn, before drawing, while no fight runs, and
        // when canDeclareMeld allows the local seat.
        boolean canFight = isUserTurn && !canHit && !roundOver && fightChoices == null && animationHelper.canDeclareMeld(localSeat);
        findViewById(R.id.btnFight).setVisibility(canFight ? View.VISIBLE : View.GONE);
    }

    // ---- cards ----

    Card makeCard(String code) {
        // Builds a Card view from its code string.
        Card card = new Card(this);
        card.loadFromString(code);
        return card;
    }

    ArrayList<Card> makeCards(JSONArray codes) throws JSONException {
        ArrayList<Card> cards = new ArrayList<>();
        for (int i = 0; i < codes.length(); i++) {
            cards.add(makeCard(codes.getString(i)));
        }
        return cards;
    }

    /**
     * Encodes cards by toString, the same form findInHand matches on.
     */
    static JSONArray codesOf(ArrayList<Card> cards) {
        JSONArray array = new JSONArray();
        for (Card card : cards) {
            array.put(card.toString());
        }
        return array;
    }

    /**
     * The card with this code in the seat's hand, or null.
     */
    Card findInHand(int seat, String code) {
        // Returns the first card whose toString equals the code.
        for (Object o : players.get(seat).getCards()) {
            if (o.toString().equals(code)) {
                return (Card) o;
            }
        }
        return null;
    }

    /**
     * Puts a card on the card layer at the given seat's place, so it can fly from there.
     */
    void placeCard(Card card, int seat) {
        // Cards already on a parent are only moved; taps are switched off and the card is shown
        // face up at the seat avatar's window position.
        float[] size = getCardSize();
        if (card.getParent() == null) {
            cardLayer.addView(card, new FrameLayout.LayoutParams((int) size[0], (int) size[1]));
        }
        card.setOnClickListener(null);
        card.setClickable(false);
        card.setTranslationY(0);
        View from = findViewById(new int[]{R.id.ivSeat0, R.id.ivSeat1, R.id.ivSeat2}[place(seat)]);
        int[] at = new int[2];
        from.getLocationInWindow(at);
        card.setX(at[0]);
        card.setY(at[1]);
        card.showFace();
    }

    /**
     * Lays the local hand along the bottom, sorted, each card tappable to select it.
     */
    public void updateUserCards() {
        // Sorts the hand list itself, so its order changes for every reader of it.
        ArrayList<Card> hand = players.get(localSeat).getCards();
        Collections.sort(hand);
        float[] size = getCardSize();
        // Before the card layer is laid out its size is 0, so the stored screen size is used.
        int width = cardLayer.getWidth() > 0 ? cardLayer.getWidth() : GamePreferences.getScreenWidth();
        int height = cardLayer.getHeight() > 0 ? cardLayer.getHeight() : GamePreferences.getScreenHeight();
        // Example: width 1000, card width 70 and 13 cards give min(42, 730/12 = 60.8) = 42 per
        // step, a row 574 wide and a left edge at 213.
        float step = hand.isEmpty() ? 0 : Math.min(size[0] * 0.6f, (width * 0.8f - size[0]) / Math.max(1, hand.size() - 1));
        float left = (width - (step * (hand.size() - 1) + size[0])) / 2;
        for (int i = 0; i < hand.size(); i++) {
            final Card card = hand.get(i);
            if (card.getParent() == null) {
                cardLayer.addView(card, new FrameLayout.LayoutParams((int) size[0], (int) size[1]));
            }
            card.showFace();
            card.setScaleX(1f);
            card.setScaleY(1f);
            card.setX(left + step * i);
            card.setY(height - size[1] - GameUtils.scaleHeight(10));
            // Cards are brought to the front in order, so each overlaps the one before it.
            card.bringToFront();
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userPlayer.toggle(card);
                }
            });
        }
        showSeats();
    }

    /**
     * Only the top card is placed on the pile view; an empty pile shows nothing.
     */
    void showDiscardTop() {
        if (discardedCards.isEmpty()) return;
        Card top = discardedCards.get(discardedCards.size() - 1);
        if (top.getParent() == null) {
            float[] size = getCardSize();
            cardLayer.addView(top, new FrameLayout.LayoutParams((int) size[0], (int) size[1]));
        }
        View pile = findViewById(R.id.btnDiscardPile);
        int[] at = new int[2];
        pile.getLocationInWindow(at);
        top.setOnClickListener(null);
        top.setClickable(false);
        top.setTranslationY(0);
        top.setX(at[0]);
        top.setY(at[1]);
        top.showFace();
        top.bringToFront();
    }

    /**
     * Takes cards off the table, for example the melds cleared at the end of a round.
     */
    public void returnCards(ArrayList cards) {
        for (Object card : cards) {
            cardLayer.removeView((View) card);
        }
    }

    // ---- round ----

    /**
     * Host only: shuffles, gives the starting seat 13 cards and the others 12, and sends every
     * hand and the stock to all devices.
     */
    void startRound() {
        // Host only, and each device builds its own Card views from the sent codes.
        ArrayList<String> codes = new ArrayList<>(Arrays.asList(Card.cardCodes));
        Collections.shuffle(codes);
        try {
            JSONObject deal = new JSONObject();
            JSONArray hands = new JSONArray();
            int next = 0;
            for (int seat = 0; seat < 3; seat++) {
                // Example with lastWinner 1: seat 0 gets codes 0 to 11, seat 1 gets 12 to 24, seat
                // 2 gets 25 to 36, and the rest form the stock.
                int count = seat == lastWinner ? 13 : 12;
                hands.put(new JSONArray(codes.subList(next, next + count)));
                next += count;
            }
            deal.put(KeyConstants.cardsKey, hands);
            deal.put("stock", new JSONArray(codes.subList(next, codes.size())));
            deal.put(KeyConstants.seatKey, lastWinner);
            // Sent to the others and applied here the same way.
            EventBus.sendEvent(EventType.DEAL_CARD, deal);
            applyEvent(EventType.DEAL_CARD, deal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deals the hands off the stock place by place (0 bottom, 1 right, 2 left): the bottom hand
     * flies into its row, the others to their seats and off the table. The last card to the left
     * place ends the deal (CardStackRunnable) and the first turn begins.
     */
    void dealStack(final int first) {
        // Opens a step that the final Action closes.
        handler.beginStep();
        // Lays the local hand first, so each of its cards flies from the stock to its final slot.
        updateUserCards();
        Action step = new Action() {
            @Override
            public void execute() {
                returnCards(players.get(nextSeat).getCards());
                returnCards(players.get(previousSeat).getCards());
                // The dealer holds 13 cards, so the first turn starts as after a draw.
                beginTurn(first, true);
                handler.endStep();
            }

            @Override
            public void onComplete() {
            }
        };
        int[] from = new int[2];
        findViewById(R.id.ivBaseCardStack).getLocationInWindow(from);
        for (int place = 0; place < 3; place++) {
            int seat = SeatIndexHelper.toServerIndex(place);
            ArrayList<Card> cards = players.get(seat).getCards();
            for (int i = 0; i < cards.size(); i++) {
                Card card = cards.get(i);
                if (place != 0) {
                    placeCard(card, seat);
                    // Other seats' cards fly face down to their avatars.
                    card.showBack();
                }
                card.setVisibility(View.INVISIBLE);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(ObjectAnimator.ofFloat(card, View.X, from[0], card.getX()), ObjectAnimator.ofFloat(card, View.Y, from[1], card.getY()));
                // Cards are staggered by 40 ms in deal order: place 2, card 5 starts after
                // (2*13+5)*40 = 1240 ms.
                set.setStartDelay((place * 13 + i) * 40);
                set.setDuration(300);
                set.addListener(new CardStackAnimationListener(this, card, place, i, cards, step));
                set.start();
            }
        }
    }

    /**
     * Removes every card view and empties all hands, piles and melds before a new deal.
     */
    void clearTable() {
        animationHelper.clearAll();
        returnCards(discardedCards);
        for (UserPlayingData p : players) {
            returnCards(p.getCards());
            p.setCards(new ArrayList());
        }
        discardedCards.clear();
        deckCards.clear();
        hitMelds.clear();
        userPlayer.clearSelection();
    }

    /**
     * Every meld's hit state is reset at each turn.
     */
    void beginTurn(int seat, boolean drew) {
        turnSeat = seat;
        isUserTurn = seat == localSeat;
        // The seat starts with canHit only when the turn began with a draw.
        canHit = isUserTurn && drew;
        for (Object meld : animationHelper.getAllMelds()) {
            ((MeldView) meld).resetHitState();
        }
        if (isUserTurn) {
            hitMelds.clear();
            showMessage(getString(drew ? R.string.meldOrDiscard : R.string.drawACard));
        } else {
            showMessage(players.get(seat).getUsername() + "...");
        }
        showSeats();
        // Only the host plays robots, one second after their turn begins; the runnable reads
        // turnSeat when it runs.
        if (EventBus.getInstance().isHost && players.get(seat).isBot() && !roundOver && !robotPending) {
            robotPending = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) playRobot(turnSeat, drew);
                }
            }, 1000);
        }
    }

    /**
     * Host side robot: draws from the stock, lays down its melds, lays off what fits, then
     * discards its highest card (message 103 when the lay-offs are done).
     */
    void playRobot(int seat, boolean drew) {
        // Does nothing once the round has ended.
        if (roundOver) return;
        // A robot that may declare calls a fight before drawing, which ends its turn here.
        if (!drew && animationHelper.canDeclareMeld(seat)) {
            sendFightEvent(EventType.USER_FIGHT_ACTION, seat, 1001);
            return;
        }
        if (!drew) {
            sendTurnEvent(EventType.USER_TAKE_CARD, seat, true, null);
        }
        // Works on a copy so the meld throws can take cards out of the real hand.
        ArrayList<Card> hand = new ArrayList<>(players.get(seat).getCards());
        ActionQueue melds = new ActionQueue();
        // A four-card set stays in the hand as a secret meld.
        for (Object meld : new MeldFinder().bestMelds(hand)) {
            if (!((Meld) meld).isSecret()) melds.add((Meld) meld);
        }
        // MSG_LAY_OFF goes into messageQueue before the meld throw task runs; onTableMessage
        // answers it with robotLayOff.
        Message layOff = new Message();
        layOff.what = MSG_LAY_OFF;
        layOff.arg1 = seat;
        messageQueue.getMessages().add(layOff);
        new MeldThrowTask(this, melds, seat, messageQueue, false).execute();
    }

    void robotLayOff(int seat) {
        MeldQueue queue = new MeldQueue();
        // Each card still in hand that findMatch places on a table meld is queued with its match.
        for (Card card : new ArrayList<Card>(players.get(seat).getCards())) {
            MeldManager.MeldMatch match = animationHelper.findMatch(card);
            if (match != null) {
                queue.getQueue().add(new MeldEntry(match, card, seat));
            }
        }
        new QueuedMeldTask(this, queue, seat, messageQueue).execute();
    }

    void robotDiscard(int seat) {
        ArrayList<Card> hand = players.get(seat).getCards();
        // Ignores a late call after the round ended or the turn moved on.
        if (roundOver || turnSeat != seat) return;
        if (hand.isEmpty()) {
            declareWinner(0, seat);
            return;
        }
        // Ties keep the earlier card because only a strictly higher point replaces it.
        Card highest = hand.get(0);
        for (Card card : hand) {
            if (card.getPoint() > highest.getPoint()) highest = card;
        }
        robotPending = false;
        sendTurnEvent(EventType.THROW_CARD_TO_DISCARD, seat, false, highest.toString());
    }

    /**
     * Sends a draw or a discard for seat and applies it here too.
     */
    void sendTurnEvent(EventType type, int seat, boolean fromStock, String code) {
        try {
            JSONObject data = new JSONObject();
            data.put("SeatIndex", seat);
            data.put(KeyConstants.takeFromCloseDeckKey, fromStock);
            // Only a discard carries a card, as a one-element array.
            if (code != null) data.put(KeyConstants.cardsKey, new JSONArray().put(code));
            EventBus.sendEvent(type, data);
            applyEvent(type, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays a thrown meld of seat on the table (UiThreadDrawRunnable), then lets the throw chain go
     * on.
     */
    public void throwMeld(Action action, ArrayList cards, int seat, int type) {
        for (Object card : cards) {
            placeCard((Card) card, seat);
        }
        // Copies the cards so the draw step keeps its own list.
        new UiThreadDrawRunnable(this, new ArrayList<>(cards), place(seat), type, action).run();
    }

    /**
     * Starts the step a chain hands on when it ends.
     */
    public void runStep(Action step) {
        step.execute();
    }

    /**
     * Lays the cards of a place in line again after a play and shows its count: the bottom
     * place's hand slides into its slots over duration ms, or with isHand is laid at once.
     */
    public void animateSeat(boolean isHand, int place, int duration) {
        // Only the bottom place has cards laid on screen; other places just get their counts
        // refreshed.
        if (place == 0) {
            ArrayList<Card> hand = players.get(localSeat).getCards();
            float[] from = new float[hand.size()];
            for (int i = 0; i < from.length; i++) {
                from[i] = hand.get(i).getX();
            }
            updateUserCards();
            // Each card is put back at its old x and then slides to the x the new layout gave it.
            for (int i = 0; !isHand && i < from.length; i++) {
                float to = hand.get(i).getX();
                hand.get(i).setX(from[i]);
                hand.get(i).animate().x(to).setDuration(duration);
            }
        }
        showSeats();
    }

    /**
     * Flies a shown card of seat onto the discard pile; DiscardRunnable then settles the discard.
     */
    public void throwCard(Card card, int seat) {
        int[] at = new int[2];
        findViewById(R.id.btnDiscardPile).getLocationInWindow(at);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(card, View.X, at[0]), ObjectAnimator.ofFloat(card, View.Y, at[1]));
        set.setDuration(300);
        // DiscardAnimationListener carries on once the card reaches the pile.
        set.addListener(new DiscardAnimationListener(this, card, seat));
        set.start();
    }

    /**
     * The thrown card lies on the pile: an empty hand or stock ends the round, else the next seat
     * is on turn.
     */
    void settleDiscard(Card card, int seat) {
        // An empty hand is checked before an empty stock, so emptying the hand with the last
        // discard wins by cards.
        discardedCards.add(card);
        showDiscardTop();
        if (seat == localSeat) updateUserCards();
        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundPass);
        if (players.get(seat).getCards().isEmpty()) {
            declareWinner(0, seat);
        } else if (deckCards.isEmpty()) {
            declareWinner(1, seat);
        } else {
            // The next seat begins its turn without a draw.
            beginTurn((seat + 1) % 3, false);
        }
        // Closes the step opened when the discard event was applied.
        handler.endStep();
    }

    /**
     * Lays one card of seat off onto a matching meld (robot side; the meld sends the hit).
     */
    public void layOffCard(MeldManager.MeldMatch match, Card card, int seat, int taskSeat, Action action) {
        players.get(seat).getCards().remove(card);
        placeCard(card, seat);
        // Hitting the meld is what sends the event to the other devices.
        match.getMeld().hitCard(card, match.getType(), seat);
        handler.post(new DelayedTurnRunnable(this, place(seat)));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The lay-off chain goes on half a second later.
                action.onComplete();
            }
        }, 500);
    }

    // ---- local player ----

    @Override
    public void onClick(View view) {
        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundClick);
        // Leave, chat and profile taps always work; every play tap is ignored while the round is
        // over or a fight runs, and warned about off turn.
        int id = view.getId();
        if (id == R.id.btnLeave) {
            leaveTable();
        } else if (id == R.id.btnChat) {
            openChat();
        } else if (id == R.id.ivSeat1 || id == R.id.ivSeat2) {
            requestProfile(id == R.id.ivSeat1 ? nextSeat : previousSeat);
        } else if (roundOver || fightChoices != null) {
            return;
        } else if (!isUserTurn) {
            showMessage(getString(R.string.notYourTurn));
        } else if (id == R.id.btnFight) {
            // A fight may only be called before drawing.
            if (!canHit) sendFightEvent(EventType.USER_FIGHT_ACTION, localSeat, 1001);
        } else if (id == R.id.btnDeck) {
            // Drawing is allowed only before this turn's draw and only while the stock holds
            // cards.
            if (!canHit && !deckCards.isEmpty()) {
                sendTurnEvent(EventType.USER_TAKE_CARD, localSeat, true, null);
            }
        } else if (id == R.id.btnDiscardPile) {
            takeDiscard();
        } else if (id == R.id.btnMeld) {
            ArrayList<Card> selected = userPlayer.getSelectedCards();
            Meld meld = wholeMeld(selected);
            // A meld may only be laid after drawing.
            if (canHit && meld != null) {
                throwUserMeld(meld, false);
            } else {
                showMessage(getString(R.string.notAMeld));
            }
        } else if (id == R.id.btnDiscard) {
            ArrayList<Card> selected = userPlayer.getSelectedCards();
            // Exactly one selected card is discarded; otherwise the player is told to select one.
            if (canHit && selected.size() == 1) {
                userPlayer.clearSelection();
                sendTurnEvent(EventType.THROW_CARD_TO_DISCARD, localSeat, false, selected.get(0).toString());
            } else {
                showMessage(getString(R.string.selectOneCard));
            }
        }
    }

    /**
     * The one meld that uses every given card, or null.
     */
    Meld wholeMeld(ArrayList<Card> cards) {
        // Example: three selected cards that form one meld are returned; four cards that the
        // finder splits, or leaves one out of, give null.
        if (cards.size() < 3) return null;
        ArrayList melds = new MeldFinder().bestMelds(new ArrayList<>(cards));
        if (melds.size() == 1 && ((Meld) melds.get(0)).getCards().size() == cards.size()) {
            // Laid down by choice, so never kept back as a secret meld.
            Meld meld = new Meld();
            meld.setCards(((Meld) melds.get(0)).getCards());
            meld.setType(((Meld) melds.get(0)).getType());
            return meld;
        }
        return null;
    }

    /**
     * Before drawing, the top discard may be taken only into a meld with the selected cards.
     */
    void takeDiscard() {
        // Only before drawing, and only with a pile to take from.
        if (canHit || discardedCards.isEmpty()) return;
        Card top = discardedCards.get(discardedCards.size() - 1);
        ArrayList<Card> cards = userPlayer.getSelectedCards();
        // The top is added to a copy, so the selection itself is unchanged.
        cards.add(top);
        Meld meld = wholeMeld(cards);
        if (meld == null) {
            showMessage(getString(R.string.notAMeld));
            return;
        }
        // The take event comes first so the top card is in hand when the meld is thrown.
        sendTurnEvent(EventType.USER_TAKE_CARD, localSeat, false, null);
        throwUserMeld(meld, true);
    }

    void throwUserMeld(Meld meld, boolean useDiscard) {
        userPlayer.clearSelection();
        ActionQueue queue = new ActionQueue();
        queue.add(meld);
        new MeldThrowTask(this, queue, localSeat, messageQueue, useDiscard).execute();
        // An empty hand after the throw task starts ends the round with a win by cards.
        if (players.get(localSeat).getCards().isEmpty()) {
            declareWinner(0, localSeat);
        }
    }

    // ---- events ----

    void onTableMessage(Message msg) {
        switch (msg.what) {
            case 423:
                try {
                    JSONObject event = new JSONObject((String) msg.obj);
                    // Events with unknown names are dropped.
                    EventType type = eventType(event.getString("eventName"));
                    if (type == null) return;
                    Object data = event.opt("eventData");
                    // The host relays what a client sent to the other client.
                    if (EventBus.getInstance().isHost && !event.optBoolean("eventFromServer", true)) {
                        EventBus.getInstance().broadcastEvent(type, data, event.optInt("eventFromSeat", -1));
                    }
                    // Data that is not an object becomes an empty one, so its seat reads as -1.
                    applyEvent(type, data instanceof JSONObject ? (JSONObject) data : new JSONObject());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 34:
            case 41:
                Toast.makeText(this, R.string.playerLeft, Toast.LENGTH_LONG).show();
                leaveTable();
                break;
            case MSG_LAY_OFF:
                robotLayOff(msg.arg1);
                break;
            case 103:
                // The queue's done message carries the robot's seat under si.
                robotDiscard(((JSONObject) msg.obj).optInt("si"));
                break;
            case 4:
                // Only the host deals the next round.
                if (EventBus.getInstance().isHost) startRound();
                break;
            case 6:
                leaveTable();
                break;
            case 16:
                try {
                    // Adds the coin amount to the local seat's chips; a bad payload is only
                    // logged.
                    long coins = new JSONObject(msg.obj.toString()).getLong("coins");
                    players.get(localSeat).setChips(players.get(localSeat).getChips() + coins);
                    showSeats();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Matches by event name; null for a name no EventType has.
     */
    static EventType eventType(String name) {
        for (EventType type : EventType.values()) {
            if (type.getEventName().equals(name)) return type;
        }
        return null;
    }

    void applyEvent(EventType type, JSONObject data) throws JSONException {
        Log.d(TAG, "applyEvent: " + type + " " + data);
        // Events without a seat read as -1.
        int seat = data.optInt("SeatIndex", -1);
        switch (type) {
            case DEAL_CARD: {
                clearTable();
                JSONArray hands = data.getJSONArray(KeyConstants.cardsKey);
                for (int s = 0; s < 3; s++) {
                    players.get(s).setCards(makeCards(hands.getJSONArray(s)));
                }
                deckCards.addAll(makeCards(data.getJSONArray("stock")));
                // Opens the round, clears any robot wait and ends any fight before the deal
                // animation.
                roundOver = false;
                robotPending = false;
                fightChoices = null;
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundStart);
                dealStack(data.getInt(KeyConstants.seatKey));
                break;
            }
            case USER_TAKE_CARD: {
                if (data.getBoolean(KeyConstants.takeFromCloseDeckKey)) {
                    // A draw from an empty stock is ignored, turn included.
                    if (deckCards.isEmpty()) return;
                    Card card = deckCards.remove(0);
                    players.get(seat).getCards().add(card);
                } else if (!discardedCards.isEmpty()) {
                    Card card = discardedCards.remove(discardedCards.size() - 1);
                    players.get(seat).getCards().add(card);
                    // Another seat's taken card leaves the table; the local one is laid by
                    // updateUserCards.
                    if (seat != localSeat) cardLayer.removeView(card);
                    showDiscardTop();
                }
                if (seat == localSeat) updateUserCards();
                beginTurn(seat, true);
                break;
            }
            case USER_THROW_MELD: {
                // The local seat's melds, and on the host the robots' melds, are laid by
                // MeldThrowTask on this device, so only other seats' throws are laid here.
                if (seat == localSeat || players.get(seat).isBot() && EventBus.getInstance().isHost) return;
                ArrayList<Card> cards = new ArrayList<>();
                JSONArray codes = data.getJSONArray(KeyConstants.cardsKey);
                for (int i = 0; i < codes.length(); i++) {
                    // Codes not found in the seat's hand are skipped.
                    Card card = findInHand(seat, codes.getString(i));
                    if (card != null) cards.add(card);
                }
                players.get(seat).getCards().removeAll(cards);
                throwMeld(new Action() {
                    @Override
                    public void execute() {
                    }

                    @Override
                    public void onComplete() {
                    }
                }, cards, seat, data.getInt("meldtype"));
                if (players.get(seat).getCards().isEmpty()) declareWinner(0, seat);
                break;
            }
            case USER_HIT_CARDS: {
                if (seat == localSeat || players.get(seat).isBot() && EventBus.getInstance().isHost) return;
                MeldView meld = null;
                for (Object m : animationHelper.getAllMelds()) {
                    // The meld is found by its frame id; if none matches, the hit is ignored.
                    if (((MeldView) m).getFrameId().equals(data.getString("meldid"))) meld = (MeldView) m;
                }
                if (meld == null) return;
                JSONArray small = data.optJSONArray("smallcards");
                JSONArray high = data.optJSONArray("highcards");
                // Small cards are inserted at index 0 from the last to the first, so they end up
                // in the sent order: small cards a, b give a, b, then the old cards.
                for (int i = small == null ? -1 : small.length() - 1; i >= 0; i--) {
                    layRemoteCard(meld, seat, small.getString(i), 0);
                }
                for (int i = 0; high != null && i < high.length(); i++) {
                    // High cards are appended at the end in order.
                    layRemoteCard(meld, seat, high.getString(i), meld.getCards().size());
                }
                handler.post(new DelayedTurnRunnable(this, place(seat)));
                if (players.get(seat).getCards().isEmpty()) declareWinner(0, seat);
                break;
            }
            case THROW_CARD_TO_DISCARD: {
                Card card = findInHand(seat, data.getJSONArray(KeyConstants.cardsKey).getString(0));
                // A code not in the seat's hand is ignored.
                if (card == null) return;
                players.get(seat).getCards().remove(card);
                // No other play while the card is shown and thrown; DiscardRunnable settles it.
                isUserTurn = canHit = false;
                // The step stays open until settleDiscard closes it.
                handler.beginStep();
                if (seat != localSeat) placeCard(card, seat);
                card.bringToFront();
                AnimatorSet show = new AnimatorSet();
                // The card swells to 1.2 and back over 300 ms before ShowCardAnimationListener
                // carries on.
                show.playTogether(ObjectAnimator.ofFloat(card, View.SCALE_X, 1f, 1.2f, 1f), ObjectAnimator.ofFloat(card, View.SCALE_Y, 1f, 1.2f, 1f));
                show.setDuration(300);
                show.addListener(new ShowCardAnimationListener(this, true, card, seat));
                show.start();
                break;
            }
            case USER_FIGHT_ACTION: {
                startFight(seat);
                break;
            }
            case HANDLE_USER_CHALLENGE: {
                if (fightChoices == null) return;
                // Answers that arrive when no fight runs are dropped.
                fightChoices[seat] = data.getInt(KeyConstants.fightChallengeCodeKey);
                runOnUiThread(new FlyingIconRunnable(this, fightChoices[seat], place(seat), seat));
                break;
            }
            case USER_ADDED_SUCCESSFULLY: {
                // Counted with a pre-increment, so the host deals on the report that brings the
                // count to the number of clients.
                if (EventBus.getInstance().isHost && ++readyClients == EventBus.getInstance().clients.size()) {
                    startRound();
                }
                break;
            }
            case CHAT_MESSAGE: {
                chatDialog.addMessage(new ChatMessage(players.get(seat).getUserImg(), players.get(seat).getUsername(), data.getString("message"), seat));
                break;
            }
            case REQUEST_PROFILE_INFO: {
                // Only the asked seat answers, putting the asker's seat under seatKey so only the
                // asker opens the profile.
                if (data.getInt(KeyConstants.seatKey) != localSeat) return;
                JSONObject profile = new JSONObject(new UserStatistics(GamePreferences.getUserName(), GameUtils.loadAvatarBase64(this), GamePreferences.getChips(), GamePreferences.getDiamonds(), GamePreferences.getLevel(), GamePreferences.getGpm(), GamePreferences.getGw(), GamePreferences.getChipLimit(), GamePreferences.getBestWinMoney(), new ArrayList()).toString());
                profile.put("SeatIndex", localSeat);
                profile.put(KeyConstants.seatKey, seat);
                EventBus.sendEvent(EventType.USER_PROFILE_INFO, profile);
                break;
            }
            case USER_PROFILE_INFO: {
                // Opens the profile only on the device that asked for it.
                if (data.getInt(KeyConstants.seatKey) != localSeat) return;
                Intent intent = new Intent(this, UserProfile_Multi.class);
                intent.putExtra("userStatistics", data.toString());
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    void sendFightEvent(EventType type, int seat, int choice) {
        try {
            JSONObject data = new JSONObject();
            data.put("SeatIndex", seat);
            data.put(KeyConstants.fightChallengeCodeKey, choice);
            EventBus.sendEvent(type, data);
            applyEvent(type, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The seat on turn calls a fight before drawing; its icon flies to the centre
     * (FlyingIconRunnable), and so does each answer's.
     */
    void startFight(int caller) {
        fightCaller = caller;
        // Every seat starts unanswered except the caller; isUserTurn false blocks play taps until
        // the fight ends.
        fightChoices = new int[]{1005, 1005, 1005};
        fightChoices[caller] = 1001;
        isUserTurn = false;
        showMessage(players.get(caller).getUsername() + " " + getString(R.string.callsFight));
        showSeats();
        runOnUiThread(new FlyingIconRunnable(this, 1001, place(caller), caller));
    }

    /**
     * The turn after a seat's fight icon (NextTurnRunnable): after the call the other seats
     * answer, and once every seat has answered the fight is settled.
     */
    void nextTurn(int seat) {
        // Answers arriving after the fight ended are ignored.
        if (fightChoices == null) return;
        if (seat == fightCaller) {
            askFight(seat);
        } else if (fightChoices[0] != 1005 && fightChoices[1] != 1005 && fightChoices[2] != 1005) {
            declareWinner(2, fightWinner());
        }
    }

    /**
     * Each seat but the caller that could open may challenge or fold; one that could not is
     * burned. The host answers for its robots.
     */
    void askFight(int caller) {
        for (int s = 0; s < 3; s++) {
            if (s == caller) continue;
            // A local seat that cannot open is burned at once; otherwise the player chooses in a
            // dialog that cannot be dismissed.
            if (s == localSeat) {
                if (!animationHelper.canOpen(s)) {
                    sendFightEvent(EventType.HANDLE_USER_CHALLENGE, s, 1004);
                } else {
                    final int seat = s;
                    new AlertDialog.Builder(this)
                            .setMessage(players.get(caller).getUsername() + " " + getString(R.string.callsFight))
                            .setCancelable(false)
                            .setPositiveButton(R.string.challenge, (dialog, which) -> sendFightEvent(EventType.HANDLE_USER_CHALLENGE, seat, 1002))
                            .setNegativeButton(R.string.fold, (dialog, which) -> sendFightEvent(EventType.HANDLE_USER_CHALLENGE, seat, 1003))
                            .show();
                }
            } else if (EventBus.getInstance().isHost && players.get(s).isBot()) {
                int answer = animationHelper.decideAction(caller, s);
                // The robot's decision 2 means challenge, 3 fold and any other value burned.
                sendFightEvent(EventType.HANDLE_USER_CHALLENGE, s, answer == 2 ? 1002 : answer == 3 ? 1003 : 1004);
            }
        }
    }

    /**
     * Among the caller and the challengers the lowest hand wins. A two-way tie goes to the seat
     * that did not call; with a tie for lowest among three, the seat after the caller wins unless
     * the caller is tied, then the other tied seat; a three-way tie goes to the seat after the
     * caller.
     */
    int fightWinner() {
        // Fighters are the caller and the challengers, sorted by hand points with a stable sort,
        // so equal hands keep seat order.
        ArrayList<Integer> fighters = new ArrayList<>();
        for (int s = 0; s < 3; s++) {
            if (fightChoices[s] == 1001 || fightChoices[s] == 1002) fighters.add(s);
        }
        Collections.sort(fighters, (a, b) -> Integer.compare(handPoints(players.get(a).getCards()), handPoints(players.get(b).getCards())));
        // With no challenger the caller wins.
        if (fighters.size() < 2) return fightCaller;
        int first = fighters.get(0), second = fighters.get(1);
        boolean lowestTied = handPoints(players.get(first).getCards()) == handPoints(players.get(second).getCards());
        if (!lowestTied) return first;
        if (fighters.size() == 3) {
            boolean allTied = handPoints(players.get(second).getCards()) == handPoints(players.get(fighters.get(2)).getCards());
            // Example: caller 0 with 10 points, seat 1 with 10 and seat 2 with 15: the lowest two
            // tie, the caller is among them, so seat 1 wins.
            if (allTied || (first != fightCaller && second != fightCaller)) return (fightCaller + 1) % 3;
        }
        return first != fightCaller ? first : second;
    }

    void layRemoteCard(MeldView meld, int seat, String code, int index) {
        Card card = findInHand(seat, code);
        if (card == null) return;
        players.get(seat).getCards().remove(card);
        placeCard(card, seat);
        meld.insertCard(card, index, seat);
    }

    void requestProfile(int seat) {
        if (players.get(seat).isBot()) return;
        try {
            JSONObject data = new JSONObject();
            data.put("SeatIndex", localSeat);
            data.put(KeyConstants.seatKey, seat);
            EventBus.sendEvent(EventType.REQUEST_PROFILE_INFO, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void openChat() {
        chatDialog.showDialog();
    }

    // ---- result ----

    static int handPoints(ArrayList cards) {
        // Sums the card points of a hand.
        int points = 0;
        for (Object card : cards) {
            points += ((Card) card).getPoint();
        }
        return points;
    }

    /**
     * Ends the round. With an empty hand (0) the seat wins; when the stock runs out (1) the lowest
     * hand among the seats with a meld wins, a tie going to the seat on turn if it is tied, else
     * to the seat after it; with no meld at all seat 0 wins; a fight (2) goes to the given seat.
     * The winner gets twice the bet from the two others, and the same again for an empty hand.
     */
    public void declareWinner(int event, int seat) {
        // Only the first call in a round settles it.
        if (roundOver) return;
        roundOver = true;
        isUserTurn = false;
        canHit = false;
        int winner = seat;
        if (event == 1) {
            winner = -1;
            for (int s = 0; s < 3; s++) {
                // A seat counts only when its place shows at least one meld.
                if (animationHelper.getMeldCount(place(s)) == 0) continue;
                if (winner == -1 || handPoints(players.get(s).getCards()) < handPoints(players.get(winner).getCards())) {
                    winner = s;
                } else if (handPoints(players.get(s).getCards()) == handPoints(players.get(winner).getCards())) {
                    // On a tie the seat on turn keeps or takes the lead; if neither tied seat is
                    // on turn, the seat after it wins.
                    winner = s == turnSeat ? s : winner == turnSeat ? winner : (turnSeat + 1) % 3;
                }
            }
            if (winner == -1) winner = 0;
        }
        lastWinner = winner;
        long bet = rule.bootValue;
        GameRecord[] records = new GameRecord[3];
        Hand[] hands = new Hand[3];
        GameState.Seat[] seats = new GameState.Seat[3];
        CardOffset[] scores = new CardOffset[3];
        for (int s = 0; s < 3; s++) {
            UserPlayingData p = players.get(s);
            long[] breakdown = new long[7];
            // Example with a bet of 100 and an empty hand: the winner's first two entries are 200
            // each and each loser's are -100 each.
            breakdown[0] = s == winner ? bet * 2 : -bet;
            if (event == 0) breakdown[1] = s == winner ? bet * 2 : -bet;
            if (event == 2) {
                // Burned seats pay the bet, and losing fighters twice the bet, to the winner.
                for (int o = 0; o < 3; o++) {
                    if (o == winner) continue;
                    // Example with a bet of 100: caller 0 wins, seat 1 challenged and seat 2 was
                    // burned; the winner gets 100 in entry 4 and 200 in entry 5, seat 1 gives 200
                    // and seat 2 gives 100.
                    long paid = fightChoices[o] == 1004 ? bet : 0;
                    long doubled = fightChoices[o] == 1001 || fightChoices[o] == 1002 ? bet * 2 : 0;
                    if (s == winner) {
                        breakdown[4] += paid;
                        breakdown[5] += doubled;
                    } else if (s == o) {
                        breakdown[4] -= paid;
                        breakdown[5] -= doubled;
                    }
                }
            }
            scores[s] = new CardOffset(breakdown);
            seats[s] = new GameState.Seat(s, p.getUsername(), p.getChips());
            hands[s] = new Hand();
            hands[s].setAmount(scores[s].getTotal());
            records[s] = new GameRecord();
            // The result code is the seat's fight answer in a fight, else 0.
            records[s].setResult(event == 2 ? fightChoices[s] : 0, new ArrayList(p.getCards()), handPoints(p.getCards()), 0, s, p.getUsername(), event == 0 && s == winner, p.getChips(), 0);
            // Robots' chips are not changed.
            if (!p.isBot()) p.setChips(p.getChips() + scores[s].getTotal());
        }
        currentGame = new GameState(seats, scores);
        roomInfo = new RoomInfo(records);
        roomInfo.setHands(hands);
        // The winner is stored by its place on this screen.
        roomInfo.setTurnIndex(place(winner));
        roomInfo.setCurrentPlayer(event == 0 ? Playing.WinnerEvent.ZERO_CARDS_OF_USER : event == 1 ? Playing.WinnerEvent.ZERO_CARD_ON_STACK : Playing.WinnerEvent.DRAW_AND_FIGHT);
        SoundManager.getInstance(getApplicationContext()).playSound(winner == localSeat ? SoundManager.soundWin : SoundManager.soundLose);
        showMessage(players.get(winner).getUsername() + " " + getString(R.string.winsRound));
        showSeats();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The board opens 1.5 s later unless the screen is closing.
                if (!isFinishing()) new ScoreBoardDialog(Playing_Multi.this).showFullscreen();
            }
        }, 1500);
    }
}
