/*
 * Gives the solver plural aliases for the eight MeldType kind numbers 0 through 7, so Card.PAIRS
 * and MeldType.PAIR index the same group; FIVE_CARD_HANDS is exactly STRAIGHT_FLUSH.
 */
package ai;

/**
 * The hand solver's names for the {@link MeldType} kind numbers.
 */
public class Card {
    public static final int SINGLES = MeldType.SINGLE;
    public static final int PAIRS = MeldType.PAIR;
    public static final int TRIPLES = MeldType.TRIPLE;
    public static final int STRAIGHTS = MeldType.STRAIGHT;
    public static final int FLUSHES = MeldType.FLUSH;
    public static final int FULL_HOUSES = MeldType.FULL_HOUSE;
    public static final int QUADS = MeldType.FOUR_OF_A_KIND;
    public static final int FIVE_CARD_HANDS = MeldType.STRAIGHT_FLUSH;
}
