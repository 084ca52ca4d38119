/*
 * Suggests plays from one seat's hand that beat the selected cards, and stores them in that seat's
 * avatar-holder slots, one slot per MeldType. suggestMoves branches on how many cards are
 * selected. One, two or three cards go to the "above" finders for singles, pairs and triples. Five
 * cards go to the straight, flush, full-house, four-of-a-kind and straight-flush finders, and
 * settings.pageIndex decides for each of those whether its slot gets an empty list, the moves
 * already stored on the seat's name tag, or a fresh search. Every finder sorts a copy of the hand,
 * but this.selected is sorted in place by some steps, so the order of the checks in suggestMoves
 * affects later comparisons.
 */
package ai;

import com.dorlario.tongits.PlayingBig2;
import app.hand.CardView;
import app.hand.PlayerController;
import app.hand.PlayerSeat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * Holds one seat's hand and selection for a single query; callers build it and then call
 * suggestMoves, which reads and writes the shared game state through PlayingBig2.players at
 * seatIndex.
 */
public class RobotHandFinder {

    /**
     * The seat's hand, kept by reference; every finder copies it before sorting, so the hand keeps
     * the order it was passed in.
     */
    ArrayList cards;
    /**
     * A copy of the selected cards. suggestMoves and the flush search sort it in place, which
     * changes which card sits at index 0 for the later rank and suit comparisons.
     */
    protected ArrayList selected;
    protected String name = "RobotHands";
    /**
     * Settings read by this class: tableStyle picks the flush comparison and timerMode the special
     * ranks in rankValue. A non-zero hideAvatar or hideTimer skips the triple or flush search, and
     * pageIndex picks empty, stored or fresh results for each five-card type.
     */
    protected PlayerSeat settings;
    /**
     * Index into PlayingBig2.players that picks whose name-tag slots are read and whose
     * avatar-holder slots are written.
     */
    int seatIndex;


    /**
     * selectedCards is copied into a new list, so sorting selected never reorders the caller's
     * list; card is stored as is.
     */
    public RobotHandFinder(ArrayList card, int seat, PlayerSeat settings, final ArrayList selectedCards) {
        cards = card;
        seatIndex = seat;
        this.settings = settings;
        selected = new ArrayList(selectedCards);
    }

    /**
     * Finds five cards at consecutive positions of the sorted hand that share a suit and beat
     * selectedCards. When b is true there is no search, and the moves already stored in the name
     * tag's FLUSH slot are returned unfiltered. The rank loop reads flush at every index of
     * selectedCards, so it runs with the five selected cards that suggestMoves passes.
     */
    private ArrayList findStraightFlushes(final ArrayList myCards, final ArrayList selectedCards, boolean b) {
        ArrayList allOption = new ArrayList();
        ArrayList myHand = new ArrayList(myCards);
        // Natural CardView order; suited cards only form a flush here when this order places five
        // of them next to each other.
        Collections.sort(myHand);
        ArrayList suggestMoves;
        if (b) {
            PlayingBig2.findSeatOfCard();
            suggestMoves = ((PlayerController) PlayingBig2.players.get(seatIndex)).getNameTag().getSlots()[MeldType.FLUSH].getMoves();
        } else {
            // Windows start at 0 through size minus 5; with fewer than five cards the body never
            // runs and the result is empty.
            for (int i = 0; i < myHand.size() - 4; ++i) {
                // tableStyle 0 ranks flushes by suit first and by rank second; any other style
                // compares ranks only, whatever the suits.
                if (this.settings.tableStyle == 0) {
                    if (((CardView) myHand.get(i)).getSuit().equals(((CardView) myHand.get(i + 1)).getSuit()) && ((CardView) myHand.get(i + 1)).getSuit().equals(((CardView) myHand.get(i + 2)).getSuit()) && ((CardView) myHand.get(i + 2)).getSuit().equals(((CardView) myHand.get(i + 3)).getSuit()) && ((CardView) myHand.get(i + 3)).getSuit().equals(((CardView) myHand.get(i + 4)).getSuit())) {
                        ArrayList flush = new ArrayList();
                        flush.add(myHand.get(i));
                        flush.add(myHand.get(i + 1));
                        flush.add(myHand.get(i + 2));
                        flush.add(myHand.get(i + 3));
                        flush.add(myHand.get(i + 4));
                        // Suits are compared through the first card of each list only.
                        if (((CardView) flush.get(0)).getSuitInt() == ((CardView) selectedCards.get(0)).getSuitInt()) {
                            // same suit: compare from the highest card down
                            this.sortBySuitAndRank(selectedCards);
                            // Both lists are sorted by suit descending and then rank ascending, so
                            // index 4 of a one-suit list is its highest rank. This reorders
                            // selectedCards, which is this.selected.
                            this.sortBySuitAndRank(flush);
                            // Example: flush ranks 3,5,7,9,12 against selected 2,4,6,8,12. k=4
                            // ties, and at k=3 the 9 beats the 8, so the flush is added. A lower
                            // rank at the first difference stops the loop without adding, and a
                            // tie at every index adds nothing.
                            for (int k = selectedCards.size() - 1; k >= 0; --k) {
                                if (((CardView) flush.get(k)).getRank() > ((CardView) selectedCards.get(k)).getRank()) {
                                    allOption.add(flush);
                                    break;
                                }
                                if (((CardView) flush.get(k)).getRank() != ((CardView) selectedCards.get(k)).getRank()) break;
                            }

                            // continue skips the suit test below, so a flush in the selected suit
                            // is added only through the rank loop.
                            continue;
                        }
                        // Different suit: the flush wins only with a higher suitInt, whatever its
                        // ranks.
                        if (((CardView) flush.get(0)).getSuitInt() <= ((CardView) selectedCards.get(0)).getSuitInt()) continue;
                        allOption.add(flush);
                    }
                } else if (((CardView) myHand.get(i)).getSuit().equals(((CardView) myHand.get(i + 1)).getSuit()) && ((CardView) myHand.get(i + 1)).getSuit().equals(((CardView) myHand.get(i + 2)).getSuit()) && ((CardView) myHand.get(i + 2)).getSuit().equals(((CardView) myHand.get(i + 3)).getSuit()) && ((CardView) myHand.get(i + 3)).getSuit().equals(((CardView) myHand.get(i + 4)).getSuit())) {
                    ArrayList flush = new ArrayList();
                    flush.add(myHand.get(i));
                    flush.add(myHand.get(i + 1));
                    flush.add(myHand.get(i + 2));
                    flush.add(myHand.get(i + 3));
                    flush.add(myHand.get(i + 4));
                    // Every flush found re-sorts selectedCards in place before the top-down rank
                    // comparison below.
                    this.sortBySuitAndRank(selectedCards);
                    this.sortBySuitAndRank(flush);
                    for (int k = selectedCards.size() - 1; k >= 0; --k) {
                        if (((CardView) flush.get(k)).getRank() > ((CardView) selectedCards.get(k)).getRank()) {
                            allOption.add(flush);
                            break;
                        }
                        if (((CardView) flush.get(k)).getRank() != ((CardView) selectedCards.get(k)).getRank()) break;
                    }

                }
            }
            suggestMoves = allOption;
        }
        return suggestMoves;
    }

