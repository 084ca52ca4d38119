/*
 * Finds every candidate play in one player's hand and stores each kind of play in a slot of that
 * player's name tag. arrangeHands drives the work: for each category it runs a find method on a
 * copy of the hand, then stores the resulting list of plays with the CardGroup slot of the
 * matching Card index. The find methods share in-place sorters, a recursive combinations generator
 * and is* predicates that test one candidate at a time. Straights have to be stored before
 * findFiveCardHands runs, because it reads them back from the name tag to build straight and royal
 * flushes.
 */
package ai;

import app.hand.CardView;
import app.hand.PlayerController;
import app.hand.PlayerSeat;
import com.dorlario.tongits.PlayingBig2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Each play it produces is a list of CardView, and each category is a list of such plays; several
 * methods use raw lists, so the element types rest on what callers put in.
 */
public class HandSolver {
    protected String name = "RobotHands";
    /**
     * The hand being analysed. Every find method copies it before sorting, so arrangeHands leaves
     * its order as it is, though the CardView objects themselves are shared.
     */
    ArrayList cards;
    /**
     * Index of this player in PlayingBig2.players, and the value compared with
     * PlayingBig2.currentPlayer in findFlushHands.
     */
    int playerIndex;
    /**
     * Its hideAvatar and hideTimer flags decide whether arrangeHands fills the triples and flushes
     * slots.
     */
    protected PlayerSeat settings;

    /**
     * Keeps the given list and settings by reference, so later changes to the caller's hand are
     * seen on the next arrangeHands call.
     */
    public HandSolver(ArrayList cards, int playerIndex, PlayerSeat settings) {
        this.cards = cards;
        this.playerIndex = playerIndex;
        this.settings = settings;
    }

    /**
     * Orders cards by suit number, highest first. Collections.sort is stable, so cards of equal
     * suit keep their earlier relative order.
     */
    public void sortBySuit(ArrayList<CardView> array) {
        Collections.sort(array, new Comparator<CardView>() {
            @Override
            public int compare(CardView o1, CardView o2) {
                if (o1.getSuitInt() > o2.getSuitInt())
                    return -1;
                else if (o1.getSuitInt() < o2.getSuitInt())
                    return 1;

                return 0;
            }
        });
    }

    /**
     * Orders cards by temp rank, lowest first. The straight checks need this order to walk runs of
     * consecutive values.
     */
    public void sortByTempRank(ArrayList<CardView> array) {
        Collections.sort(array, new Comparator<CardView>() {
            @Override
            public int compare(CardView o1, CardView o2) {
                if (o1.getCardTempRank() >= o2.getCardTempRank())
                    return 1;
                else if (o1.getCardTempRank() == o2.getCardTempRank())
                    return 0;

                return -1;
            }
        });
    }

