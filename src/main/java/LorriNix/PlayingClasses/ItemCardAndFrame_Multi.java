package LorriNix.PlayingClasses;

import utility.Card;

/**
 * Holds one pending add: the card, the target frame and the position from isAllowed.
 */
public class ItemCardAndFrame_Multi {

    private CenterFrameOfCards_Multi frameOfCards;
    private Card cardImage;
    private int allowedPosition;


    public ItemCardAndFrame_Multi(CenterFrameOfCards_Multi startFrame, Card cardImage, int allowedPosition) {

        this.cardImage = cardImage;
        this.frameOfCards = startFrame;
        this.allowedPosition = allowedPosition;
    }

    public int getAllowedPosition() {
        return allowedPosition;
    }

    public Card getCardImage() {
        return cardImage;
    }

    public CenterFrameOfCards_Multi getFrameOfCards() {
        return frameOfCards;
    }


}
