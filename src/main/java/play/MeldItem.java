package play;

import utility.Card;
import utility.CardGroup;

/**
 * One card a seat can lay off: the meld on the table it fits and the place it goes in that meld.
 */
public class MeldItem {
    private final CardGroup group;
    private final Card card;
    private final int index;

    public MeldItem(CardGroup group, Card card, int index) {
        this.group = group;
        this.card = card;
        this.index = index;
    }

    public CardGroup getGroup() {
        return group;
    }

    public Card getCard() {
        return card;
    }

    public int getIndex() {
        return index;
    }
}
