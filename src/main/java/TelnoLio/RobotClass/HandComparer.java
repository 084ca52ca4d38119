/*
 * Scores two arrangements row by row and records each row's score on the second arrangement's row.
 * A negative score favours the first arrangement and a positive one the second. compareAll walks
 * the rows and takes a bonus from specialBonus when either row holds a qualifying hand. Otherwise
 * it decides by hand type, and for equal types by compareHands. compareHands breaks ties in one of
 * two ways: by comparing each row's dash-separated rank key, or, for types 8, 5, 4 and 0, by
 * sorting both card lists by rank in place and comparing them card by card.
 */
package TelnoLio.RobotClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.table.Card;

public class HandComparer {
    /**
     * When false, an A-5-4-3-2 straight is compared with its ace last, so it loses to every other
     * straight. When true, it keeps the ace first, beating a king-high straight but losing to one
     * that starts ace, king.
     */
    boolean aceStraightIsBig;
    /**
     * Its row count bounds the loop in compareAll, and a negative score means this arrangement's
     * row won.
     */
    CardArrangement first;
    /**
     * Only this arrangement's rows are written, through setScore in compareAll.
     */
    CardArrangement second;

    public HandComparer(CardArrangement first, CardArrangement second, boolean aceStraightIsBig) {
        this.first = first;
        this.second = second;
        this.aceStraightIsBig = aceStraightIsBig;
    }

