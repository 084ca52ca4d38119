/*
 * Builds every playable card combination for one seat's hand (singles, pairs, triples, straights,
 * flushes, full houses, four of a kind with a kicker, straight flushes) and stores each kind in
 * that seat's per-type lists on the PlayingBig2 instance. UpdateList is the entry point: it calls
 * one get method per set type, each working on its own copy of CardList, and passes the result to
 * the Updatelist of the matching slot. The get methods use the rank, suit and temp-rank sorters
 * and the is/find scanners, which all sort the list they are given in place. getStraightFlush
 * reads the STRAIGHT slot that UpdateList fills earlier in the same call, so that order of updates
 * matters.
 */
package Big2Data.RobotClass;

import Big2Data.CardImage;
import Big2Data.InterMediater;

import com.dorlario.tongits.PlayingBig2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UpdateSets {

    /**
     * Log tag string.
     */
    protected String TAG = "RobotHands";

    /**
     * The seat's hand. Every get method copies it before sorting, so its order is not changed by
     * UpdateList.
     */
    ArrayList<CardImage> CardList;
    /**
     * Index into PlayingBig2.getInstance().mUsers, used to pick the seat whose lists are updated
     * and read. It is also compared with PlayingBig2.bottomSeatIndex in getFlush.
     */
    int Seatindex;
    /**
     * Supplies the rule settings that decide whether triples and flushes are generated.
     */
    protected InterMediater im;


    public UpdateSets(ArrayList<CardImage> cardList, int seatindex,
                      InterMediater im) {
        CardList = cardList;
        Seatindex = seatindex;
        this.im = im;
    }

    // For Color Wise Sort
    public void ColorWiseSort(ArrayList<CardImage> list) {
        // Orders cards by getSuitInt descending. Collections.sort is stable, so cards of the same
        // suit keep their incoming order, for example the rank order left by an earlier
        // rankSortLH.
        Collections.sort(list, new Comparator() {

            public int compare(Object obj1, Object obj2) {
                return compareBySuit((CardImage) obj1, (CardImage) obj2);
            }

            public int compareBySuit(CardImage card1, CardImage card2) {

                int retval;

                if (card1.getSuitInt() > card2.getSuitInt()) {
                    retval = -1;
                } else if (card1.getSuitInt() < card2.getSuitInt()) {
                    retval = 1;
                } else {
                    retval = 0;
                }
                return retval;
            }
        });
    }

    // for temp Sort
    public void TempSort(ArrayList<CardImage> list) {
        // Orders cards by getCardTempRank ascending. This is the order the straight and
        // straight-flush scanners rely on for their consecutive-rank checks.
        Collections.sort(list, new Comparator() {

            public int compare(Object obj1, Object obj2) {
                return compareByTempRank((CardImage) obj1, (CardImage) obj2);

            }

            public int compareByTempRank(CardImage card1, CardImage card2) {

                int retval;

                if (card1.getCardTempRank() >= card2.getCardTempRank()) {
                    retval = 1;
                } else if (card1.getCardTempRank() == card2.getCardTempRank()) {
                    retval = 0;
                } else {
                    retval = -1;
                }
                return retval;
            }
        });
    }

    /**
     * Refreshes all stored set lists of this seat from CardList. STRAIGHT must be written before
     * STRAIGHT_FLUSH, because getStraightFlush starts from the stored straights.
     */
    public void UpdateList() {

        ArrayList<ArrayList<CardImage>> list = getSingle(CardList);
        PlayingBig2.getInstance().mUsers.get(Seatindex).getListOfCards()
                .getListArry()[SetType.SINGLE].Updatelist(list,
                SetType.SINGLE);

        list = getPair(CardList);
        PlayingBig2.getInstance().mUsers.get(Seatindex).getListOfCards()
                .getListArry()[SetType.PAIR].Updatelist(list,
                SetType.PAIR);

        // Triples are only generated when threeOfKind_ruleSetting is 0. For any other value, this
        // call leaves the stored THREE_OF_KIND list as it was.
        if (im.threeOfKind_ruleSetting == 0) {
            list = getTripple(CardList);
            PlayingBig2.getInstance().mUsers.get(Seatindex).getListOfCards()
                    .getListArry()[SetType.THREE_OF_KIND].Updatelist(
                    list, SetType.THREE_OF_KIND);
        }

        list = getStraight(CardList);
        PlayingBig2.getInstance().mUsers.get(Seatindex).getListOfCards()
                .getListArry()[SetType.STRAIGHT].Updatelist(list,
                SetType.STRAIGHT);

        // The same gating applies to flushes through flush_ruleSetting.
        if (im.flush_ruleSetting == 0) {

            list = getFlush(CardList);
            PlayingBig2.getInstance().mUsers.get(Seatindex).getListOfCards()
                    .getListArry()[SetType.FLUSH].Updatelist(list,
                    SetType.FLUSH);
        }

        // Full houses are built from getTripple on every call, whatever the three-of-a-kind rule
        // setting is.
        list = getFullHouse(CardList);
        PlayingBig2.getInstance().mUsers.get(Seatindex).getListOfCards()
                .getListArry()[SetType.FULL_HOUSE].Updatelist(list,
                SetType.FULL_HOUSE);

        list = getFourOfKind(CardList);
        PlayingBig2.getInstance().mUsers.get(Seatindex).getListOfCards()
                .getListArry()[SetType.FOUR_OF_KIND].Updatelist(
                list, SetType.FOUR_OF_KIND);

        list = getStraightFlush(CardList);
        PlayingBig2.getInstance().mUsers.get(Seatindex).getListOfCards()
                .getListArry()[SetType.STRAIGHT_FLUSH]
                .Updatelist(list, SetType.STRAIGHT_FLUSH);

    }

    public void colorRankSort(ArrayList<CardImage> list) {
        Collections.sort(list, new Comparator() {
            /**
             * Sorts by suit int from the highest value to the lowest,
             * then by rank ascending within the same suit.
             */
            public int compare(Object obj1, Object obj2) {
                return compareBySuitThenRank((CardImage) obj1,
                        (CardImage) obj2);
            }

            public int compareBySuitThenRank(CardImage card1, CardImage card2) {
                int retval;

                if (card1.getSuitInt() > card2.getSuitInt()) {
                    retval = -1;
                } else if (card1.getSuitInt() < card2.getSuitInt()) {
                    retval = 1;
                } else {

                    if (card1.getRank() > card2.getRank()) {
                        retval = 1;
                    } else if (card1.getRank() < card2.getRank()) {
                        retval = -1;
                    } else {
                        retval = 0;
                    }
                }

                return retval;
            }
        });
    }

    /**
     * Sorts the list in place into suit groups, highest suit int first and ranks ascending inside
     * each group. It then scans the runs of equal suit and returns the first five cards of the
     * first group that reaches five. For example, a hand with three cards of suit 3 and six of
     * suit 2 returns the five lowest-ranked suit-2 cards. It returns null when no suit has five
     * cards.
     */
    public ArrayList<CardImage> findFlush(ArrayList<CardImage> lstSystemCards) {
        colorRankSort(lstSystemCards);

        ArrayList<CardImage> list = new ArrayList<CardImage>();
        CardImage prevCard = null;
        for (int i = 0; i < lstSystemCards.size(); i++) {

            if (i == 0) {
                prevCard = lstSystemCards.get(i);
                list.add(prevCard);
                continue;
            }

            CardImage curCard = lstSystemCards.get(i);

            // A suit change starts a new run holding only the current card, so a run never mixes
            // suits.
            if (prevCard.getSuitInt() == curCard.getSuitInt()) {
                list.add(curCard);
                if (list.size() == 5) {
                    return list;
                }
            } else {
                if (list.size() >= 5) {
                    return list;
                }
                list = new ArrayList<CardImage>();
                list.add(curCard);
            }
            prevCard = curCard;
        }

        if (list.size() == 5) {
            return list;
        }
        return null;
    }

    /**
     * Scans the list in temp-rank order for five cards of one suit with temp ranks increasing by
     * exactly 1. It returns them as a new list, or null if there are none. The input is sorted in
     * place.
     */
    public ArrayList<CardImage> findStraightFlush(ArrayList<CardImage> lstSystemCards) {

        TempSort(lstSystemCards);
        ArrayList<CardImage> list = new ArrayList<CardImage>();
        CardImage prevCard = null;
        for (int i = 0; i < lstSystemCards.size(); i++) {

            if (i == 0) {
                prevCard = lstSystemCards.get(i);
                list.add(prevCard);
                continue;
            }

            CardImage curCard = lstSystemCards.get(i);
            // Cards that repeat the previous temp rank are skipped without breaking the run. For
            // temp ranks 3,4,4,5,6,7, the second 4 is passed over and 3,4,5,6,7 is found.
            if (prevCard.getCardTempRank() == curCard.getCardTempRank()) {
                continue;
            }

            if (prevCard.getSuitInt() == curCard.getSuitInt()
                    && prevCard.getCardTempRank() + 1 == curCard.getCardTempRank()) {
                list.add(curCard);
                if (list.size() == 5) {
                    return list;
                }
            } else {
                if (list.size() >= 5) {
                    return list;
                }
                list = new ArrayList<CardImage>();
                list.add(curCard);
            }
            prevCard = curCard;

        }
        if (list.size() == 5) {
            return list;
        }

        return null;

    }

    /**
     * Same scan as findStraightFlush, but it uses getRank after rankSortLH. A run only grows while
     * its first card has rank 10, so the only five-card result starts at rank 10 and runs through
     * 14 in one suit.
     */
    public ArrayList<CardImage> findStraightFlushQKA(ArrayList<CardImage> lstSystemCards) {

        rankSortLH(lstSystemCards);
        ArrayList<CardImage> list = new ArrayList<CardImage>();
        CardImage prevCard = null;
        for (int i = 0; i < lstSystemCards.size(); i++) {

            if (i == 0) {
                prevCard = lstSystemCards.get(i);
                list.add(prevCard);
                continue;
            }

            CardImage curCard = lstSystemCards.get(i);
            if (prevCard.getRank() == curCard.getRank()) {
                continue;
            }

            if (prevCard.getSuitInt() == curCard.getSuitInt()
                    && prevCard.getRank() + 1 == curCard.getRank()
                    && list.size() > 0 && list.get(0).getRank() == 10) {
                list.add(curCard);
                if (list.size() == 5) {
                    return list;
                }
            } else {
                if (list.size() >= 5) {
                    return list;
                }
                list = new ArrayList<CardImage>();
                list.add(curCard);
            }
            prevCard = curCard;

        }
        if (list.size() == 5) {
            return list;
        }

        return null;

    }

    /**
     * Returns every subset of the given size as new lists, in index order. For example, four cards
     * with choose 2 give 6 lists, and choose 5 over 13 cards gives 1287. A choose larger than the
     * list size gives an empty result.
     */
    public ArrayList<ArrayList<CardImage>> generateCombinations(
            ArrayList<CardImage> sourceList, int choose) {

        ArrayList<ArrayList<CardImage>> result = new ArrayList<ArrayList<CardImage>>();

        generateCombinationsHelper(sourceList, choose, 0,
                new ArrayList(), result);

        return result;
    }

    public void generateCombinationsHelper(
            ArrayList<CardImage> sourceList, int choose, int currentIndex,
            ArrayList<CardImage> currentCombination,
            ArrayList<ArrayList<CardImage>> result) {

        // The current combination is copied because the same list is mutated by the backtracking
        // below. Storing it directly would leave every result pointing at one list.
        if (currentCombination.size() == choose) {
            result.add(new ArrayList<CardImage>(
                    currentCombination));
            return;
        }

        // Each level only picks indexes after the previous pick, so no card set is produced twice
        // in a different order.
        for (int i = currentIndex; i < sourceList.size(); i++) {
            currentCombination.add(sourceList.get(i));
            generateCombinationsHelper(sourceList, choose, i + 1,
                    currentCombination, result);
            // Removes the card just added, so the next iteration tries the following card in this
            // position.
            currentCombination.remove(currentCombination.size() - 1);
        }

    }

    /**
     * Repeatedly pulls five-card suit groups out of a copy of the hand with findFlush until none
     * is left. The extracted groups go into colorlist and the leftover cards stay in
     * lstSystemCards.
     */
    public ArrayList<ArrayList<CardImage>> getFlush(ArrayList<CardImage> systemCards_copy) {

        ArrayList<ArrayList<CardImage>> finalResult = new ArrayList<ArrayList<CardImage>>();
        ArrayList<ArrayList<CardImage>> colorlist = new ArrayList<ArrayList<CardImage>>();
        ArrayList<CardImage> lstSystemCards = null;

        lstSystemCards = new ArrayList<CardImage>(systemCards_copy);
        ArrayList<CardImage> list = findFlush(lstSystemCards);

        while (list != null) {
            lstSystemCards.removeAll(list);
            colorlist.add(list);
            list = findFlush(lstSystemCards);
        }
        ArrayList<ArrayList<CardImage>> result = new ArrayList<ArrayList<CardImage>>();

        ArrayList<CardImage> ll;

        // Each extracted group is extended with the leftover cards of its own suit, and all
        // five-card subsets are formed from it. For example, seven cards of one suit give one
        // group of five plus two leftovers, so C(7,5) = 21 candidates. Subsets never combine cards
        // from two extracted groups.
        for (int kk = 0; kk < colorlist.size(); kk++) {

            ll = colorlist.get(kk);
            for (int i = 0; i < lstSystemCards.size(); i++) {

                if (ll.get(0).getSuitInt() == lstSystemCards.get(i)
                        .getSuitInt()) {
                    // This appends to the list held in colorlist itself. The group used for the
                    // combinations therefore includes the leftovers.
                    ll.add(lstSystemCards.get(i));
                }
            }

            result = generateCombinations(ll, 5);

            for (int i = 0; i < result.size(); i++) {
                // For seats other than bottomSeatIndex, subsets that are also straight flushes
                // (normal or rank 10 run) are dropped. For the bottom seat, every flush is kept.
                if (Seatindex != PlayingBig2.bottomSeatIndex) {
                    if (!isStraightFlushQKA(result.get(i))
                            && !isStraightFlush(result.get(i))
                            && isFlush(result.get(i))) {
                        finalResult.add(result.get(i));
                    }
                } else {
                    if (isFlush(result.get(i))) {
                        finalResult.add(result.get(i));
                    }
                }

            }

        }

        return finalResult;

    }

    /**
     * Finds four-of-a-kind sets by sliding a four-card window over the rank-sorted copy. Each
     * window is then paired with every card of another rank as a fifth card. For example, 13 cards
     * holding one quad yield 9 five-card sets.
     */
    public ArrayList<ArrayList<CardImage>> getFourOfKind(ArrayList<CardImage> systemCards_copy) {
        ArrayList<ArrayList<CardImage>> fourofkindlist = new ArrayList<ArrayList<CardImage>>();
        ArrayList<CardImage> lstSystemCards = new ArrayList<CardImage>(systemCards_copy);

        rankSortLH(lstSystemCards);

        // The bound size() - 3 keeps i + 3 inside the list. With fewer than four cards, the loop
        // does not run at all.
        for (int i = 0; i < lstSystemCards.size() - 3; i++) {

            if (lstSystemCards.get(i).getRank() == lstSystemCards.get(
                    i + 1).getRank()
                    && lstSystemCards.get(i).getRank() == lstSystemCards.get(
                    i + 2).getRank()
                    && lstSystemCards.get(i).getRank() == lstSystemCards.get(
                    i + 3).getRank()) {

                ArrayList<CardImage> result = new ArrayList<CardImage>();
                result.add(lstSystemCards.get(i));
                result.add(lstSystemCards.get(i + 1));
                result.add(lstSystemCards.get(i + 2));
                result.add(lstSystemCards.get(i + 3));
                // Each quad is ordered highest suit first before it is stored.
                ColorWiseSort(result);

                fourofkindlist.add(result);

            }
        }

        ArrayList<ArrayList<CardImage>> finallist = new ArrayList<ArrayList<CardImage>>();
        ArrayList<CardImage> result2;

        for (int i = 0; i < fourofkindlist.size(); i++) {

            result2 = fourofkindlist.get(i);

            // The kicker loop walks the whole sorted hand and skips only cards of the quad's rank.
            // A second quad in the hand therefore supplies its cards as kickers too.
            for (int j = 0; j < lstSystemCards.size(); j++) {

                if (result2.get(0).getRank() != lstSystemCards.get(j)
                        .getRank()) {
                    ArrayList<CardImage> temp = new ArrayList<CardImage>();
                    temp.addAll(result2);
                    temp.add(lstSystemCards.get(j));
                    finallist.add(temp);
                }

            }
        }

        return finallist;

    }

    /**
     * Combines every triple with every pair of a different rank, triple cards first. Four cards of
     * one rank give 4 triples and 6 pairs, and each of those can appear in many full houses.
     */
    public ArrayList<ArrayList<CardImage>> getFullHouse(ArrayList<CardImage> systemCards_copy) {
        ArrayList<CardImage> lstSystemCards = new ArrayList<CardImage>(systemCards_copy);

        ArrayList<ArrayList<CardImage>> fullhouselist = new ArrayList<ArrayList<CardImage>>();
        ArrayList<ArrayList<CardImage>> tripplelist = getTripple(lstSystemCards);
        ArrayList<ArrayList<CardImage>> pairlist = getPair(lstSystemCards);
        ArrayList<CardImage> temp;

        if (tripplelist.size() > 0 && pairlist.size() > 0) {
            for (int i = 0; i < tripplelist.size(); i++) {
                for (int j = 0; j < pairlist.size(); j++) {
                    // Ranks are compared on the first card of each set only. All cards in a triple
                    // or pair share a rank, so the first card stands for the whole set.
                    if (tripplelist.get(i).get(0).getRank() != pairlist.get(
                            j).get(0).getRank()) {
                        temp = new ArrayList<CardImage>();
                        temp.addAll(tripplelist.get(i));
                        temp.addAll(pairlist.get(j));
                        fullhouselist.add(temp);
                    }

                }
            }
        }

        return fullhouselist;
    }

    /**
     * Lists every two-card set of equal rank, using index pairs i < j over the rank-sorted copy.
     * Three cards of a rank give 3 pairs and four give 6.
     */
    public ArrayList<ArrayList<CardImage>> getPair(ArrayList<CardImage> systemCards_copy) {
        ArrayList<CardImage> lstSystemCards = new ArrayList<CardImage>(systemCards_copy);
        ArrayList<ArrayList<CardImage>> pair = new ArrayList<ArrayList<CardImage>>();
        rankSortLH(lstSystemCards);

        for (int i = 0; i < lstSystemCards.size(); i++) {
            for (int j = i + 1; j < lstSystemCards.size(); j++) {

                CardImage single1 = lstSystemCards.get(i);
                CardImage single2 = lstSystemCards.get(j);

                if (single1.getRank() == single2.getRank()) {

                    ArrayList<CardImage> result = new ArrayList<CardImage>();
                    result.add(single1);
                    result.add(single2);
                    // First Sorting of pair then pairs inserted in pairList
                    // which
                    // makes it easy to select Three of Kind and Full Houses.
                    ColorWiseSort(result);
                    pair.add(result);
                }
            }
        }
        return pair;
    }

    /**
     * Wraps each card of the hand in its own one-element list by asking generateCombinations for
     * subsets of size 1.
     */
    public ArrayList<ArrayList<CardImage>> getSingle(ArrayList<CardImage> systemCards_copy) {
        ArrayList<CardImage> lstSystemCards = new ArrayList<CardImage>(systemCards_copy);
        ArrayList<ArrayList<CardImage>> Singleresult = new ArrayList<ArrayList<CardImage>>();
        ArrayList<ArrayList<CardImage>> result = generateCombinations(lstSystemCards, 1);
        Singleresult.addAll(result);
        return Singleresult;

    }

    /**
     * Brute force over all five-card subsets of the hand. Each subset is kept if it is a temp-rank
     * straight or a rank 10 run, regardless of suit.
     */
    public ArrayList<ArrayList<CardImage>> getStraight(ArrayList<CardImage> systemCards_copy) {
        ArrayList<CardImage> lstSystemCards = new ArrayList<CardImage>(systemCards_copy);
        ArrayList<ArrayList<CardImage>> straight = new ArrayList<ArrayList<CardImage>>();
        ArrayList<ArrayList<CardImage>> result = generateCombinations(lstSystemCards, 5);

        for (int i = 0; i < result.size(); i++) {

            if (isStraight(result.get(i)) || isStraightQKA(result.get(i))) {
                straight.add(result.get(i));
            }

        }

        return straight;

    }

    /**
     * Builds straight flushes from the straights already stored for this seat rather than from the
     * whole hand. Each stored straight is tested with both scanners, and the cards of every hit
     * are removed from the working copy of the hand.
     */
    public ArrayList<ArrayList<CardImage>> getStraightFlush(ArrayList<CardImage> systemCards_copy) {

        ArrayList<ArrayList<CardImage>> listSF = new ArrayList<ArrayList<CardImage>>();

        ArrayList<CardImage> lstSystemCards = null;
        lstSystemCards = new ArrayList<CardImage>(systemCards_copy);

        ArrayList<CardImage> lstSF = null;

        // Add all current straights
        ArrayList<ArrayList<CardImage>> currentStraights = new ArrayList<ArrayList<CardImage>>();
        // The stored STRAIGHT lists are the ones UpdateList wrote just before this call. The find
        // scanners sort these lists in place, which changes their order inside the stored slot.
        currentStraights.addAll(PlayingBig2.getInstance().mUsers
                .get(Seatindex).getListOfCards().getListArry()
                [SetType.STRAIGHT].getList());

        if (currentStraights.size() > 0) {

            for (int i = 0; i < currentStraights.size(); i++) {
                // One straight can match both tests, in which case two results are added for it.
                lstSF = findStraightFlushQKA(currentStraights.get(i));
                if (lstSF != null) {
                    lstSystemCards.removeAll(lstSF);
                    listSF.add(lstSF);
                }

                lstSF = findStraightFlush(currentStraights.get(i));
                if (lstSF != null) {
                    lstSystemCards.removeAll(lstSF);
                    listSF.add(lstSF);
                }
            }
        }

        // merge neighbouring straight flushes of the same suit whose ends
        // meet (temp rank 2 at one end, temp rank 1 at the other)
        ArrayList<CardImage> list;
        ArrayList<ArrayList<CardImage>> merged = new ArrayList<ArrayList<CardImage>>();
        ArrayList<ArrayList<CardImage>> result = new ArrayList<ArrayList<CardImage>>();

        // The loop bound is read again on every pass, so it shrinks as pairs of entries are
        // removed.
        for (int i = 0; i < listSF.size() - 1; i++) {
            if (listSF.size() >= 2) {

                list = listSF.get(i);
                ArrayList<CardImage> list2 = listSF.get(i + 1);

                // get(4) reads the fifth card. This is valid because the find methods only return
                // lists of exactly five.
                if (list.get(0).getSuitInt() == list2.get(0).getSuitInt()
                        && ((list.get(0).getCardTempRank() == 2 && list2
                        .get(4).getCardTempRank() == 1) || (list
                        .get(4).getCardTempRank() == 1 && list2
                        .get(0).getCardTempRank() == 2))) {
                    ArrayList<CardImage> temp = new ArrayList<CardImage>();
                    temp.addAll(list);
                    temp.addAll(list2);
                    // The ten cards of the two joined runs are re-split into every five-card
                    // subset. Only those that still form a straight flush are kept in merged.
                    result = generateCombinations(temp, 5);
                    for (int j = 0; j < result.size(); j++) {
                        if (isStraightFlush(result.get(j))
                                || isStraightFlushQKA(result.get(j))) {
                            merged.add(result.get(j));
                        }
                    }
                    // Both source entries are taken out, and i is stepped back so the entry that
                    // moved into position i is compared with its new neighbour on the next pass.
                    listSF.remove(list);
                    listSF.remove(list2);
                    i--;
                }

            }
        }

        if (merged.size() > 0) {
            listSF.addAll(merged);
        }

        ArrayList<ArrayList<CardImage>> finalStraightFlush = new ArrayList<ArrayList<CardImage>>();
        // extend each straight flush with the remaining cards of the same
        // suit and keep every 5-card straight flush among them
        for (int n = 0; n < listSF.size(); n++) {
            ArrayList<CardImage> ll = listSF.get(n);

            // we get cards from remaining list only
            for (int i = 0; i < lstSystemCards.size(); i++) {
                if (ll.get(0).getSuitInt() == lstSystemCards.get(i)
                        .getSuitInt()) {
                    ll.add(lstSystemCards.get(i));
                }
            }

            result = generateCombinations(ll, 5);
            for (int m = 0; m < result.size(); m++) {
                if (isStraightFlush(result.get(m))
                        || isStraightFlushQKA(result.get(m))) {
                    finalStraightFlush.add(result.get(m));
                }
            }
        }
        return finalStraightFlush;

    }

    /**
     * Lists every three-card set of equal rank from the rank-sorted copy, using index triples i <
     * j < j2. Four cards of one rank produce 4 triples, each ordered highest suit first.
     */
    public ArrayList<ArrayList<CardImage>> getTripple(ArrayList<CardImage> systemCards_copy) {
        ArrayList<CardImage> lstSystemCards = new ArrayList<CardImage>(systemCards_copy);
        ArrayList<ArrayList<CardImage>> trippleList = new ArrayList<ArrayList<CardImage>>();
        rankSortLH(lstSystemCards);

        for (int i = 0; i < lstSystemCards.size(); i++) {
            for (int j = i + 1; j < lstSystemCards.size(); j++) {
                for (int j2 = j + 1; j2 < lstSystemCards.size(); j2++) {
                    CardImage CardB1 = lstSystemCards.get(i);
                    CardImage CardB2 = lstSystemCards.get(j);
                    CardImage CardB3 = lstSystemCards.get(j2);
                    if (CardB1.getRank() == CardB2.getRank()
                            && CardB1.getRank() == CardB3.getRank()) {
                        ArrayList<CardImage> cardList = new ArrayList<CardImage>();
                        cardList.add(CardB1);
                        cardList.add(CardB2);
                        cardList.add(CardB3);
                        ColorWiseSort(cardList);
                        trippleList.add(cardList);
                    }
                }
            }
        }

        return trippleList;
    }

    /**
     * Returns true when the list holds five cards of one suit, using the same suit-grouped scan as
     * findFlush. It sorts the caller's list in place. getFlush only passes five-card subsets, so
     * there it means that all five share a suit.
     */
    public boolean isFlush(ArrayList<CardImage> lstSystemCards) {

        colorRankSort(lstSystemCards);

        ArrayList<CardImage> list = new ArrayList<CardImage>();

        CardImage prevCard = null;
        for (int i = 0; i < lstSystemCards.size(); i++) {

            if (i == 0) {
                prevCard = lstSystemCards.get(i);
                list.add(prevCard);
                continue;
            }

            CardImage curCard = lstSystemCards.get(i);

            if (prevCard.getSuitInt() == curCard.getSuitInt()) {
                list.add(curCard);
                if (list.size() == 5) {
                    return true;
                }
            } else {

                if (list.size() >= 5) {
                    return true;
                }
                list = new ArrayList<CardImage>();
                list.add(curCard);
            }
            prevCard = curCard;
        }

        if (list.size() == 5) {
            return true;
        }

        return false;
    }

    /**
     * Returns true when five distinct temp ranks increase by exactly 1, with no suit check. For
     * example, 3,4,5,6,7 passes, but 3,4,4,5,6 stops at a run of four and fails. The list is
     * reordered by TempSort.
     */
    public boolean isStraight(ArrayList<CardImage> lstSystemCards) {

        TempSort(lstSystemCards);
        ArrayList<CardImage> list = new ArrayList<CardImage>();
        CardImage prevCard = null;

        for (int i = 0; i < lstSystemCards.size(); i++) {

            if (i == 0) {
                prevCard = lstSystemCards.get(i);
                list.add(prevCard);
                continue;
            }

            CardImage curCard = lstSystemCards.get(i);
            if (prevCard.getCardTempRank() == curCard.getCardTempRank()) {
                continue;
            }

            if (prevCard.getCardTempRank() + 1 == curCard.getCardTempRank()) {
                list.add(curCard);

                if (list.size() == 5) {
                    return true;
                }
            } else {
                if (list.size() >= 5) {
                    return true;
                }
                list = new ArrayList<CardImage>();
                list.add(curCard);
            }
            prevCard = curCard;

        }
        if (list.size() == 5) {
            return true;
        }

        return false;
    }

    /**
     * The same test as isStraight, except that each step must also keep the suit. A suit change or
     * a rank gap starts a new run at the current card.
     */
    public boolean isStraightFlush(ArrayList<CardImage> lstSystemCards) {
        TempSort(lstSystemCards);
        ArrayList<CardImage> list = new ArrayList<CardImage>();
        CardImage prevCard = null;
        for (int i = 0; i < lstSystemCards.size(); i++) {

            if (i == 0) {
                prevCard = lstSystemCards.get(i);
                list.add(prevCard);
                continue;
            }

            CardImage curCard = lstSystemCards.get(i);
            if (prevCard.getCardTempRank() == curCard.getCardTempRank()) {
                continue;
            }

            if (prevCard.getSuitInt() == curCard.getSuitInt()
                    && prevCard.getCardTempRank() + 1 == curCard.getCardTempRank()) {
                list.add(curCard);
                if (list.size() == 5) {
                    return true;
                }
            } else {
                if (list.size() >= 5) {
                    return true;
                }
                list = new ArrayList<CardImage>();
                list.add(curCard);
            }
            prevCard = curCard;

        }
        if (list.size() == 5) {
            return true;
        }

        return false;
    }

    /**
     * Boolean counterpart of findStraightFlushQKA. A run of five one-suit cards with ranks rising
     * by 1 is only counted when its first card has rank 10.
     */
    public boolean isStraightFlushQKA(ArrayList<CardImage> lstSystemCards) {

        rankSortLH(lstSystemCards);
        ArrayList<CardImage> list = new ArrayList<CardImage>();

        CardImage prevCard = null;
        for (int i = 0; i < lstSystemCards.size(); i++) {

            if (i == 0) {
                prevCard = lstSystemCards.get(i);
                list.add(prevCard);
                continue;
            }

            CardImage curCard = lstSystemCards.get(i);
            if (prevCard.getRank() == curCard.getRank()) {
                continue;
            }

            if (prevCard.getSuitInt() == curCard.getSuitInt()
                    && prevCard.getRank() + 1 == curCard.getRank()
                    && list.size() > 0 && list.get(0).getRank() == 10) {
                list.add(curCard);
                if (list.size() == 5) {
                    return true;
                }
            } else {
                if (list.size() >= 5) {
                    return true;
                }
                list = new ArrayList<CardImage>();
                list.add(curCard);
            }
            prevCard = curCard;

        }
        if (list.size() == 5) {
            return true;
        }

        return false;

    }

    /**
     * Rank-based straight check without a suit test. As in the other rank 10 checks, the run can
     * only grow when it starts at rank 10, so it accepts exactly ranks 10 to 14. getStraight pairs
     * it with isStraight.
     */
    public boolean isStraightQKA(ArrayList<CardImage> lstSystemCards) {

        rankSortLH(lstSystemCards);
        ArrayList<CardImage> list = new ArrayList<CardImage>();

        CardImage prevCard = null;
        for (int i = 0; i < lstSystemCards.size(); i++) {

            if (i == 0) {
                prevCard = lstSystemCards.get(i);
                list.add(prevCard);
                continue;
            }

            CardImage curCard = lstSystemCards.get(i);
            if (prevCard.getRank() == curCard.getRank()) {
                continue;
            }

            if (prevCard.getRank() + 1 == curCard.getRank() && list.size() > 0
                    && list.get(0).getRank() == 10) {
                list.add(curCard);
                if (list.size() == 5) {
                    return true;
                }
            } else {
                if (list.size() >= 5) {
                    return true;
                }
                list = new ArrayList<CardImage>();
                list.add(curCard);
            }
            prevCard = curCard;

        }
        if (list.size() == 5) {
            return true;
        }

        return false;

    }

    /**
     * Orders cards by getRank ascending in place. Equal ranks keep their incoming order, which the
     * equal-rank scans rely on to find neighbouring cards.
     */
    public void rankSortLH(ArrayList<CardImage> list) {
        Collections.sort(list, new Comparator() {

            public int compare(Object obj1, Object obj2) {
                return compareByRank((CardImage) obj1, (CardImage) obj2);
            }

            public int compareByRank(CardImage card1, CardImage card2) {

                int retval;

                if (card1.getRank() > card2.getRank()) {
                    retval = 1;
                } else if (card1.getRank() < card2.getRank()) {
                    retval = -1;
                } else {
                    retval = 0;
                }
                return retval;
            }
        });
    }

}
