/*
 * Runs a three-seat card table as an Android activity: seat 0 is the user, and seats 1 and 2 are
 * played by the code. Shared lists hold the user's hand, the two robot hands, the stock and the
 * discard pile; both piles keep their top card at index 0. Several aliases name the same lists,
 * and a CardStack holds the user's selection. sharedHandler starts each seat's turn, popupHandler
 * runs a robot turn as queued steps 98 to 104, and uiHandler runs delayed UI work. Steps set
 * gamePhase and call saveGameState, so restoreGameState and beginRound can resume a round;
 * endRound scores it and opens ScoreBoard.
 */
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
import handler.DelayedRunner;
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
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import app.ads.AdResultListener;
import app.match.GameRecord;
import com.airbnb.lottie.LottieAnimationView;
import game.Meld;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import listeners.DialogButtonListener;
import logging.EventLogger;
import logging.LogKey;
import meld.MeldCallback;
import meld.MeldDialog;
import meld.MeldQueue;
import org.json.JSONException;
import org.json.JSONObject;
import play.MeldItem;
import play.MeldSet;
import play.MeldTask;
import utility.Callback;
import utility.CardGroup;
import utility.ChallengeType;
import utility.GameRule;
import utility.GameSetup;
import utility.Hand;
import utility.MeldFinder;
import utility.SavedGameStore;
import utility.UserImageView;

/**
 * Implements View.OnClickListener so that the single onClick near the end serves the buttons
 * setupViews registers with this: the meld, menu, sort, fight, lucky-card, rules, help, shop and
 * speed buttons.
 */
public class Playing extends Activity implements View.OnClickListener {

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
    /**
     * Null while no fight is running. startDeal creates it with the calling seat, and case 5 of
     * sharedHandler creates it on a first response if it is still null. settleRound writes each
     * seat's outcome code into its slot, and endRound reads the choices and then sets it back to
     * null. saveGameState stores its state and the three user actions so restoreGameState can
     * rebuild it.
     */
    SlotBuffer fightHandler;
    /**
     * Static so other classes can post to it; createHandlers assigns it and releaseHandlers nulls
     * it. Message 1 starts a seat's turn, 4 starts the next round, 5 moves a fight on to a seat, 6
     * leaves the table, 16 adds coins and 26 reruns onResume.
     */
    public static DelayedRunner sharedHandler;
    // The same handler as sharedHandler, under the name ScoreBoard reads
    public static DelayedRunner gameHandler;
    public static int currentTurn2 = -1;
    /**
     * Set in onCreate and cleared by releaseHandlers. onDestroy compares against it, so an older
     * activity being destroyed does not tear down the static handlers that a newer one installed.
     */
    public static Playing instance;
    /**
     * Holds the finished round. endRound builds it from the three seat records with the winner's
     * record in slot 1, and message 4 replaces it with an empty RoomInfo before the next round
     * starts.
     */
    public static RoomInfo gameState = null;
    // The same room as gameState, under the name ScoreBoard and Payout read
    public static RoomInfo roomInfo = null;
    /**
     * highlightColor tints the cards the user selects and the cards endRound marks.
     * highlightColor2 marks a card taken from the discard pile into a meld, which is the card
     * tagged "DCT".
     */
    int highlightColor, highlightColor2;
    /**
     * Tracks the melds and groups on the table. resetTable drops it and creates a new MeldManager
     * each round, so a reference held across rounds points at a stale table.
     */
    MeldManager deck;
    AdView adView;
    /**
     * X positions of the user's hand cards. arrangeHand and animateHandLayout recompute it from
     * getCardPositions, and its indexes match handCards after sorting.
     */
    float[] cardSpacings;

    /**
     * Y positions for the same cards. getCardPositions fills every entry with the hand area's top,
     * so the hand lies in one row.
     */
    float[] cardPositionCache;

    /**
     * Read by playFeedback for a 100 ms buzz when the user's turn starts and the vibration setting
     * is on.
     */
    Vibrator vibrator;
    Animation animation, secondAnimation;
    private Card draggedCard;
    /**
     * Score counters for the three seats: botPlayerOne is seat 1, botPlayerTwo is seat 2 and
     * bottomPlayer is seat 0. refreshPlayerViews(false) and restoreGameState replace them with new
     * objects.
     */
    private ScoreCounter botPlayerOne;
    private ScoreCounter botPlayerTwo;
    private ScoreCounter bottomPlayer;
    /**
     * Holds Build.VERSION.SDK_INT once hideSystemUi has run. onWindowFocusChanged reapplies the
     * immersive flags only when this value is 19 or higher.
     */
    private int pendingAction;
    /**
     * Created fresh for each robot turn by queueResultMessages. Its steps are run one at a time,
     * and stopTurnTimer empties it so that pending robot steps are dropped.
     */
    MessageDispatcher messageQueue;
    /**
     * Built in setupViews only when the user has not purchased. refreshAds reloads the banner with
     * it and skips the load while it is null.
     */
    private AdRequest adRequest;
    /**
     * Seat turn indicators that playFeedback starts and stops: firstAnimator for seat 0, dealSound
     * for seat 1 and gameSettings for seat 2. setupViews builds them with indexes 0, 2 and 1 on
     * the Af, Bf and Cf views.
     */
    public CardGroup2 firstAnimator, gameSettings, dealSound;
    /**
     * uiHandler runs delayed UI steps and the user's fight answers (message 4444), and
     * popupHandler runs the robot turn steps queued in messageQueue. Either can be null after
     * releaseHandlers, which is why callers check before posting.
     */
    public DelayedRunner uiHandler, popupHandler;
    /**
     * Receives the window location of the user card anchor view, read in onCreate.
     */
    public int[] playerScores;

    /**
     * Created one second after onCreate. The I9 button shows it only once it exists.
     */
    Popups.RewardDialog2 popup;
    final int seatCount = 3;

    private final int baseX = 1;
    private final int baseY = 5;
    private final int cardSpacing = 1;
    private final int startCoins = 2;
    private final int turnLimit = 3;

    /**
     * True once the user has drawn this turn, either from the stock or by taking the pile's top
     * card into a meld. The meld button and CardStack's hints require it. On the dealer's opening
     * turn it starts true, because that hand already has 13 cards.
     */
    public boolean cardTakenActionPerformed = false;
    /**
     * True only while it is seat 0's turn. The card touch listener and the stock and pile
     * listeners check it before acting.
     */
    public boolean bottomTurn = false;
    /**
     * Seat 0's hand. placeCard with seat 0 adds to it, and the touch listener selects from it.
     */
    public ArrayList handCards = new ArrayList();
    /**
     * Seat 2's hand. placeCard with seat 2 adds here, getWaitingCardsJson(2) saves it and
     * moveCardsToGroup lays it out from the ca anchor.
     */
    public ArrayList meldCards = new ArrayList();
    /**
     * Seat 1's hand. placeCard with seat 1 adds here, and moveCardsToGroup lays it out from the da
     * anchor.
     */
    public ArrayList discardCards = new ArrayList();
    /**
     * The stock, with its top card at index 0. placeCard with -1 or -2 inserts at index 0, and
     * every draw takes get(0).
     */
    public ArrayList handCards2 = new ArrayList();
    /**
     * The discard pile, with its top card at index 0. Discards are inserted at index 0, and
     * refreshPileClicks gives a click listener only to that card.
     */
    public ArrayList discardCards2 = new ArrayList();
    /**
     * Progress marker saved with each step and switched on by beginRound when a game resumes. 1-2
     * is startGame, 3-4 deductScore, 5 dealRound, 6 the end of the deal animation, 7
     * scheduleRoundEnd, 8 the end of the hand flip, 9-10 startNextRound (10 is normal play), 12 a
     * called fight, 13 a decided winner, 14 endRound scoring and 17 a finished round.
     */
    public int gamePhase = 0;
    /**
     * How the round ended, set when phase 13 is entered. WinnerEvent constants are single shared
     * instances, so setWinnerSeat and setDealerSeat on this value change it everywhere that
     * constant is used.
     */
    public WinnerEvent currentPhase = null;
    /**
     * The user's current selection of cards. While awaitingMeldChoice is true it also holds the
     * pile's top card.
     */
    public CardStack cardSelector = new CardStack();
    /**
     * Table groups that received a thrown card; throwCardInFrame adds the group on each throw, so
     * the same group can appear more than once. saveGameState stores them as indexes into
     * deck.allGroups() under "HitWithSelf".
     */
    public ArrayList discards = new ArrayList();

    /**
     * Avatar drawables for the robots. A shuffled list of indexes over this array also picks from
     * playerNames, so playerNames needs at least as many entries.
     */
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
    /**
     * Robot names, chosen with the same shuffled index as the avatar and shown upper-cased.
     */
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
    /**
     * Seat whose turn it is, or -1 while a fight is called. Saved as "CurrentTurn", it also breaks
     * ties in endRound.
     */
    int currentTurn = -1;
    /**
     * Sort order for the user's hand. The H1 button toggles it between RANK and COLOR.
     */
    SortMode gameMode = SortMode.RANK;
    /**
     * Multiplier applied to most delays and animation durations; a value of 0.5 halves them.
     * onCreate takes it from the intent and onResume from preferences.
     */
    float animSpeed = 1.0f;
    /**
     * Marquee text under the Y9 profile view that shows the last winner's name. createStatusText
     * builds it 50 ms after onCreate, so code checks it for null.
     */
    TextView messageView = null;
    /**
     * Seat of the previous round's winner (the record in slot 1), or -1 before any round has
     * ended. refreshPlayerAvatars and the jackpot test read it.
     */
    int lastWinner = -1;
    /**
     * Set while showMessage's banner is on screen. A message that arrives meanwhile is dropped,
     * not queued.
     */
    boolean dealing = false;
    /**
     * Decorative pile icons per seat for the deal animation: 3 × 5 = 15 icons, with seat s's icons
     * at indexes 5s to 5s + 4.
     */
    int cardsPerSeat = 5;
    ArrayList cardViews = new ArrayList();
    /**
     * Every dialog this activity opens, kept so dismissDialogs can cancel them before the score
     * board opens.
     */
    ArrayList dialogs = new ArrayList();

    /**
     * Blocks card taps, draws and sorting. settleRound and prepareExit set it; resetTable and
     * setBusy(false) clear it.
     */
    boolean inputLocked = false;
    /**
     * The reward card can be taken once per round. resetTable clears this flag, and case 1 of
     * sharedHandler hides the r1 button once it is set.
     */
    boolean luckyCardTaken = false;
    /**
     * Toggles a hand card in or out of the user's selection on ACTION_UP, which is masked action
     * 1. It also returns true for other actions, which keeps the gesture so that ACTION_UP
     * arrives.
     */
    View.OnTouchListener cardTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (inputLocked) {
                return false;
            }
            if (!bottomTurn) {
                showMessage(getApplicationContext().getResources().getString(R.string.E0));
                return false;
            }
            if (event.getActionMasked() == 1) {
                try {

                    boolean cardInList = false;
                    // A tapped card that is already selected is removed. If it is the just-drawn
                    // card it gets its drawn tint (resId9) back instead of losing all tint, so the
                    // drawn card stays marked.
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
                    // The type is decided from a pair before the tapped card is added. With
                    // exactly one card selected, a matching rank starts a set (1) and the same
                    // suit one rank apart starts a run (2); for example, the 7 and 8 of hearts
                    // give 2. Any other pair leaves the previous type.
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
                    // A card not found above is new to the selection: it goes to the front and
                    // takes the highlight tint.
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
    /**
     * cardTakenFromDeck and cardTakenFromDiscarded record how the user drew this turn. Either one
     * blocks a second draw and switches the pile listener from taking to discarding.
     */
    private boolean cardTakenFromDeck = false;
    private boolean cardTakenFromDiscarded = false;
    /**
     * True while the pile's top card sits in the selection waiting to be melded. The meld button
     * then moves that card from the pile into the new meld.
     */
    private boolean awaitingMeldChoice = false;
    /**
     * True for the round's opening turn. The dealer already holds 13 cards and discards without
     * drawing, and the robots skip their draw and take steps.
     */
    private boolean firstTurn = true;
    /**
     * The seat that opens the round, saved as "Dealer". startGame gives this seat the 13th card
     * and the first turn. endRound declares a local variable of the same name for the round's
     * winner.
     */
    int winnerSeat = 0;
    /**
     * Winner of the last round, or -1 when there is none. startGame and message 4 make it the next
     * opening seat.
     */
    private int lastWinnerIndex = -1;
    /**
     * The pot shown on the vb label. deductScore adds three boots each round, and endRound resets
     * it to 0 after a jackpot.
     */
    private long hitCoins = 0;
    /**
     * Click on the stock's top card. It draws that card into the user's hand once per turn, and
     * refuses while the hand holds 13 cards.
     */
    View.OnClickListener deckClickListener = new View.OnClickListener() {

        @Override
        public synchronized void onClick(View v) {
            if (inputLocked) {
                return;
            }
            if (bottomTurn) {
                // Drawing from the stock drops any selection of the pile's top card, since one
                // turn takes one card.
                if (discardCards2.size() > 0 || awaitingMeldChoice) {
                    Card topCard = (Card) discardCards2.get(0);
                    deselectPileCard(topCard);
                }
                // Both draw flags false means no draw yet this turn. A 13-card hand is the
                // dealer's opening hand, which must discard instead of drawing.
                if (!cardTakenFromDeck && !cardTakenFromDiscarded && handCards.size() != 13) {
                    cardTakenFromDeck = true;
                    cardTakenActionPerformed = true;
                    findViewById(R.id.h1).setVisibility(View.GONE);
                    findViewById(R.id.r1).setVisibility(View.GONE);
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
                    // The drawn card leaves the stock's click handling; after sorting it gets the
                    // hand's touch listener.
                    card.resetState();
                    card.showFront();
                    card.setOnClickListener(null);
                    updateStockCount();
                    SoundManager.getInstance(getApplicationContext()).play(SoundManager.cardDraw);
                    handCards.add(card);
                    handCards = Card.sortCards(handCards, gameMode);
                    // Saving before the layout means a restart after the draw keeps the card in
                    // the hand and the draw flags set.
                    saveGameState();
                    card.setOnTouchListener(cardTouchListener);
                    card.setColorFilter(getResources().getColor(ResourceIds.resId9), PorterDuff.Mode.MULTIPLY);
                    // draggedCard marks the drawn card so the touch listener can restore its tint;
                    // clearHighlights resets it at the discard.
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
    /**
     * Time of the last accepted onClick. Taps within 500 ms of it are ignored.
     */
    private long lastClickTime = 0;
    /**
     * Click on the discard pile view (E8) or on its top card. Before the user has drawn, it
     * selects or unselects the top card for a meld. After drawing, or on the opening turn, it
     * discards the single selected hand card.
     */
    View.OnClickListener discardPileClickListener = new View.OnClickListener() {

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public synchronized void onClick(View v) {
            if (inputLocked) {
                return;
            }
            if (bottomTurn) {
                // Taking from the pile needs no draw yet and must not be the opening turn. The
                // card is only selected here; the meld button completes the take.
                if (!cardTakenFromDeck && !cardTakenFromDiscarded && !firstTurn) {
                    if (discardCards2.size() > 0) {
                        for (int i = 0; i < cardSelector.getCards().size(); i++) {
                            // A second tap on the selected top card unselects it and ends the wait
                            // for a meld.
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
                    // Reached when the pile is empty: there is nothing to take, and the user has
                    // not drawn yet.
                    showMessage(getResources().getString(R.string.C0));
                } else {
                    // Exactly one selected card is needed to discard. Two or more give message F0,
                    // and none gives D0.
                    int selectedCount = cardSelector.getCards().size();
                    if (selectedCount == 1) {
                        Card card = (Card) cardSelector.getCards().get(0);
                        // A card that belongs to a meld in the hand (findMeldIndex is not -1) can
                        // be thrown only when the game rule allows discarding meldable cards.
                        if (deck.findMeldIndex(card) != -1 && !GameUtils.gameRule.canDiscardMeldable()) {
                            showMessage(getApplicationContext().getResources().getString(R.string.A0));
                        } else {
                            // The user's turn ends here. Selection and flags are cleared, the card
                            // goes to the top of the pile, seat 1 is set as next, and the state is
                            // saved before the throw animation starts.
                            bottomTurn = false;
                            cardSelector.setType(0);
                            if (awaitingMeldChoice) {
                                awaitingMeldChoice = false;
                            }
                            cardSelector.clearCards();
                            handCards.remove(card);
                            discardCards2.add(0, card);
                            card.setOnTouchListener(null);
                            card.bringToFront();
                            card.clearColorFilter();
                            if (firstTurn) {
                                firstTurn = false;
                            }
                            // Seat 1 follows seat 0.
                            currentTurn = 1;
                            saveGameState();
                            clearHighlights();
                            // throwCard animates the card to the pile. Passing 0 means the
                            // empty-stock check in moveCardToPile does not apply to the user's
                            // throw.
                            throwCard(card, 0);
                            // Stops the turn indicators; the next seat's indicator starts when its
                            // turn message arrives.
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
    // Other names the moved pieces read for the same listeners and seat lists
    View.OnClickListener cardClickListener = deckClickListener;
    View.OnClickListener clickListener = discardPileClickListener;
    /**
     * Each alias is assigned the list object by a field initializer when the activity is
     * constructed, so cards added or removed under one name show under the other.
     */
    public ArrayList seat1Cards = discardCards, seat2Cards = meldCards, stockCards = handCards2;
    public ArrayList seatOneCards = discardCards, seatTwoCards = meldCards;
    // MeldManager and CardGroupView read the seat lists under these names (the lists are sorted
    // in place, never replaced)
    public ArrayList handSeat0 = handCards, handSeat1 = discardCards, handSeat2 = meldCards, userCards = handCards;
    public ArrayList discardPile = discardCards2, deckCards = handCards2;
    /**
     * The table groups that were thrown onto (see discards), under the names other classes read.
     */
    public ArrayList hitFrames = discards, excludedGroups = discards;
    // P7 reads layout and style ids through these names, and the table's views under the names
    // below: the same views the other pieces read as C8, E8, Gl, j6, V and the seats' views
    private static final R.layout layout = null;
    /**
     * style and layout are null references typed as R's nested classes. Java resolves
     * style.dialogTheme and layout.rulesDialog as static fields through the type, so the null is
     * never dereferenced.
     */
    private static final R.style style = null;
    /**
     * Names for table view ids used by the later methods; each is an alias of an R.id value.
     */
    static final class ids {
        static final int adView = R.id.V, stockPile = R.id.C8, discardPile = R.id.E8, stockCount = R.id.Gl, tableLayout = R.id.j6;
        static final int seat0Anchor = R.id.ba, seat1Anchor = R.id.da, seat2Anchor = R.id.ca;
        static final int seat0CoinsText = R.id.hm, seat1CoinsText = R.id.jm, seat2CoinsText = R.id.im;
        static final int handStatus = R.id.handStatus, discardMarker = R.id.discardMarker, tableMarker = R.id.tableMarker, actionButton = R.id.r1;
        static final int rulesFrame = R.id.rulesFrame, rulesTitle = R.id.rulesTitle, rulesContent = R.id.rulesContent, rulesClose = R.id.rulesClose;
        static final int challengeModeLabel = R.id.challengeModeLabel, challengeModeValue = R.id.challengeModeValue;
        static final int fightRequirementLabel = R.id.fightRequirementLabel, fightRequirementValue = R.id.fightRequirementValue;
        static final int bonusCardsLabel = R.id.bonusCardsLabel, bonusCardsValue = R.id.bonusCardsValue;
        static final int bonusMeldsLabel = R.id.bonusMeldsLabel, bonusMeldsValue = R.id.bonusMeldsValue;
        static final int sapawOptionalLabel = R.id.sapawOptionalLabel, sapawOptionalValue = R.id.sapawOptionalValue;
    }

    /**
     * Runs when the deal animation ends. It marks phase 7 and saves, then after a second scaled by
     * animSpeed (500 ms at 0.5) spreads the dealt cards into the three hands through
     * animateCardsToPile.
     */
    private void scheduleRoundEnd() {

        gamePhase = 7;
        saveGameState();

        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateCardsToPile();
                }
            }, (long) (animSpeed * 1000));
        }
    }

    /**
     * Creates a card view from its string at the given window position, or at the screen centre
     * when positions is null, at 0.75 scale on the table layout. faceUp true makes it start
     * invisible. restoreGameState passes true for cards of table groups and false for pile cards.
     */
    private Card createCard(boolean faceUp, int[] positions, String cardString) {
        float[] cardSize = getCardSize();



        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) cardSize[0],
                (int) cardSize[1]
        );

        final Card card = new Card(this);
        card.setCardId(cardString);
        card.setLayoutParams(layoutParams);
        card.setVisibility(faceUp ? View.INVISIBLE : View.VISIBLE);
        card.resetState();

        if (positions == null) {
            card.setX(GamePreferences.getWidth() / 2f);
            card.setY(GamePreferences.getHeight() / 2f);
        } else {
            card.setX(positions[0]);
            card.setY(positions[1]);
        }

        card.setScaleX(0.75f);
        card.setScaleY(0.75f);

        ((FrameLayout)findViewById(R.id.j6)).addView(card, layoutParams);
        card.bringToFront();

        return card;
    }

    /**
     * Makes a small deal icon at a seat's anchor (U8, f9 or e9 for seats 0, 1 and 2), 20 scaled
     * units square. Any other index leaves the location array at 0, 0.
     */
    private ImageView createPileIcon(int playerIndex) {
        int[] pileLocation = new int[2];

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
        pileIcon.setX(pileX);
        pileIcon.setY(pileY);
        pileIcon.setImageResource(R.drawable.v2);

        int pileSize = GameUtils.scaleHeight(20);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pileSize, pileSize);
        pileIcon.setLayoutParams(layoutParams);

        ((FrameLayout)findViewById(R.id.j6)).addView(pileIcon, layoutParams);
        return pileIcon;
    }

    /**
     * Clears every hand card's tint and forgets the drawn card. The user's discard calls it.
     */
    private void clearHighlights() {
        for (int i = 0; i < handCards.size(); i++) {
            Card card = (Card) handCards.get(i);
            card.clearColorFilter();
        }
        draggedCard = null;
    }

    /**
     * Rebuilds the 15 deal icons with seat 0's five first, so dealRound can address seat id's card
     * i at id × cardsPerSeat + i.
     */
    private void createPileViews() {
        cardViews.clear();
        for (int pile = 0; pile < 3; pile++) {
            for (int card = 0; card < cardsPerSeat; card++) {
                cardViews.add(createPileIcon(pile));
            }
        }
    }
    public enum SortMode {RANK, COLOR}

    /**
     * Stores each card by its toString form, which restoreGameState feeds back to setCardString or
     * createCard.
     */
    private JSONArray cardsToJson(ArrayList cards) {
        JSONArray jsonArray = new JSONArray();
        for (Card card : (ArrayList<Card>)cards) {
            jsonArray.put(card.toString());
        }
        return jsonArray;
    }

    /**
     * Turns each group in discards into its index in deck.allGroups(). A group no longer there
     * gives -1, which the restore skips.
     */
    private JSONArray getWaitingCardsJson() {
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < discards.size(); i++) {
            CardGroup card = (CardGroup) discards.get(i);
            jsonArray.put(deck.allGroups().indexOf(card));
        }
        return jsonArray;
    }

    static {
        // Lets vector drawables be used from resources on older platforms; runs once when the
        // class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Builds the marquee text once, 40 scaled units wide, under Y9's window position.
     * setSelected(true) is what makes the marquee scroll.
     */
    private void createStatusText() {
        if(messageView == null) {
            messageView = new TextView(this);
            ((FrameLayout)findViewById(R.id.j6)).addView(messageView, new FrameLayout.LayoutParams(GameUtils.scaleWidth(40), -2));
            int[] messageTextLocation = new int[2];
            findViewById(R.id.Y9).getLocationInWindow(messageTextLocation);

            messageView.setSelected(true);
            messageView.setFocusable(true);
            messageView.setMarqueeRepeatLimit(-1);
            messageView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            messageView.setX(messageTextLocation[0]);
            messageView.setY(messageTextLocation[1] + GameUtils.scaleWidth(40));
            messageView.setTextSize(0, GameUtils.scaleWidth(10));
            messageView.setTypeface(GamePreferences.typefaceRegular);
            messageView.setTextColor(getResources().getColor(ResourceIds.resId25));
            messageView.setText("");
            messageView.setSingleLine();
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            messageView.setShadowLayer(1.0f, 1.2f, 1.2f, -16777216);
        }
    }

	/**
	 * Writes each table group with its type, cards and their tags, seat, last hitter, tint flag
	 * and last-turn count, the keys restoreGameState reads back under "CenterFrames". An untagged
	 * card is stored as "normal". If a put fails, the partly filled object is still added.
	 */
	private JSONArray serializeCardGroups() {
		JSONArray groupsJson = new JSONArray();
		for (CardGroup group : (ArrayList<CardGroup>) deck.getGroups()) {
			JSONObject groupJson = new JSONObject();
			try {
				groupJson.put("cardType", group.getCardType());
				int size = group.getCards().size();
				JSONArray cardsJson = new JSONArray();
				for (int i = 0; i < size; i++) {
					JSONObject cardJson = new JSONObject();
					Card card = (Card) group.getCards().get(i);
					cardJson.put("card", card.toString());
					cardJson.put("TAG", card.getTag() != null ? card.getTag() : "normal");
					cardsJson.put(cardJson);
				}
				groupJson.put("Cards", cardsJson);
				groupJson.put("Seat", group.getSeatIndex());
				groupJson.put("LastHitter", group.getLastHitterSeat());
				groupJson.put("CardsAreWhite", group.areCardsWhite());
				groupJson.put("CountForLastTurn", group.getCountForLastTurn());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			groupsJson.put(groupJson);
		}
		return groupsJson;
	}

	/**
	 * Entries that cannot be read as strings are logged and skipped, so the result can be shorter
	 * than the array.
	 */
	private ArrayList jsonArrayToStringList(JSONArray array) {
		ArrayList list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			try {
				list.add(array.getString(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Returns the running activity, or null after releaseHandlers.
	 */
	public static Playing getInstance(){
		return instance;
	}

	// Slides the 40 decorative cards in from (isOpen) or out to the four screen corners
	private void animateCardsEntrance(final boolean isOpen) {
		// The animators read each view's current X, Y and rotation. Opening uses those values as
		// end points, and closing uses them as start points.
		findViewById(R.id.cardIntroLayer).setVisibility(View.VISIBLE);
		if (uiHandler != null) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					final ImageView views[] = new ImageView[] {
							(ImageView) findViewById(R.id.cornerCard01),
							(ImageView) findViewById(R.id.cornerCard02),
							(ImageView) findViewById(R.id.cornerCard03),
							(ImageView) findViewById(R.id.cornerCard04),
							(ImageView) findViewById(R.id.cornerCard05),
							(ImageView) findViewById(R.id.cornerCard06),
							(ImageView) findViewById(R.id.cornerCard07),
							(ImageView) findViewById(R.id.cornerCard08),
							(ImageView) findViewById(R.id.cornerCard09),
							(ImageView) findViewById(R.id.cornerCard10),
							(ImageView) findViewById(R.id.cornerCard11),
							(ImageView) findViewById(R.id.cornerCard12),
							(ImageView) findViewById(R.id.cornerCard13),
							(ImageView) findViewById(R.id.cornerCard14),
							(ImageView) findViewById(R.id.cornerCard15),
							(ImageView) findViewById(R.id.cornerCard16),
							(ImageView) findViewById(R.id.cornerCard17),
							(ImageView) findViewById(R.id.cornerCard18),
							(ImageView) findViewById(R.id.cornerCard19),
							(ImageView) findViewById(R.id.cornerCard20),
							(ImageView) findViewById(R.id.cornerCard21),
							(ImageView) findViewById(R.id.cornerCard22),
							(ImageView) findViewById(R.id.cornerCard23),
							(ImageView) findViewById(R.id.cornerCard24),
							(ImageView) findViewById(R.id.cornerCard25),
							(ImageView) findViewById(R.id.cornerCard26),
							(ImageView) findViewById(R.id.cornerCard27),
							(ImageView) findViewById(R.id.cornerCard28),
							(ImageView) findViewById(R.id.cornerCard29),
							(ImageView) findViewById(R.id.cornerCard30),
							(ImageView) findViewById(R.id.cornerCard31),
							(ImageView) findViewById(R.id.cornerCard32),
							(ImageView) findViewById(R.id.cornerCard33),
							(ImageView) findViewById(R.id.cornerCard34),
							(ImageView) findViewById(R.id.cornerCard35),
							(ImageView) findViewById(R.id.cornerCard36),
							(ImageView) findViewById(R.id.cornerCard37),
							(ImageView) findViewById(R.id.cornerCard38),
							(ImageView) findViewById(R.id.cornerCard39),
							(ImageView) findViewById(R.id.cornerCard40)
					};
					ObjectAnimator animatorX;
					ObjectAnimator animatorY;
					AnimatorSet temp;
					final ArrayList<AnimatorSet> list = new ArrayList<>();
					// Cards 0-9 travel to or from the top-left corner, 10-19 the top-right, 20-29
					// the bottom-left and 30-39 the bottom-right. Each stops just outside the
					// screen by its own size, over one second.
					for (int i = 0; i < 40; i++) {
						final ImageView view = views[i];
						// Opening rotates each card from 0 to its own rotation and slides it in
						// from off-screen to the place the layout gave it.
						if (isOpen) {
							if (i<10) {
								ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, view.getRotation());
								animatorX = ObjectAnimator.ofFloat(view, View.X, 0 - view.getWidth(), view.getX());
								animatorY = ObjectAnimator.ofFloat(view, View.Y, 0 - view.getHeight(), view.getY());
								temp = new AnimatorSet();
								temp.playTogether(rotationAnimator, animatorX, animatorY);
								temp.setDuration(1000);
								list.add(temp);
							} else if (i<20) {
								ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, view.getRotation());
								animatorX = ObjectAnimator.ofFloat(view, View.X, GamePreferences.getWidth() + view.getWidth(), view.getX());
								animatorY = ObjectAnimator.ofFloat(view, View.Y, 0 - view.getHeight(), view.getY());
								temp = new AnimatorSet();
								temp.playTogether(rotationAnimator, animatorX, animatorY);
								temp.setDuration(1000);
								list.add(temp);
							} else if (i < 30) {
								ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, view.getRotation());
								animatorX = ObjectAnimator.ofFloat(view, View.X, 0 - view.getWidth(), view.getX());
								animatorY = ObjectAnimator.ofFloat(view, View.Y, GamePreferences.getHeight() + view.getHeight(), view.getY());
								temp = new AnimatorSet();
								temp.playTogether(rotationAnimator, animatorX, animatorY);
								temp.setDuration(1000);
								list.add(temp);
							} else if (i < 40) {
								ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, view.getRotation());
								animatorX = ObjectAnimator.ofFloat(view, View.X, GamePreferences.getWidth() + view.getWidth(), view.getX());
								animatorY = ObjectAnimator.ofFloat(view, View.Y, GamePreferences.getHeight() + view.getHeight(), view.getY());
								temp = new AnimatorSet();
								temp.playTogether(rotationAnimator, animatorX, animatorY);
								temp.setDuration(1000);
								list.add(temp);
							}
						} else {
							// Closing moves each card from where it is to off-screen. These two
							// view changes repeat for every card but only need to happen once.
							findViewById(R.id.cardIntroLayer).setBackgroundColor(getResources().getColor(R.color.introLayerBackground));
							findViewById(R.id.cardIntroShade).setVisibility(View.GONE);
							if (i<10) {
								ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation());
								animatorX = ObjectAnimator.ofFloat(view, View.X, 0 - view.getWidth());
								animatorY = ObjectAnimator.ofFloat(view, View.Y, 0 - view.getHeight());
								temp = new AnimatorSet();
								temp.playTogether(rotationAnimator, animatorX, animatorY);
								temp.setDuration(1000);
								list.add(temp);
							} else if (i<20) {
								ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation());
								animatorX = ObjectAnimator.ofFloat(view, View.X, GamePreferences.getWidth() + view.getWidth());
								animatorY = ObjectAnimator.ofFloat(view, View.Y, 0 - view.getHeight());
								temp = new AnimatorSet();
								temp.playTogether(rotationAnimator, animatorX, animatorY);
								temp.setDuration(1000);
								list.add(temp);
							} else if (i < 30) {
								ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation());
								animatorX = ObjectAnimator.ofFloat(view, View.X, 0 - view.getWidth());
								animatorY = ObjectAnimator.ofFloat(view, View.Y, GamePreferences.getHeight() + view.getHeight());
								temp = new AnimatorSet();
								temp.playTogether(rotationAnimator, animatorX, animatorY);
								temp.setDuration(1000);
								list.add(temp);
							} else if (i < 40) {
								ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation());
								animatorX = ObjectAnimator.ofFloat(view, View.X, GamePreferences.getWidth() + view.getWidth());
								animatorY = ObjectAnimator.ofFloat(view, View.Y, GamePreferences.getHeight() + view.getHeight());
								temp = new AnimatorSet();
								temp.playTogether(rotationAnimator, animatorX, animatorY);
								temp.setDuration(1000);
								list.add(temp);
							}
						}
					}
					for(int i=0; i<list.size(); i++) {
						list.get(i).start();
						// After the last set starts, the cover and shade are hidden, and the whole
						// intro layer goes one second later.
						if (!isOpen && list.size() - 1 == i) {
							findViewById(R.id.cardIntroShade).setVisibility(View.GONE);
							findViewById(R.id.cardIntroCover).setVisibility(View.GONE);
							if (uiHandler != null) {
								uiHandler.post(new Runnable() {
									@Override
									public void run() {
										findViewById(R.id.cardIntroLayer).setVisibility(View.GONE);
									}
								}, 1000);
							}
						}
					}
				}
			}, 10);
		}
	}

