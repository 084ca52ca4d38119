/*
 * Shows one playing card as an inflated layout of stacked images and holds its suit, rank and
 * highlight state. After construction, setup parses a key such as "k-14", inflates and sizes the
 * layout, and shows the face. The show methods then swap the base and face images, inflating first
 * if needed, and find the face image at the index of the card's key in cardKeys. Cards sort by
 * suit and then rank.
 */
package app.hand;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorlario.tongits.DrawableResources;
import com.dorlario.tongits.LayoutResources;
import com.dorlario.tongits.ResourceIds;

import java.util.Arrays;

public class CardView extends FrameLayout implements Comparable {
    /**
     * Only index 0 is read, by showBackImage.
     */
    public static int[] cardBackImages = {DrawableResources.card_back};
    /**
     * Fifty-two keys, thirteen per suit letter, with ranks 3 to 15, in the "suit-rank" form that
     * getKey rebuilds.
     */
    public static String[] cardKeys = {"k-14", "k-15", "k-3", "k-4", "k-5", "k-6", "k-7", "k-8", "k-9", "k-10", "k-11", "k-12", "k-13", "l-14", "l-15", "l-3", "l-4", "l-5", "l-6", "l-7", "l-8", "l-9", "l-10", "l-11", "l-12", "l-13", "f-14", "f-15", "f-3", "f-4", "f-5", "f-6", "f-7", "f-8", "f-9", "f-10", "f-11", "f-12", "f-13", "c-14", "c-15", "c-3", "c-4", "c-5", "c-6", "c-7", "c-8", "c-9", "c-10", "c-11", "c-12", "c-13"};
    // Parallel to cardKeys
    public static int[] cardImages = {DrawableResources.card_k14, DrawableResources.card_k15, DrawableResources.card_k3, DrawableResources.card_k4, DrawableResources.card_k5, DrawableResources.card_k6, DrawableResources.card_k7, DrawableResources.card_k8, DrawableResources.card_k9, DrawableResources.card_k10, DrawableResources.card_k11, DrawableResources.card_k12, DrawableResources.card_k13, DrawableResources.card_l14, DrawableResources.card_l15, DrawableResources.card_l3, DrawableResources.card_l4, DrawableResources.card_l5, DrawableResources.card_l6, DrawableResources.card_l7, DrawableResources.card_l8, DrawableResources.card_l9, DrawableResources.card_l10, DrawableResources.card_l11, DrawableResources.card_l12, DrawableResources.card_l13, DrawableResources.card_f14, DrawableResources.card_f15, DrawableResources.card_f3, DrawableResources.card_f4, DrawableResources.card_f5, DrawableResources.card_f6, DrawableResources.card_f7, DrawableResources.card_f8, DrawableResources.card_f9, DrawableResources.card_f10, DrawableResources.card_f11, DrawableResources.card_f12, DrawableResources.card_f13, DrawableResources.card_c14, DrawableResources.card_c15, DrawableResources.card_c3, DrawableResources.card_c4, DrawableResources.card_c5, DrawableResources.card_c6, DrawableResources.card_c7, DrawableResources.card_c8, DrawableResources.card_c9, DrawableResources.card_c10, DrawableResources.card_c11, DrawableResources.card_c12, DrawableResources.card_c13};
    /**
     * These numbers set the sort order in compareToCard: clubs, diamonds, hearts, spades.
     */
    public static int SUIT_CLUBS = 0, SUIT_DIAMONDS = 1, SUIT_HEARTS = 2, SUIT_SPADES = 3;
    Activity activity;
    FrameLayout mainCardFrame;
    int colorFilterColor = Color.parseColor("#00000000");
    /**
     * A null cardBaseImage is what ensureInflated takes to mean "not inflated yet".
     */
    ImageView cardBaseDummyImage, cardBaseImage, cardImage;
    private ColorType colorType;
    /**
     * tempRank is kept in step with rank only by setup.
     */
    private int cardHeight, cardWidth, rank, tempRank;
    private String suit;

    public CardView(Activity a) {
        super(a);

        activity = a;
    }

    /**
     * Writes the stored size into the inner frame's layout params in place. It needs inflateLayout
     * to have run, and a requestLayout afterwards for the change to take effect.
     */
    private void applySize() {
        FrameLayout.LayoutParams lp = (LayoutParams) getCp_frmMainCard().getLayoutParams();

        lp.height = cardHeight;
        lp.width = cardWidth;
    }

