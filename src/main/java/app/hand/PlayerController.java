package app.hand;

import android.app.Activity;
import android.widget.ImageView;

import com.dorlario.tongits.PlayingBig2;

import ai.AvatarHolder;
import ai.NameTag;

import callbacks.HandCallback;
import callbacks.MeldFinder;

import java.util.ArrayList;

import utility.BaseCallback;
import utility.GamePreferences;
import utility.GameUtils;

/**
 * Per-player state (score, card lists, status text) bound to one
 * {@link PlayerViews} bundle.
 */
public class PlayerController
{
    /** Activity whose layout owns this controller's views. */
    Activity activity;

    /** Compared with PlayingBig2.mySeatIndex to find the local player. */
    int gameMode;

    /** Views of this player's seat. */
    PlayerViews views;

    NameTag nameTag;

    AvatarHolder avatarHolder;

    /** Score shown in the balance label. */
    long score;

    /** Every CardView passed to {@link #addHistory}. */
    ArrayList history;

    ArrayList cards;

    ArrayList extraCards;

    int round;

    long bet;

    int priority;

    ImageView icon;

    float offsetX;

    float offsetY;

    /**
     * Either may be null; the refresh and reset methods below then do nothing.
     */
    private HandCallback seat;
    private MeldFinder meldView;

    /** Last resource passed to {@link #showCard}, -1 before that. */
    int cardResId = -1;

    /** Last text passed to {@link #showStatus}. */
    String statusText = "";

    public PlayerController(Activity activity, int gameMode, PlayerViews views)
    {
        this.activity = activity;
        this.gameMode = gameMode;
        this.views = views;
        this.nameTag = new NameTag();
        this.avatarHolder = new AvatarHolder();
        this.statusText = "";
        this.score = 0L;
        this.history = new ArrayList();
        this.cards = new ArrayList();
        this.extraCards = new ArrayList();
        this.round = 0;
        this.bet = 0L;
        this.priority = 1;
        this.icon = null;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
    }

    /**
     * Update the visible status text.
     * For the local player the user name from GamePreferences is set first,
     * then the supplied text replaces it.
     */
    public void showStatus(String styleName)
    {
        // Compares gameMode here, whereas addScore and setScoreAndSave compare their setNumber
        // argument.
        if (this.gameMode == PlayingBig2.mySeatIndex)
        {
            getViews().getNameText().setText(GamePreferences.getUserName());
        }
        this.statusText = styleName;
        getViews().getNameText().setText(this.statusText);
    }

    public void setIcon(ImageView imageView)
    {
        this.icon = imageView;
    }

    public void setOffsetX(float x)
    {
        this.offsetX = x;
    }

    public void setOffsetY(float y)
    {
        this.offsetY = y;
    }

    public void setPriority(int animId)
    {
        this.priority = animId;
    }

    public void setBet(long totalBet)
    {
        this.bet = totalBet;
    }

    public void setRound(int rounds)
    {
        this.round = rounds;
    }

    public void setSeat(HandCallback seat)
    {
        this.seat = seat;
    }

    public void setMeldView(MeldFinder meldView)
    {
        this.meldView = meldView;
    }

    /** Replace this player's card list with a copy of the supplied one. */
    public void setCards(ArrayList cards)
    {
        // Shallow copy: later changes to the caller's list do not show here, but the elements are
        // shared. A null list throws NullPointerException.
        this.cards = new ArrayList(cards);
    }

    public void refreshSeat()
    {
        if (this.seat != null) {
            this.seat.refresh();
        }
    }

    public void refreshMeld()
    {
        if (this.meldView != null) {
            this.meldView.refresh();
        }
    }

    public void resetSeat()
    {
        if (this.seat != null) {
            this.seat.reset();
        }
    }

    public void refreshMeldView(BaseCallback cb)
    {
        if (this.meldView != null) {
            this.meldView.refreshView();
        }
        if (cb != null) {
            cb.onDone();
        }
    }