	/**
	 * Queues a robot's turn for seat no as four steps that popupHandler runs one at a time. Step
	 * 98 may call a fight, 100 tries to take the pile's top card, 103 lays cards onto table melds
	 * and 104 discards. Earlier steps insert 101 (draw from the stock) and 102 (lay down melds) at
	 * the front as needed.
	 */
	private void queueResultMessages(int no){
		messageQueue = new MessageDispatcher(this);

		JSONObject temp = new JSONObject();
		Message msg = null;
		try {
			temp.put("si",no);
			msg = new Message();
			msg.obj = temp;
		}catch (Exception e) {
			e.printStackTrace();
		}
		msg.what = 98;
		messageQueue.getQueue().add(msg);

		temp = new JSONObject();
		try {
			temp.put("si",no);
			msg = new Message();
			msg.obj = temp;
		}catch (Exception e) {
			e.printStackTrace();
		}
		msg.what = 100;
		messageQueue.getQueue().add(msg);

		temp = new JSONObject();
		try {
			temp.put("si",no);
			msg = new Message();
			msg.obj = temp;
		}catch (Exception e) {
			e.printStackTrace();
		}
		msg.what = 103;
		messageQueue.getQueue().add(msg);

		temp = new JSONObject();
		try {
			temp.put("si",no);
			msg = new Message();
			msg.obj = temp;
		}catch (Exception e) {
			e.printStackTrace();
		}
		msg.what = 104;
		messageQueue.getQueue().add(msg);

		// Starts the first step. Each handled step then calls next(), or a meld dialog or task
		// carries the queue on.
		messageQueue.next();
	}

