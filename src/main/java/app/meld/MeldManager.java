/*
 * Tracks the meld views on the table in three static lists, one per seat index 0 to 2, and answers
 * rule questions about them. Lookups such as findMatch and findMatchingSeat scan every meld
 * through getAllMelds, which joins the lists in seat order, so seat 0 melds are tried first.
 * decideAction, canDeclareMeld and canOpen combine those lists with the hands in the table's
 * players list and the current game rule to choose an action or allow a challenge. Because the
 * lists are static and the constructor replaces them, building a second manager empties the melds
 * seen through the first. clearAll gives the cards back to the table and detaches the views.
 */
package app.meld;

import android.view.ViewGroup;

import com.dorlario.tongits.Playing_Multi;

import java.util.ArrayList;

import game.Meld;
import app.model.UserPlayingData;
import utility.Card;
import utility.ChallengeType;
import utility.GameUtils;
import utility.MeldFinder;

public class MeldManager {

    /**
     * Static, so every instance shares them; each holds the MeldView objects of one seat index.
     */
    public static ArrayList seat0Melds;
    public static ArrayList seat1Melds;
    public static ArrayList seat2Melds;
    private final Playing_Multi table;


    public MeldManager(Playing_Multi tongits) {
        seat0Melds = new ArrayList();
        seat1Melds = new ArrayList();
        seat2Melds = new ArrayList();
        this.table = tongits;
    }

    /**
     * Seats outside 0 to 2 are ignored, so such a meld is never tracked.
     */
    void addMeld(int seat, MeldView meld) {
        if (seat == 0) {
            seat0Melds.add(meld);
        } else if (seat == 1) {
            seat1Melds.add(meld);
        } else if (seat == 2) {
            seat2Melds.add(meld);
        }
    }

    /**
     * Returns the seatIndex of the first meld, in seat 0, 1, 2 order, whose findInsertIndex gives
     * 0 or 1 for the card. findMatch applies the same test but returns the meld itself.
     */
    public int findMatchingSeat(Card card) {
        for (MeldView meld : (ArrayList<MeldView>) getAllMelds()) {
            int type = meld.findInsertIndex(card);
            if (type == 0 || type == 1) {
                return meld.seatIndex;
            }
        }
        return -1; // not found
    }

