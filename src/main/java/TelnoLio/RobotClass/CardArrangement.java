/*
 * Holds one player's three card rows together with per-row and overall mis-set flags and a
 * detected special-hand bonus. Each row is a HandRow bound to its own TextView at construction.
 * SpecialHandChecker reads the rows through getSets, where index 2 is the back row, 1 the middle
 * and 0 the front. clear resets every row and flag so the same object can be reused.
 */
package TelnoLio.RobotClass;

import android.widget.TextView;

import java.util.Arrays;

public class CardArrangement {
    HandRow[] sets;// arr of 3 sets

    boolean Mis_set = false;

    boolean Mis_set_Front = false;

    boolean Mis_set_Middle = false;

    boolean Mis_set_Back = false;

    SpecialHandType NaturalBounasStr = null;

    public CardArrangement(TextView tv1, TextView tv2, TextView tv3) {
        // Argument order fixes row position: tv1 becomes row 0 and tv3 becomes row 2.
        sets = new HandRow[]{new HandRow(tv1), new HandRow(tv2), new HandRow(tv3)};


    }

    public void clear() {

        // The HandRow objects are reset in place, not recreated, so arrays already returned by
        // getSets still point at the live rows.
        for (int i = 0; i < sets.length; i++) {
            this.sets[i].reset();
        }
        Mis_set = false;

        Mis_set_Front = false;

        Mis_set_Middle = false;

        Mis_set_Back = false;

        NaturalBounasStr = null;
    }

    public SpecialHandType getNaturalBonus() {
        return NaturalBounasStr;
    }

    public HandRow[] getSets() {
        // Returns the live array, not a copy, so changes made through it alter this arrangement.
        return sets;
    }

    public boolean getMissSetBack() {
        return Mis_set_Back;
    }

    public boolean getMissSetFront() {
        return Mis_set_Front;
    }

    public boolean getMissSetMiddle() {
        return Mis_set_Middle;
    }

    public void setMissSet(boolean mis_set) {
        this.Mis_set = mis_set;
    }

    public void setMissSetBack(boolean mis_set_Back) {
        this.Mis_set_Back = mis_set_Back;
    }

    public void setMissSetFront(boolean mis_set_Front) {
        this.Mis_set_Front = mis_set_Front;
    }

    public void setMissSetMiddle(boolean mis_set_Middle) {
        this.Mis_set_Middle = mis_set_Middle;
    }

    public void setNaturalBonus(SpecialHandType naturalBonus) {
        this.NaturalBounasStr = naturalBonus;
    }

    @Override
    public String toString() {
        return "SetofCards{" +
                "SetArry=" + Arrays.asList(sets).toString() +
                ", Mis_set=" + Mis_set +
                ", Mis_set_Front=" + Mis_set_Front +
                ", Mis_set_Middle=" + Mis_set_Middle +
                ", Mis_set_Back=" + Mis_set_Back +
                ", NaturalBounasStr=" + NaturalBounasStr +
                '}';
    }
}
