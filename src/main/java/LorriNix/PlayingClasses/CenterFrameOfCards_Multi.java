/*
 * Represents one meld of cards on the table for a seat as a FrameLayout: it sizes itself,
 * positions and animates its cards, checks whether cards may be added to it, and reports each
 * added card to the server as a USER_HIT_CARDS event. The constructor registers the frame with
 * FrameManager_Multi, attaches it to the seat's row of melds and sizes it. Tapping the frame runs
 * frameClick, which checks the selected cards with CanThrowMultipleCards_bool and removes them
 * from the local hand. addCards then splits them into lower and higher cards with
 * CanThrowMultipleCards_list, stores them, sends them, tints the meld yellow and re-lays it out.
 * The per-seat card scale in activity.scaleValue is shared with the activity, and LastHitterSeat
 * and CountForLastTurn keep the recent-hit highlight across turns.
 */
package LorriNix.PlayingClasses;

import LorriNix.DataHelpers.ConnectionData;
import LorriNix.MyDataTransferEvents;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dorlario.tongits.Playing;
import com.dorlario.tongits.Playing_Multi;
import com.dorlario.tongits.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

import utility.CardImage;
import utility.GameData;
import utility.GameSound;

/**
 * The layout and click code needs the activity reference, and only the five-argument constructor
 * sets it.
 */
