/*
 * Holds integer constants as public static fields that are not final, so any code can reassign
 * them and readers see the last stored value. One block is literal numbers under numbered names;
 * the other copies animation resource ids from the generated R class when the class initializes.
 */
package com.dorlario.tongits;

public abstract class AttributeIds {
    /**
     * These literals are not linked to R, so they keep exactly these values even if the build
     * assigns different ids to resources.
     */
    public static int attrId1 = 2130771980;
    public static int attrId2 = 2130771981;
    public static int attrId3 = 2130771995;
    public static int attrId4 = 2130772000;
    public static int attrId5 = 2130772001;
    public static int attrId6 = 2130772003;
    public static int attrId7 = 2130772004;
    public static int attrId8 = 2130772005;
    public static int attrId9 = 2130772006;
    public static int attrId10 = 2130772007;
    public static int attrId11 = 2130772008;
    public static int attrId12 = 2130772021;
    public static int attrId13 = 2130772025;

    // Names the code reads that this table does not number: they point at R.
    public static int anim_enter = R.anim.anim_enter;
    public static int anim_exit = R.anim.anim_exit;
    public static int dialogEnter = R.anim.dialogEnter;
    public static int enterAnim = R.anim.enterAnim;
    public static int exitAnim = R.anim.exitAnim;
    public static int i = R.anim.i;
    public static int j = R.anim.j;
    public static int m = R.anim.m;
    public static int payoutEnter = R.anim.payoutEnter;
    public static int popupEnter = R.anim.popupEnter;
    public static int popupEnterAnim = R.anim.popupEnterAnim;
}
