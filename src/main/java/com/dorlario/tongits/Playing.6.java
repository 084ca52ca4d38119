package com.dorlario.tongits;
import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import java.util.ArrayList;

import utility.Card;
import utility.CardGroup2;
import utility.GameUtils;
import utility.GamePreferences;
import utility.SoundManager;

/**
 * Game screen Activity that handles clicks for most of its controls itself. setupViews needs the
 * layout holding all these ids to already be the content view. Otherwise findViewById returns null
 * and the first call throws NullPointerException.
 */
public class Playing extends Activity implements View.OnClickListener {

    AdView adView;
    private AdRequest adRequest;
    public String[] playerNames;
    public CardGroup2 gameSettings;
    public CardGroup2 firstAnimator;
    public CardGroup2 dealSound;
    public ArrayList discardCards2;
    public ArrayList handCards2;
    /**
     * Blank finals: every constructor must assign each of them exactly once.
     */
    private final int turnLimit;
    private final int baseX;
    private Card draggedCard;
    public CardSelection cardSelector;
    Animation animation;
    Animation secondAnimation;
    final int seatCount;
    int lastWinner;
    boolean dealing;
    View.OnClickListener clickListener;

    /**
     * Sizes and wires the game screen from fixed design units. Most sizes follow the pattern
     * (scaled * W) / H, which keeps a W:H aspect from one scaled side. Integer division truncates
     * toward zero, so results can be a pixel short. Every LayoutParams cast fixes the parent
     * container type in the layout, and every widget cast fixes the view class. Changing either in
     * XML throws ClassCastException here.
     */
    private void setupViews() {
        int scaledHeight;
        int gap5;
        int confirmSize;

        findViewById(R.id.oa).setOnClickListener(this);
        // The first constructor argument does not follow view order: Af gets 0, Cf gets 1 and Bf
        // gets 2. These three animation views are sized to the 45-unit avatar square further down.
        this.firstAnimator = new CardGroup2(0, (LottieAnimationView) findViewById(R.id.Af));
        this.gameSettings = new CardGroup2(2, (LottieAnimationView) findViewById(R.id.Bf));
        this.dealSound = new CardGroup2(1, (LottieAnimationView) findViewById(R.id.Cf));

        this.adView = (AdView) findViewById(R.id.V);
        // 393216 = FOCUS_BLOCK_DESCENDANTS: the ad never takes focus
        this.adView.setDescendantFocusability(393216);
        // For purchasers no request is built here and the AdView loads nothing.
        if (!GamePreferences.isPurchase()) {
            AdRequest build = new AdRequest.Builder().build();
            this.adRequest = build;
            this.adView.loadAd(build);
        }

        FrameLayout.LayoutParams boardParams = (FrameLayout.LayoutParams) findViewById(R.id.h6).getLayoutParams();
        int topBarHeight = GameUtils.scaleWidth(65);
        boardParams.topMargin = topBarHeight;
        // The card height from getCardSize()[1] is reserved below the board. Index 0 is used as
        // width and index 1 as height throughout this method.
        boardParams.bottomMargin = (int) getCardSize()[1];

        LinearLayout.LayoutParams topBarParams = (LinearLayout.LayoutParams) findViewById(R.id.s6).getLayoutParams();
        topBarParams.height = topBarHeight;

        LinearLayout.LayoutParams bottomBarParams = (LinearLayout.LayoutParams) findViewById(R.id.w9).getLayoutParams();
        bottomBarParams.height = GameUtils.scaleWidth(45);

        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) findViewById(R.id.Hn).getLayoutParams();
        int bannerHeight = GameUtils.scaleWidth(42);
        bannerParams.height = bannerHeight;
        // Keeps the 205:42 banner aspect. Example: height 84 gives width 84 * 205 / 42 = 410 and
        // top margin 84 * 10 / 42 = 20.
        bannerParams.width = (bannerHeight * 205) / 42;
        bannerParams.topMargin = (bannerHeight * 10) / 42;


