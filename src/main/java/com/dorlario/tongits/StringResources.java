package com.dorlario.tongits;

/**
 * string_c is 2131689476, three above string_b, not one.
 */
public abstract class StringResources {
    public static int string_a = 2131689472;
    public static int string_b = 2131689473;
    public static int string_c = 2131689476;

    // Names the code reads that this table does not number: they point at R.
    public static int appIcon = R.drawable.appIcon;
    public static int dialogIcon = R.drawable.dialogIcon;
    public static int notificationIcon = R.drawable.notificationIcon;
}
