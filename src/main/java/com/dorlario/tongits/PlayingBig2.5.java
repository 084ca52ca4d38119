package com.dorlario.tongits;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;

import utility.GamePreferences;
import utility.GameUtils;

/**
 * This is an activity that sizes its table views in code from scaleWidth, so proportions hold
 * across screen sizes; it also acts as its own click listener.
 */
public class PlayingBig2 extends BaseActivity implements View.OnClickListener {

    /**
     * Re-Arrange All View dependent on screen resolution
     */
    private void arrangeViews() {
        prepareLayout();

        // Header Balance Layout
        int iLLHeaderHeg = GameUtils.scaleWidth(72);
        View child_LLHeader = findViewById(R.id.llHeaderBalance);
        // Each cast's LayoutParams class must match the type of the view's parent in the layout
        // file; a mismatch throws ClassCastException here. The params objects are edited in place,
        // and no setLayoutParams or requestLayout follows, so the new values apply on the next
        // layout pass.
        FrameLayout.LayoutParams childParam = (FrameLayout.LayoutParams) child_LLHeader
                .getLayoutParams();
        childParam.height = iLLHeaderHeg;
        // The width keeps the 170:72 aspect of the scaled height. Integer division truncates, so a
        // height of 100 gives 17000 / 72 = 236.
        childParam.width = iLLHeaderHeg * 170
                / 72;

        // coins Icon
        FrameLayout.LayoutParams prmsCoins = (FrameLayout.LayoutParams) findViewById(R.id.ivCoins)
                .getLayoutParams();
        prmsCoins.leftMargin = GameUtils.scaleWidth(10);
        prmsCoins.topMargin = GameUtils.scaleWidth(10);

        // Back Icon
        int iBackHeg = GameUtils.scaleWidth(37);
        LinearLayout.LayoutParams prmsLLBackBtn = (LinearLayout.LayoutParams) findViewById(R.id.btnBack)
                .getLayoutParams();
        prmsLLBackBtn.height = iBackHeg;
        // The width keeps the 45:37 aspect of the scaled height: 45 at 37, truncated for other
        // heights.
        prmsLLBackBtn.width = iBackHeg * 45
                / 37;


        // setting btn
        int iSettingsHeg = GameUtils.scaleWidth(39);
        LinearLayout.LayoutParams prmsLLSetting = (LinearLayout.LayoutParams) findViewById(R.id.btnSettings)
                .getLayoutParams();
        prmsLLSetting.height = iSettingsHeg;
        prmsLLSetting.width = iSettingsHeg * 116
                / 39;
        // The gap is 5/39 of the button height, which is 5 at 39 and truncates toward 0 for small
        // heights.
        prmsLLSetting.leftMargin = iSettingsHeg * 5
                / 39;

        // tvBackLabel is positioned here, and its text size below is set in raw pixels
        // (COMPLEX_UNIT_PX) from scaleWidth. Its text therefore scales with the views and ignores
        // the system font-scale setting. Every setTextSize call in this method uses pixels the
        // same way.
        int nLblBackLeft = GameUtils.scaleWidth(10);
        FrameLayout.LayoutParams prmsLblBackLeft = (FrameLayout.LayoutParams) findViewById(R.id.tvBackLabel)
                .getLayoutParams();
        prmsLblBackLeft.leftMargin = nLblBackLeft;

        ((TextView) findViewById(R.id.tvBackLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(18));
        ((TextView) findViewById(R.id.tvBackLabel)).setTypeface(GamePreferences.typefaceRegular);


        // ------ Add Coins Layout --------------//
        int iaddcoinsWidth = GameUtils.scaleWidth(60);
        FrameLayout.LayoutParams child_LLAddCoins = (FrameLayout.LayoutParams) findViewById(R.id.tvAddCoins)
                .getLayoutParams();
        child_LLAddCoins.width = iaddcoinsWidth;
        child_LLAddCoins.rightMargin = GameUtils.scaleWidth(8);

        ((TextView) findViewById(R.id.tvAddCoins)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(18));
        ((TextView) findViewById(R.id.tvAddCoins)).setTypeface(GamePreferences.typefaceRegular);


        //----------------Table Layout ---------//
        FrameLayout.LayoutParams child_LLTableinfo = (FrameLayout.LayoutParams) findViewById(R.id.llTableInfo)
                .getLayoutParams();
        // The chained assignment gives the right and top margins one identical value.
        child_LLTableinfo.rightMargin = child_LLTableinfo.topMargin = GameUtils.scaleWidth(10);


        int nLeftBottomCardHeg = GameUtils.scaleWidth(60);
        LinearLayout.LayoutParams prmCardCount = (LinearLayout.LayoutParams) findViewById(R.id.ivCardCount).getLayoutParams();
        prmCardCount.height = nLeftBottomCardHeg;
        prmCardCount.width = nLeftBottomCardHeg * 90 / 60;
        // The margin is 2/60 of the scaled height, which is 2 at 60. Below 30 pixels it truncates
        // to 0.
        prmCardCount.rightMargin = (nLeftBottomCardHeg * 2 / 60);


        //pile layout
        int nPileWidth = GameUtils.scaleWidth(95);
        LinearLayout.LayoutParams prmPile = (LinearLayout.LayoutParams) findViewById(R.id.flPile).getLayoutParams();
        prmPile.height = nPileWidth;
        prmPile.width = nPileWidth * 92
                / 95;
        // Both margins are negative, so the pile overlaps beyond its slot upward and to the right.
        // Java integer division truncates toward zero: at nPileWidth 95 the margins are -20 and
        // -15, and at 100 the top margin is -2000 / 95 = -21.
        prmPile.topMargin = nPileWidth * -20 / 95;
        prmPile.rightMargin = nPileWidth * -15 / 95;


        // The animation frames' bottom edge sits 1.35 user-card heights plus one scaled 34-unit
        // button height above the bottom. That is the top of the action-button row, whose own
        // bottom margin is 1.35 card heights below. Keep the 1.35 factor and the 34 in step with
        // llUserButtons and btnAction1 to btnAction4. Example: card height 100 with scaleWidth
        // returning its argument gives (int) 135.0 + 34 = 169. The product is truncated before the
        // add.
        int nBottomMargin = (int) (getUserCardSize()[1] * 1.35) + GameUtils.scaleWidth(34);
        // This is the space the animation frames leave free besides their bottom margin. Each part
        // is scaled on its own before the add. Example: with scaleWidth returning its argument
        // this is 45 + 5 = 50.
        int nUserBottom = GameUtils.scaleWidth(45) + GameUtils.scaleWidth(5);
        FrameLayout.LayoutParams prmRAAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.frmRAAnim).getLayoutParams();
        // The height is the screen height less the bottom band and nUserBottom. frmMAnim below
        // gets the same height and bottom margin, so both frames cover one band. Example: screen
        // height 720 with the numbers above gives 720 - 169 - 50 = 501.
        prmRAAnim.height = GamePreferences.getHeight() - nBottomMargin - nUserBottom;
        prmRAAnim.bottomMargin = nBottomMargin;

        FrameLayout.LayoutParams prmMAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.frmMAnim).getLayoutParams();
        prmMAnim.height = GamePreferences.getHeight() - nBottomMargin - nUserBottom;
        prmMAnim.bottomMargin = nBottomMargin;

