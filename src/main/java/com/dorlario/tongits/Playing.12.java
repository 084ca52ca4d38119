package com.dorlario.tongits;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import handler.TaskHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

import logging.EventLogger;
import logging.LogKey;
import meld.Meld;
import org.json.JSONObject;

import utility.Card;
import utility.CardGroup;
import utility.GamePreferences;
import utility.GameRule;
import utility.GameSettings;
import utility.GameUtils;
import utility.GroupManager;
import utility.SavedGameStore;

public class Playing extends Activity implements View.OnClickListener {
    public enum WinnerEvent implements Serializable {
        ZERO_CARDS_OF_USER, ZERO_CARD_ON_STACK, DRAW_AND_FIGHT, NULL_TYPE;
        /**
         * Each enum constant exists once, so these seats are shared by every holder of that
         * constant; a setter call is visible everywhere.
         */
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
         * Maps 0, 1 and 2 to the three outcomes; any other value becomes NULL_TYPE. The second
         * argument only tags the log entry.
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
         * Inverse of WinnerEventIntToEvent: NULL_TYPE gives -1, so a round trip keeps 0 to 2 and
         * turns anything else into -1.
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

    public enum SortMode {
        RANK, COLOR
    }

    public static Playing instance;
    public static TaskHandler sharedHandler;
    private int lastWinnerIndex;
    final int seatCount;
    public GameSettings gameSettings;
    public boolean cardTakenActionPerformed = false;

    public TaskHandler popupHandler;
    public boolean bottomTurn = false;
    public ArrayList handCards = null;
    public ArrayList discardCards = null;
    public ArrayList discardCards2 = null;
    public int gamePhase = 0;
    public int[] playerScores;
    public TaskHandler uiHandler;
    GroupManager deck;
    private int pendingAction = 0;
    public int[] cardIds;
    public CardStack cardSelector;
    float animSpeed;
    boolean inputLocked = false;
    TextView messageView;
    Animation animation;
    Vibrator vibrator;
    Popups.PlayingPopup popup;
    int highlightColor, highlightColor2;
    int winnerSeat;
    boolean isChatOpen = false;
    private final int startCoins;
    private final int turnLimit;
    private final int baseX;
    private final int baseY;
    private final int cardSpacing;

    @Override
    protected void onCreate(Bundle bundle) {
        // The style is applied before super.onCreate and setContentView, so the views are built
        // with it.
        if (Build.VERSION.SDK_INT >= 26) {
            getTheme().applyStyle(R.style.PlayingTheme, true);
        }
        super.onCreate(bundle);
        // When this returns true, no setup below runs.
        if (restartIfForeignProcess()) {
            return;
        }
        setContentView(R.layout.play);
        GameUtils.currentActivity = this;
        GameUtils.frameCounter = 0;
        uiHandler = new TaskHandler(this, "GameHandler");
        // keep the screen on
        getWindow().addFlags(128);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        instance = this;
        highlightColor = getResources().getColor(R.color.highlight_color);
        highlightColor2 = getResources().getColor(R.color.highlight_color_2);
        animSpeed = getIntent().getFloatExtra("GameSpeed", GameUtils.mediumScale);
        GameUtils.lastTimestamp = getIntent().getLongExtra("Boot", 100);
        final boolean booleanExtra = getIntent().getBooleanExtra("RESUME", false);
        this.deck = new GroupManager(this);
        View anchorView = findViewById(R.id.user_card_anchor);
        int[] locationInWindow = new int[]{0, 0};
        anchorView.getLocationInWindow(locationInWindow);
        // This array holds the anchor view's window position as [x, y], not scores.
        this.playerScores = locationInWindow;
        setupViews();
        hideSystemUi();
        createHandlers();
        createGameHandler();

        GameUtils.gameRule = new GameRule();

        // A fresh game resets the load count and sets the idle timeout to 120000 ms, which is two
        // minutes.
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
        // Restoring needs both the RESUME flag and a saved state; without either, a new round
        // starts.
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
            refreshPlayerViews(false);
            HomeScreen.savedTime = 0;
            int i = lastWinnerIndex;
            // Without a previous winner, the starting seat is random among 0, 1 and 2.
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
                    // popup stays null for about the first second, so earlier code cannot rely on
                    // it.
                    popup = new Popups.PlayingPopup(Playing.this);
                }
            }, 1000);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Scheduled tasks are held while the activity is not in front and resume in onResume.
        if (uiHandler != null) uiHandler.pause();
        if (sharedHandler != null) sharedHandler.pause();
        if (popupHandler != null) popupHandler.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (restartIfForeignProcess()) {
            return;
        }

        GameUtils.currentActivity = this;
        // The speed saved in preferences overrides the value passed in the intent.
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
        // In phase 10 the groups and hand are laid out again one second after returning.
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

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (pendingAction >= 19 && z) {
            // Immersive flags are set again on each focus gain, after dialogs or system bars may
            // have cleared them.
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
        // Expects a non-empty meld; get(0) on an empty list throws.
        int rank1 = ((Card) meld.getCards().get(0)).getRank();
        int r = ((Card) meld.getCards().get(meld.getCards().size() - 1)).getRank();

        int firstCardRank = ((Card) meld.getCards().get(0)).getRank();
        int lastCardRank = ((Card) meld.getCards().get(meld.getCards().size() - 1)).getRank();

        if (meld.getType() == 1) {
            // Only the rank is compared for this type; the suit is not checked.
            if (card.getRank() == rank1) return true;
        } else if (meld.getType() == 2) {
            int cardRank = card.getRank();

            if (!card.getSuit().contentEquals(((Card) meld.getCards().get(0)).getSuit())) {
                return false;
            }

            // Relies on the run being in ascending rank order, first card lowest: a run 4-5-6
            // accepts 3 or 7 of the same suit.
            if (cardRank == firstCardRank - 1) {
                return true;
            }
            if (cardRank == lastCardRank + 1) {
                return true;
            }
        }

        // Any other meld type never accepts a card.
        return false;
    }

    /**
     * The back button does nothing during play.
     */
    @Override public void onBackPressed() {}

    public class CardStack {
        int type = 0;
        ArrayList cards = new ArrayList();

        // Adds a card at position 0
        private void addCard(boolean dealing, Card card) {
            // Inserts at the front, so the newest card is always first.
            cards.add(0, card);
            if (cardTakenActionPerformed && !dealing) highlightPlayable();
        }

        private void highlightPlayable() {
            // A group gets a hint if its type matches, if the selection type is 0, or if one card
            // is selected, and only if it accepts the selection.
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

        private void removeCard(Card card) {
            cards.remove(card);
            for(CardGroup g : (ArrayList<CardGroup>) deck.allGroups()) {
                g.hideHint();
            }
            // Hints return only while cards remain selected.
            if (cardTakenActionPerformed) {
                if (cards.size() > 0)
                highlightPlayable();
            }
        }

        /**
         * Clears hints and cards without highlighting again.
         */
        public void clear2() {
            for(CardGroup g : (ArrayList<CardGroup>) deck.allGroups())
                g.hideHint();
            cards.clear();
        }

        /**
         * Returns the live list, so changes to it change this stack.
         */
        public ArrayList getCards() { return cards; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }

        /**
         * Only Playing can create a stack.
         */
        private CardStack() {}
    }
}