    /**
     * Finds four cards of equal getRank above layRank plus a fifth card. The hand copy is not
     * sorted, so the four must already sit next to each other in the order given. When b is true
     * the name tag's stored FOUR_OF_A_KIND moves are returned instead.
     */
    private ArrayList findFourOfAKind(final ArrayList myCards, final int layRank, boolean b) {
        ArrayList suggestMoves;
        ArrayList myCardsSwag = new ArrayList(myCards);
        ArrayList fourKinds = new ArrayList();
        if (b) {
            PlayingBig2.findSeatOfCard();
            suggestMoves = ((PlayerController) PlayingBig2.players.get(seatIndex)).getNameTag().getSlots()[MeldType.FOUR_OF_A_KIND].getMoves();
        } else {
            // Runs only with more than four cards; starts go from 0 to size minus 4, because each
            // step reads up to i + 3.
            for (int i = 0; i < myCardsSwag.size() - 3 && myCardsSwag.size() > 4; ++i) {
                if (((CardView) myCardsSwag.get(i)).getRank() > layRank && ((CardView) myCardsSwag.get(i)).getRank() == ((CardView) myCardsSwag.get(i + 1)).getRank() && ((CardView) myCardsSwag.get(i + 1)).getRank() == ((CardView) myCardsSwag.get(i + 2)).getRank() && ((CardView) myCardsSwag.get(i + 2)).getRank() == ((CardView) myCardsSwag.get(i + 3)).getRank()) {
                    // the four matching cards plus the next card, or the first card when none
                    // follows, as the fifth
                    ArrayList fourKind = new ArrayList();
                    fourKind.add(myCardsSwag.get(i));
                    fourKind.add(myCardsSwag.get(i + 1));
                    fourKind.add(myCardsSwag.get(i + 2));
                    fourKind.add(myCardsSwag.get(i + 3));
                    // Example: five cards with the four at positions 1 to 4 give i = 1; i + 4 = 5
                    // is not below 5, so position 0 becomes the fifth. This fallback happens only
                    // at the last start, i = size minus 4.
                    fourKind.add(myCardsSwag.get(i + 4 < myCardsSwag.size() ? i + 4 : 0));
                    // Sorted by suit descending, so the fifth card can end up at any index of the
                    // group.
                    sortGroupBySuit(fourKind);
                    fourKinds.add(fourKind);
                }
            }
            suggestMoves = fourKinds;
        }
        return suggestMoves;
    }

