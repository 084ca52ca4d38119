/*
 * Keeps the card groups laid down on the table in three per-seat slot lists and answers questions
 * about them for the Playing game object, whose hands, discard pile, deck and excluded groups it
 * reads. Groups enter through addGroup or addFrame, and every query, refresh or clear walks
 * allGroups, a fresh list joining the slots in seat order 0, 1, 2. evaluateMove and canDeclare run
 * MeldFinder on a copy of a seat's hand, combine the result with those groups and the current
 * GameUtils.gameRule, and return a numeric verdict or a yes/no. clearAll recycles every group's
 * cards, detaches the views and empties all three slots.
 */
package utility;

import android.view.View;
import android.view.ViewGroup;

import com.dorlario.tongits.Playing;

import java.util.ArrayList;

import game.Meld;

public class MeldManager {

    /**
     * Each slot holds the groups of one seat, indexed 0, 1 and 2 to match handSeat0, handSeat1 and
     * handSeat2; the lists are raw, so readers cast elements to CardGroup.
     */
    public final ArrayList firstSlot = new ArrayList();
    public final ArrayList secondSlot = new ArrayList();
    public final ArrayList thirdSlot = new ArrayList();
    private final Playing game;

    public MeldManager(Playing game) {
        this.game = game;
    }

    /**
     * Positions other than 0, 1 or 2 are ignored, so the group is stored nowhere and later queries
     * never see it.
     */
    void addGroup(int position, CardGroup group) {
        if (position == 0) {
            firstSlot.add(group);
        } else if (position == 1) {
            secondSlot.add(group);
        } else if (position == 2) {
            thirdSlot.add(group);
        }
    }

    /**
     * Returns the seatIndex of the first group, in slot order, whose matchSide gives 0 or 1 for
     * the card, or -1 when no group takes it.
     */
    public int findSlotForCard(Card card) {
        ArrayList<CardGroup> allGroups = allGroups();
        for (CardGroup c : allGroups) {
            int index = c.matchSide(card);
            if (index == 0 || index == 1) {
                return c.seatIndex;
            }
        }
        return -1;
    }