    /**
     * Returns an action code. It gives 4 when seat indx has no laid melds and the rule forbids
     * acting: the rule is neither AnyoneChallenge nor HaveSecretMelds, or it is HaveSecretMelds
     * with no secret meld in hand. It gives 2 when the deadwood and point tests below pass, and 3
     * otherwise. Melds and hand come from indx, while the card count compared against comes from
     * seat.
     */
    public int decideAction(int seat, int indx) {

        int op = 3;
        ArrayList<MeldView> Melds;
        switch (indx) {
            case 0:
                Melds = seat0Melds;
                break;
            case 1:
                Melds = seat1Melds;
                break;
            case 2:
                Melds = seat2Melds;
                break;
            default:
                Melds = new ArrayList<>();
                break;
        }

        if (Melds.size() == 0) {
            // An empty AnyoneChallenge branch falls through to the scoring below.
            if (GameUtils.gameRule.getChallengeMode() == ChallengeType.AnyoneChallenge) {

            } else if (GameUtils.gameRule.getChallengeMode() == ChallengeType.HaveSecretMelds) {
                // Counts secret melds in a copy of indx's hand; none means code 4.
                ArrayList<Card> openDeckCards = new ArrayList<>();
                openDeckCards.addAll(((UserPlayingData) Playing_Multi.players.get(indx)).getCards());
                int nSpecial = Card.countSecretMelds(openDeckCards);
                if (nSpecial <= 0) {
                    return 4;
                }

            } else {
                return 4;
            }

        }

        int hcc;

        ArrayList<Card> cardsAtHand = new ArrayList<>();

        // cardsAtHand keeps the full hand for point totals, while u_cards is trimmed to deadwood.
        cardsAtHand = ((UserPlayingData) Playing_Multi.players.get(indx)).getCards();

        ArrayList<Card> u_cards = new ArrayList<>();
        u_cards.addAll(cardsAtHand);

        MeldFinder meldFinder = new MeldFinder();
        ArrayList<Meld> playmelds = meldFinder.bestMelds(u_cards);
        // Removing every card of the best meld set leaves the unmatched cards; removeAll drops all
        // equal copies.
        for (int i = 0; i < playmelds.size(); i++) {
            u_cards.removeAll(playmelds.get(i).getCards());
        }

        int nLeft = u_cards.size();
        int nCnt = ((UserPlayingData) Playing_Multi.players.get(seat)).cardCount();
        float nAvg;


        // Picks the average-point limit. If deadwood is at most half of seat's count, the limit is
        // 6.5; for example, nLeft 3 and nCnt 8 gives 3 <= 4. Otherwise the limit is 4.5, and nCnt
        // is first cut by 3 when above 5; for example, nLeft 6 and nCnt 8 makes nCnt 5, so hcc is
        // 1 and the result stays 3.
        if (nLeft <= (nCnt / 2)) {
            nAvg = 6.5f;
        } else {
            if (nCnt > 5) {
                nCnt -= 3;
            }

            nAvg = 4.5f;
        }
        // The point text must contain '=' followed by an integer, or split and parseInt throw.
        int nPoint = Integer.parseInt(Card.handPointText(cardsAtHand).split("=")[1]);
        hcc = nLeft - nCnt;
        float total = 0;
        for (int i = 0; i < u_cards.size(); i++) {
            total += u_cards.get(i).getPoint();
        }
        // The estimate runs only when hcc is negative and the average deadwood point is within
        // nAvg. A zero nLeft short-circuits and avoids dividing by zero.
        if (hcc < 0) {
            if (nLeft == 0 || (total / nLeft) <= nAvg) {
                ArrayList<Card> cards = new ArrayList<>();
                ArrayList<MeldView> allMelds = getAllMelds();
                for (int i = 0; i < allMelds.size(); i++) {
                    cards.addAll(allMelds.get(i).getCards());
                }
                ArrayList<Card> dList;
                dList = new ArrayList<>();
                dList.addAll(table.discardedCards);
                cards.addAll(dList);
                int pointWithouHand = Integer.parseInt(Card.pointText(cards).split("=")[1]);
                nPoint = Integer.parseInt(Card.handPointText(cardsAtHand).split("=")[1]);
                // Estimates the unseen points as 340, minus the laid meld and discard points,
                // minus 7 per deck card, minus this hand's points. For example, 100 laid, 10 deck
                // cards and a 30-point hand give 340 - 100 - 70 - 30 = 140.
                pointWithouHand = 340 - pointWithouHand - table.deckCards.size() * 7 - nPoint;
                // With indx 1, the estimate is split between players 2 and 0 by card count, and
                // maxPoint is seat's share. For example, 140 points with player 2 at 4 cards and
                // player 0 at 6 gives seat 2 a share of 140 * 4 / 10 = 56, so a hand of 56 or more
                // points gives 2. Integer division truncates.
                if (indx == 1) {
                    int c1 = ((UserPlayingData) Playing_Multi.players.get(2)).cardCount();
                    int c2 = ((UserPlayingData) Playing_Multi.players.get(0)).cardCount();
                    int c12 = c1 + c2;
                    int maxPoint = 0;
                    if (seat == 2) {
                        int c = c2;
                        c2 = c12 - c;
                        maxPoint = pointWithouHand * c2 / c12;
                    } else {
                        if (seat == 0) {
                            c2 = c1;
                            maxPoint = pointWithouHand * (c12 - c2) / c12;
                        }
                    }
                    // If seat is neither of the other two players, maxPoint stays 0.
                    if (nPoint >= maxPoint) {
                        op = 2;
                    }

                } else if (indx == 2) {
                    int c1 = ((UserPlayingData) Playing_Multi.players.get(1)).cardCount();
                    int c2 = ((UserPlayingData) Playing_Multi.players.get(0)).cardCount();
                    int c12 = c1 + c2;
                    int maxPoint = 0;

                    if (seat == 1) {
                        int c = c2;
                        c2 = c12 - c;
                        maxPoint = pointWithouHand * c2 / c12;
                    } else {
                        if (seat == 0) {
                            c2 = c1;
                            maxPoint = pointWithouHand * (c12 - c2) / c12;
                        }
                    }
                    if (nPoint >= maxPoint) {
                        op = 2;
                    }

                } else if (indx == 0) {
                    int c1 = ((UserPlayingData) Playing_Multi.players.get(1)).cardCount();
                    int c2 = ((UserPlayingData) Playing_Multi.players.get(2)).cardCount();
                    int c12 = c2 + c1;
                    int maxPoint = 0;
                    if (seat == 1) {
                        int c = c2;
                        c2 = c12 - c;
                        maxPoint = pointWithouHand * c2 / c12;
                    } else {
                        if (seat == 2) {
                            c2 = c1;
                            maxPoint = pointWithouHand * (c12 - c2) / c12;
                        }
                    }

                    if (nPoint >= maxPoint) {
                        op = 2;
                    }
                }


            }

        }

        return op;
    }

