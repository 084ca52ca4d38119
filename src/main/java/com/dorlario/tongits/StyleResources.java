package com.dorlario.tongits;

/**
 * style_a is 2131820544 and style_b is 2131820550, a gap of 6. From b through u the 20 fields are
 * one apart, ending at 2131820569.
 */
public abstract class StyleResources {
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
}