        // This is half a large card width, truncated to int. The side offsets below use card width
        // + 7 * this step, which is the span of one full card followed by seven half-width steps.
        int nSmlMeldCardsMrgnHrztl = (int) (getLargeCardSize()[0] * 0.5f);

        FrameLayout.LayoutParams prmAceAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivAceAnim).getLayoutParams();
        // The animation card views take the large card size, truncated to whole pixels; ivCEAnim,
        // ivDittoAnim and ivKAnim match.
        prmAceAnim.height = (int) getLargeCardSize()[1];
        prmAceAnim.width = (int) getLargeCardSize()[0];
        // The offset is half a large card height plus 2 scaled units. ivDittoAnim, ivSQAnim and
        // ivTAAnim apply the same amount as top or bottom margins, so the four stay evenly placed
        // only while these expressions match.
        prmAceAnim.topMargin = (int) (getLargeCardSize()[1] / 2)
                + GameUtils.scaleWidth(2);

        FrameLayout.LayoutParams prmCEAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivCEAnim).getLayoutParams();
        prmCEAnim.height = (int) getLargeCardSize()[1];
        prmCEAnim.width = (int) getLargeCardSize()[0];
        // ivCEAnim is moved in from the right by half of that span. The fractional card width is
        // added before the single truncation, so with width 61.0 the step is 30 and the margin is
        // (int) ((210 + 61.0) / 2) = 135. ivKAnim uses the same expression from the left, so
        // change both together.
        prmCEAnim.rightMargin = (int) (((7 * nSmlMeldCardsMrgnHrztl) + getLargeCardSize()[0]) / 2);

        FrameLayout.LayoutParams prmDittoAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivDittoAnim).getLayoutParams();
        prmDittoAnim.height = (int) getLargeCardSize()[1];
        prmDittoAnim.width = (int) getLargeCardSize()[0];
        prmDittoAnim.bottomMargin = (int) (getLargeCardSize()[1] / 2) + GameUtils.scaleWidth(2);


        FrameLayout.LayoutParams prmKAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivKAnim).getLayoutParams();
        prmKAnim.height = (int) getLargeCardSize()[1];
        prmKAnim.width = (int) getLargeCardSize()[0];
        prmKAnim.leftMargin = (int) (((7 * nSmlMeldCardsMrgnHrztl) + getLargeCardSize()[0]) / 2);


        int nSQTAKwidth = GameUtils.scaleWidth(52);
        FrameLayout.LayoutParams prmSQAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivSQAnim).getLayoutParams();
        prmSQAnim.height = nSQTAKwidth;
        // These marker views all share a 102:52 box from a 52-unit height: 102 at 52. The same box
        // is used for ivRS2, ivRS3, ivRS4 and ivCpiDummy.
        prmSQAnim.width = nSQTAKwidth * 102 / 52;
        prmSQAnim.topMargin = (int) (getLargeCardSize()[1] / 2) + GameUtils.scaleWidth(2);

        FrameLayout.LayoutParams prmSQFAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivSQFAnim).getLayoutParams();
        prmSQFAnim.height = nSQTAKwidth;
        prmSQFAnim.width = nSQTAKwidth * 102 / 52;
        // This is the ivCEAnim offset plus a quarter of this view's own width. The width must
        // already be set on the line above when this runs. Example: nSQTAKwidth 52 gives width 102
        // and adds 102 / 4 = 25.
        prmSQFAnim.rightMargin = (int) (((7 * nSmlMeldCardsMrgnHrztl) + getLargeCardSize()[0]) / 2) +
                (prmSQFAnim.width / 4);


        FrameLayout.LayoutParams prmTAAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTAAnim).getLayoutParams();
        prmTAAnim.height = nSQTAKwidth;
        prmTAAnim.width = nSQTAKwidth * 102 / 52;
        prmTAAnim.bottomMargin = (int) (getLargeCardSize()[1] / 2) + GameUtils.scaleWidth(2);

        FrameLayout.LayoutParams prmTAFAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTAFAnim).getLayoutParams();
        prmTAFAnim.height = nSQTAKwidth;
        prmTAFAnim.width = nSQTAKwidth * 102 / 52;
        // This mirrors ivSQFAnim from the left with the same offset and the same quarter-width
        // extra; keep the two expressions identical.
        prmTAFAnim.leftMargin = (int) (((7 * nSmlMeldCardsMrgnHrztl) + getLargeCardSize()[0]) / 2) +
                (prmTAFAnim.width / 4);


        int nJokerTopWidth = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmJokerTopAnim = (FrameLayout.LayoutParams) findViewById(
                R.id.ivJokerTop).getLayoutParams();
        prmJokerTopAnim.height = nJokerTopWidth;
        prmJokerTopAnim.width = nJokerTopWidth * 84
                / 26;

        final int nLogoHeight = GameUtils.scaleWidth(80);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(
                R.id.ivLogoLeft).getLayoutParams();
        params.height = nLogoHeight;
        params.width = nLogoHeight * 120
                / 80;
        // ivLogoLeft is placed from the left and bottom. ivLogoRight uses the same 120:80 box with
        // the margin on the right, so the two logos mirror each other.
        params.leftMargin = (nLogoHeight * 10
                / 80);
        params.bottomMargin = (nLogoHeight * 25
                / 80);


        FrameLayout.LayoutParams prmPlayer2 = (FrameLayout.LayoutParams) findViewById(
                R.id.flCard2).getLayoutParams();
        // The opponent card frames flCard1 to flCard4 all take the small card size, truncated from
        // the fractional size to whole pixels.
        prmPlayer2.height = (int) getSmallCardSize()[1];
        prmPlayer2.width = (int) getSmallCardSize()[0];


        int nNameHeight = GameUtils.scaleWidth(32);
        FrameLayout.LayoutParams prmNametxt2 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvName2).getLayoutParams();
        prmNametxt2.height = nNameHeight;
        prmNametxt2.width = nNameHeight * 19
                / 32;
        // tvName2 is inset from the left by 7/32 of its height. tvName4 below uses the same
        // fraction as a right margin.
        prmNametxt2.leftMargin = (nNameHeight * 7 / 32);

        ((TextView) findViewById(R.id.tvName2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(14));
        ((TextView) findViewById(R.id.tvName2)).setTypeface(GamePreferences.typefaceRegular);



        int nTimeBankHeight = GameUtils.scaleWidth(71);
        FrameLayout.LayoutParams prmTimetxt2 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTimeBank2).getLayoutParams();
        prmTimetxt2.height = nTimeBankHeight;
        prmTimetxt2.width = nTimeBankHeight * 55
                / 71;


        int nIndiHeight = GameUtils.scaleWidth(41);
        FrameLayout.LayoutParams prmIndicator2 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivIndicator2).getLayoutParams();
        // The indicator is square, so the width and height come from one scaled value;
        // ivIndicator1, ivIndicator3 and ivIndicator4 match.
        prmIndicator2.width = nIndiHeight;
        prmIndicator2.height = nIndiHeight;

        int nRSHeight = GameUtils.scaleWidth(52);
        FrameLayout.LayoutParams prmR2 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivRS2).getLayoutParams();
        prmR2.height = nRSHeight;
        prmR2.width = nRSHeight * 102
                / 52;


        int nMsgHeight = GameUtils.scaleWidth(114);
        FrameLayout.LayoutParams prmMsgTooltip2 = (FrameLayout.LayoutParams) findViewById(
                R.id.llMsgTooltip2).getLayoutParams();
        prmMsgTooltip2.height = nMsgHeight;
        // The tooltip box is 100:114 of its height, with a top margin of 15/114: 100 wide and 15
        // down at 114. Players 1, 3 and 4 repeat it.
        prmMsgTooltip2.width = nMsgHeight * 100
                / 114;
        prmMsgTooltip2.topMargin = (nMsgHeight * 15 / 114);

        int nTimeLabelHeight = GameUtils.scaleWidth(30);
        FrameLayout.LayoutParams prmTimeLbl2 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTimeLabel2).getLayoutParams();
        prmTimeLbl2.height = nTimeLabelHeight;
        prmTimeLbl2.width = nTimeLabelHeight * 55
                / 30;


        int nTimeHeight = GameUtils.scaleWidth(17);
        FrameLayout.LayoutParams prmTime2 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvTime2).getLayoutParams();
        prmTime2.height = nTimeHeight;
        prmTime2.width = nTimeHeight * 52
                / 17;

        ((TextView) findViewById(R.id.tvTime2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvTime2)).setTypeface(GamePreferences.typefaceRegular);


        int nMsgHgt2 = GameUtils.scaleWidth(15);
        FrameLayout.LayoutParams prmMsg2 = (FrameLayout.LayoutParams) findViewById(
                R.id.llMsg2).getLayoutParams();
        prmMsg2.height = nMsgHgt2;
        prmMsg2.width = nMsgHgt2 * 52
                / 15;


        int nUserHgt2 = GameUtils.scaleWidth(12);
        LinearLayout.LayoutParams prmUser2 = (LinearLayout.LayoutParams) findViewById(
                R.id.ivUserIcon2).getLayoutParams();
        prmUser2.width = nUserHgt2;
        prmUser2.height = nUserHgt2;
        // Both sides get one twelfth of the icon size: 1 pixel at 12, and 0 once the scaled size
        // drops under 12. The same rule repeats for ivUserIcon1, ivUserIcon3 and ivUserIcon4.
        prmUser2.leftMargin = prmUser2.rightMargin = nUserHgt2 / 12;

        ((TextView) findViewById(R.id.tvUser2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvUser2)).setTypeface(GamePreferences.typefaceRegular);

        // tvUserName2 gets a fixed 84:26 box. In the AutofitTextView calls that follow, unit 0 is
        // TypedValue.COMPLEX_UNIT_PX, so its text size is held between 16 and 5 scaled pixels
        // while it fits the box. tvUserName1, tvUserName3, tvUserName4, tvTurnPlayer,
        // tvTurnToOpen, tvOpenCall and tvWinningClassic repeat this setup.
        int nUserNameHeight = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmUserName2 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvUserName2).getLayoutParams();
        prmUserName2.height = nUserNameHeight;
        prmUserName2.width = nUserNameHeight * 84
                / 26;

        prmUserName2.leftMargin = (nUserNameHeight * 23 / 26);
        // The negative bottom margin drops the name below its slot by almost its own height: -25
        // at a height of 26. tvUserName4 uses the same value.
        prmUserName2.bottomMargin = (nUserNameHeight * -25 / 26);


        ((AutofitTextView) findViewById(R.id.tvUserName2)).setMaxTextSize(0,
                GameUtils.scaleWidth(16));
        ((AutofitTextView) findViewById(R.id.tvUserName2)).setMinTextSize(0,
                GameUtils.scaleWidth(5));
        ((AutofitTextView) findViewById(R.id.tvUserName2)).setTypeface(GamePreferences.typefaceRegular);
        ((AutofitTextView) findViewById(R.id.tvUserName2)).setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(3), 0);

        int nNetPoaHgt2 = GameUtils.scaleWidth(22);
        FrameLayout.LayoutParams prmNetPoints2 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvNetPoints2).getLayoutParams();
        prmNetPoints2.width = nNetPoaHgt2;
        prmNetPoints2.height = nNetPoaHgt2;

        // At a size of 22 this gives -24, moving the points badge below its slot by slightly more
        // than its own size. tvNetPoints4 matches this.
        prmNetPoints2.bottomMargin = (nNetPoaHgt2 * -24 / 22);

        ((TextView) findViewById(R.id.tvNetPoints2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvNetPoints2)).setTypeface(GamePreferences.typefaceRegular);

        // MiddleJoker
        int nMJokerWid = GameUtils.scaleWidth(100);
        FrameLayout.LayoutParams prmMJoker = (FrameLayout.LayoutParams) findViewById(
                R.id.ivMiddleJoker).getLayoutParams();
        prmMJoker.height = nMJokerWid;
        prmMJoker.width = nMJokerWid * 95 / 100;
        prmMJoker.topMargin = (nMJokerWid * 5 / 100);

        // Card LayoutParams
        FrameLayout.LayoutParams prmCard3 = (FrameLayout.LayoutParams) findViewById(
                R.id.flCard3).getLayoutParams();
        prmCard3.height = (int) getSmallCardSize()[1];
        prmCard3.width = (int) getSmallCardSize()[0];

        // Player3
        int nPlayerHgt3 = GameUtils.scaleWidth(41);
        FrameLayout.LayoutParams prmPlayer3 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivPlayer3).getLayoutParams();
        prmPlayer3.width = nPlayerHgt3;
        prmPlayer3.height = nPlayerHgt3;

        // Indicator
        int nIndiHgt3 = GameUtils.scaleWidth(41);
        FrameLayout.LayoutParams prmIndicator3 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivIndicator3).getLayoutParams();
        prmIndicator3.width = nIndiHgt3;
        prmIndicator3.height = nIndiHgt3;

        // RS
        int nRSHgt3 = GameUtils.scaleWidth(52);
        FrameLayout.LayoutParams prmRS3 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivRS3).getLayoutParams();
        prmRS3.height = nRSHgt3;
        prmRS3.width = nRSHgt3 * 102
                / 52;

        // Msg Tooltip
        int nMsgTooltipHgt3 = GameUtils.scaleWidth(114);
        FrameLayout.LayoutParams prmMsgTooltip3 = (FrameLayout.LayoutParams) findViewById(
                R.id.llMsgTooltip3).getLayoutParams();
        prmMsgTooltip3.height = nMsgTooltipHgt3;
        prmMsgTooltip3.width = nMsgTooltipHgt3 * 100
                / 114;
        prmMsgTooltip3.topMargin = (nMsgTooltipHgt3 * 15 / 114);

        // Msg
        int nMsgHgt3 = GameUtils.scaleWidth(32);
        FrameLayout.LayoutParams prmMsg3 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvName3).getLayoutParams();
        prmMsg3.height = nMsgHgt3;
        prmMsg3.width = nMsgHgt3 * 19
                / 32;
        // This side's name label is pulled left by -25/32 of its height, whereas tvName2 and
        // tvName4 are pushed in by +7/32.
        prmMsg3.leftMargin = (nMsgHgt3 * -25 / 32);
        ((TextView) findViewById(R.id.tvName3)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(14));
        ((TextView) findViewById(R.id.tvName3)).setTypeface(GamePreferences.typefaceRegular);

        // User3
        int nUserHgt3 = GameUtils.scaleWidth(30);
        FrameLayout.LayoutParams prmUser3 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTimeLabel3).getLayoutParams();
        prmUser3.height = nUserHgt3;
        prmUser3.width = nUserHgt3 * 55
                / 30;
        // At a height of 30 the right margin is -54, so the label overlaps about 1.8 of its own
        // heights beyond its slot.
        prmUser3.rightMargin = (nUserHgt3 * -54 / 30);

        // ChatMsgTime
        int nChatMsgTimeHgt3 = GameUtils.scaleWidth(17);
        FrameLayout.LayoutParams prmChatMsgTime3 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvTime3).getLayoutParams();
        prmChatMsgTime3.height = nChatMsgTimeHgt3;
        prmChatMsgTime3.width = nChatMsgTimeHgt3 * 52
                / 17;

        ((TextView) findViewById(R.id.tvTime3)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvTime3)).setTypeface(GamePreferences.typefaceRegular);

        // MsgLay3
        int nMsgLayHgt3 = GameUtils.scaleWidth(15);
        FrameLayout.LayoutParams prmMsgLay3 = (FrameLayout.LayoutParams) findViewById(
                R.id.llMsg3).getLayoutParams();
        prmMsgLay3.height = nMsgLayHgt3;
        prmMsgLay3.width = nMsgLayHgt3 * 52
                / 15;

        // User3
        int nUser2Hgt3 = GameUtils.scaleWidth(12);
        LinearLayout.LayoutParams prmUser23 = (LinearLayout.LayoutParams) findViewById(
                R.id.ivUserIcon3).getLayoutParams();
        prmUser23.width = nUser2Hgt3;
        prmUser23.height = nUser2Hgt3;
        prmUser23.leftMargin = prmUser23.rightMargin = nUser2Hgt3 / 12;

        ((TextView) findViewById(R.id.tvUser3)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvUser3)).setTypeface(GamePreferences.typefaceRegular);

        // UserName3
        int nUserNameHgt3 = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmUserName3 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvUserName3).getLayoutParams();
        prmUserName3.height = nUserNameHgt3;
        prmUserName3.width = nUserNameHgt3 * 84
                / 26;
        prmUserName3.topMargin = nUserNameHgt3 * 8 / 26;
        // At a height of 26 this is -86, so the name box overlaps past its slot by more than its
        // 84-unit width.
        prmUserName3.rightMargin = nUserNameHgt3 * -86 / 26;


        ((AutofitTextView) findViewById(R.id.tvUserName3)).setMaxTextSize(0,
                GameUtils.scaleWidth(16));
        ((AutofitTextView) findViewById(R.id.tvUserName3)).setMinTextSize(0,
                GameUtils.scaleWidth(5));
        ((AutofitTextView) findViewById(R.id.tvUserName3)).setTypeface(GamePreferences.typefaceRegular);
        ((AutofitTextView) findViewById(R.id.tvUserName3)).setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(3), 0);

        // NetPoints3
        int nNetPoaHgt3 = GameUtils.scaleWidth(22);
        FrameLayout.LayoutParams prmNetPoas3 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvNetPoints3).getLayoutParams();
        prmNetPoas3.width = nNetPoaHgt3;
        prmNetPoas3.height = nNetPoaHgt3;
        prmNetPoas3.topMargin = (nNetPoaHgt3 * 10 / 22);
        // At a size of 22 this is -110, five badge widths past the slot.
        prmNetPoas3.rightMargin = (nNetPoaHgt3 * -110 / 22);

        ((TextView) findViewById(R.id.tvNetPoints3)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvNetPoints3)).setTypeface(GamePreferences.typefaceRegular);

        // Logo
        int nlogoHeight = GameUtils.scaleWidth(80);
        FrameLayout.LayoutParams prmlogo3 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivLogoRight).getLayoutParams();
        prmlogo3.height = nlogoHeight;
        prmlogo3.width = nlogoHeight * 120
                / 80;
        // This mirrors ivLogoLeft: the same 10/80 side margin and 25/80 bottom margin, giving 10
        // and 25 at a height of 80.
        prmlogo3.rightMargin = (nlogoHeight * 10
                / 80);
        prmlogo3.bottomMargin = (nlogoHeight * 25
                / 80);

        // Card LayoutParams
        FrameLayout.LayoutParams prmCard2 = (FrameLayout.LayoutParams) findViewById(
                R.id.flCard4).getLayoutParams();
        prmCard2.height = (int) getSmallCardSize()[1];
        prmCard2.width = (int) getSmallCardSize()[0];

        // Player2
        int nPlayerHgt2 = GameUtils.scaleWidth(32);
        FrameLayout.LayoutParams prmPlayer21 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvName4).getLayoutParams();
        prmPlayer21.height = nPlayerHgt2;
        prmPlayer21.width = nPlayerHgt2 * 19
                / 32;
        // This mirrors tvName2 on the right side: 7 at a height of 32.
        prmPlayer21.rightMargin = (nPlayerHgt2 * 7 / 32);
        ((TextView) findViewById(R.id.tvName4)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(14));
        ((TextView) findViewById(R.id.tvName4)).setTypeface(GamePreferences.typefaceRegular);

        // TimeBank
        int nTimeBankHgt2 = GameUtils.scaleWidth(71);
        FrameLayout.LayoutParams prmTimetxt21 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTimeBank4).getLayoutParams();
        prmTimetxt21.height = nTimeBankHgt2;
        prmTimetxt21.width = nTimeBankHgt2 * 55
                / 71;

        // Indicator
        int nIndiHgt2 = GameUtils.scaleWidth(41);
        FrameLayout.LayoutParams prmIndicator21 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivIndicator4).getLayoutParams();
        prmIndicator21.width = nIndiHgt2;
        prmIndicator21.height = nIndiHgt2;

        // RS
        int nRSHgt2 = GameUtils.scaleWidth(52);
        FrameLayout.LayoutParams prmRS2 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivRS4).getLayoutParams();
        prmRS2.height = nRSHgt2;
        prmRS2.width = nRSHgt2 * 102
                / 52;

        // Msg Tooltip
        int nMsgTooltipHgt2 = GameUtils.scaleWidth(114);
        FrameLayout.LayoutParams prmMsgTooltip21 = (FrameLayout.LayoutParams) findViewById(
                R.id.llMsgTooltip4).getLayoutParams();
        prmMsgTooltip21.height = nMsgTooltipHgt2;
        prmMsgTooltip21.width = nMsgTooltipHgt2 * 100
                / 114;
        prmMsgTooltip21.topMargin = (nMsgTooltipHgt2 * 15 / 114);

        // TimeLbl
        int nTimeLblHgt3 = GameUtils.scaleWidth(30);
        FrameLayout.LayoutParams prmTimeLbl3 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTimeLabel4).getLayoutParams();
        prmTimeLbl3.height = nTimeLblHgt3;
        prmTimeLbl3.width = nTimeLblHgt3 * 55
                / 30;

        // Time
        int nTimeHgt2 = GameUtils.scaleWidth(17);
        FrameLayout.LayoutParams prmTime21 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvTime4).getLayoutParams();
        prmTime21.height = nTimeHgt2;
        prmTime21.width = nTimeHgt2 * 52
                / 17;

        ((TextView) findViewById(R.id.tvTime4)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvTime4)).setTypeface(GamePreferences.typefaceRegular);

        int nMsgLayHgt2 = GameUtils.scaleWidth(15);
        FrameLayout.LayoutParams prmMsgLay21 = (FrameLayout.LayoutParams) findViewById(
                R.id.llMsg4).getLayoutParams();
        prmMsgLay21.height = nMsgLayHgt2;
        prmMsgLay21.width = nMsgLayHgt2 * 52
                / 15;

        // User2
        int nUserHgt21 = GameUtils.scaleWidth(12);
        LinearLayout.LayoutParams prmUser21 = (LinearLayout.LayoutParams) findViewById(
                R.id.ivUserIcon4).getLayoutParams();
        prmUser21.width = nUserHgt21;
        prmUser21.height = nUserHgt21;
        prmUser21.leftMargin = prmUser21.rightMargin = nUserHgt21 / 12;

        ((TextView) findViewById(R.id.tvUser4)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvUser4)).setTypeface(GamePreferences.typefaceRegular);

        // UserName2
        int nUserNameHgt2 = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmUserName21 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvUserName4).getLayoutParams();
        prmUserName21.height = nUserNameHgt2;
        prmUserName21.width = nUserNameHgt2 * 84
                / 26;
        // This mirrors tvUserName2: the same 23/26 side inset, on the right, and the same -25/26
        // drop.
        prmUserName21.rightMargin = nUserNameHgt2 * 23 / 26;
        prmUserName21.bottomMargin = nUserNameHgt2 * -25 / 26;

        ((AutofitTextView) findViewById(R.id.tvUserName4)).setMaxTextSize(0,
                GameUtils.scaleWidth(16));
        ((AutofitTextView) findViewById(R.id.tvUserName4)).setMinTextSize(0,
                GameUtils.scaleWidth(5));
        ((AutofitTextView) findViewById(R.id.tvUserName4)).setTypeface(GamePreferences.typefaceRegular);
        ((AutofitTextView) findViewById(R.id.tvUserName4)).setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(3), 0);

        // NetPoints
        int nNetPoas2 = GameUtils.scaleWidth(22);
        FrameLayout.LayoutParams prmNetPoas21 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvNetPoints4).getLayoutParams();
        prmNetPoas21.width = nNetPoas2;
        prmNetPoas21.height = nNetPoas2;

        prmNetPoas21.bottomMargin = (nNetPoas2 * -24 / 22);

        ((TextView) findViewById(R.id.tvNetPoints4)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvNetPoints4)).setTypeface(GamePreferences.typefaceRegular);

        // Buttons layout
        FrameLayout.LayoutParams prmPlayer5 = (FrameLayout.LayoutParams) findViewById(
                R.id.llUserButtons).getLayoutParams();
        // The button row's bottom margin uses the same 1.35 card-height factor as nBottomMargin.
        // The animation frames start exactly one 34-unit button height above this row.
        prmPlayer5.bottomMargin = (int) (1.35f * getUserCardSize()[1]);

        int nPlayer5Hgt = GameUtils.scaleWidth(34);
        LinearLayout.LayoutParams prmPlayer51 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnAction1).getLayoutParams();
        prmPlayer51.height = nPlayer5Hgt;
        prmPlayer51.width = nPlayer5Hgt * 83
                / 34;

        ((TextView) findViewById(R.id.btnAction1)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.btnAction1)).setTypeface(GamePreferences.typefaceRegular);

        int nPlayer4Hgt = GameUtils.scaleWidth(34);
        LinearLayout.LayoutParams prmPlayer41 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnAction2).getLayoutParams();
        prmPlayer41.height = nPlayer4Hgt;
        prmPlayer41.width = nPlayer4Hgt * 83
                / 34;
        // The first action button has no left margin. Each later one adds 7/34 of the height,
        // which is 7 at 34, so the gap appears only between buttons.
        prmPlayer41.leftMargin = nPlayer4Hgt * 7
                / 34;

        ((TextView) findViewById(R.id.btnAction2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.btnAction2)).setTypeface(GamePreferences.typefaceRegular);

        int nPlayer3Hgt = GameUtils.scaleWidth(34);
        LinearLayout.LayoutParams prmPlayer31 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnAction3).getLayoutParams();
        prmPlayer31.height = nPlayer3Hgt;
        prmPlayer31.width = nPlayer3Hgt * 83
                / 34;
        prmPlayer31.leftMargin = nPlayer3Hgt * 7
                / 34;

        ((TextView) findViewById(R.id.btnAction3)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.btnAction3)).setTypeface(GamePreferences.typefaceRegular);

        int nPlayer2Hgt = GameUtils.scaleWidth(34);
        LinearLayout.LayoutParams prmPlayer211 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnAction4).getLayoutParams();
        prmPlayer211.height = nPlayer2Hgt;
        prmPlayer211.width = nPlayer2Hgt * 83
                / 34;
        prmPlayer211.leftMargin = nPlayer2Hgt * 7
                / 34;

        ((TextView) findViewById(R.id.btnAction4)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.btnAction4)).setTypeface(GamePreferences.typefaceRegular);

        // CpiControllerSequence
        int nCpiHgt = GameUtils.scaleWidth(25);
        FrameLayout.LayoutParams prmCpi = (FrameLayout.LayoutParams) findViewById(
                R.id.llCpiSequence).getLayoutParams();
        prmCpi.height = nCpiHgt;
        // This sits higher than the button row, at 1.8 card heights against 1.35. Only the height
        // is set, so the width stays as the layout file gives it.
        prmCpi.bottomMargin = (int) (1.8f * getUserCardSize()[1]);

        // Both disc images get the same scaled width; their heights are left as the layout file
        // gives them.
        int nDiscWid = GameUtils.scaleWidth(45);
        ((LinearLayout.LayoutParams) findViewById(R.id.ivDiscLeft).getLayoutParams()).width = nDiscWid;
        ((LinearLayout.LayoutParams) findViewById(R.id.ivDiscRight).getLayoutParams()).width = nDiscWid;

        // Toss
        int nTHgt = GameUtils.scaleWidth(30);
        FrameLayout.LayoutParams prmToss = (FrameLayout.LayoutParams) findViewById(
                R.id.llToss).getLayoutParams();
        // The toss layout gets equal left and right insets of 30 scaled units; its top, bottom and
        // size are left as laid out.
        prmToss.rightMargin = (nTHgt);
        prmToss.leftMargin = (nTHgt);

        // Textsize
        ((TextView) findViewById(R.id.tvMessage1)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(18));
        ((TextView) findViewById(R.id.tvMessage1)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.tvMessage2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(18));
        ((TextView) findViewById(R.id.tvMessage2)).setTypeface(GamePreferences.typefaceRegular);

        // Initial Wall Indicator
        int inWall = GameUtils.scaleWidth(20);
        LinearLayout.LayoutParams prmInWall = (LinearLayout.LayoutParams) findViewById(
                R.id.ivInitialWall).getLayoutParams();
        prmInWall.width = inWall;
        prmInWall.height = inWall;

        // CardStandUpOpen
        FrameLayout.LayoutParams prmStandUp = (FrameLayout.LayoutParams) findViewById(
                R.id.ivCardStandUpOpen).getLayoutParams();
        // ivCardStandUpOpen and ivNonTurnCard take the user card size. Its height also drives the
        // bottom margins above, so they resize together.
        prmStandUp.height = (int) getUserCardSize()[1];
        prmStandUp.width = (int) getUserCardSize()[0];

        FrameLayout.LayoutParams prmNonTurn = (FrameLayout.LayoutParams) findViewById(
                R.id.ivNonTurnCard).getLayoutParams();
        prmNonTurn.height = (int) getUserCardSize()[1];
        prmNonTurn.width = (int) getUserCardSize()[0];

        // CpiDummy
        int nCpiDummyHgt = GameUtils.scaleWidth(52);
        FrameLayout.LayoutParams prmCpiDummy = (FrameLayout.LayoutParams) findViewById(
                R.id.ivCpiDummy).getLayoutParams();
        prmCpiDummy.height = nCpiDummyHgt;
        prmCpiDummy.width = nCpiDummyHgt * 102
                / 52;

        int nCoinsImgSize = GameUtils.scaleWidth(50);
        FrameLayout.LayoutParams prmAmount = (FrameLayout.LayoutParams) findViewById(
                R.id.flAmount).getLayoutParams();
        // Only the height is set here, so the width comes from the layout file.
        prmAmount.height = nCoinsImgSize;

        // lay Amount
        int nlayAmountHgt = GameUtils.scaleWidth(35);
        LinearLayout.LayoutParams prmlayAmount = (LinearLayout.LayoutParams) findViewById(
                R.id.llAmount1).getLayoutParams();
        prmlayAmount.height = nlayAmountHgt;

        int ch = GameUtils.scaleWidth(2);
        // The same scaled 2-pixel padding is applied on all four sides; llAmount2 below repeats
        // it.
        findViewById(R.id.llAmount1).setPadding(ch, ch, ch, ch);

        // Coins Win Lose AMount Text
        ((TextView) findViewById(R.id.tvWinAmount)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvWinAmount)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.tvLoseAmount)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvLoseAmount)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.tvNetAmount)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvNetAmount)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.tvTotalAmount)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvTotalAmount)).setTypeface(GamePreferences.typefaceRegular);

        // lay Amount
        int nlayAmountHgt1 = GameUtils.scaleWidth(35);
        LinearLayout.LayoutParams prmlayAmount1 = (LinearLayout.LayoutParams) findViewById(
                R.id.llAmount2).getLayoutParams();
        prmlayAmount1.height = nlayAmountHgt1;

        int nAmt = GameUtils.scaleWidth(2);
        findViewById(R.id.llAmount2).setPadding(nAmt, nAmt, nAmt, nAmt);

        // Coins Win Lose AMount Text
        ((TextView) findViewById(R.id.tvWinAmount2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvWinAmount2)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.tvLoseAmount2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvLoseAmount2)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) findViewById(R.id.tvNetAmount2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvNetAmount2)).setTypeface(GamePreferences.typefaceRegular);

        //-----------------Game Info TImer-----------------//
        ((TextView) findViewById(R.id.tvGameInfoTimer)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvGameInfoTimer)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(R.id.tvGameInfoTimer)).setLineSpacing(1f, 0.85f);

        // turnplayer name
        int nTurnPlayerHgt = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmTurnPlayer = (FrameLayout.LayoutParams) findViewById(
                R.id.tvTurnPlayer).getLayoutParams();
        prmTurnPlayer.height = nTurnPlayerHgt;
        prmTurnPlayer.width = nTurnPlayerHgt * 84
                / 26;

        ((AutofitTextView) findViewById(R.id.tvTurnPlayer)).setMaxTextSize(0,
                GameUtils.scaleWidth(16));
        ((AutofitTextView) findViewById(R.id.tvTurnPlayer)).setMinTextSize(0,
                GameUtils.scaleWidth(5));
        ((AutofitTextView) findViewById(R.id.tvTurnPlayer)).setTypeface(GamePreferences.typefaceRegular);
        ((AutofitTextView) findViewById(R.id.tvTurnPlayer)).setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(3), 0);

        // turn to open
        int nTurnToOepnHgt = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmTurn2Open = (FrameLayout.LayoutParams) findViewById(
                R.id.tvTurnToOpen).getLayoutParams();
        prmTurn2Open.height = nTurnToOepnHgt;
        prmTurn2Open.width = nTurnToOepnHgt * 84
                / 26;
        ((AutofitTextView) findViewById(R.id.tvTurnToOpen)).setMaxTextSize(0,
                GameUtils.scaleWidth(16));
        ((AutofitTextView) findViewById(R.id.tvTurnToOpen)).setMinTextSize(0,
                GameUtils.scaleWidth(5));
        ((AutofitTextView) findViewById(R.id.tvTurnToOpen)).setTypeface(GamePreferences.typefaceRegular);
        ((AutofitTextView) findViewById(R.id.tvTurnToOpen)).setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(3), 0);

        //opencall name
        int nOpenCallHgt = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmOpenCall = (FrameLayout.LayoutParams) findViewById(
                R.id.tvOpenCall).getLayoutParams();
        prmOpenCall.height = nOpenCallHgt;
        prmOpenCall.width = nOpenCallHgt * 84
                / 26;
        ((AutofitTextView) findViewById(R.id.tvOpenCall)).setMaxTextSize(0,
                GameUtils.scaleWidth(16));
        ((AutofitTextView) findViewById(R.id.tvOpenCall)).setMinTextSize(0,
                GameUtils.scaleWidth(5));
        ((AutofitTextView) findViewById(R.id.tvOpenCall)).setTypeface(GamePreferences.typefaceRegular);
        ((AutofitTextView) findViewById(R.id.tvOpenCall)).setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(3), 0);

        //win classicname
        int nWinningClassicHgt = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmWinningClassic = (FrameLayout.LayoutParams) findViewById(
                R.id.tvWinningClassic).getLayoutParams();
        prmWinningClassic.height = nWinningClassicHgt;
        prmWinningClassic.width = nWinningClassicHgt * 84
                / 26;
        ((AutofitTextView) findViewById(R.id.tvWinningClassic)).setMaxTextSize(0,
                GameUtils.scaleWidth(16));
        ((AutofitTextView) findViewById(R.id.tvWinningClassic)).setMinTextSize(0,
                GameUtils.scaleWidth(5));
        ((AutofitTextView) findViewById(R.id.tvWinningClassic)).setTypeface(GamePreferences.typefaceRegular);
        ((AutofitTextView) findViewById(R.id.tvWinningClassic)).setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(3), 0);

        //deck layout
        int nDeckLayoutWidth = GameUtils.scaleWidth(117);
        LinearLayout.LayoutParams prmDeckLayout = (LinearLayout.LayoutParams) findViewById(R.id.llDeck).getLayoutParams();
        prmDeckLayout.width = nDeckLayoutWidth;
        // Both side margins get the same scaled 5 pixels through the chained assignment; only the
        // width is set, so the height comes from the layout file.
        prmDeckLayout.leftMargin = prmDeckLayout.rightMargin = (GameUtils.scaleWidth(5));


        // Player1
        FrameLayout.LayoutParams prmPlayer1 = (FrameLayout.LayoutParams) findViewById(
                R.id.flCard1).getLayoutParams();
        prmPlayer1.height = (int) getSmallCardSize()[1];
        prmPlayer1.width = (int) getSmallCardSize()[0];

        int nNameHeight1 = GameUtils.scaleWidth(32);
        FrameLayout.LayoutParams prmNametxt1 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvName1).getLayoutParams();
        prmNametxt1.height = nNameHeight1;
        prmNametxt1.width = nNameHeight1 * 19
                / 32;

        ((TextView) findViewById(R.id.tvName1)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(14));
        ((TextView) findViewById(R.id.tvName1)).setTypeface(GamePreferences.typefaceRegular);


        // TimeBank
        int nTimeBankHeight1 = GameUtils.scaleWidth(41);
        FrameLayout.LayoutParams prmTimetxt1 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTimeBank1).getLayoutParams();
        prmTimetxt1.height = nTimeBankHeight1;
        // The local player's time bank uses a 95:41 box from a 41-unit height, unlike the 55:71
        // boxes of ivTimeBank2 and ivTimeBank4.
        prmTimetxt1.width = nTimeBankHeight1 * 95
                / 41;


        // MsgTimerAdd
        int nMsgTimeHgt = GameUtils.scaleWidth(30);
        FrameLayout.LayoutParams prmMsgTime1 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivTimeLabel1).getLayoutParams();
        prmMsgTime1.height = nMsgTimeHgt;
        prmMsgTime1.width = nMsgTimeHgt * 55
                / 30;

        int nTime1Hgt = GameUtils.scaleWidth(17);
        FrameLayout.LayoutParams prmTime1 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvTime1).getLayoutParams();
        prmTime1.height = nTime1Hgt;
        prmTime1.width = nTime1Hgt * 52
                / 17;

        ((TextView) findViewById(R.id.tvTime1)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvTime1)).setTypeface(GamePreferences.typefaceRegular);

        int nMsgLayHgt = GameUtils.scaleWidth(15);
        FrameLayout.LayoutParams prmMsgLay1 = (FrameLayout.LayoutParams) findViewById(
                R.id.llMsg1).getLayoutParams();
        prmMsgLay1.height = nMsgLayHgt;
        prmMsgLay1.width = nMsgLayHgt * 52
                / 15;

        //User1
        int nUserHgt1 = GameUtils.scaleWidth(12);
        LinearLayout.LayoutParams prmUser11 = (LinearLayout.LayoutParams) findViewById(
                R.id.ivUserIcon1).getLayoutParams();
        prmUser11.width = nUserHgt1;
        prmUser11.height = nUserHgt1;
        prmUser11.leftMargin = prmUser11.rightMargin = nUserHgt1 / 12;

        ((TextView) findViewById(R.id.tvUser1)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvUser1)).setTypeface(GamePreferences.typefaceRegular);

        int nCpiDummyHeight = GameUtils.scaleWidth(41);
        FrameLayout.LayoutParams prmCpiDummy1 = (FrameLayout.LayoutParams) findViewById(
                R.id.ivIndicator1).getLayoutParams();
        prmCpiDummy1.height = nCpiDummyHeight;
        prmCpiDummy1.width = nCpiDummyHeight;

        //Msg Toolip
        int nMsgTooltipHgt = GameUtils.scaleWidth(114);
        FrameLayout.LayoutParams prmMsgTooltip = (FrameLayout.LayoutParams) findViewById(
                R.id.llMsgTooltip1).getLayoutParams();
        prmMsgTooltip.height = nMsgTooltipHgt;
        prmMsgTooltip.width = nMsgTooltipHgt * 100
                / 114;
        prmMsgTooltip.topMargin = (nMsgTooltipHgt * 15 / 114);

        //UserName
        int nUserNameHgt = GameUtils.scaleWidth(26);
        FrameLayout.LayoutParams prmUserName1 = (FrameLayout.LayoutParams) findViewById(
                R.id.tvUserName1).getLayoutParams();
        prmUserName1.height = nUserNameHgt;
        prmUserName1.width = nUserNameHgt * 84
                / 26;
        // At a height of 26 the left margin is 45 and the top margin is -20, so the name rises
        // into the space above its slot.
        prmUserName1.leftMargin = nUserNameHgt * 45 / 26;

        prmUserName1.topMargin = nUserNameHgt * -20 / 26;

        ((AutofitTextView) findViewById(R.id.tvUserName1)).setMaxTextSize(0,
                GameUtils.scaleWidth(16));
        ((AutofitTextView) findViewById(R.id.tvUserName1)).setMinTextSize(0,
                GameUtils.scaleWidth(5));
        ((AutofitTextView) findViewById(R.id.tvUserName1)).setTypeface(GamePreferences.typefaceRegular);
        ((AutofitTextView) findViewById(R.id.tvUserName1)).setPadding(GameUtils.scaleWidth(2), 0, GameUtils.scaleWidth(3), 0);


        //NetPoints
        int nNetPoaHgt = GameUtils.scaleWidth(22);
        FrameLayout.LayoutParams prmNetPoas = (FrameLayout.LayoutParams) findViewById(
                R.id.tvNetPoints1).getLayoutParams();
        prmNetPoas.width = nNetPoaHgt;
        prmNetPoas.height = nNetPoaHgt;

        // At a size of 22 the left margin is 100 and the top margin is -32.
        prmNetPoas.leftMargin = nNetPoaHgt * 100 / 22;
        prmNetPoas.topMargin = nNetPoaHgt * -32 / 22;

        ((TextView) findViewById(R.id.tvNetPoints1)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.tvNetPoints1)).setTypeface(GamePreferences.typefaceRegular);

        //ButtonDeclare
        int nButtonDeclaree = GameUtils.scaleWidth(42);
        LinearLayout.LayoutParams prmButtonDeclaree = (LinearLayout.LayoutParams) findViewById(
                R.id.btnDeclare).getLayoutParams();
        prmButtonDeclaree.height = nButtonDeclaree;
        prmButtonDeclaree.width = nButtonDeclaree * 103
                / 42;
        // All four margins are 5 scaled units. btnConfirm, btnLeftAction, btnRightAction, btnAce
        // and btnCE repeat this 42-unit, 103:42 shape; change them together to keep the row even.
        prmButtonDeclaree.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        int nButton = GameUtils.scaleWidth(42);
        LinearLayout.LayoutParams prmButton = (LinearLayout.LayoutParams) findViewById(
                R.id.btnConfirm).getLayoutParams();
        prmButton.height = nButton;
        prmButton.width = nButton * 103
                / 42;
        prmButton.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        int nButton4 = GameUtils.scaleWidth(42);
        LinearLayout.LayoutParams prmButton4 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnLeftAction).getLayoutParams();
        prmButton4.height = nButton4;
        prmButton4.width = nButton4 * 103
                / 42;
        prmButton4.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        int nButton5 = GameUtils.scaleWidth(42);
        LinearLayout.LayoutParams prmButton5 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnRightAction).getLayoutParams();
        prmButton5.height = nButton5;
        prmButton5.width = nButton5 * 103
                / 42;
        prmButton5.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));


        // This forces btnRightAction visible whatever visibility the layout file gives it. Its
        // size is set just above.
        findViewById(R.id.btnRightAction).setVisibility(View.VISIBLE);

        //Ace Button
        int nButton6 = GameUtils.scaleWidth(42);
        LinearLayout.LayoutParams prmButton6 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnAce).getLayoutParams();
        prmButton6.height = nButton6;
        prmButton6.width = nButton6 * 103
                / 42;
        prmButton6.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        //CE Button
        int nButton7 = GameUtils.scaleWidth(42);
        LinearLayout.LayoutParams prmButton7 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnCE).getLayoutParams();
        prmButton7.height = nButton7;
        prmButton7.width = nButton7 * 103
                / 42;
        prmButton7.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));


        //DITTO Button
        int nButton8 = GameUtils.scaleWidth(47);
        // btnDitto, btnSQ, btnTA and btnK share a 47-unit, 82:47 shape with 5-unit margins, a
        // different box from the 42-unit buttons above.
        LinearLayout.LayoutParams prmButton8 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnDitto).getLayoutParams();
        prmButton8.height = nButton8;
        prmButton8.width = nButton8 * 82
                / 47;
        prmButton8.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));


        int nButton9 = GameUtils.scaleWidth(47);
        LinearLayout.LayoutParams prmButton9 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnSQ).getLayoutParams();
        prmButton9.height = nButton9;
        prmButton9.width = nButton9 * 82
                / 47;
        prmButton9.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));


        int nButton10 = GameUtils.scaleWidth(47);
        LinearLayout.LayoutParams prmButton10 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnTA).getLayoutParams();
        prmButton10.height = nButton10;
        prmButton10.width = nButton10 * 82
                / 47;
        prmButton10.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));


        int nButton11 = GameUtils.scaleWidth(47);
        LinearLayout.LayoutParams prmButton11 = (LinearLayout.LayoutParams) findViewById(
                R.id.btnK).getLayoutParams();
        prmButton11.height = nButton11;
        prmButton11.width = nButton11 * 82
                / 47;
        prmButton11.setMargins(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));


    }
    
}
