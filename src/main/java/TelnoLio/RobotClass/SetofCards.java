/*
 * Holds one player's three card sets, each built on its own TextView, plus four Mis_set flags and
 * an optional Naturaltype. ClaerSet returns all of it to the starting state, and the other methods
 * are plain accessors.
 */
package TelnoLio.RobotClass;

import android.widget.TextView;

import java.util.Arrays;

public class SetofCards {


    /**
     * All four flags start false, change only through their setters, and go back to false in
     * ClaerSet.
     */
    boolean Mis_set = false, Mis_set_Front = false, Mis_set_Middle = false, Mis_set_Back = false;
    setcards[] SetArry;

    /**
     * null means no value has been set; ClaerSet puts it back to null.
     */
    Naturaltype NaturalBounasStr = null;

    public SetofCards(TextView front_Setpoint, TextView Back_Setpoint, TextView Middle_Setpoint) {
        // Slots follow parameter order: 0 gets the front view, 1 the back view and 2 the middle
        // view, and callers reach each set by this index.
        SetArry = new setcards[]{new setcards(front_Setpoint), new setcards(Back_Setpoint), new setcards(Middle_Setpoint)};
    }

    public void ClaerSet() {

        for (int i = 0; i < SetArry.length; i++) {
            SetArry[i].Cleardata();

        }
        this.Mis_set = false;
        this.Mis_set_Front = false;
        this.Mis_set_Middle = false;
        this.Mis_set_Back = false;

        NaturalBounasStr = null;
    }

    public Naturaltype getNaturalBonusStr() {
        return NaturalBounasStr;
    }

    public setcards[] getSetArry() {
        return SetArry;
    }

    public boolean isMis_set() {
        return Mis_set;
    }

    public boolean isMis_set_Back() {
        return Mis_set_Back;
    }

    public boolean isMis_set_Front() {
        return Mis_set_Front;
    }

    public boolean isMis_set_Middle() {
        return Mis_set_Middle;
    }

    public void setMis_set(boolean mis_set) {
        Mis_set = mis_set;
    }

    public void setMis_set_Back(boolean mis_set_Back) {
        Mis_set_Back = mis_set_Back;
    }

    public void setMis_set_Front(boolean mis_set_Front) {
        Mis_set_Front = mis_set_Front;
    }

    public void setMis_set_Middle(boolean mis_set_Middle) {
        Mis_set_Middle = mis_set_Middle;
    }

    public void setNaturalBounasStr(Naturaltype naturalBounasStr) {
        NaturalBounasStr = naturalBounasStr;
    }

    /**
     * Replaces the whole array, so ClaerSet and toString then act on the new sets.
     */
    public void setSetArry(setcards[] setArry) {
        SetArry = setArry;
    }

    @Override
    public String toString() {
        // Arrays.asList makes each set print through its own toString instead of the array's
        // identity.
        return "SetofCards{" +
                "SetArry=" + Arrays.asList(SetArry).toString() +
                ", Mis_set=" + Mis_set +
                ", Mis_set_Front=" + Mis_set_Front +
                ", Mis_set_Middle=" + Mis_set_Middle +
                ", Mis_set_Back=" + Mis_set_Back +
                ", NaturalBounasStr=" + NaturalBounasStr +
                '}';
    }
}