	// winType: 0 = zero cards of user, 1 = zero cards on stack, 2 = draw and fight, other = none
	public static String buildWinnerLog(String details, int winType) {
		// Returns a JSON string with the details padded with spaces (left out when empty) and a
		// text naming the end type. For example, winType 1 gives " -- ZERO_CARD_ON_STACK --
		// ZERO_CARD_ON_STACK".
		JSONObject object = new JSONObject();
		try {
			if (!details.isEmpty()) {
				object.put(LogKey.Details.name(), " " + details + " ");
			}
			if (winType == 0) {
				object.put(LogKey.WinnerType.name(), " -- " + WinnerEvent.ZERO_CARDS_OF_USER + " -- ZERO_CARDS_OF_USER ");
			} else if (winType == 1) {
				object.put(LogKey.WinnerType.name(), " -- " + WinnerEvent.ZERO_CARD_ON_STACK + " -- ZERO_CARD_ON_STACK");
			} else if (winType == 2) {
				object.put(LogKey.WinnerType.name(), " -- " + WinnerEvent.DRAW_AND_FIGHT + " -- DRAW_AND_FIGHT");
			} else {
				object.put(LogKey.WinnerType.name(), " -- " + WinnerEvent.NULL_TYPE + " -- NULL_TYPE");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * Same as buildWinnerLog, but picks the text from the enum value; any value other than the
	 * first three, null included, falls to NULL_TYPE.
	 */
	public static String buildWinnerLogForType(String details, WinnerEvent winType) {
		JSONObject object = new JSONObject();
		try {
			if (!details.isEmpty()) {
				object.put(LogKey.Details.name(), " " + details + " ");
			}
			WinnerEvent zeroCardsOfUser = WinnerEvent.ZERO_CARDS_OF_USER;
			if (winType == zeroCardsOfUser) {
				object.put(LogKey.WinnerType.name(), " -- " + zeroCardsOfUser + " -- ZERO_CARDS_OF_USER ");
			} else {
				WinnerEvent zeroCardOnStack = WinnerEvent.ZERO_CARD_ON_STACK;
				if (winType == zeroCardOnStack) {
					object.put(LogKey.WinnerType.name(), " -- " + zeroCardOnStack + " -- ZERO_CARD_ON_STACK");
				} else {
					WinnerEvent drawAndFight = WinnerEvent.DRAW_AND_FIGHT;
					if (winType == drawAndFight) {
						object.put(LogKey.WinnerType.name(), " -- " + drawAndFight + " -- DRAW_AND_FIGHT");
					} else {
						object.put(LogKey.WinnerType.name(), " -- " + WinnerEvent.NULL_TYPE + " -- NULL_TYPE");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	// Restarts from the splash screen when the saved process id belongs to another process
	private boolean restartIfForeignProcess() {
		Log.d("PIDS", "onResume: GamePreferences.getPid()-------->   "+GamePreferences.getPid());
		Log.d("PIDS", "onResume: android.os.Process.myPid()-------->   "+android.os.Process.myPid());

		// A saved id of 0 counts as none. Any other id that differs from this process's id means
		// the state came from another run, so finishAffinity closes this task's activities and the
		// splash screen starts.
		if (GamePreferences.getPid()!=0 && GamePreferences.getPid() != android.os.Process.myPid()) {
			Log.d("PIDS", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   "+android.os.Process.myPid());
			finishAffinity();
			startActivity(new Intent(getApplicationContext(), Splash.class));
			return true;
		}
		return false;
	}

	/**
	 * Asks before leaving the table. SAVE & EXIT acts only when a saved game exists, saving again
	 * on the user's turn. EXIT resets unfinished progress counters and marks the game unsaved. The
	 * action listener only closes the dialog.
	 */
	private void showQuitDialog() {
		Popups.MessageDialog dialog = new Popups.MessageDialog(this)
				.setMessage("ALERT")
				.setTitle("You will lose your bet value if you quit without save this game, are you sure?")
				.setSecondaryButton("SAVE & EXIT", R.drawable.btnSaveExit, new DialogButtonListener() {
					@Override
					public void onClick(Dialog dialog2) {
						if (GamePreferences.isGameSaved()) {
							if (bottomTurn)
							saveGameState();
							HomeScreen.hasPendingResult = false;
							HomeScreen.showInterstitial = true;
							releaseHandlers();
							finish();
							overridePendingTransition(0, R.anim.screenExit);
						}
						dialog2.dismiss();
					}
				}).setPrimaryButton("EXIT", R.drawable.btnExit, new DialogButtonListener() {
					@Override
					public void onClick(Dialog dialog2) {
						// Counters that have not reached their goals of 3, 5 and 10 are reset to 0
						// by quitting; counters that reached them are kept.
						if (GamePreferences.getAchievement2Progress() < 3) {
							GamePreferences.saveGamesCount(0);
						}
						if (GamePreferences.getSpins() < 5) {
						GamePreferences.saveSpins(0);
						}
						if (GamePreferences.getWager() < 10) {
							GamePreferences.saveWager(0);
						}
						HomeScreen.hasPendingResult = true;
						GamePreferences.setGameSaved(false);
						dialog2.dismiss();
						releaseHandlers();
						finish();
						overridePendingTransition(0, R.anim.screenExit);
					}
				}).setActionListener(new DialogButtonListener() {
					@Override
					public void onClick(Dialog dialog2) {
						dialog2.dismiss();
					}
				});
		dialogs.add(dialog);
		dialog.showDialog();
	}

	// Horizontal card offsets, centred on zero
	private ArrayList computeCardOffsets(int totalCards) {
		// Example: 4 cards (below 13) use a step of 40 scaled units, giving -60, -20, 20, 60; 5
		// cards give -80, -40, 0, 40, 80. From 13 cards on the step is 550 scaled units divided by
		// count + 1, so 14 cards step by 550/15.
		ArrayList list = new ArrayList();
		float maxHalfWidth = GameUtils.scaleHeight(550);
		float offset;
		if (totalCards % 2 == 0) {
			if (totalCards < 13) {
				offset = GameUtils.scaleHeight(40);
			} else {
				offset = maxHalfWidth / (totalCards + 1);
			}
			List<Float> positiveOffsets = new ArrayList<>();
			List<Float> negativeOffsets = new ArrayList<>();
			for(int i = 0;i < totalCards/2;i++){
				float val =  (i*offset+offset/2);
				positiveOffsets.add(val);
				negativeOffsets.add(0, -1* val);
			}

			// negativeOffsets is already ordered from most negative, so inserting at increasing
			// positions keeps it left to right ahead of the positive offsets.
			int insertAt = 0;
			for(Float val : negativeOffsets){
				list.add(insertAt++, val);
			}
			for(Float val : positiveOffsets){
				list.add(val);
			}
		} else {
			if (totalCards < 13) {
				offset = GameUtils.scaleHeight(40);
			} else {
				offset = maxHalfWidth / (totalCards + 1);
			}
			List<Float> positiveOffsets = new ArrayList<>();
			List<Float> negativeOffsets = new ArrayList<>();
			int insertAt = 0;
			for(int i = 0;i<totalCards/2;i++) {
				float val = (float)((float)((i+1)*offset));
				positiveOffsets.add(val);
				negativeOffsets.add(0, -1*val);
			}

			// The middle card of an odd count sits at 0, and the negative offsets are inserted in
			// front of it.
			list.add(0f);
			for(Float val : negativeOffsets){
				list.add(insertAt++, val);
			}
			for(Float val : positiveOffsets){
				list.add(val);
			}
		}
		return list;
	}

    /**
     * Moves a helpful stock card to the top, flips it face up and clicks it, so deckClickListener
     * draws it as usual. Four tiers are tried over the stock in order. The first hit moves to
     * index 0 and the later tiers are skipped; if nothing fits, the current top card is drawn.
     */
    private void playLuckyCard() {
        boolean found;
        Log.d("Playing___", "getLuckyCardAndPerformAction: before -> " + handCards2.toString());
        // arrayList2 ends up as the hand's cards left outside the best melds that MeldFinder
        // finds.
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
                        // isValidThrow is asked about a one-card list holding just this stock
                        // card, for every group on the table.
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
                        // Example: a leftover 5 of clubs matches a stock 5 of any suit, or a 4 or
                        // 6 of clubs.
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
        // All stock click listeners are removed so that only the end of the flip can draw the
        // card. The top card is then sized to a full card before it is shown.
        for (int i10 = 0; i10 < handCards2.size(); i10++) {
            ((Card) handCards2.get(i10)).setOnClickListener(null);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((Card) handCards2.get(0)).getLayoutParams();
        layoutParams.width = (int) getCardSize()[0];
        layoutParams.height = (int) getCardSize()[1];
        // Set before the flip so the r1 button stays hidden for the rest of the round.
        luckyCardTaken = true;
        ((Card) handCards2.get(0)).setVisibility(View.VISIBLE);
        ((Card) handCards2.get(0)).prepareFlip();
        // The flip turns from -180 to 0 degrees over 500 ms. Its end adds the stock listener back
        // and performs the click, which runs the normal draw.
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

    /**
     * Pauses the banner and hides it while keeping its space (INVISIBLE).
     */
    private void hideAdView() {
        adView = findViewById(R.id.V);
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        adView.pause();
        adView.setVisibility(View.INVISIBLE);

    }

    /**
     * Sends message 5 for seat i to sharedHandler, the message that moves a fight on to that seat.
     */
    final void sendSeatMessage(int i) {
        JSONObject jSONData = new JSONObject();
        try {
            jSONData.put("si", i);
            Message message = new Message();
            message.obj = jSONData;
            message.what = 5;
            if (sharedHandler != null) sharedHandler.dispatch(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the menu overlay only when it is closed, scrolls it to the top and hides the banner.
     */
    private void showScrollView() {
        if (findViewById(R.id.vf).getVisibility() == View.GONE) {
            findViewById(R.id.vf).setVisibility(View.VISIBLE);
            findViewById(R.id.f).startAnimation(AnimationUtils.loadAnimation(this, R.anim.m));
            findViewById(R.id.f).scrollTo(0, 1);
            hideAdView();
        }
    }


    /**
     * Each robot whose coins fell below ten boots gets a new name, avatar and stake of boot × 10 ×
     * (10 to 19); with boot 100 that is 10,000 to 19,000. The two robots take indexes 0 and 1 of
     * one shuffled list, so they never share an index. The seats' views are refreshed in every
     * case.
     */
    private void setupBootPlayers() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < cardIds.length; i++) {
            arrayList.add(i);
        }
        Collections.shuffle(arrayList);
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

    /**
     * Snaps pile and stock cards to their pile views at 0.75 scale with no animation time. The
     * offset of 0.125 × the card size (half the quarter that scaling removes) lines the scaled
     * card up with the pile view; a card 160 px high moves 20 px. The stock is placed only inside
     * the check for a non-empty pile.
     */
    private void animateCardsToCenter() {
        int[] iArr = new int[2];
        float[] cardSize = getCardSize();
        (findViewById(R.id.E8)).getLocationInWindow(iArr);
        int width = (int) ((cardSize[0] - (cardSize[0] * 0.75f)) / 2.0f);
        int height = (int) ((cardSize[1] - (cardSize[1] * 0.75f)) / 2.0f);
        if (discardCards2 != null && discardCards2.size() != 0) {
            for (int i = 0; i < discardCards2.size(); i++) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(ObjectAnimator.ofFloat((View) discardCards2.get(i), View.X, (float) (iArr[0] - width)), ObjectAnimator.ofFloat((View) discardCards2.get(i), View.Y, (float) (iArr[1] - height)), ObjectAnimator.ofFloat((View) discardCards2.get(i), View.SCALE_X, 0.75f), ObjectAnimator.ofFloat((View) discardCards2.get(i), View.SCALE_Y, 0.75f));
                animatorSet.setDuration(0);
                animatorSet.start();
            }
            int[] iArr2 = new int[2];
            findViewById(R.id.C8).getLocationInWindow(iArr2);
            // The stock target is C8's position corrected for C8's own scale, then moved 2 scaled
            // units left and 5 up.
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

    /**
     * Removes the deal icons from their parent; a failure on one icon is logged and the loop goes
     * on. The list keeps its entries until createPileViews clears it.
     */
    private void removeCardViews() {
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

    /**
     * Hides the system bars with the flags 5894. Whenever the system reports bit 4 cleared, it
     * sets those flags again, so the bars do not stay visible.
     */
    private void hideSystemUi() {
        this.pendingAction = Build.VERSION.SDK_INT;
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public void onSystemUiVisibilityChange(int i) {
                if ((i & 4) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    /**
     * Tints the first count cards of a list; endRound passes the count that Card.evaluate returns.
     */
    private void tintCards(ArrayList arrayList, int i) {
        for (int i2 = 0; i2 < i; i2++) {
            ((Card) arrayList.get(i2)).setColorFilter(highlightColor, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Rebuilds a saved table from the JSON saveGameState wrote, in this order: scalar state, the
     * three seats with their hands, table groups, stock and pile, fight state and winner event.
     * Then beginRound(gamePhase) resumes the step that was running. Each block catches its own
     * JSON error and goes on, so a missing key leaves that part as it was; any other exception
     * reaches the end, which starts a new game.
     */
    private void restoreGameState(final JSONObject jSONObject) {
        try {
            try {
                // Boot, round number, rule settings and turn flags go back into GameUtils or
                // fields. "luckyCardTaken" is read only if present, so saves without it still
                // load.
                this.currentTurn = jSONObject.getInt("CurrentTurn");
                HomeScreen.pendingReward = jSONObject.getLong("CoinsWhenStarted");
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
                this.cardTakenFromDiscarded = jSONObject.getBoolean("CardTakenFromDiscardedCards");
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

                    JSONObject userDetails = jSONArray.getJSONObject(i);
                    ScoreCounter player = new ScoreCounter();
                    // Seat 0's name and coins come from preferences, not from the save; only its
                    // avatar and cards are read. Seats 1 and 2 take name, coins, avatar and cards
                    // from the save.
                    if (i == 0) {
                        player.setSeat(i);
                        player.setName(GamePreferences.getUserName());
                        player.setCoins(GamePreferences.getChips());
                        player.setImage((int) userDetails.getInt("U_Image"));
                        // Each card string becomes a new Card placed in that seat's hand,
                        // invisible at the stock until a layout step moves it.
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
                // Each saved group becomes a CardGroup built from new invisible cards, with deck
                // and this passed to its constructor. The saved tint flag decides between color c
                // and no tint.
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
                    // Cards taken from the pile (tag other than "normal") get highlightColor2 back
                    // only when the saved turn is the user's.
                    for (int i8 = 0; i8 < frameCards.length(); i8++) {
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
                // Half a second later all table cards are shown, and discards is rebuilt from the
                // saved indexes into deck.allGroups(); entries of -1 are skipped.
                runner.runDelayed(new Runnable() {
                    public void run() {
                        deck.showAllCards();
                        try {
                            JSONArray hitWithSelf = jSONObject.getJSONArray("HitWithSelf");
                            Log.d("hitFrameWithItSelf", "run: ResumeTheGame-->    " + hitWithSelf.toString());
                            for (int i = 0; i < hitWithSelf.length(); i++) {
                                int groupIndex = hitWithSelf.getInt(i);
                                if (groupIndex != -1) {
                                    discards.add((CardGroup) deck.allGroups().get(groupIndex));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }
            try {
                // Example: the saved stock [A, B, C] with A on top is reversed to [C, B, A], and
                // placeCard inserts each card at index 0, giving [A, B, C] again. The first card
                // placed (C, the bottom) is made taller, and the last (A) goes in with -2.
                ArrayList<String> jsonArrayToStrings = jsonArrayToStrings(jSONObject.getJSONArray("DeckCards"));
                int size = jsonArrayToStrings.size();
                Collections.reverse(jsonArrayToStrings);
                int i9 = 0;
                while (i9 < size) {
                    String str = jsonArrayToStrings.get(i9);
                    Card card4 = new Card(this);
                    card4.setCardString(str);
                    placeCard(card4, i9 == size + -1 ? -2 : -1, i9 == 0);
                    i9++;
                }
                refreshHandButtons();
                ArrayList<String> jsonArrayToStrings2 = jsonArrayToStrings(jSONObject.getJSONArray("DiscardedCards"));
                int size2 = jsonArrayToStrings2.size();
                int[] iArr = new int[2];
                findViewById(R.id.E8).getLocationInWindow(iArr);
                float[] cardSize = getCardSize();
                // Pile cards are created at E8's position less the offset that lines up a
                // 0.75-scaled card. Reversing the list and then inserting each card at 0 keeps the
                // saved order.
                iArr[0] = iArr[0] - ((int) ((cardSize[0] - (cardSize[0] * 0.75f)) / 2.0f));
                iArr[1] = iArr[1] - ((int) ((cardSize[1] - (cardSize[1] * 0.75f)) / 2.0f));
                Collections.reverse(jsonArrayToStrings2);
                for (int i10 = 0; i10 < size2; i10++) {
                    this.discardCards2.add(0, createCard(false, iArr, jsonArrayToStrings2.get(i10)));
                }
                refreshPileClicks();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            try {
                // Fight state exists only if a fight was running; its slots are filled in seat
                // order.
                if (jSONObject.has("FightHandler")) {
                    this.fightHandler = new SlotBuffer(jSONObject.getInt("FightHandler"));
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
                // The winner event is read back only from saves taken in phases 13 to 16. The
                // second argument to WinnerEventIntToEvent only goes into the log.
                if (jSONObject.has("winnerCalculationStarted")) {
                    if (jSONObject.getBoolean("winnerCalculationStarted")) {
                        this.currentPhase = WinnerEvent.WinnerEventIntToEvent(jSONObject.getInt("winnerEvent"), 6078);
                        this.currentPhase.setDealerSeat(jSONObject.getInt("DealerAtWinner"));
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
            // Views are refreshed with the restored players (true keeps them) before the phase is
            // resumed.
            refreshPlayerViews(true);
            beginRound(this.gamePhase);
        } catch (Exception e8) {
            e8.printStackTrace();
            // the saved game could not be restored: start a fresh one
            refreshPlayerViews(false);
            // The last winner opens the new round, or a random seat when none is stored, and the
            // round starts after 2 s × animSpeed.
            int lastIndex = this.lastWinnerIndex;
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

    /**
     * Replaces the plain uiHandler made in onCreate with one that also handles 4444, the user's
     * answer in a fight dialog. ch 2 (CHALLENGE) becomes 1002, 3 (FOLD) 1003 and 4 (the
     * not-eligible OK) 1004; any other value becomes 0. settleRound records the result for seat 0.
     */
    private void createGameHandler() {
        uiHandler = new DelayedRunner(this, "GameHandler") {
            public void handleMessage(Message message) {
                if (message.what == 4444) {
                    int i;
                    try {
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

    /**
     * Resumes a restored round. The table views appear at once and refreshLayout redraws the
     * players. One second later the switch runs the step that rebuilds the saved phase and then
     * unlocks input. Phase 11 has no case.
     */
    private void beginRound(final int phase) {
        findViewById(R.id.H1).setVisibility(View.VISIBLE);

        findViewById(R.id.C8).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.C8)).setImageResource(Card.cardBacks[GamePreferences.getCardBackIndex()]);
        findViewById(R.id.E8).setVisibility(View.VISIBLE);
        findViewById(R.id.Gl).setVisibility(View.VISIBLE);
        findViewById(R.id.ka).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.Xp)).setText("ROUND: " + GameUtils.frameCounter);
        if (stockCards.isEmpty())
            ((ImageView) findViewById(R.id.C8)).setImageResource(R.drawable.t);
        if (uiHandler != null)
            uiHandler.schedule(new Runnable() {
                @Override
                public void run() {
                    switch (phase) {
                        // Phases 1-3 stopped before the deal was complete. The table is cleared
                        // and a full new round starts, which deducts the boot and advances the
                        // round number again.
                        case 1:
                        case 2:
                        case 3:
                            findViewById(R.id.H1).setVisibility(View.GONE);
                            clearTable();
                            startRound();
                            break;

                        // Phases 4-6 redeal from a new deck with the deal animation. Unlike
                        // startRound, this path neither deducts the boot nor advances the round
                        // number.
                        case 4:
                        case 5:
                        case 6:
                            findViewById(R.id.H1).setVisibility(View.GONE);

                            shuffleDeck();
                            prepareDeal();
                            SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundShuffle);
                            for (int i = 0; i < 3; i++) {
                                dealCards(i);
                            }

                            break;

                        // Phases 7-9 come after the deal, so the cards are laid back out and the
                        // hands are spread after the usual delay.
                        case 7:
                        case 8:
                        case 9:
                            ((TextView) findViewById(R.id.vb)).setText(GameUtils.formatCompact(hitCoins));
                            ((TextView) findViewById(R.id.Xp)).setText("ROUND: " + GameUtils.frameCounter);

                            restoreTable();
                            break;

                        // Phase 10 is normal play. The drawn-card buttons stay hidden if the user
                        // had already drawn, the cards are laid out, and the current seat's turn
                        // is resent with "rs" true so the saved draw flags are kept.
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
                        // Phase 12 means a fight was called; the caller's 1001 outcome is settled
                        // again. fightHandler comes from the save's "FightHandler" key.
                        case 12:
                            ((TextView) findViewById(R.id.vb)).setText(GameUtils.formatCompact(hitCoins));

                            ((TextView) findViewById(R.id.Xp)).setText("ROUND: " + GameUtils.frameCounter);
                            restoreCards();
                            arrangeCards(false, 2, 100);
                            arrangeCards(false, 1, 100);
                            showFightResult(fightHandler.getSeat(), 1001);
                            break;


                        // Phase 13 means a winner was decided; endRound scores the round as new.
                        case 13:
                            ((TextView) findViewById(R.id.vb)).setText(GameUtils.formatCompact(hitCoins));

                            ((TextView) findViewById(R.id.Xp)).setText("ROUND: " + GameUtils.frameCounter);

                            restoreCards();
                            endRound(currentPhase, false);
                            break;

                        // Phases 14-16 mean endRound had started, so it runs with restored set to
                        // true and grants no rewards or coins a second time.
                        case 14:
                        case 15:
                        case 16:
                            ((TextView) findViewById(R.id.vb)).setText(GameUtils.formatCompact(hitCoins));
                            ((TextView) findViewById(R.id.Xp)).setText("ROUND: " + GameUtils.frameCounter);


                            restoreCards();
                            endRound(currentPhase, true);
                            break;



                        // Phase 17 means the round was over. The next round opens from its winner,
                        // or from a random seat when none is stored.
                        case 17:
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
        refreshLayout();
    }

    /**
     * Builds sharedHandler for turn control and popupHandler for the robot turn steps. Messages
     * carry a JSON object in obj with the seat under "si". In case 1 a parse failure leaves seat
     * at -1, which no branch there acts on.
     */
    private void createHandlers() {

        sharedHandler = new DelayedRunner(this, "PlayingHandler") {
            @Override
            public void handleMessage(Message msg) {
                JSONObject data;

                switch (msg.what) {
                    // Turn start for seat si. "rs" true marks a resumed turn, whose draw flags are
                    // left as saved.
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

                                if (!isResume) {
                                    cardTakenActionPerformed = false;
                                }

                                // The h1 fight button appears only when seat 0 may declare. On a
                                // resumed turn it stays hidden once the user has drawn.
                                if (deck.canDeclare(0)) {
                                    if (isResume) {
                                        if (cardTakenActionPerformed)
                                            findViewById(R.id.h1).setVisibility(View.GONE);
                                        else findViewById(R.id.h1).setVisibility(View.VISIBLE);
                                    } else
                                        findViewById(R.id.h1).setVisibility(View.VISIBLE);
                                }

                                // The r1 reward-card button needs all of these: no reward card
                                // taken this round, not the opening turn, no draw yet, a rewarded
                                // ad ready, a network connection, and a stock that does not hold
                                // exactly one card.
                                if (!luckyCardTaken && !firstTurn && !cardTakenActionPerformed && GamePreferences.getSessionHelper(Playing.this).isGoogleRewardReady() && handCards2.size() != 1 && GamePreferences.isNetworkConnected(Playing.this)) {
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
                                // On a new user turn the draw flags are set to firstTurn. They are
                                // true on the opening turn, so the dealer's 13-card hand can only
                                // discard, and false otherwise.
                                if (!isResume) {
                                    cardTakenFromDeck = firstTurn;
                                    cardTakenFromDiscarded = firstTurn;
                                    cardTakenActionPerformed = firstTurn;
                                    awaitingMeldChoice = false;
                                }
                                saveGameState();

                                // The ka button, which shows the pile, is offered only when the
                                // pile has cards.
                                if (discardCards2.size() > 0) {
                                    findViewById(R.id.ka).setVisibility(View.VISIBLE);
                                } else
                                    findViewById(R.id.ka).setVisibility(View.GONE);
                                break;

                            case 2:
                            case 1:
                                bottomTurn = false;
                                saveGameState();
                                // A robot turn starts 1.5 s × animSpeed later through
                                // queueResultMessages.
                                if (uiHandler != null) {
                                    final int turnSeat = seat;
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

                    // Next round: the table is cleared, last round's winner opens, the room info
                    // is emptied and startRound runs a second later.
                    case 4:
                        clearTable();
                        findViewById(R.id.I8).setVisibility(View.GONE);
                        findViewById(R.id.H1).setVisibility(View.GONE);
                        // The next round starts from the seat that won this one.
                        if (lastWinnerIndex != -1) winnerSeat = lastWinnerIndex;
                        lastWinnerIndex = -1;
                        gameState = new RoomInfo(null);
                        roomInfo = gameState;
                        if (uiHandler != null)
                            uiHandler.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    startRound();
                                }
                            }, 1000L);
                        break;

                    // The fight moves to seat si. When it comes back to the caller, every seat has
                    // answered and the round ends as DRAW_AND_FIGHT. Otherwise that seat answers:
                    // the user through a dialog, a robot by comparing hands with the caller.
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
                                currentPhase.setDealerSeat(winnerSeat);
                                saveGameState();

                                endRound(currentPhase, false);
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
                                        currentHandCards.addAll(handCards);
                                        // The user is offered CHALLENGE or FOLD (type 3) when
                                        // deck.isEligible(0) holds, or under the HaveSecretMelds
                                        // rule with a secret meld in hand. Otherwise only the
                                        // not-eligible notice (type 2) is shown.
                                        if ((GameUtils.gameRule.getChallengeMode() == ChallengeType.AnyoneChallenge && deck.isEligible(0)) || (GameUtils.gameRule.getChallengeMode() == ChallengeType.HaveSecretMelds && Card.countSecretMelds(currentHandCards) > 0) || deck.isEligible(0)) {

                                            showFightOptions(fightHandler.getSeat(), 3);
                                        } else {

                                            showFightOptions(fightHandler.getSeat(), 2);
                                        }
                                        break;

                                    case 1:
                                    case 2:
                                        // compareHands returns 2, 3 or 4, recorded as 1002
                                        // (challenge), 1003 (fold) or 1004 (not eligible); any
                                        // other result records 0.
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

                    // Leaves the table without a saved game. Queued robot steps are dropped and
                    // all handlers are released before the activity finishes.
                    case 6:
                        HomeScreen.hasPendingResult = true;

                        GamePreferences.setGameSaved(false);
                        cancelTimers();
                        releaseResources();
                        finish();
                        overridePendingTransition(0, R.anim.j);
                        break;

                    // Adds the amount under "coins" to seat 0 and updates its coin label.
                    case 16:
                        try {
                            data = new JSONObject(msg.obj.toString());
                            long coins = data.getLong("coins");
                            updateCoins(coins, 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    // Runs onResume directly from the handler.
                    case 26:

                        onResume();

                        break;
                }

            }
        };
        gameHandler = sharedHandler;

        popupHandler = new DelayedRunner(this, "UserTurnHandler") {
            @Override
            public void handleMessage(Message msg2) {
                JSONObject data;

                int seat;
                Message msg;

                switch (msg2.what) {
                    // Step 98: a robot that may declare calls a fight for its seat, and its
                    // remaining steps are dropped.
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

                    // Step 100: except on the opening turn, the robot takes the pile's top card
                    // only if it lands in a meld with its hand. The card is tagged "DCT", tinted
                    // and laid down at once with that meld. Otherwise step 101 is put at the front
                    // of the queue and run.
                    case 100:
                        try {
                            data = new JSONObject(msg2.obj.toString());
                            seat = data.getInt("si");
                        } catch (JSONException e) {
                            seat = -1;
                            e.printStackTrace();
                        }
                        if (discardCards2.size() > 0 && !firstTurn) {
                            ArrayList seatCards = null;
                            if (seat == 1) {
                                seatCards = seat1Cards;
                            } else if (seat == 2) {
                                seatCards = seat2Cards;
                            }
                            Card discardCard = (Card) discardCards2.get(0);
                            if (canMeldWith(seatCards, discardCard)) {
                                discardCard.setTag("DCT");
                                seatCards.add(discardCard);
                                discardCards2.remove(discardCard);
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
                                messageQueue.getQueue().add(0, msg);
                                messageQueue.next();
                            }
                            // E8, the empty-pile view, is hidden while pile cards cover it and
                            // shown when the pile is empty.
                            if (discardCards2.size() > 0)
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
                        // Step 101: on the opening turn the dealer robot draws nothing and moves
                        // to 102. Otherwise it takes the stock's top card face down, and 1.2 s
                        // later step 102 is put at the front. With an empty stock, neither branch
                        // queues anything.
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
                            Card stockCard = (Card) stockCards.get(0);
                            stockCard.setOnClickListener(null);
                            stockCard.showBack();
                            float[] ratio = getCardSize();

                            // handCards2 and stockCards are the same list. The last stock card is
                            // resized and the stock image changes, as in the user's draw.
                            if (handCards2.size() == 1) {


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


                    // Step 102: lay down melds from the robot's hand, with no card required to be
                    // in them.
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

                    // Step 103: every hand card that deck.findMatch places on a table group
                    // becomes a MeldItem. A MeldTask plays them and carries the queue on; with
                    // none found, the queue moves on at once.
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

                    // Step 104: discard. The robot throws its highest-ranked card outside its best
                    // melds, or its highest card when every card is melded; leftovers of ranks 3,
                    // 9 and 12 throw the 12. An empty hand instead wins the round for this seat by
                    // zero cards.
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
                        if (tempCards.size() != 0) {
                            ArrayList allCards = new ArrayList<>(tempCards);
                            // Prefer discarding a card that is not part of any meld
                            MeldFinder mSolver = new MeldFinder();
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
                            Card removecard = (Card) allCards.get((allCards.size() - 1));
                            tempCards.remove(removecard);
                            discardCards2.add(0, removecard);

                            // The next seat is set before saving. After seat 2 the turn passes to
                            // the user, whose draw flags are reset to firstTurn, which was set to
                            // false just above.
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
                                    cardTakenFromDeck = firstTurn;
                                    cardTakenFromDiscarded = firstTurn;
                                    cardTakenActionPerformed = firstTurn;
                                    awaitingMeldChoice = false;
                                    break;
                            }

                            saveGameState();

                            // animateDiscard flips the card face up and then sends it to the pile.
                            animateDiscard(removecard, true, seat);
                        } else {
                            messageQueue.getQueue().clear();
                            gamePhase = 13;
                            currentPhase = WinnerEvent.ZERO_CARDS_OF_USER;
                            currentPhase.setDealerSeat(winnerSeat);
                            currentPhase.setWinnerSeat(seat);
                            saveGameState();
                            endRound(currentPhase, false);
                        }

                        break;
                }
            }
        };


    }

    /**
     * Flips each hand card face up, last card first, each starting duration/11 after the previous
     * one; at animSpeed 1 that is 750 ms per flip, started 68 ms apart. When the animator built
     * last ends, phase 8 is saved and startNextRound opens the first turn 100 ms × animSpeed
     * later.
     */
    final void animateCardFlip() {
        final int cardCount = handCards.size();
        final int duration = (int) (animSpeed * 750.0F);
        int cardNumber = 0;
        ArrayList<ObjectAnimator> animatorList = new ArrayList<>();
        for (int i = cardCount - 1; i >= 0; i--, cardNumber++) {
            ObjectAnimator flipAnimator = ObjectAnimator.ofFloat((Card) handCards.get(i), View.ROTATION_Y, 180f, 0f);
            flipAnimator.setDuration(duration);
            flipAnimator.setStartDelay((duration / 11) * cardNumber);
            animatorList.add(flipAnimator);
        }
        for (int i = 0; i < animatorList.size(); i++) {
            final int cardNo = i;
            final Card card = (Card) animatorList.get(i).getTarget();
            if (card == null) continue;
            animatorList.get(i).addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The hand frame is raised so flipping cards draw over the table, and each
                    // card shows its face halfway through its flip.
                    findViewById(ResourceIds.handCardsFrame).bringToFront();
                    // switch the card's face halfway through the flip
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            card.showFront();
                        }
                    }, duration/2);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (cardNo == animatorList.size() - 1) {
                        if (uiHandler == null) return;
                        uiHandler.runDelayed(new Runnable(){
                            @Override
                            public void run() {
                                gamePhase = 8;
                                saveGameState();
                                startNextRound();
                                findViewById(ResourceIds.afterDealView).setVisibility(View.VISIBLE);
                            }
                        },(long) (100*animSpeed));
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorList.get(i).start();
        }
    }

    /**
     * With forceRefresh false, three new players are made: robots with shuffled names, avatars and
     * stakes of boot × 10 × (10 to 19), and the user from preferences. In both cases the seat
     * views then show the current players.
     */
    private void refreshPlayerViews(boolean forceRefresh) {

        if (!forceRefresh) {
            botPlayerOne = new ScoreCounter();
            botPlayerTwo = new ScoreCounter();
            bottomPlayer = new ScoreCounter();
            ArrayList<Integer> index = new ArrayList<>();
            for (int i = 0; i < cardIds.length; i++) {
                index.add(i);
            }
            Collections.shuffle(index);

            botPlayerOne.setCoins(GameUtils.lastTimestamp * 10L * (new Random().nextInt(10) + 10));
            botPlayerOne.setName(playerNames[index.get(0)].toUpperCase());
            botPlayerOne.setImage(cardIds[index.get(0)]);
            botPlayerOne.setSeat(1);
            botPlayerTwo.setCoins(GameUtils.lastTimestamp * 10L * (new Random().nextInt(10) + 10));
            botPlayerTwo.setName(playerNames[index.get(1)].toUpperCase());
            botPlayerTwo.setImage(cardIds[index.get(1)]);
            botPlayerTwo.setSeat(2);
            bottomPlayer.setCoins(GamePreferences.getChips());
            bottomPlayer.setName(GamePreferences.getUserName().toUpperCase());
            bottomPlayer.setImage(-1);
            bottomPlayer.setSeat(0);
        }
        findViewById(R.id.da).setBackgroundResource(botPlayerOne.getImage());
        ((TextView)findViewById(R.id.jm)).setText(GameUtils.formatCompact(botPlayerOne.getCoins()));
        ((TextView)findViewById(R.id.yn)).setText(botPlayerOne.getName().toUpperCase());
        findViewById(R.id.ca).setBackgroundResource(botPlayerTwo.getImage());
        ((TextView)findViewById(R.id.im)).setText(GameUtils.formatCompact(botPlayerTwo.getCoins()));
        ((TextView)findViewById(R.id.xn)).setText(botPlayerTwo.getName().toUpperCase());
        ((TextView)findViewById(R.id.hm)).setText(GameUtils.formatCompact(bottomPlayer.getCoins()));
        ((TextView)findViewById(R.id.vn)).setText(bottomPlayer.getName().toUpperCase());
        loadProfileImage((UserImageView) findViewById(R.id.Y9));
    }

    /**
     * Writes a full snapshot of the table to GameSetup: players with their hands, stock, pile,
     * scalar flags, rules, table groups, thrown-onto groups, fight state and, for phases 13-16,
     * the winner event. synchronized keeps two callers from building the object at the same time.
     * Each block catches its own error, so one bad value leaves the rest saved.
     */
    final synchronized void saveGameState() {
        JSONObject mainObject = new JSONObject();
        try {
            //Saving User Information
            JSONArray userDetails = new JSONArray();
            // The order is fixed: index 0 is the user and 1 and 2 are the robots, matching what
            // restoreGameState reads.
            ScoreCounter[] players = {bottomPlayer, botPlayerOne, botPlayerTwo};
            for (int i = 0; i < 3; i++) {
                JSONObject user = new JSONObject();
                try {
                    user.put("U_NAME", players[i].getName());
                    user.put("U_Coins", players[i].getCoins());
                    user.put("U_Image", players[i].getImage());
                    user.put("U_Cards", getWaitingCardsJson(i));
                } catch (Exception e){
                    e.printStackTrace();
                }
                userDetails.put(user);
            }
            try {
                mainObject.put("UserDetails", userDetails);
            } catch (Exception e){
                e.printStackTrace();
            }
            try {
                mainObject.put("DeckCards", cardsToJson(handCards2));
                mainObject.put("DiscardedCards", cardsToJson(discardCards2));
            } catch (Exception e){
                e.printStackTrace();
            }
            try {
                mainObject.put("CurrentTurn", currentTurn);
                mainObject.put("CoinsWhenStarted", HomeScreen.pendingReward);
                mainObject.put("r_MCInd", GameUtils.loadCount);
                mainObject.put("r_MCTime", GameUtils.idleTimeoutMs);
                mainObject.put("GamePhase", gamePhase);
                mainObject.put("bootValue", GameUtils.lastTimestamp);
                mainObject.put("RoundNo", GameUtils.frameCounter);
                mainObject.put("LastWinnerIndex", lastWinnerIndex);
                mainObject.put("Dealer", winnerSeat);
                mainObject.put("BottomTurn", bottomTurn);
                mainObject.put("luckyCardTaken", luckyCardTaken);
                mainObject.put("CardTakenFromDeck", cardTakenFromDeck);
                mainObject.put("CardTakenFromDiscardedCards", cardTakenFromDiscarded);
                mainObject.put("CardSelectedOnDiscardedDeck", awaitingMeldChoice);
                mainObject.put("CardTakenActionPerformed", cardTakenActionPerformed);
                mainObject.put("FirstTurn", firstTurn);
                mainObject.put("HitCoins", hitCoins);
                mainObject.put("lastWinner", lastWinner);
                mainObject.put("BonusCardRank", GameUtils.gameRule.getBonusCardRank());
                mainObject.put("ChallengeMode", ChallengeType.ToInt(GameUtils.gameRule.getChallengeMode()));
                mainObject.put("IncludeDroppedMelds", GameUtils.gameRule.isIncludeDroppedMelds());
                mainObject.put("MinDroppedMelds", GameUtils.gameRule.getMinDroppedMelds());
                mainObject.put("SapowIsOptional", GameUtils.gameRule.isSapowOptional());
            } catch (Exception e){
                e.printStackTrace();
            }
            try {
                mainObject.put("CenterFrames", cardGroupsToJson());
                mainObject.put("HitWithSelf", hitWithSelfToJson());
            } catch (Exception e){
                e.printStackTrace();
            }
            if (fightHandler != null) {
                mainObject.put("FightHandler", fightHandler.getState());
                JSONArray fightStatus = new JSONArray();
                for (int i = 0; i < 3; i++){
                    fightStatus.put(fightHandler.getUserAction(i));
                }
                mainObject.put("UserAction", fightStatus);
            }
            // Winner fields are stored only while the end of the round is being worked out.
            // Otherwise -1 placeholders are written, so the keys always exist.
            if ((gamePhase == 13 || gamePhase == 16
            || gamePhase == 14 || gamePhase == 15) && currentPhase != null){
                mainObject.put("winnerCalculationStarted", true);
                mainObject.put("winnerSeat", currentPhase.getWinnerSeat());
                mainObject.put("DealerAtWinner", currentPhase.getDealerSeat());
                mainObject.put("winnerEvent", WinnerEvent.WinnerEventToInt(currentPhase, 5800));
            } else {
                mainObject.put("winnerCalculationStarted", false);
                mainObject.put("winnerSeat", -1);
                mainObject.put("winnerEvent", -1);
                mainObject.put("DealerAtWinner", -1);
            }
            new GameSetup().saveState(getApplicationContext(), mainObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Seat 0 saves handCards, seat 1 discardCards and seat 2 meldCards; any other seat gives an
     * empty array.
     */
    private JSONArray getWaitingCardsJson(int player) {
        JSONArray waitingCards = new JSONArray();
        if (player == 0) {
            for (int j = 0; j < handCards.size(); j++) {
                waitingCards.put(handCards.get(j).toString());
            }
        } else if (player == 2) {
            for (int j = 0; j < meldCards.size(); j++) {
                waitingCards.put(meldCards.get(j).toString());
            }
        }  else if (player == 1) {
            for (int j = 0; j < discardCards.size(); j++) {
                waitingCards.put(discardCards.get(j).toString());
            }
        }
        return waitingCards;
    }

    /**
     * Sizes the table's views from GameUtils.scaleWidth and scaleHeight and registers their click
     * listeners. Most images keep their aspect ratio by deriving width from height; a banner 42
     * scaled units high gets width 42 × 205 / 42 and a top margin of 10/42 of its height.
     */
    private void setupViews() {
        int scaledHeight;
        int gap5;
        int confirmSize;

        // oa is the meld button. The three Lottie views become the seat turn indicators that
        // playFeedback drives.
        findViewById(R.id.oa).setOnClickListener(this);
        this.firstAnimator = new CardGroup2(0, (LottieAnimationView) findViewById(R.id.Af));
        this.gameSettings = new CardGroup2(2, (LottieAnimationView) findViewById(R.id.Bf));
        this.dealSound = new CardGroup2(1, (LottieAnimationView) findViewById(R.id.Cf));

        this.adView = (AdView) findViewById(R.id.V);
        // 393216 = FOCUS_BLOCK_DESCENDANTS: the ad never takes focus
        this.adView.setDescendantFocusability(393216);
        if (!GamePreferences.isPurchase()) {
            AdRequest build = new AdRequest.Builder().build();
            this.adRequest = build;
            this.adView.loadAd(build);
        }

        // The board sits below a top bar 65 scaled units high and keeps a bottom margin of one
        // card height.
        FrameLayout.LayoutParams boardParams = (FrameLayout.LayoutParams) findViewById(R.id.h6).getLayoutParams();
        int topBarHeight = GameUtils.scaleWidth(65);
        boardParams.topMargin = topBarHeight;
        boardParams.bottomMargin = (int) getCardSize()[1];

        LinearLayout.LayoutParams topBarParams = (LinearLayout.LayoutParams) findViewById(R.id.s6).getLayoutParams();
        topBarParams.height = topBarHeight;

        LinearLayout.LayoutParams bottomBarParams = (LinearLayout.LayoutParams) findViewById(R.id.w9).getLayoutParams();
        bottomBarParams.height = GameUtils.scaleWidth(45);

        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) findViewById(R.id.Hn).getLayoutParams();
        int bannerHeight = GameUtils.scaleWidth(42);
        bannerParams.height = bannerHeight;
        bannerParams.width = (bannerHeight * 205) / 42;
        bannerParams.topMargin = (bannerHeight * 10) / 42;


        int iconSize = GameUtils.scaleWidth(15);
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) findViewById(R.id.U8).getLayoutParams();
        iconParams.height = iconSize;
        iconParams.width = iconSize;

        TextView playerLabel = (TextView) findViewById(R.id.hm);
        playerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(12));
        playerLabel.setTypeface(GamePreferences.typefaceRegular);
        TextView playerMarquee = (TextView) findViewById(R.id.vn);
        playerMarquee.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(12));
        playerMarquee.setTypeface(GamePreferences.typefaceRegular);
        GameUtils.enableMarquee(playerMarquee);

        LinearLayout.LayoutParams marqueeParams = (LinearLayout.LayoutParams) playerMarquee.getLayoutParams();
        int marqueeHeight = GameUtils.scaleWidth(17);
        marqueeParams.height = marqueeHeight;
        marqueeParams.width = (marqueeHeight * 52) / 17;

        GameUtils.scaleWidth(8);
        ImageView avatar = (ImageView) findViewById(R.id.ba);
        int avatarSize = GameUtils.scaleWidth(45);
        FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) avatar.getLayoutParams();
        avatarParams.height = avatarSize;
        avatarParams.width = avatarSize;
        avatar.setPadding(GameUtils.scaleWidth(6), GameUtils.scaleWidth(6), GameUtils.scaleWidth(6), GameUtils.scaleWidth(6));

        FrameLayout.LayoutParams avatarAnimParams = (FrameLayout.LayoutParams) findViewById(R.id.Af).getLayoutParams();
        avatarAnimParams.height = avatarSize;
        avatarAnimParams.width = avatarSize;

        TextView badgeText = (TextView) findViewById(R.id.I8);
        scaledHeight = GameUtils.scaleWidth(30);
        LinearLayout.LayoutParams badgeParams = (LinearLayout.LayoutParams) badgeText.getLayoutParams();
        badgeParams.height = scaledHeight;
        badgeParams.width = scaledHeight;
        badgeParams.bottomMargin = (scaledHeight * 3) / 30;
        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(9));
        badgeText.setTypeface(GamePreferences.typefaceRegular);
        badgeText.setVisibility(View.GONE);

        FrameLayout.LayoutParams topPanelParams = (FrameLayout.LayoutParams) findViewById(R.id.s5).getLayoutParams();
        topPanelParams.height = GameUtils.scaleWidth(65);

        FrameLayout.LayoutParams secondAvatarParams = (FrameLayout.LayoutParams) findViewById(R.id.da).getLayoutParams();
        secondAvatarParams.width = secondAvatarParams.height = GameUtils.scaleWidth(45);

        FrameLayout.LayoutParams amount = (FrameLayout.LayoutParams) findViewById(R.id.Cf).getLayoutParams();
        amount.width = amount.height = GameUtils.scaleWidth(45);

        confirmSize = GameUtils.scaleHeight(10);
        TextView secondLabel = (TextView) findViewById(R.id.jm);
        secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, confirmSize);
        secondLabel.setTypeface(GamePreferences.typefaceRegular);

        TextView secondMarquee = (TextView) findViewById(R.id.yn);
        secondMarquee.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(12));
        secondMarquee.setTypeface(GamePreferences.typefaceRegular);
        GameUtils.enableMarquee(secondMarquee);

        FrameLayout.LayoutParams A_camera = (FrameLayout.LayoutParams) findViewById(R.id.ca).getLayoutParams();
        A_camera.width = A_camera.height = GameUtils.scaleWidth(45);
        FrameLayout.LayoutParams B_camera = (FrameLayout.LayoutParams) findViewById(R.id.Bf).getLayoutParams();
        B_camera.width = B_camera.height = GameUtils.scaleWidth(45);

        LinearLayout.LayoutParams stripParams = (LinearLayout.LayoutParams) findViewById(R.id.Ye).getLayoutParams();
        stripParams.height = GameUtils.scaleWidth(20);
        stripParams.width = (stripParams.height * 135) / 20;

        LinearLayout.LayoutParams stripParams2 = (LinearLayout.LayoutParams) findViewById(R.id.Ze).getLayoutParams();
        stripParams2.height = GameUtils.scaleWidth(20);
        stripParams2.width = (stripParams2.height * 135) / 20;

        TextView thirdMarquee = (TextView) findViewById(R.id.xn);
        thirdMarquee.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(12));
        thirdMarquee.setTypeface(GamePreferences.typefaceRegular);
        GameUtils.enableMarquee(thirdMarquee);

        TextView thirdLabel = (TextView) findViewById(R.id.im);
        thirdLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(10));
        thirdLabel.setTypeface(GamePreferences.typefaceRegular);

        LinearLayout.LayoutParams leftColumnParams = (LinearLayout.LayoutParams) findViewById(R.id.D5).getLayoutParams();
        leftColumnParams.height = GameUtils.scaleWidth(71);

        LinearLayout.LayoutParams rightColumnParams = (LinearLayout.LayoutParams) findViewById(R.id.se).getLayoutParams();
        rightColumnParams.height = GameUtils.scaleWidth(71);

        FrameLayout.LayoutParams pileButtonParams = (FrameLayout.LayoutParams) findViewById(R.id.g2).getLayoutParams();
        pileButtonParams.height = GameUtils.scaleWidth(46);
        pileButtonParams.width = (pileButtonParams.height * 56) / 46;


        LinearLayout.LayoutParams groupButtonParams = (LinearLayout.LayoutParams) findViewById(R.id.H1).getLayoutParams();
        groupButtonParams.height = GameUtils.scaleWidth(46);
        groupButtonParams.width = (groupButtonParams.height * 56) / 46;

        FrameLayout.LayoutParams counterParams = (FrameLayout.LayoutParams) findViewById(R.id.h1).getLayoutParams();
        int counterHeight = GameUtils.scaleWidth(46);
        counterParams.height = counterHeight;
        counterParams.width = (counterHeight * 93) / 46;
        counterParams.leftMargin = (counterHeight * 60) / 46;

        // The stock (C8) and pile (E8) views are full card size. E8 is shown at 0.75 scale, the
        // scale of cards placed on it. Their facing margins are 35/58 of a card width.
        FrameLayout.LayoutParams leftCardParams = (FrameLayout.LayoutParams) findViewById(R.id.C8).getLayoutParams();
        leftCardParams.width = (int) getCardSize()[0];
        leftCardParams.height = (int) getCardSize()[1];
        leftCardParams.rightMargin = (leftCardParams.width * 35) / 58;

        FrameLayout.LayoutParams rightCardParams = (FrameLayout.LayoutParams) findViewById(R.id.E8).getLayoutParams();
        rightCardParams.width = (int) getCardSize()[0];
        rightCardParams.height = (int) getCardSize()[1];
        rightCardParams.leftMargin = (rightCardParams.width * 35) / 58;
        findViewById(R.id.E8).setScaleX(0.75f);
        findViewById(R.id.E8).setScaleY(0.75f);
        // A click on the empty pile view discards through the same listener the top pile card
        // uses.
        findViewById(R.id.E8).setOnClickListener(clickListener);

        FrameLayout.LayoutParams timerParams = (FrameLayout.LayoutParams) findViewById(R.id.Gl).getLayoutParams();
        timerParams.height = GameUtils.scaleWidth(20);
        timerParams.width = (timerParams.height * 25) / 20;
        timerParams.rightMargin = (timerParams.width * 55) / 20;



        TextView timerText = ((TextView) findViewById(R.id.Gl));
        timerText.setTypeface(GamePreferences.typefaceRegular);
        timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));

        FrameLayout.LayoutParams menuButtonParams = (FrameLayout.LayoutParams) findViewById(R.id.ka).getLayoutParams();
        int menuButtonHeight = GameUtils.scaleWidth(40);
        menuButtonParams.height = menuButtonHeight;
        menuButtonParams.width = (menuButtonHeight * 34) / 40;
        menuButtonParams.leftMargin = (menuButtonHeight * 74) / 40;

        findViewById(R.id.ka).setOnClickListener(this);

        FrameLayout.LayoutParams actionButtonParams = (FrameLayout.LayoutParams) findViewById(R.id.r1).getLayoutParams();
        int actionButtonHeight = GameUtils.scaleWidth(67);
        actionButtonParams.height = actionButtonHeight;
        actionButtonParams.width = (actionButtonHeight * 77) / 67;
        actionButtonParams.rightMargin = (actionButtonHeight * 125) / 67;
        findViewById(R.id.r1).setOnClickListener(this);

        FrameLayout.LayoutParams panelParams = (FrameLayout.LayoutParams) findViewById(R.id.I5).getLayoutParams();
        int panelHeight = GameUtils.scaleWidth(65);
        panelParams.height = panelHeight;
        panelParams.width = (panelHeight * 176) / 65;
        panelParams.rightMargin = (panelHeight * 30) / 65;
        findViewById(R.id.I5).setPadding((panelParams.height * 10) / 65, (panelParams.height * 10) / 65, (panelParams.height * 10) / 65, (panelParams.height * 10) / 65);

        int profileSize = GameUtils.scaleWidth(40);
        FrameLayout.LayoutParams y_profile = (FrameLayout.LayoutParams) findViewById(R.id.Y9).getLayoutParams();
        y_profile.width = profileSize;
        y_profile.height = profileSize;

        FrameLayout.LayoutParams a_profile = (FrameLayout.LayoutParams) findViewById(R.id.aa).getLayoutParams();
        a_profile.width = profileSize;
        a_profile.height = profileSize;

        LinearLayout.LayoutParams ribbonParams = (LinearLayout.LayoutParams) findViewById(R.id.xe).getLayoutParams();
        ribbonParams.height = GameUtils.scaleWidth(33);
        ribbonParams.width = (ribbonParams.height * 102) / 33;

        LinearLayout.LayoutParams dotParams = (LinearLayout.LayoutParams) findViewById(R.id.E9).getLayoutParams();
        int dotSize = GameUtils.scaleWidth(15);
        dotParams.width = dotSize;
        dotParams.height = dotSize;

        FrameLayout.LayoutParams ViewCard1 = (FrameLayout.LayoutParams) findViewById(R.id.be).getLayoutParams();
        ViewCard1.height = (int) getCardSize()[1];

        LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) findViewById(R.id.Pl).getLayoutParams();
        rowParams.height = GameUtils.scaleWidth(16);

        TextView scoreText = (TextView) findViewById(R.id.vb);
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        scoreText.setTypeface(GamePreferences.typefaceRegular);

        findViewById(R.id.q5).setOnClickListener(this);
        findViewById(R.id.g2).setOnClickListener(this);

        animation = AnimationUtils.loadAnimation(this, R.anim.l);
        secondAnimation = AnimationUtils.loadAnimation(this, R.anim.f);

        FrameLayout.LayoutParams toastParams = new FrameLayout.LayoutParams(-2, -2);
        toastParams.gravity = Gravity.TOP | Gravity.CENTER;
        toastParams.topMargin = GameUtils.scaleWidth(45);

        FrameLayout.LayoutParams cardSlotParams = (FrameLayout.LayoutParams) findViewById(R.id.M9).getLayoutParams();
        cardSlotParams.width = (int) getCardSize()[0];
        cardSlotParams.height = (int) getCardSize()[1];

        findViewById(R.id.H1).setOnClickListener(this);
        findViewById(R.id.h1).setOnClickListener(this);
        findViewById(R.id.D0).setOnClickListener(this);
        findViewById(R.id.I1).setOnClickListener(this);
        findViewById(R.id.k2).setOnClickListener(this);
        findViewById(R.id.n1).setOnClickListener(this);
        findViewById(R.id.Li).setOnClickListener(this);
        findViewById(R.id.Ji).setOnClickListener(this);
        findViewById(R.id.W0).setOnClickListener(this);
        findViewById(R.id.I9).setOnClickListener(this);



        // The seven menu buttons are 42 scaled units high and 103/42 as wide, with top margins
        // derived from gap5.
        gap5 = GameUtils.scaleWidth(5);
        findViewById(R.id.D0).getLayoutParams().height = GameUtils.scaleWidth(42);
        findViewById(R.id.I1).getLayoutParams().height = GameUtils.scaleWidth(42);
        findViewById(R.id.k2).getLayoutParams().height = GameUtils.scaleWidth(42);
        findViewById(R.id.n1).getLayoutParams().height = GameUtils.scaleWidth(42);
        findViewById(R.id.Li).getLayoutParams().height = GameUtils.scaleWidth(42);
        findViewById(R.id.Ji).getLayoutParams().height = GameUtils.scaleWidth(42);
        findViewById(R.id.W0).getLayoutParams().height = GameUtils.scaleWidth(42);

        findViewById(R.id.D0).getLayoutParams().width = (GameUtils.scaleWidth(42) * 103) / 42;
        findViewById(R.id.I1).getLayoutParams().width = (GameUtils.scaleWidth(42) * 103) / 42;
        findViewById(R.id.k2).getLayoutParams().width = (GameUtils.scaleWidth(42) * 103) / 42;
        findViewById(R.id.n1).getLayoutParams().width = (GameUtils.scaleWidth(42) * 103) / 42;
        findViewById(R.id.Li).getLayoutParams().width = (GameUtils.scaleWidth(42) * 103) / 42;
        findViewById(R.id.Ji).getLayoutParams().width = (GameUtils.scaleWidth(42) * 103) / 42;
        findViewById(R.id.W0).getLayoutParams().width = (GameUtils.scaleWidth(42) * 103) / 42;


        ((LinearLayout.LayoutParams) findViewById(R.id.I1).getLayoutParams()).topMargin = (GameUtils.scaleWidth(42) * gap5) / 42;
        ((LinearLayout.LayoutParams) findViewById(R.id.k2).getLayoutParams()).topMargin = (GameUtils.scaleWidth(42) * gap5) / 42;
        ((LinearLayout.LayoutParams) findViewById(R.id.n1).getLayoutParams()).topMargin = (GameUtils.scaleWidth(42) * gap5) / 42;
        ((LinearLayout.LayoutParams) findViewById(R.id.Li).getLayoutParams()).topMargin = (GameUtils.scaleWidth(42) * (int) gap5) / 42;
        ((LinearLayout.LayoutParams) findViewById(R.id.Ji).getLayoutParams()).topMargin = (GameUtils.scaleWidth(42) * gap5) / 42;
        ((LinearLayout.LayoutParams) findViewById(R.id.W0).getLayoutParams()).topMargin = (GameUtils.scaleWidth(42) * gap5) / 42;




        ((Button) findViewById(R.id.D0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(8));
        ((Button) findViewById(R.id.I1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(8));
        ((Button) findViewById(R.id.k2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(8));
        ((Button) findViewById(R.id.n1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(8));
        ((CheckBox) findViewById(R.id.Li)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(8));
        ((CheckBox) findViewById(R.id.Ji)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(8));
        ((Button) findViewById(R.id.W0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(8));












        findViewById(R.id.wf).setOnClickListener(this);

        FrameLayout.LayoutParams smallIconParams = (FrameLayout.LayoutParams) findViewById(R.id.E4).getLayoutParams();
        int smallIconSize = GameUtils.scaleWidth(20);
        smallIconParams.width = smallIconSize;
        smallIconParams.height = smallIconSize;

        ((TextView) findViewById(R.id.vb)).setText("0");

        ((TextView) findViewById(R.id.I8)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.I8)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        ((TextView) findViewById(R.id.vb)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.vb)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));

        ((TextView) findViewById(R.id.Xp)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.Xp)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(10));

        ((TextView) findViewById(R.id.Wp)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.Wp)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(11));

        ((TextView) findViewById(R.id.h1)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.h1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(25));

        ((Button) findViewById(R.id.D0)).setTypeface(GamePreferences.typefaceRegular);
        ((Button) findViewById(R.id.W0)).setTypeface(GamePreferences.typefaceRegular);
        ((Button) findViewById(R.id.I1)).setTypeface(GamePreferences.typefaceRegular);
        ((Button) findViewById(R.id.k2)).setTypeface(GamePreferences.typefaceRegular);
        ((Button) findViewById(R.id.n1)).setTypeface(GamePreferences.typefaceRegular);
        ((CheckBox) findViewById(R.id.Li)).setTypeface(GamePreferences.typefaceRegular);
        ((CheckBox) findViewById(R.id.Ji)).setTypeface(GamePreferences.typefaceRegular);


        int fast_background;
        // getGameSpeed is compared by ==. Any value other than mediumScale or smallScale falls
        // through to R.drawable.K.
        if (GamePreferences.getGameSpeed() == GameUtils.mediumScale)
            fast_background = R.drawable.J;
        else if (GamePreferences.getGameSpeed() == GameUtils.smallScale)
            fast_background = R.drawable.I;
        else
            fast_background = R.drawable.K;

        findViewById(R.id.k2).setBackgroundResource(fast_background);

        // The spread card images keep a 100:138 ratio. Their margins are fractions of that height,
        // and some use the width directly.
        int spreadHeight = GameUtils.scaleWidth(138);
        int spreadWidth = (100 * spreadHeight) / 138;

        FrameLayout.LayoutParams spreadParams1 = (FrameLayout.LayoutParams) findViewById(R.id.L7).getLayoutParams();
        spreadParams1.width = spreadWidth;
        spreadParams1.height = spreadHeight;
        spreadParams1.leftMargin = (spreadHeight * -10) / 138;
        spreadParams1.topMargin = (spreadHeight * -10) / 138;

        FrameLayout.LayoutParams spreadParams2 = (FrameLayout.LayoutParams) findViewById(R.id.W7).getLayoutParams();
        spreadParams2.width = spreadWidth;
        spreadParams2.height = spreadHeight;
        spreadParams2.leftMargin = (spreadHeight * 90) / 138;
        spreadParams2.topMargin = (spreadHeight * -30) / 138;

        FrameLayout.LayoutParams spreadParams3 = (FrameLayout.LayoutParams) findViewById(R.id.h8).getLayoutParams();
        spreadParams3.width = spreadWidth;
        spreadParams3.height = spreadHeight;
        spreadParams3.leftMargin = (spreadHeight * 190) / 138;
        spreadParams3.topMargin = (spreadHeight * -30) / 138;

        FrameLayout.LayoutParams spreadParams4 = (FrameLayout.LayoutParams) findViewById(R.id.l8).getLayoutParams();
        spreadParams4.width = spreadWidth;
        spreadParams4.height = spreadHeight;
        spreadParams4.leftMargin = (spreadHeight * 250) / 138;
        spreadParams4.topMargin = (spreadHeight * -30) / 138;

        FrameLayout.LayoutParams spreadParams5 = (FrameLayout.LayoutParams) findViewById(R.id.m8).getLayoutParams();
        spreadParams5.width = spreadWidth;
        spreadParams5.height = spreadHeight;
        spreadParams5.topMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams6 = (FrameLayout.LayoutParams) findViewById(R.id.n8).getLayoutParams();
        spreadParams6.width = spreadWidth;
        spreadParams6.height = spreadHeight;
        spreadParams6.leftMargin = spreadWidth;
        spreadParams6.topMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams7 = (FrameLayout.LayoutParams) findViewById(R.id.o8).getLayoutParams();
        spreadParams7.width = spreadWidth;
        spreadParams7.height = spreadHeight;
        spreadParams7.leftMargin = (spreadHeight * 190) / 138;
        spreadParams7.topMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams8 = (FrameLayout.LayoutParams) findViewById(R.id.q8).getLayoutParams();
        spreadParams8.width = spreadWidth;
        spreadParams8.height = spreadHeight;
        spreadParams8.leftMargin = (spreadHeight * 250) / 138;
        spreadParams8.topMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams9 = (FrameLayout.LayoutParams) findViewById(R.id.s8).getLayoutParams();
        spreadParams9.width = spreadWidth;
        spreadParams9.height = spreadHeight;
        spreadParams9.rightMargin = (spreadHeight * 270) / 138;

        FrameLayout.LayoutParams spreadParams10 = (FrameLayout.LayoutParams) findViewById(R.id.M7).getLayoutParams();
        spreadParams10.width = spreadWidth;
        spreadParams10.height = spreadHeight;
        spreadParams10.rightMargin = (spreadHeight * 170) / 138;
        spreadParams10.topMargin = (spreadHeight * -10) / 138;

        FrameLayout.LayoutParams spreadParams11 = (FrameLayout.LayoutParams) findViewById(R.id.N7).getLayoutParams();
        spreadParams11.width = spreadWidth;
        spreadParams11.height = spreadHeight;
        spreadParams11.rightMargin = (spreadHeight * 80) / 138;
        spreadParams11.topMargin = (spreadHeight * -10) / 138;

        FrameLayout.LayoutParams spreadParams12 = (FrameLayout.LayoutParams) findViewById(R.id.O7).getLayoutParams();
        spreadParams12.width = spreadWidth;
        spreadParams12.height = spreadHeight;
        spreadParams12.rightMargin = (spreadHeight * -10) / 138;
        spreadParams12.topMargin = (spreadHeight * -30) / 138;

        FrameLayout.LayoutParams spreadParams13 = (FrameLayout.LayoutParams) findViewById(R.id.P7).getLayoutParams();
        spreadParams13.width = spreadWidth;
        spreadParams13.height = spreadHeight;
        spreadParams13.leftMargin = (spreadHeight * -10) / 138;
        spreadParams13.topMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams14 = (FrameLayout.LayoutParams) findViewById(R.id.Q7).getLayoutParams();
        spreadParams14.width = spreadWidth;
        spreadParams14.height = spreadHeight;
        spreadParams14.rightMargin = (spreadHeight * 80) / 138;
        spreadParams14.topMargin = (spreadHeight * 90) / 138;

        FrameLayout.LayoutParams spreadParams15 = (FrameLayout.LayoutParams) findViewById(R.id.R7).getLayoutParams();
        spreadParams15.width = spreadWidth;
        spreadParams15.height = spreadHeight;
        spreadParams15.rightMargin = (spreadHeight * 180) / 138;
        spreadParams15.topMargin = (spreadHeight * 80) / 138;

        FrameLayout.LayoutParams spreadParams16 = (FrameLayout.LayoutParams) findViewById(R.id.S7).getLayoutParams();
        spreadParams16.width = spreadWidth;
        spreadParams16.height = spreadHeight;
        spreadParams16.leftMargin = (spreadHeight * 250) / 138;
        spreadParams16.topMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams17 = (FrameLayout.LayoutParams) findViewById(R.id.T7).getLayoutParams();
        spreadParams17.width = spreadWidth;
        spreadParams17.height = spreadHeight;
        spreadParams17.bottomMargin = (spreadHeight * 180) / 138;

        FrameLayout.LayoutParams spreadParams18 = (FrameLayout.LayoutParams) findViewById(R.id.U7).getLayoutParams();
        spreadParams18.width = spreadWidth;
        spreadParams18.height = spreadHeight;
        spreadParams18.leftMargin = (spreadHeight * 90) / 138;
        spreadParams18.bottomMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams19 = (FrameLayout.LayoutParams) findViewById(R.id.V7).getLayoutParams();
        spreadParams19.width = spreadWidth;
        spreadParams19.height = spreadHeight;
        spreadParams19.leftMargin = (spreadHeight * 190) / 138;
        spreadParams19.bottomMargin = (spreadHeight * 200) / 138;

        FrameLayout.LayoutParams spreadParams20 = (FrameLayout.LayoutParams) findViewById(R.id.X7).getLayoutParams();
        spreadParams20.width = spreadWidth;
        spreadParams20.height = spreadHeight;
        spreadParams20.leftMargin = (spreadHeight * 250) / 138;
        spreadParams20.topMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams21 = (FrameLayout.LayoutParams) findViewById(R.id.Y7).getLayoutParams();
        spreadParams21.width = spreadWidth;
        spreadParams21.height = spreadHeight;

        FrameLayout.LayoutParams spreadParams22 = (FrameLayout.LayoutParams) findViewById(R.id.Z7).getLayoutParams();
        spreadParams22.width = spreadWidth;
        spreadParams22.height = spreadHeight;
        spreadParams22.leftMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams23 = (FrameLayout.LayoutParams) findViewById(R.id.a8).getLayoutParams();
        spreadParams23.width = spreadWidth;
        spreadParams23.height = spreadHeight;
        spreadParams23.leftMargin = (spreadHeight * 190) / 138;

        FrameLayout.LayoutParams spreadParams24 = (FrameLayout.LayoutParams) findViewById(R.id.b8).getLayoutParams();
        spreadParams24.width = spreadWidth;
        spreadParams24.height = spreadHeight;
        spreadParams24.leftMargin = (spreadHeight * 280) / 138;

        FrameLayout.LayoutParams spreadParams25 = (FrameLayout.LayoutParams) findViewById(R.id.c8).getLayoutParams();
        spreadParams25.width = spreadWidth;
        spreadParams25.height = spreadHeight;
        spreadParams25.rightMargin = (spreadHeight * 330) / 138;
        spreadParams25.bottomMargin = (spreadHeight * 180) / 138;

        FrameLayout.LayoutParams spreadParams26 = (FrameLayout.LayoutParams) findViewById(R.id.d8).getLayoutParams();
        spreadParams26.width = spreadWidth;
        spreadParams26.height = spreadHeight;
        spreadParams26.rightMargin = (spreadHeight * 200) / 138;
        spreadParams26.bottomMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams27 = (FrameLayout.LayoutParams) findViewById(R.id.e8).getLayoutParams();
        spreadParams27.width = spreadWidth;
        spreadParams27.height = spreadHeight;
        spreadParams27.rightMargin = spreadWidth;
        spreadParams27.bottomMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams28 = (FrameLayout.LayoutParams) findViewById(R.id.f8).getLayoutParams();
        spreadParams28.width = spreadWidth;
        spreadParams28.height = spreadHeight;
        spreadParams28.bottomMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams29 = (FrameLayout.LayoutParams) findViewById(R.id.g8).getLayoutParams();
        spreadParams29.width = spreadWidth;
        spreadParams29.height = spreadHeight;
        spreadParams29.rightMargin = (spreadHeight * 300) / 138;

        FrameLayout.LayoutParams spreadParams30 = (FrameLayout.LayoutParams) findViewById(R.id.i8).getLayoutParams();
        spreadParams30.width = spreadWidth;
        spreadParams30.height = spreadHeight;
        spreadParams30.rightMargin = (spreadHeight * 200) / 138;

        FrameLayout.LayoutParams spreadParams31 = (FrameLayout.LayoutParams) findViewById(R.id.j8).getLayoutParams();
        spreadParams31.width = spreadWidth;
        spreadParams31.height = spreadHeight;
        spreadParams31.rightMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams32 = (FrameLayout.LayoutParams) findViewById(R.id.k8).getLayoutParams();
        spreadParams32.width = spreadWidth;
        spreadParams32.height = spreadHeight;

        int bubbleWidth = GameUtils.scaleHeight(162);

        FrameLayout.LayoutParams bubbleParams = (FrameLayout.LayoutParams) findViewById(R.id.zf).getLayoutParams();
        bubbleParams.width = bubbleWidth;
        bubbleParams.height = (bubbleWidth * 62) / 162;
        bubbleParams.topMargin = (bubbleWidth * 60) / 162;




        // Each checkbox plays the chip sound and saves its setting. The listeners are attached
        // before the saved values are applied, so setChecked also runs them when it changes the
        // state.
        CheckBox soundBox = (CheckBox) findViewById(R.id.Ji);
        soundBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                GamePreferences.setSound(z);
            }
        });

        CheckBox vibrationBox = (CheckBox) findViewById(R.id.Li);
        vibrationBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                GamePreferences.setVibration(z);
            }
        });

        soundBox.setChecked(GamePreferences.isSound());
        vibrationBox.setChecked(GamePreferences.isVibration());
    }
    private boolean roundEnded;
    private boolean cardsDealt;
    private int turnCount;


    /**
     * Adds a card to the selection with its tint cleared.
     */
    private void putStockCard(Card card) {
        card.clearColorFilter();
        cardSelector.addCard(card);
    }

    /**
     * After phase 12 the banner is left untouched. Otherwise it is paused and hidden for buyers or
     * without a network, and for everyone else it is reloaded (when not already loading and a
     * request exists) and shown.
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
        // Every card starts at the stock's window position, corrected for the stock view's scale
        // and raised 4 scaled units.
        int[] location = new int[2];
        View stockView = findViewById(ids.stockPile);
        stockView.getLocationInWindow(location);

        // Adjust for animation scaling
        location[0] = (int) ((float) location[0] - ((1.0F - findViewById(ids.stockPile).getScaleX()) * (float) findViewById(ids.stockPile).getWidth()) / 2.0F);
        location[1] = (int) ((float) location[1] - ((1.0F - findViewById(ids.stockPile).getScaleY()) * (float) findViewById(ids.stockPile).getHeight()) / 2.0F) - GameUtils.scaleWidth(4);

        // -1 and -2 put the card into the stock at index 0 through addCardToTable; isFront makes
        // it taller, and -2 is passed on as that method's last flag.
        if (handCount == -1 || handCount == -2) {
            // Add to stock pile
            Card table = addCardToTable(card, isFront, handCount == -2);
            handCards2.add(0, table);
        } else {
            // Add to a seat's hand
            float[] metrics = getCardSize();
            FrameLayout.LayoutParams params;

            // Seat cards are added invisible to that seat's list at 0.75 scale; only seat 0's
            // cards get the touch listener.
            if (handCount == 0) {
                // Seat 0 (the player)
                card.setX((float) location[0]);
                card.setY((float) location[1]);
                card.setScaleX(0.75F);
                card.setScaleY(0.75F);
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
        // Shows the part of Card.describeHand's text after "=", the same value the challenge
        // dialog parses as the hand's value.
        findViewById(ids.handStatus).setVisibility(View.VISIBLE);
        String status = Card.describeHand(handCards);
        String[] parts = status.split("=");
        ((TextView) findViewById(ids.handStatus)).setText(parts[1]);
    }

    /**
     * Lays the stock out leftwards from the stock view, 15 scaled units per card, and the pile
     * rightwards from the pile view, each over one second; yOffset holds the horizontal step. The
     * pile images then switch, and the counters, markers and message text are hidden.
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
        ((ImageView) findViewById(ids.stockPile)).setImageResource(DrawableResources.stockPileImage);
        ((ImageView) findViewById(ids.discardPile)).setImageResource(DrawableResources.discardPileImage);
        findViewById(ids.stockCount).setVisibility(View.INVISIBLE);
        findViewById(ids.discardMarker).setVisibility(View.INVISIBLE);
        findViewById(ids.tableMarker).setVisibility(View.INVISIBLE);
        if (messageView != null) {
            messageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds points to a seat's coins, or takes them away when negative; the coin labels are not
     * updated here.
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
        // refreshPileClicks leaves a listener only on the top card. While the pile has cards, E8
        // is disabled and shown; when the pile is empty, E8 is enabled so a click on it can
        // discard.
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
        // Shows the current game rules. A bonus card of rank 1 shows ACE, 13 shows KING, and any
        // other rank shows NONE.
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

        // The window is made not focusable (flag 8) before show, takes the activity's system UI
        // flags, and then the flag is cleared. This keeps the immersive mode set by hideSystemUi.
        // showRevealDialog does the same with the named constant.
        dialog.getWindow().setFlags(8, 8);
        dialog.show();
        dialogs.add(dialog);
        dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(8);
    }

    // Show score change animation
    private void showScoreChange(final int player, final long change, final boolean clearCards) {
        // Floats a signed amount image up from a seat's avatar over 4 s and removes it half a
        // second after the animation ends. For seat 0 the amount is also added to
        // HomeScreen.pendingReward. A change of -300 shows "-" followed by formatCompact(300).
        int[] position = new int[2];

        if (player == 0) {
            HomeScreen.pendingReward = HomeScreen.pendingReward + change;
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
        if (change < 0L) {
            formattedChange = "-";
            change3 = -change;
        }
        formattedChange += utility.GameUtils.formatCompact(change3);
        ImageView notificationImage = new ImageView(this);
        notificationImage.setImageBitmap(HomeScreen.buildScoreBitmap(formattedChange));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        ((FrameLayout) findViewById(ids.tableLayout)).addView(notificationImage, layoutParams);
        notificationImage.setX((float) startX);
        notificationImage.setY((float) (GameUtils.scaleHeight(40) + startY));

        // The image starts 40 scaled units below the avatar while its Y translation animates to
        // startY; the alpha animator keeps it fully opaque.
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
        // refreshHandButtons leaves a listener only on the stock's top card, and the count shows
        // the stock size. With an empty stock the count is hidden.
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
     * Lays the dealt hands out (phase 9) and enables stock and pile clicks. It then marks phase 10
     * and starts the opening seat's turn, and enables the action button last.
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

        // A "DCT" tag on a table meld lasts only until the next throw: each one is reset to
        // "normal" before the next card lands.
        for (int groupIndex = 0; groupIndex < cardGroups.size(); ++groupIndex) {
            CardGroup group = (CardGroup) cardGroups.get(groupIndex);

            for (int cardIndex = 0; cardIndex < group.getCards().size(); ++cardIndex) {
                if (((Card) group.getCards().get(cardIndex)).getTag() != null && ((String) ((Card) group.getCards().get(cardIndex)).getTag()).contentEquals("DCT")) {
                    ((Card) group.getCards().get(cardIndex)).setTag("normal");
                }
            }
        }

        // Handle zero cards remaining
        if (nextPlayer != 0 && handCards2.isEmpty()) {
            // A robot throwing with an empty stock ends the round as ZERO_CARD_ON_STACK in phase
            // 13, with the seat passed in recorded as winner. The user's throws pass 0 and skip
            // this check.
            gamePhase = 13;
            currentPhase = WinnerEvent.ZERO_CARD_ON_STACK;
            currentPhase.setDealerSeat(winnerSeat);
            currentPhase.setWinnerSeat(nextPlayer);
            saveGameState();
        }

        // Play sound
        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundClick);

        // Calculate animation positions
        int[] discardPosition = new int[2];
        // The card moves onto the pile view, offset by 0.125 of its size to line up at 0.75 scale,
        // over 400 ms × animSpeed. PlayingThrowAnimListener continues from the end of that
        // animation.
        float[] cardSize = getCardSize();
        ImageView discardImage = findViewById(ids.discardPile);
        discardImage.getLocationInWindow(discardPosition);
        float scaledWidth = cardSize[0] * 0.75F;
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

        animatorSet.addListener(new PlayingThrowAnimListener(this, card, nextPlayer));
    }

    // Animate coin counter display
    private void animateCounter(final TextView textView, final long startValue, final long endValue) {
        // Ticks every 12 ms for 600 ms. Each tick shows startValue plus the change divided by
        // (timeLeft / 12), so at 300 ms left that is a 25th of it. Below 12 ms left the divisor is
        // 0, and the ArithmeticException is caught.
        CountDownTimer countDownTimer = new CountDownTimer(600L, 12L) {
            public void onTick(long timeLeft) {
                if (timeLeft > 0L) {
                    try {
                        long benchmarkOffset = (endValue - startValue) / (timeLeft / 12L);
                        textView.setText(utility.GameUtils.formatCompact(startValue + benchmarkOffset));
                    } catch (ArithmeticException e) {
                        e.printStackTrace();
                    }
                }
            }

            public void onFinish() {
                textView.setText(utility.GameUtils.formatCompact(hitCoins));
            }
        };
        countDownTimer.start();
    }

    // Deduct coins from a seat
    private void deductScore(int player, long penalty) {
        // Charges a seat its boot at deal time, marking phase 3 before and phase 4 after. For seat
        // 0 it also adds three boots to the pot, once per round since startRound charges each seat
        // once, and the seat 0 label shows the chip balance from preferences. Each user game adds
        // one to GPM, which startGame reads.
        gamePhase = 3;
        saveGameState();

        if (player == 2) {
            botPlayerTwo.setCoins(botPlayerTwo.getCoins() - penalty);
            ((TextView) findViewById(ids.seat2CoinsText)).setText(GameUtils.formatCompact(botPlayerTwo.getCoins()));
        } else if (player == 1) {
            botPlayerOne.setCoins(botPlayerOne.getCoins() - penalty);
            ((TextView) findViewById(ids.seat1CoinsText)).setText(GameUtils.formatCompact(botPlayerOne.getCoins()));
        } else if (player == 0) {
            hitCoins += GameUtils.lastTimestamp * 3L;
            bottomPlayer.setCoins(bottomPlayer.getCoins() - penalty);
            ((TextView) findViewById(ids.seat0CoinsText)).setText(GameUtils.formatCompact(GamePreferences.getChips()));
        }

        gamePhase = 4;
        saveGameState();

        if (player == 0) {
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
        // Arranges three records so the given seat sits in slot 1, the winner's slot. Called with
        // (seatTwo, seatOne, user), seat 0 gives [seatOne, user, seatTwo], seat 1 gives [seatTwo,
        // seatOne, user] and seat 2 gives [user, seatTwo, seatOne]. Any other seat leaves the
        // array untouched.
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
        // Re-sorts the hand by gameMode and animates the new order.
        handCards = Card.sortCards(handCards, gameMode);
        arrangeHand();
    }

    // Post a seat update on the UI thread
    private void postUpdate(int winnerPlayer, int loserPlayer) {
        // settleRound passes (seat, outcome), and PlayingFlyEffectRunnable receives them as
        // (loserPlayer, winnerPlayer), that is outcome first, then seat.
        runOnUiThread(new PlayingFlyEffectRunnable(this, loserPlayer, winnerPlayer));
    }


    /**
     * Works out each seat's money from the finished room. The winner's position (getTurnIndex)
     * collects from the other two in every part: base win 2 boots against 1 each; the same again
     * for a zero-cards win; 6 against 3 for each count from Card.countCards; and boot × hand value
     * × 2 against boot × value each. Draw-and-fight adds fight and double bonuses.
     */
    private Hand[] computePayouts(RoomInfo room) {
        // seat position of the round's winner
        int startIndex = room.getTurnIndex();

        long betAmount = room.getTimer();
        GameRecord leftPlayer = new GameRecord();
        GameRecord rightPlayer = new GameRecord();
        GameRecord centerPlayer = new GameRecord();

        for (int i = 0; i < 3; i++) {
            if (room.getSeats()[i].getPosition() == 0) {
                leftPlayer = room.getSeats()[i];
            } else if (room.getSeats()[i].getPosition() == 1) {
                rightPlayer = room.getSeats()[i];
            } else if (room.getSeats()[i].getPosition() == 2) {
                centerPlayer = room.getSeats()[i];
            }
        }
        Hand leftHand = new Hand();
        Hand rightHand = new Hand();
        Hand centerHand = new Hand();


        switch (startIndex) {

            // I win
            case 0:
                leftHand.addWinnings(betAmount * 2);

                rightHand.addWinnings(-betAmount);
                centerHand.addWinnings(-betAmount);
                break;


            case 1:
                leftHand.addWinnings(-betAmount);

                rightHand.addWinnings(betAmount * 2);
                centerHand.addWinnings(-betAmount);
                break;


            case 2:
                leftHand.addWinnings(-betAmount);
                rightHand.addWinnings(-betAmount);

                centerHand.addWinnings(betAmount * 2);
                break;
        }

        // zero-cards win bonus
        if (room.getCurrentPlayer() == WinnerEvent.ZERO_CARDS_OF_USER) {
            switch (startIndex) {

                case 0:
                    leftHand.addZeroCardBonus(betAmount * 2);

                    rightHand.addZeroCardBonus(-betAmount);
                    centerHand.addZeroCardBonus(-betAmount);
                    break;

                case 1:
                    leftHand.addZeroCardBonus(-betAmount);
                    rightHand.addZeroCardBonus(betAmount * 2);
                    centerHand.addZeroCardBonus(-betAmount);
                    break;

                case 2:
                    leftHand.addZeroCardBonus(-betAmount);
                    rightHand.addZeroCardBonus(-betAmount);

                    centerHand.addZeroCardBonus(betAmount * 2);
                    break;
            }
        }

        // Example with boot 100 and the winner at position 0 holding a count of 1: the left hand
        // gains 600 in this loop, and the right and center hands lose 300 each.
        int leftPlayerMeldCount = Card.countCards(leftPlayer.getPlayers());
        int rightPlayerMeldCount = Card.countCards(rightPlayer.getPlayers());
        int centerPlayerMeldCount = Card.countCards(centerPlayer.getPlayers());


        if (startIndex == 0) {
            for (int i = 0; i < leftPlayerMeldCount; i++) {
                leftHand.setAmount(leftHand.getAmount() + betAmount * 6);

                rightHand.setAmount(rightHand.getAmount() - betAmount * 3);
                centerHand.setAmount(centerHand.getAmount() - betAmount * 3);

            }
        }

        if (startIndex == 1) {
            for (int i = 0; i < rightPlayerMeldCount; i++) {
                rightHand.setAmount(rightHand.getAmount() + betAmount * 6);

                leftHand.setAmount(leftHand.getAmount() - betAmount * 3);
                centerHand.setAmount(centerHand.getAmount() - betAmount * 3);
            }
        }
        if (startIndex == 2) {
            for (int i = 0; i < centerPlayerMeldCount; i++) {
                centerHand.setAmount(centerHand.getAmount() + betAmount * 6);

                rightHand.setAmount(rightHand.getAmount() - betAmount * 3);
                leftHand.setAmount(leftHand.getAmount() - betAmount * 3);

            }
        }


        // The hand value arrives as a number, goes through a string and is parsed back with
        // Long.parseLong. With value 4 and boot 100 the winner gains 800 and each other hand loses
        // 400.
        String score = "";
        switch (startIndex) {


            // I win
            case 0:
                score = Card.computeValue(deck, 0, leftPlayer.getPlayers()) + "";
                leftHand.addPayout(betAmount * Long.parseLong(score) * 2);


                rightHand.addPayout(-betAmount * Long.parseLong(score));
                centerHand.addPayout(-betAmount * Long.parseLong(score));

                break;

            case 1:
                score = Card.computeValue(deck, 1, rightPlayer.getPlayers()) + "";
                rightHand.addPayout(betAmount * Long.parseLong(score) * 2);

                leftHand.addPayout(-betAmount * Long.parseLong(score));
                centerHand.addPayout(-betAmount * Long.parseLong(score));
                break;

            case 2:
                score = Card.computeValue(deck, 2, centerPlayer.getPlayers()) + "";
                centerHand.addPayout(betAmount * Long.parseLong(score) * 2);

                leftHand.addPayout(-betAmount * Long.parseLong(score));
                rightHand.addPayout(-betAmount * Long.parseLong(score));
                break;

        }

        //we add the fight bonus amount;
        if (room.getCurrentPlayer() == WinnerEvent.DRAW_AND_FIGHT) {
            // Fight bonus: each seat whose code is 1004 pays one boot, and the winner gains one
            // boot for each such seat.
            int countFight = 0;
            if (leftPlayer.getSeatNumber() == 1004) {
                leftHand.addFightBonus(-betAmount);
                countFight += 1;
            }

            if (rightPlayer.getSeatNumber() == 1004) {
                rightHand.addFightBonus(-betAmount);
                countFight += 1;
            }

            if (centerPlayer.getSeatNumber() == 1004) {
                centerHand.addFightBonus(-betAmount);
                countFight += 1;
            }

            switch (startIndex) {

                case 0:
                    leftHand.addFightBonus(countFight * betAmount);
                    break;

                case 1:
                    rightHand.addFightBonus(countFight * betAmount);
                    break;


                case 2:
                    centerHand.addFightBonus(countFight * betAmount);
                    break;

            }


        }

        //we add the double bonus amount;
        if (room.getCurrentPlayer() == WinnerEvent.DRAW_AND_FIGHT) {
            // Double bonus: each non-winning seat whose code is 1001 or 1002 pays two boots, and
            // the winner gains the total.
            Hand p = null;

            switch (startIndex) {

                case 0:
                    p = leftHand;
                    break;

                case 1:
                    p = rightHand;
                    break;

                case 2:
                    p = centerHand;
                    break;
            }

            int doubleCount = 0;
            if ((leftPlayer.getSeatNumber() == 1001 ||
                    leftPlayer.getSeatNumber() == 1002
            ) && startIndex != 0
            ) {
                leftHand.addDoubleBonus(-betAmount * 2);
                doubleCount += 1;
            }

            if ((rightPlayer.getSeatNumber() == 1001 ||
                    rightPlayer.getSeatNumber() == 1002
            ) && startIndex != 1
            ) {
                rightHand.addDoubleBonus(-betAmount * 2);
                doubleCount += 1;
            }

            if ((centerPlayer.getSeatNumber() == 1001 ||
                    centerPlayer.getSeatNumber() == 1002
            ) && startIndex != 2) {
                centerHand.addDoubleBonus(-betAmount * 2);
                doubleCount += 1;
            }
            p.addDoubleBonus(doubleCount * betAmount * 2);
        }

        // Results are returned by seat index, each entry being the Hand that belongs to that
        // seat's position.
        Hand[] winnerHandList = new Hand[3];
        for (int seat = 0; seat < 3; seat++) {
            switch (room.getSeats()[seat].getPosition()) {
                case 0:
                    winnerHandList[seat] = leftHand;
                    break;

                case 1:
                    winnerHandList[seat] = rightHand;
                    break;

                case 2:
                    winnerHandList[seat] = centerHand;
                    break;


            }
        }

        // When the record at index 1 is muted, the pot is added to the Hand at that index.
        if (room.getSeats()[1].isMuted()) {
            winnerHandList[1].addHitCoins(hitCoins);
        }

        return winnerHandList;
    }

    /**
     * Records a seat's fight outcome in fightHandler: 1001 for calling, and 1002, 1003 and 1004
     * for the answers. It then saves, locks input and posts the effect runnable on the UI thread.
     */
    private void settleRound(int seat, int outcome) {
        if (fightHandler != null) {
            fightHandler.setSlot(seat, outcome);
        }

        saveGameState();

        if (seat == 0) {
            bottomPlayer.getName();

        } else if (seat == 1) {
            botPlayerOne.getName();

        } else if (seat == 2) {
            botPlayerTwo.getName();

        }


        inputLocked = true;

        postUpdate(seat, outcome);
    }

    /**
     * True when the card ends up inside one of the best melds MeldFinder builds from the hand plus
     * that card. A hand with the 5 and 6 of hearts plus the 7 of hearts would give a run holding
     * the 7.
     */
    private boolean canMeldWith(ArrayList hand, Card card) {

        ArrayList allCards = new ArrayList();
        allCards.addAll(hand);
        allCards.add(card);

        ArrayList melds = new MeldFinder().bestMelds(allCards);
        ArrayList meldGroups = new ArrayList();

        for (Meld m : (ArrayList<Meld>) melds) {
            meldGroups.addAll(m.getCards());
        }

        for (Object c : meldGroups) {
            if (Card.matches((Card) c, card)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the whole discard pile as a fan with the top card highlighted. Positions follow
     * computeCardOffsets' scheme with a 25-unit step below 13 cards. After the reverse, the top
     * card (index 0) takes the rightmost place and is brought to the front last.
     */
    private void showRevealDialog() {


        final Dialog dialog = new Dialog(this, R.style.dialogTheme);
        dialogs.add(dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.revealDialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;

        int cardsSize = discardCards2.size();

        FrameLayout mainView = (FrameLayout) dialog.findViewById(ResourceIds2.revealCards);


        ArrayList xPositionList = new ArrayList();
        // The width base is the panel width (534/172 of its height) less 80 scaled units.
        float xBasePosition = GameUtils.scaleWidth(172) * 534 / 172 - GameUtils.scaleHeight(80);

        if (cardsSize % 2 == 0) {
            float offsetX;
            if (cardsSize < 13) {
                offsetX = GameUtils.scaleHeight(25);
            } else {
                offsetX = xBasePosition / (cardsSize + 1);

            }

            for (int i = 0; i < cardsSize / 2; i++) {
                float xPositionRight = (i * offsetX) + offsetX / 2;
                xPositionList.add(xPositionRight);
                xPositionList.add(0, -xPositionRight);
            }
        } else {


            float offsetX;
            if (cardsSize < 13) {
                offsetX = GameUtils.scaleHeight(25);
            } else {
                offsetX = xBasePosition / (cardsSize + 1);
            }

            xPositionList.add(0.0f);
            for (int i = 0; i < cardsSize / 2; i++) {
                float xPositionRight = (i + 1) * offsetX;
                xPositionList.add(xPositionRight);
                xPositionList.add(0, -xPositionRight);
            }
        }


        ArrayList revealCards = new ArrayList();
        Collections.reverse(xPositionList);

        for (int i = 0; i < cardsSize; i++) {
            final Card card = new Card(this);
            card.setCardName(((Card) discardCards2.get(i)).toString());
            card.setVisibility(View.VISIBLE);

            if (i == 0) {
                card.setColorFilter(highlightColor, PorterDuff.Mode.MULTIPLY);
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(GameUtils.scaleHeight(45), GameUtils.scaleHeight(60));
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.leftMargin = Math.round((float) xPositionList.get(i));

            revealCards.add(0, card);
            mainView.addView(card, layoutParams);
        }

        for (int i = 0; i < revealCards.size(); i++) {
            ((Card) revealCards.get(i)).bringToFront();
        }


        FrameLayout.LayoutParams cardsLayoutParams = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.revealPanel).getLayoutParams();

        cardsLayoutParams.height = GameUtils.scaleWidth(172);
        cardsLayoutParams.width = cardsLayoutParams.height * 534 / 172;

        //ribben
        LinearLayout.LayoutParams layoutParameter = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.revealTitle).getLayoutParams();
        layoutParameter.height = GameUtils.scaleWidth(50);
        layoutParameter.width = layoutParameter.height * 211 / 50;
        layoutParameter.topMargin = -layoutParameter.height / 2;
        ((TextView) dialog.findViewById(ResourceIds2.revealTitle)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) dialog.findViewById(ResourceIds2.revealTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));

        //layout parms
        LinearLayout.LayoutParams leftMainParameter = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.revealCards).getLayoutParams();
        leftMainParameter.leftMargin = leftMainParameter.rightMargin = GameUtils.scaleHeight(40);
        leftMainParameter.topMargin = leftMainParameter.bottomMargin = GameUtils.scaleWidth(5);


        //done buttons
        Button doneButton = (Button) dialog.findViewById(ResourceIds2.revealDone);
        LinearLayout.LayoutParams layoutParameter2 = (LinearLayout.LayoutParams) doneButton.getLayoutParams();
        layoutParameter2.height = GameUtils.scaleWidth(43);
        layoutParameter2.width = layoutParameter2.height * 100 / 43;

        doneButton.setTypeface(GamePreferences.typefaceRegular);
        doneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                dialog.cancel();
            }
        });

        // Shown only while the activity is not finishing. The not-focusable flag is set around
        // show so the dialog keeps the activity's system UI flags.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(AttributeIds.dialogEnter, 0);
        }
    }


    /**
     * Cancels every dialog opened here. The list is not cleared, so dialogs already cancelled are
     * cancelled again on a later call.
     */
    private void dismissDialogs() {
        try {
            for (int i = 0; i < dialogs.size(); i++) {
                Dialog dialog = (Dialog) dialogs.get(i);
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Builds the fight dialog. Type 1 is the user's own call (FIGHT/CANCEL), type 3 is a reply to
     * another seat's fight (CHALLENGE/FOLD), and any other type is the not-eligible notice with
     * one OK button. Answers reach uiHandler as message 4444 with a "ch" code, except FIGHT, which
     * calls startDeal(0).
     */
    private void showChallengeDialog(int seat, int type) {
        final Dialog dialog = new Dialog(this, R.style.dialogTheme);
        dialogs.add(dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.challengeDialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;


        FrameLayout.LayoutParams layoutParameter = (FrameLayout.LayoutParams) ((FrameLayout) dialog.findViewById(ResourceIds2.challengePanel)).getLayoutParams();
        layoutParameter.height = GameUtils.scaleWidth(243);
        layoutParameter.width = (layoutParameter.height * 378 / 243);
        layoutParameter.bottomMargin = layoutParameter.height * 20 / 243;
        layoutParameter.topMargin = layoutParameter.height * 20 / 243;
        layoutParameter.rightMargin = layoutParameter.height * 20 / 243;
        layoutParameter.leftMargin = layoutParameter.height * 20 / 243;

        FrameLayout.LayoutParams teamParamter = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.challengeContent).getLayoutParams();
        teamParamter.bottomMargin = GameUtils.scaleWidth(30);
        teamParamter.rightMargin = GameUtils.scaleWidth(30);
        teamParamter.topMargin = GameUtils.scaleWidth(30);
        teamParamter.leftMargin = GameUtils.scaleWidth(30);

        //ribben
        FrameLayout.LayoutParams layoutParameter2 = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.challengeTitle).getLayoutParams();
        layoutParameter2.height = GameUtils.scaleWidth(50);
        layoutParameter2.width = layoutParameter2.height * 211 / 50;
        layoutParameter2.topMargin = -layoutParameter2.height / 2;
        ((TextView) dialog.findViewById(ResourceIds2.challengeTitle)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) dialog.findViewById(ResourceIds2.challengeTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));

        //profile
        FrameLayout.LayoutParams layoutParameter4 = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.challengeAvatar).getLayoutParams();
        layoutParameter4.height = layoutParameter4.width = GameUtils.scaleWidth(40);

        FrameLayout.LayoutParams layoutParameter5 = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.challengeSeatIcon).getLayoutParams();
        layoutParameter5.height = layoutParameter5.width = GameUtils.scaleWidth(40);

        // The seat icon shows which seat is named; for types 1 and 3 the avatar and name below
        // show that seat's player.
        if (seat == 0) {
            ((ImageView) dialog.findViewById(ResourceIds2.challengeSeatIcon)).setImageResource(DrawableResources.userSeatIcon);
        } else if (seat == 1) {
            ((ImageView) dialog.findViewById(ResourceIds2.challengeSeatIcon)).setImageResource(DrawableResources.botOneSeatIcon);
        } else if (seat == 2) {
            ((ImageView) dialog.findViewById(ResourceIds2.challengeSeatIcon)).setImageResource(DrawableResources.botTwoSeatIcon);
        }


        LinearLayout.LayoutParams layoutParameter3 = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.challengeDecline).getLayoutParams();
        layoutParameter3.height = GameUtils.scaleWidth(43);
        layoutParameter3.width = (layoutParameter3.height * 100 / 43);
        layoutParameter3.rightMargin = (layoutParameter3.height * 10 / 43);


        // accept button
        LinearLayout.LayoutParams layoutParameter2_1 = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.challengeAccept).getLayoutParams();
        layoutParameter2_1.height = GameUtils.scaleWidth(43);
        layoutParameter2_1.width = layoutParameter2_1.height * 100 / 43;

        //SET DATA
        TextView contentText = ((TextView) dialog.findViewById(ResourceIds2.challengeMessage));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
        contentText.setTypeface(GamePreferences.typefaceBold);


        TextView text1 = ((TextView) dialog.findViewById(ResourceIds2.challengeDecline));
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(20));
        text1.setTypeface(GamePreferences.typefaceRegular);

        TextView text2 = ((TextView) dialog.findViewById(ResourceIds2.challengeAccept));
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(20));
        text2.setTypeface(GamePreferences.typefaceRegular);


        if (type == 1 || type == 3) {
            String name = "";
            if (seat == 0) {
                name = bottomPlayer.getName();

                ((ImageView) dialog.findViewById(ResourceIds2.challengeAvatar)).setImageResource(DrawableResources.userSeatIcon);
                loadProfileImage(((UserImageView) dialog.findViewById(ResourceIds2.challengeAvatar)));
            } else if (seat == 1) {
                name = botPlayerOne.getName();

                dialog.findViewById(ResourceIds2.challengeAvatar).setBackgroundResource(botPlayerOne.getImage());
                ((ImageView) dialog.findViewById(ResourceIds2.challengeAvatar)).setImageResource(DrawableResources.botOneSeatIcon);
            } else if (seat == 2) {
                name = botPlayerTwo.getName();
                dialog.findViewById(ResourceIds2.challengeAvatar).setBackgroundResource(botPlayerTwo.getImage());

                ((ImageView) dialog.findViewById(ResourceIds2.challengeAvatar)).setImageResource(DrawableResources.botTwoSeatIcon);
            }

            ((TextView) dialog.findViewById(ResourceIds2.challengePlayerName)).setText(name);
            ((TextView) dialog.findViewById(ResourceIds2.challengePlayerName)).setTypeface(GamePreferences.typefaceRegular);
            ((TextView) dialog.findViewById(ResourceIds2.challengePlayerName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(12));

            ((TextView) dialog.findViewById(ResourceIds2.challengePlayerText)).setTypeface(GamePreferences.typefaceRegular);
            ((TextView) dialog.findViewById(ResourceIds2.challengePlayerText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(16));

            TextView teamView = (TextView) dialog.findViewById(ResourceIds2.challengePlayerText);
            teamView.setText(name + teamView.getText().toString());

            // The value quoted is always the user's hand, whatever seat is passed.
            ArrayList listOfPlayers = handCards;
            String descriptionFruits = Card.describeHand(listOfPlayers);
            String[] arrayOfFruits = descriptionFruits.split("=");
            int fruitsValue = Integer.parseInt(arrayOfFruits[1]);

            if (type == 3) {
                text2.setText("CHALLENGE");
                text1.setText("FOLD");
                contentText.setText("Your Hand's value is " + fruitsValue + ", do you want to Challenge?");
            } else {

                dialog.findViewById(ResourceIds2.challengeExtra).setVisibility(View.GONE);

                text2.setText("FIGHT");
                text1.setText("CANCEL");
                contentText.setText("Your Hand's value is " + fruitsValue + ", do you want to Fight?");
            }
        } else {
            text2.setVisibility(View.GONE);
            dialog.findViewById(ResourceIds2.challengeExtra).setVisibility(View.GONE);
            text1.setText("OK");
            contentText.setText(" Sorry ,You Are Not Eligible To Challenge");
        }
        // Left button: FOLD sends ch 3, OK sends ch 4, and CANCEL only closes the dialog.
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                dialog.cancel();
                if (3 == type) {

                    JSONObject json = new JSONObject();

                    try {
                        json.put("ch", 3);

                        Message m = new Message();
                        m.obj = json;
                        m.what = 4444;

                        if (uiHandler != null) {
                            uiHandler.sendMessage(m);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 2) {
                    JSONObject json = new JSONObject();

                    try {
                        json.put("ch", 4);

                        Message m = new Message();
                        m.obj = json;
                        m.what = 4444;

                        if (uiHandler != null) {
                            uiHandler.sendMessage(m);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Right button: CHALLENGE sends ch 2, and FIGHT clears the selection and calls a fight for
        // seat 0. The dialog closes after either.
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                if (3 == type) {

                    JSONObject json = new JSONObject();

                    try {
                        json.put("ch", 2);

                        Message m = new Message();
                        m.obj = json;
                        m.what = 4444;

                        if (uiHandler != null) {
                            uiHandler.sendMessage(m);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 1) {
                    for (int i = 0; i < cardSelector.getCards().size(); i++) {
                        ((Card) cardSelector.getCards().get(i)).clearColorFilter();
                    }
                    cardSelector.getCards().clear();

                    startDeal(0);
                }

                dialog.cancel();
            }
        });
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            overridePendingTransition(AttributeIds.dialogEnter, 0);
        }
    }


    /**
     * Clears the last round from the table. It hides the piles, removes every card view and
     * empties the five lists, clears the selection, refreshes pile clicks and replaces deck with a
     * new MeldManager. The stock count reads 52 again.
     */
    private void resetTable() {
        findViewById(R.id.C8).setVisibility(View.INVISIBLE);
        findViewById(R.id.E8).setVisibility(View.INVISIBLE);
        findViewById(R.id.Gl).setVisibility(View.INVISIBLE);
        findViewById(R.id.ka).setVisibility(View.INVISIBLE);

        removeViews(handCards);
        removeViews(meldCards);
        removeViews(discardCards);
        removeViews(discardCards2);
        removeViews(handCards2);

        cardSelector.clear2();

        refreshPileClicks();
        refreshHandButtons();

        deck.clearAll();
        deck = new MeldManager(this);
        ((TextView) findViewById(R.id.Gl)).setText("52");
        inputLocked = false;
        luckyCardTaken = false;
        forceGc();
    }

    /**
     * UserProfile is told it was opened from this screen.
     */
    private void openScreen(Class cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        if (cls == UserProfile.class) {
            intent.putExtra("FromPlaying", true);
        }
        startActivity(intent);
        overridePendingTransition(AttributeIds.dialogEnter, 0);

    }
    /**
     * Sends one deal icon to the E9 view over 300 + 30 × index ms. When icon 14, the last of 3 ×
     * 5, arrives, the icons are removed, the piles appear, and the hands are spread half a second
     * later.
     */
    private void animateCardToTable(int cardIndex)
    {
        final ImageView cardView = (ImageView) cardViews.get(cardIndex);

        int[] location = new int[2];

        final View mainPile = findViewById(R.id.E9);
        mainPile.getLocationInWindow(location);
        int targetX=location[0];
        int targetY=location[1];



        float translationX = targetX;
        ObjectAnimator moveX = ObjectAnimator.ofFloat(cardView, View.X, translationX).setDuration(300 + cardIndex * 30);

        float translationY = targetY;
        ObjectAnimator moveY = ObjectAnimator.ofFloat(cardView, View.Y, translationY).setDuration(300 + cardIndex * 30);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveX, moveY);

        animatorSet.start();

        if(cardIndex ==(cardsPerSeat )*3-1){
            animatorSet.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animator)
                {

                }


                @Override
                public void onAnimationEnd(Animator animator)
                {
                    removeDealtCards();
                    ((ImageView)findViewById(R.id.C8)).setImageResource(Card.backImages[GamePreferences.getSlots()]);
                    findViewById(R.id.C8).setVisibility(View.VISIBLE);
                    findViewById(R.id.E8).setVisibility(View.VISIBLE);
                    findViewById(R.id.Gl).setVisibility(View.VISIBLE);

                    if(uiHandler!=null)
                    {
                        uiHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                scheduleRoundEnd();
                            }
                        },500);
                    }

                }



                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator)
                {

                }

            });

        }

    }


    /**
     * Moves a deal icon to E4 with up to 19 px of random offset on each axis, taking 300 + 150 × i
     * ms. When seat 2's last icon lands, phase 6 is saved, the pot and each seat's boot loss are
     * shown, and all 15 icons go to the table.
     */
    private void dealCard(final View view, final int i, final int player_id)
    {
        int[] location = new int[2];
        final View mainPile = findViewById(R.id.E4);
        mainPile.getLocationInWindow(location);
        int targetX=location[0];
        int targetY=location[1];


        targetX+=new Random().nextBoolean()?new Random().nextInt(20):-new Random().nextInt(20);
        targetY+=new Random().nextBoolean()?new Random().nextInt(20):-new Random().nextInt(20);

        float translationX = targetX;
        ObjectAnimator moveX = ObjectAnimator.ofFloat(view, View.X, translationX)
                .setDuration(300+i*150);

        float translationY = targetY;
        ObjectAnimator moveY = ObjectAnimator.ofFloat(view, View.Y, translationY)
                .setDuration(300+i*150);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveX,moveY);

        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {

            }


            @Override
            public void onAnimationEnd(Animator animator)
            {

                if (player_id == 2 && i == cardsPerSeat -1)
                {
                    if (uiHandler != null)
                    {
                        uiHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                gamePhase=6;
                                saveGameState();
                                if (uiHandler != null)
                                {
                                    uiHandler.postDelayed(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            showPot();

                                            for(int i=0;i<3;i++){
                                                long point = -GameUtils.lastTimestamp;
                                                showPlayerScore(i,point,false);
                                            }
                                        }

                                    },100);
                                }

                                for(int i=0;i<cardsPerSeat *3;i++){
                                    animateCardToTable(i);
                                }
                            }
                        },100);
                    }
                }

            }



            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }

        });
    }


    /**
     * Offers a seat one meld at a time through MeldDialog; type is the seat, whose groups are
     * counted against the rule's maximum. When excludeCard (a card taken from the pile) is given,
     * the first meld holding it moves to the front and autoSlide is set.
     */
    private void showMeldOptions(ArrayList handCards, int type, MeldCallback interfaceInstance, Card excludeCard)
    {

        // If meld count is already reached max and excluded card is null, don't show any options.
        if(excludeCard==null && deck.groupCount(type)>=utility.GameUtils.gameRule.getMaxGroupCount())
        {
            interfaceInstance.onSkipped();
            return;
        }
        ArrayList tmp=new ArrayList();
        tmp.addAll(handCards);
        ArrayList<Meld> optionsList = new utility.MeldFinder().bestMelds(tmp);
        MeldQueue meldQueue=new MeldQueue();
        for(Meld meld:optionsList)
        {
            meldQueue.add(meld);
        }
        boolean autoSlide=false;
        if(excludeCard!=null)
        {
            // Move the first meld holding the excluded card to the front
            for(Meld meld:(ArrayList<Meld>) meldQueue.getMelds())
            {
                for(Card handCard:(ArrayList<Card>) meld.getCards())
                {
                    if(Card.isSame(excludeCard, handCard))
                    {

                        meldQueue.getMelds().remove(meld);
                        meldQueue.getMelds().add(0, meld);
                        autoSlide=true;
                        break;
                    }
                }
                if(autoSlide)
                {
                    break;
                }
            }
        }


        // Everything after the front meld is dropped, so the dialog gets exactly one option, or
        // none when no meld was found.
        while(meldQueue.getMelds().size()>1)
        {
            meldQueue.getMelds().remove(meldQueue.getMelds().size()-1);
        }



        new MeldDialog(Playing.this, meldQueue, type, interfaceInstance,autoSlide).show();
    }

    /**
     * Forwards straight to showPlayerScore; no delay is added.
     */
    private void delayRevealCard(final int player_id,final long score,final boolean revealCard)
    {
        showPlayerScore(player_id,score,revealCard);

    }
    /**
     * Asks the user to watch a rewarded ad; the Z5 view is disabled while the dialog is open. The
     * callback runs only when the ad reports a reward. No reward, or the negative button, just
     * re-enables Z5 and closes the dialog.
     */
    private void showConfirmDialog(String message, String title, final utility.Callback callback)
    {
        utility.GameUtils.setEnabledRecursive(findViewById(R.id.Z5),false);
        final Dialog dialog= new AlertDialog.Builder(new ContextThemeWrapper(Playing.this,R.style.e))
                .setTitle(title).setCancelable(false).setMessage(message).setIcon(R.drawable.a)
                .setPositiveButton(getResources().getString(R.string.p0), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface di, int which) {
                        utility.SoundManager.getInstance(Playing.this).playSound(utility.SoundManager.soundChip);
                        GamePreferences.getSessionHelper(Playing.this).showRewardAd(new AdResultListener() {
                            @Override
                            public void onNoReward() {
                                super.onNoReward();
                                utility.GameUtils.setEnabledRecursive(findViewById(R.id.Z5),true);
                                di.dismiss();
                            }
                            @Override
                            public void onRewarded() {
                                super.onRewarded();
                                utility.GameUtils.setEnabledRecursive(Playing.this.findViewById(R.id.Z5),true);
                                if(null!=callback){
                                    callback.onComplete();
                                }
                                di.dismiss();
                            }
                        });
                    }
                })
                .setNegativeButton(getResources().getString(R.string.T), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface di, int which) {
                        utility.GameUtils.setEnabledRecursive(Playing.this.findViewById(R.id.Z5),true);
                        utility.SoundManager.getInstance(Playing.this).playSound(utility.SoundManager.soundChip);
                        di.dismiss();
                    }
                })
                .create();
        if (!isFinishing() && !dialog.isShowing()) {
            // Set system UI flags before showing the dialog to ensure it displays in full-screen mode
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.show();

            // Restore system UI flags after the dialog is shown
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            overridePendingTransition(R.anim.g, 0);
        }
    }

    /**
     * Shows "+" three boots rising over a text view for 4 s while animateCounter counts the text
     * from amount to amount plus three boots. showPot passes the pot less those three boots, so
     * with boot 100 and a pot of 300 the label counts from 0 to 300.
     */
    private void showFloatingAmount(final TextView amountView, final long amount)
    {

        int[] location = new int[2];
        amountView.getLocationInWindow(location);
        int bx=location[0];
        int by=location[1];
        final ImageView textView=new ImageView(Playing.this);
        Bitmap b=HomeScreen.buildScoreBitmap("+"+ GameUtils.formatCompact(GameUtils.lastTimestamp*3));
        textView.setImageBitmap(b);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        ((FrameLayout)findViewById(R.id.j6)).addView(textView, params);


        textView.setX(bx);

        textView.setY(by);


        ObjectAnimator moveY = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y,
                by  -GameUtils.scaleHeight(20));
        moveY.setDuration(4000);


        moveY.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
                animateCounter(amountView,amount,amount+(GameUtils.lastTimestamp*3));
            }


