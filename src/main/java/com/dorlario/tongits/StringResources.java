package com.dorlario.tongits;

/**
 * string_c is 2131689476, three above string_b, not one.
 */
public abstract class StringResources {
    public static int string_a = 2131689472;
    public static int string_b = 2131689473;
    public static int string_c = 2131689476;
}