        int iconSize = GameUtils.scaleWidth(15);
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) findViewById(R.id.U8).getLayoutParams();
        iconParams.height = iconSize;
        iconParams.width = iconSize;

        TextView playerLabel = (TextView) findViewById(R.id.hm);
        // COMPLEX_UNIT_PX takes the value as raw pixels, so the scaled size is applied without
        // further density scaling.
        playerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(12));
        playerLabel.setTypeface(GamePreferences.typefaceRegular);
        TextView playerMarquee = (TextView) findViewById(R.id.vn);
        playerMarquee.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(12));
        playerMarquee.setTypeface(GamePreferences.typefaceRegular);
        GameUtils.enableMarquee(playerMarquee);

        LinearLayout.LayoutParams marqueeParams = (LinearLayout.LayoutParams) playerMarquee.getLayoutParams();
        int marqueeHeight = GameUtils.scaleWidth(17);
        marqueeParams.height = marqueeHeight;
        // Keeps the marquee at 52:17. Example: height 34 gives width 104.
        marqueeParams.width = (marqueeHeight * 52) / 17;

        GameUtils.scaleWidth(8);
        ImageView avatar = (ImageView) findViewById(R.id.ba);
        int avatarSize = GameUtils.scaleWidth(45);
        FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) avatar.getLayoutParams();
        avatarParams.height = avatarSize;
        avatarParams.width = avatarSize;
        // Six units of padding on each side of a 45-unit square leave 33 units for the image.
        avatar.setPadding(GameUtils.scaleWidth(6), GameUtils.scaleWidth(6), GameUtils.scaleWidth(6), GameUtils.scaleWidth(6));

        FrameLayout.LayoutParams avatarAnimParams = (FrameLayout.LayoutParams) findViewById(R.id.Af).getLayoutParams();
        avatarAnimParams.height = avatarSize;
        avatarAnimParams.width = avatarSize;

        TextView badgeText = (TextView) findViewById(R.id.I8);
        scaledHeight = GameUtils.scaleWidth(30);
        LinearLayout.LayoutParams badgeParams = (LinearLayout.LayoutParams) badgeText.getLayoutParams();
        badgeParams.height = scaledHeight;
        badgeParams.width = scaledHeight;
        badgeParams.bottomMargin = (scaledHeight * 3) / 30;
        // I8 gets a second typeface and text size further down (scaleWidth(17)). That later value
        // is the one that takes effect.
        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(9));
        badgeText.setTypeface(GamePreferences.typefaceRegular);
        // Hidden at start; GONE also removes the badge from layout, so it takes no space.
        badgeText.setVisibility(View.GONE);

        FrameLayout.LayoutParams topPanelParams = (FrameLayout.LayoutParams) findViewById(R.id.s5).getLayoutParams();
        topPanelParams.height = GameUtils.scaleWidth(65);

        FrameLayout.LayoutParams secondAvatarParams = (FrameLayout.LayoutParams) findViewById(R.id.da).getLayoutParams();
        secondAvatarParams.width = secondAvatarParams.height = GameUtils.scaleWidth(45);

        FrameLayout.LayoutParams amount = (FrameLayout.LayoutParams) findViewById(R.id.Cf).getLayoutParams();
        amount.width = amount.height = GameUtils.scaleWidth(45);

        confirmSize = GameUtils.scaleHeight(10);
        TextView secondLabel = (TextView) findViewById(R.id.jm);
        secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, confirmSize);
        secondLabel.setTypeface(GamePreferences.typefaceRegular);

        TextView secondMarquee = (TextView) findViewById(R.id.yn);
        secondMarquee.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(12));
        secondMarquee.setTypeface(GamePreferences.typefaceRegular);
        GameUtils.enableMarquee(secondMarquee);

        FrameLayout.LayoutParams A_camera = (FrameLayout.LayoutParams) findViewById(R.id.ca).getLayoutParams();
        A_camera.width = A_camera.height = GameUtils.scaleWidth(45);
        FrameLayout.LayoutParams B_camera = (FrameLayout.LayoutParams) findViewById(R.id.Bf).getLayoutParams();
        B_camera.width = B_camera.height = GameUtils.scaleWidth(45);

        LinearLayout.LayoutParams stripParams = (LinearLayout.LayoutParams) findViewById(R.id.Ye).getLayoutParams();
        stripParams.height = GameUtils.scaleWidth(20);
        // Keeps the strip at 135:20. Example: height 40 gives width 270.
        stripParams.width = (stripParams.height * 135) / 20;

        LinearLayout.LayoutParams stripParams2 = (LinearLayout.LayoutParams) findViewById(R.id.Ze).getLayoutParams();
        stripParams2.height = GameUtils.scaleWidth(20);
        stripParams2.width = (stripParams2.height * 135) / 20;

        TextView thirdMarquee = (TextView) findViewById(R.id.xn);
        thirdMarquee.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(12));
        thirdMarquee.setTypeface(GamePreferences.typefaceRegular);
        GameUtils.enableMarquee(thirdMarquee);

        TextView thirdLabel = (TextView) findViewById(R.id.im);
        thirdLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleHeight(10));
        thirdLabel.setTypeface(GamePreferences.typefaceRegular);

        LinearLayout.LayoutParams leftColumnParams = (LinearLayout.LayoutParams) findViewById(R.id.D5).getLayoutParams();
        leftColumnParams.height = GameUtils.scaleWidth(71);

        LinearLayout.LayoutParams rightColumnParams = (LinearLayout.LayoutParams) findViewById(R.id.se).getLayoutParams();
        rightColumnParams.height = GameUtils.scaleWidth(71);

        FrameLayout.LayoutParams pileButtonParams = (FrameLayout.LayoutParams) findViewById(R.id.g2).getLayoutParams();
        pileButtonParams.height = GameUtils.scaleWidth(46);
        // Button aspect 56:46. Example: height 92 gives width 112.
        pileButtonParams.width = (pileButtonParams.height * 56) / 46;


        LinearLayout.LayoutParams groupButtonParams = (LinearLayout.LayoutParams) findViewById(R.id.H1).getLayoutParams();
        groupButtonParams.height = GameUtils.scaleWidth(46);
        groupButtonParams.width = (groupButtonParams.height * 56) / 46;

        FrameLayout.LayoutParams counterParams = (FrameLayout.LayoutParams) findViewById(R.id.h1).getLayoutParams();
        int counterHeight = GameUtils.scaleWidth(46);
        counterParams.height = counterHeight;
        // Example: height 92 gives width 92 * 93 / 46 = 186 and left margin 92 * 60 / 46 = 120.
        counterParams.width = (counterHeight * 93) / 46;
        counterParams.leftMargin = (counterHeight * 60) / 46;

        FrameLayout.LayoutParams leftCardParams = (FrameLayout.LayoutParams) findViewById(R.id.C8).getLayoutParams();
        leftCardParams.width = (int) getCardSize()[0];
        leftCardParams.height = (int) getCardSize()[1];
        // The margin is 35/58 of the card width. Example: width 58 gives 35, and width 100 gives
        // 60 after truncation.
        leftCardParams.rightMargin = (leftCardParams.width * 35) / 58;

        FrameLayout.LayoutParams rightCardParams = (FrameLayout.LayoutParams) findViewById(R.id.E8).getLayoutParams();
        rightCardParams.width = (int) getCardSize()[0];
        rightCardParams.height = (int) getCardSize()[1];
        rightCardParams.leftMargin = (rightCardParams.width * 35) / 58;
        // Scaling only changes drawing, not layout. The margin above is still computed from the
        // full, unscaled card width.
        findViewById(R.id.E8).setScaleX(0.75f);
        findViewById(R.id.E8).setScaleY(0.75f);
        // E8 gets the clickListener field, not this Activity. The field's value is read right now,
        // so a value assigned to clickListener after setupViews runs never reaches the view.
        findViewById(R.id.E8).setOnClickListener(clickListener);

        FrameLayout.LayoutParams timerParams = (FrameLayout.LayoutParams) findViewById(R.id.Gl).getLayoutParams();
        timerParams.height = GameUtils.scaleWidth(20);
        timerParams.width = (timerParams.height * 25) / 20;
        // The margin is derived from the width, not the height. Example: height 40 gives width 40
        // * 25 / 20 = 50 and margin 50 * 55 / 20 = 137, truncated from 137.5.
        timerParams.rightMargin = (timerParams.width * 55) / 20;



        // Gl's params were cast to FrameLayout.LayoutParams above, and the view itself must be a
        // TextView.
        TextView timerText = ((TextView) findViewById(R.id.Gl));
        timerText.setTypeface(GamePreferences.typefaceRegular);
        timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));

        FrameLayout.LayoutParams menuButtonParams = (FrameLayout.LayoutParams) findViewById(R.id.ka).getLayoutParams();
        int menuButtonHeight = GameUtils.scaleWidth(40);
        menuButtonParams.height = menuButtonHeight;
        menuButtonParams.width = (menuButtonHeight * 34) / 40;
        // Example: height 80 gives width 80 * 34 / 40 = 68 and left margin 148.
        menuButtonParams.leftMargin = (menuButtonHeight * 74) / 40;

        findViewById(R.id.ka).setOnClickListener(this);

        FrameLayout.LayoutParams actionButtonParams = (FrameLayout.LayoutParams) findViewById(R.id.r1).getLayoutParams();
        int actionButtonHeight = GameUtils.scaleWidth(67);
        actionButtonParams.height = actionButtonHeight;
        actionButtonParams.width = (actionButtonHeight * 77) / 67;
        // Example: height 134 gives width 154 and right margin 134 * 125 / 67 = 250.
        actionButtonParams.rightMargin = (actionButtonHeight * 125) / 67;
        findViewById(R.id.r1).setOnClickListener(this);

        FrameLayout.LayoutParams panelParams = (FrameLayout.LayoutParams) findViewById(R.id.I5).getLayoutParams();
        int panelHeight = GameUtils.scaleWidth(65);
        panelParams.height = panelHeight;
        panelParams.width = (panelHeight * 176) / 65;
        panelParams.rightMargin = (panelHeight * 30) / 65;
        // The padding is 10/65 of the panel height on each side. Example: height 130 gives 20 px.
        findViewById(R.id.I5).setPadding((panelParams.height * 10) / 65, (panelParams.height * 10) / 65, (panelParams.height * 10) / 65, (panelParams.height * 10) / 65);

        int profileSize = GameUtils.scaleWidth(40);
        FrameLayout.LayoutParams y_profile = (FrameLayout.LayoutParams) findViewById(R.id.Y9).getLayoutParams();
        y_profile.width = profileSize;
        y_profile.height = profileSize;

        FrameLayout.LayoutParams a_profile = (FrameLayout.LayoutParams) findViewById(R.id.aa).getLayoutParams();
        a_profile.width = profileSize;
        a_profile.height = profileSize;

        LinearLayout.LayoutParams ribbonParams = (LinearLayout.LayoutParams) findViewById(R.id.xe).getLayoutParams();
        ribbonParams.height = GameUtils.scaleWidth(33);
        // Keeps the ribbon at 102:33. Example: height 66 gives width 204.
        ribbonParams.width = (ribbonParams.height * 102) / 33;

        LinearLayout.LayoutParams dotParams = (LinearLayout.LayoutParams) findViewById(R.id.E9).getLayoutParams();
        int dotSize = GameUtils.scaleWidth(15);
        dotParams.width = dotSize;
        dotParams.height = dotSize;

        FrameLayout.LayoutParams ViewCard1 = (FrameLayout.LayoutParams) findViewById(R.id.be).getLayoutParams();
        ViewCard1.height = (int) getCardSize()[1];

        LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) findViewById(R.id.Pl).getLayoutParams();
        rowParams.height = GameUtils.scaleWidth(16);

        TextView scoreText = (TextView) findViewById(R.id.vb);
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        scoreText.setTypeface(GamePreferences.typefaceRegular);

        findViewById(R.id.q5).setOnClickListener(this);
        findViewById(R.id.g2).setOnClickListener(this);

        // Both animations stay null until this method has run.
        animation = AnimationUtils.loadAnimation(this, R.anim.l);
        secondAnimation = AnimationUtils.loadAnimation(this, R.anim.f);

        // -2 is WRAP_CONTENT for both dimensions.
        FrameLayout.LayoutParams toastParams = new FrameLayout.LayoutParams(-2, -2);
        toastParams.gravity = Gravity.TOP | Gravity.CENTER;
        toastParams.topMargin = GameUtils.scaleWidth(45);

        FrameLayout.LayoutParams cardSlotParams = (FrameLayout.LayoutParams) findViewById(R.id.M9).getLayoutParams();
        cardSlotParams.width = (int) getCardSize()[0];
        cardSlotParams.height = (int) getCardSize()[1];

        findViewById(R.id.H1).setOnClickListener(this);
        findViewById(R.id.h1).setOnClickListener(this);
        findViewById(R.id.D0).setOnClickListener(this);
        findViewById(R.id.I1).setOnClickListener(this);
        findViewById(R.id.k2).setOnClickListener(this);
        findViewById(R.id.n1).setOnClickListener(this);
        findViewById(R.id.Li).setOnClickListener(this);
        findViewById(R.id.Ji).setOnClickListener(this);
        findViewById(R.id.W0).setOnClickListener(this);
        findViewById(R.id.I9).setOnClickListener(this);



        // gap5 is a multiplier in the button top margins below: scaleWidth(42) * gap5 / 42. D0
        // gets no top margin at all.
        gap5 = GameUtils.scaleWidth(5);
        findViewById(R.id.D0).getLayoutParams().height = GameUtils.scaleWidth(42);
        findViewById(R.id.I1).getLayoutParams().height = GameUtils.scaleWidth(42);
        findViewById(R.id.k2).getLayoutParams().height = GameUtils.scaleWidth(42);
        findViewById(R.id.n1).getLayoutParams().height = GameUtils.scaleWidth(42);
        findViewById(R.id.Li).getLayoutParams().height = GameUtils.scaleWidth(42);
        findViewById(R.id.Ji).getLayoutParams().height = GameUtils.scaleWidth(42);
        findViewById(R.id.W0).getLayoutParams().height = GameUtils.scaleWidth(42);

        // The width keeps the 103:42 button aspect. Example: height 84 gives width 84 * 103 / 42 =
        // 206.
        findViewById(R.id.D0).getLayoutParams().width = (GameUtils.scaleWidth(42) * 103) / 42;
        findViewById(R.id.I1).getLayoutParams().width = (GameUtils.scaleWidth(42) * 103) / 42;
        findViewById(R.id.k2).getLayoutParams().width = (GameUtils.scaleWidth(42) * 103) / 42;
        findViewById(R.id.n1).getLayoutParams().width = (GameUtils.scaleWidth(42) * 103) / 42;
        findViewById(R.id.Li).getLayoutParams().width = (GameUtils.scaleWidth(42) * 103) / 42;
        findViewById(R.id.Ji).getLayoutParams().width = (GameUtils.scaleWidth(42) * 103) / 42;
        findViewById(R.id.W0).getLayoutParams().width = (GameUtils.scaleWidth(42) * 103) / 42;


        ((LinearLayout.LayoutParams) findViewById(R.id.I1).getLayoutParams()).topMargin = (GameUtils.scaleWidth(42) * gap5) / 42;
        ((LinearLayout.LayoutParams) findViewById(R.id.k2).getLayoutParams()).topMargin = (GameUtils.scaleWidth(42) * gap5) / 42;
        ((LinearLayout.LayoutParams) findViewById(R.id.n1).getLayoutParams()).topMargin = (GameUtils.scaleWidth(42) * gap5) / 42;
        ((LinearLayout.LayoutParams) findViewById(R.id.Li).getLayoutParams()).topMargin = (GameUtils.scaleWidth(42) * (int) gap5) / 42;
        ((LinearLayout.LayoutParams) findViewById(R.id.Ji).getLayoutParams()).topMargin = (GameUtils.scaleWidth(42) * gap5) / 42;
        ((LinearLayout.LayoutParams) findViewById(R.id.W0).getLayoutParams()).topMargin = (GameUtils.scaleWidth(42) * gap5) / 42;




        ((Button) findViewById(R.id.D0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(8));
        ((Button) findViewById(R.id.I1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(8));
        ((Button) findViewById(R.id.k2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(8));
        ((Button) findViewById(R.id.n1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(8));
        ((CheckBox) findViewById(R.id.Li)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(8));
        ((CheckBox) findViewById(R.id.Ji)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(8));
        ((Button) findViewById(R.id.W0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(8));












        findViewById(R.id.wf).setOnClickListener(this);

        FrameLayout.LayoutParams smallIconParams = (FrameLayout.LayoutParams) findViewById(R.id.E4).getLayoutParams();
        int smallIconSize = GameUtils.scaleWidth(20);
        smallIconParams.width = smallIconSize;
        smallIconParams.height = smallIconSize;

        ((TextView) findViewById(R.id.vb)).setText("0");

        ((TextView) findViewById(R.id.I8)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.I8)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        ((TextView) findViewById(R.id.vb)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.vb)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));

        ((TextView) findViewById(R.id.Xp)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.Xp)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(10));

        ((TextView) findViewById(R.id.Wp)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.Wp)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(11));

        ((TextView) findViewById(R.id.h1)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.h1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(25));

        ((Button) findViewById(R.id.D0)).setTypeface(GamePreferences.typefaceRegular);
        ((Button) findViewById(R.id.W0)).setTypeface(GamePreferences.typefaceRegular);
        ((Button) findViewById(R.id.I1)).setTypeface(GamePreferences.typefaceRegular);
        ((Button) findViewById(R.id.k2)).setTypeface(GamePreferences.typefaceRegular);
        ((Button) findViewById(R.id.n1)).setTypeface(GamePreferences.typefaceRegular);
        ((CheckBox) findViewById(R.id.Li)).setTypeface(GamePreferences.typefaceRegular);
        ((CheckBox) findViewById(R.id.Ji)).setTypeface(GamePreferences.typefaceRegular);


        int fast_background;
        // getGameSpeed is compared by ==. Any value other than mediumScale or smallScale falls
        // through to R.drawable.K.
        if (GamePreferences.getGameSpeed() == GameUtils.mediumScale)
            fast_background = R.drawable.J;
        else if (GamePreferences.getGameSpeed() == GameUtils.smallScale)
            fast_background = R.drawable.I;
        else
            fast_background = R.drawable.K;

        findViewById(R.id.k2).setBackgroundResource(fast_background);

        // All spread views share one box with a 100:138 aspect, for example height 276 giving
        // width 200. Margins written as spreadWidth equal an offset of 100 design units at this
        // scale.
        int spreadHeight = GameUtils.scaleWidth(138);
        int spreadWidth = (100 * spreadHeight) / 138;

        FrameLayout.LayoutParams spreadParams1 = (FrameLayout.LayoutParams) findViewById(R.id.L7).getLayoutParams();
        spreadParams1.width = spreadWidth;
        spreadParams1.height = spreadHeight;
        // Negative margins push the view past the parent's edge. Truncation toward zero matters
        // here: spreadHeight 275 gives -2750 / 138 = -19, not -20.
        spreadParams1.leftMargin = (spreadHeight * -10) / 138;
        spreadParams1.topMargin = (spreadHeight * -10) / 138;

        FrameLayout.LayoutParams spreadParams2 = (FrameLayout.LayoutParams) findViewById(R.id.W7).getLayoutParams();
        spreadParams2.width = spreadWidth;
        spreadParams2.height = spreadHeight;
        spreadParams2.leftMargin = (spreadHeight * 90) / 138;
        spreadParams2.topMargin = (spreadHeight * -30) / 138;

        FrameLayout.LayoutParams spreadParams3 = (FrameLayout.LayoutParams) findViewById(R.id.h8).getLayoutParams();
        spreadParams3.width = spreadWidth;
        spreadParams3.height = spreadHeight;
        spreadParams3.leftMargin = (spreadHeight * 190) / 138;
        spreadParams3.topMargin = (spreadHeight * -30) / 138;

        FrameLayout.LayoutParams spreadParams4 = (FrameLayout.LayoutParams) findViewById(R.id.l8).getLayoutParams();
        spreadParams4.width = spreadWidth;
        spreadParams4.height = spreadHeight;
        spreadParams4.leftMargin = (spreadHeight * 250) / 138;
        spreadParams4.topMargin = (spreadHeight * -30) / 138;

        FrameLayout.LayoutParams spreadParams5 = (FrameLayout.LayoutParams) findViewById(R.id.m8).getLayoutParams();
        spreadParams5.width = spreadWidth;
        spreadParams5.height = spreadHeight;
        // m8 only gets a top margin, so it stays at the parent's left edge.
        spreadParams5.topMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams6 = (FrameLayout.LayoutParams) findViewById(R.id.n8).getLayoutParams();
        spreadParams6.width = spreadWidth;
        spreadParams6.height = spreadHeight;
        spreadParams6.leftMargin = spreadWidth;
        spreadParams6.topMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams7 = (FrameLayout.LayoutParams) findViewById(R.id.o8).getLayoutParams();
        spreadParams7.width = spreadWidth;
        spreadParams7.height = spreadHeight;
        spreadParams7.leftMargin = (spreadHeight * 190) / 138;
        spreadParams7.topMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams8 = (FrameLayout.LayoutParams) findViewById(R.id.q8).getLayoutParams();
        spreadParams8.width = spreadWidth;
        spreadParams8.height = spreadHeight;
        spreadParams8.leftMargin = (spreadHeight * 250) / 138;
        spreadParams8.topMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams9 = (FrameLayout.LayoutParams) findViewById(R.id.s8).getLayoutParams();
        spreadParams9.width = spreadWidth;
        spreadParams9.height = spreadHeight;
        spreadParams9.rightMargin = (spreadHeight * 270) / 138;

        FrameLayout.LayoutParams spreadParams10 = (FrameLayout.LayoutParams) findViewById(R.id.M7).getLayoutParams();
        spreadParams10.width = spreadWidth;
        spreadParams10.height = spreadHeight;
        spreadParams10.rightMargin = (spreadHeight * 170) / 138;
        spreadParams10.topMargin = (spreadHeight * -10) / 138;

        FrameLayout.LayoutParams spreadParams11 = (FrameLayout.LayoutParams) findViewById(R.id.N7).getLayoutParams();
        spreadParams11.width = spreadWidth;
        spreadParams11.height = spreadHeight;
        spreadParams11.rightMargin = (spreadHeight * 80) / 138;
        spreadParams11.topMargin = (spreadHeight * -10) / 138;

        FrameLayout.LayoutParams spreadParams12 = (FrameLayout.LayoutParams) findViewById(R.id.O7).getLayoutParams();
        spreadParams12.width = spreadWidth;
        spreadParams12.height = spreadHeight;
        spreadParams12.rightMargin = (spreadHeight * -10) / 138;
        spreadParams12.topMargin = (spreadHeight * -30) / 138;

        FrameLayout.LayoutParams spreadParams13 = (FrameLayout.LayoutParams) findViewById(R.id.P7).getLayoutParams();
        spreadParams13.width = spreadWidth;
        spreadParams13.height = spreadHeight;
        spreadParams13.leftMargin = (spreadHeight * -10) / 138;
        spreadParams13.topMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams14 = (FrameLayout.LayoutParams) findViewById(R.id.Q7).getLayoutParams();
        spreadParams14.width = spreadWidth;
        spreadParams14.height = spreadHeight;
        spreadParams14.rightMargin = (spreadHeight * 80) / 138;
        spreadParams14.topMargin = (spreadHeight * 90) / 138;

        FrameLayout.LayoutParams spreadParams15 = (FrameLayout.LayoutParams) findViewById(R.id.R7).getLayoutParams();
        spreadParams15.width = spreadWidth;
        spreadParams15.height = spreadHeight;
        spreadParams15.rightMargin = (spreadHeight * 180) / 138;
        spreadParams15.topMargin = (spreadHeight * 80) / 138;

        FrameLayout.LayoutParams spreadParams16 = (FrameLayout.LayoutParams) findViewById(R.id.S7).getLayoutParams();
        spreadParams16.width = spreadWidth;
        spreadParams16.height = spreadHeight;
        spreadParams16.leftMargin = (spreadHeight * 250) / 138;
        spreadParams16.topMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams17 = (FrameLayout.LayoutParams) findViewById(R.id.T7).getLayoutParams();
        spreadParams17.width = spreadWidth;
        spreadParams17.height = spreadHeight;
        spreadParams17.bottomMargin = (spreadHeight * 180) / 138;

        FrameLayout.LayoutParams spreadParams18 = (FrameLayout.LayoutParams) findViewById(R.id.U7).getLayoutParams();
        spreadParams18.width = spreadWidth;
        spreadParams18.height = spreadHeight;
        spreadParams18.leftMargin = (spreadHeight * 90) / 138;
        spreadParams18.bottomMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams19 = (FrameLayout.LayoutParams) findViewById(R.id.V7).getLayoutParams();
        spreadParams19.width = spreadWidth;
        spreadParams19.height = spreadHeight;
        spreadParams19.leftMargin = (spreadHeight * 190) / 138;
        spreadParams19.bottomMargin = (spreadHeight * 200) / 138;

        FrameLayout.LayoutParams spreadParams20 = (FrameLayout.LayoutParams) findViewById(R.id.X7).getLayoutParams();
        spreadParams20.width = spreadWidth;
        spreadParams20.height = spreadHeight;
        spreadParams20.leftMargin = (spreadHeight * 250) / 138;
        spreadParams20.topMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams21 = (FrameLayout.LayoutParams) findViewById(R.id.Y7).getLayoutParams();
        spreadParams21.width = spreadWidth;
        spreadParams21.height = spreadHeight;

        FrameLayout.LayoutParams spreadParams22 = (FrameLayout.LayoutParams) findViewById(R.id.Z7).getLayoutParams();
        spreadParams22.width = spreadWidth;
        spreadParams22.height = spreadHeight;
        spreadParams22.leftMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams23 = (FrameLayout.LayoutParams) findViewById(R.id.a8).getLayoutParams();
        spreadParams23.width = spreadWidth;
        spreadParams23.height = spreadHeight;
        spreadParams23.leftMargin = (spreadHeight * 190) / 138;

        FrameLayout.LayoutParams spreadParams24 = (FrameLayout.LayoutParams) findViewById(R.id.b8).getLayoutParams();
        spreadParams24.width = spreadWidth;
        spreadParams24.height = spreadHeight;
        spreadParams24.leftMargin = (spreadHeight * 280) / 138;

        FrameLayout.LayoutParams spreadParams25 = (FrameLayout.LayoutParams) findViewById(R.id.c8).getLayoutParams();
        spreadParams25.width = spreadWidth;
        spreadParams25.height = spreadHeight;
        spreadParams25.rightMargin = (spreadHeight * 330) / 138;
        spreadParams25.bottomMargin = (spreadHeight * 180) / 138;

        FrameLayout.LayoutParams spreadParams26 = (FrameLayout.LayoutParams) findViewById(R.id.d8).getLayoutParams();
        spreadParams26.width = spreadWidth;
        spreadParams26.height = spreadHeight;
        spreadParams26.rightMargin = (spreadHeight * 200) / 138;
        spreadParams26.bottomMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams27 = (FrameLayout.LayoutParams) findViewById(R.id.e8).getLayoutParams();
        spreadParams27.width = spreadWidth;
        spreadParams27.height = spreadHeight;
        spreadParams27.rightMargin = spreadWidth;
        spreadParams27.bottomMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams28 = (FrameLayout.LayoutParams) findViewById(R.id.f8).getLayoutParams();
        spreadParams28.width = spreadWidth;
        spreadParams28.height = spreadHeight;
        spreadParams28.bottomMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams29 = (FrameLayout.LayoutParams) findViewById(R.id.g8).getLayoutParams();
        spreadParams29.width = spreadWidth;
        spreadParams29.height = spreadHeight;
        spreadParams29.rightMargin = (spreadHeight * 300) / 138;

        FrameLayout.LayoutParams spreadParams30 = (FrameLayout.LayoutParams) findViewById(R.id.i8).getLayoutParams();
        spreadParams30.width = spreadWidth;
        spreadParams30.height = spreadHeight;
        spreadParams30.rightMargin = (spreadHeight * 200) / 138;

        FrameLayout.LayoutParams spreadParams31 = (FrameLayout.LayoutParams) findViewById(R.id.j8).getLayoutParams();
        spreadParams31.width = spreadWidth;
        spreadParams31.height = spreadHeight;
        spreadParams31.rightMargin = spreadWidth;

        FrameLayout.LayoutParams spreadParams32 = (FrameLayout.LayoutParams) findViewById(R.id.k8).getLayoutParams();
        spreadParams32.width = spreadWidth;
        spreadParams32.height = spreadHeight;

        // Unlike most sizes here, this one is based on scaleHeight, and height and top margin
        // follow from it. Example: width 324 gives height 324 * 62 / 162 = 124 and margin 120.
        int bubbleWidth = GameUtils.scaleHeight(162);

        FrameLayout.LayoutParams bubbleParams = (FrameLayout.LayoutParams) findViewById(R.id.zf).getLayoutParams();
        bubbleParams.width = bubbleWidth;
        // Height and top margin are nearly equal, at 62 and 60 parts of 162.
        bubbleParams.height = (bubbleWidth * 62) / 162;
        bubbleParams.topMargin = (bubbleWidth * 60) / 162;




        CheckBox soundBox = (CheckBox) findViewById(R.id.Ji);
        soundBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // The chip sound plays on every state change, including ones made by setChecked in
                // code.
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                GamePreferences.setSound(z);
            }
        });

        CheckBox vibrationBox = (CheckBox) findViewById(R.id.Li);
        vibrationBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
                GamePreferences.setVibration(z);
            }
        });

        // The listeners are attached before these calls, so setChecked fires them whenever the
        // stored value differs from the checkbox's current state. That plays the chip sound and
        // writes the same value back to GamePreferences. If the state already matches, nothing
        // fires.
        soundBox.setChecked(GamePreferences.isSound());
        vibrationBox.setChecked(GamePreferences.isVibration());
    }
}