    /**
     * Combines every triple with every pair of another rank. Only the triple's rank is checked
     * against the first selected card, so the pair never decides whether the option beats. When b
     * is true the stored FULL_HOUSE name-tag moves are returned instead.
     */
    private ArrayList findFullHouses(final ArrayList myCards, final ArrayList selectedCards, boolean b) {
        ArrayList myCardsSwag = new ArrayList(myCards);
        ArrayList fullHouses = new ArrayList();
        ArrayList suggestMoves;
        if (b) {
            PlayingBig2.findSeatOfCard();
            suggestMoves = ((PlayerController) PlayingBig2.players.get(seatIndex)).getNameTag().getSlots()[MeldType.FULL_HOUSE].getMoves();
        } else {
            // Both lists hold every combination, so a rank held four times gives four triples and
            // six pairs, and each one forms its own full-house options.
            ArrayList triples = this.findTriples(myCardsSwag);
            ArrayList pairs = this.findPairs(myCardsSwag);
            if (triples.size() > 0 && pairs.size() > 0) {
                for (int i = 0; i < triples.size(); ++i) {
                    for (int j = 0; j < pairs.size(); ++j) {
                        // Example: three 7s and two 9s give one triple and four pairs (three of
                        // 7s, one of 9s). Only 7-7-7 with 9-9 passes the rank-difference test, and
                        // it is kept only if 7 exceeds the first selected card's rank.
                        if (((CardView) ((ArrayList) triples.get(i)).get(0)).getRank() > ((CardView) selectedCards.get(0)).getRank() && ((CardView) ((ArrayList) triples.get(i)).get(0)).getRank() != ((CardView) ((ArrayList) pairs.get(j)).get(0)).getRank()) {
                            ArrayList fullHouse = new ArrayList();
                            fullHouse.addAll((Collection) triples.get(i));
                            fullHouse.addAll((Collection) pairs.get(j));
                            fullHouses.add(fullHouse);
                        }
                    }
                }
            }
            suggestMoves = fullHouses;
        }
        return suggestMoves;
    }

    /**
     * Scores a play by its first card's temp rank. timerMode 0, 1 and 2 each lift temp ranks 1, 2
     * and 10 to 17, 16 and 15 in their own order; under mode 1, for example, temp rank 10 scores
     * 16 and 13 scores 13. Each of those three modes already handles temp rank 1, so the mapping
     * of 1 to 14 below applies only for other timerMode values.
     */
    private int rankValue(final ArrayList cardList) {
        int value;
        // Only index 0 is read, so the list must be non-empty, and its order decides the score.
        CardView cardView = (CardView) cardList.get(0);
        if (this.settings.timerMode == 0) {
            if (cardView.getCardTempRank() == 1) {
                return 17;
            } else if (cardView.getCardTempRank() == 2) {
                return 16;
            } else if (cardView.getCardTempRank() == 10) {
                return 15;
            }
        } else if (this.settings.timerMode == 1) {
            if (cardView.getCardTempRank() == 2) {
                return 17;
            } else if (cardView.getCardTempRank() == 10) {
                return 16;
            } else if (cardView.getCardTempRank() == 1) {
                return 15;
            }
        } else if (this.settings.timerMode == 2) {
            if (cardView.getCardTempRank() == 10) {
                return 17;
            } else if (cardView.getCardTempRank() == 2) {
                return 16;
            } else if (cardView.getCardTempRank() == 1) {
                return 15;
            }
        }

        // the ace ranks above the king, all other cards keep their rank
        if (cardView.getCardTempRank() == 1) {
            value = 14;
        } else {
            value = cardView.getCardTempRank();
        }

        return value;
    }

    /**
     * Takes every two-card combination of equal getRank, in any positions, so no sort is needed. n
     * cards of one rank give n(n-1)/2 pairs, each ordered by suit descending.
     */
    private ArrayList findPairs(final ArrayList <CardView> myCards) {
        ArrayList <CardView> myCardsSwag = new ArrayList<>(myCards);
        ArrayList <ArrayList <CardView> > allPairs = new ArrayList<>();
        for (int j = 0; j < myCardsSwag.size(); ++j) {
            for (int k = j + 1; k < myCardsSwag.size(); ++k) {
                CardView single = myCardsSwag.get(j);
                CardView card = myCardsSwag.get(k);
                if (single.getRank() == card.getRank()) {
                    ArrayList<CardView> pair = new ArrayList<>();
                    pair.add(single);
                    pair.add(card);
                    sortGroupBySuit(pair);
                    allPairs.add(pair);
                }
            }
        }
        return allPairs;
    }

    /**
     * Only adjacent positions in the given order form a pair, so equal ranks must already sit
     * together. The first card decides whether the pair beats: a higher rank, or the same rank
     * with a higher suitInt than laySuit. Example: lay rank 8 with suit 2, and adjacent cards 8 of
     * suit 3 then 8 of suit 1, give one pair, because the first card has suit 3.
     */
    private ArrayList <ArrayList <CardView> > findPairsAbove(final ArrayList <CardView> myCards, final int layRank, final int laySuit) {
        ArrayList <CardView> cardList = new ArrayList<>(myCards);
        ArrayList <ArrayList <CardView> > pairs = new ArrayList<>();
        // Stops one short of the end, because each step reads i + 1.
        for (int i = 0; i < cardList.size() - 1; ++i) {
            if (cardList.get(i).getRank() > layRank || (cardList.get(i).getRank() == layRank && cardList.get(i).getSuitInt() > laySuit)) {
                if (cardList.get(i).getRank() == cardList.get(i + 1).getRank()) {
                    ArrayList <CardView> pair = new ArrayList<>();
                    pair.add(cardList.get(i));
                    pair.add(cardList.get(i + 1));
                    pairs.add(pair);
                }
            }
        }
        return pairs;
    }

