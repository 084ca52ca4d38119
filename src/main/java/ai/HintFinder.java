/*
 * Suggests which cards one seat should play. It reads that seat's grouped combos from the hand
 * analyzer, reached through the PlayingBig2 singleton, and reads and writes the shared PlayerSeat
 * state. suggestPlay is the entry point: with no pending cards it leads, either through
 * findMatchingCombo or by taking the first or last group of the highest-priority kind present.
 * Otherwise it copies the newest non-empty pending entry into cardSlots and asks the finder for
 * the kind recorded in pageIndex for a group that beats it. A failed beat sets a fallthrough flag
 * that sends control through the remaining five-card finders in reset mode, where each returns its
 * first group without comparing. The chosen kind is written back to pageIndex, several failure
 * paths append discardCards to pendingCards, and the flags mirrorLayout, hideTimer and hideAvatar
 * decide which kinds are tried and in what order.
 */
package ai;

import app.hand.CardView;
import app.hand.PlayerController;
import app.hand.PlayerSeat;
import com.dorlario.tongits.PlayingBig2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * HintFinder — predicts ideal card play for a given seat.
 */
public class HintFinder {

    /**
     * Shared seat state, read for its flags (autoSort, enabled, selectedIndex, mirrorLayout,
     * hideTimer, hideAvatar, tableStyle, timerMode) and card lists. It is written back through
     * pageIndex, cardSlots and pendingCards, so changes made here are seen by any other holder of
     * the same PlayerSeat object.
     */
    protected PlayerSeat state;
    /**
     * Index passed to players.get on every lookup. No finder caches the PlayerController or its
     * analyzer, so each call sees the groups as they are at that moment.
     */
    protected int seatIndex;

    /**
     * Stores both arguments without checking them; an index with no matching player only fails
     * later, at the first lookup inside a finder.
     */
    public HintFinder(int seatIndex, PlayerSeat state) {
        this.seatIndex = seatIndex;
        this.state = state;
    }

