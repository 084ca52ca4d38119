/*
 * Reads the player's stored settings, writes static orderings that other classes read, and fetches
 * and styles the activity's table labels, all inside the constructor. The steps run in a fixed
 * order: playerSlot is read first because every later preference read is keyed by it, the CardView
 * suit ids are set before leadingIndex reads them, and the MeldType ids are set before the labels
 * are styled and retitled. CardView's suit ids and MeldType's type ids are static, so building a
 * seat changes them for all code that reads them afterwards, including MeldView.updateMeldIcon,
 * which compares a meld type against MeldType.TYPE_4..TYPE_8.
 */
package app.hand;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.os.Vibrator;
import android.widget.TextView;

import com.dorlario.tongits.HomeScreen;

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
    /**
     * Boxed Boolean set to false by the constructor, so it is non-null right after construction.
     */
    public Boolean readyFlag;
    /**
     * Starts at -1, which lies outside every list index.
     */
    public int selectedIndex;
    /**
     * Starts true after construction.
     */
    public boolean enabled;

    // -- images and names ------------------------------------------------
    public int[] cardResIds;               // 160 image resources, as many as avatarNames
    public int[] suitResIds;
    public String[] avatarNames;

    // -- lists -----------------------------------------------------------
    public ArrayList cardsInHand;
    /**
     * The only list here declared with an element type; it holds Integer values.
     */
    public ArrayList<Integer> cardsOnTable;
    public ArrayList discardPile;
    public ArrayList meldGroupsA;
    public ArrayList meldGroupsB;
    /**
     * A list of lists; empty after construction.
     */
    public ArrayList<ArrayList> sortedHand;
    public ArrayList chowCards;
    public ArrayList pongCards;
    public ArrayList kongCards;
    public ArrayList ronCards;
    public ArrayList scoreHistory;
    public ArrayList tempCards;
    public ArrayList meldBuffer;
    public ArrayList pendingMelds;

    /**
     * False after construction.
     */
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
    /**
     * Filled from GamePreferences.getChipSlot(playerSlot).
     */
    public int timerMode;
    /** 1 -> trick icon hidden. */
    public int hideAvatar;
    /**
     * Filled from GamePreferences.getSeat(playerSlot).
     */
    public int autoSort;
    /** 1 -> turn timer view hidden. */
    public int hideTimer;
    /** Together with speedMode picks timeoutMs. */
    public int variant;
    /**
     * Filled from GamePreferences.getPile(playerSlot).
     */
    public int tableStyle;
    /** Together with variant picks timeoutMs. */
    public int speedMode;
    /** 0 and other values pick a different meld-type order and label texts. */
    public int mirrorLayout;
    /**
     * Derived from variant and speedMode; always one of 117, 156, 39 or 52 after construction.
     */
    public long timeoutMs;
    /**
     * Always 3 after construction.
     */
    public int meldRequired;
    /** CardView.SUIT_CLUBS when seatIndex is 0, else CardView.SUIT_DIAMONDS. */
    public int leadingIndex;

    // -- gameplay state --------------------------------------------------
    public int pageIndex;
    /**
     * Not assigned by the constructor, so it holds Java's default 0 until set elsewhere.
     */
    public int lastIndex;
    public int turnState;

    /**
     * The activity's content view must already hold every id looked up below; a missing id makes
     * findViewById return null and the next call on it throws. playerId is unboxed with
     * longValue(), so a null id throws NullPointerException.
     */
    public PlayerSeat(Activity activity, Long playerId)
    {
        // One hundred sixty drawables in ascending order, so index i holds avatar_(i+1): index 0
        // is avatar_1 and index 159 is avatar_160.
        this.cardResIds = new int[]{
            R.drawable.avatar_1,
            R.drawable.avatar_2,
            R.drawable.avatar_3,
            R.drawable.avatar_4,
            R.drawable.avatar_5,
            R.drawable.avatar_6,
            R.drawable.avatar_7,
            R.drawable.avatar_8,
            R.drawable.avatar_9,
            R.drawable.avatar_10,
            R.drawable.avatar_11,
            R.drawable.avatar_12,
            R.drawable.avatar_13,
            R.drawable.avatar_14,
            R.drawable.avatar_15,
            R.drawable.avatar_16,
            R.drawable.avatar_17,
            R.drawable.avatar_18,
            R.drawable.avatar_19,
            R.drawable.avatar_20,
            R.drawable.avatar_21,
            R.drawable.avatar_22,
            R.drawable.avatar_23,
            R.drawable.avatar_24,
            R.drawable.avatar_25,
            R.drawable.avatar_26,
            R.drawable.avatar_27,
            R.drawable.avatar_28,
            R.drawable.avatar_29,
            R.drawable.avatar_30,
            R.drawable.avatar_31,
            R.drawable.avatar_32,
            R.drawable.avatar_33,
            R.drawable.avatar_34,
            R.drawable.avatar_35,
            R.drawable.avatar_36,
            R.drawable.avatar_37,
            R.drawable.avatar_38,
            R.drawable.avatar_39,
            R.drawable.avatar_40,
            R.drawable.avatar_41,
            R.drawable.avatar_42,
            R.drawable.avatar_43,
            R.drawable.avatar_44,
            R.drawable.avatar_45,
            R.drawable.avatar_46,
            R.drawable.avatar_47,
            R.drawable.avatar_48,
            R.drawable.avatar_49,
            R.drawable.avatar_50,
            R.drawable.avatar_51,
            R.drawable.avatar_52,
            R.drawable.avatar_53,
            R.drawable.avatar_54,
            R.drawable.avatar_55,
            R.drawable.avatar_56,
            R.drawable.avatar_57,
            R.drawable.avatar_58,
            R.drawable.avatar_59,
            R.drawable.avatar_60,
            R.drawable.avatar_61,
            R.drawable.avatar_62,
            R.drawable.avatar_63,
            R.drawable.avatar_64,
            R.drawable.avatar_65,
            R.drawable.avatar_66,
            R.drawable.avatar_67,
            R.drawable.avatar_68,
            R.drawable.avatar_69,
            R.drawable.avatar_70,
            R.drawable.avatar_71,
            R.drawable.avatar_72,
            R.drawable.avatar_73,
            R.drawable.avatar_74,
            R.drawable.avatar_75,
            R.drawable.avatar_76,
            R.drawable.avatar_77,
            R.drawable.avatar_78,
            R.drawable.avatar_79,
            R.drawable.avatar_80,
            R.drawable.avatar_81,
            R.drawable.avatar_82,
            R.drawable.avatar_83,
            R.drawable.avatar_84,
            R.drawable.avatar_85,
            R.drawable.avatar_86,
            R.drawable.avatar_87,
            R.drawable.avatar_88,
            R.drawable.avatar_89,
            R.drawable.avatar_90,
            R.drawable.avatar_91,
            R.drawable.avatar_92,
            R.drawable.avatar_93,
            R.drawable.avatar_94,
            R.drawable.avatar_95,
            R.drawable.avatar_96,
            R.drawable.avatar_97,
            R.drawable.avatar_98,
            R.drawable.avatar_99,
            R.drawable.avatar_100,
            R.drawable.avatar_101,
            R.drawable.avatar_102,
            R.drawable.avatar_103,
            R.drawable.avatar_104,
            R.drawable.avatar_105,
            R.drawable.avatar_106,
            R.drawable.avatar_107,
            R.drawable.avatar_108,
            R.drawable.avatar_109,
            R.drawable.avatar_110,
            R.drawable.avatar_111,
            R.drawable.avatar_112,
            R.drawable.avatar_113,
            R.drawable.avatar_114,
            R.drawable.avatar_115,
            R.drawable.avatar_116,
            R.drawable.avatar_117,
            R.drawable.avatar_118,
            R.drawable.avatar_119,
            R.drawable.avatar_120,
            R.drawable.avatar_121,
            R.drawable.avatar_122,
            R.drawable.avatar_123,
            R.drawable.avatar_124,
            R.drawable.avatar_125,
            R.drawable.avatar_126,
            R.drawable.avatar_127,
            R.drawable.avatar_128,
            R.drawable.avatar_129,
            R.drawable.avatar_130,
            R.drawable.avatar_131,
            R.drawable.avatar_132,
            R.drawable.avatar_133,
            R.drawable.avatar_134,
            R.drawable.avatar_135,
            R.drawable.avatar_136,
            R.drawable.avatar_137,
            R.drawable.avatar_138,
            R.drawable.avatar_139,
            R.drawable.avatar_140,
            R.drawable.avatar_141,
            R.drawable.avatar_142,
            R.drawable.avatar_143,
            R.drawable.avatar_144,
            R.drawable.avatar_145,
            R.drawable.avatar_146,
            R.drawable.avatar_147,
            R.drawable.avatar_148,
            R.drawable.avatar_149,
            R.drawable.avatar_150,
            R.drawable.avatar_151,
            R.drawable.avatar_152,
            R.drawable.avatar_153,
            R.drawable.avatar_154,
            R.drawable.avatar_155,
            R.drawable.avatar_156,
            R.drawable.avatar_157,
            R.drawable.avatar_158,
            R.drawable.avatar_159,
            R.drawable.avatar_160
        };
        // Some names appear more than once in this list, so a name alone does not identify one
        // entry.
        this.avatarNames = new String[]{"Achariya","Aqilah","Batari","Bermet","Bulan","Champei","Chantou","Yìchén","Yǔxuān","Zǐmò","Diwata","Elena","Intan","Jasmine","Kaish","Kulap","Hàorán","Jian","Minsheng","Shan","Jin","Lestari","Miho","Misaki","Naomi","Natsumi","Nimith","Taio","Weiyuan","Huan","Pakpao","Porntip","Ratu","Sophon","Sraem","Xiang","Yanlin","Yongrui","Zihao","Liang","Vanna","Yuri","Zhang Li","Sourkea","Sakaë","Seiko","Sigu","Taka","Thao","Cheung","Barde","Delun","Guang","Jiang","Mencius","Qiang","Shing","Shufen","Mei-hui","Haoran","Bolin","Bingwen","Bojing","Changpu","Genghis","Guiren","Guotin","Guozhi","Aamaya","Aiza","Charvi","Citra","Elena","Yelena","Jamila","Jasmine","Kaliyanei","Laila","Leyla","Layla","Marta","Mohana","Naomi","Safiya","Sabrina","Ushi","Utai","Saki","Sikha","Soriya","Serika","Washi","Amida","Hiromy","Kiyoshi","Kiri","Munni","Suravi","Renshi","Saburo","Silas","Yoshiaki","Yuichi","Xiu","Shin","Renshu","Nenu","Rishu","Veasna","Russell","Longwei","Naoki","Anhe","Baihe","Enya","Huanzhu","Jingzhu","Manni","Meijuan","Meilian","Mengtao","Peiling","Ah Lam","Chen","Ehuang","Genji","Jia","Kai","Lian","Meiling","Nuan","Nuwa","Ting","Xue","Xiulin","Annchi","Bai","Biyu","Changying","Chyou","Daiyu","Diu","Fang","Genji","Hien","Howin","Huian","Huifen","Jiaz","Jiayi","Jinii","Juan","Lanfen","Lianor","Lihua","LiMei","Lixue","Meili","Mingmei","Qiang"};
        // Four suit icon drawables at indexes 0..3.
        this.suitResIds = new int[]{R.drawable.suit_icon_1, R.drawable.suit_icon_2, R.drawable.suit_icon_3, R.drawable.suit_icon_4};
        this.activity = activity;
        this.playerId = playerId.longValue();
        // Resets the static HomeScreen.pendingReward to 0 each time a seat is built.
        HomeScreen.pendingReward = 0;
        TextView textView = (TextView) activity.findViewById(R.id.player_balance);
        this.balanceText = textView;
        // The balance label shows playerId formatted by GameUtils.formatAmount with false as its
        // first argument.
        textView.setText(GameUtils.formatAmount(false, playerId.longValue()));
        // Four labels stored by array position 0..3 in the order they are looked up here.
        this.meldLabels = new TextView[]{(TextView) activity.findViewById(R.id.btnPass), (TextView) activity.findViewById(R.id.btnClear), (TextView) activity.findViewById(R.id.btnPlay), (TextView) activity.findViewById(R.id.btnHint)};
        this.discardLabels = new TextView[]{(TextView) activity.findViewById(R.id.discard_1), (TextView) activity.findViewById(R.id.discard_2), (TextView) activity.findViewById(R.id.discard_3), (TextView) activity.findViewById(R.id.discard_4)};
        // Each seat gets new empty list instances, so two seats do not share these lists at
        // construction.
        this.cardSlots = new ArrayList();
        this.pendingCards = new ArrayList();
        this.discardCards = new ArrayList();
        this.readyFlag = false;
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
        // Looks up the platform vibrator service by its string name and casts it to Vibrator.
        this.vibrator = (Vibrator) this.activity.getSystemService("vibrator");
        // 4 is View.INVISIBLE: the icon is hidden but still takes its place in the layout.
        this.activity.findViewById(R.id.user_icon).setVisibility(4);
        // The slot index is read first because every preference read below is keyed by it.
        int currentIntValue = GamePreferences.getTurn();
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
        // Worked cases: variant 0 and speedMode 0 give 117; variant 0 and speedMode nonzero give
        // 156; variant nonzero and speedMode 0 give 39; both nonzero give 52.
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
        // Rewrites CardView's static suit ids: seat 0 numbers clubs, diamonds, hearts, spades as
        // 0..3; seat 1 swaps clubs and diamonds; seat 2 gives diamonds 0, spades 1, hearts 2,
        // clubs 3. Hearts is 2 in all three cases.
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
        this.meldRequired = 4 - 1;
        // Runs after the suit ids are rewritten, so it reads the new values: seat 0 gives
        // SUIT_CLUBS = 0, seat 1 gives SUIT_DIAMONDS = 0 and seat 2 gives SUIT_DIAMONDS = 0, so
        // leadingIndex is 0 for each of those three seats.
        this.leadingIndex = (this.seatIndex == 0) ? CardView.SUIT_CLUBS : CardView.SUIT_DIAMONDS;
        // 8 is View.GONE, which removes the label from layout, and 0 is View.VISIBLE.
        if (this.hideAvatar == 1) {
            this.activity.findViewById(R.id.tripleLabel).setVisibility(8);
        } else {
            this.activity.findViewById(R.id.tripleLabel).setVisibility(0);
        }
        // Same GONE or VISIBLE choice as above, driven by hideTimer for comboLabelLow.
        if (this.hideTimer == 1) {
            this.activity.findViewById(R.id.comboLabelLow).setVisibility(8);
        } else {
            this.activity.findViewById(R.id.comboLabelLow).setVisibility(0);
        }
        // With mirrorLayout 0, TYPE_4 and TYPE_6 trade values (TYPE_6 = 3, TYPE_4 = 5); every
        // other type keeps the value it has in the other branch. MeldView picks its icon by these
        // constants, so value 3 and value 5 show different drawables in the two modes.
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
            // ORDER works out to {7, 6, 5, 4, 3, 2, 1, 0} in both branches; only the constant that
            // holds 3 or 5 differs. TYPE_9 (8) is left out of ORDER in both cases.
            MeldType.ORDER = new int[]{MeldType.TYPE_8, MeldType.TYPE_7, MeldType.TYPE_4, MeldType.TYPE_5, MeldType.TYPE_6, MeldType.TYPE_3, MeldType.TYPE_2, MeldType.TYPE_1};
            // The same eight labels, in the same order, are chosen in both branches.
            this.slotLabels = new TextView[]{(TextView) this.activity.findViewById(R.id.singleLabel), (TextView) this.activity.findViewById(R.id.pairLabel), (TextView) this.activity.findViewById(R.id.tripleLabel), (TextView) this.activity.findViewById(R.id.comboLabelLowest), (TextView) this.activity.findViewById(R.id.comboLabelLow), (TextView) this.activity.findViewById(R.id.comboLabelMiddle), (TextView) this.activity.findViewById(R.id.comboLabelHigh), (TextView) this.activity.findViewById(R.id.comboLabelHighest)};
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
            this.slotLabels = new TextView[]{(TextView) this.activity.findViewById(R.id.singleLabel), (TextView) this.activity.findViewById(R.id.pairLabel), (TextView) this.activity.findViewById(R.id.tripleLabel), (TextView) this.activity.findViewById(R.id.comboLabelLowest), (TextView) this.activity.findViewById(R.id.comboLabelLow), (TextView) this.activity.findViewById(R.id.comboLabelMiddle), (TextView) this.activity.findViewById(R.id.comboLabelHigh), (TextView) this.activity.findViewById(R.id.comboLabelHighest)};
        }
        // Styles all eight labels, including tripleLabel and comboLabelLow even when they were set
        // to GONE above.
        int i2 = 0;
        while (true) {
            TextView[] textViewArr = this.slotLabels;
            if (i2 < textViewArr.length) {
                textViewArr[i2].setBackgroundResource(R.drawable.bg_mask);
                this.slotLabels[i2].setTextColor(this.activity.getResources().getColor(R.color.yellow_text));
                i2++;
            } else {
                // The texts of comboLabelLowest and comboLabelMiddle trade places with
                // mirrorLayout; each return leaves the loop and ends the constructor.
                if (this.mirrorLayout == 0) {
                    ((TextView) this.activity.findViewById(R.id.comboLabelLowest)).setText(this.activity.getResources().getString(R.string.menu_1_label));
                    ((TextView) this.activity.findViewById(R.id.comboLabelMiddle)).setText(this.activity.getResources().getString(R.string.menu_2_label));
                    return;
                }
                ((TextView) this.activity.findViewById(R.id.comboLabelLowest)).setText(this.activity.getResources().getString(R.string.menu_2_label));
                ((TextView) this.activity.findViewById(R.id.comboLabelMiddle)).setText(this.activity.getResources().getString(R.string.menu_1_label));
                return;
            }
        }
    }
}
