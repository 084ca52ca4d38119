/*
 * Holds int constants that other code reads by name: one block whose values are written out
 * directly, and one whose values are copied from fields of R.layout. The class is abstract and has
 * only static fields, so it is never instantiated and serves only as a lookup table. Every field
 * is assigned once during class initialization, which the first read of any field triggers. The
 * fields are public and not final, so any code can overwrite one, and later readers see the new
 * value.
 */
package com.dorlario.tongits;

public abstract class LayoutResources {
    /**
     * Values do not follow name order: layout_A (2131558487) is greater than layout_z
     * (2131558484), and the lowercase names from layout_a (2131558428) upward sit below every
     * uppercase one, so no value should be worked out from a neighbour's.
     */
    public static int layout_A = 2131558487;
    public static int layout_B = 2131558488;
    /**
     * The numbers also skip: layout_B is 2131558488 but layout_C is 2131558490, so a value is not
     * layout_A plus a letter offset.
     */
    public static int layout_C = 2131558490;
    public static int layout_D = 2131558492;
    public static int layout_E = 2131558493;
    public static int layout_F = 2131558494;
    public static int layout_G = 2131558495;
    public static int layout_H = 2131558496;
    public static int layout_I = 2131558497;
    public static int layout_J = 2131558498;
    public static int layout_K = 2131558499;
    public static int layout_L = 2131558500;
    public static int layout_M = 2131558501;
    public static int layout_N = 2131558502;
    public static int layout_O = 2131558503;
    public static int layout_P = 2131558505;
    public static int layout_Q = 2131558506;
    public static int layout_R = 2131558507;
    public static int layout_S = 2131558508;
    public static int layout_T = 2131558509;
    public static int layout_U = 2131558510;
    public static int layout_V = 2131558511;
    public static int layout_W = 2131558513;
    public static int layout_X = 2131558514;
    public static int layout_Y = 2131558515;
    public static int layout_Z = 2131558517;
    public static int layout_a = 2131558428;
    /**
     * Names ending in 0 are interleaved with the single letters here, but their values lie above
     * layout_Z (2131558517), and they jump from layout_d0 (2131558521) to layout_e0 (2131558589).
     */
    public static int layout_a0 = 2131558518;
    public static int layout_b = 2131558429;
    public static int layout_b0 = 2131558519;
    public static int layout_c = 2131558430;
    public static int layout_c0 = 2131558520;
    public static int layout_d = 2131558431;
    public static int layout_d0 = 2131558521;
    public static int layout_e = 2131558432;
    public static int layout_e0 = 2131558589;
    public static int layout_f = 2131558461;
    public static int layout_f0 = 2131558590;
    public static int layout_g = 2131558462;
    public static int layout_g0 = 2131558591;
    public static int layout_h = 2131558463;
    public static int layout_h0 = 2131558596;
    public static int layout_i = 2131558464;
    public static int layout_j = 2131558467;
    public static int layout_k = 2131558468;
    public static int layout_l = 2131558469;
    public static int layout_m = 2131558470;
    public static int layout_n = 2131558471;
    public static int layout_o = 2131558472;
    public static int layout_p = 2131558473;
    public static int layout_q = 2131558474;
    public static int layout_r = 2131558475;
    public static int layout_s = 2131558476;
    public static int layout_t = 2131558477;
    public static int layout_u = 2131558478;
    public static int layout_v = 2131558480;
    public static int layout_w = 2131558481;
    public static int layout_x = 2131558482;
    public static int layout_y = 2131558483;
    public static int layout_z = 2131558484;

    // Names the code reads that this table does not number: they point at R.
    public static int activitySpinner = R.layout.activitySpinner;
    /**
     * These fields are not compile-time constants, so R.layout is read when this class is first
     * used, and each int keeps the value R held at that moment.
     */
    public static int activity_game_settings = R.layout.activity_game_settings;
    public static int c0 = R.layout.c0;
    public static int card_view = R.layout.card_view;
    public static int challengeDialog = R.layout.challengeDialog;
    public static int dialogAbout = R.layout.dialogAbout;
    public static int dialogCoinConvert = R.layout.dialogCoinConvert;
    public static int dialogDailyReward = R.layout.dialogDailyReward;
    public static int dialogMessage = R.layout.dialogMessage;
    public static int dialogRoundResult = R.layout.dialogRoundResult;
    public static int dialogRules = R.layout.dialogRules;
    public static int p = R.layout.p;
    public static int payoutLayout = R.layout.payoutLayout;
    public static int payoutRowLayout = R.layout.payoutRowLayout;
    public static int popupConfirm = R.layout.popupConfirm;
    public static int popupCountdown = R.layout.popupCountdown;
    public static int popupRemoveAds = R.layout.popupRemoveAds;
    public static int resultPopup = R.layout.resultPopup;
    public static int revealDialog = R.layout.revealDialog;
    public static int rewardDialog = R.layout.rewardDialog;
    public static int scoreBoardMulti = R.layout.scoreBoardMulti;
    public static int unlock_notification = R.layout.unlock_notification;
}