            @Override
            public void onAnimationEnd(Animator animator)
            {

                if(uiHandler!=null)
                uiHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        textView.setVisibility(View.GONE);
                        ViewGroup viewG=(ViewGroup)textView.getParent();
                        try
                        {
                            viewG.removeView(textView);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }

        });


        moveY.start();


    }
    /**
     * Adds a change to a seat's amount and floats "+" and the amount from its avatar for 4 s; half
     * a second after, the three coin labels are refreshed. Seat 0's amount is set to the
     * preference chips plus the change.
     */
    private void showScoreChange(long score_change,final int player_id)
    {
        int[] location = new int[2];

        int bx;
        int by;

        if (player_id == 2) {
            findViewById(R.id.ca).getLocationInWindow(location);
            botPlayerTwo.setAmount(botPlayerTwo.getAmount()+score_change);
        } else if (player_id == 1) {
            findViewById(R.id.da).getLocationInWindow(location);
            botPlayerOne.setAmount(botPlayerOne.getAmount()+score_change);
        } else if (player_id == 0) {
            findViewById(R.id.ba).getLocationInWindow(location);
            bottomPlayer.setAmount(GamePreferences.getChips()+score_change);
        }
        bx=location[0];
        by=location[1];

        final ImageView textView=new ImageView(Playing.this);
        Bitmap b=HomeScreen.buildScoreBitmap("+"+GameUtils.formatCompact(score_change));
        textView.setImageBitmap(b);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin=bx;
        params.topMargin=by+GameUtils.scaleHeight(40);
        ((FrameLayout)findViewById(R.id.j6)).addView(textView, params);



        // The Y translation runs from the view's current X value to that value less 40 scaled
        // units, which moves the image upwards.
        ObjectAnimator moveX1 = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y,
                textView.getX() , textView.getX() -GameUtils.scaleHeight(40));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveX1);
        animatorSet.setDuration(4000);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator)
            {
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                if(uiHandler!=null)
                    uiHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                ((TextView)findViewById(R.id.hm)).setText(GameUtils.formatCompact(GamePreferences.getChips()));
                                ((TextView)findViewById(R.id.jm)).setText(GameUtils.formatCompact(botPlayerOne.getAmount()));
                                ((TextView)findViewById(R.id.im)).setText(GameUtils.formatCompact(botPlayerTwo.getAmount()));

                                textView.setVisibility(View.GONE);
                                ViewGroup viewG=(ViewGroup)textView.getParent();
                                try
                                {
                                    viewG.removeView(textView);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                    },500);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animatorSet.start();
    }
    /**
     * Starts a round on the UI runner. It shows the panels, refills robots short of coins, resets
     * the table and deals the deck into the lists (resetAndStart), builds the deal icons and
     * updates avatars and the round number. Then it charges each seat its boot and starts that
     * seat's deal animation.
     */
    private void startRound()
    {
        if(uiHandler!=null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.I5).setVisibility(View.VISIBLE);
                    if(messageView !=null)
                        messageView.setVisibility(View.VISIBLE);
                    findViewById(R.id.I8).setVisibility(View.GONE);
                    findViewById(R.id.H1).setVisibility(View.GONE);

                    setupBootPlayers();
                    resetAndStart();
                    createPileViews();
                    refreshPlayerAvatars();

                    utility.SoundManager.getInstance(getApplicationContext()).playSound(utility.SoundManager.soundShuffle);
                    GameUtils.frameCounter++;
                    ((TextView)findViewById(R.id.Xp)).setText("ROUND: "+GameUtils.frameCounter);

                    for (int i = 0; i < 3; i++) {
                        deductScore(i,GameUtils.lastTimestamp);
                        dealRound(i);
                    }
                }
            });
        }
    }


    /**
     * Marks phase 5 and posts one dealCard for each of this seat's icons, passing the icon's index
     * within the seat.
     */
    private void dealRound(final int id)
    {
        gamePhase=5;
        saveGameState();

        for(int i = 0; i< cardsPerSeat; i++)
        {
            if(uiHandler!=null)
            {
                final int currIndex=i;
                uiHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dealCard((View) cardViews.get(id* cardsPerSeat +currIndex),currIndex,id);
                    }
                });
            }
        }
    }

    /**
     * The pot already holds this round's three boots, so the counter starts from the pot before
     * them.
     */
    private void showPot()
    {
        showFloatingAmount((TextView) findViewById(R.id.vb),hitCoins-(GameUtils.lastTimestamp*3));

    }
    /**
     * Shuffles 52 cards and deals them straight into the lists: indexes 0-11 to seat 2, 12-23 to
     * seat 0, 24-35 to seat 1, 36 to the opening seat as its 13th card, and 37-51 to the stock (15
     * cards). Users with few games get ready-made melds placed into their own deal.
     */
    private void startGame()
    {
        gamePhase=1;
        firstTurn=true;
        bottomTurn =false;
        cardTakenFromDeck=cardTakenFromDiscarded=false;
        currentTurn=winnerSeat;
        refreshAds();

        // Number of ready-made melds slipped into the player's deal
        int strength;
        // At most 5 games played gives two melds, at most 10 gives one, and more gives none.
        if(GamePreferences.getGpm()<=5)
        {
            strength=2;
        }
        else {
            if(GamePreferences.getGpm()<=10) {
                strength=1;
            }
            else strength=0;
        }

        saveGameState();

        ArrayList unSourcedDeck = new ArrayList(Arrays.asList(Card.cardCodes));
        Collections.shuffle(unSourcedDeck);
        ArrayList items = new ArrayList();
        for (int i = 0; i< 52; i++)
        {
            Card c = new Card(Playing.this);
            c.setCode((String)unSourcedDeck.get(i));
            items.add(c);
        }
        ArrayList cardbackup = new ArrayList();
        cardbackup.addAll(items);
        if (strength != 0)
        {


            // Groups are collected by repeatedly finding a set (one time in three) or a run among
            // the remaining cards and keeping its first three cards; the search stops when none is
            // found.
            ArrayList meldGroups = new ArrayList();
            ArrayList group=null;
            if(new Random().nextInt(3)==0) group=Card.findSetGroup(items);
            else group= Card.findRunGroup(items);
            while(group!=null)
            {
                ArrayList group1=new ArrayList();
                for(int x=0;x<3;x++)
                {
                    group1.add(group.get(x));
                }
                items.removeAll(group1);
                group.clear();
                meldGroups.add(group1);

                if(new Random().nextInt(3)==0) group=Card.findSetGroup(items);
                else group= Card.findRunGroup(items);
            }
            Collections.shuffle(meldGroups);
            // Each chosen group is removed and reinserted at index 18, inside seat 0's range
            // 12-23. A second group shifts the first within that range, so both end up in the
            // user's deal.
            for(int i = 0; i< strength; i++)
            {

                cardbackup.removeAll((Collection) meldGroups.get(i)); // always remove first
                cardbackup.addAll(18, (Collection)meldGroups.get(i));


            }
        }

        for (int i = 0; i< cardbackup.size(); i++)
        {
            Card card = (Card) cardbackup.get(i);
            if (i < 12)
            {
                placeCard(card,2,false);

            } else if (i >= 12 && i < 12 + 12)
            {

                placeCard(card,0,false);

            } else if (i >= 12 + 12 && i < 12 + 12 + 12){
                placeCard(card,1,false);

            } else if (i == 12 + 12 + 12){
                // The 13th card goes to the last winner when one is known, and otherwise to
                // winnerSeat, the opening seat.
                int c=lastWinnerIndex==-1?winnerSeat:lastWinnerIndex;
                placeCard(card,c,false);

            }
            else if (i == 52-1){
                // The first stock card placed (index 37) is made taller and ends at the bottom,
                // since every stock card is inserted at index 0. The last one (51) is placed with
                // -2.
                placeCard(card,-2,i == 12 + 12 + 12+1);

            }
            else
            {
                placeCard(card,-1,i == 12 + 12 + 12+1);
            }

        }

        gamePhase=2;
        saveGameState();


    }
    /**
     * Lays out all three hands: the user's with animation, and the robots' over 10 ms × animSpeed.
     */
    private void arrangeHand2()
    {
        animateHandLayout();
        moveCardsToGroup(false,1,10);
        moveCardsToGroup(false,2,10);
    }
    /**
     * Sorts the user's hand, shows each card face up and moves it to its slot in 100 ms;
     * PlayingDealAnimListener takes over for each card when its move ends.
     */
    private void animateHandLayout()
    {
        cardPositionCache = getCardPositions(handCards.size(), false);
        cardSpacings = getCardPositions(handCards.size(), true);
        handCards = Card.sortCards(handCards, gameMode);
        for (int i = 0; i< handCards.size(); i++)
        {
            final int currentIndex=i;
            Card card = (Card) handCards.get(i);
            card.setVisibility(View.VISIBLE);
            card.bringToFront();
            card.showFront();

            ObjectAnimator moveX1 = ObjectAnimator.ofFloat(card, View.X, cardSpacings[i]).setDuration(100);
            ObjectAnimator moveY1 = ObjectAnimator.ofFloat(card, View.Y, cardPositionCache[i]).setDuration(100);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX1, moveY1);
            animatorSet.start();
            animatorSet.addListener(new PlayingDealAnimListener(Playing.this,currentIndex));
        }
    }

    /**
     * Turns a card over. The first half rotates from -180 to -90 in 200 ms × animSpeed while the
     * card drops 30 px, over 1 s when revealCard is set. The face is shown when that half ends,
     * and the second half rotates to 0. PlayingConditionalAnimListener runs at the end of the
     * whole set.
     */
    private void flipCard(final Card card, final boolean revealCard, final int playerID)
    {
        long d = 200l;
        if (revealCard) {
            d = 1000l;
        }
        {
            final Animator flipAnimator = ObjectAnimator.ofFloat(card, View.ROTATION_Y, -180, -90).setDuration((long) (200 * animSpeed));
            ObjectAnimator propertyValuesHolder = ObjectAnimator.ofFloat(card, View.ROTATION_Y, new float[]{0}).setDuration((long) (200 * animSpeed));

            ObjectAnimator moveX1 = ObjectAnimator.ofFloat(card, View.Y, card.getY() + 30).setDuration((long) (d * animSpeed));
            card.bringToFront();
            card.setRotation(0);
            flipAnimator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    if (uiHandler != null) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                card.showFront();

                            }
                        });
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

            });
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(flipAnimator).before(propertyValuesHolder);
            animatorSet.play(moveX1).with(flipAnimator);
            animatorSet.start();
            animatorSet.addListener(new PlayingConditionalAnimListener(Playing.this, revealCard, card, playerID));
        }


    }

    /**
     * resetTable runs first because startGame deals into the lists that resetTable empties.
     */
    private void resetAndStart()
    {
        resetTable();
        startGame();
    }

    /**
     * Prepares a face-down stock card at the stock view's position, corrected for its scale and
     * raised 4 scaled units, at 0.75 scale. first makes the card 1.11278 times taller.
     */
    private Card addCardToTable(Card card,boolean first,boolean reveal)
    {

        float[] cardSize = getCardSize();
        if(first){
            cardSize[1]*=1.11278;
        }
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams((int) (cardSize[0]), (int) (cardSize[1]));
        card.setLayoutParams(frameParam);
        card.setVisibility(View.INVISIBLE);
        card.showBack();
        card.setImageResource(0);

        ImageView imageView=findViewById(R.id.C8);
        int[] location = new int[2];
        imageView.getLocationInWindow(location);

        location[0] = (int) ((int) location[0] - (1 - imageView.getScaleX()) * imageView.getWidth() / 2);
        location[1] = (int) ((int) location[1] - (1 - imageView.getScaleY()) * imageView.getHeight() / 2);
        int pop_xpos = (int) location[0];
        int pop_ypos = (int) location[1]-GameUtils.scaleWidth(4);







        card.setX(pop_xpos);
        card.setY(pop_ypos);

        card.setScaleX(0.75f);
        card.setScaleY(0.75f);
        FrameLayout hand = (FrameLayout) findViewById(R.id.j6);
        hand.addView(card, frameParam);
        card.bringToFront();

        return card;

    }
	int roundNumber;
	/**
	 * Seat that won the previous round, kept for the jackpot test; it is -1 after a jackpot is
	 * paid.
	 */
	int jackpotWinner;
	private int previousWinner;
	View.OnClickListener buttonClickListener;

	/**
	 * Spreads the dealt cards into the hands: the user's to their hand slots at full scale, and
	 * the robots' beside their avatars at 0.55. Each card starts 100 ms after the one before, so
	 * index 3 waits 400 ms. Cards are hidden first and then handed to PlayingStackAnimListener.
	 */
	private void showAllHands() {
		int[] deckLocation = new int[2];
		findViewById(ResourceIds2.deckPile).getLocationInWindow(deckLocation);
		for (int seat = 0; seat < 3; seat++) {
			ArrayList cards;
			float[] targetX;
			float[] targetY;
			float targetScale;
			if (seat == 0) {
				cards = handCards;
				targetX = getCardPositions(cards.size(), true);
				targetY = getCardPositions(handCards.size(), false);
				targetScale = 1.0F;
			} else {
				if (seat == 1) {
					cards = discardCards;
				} else {
					cards = meldCards;
				}
				targetX = computeCardPositions(seat, cards, true, false);
				targetY = computeCardPositions(seat, cards, false, false);
				targetScale = 0.55F;
			}
			for (int index = 0; index < cards.size(); index++) {
				Card card = (Card) cards.get(index);
				((ViewGroup) card.getParent()).bringToFront();
				card.bringToFront();
				ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, targetX[index]);
				ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, targetY[index]);
				ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, 0.8F, targetScale);
				ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, 0.8F, targetScale);
				ObjectAnimator rotation = ObjectAnimator.ofFloat(card, View.ROTATION, 0.0F);
				AnimatorSet set = new AnimatorSet();
				set.playTogether(moveX, moveY, scaleX, scaleY, rotation);
				set.setDuration(1000L);
				// cards follow one another, 100 ms apart
				set.setStartDelay((index + 1) * 100);
				card.setVisibility(View.INVISIBLE);
				set.addListener(new PlayingStackAnimListener(this, card, seat, index, cards));
				set.start();
			}
		}
	}

	/**
	 * Cancels, empties and drops all three runners and the static instance; later calls find them
	 * null and skip them.
	 */
	void releaseHandlers() {
		if (uiHandler != null) {
			uiHandler.cancel();
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}

		if (sharedHandler != null) {
			sharedHandler.cancel();
			sharedHandler.removeCallbacksAndMessages(null);
			sharedHandler = null;
			gameHandler = null;
		}

		if (popupHandler != null) {
			popupHandler.cancel();
			popupHandler.removeCallbacksAndMessages(null);
			popupHandler = null;
		}

		instance = null;
	}


	/**
	 * Asks the runtime for finalization and garbage collection; the runtime is free to ignore both
	 * requests.
	 */
	public void forceGc() {
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}

	/**
	 * Calls a fight for seat. It hides the draw and fight buttons, ends turn-taking (currentTurn
	 * -1), creates fightHandler with seat as caller, marks phase 12 and settles the caller's 1001.
	 */
	public void startDeal(int seat) {
		findViewById(ResourceIds2.drawButton).setVisibility(View.GONE);
		findViewById(ResourceIds2.fightButton).setVisibility(View.GONE);
		currentTurn = -1;
		fightHandler = new utility.SlotBuffer(seat);
		gamePhase = 12;
		saveGameState();
		settleRound(seat, 1001);
	}


	/**
	 * Card size is 80 scaled units high with a width ratio of 0.7423, so 160 px high gives 118.8
	 * px wide.
	 */
	public float[] getCardSize() {
		float size = GameUtils.scaleWidth(80);
		return new float[]{0.7423F * size, size};
	}

	/**
	 * The robots' card size, 0.55 of a full card.
	 */
	public float[] getSmallCardSize() {
		float size = GameUtils.scaleWidth(80) * 0.55F;
		return new float[]{0.7423F * size, size};
	}

	/**
	 * Scores the round. It evaluates each hand, picks the winner by end type and builds a RoomInfo
	 * with the winner's record in slot 1. Then it computes payouts, grants rewards unless
	 * restored, shows the money, and opens ScoreBoard about 4.7 s later. restored is true when
	 * phases 14-16 resume, so nothing is granted twice.
	 */
	public void endRound(WinnerEvent endType, boolean restored) {
		stopTurnTimer();
		playFeedback(-1);
		ArrayList<String> rewards = new ArrayList<>();
		for (Object item : handCards) {
			View card = (Card) item;
			card.setOnClickListener(null);
			card.setOnTouchListener(null);
		}
		deck.resetSelection();
		GameRecord seatOneRecord = new GameRecord();
		GameRecord seatTwoRecord = new GameRecord();
		GameRecord userRecord = new GameRecord();
		// Card.evaluate returns [points, count]. The lowest points win the comparisons below, and
		// count is how many leading cards tintCards marks.
		int[] userScore = Card.evaluate(handCards);
		int userPoints = userScore[0];
		int userCount = userScore[1];
		int[] seatOneScore = Card.evaluate(seatOneCards);
		int seatOnePoints = seatOneScore[0];
		int seatOneCount = seatOneScore[1];
		int[] seatTwoScore = Card.evaluate(seatTwoCards);
		int seatTwoPoints = seatTwoScore[0];
		int seatTwoCount = seatTwoScore[1];
		GameRecord[] records = new GameRecord[3];
		int winnerSeat;
		// Zero cards: the seat stored in the event wins outright.
		if (endType == WinnerEvent.ZERO_CARDS_OF_USER) {
			userRecord.setResult(0, handCards, userPoints, userCount, 0, bottomPlayer.getPlayerName(), endType.getWinnerSeat() == 0, bottomPlayer.getBalance(), 0);
			seatTwoRecord.setResult(0, seatTwoCards, seatTwoPoints, seatTwoCount, 2, botPlayerTwo.getPlayerName(), endType.getWinnerSeat() == 2, botPlayerTwo.getBalance(), botPlayerTwo.getAvatarIndex());
			seatOneRecord.setResult(0, seatOneCards, seatOnePoints, seatOneCount, 1, botPlayerOne.getPlayerName(), endType.getWinnerSeat() == 1, botPlayerOne.getBalance(), botPlayerOne.getAvatarIndex());
			// the winner always takes the middle slot
			int tongitsSeat = endType.getWinnerSeat();
			if (tongitsSeat == 0) {
				records = new GameRecord[]{seatOneRecord, userRecord, seatTwoRecord};
			} else if (tongitsSeat == 1) {
				records = new GameRecord[]{seatTwoRecord, seatOneRecord, userRecord};
			} else if (tongitsSeat == 2) {
				records = new GameRecord[]{userRecord, seatTwoRecord, seatOneRecord};
			}
			winnerSeat = endType.getWinnerSeat();
		} else if (endType == WinnerEvent.ZERO_CARD_ON_STACK) {
			userRecord.setResult(0, handCards, userPoints, userCount, 0, bottomPlayer.getPlayerName(), false, bottomPlayer.getBalance(), 0);
			seatTwoRecord.setResult(0, seatTwoCards, seatTwoPoints, seatTwoCount, 2, botPlayerTwo.getPlayerName(), false, botPlayerTwo.getBalance(), botPlayerTwo.getAvatarIndex());
			seatOneRecord.setResult(0, seatOneCards, seatOnePoints, seatOneCount, 1, botPlayerOne.getPlayerName(), false, botPlayerOne.getBalance(), botPlayerOne.getAvatarIndex());
			class EligibleSeat {
				private final int points;
				private final int seat;

				EligibleSeat(int seat, int points) {
					this.points = points;
					this.seat = seat;
				}
			}
			ArrayList<EligibleSeat> eligible = new ArrayList<>();
			if (deck.hasMeld(0)) {
				eligible.add(new EligibleSeat(0, userPoints));
			}
			if (deck.hasMeld(1)) {
				eligible.add(new EligibleSeat(1, seatOnePoints));
			}
			if (deck.hasMeld(2)) {
				eligible.add(new EligibleSeat(2, seatTwoPoints));
			}
			int size = eligible.size();
			// lowest points first
			for (int pass = 0; pass < size - 1; pass++) {
				for (int index = 0; index < size - pass - 1; index++) {
					if (eligible.get(index).points > eligible.get(index + 1).points) {
						Collections.swap(eligible, index, index + 1);
					}
				}
			}
			boolean allTied = true;
			int firstPoints = 0;
			for (int index = 0; index < size; index++) {
				if (index == 0) {
					firstPoints = eligible.get(index).points;
				} else if (eligible.get(index).points != firstPoints) {
					allTied = false;
				}
			}
			if (size == 3) {
				// All three equal: the seat stored in the event, the one whose throw emptied the
				// stock, wins.
				if (allTied) {
					rotateSeats(records, endType.getWinnerSeat(), seatTwoRecord, seatOneRecord, userRecord);
					winnerSeat = endType.getWinnerSeat();
				} else {
					// Two lowest tied: if the current turn is one of them, it wins; otherwise the
					// seat after the current turn wins, with seat 2 wrapping to 0. For example,
					// user and seat 1 at 12 points, seat 2 at 20 and turn 2 give seat 0.
					boolean lowestTied = eligible.get(0).points == eligible.get(1).points;
					if (lowestTied) {
						if (currentTurn != eligible.get(0).seat && currentTurn != eligible.get(1).seat) {
							if (currentTurn == 2) {
								winnerSeat = 0;
							} else {
								winnerSeat = currentTurn + 1;
							}
							rotateSeats(records, winnerSeat, seatTwoRecord, seatOneRecord, userRecord);
						} else {
							rotateSeats(records, currentTurn, seatTwoRecord, seatOneRecord, userRecord);
							winnerSeat = currentTurn;
						}
					} else {
						rotateSeats(records, eligible.get(0).seat, seatTwoRecord, seatOneRecord, userRecord);
						winnerSeat = eligible.get(0).seat;
					}
				}
			} else if (size == 2) {
				boolean lowestTied = eligible.get(0).points == eligible.get(1).points;
				if (lowestTied) {
					if (currentTurn != eligible.get(0).seat && currentTurn != eligible.get(1).seat) {
						if (currentTurn == 2) {
							winnerSeat = 0;
						} else {
							winnerSeat = currentTurn + 1;
						}
						rotateSeats(records, winnerSeat, seatTwoRecord, seatOneRecord, userRecord);
					} else {
						rotateSeats(records, currentTurn, seatTwoRecord, seatOneRecord, userRecord);
						winnerSeat = currentTurn;
					}
				} else {
					rotateSeats(records, eligible.get(0).seat, seatTwoRecord, seatOneRecord, userRecord);
					winnerSeat = eligible.get(0).seat;
				}
			} else if (size == 1) {
				rotateSeats(records, eligible.get(0).seat, seatTwoRecord, seatOneRecord, userRecord);
				winnerSeat = eligible.get(0).seat;
			} else {
				// No seat has a meld on the table: seat 0 is placed as winner.
				rotateSeats(records, 0, seatTwoRecord, seatOneRecord, userRecord);
				winnerSeat = 0;
			}
		} else if (endType == WinnerEvent.DRAW_AND_FIGHT) {
			// Draw and fight: seats whose choice is 1001 or 1002 compete, and the caller starts as
			// winner.
			utility.SlotBuffer fight = fightHandler;
			userRecord.setResult(fight.getChoice(0), handCards, userPoints, userCount, 0, bottomPlayer.getPlayerName(), false, bottomPlayer.getBalance(), 0);
			seatTwoRecord.setResult(fight.getChoice(2), seatTwoCards, seatTwoPoints, seatTwoCount, 2, botPlayerTwo.getPlayerName(), false, botPlayerTwo.getBalance(), botPlayerTwo.getAvatarIndex());
			seatOneRecord.setResult(fight.getChoice(1), seatOneCards, seatOnePoints, seatOneCount, 1, botPlayerOne.getPlayerName(), false, botPlayerOne.getBalance(), botPlayerOne.getAvatarIndex());
			// 1000 marks a seat whose choice is neither 1001 nor 1002; it is left out of the showdown
			int userFightPoints = fight.getChoice(0) != 1002 && fight.getChoice(0) != 1001 ? 1000 : userPoints;
			int seatOneFightPoints = fight.getChoice(1) != 1002 && fight.getChoice(1) != 1001 ? 1000 : seatOnePoints;
			int seatTwoFightPoints = fight.getChoice(2) != 1002 && fight.getChoice(2) != 1001 ? 1000 : seatTwoPoints;
			class Fighter {
				private final int points;
				private final int seat;

				Fighter(int seat, int points) {
					this.points = points;
					this.seat = seat;
				}
			}
			ArrayList<Fighter> fighters = new ArrayList<>();
			if (userFightPoints != 1000) {
				fighters.add(new Fighter(0, userPoints));
			}
			if (seatOneFightPoints != 1000) {
				fighters.add(new Fighter(1, seatOnePoints));
			}
			if (seatTwoFightPoints != 1000) {
				fighters.add(new Fighter(2, seatTwoPoints));
			}
			int size = fighters.size();
			// lowest points first
			for (int pass = 0; pass < size - 1; pass++) {
				for (int index = 0; index < size - pass - 1; index++) {
					if (fighters.get(index).points > fighters.get(index + 1).points) {
						Collections.swap(fighters, index, index + 1);
					}
				}
			}
			winnerSeat = fight.getCaller();
			// A single fighter: the caller is placed as winner.
			if (size == 1) {
				rotateSeats(records, winnerSeat, seatTwoRecord, seatOneRecord, userRecord);
			} else if (size == 2) {
				boolean allTied = true;
				int firstPoints = 0;
				for (int index = 0; index < size; index++) {
					if (index == 0) {
						firstPoints = fighters.get(index).points;
					} else if (fighters.get(index).points != firstPoints) {
						allTied = false;
					}
				}
				int seat;
				// Two fighters tied: the first in sorted order wins unless it is the caller, in
				// which case the second wins.
				if (allTied) {
					int firstSeat = fighters.get(0).seat;
					seat = fighters.get(1).seat;
					if (firstSeat != winnerSeat) {
						seat = firstSeat;
					}
					rotateSeats(records, seat, seatTwoRecord, seatOneRecord, userRecord);
				} else {
					seat = fighters.get(0).seat;
					rotateSeats(records, seat, seatTwoRecord, seatOneRecord, userRecord);
				}
				winnerSeat = seat;
			} else if (size == 3) {
				boolean allTied = true;
				int firstPoints = 0;
				for (int index = 0; index < size; index++) {
					if (index == 0) {
						firstPoints = fighters.get(index).points;
					} else if (fighters.get(index).points != firstPoints) {
						allTied = false;
					}
				}
				// Three fighters: a single lowest wins. Two tied at the lowest go to the tied seat
				// other than the caller, or to the seat after the caller when the caller is not
				// one of them. All three equal go to the seat after the caller.
				if (!allTied) {
					boolean lowestTied = fighters.get(0).points == fighters.get(1).points;
					if (lowestTied) {
						int firstSeat = fighters.get(0).seat;
						int secondSeat = fighters.get(1).seat;
						if (winnerSeat != firstSeat && winnerSeat != secondSeat) {
							rotateSeats(records, winnerSeat == 2 ? 0 : winnerSeat + 1, seatTwoRecord, seatOneRecord, userRecord);
							if (winnerSeat == 2) {
								winnerSeat = 0;
							} else {
								winnerSeat++;
							}
						} else {
							int seat = secondSeat;
							if (firstSeat != winnerSeat) {
								seat = firstSeat;
							}
							rotateSeats(records, seat, seatTwoRecord, seatOneRecord, userRecord);
							winnerSeat = seat;
						}
					} else {
						int seat = fighters.get(0).seat;
						rotateSeats(records, seat, seatTwoRecord, seatOneRecord, userRecord);
						winnerSeat = seat;
					}
				} else {
					rotateSeats(records, winnerSeat == 2 ? 0 : winnerSeat + 1, seatTwoRecord, seatOneRecord, userRecord);
					if (winnerSeat != 2) {
						winnerSeat++;
					} else {
						winnerSeat = 0;
					}
				}
			} else {
				rotateSeats(records, 0, seatTwoRecord, seatOneRecord, userRecord);
				winnerSeat = 0;
			}
		} else {
			// Any other end type leaves no winner.
			winnerSeat = -1;
		}
		// fightHandler is cleared, and the winner becomes the next round's opening seat.
		fightHandler = null;
		lastWinnerIndex = winnerSeat;
		gameState = new RoomInfo(records);
		roomInfo = gameState;
		gameState.setWinner(records[1].getSeat());
		gameState.setBetAmount(GameUtils.lastTimestamp);
		gameState.setEndType(endType);
		moveCardsToGroup(true, 2, 100);
		moveCardsToGroup(true, 1, 100);
		revealHands();
		tintCards(handCards, userCount);
		tintCards(seatTwoCards, seatTwoCount);
		tintCards(seatOneCards, seatOneCount);
		// the same seat winning twice in a row takes the jackpot
		boolean jackpot;
		// Example: seat 1 wins rounds 3 and 4, so round 4 pays the jackpot and jackpotWinner
		// becomes -1. Another win in round 5 does not pay, and a further win in round 6 does.
		if (lastWinner == gameState.getRecords()[1].getSeat() && jackpotWinner == gameState.getRecords()[1].getSeat()) {
			gameState.getRecords()[1].setJackpot(true);
			jackpot = true;
		} else {
			gameState.getRecords()[1].setJackpot(false);
			jackpot = false;
		}
		jackpotWinner = gameState.getRecords()[1].getSeat();
		if (jackpot) {
			((TextView) findViewById(ResourceIds2.jackpotText)).setText("0");
			GameUtils.jackpotCount = 0;
			jackpotWinner = -1;
		}
		final utility.Hand[] payouts = computePayouts(gameState);
		gameState.setPayouts(payouts);
		int firstSeat = gameState.getRecords()[0].getSeat();
		int resultWinner = gameState.getRecords()[1].getSeat();
		int thirdSeat = gameState.getRecords()[2].getSeat();
		gamePhase = 14;
		// Achievements, quests, level and streaks update only for a new result. A user win adds
		// 0.3 level for a jackpot, 0.25 for zero cards and 0.2 otherwise; a loss adds 0.1.
		if (!restored) {
			if (resultWinner == 0) {
				if (GamePreferences.updateWelcomeAchievement(1)) {
					rewards.add("a-Welcome To Tongits");
				}
				GamePreferences.setTotalWins(GamePreferences.getTotalWins() + 1);
				if (GamePreferences.updateQuestGameWon(GamePreferences.getQuestGameWon() + 1)) {
					rewards.add("q-Game Won");
				}
				if (GamePreferences.updateGameWonAchievement(GamePreferences.getGameWonAchievement() + 1)) {
					rewards.add("a-Game Won");
				}
				if (GamePreferences.updateThreeWinStreak(GamePreferences.getThreeWinStreak() + 1)) {
					rewards.add("a-WIN THREE GAMES IN A ROW");
				}
				if (GamePreferences.updateFiveWinStreak(GamePreferences.getFiveWinStreak() + 1)) {
					rewards.add("a-WIN FIVE GAMES IN A ROW");
				}
				if (GamePreferences.updateTenWinStreak(GamePreferences.getTenWinStreak() + 1)) {
					rewards.add("a-WIN TEN GAMES IN A ROW");
				}
				if (jackpot) {
					if (GamePreferences.updateLevel(GamePreferences.getLevel() + 0.3F)) {
						rewards.add("a-Reach Level" + (int) GamePreferences.getLevel());
					}
					if (GamePreferences.updateQuestJackpot(GamePreferences.getQuestJackpot() + 1)) {
						rewards.add("q-COLLECT JACKPOT");
					}
					if (GamePreferences.updateJackpotAchievement(GamePreferences.getJackpotAchievement() + 1)) {
						rewards.add("a-COLLECT JACKPOT");
					}
				} else if (endType == WinnerEvent.ZERO_CARDS_OF_USER) {
					if (GamePreferences.updateLevel(GamePreferences.getLevel() + 0.25F)) {
						rewards.add("a-Reach Level" + (int) GamePreferences.getLevel());
					}
					if (GamePreferences.updateQuestTongitsWin(GamePreferences.getQuestTongitsWin() + 1)) {
						rewards.add("q-WIN WITH TONGITS");
					}
					if (GamePreferences.updateTongitsWinAchievement(GamePreferences.getTongitsWinAchievement() + 1)) {
						rewards.add("a-WIN WITH TONGITS");
					}
				} else if (GamePreferences.updateLevel(GamePreferences.getLevel() + 0.2F)) {
					rewards.add("a-Reach Level" + (int) GamePreferences.getLevel());
				}
			} else {
				if (GamePreferences.updateLevel(GamePreferences.getLevel() + 0.1F)) {
					rewards.add("a-Reach Level" + (int) GamePreferences.getLevel());
				}
				// a loss breaks any streak that is not yet complete
				if (GamePreferences.getThreeWinStreak() < 3) {
					GamePreferences.updateThreeWinStreak(0);
				}
				if (GamePreferences.getFiveWinStreak() < 5) {
					GamePreferences.updateFiveWinStreak(0);
				}
				if (GamePreferences.getTenWinStreak() < 10) {
					GamePreferences.updateTenWinStreak(0);
				}
			}
			GameUtils.getInstance().showAchievements(this, rewards);
			// Coins are added for each record slot whose seat differs from the winning seat; the
			// winner's amount is shown below and, for the user, added to pendingReward.
			if (winnerSeat != firstSeat) {
				addScore(firstSeat, payouts[0].getAmount());
			}
			if (winnerSeat != resultWinner) {
				addScore(resultWinner, payouts[1].getAmount());
			}
			if (winnerSeat != thirdSeat) {
				addScore(thirdSeat, payouts[2].getAmount());
			}
		}
		previousWinner = lastWinner;
		lastWinner = gameState.getRecords()[1].getSeat();
		if (jackpot) {
			hitCoins = 0L;
		}
		// The shared enum constant's winner is reset to -1 before the field is cleared.
		currentPhase.setWinnerSeat(-1);
		currentPhase = null;
		showScoreChange(payouts[1].getAmount(), resultWinner);
		if (resultWinner == 0) {
			HomeScreen.pendingReward += payouts[1].getAmount();
		}
		gamePhase = 17;
		saveGameState();
		// 200 ms later the amounts for slots 0 and 2 float up, the end sound plays and taps on the
		// table melds stop. 4.5 s after that, dialogs close, input locks and ScoreBoard opens.
		DelayedRunner runner = uiHandler;
		if (runner != null) {
			runner.schedule(new Runnable() {
				@Override
				public void run() {
					for (int recordIndex = 0; recordIndex < 3; recordIndex += 2) {
						int seat = Playing.gameState.getRecords()[recordIndex].getSeat();
						long amount = payouts[recordIndex].getAmount();
						Playing.this.showPayout(seat, amount, recordIndex == 1);
					}
					utility.SoundManager.getInstance(Playing.this).playSound(utility.SoundManager.soundRoundEnd);
					Playing.this.forceGc();
					Playing.this.releaseTable();
					DelayedRunner nextRunner = Playing.this.uiHandler;
					if (nextRunner != null) {
						nextRunner.schedule(new Runnable() {
							@Override
							public void run() {
								DelayedRunner lastRunner = Playing.this.uiHandler;
								if (lastRunner != null) {
									lastRunner.execute(new Runnable() {
										@Override
										public void run() {
											Playing.this.dismissDialogs();
											Playing.this.prepareExit();
											Intent intent = new Intent(Playing.this, ScoreBoard.class);
											Playing.this.startActivity(intent);
											Playing.this.overridePendingTransition(R.anim.slideIn, 0);
										}
									});
								}
							}
						}, 4500L);
					}
				}
			}, 200L);
		}
	}

	/**
	 * horizontal gives the hand area's x plus computeCardOffsets' centred offsets; otherwise every
	 * entry is the hand area's y.
	 */
	public float[] getCardPositions(int count, boolean horizontal) {
		float[] result = new float[count];
		int row;
		int[] offsets1 = new int[2];
		findViewById(ResourceIds2.handArea).getLocationInWindow(offsets1);

		if (horizontal) {
			ArrayList<Float> positions = computeCardOffsets(count);
			for (row = 0; row < positions.size(); row++) {
				result[row] = (float) offsets1[0] + positions.get(row);
			}
		} else {
			for (row = 0; row < count; row++) {
				result[row] = (float) offsets1[1];
			}
		}
		return result;
	}


	/**
	 * Makes seat the current turn, starts its indicator and delivers message 1 for it to
	 * sharedHandler.
	 */
	public void notifySeatChange(int seat) {
		currentTurn = seat;
		JSONObject object = new JSONObject();
		try {
			object.put("si", currentTurn);
			Message message = new Message();
			message.obj = object;
			message.what = 1;
			playFeedback(seat);
			if (Playing.sharedHandler != null) {
				Playing.sharedHandler.deliver(message);
			}
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
			return;
		}
	}
		public int[] playerData;

		/**
		 * Animates the user's hand into its sorted slots over 250 ms × animSpeed, at full scale
		 * and upright. The hand value text is updated first, and the sort button stays disabled
		 * until the last card's animation ends.
		 */
		public void arrangeHand()
			{
				if (handCards == null || handCards.size() == 0)
					{
						return;
					}
				findViewById(R.id.H1).setEnabled(false);
				showStatusText();
				try
					{
						// animate cards
						final int duration = (int) (animSpeed * 250);
						int size = handCards.size();
						if (size <= 0)
							return;
						cardSpacings = getCardPositions(size, true);
						cardPositionCache = getCardPositions(size, false);
						for (int index = 0; index < handCards.size(); index++)
							{
								Card card = (Card) handCards.get(index);
								card.bringToFront();
								ObjectAnimator animX = ObjectAnimator.ofFloat(card, View.X, cardSpacings[index]).setDuration(duration);
								ObjectAnimator animY = ObjectAnimator.ofFloat(card, View.Y, cardPositionCache[index]).setDuration(duration);
								ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, 1f).setDuration(duration);
								ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, 1f).setDuration(duration);
								ObjectAnimator rotate = ObjectAnimator.ofFloat(card, View.ROTATION, 0).setDuration(duration);
								AnimatorSet animSetXY = new AnimatorSet();
								animSetXY.playTogether(animX, animY, scaleX, scaleY, rotate);
								animSetXY.start();
								final int pos = index;
								animSetXY.addListener(new Animator.AnimatorListener()
									{
										public void onAnimationStart(Animator animation)
											{
											}

										public void onAnimationRepeat(Animator animation)
											{
											}

										public void onAnimationEnd(Animator animation)
											{
												if (pos == handCards.size() - 1)
													{
														findViewById(R.id.H1).setEnabled(true);
													}
											}

										public void onAnimationCancel(Animator animation)
											{
											}
									});
							}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
			}

		/**
		 * Animates the transition of a cards group from a position to another.
		 */
		public void moveCardsToGroup(boolean isHand, int cardGroup, int duration)
			{
				// Group 1 is seat 1's hand and group 2 is seat 2's; any other group does nothing.
				// isHand true spreads the cards wider (15 instead of 5 scaled units) and uses the
				// hand style, as at round end.
				ArrayList cards = new ArrayList();
				if (cardGroup == 1)
					cards = discardCards;
				else if (cardGroup == 2)
					cards = meldCards;
				if (cards == null || cards.size() == 0)
					return;
					{
						int numOfCards = cards.size();
						float[] posX = computeCardPositions(cardGroup, cards, true, isHand);
						float[] posY = computeCardPositions(cardGroup, cards, false, isHand);
						for (int index = 0; index < numOfCards; index++)
							{
								Card c = (Card) cards.get(index);
								if (c.getRank() == 20)
									{
										c.setPoint(20);
									}
								ObjectAnimator animX = ObjectAnimator.ofFloat(c, View.X, posX[index]);
								ObjectAnimator animY = ObjectAnimator.ofFloat(c, View.Y, posY[index]);
								ObjectAnimator scaleX = ObjectAnimator.ofFloat(c, View.SCALE_X, 0.55f);
								ObjectAnimator scaleY = ObjectAnimator.ofFloat(c, View.SCALE_Y, 0.55f);
								ObjectAnimator rotate = ObjectAnimator.ofFloat(c, View.ROTATION, 0);
								if (isHand)
									c.applyHandStyle();
								else
									c.applyTableStyle();
								c.bringToFront();
								c.setVisibility(View.VISIBLE);
								AnimatorSet animSetXY = new AnimatorSet();
								animSetXY.playTogether(animX, animY, scaleX, scaleY, rotate);
								animSetXY.setDuration((long) (duration * animSpeed));
								animSetXY.start();
							}
						if (isHand && cardGroup == 1) // To overlap the new
														// cards on existing
														// ones
							{
								for (int i = cards.size() - 1; i >= 0; i--)
									((Card) cards.get(i)).bringToFront();
							}
					}
			}


		/**
		 * Removes a list of views from their layout.
		 */
		public void removeViews(ArrayList list)
			{
				// Each view is hidden and removed from its parent; a failure is logged and the
				// loop goes on.
				for (int i = 0; i < list.size(); i++)
					try
						{
							View v = (View) list.get(i);
							v.setVisibility(View.GONE);
							ViewGroup parent = (ViewGroup) v.getParent();
							if (parent != null)
								parent.removeView(v);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
				// The list is emptied after its views are handled, even if some removal failed.
				list.clear();
			}
		/**
		 * Positions for a robot's small cards beside its avatar. Seat 2 starts 45 scaled units
		 * right of ca and runs rightwards; seat 1 ends left of da and runs leftwards. smallShift
		 * removes the margin that 0.55 scaling leaves inside the full-size view, so the visible
		 * card lines up with the anchor. For other groups the anchor stays at 0.
		 */
		public float[] computeCardPositions(int group, ArrayList list, boolean isX, boolean isHand)
			{
				boolean leftAligned = (group == 2);
				int overlap = GameUtils.scaleWidth(45);
				int dir = (leftAligned ? 1 : 0);
				float[] positions = new float[list.size()];
				int[] anchorPoint = new int[2];
				if (group == 2)
					{
						findViewById(R.id.ca).getLocationInWindow(anchorPoint);
						anchorPoint[0] += overlap;
					} else if (group == 1)
					{
						findViewById(R.id.da).getLocationInWindow(anchorPoint);
					}
				float[] smallSize = getSmallCardSize();
				float[] fullSize = getCardSize();
				float smallShiftX = (fullSize[0] - smallSize[0]) / 2;
				float smallShiftY = (fullSize[1] - smallSize[1]) / 2;
				int horizontalGap = GameUtils.scaleWidth(5);
				int spacing;
				if (isHand)
					spacing = GameUtils.scaleWidth(15);
				else spacing = GameUtils.scaleWidth(5);
				for (int i = 0; i < list.size(); i++)
					if (isX)
						if (dir != 0)
							positions[i] = anchorPoint[0] + horizontalGap - smallShiftX + i * spacing;
						else positions[i] = anchorPoint[0] - horizontalGap - smallShiftX - smallSize[0] - i * spacing;
					else positions[i] = anchorPoint[1] - smallShiftY;
				return positions;
			}

		/**
		 * Shows the previous winner's picture, badge and name on the Y9 view. With no winner yet,
		 * the picture and name are cleared.
		 */
		public void refreshPlayerAvatars()
			{
				if (lastWinner != -1)
					{
						if (lastWinner == 2)
							{
								((UserImageView) findViewById(R.id.Y9)).setImageResource(botPlayerTwo.getImageResource());
								((ImageView) findViewById(R.id.aa)).setImageResource(R.drawable.q8);
								if (messageView != null)
									messageView.setText(botPlayerTwo.getName());
							} else if (lastWinner == 1)
							{
								((UserImageView) findViewById(R.id.Y9)).setImageResource(botPlayerOne.getImageResource());
								((ImageView) findViewById(R.id.aa)).setImageResource(R.drawable.o8);
								if (messageView != null)
									messageView.setText(botPlayerOne.getName());
							} else
							{
								loadProfileImage(((UserImageView) findViewById(R.id.Y9)));
								((ImageView) findViewById(R.id.aa)).setImageResource(DrawableResources.p8);
								if (messageView != null)
									messageView.setText(GamePreferences.getUserName());
							}
					} else
					{
						findViewById(R.id.Y9).setBackgroundResource(0);
						((UserImageView) findViewById(R.id.Y9)).resetImage(this);
						((ImageView) findViewById(R.id.aa)).setImageResource(DrawableResources.p8);
						if (messageView != null)
							messageView.setText("");
					}
			}

		/**
		 * Loads the user's avatar into the given view and restarts the name marquee.
		 */
		public void loadProfileImage(UserImageView imgUser)
			{
				imgUser.loadUserImage(this, GamePreferences.getAvatar());
				TextView tv = (TextView) findViewById(R.id.vn);
				GameUtils.enableMarquee(tv);
			}

		/**
		 * Slides the Hn banner in over 500 ms, holds it 1.5 s, slides it 205 scaled units left and
		 * hides it. dealing blocks any other message until then.
		 */
		public void showMessage(String str)
			{
				if (dealing == true)
					return;
				dealing = true;
				final TextView message = (TextView) findViewById(R.id.Hn);
				message.setText(str);
				message.setTextColor(getResources().getColor(ResourceIds.y));
				message.setTypeface(GamePreferences.typefaceRegular);
				message.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
				message.setVisibility(View.VISIBLE);
				ObjectAnimator translateX1 = ObjectAnimator.ofFloat(message, View.TRANSLATION_X, 0);
				AnimatorSet animSetXY = new AnimatorSet();
				animSetXY.play(translateX1);
				animSetXY.setDuration(500);
				animSetXY.addListener(new Animator.AnimatorListener()
					{
						public void onAnimationStart(Animator animation)
							{
							}

						public void onAnimationRepeat(Animator animation)
							{
							}

						public void onAnimationEnd(Animator animation)
							{
								ObjectAnimator translateX1 = ObjectAnimator.ofFloat(message, View.TRANSLATION_X,
										GameUtils.scaleHeight(-205));
								AnimatorSet animSetXY = new AnimatorSet();
								animSetXY.play(translateX1);
								animSetXY.setStartDelay(1500);
								animSetXY.setDuration(500);
								animSetXY.addListener(new Animator.AnimatorListener()
									{
										public void onAnimationStart(Animator animation)
											{
											}

										public void onAnimationRepeat(Animator animation)
											{
											}

										public void onAnimationEnd(Animator animation)
											{
												message.setVisibility(View.GONE);
												dealing = false;
											}

										public void onAnimationCancel(Animator animation)
											{
											}
									});
								animSetXY.start();
							}

						public void onAnimationCancel(Animator animation)
							{
							}
					});
				animSetXY.start();
			}

		/**
		 * Fades the menu container out and hides the overlay when the fade ends.
		 */
		void fadeOutOverlay()
			{
				Animation fadeOut = AnimationUtils.loadAnimation(this, AttributeIds.i);
					final View overlay = findViewById(R.id.vf);
					final View container = findViewById(R.id.f);

		            container.startAnimation(fadeOut);
					fadeOut.setAnimationListener(new Animation.AnimationListener()
						{
							public void onAnimationStart(Animation animation)
								{
								}

							public void onAnimationRepeat(Animation animation)
								{
								}

							public void onAnimationEnd(Animation animation)
								{
									overlay.setVisibility(View.GONE);
								}
						});
			}
		/**
		 * A robot throws a card onto a table group. The card leaves seat group's hand (1 or 2),
		 * the rest of that hand re-lays and the card flips. 400 ms later it joins the group and
		 * the group is recorded in discards; a second after that, action completes.
		 */
		public void throwCardInFrame(final CardGroup cardGroup, final Card card, final int index, final int group, final game.Action action)
			{
				(group == 2 ? meldCards : group == 1 ? discardCards : null).remove(card);
				moveCardsToGroup(false, group, 100);
				flipCard(card, false, -1);
				if (uiHandler != null)
					uiHandler.postDelayed(new Runnable()
						{
							public void run()
								{
									SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundDiscard);
									cardGroup.addCard(card, index, group);
									discards.add(cardGroup);
									Log.d("hitFrameWithItSelf", "ThrowCardInFrame: --->  " + cardGroup.getCards().toString());
									if (uiHandler != null)
										uiHandler.postDelayed(new Runnable()
											{
												public void run()
													{
														action.onComplete();
													}
											}, 1000);
								}
						}, 400);
			}


		/**
		 * Moves the played cards, sorted, into a new list, leaving the caller's list empty. Cards
		 * from the pile (tag "DCT") just lose the tag and the rest are flipped;
		 * PlayingCoinsRunnable continues 400 ms later.
		 */
		public void processPlayedCards(game.Action action, ArrayList cards, int numInGroup, int tableType)
			{
				Collections.sort(cards);
				int s = cards.size();
				ArrayList cards2 = new ArrayList();
				for (int i = 0; i < s; i++)
					{
						cards2.add((Card) cards.get(0));
						cards.remove(0);
					}
				for (Card c : (ArrayList<Card>) cards2)
					{
						if ((c.getTag() != null) && (c.getTag().toString().contentEquals("DCT")))
							{
								c.setTag(null);
							} else
							{
								flipCard(c, false, -1);
							}
					}
				if (uiHandler != null)
					uiHandler.postDelayed(new PlayingCoinsRunnable(this, cards2, numInGroup, tableType, action), 400);
			}
		/**
		 * One handler for the table's buttons, matched by id or by view. Clicks within 500 ms of
		 * the last accepted click are ignored.
		 */
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public void onClick(View v)
			{
				if (SystemClock.elapsedRealtime() - lastClickTime < 500)
					return;
				lastClickTime = SystemClock.elapsedRealtime();
				// Meld button: the selection must be a set or run of at least three cards, and the
				// user must have drawn or be taking the pile's top card.
				if (v.getId() == R.id.oa)
					{
						if (!bottomTurn)
							return;
						if (!Card.isSetMeld(cardSelector.getCards()) && !Card.isRunMeld(cardSelector.getCards()))
							{
								if (!cardTakenActionPerformed && !awaitingMeldChoice)
									showMessage(getResources().getString(R.string.G0));
								else if (cardSelector.getCards().size() > 0)
									if (cardSelector.getCards().size() < 3)
										{
											showMessage("Select atleast 3 cards to create meld");
										} else
										{
											if (cardSelector.getCards().size() >= 3)
												{
													showMessage("Invalid Meld");
												}
										}
							} else if (cardSelector.getCards().size() >= 3)
								{
									cardSelector.setType(Card.isSetMeld(cardSelector.getCards()) ? 1 : 2);
									Card card;
									// Taking the pile's top card counts as this turn's draw; the
									// card is already in the selection.
									if (awaitingMeldChoice)
										{
											cardTakenActionPerformed = true;
											card = (Card) discardCards2.get(0);
											discardCards2.remove(card);
											cardTakenFromDiscarded = true;
											awaitingMeldChoice = false;
											findViewById(R.id.h1).setVisibility(View.GONE);
											findViewById(R.id.r1).setVisibility(View.GONE);
										} else
										{
											card = null;
										}

									if (cardTakenActionPerformed)
										{
											SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundDiscard);
											refreshPileClicks();
											// Selected cards leave the hand and its touch
											// handling. The pile card is not in handCards, so
											// removing it changes nothing.
											for (Card selected : (ArrayList<Card>) cardSelector.getCards())
												{
													if (selected != null)
														{
															selected.setOnTouchListener(null);
															selected.bringToFront();
															selected.clearColorFilter();
															handCards.remove(selected);
														}
													try
														{
															((ViewGroup) selected.getParent()).bringToFront();
														} catch (Exception e)
														{
															e.printStackTrace();
														}
												}
											// The pile card keeps highlightColor2 and the "DCT"
											// tag until the next throw resets the tag.
											if (card != null)
												{
													card.setColorFilter(highlightColor2, PorterDuff.Mode.MULTIPLY);
													card.setTag("DCT");
												}
											// Runs are sorted before they are grouped.
											if (cardSelector.getType() == 2)
												{
													Collections.sort(cardSelector.getCards());
												}
											ArrayList cards = new ArrayList();
											cards.addAll(cardSelector.getCards());
											// The group is built with deck, this, seat 0 and the
											// selection's type; this method keeps no reference to
											// it.
											new CardGroup(deck, this, cards, 0, cardSelector.getType());
											cardSelector.setType(0);
											cardSelector.clear2();
											saveGameState();
											// Cards left: the hand is re-laid. No cards left: the
											// user wins by zero cards half a second later.
											if (handCards.size() != 0)
												{
													if (uiHandler != null)
														uiHandler.postDelayed(new Runnable()
															{
																public void run()
																	{
																		arrangeHand();
																	}
															}, (long) (animSpeed * 500));
												} else
												{
													gamePhase = 13;
													currentPhase = WinnerEvent.ZERO_CARDS_OF_USER;
													currentPhase.setDealerSeat(winnerSeat);
													currentPhase.setWinnerSeat(0);
													saveGameState();
													if (uiHandler != null)
														{
															uiHandler.postDelayed(new Runnable()
																{
																	public void run()
																		{
																			endRound(currentPhase, false);
																		}
																}, 500);
														}
												}
										} else showMessage(getApplicationContext().getResources().getString(R.string.G0));
									// E8 hides under pile cards and shows when the pile is empty.
									if (discardCards2.size() > 0)
										findViewById(R.id.E8).setVisibility(View.INVISIBLE);
									else findViewById(R.id.E8).setVisibility(View.VISIBLE);
								}

					} else if (v.getId() == R.id.D0)
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						fadeOutOverlay();
						showQuitDialog();
					} else if (v.getId() == R.id.q5)
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						openScreen(UserProfile.class);
					} else if (v.getId() == R.id.H1)
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						if (inputLocked)
							return;
						if (handCards == null || handCards.size() == 0)
							return;
						// Sorting flips between COLOR and RANK; locked input or an empty hand
						// leaves the order as it is.
						if (gameMode == SortMode.COLOR)
							gameMode = SortMode.RANK;
						else gameMode = SortMode.COLOR;
						resortHand();
					} else if (v.getId() == R.id.h1)
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						// The fight button asks the user first with a type 1 dialog.
						showChallengeDialog(0, 1);
					} else if (v == findViewById(R.id.I9))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						if (popup != null)
							popup.showDialog();
					} else if (v == findViewById(R.id.ka))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						// Opens the pile view only when the pile has cards.
						if (discardCards2.size() > 0)
							showRevealDialog();
					} else if (v == findViewById(R.id.r1))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						// When a watched rewarded ad pays out, playLuckyCard runs on the UI
						// thread.
						showConfirmDialog(getResources().getString(R.string.q0) + " "
								+ getResources().getString(R.string.v1) + ".", getResources().getString(R.string.v1),
								new Callback()
									{
										public void onComplete()
											{
												runOnUiThread(new Runnable()
													{
														public void run()
															{
																playLuckyCard();
															}
													});
											}
									});
					} else if (v == findViewById(R.id.g2))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						showScrollView();
					} else if (v == findViewById(R.id.wf))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						fadeOutOverlay();
						refreshAds();
					} else if (v == findViewById(R.id.D0))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						fadeOutOverlay();
						showQuitDialog();
					} else if (v == findViewById(R.id.W0))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						fadeOutOverlay();
						Intent intent = new Intent(this, SuperMarket.class);
						intent.putExtra(GameUtils.signatureScheme, true);
						startActivity(intent);
						overridePendingTransition(R.anim.m, 0);
					} else if (v == findViewById(R.id.n1))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						fadeOutOverlay();
						startActivity(new Intent(this, Help.class));
						overridePendingTransition(R.anim.m, 0);
					} else if (v == findViewById(R.id.I1))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						fadeOutOverlay();
						showRulesDialog();
					} else if (v == findViewById(R.id.k2))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						// Cycles the speed from full to medium to small and back to full. A saved
						// speed matching none of the three is left unchanged, since the floats are
						// compared with ==.
						float speed = GamePreferences.getGameSpeed();
						if (speed == GameUtils.fullScale)
							{
								GamePreferences.setGameSpeed(GameUtils.mediumScale);
								animSpeed = GamePreferences.getGameSpeed();
								findViewById(R.id.k2).setBackgroundResource(R.drawable.J);
							} else if (speed == GameUtils.mediumScale)
							{
								GamePreferences.setGameSpeed(GameUtils.smallScale);
								animSpeed = GamePreferences.getGameSpeed();
								findViewById(R.id.k2).setBackgroundResource(R.drawable.I);
							} else if (speed == GameUtils.smallScale)
							{
								GamePreferences.setGameSpeed(GameUtils.fullScale);
								animSpeed = GamePreferences.getGameSpeed();
								findViewById(R.id.k2).setBackgroundResource(R.drawable.K);
							}
					} else if (v == findViewById(R.id.W0))
					{
						SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
						Intent intent = new Intent(this, SuperMarket.class);
						intent.putExtra(GameUtils.signatureScheme, true);
						startActivity(intent);
						overridePendingTransition(R.anim.m, 0);
					}


			}
    /**
     * How a round ended, with the winner and dealer seats attached. Each constant is one shared
     * instance, so seats set on it last until they are set again.
     */
    public enum WinnerEvent implements Serializable {
        ZERO_CARDS_OF_USER, ZERO_CARD_ON_STACK, DRAW_AND_FIGHT, NULL_TYPE;
        int WinnerSeat = -1;
        int DealerSeat = -1;

        public int getDealerSeat() {
            return this.DealerSeat;
        }

        public int getWinnerSeat() {
            return this.WinnerSeat;
        }

        public void setDealerSeat(int i) {
            this.DealerSeat = i;
        }

        public void setWinnerSeat(int i) {
            this.WinnerSeat = i;
        }

        /**
         * Maps a saved int back: 0, 1 and 2 give the first three constants, and anything else
         * gives NULL_TYPE; i2 only tags the log line.
         */
        static WinnerEvent WinnerEventIntToEvent(int i, int i2) {
            EventLogger.getInstance().log(LogKey.WinnerType.name(), Playing.buildWinnerJson("WinnerEventIntToEvent " + i2 + " -- ", i));
            if (i == 0) {
                return ZERO_CARDS_OF_USER;
            }
            if (i == 1) {
                return ZERO_CARD_ON_STACK;
            }
            if (i == 2) {
                return DRAW_AND_FIGHT;
            }
            return NULL_TYPE;
        }

        /**
         * Inverse of WinnerEventIntToEvent, where NULL_TYPE gives -1; i only tags the log line.
         */
        public static int WinnerEventToInt(WinnerEvent winnerEvent, int i) {
            EventLogger.getInstance().log(LogKey.WinnerType.name(), Playing.buildWinnerJsonByReason("WinnerEventToInt " + i + " -- ", winnerEvent));
            int ordinal = winnerEvent.ordinal();
            if (ordinal == 0) {
                return 0;
            }
            if (ordinal != 1) {
                return ordinal != 2 ? -1 : 2;
            } else {
                return 1;
            }
        }
    }
    boolean isChatOpen = false;

    /**
     * Sets up the table in this order: theme (API 26 and up) before super.onCreate, a process
     * check, layout and views, handlers and rules. It then either restores the saved game (RESUME
     * extra plus a saved state) or starts a new round after 2 s × animSpeed.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        if (Build.VERSION.SDK_INT >= 26) {
            getTheme().applyStyle(R.style.PlayingTheme, true);
        }
        super.onCreate(bundle);
        // Returning here skips the rest of setup, because restartIfForeignProcess has already
        // closed the activities.
        if (restartIfForeignProcess()) {
            return;
        }
        setContentView(R.layout.play);
        GameUtils.currentActivity = this;
        GameUtils.frameCounter = 0;
        // A plain runner that createGameHandler replaces a few lines below.
        uiHandler = new DelayedRunner(this, "GameHandler");
        // keep the screen on
        getWindow().addFlags(128);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        instance = this;
        highlightColor = getResources().getColor(R.color.highlight_color);
        highlightColor2 = getResources().getColor(R.color.highlight_color_2);
        // GameSpeed defaults to GameUtils.mediumScale and the boot to 100.
        animSpeed = getIntent().getFloatExtra("GameSpeed", GameUtils.mediumScale);
        GameUtils.lastTimestamp = getIntent().getLongExtra("Boot", 100);
        final boolean booleanExtra = getIntent().getBooleanExtra("RESUME", false);
        this.deck = new MeldManager(this);
        View anchorView = findViewById(R.id.user_card_anchor);
        int[] locationInWindow = new int[]{0, 0};
        anchorView.getLocationInWindow(locationInWindow);
        this.playerScores = locationInWindow;
        setupViews();
        hideSystemUi();
        createHandlers();
        createGameHandler();

        GameUtils.gameRule = new GameRule();

        // A new game resets the GameUtils values saved under "r_MCInd" and "r_MCTime"; a resumed
        // game reads them from the save.
        if (!booleanExtra) {
            GameUtils.loadCount = 0;
            GameUtils.idleTimeoutMs = 120000L;
        }
        if (uiHandler != null) {
            uiHandler.schedule(new Runnable() {
                public void run() {
                    createStatusText();
                }
            }, 50);
        }
        utility.AppContextHolder.init(getApplicationContext());
        final JSONObject savedState = SavedGameStore.load(this);
        // Resuming plays the intro card animation and restores the save 200 ms later.
        if (booleanExtra && savedState != null) {
            animateCardsEntrance(true);
            if (uiHandler != null) {
                uiHandler.schedule(new Runnable() {
                    public void run() {
                        restoreGameState(savedState);
                    }
                }, 200);
            }
        } else {
            // New game: fresh players, a pendingReward of 0, and a random opening seat.
            refreshPlayerViews(false);
            HomeScreen.pendingReward = 0;
            int i = lastWinnerIndex;
            if (i == -1) {
                i = new Random().nextInt(3);
            }
            this.winnerSeat = i;
            if (uiHandler != null) {
                uiHandler.schedule((new Runnable() {
                    public void run() {
                        startRound();
                    }
                }), (long) (this.animSpeed * 2000f));
            }
        }
        if (uiHandler != null) {
            uiHandler.schedule(new Runnable() {
                public void run() {
                    popup = new Popups.RewardDialog2(Playing.this);
                }
            }, 1000);
        }
    }


    /**
     * Releases the shared handlers only while this activity still owns them.
     */
    @Override
    protected void onDestroy() {
        if (instance == this) {
            releaseHandlers();
        }
        super.onDestroy();
    }

    /**
     * Pauses all three runners; onResume resumes them.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (uiHandler != null) uiHandler.pause();
        if (sharedHandler != null) sharedHandler.pause();
        if (popupHandler != null) popupHandler.pause();
    }

    /**
     * Reloads speed and chips, resumes the runners and refreshes avatars. During play (phase 10)
     * it also re-lays every card a second later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (restartIfForeignProcess()) {
            return;
        }

        GameUtils.currentActivity = this;
        animSpeed = GamePreferences.getGameSpeed();
        ((TextView)findViewById(R.id.chips_text)).setText(GameUtils.formatCompact(GamePreferences.getChips()));

        if (uiHandler != null)
            uiHandler.resume();
        if (sharedHandler != null)
            sharedHandler.resume();
        if (popupHandler != null) {
            popupHandler.resume();
        }

        refreshPlayerAvatars();
        if ((this.uiHandler != null) && (this.gamePhase == 10)) {
            this.uiHandler.schedule(new Runnable() {

                @Override
                public void run() {
                    deck.refreshGroups();
                    arrangeHand();
                    moveCardsToGroup(false, 1, 10);
                    moveCardsToGroup(false, 2, 10);
                    animateCardsToCenter();
                }
            }, 1000L);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * With focus and API 19 or later, the immersive flags are applied again. The banner shows when
     * the window has focus and hides when it loses it.
     */
    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (pendingAction >= 19 && z) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        if (z)
            refreshAds();
        else
            hideAdView();
    }

    // Type 1 melds take a card of the same rank; type 2 melds take a card of the
    // same suit that extends the run at either end.
    public boolean isValidMeld(Meld meld, Card card) {
        // rank1 and firstCardRank hold the same value. For example, a run of the 4, 5 and 6 of
        // spades accepts the 3 or 7 of spades, and a set of 9s accepts any 9.
        int rank1 = ((Card) meld.getCards().get(0)).getRank();
        int r = ((Card) meld.getCards().get(meld.getCards().size() - 1)).getRank();

        int firstCardRank = ((Card) meld.getCards().get(0)).getRank();
        int lastCardRank = ((Card) meld.getCards().get(meld.getCards().size() - 1)).getRank();

        if (meld.getType() == 1) {
            if (card.getRank() == rank1) return true;
        } else if (meld.getType() == 2) {
            int cardRank = card.getRank();

            if (!card.getSuit().contentEquals(((Card) meld.getCards().get(0)).getSuit())) {
                return false;
            }

            if (cardRank == firstCardRank - 1) {
                return true;
            }
            if (cardRank == lastCardRank + 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Back does nothing here; leaving goes through the quit dialog.
     */
    @Override public void onBackPressed() {}

    // Names the moved pieces call for members that stand above under other names
    private void restoreCards() {
        arrangeHand2();
        animateCardsToCenter();
    }

    private void arrangeCards(boolean isHand, int cardGroup, int duration) {
        moveCardsToGroup(isHand, cardGroup, duration);
    }

    private void updateTurnIndicator(int seat) {
        playFeedback(seat);
    }

    private void refreshStockPile() {
        refreshHandButtons();
    }

    private void updateStockCount() {
        refreshHandButtons();
    }

    private void refreshDiscardPile() {
        refreshPileClicks();
    }

    private void clearTable() {
        resetTable();
    }

    /**
     * Adds coins to a seat and updates its label; any seat other than 0 or 1 is treated as seat 2.
     */
    private void updateCoins(long coins, int seat) {
        addScore(seat, coins);
        ScoreCounter player = seat == 0 ? bottomPlayer : seat == 1 ? botPlayerOne : botPlayerTwo;
        ((TextView) findViewById(seat == 0 ? ids.seat0CoinsText : seat == 1 ? ids.seat1CoinsText : ids.seat2CoinsText))
                .setText(GameUtils.formatCompact(player.getCoins()));
    }

    private void throwCard(Card card, int seat) {
        moveCardToPile(card, seat);
    }

    /**
     * Robot throws are flipped face up before they move.
     */
    private void animateDiscard(Card card, boolean robot, int seat) {
        if (robot) flipCard(card, false, -1);
        moveCardToPile(card, seat);
    }

    private void startNewGame() {
        startRound();
    }

    // A deal cut short is dealt again from a new deck, as startRound deals it
    private void shuffleDeck() {
        resetAndStart();
    }

    private void prepareDeal() {
        createPileViews();
    }

    private void dealCards(int seat) {
        dealRound(seat);
    }

    private void showPayout(int seat, long amount, boolean clearCards) {
        showScoreChange(seat, amount, clearCards);
    }

    private void showPlayerScore(int seat, long amount, boolean clearCards) {
        showScoreChange(seat, amount, clearCards);
    }

    private void showFightResult(int seat, int outcome) {
        settleRound(seat, outcome);
    }

    private void setBusy(boolean busy) {
        inputLocked = busy;
    }

    // A round restored after its deal goes on from the end of the deal
    private void restoreTable() {
        restoreCards();
        scheduleRoundEnd();
    }

    private void cancelTimers() {
        stopTurnTimer();
    }

    private void releaseResources() {
        releaseHandlers();
    }

    // The robots' queued turn steps are dropped
    private void stopTurnTimer() {
        if (messageQueue != null) messageQueue.getQueue().clear();
    }

    private void playComputerTurn(int seat) {
        queueResultMessages(seat);
    }

    private void declare(int seat) {
        startDeal(seat);
    }

    /**
     * Spreads the dealt cards into the hands.
     */
    private void animateCardsToPile() {
        showAllHands();
    }

    private void removeDealtCards() {
        removeCardViews();
    }

    private JSONArray cardGroupsToJson() {
        return serializeCardGroups();
    }

    private JSONArray hitWithSelfToJson() {
        return getWaitingCardsJson();
    }

    private ArrayList<String> jsonArrayToStrings(JSONArray array) {
        return jsonArrayToStringList(array);
    }

    public static String buildWinnerJson(String details, int winType) {
        return buildWinnerLog(details, winType);
    }

    public static String buildWinnerJsonByReason(String details, WinnerEvent winType) {
        return buildWinnerLogForType(details, winType);
    }

    // The user's turn ends with the throw: the turn indicators stop until the next seat's starts
    private void passTurn() {
        playFeedback(-1);
    }

    // Drawing from the stock drops a selection of the pile's top card
    private void deselectPileCard(Card card) {
        if (cardSelector.getCards().contains(card)) {
            card.clearColorFilter();
            cardSelector.removeCard(card);
        }
        awaitingMeldChoice = false;
    }

    // A drawn card joins the hand on screen
    private void refreshMeldButtons() {
        arrangeHand();
    }

    private void showFightOptions(int seat, int type) {
        showChallengeDialog(seat, type);
    }

    private void layDownMelds(ArrayList cards, int seat, MessageDispatcher dispatcher, Card withCard) {
        showMeldOptions(cards, seat, dispatcher, withCard);
    }

    void placeCard(Card card, int seat) {
        placeCard(card, seat, false);
    }

    public void refreshUserCards() {
        arrangeHand();
    }

    public void recycleCards(ArrayList cards) {
        removeViews(cards);
    }

    private void clearSelection() {
        cardSelector.clear2();
    }

    private void refreshLayout() {
        refreshPlayerViews(true);
    }

    // At the round's end the robots' hands are shown face up
    private void revealHands() {
        for (Object card : discardCards) ((Card) card).showFace();
        for (Object card : meldCards) ((Card) card).showFace();
    }

    // While the result shows, the melds on the table take no taps
    private void releaseTable() {
        deck.clearClickListeners();
    }

    private void prepareExit() {
        inputLocked = true;
    }

    /**
     * The user's selection. type is 0 for none, 1 for a set and 2 for a run, and cards are kept
     * newest first.
     */
    public class CardStack {
        int type = 0;
        ArrayList cards = new ArrayList();

        // Adds a card at position 0
        private void addCard(boolean dealing, Card card) {
            // Hints appear only after the user has drawn, and not when the pile card is added
            // (dealing true).
            cards.add(0, card);
            if (cardTakenActionPerformed && !dealing) highlightPlayable();
        }

        /**
         * Hides every group's hint, then shows it on groups the whole selection could be thrown
         * on. Only groups of the same type are checked, unless the type is 0 or just one card is
         * selected.
         */
        private void highlightPlayable() {
            int selectedType = cardSelector.getType();
            for (CardGroup group : (ArrayList<CardGroup>) deck.allGroups()) {
                group.hideHint();
                if (group.getCardType() == selectedType
                        || selectedType == 0
                        || cardSelector.getCards().size() == 1) {
                    if (group.isValidThrow(cardSelector.getCards()))
                        group.showHint();
                }
            }
        }

        /**
         * Removing a card hides all hints, then shows them again for the cards left once the user
         * has drawn.
         */
        private void removeCard(Card card) {
            cards.remove(card);
            for(CardGroup g : (ArrayList<CardGroup>) deck.allGroups()) {
                g.hideHint();
            }
            if (cardTakenActionPerformed) {
                if (cards.size() > 0)
                highlightPlayable();
            }
        }

        /**
         * Clears the cards and hints but keeps type; callers reset type themselves.
         */
        public void clear2() {
            for(CardGroup g : (ArrayList<CardGroup>) deck.allGroups())
                g.hideHint();
            cards.clear();
        }

        public ArrayList getCards() { return cards; }
        public void addCard(Card card) { addCard(false, card); }
        public void clearCards() { clear2(); }
        public ArrayList getSelectedCards() { return cards; }
        public void setState(int state) { setType(state); }
        public void refresh() { clear2(); }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }

        /**
         * Private, yet Playing creates it for cardSelector, since an enclosing class may use its
         * nested class's private members.
         */
        private CardStack() {}
    }}
