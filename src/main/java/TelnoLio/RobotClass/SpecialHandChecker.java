/*
 * Detects special hand bonuses from a CardArrangement. When copy is true, the constructor pools
 * the cards of every row into one list. checkFaceAndSuit and checkThirteenStraight read only that
 * pooled list, so they need a checker built with copy set. findSpecialHand reads the rows
 * themselves through their type codes, rank keys and cards. evaluate tries the pooled-card
 * patterns first and runs the row-based check only when none of them matches.
 */
package TelnoLio.RobotClass;

import app.table.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SpecialHandChecker {
    CardArrangement arrangement;

    ArrayList cards;

    public SpecialHandChecker(CardArrangement arrangement, boolean copy) {
        this.arrangement = arrangement;

        if (copy) {
            cards = new ArrayList();
            for (int i = 0; i < arrangement.getSets().length; i++) {
                cards.addAll(arrangement.getSets()[i].getCards());
            }
        }
    }

    /**
     * Sorts the given list in place, highest rank first. Any exception from the sort, such as a
     * non-Card element failing the cast, is printed and not rethrown, so callers continue with the
     * list in whatever order it then holds.
     */
    private void sortByRank(ArrayList cards) {
        try {
            // Sort cards in descending order based on rank
            Collections.sort(cards, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareRanks((Card) o1, (Card) o2);
                }

                public int compareRanks(Card c1, Card c2) {
                    // Returning -1 when c1 outranks c2 puts higher ranks earlier, so ranks 3, 9, 5
                    // sort to 9, 5, 3. Equal ranks keep their relative order because
                    // Collections.sort is stable.
                    if (c1.getRank() > c2.getRank()) {
                        return -1;
                    } else if (c1.getRank() < c2.getRank()) {
                        return 1;
                    }
                    return 0;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back row sets three candidate flags from its raw HandRow type code, and each later row
     * can only keep or clear them, so the back row must be visited first. When several flags
     * survive, flush wins over six pair, and six pair wins over straight.
     */
    public SpecialHandType findSpecialHand() {
        HandRow[] hand_rows = arrangement.getSets();


        boolean isStraight = false;
        boolean isConsecutive = false;
        boolean isSameSuit = false;


        for (int row = hand_rows.length - 1; row >= 0; row--) {
            if (row == 2) {//Main Row back Row

                if (hand_rows[row].getType() == 4
                        || hand_rows[row].getType() == 9
                        || hand_rows[row].getType() == 8) {

                    isStraight = true;
                }

                if (hand_rows[row].getType() == 5
                        || hand_rows[row].getType() == 9
                        || hand_rows[row].getType() == 8) {

                    isSameSuit = true;
                }
                if (hand_rows[row].getType() == 7
                        || hand_rows[row].getType() == 6
                        || hand_rows[row].getType() == 2) {
                    isConsecutive = true;
                } else {
                    isConsecutive = false;

                }

            } else if (row == 1) {//Main Row Middle Row

                if (isStraight) {
                    if (hand_rows[row].getType() == 4
                            || hand_rows[row].getType() == 9
                            || hand_rows[row].getType() == 8) {
                        isStraight = true;
                    } else {
                        isStraight = false;

                    }

                }


                if (isSameSuit) {

                    if (hand_rows[row].getType() == 5
                            || hand_rows[row].getType() == 9
                            || hand_rows[row].getType() == 8) {
                        isSameSuit = true;
                    } else {
                        isSameSuit = false;
                    }
                }


                // The middle row accepts fewer codes for this flag than the back row: code 6
                // passes at the back but clears the flag here.
                if (isConsecutive) {

                    if (hand_rows[row].getType() == 7
                            || hand_rows[row].getType() == 2) {
                        isConsecutive = true;
                    } else
                        isConsecutive = false;

                }


            } else if (row == 0) {//Main Row Front Row

                // The front row gets no type-code test for these two flags; its cards are checked
                // directly. For example, back type 9, middle type 4 and front ranks 5, 4, 3 keep
                // isStraight, while middle type 4 has already cleared isSameSuit, so ThreeStraight
                // is returned.
                if (isStraight) {
                    isStraight = isConsecutive(hand_rows[row].getCards());
                }

                if (isSameSuit) {
                    isSameSuit = isSameSuit(hand_rows[row].getCards());
                }

                if (isConsecutive) {
                    if (hand_rows[row].getType() == 1) {
                        isConsecutive = hasMatchingLastNumber(hand_rows);

                    } else {
                        isConsecutive = false;
                    }
                }

            }

        }
        if (isSameSuit) {
            return SpecialHandType.ThreeFlush;
        } else if (isConsecutive) {
            return SpecialHandType.SixPair;
        } else if (isStraight) {
            return SpecialHandType.ThreeStraight;
        }

        return null;
    }

    /**
     * Returns the thirteen-straight result if there is one; otherwise it scans the pooled cards,
     * which are now rank-sorted, for two patterns. isFaceCard starts true and turns false at the
     * first card of rank 11, 12 or 13, so NoFaceCard means that none of those ranks occurs.
     * NoFaceCard is tested before RedBlack12 and wins when both hold.
     */
    public SpecialHandType checkFaceAndSuit() {
        SpecialHandType type = checkThirteenStraight();
        if (type != null) return type;

        boolean isFaceCard = true;
        int sameSuit = 13;
        Card last_card = null;
        for (int i = 0; i < cards.size(); i++) {
            Card card = (Card) cards.get(i);

            if (isFaceCard) {
                if (card.getRank() == 13 || card.getRank() == 12 || card.getRank() == 11) {
                    isFaceCard = false;
                }
            }
            if (i == 0) {
                last_card = (Card) cards.get(i);
            } else {
                // last_card moves on a suit match, or to the second card when the first differs
                // from it and the third agrees with it, so each card whose suit differs from it
                // costs one. For example, with exactly one odd-suited card out of 13, sameSuit
                // ends at 12.
                if (last_card.getSuitType() != card.getSuitType()) {
                    sameSuit--;
                    if (i == 1 && cards.size() > 2
                            && card.getSuitType() == ((Card) cards.get(2)).getSuitType()) {
                        last_card = card;
                    }
                } else {
                    last_card = card;
                }
            }

        }

        if (isFaceCard) {
            return SpecialHandType.NoFaceCard;
        } else if (sameSuit == 12) {
            return SpecialHandType.RedBlack12;
        }
        return null;
    }

    /**
     * Every adjacent pair of the descending-sorted cards must drop by exactly one rank; the method
     * returns null at the first gap or repeated rank. For example, ranks 13 down to 1 give
     * consecutive 12. If no adjacent pair differs in suit, Uniqe13Samesuit is returned without
     * checking the count, and this also happens for an empty or one-card list.
     */
    SpecialHandType checkThirteenStraight() {
        // Sorts the shared pooled list itself, so the scan in checkFaceAndSuit sees it in rank
        // order.
        sortByRank(cards);
        int consecutive = 0;
        boolean unique13 = false;
        Card last_card = null;
        for (int i = 0; i < cards.size(); i++) {
            if (i == 0) {

                last_card = (Card) cards.get(i);
            } else {

                Card card = (Card) cards.get(i);

                if (last_card.getRank() - 1 == card.getRank()) {
                    consecutive++;
                    if (!unique13) {
                        if (!last_card.getSuit().equals(card.getSuit())) {
                            unique13 = true;
                        }
                    }

                    last_card = card;
                } else {
                    return null;
                }

            }
        }

        if (!unique13) {
            return SpecialHandType.Uniqe13Samesuit;
        } else if (consecutive >= 12) {
            return SpecialHandType.Uniqe13;
        }

        return null;
    }

    /**
     * null means no bonus. Thirteen-card patterns come first, then NoFaceCard, then RedBlack12,
     * then the row-based flush, six pair and straight.
     */
    public SpecialHandType evaluate() {
        SpecialHandType type = checkFaceAndSuit();
        if (type == null) type = findSpecialHand();
        return type;
    }

    /**
     * Sorts a copy so that the row's own list is not reordered. Returns true for an empty or
     * one-card list, and false at the first adjacent pair whose suits are unequal.
     */
    boolean isSameSuit(ArrayList cards) {
        ArrayList newCards = new ArrayList(cards);
        sortByRank(newCards);

        Card last_card = null;
        for (int i = 0; i < newCards.size(); i++) {
            if (i == 0) {
                last_card = (Card) newCards.get(i);
            } else {
                Card card = (Card) newCards.get(i);
                if (!last_card.getSuit().equals(card.getSuit())) {
                    return false;
                } else {
                    last_card = card;
                }
            }
        }
        return true;
    }

    /**
     * Reads rows 0 to 2 and parses the text after each rank key's last hyphen as an int; a key
     * with no hyphen is parsed whole. Returns true when any two of the three numbers match, for
     * example keys ending -7, -4 and -7. A non-numeric tail throws NumberFormatException, which is
     * not caught here.
     */
    boolean hasMatchingLastNumber(HandRow[] handRows) {
        String rankKeyStr1 = handRows[0].getRankKey();
        String rankKeyStr2 = handRows[1].getRankKey();
        String rankKeyStr3 = handRows[2].getRankKey();

        String[] parts1 = rankKeyStr1.split("-");
        String[] parts2 = rankKeyStr2.split("-");
        String[] parts3 = rankKeyStr3.split("-");


        // Parse the last number after the hyphen as an integer
        int lastNumber1 = Integer.parseInt(parts1[parts1.length - 1]);
        int lastNumber2 = Integer.parseInt(parts2[parts2.length - 1]);
        int lastNumber3 = Integer.parseInt(parts3[parts3.length - 1]);

        return lastNumber1 == lastNumber2 || lastNumber1 == lastNumber3 || lastNumber2 == lastNumber3;

    }

    /**
     * Each next rank of the sorted copy must be exactly one lower. Ranks 3, 5, 4 pass as 5, 4, 3,
     * while 5, 5, 4 fail on the repeat. An empty or one-card list returns true.
     */
    boolean isConsecutive(ArrayList cards) {
        ArrayList newCards = new ArrayList(cards);
        sortByRank(newCards);

        Card last_card = null;
        for (int i = 0; i < newCards.size(); i++) {
            if (i == 0) {
                last_card = (Card) newCards.get(i);
            } else {
                Card card = (Card) newCards.get(i);
                if (last_card.getRank() != card.getRank() + 1) {
                    return false;
                } else {
                    last_card = card;
                }
            }
        }
        return true;
    }


}
