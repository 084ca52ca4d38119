/*
 * Builds the lists of card combinations that one seat's hand can play to beat the last played
 * combination, and stores them in that seat's tip lists held by the PlayingBig2 singleton.
 * UpdateList is the entry point: it clears the seat's tips, chooses which combination types to
 * search from the size of the last play and the rule settings in the InterMediater, and calls one
 * private getter per type. Each getter copies the hand, sorts or scans the copy, and keeps only
 * candidates that beat the last play, using the sort helpers and the straight comparators further
 * down. When im.UserThrowArrayType is below a five-card getter's type, that getter returns the
 * seat's prepared list for the type instead of searching.
 */
package Big2Data.RobotClass;

import Big2Data.CardImage;
import Big2Data.InterMediater;

import com.dorlario.tongits.PlayingBig2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Each instance fixes one hand, seat and last play in its constructor; UpdateList then rebuilds
 * that seat's tips from them.
 */
public class UpdateTips {
    protected String TAG = "RobotHands";
    /**
     * Cards to search, held by reference; every getter copies this list before sorting, so its own
     * order is never changed here.
     */
    ArrayList<CardImage> CardList;
    /**
     * Private copy of the last played combination. ColorSort in UpdateList and colorRankSort in
     * getFlushTips reorder it in place, so later getters in the same UpdateList call see the new
     * order.
     */
    protected ArrayList<CardImage> lastComb;

    /**
     * Supplies the rule settings and UserThrowArrayType that decide which searches UpdateList runs
     * and how flushes and straights are ranked.
     */
    protected Big2Data.InterMediater im;
    /**
     * Index into PlayingBig2's mUsers, used both for the tip lists written and for the prepared
     * per-type lists read.
     */
    int Seatindex;

    public UpdateTips(ArrayList<CardImage> CardList2, int seatindex, InterMediater interMediater, ArrayList<CardImage> lastComb2) {
        this.CardList = CardList2;
        this.Seatindex = seatindex;
        this.im = interMediater;
        // Copied so the in-place sorts of lastComb reorder only this list, not the caller's.
        this.lastComb = new ArrayList<>(lastComb2);
    }

    /**
     * Finds five-card flushes that beat lastComb2, or returns the seat's prepared flush list when
     * flush is true. Candidates are windows of five neighbouring cards whose suits all match; six
     * matching neighbours give two overlapping windows.
     */
    private ArrayList<ArrayList<CardImage>> getFlushTips(ArrayList<CardImage> cardlist, ArrayList<CardImage> lastComb2, boolean flush) {
        ArrayList<CardImage> temp = new ArrayList<>(cardlist);
        // Uses CardImage's natural ordering, so the windows below only find a flush whose five
        // cards are neighbours in that order.
        Collections.sort(temp);
        ArrayList<CardImage> temp1 = temp;
        ArrayList<ArrayList<CardImage>> allFlush = new ArrayList<>();
        if (flush) {
            return PlayingBig2.getInstance().mUsers.get(this.Seatindex).getListOfCards().getListArry()[SetType.FLUSH].getList();
        }
        int i = 0;
        while (true) {
            ArrayList<ArrayList<CardImage>> allFlush2 = allFlush;
            // Stops once fewer than five cards remain from i; a hand of four or fewer cards
            // returns an empty list at once, since size minus 4 is then at most 0.
            if (i >= temp1.size() - 4) {
                return allFlush2;
            }
            // Setting 0 ranks flushes by suit first and by ranks only within one suit; any other
            // setting compares ranks alone.
            if (this.im.flushRank_ruleSetting == 0) {
                if (temp1.get(i).getSuit().equals(temp1.get(i + 1).getSuit()) && temp1.get(i + 1).getSuit().equals(temp1.get(i + 2).getSuit()) && temp1.get(i + 2).getSuit().equals(temp1.get(i + 3).getSuit()) && temp1.get(i + 3).getSuit().equals(temp1.get(i + 4).getSuit())) {
                    ArrayList<CardImage> spade2 = new ArrayList<>();
                    spade2.add(temp1.get(i));
                    spade2.add(temp1.get(i + 1));
                    spade2.add(temp1.get(i + 2));
                    spade2.add(temp1.get(i + 3));
                    spade2.add(temp1.get(i + 4));
                    // Same suit as the last flush: both lists are sorted by suit then rank, and
                    // ranks are compared from the highest index down, skipping equal ones; if all
                    // five tie, k ends at -1 and nothing is added.
                    if (spade2.get(0).getSuitInt() == lastComb2.get(0).getSuitInt()) {
                        // This sorts the shared lastComb in place, so the full house, four of a
                        // kind and straight flush searches later in UpdateList read its first card
                        // in this new order.
                        colorRankSort(lastComb2);
                        colorRankSort(spade2);
                        // Example: last ranks 3,5,8,9,12 against 4,6,8,9,12 tie at indexes 4, 3
                        // and 2, then 6 beats 5 at index 1, so the window is kept.
                        int k = lastComb2.size() - 1;
                        while (k >= 0 && spade2.get(k).getRank() == lastComb2.get(k).getRank()) {
                            k--;
                        }
                        if (k >= 0 && spade2.get(k).getRank() > lastComb2.get(k).getRank()) {
                            allFlush2.add(spade2);
                        }
                    } else if (spade2.get(0).getSuitInt() > lastComb2.get(0).getSuitInt()) {
                        allFlush2.add(spade2);
                    }
                }
            } else if (temp1.get(i).getSuit().equals(temp1.get(i + 1).getSuit()) && temp1.get(i + 1).getSuit().equals(temp1.get(i + 2).getSuit()) && temp1.get(i + 2).getSuit().equals(temp1.get(i + 3).getSuit()) && temp1.get(i + 3).getSuit().equals(temp1.get(i + 4).getSuit())) {
                ArrayList<CardImage> spade3 = new ArrayList<>();
                spade3.add(temp1.get(i));
                spade3.add(temp1.get(i + 1));
                spade3.add(temp1.get(i + 2));
                spade3.add(temp1.get(i + 3));
                spade3.add(temp1.get(i + 4));
                colorRankSort(lastComb2);
                colorRankSort(spade3);
                int cnt = lastComb2.size() - 1;
                // Walks from the highest rank down: a higher rank adds the window, a lower one
                // rejects it, and an equal rank moves one index lower; a full tie adds nothing.
                while (true) {
                    if (cnt < 0) {
                        break;
                    } else if (spade3.get(cnt).getRank() > lastComb2.get(cnt).getRank()) {
                        allFlush2.add(spade3);
                        break;
                    } else if (spade3.get(cnt).getRank() != lastComb2.get(cnt).getRank()) {
                        break;
                    } else {
                        cnt--;
                    }
                }
            }
            i++;
            allFlush = allFlush2;
        }
    }

