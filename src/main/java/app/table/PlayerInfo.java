/*
 * Holds one seat's state: its hand of cards, a 4x3 grid of counts, a total, chips and a message,
 * along with the views that show them and the CardArrangement used for that seat. setChips and
 * setAvatar check the shared humanSeat from PlayingChinesePoker: chips are saved to
 * GamePreferences only for that seat, and its avatar is loaded from preferences instead of a
 * resource. reset clears the cards, counts, total and robot, but keeps chips, message and avatar.
 */
package app.table;

import android.app.Activity;
import android.widget.TextView;

import com.dorlario.tongits.PlayingChinesePoker;

import TelnoLio.RobotClass.CardArrangement;

import java.lang.reflect.Array;
import java.util.ArrayList;

import utility.GamePreferences;
import utility.GameUtils;
import utility.UserImageView;

public class PlayerInfo {

    /**
     * Stays -1 until setAvatar is called.
     */
    protected int avatarResId;
    protected int seatIndex;
    protected UserImageView avatarView;
    protected TextView chipsView, statusView;
    protected CardArrangement robot;
    protected String message, lastAction;
    protected long chips;
    protected ArrayList cards;
    protected int[][] counts;
    protected int total;

    public PlayerInfo(int i, UserImageView userImageView, TextView chipsTextView, TextView statusMessageView, CardArrangement robot) {
        avatarResId = -1;
        seatIndex = i;
        avatarView = userImageView;
        chipsView = chipsTextView;
        statusView = statusMessageView;
        this.robot = robot;
        message = "";
        lastAction = null;
        chips = 0;
        cards = new ArrayList();
        // Array.newInstance with dimensions {4, 3} builds a zero-filled int[4][3]. getCount and
        // setCount therefore accept only 0..3 for the first index and 0..2 for the second.
        counts = (int[][]) Array.newInstance(int.class, new int[]{4, 3});
        total = 0;
    }

    /**
     * Card does not override equals, so this removes this exact Card object and leaves any other
     * card with the same key in place.
     */
    public void removeCard(Card card) {
        if (cards.contains(card)) {
            cards.remove(card);
        }
    }

    /**
     * There is no duplicate check, so adding the same card twice puts it in the hand twice.
     */
    public void addCard(Card card) {
        cards.add(card);
    }

    public void reset() {
        counts = (int[][]) Array.newInstance(int.class, new int[]{4, 3});
        total = 0;
        cards.clear();
        robot.clear();
    }

    /**
     * Returns the live list, so callers that change it change this player's hand.
     */
    public ArrayList getCards() {
        return this.cards;
    }

    public long getChips() {
        return this.chips;
    }

    public String getMessage() {
        return this.message;
    }

    public int getCount(int i, int j) {
        return this.counts[i][j];
    }

    public int getTotal() {
        return this.total;
    }

    public CardArrangement getRobot() {
        return this.robot;
    }

    public TextView getStatusView() {
        return this.statusView;
    }

    public UserImageView getAvatarView() {
        return this.avatarView;
    }

    public TextView getChipsView() {
        return this.chipsView;
    }

    public int getAvatarResId() {
        return this.avatarResId;
    }

    /**
     * i is the seat to compare with humanSeat and may differ from seatIndex. The stored chips can
     * go negative, but the display and the saved value are clamped at zero: -500 shows and saves
     * 0, while getChips still returns -500.
     */
    public void setChips(long j, int i) {
        chips = j;
        chipsView.setText(GameUtils.formatCompact(Math.max(0L, chips)));
        if (i == PlayingChinesePoker.getInstance().humanSeat) {
            GamePreferences.setChips(Math.max(0L, chips));
        }
    }

    /**
     * The resource id is recorded even for the human seat, although that seat's image comes from
     * GamePreferences.getAvatar().
     */
    public void setAvatar(Activity activity, int i) {
        avatarResId = i;
        if (seatIndex == PlayingChinesePoker.getInstance().humanSeat) {
            avatarView.loadImage(activity, GamePreferences.getAvatar());
            return;
        }
        avatarView.setImageResource(i);
    }

    public void setMessage(String str) {
        message = str;
    }

    public void setCount(int i, int j, int k) {
        counts[i][j] = k;
    }

    public void setTotal(int i) {
        total = i;
    }
}