    /**
     * Each card above the lay card becomes its own one-card option; at equal rank it needs a
     * strictly higher suitInt.
     */
    private ArrayList <ArrayList <CardView> > findSinglesAbove(final ArrayList <CardView> myCards, final int layRank, final int laySuit) {
        ArrayList <CardView> cardList = new ArrayList<>(myCards);
        ArrayList <ArrayList <CardView> > singles = new ArrayList<>();
        for (int i = 0; i < cardList.size(); ++i) {
            if (cardList.get(i).getRank() > layRank || (cardList.get(i).getRank() == layRank && cardList.get(i).getSuitInt() > laySuit)) {
                ArrayList <CardView> single = new ArrayList<>();
                single.add(cardList.get(i));
                singles.add(single);
            }
        }
        return singles;
    }

    /**
     * Finds five-card straights that beat layCards. When b is true the stored STRAIGHT name-tag
     * moves are returned instead. The search keeps one card per temp rank and scans for five
     * consecutive temp ranks, then scans for getRank 10 through 14, and finally retries with the
     * set-aside cards swapped back in.
     */
    private ArrayList findStraights(final ArrayList myCards, final ArrayList layCards, boolean b) {
        ArrayList suggestMoves;
        ArrayList output = new ArrayList();
        ArrayList cardList = new ArrayList(myCards);
        ArrayList joker = new ArrayList();
        if (b) {
            PlayingBig2.findSeatOfCard();
            suggestMoves = ((PlayerController) PlayingBig2.players.get(seatIndex)).getNameTag().getSlots()[MeldType.STRAIGHT].getMoves();
        } else {
            // Ascending temp rank, so cards of consecutive temp ranks line up by position.
            this.sortByCardRank(cardList);
            // set aside later cards whose rank is already held in another suit
            for (int i = 0; i < cardList.size(); ++i) {
                for (int j = 0; j < cardList.size(); ++j) {
                    if (((CardView) cardList.get(i)).getCardTempRank() == ((CardView) cardList.get(j)).getCardTempRank() && !((CardView) cardList.get(i)).getSuit().equals(((CardView) cardList.get(j)).getSuit()) && !joker.contains(cardList.get(j))) {
                        // Only j > i is set aside, so the first card of each temp rank in sorted
                        // order stays. Three cards of temp rank 6 at positions 4, 5 and 6 keep
                        // position 4 and set aside 5 and 6. Cards of equal temp rank and equal
                        // suit are never set aside.
                        if (j > i) {
                            joker.add(cardList.get(j));
                        }
                    }
                }
            }

            // With one card per temp rank, five consecutive positions form a straight exactly when
            // each temp rank is one above the one before.
            cardList.removeAll(joker);


            for (int i = 0; i < cardList.size() - 4; ++i) {
                CardView lay = (CardView) cardList.get(i);
                CardView lay2 = (CardView) cardList.get(i + 1);
                CardView lay3 = (CardView) cardList.get(i + 2);
                CardView lay4 = (CardView) cardList.get(i + 3);
                CardView lay5 = (CardView) cardList.get(i + 4);
                // Example: temp ranks 3,4,5,6,7 pass; 3,4,5,6,8 fail at the last step.
                if (lay.getCardTempRank() + 1 == lay2.getCardTempRank() && lay2.getCardTempRank() + 1 == lay3.getCardTempRank() && lay3.getCardTempRank() + 1 == lay4.getCardTempRank() && lay4.getCardTempRank() + 1 == lay5.getCardTempRank()) {
                    ArrayList straight = new ArrayList();
                    straight.add(lay);
                    straight.add(lay2);
                    straight.add(lay3);
                    straight.add(lay4);
                    straight.add(lay5);
                    // pickBeatingByValue returns either the straight itself or an empty list, so a
                    // non-empty result means it beats layCards by first-card value, with suit
                    // breaking ties.
                    ArrayList beating = this.pickBeatingByValue(layCards, straight);
                    if (beating != null) {
                        if (beating.size() > 0) {
                            ArrayList found = new ArrayList();
                            found.add(lay);
                            found.add(lay2);
                            found.add(lay3);
                            found.add(lay4);
                            found.add(lay5);
                            output.add(found);
                        }
                    }
                }
            }
            this.sortByRank(cardList);

            for (int i = 0; i < cardList.size() - 4; ++i) {
                CardView lay6 = (CardView) cardList.get(i);
                CardView lay7 = (CardView) cardList.get(i + 1);
                CardView lay8 = (CardView) cardList.get(i + 2);
                CardView lay9 = (CardView) cardList.get(i + 3);
                CardView lay10 = (CardView) cardList.get(i + 4);
                // Only this exact getRank run is accepted in this pass, and it is judged by the
                // same first-card comparison.
                if (lay6.getRank() == 10 && lay7.getRank() == 11 && lay8.getRank() == 12 && lay9.getRank() == 13 && lay10.getRank() == 14) {
                    ArrayList straight = new ArrayList();
                    straight.add(lay6);
                    straight.add(lay7);
                    straight.add(lay8);
                    straight.add(lay9);
                    straight.add(lay10);
                    ArrayList beating = this.pickBeatingByValue(layCards, straight);
                    if (beating != null) {
                        if (beating.size() > 0) {
                            ArrayList found = new ArrayList();
                            found.add(lay6);
                            found.add(lay7);
                            found.add(lay8);
                            found.add(lay9);
                            found.add(lay10);
                            output.add(found);
                        }
                    }
                }
            }

            // Runs only when cards were set aside and at least one straight was already found.
            // Straights found after the swap go into output only if pickBeatingByValue keeps them
            // and they are not already listed.
            if (joker.size() > 0 && output.size() > 0) {
                // swap the set-aside cards back in for cards of the same rank
                for (int i = 0; i < joker.size(); ++i) {
                    for (int j = 0; j < cardList.size(); ++j) {
                        // Every card with the set-aside card's getRank is removed, and the
                        // set-aside card is appended at the end.
                        if (((CardView) joker.get(i)).getRank() == ((CardView) cardList.get(j)).getRank()) {
                            cardList.remove(cardList.get(j));
                            cardList.add(joker.get(i));
                        }
                    }

                }
                // Re-sort needed, because the swapped-in cards were appended at the end and would
                // break the consecutive-position windows.
                this.sortByCardRank(cardList);

                for (int i = 0; i < cardList.size() - 4; ++i) {
                    CardView slot1 = (CardView) cardList.get(i);
                    CardView slot2 = (CardView) cardList.get(i + 1);
                    CardView slot3 = (CardView) cardList.get(i + 2);
                    CardView slot4 = (CardView) cardList.get(i + 3);
                    CardView slot5 = (CardView) cardList.get(i + 4);
                    if (slot1.getCardTempRank() + 1 == slot2.getCardTempRank() && slot2.getCardTempRank() + 1 == slot3.getCardTempRank() && slot3.getCardTempRank() == slot4.getCardTempRank() - 1 && slot4.getCardTempRank() + 1 == slot5.getCardTempRank()) {
                        ArrayList straight = new ArrayList();
                        straight.add(slot1);
                        straight.add(slot2);
                        straight.add(slot3);
                        straight.add(slot4);
                        straight.add(slot5);
                        // output.contains uses list equality, so a straight with the same cards in
                        // the same order as one already found is not added again.
                        if (this.pickBeatingByValue(layCards, straight).size() > 0 && !output.contains(straight)) {
                            output.add(straight);
                        }
                    }
                }

            }
            suggestMoves = output;
        }

        return suggestMoves;
    }

