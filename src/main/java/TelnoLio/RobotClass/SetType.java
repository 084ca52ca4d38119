/*
 * Integer codes for hand types, ordered so that Misset treats a smaller value as a weaker hand
 * when comparing with < and ==. setTypeString holds each code's name at that index, and FRONT_SET,
 * MIDDLE_SET and BACK_SET are the row indexes.
 */
package TelnoLio.RobotClass;

public class SetType {
	public static final int HIGH_CARD = 0;
	public static final int ONE_PAIR = 1;
	public static final int TWO_PAIR = 2;
	public static final int THREE_OF_KIND = 3;
	public static final int STRAIGHT = 4;
	public static final int FLUSH = 5;
	public static final int FULL_HOUSE = 6;
	public static final int FOUR_OF_KIND = 7;
	public static final int STRAIGHT_FLUSH = 8;
	public static final int ROYAL_FLUSH = 9;

	public final static int FRONT_SET = 0;
	public final static int MIDDLE_SET = 1;
	public final static int BACK_SET = 2;
	public static final String[] setTypeString = { "HIGH_CARD", "ONE_PAIR", "TWO_PAIR", "THREE_OF_KIND", "STRAIGHT",
			"FLUSH", "FULL_HOUSE", "FOUR_OF_KIND", "STRAIGHT_FLUSH", "ROYAL_FLUSH" };
}