    /**
     * Pairs the first meld that fits the card with its insert position; returns null when no meld
     * takes the card.
     */
    public MeldMatch findMatch(Card card) {
        for (MeldView meld : (ArrayList<MeldView>) getAllMelds()) {
            int type = meld.findInsertIndex(card);
            if (type == 0 || type == 1) {
                return new MeldMatch(meld, type);
            }
        }
        return null;
    }

    /**
     * Melds are found by indx's seat relative to this device. A declare needs a game rule, at
     * least getDeckCount() laid melds and areCardsWhite true on every one of them. The local seat,
     * relative 0, then always qualifies. The other seats also need fewer deadwood cards than the
     * local player holds, an average deadwood point of at most 4.5, and fewer deadwood cards than
     * previousSeat's count for relative 1 or nextSeat's count for relative 2.
     */
    public boolean canDeclareMeld(int indx) {
        ArrayList<MeldView> playerMeld;
        ArrayList<Card> cardsAtHand = new ArrayList<>();

        cardsAtHand.addAll(((UserPlayingData) Playing_Multi.players.get(indx)).getCards());

        int relSeat = GameUtils.relativeSeat(indx);
        switch (relSeat) {

            case 0:
                playerMeld = seat0Melds;
                break;
            case 1:
                playerMeld = seat1Melds;
                break;
            case 2:
                playerMeld = seat2Melds;
                break;
            default:
                playerMeld = new ArrayList<>();
                break;
        }

        boolean valid = false;

        ArrayList<Card> u_cards = new ArrayList<>();
        u_cards.addAll(cardsAtHand);

        MeldFinder meldFinder = new MeldFinder();
        // bestMelds gets a copy, so u_cards changes only through the removeAll loop.
        ArrayList<Meld> playmelds = meldFinder.bestMelds(new ArrayList<>(u_cards));

        for (int i = 0; i < playmelds.size(); i++) {
            u_cards.removeAll(playmelds.get(i).getCards());
        }

        if (GameUtils.gameRule == null) {
            return false;
        }

        if (playerMeld.size() < GameUtils.gameRule.getDeckCount()) {
            return false;
        }

        for (MeldView k : playerMeld) {
            if (!k.areCardsWhite()) {
                return false;
            }
        }

        if (relSeat == 0) {
            return true;
        }

        if (playerMeld.size() >= GameUtils.gameRule.getDeckCount() && u_cards.size() < ((UserPlayingData) Playing_Multi.players.get(Playing_Multi.localSeat)).cardCount()) {

            float total = 0;
            for (int i = 0; i < u_cards.size(); i++) {
                total += u_cards.get(i).getPoint();
            }

            // Empty deadwood gives 0f/0, which is NaN, so the test fails and valid stays false.
            if (total / u_cards.size() <= 4.5f) {

                if (relSeat == 1 && ((UserPlayingData) Playing_Multi.players.get(Playing_Multi.previousSeat)).cardCount() > u_cards.size() || (relSeat == 2 && ((UserPlayingData) Playing_Multi.players.get(Playing_Multi.nextSeat)).cardCount() > u_cards.size())) {
                    valid = true;
                }

            }

        }

        return valid;
    }

    /**
     * Melds of seatIndex that are in the table's hitMelds keep their hit state; the rest are
     * reset.
     */
    public void lockMelds(int seatIndex) {
        for (MeldView meld : (ArrayList<MeldView>) getAllMelds()) {
            if (meld.seatIndex == seatIndex) {
                if (!this.table.hitMelds.contains(meld)) {
                    meld.resetHitState();
                }
            }
        }
    }

    /**
     * Builds a new list on each call, so adding to or removing from it never changes the seat
     * lists.
     */
    public ArrayList getAllMelds() {
        ArrayList<MeldView> all = new ArrayList<>();
        all.addAll(seat0Melds);
        all.addAll(seat1Melds);
        all.addAll(seat2Melds);
        return all;
    }