    /**
     * Takes every three-card combination of equal getRank after a temp-rank sort. A rank held four
     * times yields four triples, each ordered by suit descending.
     */
    private ArrayList findTriples(final ArrayList myCards) {
        ArrayList arrangedLay = new ArrayList(myCards);
        this.sortByCardRank(arrangedLay);
        ArrayList <ArrayList <CardView> > arrangedCard = new ArrayList<>();
        for (int i = 0; i < arrangedLay.size(); ++i) {
            for (int k = i + 1; k < arrangedLay.size(); ++k) {
                for (int numSub = k + 1; numSub < arrangedLay.size(); ++numSub) {
                    CardView rankPosition = (CardView) arrangedLay.get(i);
                    CardView homeCard = (CardView) arrangedLay.get(k);
                    CardView nextStep = (CardView) arrangedLay.get(numSub);
                    if (rankPosition.getRank() == homeCard.getRank()) {
                        if (rankPosition.getRank() == nextStep.getRank()) {
                            ArrayList<CardView> allCard = new ArrayList<>();
                            allCard.add(rankPosition);
                            allCard.add(homeCard);
                            allCard.add(nextStep);
                            sortGroupBySuit(allCard);
                            arrangedCard.add(allCard);
                        }
                    }
                }
            }
        }
        return arrangedCard;
    }

    /**
     * Unlike findTriples, only three adjacent cards after a getRank sort count, and only the rank
     * must exceed layRank; suits are not compared. Four cards of one rank at positions 0 to 3 give
     * two triples, from starts 0 and 1.
     */
    private ArrayList findTriplesAbove(final ArrayList myCards, final int layRank) {
        ArrayList cardListCopy = new ArrayList(myCards);
        // Ascending getRank, so cards of equal rank sit together for the adjacency test.
        Collections.sort(cardListCopy, new Comparator() {
            public int compareCards(final CardView first, final CardView second) {
                final int firstRank = first.getRank();
                final int secondRank = second.getRank();
                int result;
                if (firstRank >= secondRank) {
                    result = 1;
                } else if (firstRank == secondRank) {
                    result = 0;
                } else {
                    result = -1;
                }
                return result;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareCards((CardView) o1, (CardView) o2);
            }
        });
        ArrayList <ArrayList <CardView> > arrangeCard = new ArrayList<>();
        // Stops two short of the end, because each step reads i + 1 and i + 2.
        for (int i = 0; i < cardListCopy.size() - 2; ++i) {
            if (((CardView) cardListCopy.get(i)).getRank() > layRank) {
                if (((CardView) cardListCopy.get(i)).getRank() == ((CardView) cardListCopy.get(i + 1)).getRank() && ((CardView) cardListCopy.get(i + 1)).getRank() == ((CardView) cardListCopy.get(i + 2)).getRank()) {
                    ArrayList <CardView> triple = new ArrayList<>();
                    triple.add((CardView) cardListCopy.get(i));
                    triple.add((CardView) cardListCopy.get(i + 1));
                    triple.add((CardView) cardListCopy.get(i + 2));
                    arrangeCard.add(triple);
                }
            }
        }
        return arrangeCard;
    }