    /**
     * cardlist is not sorted here, so four equal ranks are found only where they already sit next
     * to each other in CardList. The card after them, temp.get(i + 4), is taken as the fifth card,
     * or the first card when the four end the list.
     */
    private ArrayList<ArrayList<CardImage>> getFourOFKindTips(ArrayList<CardImage> cardlist, int lastrank, boolean flush) {
        ArrayList<CardImage> temp = new ArrayList<>(cardlist);
        ArrayList<ArrayList<CardImage>> allFourKind = new ArrayList<>();
        if (flush) {
            return PlayingBig2.getInstance().mUsers.get(this.Seatindex).getListOfCards().getListArry()[SetType.FOUR_OF_KIND].getList();
        }
        // The loop needs at least five cards so a fifth card can be taken; lastrank is the first
        // card of lastComb as passed by UpdateList.
        for (int i = 0; i < temp.size() - 3 && temp.size() > 4; i++) {
            if (temp.get(i).getRank() > lastrank && temp.get(i).getRank() == temp.get(i + 1).getRank() && temp.get(i + 1).getRank() == temp.get(i + 2).getRank() && temp.get(i + 2).getRank() == temp.get(i + 3).getRank()) {
                ArrayList<CardImage> fourKind = new ArrayList<>();
                fourKind.add(temp.get(i));
                fourKind.add(temp.get(i + 1));
                fourKind.add(temp.get(i + 2));
                fourKind.add(temp.get(i + 3));
                fourKind.add(temp.get(i + 4 < temp.size() ? i + 4 : 0));
                // Sorting by suit, highest first, may move the fifth card away from the end of the
                // tip.
                ColorWiseSort(fourKind);
                allFourKind.add(fourKind);
            }
        }
        return allFourKind;
    }

    /**
     * Joins every triple with every pair of a different rank. Because getTripple and getPair list
     * each combination of positions, three 9s and two 4s give one triple and four pairs, of which
     * only the 4s pair differs in rank, so one tip results; four 9s with the two 4s give four
     * tips.
     */
    private ArrayList<ArrayList<CardImage>> getFullHouseTips(ArrayList<CardImage> cardlist, ArrayList<CardImage> lastComb2, boolean flush) {
        ArrayList<CardImage> temp = new ArrayList<>(cardlist);
        ArrayList<ArrayList<CardImage>> fullHouse = new ArrayList<>();
        if (flush) {
            return PlayingBig2.getInstance().mUsers.get(this.Seatindex).getListOfCards().getListArry()[SetType.FULL_HOUSE].getList();
        }
        ArrayList<ArrayList<CardImage>> allTripple = getTripple(temp);
        ArrayList<ArrayList<CardImage>> allPair = getPair(temp);
        if (allTripple.size() > 0 && allPair.size() > 0) {
            for (int i = 0; i < allTripple.size(); i++) {
                for (int j = 0; j < allPair.size(); j++) {
                    // The triple's rank is checked against lastComb2's first card, and must differ
                    // from the pair's rank so no card is used twice.
                    if (allTripple.get(i).get(0).getRank() > lastComb2.get(0).getRank() && allTripple.get(i).get(0).getRank() != allPair.get(j).get(0).getRank()) {
                        ArrayList<CardImage> fh = new ArrayList<>();
                        fh.addAll(allTripple.get(i));
                        fh.addAll(allPair.get(j));
                        fullHouse.add(fh);
                    }
                }
            }
        }
        return fullHouse;
    }