    /**
     * Sorts in place from highest to lowest rank; any exception, such as a ClassCastException from
     * a non-Card element, is printed and not rethrown.
     */
    private void sortByRankDesc(ArrayList arrayList) {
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
     * Stores one score per row on the second arrangement, so the second needs at least as many
     * rows as the first.
     */
    public void compareAll() {
        int i = 0;
        while (true) {
            // Ends once every row of the first arrangement has been scored.
            if (i >= this.first.getSets().length) {
                return;
            }
            int type = this.first.getSets()[i].getType();
            int type2 = this.second.getSets()[i].getType();
            // A nonzero bonus wins over every fallback below, since each fallback is used only
            // when the bonus is zero.
            int specialBonus = specialBonus(i, this.first.getSets()[i], this.second.getSets()[i]);
            // specialBonus tests the first row before the second, so when both rows hold the same
            // special hand the bonus comes out negative and the leading ranks decide its sign.
            // Example: both middles are four of a kind with keys "9-9-9-9-3-" and
            // "12-12-12-12-5-"; the bonus -8 becomes 8 because 9 < 12. Equal leading ranks keep it
            // negative.
            if (specialBonus < 0 && type == type2) {
                String[] split = this.first.getSets()[i].getRankKey().split("-");
                String[] split2 = this.second.getSets()[i].getRankKey().split("-");
                if (Integer.parseInt(split[0]) < Integer.parseInt(split2[0])) {
                    specialBonus = -specialBonus;
                }
            }
            if (type == type2) {
                // Computed for every equal-type row but used only when no special bonus applies.
                int compareHands = compareHands(this.first.getSets()[i], this.second.getSets()[i]);
                HandRow handRow = this.second.getSets()[i];
                if (specialBonus == 0) {
                    specialBonus = compareHands;
                }
                handRow.setScore(specialBonus);
            } else if (type > type2) {
                // A higher type in the first row yields -1, a win for the first arrangement.
                HandRow handRow2 = this.second.getSets()[i];
                if (specialBonus == 0) {
                    specialBonus = -1;
                }
                handRow2.setScore(specialBonus);
            } else if (type < type2) {
                // Example: a pair (type 1) against two pair (type 2) in the second row yields 1.
                HandRow handRow3 = this.second.getSets()[i];
                if (specialBonus == 0) {
                    specialBonus = 1;
                }
                handRow3.setScore(specialBonus);
            }
            i++;
        }
    }

    // Bonus for special hands in row i (0 front, 1 middle, 2 back); negative favours the first arrangement
    int specialBonus(int i, HandRow handRow, HandRow handRow2) {
        // Types are tested from strongest down, so only the strongest special hand in either row
        // counts. Example in the middle row: first straight flush (8), second four of a kind (7)
        // gives -10. Values: front 3; middle 14, 10, 8, 2; back 7, 5, 4.
        int i3 = 0;
        if (i == 0) {
            if (handRow.getType() == 3) {
                i3 = -3;
            } else if (handRow2.getType() == 3) {
                i3 = 3;
            }
            return i3;
        } else if (i == 1) {
            if (handRow.getType() == 9) {
                i3 = -14;
            } else if (handRow2.getType() == 9) {
                i3 = 14;
            }
            if (i3 == 0) {
                if (handRow.getType() == 8) {
                    i3 = -10;
                } else if (handRow2.getType() == 8) {
                    i3 = 10;
                }
            }
            if (i3 == 0) {
                if (handRow.getType() == 7) {
                    i3 = -8;
                } else if (handRow2.getType() == 7) {
                    i3 = 8;
                }
            }
            // A middle full house earns 2 only when neither row holds type 7 or higher.
            if (i3 != 0) {
                return i3;
            }
            if (handRow.getType() == 6) {
                return -2;
            }
            return handRow2.getType() == 6 ? 2 : 0;
        } else if (i != 2) {
            return 0;
        } else {
            if (handRow.getType() == 9) {
                i3 = -7;
            } else if (handRow2.getType() == 9) {
                i3 = 7;
            }
            if (i3 == 0) {
                if (handRow.getType() == 8) {
                    i3 = -5;
                } else if (handRow2.getType() == 8) {
                    i3 = 5;
                }
            }
            if (i3 == 0) {
                if (handRow.getType() == 7) {
                    i3 = -4;
                } else if (handRow2.getType() == 7) {
                    i3 = 4;
                }
            }
            return i3;
        }
    }

    /**
     * Returns -1 when the first row is stronger, 1 when the second is, and 0 on a tie. Only the
     * first row's type is read, so callers pass rows of equal type; type 9 rows always tie.
     */
    public int compareHands(HandRow handRow, HandRow handRow2) {
        int type = handRow.getType();
        if (type == 9) {
            return 0;
        }
        ArrayList cards = handRow.getCards();
        ArrayList cards2 = handRow2.getCards();
        // Here the rank key lists ranks in the order cards were added, so the first differing
        // element decides. Example: full houses "9-9-9-4-4-" and "8-8-8-13-13-" split on 9 > 8,
        // giving -1. String.split drops the trailing empty field.
        if (type != 8 && type != 5 && type != 4 && type != 0) {
            String[] split = handRow.getRankKey().split("-");
            int i = 0;
            String[] split2 = handRow2.getRankKey().split("-");
            while (i < split.length) {
                int parseInt = Integer.parseInt(split[i]);
                int parseInt2 = Integer.parseInt(split2[i]);
                if (parseInt > parseInt2) {
                    return -1;
                }
                if (parseInt < parseInt2) {
                    return 1;
                }
                i++;
            }
        } else {
            // Sorting in place also reorders each row's stored card list, while its rank key stays
            // as it was.
            sortByRankDesc(cards);
            sortByRankDesc(cards2);
            // A descending wheel begins 14, 5. Resorting it to 2-3-4-5-14 makes its first card a
            // 2, lower than the top card of any other straight.
            if (type == 4 && !this.aceStraightIsBig) {
                if (((Card) cards.get(0)).getRank() == 14 && ((Card) cards.get(1)).getRank() == 5) {
                    sortByRankAsc(cards);
                }
                if (((Card) cards2.get(0)).getRank() == 14 && ((Card) cards2.get(1)).getRank() == 5) {
                    sortByRankAsc(cards2);
                }
            }
            // Runs over the first row's size; the first position with differing ranks decides.
            for (int i2 = 0; i2 < cards.size(); i2++) {
                Card card = (Card) cards.get(i2);
                Card card2 = (Card) cards2.get(i2);
                if (card.getRank() > card2.getRank()) {
                    return -1;
                }
                if (card.getRank() < card2.getRank()) {
                    return 1;
                }
            }
        }
        return 0;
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
}