    /**
     * Orders by suitInt, highest first. Collections.sort is stable, so cards of one suit keep
     * their earlier relative order; findStraightFlushesByRank relies on that.
     */
    public void sortBySuit(final ArrayList <CardView> mySingleCards) {
        Collections.sort(mySingleCards, new Comparator() {
            public int compareCards(final CardView first, final CardView second) {
                final int firstSuit = first.getSuitInt();
                final int secondSuit = second.getSuitInt();
                int result;
                if (firstSuit > secondSuit) {
                    result = -1;
                } else if (firstSuit < secondSuit) {
                    result = 1;
                } else {
                    result = 0;
                }
                return result;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareCards((CardView) o1, (CardView) o2);
            }
        });
    }

    /**
     * Same ordering as sortBySuit, applied to each built pair, triple and four-of-a-kind group.
     */
    public void sortGroupBySuit(final ArrayList <CardView> group) {
        Collections.sort(group, new Comparator() {
            public int compareCards(final CardView first, final CardView second) {
                final int firstSuit = first.getSuitInt();
                final int secondSuit = second.getSuitInt();
                int result;
                if (firstSuit > secondSuit) {
                    result = -1;
                } else if (firstSuit < secondSuit) {
                    result = 1;
                } else {
                    result = 0;
                }
                return result;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareCards((CardView) o1, (CardView) o2);
            }
        });
    }

    /**
     * Ascending getCardTempRank; the straight, triple and straight-flush searches sort with it
     * first.
     */
    public void sortByCardRank(final ArrayList <CardView> cardList) {
        Collections.sort(cardList, new Comparator() {
            public int compareCards(final CardView first, final CardView second) {
                final int firstRank = first.getCardTempRank();
                final int secondRank = second.getCardTempRank();
                int result;
                if (firstRank >= secondRank) {
                    result = 1;
                } else if (firstRank == secondRank) {
                    result = 0;
                } else {
                    result = -1;
                }
                return result;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareCards((CardView) o1, (CardView) o2);
            }
        });
    }

    /**
     * Clears this seat's avatar-holder moves, then fills only the slots that fit the selection
     * size. A selection of four cards, or more than five, leaves the slots as clear() left them.
     * The five-card checks run in a fixed order, and the flush search can sort this.selected in
     * place before the full-house and four-of-a-kind checks read its first card.
     */
    public void suggestMoves() {
        PlayingBig2.findSeatOfCard();
        ((PlayerController) PlayingBig2.players.get(seatIndex)).getAvatarHolder().clear();
        // A single is compared against the one selected card's rank and suitInt.
        if (this.selected.size() == 1) {
            final ArrayList <ArrayList <CardView> > singlesAbove = this.findSinglesAbove(this.cards, ((CardView) this.selected.get(0)).getRank(), ((CardView) this.selected.get(0)).getSuitInt());
            PlayingBig2.findSeatOfCard();
            ((PlayerController) PlayingBig2.players.get(seatIndex)).getAvatarHolder().getSlots()[MeldType.SINGLE].setMoves(singlesAbove);
        }
        if (this.selected.size() == 2) {
            // Suit descending, so index 0 is the selected card with the highest suitInt, which
            // sets the bar for pairs.
            this.sortBySuit(this.selected);
            final ArrayList <ArrayList <CardView> > pairsAbove = this.findPairsAbove(this.cards, ((CardView) this.selected.get(0)).getRank(), ((CardView) this.selected.get(0)).getSuitInt());
            PlayingBig2.findSeatOfCard();
            ((PlayerController) PlayingBig2.players.get(seatIndex)).getAvatarHolder().getSlots()[MeldType.PAIR].setMoves(pairsAbove);
        }
        // Triples are searched only when hideAvatar is 0, and they are compared by rank alone.
        if (this.selected.size() == 3 && this.settings.hideAvatar == 0) {
            final ArrayList <ArrayList <CardView> > triplesAbove = this.findTriplesAbove(this.cards, ((CardView) this.selected.get(0)).getRank());
            PlayingBig2.findSeatOfCard();
            ((PlayerController) PlayingBig2.players.get(seatIndex)).getAvatarHolder().getSlots()[MeldType.TRIPLE].setMoves(triplesAbove);
        }
        if (this.selected.size() == 5) {
            ArrayList straights;
            // Three cases for each five-card type: a pageIndex above STRAIGHT gives an empty slot,
            // a pageIndex below it passes b true to copy the name tag's stored moves, and an equal
            // pageIndex runs a fresh search.
            if (this.settings.pageIndex > MeldType.STRAIGHT) {
                straights = new ArrayList();
            } else {
                straights = this.findStraights(this.cards, this.selected, this.settings.pageIndex < MeldType.STRAIGHT);
            }
            PlayingBig2.findSeatOfCard();
            ((PlayerController) PlayingBig2.players.get(seatIndex)).getAvatarHolder().getSlots()[MeldType.STRAIGHT].setMoves(straights);
        }
        // Skipped when hideTimer is non-zero, which leaves the FLUSH slot as cleared.
        if (this.selected.size() == 5 && this.settings.hideTimer == 0) {
            ArrayList straightFlushes;
            if (this.settings.pageIndex > MeldType.FLUSH) {
                straightFlushes = new ArrayList();
            } else {
                // With b false this can sort this.selected in place, and the checks after it read
                // that order.
                straightFlushes = this.findStraightFlushes(this.cards, this.selected, this.settings.pageIndex < MeldType.FLUSH);
            }
            PlayingBig2.findSeatOfCard();
            ((PlayerController) PlayingBig2.players.get(seatIndex)).getAvatarHolder().getSlots()[MeldType.FLUSH].setMoves(straightFlushes);
        }
        if (this.selected.size() == 5) {
            ArrayList fullHouses;
            if (this.settings.pageIndex > MeldType.FULL_HOUSE) {
                fullHouses = new ArrayList();
            } else {
                fullHouses = this.findFullHouses(this.cards, this.selected, this.settings.pageIndex < MeldType.FULL_HOUSE);
            }
            PlayingBig2.findSeatOfCard();
            ((PlayerController) PlayingBig2.players.get(seatIndex)).getAvatarHolder().getSlots()[MeldType.FULL_HOUSE].setMoves(fullHouses);
        }
        if (this.selected.size() == 5) {
            ArrayList fourKind;
            if (this.settings.pageIndex > MeldType.FOUR_OF_A_KIND) {
                fourKind = new ArrayList();
            } else {
                // Only the first selected card's rank sets the bar; suits play no part.
                fourKind = this.findFourOfAKind(this.cards, ((CardView) this.selected.get(0)).getRank(), this.settings.pageIndex < MeldType.FOUR_OF_A_KIND);
            }
            PlayingBig2.findSeatOfCard();
            ((PlayerController) PlayingBig2.players.get(seatIndex)).getAvatarHolder().getSlots()[MeldType.FOUR_OF_A_KIND].setMoves(fourKind);
        }
        if (this.selected.size() == 5) {
            ArrayList royalFlushes;
            if (this.settings.pageIndex > MeldType.STRAIGHT_FLUSH) {
                royalFlushes = new ArrayList();
            } else {
                // The STRAIGHT_FLUSH slot uses the temp-rank search, which tests each run with
                // pickBeatingByHighest.
                royalFlushes = this.findStraightFlushesByRank(this.cards, this.selected, this.settings.pageIndex < MeldType.STRAIGHT_FLUSH);
            }
            PlayingBig2.findSeatOfCard();
            ((PlayerController) PlayingBig2.players.get(seatIndex)).getAvatarHolder().getSlots()[MeldType.STRAIGHT_FLUSH].setMoves(royalFlushes);
        }
    }