    /**
     * Fills the name-tag slots one category at a time, each with the full list of candidate plays
     * found in cards. PlayingBig2.findSeatOfCard() is called before every lookup of the player's
     * name tag.
     */
    public void arrangeHands() {
        ArrayList hand;
        //SINGLES
        hand = findSingles(cards);
        PlayingBig2.findSeatOfCard();
        ((PlayerController) PlayingBig2.players.get(this.playerIndex)).getNameTag().getGroups()[Card.SINGLES].set(hand, Card.SINGLES);
        //PAIRS
        hand = findPairs(cards);
        PlayingBig2.findSeatOfCard();
        ((PlayerController) PlayingBig2.players.get(this.playerIndex)).getNameTag().getGroups()[Card.PAIRS].set(hand, Card.PAIRS);

        //TRIPLES
        if (settings.hideAvatar == 0) {

            // Triples are found and stored only when hideAvatar is 0; otherwise the TRIPLES slot
            // keeps whatever it last held.
            hand = findTriples(cards);
            PlayingBig2.findSeatOfCard();
            ((PlayerController) PlayingBig2.players.get(this.playerIndex)).getNameTag().getGroups()[Card.TRIPLES].set(hand, Card.TRIPLES);
        }
        //STRAIGHTS
        hand = findStraights(cards);
        PlayingBig2.findSeatOfCard();
        ((PlayerController) PlayingBig2.players.get(this.playerIndex)).getNameTag().getGroups()[Card.STRAIGHTS].set(hand, Card.STRAIGHTS);

        // Flushes are found and stored only when hideTimer is 0; otherwise the FLUSHES slot keeps
        // its previous plays.
        if (settings.hideTimer == 0) {

            //FLUSHES
            hand = findFlushHands(cards);
            PlayingBig2.findSeatOfCard();
            ((PlayerController) PlayingBig2.players.get(this.playerIndex)).getNameTag().getGroups()[Card.FLUSHES].set(hand, Card.FLUSHES);
        }
        //FULL HOUSES
        hand = findFullHouseHands(cards);
        PlayingBig2.findSeatOfCard();
        ((PlayerController) PlayingBig2.players.get(this.playerIndex)).getNameTag().getGroups()[Card.FULL_HOUSES].set(hand, Card.FULL_HOUSES);

        //QUADS
        hand = findQuadHands(cards);
        PlayingBig2.findSeatOfCard();
        ((PlayerController) PlayingBig2.players.get(this.playerIndex)).getNameTag().getGroups()[Card.QUADS].set(hand, Card.QUADS);

        //FIVE CARD HANDS
        hand = findFiveCardHands(cards);
        // Must stay after the straights step, because findFiveCardHands reads the STRAIGHTS slot
        // just set above.
        PlayingBig2.findSeatOfCard();
        ((PlayerController) PlayingBig2.players.get(this.playerIndex)).getNameTag().getGroups()[Card.FIVE_CARD_HANDS].set(hand, Card.FIVE_CARD_HANDS);
}

    /**
     * Groups cards by suit, highest suit number first, and within a suit orders them by rank,
     * lowest first, so each suit forms one contiguous block for findFlush and isFlush.
     */
    public void sortBySuitThenRank(ArrayList<CardView> array) {
        Collections.sort(array, new Comparator<CardView>() {
            @Override
            public int compare(CardView o1, CardView o2) {
                if (o1.getSuitInt() > o2.getSuitInt())
                    return -1;
                else if (o1.getSuitInt() < o2.getSuitInt())
                    return 1;
                else if (o1.getRank() > o2.getRank())
                    return 1;
                else if (o1.getRank() < o2.getRank())
                    return -1;

                return 0;
            }
        });
    }

    /**
     * Returns the first five cards of the first suit block that holds at least five cards, or
     * null. It sorts the argument in place. Example: suits A,A,A,B,B,B,B,B after sorting give the
     * five B cards; the three A cards reset the run when B starts.
     */
    public ArrayList findFlush(ArrayList<CardView> array) {
        sortBySuitThenRank(array);

        ArrayList temp = new ArrayList();
        CardView tempCard = null;
        CardView currentCard = null;

        for (int i = 0; i < array.size(); i++) {
            if (i == 0) {
                tempCard = (CardView) array.get(i);

                temp.add(tempCard);
            } else {
                currentCard = (CardView) array.get(i);
                if (tempCard.getSuitInt() == currentCard.getSuitInt()) {
                    temp.add(currentCard);
                    // Returning as soon as the run reaches five means a suit with seven cards
                    // still yields only its five lowest-ranked ones.
                    if (temp.size() == 5)
                        return temp;
                } else {
                    if (temp.size() == 5)
                        return temp;

                    temp = new ArrayList();
                    temp.add(currentCard);
                }

                tempCard = currentCard;
            }
        }

        if (temp.size() == 5)
            return temp;

        return null;
    }

