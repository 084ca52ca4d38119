/*
 * Lists the special hand bonuses. Each carries a point value, a string resource for its label, and
 * an index equal to its declaration position. Uniqe13 and Uniqe13Samesuit share one label resource
 * but differ in points.
 */
package TelnoLio.RobotClass;

import com.dorlario.tongits.R;


public enum SpecialHandType {

    ThreeStraight(4, R.string.threeStraight, 0),
    ThreeFlush(3, R.string.threeFlush, 1),
    SixPair(3, R.string.sixPair, 2),
    NoFaceCard(3, R.string.noFaceCard, 3),
    RedBlack12(8, R.string.redBlack12, 4),
    Uniqe13(13, R.string.unique13, 5),
    Uniqe13Samesuit(26, R.string.unique13, 6);

    int Point;
    int resourceID;
    int index;


    SpecialHandType(int point, int resourceID, int index) {
        this.Point = point;
        this.resourceID = resourceID;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getPoint() {
        return Point;
    }

    /**
     * Returns the string resource id, not the index.
     */
    public int getType() {
        return resourceID;
    }


}