    /**
     * Counts cards in seat's melds whose rank equals the rule's getJokerCount() value.
     */
    public int countSpecialCards(int seat) {
        int count = 0;
        for (MeldView meld : (ArrayList<MeldView>) getAllMelds()) {
            if (meld.seatIndex == seat) {

                for (int i = 0; i < meld.getCards().size(); i++) {
                    if (meld.getCards().get(i).getRank() == GameUtils.gameRule.getJokerCount()) {
                        count++;
                    }
                }

            }
        }
        return count;
    }

    public int getMeldCount(int seatIndex) {
        switch (seatIndex) {
            case 0:
                return seat0Melds.size();
            case 1:
                return seat1Melds.size();
            case 2:
                return seat2Melds.size();
            default:
                return 0;
        }
    }

    /**
     * Returns the live seat list, so callers edit it directly; any other index gives null, while
     * getMeldCount gives 0.
     */
    public ArrayList getMelds(int seatIndex) {
        switch (seatIndex) {
            case 0:
                return seat0Melds;
            case 1:
                return seat1Melds;
            case 2:
                return seat2Melds;
            default:
                return null;
        }
    }

    /**
     * Under HaveSecretMelds, a secret meld in hand allows opening with no melds laid. Otherwise a
     * laid meld is needed, unless the rule is AnyoneChallenge. indx is an absolute seat, its melds
     * are looked up by the seat relative to this device.
     */
    public boolean canOpen(int indx) {

        ArrayList<MeldView> playerMeld = null;

        switch (GameUtils.relativeSeat(indx)) {
            case 0:
                playerMeld = seat0Melds;
                break;
            case 1:
                playerMeld = seat1Melds;
                break;
            case 2:
                playerMeld = seat2Melds;
                break;
            default:
                playerMeld = new ArrayList<>();
        }

        if (GameUtils.gameRule.getChallengeMode() == ChallengeType.HaveSecretMelds) {
            ArrayList<Card> openDeckCards = ((UserPlayingData) Playing_Multi.players.get(indx)).getCards();
            // A null hand skips the secret-meld check and falls through to the laid-meld test.
            if (openDeckCards != null) {
                int nSpecial = Card.countSecretMelds(openDeckCards);
                if (nSpecial > 0) {
                    return true;
                }

            }
        }

        if (playerMeld.size() > 0) {
            return true;
        } else {
            if (GameUtils.gameRule.getChallengeMode() == ChallengeType.AnyoneChallenge) {
                return true;
            }
        }

        return false;
    }

    /**
     * Asks every meld view, seat 0 first, to animate its cards.
     */
    public void updateAllMelds() {

        ArrayList<MeldView> allMelds = getAllMelds();

        for (int i = 0; i < allMelds.size(); i++) {

            allMelds.get(i).animateCards();

        }

    }

    /**
     * Drops the click handler of every meld on all seats.
     */
    public void clearClickListeners() {
        for (MeldView meld : (ArrayList<MeldView>) getAllMelds()) {
            meld.setOnClickListener(null);
        }
    }

    /**
     * Only melds of seatIndex refresh their color.
     */
    public void arrangeSeat(int seatIndex) {
        for (MeldView meld : (ArrayList<MeldView>) getAllMelds()) {
            if (meld.seatIndex == seatIndex) {
                meld.refreshColor();
            }
        }
    }

    /**
     * Returns each meld's cards to the table and detaches its view before the three lists are
     * emptied. A failure on one view is printed and the loop goes on.
     */
    public void clearAll() {

        for (MeldView meld : (ArrayList<MeldView>) getAllMelds()) {
            this.table.returnCards(meld.getCards());
            ViewGroup parent;
            try {
                parent = (ViewGroup) meld.getParent();
                if (parent != null) {
                    parent.removeView(meld);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        seat0Melds.clear();
        seat1Melds.clear();
        seat2Melds.clear();
    }

    /**
     * Inner, non-static class, so each instance belongs to a MeldManager; findMatch builds it.
     */
    public class MeldMatch {
        /**
         * Insert position returned by {@link MeldView#findInsertIndex}: 0 or 1.
         */
        final int type;
        final MeldView meld;

        MeldMatch(MeldView meld, int type) {
            this.type = type;
            this.meld = meld;
        }

        public int getType() {
            return this.type;
        }

        public MeldView getMeld() {
            return this.meld;
        }
    }
}