    /**
     * Scores a straight by its first card's temp rank alone, so the deciding card must come first.
     * Settings 0, 1 and 2 each give temp ranks 1, 2 and 10 the scores 17, 16 and 15 in a different
     * order; under any other setting temp rank 1 scores 14, and all other temp ranks score their
     * own value. Example: under setting 1 a first card of temp rank 10 scores 16 and beats temp
     * rank 1 at 15; under setting 0 this order is reversed.
     */
    private int getHighestCardRank(ArrayList<CardImage> cardList) {
        CardImage temp = cardList.get(0);
        if (this.im.straightRank_ruleSetting == 0) {
            if (temp.getCardTempRank() == 1) {
                return 17;
            }
            if (temp.getCardTempRank() == 2) {
                return 16;
            }
            if (temp.getCardTempRank() == 10) {
                return 15;
            }
        } else if (this.im.straightRank_ruleSetting == 1) {
            if (temp.getCardTempRank() == 2) {
                return 17;
            }
            if (temp.getCardTempRank() == 10) {
                return 16;
            }
            if (temp.getCardTempRank() == 1) {
                return 15;
            }
        } else if (this.im.straightRank_ruleSetting == 2) {
            if (temp.getCardTempRank() == 10) {
                return 17;
            }
            if (temp.getCardTempRank() == 2) {
                return 16;
            }
            if (temp.getCardTempRank() == 1) {
                return 15;
            }
        }
        if (temp.getCardTempRank() == 1) {
            return 14;
        }
        return temp.getCardTempRank();
    }

    /**
     * Lists every two-position combination of equal rank, wherever the cards sit, each sorted by
     * suit highest first. Three cards of one rank give three pairs and four give six; used only to
     * build full houses.
     */
    private ArrayList<ArrayList<CardImage>> getPair(ArrayList<CardImage> cardlist) {
        ArrayList<CardImage> temp = new ArrayList<>(cardlist);
        ArrayList<ArrayList<CardImage>> allPair = new ArrayList<>();
        int i = 0;
        while (i < temp.size()) {
            int j = i + 1;
            while (j < temp.size()) {
                CardImage pc = temp.get(i);
                CardImage sc = temp.get(j);
                if (pc.getRank() == sc.getRank()) {
                    ArrayList<CardImage> pair_tips = new ArrayList<>();
                    pair_tips.add(pc);
                    pair_tips.add(sc);
                    ColorWiseSort(pair_tips);
                    allPair.add(pair_tips);
                }
                j++;
            }
            i++;
        }
        return allPair;
    }

    /**
     * Only neighbouring cards in the given order are paired, and only the first of the two is
     * checked against lastrank and lastsuit. UpdateList passes the first card of lastComb after
     * ColorSort, so lastsuit is the higher suit of the last pair.
     */
    private ArrayList<ArrayList<CardImage>> getPairTips(ArrayList<CardImage> cardlist, int lastrank, int lastsuit) {
        ArrayList<CardImage> temp = new ArrayList<>(cardlist);
        ArrayList<ArrayList<CardImage>> allPair = new ArrayList<>();
        for (int i = 0; i < temp.size() - 1; i++) {
            if ((temp.get(i).getRank() > lastrank || (temp.get(i).getRank() == lastrank && temp.get(i).getSuitInt() > lastsuit)) && temp.get(i).getRank() == temp.get(i + 1).getRank()) {
                ArrayList<CardImage> pair = new ArrayList<>();
                pair.add(temp.get(i));
                pair.add(temp.get(i + 1));
                allPair.add(pair);
            }
        }
        return allPair;
    }

