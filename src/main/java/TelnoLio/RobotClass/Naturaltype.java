/*
 * Lists the special hands NaturalPoint can return, each with a point value, a string resource ID
 * returned by getType, and an index. Uniqe13 and Uniqe13Samesuit share one string resource but
 * score 13 and 26.
 */
package TelnoLio.RobotClass;

import com.dorlario.tongits.R;

/**
 * This enum for Natural points
 * 
 *
 */
public enum Naturaltype {

	ThreeStraight(4, R.string.help417, 0), ThreeFlush(3, R.string.help415, 1), SixPair(3, R.string.help413, 2),
	NoFaceCard(3, R.string.help411, 3), RedBlack12(8, R.string.help49, 4), Uniqe13(13, R.string.help47, 5),
	Uniqe13Samesuit(26, R.string.help47, 6);

	int Point;
	int resourceID, index;

	Naturaltype(int point, int testResource, int ind) {
		this.Point = point;
		this.resourceID = testResource;
		this.index = ind;
	}

	public int getIndex() {
		return index;
	}

	public int getPoint() {
		return Point;
	}

	public int getType() {
		return resourceID;
	}
}