    public void addHistory(CardView cardView)
    {
        this.history.add(cardView);
    }

    /** Apply a score delta, show it, and for the local player save the chips. */
    public void addScore(long delta, int setNumber)
    {
        // The stored score may go negative; only the label and the saved chips are clamped at 0.
        // Example: score 100 and delta -250 leave score -150 and show 0.
        this.score += delta;
        getViews().getBalanceText().setText(GameUtils.formatCompact(Math.max(0L, this.score)));
        if (setNumber == PlayingBig2.mySeatIndex)
        {
            // With a tag on the balance label the delta is applied to the saved chips (1000 saved
            // and delta -300 save 700); without a tag the clamped score replaces them.
            if (getViews().getBalanceText().getTag() != null) {
                GamePreferences.setChips(Math.max(0L, GamePreferences.getChips() + delta));
            } else {
                GamePreferences.setChips(Math.max(0L, this.score));
            }
        }
    }

    /**
     * Clear the per-round state; the score is kept.
    */
    public void reset()
    {
        // statusText, cardResId, the offsets, seat and meldView also survive; priority returns to
        // 1, the same start value the constructor uses.
        this.round = 0;
        this.priority = 1;
        this.bet = 0L;
        this.history.clear();
        this.cards.clear();
        this.extraCards.clear();
        this.nameTag.clear();
        this.avatarHolder.clear();
        this.icon = null;
    }

    /**
     * Returns the live list, not a copy; the same holds for getCards and getExtraCards.
     */
    public ArrayList<CardView> getHistory()
    {
        return this.history;
    }

    public long getScore()
    {
        return this.score;
    }

    public NameTag getNameTag()
    {
        return this.nameTag;
    }

    // Other names getNameTag(), setRound() and setPriority() are called under
    public NameTag getHandAnalyzer() { return this.nameTag; }
    public NameTag getAllCombos() { return this.nameTag; }
    public void setPoints(int points) { setRound(points); }
    public void setMultiplier(int multiplier) { setPriority(multiplier); }

    public AvatarHolder getAvatarHolder()
    {
        return this.avatarHolder;
    }

    public ArrayList<MeldView> getExtraCards()
    {
        return this.extraCards;
    }

    public String getStatusText()
    {
        return this.statusText;
    }

    public ImageView getIcon()
    {
        return this.icon;
    }

    public float getOffsetX()
    {
        return this.offsetX;
    }

    public float getOffsetY()
    {
        return this.offsetY;
    }

    public int getPriority()
    {
        return this.priority;
    }

    public ArrayList<CardView> getCards()
    {
        return this.cards;
    }

    public long getBet()
    {
        return this.bet;
    }

    public int getRound()
    {
        return this.round;
    }

    public PlayerViews getViews()
    {
        return this.views;
    }

    public int getCardResId()
    {
        return this.cardResId;
    }

    /** Overwrite the score without saving it. */
    public void setScore(long newScore)
    {
        this.score = newScore;
        getViews().getBalanceText().setText(GameUtils.formatCompact(Math.max(0L, this.score)));
    }

    /**
     * Overwrite the score and, for the local player, save it as chips.
     */
    public void setScoreAndSave(long newScore, int setNumber)
    {
        this.score = newScore;
        getViews().getBalanceText().setText(GameUtils.formatCompact(Math.max(0L, this.score)));
        if (setNumber == PlayingBig2.mySeatIndex) {
            GamePreferences.setChips(Math.max(0L, this.score));
        }
    }

    /** Show the saved avatar in the avatar view. */
    public void loadAvatar()
    {
        // Does not change cardResId, so getCardResId still reports the last showCard value.
        getViews().getAvatar().loadImage(this.activity, GamePreferences.getAvatar());
    }

    /** Show the given image resource in the avatar view. */
    public void showCard(int resId)
    {
        this.cardResId = resId;
        getViews().getAvatar().setImageResource(resId);
    }
}