    /**
     * Keeps every card that beats the last single: a higher rank, or the same rank with a higher
     * suit number. Example: against rank 10 suit 2, a rank 10 suit 3 card is kept and a rank 10
     * suit 1 card is not; each tip is a one-card list.
     */
    private ArrayList<ArrayList<CardImage>> getSingleTips(ArrayList<CardImage> cardlist, int lastrank, int lastsuit) {
        ArrayList<CardImage> temp = new ArrayList<>(cardlist);
        ArrayList<ArrayList<CardImage>> allSingle = new ArrayList<>();
        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i).getRank() > lastrank || (temp.get(i).getRank() == lastrank && temp.get(i).getSuitInt() > lastsuit)) {
                ArrayList<CardImage> single = new ArrayList<>();
                single.add(temp.get(i));
                allSingle.add(single);
            }
        }
        return allSingle;
    }

    /**
     * Finds straights that beat lastComb2 in three passes over a copy of the hand: consecutive
     * temp ranks with one card per rank, then a run of ranks 10 to 14 by plain rank, then a rescan
     * with the set-aside duplicates swapped in so other suit choices for a found straight are
     * offered too. A candidate is kept only if compareStraights returns it.
     */
    private ArrayList<ArrayList<CardImage>> getStraightTips(ArrayList<CardImage> cardlist, ArrayList<CardImage> lastComb2, boolean flush) {
        ArrayList<ArrayList<CardImage>> allStraight = new ArrayList<>();
        ArrayList<CardImage> temp = new ArrayList<>(cardlist);
        ArrayList<CardImage> toBeRemove = new ArrayList<>();
        if (flush) {
            return PlayingBig2.getInstance().mUsers.get(this.Seatindex).getListOfCards().getListArry()[SetType.STRAIGHT].getList();
        }
        TempSort(temp);
        // keep only one card per rank so consecutive ranks can be scanned
        for (int i = 0; i < temp.size(); i++) {
            for (int j = 0; j < temp.size(); j++) {
                // After TempSort the first card of each temp rank is kept, and each later card of
                // that rank with another suit is set aside in toBeRemove for the third pass.
                if (temp.get(i).getCardTempRank() == temp.get(j).getCardTempRank() && !temp.get(i).getSuit().equals(temp.get(j).getSuit()) && !toBeRemove.contains(temp.get(j)) && j > i) {
                    toBeRemove.add(temp.get(j));
                }
            }
        }
        temp.removeAll(toBeRemove);
        int i2 = 0;
        // Five neighbours form a straight when each temp rank is one more than the one before.
        // Example: temp ranks 3,4,5,6,7 pass; 3,4,5,6,8 fail at the last step.
        while (i2 < temp.size() - 4) {
            CardImage ci1 = temp.get(i2);
            CardImage ci2 = temp.get(i2 + 1);
            CardImage ci3 = temp.get(i2 + 2);
            CardImage ci4 = temp.get(i2 + 3);
            CardImage ci5 = temp.get(i2 + 4);
            if (ci1.getCardTempRank() + 1 == ci2.getCardTempRank() && ci2.getCardTempRank() + 1 == ci3.getCardTempRank() && ci3.getCardTempRank() + 1 == ci4.getCardTempRank() && ci4.getCardTempRank() + 1 == ci5.getCardTempRank()) {
                ArrayList<CardImage> single = new ArrayList<>();
                single.add(ci1);
                single.add(ci2);
                single.add(ci3);
                single.add(ci4);
                single.add(ci5);
                // compareStraights reads the first card of each list, so the window's lowest
                // temp-rank card is scored against the first card of lastComb2.
                ArrayList<CardImage> better = compareStraights(lastComb2, single);
                if (better != null && better.size() > 0) {
                    ArrayList<CardImage> single2 = new ArrayList<>();
                    single2.add(ci1);
                    single2.add(ci2);
                    single2.add(ci3);
                    single2.add(ci4);
                    single2.add(ci5);
                    allStraight.add(single2);
                }
            }
            i2++;
        }
        // Re-sorted by plain rank because the run 10, 11, 12, 13, 14 is matched on getRank, not on
        // temp rank.
        rankSortLH(temp);
        int i3 = 0;
        while (i3 < temp.size() - 4) {
            CardImage ci12 = temp.get(i3);
            CardImage ci22 = temp.get(i3 + 1);
            CardImage ci32 = temp.get(i3 + 2);
            CardImage ci42 = temp.get(i3 + 3);
            CardImage ci52 = temp.get(i3 + 4);
            if (ci12.getRank() == 10 && ci22.getRank() == 11 && ci32.getRank() == 12 && ci42.getRank() == 13 && ci52.getRank() == 14) {
                ArrayList<CardImage> single3 = new ArrayList<>();
                single3.add(ci12);
                single3.add(ci22);
                single3.add(ci32);
                single3.add(ci42);
                single3.add(ci52);
                ArrayList<CardImage> better2 = compareStraights(lastComb2, single3);
                if (better2 != null && better2.size() > 0) {
                    ArrayList<CardImage> single4 = new ArrayList<>();
                    single4.add(ci12);
                    single4.add(ci22);
                    single4.add(ci32);
                    single4.add(ci42);
                    single4.add(ci52);
                    allStraight.add(single4);
                }
            }
            i3++;
        }
        // With no set-aside duplicates or no straight found, the third pass is skipped and the
        // list is returned.
        if (toBeRemove.size() <= 0 || allStraight.size() <= 0) {
            return allStraight;
        }
        // Each set-aside card replaces the kept card of the same rank and is moved to the end; the
        // list is then re-sorted by temp rank.
        for (int i4 = 0; i4 < toBeRemove.size(); i4++) {
            for (int j2 = 0; j2 < temp.size(); j2++) {
                if (toBeRemove.get(i4).getRank() == temp.get(j2).getRank()) {
                    temp.remove(temp.get(j2));
                    temp.add(toBeRemove.get(i4));
                }
            }
        }
        TempSort(temp);
        for (int i5 = 0; i5 < temp.size() - 4; i5++) {
            CardImage ci13 = temp.get(i5);
            CardImage ci23 = temp.get(i5 + 1);
            CardImage ci33 = temp.get(i5 + 2);
            CardImage ci43 = temp.get(i5 + 3);
            CardImage ci53 = temp.get(i5 + 4);
            if (ci13.getCardTempRank() + 1 == ci23.getCardTempRank() && ci23.getCardTempRank() + 1 == ci33.getCardTempRank() && ci33.getCardTempRank() + 1 == ci43.getCardTempRank() && ci43.getCardTempRank() + 1 == ci53.getCardTempRank()) {
                ArrayList<CardImage> single5 = new ArrayList<>();
                single5.add(ci13);
                single5.add(ci23);
                single5.add(ci33);
                single5.add(ci43);
                single5.add(ci53);
                ArrayList<CardImage> better3 = compareStraights(lastComb2, single5);
                // contains uses ArrayList equality, element by element, so a window already
                // offered earlier is not added again.
                if (better3 != null && better3.size() > 0 && !allStraight.contains(single5)) {
                    allStraight.add(single5);
                }
            }
        }
        return allStraight;
    }

    /**
     * Lists every three-position combination of one rank after sorting by temp rank, each sorted
     * by suit highest first; four cards of one rank give four triples. Used only by
     * getFullHouseTips.
     */
    private ArrayList<ArrayList<CardImage>> getTripple(ArrayList<CardImage> cardlist) {
        ArrayList<CardImage> temp = new ArrayList<>(cardlist);
        TempSort(temp);
        ArrayList<ArrayList<CardImage>> alltripple = new ArrayList<>();
        int i = 0;
        while (i < temp.size()) {
            int j = i + 1;
            while (j < temp.size()) {
                int k = j + 1;
                while (k < temp.size()) {
                    CardImage fc = temp.get(i);
                    CardImage sc = temp.get(j);
                    CardImage tc = temp.get(k);
                    if (fc.getRank() == sc.getRank() && fc.getRank() == tc.getRank()) {
                        ArrayList<CardImage> tripple = new ArrayList<>();
                        tripple.add(fc);
                        tripple.add(sc);
                        tripple.add(tc);
                        ColorWiseSort(tripple);
                        alltripple.add(tripple);
                    }
                    k++;
                }
                j++;
            }
            i++;
        }
        return alltripple;
    }

    /**
     * Orders a copy by rank, low to high, so cards of one rank sit together, then keeps each
     * window of three equal ranks above lastrank. Four cards of one rank give two overlapping
     * windows, starting at the first and second of them.
     */
    private ArrayList<ArrayList<CardImage>> getTrippleTips(ArrayList<CardImage> cardlist, int lastrank) {
        ArrayList<CardImage> temp = new ArrayList<>(cardlist);
        Collections.sort(temp, new Comparator() {
            public int compareByRank(CardImage c1, CardImage cd2) {
                if (c1.getRank() >= cd2.getRank()) {
                    return 1;
                }
                if (c1.getRank() == cd2.getRank()) {
                    return 0;
                }
                return -1;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareByRank((CardImage) o1, (CardImage) o2);
            }
        });
        ArrayList<ArrayList<CardImage>> allTripple = new ArrayList<>();
        for (int i = 0; i < temp.size() - 2; i++) {
            if (temp.get(i).getRank() > lastrank && temp.get(i).getRank() == temp.get(i + 1).getRank() && temp.get(i + 1).getRank() == temp.get(i + 2).getRank()) {
                ArrayList<CardImage> tripple = new ArrayList<>();
                tripple.add(temp.get(i));
                tripple.add(temp.get(i + 1));
                tripple.add(temp.get(i + 2));
                allTripple.add(tripple);
            }
        }
        return allTripple;
    }

    /**
     * Orders cards by suit number, highest first; UpdateList uses it so the first card of the last
     * pair carries the higher suit.
     */
    public void ColorSort(ArrayList<CardImage> cardlist) {
        Collections.sort(cardlist, new Comparator() {
            public int compareBySuitDesc(CardImage c1, CardImage cd2) {
                if (c1.getSuitInt() > cd2.getSuitInt()) {
                    return -1;
                }
                if (c1.getSuitInt() < cd2.getSuitInt()) {
                    return 1;
                }
                return 0;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareBySuitDesc((CardImage) o1, (CardImage) o2);
            }
        });
    }

    /**
     * Same suit order as ColorSort, highest first; used for the cards inside each pair, triple and
     * four of a kind tip.
     */
    public void ColorWiseSort(ArrayList<CardImage> cardlist) {
        Collections.sort(cardlist, new Comparator() {
            public int compareBySuitWise(CardImage c1, CardImage cd2) {
                if (c1.getSuitInt() > cd2.getSuitInt()) {
                    return -1;
                }
                if (c1.getSuitInt() < cd2.getSuitInt()) {
                    return 1;
                }
                return 0;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareBySuitWise((CardImage) o1, (CardImage) o2);
            }
        });
    }

    /**
     * Orders cards by temp rank, lowest first, as the consecutive-rank tests in the straight
     * searches need.
     */
    public void TempSort(ArrayList<CardImage> cardlist) {
        Collections.sort(cardlist, new Comparator() {
            public int compareByTempRank(CardImage c1, CardImage cd2) {
                if (c1.getCardTempRank() >= cd2.getCardTempRank()) {
                    return 1;
                }
                if (c1.getCardTempRank() == cd2.getCardTempRank()) {
                    return 0;
                }
                return -1;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareByTempRank((CardImage) o1, (CardImage) o2);
            }
        });
    }

    /**
     * Clears the seat's tips, then fills the lists that match the size of the last play: one card
     * gives singles, two give pairs, three give triples only when threeOfKind_ruleSetting is 0,
     * and five run every five-card type. Any other size, such as zero or four, leaves all tips
     * cleared.
     */
    public void UpdateList() {
        PlayingBig2.getInstance().mUsers.get(this.Seatindex).getListOfTips().ClearTips();
        if (this.lastComb.size() == 1) {
            ArrayList<ArrayList<CardImage>> allSingle = getSingleTips(this.CardList, this.lastComb.get(0).getRank(), this.lastComb.get(0).getSuitInt());
            PlayingBig2.getInstance().mUsers.get(this.Seatindex).getListOfTips().getListTips()[SetType.SINGLE].Updatelist(allSingle);
        }
        if (this.lastComb.size() == 2) {
            // Puts the higher-suit card first, since getPairTips compares against the first card's
            // rank and suit.
            ColorSort(this.lastComb);
            ArrayList<ArrayList<CardImage>> allPair = getPairTips(this.CardList, this.lastComb.get(0).getRank(), this.lastComb.get(0).getSuitInt());
            PlayingBig2.getInstance().mUsers.get(this.Seatindex).getListOfTips().getListTips()[SetType.PAIR].Updatelist(allPair);
        }
        if (this.lastComb.size() == 3 && this.im.threeOfKind_ruleSetting == 0) {
            ArrayList<ArrayList<CardImage>> allTripple = getTrippleTips(this.CardList, this.lastComb.get(0).getRank());
            PlayingBig2.getInstance().mUsers.get(this.Seatindex).getListOfTips().getListTips()[SetType.THREE_OF_KIND].Updatelist(allTripple);
        }
        if (this.lastComb.size() == 5) {
            // For each five-card type, a UserThrowArrayType above the type gives an empty list,
            // one below it passes true so the getter returns the seat's prepared list, and an
            // equal one runs the search against lastComb.
            boolean polupd2 = this.im.UserThrowArrayType < SetType.STRAIGHT;
            ArrayList<ArrayList<CardImage>> allStraight = this.im.UserThrowArrayType > SetType.STRAIGHT ? new ArrayList<>() : getStraightTips(this.CardList, this.lastComb, polupd2);
            PlayingBig2.getInstance().mUsers.get(this.Seatindex).getListOfTips().getListTips()[SetType.STRAIGHT].Updatelist(allStraight);
        }
        // Flush tips are produced only when flush_ruleSetting is 0; otherwise the flush list stays
        // as ClearTips left it.
        if (this.lastComb.size() == 5 && this.im.flush_ruleSetting == 0) {
            boolean polupd22 = this.im.UserThrowArrayType < SetType.FLUSH;
            ArrayList<ArrayList<CardImage>> allFlush = this.im.UserThrowArrayType > SetType.FLUSH ? new ArrayList<>() : getFlushTips(this.CardList, this.lastComb, polupd22);
            PlayingBig2.getInstance().mUsers.get(this.Seatindex).getListOfTips().getListTips()[SetType.FLUSH].Updatelist(allFlush);
        }
        if (this.lastComb.size() == 5) {
            boolean polupd23 = this.im.UserThrowArrayType < SetType.FULL_HOUSE;
            ArrayList<ArrayList<CardImage>> allFullHouse = this.im.UserThrowArrayType > SetType.FULL_HOUSE ? new ArrayList<>() : getFullHouseTips(this.CardList, this.lastComb, polupd23);
            PlayingBig2.getInstance().mUsers.get(this.Seatindex).getListOfTips().getListTips()[SetType.FULL_HOUSE].Updatelist(allFullHouse);
        }
        if (this.lastComb.size() == 5) {
            // The rank limit is the first card of lastComb, which getFlushTips may already have
            // reordered by suit then rank during this call.
            ArrayList<ArrayList<CardImage>> allFourKind = this.im.UserThrowArrayType > SetType.FOUR_OF_KIND ? new ArrayList<>() : getFourOFKindTips(this.CardList, this.lastComb.get(0).getRank(), this.im.UserThrowArrayType < SetType.FOUR_OF_KIND);
            PlayingBig2.getInstance().mUsers.get(this.Seatindex).getListOfTips().getListTips()[SetType.FOUR_OF_KIND].Updatelist(allFourKind);
        }
        if (this.lastComb.size() == 5) {
            ArrayList<ArrayList<CardImage>> allStraightFlush = this.im.UserThrowArrayType > SetType.STRAIGHT_FLUSH ? new ArrayList<>() : getStraitFlushTips(this.CardList, this.lastComb, this.im.UserThrowArrayType < SetType.STRAIGHT_FLUSH);
            PlayingBig2.getInstance().mUsers.get(this.Seatindex).getListOfTips().getListTips()[SetType.STRAIGHT_FLUSH].Updatelist(allStraightFlush);
        }
    }

    /**
     * Orders by suit number, highest first, then by rank, lowest first within a suit. getFlushTips
     * relies on this so index 4 of a one-suit flush holds its highest rank, and getStraitFlushTips
     * uses it to find a one-suit run of 10 to 14.
     */
    public void colorRankSort(ArrayList<CardImage> cardlist) {
        Collections.sort(cardlist, new Comparator() {
            public int compareBySuitThenRank(CardImage c1, CardImage cd2) {
                if (c1.getSuitInt() > cd2.getSuitInt()) {
                    return -1;
                }
                if (c1.getSuitInt() < cd2.getSuitInt()) {
                    return 1;
                }
                if (c1.getRank() > cd2.getRank()) {
                    return 1;
                }
                return c1.getRank() < cd2.getRank() ? -1 : 0;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareBySuitThenRank((CardImage) o1, (CardImage) o2);
            }
        });
    }

    /**
     * Returns tips if it beats lastTip, else an empty list. Scores come from each list's first
     * card; a higher score wins, and an equal score falls to the first cards' suits, where an
     * equal suit still returns tips. Example: equal scores of 16 with suits 3 against 2 return
     * tips; suits 1 against 2 return an empty list.
     */
    public ArrayList<CardImage> compareStraights(ArrayList<CardImage> lastTip, ArrayList<CardImage> tips) {
        int lastTipStlInt = getHighestCardRank(lastTip);
        int strInt = getHighestCardRank(tips);
        if (strInt > lastTipStlInt) {
            return tips;
        }
        if (lastTipStlInt != strInt || tips.get(0).getSuitInt() < lastTip.get(0).getSuitInt()) {
            return new ArrayList<>();
        }
        return tips;
    }

    /**
     * Same rule as compareStraights, except an equal score is settled by the suit of each list's
     * last card instead of its first.
     */
    public ArrayList<CardImage> compareStraightsFlush(ArrayList<CardImage> lastTip, ArrayList<CardImage> tips) {
        int lastTipStlInt = getHighestCardRank(lastTip);
        int strInt = getHighestCardRank(tips);
        if (strInt > lastTipStlInt) {
            return tips;
        }
        if (lastTipStlInt != strInt || tips.get(tips.size() - 1).getSuitInt() < lastTip.get(lastTip.size() - 1).getSuitInt()) {
            return new ArrayList<>();
        }
        return tips;
    }

    /**
     * When flush is true, the last play ranks below a straight flush and the seat's prepared list
     * is returned. Otherwise the cards are ordered by suit, then temp rank, and all five cards of
     * a window must share a suit.
     */
    public ArrayList<ArrayList<CardImage>> getStraitFlushTips(ArrayList<CardImage> cards, ArrayList<CardImage> lastComb2, boolean flush) {
        ArrayList<ArrayList<CardImage>> allStraight = new ArrayList<>();
        ArrayList<CardImage> temp = new ArrayList<>(cards);
        ArrayList<CardImage> toBeRemove = new ArrayList<>();
        if (flush) {
            return PlayingBig2.getInstance().mUsers.get(this.Seatindex).getListOfCards().getListArry()[SetType.STRAIGHT_FLUSH].getList();
        }
        // Collections.sort is stable, so TempSort followed by ColorSort leaves cards grouped by
        // suit, highest suit first, and in temp-rank order inside each suit.
        TempSort(temp);
        ColorSort(temp);
        int zz = 0;
        for (int i = 0; i < temp.size(); i++) {
            for (int j = 0; j < temp.size(); j++) {
                // Only a card with both the same temp rank and the same suit as an earlier one is
                // set aside; other suits stay because each suit is scanned on its own.
                if (temp.get(i).getCardTempRank() == temp.get(j).getCardTempRank() && temp.get(i).getSuit().equals(temp.get(j).getSuit())) {
                    if (!toBeRemove.contains(temp.get(j)) && j > i) {
                        toBeRemove.add(temp.get(j));
                    }
                }
            }
        }
        temp.removeAll(toBeRemove);
        int i2 = 0;
        while (i2 < temp.size() - 4) {
            CardImage ci1 = temp.get(i2);
            CardImage ci2 = temp.get(i2 + 1);
            CardImage ci3 = temp.get(i2 + 2);
            CardImage ci4 = temp.get(i2 + 3);
            CardImage ci5 = temp.get(i2 + 4);
            if (ci1.getSuit().equals(ci2.getSuit())) {
                if (ci2.getSuit().equals(ci3.getSuit())) {
                    if (ci3.getSuit().equals(ci4.getSuit())) {
                        if (ci4.getSuit().equals(ci5.getSuit())) {
                            // Five same-suit neighbours pass when each temp rank is one below the
                            // next; the comparison then uses the last card's suit for ties.
                            if (ci1.getCardTempRank() == ci2.getCardTempRank() - 1 && ci2.getCardTempRank() == ci3.getCardTempRank() - 1 && ci3.getCardTempRank() == ci4.getCardTempRank() - 1 && ci4.getCardTempRank() == ci5.getCardTempRank() - 1) {
                                ArrayList<CardImage> single = new ArrayList<>();
                                single.add(ci1);
                                single.add(ci2);
                                single.add(ci3);
                                single.add(ci4);
                                single.add(ci5);
                                ArrayList<CardImage> better = compareStraightsFlush(lastComb2, single);
                                if (better != null && better.size() > 0) {
                                    ArrayList<CardImage> single2 = new ArrayList<>();
                                    single2.add(ci1);
                                    single2.add(ci2);
                                    single2.add(ci3);
                                    single2.add(ci4);
                                    single2.add(ci5);
                                    allStraight.add(single2);
                                }
                            }
                        }
                    }
                }
            }
            i2++;
        }
        // Re-sorted by suit then plain rank, so a one-suit run of ranks 10 to 14 sits in five
        // neighbouring places.
        colorRankSort(temp);
        // zz is still 0 here, so this second scan starts from the first card.
        while (zz < temp.size() - 4) {
            CardImage ci12 = temp.get(zz);
            CardImage ci22 = temp.get(zz + 1);
            CardImage ci32 = temp.get(zz + 2);
            CardImage ci42 = temp.get(zz + 3);
            CardImage ci52 = temp.get(zz + 4);
            if (ci12.getSuit().equals(ci22.getSuit())) {
                if (ci22.getSuit().equals(ci32.getSuit())) {
                    if (ci32.getSuit().equals(ci42.getSuit())) {
                        if (ci42.getSuit().equals(ci52.getSuit())) {
                            if (ci12.getRank() == 10 && ci22.getRank() == 11 && ci32.getRank() == 12 && ci42.getRank() == 13 && ci52.getRank() == 14) {
                                ArrayList<CardImage> single3 = new ArrayList<>();
                                single3.add(ci12);
                                single3.add(ci22);
                                single3.add(ci32);
                                single3.add(ci42);
                                single3.add(ci52);
                                ArrayList<CardImage> better2 = compareStraightsFlush(lastComb2, single3);
                                if (better2 != null && better2.size() > 0) {
                                    ArrayList<CardImage> single4 = new ArrayList<>();
                                    single4.add(ci12);
                                    single4.add(ci22);
                                    single4.add(ci32);
                                    single4.add(ci42);
                                    single4.add(ci52);
                                    allStraight.add(single4);
                                }
                            }
                        }
                    }
                }
            }
            zz++;
        }
        return allStraight;
    }

    /**
     * Returns true when the list is non-empty and every card has the first card's suit number;
     * ranks are never read, so any cards of one suit pass. An empty list gives false because
     * totalFlush stays 0.
     */
    public boolean isStraightFlush(ArrayList<CardImage> cardList) {
        int lastFlush = -1;
        int totalFlush = 0;
        for (int j = 0; j < cardList.size(); j++) {
            if (j == 0) {
                lastFlush = cardList.get(j).getSuitInt();
                totalFlush++;
            } else if (cardList.get(j).getSuitInt() == lastFlush) {
                totalFlush++;
            }
        }
        if (totalFlush != 0 && totalFlush == cardList.size()) {
            return true;
        }
        return false;
    }

    /**
     * Orders cards by rank, highest first.
     */
    public void rankSortHL(ArrayList<CardImage> cardlist) {
        Collections.sort(cardlist, new Comparator() {
            public int compareByRankDesc(CardImage c1, CardImage cd2) {
                if (c1.getRank() >= cd2.getRank()) {
                    return -1;
                }
                if (c1.getRank() == cd2.getRank()) {
                    return 0;
                }
                return 1;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareByRankDesc((CardImage) o1, (CardImage) o2);
            }
        });
    }

    /**
     * Orders cards by rank, lowest first; getStraightTips uses it to find the run of ranks 10 to
     * 14.
     */
    public void rankSortLH(ArrayList<CardImage> cardlist) {
        Collections.sort(cardlist, new Comparator() {
            public int compareByRank(CardImage c1, CardImage cd2) {
                if (c1.getRank() >= cd2.getRank()) {
                    return 1;
                }
                if (c1.getRank() == cd2.getRank()) {
                    return 0;
                }
                return -1;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareByRank((CardImage) o1, (CardImage) o2);
            }
        });
    }
}