    /**
     * Returns 4 when the threatened seat has no groups and the challenge rule does not open the
     * move, 2 when the seat's hand points reach the mover's estimated share of unseen points, and
     * 3 otherwise, including when the leftover-card tests fail.
     */
    public int evaluateMove(int movePosition, int threatenPosition) {
        ArrayList<CardGroup> cardGroups;
        if (threatenPosition == 0) {
            cardGroups = firstSlot;
        } else if (threatenPosition == 1) {
            cardGroups = secondSlot;
        } else if (threatenPosition == 2) {
            cardGroups = thirdSlot;
        } else {
            cardGroups = new ArrayList<>();
        }

        ArrayList<Card> threatenCards = new ArrayList<>();
        if (threatenPosition == 1) {
            threatenCards.addAll(game.handSeat1);
        } else if (threatenPosition == 2) {
            threatenCards.addAll(game.handSeat2);
        } else if (threatenPosition == 0) {
            threatenCards.addAll(game.handSeat0);
        }

        // With no groups, evaluation goes on only under the AnyoneChallenge rule, or under
        // HaveSecretMelds when the hand has at least one secret meld.
        if (cardGroups.size() == 0 && GameUtils.gameRule.getChallengeMode() != ChallengeType.AnyoneChallenge && (GameUtils.gameRule.getChallengeMode() != ChallengeType.HaveSecretMelds || Card.countSecretMelds(threatenCards) <= 0)) {
            return 4;
        }

        ArrayList<Card> allCards = new ArrayList<>();
        if (threatenPosition == 1) {
            allCards = game.handSeat1;
        } else if (threatenPosition == 2) {
            allCards = game.handSeat2;
        } else if (threatenPosition == 0) {
            allCards = game.handSeat0;
        }

        // Melds are found and removed on a copy so the seat's hand itself is untouched; value is
        // then the number of unmelded cards left.
        ArrayList<Card> allCard = new ArrayList<>(allCards);
        ArrayList<Meld> meld;

        meld = new MeldFinder().findMelds(allCard);

        for (int i = 0; i < meld.size(); i++) {
            allCard.removeAll(meld.get(i).getCards());
        }

        int value = allCard.size();

        float standardValue;
        int playerCards;
        if (movePosition == 1) {
            playerCards = game.handSeat1.size();
        } else if (movePosition == 2) {
            playerCards = game.handSeat2.size();
        } else if (movePosition == 0) {
            playerCards = game.handSeat0.size();
        } else {
            playerCards = 0;
        }

        // Integer division halves the hand size rounding down: a mover with 7 cards gives 3, so 4
        // leftovers pick 4.5 and cut playerCards to 4, making count 0.
        if (value > playerCards / 2) {
            standardValue = 4.5f;
            if (playerCards > 5) {
                playerCards -= 3;
            }
        } else {
            standardValue = 6.5f;
        }

        // describeHand must return text whose second '='-separated field is an integer; any other
        // form makes parseInt throw.
        String[] s = Card.describeHand(allCards).split("=");
        int point = Integer.parseInt(s[1]);

        int count = value - playerCards;
        float totalMelds = 0;
        for (int index = 0; index < allCard.size(); index++) {
            totalMelds += allCard.get(index).getPoint();
        }

        // Passes when leftovers do not exceed playerCards and either none remain or their average
        // point is within standardValue, e.g. leftovers worth 3, 4 and 5 average 4.
        if (count <= 0 && (value == 0 || totalMelds / value <= standardValue)) {
            ArrayList<Card> declaredCards = new ArrayList<>();

            // Points of every group on the table plus the discard pile count as declared; these,
            // the deck size scaled by 7 and the threatened hand's points are subtracted from 340
            // to give unknownCardCount.
            ArrayList<CardGroup> cardGroupSlots = allGroups();
            for (int index = 0; index < cardGroupSlots.size(); index++) {
                declaredCards.addAll(cardGroupSlots.get(index).getCards());
            }

            ArrayList<Card> meldCard = new ArrayList<>();
            meldCard.addAll(game.discardPile);
            declaredCards.addAll(meldCard);

            s = Card.describeCards(declaredCards).split("=");
            int declaredPoints = Integer.parseInt(s[1]);

            int unknownCardCount = 340 - (declaredPoints + game.deckCards.size() * 7);

            int myScore = Integer.parseInt(Card.describeHand(allCards).split("=")[1]);
            int yourScoreTemp;

            unknownCardCount -= myScore;

            // The estimate is the mover's share of unknownCardCount in proportion to hand sizes:
            // with handSeat2 at 4 cards, handSeat0 at 6 and unknownCardCount 50, mover 2 gets
            // 4*50/10 = 20 and mover 0 gets 6*50/10 = 30; any other mover gets 0, so a
            // non-negative point returns 2.
            if (threatenPosition == 1) {
                yourScoreTemp = game.handSeat2.size();
                myScore = game.handSeat0.size();
                int finalTemp1 = yourScoreTemp + myScore;
                if (movePosition == 2) {
                    yourScoreTemp = (finalTemp1 - myScore) * unknownCardCount;
                    yourScoreTemp /= finalTemp1;
                } else if (movePosition == 0) {
                    myScore = (finalTemp1 - yourScoreTemp) * unknownCardCount;
                    yourScoreTemp = myScore / finalTemp1;
                } else {
                    yourScoreTemp = 0;
                }
                if (point >= yourScoreTemp) {
                    return 2;
                }
            } else if (threatenPosition == 2) {
                // Same share rule, with handSeat1 as the mover-1 size and handSeat0 as the mover-0
                // size.
                yourScoreTemp = game.handSeat1.size();
                myScore = game.handSeat0.size();

                int finalTemp2 = yourScoreTemp + myScore;
                if (movePosition == 1) {
                    yourScoreTemp = (finalTemp2 - myScore) * unknownCardCount;
                    yourScoreTemp /= finalTemp2;
                } else if (movePosition == 0) {
                    myScore = (finalTemp2 - yourScoreTemp) * unknownCardCount;
                    yourScoreTemp = myScore / finalTemp2;
                } else {
                    yourScoreTemp = 0;
                }
                if (point >= yourScoreTemp) {
                    return 2;
                }
            } else if (threatenPosition == 0) {
                // Here the two other seats are 1 and 2, so mover 1 gets handSeat1's share and
                // mover 2 gets handSeat2's.
                yourScoreTemp = game.handSeat1.size();
                myScore = game.handSeat2.size();
                int finalTemp3 = yourScoreTemp + myScore;
                if (movePosition == 1) {
                    yourScoreTemp = (finalTemp3 - myScore) * unknownCardCount;
                    yourScoreTemp /= finalTemp3;
                } else if (movePosition == 2) {
                    myScore = (finalTemp3 - yourScoreTemp) * unknownCardCount;
                    yourScoreTemp = myScore / finalTemp3;
                } else {
                    yourScoreTemp = 0;
                }
                if (point >= yourScoreTemp) {
                    return 2;
                }
            }
        }
        return 3;
    }