public class CenterFrameOfCards_Multi extends FrameLayout {
    private static final String TAG = "CFOC";
    /**
     * widthDiff and heightDiff are set in init as the unscaled card size minus the scaled size.
     * Half of each is subtracted from card positions because a view scales around its centre by
     * default, so a scaled card's visible edge moves inward by half the difference.
     */
    int widthDiff;
    int heightDiff;
    /**
     * 0 places the frame in the bottom row, 1 in the right row and 2 in the left row, as the
     * constructor shows.
     */
    int seatIndex;
    float cardWidth;
    float cardHeight;
    FrameManager_Multi mFrameManager;
    /**
     * Horizontal margin on each side of the frame before scaling, taken from
     * GameData.getScreenHeight(5) in init.
     */
    int offset;
    /**
     * Unscaled x offsets of the cards in a three-card meld, converted with
     * GameData.getScreenWidth. The literal 00 is octal and equals 0.
     */
    final int[] marginThree = {00, 20, 40};
    /**
     * First two unscaled x offsets used for melds of more than three cards.
     */
    final int[] margin = {0, 20};
    Playing_Multi activity;
    final OnClickListener frameClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click is ignored with a notice unless it is the local player's turn and they
            // have already taken a card.
            Playing_Multi.SelectedCards mSelectedCards = activity.mSelectedCards;
            if (activity.BottomTurn) {
                if (activity.CardTakenActionPerformed) {
                    if (mSelectedCards.getCardsImages().size() > 0) {
                        ArrayList<CardImage> temp = mSelectedCards.getCardsImages();
                        // The check runs on the whole selection at once, so a selection that does
                        // not fit is left untouched in the hand.
                        if (CanThrowMultipleCards_bool(temp)) {
                            for (CardImage card : temp) {
                                card.setOnTouchListener(null);
                                card.clearColorFilter();
                                // Removes each card from the local player's hand in the shared
                                // player data, so an empty hand can be detected below.
                                Playing_Multi.allUserPlayingDataList.get(Playing_Multi.MySeatIndexInServer).getmCards().remove(card);
                                LastHitterSeat = 0;
                            }
                            // The hand is laid out again before the cards are added here, so it
                            // closes the gaps they leave.
                            activity.ReArrangeCards();
                            // addCards checks the cards a second time with the list version of the
                            // check and sends the hit to the server.
                            addCards(temp);
                            mSelectedCards.setType(0);
                            mSelectedCards.Clear();
                            // Records this frame as hit by the local player, which
                            // RemoveColorFromCardsForPinkColor uses to keep its yellow tint.
                            activity.hitFrameWithItSelf.add((CenterFrameOfCards_Multi) v);
                            GameSound.getInstance(activity.getApplicationContext()).sound__(GameSound.HandWinner);
                            // Throwing the last card in the hand ends the round with a zero-cards
                            // winner event for the local seat.
                            if (Playing_Multi.allUserPlayingDataList.get(Playing_Multi.MySeatIndexInServer).getmCards().size() == 0) {
                                activity.sendWinnerEvent(Playing.WinnerEvent.WinnerEventToInt(Playing.WinnerEvent.ZERO_CARDS_OF_USER, 109), Playing_Multi.MySeatIndexInServer);
                            }
                        }
                    }
                } else {
                    activity.SetNotification(activity.getApplicationContext().getResources().getString(R.string.not_take_card_first));
                }
            } else {
                activity.SetNotification(activity.getApplicationContext().getResources().getString(R.string.not_not_your_turn));
            }
        }
    };

    /**
     * 1 means every card has the rank of the first card. 2 means the cards share a suit and rise
     * one rank at a time, and the code reads cards[0] as the lowest rank and the last card as the
     * highest.
     */
    int cardType;

    /**
     * Kept sorted by rank for type 2. Cards are added only at the front (lower) or the back
     * (higher).
     */
    ArrayList<CardImage> cards = new ArrayList<>();

    /**
     * LastHitterSeat is -1 when no recent hit is being highlighted. CountForLastTurn is set to 3
     * on each hit and counted down to 0 by ChangeCounter.
     */
    private int LastHitterSeat = -1, CountForLastTurn = 0;
    private boolean CardsAreWhite = true;
    /**
     * Made of the server seat index and a frame count, for example "2-1"; it is sent as "meldid"
     * with every hit.
     */
    String frameId;

    public CenterFrameOfCards_Multi(@NonNull Context context) {
        super(context);
    }


    /**
     * The cards list is stored as it is, not copied, so the caller and this frame share the same
     * list.
     */
    public CenterFrameOfCards_Multi(FrameManager_Multi frameManager, Playing_Multi hitCard, ArrayList<CardImage> cards, final int seatIndex, int cardType) {
        super(hitCard);
        setOnClickListener(frameClick);

        this.seatIndex = seatIndex;
        this.cards = cards;
        this.activity = hitCard;
        this.cardType = cardType;

        // The frame count is read before AddFrameToList registers this frame. A seatIndex outside
        // 0 to 2 leaves frameId null.
        if (seatIndex == 0) {
            frameId = Playing_Multi.MySeatIndexInServer + "-" + frameManager.GetFramesCountBySeatIndex(0);
        } else if (seatIndex == 1) {
            frameId = Playing_Multi.ServerSeatIndexUserRight + "-" + frameManager.GetFramesCountBySeatIndex(1);
        } else if (seatIndex == 2) {
            frameId = Playing_Multi.ServerSeatIndexUserLeft + "-" + frameManager.GetFramesCountBySeatIndex(2);
        }

        this.mFrameManager = frameManager;
        mFrameManager.AddFrameToList(seatIndex, this);

        // Attaching to a LinearLayout must come before setFrameParams, which casts
        // getLayoutParams() to LinearLayout.LayoutParams and walks three parents up.
        if (seatIndex == 0) {
            ((LinearLayout) hitCard.findViewById(R.id.llBottomCards)).addView(this, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (seatIndex == 2) {
            ((LinearLayout) hitCard.findViewById(R.id.llLeftCards)).addView(this, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (seatIndex == 1) {
            ((LinearLayout) hitCard.findViewById(R.id.llRightCards)).addView(this, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        setFrameParams();

        // The arrow is centred in the frame and stays hidden until setHint shows it.
        ivHintFrm = new ImageView(activity);
        FrameLayout.LayoutParams laptHintImage = new FrameLayout.LayoutParams(GameData.getScreenWidth(42), GameData.getScreenHeight(50), Gravity.CENTER);
        ivHintFrm.setImageResource(R.drawable.img_arrow);
        ivHintFrm.setLayoutParams(laptHintImage);
        addView(ivHintFrm);
        ivHintFrm.setVisibility(View.INVISIBLE);


        // Handler() uses the looper of the constructing thread, so all frames are rearranged 100
        // ms later on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frameManager.ReArrangeFrame();
            }
        }, 100);
    }

    /**
     * Returns {firstX, firstY, lastX, lastY} in window coordinates for the first and last card
     * slots. Only the x span is used, by setFrameParams. If there are fewer than three cards the
     * margin array is empty and all four values are 0.
     */
    private int[] GetCardLocation() {
        int[] FrameLocation = GetFrameLocation();
        int[] leftmargin = GetMarginForCards(cards.size());
        int startX, startY, lastX, lastY;
        if (leftmargin.length > 0) {
            startX = FrameLocation[0] + leftmargin[0] - widthDiff / 2;
            startY = FrameLocation[1] - heightDiff / 2;
            lastX = FrameLocation[0] + leftmargin[leftmargin.length - 1] - widthDiff / 2;
            lastY = FrameLocation[1] - heightDiff / 2;

            return new int[]{startX, startY, lastX, lastY};
        } else {
            return new int[]{0, 0, 0, 0};
        }
    }

    private int[] GetFrameLocation() {
        int[] FrameLocation = new int[2];
        getLocationInWindow(FrameLocation);
        return FrameLocation;
    }


    /**
     * Returns the x offset of each card. For 5 cards: 20/(5-2)=6 by integer division, so the
     * offsets are w(0), w(20), w(20)+w(6), w(20)+2·w(6), and the last is then replaced by w(40),
     * where w is GameData.getScreenWidth. The first and last cards are always w(0) and w(40)
     * apart. Fewer than three cards gives an empty array, and callers then skip placement.
     */
    private int[] GetMarginForCards(int CardSIZE) {
        int[] marginValues = new int[CardSIZE];
        if (CardSIZE == 3) {
            for (int i = 0; i < 3; i++) {
                marginValues[i] = GameData.getScreenWidth(marginThree[i]);
            }
        } else if (CardSIZE > 3) {

            try {
                marginValues[0] = GameData.getScreenWidth(margin[0]);
                marginValues[1] = GameData.getScreenWidth(margin[1]);
                for (int i = 2, k = marginValues[1]; i < CardSIZE; i++) {
                    k += GameData.getScreenWidth(20 / (CardSIZE - 2));
                    marginValues[i] = k;
                }
                marginValues[CardSIZE - 1] = GameData.getScreenWidth(marginThree[2]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                marginValues = new int[0];
            }
        } else {
            marginValues = new int[0];
        }
        return marginValues;
    }

    /**
     * Builds x offsets that are symmetric around 0, with spacing sab. Four cards give -1.5s,
     * -0.5s, 0.5s, 1.5s and three give -s, 0, s. Above 13 cards the spacing is the layout's width
     * divided by size+1. The screenWidth expression reduces to frameLayout.getWidth().
     */
    private ArrayList<Float> getLeftMargin(int size, FrameLayout frameLayout) {
        ArrayList<Float> listXAxis = new ArrayList<>();
        float screenWidth = frameLayout.getX() + frameLayout.getWidth() - frameLayout.getX();
        float sab;
        if (size % 2 == 0) {
            if (size <= 13) {
                sab = GameData.getScreenWidth(20);
            } else {
                sab = screenWidth / (size + 1);
            }
            for (int i = 0; i < size / 2; i++) {
                float start = (sab / 2) + (i * sab);
                listXAxis.add(start);
                listXAxis.add(0, -start);
            }
        } else {
            if (size <= 13) {
                sab = GameData.getScreenWidth(20);
            } else {
                sab = screenWidth / (size + 1);
            }
            listXAxis.add(0f);
            for (int i = 0; i < size / 2; i++) {
                float start = (i + 1) * sab;
                listXAxis.add(start);
                listXAxis.add(0, -start);
            }
        }
        return listXAxis;
    }

    ObjectAnimator hintAnimater;
    private ImageView ivHintFrm;

    /**
     * Picks the seat's scale first, because init turns it into scaled card sizes that
     * GetCardLocation and the width below depend on. Example: a 100-wide card at scale .75 in a
     * three-card frame gives a width of w(40)+75.
     */
    private void setFrameParams() {
        LinearLayout.LayoutParams params;

        // A side that already has four frames shrinks its cards to half size. The value sits in
        // the activity's per-seat array, so it applies to every frame and card at that seat.
        if (seatIndex == 2 && FrameManager_Multi.LeftCardFrames.size() == 4) {
            activity.scaleValue[seatIndex] = .5f;
        } else if (seatIndex == 1 && FrameManager_Multi.RightCardFrames.size() == 4) {
            activity.scaleValue[seatIndex] = .5f;
        } else {
            activity.scaleValue[seatIndex] = .75f;
        }
        init();
        int[] cardLocation = GetCardLocation();
        params = (LinearLayout.LayoutParams) getLayoutParams();
        params.width = (int) (cardLocation[2] + cardWidth - cardLocation[0]);
        params.height = (int) cardHeight;
        params.leftMargin = params.rightMargin = (int) (offset * activity.scaleValue[seatIndex]);

        setLayoutParams(params);

        // Any exception in the parent chain, such as a null ancestor, is printed and the frame
        // keeps its new parameters.
        try {
            invalidate();
            getParent().getParent().getParent().requestLayout();
            getParent().getParent().requestLayout();
            getParent().requestLayout();
            requestLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds one card, at the front when index is 0 and otherwise at the back, then reports it with
     * the given seat. The card is inserted before the JSON is built, so it stays in the meld even
     * if building or sending fails.
     */
    public void AddCard(CardImage card, int index, int SeatIndex) {
        LastHitterSeat = SeatIndex;

        JSONArray smCard = new JSONArray();
        JSONArray highCards = new JSONArray();
        try {
            if (index == 0) {
                cards.add(0, card);
                // JSONArray.put(int, Object) declares JSONException, which is why this block is
                // wrapped in try.
                smCard.put(0, card.toString());
            } else {
                cards.add(card);
                highCards.put(card.toString());
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SeatIndex", SeatIndex);
            if (index == 0) {
                jsonObject.put("smallcards", smCard);
            } else {
                jsonObject.put("highcards", highCards);
            }
            jsonObject.put("meldid", getFrameId());
            ConnectionData.SEND_DATA(MyDataTransferEvents.USER_HIT_CARDS, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the highlight: three ChangeCounter calls bring the counter back to 0, and every
        // card in the meld is tinted yellow, not only the new one.
        CountForLastTurn = 3;
        ChangeColorOfCards(card.getContext().getResources().getColor(R.color.Yellow));

        // The frame manager rearranges the frames after 100 ms only if the activity's game handler
        // exists; otherwise no rearrange is scheduled here.
        if (activity.gameHandler != null) {
            activity.gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    mFrameManager.ReArrangeFrame();
                }
            }, 100);
        }
    }

    /**
     * Inserts the card locally and highlights it, like AddCard, but sends nothing and schedules no
     * rearrange. index must be between 0 and the current size.
     */
    public void AddCards(CardImage card, int index, int seatIndex) {
        LastHitterSeat = seatIndex;

        cards.add(index, card);

        CountForLastTurn = 3;
        ChangeColorOfCards(card.getContext().getResources().getColor(R.color.Yellow));
    }

    /**
     * Returns 1 if the group fits after the last card, 0 if it fits before the first, and -1
     * otherwise. Type 0 lets the frame's own type decide. Both lists must be non-empty. Example: a
     * type-2 frame of hearts 5-6-7 with hearts 8-9 returns 1, and with hearts 3-4 returns 0.
     */
    public int CanCombineAllCards(ArrayList<CardImage> cardImages, int Type) {
        CardImage Card = cardImages.get(0);
        String Suit = Card.getSuit();
        CardImage Last = cardImages.get(cardImages.size() - 1);
        CardImage card1 = cards.get(cards.size() - 1);
        CardImage card2 = cards.get(0);


        if (Type == 2 && getCardType() == 2) {
            if (Suit.contentEquals(card1.getSuit())) {
                if (Card.getRank() - 1 == card1.getRank()) {
                    return 1;
                } else if (Last.getRank() + 1 == card2.getRank()) {
                    return 0;
                }
            }
        } else if (Type == 1 && getCardType() == 1) {
            if (Card.getRank() == card2.getRank()) {
                return 1;
            }
        } else if (Type == 0) {
            if (Suit.contentEquals(card1.getSuit()) && getCardType() == 2) {
                if (Card.getRank() - 1 == card1.getRank()) {
                    return 1;
                } else if (Last.getRank() + 1 == card2.getRank()) {
                    return 0;
                }
            } else if (Last.getRank() == card2.getRank() && getCardType() == 1) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * Decides whether all the given cards can join this meld at once without changing anything. A
     * frame whose cards plus the new ones exceed 13 is refused.
     */
    public synchronized boolean CanThrowMultipleCards_bool(ArrayList<CardImage> cardImages) {
        if (cards.isEmpty()) {
            return false;
        }
        if (cards.size() + cardImages.size() > 13) {
            return false;
        }
        int start = getCards().get(0).getRank();
        int end = getCards().get(getCards().size() - 1).getRank();
        int raw_start = getCards().get(0).getRank();
        int raw_end = getCards().get(getCards().size() - 1).getRank();

        ArrayList<CardImage> HighNumber = new ArrayList<>();
        ArrayList<CardImage> LowerNumber = new ArrayList<>();
        ArrayList<CardImage> temp = new ArrayList<>(cardImages);           // Copy All Data


        // A raw Comparator that sorts the copy by ascending rank. Collections.sort is stable, so
        // equal ranks keep their order.
        Collections.sort(temp, new Comparator() {
            public int compareRank(CardImage cd1, CardImage cd2) {
                if (cd1.getRank() > cd2.getRank()) {
                    return 1;
                } else if (cd1.getRank() < cd2.getRank()) {
                    return -1;
                } else {
                    return 0;
                }
            }

            @Override
            public int compare(Object o1, Object o2) {
                return this.compareRank((CardImage) o1, (CardImage) o2);
            }
        });


        // Single-card shortcut. A card that fails it is still checked by the general rules below.
        if (temp.size() == 1) {
            if (cardType == 1) {
                if (temp.get(0).getRank() == start) {
                    return true;
                }
            } else if (cardType == 2) {
                int rank = temp.get(0).getRank();
                if (!temp.get(0).getSuit().contentEquals(getCards().get(0).getSuit())) {
                    return false;
                }
                if (rank == raw_start - 1) {
                    return true;
                } else if (rank == raw_end + 1) {
                    return true;
                }
            }
        }


        boolean notSameRank = false;
        boolean notSameSuit = false;

        int cRank = 0;
        String cSuit = null;
        for (int i = 0; i < temp.size(); i++) {
            // Any card whose rank lies within the meld's range is refused. For type 1 a matching
            // card has exactly the meld's rank, so type 1 takes cards only through the single-card
            // shortcut.
            if (temp.get(i).getRank() >= start && temp.get(i).getRank() <= end) {
                return false;
            }

            if (cRank == 0) {
                cRank = temp.get(i).getRank();
            } else {
                if (temp.get(i).getRank() != cRank) {
                    notSameRank = true;
                }
            }

            if (cSuit == null) {
                cSuit = temp.get(i).getSuit();
            } else {
                if (!temp.get(i).getSuit().contentEquals(cSuit)) {
                    notSameSuit = true;
                }
            }
        }

        // For type 2 every card must share one suit, and that suit must be the meld's. For type 1
        // every card must have the rank of the meld's first card. Other types skip both checks.
        if (cardType == 2) {
            if (cSuit != null) {
                if (notSameSuit || !cSuit.contentEquals(getCards().get(0).getSuit())) {
                    return false;
                }
            }
        } else if (cardType == 1) {
            if (notSameRank || cRank != getCards().get(0).getRank()) {
                return false;
            }
        }

        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i).getRank() < start) {
                LowerNumber.add(temp.get(i));
            } else {
                HighNumber.add(temp.get(i));
            }
        }


        // Lower cards are walked from highest to lowest and must be start-1, start-2 and so on,
        // with no gaps. Example: a meld of 5-7 with [3,4,8] gives lower [3,4], which matches 4 and
        // then 3, and high [8], which matches 8, so the result is true. [3,8] fails because 3 is
        // not 4.
        int temp1 = start - 1;
        for (int i = LowerNumber.size() - 1; i >= 0; i--) {
            if (LowerNumber.get(i).getRank() == temp1) {
                temp1--;
            } else {
                return false;
            }
        }

        // Higher cards must be end+1, end+2 and so on. Repeated ranks such as [8,8] fail because
        // the second 8 is not 9.
        int temp2 = end + 1;
        for (int i = 0; i < HighNumber.size(); i++) {
            if (HighNumber.get(i).getRank() == temp2) {
                temp2++;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rules as CanThrowMultipleCards_bool, but returns {lower cards ascending, higher cards
     * ascending} instead of true, and null instead of false. It has no empty-meld check, so cards
     * must be non-empty.
     */
    public synchronized ArrayList[] CanThrowMultipleCards_list(ArrayList<CardImage> cardImages) {
        if (cards.size() + cardImages.size() > 13) {
            return null;
        }

        int start = getCards().get(0).getRank();
        int end = getCards().get(getCards().size() - 1).getRank();
        int raw_start = getCards().get(0).getRank();
        int raw_end = getCards().get(getCards().size() - 1).getRank();

        ArrayList<CardImage> HighNumber = new ArrayList<>();
        ArrayList<CardImage> LowerNumber = new ArrayList<>();
        ArrayList<CardImage> temp = new ArrayList<>(cardImages);           // Copy All Data


        Collections.sort(temp, new Comparator() {
            public int compareRank(CardImage cd1, CardImage cd2) {
                if (cd1.getRank() > cd2.getRank()) {
                    return 1;
                } else if (cd1.getRank() < cd2.getRank()) {
                    return -1;
                } else {
                    return 0;
                }
            }

            @Override
            public int compare(Object o1, Object o2) {
                return this.compareRank((CardImage) o1, (CardImage) o2);
            }
        });


        if (temp.size() == 1) {
            if (cardType == 1) {
                if (temp.get(0).getRank() == start) {
                    // A type-1 match is returned as a higher card, so addCards appends it.
                    return new ArrayList[]{new ArrayList<CardImage>(), temp};
                }
            } else if (cardType == 2) {
                int rank = temp.get(0).getRank();
                if (!temp.get(0).getSuit().contentEquals(getCards().get(0).getSuit())) {
                    return null;
                }
                if (rank == raw_start - 1) {
                    return new ArrayList[]{temp, new ArrayList<CardImage>()};
                } else if (rank == raw_end + 1) {
                    return new ArrayList[]{new ArrayList<CardImage>(), temp};
                }
            }
        }


        boolean notSameRank = false;
        boolean notSameSuit = false;

        int cRank = 0;
        String cSuit = null;
        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i).getRank() >= start && temp.get(i).getRank() <= end) {
                return null;
            }

            if (cRank == 0) {
                cRank = temp.get(i).getRank();
            } else {
                if (temp.get(i).getRank() != cRank) {
                    notSameRank = true;
                }
            }

            if (cSuit == null) {
                cSuit = temp.get(i).getSuit();
            } else {
                if (!temp.get(i).getSuit().contentEquals(cSuit)) {
                    notSameSuit = true;
                }
            }
        }

        if (cardType == 2) {
            if (cSuit != null) {
                if (notSameSuit || !cSuit.contentEquals(getCards().get(0).getSuit())) {
                    return null;
                }
            }
        } else if (cardType == 1) {
            if (notSameRank || cRank != getCards().get(0).getRank()) {
                return null;
            }
        }

        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i).getRank() < start) {
                LowerNumber.add(temp.get(i));
            } else {
                HighNumber.add(temp.get(i));
            }
        }


        int temp1 = start - 1;
        for (int i = LowerNumber.size() - 1; i >= 0; i--) {
            if (LowerNumber.get(i).getRank() == temp1) {
                temp1--;
            } else {
                return null;
            }
        }

        int temp2 = end + 1;
        for (int i = 0; i < HighNumber.size(); i++) {
            if (HighNumber.get(i).getRank() == temp2) {
                temp2++;
            } else {
                return null;
            }
        }
        return new ArrayList[]{LowerNumber, HighNumber};
    }


    /**
     * A color of 0 clears the tint on every card. Any other color is multiplied onto each card and
     * sets CardsAreWhite to false. Clearing does not set the flag back to true, and an empty meld
     * leaves it unchanged.
     */
    public void ChangeColorOfCards(int color) {
        for (CardImage card : cards) {
            if (color == 0) {
                card.clearColorFilter();
            } else {
                CardsAreWhite = false;
                card.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
        }
    }


    /**
     * If this frame's seat is not the last hitter, the tint is removed. If it is, the tint is kept
     * once and LastHitterSeat is reset to -1, so the next call clears it. Example: seat 0 with
     * hitter 0 stays yellow for one call and is cleared on the next. The second branch is reached
     * only when both values are -1.
     */
    public void ChangeCounter() {
        if (seatIndex != LastHitterSeat) {
            RemoveColor();
        } else if (LastHitterSeat == -1) {
            RemoveColor();
        } else {
            LastHitterSeat = -1;
        }
        if (CountForLastTurn <= 0) {
            CountForLastTurn = 0;
        } else {
            CountForLastTurn--;
        }
    }

    /**
     * Resizes the frame now, then after 30 ms animates every card into its slot. Melds of fewer
     * than three cards get no margins, so their cards are not moved.
     */
    public void ReArrangeCards() {
        setFrameParams();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    int size = cards.size();
                    int[] marginList = GetMarginForCards(size);
                    int[] loc = GetFrameLocation();
                    if (size > 0) {
                        if (marginList.length > 0) {
                            for (int i = 0; i < size; i++) {
                                CardImage card = cards.get(i);
                                // Cards are raised in list order, so each higher card overlaps the
                                // one before it.
                                card.bringToFront();
                                card.setImage();
                                card.setClickable(false);
                                // The window position of the frame plus the slot offset, shifted
                                // back by half the scaling difference. Example: frame at
                                // (300,500), a 100x140 card at .75 gives widthDiff 25 and
                                // heightDiff 35, so card i goes to x=300+margin[i]-12 and
                                // y=500-17, using integer halves.
                                int newX = loc[0] + marginList[i];
                                newX -= widthDiff / 2;
                                int newY = loc[1];
                                newY -= heightDiff / 2;
                                ObjectAnimator xAnimator = ObjectAnimator.ofFloat(card, View.X, newX);
                                ObjectAnimator yAnimator = ObjectAnimator.ofFloat(card, View.Y, newY);
                                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(card, View.SCALE_X, activity.scaleValue[seatIndex]);
                                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(card, View.SCALE_Y, activity.scaleValue[seatIndex]);
                                ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(card, View.ROTATION, 0);

                                AnimatorSet animatorSet = new AnimatorSet();
                                animatorSet.playTogether(xAnimator, yAnimator, scaleXAnimator, scaleYAnimator, rotationAnimator);
                                animatorSet.setDuration(400);
                                animatorSet.start();
                                animatorSet.addListener(new Animator.AnimatorListener() {

                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }
                                });
                            }
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }, 30);
    }


    /**
     * Unlike ChangeColorOfCards(0), this also marks the cards as white again.
     */
    public void RemoveColor() {
        ChangeColorOfCards(0);
        CardsAreWhite = true;
    }

    /**
     * Keeps the yellow tint only on a frame with a recorded hitter that the local player hit this
     * way, and clears it on any other. Clearing here leaves CardsAreWhite unchanged.
     */
    public void RemoveColorFromCardsForPinkColor() {
        if (LastHitterSeat != -1 && activity.hitFrameWithItSelf.contains(this)) {
            ChangeColorOfCards(activity.getResources().getColor(R.color.Yellow));
        } else {
            ChangeColorOfCards(0);
        }
    }

    /**
     * The parameter hides the field, so this.cards is the meld and cards is the group being
     * thrown. If the check returns null, nothing is added, sent or tinted.
     */
    public void addCards(ArrayList<CardImage> cards) {
        ArrayList[] arr = CanThrowMultipleCards_list(cards);
        if (arr != null) {
            ArrayList<CardImage> smList = arr[0];
            ArrayList<CardImage> highList = arr[1];
            JSONArray smCard = new JSONArray();
            JSONArray highCards = new JSONArray();
            try {
                // Lower cards are inserted at the front from highest to lowest, so the meld stays
                // ascending. Example: [3,4] into [5,6,7] inserts 4 and then 3, giving [3,4,5,6,7].
                // Writing to the JSON by index from the end keeps that array ascending as well.
                for (int i = smList.size() - 1, j = smList.size() - 1; i >= 0; i--) {
                    this.cards.add(0, smList.get(i));
                    smCard.put(j--, smList.get(i).toString());
                }
                this.cards.addAll(highList);
                for (int i = 0; i < highList.size(); i++) {
                    highCards.put(highList.get(i).toString());
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("SeatIndex", Playing_Multi.MySeatIndexInServer);
                // Each key is sent only when its list is non-empty.
                if (smList.size() > 0) jsonObject.put("smallcards", smCard);
                if (highList.size() > 0) jsonObject.put("highcards", highCards);
                jsonObject.put("meldid", getFrameId());
                ConnectionData.SEND_DATA(MyDataTransferEvents.USER_HIT_CARDS, jsonObject);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The cards are already inserted when the JSON is built, so the tint and layout run
            // even if sending failed.
            ChangeColorOfCards(activity.getResources().getColor(R.color.Yellow));
            ReArrangeCards();
        }
    }

    /**
     * Hides the arrow and stops its bobbing animation, if one was started.
     */
    public void clearHint() {
        getIvHintFrm().setVisibility(INVISIBLE);
        if (hintAnimater != null) hintAnimater.cancel();
    }

    public int getCardType() {
        return cardType;
    }

    public ArrayList<CardImage> getCards() {
        return cards;
    }

    public int getCountForLastTurn() {
        return CountForLastTurn;
    }

    public String getFrameId() {
        return frameId;
    }

    public ImageView getIvHintFrm() {
        return ivHintFrm;
    }

    public int getLastHitterSeat() {
        return LastHitterSeat;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    /**
     * Must run after scaleValue for this seat is set. Example: a 100x140 normal card at .5 gives
     * 50x70, widthDiff 50 and heightDiff 70.
     */
    public void init() {
        float[] size = activity.getCardsNormalSize();
        cardWidth = size[0] * activity.scaleValue[seatIndex];
        cardHeight = size[1] * activity.scaleValue[seatIndex];
        heightDiff = (int) (size[1] - cardHeight);
        widthDiff = (int) (size[0] - cardWidth);
        offset = GameData.getScreenHeight(5);
    }

    /**
     * Returns 0 if the card fits before the first card, 1 if it fits after the last, and -1
     * otherwise, including for an empty meld. A type-1 rank match returns 1.
     */
    public int isAllowed(CardImage card) {
        if (!cards.isEmpty()) {
            CardImage firstCard = cards.get(0);
            CardImage lastCard = cards.get(cards.size()-1);
            if (cardType == 2) {
                if(card.getSuit().contentEquals(firstCard.getSuit())){
                    if(card.getRank()==firstCard.getRank()-1){
                        return 0;
                    }
                    else if(card.getRank()==lastCard.getRank()+1){
                        return 1;
                    }
                }
            } else if (cardType == 1) {
                if(card.getRank()==firstCard.getRank()){
                    return 1;
                }
            }
        }
        return -1;
    }

    public boolean isCardsAreWhite() {
        return CardsAreWhite;
    }

    public void setCardsAreWhite(boolean cardsAreWhite) {
        CardsAreWhite = cardsAreWhite;
    }

    public void setCountForLastTurn(int countForLastTurn) {
        CountForLastTurn = countForLastTurn;
    }

    /**
     * Each call creates and starts a new animator that moves the arrow up by getScreenHeight(10)
     * and back, forever, until clearHint cancels the latest one.
     */
    public void setHint() {
        ImageView ivHintFrm = getIvHintFrm();
        ivHintFrm.setVisibility(VISIBLE);
        ivHintFrm.bringToFront();
        ivHintFrm.invalidate();
        ivHintFrm.setScaleX(activity.scaleValue[seatIndex]);
        ivHintFrm.setScaleY(activity.scaleValue[seatIndex]);
        hintAnimater = ObjectAnimator.ofFloat(ivHintFrm, View.TRANSLATION_Y, 0, -GameData.getScreenHeight(10));
        hintAnimater.setRepeatCount(ValueAnimator.INFINITE);
        hintAnimater.setRepeatMode(ValueAnimator.REVERSE);
        hintAnimater.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // On every repeat the arrow is raised again, so cards brought to the front later
                // do not cover it.
                ivHintFrm.bringToFront();
            }
        });
        hintAnimater.start();
    }

    public void setLastHitterSeat(int lastHitterSeat) {
        LastHitterSeat = lastHitterSeat;
    }
}