    /**
     * Suit descending first, then rank ascending within a suit; for a one-suit list this is plain
     * ascending rank, so the last index holds the top card.
     */
    public void sortBySuitAndRank(final ArrayList <CardView> mySingleCards) {
        Collections.sort(mySingleCards, new Comparator() {
            public int compareCards(final CardView first, final CardView second) {
                final int firstSuit = first.getSuitInt();
                final int secondSuit = second.getSuitInt();
                final int firstRank = first.getRank();
                final int secondRank = second.getRank();
                int result;
                if (firstSuit > secondSuit) {
                    result = -1;
                } else if (firstSuit < secondSuit) {
                    result = 1;
                } else if (firstRank > secondRank) {
                    result = 1;
                } else if (firstRank < secondRank) {
                    result = -1;
                } else {
                    result = 0;
                }
                return result;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareCards((CardView) o1, (CardView) o2);
            }
        });
    }

    /**
     * Compares two plays by the rankValue of their first cards; equal values fall back to the
     * first cards' suitInt, and an equal suit also counts as beating. Returns myCombination itself
     * on a win and a new empty list otherwise, never null. Example: under timerMode 0, lay temp
     * rank 13 scores 13 and my temp rank 2 scores 16, so mine wins.
     */
    public ArrayList pickBeatingByValue(final ArrayList layCards, final ArrayList myCombination) {
        final int layValue = this.rankValue(layCards);
        final int myValue = this.rankValue(myCombination);
        if (myValue > layValue) {
            return myCombination;
        } else if (layValue == myValue && ((CardView) myCombination.get(0)).getSuitInt() >= ((CardView) layCards.get(0)).getSuitInt()) {
            return myCombination;
        }
        return new ArrayList();
    }

    /**
     * Uses the same value test as pickBeatingByValue, also from the first cards, but the suit
     * tie-break reads the last card of each list.
     */
    public ArrayList pickBeatingByHighest(final ArrayList layCard, final ArrayList myCard) {
        final int layValue = this.rankValue(layCard);
        final int myValue = this.rankValue(myCard);
        if (myValue > layValue) {
            return myCard;
        } else if (layValue == myValue && ((CardView) myCard.get(myCard.size() - 1)).getSuitInt() >= ((CardView) layCard.get(layCard.size() - 1)).getSuitInt()) {
            return myCard;
        }
        return new ArrayList();
    }