    /**
     * Returns the first group in slot order whose matchSide yields side 0 or 1, wrapped with that
     * side, or null when none matches.
     */
    public MeldMatch matchGroup(Card card) {
        ArrayList<CardGroup> cardGroupSlots = allGroups();
        for (CardGroup c : cardGroupSlots) {
            int index = c.matchSide(card);
            if (index == 0 || index == 1) {
                return new MeldMatch(c, index);
            }
        }
        return null;
    }

    /**
     * Requires the seat to hold at least the rule's minimum number of groups, all complete; seat 0
     * then qualifies at once, while seats 1 and 2 must also have fewer leftovers than handSeat0
     * has cards, leftovers averaging at most 4.5 points, and fewer leftovers than the other of
     * those two seats has cards.
     */
    public boolean canDeclare(int player) {
        ArrayList<CardGroup> cardGroups;
        ArrayList<Card> currentPlayer = new ArrayList<>();
        if (player == 0) {
            cardGroups = firstSlot;
            currentPlayer.addAll(game.handSeat0);
        } else if (player == 1) {
            cardGroups = secondSlot;
            currentPlayer.addAll(game.handSeat1);
        } else if (player == 2) {
            cardGroups = thirdSlot;
            currentPlayer.addAll(game.handSeat2);
        } else{
            cardGroups = new ArrayList<>();
        }

        ArrayList<Meld> meld;

        ArrayList<Card> temp = new ArrayList<>(currentPlayer);
        meld = new MeldFinder().findMelds(temp);

        // removeAll drops every card equal to a meld card, leaving currentPlayer as the unmelded
        // cards counted in value.
        for (int index = 0; index < meld.size(); index++) {
            currentPlayer.removeAll(meld.get(index).getCards());
        }

        int value = currentPlayer.size();

        float standardValue = 4.5f;

        if (cardGroups.size() < GameUtils.gameRule.getMinMeldCount()) {
            return false;
        }

        for (CardGroup cd : cardGroups) {
            if (!cd.isComplete()) return false;
        }

        if (player == 0) {
            return true;
        }

        if (cardGroups.size() < GameUtils.gameRule.getMinMeldCount() || value >= game.handSeat0.size()) {
            return false;
        } else {
            float totalMelds = 0;
            for (int index = 0; index < currentPlayer.size(); index++) {
                totalMelds += currentPlayer.get(index).getPoint();
            }
            // an empty hand gives NaN here and must not pass
            if (!(totalMelds / currentPlayer.size() <= standardValue)) {
                return false;
            } else {
                // For example, seat 1 with 3 leftovers qualifies only when handSeat2 has 4 or more
                // cards.
                if ((player == 1 && game.handSeat2.size() > currentPlayer.size()) || (player == 2 && game.handSeat1.size() > currentPlayer.size())) {
                    return true;
                } else
                    return false;
            }
        }
    }

    /**
     * Calls updateHintState on every group of the given seat that is not listed in
     * game.excludedGroups.
     */
    public void lockGroupsOfSlot(int slot) {
        ArrayList<CardGroup> allGroups = allGroups();
        for (CardGroup groups : allGroups) {
            if (groups.seatIndex == slot && !game.excludedGroups.contains(groups)) {
                groups.updateHintState();
            }
        }
    }

    /**
     * Pairs a matched group with the side index 0 or 1 returned by its matchSide; count holds that
     * side, not a number of cards.
     */
    public class MeldMatch {
        final int count;
        final CardGroup group;

        MeldMatch(CardGroup cardGroup, int count) {
            this.count = count;
            this.group = cardGroup;
        }

        public int getCount() {
            return count;
        }

        public CardGroup getGroup() {
            return group;
        }
    }

    /**
     * Builds a new list on each call, so callers can add or remove entries without changing the
     * slots, though the CardGroup objects themselves are shared.
     */
    public ArrayList allGroups() {
        ArrayList<CardGroup> allGroups = new ArrayList<>();
        allGroups.addAll(firstSlot);
        allGroups.addAll(secondSlot);
        allGroups.addAll(thirdSlot);
        return allGroups;
    }

    /**
     * Counts cards in the seat's groups whose rank equals the rule's target rank; groups of other
     * seats are skipped.
     */
    int countRankCards(int seatIndex) {
        int count = 0;
        ArrayList<CardGroup> allGroups = allGroups();
        for (CardGroup cardGroup : allGroups) {
            if (cardGroup.seatIndex == seatIndex) {
                for (int k = 0; k < cardGroup.getCards().size(); k++) {
                    if (cardGroup.getCards().get(k).getRank() == GameUtils.gameRule.getTargetRank()) {
                        count += 1;
                    }
                }
            }
        }
        return count;
    }

