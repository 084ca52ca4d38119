/*
 * Holds public static int fields read by name: style_a to style_u with literal values, and a
 * second group copied from R.raw. Like the layout table, this is an abstract class with only
 * fields, whose values are set on first access and can be changed by any code.
 */
package com.dorlario.tongits;

public abstract class StyleResources {
    /**
     * Only style_a stands apart: style_b to style_u run without gaps from 2131820550 to
     * 2131820569, twenty values, while style_a is six below style_b.
     */
    public static int style_a = 2131820544;
    public static int style_b = 2131820550;
    public static int style_c = 2131820551;
    public static int style_d = 2131820552;
    public static int style_e = 2131820553;
    public static int style_f = 2131820554;
    public static int style_g = 2131820555;
    public static int style_h = 2131820556;
    public static int style_i = 2131820557;
    public static int style_j = 2131820558;
    public static int style_k = 2131820559;
    public static int style_l = 2131820560;
    public static int style_m = 2131820561;
    public static int style_n = 2131820562;
    public static int style_o = 2131820563;
    public static int style_p = 2131820564;
    public static int style_q = 2131820565;
    public static int style_r = 2131820566;
    public static int style_s = 2131820567;
    public static int style_t = 2131820568;
    public static int style_u = 2131820569;

    // Names the code reads that this table does not number: they point at R.
    public static int alert = R.raw.alert;
    /**
     * Each name matches its R.raw source, so renaming the resource breaks compilation here.
     */
    public static int bonus = R.raw.bonus;
    public static int chip = R.raw.chip;
    public static int click = R.raw.click;
    public static int coin = R.raw.coin;
    public static int discard = R.raw.discard;
    public static int error = R.raw.error;
    public static int exit = R.raw.exit;
    public static int flip = R.raw.flip;
    public static int knock = R.raw.knock;
    public static int lose = R.raw.lose;
    public static int meld = R.raw.meld;
    public static int notify = R.raw.notify;
    public static int pass = R.raw.pass;
    public static int round_end = R.raw.round_end;
    public static int shuffle = R.raw.shuffle;
    public static int start = R.raw.start;
    public static int tap = R.raw.tap;
    public static int timer = R.raw.timer;
    public static int win = R.raw.win;
}