    public boolean isSameCard(CardView cardView) {
        return getSuit().contentEquals(cardView.getSuit()) && getRank() == cardView.getRank();
    }

    /**
     * Inflates the layout without a parent, caches the inner frame and images, then adds it as a
     * child. Each call adds another copy, so the show methods go through ensureInflated.
     */
    private void inflateLayout() {
        final FrameLayout layout = (FrameLayout) LayoutInflater.from(this.activity).inflate(LayoutResources.card_view, null);

        this.mainCardFrame = layout.findViewById(R.id.cp_frmMainCard);
        this.cardBaseImage = layout.findViewById(R.id.cp_ivCardBase);
        this.cardBaseDummyImage = layout.findViewById(R.id.cp_ivCardBaseDummy);
        this.cardImage = layout.findViewById(R.id.cp_ivCard);

        this.setClipToPadding(false);
        this.setClipChildren(false);
        this.addView(layout);
    }

    /**
     * Must run before anything reads suit or rank. For example, "l-15" gives suit "l", rank 15 and
     * temp rank 2. A key without "-" makes tkey[1] throw, and a non-numeric rank throws
     * NumberFormatException.
     */
    public void setup(final String cardKey, final int height, final int width)
    {
        this.cardHeight = height;
        this.cardWidth = width;

        String[] tkey = cardKey.split("-");
        setSuit(String.valueOf(tkey[0]));
        setRank(Integer.parseInt(tkey[1]));
        setCardTempRank(Integer.parseInt(tkey[1]));
        this.colorType = ColorType.Blank;

        // Inflation must come before applySize, which reads the inner frame. showFaceImage then
        // finds the layout present and skips inflating.
        this.inflateLayout();

        this.applySize();
        this.requestLayout();
        this.setVisibility(View.VISIBLE);
        this.showFaceImage();

        this.setClipToPadding(false);
        this.setClipChildren(false);
    }

    /**
     * Gives the same text as the key passed to setup, so "c-10" round-trips; getCardsParam and
     * toString match it.
     */
    public String getKey() {
        return suit + "-" + rank;
    }

    @Override
    public int compareTo(Object o) {
        // A raw Comparable, so any argument that is not a CardView throws ClassCastException.
        return compareToCard((CardView) o);
    }

    public void ensureInflated() {
        if (getCp_ivCardBase() == null) {
            inflateLayout();
            applySize();
            requestLayout();
        }
    }

    public void clearHighlight() {
        this.colorType = ColorType.Blank;
        getCp_ivCardBase().clearColorFilter();
        getCp_ivCard().clearColorFilter();
    }

    /**
     * Orders by suit number, then by raw rank rather than temp rank. For example, "c-13" (clubs,
     * 0) sorts before "k-3" (spades, 3), and within one suit, rank 14 sorts after 13.
     */
    public int compareToCard(CardView other) {
        if (getSuitInt() > other.getSuitInt())
            return 1;
        if (getSuitInt() < other.getSuitInt())
            return -1;
        if (getRank() > other.getRank())
            return 1;
        else if (getRank() < other.getRank())
            return -1;
        return 0;
    }

    public int getCardTempRank() {
        return tempRank;
    }

    public String getCardsParam() {
        return suit + "-" + rank;
    }

    public int getColoFilterColor() {
        return colorFilterColor;
    }

    public ColorType getColorType() {
        return this.colorType;
    }

    public FrameLayout getCp_frmMainCard() {
        return this.mainCardFrame;
    }

    public ImageView getCp_ivCard() {
        return this.cardImage;
    }

    public ImageView getCp_ivCardBase() {
        return this.cardBaseImage;
    }

    public ImageView getCp_ivCardBaseDummy() {
        return this.cardBaseDummyImage;
    }

    public int getRank() {
        return rank;
    }

    public String getSuit() {
        return suit;
    }

    /**
     * Any other letter gives -1. That value matches no branch in the show methods and sorts before
     * every suit.
     */
    public int getSuitInt() {
        if (suit.contentEquals("k")) {
            return SUIT_SPADES;
        } else if (suit.contentEquals("l")) {
            return SUIT_HEARTS;
        } else if (suit.contentEquals("f")) {
            return SUIT_DIAMONDS;
        } else if (suit.contentEquals("c")) {
            return SUIT_CLUBS;
        }
        return -1;
    }

