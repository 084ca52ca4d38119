/*
 * Holds int ids as public static fields that are not final. Numbered literals come first, then
 * aliases read from the generated R class. The aliases mix view ids from R.id with colour ids from
 * R.color, so fields of both kinds sit side by side under plain names. Because the build assigns
 * the R values, the aliases follow the current resources, while the literal block keeps exactly
 * the values written.
 */
package com.dorlario.tongits;

public abstract class ResourceIds {
    /**
     * These literals stay fixed even if resources are renumbered; they do not follow R the way the
     * aliases below do.
     */
    public static int resId1 = 2131099648;
    public static int resId2 = 2131099649;
    public static int resId3 = 2131099650;
    public static int resId4 = 2131099651;
    public static int resId5 = 2131099691;
    public static int resId6 = 2131099693;
    public static int resId7 = 2131099709;
    public static int resId8 = 2131099714;
    public static int resId9 = 2131099715;
    public static int resId10 = 2131099731;
    public static int resId11 = 2131099732;
    public static int resId12 = 2131099733;
    public static int resId13 = 2131099734;
    public static int resId14 = 2131099735;
    public static int resId15 = 2131099736;
    public static int resId16 = 2131099737;
    public static int resId17 = 2131099738;
    public static int resId18 = 2131099784;
    public static int resId19 = 2131099788;
    public static int resId20 = 2131099789;
    public static int resId21 = 2131099792;
    public static int resId22 = 2131100392;
    public static int resId23 = 2131100393;
    public static int resId24 = 2131100468;
    public static int resId25 = 2131100478;
    public static int resId26 = 2131100480;

    // Names the code reads that this table does not number: they point at R.
    public static int actionButtons = R.id.actionButtons;
    public static int afterDealView = R.id.afterDealView;
    public static int botOneAvatar = R.id.botOneAvatar;
    public static int botOneCoins = R.id.botOneCoins;
    public static int botOneName = R.id.botOneName;
    public static int botTwoAvatar = R.id.botTwoAvatar;
    public static int botTwoCoins = R.id.botTwoCoins;
    public static int botTwoName = R.id.botTwoName;
    /**
     * This field and several below it come from R.color, not R.id. They are colour resource ids,
     * so they are meant for colour lookups, not for findViewById.
     */
    public static int cardDim = R.color.cardDim;
    public static int card_black_filter = R.color.card_black_filter;
    public static int card_center_black_filter = R.color.card_center_black_filter;
    public static int currentPlayerAnchor = R.id.currentPlayerAnchor;
    public static int handCardsFrame = R.id.handCardsFrame;
    public static int hitFrameTint = R.color.hitFrameTint;
    public static int pressedTint = R.color.pressedTint;
    public static int seatOneAnchor = R.id.seatOneAnchor;
    public static int seatThreeAnchor = R.id.seatThreeAnchor;
    public static int seatTwoAnchor = R.id.seatTwoAnchor;
    public static int turnControls = R.id.turnControls;
    public static int userCoins = R.id.userCoins;
    public static int userImage = R.id.userImage;
    public static int userName = R.id.userName;
    /**
     * Like the other aliases, y is copied once when the class initializes; later changes to it
     * affect only readers of this field.
     */
    public static int y = R.color.y;
}
