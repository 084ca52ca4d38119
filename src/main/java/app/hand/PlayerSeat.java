package app.hand;

import android.app.Activity;
import android.os.Vibrator;
import android.widget.TextView;

import com.dorlario.tongits.ColorIds;
import com.dorlario.tongits.DrawableIds;
import com.dorlario.tongits.HomeScreen;
import com.dorlario.tongits.StringIds;
import com.dorlario.tongits.ViewIds;

import ai.MeldType;

import java.util.ArrayList;

import utility.GamePreferences;
import utility.GameUtils;

/**
 * Looks up the table labels, reads the per-slot preferences and sets
 * the suit order on {@link CardView} and the meld-type order on
 * {@link MeldType}.
 */
public class PlayerSeat
{
    /** Activity whose layout holds the looked-up views. */
    public Activity activity;

    /** Value shown in balanceText. */
    public long playerId;

    /** Label showing playerId formatted as an amount. */
    public TextView balanceText;

    /** Four labels meld_1..meld_4. */
    public TextView[] meldLabels;

    /** Four labels discard_1..discard_4. */
    public TextView[] discardLabels;

    /** Eight labels that get the same background and text color. */
    public TextView[] slotLabels;

    // -- selection / state ------------------------------------------------
    public ArrayList cardSlots;
    public ArrayList pendingCards;
    public ArrayList discardCards;
    public Boolean readyFlag;
    public int selectedIndex;
    public boolean enabled;

    // -- images and names ------------------------------------------------
    public int[] cardResIds;               // 160 image resources, as many as avatarNames
    public int[] suitResIds;
    public String[] avatarNames;

    // -- lists -----------------------------------------------------------
    public ArrayList cardsInHand;
    public ArrayList cardsOnTable;
    public ArrayList discardPile;
    public ArrayList meldGroupsA;
    public ArrayList meldGroupsB;
    public ArrayList sortedHand;
    public ArrayList chowCards;
    public ArrayList pongCards;
    public ArrayList kongCards;
    public ArrayList ronCards;
    public ArrayList scoreHistory;
    public ArrayList tempCards;
    public ArrayList meldBuffer;
    public ArrayList pendingMelds;

    public boolean isDealing;

    /** Vibrator service of the activity. */
    public Vibrator vibrator;

    // -- preferences -----------------------------------------------------
    /** Slot index passed to every preference lookup below. */
    public int playerSlot;
    /**
     * 0, 1 or 2: picks the order of the suit ids on {@link CardView}
     * (CardView.SUIT_CLUBS etc.).
    */
    public int seatIndex;
    public int timerMode;
    /** 1 -> trick icon hidden. */
    public int hideAvatar;
    public int autoSort;
    /** 1 -> turn timer view hidden. */
    public int hideTimer;
    /** Together with speedMode picks timeoutMs. */
    public int variant;
    public int tableStyle;
    /** Together with variant picks timeoutMs. */
    public int speedMode;
    /** 0 and other values pick a different meld-type order and label texts. */
    public int mirrorLayout;
    public long timeoutMs;
    public int meldRequired;
    /** CardView.SUIT_CLUBS when seatIndex is 0, else CardView.SUIT_DIAMONDS. */
    public int leadingIndex;

    // -- gameplay state --------------------------------------------------
    public int pageIndex;
    public int lastIndex;
    public int turnState;