    /**
     * While the face is hidden, the call only clears the tint and leaves colorType as Blank.
     */
    public void applyColorFilter(PorterDuff.Mode colorMode, ColorType color) {
        if (getCp_ivCard().getVisibility() != View.VISIBLE) {
            clearHighlight();
            return;
        }

        colorType = color;

        // CenterBlack selects the center filter; every other value, Blank included, uses the black
        // filter.
        int clr = ResourceIds.card_black_filter;
        if (color == ColorType.Black) {
            clr = ResourceIds.card_black_filter;
        } else if (color == ColorType.CenterBlack) {
            clr = ResourceIds.card_center_black_filter;
        }
        // Base and face get the same color so they tint together; the dummy base is not tinted.
        getCp_ivCardBase().setColorFilter(getResources().getColor(clr), colorMode);
        getCp_ivCard().setColorFilter(getResources().getColor(clr), colorMode);
    }

    /**
     * Gives the base and dummy images the suit's base drawable. An unrecognised suit leaves them
     * as they were.
     */
    public void showFaceImage() {
        this.ensureInflated();

        if (getSuitInt() == SUIT_CLUBS) {
            getCp_ivCardBase().setImageResource(DrawableResources.card_base_c);
            getCp_ivCardBaseDummy().setImageResource(DrawableResources.card_base_c);
        } else if (getSuitInt() == SUIT_HEARTS) {
            getCp_ivCardBase().setImageResource(DrawableResources.card_base_l);
            getCp_ivCardBaseDummy().setImageResource(DrawableResources.card_base_l);
        } else if (getSuitInt() == SUIT_DIAMONDS) {
            getCp_ivCardBase().setImageResource(DrawableResources.card_base_f);
            getCp_ivCardBaseDummy().setImageResource(DrawableResources.card_base_f);
        } else if (getSuitInt() == SUIT_SPADES) {
            getCp_ivCardBase().setImageResource(DrawableResources.card_base_k);
            getCp_ivCardBaseDummy().setImageResource(DrawableResources.card_base_k);
        }

        getCp_ivCard().setVisibility(View.VISIBLE);
        // A linear search of cardKeys gives the index into the parallel cardImages. A key not in
        // cardKeys gives -1, and the array access throws.
        getCp_ivCard().setImageResource(cardImages[Arrays.asList(cardKeys).indexOf(getKey())]);
    }

    /**
     * The dummy keeps its last face base. Hiding the face makes later applyColorFilter calls clear
     * the tint instead of applying it.
     */
    public void showBackImage() {
        this.ensureInflated();

        getCp_ivCardBase().setImageResource(cardBackImages[0]);

        getCp_ivCard().setVisibility(View.GONE);
    }

    public void showAltFaceImage() {
        this.ensureInflated();

        if (getSuitInt() == SUIT_CLUBS) {
            getCp_ivCardBase().setImageResource(DrawableResources.card_base_alt_c);
            getCp_ivCardBaseDummy().setImageResource(DrawableResources.card_base_alt_c);
        } else if (getSuitInt() == SUIT_HEARTS) {
            getCp_ivCardBase().setImageResource(DrawableResources.card_base_alt_l);
            getCp_ivCardBaseDummy().setImageResource(DrawableResources.card_base_alt_l);
        } else if (getSuitInt() == SUIT_DIAMONDS) {
            getCp_ivCardBase().setImageResource(DrawableResources.card_base_alt_f);
            getCp_ivCardBaseDummy().setImageResource(DrawableResources.card_base_alt_f);
        } else if (getSuitInt() == SUIT_SPADES) {
            getCp_ivCardBase().setImageResource(DrawableResources.card_base_alt_k);
            getCp_ivCardBaseDummy().setImageResource(DrawableResources.card_base_alt_k);
        }

        getCp_ivCard().setVisibility(View.VISIBLE);
        getCp_ivCard().setImageResource(cardImages[Arrays.asList(cardKeys).indexOf(getKey())]);
    }

    // Ranks 14 and 15 count as 1 and 2
    public void setCardTempRank(int rank) {
        if (rank == 14)
            tempRank = 1;
        else if (rank == 15)
            tempRank = 2;
        else
            tempRank = rank;
    }

    public void setColoFilterColor(int color) {
        this.colorFilterColor = color;
    }

    public void setColorType(ColorType colorType) {
        this.colorType = colorType;
    }

    /**
     * Leaves tempRank unchanged.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }

    @Override
    public String toString() {
        return suit + "-" + rank;
    }

    public enum ColorType {
        Black, Blank, CenterBlack
    }
}
