package ai;

/**
 * Kinds of Big Two plays and the table's order of them. SINGLE..STRAIGHT_FLUSH are the fixed kind
 * numbers that index the hand groups. SLOT_0..SLOT_8 name the kind shown by each combo label, from
 * singles up; the table settings swap SLOT_3 and SLOT_5 with the five-card ranking, so they are
 * not final, and ORDER lists the slots from the strongest down. The pile ids name the selection
 * queue kept for each kind (OTHER is the pairs' queue, SORTED the hint queue).
 */
public class MeldType {

    public static final int SINGLE = 0;
    public static final int PAIR = 1;
    public static final int TRIPLE = 2;
    public static final int STRAIGHT = 3;
    public static final int FLUSH = 4;
    public static final int FULL_HOUSE = 5;
    public static final int FOUR_OF_A_KIND = 6;
    public static final int STRAIGHT_FLUSH = 7;

    public static int SLOT_0 = 0, SLOT_1 = 1, SLOT_2 = 2, SLOT_3 = 3, SLOT_4 = 4, SLOT_5 = 5, SLOT_6 = 6, SLOT_7 = 7, SLOT_8 = 8;

    /**
     * The same slots under the names PlayerSeat sets (TYPE_1 is SLOT_0); PlayerSeat and the table
     * settings set both families from the same preference.
     */
    public static int TYPE_1 = 0, TYPE_2 = 1, TYPE_3 = 2, TYPE_4 = 3, TYPE_5 = 4, TYPE_6 = 5, TYPE_7 = 6, TYPE_8 = 7, TYPE_9 = 8;

    public static int[] ORDER = {7, 6, 5, 4, 3, 2, 1, 0};
    // Both table layouts give ORDER these same values, so the other names hold a copy of them
    public static int[] slotOrder = ORDER, order = ORDER, priorityOrder = ORDER, PATTERNS = ORDER;

    public static final int CHOW = SINGLE;
    public static final int OTHER = PAIR;
    public static final int PONG = TRIPLE;
    public static final int SCORE = STRAIGHT;
    public static final int RON = FLUSH;
    public static final int KONG = FULL_HOUSE;
    public static final int PENDING = FOUR_OF_A_KIND;
    public static final int TEMP = STRAIGHT_FLUSH;
    public static final int SORTED = 8;

    // Other names the kind numbers are read under
    public static final int single = SINGLE, pair = PAIR, triple = TRIPLE, straight = STRAIGHT, flush = FLUSH,
            fullHouse = FULL_HOUSE, fourOfAKind = FOUR_OF_A_KIND, straightFlush = STRAIGHT_FLUSH, hint = SORTED;
}