    /**
     * Sorts by temp rank, then tracks a run where each next card has the same suit and a temp rank
     * one higher. Returns the first five-card run, or null. The argument is reordered.
     */
    public ArrayList findStraightFlush(ArrayList<CardView> array) {
        sortByTempRank(array);

        ArrayList temp = new ArrayList();
        CardView tempCard = null;
        CardView currentCard = null;

        for (int i = 0; i < array.size(); i++) {
            if (i == 0) {
                tempCard = (CardView) array.get(i);

                temp.add(tempCard);
            } else {
                currentCard = (CardView) array.get(i);

                // A card with the same temp rank as the last one is skipped without ending the
                // run, so a duplicate value neither breaks nor extends it.
                if (tempCard.getCardTempRank() != currentCard.getCardTempRank()) {
                    if (tempCard.getSuitInt() == currentCard.getSuitInt() && tempCard.getCardTempRank() + 1 == currentCard.getCardTempRank()) {
                        temp.add(currentCard);
                        if (temp.size() == 5)
                            return temp;
                    } else {
                        if (temp.size() == 5)
                            return temp;

                        temp = new ArrayList();
                        temp.add(currentCard);
                    }
                    tempCard = currentCard;
                }
            }
        }

        if (temp.size() == 5)
            return temp;

        return null;
    }

    /**
     * Like findStraightFlush but on plain rank, and a run may only grow if its first card has rank
     * 10. Example: same-suit ranks 9,10,11,12,13 reset at 10 because the run started at 9, leaving
     * four cards, so it returns null.
     */
    public ArrayList findRoyalFlush(ArrayList<CardView> array) {
        sortByRank(array);

        ArrayList temp = new ArrayList();
        CardView tempCard = null;
        CardView currentCard = null;

        for (int i = 0; i < array.size(); i++) {
            if (i == 0) {
                tempCard = (CardView) array.get(i);

                temp.add(tempCard);
            } else {
                currentCard = (CardView) array.get(i);

                if (tempCard.getRank() != currentCard.getRank()) {
                    // The size check is always true here because temp is never empty after the
                    // first card; the real gate is the first card's rank.
                    if (tempCard.getSuitInt() == currentCard.getSuitInt() && tempCard.getRank() + 1 == currentCard.getRank() && temp.size() > 0 && ((CardView) (temp.get(0))).getRank() == 10) {
                        temp.add(currentCard);
                        if (temp.size() == 5)
                            return temp;
                    } else {
                        if (temp.size() == 5)
                            return temp;

                        temp = new ArrayList();
                        temp.add(currentCard);
                    }
                    tempCard = currentCard;
                }
            }
        }

        if (temp.size() == 5)
            return temp;

        return null;
    }

    /**
     * Returns every n-card subset of array, in index order. Example: cards a,b,c with n = 2 give
     * [a,b], [a,c], [b,c]; n = 0 gives one empty list. Thirteen cards and n = 5 give 1287 lists.
     */
    public ArrayList combinations(ArrayList<CardView> array, int n) {
        ArrayList result = new ArrayList();
        addCombinations(array, n, 0, new ArrayList(), result);
        return result;
    }

    /**
     * Depth-first builder: element holds the cards chosen so far, and offset keeps later choices
     * to higher indices, so no subset appears twice in different orders.
     */
    public void addCombinations(ArrayList<CardView> array, int n, int offset, ArrayList element, ArrayList result) {
        if (element.size() == n) {
            ArrayList temp = new ArrayList(element);
            result.add(temp);
            return;
        }
        for (int i = offset; i < array.size(); i++) {
            element.add(array.get(i));
            addCombinations(array, n, i + 1, element, result);
            // Undoes the last choice so the same element list can be reused for the next index;
            // without it element would keep growing.
            element.remove(element.size() - 1);
        }
    }