    /**
     * Finds same-suit runs of five consecutive temp ranks, then same-suit runs of getRank 10
     * through 14, and keeps each one that pickBeatingByHighest accepts against selectedCards. When
     * b is true the stored STRAIGHT_FLUSH name-tag moves are returned instead.
     */
    public ArrayList findStraightFlushesByRank(final ArrayList myArrayCards, final ArrayList selectedCards, boolean b) {
        ArrayList suggestMoves;
        ArrayList found = new ArrayList();
        ArrayList cardListCopy = new ArrayList(myArrayCards);
        ArrayList duplicates = new ArrayList();
        if (b) {
            PlayingBig2.findSeatOfCard();
            suggestMoves = ((PlayerController) PlayingBig2.players.get(seatIndex)).getNameTag().getSlots()[MeldType.STRAIGHT_FLUSH].getMoves();
        } else {
            this.sortByCardRank(cardListCopy);
            // A rank sort followed by a stable suit sort leaves suit groups, highest suitInt
            // first, each in ascending temp rank.
            this.sortBySuit(cardListCopy);

            // set aside later cards of the same temp rank and suit
            for (int i = 0; i < cardListCopy.size(); ++i) {
                for (int j = 0; j < cardListCopy.size(); ++j) {
                    // Only later cards that match both temp rank and suit are set aside, so each
                    // suit keeps one card per temp rank.
                    if (((CardView) cardListCopy.get(i)).getCardTempRank() == ((CardView) cardListCopy.get(j)).getCardTempRank() && ((CardView) cardListCopy.get(i)).getSuit().equals(((CardView) cardListCopy.get(j)).getSuit()) && !duplicates.contains(cardListCopy.get(j)) && j > i) {
                        duplicates.add(cardListCopy.get(j));
                    }
                }
            }

            // The cards are ordered by suit, then temp rank, so each same-suit run sits in one
            // window.
            cardListCopy.removeAll(duplicates);

            for (int k = 0; k < cardListCopy.size() - 4; ++k) {
                CardView slot = (CardView) cardListCopy.get(k);
                CardView slot2 = (CardView) cardListCopy.get(k + 1);
                CardView slot3 = (CardView) cardListCopy.get(k + 2);
                CardView slot4 = (CardView) cardListCopy.get(k + 3);
                CardView slot5 = (CardView) cardListCopy.get(k + 4);
                // Example: one suit group with temp ranks 4,5,6,7,8 passes; a window that spans
                // two suit groups fails the suit test.
                if (slot.getSuit().equals(slot2.getSuit()) && slot2.getSuit().equals(slot3.getSuit()) && slot3.getSuit().equals(slot4.getSuit()) && slot4.getSuit().equals(slot5.getSuit()) && slot.getCardTempRank() == slot2.getCardTempRank() - 1 && slot2.getCardTempRank() == slot3.getCardTempRank() - 1 && slot3.getCardTempRank() == slot4.getCardTempRank() - 1 && slot4.getCardTempRank() == slot5.getCardTempRank() - 1) {
                    ArrayList straightFlush = new ArrayList();
                    straightFlush.add(slot);
                    straightFlush.add(slot2);
                    straightFlush.add(slot3);
                    straightFlush.add(slot4);
                    straightFlush.add(slot5);
                    ArrayList beating = this.pickBeatingByHighest(selectedCards, straightFlush);
                    if (beating != null) {
                        if (beating.size() > 0) {
                            ArrayList option = new ArrayList();
                            option.add(slot);
                            option.add(slot2);
                            option.add(slot3);
                            option.add(slot4);
                            option.add(slot5);
                            found.add(option);
                        }
                    }
                }
            }
            // Reordered by suit and then getRank, so a one-suit run of getRank 10 to 14 falls into
            // a single window.
            this.sortBySuitAndRank(cardListCopy);

            for (int k = 0; k < cardListCopy.size() - 4; ++k) {
                CardView slot6 = (CardView) cardListCopy.get(k);
                CardView slot7 = (CardView) cardListCopy.get(k + 1);
                CardView slot8 = (CardView) cardListCopy.get(k + 2);
                CardView slot9 = (CardView) cardListCopy.get(k + 3);
                CardView slot10 = (CardView) cardListCopy.get(k + 4);
                // Needs all five in one suit and exactly getRank 10, 11, 12, 13, 14 in that order.
                if (slot6.getSuit().equals(slot7.getSuit()) && slot7.getSuit().equals(slot8.getSuit()) && slot8.getSuit().equals(slot9.getSuit()) && slot9.getSuit().equals(slot10.getSuit()) && slot6.getRank() == 10 && slot7.getRank() == 11 && slot8.getRank() == 12 && slot9.getRank() == 13 && slot10.getRank() == 14) {
                    ArrayList straightFlush = new ArrayList();
                    straightFlush.add(slot6);
                    straightFlush.add(slot7);
                    straightFlush.add(slot8);
                    straightFlush.add(slot9);
                    straightFlush.add(slot10);
                    ArrayList beating = this.pickBeatingByHighest(selectedCards, straightFlush);
                    if (beating != null) {
                        if (beating.size() > 0) {
                            ArrayList option = new ArrayList();
                            option.add(slot6);
                            option.add(slot7);
                            option.add(slot8);
                            option.add(slot9);
                            option.add(slot10);
                            found.add(option);
                        }
                    }
                }
            }
            suggestMoves = found;
        }
        return suggestMoves;
    }

    /**
     * Sorts ascending by getRank. findStraights re-sorts with it before scanning for the 10 to 14
     * run.
     */
    public void sortByRank(final ArrayList <CardView> cardList) {
        Collections.sort(cardList, new Comparator() {
            public int compareCards(final CardView first, final CardView second) {
                final int firstRank = first.getRank();
                final int secondRank = second.getRank();
                int result;
                if (firstRank >= secondRank) {
                    result = 1;
                } else if (firstRank == secondRank) {
                    result = 0;
                } else {
                    result = -1;
                }
                return result;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareCards((CardView) o1, (CardView) o2);
            }
        });
    }

}
