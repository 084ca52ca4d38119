/*
 * Splits one player's cards into the three rows of that player's robot arrangement, reached
 * through PlayingChinesePoker. The back row (index 2) and then the middle row (index 1) each get
 * the best hand placeBestHand finds, and the front row (index 0) gets a triple or pair from
 * placeSmallHand. Every finder sorts the shared cards list in place, so its order changes with
 * each call, and each successful placement removes the chosen cards from it. arrangeHands fixes
 * the order of calls: back, middle, front, a possible swap of back and middle, then a fill of
 * leftover cards up to 5, 5 and 3. The take methods narrow a longer run from findFlush,
 * findStraight or findStraightFlush to five cards.
 */
package TelnoLio.RobotClass;

import app.table.Card;
import app.table.PlayerInfo;
import com.dorlario.tongits.PlayingChinesePoker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RobotArranger {
    protected String handsKey = "RobotHands";
    /**
     * Sorted in place by every finder and shrunk by each placement; the fill loop in arrangeHands
     * copies cards into rows without removing them from here.
     */
    ArrayList cards;
    /**
     * Picks the player whose robot arrangement receives the rows.
     */
    int playerIndex;

    /**
     * Keeps the caller's list itself, so sorting and removals here are seen by the caller.
     */
    public RobotArranger(ArrayList cards, int playerIndex) {
        this.cards = cards;
        this.playerIndex = playerIndex;
    }

    /**
     * Returns an empty list or a five-card flush sorted high to low. this.cards ends with the same
     * cards it started with, only reordered.
     */
    private ArrayList takeFlush() {
        ArrayList findFlush = findFlush();
        ArrayList arrayList = new ArrayList(findFlush);
        // With the highest cards first, trimming from the end drops the lowest.
        sortByRankDesc(findFlush);
        if (findFlush.size() <= 5) {
            return findFlush;
        }
        // The flush cards are taken out so the scan below sees only the other cards. All of them
        // are added back before returning, leaving placeBestHand to remove the final five.
        this.cards.removeAll(findFlush);
        // Flush cards sharing a rank with the remaining cards are dropped first
        ArrayList arrayList2 = new ArrayList();
        int i = 0;
        for (int i2 = 0; i2 < this.cards.size(); i2++) {
            for (int i3 = 0; i3 < findFlush.size(); i3++) {
                if (((Card) this.cards.get(i2)).getRank() == ((Card) findFlush.get(i3)).getRank()) {
                    arrayList2.add((Card) findFlush.get(i3));
                }
            }
        }
        // Drops run only while more than five remain. Example: hearts K, J, 9, 7, 4, 2 with a 9 of
        // spades held elsewhere drops the 9 of hearts, leaving K, J, 7, 4, 2, and that heart stays
        // beside the other 9 for a later pair.
        while (i < arrayList2.size()) {
            if (findFlush.size() > 5) {
                findFlush.remove(arrayList2.get(i));
            }
            i++;
        }
        // Any surplus left after that goes from the low end.
        while (findFlush.size() > 5) {
            findFlush.remove(findFlush.size() - 1);
        }
        this.cards.addAll(arrayList);
        return findFlush;
    }

    /**
     * Narrows a run longer than five by removing only end cards, so the run stays consecutive.
     * Example: 9-8-7-6-5-4 with a 9 held elsewhere: the top 9 matches and is dropped, giving
     * 8-7-6-5-4. With no match, the test moves from the top card to the bottom card; if that
     * matches nothing either, the low end is cut, giving 9-8-7-6-5.
     */
    private ArrayList takeStraight() {
        ArrayList findStraight = findStraight();
        ArrayList arrayList = new ArrayList(findStraight);
        if (findStraight.size() <= 5) {
            return findStraight;
        }
        this.cards.removeAll(findStraight);
        // The end card under test, starting with the highest.
        Card card = (Card) findStraight.get(0);
        while (findStraight.size() > 5) {
            // With no other cards to match against, the run is cut from the low end.
            if (this.cards.size() <= 0) {
                while (findStraight.size() > 5) {
                    findStraight.remove(findStraight.size() - 1);
                }
            } else {
                for (int i = 0; i < this.cards.size(); i++) {
                    if (card.getRank() == ((Card) this.cards.get(i)).getRank()) {
                        findStraight.remove(card);
                        // After dropping an end, testing continues on the current bottom card.
                        card = (Card) findStraight.get(findStraight.size() - 1);
                        break;
                    } else if (i == this.cards.size() - 1) {
                        // The scan ended without a match: move to the bottom card if it is not
                        // already the one tested, otherwise cut to five.
                        if (card.getRank() != ((Card) findStraight.get(findStraight.size() - 1)).getRank()) {
                            card = (Card) findStraight.get(findStraight.size() - 1);
                        } else {
                            while (findStraight.size() > 5) {
                                findStraight.remove(findStraight.size() - 1);
                            }
                        }
                    }
                }
            }
        }
        // Restores every run card so placeBestHand can remove exactly the five returned.
        this.cards.addAll(arrayList);
        return findStraight;
    }

    /**
     * Applies the same end-dropping narrowing as takeStraight to the run from findStraightFlush.
     */
    private ArrayList takeStraightFlush() {
        ArrayList findStraightFlush = findStraightFlush();
        ArrayList arrayList = new ArrayList(findStraightFlush);
        if (findStraightFlush.size() <= 5) {
            return findStraightFlush;
        }
        // Removed so the rank scan below compares against cards outside the run only.
        this.cards.removeAll(findStraightFlush);
        Card card = (Card) findStraightFlush.get(0);
        while (findStraightFlush.size() > 5) {
            if (this.cards.size() <= 0) {
                while (findStraightFlush.size() > 5) {
                    findStraightFlush.remove(findStraightFlush.size() - 1);
                }
            } else {
                for (int i = 0; i < this.cards.size(); i++) {
                    if (card.getRank() == ((Card) this.cards.get(i)).getRank()) {
                        findStraightFlush.remove(card);
                        card = (Card) findStraightFlush.get(findStraightFlush.size() - 1);
                        break;
                    } else if (i == this.cards.size() - 1) {
                        if (card.getRank() != ((Card) findStraightFlush.get(findStraightFlush.size() - 1)).getRank()) {
                            card = (Card) findStraightFlush.get(findStraightFlush.size() - 1);
                        } else {
                            while (findStraightFlush.size() > 5) {
                                findStraightFlush.remove(findStraightFlush.size() - 1);
                            }
                        }
                    }
                }
            }
        }
        // Restores the run cards; placeBestHand removes the chosen five afterwards.
        this.cards.addAll(arrayList);
        return findStraightFlush;
    }

    /**
     * Exchanges the contents of the robot's middle and back rows when the two lists are the same
     * size and isGreaterThan finds the middle list (second argument) higher. set moves lists,
     * keys, types and scores by reference. Example: back flush K-10-8-5-3 against middle flush
     * A-9-7-4-2: 14 > 13 at the first position, so the rows swap.
     */
    private void swapIfStronger(int i, ArrayList arrayList, ArrayList arrayList2) {
        if (arrayList.size() == arrayList2.size() && isGreaterThan(arrayList, arrayList2)) {
            CardArrangement robot = ((PlayerInfo) PlayingChinesePoker.getInstance().players.get(i)).getRobot();
            // Both rows' fields are read before either set call overwrites them.
            ArrayList cards2 = robot.getSets()[1].getCards();
            String rankKey = robot.getSets()[1].getRankKey();
            int score = robot.getSets()[1].getScore();
            int type = robot.getSets()[1].getType();
            ArrayList cards3 = robot.getSets()[2].getCards();
            String rankKey2 = robot.getSets()[2].getRankKey();
            int score2 = robot.getSets()[2].getScore();
            int type2 = robot.getSets()[2].getType();
            robot.getSets()[2].set(rankKey, cards2, type, score);
            robot.getSets()[1].set(rankKey2, cards3, type2, score2);
            robot.getSets()[2].set(rankKey, cards2, type, score);
            robot.getSets()[1].set(rankKey2, cards3, type2, score2);
        }
    }

    /**
     * Sorts by suit, then returns every card of the first run of five or more same-suit cards in
     * that order, or an empty list. Runs follow descending getSuitInt, so the first qualifying
     * suit is chosen, not the strongest flush.
     */
    private ArrayList findFlush() {
        ArrayList arrayList = new ArrayList();
        sortBySuit(this.cards);
        Card card = null;
        for (int i = 0; i < this.cards.size(); i++) {
            if (i == 0) {
                card = (Card) this.cards.get(i);
                arrayList.add(card);
            } else {
                Card card2 = (Card) this.cards.get(i);
                if (card.getSuit().equals(card2.getSuit())) {
                    arrayList.add(card2);
                } else if (arrayList.size() >= 5) {
                    // A suit change after five or more cards ends the search; otherwise the run
                    // restarts at the new card.
                    break;
                } else {
                    arrayList.clear();
                    card = (Card) this.cards.get(i);
                    arrayList.add(card);
                }
            }
        }
        return arrayList.size() >= 5 ? arrayList : new ArrayList(0);
    }

    /**
     * With cards sorted high to low, the first rank to reach four cards is the highest four of a
     * kind; returns those four or an empty list.
     */
    private ArrayList findFourOfKind() {
        ArrayList arrayList = new ArrayList();
        sortByRankDesc(this.cards);
        Card card = null;
        for (int i = 0; i < this.cards.size(); i++) {
            if (i == 0) {
                card = (Card) this.cards.get(i);
                arrayList.add(card);
            } else {
                Card card2 = (Card) this.cards.get(i);
                if (card.getRank() == card2.getRank()) {
                    arrayList.add(card2);
                    if (arrayList.size() == 4) {
                        break;
                    }
                } else {
                    arrayList.clear();
                    card = (Card) this.cards.get(i);
                    arrayList.add(card);
                }
            }
        }
        return arrayList.size() == 4 ? arrayList : new ArrayList(0);
    }

    /**
     * Returns two cards of the highest (descending) or lowest (ascending) rank held at least
     * twice, or an empty list. A rank held three or four times also yields just two of its cards.
     */
    private ArrayList findPair(boolean descending) {
        ArrayList arrayList = new ArrayList();
        if (descending) {
            sortByRankDesc(this.cards);
        } else {
            sortByRankAsc(this.cards);
        }
        int i = 0;
        Card card = null;
        for (int i2 = 0; i2 < this.cards.size(); i2++) {
            if (i2 == 0) {
                card = (Card) this.cards.get(i2);
                arrayList.add(card);
            } else {
                Card card2 = (Card) this.cards.get(i2);
                if (card.getRank() == card2.getRank()) {
                    arrayList.add(card2);
                } else if (arrayList.size() >= 2) {
                    // Copies the first two cards of the finished rank group and returns at i == 1.
                    ArrayList arrayList2 = new ArrayList();
                    while (i < arrayList.size()) {
                        arrayList2.add((Card) arrayList.get(i));
                        if (i == 1) {
                            return arrayList2;
                        }
                        i++;
                    }
                } else {
                    arrayList.clear();
                    card = (Card) this.cards.get(i2);
                    arrayList.add(card);
                }
            }
        }
        // Reached when the last rank group ends the list; it yields a pair only if it holds two or
        // more cards.
        if (arrayList.size() < 2) {
            return new ArrayList();
        }
        ArrayList arrayList3 = new ArrayList();
        int i3 = 0;
        while (i3 < arrayList.size()) {
            arrayList3.add((Card) arrayList.get(i3));
            if (i3 != 1) {
                i3++;
            } else {
                return arrayList3;
            }
        }
        return new ArrayList();
    }

    /**
     * Returns the first run of five or more consecutive ranks in the high-to-low list, or an empty
     * list. Longer runs are returned whole for takeStraight to trim.
     */
    private ArrayList findStraight() {
        ArrayList arrayList = new ArrayList();
        sortByRankDesc(this.cards);
        Card card = null;
        for (int i = 0; i < this.cards.size(); i++) {
            if (i == 0) {
                card = (Card) this.cards.get(i);
                arrayList.add(card);
            } else {
                Card card2 = (Card) this.cards.get(i);
                if (card.getRank() == card2.getRank() + 1) {
                    arrayList.add(card2);
                    // When the run reaches rank 2 and the highest card held is an ace not yet in
                    // the run, the ace is appended, so 5-4-3-2 becomes 5-4-3-2-14.
                    if (card2.getRank() == 2 && ((Card) this.cards.get(0)).getRank() == 14 && !arrayList.contains(this.cards.get(0))) {
                        arrayList.add((Card) this.cards.get(0));
                    }
                    card = card2;
                } else if (card.getRank() != card2.getRank()) {
                    // Only a rank gap gets here; equal ranks fall through both branches, so
                    // duplicates neither extend nor break the run.
                    if (arrayList.size() >= 5) {
                        break;
                    } else if (card.getRank() != card2.getRank()) {
                        arrayList.clear();
                        card = (Card) this.cards.get(i);
                        arrayList.add(card);
                    }
                }
            }
        }
        return arrayList.size() < 5 ? new ArrayList() : arrayList;
    }

    /**
     * Sorts by Card's natural order, then walks from the last element back to the first. The run
     * grows while each card has the run's suit and a rank one lower than the card before. The
     * result is highest-first with any ace last, such as 5-4-3-2-14 in one suit, or an empty list.
     */
    private ArrayList findStraightFlush() {
        ArrayList arrayList = new ArrayList();
        Collections.sort(this.cards);
        int index = this.cards.size() - 1;
        String suit = "";
        int aceIndex = 0;
        int lastRank = -1;
        int runLength = 0;
        for (; index >= 0; index--) {
            Card card = (Card) this.cards.get(index);
            if (lastRank == -1) {
                lastRank = card.getRank();
                runLength++;
                suit = card.getSuit();
                arrayList.add(card);
            } else if (card.getSuit().equals(suit) && card.getRank() == lastRank - 1) {
                lastRank = card.getRank();
                runLength++;
                arrayList.add(card);
            } else {
                // When the run breaks, a run of four or more ending at 2 takes a same-suit ace not
                // already in it. This also applies to 6-5-4-3-2, which then returns six cards for
                // takeStraightFlush to trim.
                if (runLength >= 4) {
                    if (((Card) arrayList.get(arrayList.size() - 1)).getRank() == 2) {
                        for (aceIndex = 0; aceIndex < this.cards.size(); aceIndex++) {
                            if (((Card) this.cards.get(aceIndex)).getRank() == 14 && ((Card) arrayList.get(arrayList.size() - 1)).getSuit().equals(((Card) this.cards.get(aceIndex)).getSuit()) && !arrayList.contains(this.cards.get(aceIndex))) {
                                arrayList.add((Card) this.cards.get(aceIndex));
                                return arrayList;
                            }
                        }
                    }
                    if (runLength >= 5) {
                        return arrayList;
                    }
                }
                // The breaking card starts a new run of length one.
                lastRank = card.getRank();
                suit = card.getSuit();
                arrayList.clear();
                arrayList.add(card);
                runLength = 1;
            }
        }
        // An ace of the same suit can finish a run that ends at two
        if (runLength >= 4 && ((Card) arrayList.get(arrayList.size() - 1)).getRank() == 2) {
            for (int i = 0; i < this.cards.size(); i++) {
                if (((Card) this.cards.get(i)).getRank() == 14 && ((Card) arrayList.get(arrayList.size() - 1)).getSuit().equals(((Card) this.cards.get(i)).getSuit()) && !arrayList.contains(this.cards.get(i))) {
                    arrayList.add((Card) this.cards.get(i));
                    return arrayList;
                }
            }
        }
        // The final run is judged after the loop, needing five cards unless the ace check above
        // already returned.
        return runLength < 5 ? new ArrayList(0) : arrayList;
    }

    /**
     * The first rank to reach three cards in the high-to-low list is the highest triple; four of a
     * rank also yields three of them.
     */
    private ArrayList findTriple() {
        ArrayList arrayList = new ArrayList();
        sortByRankDesc(this.cards);
        Card card = null;
        for (int i = 0; i < this.cards.size(); i++) {
            if (i == 0) {
                card = (Card) this.cards.get(i);
                arrayList.add(card);
            } else {
                Card card2 = (Card) this.cards.get(i);
                if (card.getRank() == card2.getRank()) {
                    arrayList.add(card2);
                    if (arrayList.size() == 3) {
                        break;
                    }
                } else {
                    arrayList.clear();
                    card = (Card) this.cards.get(i);
                    arrayList.add(card);
                }
            }
        }
        return arrayList.size() == 3 ? arrayList : new ArrayList();
    }

    /**
     * Returns true at the first position where the second list holds the higher rank, and false at
     * the first lower rank or when every position ties. The second list must be at least as long;
     * swapIfStronger checks equal sizes first.
     */
    private boolean isGreaterThan(ArrayList arrayList, ArrayList arrayList2) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (((Card) arrayList2.get(i)).getRank() > ((Card) arrayList.get(i)).getRank()) {
                return true;
            }
            if (((Card) arrayList2.get(i)).getRank() < ((Card) arrayList.get(i)).getRank()) {
                return false;
            }
        }
        return false;
    }


    /**
     * Orders cards by getSuitInt from highest to lowest in place, printing any exception instead
     * of rethrowing it.
     */
    public void sortBySuit(ArrayList arrayList) {
        try {
            Collections.sort(arrayList, new Comparator() {
                public int compareBySuit(Card card, Card card2) {
                    if (card.getSuitInt() > card2.getSuitInt()) {
                        return -1;
                    } else if (card.getSuitInt() < card2.getSuitInt()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }

                @Override
                public int compare(Object obj, Object obj2) {
                    return compareBySuit((Card) obj, (Card) obj2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hand types: 9 royal flush, 8 straight flush, 7 four of a kind, 6 full house,
    // 5 flush, 4 straight, 3 three of a kind, 2 two pair, 1 pair
    public boolean placeBestHand(HandRow handRow) {
        ArrayList arrayList;
        ArrayList arrayList2;
        ArrayList arrayList3;
        // Tries hands from strongest to weakest and fills the row with the first one found,
        // removing its cards from the list and returning true. A straight flush counts as type 9
        // when it runs from an ace down to a ten.
        ArrayList takeStraightFlush = takeStraightFlush();
        if (takeStraightFlush.size() > 0) {
            // A-K-Q-J-10 starts 14 and ends 10, giving 9; 5-4-3-2-14 ends with the ace, giving 8.
            handRow.setCards(takeStraightFlush, (((Card) takeStraightFlush.get(0)).getRank() == 14 && ((Card) takeStraightFlush.get(takeStraightFlush.size() - 1)).getRank() == 10) ? 9 : 8);
            this.cards.removeAll(takeStraightFlush);
            return true;
        }
        ArrayList findFourOfKind = findFourOfKind();
        if (findFourOfKind.size() > 0) {
            handRow.setCards(findFourOfKind, 7);
            this.cards.removeAll(findFourOfKind);
            return true;
        }
        ArrayList findTriple = findTriple();
        if (findTriple.size() > 0) {
            // The triple is removed first so findPair cannot return two of its own cards;
            // ascending order makes the pair the lowest one held.
            this.cards.removeAll(findTriple);
            ArrayList findPair = findPair(false);
            if (findPair.size() > 0) {
                findTriple.addAll(findPair);
                handRow.setCards(findTriple, 6);
                this.cards.removeAll(findTriple);
                return true;
            }
            // With no pair, the triple goes back into the list so the flush and straight searches
            // still see its cards; it is kept for the three-of-a-kind step.
            this.cards.addAll(findTriple);
            arrayList = findTriple;
        } else {
            arrayList = null;
        }
        ArrayList takeFlush = takeFlush();
        if (takeFlush.size() > 0) {
            handRow.setCards(takeFlush, 5);
            this.cards.removeAll(takeFlush);
            return true;
        }
        ArrayList takeStraight = takeStraight();
        if (takeStraight.size() > 0) {
            handRow.setCards(takeStraight, 4);
            this.cards.removeAll(takeStraight);
            return true;
        }
        // Reuses the triple found above instead of searching again when one exists.
        if (arrayList == null) {
            arrayList2 = findTriple();
        } else {
            arrayList2 = arrayList;
        }
        if (arrayList2.size() > 0) {
            handRow.setCards(arrayList2, 3);
            this.cards.removeAll(arrayList2);
            return true;
        }
        ArrayList findPair2 = findPair(true);
        if (findPair2.size() > 0) {
            // The higher pair is removed before the second search, so the next findPair(true)
            // returns the next highest pair, such as kings then sevens.
            this.cards.removeAll(findPair2);
            ArrayList findPair3 = findPair(true);
            if (findPair3.size() > 0) {
                findPair2.addAll(findPair3);
                handRow.setCards(findPair2, 2);
                this.cards.removeAll(findPair2);
                return true;
            }
            // With no second pair, the first pair is already out of the list; it is placed as one
            // pair, and the later removeAll has nothing left to remove.
            arrayList3 = findPair2;
        } else {
            arrayList3 = null;
        }
        if (arrayList3 == null) {
            arrayList3 = findPair(true);
        }
        if (arrayList3.size() > 0) {
            handRow.setCards(arrayList3, 1);
            this.cards.removeAll(arrayList3);
            return true;
        }
        // Returning false leaves the row untouched.
        return false;
    }

    /**
     * For the front row only a triple (type 3) or the highest pair (type 1) is tried; returns
     * false when neither exists.
     */
    public boolean placeSmallHand(HandRow handRow) {
        ArrayList findTriple = findTriple();
        if (findTriple.size() > 0) {
            handRow.setCards(findTriple, 3);
            this.cards.removeAll(findTriple);
            return true;
        }
        ArrayList findPair = findPair(true);
        if (findPair.size() <= 0) {
            return false;
        }
        handRow.setCards(findPair, 1);
        this.cards.removeAll(findPair);
        return true;
    }

    /**
     * Sorts from highest to lowest rank in place, printing any exception instead of rethrowing it.
     */
    public void sortByRankDesc(ArrayList arrayList) {
        try {
            Collections.sort(arrayList, new Comparator() {

                public int compareByRankDesc(Card card, Card card2) {
                    if (card.getRank() > card2.getRank()) {
                        return -1;
                    } else if (card.getRank() < card2.getRank()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }

                @Override
                public int compare(Object obj, Object obj2) {
                    return compareByRankDesc((Card) obj, (Card) obj2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts from lowest to highest rank in place, printing any exception instead of rethrowing it.
     */
    public void sortByRankAsc(ArrayList arrayList) {
        try {
            Collections.sort(arrayList, new Comparator() {

                public int compareByRankAsc(Card card, Card card2) {
                    if (card.getRank() > card2.getRank()) {
                        return 1;
                    } else if (card.getRank() < card2.getRank()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }

                @Override
                public int compare(Object obj, Object obj2) {
                    return compareByRankAsc((Card) obj, (Card) obj2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back row gets first pick of the cards, the middle row picks from what remains, and the
     * front row takes a triple or pair from the rest.
     */
    public void arrangeHands() {
        placeBestHand(((PlayerInfo) PlayingChinesePoker.getInstance().players.get(this.playerIndex)).getRobot().getSets()[2]);
        placeBestHand(((PlayerInfo) PlayingChinesePoker.getInstance().players.get(this.playerIndex)).getRobot().getSets()[1]);
        placeSmallHand(((PlayerInfo) PlayingChinesePoker.getInstance().players.get(this.playerIndex)).getRobot().getSets()[0]);
        // Only rows of equal type are compared, and swapIfStronger further needs equal card
        // counts.
        if (((PlayerInfo) PlayingChinesePoker.getInstance().players.get(Integer.valueOf(this.playerIndex))).getRobot().getSets()[2].getType() == ((PlayerInfo) PlayingChinesePoker.getInstance().players.get(Integer.valueOf(this.playerIndex))).getRobot().getSets()[1].getType()) {
            swapIfStronger(this.playerIndex, ((PlayerInfo) PlayingChinesePoker.getInstance().players.get(this.playerIndex)).getRobot().getSets()[2].getCards(), ((PlayerInfo) PlayingChinesePoker.getInstance().players.get(this.playerIndex)).getRobot().getSets()[1].getCards());
        }
        CardArrangement robot = ((PlayerInfo) PlayingChinesePoker.getInstance().players.get(this.playerIndex)).getRobot();
        // With an empty middle row the leftovers go in high to low. Otherwise they go low to high,
        // so the back and middle rows take the lowest leftovers and the front row the highest.
        if (((PlayerInfo) PlayingChinesePoker.getInstance().players.get(this.playerIndex)).getRobot().getSets()[1].getCards().size() <= 0) {
            sortByRankDesc(this.cards);
        } else {
            sortByRankAsc(this.cards);
        }
        // Fill the remaining slots: back row 5, middle row 5, front row 3
        for (int i = 0; i < this.cards.size(); i++) {
            // Example: back four of a kind (4 cards), middle triple (3) and front pair (2) leave 4
            // cards; in ascending order one goes to the back, two to the middle and the highest to
            // the front.
            if (robot.getSets()[2].getCards().size() < 5) {
                robot.getSets()[2].addCard((Card) this.cards.get(i));
            } else if (robot.getSets()[1].getCards().size() < 5) {
                robot.getSets()[1].addCard((Card) this.cards.get(i));
            } else if (robot.getSets()[0].getCards().size() < 3) {
                robot.getSets()[0].addCard((Card) this.cards.get(i));
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList getCards() {
        return this.cards;
    }
}