    /**
     * Collects every five-card flush. It first pulls disjoint five-card flushes out of a copy of
     * the hand, then widens each with the leftover cards of its suit and keeps every five-card
     * subset that passes isFlush.
     */
    public ArrayList findFlushHands(ArrayList array) {
        ArrayList<ArrayList> flushes = new ArrayList<ArrayList>();
        ArrayList tempArr = new ArrayList<CardView>(array);
        ArrayList temp = findFlush(tempArr);

        /*
           * Get all the possible flushes in 'tempArr' and add to flushes array.
           * Then remove all the cards used to create each flush from the array to
           * avoid duplicates in the next call to find another set of possible
           * flushes. If next call for findFlush(array) returns a non-null value,
           * add it to flushes array and remove its cards from 'tempArr', then loop
           * again
           */
        while (temp != null) {
            // Each found flush has its cards removed before the next search, so tempArr shrinks by
            // five every pass and the loop ends once no suit has five cards left.
            tempArr.removeAll(temp);
            flushes.add(temp);
            temp = findFlush(tempArr);
        }

        temp = new ArrayList();

        // Add the leftover cards of the same suit to each flush
        for (int j = 0; j < flushes.size(); j++) {
            // The leftover cards are appended to the flush list itself. Example: a suit with seven
            // cards yields one flush of five plus two leftovers, giving 21 combinations of five.
            ArrayList<CardView> array3 = (ArrayList) flushes.get(j);
            for (int x = 0; x < tempArr.size(); x++) {
                if (((CardView) array3.get(0)).getSuitInt() == ((CardView) tempArr
                        .get(x)).getSuitInt())
                    array3.add((CardView) tempArr.get(x));
            }
            /* Get the possible choices with the combinations of 5 */
            ArrayList<ArrayList> combinations = combinations(array3, 5);
            for (int i = 0; i < combinations.size(); i++) {
                // For players other than PlayingBig2.currentPlayer, combinations that are also
                // straight or royal flushes are left out; for the current player every flush is
                // kept.
                if (playerIndex != PlayingBig2.currentPlayer) {
                    if (!isRoyalFlush((ArrayList) combinations.get(i)) && !isStraightFlush((ArrayList) combinations.get(i))
                            && isFlush((ArrayList) combinations.get(i)))
                        temp.add((ArrayList) combinations.get(i));
                } else if (isFlush((ArrayList) combinations.get(i)))
                    temp.add((ArrayList) combinations.get(i));
            }
        }
        return temp;
    }

    /**
     * Finds four cards of one rank, then makes a five-card hand from that quad plus each card of
     * another rank. Example: four 7s and nine other cards give nine hands.
     */
    public ArrayList findQuadHands(ArrayList array) {
        ArrayList tempArr = new ArrayList<CardView>(array);
        ArrayList<ArrayList<CardView>> quads = new ArrayList<ArrayList<CardView>>();

        /* Sort array by rank */
        sortByRank(tempArr);

        /* Get possible quad hands */
        for (int i = 0; i < tempArr.size() - 3; i++) {
            // Works only because the copy is sorted by rank, so equal ranks sit side by side. With
            // fewer than four cards the loop bound is not positive and nothing runs.
            if (((CardView) tempArr.get(i)).getRank() == ((CardView) tempArr
                    .get(i + 1)).getRank()
                    && ((CardView) tempArr.get(i)).getRank() == ((CardView) tempArr
                    .get(i + 2)).getRank()
                    && ((CardView) tempArr.get(i)).getRank() == ((CardView) tempArr
                    .get(i + 3)).getRank()) {
                ArrayList<CardView> tempArr1 = new ArrayList<CardView>();

                tempArr1.add((CardView) tempArr.get(i));
                tempArr1.add((CardView) tempArr.get(i + 1));
                tempArr1.add((CardView) tempArr.get(i + 2));
                tempArr1.add((CardView) tempArr.get(i + 3));

                sortBySuit(tempArr1);
                quads.add(tempArr1);
            }
        }
        ArrayList<ArrayList<CardView>> temp = new ArrayList<ArrayList<CardView>>();

        /* For every possible quad hand, add singles */
        for (int i = 0; i < quads.size(); i++) {
            ArrayList<CardView> quadsOrg = (ArrayList<CardView>) quads.get(i);

            // Every card of a different rank becomes the fifth card in turn; cards of the quad's
            // rank are skipped.
            for (int j = 0; j < tempArr.size(); j++) {
                if (((CardView) ((ArrayList) quadsOrg).get(0)).getRank() != ((CardView) tempArr
                        .get(j)).getRank()) {
                    ArrayList quadsNew = new ArrayList<CardView>();

                    quadsNew.addAll(quadsOrg);
                    quadsNew.add(tempArr.get(j));

                    temp.add(quadsNew);
                }
            }
        }
        return temp;
    }

