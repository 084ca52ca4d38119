package com.dorlario.tongits;

import app.match.RoomInfo;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import messaging.MessageDispatcher;
import scheduling.DelayedRunner;
import java.util.ArrayList;

import org.json.JSONArray;

import utility.Card;
import utility.CardGroup2;
import utility.GamePreferences;
import utility.GameUtils;
import utility.MeldManager;
import utility.ScoreCounter;
import utility.SlotBuffer;
import utility.SoundManager;

public class Playing extends Activity implements View.OnClickListener {

    /**
     * Order matters to any code that indexes by position: digits 0–9 first, then the eight
     * symbols.
     */
    public static char[] abbreviationChars = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'K',
            'M',
            'B',
            'T',
            '.',
            '-',
            '+',
            ':'
    };
    public static int[] rankDrawables = new int[]{
            R.drawable.m4,
            R.drawable.o4,
            R.drawable.q4,
            R.drawable.s4,
            R.drawable.u4,
            R.drawable.w4,
            R.drawable.y4,
            R.drawable.A4,
            R.drawable.C4,
            R.drawable.E4,

            R.drawable.L4,
            R.drawable.N4,
            R.drawable.G4,

            R.drawable.T4,
            R.drawable.J4,
            R.drawable.P4,
            R.drawable.R4
    };

    public static int[] suitDrawables = new int[]{
            R.drawable.n4,
            R.drawable.p4,
            R.drawable.r4,
            R.drawable.t4,
            R.drawable.v4,
            R.drawable.x4,
            R.drawable.z4,
            R.drawable.B4,
            R.drawable.D4,
            R.drawable.F4,

            R.drawable.M4,
            R.drawable.O4,
            R.drawable.H4,
            R.drawable.U4,
            R.drawable.K4,
            R.drawable.Q4,
            R.drawable.S4,

            R.drawable.I4
    };
    SlotBuffer fightHandler;
    public static DelayedRunner sharedHandler;
    public static int currentTurn2 = -1;
    public static Playing instance;
    public static RoomInfo gameState = null;
    int highlightColor, highlightColor2;
    MeldManager deck;
    AdView adView;
    float[] cardSpacings;

    float[] cardPositionCache;

    Vibrator vibrator;
    Animation animation, secondAnimation;
    private Card draggedCard;
    private ScoreCounter botPlayerOne;
    private ScoreCounter botPlayerTwo;
    private ScoreCounter bottomPlayer;
    private int pendingAction;
    MessageDispatcher messageQueue;
    private AdRequest adRequest;
    public CardGroup2 firstAnimator, gameSettings, dealSound;
    public DelayedRunner uiHandler, popupHandler;
    public int[] playerScores;

    Popups.RewardDialog2 popup;
    /**
     * Three seats: the bottom player and two others.
     */
    final int seatCount = 3;

    private final int baseX = 1;
    private final int baseY = 5;
    private final int cardSpacing = 1;
    private final int startCoins = 2;
    private final int turnLimit = 3;

    public boolean cardTakenActionPerformed = false;
    public boolean bottomTurn = false;
    /**
     * Reassigned with the sorted result after each draw from the stock.
     */
    public ArrayList handCards = new ArrayList();
    public ArrayList meldCards = new ArrayList();
    public ArrayList discardCards = new ArrayList();
    public ArrayList handCards2 = new ArrayList();
    public ArrayList discardCards2 = new ArrayList();
    public int gamePhase = 0;
    public GamePhase currentPhase = null;
    public CardStack cardSelector = new CardStack();
    public ArrayList discards = new ArrayList();

    public int[] cardIds = new int[]{
            R.drawable.V4,
            R.drawable.E6,
            R.drawable.P6,
            R.drawable.a7,
            R.drawable.l7,
            R.drawable.w7,
            R.drawable.H7,
            R.drawable.S7,
            R.drawable.d8,
            R.drawable.W4,
            R.drawable.h5,
            R.drawable.s5,
            R.drawable.D5,
            R.drawable.O5,
            R.drawable.Z5,
            R.drawable.k6,
            R.drawable.v6,
            R.drawable.C6,
            R.drawable.D6,
            R.drawable.F6,
            R.drawable.G6,
            R.drawable.H6,
            R.drawable.I6,
            R.drawable.J6,
            R.drawable.K6,
            R.drawable.L6,
            R.drawable.M6,
            R.drawable.N6,
            R.drawable.O6,
            R.drawable.Q6,
            R.drawable.R6,
            R.drawable.S6,
            R.drawable.T6,
            R.drawable.U6,
            R.drawable.V6,
            R.drawable.W6,
            R.drawable.X6,
            R.drawable.Y6,
            R.drawable.Z6,
            R.drawable.b7,
            R.drawable.c7,
            R.drawable.d7,
            R.drawable.e7,
            R.drawable.f7,
            R.drawable.g7,
            R.drawable.h7,
            R.drawable.i7,
            R.drawable.j7,
            R.drawable.k7,
            R.drawable.m7,
            R.drawable.n7,
            R.drawable.o7,
            R.drawable.p7,
            R.drawable.q7,
            R.drawable.r7,
            R.drawable.s7,
            R.drawable.t7,
            R.drawable.u7,
            R.drawable.v7,
            R.drawable.x7,
            R.drawable.y7,
            R.drawable.z7,
            R.drawable.A7,
            R.drawable.B7,
            R.drawable.C7,
            R.drawable.D7,
            R.drawable.E7,
            R.drawable.F7,
            R.drawable.G7,
            R.drawable.I7,
            R.drawable.J7,
            R.drawable.K7,
            R.drawable.L7,
            R.drawable.M7,
            R.drawable.N7,
            R.drawable.O7,
            R.drawable.P7,
            R.drawable.Q7,
            R.drawable.R7,
            R.drawable.T7,
            R.drawable.U7,
            R.drawable.V7,
            R.drawable.W7,
            R.drawable.X7,
            R.drawable.Y7,
            R.drawable.Z7,
            R.drawable.a8,
            R.drawable.b8,
            R.drawable.c8,
            R.drawable.e8,
            R.drawable.f8,
            R.drawable.g8,
            R.drawable.h8,
            R.drawable.i8,
            R.drawable.j8,
            R.drawable.k8,
            R.drawable.l8,
            R.drawable.m8,
            R.drawable.n8,
            R.drawable.X4,
            R.drawable.Y4,
            R.drawable.Z4,
            R.drawable.a5,
            R.drawable.b5,
            R.drawable.c5,
            R.drawable.d5,
            R.drawable.e5,
            R.drawable.f5,
            R.drawable.g5,
            R.drawable.i5,
            R.drawable.j5,
            R.drawable.k5,
            R.drawable.l5,
            R.drawable.m5,
            R.drawable.n5,
            R.drawable.o5,
            R.drawable.p5,
            R.drawable.q5,
            R.drawable.r5,
            R.drawable.t5,
            R.drawable.u5,
            R.drawable.v5,
            R.drawable.w5,
            R.drawable.x5,
            R.drawable.y5,
            R.drawable.z5,
            R.drawable.A5,
            R.drawable.B5,
            R.drawable.C5,
            R.drawable.E5,
            R.drawable.F5,
            R.drawable.G5,
            R.drawable.H5,
            R.drawable.I5,
            R.drawable.J5,
            R.drawable.K5,
            R.drawable.L5,
            R.drawable.M5,
            R.drawable.N5,
            R.drawable.P5,
            R.drawable.Q5,
            R.drawable.R5,
            R.drawable.S5,
            R.drawable.T5,
            R.drawable.U5,
            R.drawable.V5,
            R.drawable.W5,
            R.drawable.X5,
            R.drawable.Y5,
            R.drawable.a6,
            R.drawable.b6,
            R.drawable.c6,
            R.drawable.d6,
            R.drawable.e6,
            R.drawable.f6,
            R.drawable.g6,
            R.drawable.h6,
            R.drawable.i6,
            R.drawable.j6,
            R.drawable.l6,
            R.drawable.m6,
            R.drawable.n6,
            R.drawable.o6,
            R.drawable.p6,
            R.drawable.q6,
            R.drawable.r6,
            R.drawable.s6,
            R.drawable.t6,
            R.drawable.u6,
            R.drawable.w6,
            R.drawable.x6,
            R.drawable.y6,
            R.drawable.z6,
            R.drawable.A6,
            R.drawable.B6
    };
    public String[] playerNames = new String[]{
            "Logan",
            "Alexander",
            "Ethan",
            "Jacob",
            "Michael",
            "Daniel",
            "Henry",
            "Jackson",
            "Sebastian",
            "Aiden",
            "Matthew",
            "Samuel",
            "David",
            "Joseph",
            "Carter",
            "Owen",
            "Wyatt",
            "John",
            "Jack",
            "Luke",
            "Jayden",
            "Dylan",
            "Grayson",
            "Levi",
            "Issac",
            "Gabriel",
            "Julian",
            "Mateo",
            "Anthony",
            "Jaxon",
            "Lincoln",
            "Joshua",
            "Christopher",
            "Andrew",
            "Theodore",
            "Caleb",
            "Ryan",
            "Asher",
            "Nathan",
            "Thomas",
            "Leo",
            "Isaiah",
            "Charles",
            "Josiah",
            "Hudson",
            "Christian",
            "Hunter",
            "Connor",
            "Eli",
            "Ezra",
            "Aaron",
            "Landon",
            "Adrian",
            "Jonathan",
            "Nolan",
            "Jeremiah",
            "Easton",
            "Elias",
            "Colton",
            "Cameron",
            "Carson",
            "Robert",
            "Baris",
            "Maverick",
            "Nicholas",
            "Dominic",
            "Jaxson",
            "Greyson",
            "Adam",
            "Ian",
            "Austin",
            "Santiago",
            "Jordan",
            "Cooper",
            "Brayden",
            "Roman",
            "Evan",
            "Ezekiel",
            "Xavier",
            "Liam",
            "Noah",
            "William",
            "James",
            "Oliver",
            "Benjamin",
            "Elijah",
            "Lucas",
            "Olivia",
            "Emma",
            "Ava",
            "Sophia",
            "Isabella",
            "Charlotte",
            "Amelia",
            "Mia",
            "Harper",
            "Evelyn",
            "Abigail",
            "Emily",
            "Ella",
            "Elizabeth",
            "Camila",
            "Angel",
            "Sofia",
            "Avery",
            "Mila",
            "Aria",
            "Scarlett",
            "Penelope",
            "Layla",
            "Chloe",
            "Victoria",
            "Madison",
            "Eleanor",
            "Grace",
            "Nora",
            "Riley",
            "Zoey",
            "Hannah",
            "Hazel",
            "Lily",
            "Ellie",
            "Violet",
            "Lillian",
            "Zoe",
            "Stella",
            "Aurora",
            "Natalie",
            "Emilia",
            "Everly",
            "Leah",
            "Aubrey",
            "Willow",
            "Angelina",
            "Lucy",
            "Audrey",
            "Bella",
            "Nova",
            "Brooklyn",
            "Paisley",
            "Savannah",
            "Claire",
            "Skylar",
            "Isla",
            "Genesis",
            "Naomi",
            "Elena",
            "Caroline",
            "Eliana",
            "Anna",
            "Maya",
            "Valentina",
            "Ruby",
            "Kennedy",
            "Ivy",
            "Ariana",
            "Aaliyah",
            "Cora",
            "Madelyn",
            "Alice",
            "Kinsley",
            "Hailey",
            "Genelia",
            "Allison",
            "Gianna",
            "Serenity",
            "Samantha",
            "Sarah",
            "Autumn",
            "Quinn",
            "Eva",
            "Piper",
            "Sophie",
            "Sadie",
            "Delilah"};
    int currentTurn = -1;
    SortMode gameMode = SortMode.RANK;
    float animSpeed = 1.0f;
    TextView messageView = null;
    int lastWinner = -1;
    boolean dealing = false;
    int cardsPerSeat = 5;
    ArrayList cardViews = new ArrayList();
    ArrayList dialogs = new ArrayList();

    /**
     * Every input handler returns before doing anything while this is set.
     */
    boolean inputLocked = false;
    boolean luckyCardTaken = false;
    View.OnTouchListener cardTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false while input is locked or it is not the player's turn leaves the
            // gesture unconsumed.
            if (inputLocked) {
                return false;
            }
            if (!bottomTurn) {
                showMessage(getApplicationContext().getResources().getString(R.string.E0));
                return false;
            }
            // Only ACTION_UP (1) changes the selection, so one tap toggles a card once rather than
            // on every move event.
            if (event.getActionMasked() == 1) {
                try {

                    // Tapping a card that is already selected removes it. Otherwise it is added
                    // after the type check below.
                    boolean cardInList = false;
                    for (int i = 0; i < cardSelector.getCards().size(); i++) {
                        if (Card.sameCard((Card) cardSelector.getCards().get(i), (Card) v)) {
                            if (draggedCard != null) {
                                if (Card.sameCard((Card) cardSelector.getCards().get(i), draggedCard)) {
                                    ((Card) v).setColorFilter(getResources().getColor(ResourceIds.resId9), PorterDuff.Mode.MULTIPLY);
                                } else {
                                    ((Card) v).clearColorFilter();
                                }
                            } else {
                                ((Card) v).clearColorFilter();
                            }
                            cardSelector.removeCard((Card) cardSelector.getCards().get(i));
                            cardInList = true;
                            break;
                        }
                    }
                    // Type 0 means nothing selected, 1 means a same-rank pair and 2 means
                    // neighbouring ranks of one suit. A pair that is neither keeps the previous
                    // type.
                    if (cardSelector.getCards().size() == 0) {
                        cardSelector.setType(0);
                    } else if (cardSelector.getCards().size() == 1) {
                        Card c = (Card) v;
                        int cardOneRank = ((Card) cardSelector.getCards().get(0)).getRank();
                        int cardTwoRank = c.getRank();


                        String cardOneSuit = ((Card) cardSelector.getCards().get(0)).getSuit();
                        String cardTwoSuit = c.getSuit();
                        // Same rank starts a set, neighbouring rank of the same suit starts a run
                        if (cardOneRank == cardTwoRank) {
                            cardSelector.setType(1);
                        } else if (cardOneSuit.contentEquals(cardTwoSuit)) {
                            if (cardTwoRank == cardOneRank - 1) {
                                cardSelector.setType(2);
                            } else if (cardTwoRank == cardOneRank + 1) {
                                cardSelector.setType(2);
                            }
                        }
                    }
                    if (!cardInList) {
                        cardSelector.addCard(false, (Card) v);
                        ((Card) v).setColorFilter(highlightColor, PorterDuff.Mode.MULTIPLY);
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    };
    private boolean cardTakenFromDeck = false;
    private boolean cardTakenFromDiscarded = false;
    private boolean awaitingMeldChoice = false;
    private boolean firstTurn = true;
    int winnerSeat = 0;
    private int lastWinnerIndex = -1;
    private long hitCoins = 0;
    View.OnClickListener deckClickListener = new View.OnClickListener() {

        @Override
        public synchronized void onClick(View v) {
            if (inputLocked) {
                return;
            }
            if (bottomTurn) {
                if (discardCards2.size() > 0 || awaitingMeldChoice) {
                    // Drawing from the stock drops any pending selection of the pile's top card.
                    Card topCard = (Card) discardCards2.get(0);
                    deselectPileCard(topCard);
                }
                // At most one draw per turn, from either the stock or the pile, and none while the
                // hand already holds 13 cards. Any other case only shows a message.
                if (!cardTakenFromDeck && !cardTakenFromDiscarded && handCards.size() != 13) {
                    cardTakenFromDeck = true;
                    cardTakenActionPerformed = true;
                    findViewById(R.id.h1).setVisibility(View.GONE);
                    findViewById(R.id.r1).setVisibility(View.GONE);
                    // The stock is drawn from index 0, so it must not be empty here, or get(0)
                    // throws.
                    Card card = (Card) handCards2.get(0);
                    float[] cardSize = getCardSize();
                    // The last stock card takes the full card size and the stock image changes
                    if (handCards2.size() == 1) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) card.getLayoutParams();
                        layoutParams.width = (int) cardSize[0];
                        layoutParams.height = (int) cardSize[1];
                        ((ImageView) findViewById(R.id.C8)).setImageResource(R.drawable.t);
                    }
                    handCards2.remove(card);
                    card.resetState();
                    card.setOnClickListener(null);
                    updateStockCount();
                    SoundManager.getInstance(getApplicationContext()).play(SoundManager.cardDraw);
                    handCards.add(card);
                    handCards = Card.sortCards(handCards, gameMode);
                    saveGameState();
                    card.setOnTouchListener(cardTouchListener);
                    // The drawn card keeps this tint and is remembered in draggedCard; the touch
                    // listener restores the tint when that card is deselected instead of clearing
                    // it.
                    card.setColorFilter(getResources().getColor(ResourceIds.resId9), PorterDuff.Mode.MULTIPLY);
                    draggedCard = card;
                    refreshMeldButtons();
                } else {
                    showMessage(getApplicationContext().getResources().getString(R.string.D0));
                }
            } else {
                showMessage(getApplicationContext().getResources().getString(R.string.E0));
            }
        }
    };
    private long lastClickTime = 0;
    View.OnClickListener discardPileClickListener = new View.OnClickListener() {

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public synchronized void onClick(View v) {
            if (inputLocked) {
                return;
            }
            if (bottomTurn) {
                // Before drawing, and never on the first turn, a tap on the pile only toggles that
                // card's selection. Once a card has been drawn, or on the first turn, the same tap
                // discards instead.
                if (!cardTakenFromDeck && !cardTakenFromDiscarded && !firstTurn) {
                    if (discardCards2.size() > 0) {
                        for (int i = 0; i < cardSelector.getCards().size(); i++) {
                            if (Card.sameCard((Card) cardSelector.getCards().get(i), (Card) v)) {
                                ((Card) v).clearColorFilter();
                                cardSelector.removeCard((Card) cardSelector.getCards().get(i));
                                awaitingMeldChoice = false;
                                return;
                            }
                        }
                        cardSelector.addCard(true, (Card) v);
                        awaitingMeldChoice = true;
                        ((Card) v).setColorFilter(highlightColor, PorterDuff.Mode.MULTIPLY);
                        showMessage(getString(R.string.B0));
                        return;
                    }
                    showMessage(getResources().getString(R.string.C0));
                } else {
                    // Discarding needs exactly one selected card. Zero and more than one each get
                    // their own message and change nothing.
                    int selectedCount = cardSelector.getCards().size();
                    if (selectedCount == 1) {
                        Card card = (Card) cardSelector.getCards().get(0);
                        // A card that belongs to a meld (findMeldIndex not -1) may be thrown only
                        // when the rule set allows it.
                        if (deck.findMeldIndex(card) != -1 && !GameUtils.ruleSet.canDiscardMeldable()) {
                            showMessage(getApplicationContext().getResources().getString(R.string.A0));
                        } else {
                            // The turn flag is cleared before the list changes and the animation,
                            // so any tap that arrives meanwhile is rejected with the not-your-turn
                            // message.
                            bottomTurn = false;
                            cardSelector.setType(0);
                            if (awaitingMeldChoice) {
                                awaitingMeldChoice = false;
                            }
                            cardSelector.clearCards();
                            handCards.remove(card);
                            // Index 0 is the top of the discard pile; the stock listener also
                            // reads the top card with get(0), so both ends must agree.
                            discardCards2.add(0, card);
                            card.setOnTouchListener(null);
                            card.bringToFront();
                            card.clearColorFilter();
                            if (firstTurn) {
                                firstTurn = false;
                            }
                            // The turn goes to seat 1 and the state is saved before throwCard and
                            // passTurn start the hand-off.
                            currentTurn = 1;
                            saveGameState();
                            clearHighlights();
                            throwCard(card, 0);
                            passTurn();
                        }
                    } else if (selectedCount > 1) {
                        showMessage(getApplicationContext().getResources().getString(R.string.F0));
                    } else {
                        showMessage(getApplicationContext().getResources().getString(R.string.D0));
                    }
                }
            } else if (discardCards2.size() > 0) {
                showMessage(getApplicationContext().getResources().getString(R.string.E0));
            }
        }
    };

    private void scheduleRoundEnd() {

        // Phase 7 is saved before the delay, so state saved during the wait already shows the
        // round ending.
        gamePhase = 7;
        saveGameState();

        if (uiHandler != null) {
            // The delay scales with animSpeed: 1.0 gives 1000 ms, 0.5 gives 500 ms. Without
            // uiHandler the phase still changes but no animation runs.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateCardsToPile();
                }
            }, (long) (animSpeed * 1000));
        }
    }

    private Card createCard(boolean faceUp, int[] positions, String cardString) {
        float[] cardSize = getCardSize();



        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) cardSize[0],
                (int) cardSize[1]
        );

        final Card card = new Card(this);
        card.setCardId(cardString);
        card.setLayoutParams(layoutParams);
        // A card created with faceUp true starts invisible; with false it shows at once.
        card.setVisibility(faceUp ? View.INVISIBLE : View.VISIBLE);
        card.resetState();

        // With no positions the card starts at the screen centre. Otherwise positions[0] and
        // positions[1] are its X and Y.
        if (positions == null) {
            card.setX(GamePreferences.getWidth() / 2f);
            card.setY(GamePreferences.getHeight() / 2f);
        } else {
            card.setX(positions[0]);
            card.setY(positions[1]);
        }

        // Layout size is the full card size while the view is drawn at 75% of it.
        card.setScaleX(0.75f);
        card.setScaleY(0.75f);

        ((FrameLayout)findViewById(R.id.j6)).addView(card, layoutParams);
        // New cards are raised above existing views so they are not hidden behind earlier cards.
        card.bringToFront();

        return card;
    }

    private ImageView createPileIcon(int playerIndex) {
        int[] pileLocation = new int[2];

        // Seats 0 to 2 each map to a pile anchor. Any other index leaves the icon at (0, 0).
        if (playerIndex == 0) {
            findViewById(R.id.U8).getLocationInWindow(pileLocation);
        } else if (playerIndex == 1) {
            findViewById(R.id.f9).getLocationInWindow(pileLocation);
        } else if (playerIndex == 2) {
            findViewById(R.id.e9).getLocationInWindow(pileLocation);
        }

        float pileX = pileLocation[0];
        float pileY = pileLocation[1];

        ImageView pileIcon = new ImageView(this);
        // Window coordinates are used as offsets inside the parent, which line up only while the
        // parent begins at the window's top-left corner.
        pileIcon.setX(pileX);
        pileIcon.setY(pileY);
        pileIcon.setImageResource(R.drawable.v2);

        // The icon is square, 20 units scaled to screen height.
        int pileSize = GameUtils.scaleHeight(20);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pileSize, pileSize);
        pileIcon.setLayoutParams(layoutParams);

        ((FrameLayout)findViewById(R.id.j6)).addView(pileIcon, layoutParams);
        return pileIcon;
    }

    private void clearHighlights() {
        for (int i = 0; i < handCards.size(); i++) {
            Card card = (Card) handCards.get(i);
            card.clearColorFilter();
        }
        // Resetting draggedCard stops the touch listener from restoring the drawn-card tint on a
        // later deselect.
        draggedCard = null;
    }

    private void createPileViews() {
        // Clearing first keeps a second call from stacking a second set of icons in the list.
        cardViews.clear();
        // Icons are added seat by seat: with cardsPerSeat 5 that makes 15 views, indices 0–4 for
        // seat 0, 5–9 for seat 1 and 10–14 for seat 2.
        for (int pile = 0; pile < 3; pile++) {
            for (int card = 0; card < cardsPerSeat; card++) {
                cardViews.add(createPileIcon(pile));
            }
        }
    }
    public enum SortMode {RANK, COLOR}

    private JSONArray cardsToJson(ArrayList cards) {
        JSONArray jsonArray = new JSONArray();
        // Each card becomes its toString text, in list order; an empty list gives an empty array.
        for (Card card : (ArrayList<Card>)cards) {
            jsonArray.put(card.toString());
        }
        return jsonArray;
    }

    private JSONArray getWaitingCardsJson() {
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < discards.size(); i++) {
            Card card = (Card) discards.get(i);
            jsonArray.put(deck.allGroups().indexOf(card));
        }
        // The collected indices are not returned
        return new JSONArray();
    }

    static {
        // Runs once when the class loads, before any instance inflates vector resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void createStatusText() {
        // The status text is built only once; later calls keep the existing view and its position.
        if(messageView == null) {
            messageView = new TextView(this);
            ((FrameLayout)findViewById(R.id.j6)).addView(messageView, new FrameLayout.LayoutParams(GameUtils.scaleWidth(40), -2));
            int[] messageTextLocation = new int[2];
            findViewById(R.id.Y9).getLocationInWindow(messageTextLocation);

            // A marquee scrolls only while the view is selected and single-line; a repeat limit of
            // -1 repeats it without end.
            messageView.setSelected(true);
            messageView.setFocusable(true);
            messageView.setMarqueeRepeatLimit(-1);
            messageView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            messageView.setX(messageTextLocation[0]);
            // The text sits 40 scaled units below the anchor view's window position.
            messageView.setY(messageTextLocation[1] + GameUtils.scaleWidth(40));
            // Unit 0 is pixels, so the scaled width value is used as the text size with no further
            // conversion.
            messageView.setTextSize(0, GameUtils.scaleWidth(10));
            messageView.setTypeface(GamePreferences.typefaceRegular);
            messageView.setTextColor(getResources().getColor(ResourceIds.resId25));
            messageView.setText("");
            messageView.setSingleLine();
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            // -16777216 is opaque black (0xFF000000), used as a one-pixel shadow offset by 1.2 on
            // each axis.
            messageView.setShadowLayer(1.0f, 1.2f, 1.2f, -16777216);
        }
    }

}