    public int groupCount(int slot) {
        if (slot == 0) {
            return firstSlot.size();
        } else if (slot == 1) {
            return secondSlot.size();
        } else if (slot == 2) {
            return thirdSlot.size();
        } else{
            return 0;
        }
    }

    /**
     * Under HaveSecretMelds a secret meld in the hand is enough; otherwise the seat needs at least
     * one group, or the rule must be AnyoneChallenge.
     */
    public boolean hasPlayableMeld(int player) {
        ArrayList<CardGroup> cardGroups;
        if (player == 0) {
            cardGroups = firstSlot;
        } else if (player == 1) {
            cardGroups = secondSlot;
        } else if (player == 2) {
            cardGroups = thirdSlot;
        } else{
            cardGroups = new ArrayList<>();
        }

        if (GameUtils.gameRule.getChallengeMode() == ChallengeType.HaveSecretMelds) {
            ArrayList<Card> cards = null;
            if (player == 0) {
                cards = game.handSeat0;
            } else if (player == 1) {
                cards = game.handSeat1;
            } else if (player == 2) {
                cards = game.handSeat2;
            }

            if (cards != null && Card.countSecretMelds(cards) > 0) {
                return true;
            }
        }
        return cardGroups.size() > 0 || GameUtils.gameRule.getChallengeMode() == ChallengeType.AnyoneChallenge;
    }

    public void refreshGroups() {
        ArrayList<CardGroup> cardGroups = allGroups();
        for (int index = 0; index < cardGroups.size(); index++) {
            cardGroups.get(index).arrangeCards();
        }
    }

    public void clearClickListeners() {
        ArrayList<CardGroup> cardGroups = allGroups();
        for (CardGroup c : cardGroups) {
            c.setOnClickListener(null);
        }
    }

    public void refreshSlot(int slot) {
        ArrayList<CardGroup> cardGroups = allGroups();
        for (CardGroup c : cardGroups) {
            if (c.seatIndex == slot) c.refreshHighlight();
        }
    }

    /**
     * Each group's cards go back through recycleCards before its view is detached; a failure while
     * detaching is printed and the loop moves on, and the slots are emptied only after every group
     * is handled.
     */
    public void clearAll() {
        ArrayList<CardGroup> allGroups = allGroups();
        for (CardGroup c : allGroups) {
            game.recycleCards(c.getCards());
            try {
                ViewGroup parent = (ViewGroup) c.getParent();
                if (parent != null) {
                    parent.removeView(c);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        firstSlot.clear();
        secondSlot.clear();
        thirdSlot.clear();
    }

    /**
     * Makes every card of every group visible without changing which group holds it.
     */
    public void showAllCards() {
        for (CardGroup cg : (ArrayList<CardGroup>) allGroups()) {
            for (Card c : cg.getCards()) {
                c.setVisibility(View.VISIBLE);
            }
        }
    }

    // Names CardGroupView, Playing and its runnables call for the members above
    void addFrame(int position, CardGroupView group) {
        // The cast throws ClassCastException when the view is not a CardGroup.
        addGroup(position, (CardGroup) group);
    }

    public void refreshFrames() {
        refreshGroups();
    }

    public ArrayList getGroups() {
        return allGroups();
    }

    /**
     * Returns the same joined group list as getGroups.
     */
    public ArrayList getMelds() {
        return allGroups();
    }

    public int findMeldIndex(Card card) {
        return findSlotForCard(card);
    }

    public MeldMatch findMatch(Card card) {
        return matchGroup(card);
    }

    /**
     * Differs from isEligible, which also accepts secret melds and the AnyoneChallenge rule.
     */
    public boolean hasMeld(int slot) {
        return groupCount(slot) > 0;
    }

    public boolean isEligible(int player) {
        return hasPlayableMeld(player);
    }

    public void resetSelection() {
        clearClickListeners();
    }

    public void updateGroups(int slot) {
        lockGroupsOfSlot(slot);
    }

    public void showGroups(int slot) {
        refreshSlot(slot);
    }

    /**
     * Returns evaluateMove's 2, 3 or 4 unchanged.
     */
    public int compareHands(int movePosition, int threatenPosition) {
        return evaluateMove(movePosition, threatenPosition);
    }
}