    public PlayerSeat(Activity activity, Long playerId)
    {
        // Listed avatar_1 through avatar_160 in order, so avatar_n sits at index n - 1.
        this.cardResIds = new int[]{
            DrawableIds.avatar_1,
            DrawableIds.avatar_2,
            DrawableIds.avatar_3,
            DrawableIds.avatar_4,
            DrawableIds.avatar_5,
            DrawableIds.avatar_6,
            DrawableIds.avatar_7,
            DrawableIds.avatar_8,
            DrawableIds.avatar_9,
            DrawableIds.avatar_10,
            DrawableIds.avatar_11,
            DrawableIds.avatar_12,
            DrawableIds.avatar_13,
            DrawableIds.avatar_14,
            DrawableIds.avatar_15,
            DrawableIds.avatar_16,
            DrawableIds.avatar_17,
            DrawableIds.avatar_18,
            DrawableIds.avatar_19,
            DrawableIds.avatar_20,
            DrawableIds.avatar_21,
            DrawableIds.avatar_22,
            DrawableIds.avatar_23,
            DrawableIds.avatar_24,
            DrawableIds.avatar_25,
            DrawableIds.avatar_26,
            DrawableIds.avatar_27,
            DrawableIds.avatar_28,
            DrawableIds.avatar_29,
            DrawableIds.avatar_30,
            DrawableIds.avatar_31,
            DrawableIds.avatar_32,
            DrawableIds.avatar_33,
            DrawableIds.avatar_34,
            DrawableIds.avatar_35,
            DrawableIds.avatar_36,
            DrawableIds.avatar_37,
            DrawableIds.avatar_38,
            DrawableIds.avatar_39,
            DrawableIds.avatar_40,
            DrawableIds.avatar_41,
            DrawableIds.avatar_42,
            DrawableIds.avatar_43,
            DrawableIds.avatar_44,
            DrawableIds.avatar_45,
            DrawableIds.avatar_46,
            DrawableIds.avatar_47,
            DrawableIds.avatar_48,
            DrawableIds.avatar_49,
            DrawableIds.avatar_50,
            DrawableIds.avatar_51,
            DrawableIds.avatar_52,
            DrawableIds.avatar_53,
            DrawableIds.avatar_54,
            DrawableIds.avatar_55,
            DrawableIds.avatar_56,
            DrawableIds.avatar_57,
            DrawableIds.avatar_58,
            DrawableIds.avatar_59,
            DrawableIds.avatar_60,
            DrawableIds.avatar_61,
            DrawableIds.avatar_62,
            DrawableIds.avatar_63,
            DrawableIds.avatar_64,
            DrawableIds.avatar_65,
            DrawableIds.avatar_66,
            DrawableIds.avatar_67,
            DrawableIds.avatar_68,
            DrawableIds.avatar_69,
            DrawableIds.avatar_70,
            DrawableIds.avatar_71,
            DrawableIds.avatar_72,
            DrawableIds.avatar_73,
            DrawableIds.avatar_74,
            DrawableIds.avatar_75,
            DrawableIds.avatar_76,
            DrawableIds.avatar_77,
            DrawableIds.avatar_78,
            DrawableIds.avatar_79,
            DrawableIds.avatar_80,
            DrawableIds.avatar_81,
            DrawableIds.avatar_82,
            DrawableIds.avatar_83,
            DrawableIds.avatar_84,
            DrawableIds.avatar_85,
            DrawableIds.avatar_86,
            DrawableIds.avatar_87,
            DrawableIds.avatar_88,
            DrawableIds.avatar_89,
            DrawableIds.avatar_90,
            DrawableIds.avatar_91,
            DrawableIds.avatar_92,
            DrawableIds.avatar_93,
            DrawableIds.avatar_94,
            DrawableIds.avatar_95,
            DrawableIds.avatar_96,
            DrawableIds.avatar_97,
            DrawableIds.avatar_98,
            DrawableIds.avatar_99,
            DrawableIds.avatar_100,
            DrawableIds.avatar_101,
            DrawableIds.avatar_102,
            DrawableIds.avatar_103,
            DrawableIds.avatar_104,
            DrawableIds.avatar_105,
            DrawableIds.avatar_106,
            DrawableIds.avatar_107,
            DrawableIds.avatar_108,
            DrawableIds.avatar_109,
            DrawableIds.avatar_110,
            DrawableIds.avatar_111,
            DrawableIds.avatar_112,
            DrawableIds.avatar_113,
            DrawableIds.avatar_114,
            DrawableIds.avatar_115,
            DrawableIds.avatar_116,
            DrawableIds.avatar_117,
            DrawableIds.avatar_118,
            DrawableIds.avatar_119,
            DrawableIds.avatar_120,
            DrawableIds.avatar_121,
            DrawableIds.avatar_122,
            DrawableIds.avatar_123,
            DrawableIds.avatar_124,
            DrawableIds.avatar_125,
            DrawableIds.avatar_126,
            DrawableIds.avatar_127,
            DrawableIds.avatar_128,
            DrawableIds.avatar_129,
            DrawableIds.avatar_130,
            DrawableIds.avatar_131,
            DrawableIds.avatar_132,
            DrawableIds.avatar_133,
            DrawableIds.avatar_134,
            DrawableIds.avatar_135,
            DrawableIds.avatar_136,
            DrawableIds.avatar_137,
            DrawableIds.avatar_138,
            DrawableIds.avatar_139,
            DrawableIds.avatar_140,
            DrawableIds.avatar_141,
            DrawableIds.avatar_142,
            DrawableIds.avatar_143,
            DrawableIds.avatar_144,
            DrawableIds.avatar_145,
            DrawableIds.avatar_146,
            DrawableIds.avatar_147,
            DrawableIds.avatar_148,
            DrawableIds.avatar_149,
            DrawableIds.avatar_150,
            DrawableIds.avatar_151,
            DrawableIds.avatar_152,
            DrawableIds.avatar_153,
            DrawableIds.avatar_154,
            DrawableIds.avatar_155,
            DrawableIds.avatar_156,
            DrawableIds.avatar_157,
            DrawableIds.avatar_158,
            DrawableIds.avatar_159,
            DrawableIds.avatar_160
        };
        // Some names occur more than once, so a name alone does not identify a single index in
        // this array.
        this.avatarNames = new String[]{"Achariya","Aqilah","Batari","Bermet","Bulan","Champei","Chantou","Yìchén","Yǔxuān","Zǐmò","Diwata","Elena","Intan","Jasmine","Kaish","Kulap","Hàorán","Jian","Minsheng","Shan","Jin","Lestari","Miho","Misaki","Naomi","Natsumi","Nimith","Taio","Weiyuan","Huan","Pakpao","Porntip","Ratu","Sophon","Sraem","Xiang","Yanlin","Yongrui","Zihao","Liang","Vanna","Yuri","Zhang Li","Sourkea","Sakaë","Seiko","Sigu","Taka","Thao","Cheung","Barde","Delun","Guang","Jiang","Mencius","Qiang","Shing","Shufen","Mei-hui","Haoran","Bolin","Bingwen","Bojing","Changpu","Genghis","Guiren","Guotin","Guozhi","Aamaya","Aiza","Charvi","Citra","Elena","Yelena","Jamila","Jasmine","Kaliyanei","Laila","Leyla","Layla","Marta","Mohana","Naomi","Safiya","Sabrina","Ushi","Utai","Saki","Sikha","Soriya","Serika","Washi","Amida","Hiromy","Kiyoshi","Kiri","Munni","Suravi","Renshi","Saburo","Silas","Yoshiaki","Yuichi","Xiu","Shin","Renshu","Nenu","Rishu","Veasna","Russell","Longwei","Naoki","Anhe","Baihe","Enya","Huanzhu","Jingzhu","Manni","Meijuan","Meilian","Mengtao","Peiling","Ah Lam","Chen","Ehuang","Genji","Jia","Kai","Lian","Meiling","Nuan","Nuwa","Ting","Xue","Xiulin","Annchi","Bai","Biyu","Changying","Chyou","Daiyu","Diu","Fang","Genji","Hien","Howin","Huian","Huifen","Jiaz","Jiayi","Jinii","Juan","Lanfen","Lianor","Lihua","LiMei","Lixue","Meili","Mingmei","Qiang"};
        this.suitResIds = new int[]{DrawableIds.suit_icon_1, DrawableIds.suit_icon_2, DrawableIds.suit_icon_3, DrawableIds.suit_icon_4};
        this.activity = activity;
        // Unboxing here throws NullPointerException on a null playerId, before the static on
        // HomeScreen is reset or any view is looked up.
        this.playerId = playerId.longValue();
        // Static shared with HomeScreen; every new seat sets it back to 0.
        HomeScreen.savedTime = 0;
        TextView textView = (TextView) activity.findViewById(ViewIds.player_balance);
        this.balanceText = textView;
        textView.setText(GameUtils.formatAmount(false, playerId.longValue()));
        this.meldLabels = new TextView[]{(TextView) activity.findViewById(ViewIds.meld_1), (TextView) activity.findViewById(ViewIds.meld_2), (TextView) activity.findViewById(ViewIds.meld_3), (TextView) activity.findViewById(ViewIds.meld_4)};
        this.discardLabels = new TextView[]{(TextView) activity.findViewById(ViewIds.discard_1), (TextView) activity.findViewById(ViewIds.discard_2), (TextView) activity.findViewById(ViewIds.discard_3), (TextView) activity.findViewById(ViewIds.discard_4)};
        this.cardSlots = new ArrayList();
        this.pendingCards = new ArrayList();
        this.discardCards = new ArrayList();
        // Boxed Boolean: set here so a later unboxing does not meet null.
        this.readyFlag = false;
        // Starts at -1, which matches no list index.
        this.selectedIndex = -1;
        this.enabled = true;
        this.cardsInHand = new ArrayList();
        this.cardsOnTable = new ArrayList();
        this.discardPile = new ArrayList();
        this.meldGroupsA = new ArrayList();
        this.meldGroupsB = new ArrayList();
        this.sortedHand = new ArrayList();
        this.chowCards = new ArrayList();
        this.pongCards = new ArrayList();
        this.kongCards = new ArrayList();
        this.ronCards = new ArrayList();
        this.scoreHistory = new ArrayList();
        this.tempCards = new ArrayList();
        this.meldBuffer = new ArrayList();
        this.pendingMelds = new ArrayList();
        this.isDealing = false;
        // The literal equals Context.VIBRATOR_SERVICE.
        this.vibrator = (Vibrator) this.activity.getSystemService("vibrator");
        // 4 is View.INVISIBLE: the icon is hidden but still takes its layout space.
        this.activity.findViewById(ViewIds.user_icon).setVisibility(4);
        int currentIntValue = GamePreferences.getTurn();
        // Must be assigned before the reads below, which go through this.playerSlot; only the
        // getTrick read uses the local copy.
        this.playerSlot = currentIntValue;
        this.seatIndex = GamePreferences.getTrick(currentIntValue);
        this.timerMode = GamePreferences.getChipSlot(this.playerSlot);
        this.hideAvatar = GamePreferences.getCard(this.playerSlot);
        this.autoSort = GamePreferences.getSeat(this.playerSlot);
        this.hideTimer = GamePreferences.getHand(this.playerSlot);
        this.variant = GamePreferences.getChip(this.playerSlot);
        this.tableStyle = GamePreferences.getPile(this.playerSlot);
        this.speedMode = GamePreferences.getMeld(this.playerSlot);
        this.mirrorLayout = GamePreferences.getDiscard(this.playerSlot);
        // Any non-zero variant or speedMode counts as the second case. Resulting timeoutMs:
        // variant 0 and speedMode 0 give 117, variant 0 with speedMode non-zero gives 156, variant
        // non-zero with speedMode 0 gives 39, and both non-zero give 52.
        if (this.variant == 0) {
            if (this.speedMode == 0) {
                this.timeoutMs = 39 * 3;
            } else {
                this.timeoutMs = 4 * 39;
            }
        } else if (this.speedMode == 0) {
            this.timeoutMs = 39;
        } else {
            this.timeoutMs = 52;
        }
        // These are static fields, so the order set here applies to every CardView user and
        // overrides any seat built earlier. Each branch assigns 0..3 exactly once. A seatIndex
        // other than 0, 1 or 2 leaves the four values as they already were.
        int i = this.seatIndex;
        if (i == 0) {
            CardView.SUIT_CLUBS = 0;
            CardView.SUIT_DIAMONDS = 1;
            CardView.SUIT_HEARTS = 2;
            CardView.SUIT_SPADES = 3;
        } else if (i == 1) {
            CardView.SUIT_DIAMONDS = 0;
            CardView.SUIT_CLUBS = 1;
            CardView.SUIT_HEARTS = 2;
            CardView.SUIT_SPADES = 3;
        } else if (i == 2) {
            CardView.SUIT_DIAMONDS = 0;
            CardView.SUIT_SPADES = 1;
            CardView.SUIT_HEARTS = 2;
            CardView.SUIT_CLUBS = 3;
        }
        // Evaluates to 3.
        this.meldRequired = 4 - 1;
        // Must follow the suit assignment above. For seatIndex 0, 1 and 2 the chosen field holds 0
        // in every case, so leadingIndex is 0; any other seatIndex reads whatever the statics held
        // before.
        this.leadingIndex = (this.seatIndex == 0) ? CardView.SUIT_CLUBS : CardView.SUIT_DIAMONDS;
        // 8 is View.GONE and 0 is View.VISIBLE. Only exactly 1 hides the view; every other stored
        // value shows it. The same rule applies to hideTimer below.
        if (this.hideAvatar == 1) {
            this.activity.findViewById(ViewIds.trick_icon).setVisibility(8);
        } else {
            this.activity.findViewById(ViewIds.trick_icon).setVisibility(0);
        }
        if (this.hideTimer == 1) {
            this.activity.findViewById(ViewIds.player_turn_timer).setVisibility(8);
        } else {
            this.activity.findViewById(ViewIds.player_turn_timer).setVisibility(0);
        }
        // MeldType fields are static, so this also changes how MeldView.updateMeldIcon maps a
        // stored type number to an icon. The two branches differ only in swapping TYPE_4 and
        // TYPE_6 (5 and 3 here, 3 and 5 in the other branch).
        if (this.mirrorLayout == 0) {
            MeldType.TYPE_1 = 0;
            MeldType.TYPE_2 = 1;
            MeldType.TYPE_3 = 2;
            MeldType.TYPE_6 = 3;
            MeldType.TYPE_5 = 4;
            MeldType.TYPE_4 = 5;
            MeldType.TYPE_7 = 6;
            MeldType.TYPE_8 = 7;
            MeldType.TYPE_9 = 8;
            // In both branches ORDER holds the values 7 down to 0; only the names behind 3 and 5
            // differ. TYPE_9 (8) is never in it.
            MeldType.ORDER = new int[]{MeldType.TYPE_8, MeldType.TYPE_7, MeldType.TYPE_4, MeldType.TYPE_5, MeldType.TYPE_6, MeldType.TYPE_3, MeldType.TYPE_2, MeldType.TYPE_1};
            // Every id must resolve to a TextView in the activity layout, or the cast throws
            // ClassCastException. The list is identical in both branches and includes trick_icon
            // and player_turn_timer even when they were hidden above.
            this.slotLabels = new TextView[]{(TextView) this.activity.findViewById(ViewIds.play_dunno), (TextView) this.activity.findViewById(ViewIds.chips), (TextView) this.activity.findViewById(ViewIds.trick_icon), (TextView) this.activity.findViewById(ViewIds.name), (TextView) this.activity.findViewById(ViewIds.player_turn_timer), (TextView) this.activity.findViewById(ViewIds.melds), (TextView) this.activity.findViewById(ViewIds.point), (TextView) this.activity.findViewById(ViewIds.playby)};
        } else {
            MeldType.TYPE_1 = 0;
            MeldType.TYPE_2 = 1;
            MeldType.TYPE_3 = 2;
            MeldType.TYPE_4 = 3;
            MeldType.TYPE_5 = 4;
            MeldType.TYPE_6 = 5;
            MeldType.TYPE_7 = 6;
            MeldType.TYPE_8 = 7;
            MeldType.TYPE_9 = 8;
            MeldType.ORDER = new int[]{MeldType.TYPE_8, MeldType.TYPE_7, MeldType.TYPE_6, MeldType.TYPE_5, MeldType.TYPE_4, MeldType.TYPE_3, MeldType.TYPE_2, MeldType.TYPE_1};
            this.slotLabels = new TextView[]{(TextView) this.activity.findViewById(ViewIds.play_dunno), (TextView) this.activity.findViewById(ViewIds.chips), (TextView) this.activity.findViewById(ViewIds.trick_icon), (TextView) this.activity.findViewById(ViewIds.name), (TextView) this.activity.findViewById(ViewIds.player_turn_timer), (TextView) this.activity.findViewById(ViewIds.melds), (TextView) this.activity.findViewById(ViewIds.point), (TextView) this.activity.findViewById(ViewIds.playby)};
        }
        // The loop leaves only through the two returns below, after every label has been styled.
        int i2 = 0;
        while (true) {
            TextView[] textViewArr = this.slotLabels;
            if (i2 < textViewArr.length) {
                textViewArr[i2].setBackgroundResource(DrawableIds.bg_mask);
                this.slotLabels[i2].setTextColor(this.activity.getResources().getColor(ColorIds.yellow_text));
                i2++;
            } else {
                // The name and melds labels swap texts with mirrorLayout: 0 puts menu_1_label on
                // name, any other value puts it on melds.
                if (this.mirrorLayout == 0) {
                    ((TextView) this.activity.findViewById(ViewIds.name)).setText(this.activity.getResources().getString(StringIds.menu_1_label));
                    ((TextView) this.activity.findViewById(ViewIds.melds)).setText(this.activity.getResources().getString(StringIds.menu_2_label));
                    return;
                }
                ((TextView) this.activity.findViewById(ViewIds.name)).setText(this.activity.getResources().getString(StringIds.menu_2_label));
                ((TextView) this.activity.findViewById(ViewIds.melds)).setText(this.activity.getResources().getString(StringIds.menu_1_label));
                return;
            }
        }
    }
}
