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
            DrawableIds.m4,
            DrawableIds.o4,
            DrawableIds.q4,
            DrawableIds.s4,
            DrawableIds.u4,
            DrawableIds.w4,
            DrawableIds.y4,
            DrawableIds.A4,
            DrawableIds.C4,
            DrawableIds.E4,

            DrawableIds.L4,
            DrawableIds.N4,
            DrawableIds.G4,

            DrawableIds.T4,
            DrawableIds.J4,
            DrawableIds.P4,
            DrawableIds.R4
    };

    public static int[] suitDrawables = new int[]{
            DrawableIds.n4,
            DrawableIds.p4,
            DrawableIds.r4,
            DrawableIds.t4,
            DrawableIds.v4,
            DrawableIds.x4,
            DrawableIds.z4,
            DrawableIds.B4,
            DrawableIds.D4,
            DrawableIds.F4,

            DrawableIds.M4,
            DrawableIds.O4,
            DrawableIds.H4,
            DrawableIds.U4,
            DrawableIds.K4,
            DrawableIds.Q4,
            DrawableIds.S4,

            DrawableIds.I4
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
            DrawableIds.V4,
            DrawableIds.E6,
            DrawableIds.P6,
            DrawableIds.a7,
            DrawableIds.l7,
            DrawableIds.w7,
            DrawableIds.H7,
            DrawableIds.S7,
            DrawableIds.d8,
            DrawableIds.W4,
            DrawableIds.h5,
            DrawableIds.s5,
            DrawableIds.D5,
            DrawableIds.O5,
            DrawableIds.Z5,
            DrawableIds.k6,
            DrawableIds.v6,
            DrawableIds.C6,
            DrawableIds.D6,
            DrawableIds.F6,
            DrawableIds.G6,
            DrawableIds.H6,
            DrawableIds.I6,
            DrawableIds.J6,
            DrawableIds.K6,
            DrawableIds.L6,
            DrawableIds.M6,
            DrawableIds.N6,
            DrawableIds.O6,
            DrawableIds.Q6,
            DrawableIds.R6,
            DrawableIds.S6,
            DrawableIds.T6,
            DrawableIds.U6,
            DrawableIds.V6,
            DrawableIds.W6,
            DrawableIds.X6,
            DrawableIds.Y6,
            DrawableIds.Z6,
            DrawableIds.b7,
            DrawableIds.c7,
            DrawableIds.d7,
            DrawableIds.e7,
            DrawableIds.f7,
            DrawableIds.g7,
            DrawableIds.h7,
            DrawableIds.i7,
            DrawableIds.j7,
            DrawableIds.k7,
            DrawableIds.m7,
            DrawableIds.n7,
            DrawableIds.o7,
            DrawableIds.p7,
            DrawableIds.q7,
            DrawableIds.r7,
            DrawableIds.s7,
            DrawableIds.t7,
            DrawableIds.u7,
            DrawableIds.v7,
            DrawableIds.x7,
            DrawableIds.y7,
            DrawableIds.z7,
            DrawableIds.A7,
            DrawableIds.B7,
            DrawableIds.C7,
            DrawableIds.D7,
            DrawableIds.E7,
            DrawableIds.F7,
            DrawableIds.G7,
            DrawableIds.I7,
            DrawableIds.J7,
            DrawableIds.K7,
            DrawableIds.L7,
            DrawableIds.M7,
            DrawableIds.N7,
            DrawableIds.O7,
            DrawableIds.P7,
            DrawableIds.Q7,
            DrawableIds.R7,
            DrawableIds.T7,
            DrawableIds.U7,
            DrawableIds.V7,
            DrawableIds.W7,
            DrawableIds.X7,
            DrawableIds.Y7,
            DrawableIds.Z7,
            DrawableIds.a8,
            DrawableIds.b8,
            DrawableIds.c8,
            DrawableIds.e8,
            DrawableIds.f8,
            DrawableIds.g8,
            DrawableIds.h8,
            DrawableIds.i8,
            DrawableIds.j8,
            DrawableIds.k8,
            DrawableIds.l8,
            DrawableIds.m8,
            DrawableIds.n8,
            DrawableIds.X4,
            DrawableIds.Y4,
            DrawableIds.Z4,
            DrawableIds.a5,
            DrawableIds.b5,
            DrawableIds.c5,
            DrawableIds.d5,
            DrawableIds.e5,
            DrawableIds.f5,
            DrawableIds.g5,
            DrawableIds.i5,
            DrawableIds.j5,
            DrawableIds.k5,
            DrawableIds.l5,
            DrawableIds.m5,
            DrawableIds.n5,
            DrawableIds.o5,
            DrawableIds.p5,
            DrawableIds.q5,
            DrawableIds.r5,
            DrawableIds.t5,
            DrawableIds.u5,
            DrawableIds.v5,
            DrawableIds.w5,
            DrawableIds.x5,
            DrawableIds.y5,
            DrawableIds.z5,
            DrawableIds.A5,
            DrawableIds.B5,
            DrawableIds.C5,
            DrawableIds.E5,
            DrawableIds.F5,
            DrawableIds.G5,
            DrawableIds.H5,
            DrawableIds.I5,
            DrawableIds.J5,
            DrawableIds.K5,
            DrawableIds.L5,
            DrawableIds.M5,
            DrawableIds.N5,
            DrawableIds.P5,
            DrawableIds.Q5,
            DrawableIds.R5,
            DrawableIds.S5,
            DrawableIds.T5,
            DrawableIds.U5,
            DrawableIds.V5,
            DrawableIds.W5,
            DrawableIds.X5,
            DrawableIds.Y5,
            DrawableIds.a6,
            DrawableIds.b6,
            DrawableIds.c6,
            DrawableIds.d6,
            DrawableIds.e6,
            DrawableIds.f6,
            DrawableIds.g6,
            DrawableIds.h6,
            DrawableIds.i6,
            DrawableIds.j6,
            DrawableIds.l6,
            DrawableIds.m6,
            DrawableIds.n6,
            DrawableIds.o6,
            DrawableIds.p6,
            DrawableIds.q6,
            DrawableIds.r6,
            DrawableIds.s6,
            DrawableIds.t6,
            DrawableIds.u6,
            DrawableIds.w6,
            DrawableIds.x6,
            DrawableIds.y6,
            DrawableIds.z6,
            DrawableIds.A6,
            DrawableIds.B6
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
                showMessage(getApplicationContext().getResources().getString(StringIds.E0));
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
                                    ((Card) v).setColorFilter(getResources().getColor(ColorIds.resId9), PorterDuff.Mode.MULTIPLY);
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
                    findViewById(ViewIds.h1).setVisibility(View.GONE);
                    findViewById(ViewIds.r1).setVisibility(View.GONE);
                    // The stock is drawn from index 0, so it must not be empty here, or get(0)
                    // throws.
                    Card card = (Card) handCards2.get(0);
                    float[] cardSize = getCardSize();
                    // The last stock card takes the full card size and the stock image changes
                    if (handCards2.size() == 1) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) card.getLayoutParams();
                        layoutParams.width = (int) cardSize[0];
                        layoutParams.height = (int) cardSize[1];
                        ((ImageView) findViewById(ViewIds.C8)).setImageResource(DrawableIds.t);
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
                    card.setColorFilter(getResources().getColor(ColorIds.resId9), PorterDuff.Mode.MULTIPLY);
                    draggedCard = card;
                    refreshMeldButtons();
                } else {
                    showMessage(getApplicationContext().getResources().getString(StringIds.D0));
                }
            } else {
                showMessage(getApplicationContext().getResources().getString(StringIds.E0));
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
                        showMessage(getString(StringIds.B0));
                        return;
                    }
                    showMessage(getResources().getString(StringIds.C0));
                } else {
                    // Discarding needs exactly one selected card. Zero and more than one each get
                    // their own message and change nothing.
                    int selectedCount = cardSelector.getCards().size();
                    if (selectedCount == 1) {
                        Card card = (Card) cardSelector.getCards().get(0);
                        // A card that belongs to a meld (findMeldIndex not -1) may be thrown only
                        // when the rule set allows it.
                        if (deck.findMeldIndex(card) != -1 && !GameUtils.ruleSet.canDiscardMeldable()) {
                            showMessage(getApplicationContext().getResources().getString(StringIds.A0));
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
                        showMessage(getApplicationContext().getResources().getString(StringIds.F0));
                    } else {
                        showMessage(getApplicationContext().getResources().getString(StringIds.D0));
                    }
                }
            } else if (discardCards2.size() > 0) {
                showMessage(getApplicationContext().getResources().getString(StringIds.E0));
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

        ((FrameLayout)findViewById(ViewIds.j6)).addView(card, layoutParams);
        // New cards are raised above existing views so they are not hidden behind earlier cards.
        card.bringToFront();

        return card;
    }

    private ImageView createPileIcon(int playerIndex) {
        int[] pileLocation = new int[2];

        // Seats 0 to 2 each map to a pile anchor. Any other index leaves the icon at (0, 0).
        if (playerIndex == 0) {
            findViewById(ViewIds.U8).getLocationInWindow(pileLocation);
        } else if (playerIndex == 1) {
            findViewById(ViewIds.f9).getLocationInWindow(pileLocation);
        } else if (playerIndex == 2) {
            findViewById(ViewIds.e9).getLocationInWindow(pileLocation);
        }

        float pileX = pileLocation[0];
        float pileY = pileLocation[1];

        ImageView pileIcon = new ImageView(this);
        // Window coordinates are used as offsets inside the parent, which line up only while the
        // parent begins at the window's top-left corner.
        pileIcon.setX(pileX);
        pileIcon.setY(pileY);
        pileIcon.setImageResource(DrawableIds.v2);

        // The icon is square, 20 units scaled to screen height.
        int pileSize = GameUtils.scaleHeight(20);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pileSize, pileSize);
        pileIcon.setLayoutParams(layoutParams);

        ((FrameLayout)findViewById(ViewIds.j6)).addView(pileIcon, layoutParams);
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
            ((FrameLayout)findViewById(ViewIds.j6)).addView(messageView, new FrameLayout.LayoutParams(GameUtils.scaleWidth(40), -2));
            int[] messageTextLocation = new int[2];
            findViewById(ViewIds.Y9).getLocationInWindow(messageTextLocation);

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
            messageView.setTextColor(getResources().getColor(ColorIds.resId25));
            messageView.setText("");
            messageView.setSingleLine();
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            // -16777216 is opaque black (0xFF000000), used as a one-pixel shadow offset by 1.2 on
            // each axis.
            messageView.setShadowLayer(1.0f, 1.2f, 1.2f, -16777216);
        }
    }

}
