/*
 * Integer codes for hand kinds, with SINGLE as 0 up to STRAIGHT_FLUSH as 7, and TIPS as 8.
 */
package Big2Data.RobotClass;

public class SetType {

    public static int SINGLE = 0;

    public static int PAIR = 1;

    public static int THREE_OF_KIND = 2;

    public static int STRAIGHT = 3;

    public static int FLUSH = 4;

    public static int FULL_HOUSE = 5;

    public static int FOUR_OF_KIND = 6;

    public static int STRAIGHT_FLUSH = 7;

    public static int TIPS = 8;

    /**
     * Codes ordered from STRAIGHT_FLUSH down to SINGLE, with TIPS left out.
     */
    public static int setTypeArray[] = {7, 6, 5, 4, 3, 2, 1, 0};
}