    /**
     * Searches kinds in a fixed priority and returns at most one group. A group qualifies when its
     * size is exactly that kind's card count (five for the five-card kinds, then three, two and
     * one) and it either holds the card at rank state.meldRequired and suit state.leadingIndex or
     * passes the autoSort/enabled/selectedIndex test. On success pageIndex is set to the kind; if
     * no kind yields a group the returned list is empty and pageIndex keeps its old value.
     */
    private ArrayList<CardView> findMatchingCombo() {
        // Raw list that collects the chosen group; every block returns as soon as it is non-empty,
        // so cards from two groups never mix.
        ArrayList best = new ArrayList();
        // The size check only skips empty kinds; the loop below re-reads the same combos list
        // through the singleton on every pass rather than holding a reference.
        if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT_FLUSH].getCombos().size() > 0) {
            int i = 0;
            loop0: while (true) {
                if (i >= ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT_FLUSH].getCombos().size()) {
                    break;
                }
                ArrayList group = (ArrayList) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT_FLUSH].getCombos().get(i);
                if (group.size() == 5) {
                    // When autoSort is 0, enabled is false and selectedIndex is not -1, the card
                    // test is skipped and the first group of the right size is taken, e.g. the
                    // first five-card straight flush even if it lacks the required card.
                    if (this.state.autoSort == 0 && !this.state.enabled && this.state.selectedIndex != -1) {
                        best.addAll(group);
                        break loop0;
                    }
                    int j = 0;
                    while (j < group.size()) {
                        // Both rank and suit must match on one card; with meldRequired 3 and
                        // leadingIndex 0, a group holding rank 3 of suit 1 is passed over and the
                        // scan moves to the next group.
                        if (((CardView) group.get(j)).getRank() == this.state.meldRequired && ((CardView) group.get(j)).getSuitInt() == this.state.leadingIndex) {
                            best.addAll(group);
                            break loop0;
                        }
                        ++j;
                    }
                }
                ++i;
            }
            // The kind recorded here tells the next call of suggestPlay, once pending cards exist,
            // which follow-up finder to use.
            if (best.size() > 0) {
                this.state.pageIndex = MeldType.STRAIGHT_FLUSH;
                return best;
            }
        }
        if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FULL_HOUSE].getCombos().size() > 0) {
            int i = 0;
            loop1: while (true) {
                if (i >= ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FULL_HOUSE].getCombos().size()) {
                    break;
                }
                ArrayList group = (ArrayList) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FULL_HOUSE].getCombos().get(i);
                if (group.size() == 5) {
                    if (this.state.autoSort == 0 && !this.state.enabled && this.state.selectedIndex != -1) {
                        best.addAll(group);
                        break loop1;
                    }
                    int j = 0;
                    while (j < group.size()) {
                        if (((CardView) group.get(j)).getRank() == this.state.meldRequired && ((CardView) group.get(j)).getSuitInt() == this.state.leadingIndex) {
                            best.addAll(group);
                            break loop1;
                        }
                        ++j;
                    }
                }
                ++i;
            }
            if (best.size() > 0) {
                this.state.pageIndex = MeldType.FULL_HOUSE;
                return best;
            }
        }
        // Straights are tried here only for mirrorLayout 0; with mirrorLayout 1 the four-of-a-kind
        // block comes first and straights come after flushes. The order is straight flush, full
        // house, straight, flush, four of a kind for 0, and straight flush, full house, four of a
        // kind, flush, straight for 1. Any other value tries neither straights nor four of a kind.
        if (this.state.mirrorLayout == 0 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().size() > 0) {
            int i = 0;
            loop2: while (true) {
                if (i >= ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().size()) {
                    break;
                }
                ArrayList group = (ArrayList) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().get(i);
                if (group.size() == 5) {
                    if (this.state.autoSort == 0 && !this.state.enabled && this.state.selectedIndex != -1) {
                        best.addAll(group);
                        break loop2;
                    }
                    int j = 0;
                    while (j < group.size()) {
                        if (((CardView) group.get(j)).getRank() == this.state.meldRequired && ((CardView) group.get(j)).getSuitInt() == this.state.leadingIndex) {
                            best.addAll(group);
                            break loop2;
                        }
                        ++j;
                    }
                }
                ++i;
            }
            if (best.size() > 0) {
                this.state.pageIndex = MeldType.STRAIGHT;
                return best;
            }
        }
        if (this.state.mirrorLayout == 1 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().size() > 0) {
            int i = 0;
            loop4: while (true) {
                if (i >= ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().size()) {
                    break;
                }
                ArrayList group = (ArrayList) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().get(i);
                if (group.size() == 5) {
                    if (this.state.autoSort == 0 && !this.state.enabled && this.state.selectedIndex != -1) {
                        best.addAll(group);
                        break loop4;
                    }
                    int j = 0;
                    while (j < group.size()) {
                        if (((CardView) group.get(j)).getRank() == this.state.meldRequired && ((CardView) group.get(j)).getSuitInt() == this.state.leadingIndex) {
                            best.addAll(group);
                            break loop4;
                        }
                        ++j;
                    }
                }
                ++i;
            }
            if (best.size() > 0) {
                this.state.pageIndex = MeldType.FOUR_OF_A_KIND;
                return best;
            }
        }
        // Flushes are part of the search only when hideTimer is 0.
        if (this.state.hideTimer == 0 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FLUSH].getCombos().size() > 0) {
            int i = 0;
            loop6: while (true) {
                if (i >= ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FLUSH].getCombos().size()) {
                    break;
                }
                ArrayList group = (ArrayList) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FLUSH].getCombos().get(i);
                if (group.size() == 5) {
                    if (this.state.autoSort == 0 && !this.state.enabled && this.state.selectedIndex != -1) {
                        best.addAll(group);
                        break loop6;
                    }
                    int j = 0;
                    while (j < group.size()) {
                        if (((CardView) group.get(j)).getRank() == this.state.meldRequired && ((CardView) group.get(j)).getSuitInt() == this.state.leadingIndex) {
                            best.addAll(group);
                            break loop6;
                        }
                        ++j;
                    }
                }
                ++i;
            }
            if (best.size() > 0) {
                this.state.pageIndex = MeldType.FLUSH;
                return best;
            }
        }
        if (this.state.mirrorLayout == 0 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().size() > 0) {
            int i = 0;
            loop8: while (true) {
                if (i >= ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().size()) {
                    break;
                }
                ArrayList group = (ArrayList) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().get(i);
                if (group.size() == 5) {
                    if (this.state.autoSort == 0 && !this.state.enabled && this.state.selectedIndex != -1) {
                        best.addAll(group);
                        break loop8;
                    }
                    int j = 0;
                    while (j < group.size()) {
                        if (((CardView) group.get(j)).getRank() == this.state.meldRequired && ((CardView) group.get(j)).getSuitInt() == this.state.leadingIndex) {
                            best.addAll(group);
                            break loop8;
                        }
                        ++j;
                    }
                }
                ++i;
            }
            if (best.size() > 0) {
                this.state.pageIndex = MeldType.FOUR_OF_A_KIND;
                return best;
            }
        }
        if (this.state.mirrorLayout == 1 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().size() > 0) {
            int i = 0;
            loop10: while (true) {
                if (i >= ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().size()) {
                    break;
                }
                ArrayList group = (ArrayList) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().get(i);
                if (group.size() == 5) {
                    if (this.state.autoSort == 0 && !this.state.enabled && this.state.selectedIndex != -1) {
                        best.addAll(group);
                        break loop10;
                    }
                    int j = 0;
                    while (j < group.size()) {
                        if (((CardView) group.get(j)).getRank() == this.state.meldRequired && ((CardView) group.get(j)).getSuitInt() == this.state.leadingIndex) {
                            best.addAll(group);
                            break loop10;
                        }
                        ++j;
                    }
                }
                ++i;
            }
            if (best.size() > 0) {
                this.state.pageIndex = MeldType.STRAIGHT;
                return best;
            }
        }
        // Triples are searched only when hideAvatar is 0 and must have exactly three cards.
        if (this.state.hideAvatar == 0 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.TRIPLE].getCombos().size() > 0) {
            int i = 0;
            loop12: while (true) {
                if (i >= ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.TRIPLE].getCombos().size()) {
                    break;
                }
                ArrayList group = (ArrayList) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.TRIPLE].getCombos().get(i);
                if (group.size() == 3) {
                    if (this.state.autoSort == 0 && !this.state.enabled && this.state.selectedIndex != -1) {
                        best.addAll(group);
                        break loop12;
                    }
                    int j = 0;
                    while (j < group.size()) {
                        if (((CardView) group.get(j)).getRank() == this.state.meldRequired && ((CardView) group.get(j)).getSuitInt() == this.state.leadingIndex) {
                            best.addAll(group);
                            break loop12;
                        }
                        ++j;
                    }
                }
                ++i;
            }
            if (best.size() > 0) {
                this.state.pageIndex = MeldType.TRIPLE;
                return best;
            }
        }
        // Pairs are always searched and must have exactly two cards.
        if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.PAIR].getCombos().size() > 0) {
            int i = 0;
            loop14: while (true) {
                if (i >= ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.PAIR].getCombos().size()) {
                    break;
                }
                ArrayList group = (ArrayList) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.PAIR].getCombos().get(i);
                if (group.size() == 2) {
                    if (this.state.autoSort == 0 && !this.state.enabled && this.state.selectedIndex != -1) {
                        best.addAll(group);
                        break loop14;
                    }
                    int j = 0;
                    while (j < group.size()) {
                        if (((CardView) group.get(j)).getRank() == this.state.meldRequired && ((CardView) group.get(j)).getSuitInt() == this.state.leadingIndex) {
                            best.addAll(group);
                            break loop14;
                        }
                        ++j;
                    }
                }
                ++i;
            }
            if (best.size() > 0) {
                this.state.pageIndex = MeldType.PAIR;
                return best;
            }
        }
        // Singles come last; unlike the blocks above, this one returns whether or not it found a
        // group, giving the same empty result as the final return.
        if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.SINGLE].getCombos().size() > 0) {
            int i = 0;
            loop16: while (true) {
                if (i >= ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.SINGLE].getCombos().size()) break;
                ArrayList group = (ArrayList) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.SINGLE].getCombos().get(i);
                if (group.size() == 1) {
                    if (this.state.autoSort == 0 && !this.state.enabled && this.state.selectedIndex != -1) {
                        best.addAll(group);
                        // This plain break leaves the outer scan loop, because the inner card loop
                        // has not started yet; the group is already added.
                        break;
                    }
                    int j = 0;
                    while (j < group.size()) {
                        if (((CardView) group.get(j)).getRank() == this.state.meldRequired && ((CardView) group.get(j)).getSuitInt() == this.state.leadingIndex) {
                            best.addAll(group);
                            break loop16;
                        }
                        ++j;
                    }
                }
                ++i;
            }
            if (best.size() > 0) {
                this.state.pageIndex = MeldType.SINGLE;
            }
            return best;
        }
        return best;
    }

    /**
     * Looks among the FLUSH combos for a group that beats state.cardSlots. With reset true the
     * first flush group is returned with no comparison. Otherwise groups are tried in analyzer
     * order, and the first that wins is copied into a new list; an empty list means none won.
     */
    private ArrayList findBeatingPairs(boolean reset) {
        ArrayList flushArray = new ArrayList();
        ArrayList pairGroups = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FLUSH].getCombos();
        if (pairGroups.size() > 0) {
            // The stored group is returned here, rather than copied into flushArray as the
            // comparison path does.
            if (reset) return (ArrayList) pairGroups.get(0);

            int i = 0;
            // Each pass decides for one group; a group that ties or loses only moves the scan to
            // the next index.
            while (i < pairGroups.size()) {
                // Branch based on table style
                if (state.tableStyle == 0) {
                    // Same suit: compare ranks from the top card down; a higher suit wins outright
                    if (((CardView) ((ArrayList) pairGroups.get(i)).get(0)).getSuitInt() == ((CardView) this.state.cardSlots.get(0)).getSuitInt()) {
                        // Both lists are sorted in place, suit descending then rank ascending, and
                        // the new order of cardSlots stays in the state after the call. Within one
                        // suit this is plain rank ascending, so index size-1 holds the top card.
                        sortByRankSuit(this.state.cardSlots);
                        sortByRankSuit((ArrayList) pairGroups.get(i));
                        boolean advance = false;
                        // The index range comes from cardSlots, so the group needs at least as
                        // many cards. j counts down so the highest cards are compared first.
                        int j = this.state.cardSlots.size() - 1;
                        while (j >= 0) {
                            // The first position where the group's rank is higher decides a win.
                            // For table ranks 3,5,7,9,11 and group ranks 2,5,8,9,11, positions 4
                            // and 3 tie, position 2 has 8 over 7, and the group wins.
                            if (((CardView) ((ArrayList) pairGroups.get(i)).get(j)).getRank() > ((CardView) this.state.cardSlots.get(j)).getRank()) {
                                flushArray.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FLUSH].getCombos().get(i));
                                return flushArray;
                            }
                            // A lower rank at the first differing position ends this group's
                            // comparison as a loss. If every rank is equal, the loop runs past 0
                            // with no win.
                            if (((CardView) ((ArrayList) pairGroups.get(i)).get(j)).getRank() != ((CardView) this.state.cardSlots.get(j)).getRank()) {
                                advance = true;
                            }
                            if (advance) break;
                            --j;
                        }
                    } else if (((CardView) ((ArrayList) pairGroups.get(i)).get(0)).getSuitInt() > ((CardView) this.state.cardSlots.get(0)).getSuitInt()) {
                        flushArray.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FLUSH].getCombos().get(i));
                        return flushArray;
                    }
                } else {
                    // Compare ranks from the top card down
                    sortByRankSuit(this.state.cardSlots);
                    sortByRankSuit((ArrayList) pairGroups.get(i));
                    boolean advance = false;
                    // With tableStyle other than 0, suits are ignored and only the top-down rank
                    // comparison decides.
                    int j = this.state.cardSlots.size() - 1;
                    while (j >= 0) {
                        if (((CardView) ((ArrayList) pairGroups.get(i)).get(j)).getRank() > ((CardView) this.state.cardSlots.get(j)).getRank()) {
                            flushArray.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FLUSH].getCombos().get(i));
                            return flushArray;
                        }
                        if (((CardView) ((ArrayList) pairGroups.get(i)).get(j)).getRank() != ((CardView) this.state.cardSlots.get(j)).getRank()) {
                            advance = true;
                        }
                        if (advance) break;
                        --j;
                    }
                }
                ++i;
            }
        }
        return flushArray;
    }

    /**
     * Searches the FULL_HOUSE combos for the first group whose index-0 card has a strictly higher
     * rank than the index-0 card of cardSlots; equal ranks never win. With reset true the first
     * group is returned unconditionally.
     */
    private ArrayList findBeatingByRank(boolean reset) {
        ArrayList fourArray = new ArrayList();
        ArrayList fourGroups = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FULL_HOUSE].getCombos();
        if (fourGroups.size() > 0) {
            if (reset) return (ArrayList) fourGroups.get(0);
            int i = 0;
            while (i < fourGroups.size()) {
                // Only index 0 of each list is compared, so the outcome depends on which card sits
                // first. A group rank 8 against table rank 6 wins; 6 against 6 does not.
                if (((CardView) ((ArrayList) fourGroups.get(i)).get(0)).getRank() > ((CardView) this.state.cardSlots.get(0)).getRank()) {
                    fourArray.addAll((Collection) fourGroups.get(i));
                    return fourArray;
                }
                ++i;
            }
        }
        return fourArray;
    }

    /**
     * Searches the FOUR_OF_A_KIND combos with the same index-0 rank test: the first group strictly
     * above the table wins, or the first group outright when reset is true. A winning group is
     * copied into a new list.
     */
    private ArrayList findBeatingFlush(boolean reset) {
        ArrayList pairArray = new ArrayList();
        ArrayList pairGroups = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos();
        if (pairGroups.size() > 0) {
            if (reset) return (ArrayList) pairGroups.get(0);
            int i = 0;
            while (i < pairGroups.size()) {
                // Ties lose: rank 5 against 5 keeps scanning, while rank 9 against 5 stops the
                // scan with that group.
                if (((CardView) ((ArrayList) pairGroups.get(i)).get(0)).getRank() > ((CardView) this.state.cardSlots.get(0)).getRank()) {
                    pairArray.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().get(i));
                    break;
                }
                ++i;
            }
        }
        return pairArray;
    }

    /**
     * Searches the PAIR combos for the first pair that beats the cards in cardSlots. Both branches
     * below apply the same test; they differ only in where the winning pair is read from before it
     * is copied.
     */
    private ArrayList findFollowUpCombo() {
        ArrayList result = new ArrayList();
        ArrayList pairGroups = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.PAIR].getCombos();

        // Each named seat checks one other player: SEAT_THREE checks the player at mySeatIndex,
        // SEAT_TWO checks SEAT_THREE, and SEAT_ONE checks SEAT_TWO. The flag is set when that
        // player's history holds exactly one entry; any other seatIndex leaves it false.
        boolean skipPairs = (this.seatIndex == PlayingBig2.getInstance().SEAT_THREE
                && ((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().mySeatIndex)).getHistory().size() == 1)
                || (this.seatIndex == PlayingBig2.getInstance().SEAT_TWO
                && ((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().SEAT_THREE)).getHistory().size() == 1)
                || (this.seatIndex == PlayingBig2.getInstance().SEAT_ONE
                && ((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().SEAT_TWO)).getHistory().size() == 1);

        if (!skipPairs) {
            if (pairGroups.size() > 0) {
                // Reorders state.cardSlots in place by suit, highest first, so index 0 holds the
                // highest suit and the last index the lowest; the test below relies on this order.
                this.sortBySuit(this.state.cardSlots);
                ArrayList cardSlot = this.state.cardSlots;
                int idx = 0;
                while (idx < pairGroups.size()) {
                    // A pair wins if its first card's rank is above the table's last card, or
                    // equal with a suit above the table's highest suit. Table cards of rank 7 with
                    // suits 3 and 1 sort with suit 3 first; a candidate 7 led by suit 2 does not
                    // win, while a candidate 8 does.
                    if (((CardView) ((ArrayList) pairGroups.get(idx)).get(0)).getRank() > ((CardView) cardSlot.get(cardSlot.size() - 1)).getRank()
                            || (((CardView) ((ArrayList) pairGroups.get(idx)).get(0)).getRank() == ((CardView) cardSlot.get(cardSlot.size() - 1)).getRank()
                            && ((CardView) ((ArrayList) pairGroups.get(idx)).get(0)).getSuitInt() > ((CardView) this.state.cardSlots.get(0)).getSuitInt())) {
                        result.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.PAIR].getCombos().get(idx));
                        return result;
                    }
                    ++idx;
                }
            }
        } else if (pairGroups.size() > 0) {
            this.sortBySuit(this.state.cardSlots);
            ArrayList cardSlot = this.state.cardSlots;
            int idx = 0;
            while (idx < pairGroups.size()) {
                if (((CardView) ((ArrayList) pairGroups.get(idx)).get(0)).getRank() > ((CardView) cardSlot.get(cardSlot.size() - 1)).getRank()
                        || (((CardView) ((ArrayList) pairGroups.get(idx)).get(0)).getRank() == ((CardView) cardSlot.get(cardSlot.size() - 1)).getRank()
                        && ((CardView) ((ArrayList) pairGroups.get(idx)).get(0)).getSuitInt() > ((CardView) this.state.cardSlots.get(0)).getSuitInt())) {
                    result.addAll((ArrayList) pairGroups.get(idx));
                    return result;
                }
                ++idx;
            }
        }
        return result;
    }

    /**
     * Searches the SINGLE combos for a card that beats the cards in cardSlots. Normally the first
     * winning single in analyzer order is returned. Under the seat-history flag only the last
     * single group is considered, and its suit is compared with the last slot card instead of the
     * first.
     */
    private ArrayList findFollowUpLast() {
        ArrayList result = new ArrayList();
        // Same seat-history test as in findFollowUpCombo: each named seat checks one other player
        // for a history of exactly one entry.
        boolean skipSingles = (this.seatIndex == PlayingBig2.getInstance().SEAT_THREE
                && ((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().mySeatIndex)).getHistory().size() == 1)
                || (this.seatIndex == PlayingBig2.getInstance().SEAT_TWO
                && ((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().SEAT_THREE)).getHistory().size() == 1)
                || (this.seatIndex == PlayingBig2.getInstance().SEAT_ONE
                && ((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().SEAT_TWO)).getHistory().size() == 1);

        if (!skipSingles) {
            if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.SINGLE].getCombos().size() > 0) {
                ArrayList singleGroups = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.SINGLE].getCombos();
                // cardSlots is not sorted here, so its first and last entries are taken as they
                // stand; for a one-card slot both indexes name the same card.
                ArrayList cardSlot = this.state.cardSlots;
                int i = 0;
                while (i < singleGroups.size()) {
                    // A higher rank wins outright; an equal rank wins only with a higher suit
                    // number than the first slot card. Against table rank 9 suit 2, a single of
                    // rank 9 suit 3 wins and one of rank 9 suit 1 does not.
                    if (((CardView) ((ArrayList) singleGroups.get(i)).get(0)).getRank() > ((CardView) cardSlot.get(cardSlot.size() - 1)).getRank()
                            || (((CardView) ((ArrayList) singleGroups.get(i)).get(0)).getRank() == ((CardView) cardSlot.get(cardSlot.size() - 1)).getRank()
                            && ((CardView) ((ArrayList) singleGroups.get(i)).get(0)).getSuitInt() > ((CardView) this.state.cardSlots.get(0)).getSuitInt())) {
                        result.addAll((Collection) singleGroups.get(i));
                        return result;
                    }
                    ++i;
                }
            }
        } else if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.SINGLE].getCombos().size() > 0) {
            ArrayList singleGroups = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.SINGLE].getCombos();
            ArrayList cardSlot = this.state.cardSlots;
            // Returns empty unless the last single beats the table's last card, either by higher
            // rank or by equal rank and higher suit. Example: table rank 9 suit 2 against a last
            // single of rank 9 suit 3. The ranks are equal and 3 is not at most 2, so the card is
            // returned.
            if (((CardView) ((ArrayList) singleGroups.get(singleGroups.size() - 1)).get(0)).getRank()
                    <= ((CardView) cardSlot.get(cardSlot.size() - 1)).getRank()
                    && (((CardView) ((ArrayList) singleGroups.get(singleGroups.size() - 1)).get(0)).getRank() != ((CardView) cardSlot.get(cardSlot.size() - 1)).getRank()
                    || ((CardView) ((ArrayList) singleGroups.get(singleGroups.size() - 1)).get(0)).getSuitInt() <= ((CardView) cardSlot.get(cardSlot.size() - 1)).getSuitInt())) {
                return result;
            }
            // The group is copied into the new result list rather than returned itself.
            result.addAll((ArrayList) singleGroups.get(singleGroups.size() - 1));
            return result;
        }
        return result;
    }

    /**
     * Searches the STRAIGHT_FLUSH combos for the first group that getBeatingHandSorted accepts
     * against cardSlots. That helper compares first-card values and breaks ties on the first
     * cards' suits. With reset true the first group is returned without comparison.
     */
    private ArrayList findBeatingStraight(boolean reset) {
        ArrayList pairArray = new ArrayList();
        ArrayList pairGroups = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT_FLUSH].getCombos();
        if (pairGroups.size() > 0) {
            if (reset) return (ArrayList) pairGroups.get(0);
            int i = 0;
            while (i < pairGroups.size()) {
                ArrayList hand = this.getBeatingHandSorted(this.state.cardSlots, (ArrayList) pairGroups.get(i));
                // getBeatingHandSorted as shown returns either the candidate or a new empty list,
                // so the size test is what separates a win from a loss.
                if (hand != null && hand.size() > 0) {
                    pairArray.addAll((Collection) pairGroups.get(i));
                    break;
                }
                ++i;
            }
        }
        return pairArray;
    }

    /**
     * Searches the STRAIGHT combos with getBeatingHand, which compares first-card values and
     * breaks ties on the last cards' suits; reset true returns the first group. suggestPlay then
     * runs isSingleSuit on the result to record it as STRAIGHT or STRAIGHT_FLUSH.
     */
    private ArrayList findBeatingFullHouse(boolean reset) {
        ArrayList fullArray = new ArrayList();
        ArrayList pairGroups = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos();
        if (pairGroups.size() > 0) {
            if (reset) return (ArrayList) pairGroups.get(0);
            int i = 0;
            while (i < pairGroups.size()) {
                ArrayList hand = this.getBeatingHand(this.state.cardSlots, (ArrayList) pairGroups.get(i));
                if (hand != null && hand.size() > 0) {
                    fullArray.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().get(i));
                    break;
                }
                ++i;
            }
        }
        return fullArray;
    }

    /**
     * Searches the TRIPLE combos for the first group whose index-0 rank is above the rank of the
     * last card of cardSlots. There is no suit tie-break and no reset mode, so an equal rank never
     * wins: against a table triple of rank 6, a triple of rank 7 wins and one of rank 6 does not.
     */
    private ArrayList findHighestSingleBeat() {
        ArrayList tripleArray = new ArrayList();
        ArrayList tripleGroups = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.TRIPLE].getCombos();
        if (tripleGroups.size() > 0) {
            int i = 0;
            while (i < tripleGroups.size()) {
                if (((CardView) ((ArrayList) tripleGroups.get(i)).get(0)).getRank() > ((CardView) this.state.cardSlots.get(this.state.cardSlots.size() - 1)).getRank()) {
                    tripleArray.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.TRIPLE].getCombos().get(i));
                    break;
                }
                ++i;
            }
        }
        return tripleArray;
    }

    /**
     * Turns the first card of a list into a comparison value from getCardTempRank. Each timerMode
     * of 0, 1 or 2 gives 17, 16 and 15 to temp ranks 1, 2 and 10 in a different order, and every
     * other temp rank keeps its own value. An empty list throws at get(0).
     */
    private int getCardValue(ArrayList hand) {
        CardView card = (CardView) hand.get(0);
        if (this.state.timerMode == 0) {
            // Mode 0 maps temp rank 1 to 17, 2 to 16 and 10 to 15, so a 10 scoring 15 outranks a
            // 13 scoring 13.
            if (card.getCardTempRank() == 1) return 17;
            if (card.getCardTempRank() == 2) return 16;
            if (card.getCardTempRank() == 10) return 15;
        } else if (this.state.timerMode == 1) {
            // Mode 1 puts 2 highest, then 10, then 1; temp rank 10 scores 16 here against 15 in
            // mode 0.
            if (card.getCardTempRank() == 2) return 17;
            if (card.getCardTempRank() == 10) return 16;
            if (card.getCardTempRank() == 1) return 15;
        } else if (this.state.timerMode == 2) {
            // Mode 2 puts 10 highest, then 2, then 1.
            if (card.getCardTempRank() == 10) return 17;
            if (card.getCardTempRank() == 2) return 16;
            if (card.getCardTempRank() == 1) return 15;
        }
        // Temp rank 1 reaches this line only when timerMode is outside 0 to 2; it then scores 14,
        // one above a 13, while temp ranks 2 and 10 keep their own values.
        if (card.getCardTempRank() == 1) return 14;
        return card.getCardTempRank();
    }

    /**
     * Sorts the list in place by suit number, highest first. Collections.sort is stable, so cards
     * of the same suit keep their previous relative order.
     */
    public void sortBySuit(ArrayList cards) {
        Collections.sort(cards, new Comparator<CardView>() {
            @Override
            public int compare(CardView first, CardView second) {
                if (first.getSuitInt() > second.getSuitInt()) return -1;
                if (first.getSuitInt() < second.getSuitInt()) return 1;
                return 0;
            }
        });
    }

    /**
     * Returns the suggested cards, possibly an empty list, and leaves the chosen kind in
     * state.pageIndex for the next call. An empty pendingCards means this seat is leading;
     * otherwise it must beat the newest non-empty pending entry.
     */
    public ArrayList suggestPlay() {
        // Becomes true when a follow-up finder fails. Every later block whose flag gate passes
        // then calls its finder with reset true, which returns that kind's first group, if any,
        // without comparing it to the table.
        boolean fallthrough = false;
        ArrayList result = new ArrayList();

        // Lead case. Taken together, the seat terms below hold when this seat is SEAT_ONE,
        // SEAT_TWO or SEAT_THREE and any of the players it checks (the player at mySeatIndex and
        // the two remaining numbered seats) has exactly one history entry.
        if (this.state.pendingCards.size() == 0) {
            // When none of these seat checks holds, look for a matching combo and lead the first group;
            // otherwise lead the last group of the strongest kind available.
            if (!(this.seatIndex == PlayingBig2.getInstance().SEAT_THREE
                    && (((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().SEAT_ONE)).getHistory().size() == 1
                    || ((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().mySeatIndex)).getHistory().size() == 1
                    || ((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().SEAT_TWO)).getHistory().size() == 1)
                    || this.seatIndex == PlayingBig2.getInstance().SEAT_ONE
                    && (((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().mySeatIndex)).getHistory().size() == 1
                    || ((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().SEAT_THREE)).getHistory().size() == 1
                    || ((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().SEAT_TWO)).getHistory().size() == 1)
                    || this.seatIndex == PlayingBig2.getInstance().SEAT_TWO
                    && (((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().mySeatIndex)).getHistory().size() == 1
                    || ((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().SEAT_THREE)).getHistory().size() == 1
                    || ((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().SEAT_ONE)).getHistory().size() == 1)
                    || this.seatIndex == PlayingBig2.getInstance().SEAT_ONE
                    && ((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().SEAT_TWO)).getHistory().size() == 1
                    || this.seatIndex == PlayingBig2.getInstance().SEAT_THREE
                    && ((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().mySeatIndex)).getHistory().size() == 1
                    || this.seatIndex == PlayingBig2.getInstance().SEAT_TWO
                    && ((PlayerController) PlayingBig2.getInstance().players.get(PlayingBig2.getInstance().SEAT_THREE)).getHistory().size() == 1)) {
                // findMatchingCombo sets pageIndex itself when it finds a group; the fallback
                // below runs only when it returned nothing.
                result = this.findMatchingCombo();
                if (result.size() == 0) {
                    // Fallback lead takes the first group of the highest kind present, in the same
                    // order as findMatchingCombo but without its group-size checks or card test.
                    if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT_FLUSH].getCombos().size() > 0) {
                        this.state.pageIndex = MeldType.STRAIGHT_FLUSH;
                        result.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT_FLUSH].getCombos().get(0));
                        return result;
                    }
                    if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FULL_HOUSE].getCombos().size() > 0) {
                        this.state.pageIndex = MeldType.FULL_HOUSE;
                        result.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FULL_HOUSE].getCombos().get(0));
                        return result;
                    }

                    // The else branch at the bottom handles mirrorLayout 0 with at least one
                    // straight; this branch covers every other case and continues down the
                    // priority order.
                    if (this.state.mirrorLayout != 0 || ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().size() <= 0) {
                        if (this.state.mirrorLayout == 1 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().size() > 0) {
                            this.state.pageIndex = MeldType.FOUR_OF_A_KIND;
                            result.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().get(0));
                            return result;
                        }
                        if (this.state.hideTimer == 0 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FLUSH].getCombos().size() > 0) {
                            this.state.pageIndex = MeldType.FLUSH;
                            result.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FLUSH].getCombos().get(0));
                            return result;
                        }
                        if (this.state.mirrorLayout == 0 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().size() > 0) {
                            this.state.pageIndex = MeldType.FOUR_OF_A_KIND;
                            result.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().get(0));
                            return result;
                        }
                        if (this.state.mirrorLayout == 1 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().size() > 0) {
                            this.state.pageIndex = MeldType.STRAIGHT;
                            result.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().get(0));
                            return result;
                        }
                        if (this.state.hideAvatar == 0 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.TRIPLE].getCombos().size() > 0) {
                            this.state.pageIndex = MeldType.TRIPLE;
                            result.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.TRIPLE].getCombos().get(0));
                            return result;
                        }
                        if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.PAIR].getCombos().size() > 0) {
                            this.state.pageIndex = MeldType.PAIR;
                            result.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.PAIR].getCombos().get(0));
                            return result;
                        }
                        // Singles are the last resort; if there are none, result stays empty and
                        // pageIndex keeps its old value.
                        if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.SINGLE].getCombos().size() > 0) {
                            this.state.pageIndex = MeldType.SINGLE;
                            result.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.SINGLE].getCombos().get(0));
                        }
                    } else {
                        // With mirrorLayout 0 and at least one straight, the first straight is led
                        // before flushes or four of a kind are looked at.
                        this.state.pageIndex = MeldType.STRAIGHT;
                        result.addAll((Collection) ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().get(0));
                        return result;
                    }
                }
            } else if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT_FLUSH].getCombos().size() > 0) {
                if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT_FLUSH].getCombos().size() > 0) {
                    ArrayList combo = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT_FLUSH].getCombos();
                    // Index size-1 picks the last group, which is copied into result.
                    result.addAll((ArrayList) combo.get(((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT_FLUSH].getCombos().size() - 1));
                }
                this.state.pageIndex = MeldType.STRAIGHT_FLUSH;
            } else if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FULL_HOUSE].getCombos().size() > 0) {
                if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FULL_HOUSE].getCombos().size() > 0) {
                    ArrayList combo = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FULL_HOUSE].getCombos();
                    result.addAll((ArrayList) combo.get(((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FULL_HOUSE].getCombos().size() - 1));
                }
                this.state.pageIndex = MeldType.FULL_HOUSE;
            } else {
                // From here the priority order matches findMatchingCombo, with each block
                // returning as soon as its kind is present.
                if (this.state.mirrorLayout == 0 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().size() > 0) {
                    if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().size() > 0) {
                        ArrayList combo = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos();
                        result.addAll((ArrayList) combo.get(((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().size() - 1));
                    }
                    this.state.pageIndex = MeldType.STRAIGHT;
                    return result;
                }
                if (this.state.mirrorLayout == 1 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().size() > 0) {
                    if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().size() > 0) {
                        ArrayList combo = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos();
                        result.addAll((ArrayList) combo.get(((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().size() - 1));
                    }
                    this.state.pageIndex = MeldType.FOUR_OF_A_KIND;
                    return result;
                }
                if (this.state.hideTimer == 0 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FLUSH].getCombos().size() > 0) {
                    if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FLUSH].getCombos().size() > 0) {
                        ArrayList combo = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FLUSH].getCombos();
                        result.addAll((ArrayList) combo.get(((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FLUSH].getCombos().size() - 1));
                    }
                    this.state.pageIndex = MeldType.FLUSH;
                    return result;
                }
                if (this.state.mirrorLayout == 0 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().size() > 0) {
                    if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().size() > 0) {
                        ArrayList combo = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos();
                        result.addAll((ArrayList) combo.get(((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.FOUR_OF_A_KIND].getCombos().size() - 1));
                    }
                    this.state.pageIndex = MeldType.FOUR_OF_A_KIND;
                    return result;
                }
                if (this.state.mirrorLayout == 1 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().size() > 0) {
                    if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().size() > 0) {
                        ArrayList combo = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos();
                        result.addAll((ArrayList) combo.get(((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.STRAIGHT].getCombos().size() - 1));
                    }
                    this.state.pageIndex = MeldType.STRAIGHT;
                    return result;
                }
                if (this.state.hideAvatar == 0 && ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.TRIPLE].getCombos().size() > 0) {
                    if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.TRIPLE].getCombos().size() > 0) {
                        ArrayList combo = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.TRIPLE].getCombos();
                        result.addAll((ArrayList) combo.get(((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.TRIPLE].getCombos().size() - 1));
                    }
                    this.state.pageIndex = MeldType.TRIPLE;
                    return result;
                }
                if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.PAIR].getCombos().size() > 0) {
                    if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.PAIR].getCombos().size() > 0) {
                        ArrayList combo = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.PAIR].getCombos();
                        result.addAll((ArrayList) combo.get(((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.PAIR].getCombos().size() - 1));
                    }
                    this.state.pageIndex = MeldType.PAIR;
                } else if (((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.SINGLE].getCombos().size() > 0) {
                    // sortByFirstRank reorders, in place, whatever list getCombos returns here.
                    this.sortByFirstRank(((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.SINGLE].getCombos());
                    ArrayList combo = ((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.SINGLE].getCombos();
                    // Only the first card of that group is added, a single card, whereas the other
                    // kinds add whole groups.
                    result.add((CardView) ((ArrayList) combo.get(((PlayerController) PlayingBig2.getInstance().players.get(this.seatIndex)).getHandAnalyzer().getMeldGroups()[MeldType.SINGLE].getCombos().size() - 1)).get(0));
                    this.state.pageIndex = MeldType.SINGLE;
                }
            }
        } else {
            // Walks pendingCards from the newest entry backwards and copies the first non-empty
            // one into cardSlots; if every entry is empty, cardSlots keeps its previous contents.
            int idx = this.state.pendingCards.size() - 1;
            while (idx >= 0) {
                if (((ArrayList) this.state.pendingCards.get(idx)).size() > 0) {
                    // A new list is made, so the in-place sorts done by the finders reorder this
                    // copy and not the pending entry.
                    this.state.cardSlots = new ArrayList((Collection) this.state.pendingCards.get(idx));
                    break;
                }
                --idx;
            }
            // The one-, two- and three-card kinds each have one finder and no escalation. On
            // failure discardCards is appended to pendingCards and fallthrough stays false, so
            // none of the five-card blocks below run.
            if (MeldType.SINGLE == this.state.pageIndex) {
                result = this.findFollowUpLast();
                if (result.size() == 0) {
                    this.state.pendingCards.add(this.state.discardCards);
                }
            } else if (MeldType.PAIR == this.state.pageIndex) {
                result = this.findFollowUpCombo();
                if (result.size() == 0) {
                    this.state.pendingCards.add(this.state.discardCards);
                }
            } else if (this.state.hideAvatar == 0 && MeldType.TRIPLE == this.state.pageIndex) {
                result = this.findHighestSingleBeat();
                if (result.size() == 0) {
                    this.state.pendingCards.add(this.state.discardCards);
                }
            }

            // The five-card blocks run in this order: four of a kind (mirrorLayout 0), straight
            // (mirrorLayout 1), flush (hideTimer 0), straight (mirrorLayout 0), four of a kind
            // (mirrorLayout 1), full house, straight flush. Each runs when pageIndex names its
            // kind or when an earlier failure set fallthrough.
            if (this.state.mirrorLayout == 0 && MeldType.FOUR_OF_A_KIND == this.state.pageIndex) {
                result = this.findBeatingFlush(fallthrough);
                if (result.size() == 0) {
                    fallthrough = true;
                } else {
                    this.state.pageIndex = MeldType.FOUR_OF_A_KIND;
                }
            }

            // Example with mirrorLayout 1 and pageIndex STRAIGHT: if no straight beats the table,
            // fallthrough turns on. The flush block then runs in reset mode when hideTimer is 0;
            // if there are no flushes, the four-of-a-kind, full house and straight flush blocks
            // follow in turn.
            if (this.state.mirrorLayout == 1 && MeldType.STRAIGHT == this.state.pageIndex || this.state.mirrorLayout == 1 && fallthrough) {
                result = this.findBeatingFullHouse(fallthrough);
                if (result.size() == 0) {
                    fallthrough = true;
                } else {
                    // A straight whose cards all share one suit is recorded as STRAIGHT_FLUSH, so
                    // the next follow-up is judged by the straight flush block.
                    if (this.isSingleSuit(result)) {
                        this.state.pageIndex = MeldType.STRAIGHT_FLUSH;
                    } else {
                        this.state.pageIndex = MeldType.STRAIGHT;
                    }
                    fallthrough = false;
                }
            }

            // The flush follow-up uses findBeatingPairs, which reads the FLUSH combos; with
            // fallthrough set it returns the first flush without comparing.
            if (this.state.hideTimer == 0 && MeldType.FLUSH == this.state.pageIndex || this.state.hideTimer == 0 && fallthrough) {
                result = this.findBeatingPairs(fallthrough);
                if (result.size() == 0) {
                    fallthrough = true;
                } else {
                    this.state.pageIndex = MeldType.FLUSH;
                    fallthrough = false;
                }
            }

            // Straights take this later position, after flushes, when mirrorLayout is 0.
            if (this.state.mirrorLayout == 0 && MeldType.STRAIGHT == this.state.pageIndex || this.state.mirrorLayout == 0 && fallthrough) {
                result = this.findBeatingFullHouse(fallthrough);
                if (result.size() == 0) {
                    fallthrough = true;
                } else {
                    if (this.isSingleSuit(result)) {
                        this.state.pageIndex = MeldType.STRAIGHT_FLUSH;
                    } else {
                        this.state.pageIndex = MeldType.STRAIGHT;
                    }
                    fallthrough = false;
                }
            }

            // Four of a kind takes this later position, after flushes, when mirrorLayout is 1.
            if (this.state.mirrorLayout == 1 && MeldType.FOUR_OF_A_KIND == this.state.pageIndex || this.state.mirrorLayout == 1 && fallthrough) {
                result = this.findBeatingFlush(fallthrough);
                if (result.size() == 0) {
                    fallthrough = true;
                } else {
                    this.state.pageIndex = MeldType.FOUR_OF_A_KIND;
                    fallthrough = false;
                }
            }

            // Full house runs for either layout; in reset mode it returns the first full house.
            if (MeldType.FULL_HOUSE == this.state.pageIndex || fallthrough) {
                result = this.findBeatingByRank(fallthrough);
                if (result.size() == 0) {
                    fallthrough = true;
                } else {
                    this.state.pageIndex = MeldType.FULL_HOUSE;
                    fallthrough = false;
                }
            }

            // The size test keeps a result found above from being replaced, such as a single-suit
            // straight that was just recorded as STRAIGHT_FLUSH with a non-empty result.
            if (MeldType.STRAIGHT_FLUSH == this.state.pageIndex && result.size() == 0 || fallthrough) {
                result = this.findBeatingStraight(fallthrough);
                if (result.size() == 0) {
                    fallthrough = true;
                } else {
                    this.state.pageIndex = MeldType.STRAIGHT_FLUSH;
                    fallthrough = false;
                }
            }

            // Still set only when the straight flush search also came back empty; discardCards is
            // then appended to pendingCards, as in the one- to three-card cases.
            if (fallthrough) {
                this.state.pendingCards.add(this.state.discardCards);
            }
        }

        // After a reset search, result is the group taken straight from the combos list rather
        // than a new list.
        return result;
    }

    /**
     * Sorts in place by suit number, highest first, then by rank, lowest first. Example: (rank 9,
     * suit 1), (rank 4, suit 2), (rank 2, suit 1) become (4, 2), (2, 1), (9, 1).
     */
    public void sortByRankSuit(ArrayList cards) {
        Collections.sort(cards, new Comparator<CardView>() {
            @Override
            public int compare(CardView first, CardView second) {
                if (first.getSuitInt() > second.getSuitInt()) return -1;
                if (first.getSuitInt() < second.getSuitInt()) return 1;
                if (first.getRank() > second.getRank()) return 1;
                if (first.getRank() < second.getRank()) return -1;
                return 0;
            }
        });
    }

    /**
     * Returns candidate if its first card's value from getCardValue is higher than current's, or
     * equal with a last-card suit at least as high; otherwise returns a new empty list. With
     * timerMode 0, current led by temp rank 13 scores 13 and candidate led by temp rank 2 scores
     * 16, so candidate wins. With equal values and both last suits 2, candidate also wins because
     * the suit test is at-least.
     */
    public ArrayList getBeatingHand(ArrayList current, ArrayList candidate) {
        int currentValue = this.getCardValue(current);
        int candidateValue = this.getCardValue(candidate);

        if (candidateValue > currentValue) {
            return candidate;
        }

        return (ArrayList<CardView>) (currentValue == candidateValue && ((CardView) candidate.get(candidate.size() - 1)).getSuitInt() >= ((CardView) current.get(current.size() - 1)).getSuitInt()
                ? candidate
                : new ArrayList<CardView>());
    }

    /**
     * Same rule as getBeatingHand, except that ties are broken on the suits of the first cards
     * instead of the last ones.
     */
    public ArrayList getBeatingHandSorted(ArrayList current, ArrayList candidate) {
        int currentValue = this.getCardValue(current);
        int candidateValue = this.getCardValue(candidate);

        if (candidateValue > currentValue) {
            return candidate;
        }

        return (ArrayList<CardView>) (currentValue == candidateValue && ((CardView) candidate.get(0)).getSuitInt() >= ((CardView) current.get(0)).getSuitInt()
                ? candidate
                : new ArrayList<CardView>());
    }

    /**
     * True only when the list is non-empty and every card has the first card's suit. The first
     * card always counts and the others count only on a match; for suits 2, 2, 3 the count is 2
     * against a size of 3, so the result is false.
     */
    public boolean isSingleSuit(ArrayList cards) {
        int referenceSuit = -1;
        int matchCount = 0;

        for (int i = 0; i < cards.size(); ++i) {
            if (i == 0) {
                referenceSuit = ((CardView) cards.get(i)).getSuitInt();
            } else if (((CardView) cards.get(i)).getSuitInt() != referenceSuit) {
                continue;
            }

            ++matchCount;
        }

        // For an empty list matchCount stays 0, so the result is false.
        return matchCount != 0 && matchCount == cards.size();
    }

    /**
     * Sorts a list of groups in place by the rank of each group's first card, lowest first, which
     * lets suggestPlay take the last group as the one with the highest first card.
     */
    public void sortByFirstRank(ArrayList cards) {
        Collections.sort(cards, new Comparator<ArrayList<CardView>>() {
            @Override
            public int compare(ArrayList<CardView> first, ArrayList<CardView> second) {
                if (((CardView) first.get(0)).getRank() >= ((CardView) second.get(0)).getRank()) {
                    return 1;
                }

                return ((CardView) first.get(0)).getRank() == ((CardView) second.get(0)).getRank() ? 0 : -1;
            }
        });
    }
}