    /**
     * Pairs every triple with every pair of a different rank. Example: three 5s and two 8s give
     * one triple, pairs 5-5 three times plus one 8-8, and only the 8-8 pair makes a full house.
     */
    public ArrayList findFullHouseHands(ArrayList array) {
        ArrayList<CardView> tempArr = new ArrayList<CardView>(array);
        ArrayList<ArrayList> temp = new ArrayList<ArrayList>();
        ArrayList<ArrayList<CardView>> tris = findTriples(tempArr);
        ArrayList<ArrayList<CardView>> pairs = findPairs(tempArr);

        if (tris.size() > 0 && pairs.size() > 0) {
            // Combine every triple with every pair of a different rank
            for (int i = 0; i < tris.size(); i++) {
                for (int j = 0; j < pairs.size(); j++) {
                    // Skips pairs drawn from the triple's own rank, which would otherwise reuse
                    // the triple's cards.
                    if ((tris.get(i)).get(0).getRank() != (pairs.get(j))
                            .get(0).getRank()) {
                        ArrayList tempArr1 = new ArrayList();
                        tempArr1.addAll(tris.get(i));
                        tempArr1.addAll(pairs.get(j));
                        temp.add(tempArr1);
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Returns every two-card subset of equal rank, not disjoint pairs: three cards of one rank
     * give three pairs and four give six.
     */
    public ArrayList findPairs(ArrayList array) {
        ArrayList<CardView> tempArr = new ArrayList<CardView>(array);
        ArrayList<ArrayList<CardView>> temp = new ArrayList<ArrayList<CardView>>();

        sortByRank(tempArr);

        CardView card1 = null;
        CardView card2 = null;

        for (int i = 0; i < tempArr.size(); i++) {
            for (int j = i + 1; j < tempArr.size(); j++) {
                card1 = (CardView) tempArr.get(i);
                card2 = (CardView) tempArr.get(j);

                if (card1.getRank() == card2.getRank()) {
                    ArrayList<CardView> tempArr1 = new ArrayList<CardView>();

                    tempArr1.add(card1);
                    tempArr1.add(card2);

                    // Each pair is put in descending suit order, so its first card is the one with
                    // the higher suit number.
                    sortBySuit(tempArr1);
                    temp.add(tempArr1);
                }
            }
        }
        return temp;
    }

    /**
     * Wraps each card of the hand in its own one-element list, so singles share the list-of-plays
     * shape of the other categories.
     */
    public ArrayList findSingles(ArrayList array) {
        ArrayList<CardView> temp = new ArrayList<CardView>(array);
        ArrayList<ArrayList<CardView>> tempSingles = new ArrayList<ArrayList<CardView>>();

        // Get only all the 1's combinations
        tempSingles.addAll(combinations(temp, 1));
        return tempSingles;
    }

    /**
     * Tests every five-card subset of the hand. Thirteen cards mean 1287 tests, each of which
     * sorts its subset.
     */
    public ArrayList findStraights(ArrayList array) {
        ArrayList<CardView> tempArr = new ArrayList<CardView>(array);
        ArrayList<ArrayList<CardView>> temp = new ArrayList<ArrayList<CardView>>();
        ArrayList<ArrayList> combinations = combinations(tempArr, 5);
        for (int i = 0; i < combinations.size(); i++) {
            // The predicates sort the subset in place: one accepted by isStraight is stored in
            // temp-rank order, while one reaching isRoyalStraight has been re-sorted by rank.
            if (isStraight((combinations.get(i))) || isRoyalStraight(((ArrayList<CardView>) combinations.get(i)))) {
                temp.add((ArrayList) combinations.get(i));
            }
        }

        return temp;
    }

    // Builds straight and royal flushes from the stored straights, adding the
    // remaining cards of the same suit
    @SuppressWarnings("unchecked")
    public ArrayList findFiveCardHands(ArrayList array) {
        // tempArr is the pool of cards not yet used by a straight or royal flush; fiveCardHands
        // collects those flushes before they are merged and widened.
        ArrayList<ArrayList<CardView>> fiveCardHands = new ArrayList<ArrayList<CardView>>();
        ArrayList<CardView> tempArr = new ArrayList<CardView>(array);
        ArrayList tempFiveCardHands = new ArrayList();

        PlayingBig2.findSeatOfCard();
        // A copy is read so that sorting inside findRoyalFlush and findStraightFlush does not
        // reorder the straights stored in the STRAIGHTS slot.
        ArrayList<ArrayList<CardView>> tempFiveCardArr = ((PlayerController) PlayingBig2.players.get(this.playerIndex)).getNameTag().getGroups()[Card.STRAIGHTS].copyCards();

        if (tempFiveCardArr.size() > 0) {
            for (int i = 0; i < tempFiveCardArr.size(); i++) {
                // A straight can pass both checks below, in which case its cards are added to
                // fiveCardHands twice.
                ArrayList temp = findRoyalFlush(tempFiveCardArr.get(i));
                if (temp != null) {
                    tempArr.removeAll(temp);
                    fiveCardHands.add(temp);
                }

                temp = findStraightFlush(tempFiveCardArr.get(i));
                if (temp != null) {
                    tempArr.removeAll(temp);
                    fiveCardHands.add(temp);
                }
            }
        }

        // Code below will add available 5 card hands that can be made from two or
        // more five card hands
        // that can make up to a combination of more than 5 cards
        ArrayList temp123 = new ArrayList();
        // Walks neighbouring hands; the size check also stops the loop once merging leaves fewer
        // than two.
        for (int i = 0; i < fiveCardHands.size() - 1
                && fiveCardHands.size() >= 2; i++) {
            ArrayList tempArr1 = fiveCardHands.get(i);
            ArrayList tempArr2 = fiveCardHands.get(i + 1);

            if (((CardView) tempArr1.get(0)).getSuitInt() == ((CardView) tempArr2
                    .get(0)).getSuitInt()) {
                // Merges two same-suit hands when one begins with temp rank 2 and the other ends
                // with temp rank 1. Index 4 assumes each hand has exactly five cards.
                if ((((CardView) tempArr1.get(0))).getCardTempRank() == 2
                        && ((CardView) tempArr2.get(4)).getCardTempRank() == 1
                        || ((CardView) tempArr1.get(4)).getCardTempRank() == 1
                        && (((CardView) tempArr2.get(0))).getCardTempRank() == 2) {
                    tempFiveCardHands = new ArrayList();

                    tempFiveCardHands.addAll(tempArr1);
                    tempFiveCardHands.addAll(tempArr2);

                    ArrayList<ArrayList> combinations = combinations(tempFiveCardHands, 5);
                    for (int j = 0; j < combinations.size(); j++) {
                        if (isStraightFlush((combinations.get(j)))
                                || isRoyalFlush((combinations.get(j)))) {
                            temp123.add((combinations.get(j)));
                        }
                    }
                    fiveCardHands.remove(tempArr1);
                    fiveCardHands.remove(tempArr2);

                    // Both merged hands were removed, so stepping back makes the next pass test
                    // the hands that moved into positions i and i + 1.
                    i--;
                }
            }
        }
        if (temp123.size() > 0)
            fiveCardHands.addAll(temp123);

        ArrayList temp = new ArrayList();
        for (int i = 0; i < fiveCardHands.size(); i++) {
            ArrayList<CardView> tempStraightFlush = (ArrayList<CardView>) fiveCardHands.get(i);

            // Widens each hand with the unused cards of its suit, then keeps every five-card
            // subset that is still a straight or royal flush. The hand list itself gains those
            // cards.
            for (int j = 0; j < tempArr.size(); j++) {
                if (((CardView) tempStraightFlush.get(0)).getSuitInt() == ((CardView) tempArr
                        .get(j)).getSuitInt()) {
                    tempStraightFlush.add((CardView) tempArr.get(j));
                }
            }

            // Example: a straight flush plus two unused same-suit cards gives 21 subsets, of which
            // only those forming runs are kept.
            ArrayList<ArrayList> combinations = combinations(tempStraightFlush, 5);
            for (int j = 0; j < combinations.size(); j++) {
                if (isStraightFlush((combinations.get(j)))
                        || isRoyalFlush((combinations.get(j))))
                    temp.add((combinations.get(j)));
            }
        }

        return temp;
    }

    /**
     * Returns every three-card subset of equal rank: four cards of one rank give four triples. The
     * triple loop is cubic in the hand size.
     */
    public ArrayList findTriples(ArrayList array) {
        ArrayList<CardView> tempArr = new ArrayList<CardView>(array);
        ArrayList<ArrayList<CardView>> temp = new ArrayList<ArrayList<CardView>>();

        sortByRank(tempArr);

        CardView card1 = null;
        CardView card2 = null;
        CardView card3 = null;

        for (int i = 0; i < tempArr.size(); i++) {
            for (int j = i + 1; j < tempArr.size(); j++) {
                for (int x = j + 1; x < tempArr.size(); x++) {
                    card1 = (CardView) tempArr.get(i);
                    card2 = (CardView) tempArr.get(j);
                    card3 = (CardView) tempArr.get(x);

                    if (card1.getRank() == card2.getRank()
                            && card1.getRank() == card3.getRank()) {
                        ArrayList<CardView> tempArr1 = new ArrayList<CardView>();

                        tempArr1.add(card1);
                        tempArr1.add(card2);
                        tempArr1.add(card3);

                        sortBySuit(tempArr1);
                        temp.add(tempArr1);
                    }
                }
            }
        }
        return temp;
    }

    /**
     * With a five-card list, true only when all five share a suit. Longer lists pass if any suit
     * has five cards. The argument is reordered.
     */
    public boolean isFlush(ArrayList<CardView> array) {
        sortBySuitThenRank(array);

        ArrayList<CardView> temp = new ArrayList<CardView>();
        CardView tempCard = null;
        CardView currentCard = null;

        for (int i = 0; i < array.size(); i++) {
            if (i == 0) {
                tempCard = (CardView) array.get(i);

                temp.add(tempCard);
            } else {
                currentCard = (CardView) array.get(i);
                if (tempCard.getSuitInt() == currentCard.getSuitInt()) {
                    temp.add(currentCard);
                    if (temp.size() == 5)
                        return true;
                } else {
                    if (temp.size() == 5)
                        return true;

                    temp = new ArrayList<CardView>();
                    temp.add(currentCard);
                }
                tempCard = currentCard;
            }
        }
        if (temp.size() == 5)
            return true;
        return false;
    }

    /**
     * Sorts by temp rank and looks for five consecutive values regardless of suit. Example:
     * 4,5,6,7,8 passes; 4,5,6,7,9 fails because 9 restarts the run.
     */
    public boolean isStraight(ArrayList<CardView> array) {
        sortByTempRank(array);

        ArrayList<CardView> temp = new ArrayList<CardView>();
        CardView tempCard = null;
        CardView currentCard = null;

        for (int i = 0; i < array.size(); i++) {
            if (i == 0) {
                tempCard = (CardView) array.get(i);
                temp.add(tempCard);
            } else {
                currentCard = (CardView) array.get(i);

                // Equal temp ranks are skipped, so in five cards a duplicate leaves at most four
                // distinct values and the check fails.
                if (tempCard.getCardTempRank() != currentCard.getCardTempRank()) {
                    if (tempCard.getCardTempRank() + 1 == currentCard
                            .getCardTempRank()) {
                        temp.add(currentCard);

                        if (temp.size() == 5)
                            return true;
                    } else {
                        if (temp.size() == 5)
                            return true;

                        temp = new ArrayList<CardView>();
                        temp.add(currentCard);
                    }
                    tempCard = currentCard;
                }
            }
        }
        if (temp.size() == 5)
            return true;
        return false;
    }

    /**
     * Same walk as isStraight, but every step must also keep the suit; a suit change restarts the
     * run at that card.
     */
    public boolean isStraightFlush(ArrayList<CardView> array) {
        sortByTempRank(array);

        ArrayList<CardView> temp = new ArrayList<CardView>();
        CardView tempCard = null;
        CardView currentCard = null;

        for (int i = 0; i < array.size(); i++) {
            if (i == 0) {
                tempCard = (CardView) array.get(i);

                temp.add(tempCard);
            } else {
                currentCard = (CardView) array.get(i);
                if (tempCard.getCardTempRank() != currentCard.getCardTempRank()) {
                    if (tempCard.getSuitInt() == currentCard.getSuitInt()
                            && tempCard.getCardTempRank() + 1 == currentCard
                            .getCardTempRank()) {
                        temp.add(currentCard);
                        if (temp.size() == 5)
                            return true;
                    } else {
                        if (temp.size() == 5)
                            return true;

                        temp = new ArrayList<CardView>();
                        temp.add(currentCard);
                    }
                    tempCard = currentCard;
                }
            }
        }

        if (temp.size() == 5)
            return true;

        return false;
    }

    /**
     * Needs five same-suit cards of consecutive rank whose run starts at rank 10, matching
     * findRoyalFlush but returning a flag. The argument is sorted by rank.
     */
    public boolean isRoyalFlush(ArrayList<CardView> array) {
        sortByRank(array);

        ArrayList<CardView> temp = new ArrayList<CardView>();
        CardView tempCard = null;
        CardView currentCard = null;

        for (int i = 0; i < array.size(); i++) {
            if (i == 0) {
                tempCard = (CardView) array.get(i);

                temp.add(tempCard);
            } else {
                currentCard = (CardView) array.get(i);

                if (tempCard.getRank() != currentCard.getRank()) {
                    if (tempCard.getSuitInt() == currentCard.getSuitInt()
                            && tempCard.getRank() + 1 == currentCard.getRank() && temp.size() > 0
                            && ((CardView) (temp.get(0))).getRank() == 10) {
                        temp.add(currentCard);
                        if (temp.size() == 5)
                            return true;

                    } else {
                        if (temp.size() == 5)
                            return true;
                        temp = new ArrayList<CardView>();
                        temp.add(currentCard);
                    }
                    tempCard = currentCard;
                }
            }
        }
        if (temp.size() == 5)
            return true;
        return false;
    }

    /**
     * Suit-blind form of isRoyalFlush: five consecutive ranks starting at 10 pass whatever their
     * suits.
     */
    public boolean isRoyalStraight(ArrayList<CardView> array) {
        sortByRank(array);

        ArrayList<CardView> temp = new ArrayList<CardView>();
        CardView tempCard = null;
        CardView currentCard = null;

        for (int i = 0; i < array.size(); i++) {
            if (i == 0) {
                tempCard = (CardView) array.get(i);
                temp.add(tempCard);
            } else {
                currentCard = (CardView) array.get(i);
                if (tempCard.getRank() != currentCard.getRank()) {
                    if (tempCard.getRank() + 1 == currentCard.getRank() && temp.size() > 0
                            && ((CardView) (temp.get(0))).getRank() == 10) {
                        temp.add(currentCard);
                        if (temp.size() == 5)
                            return true;

                    } else {
                        if (temp.size() == 5)
                            return true;
                        temp = new ArrayList<CardView>();
                        temp.add(currentCard);
                    }
                    tempCard = currentCard;
                }
            }
        }
        if (temp.size() == 5)
            return true;
        return false;
    }

    /**
     * Orders cards by rank, lowest first; the pair, triple, quad and royal checks need equal or
     * consecutive ranks to sit next to each other.
     */
    public void sortByRank(ArrayList<CardView> array) {
        Collections.sort(array, new Comparator<CardView>() {
            @Override
            public int compare(CardView o1, CardView o2) {
                if (o1.getRank() > o2.getRank())
                    return 1;
                else if (o1.getRank() < o2.getRank())
                    return -1;

                return 0;
            }
        });
    }
}
