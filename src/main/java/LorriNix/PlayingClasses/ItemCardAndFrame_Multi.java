/*
 * Holds one pending move, read by HandleCardMergeEvent_Multi: the card, the frame it goes into,
 * and the position isAllowed gave for it. The fields are set in the constructor and only read
 * afterwards.
 */
package LorriNix.PlayingClasses;

import utility.CardImage;

public class ItemCardAndFrame_Multi {

    private CenterFrameOfCards_Multi frameOfCards;
    private CardImage cardImage;
    private int allowedPosition;


    public ItemCardAndFrame_Multi(CenterFrameOfCards_Multi startFrame, CardImage cardImage, int allowedPosition) {

        this.cardImage = cardImage;
        this.frameOfCards = startFrame;
        this.allowedPosition = allowedPosition;
    }

    public int getAllowedPosition() {
        return allowedPosition;
    }

    public CardImage getCardImage() {
        return cardImage;
    }

    public CenterFrameOfCards_Multi getFrameOfCards() {
        return frameOfCards;
    }


}
