/*
 * Despite the name, a first-in-first-out queue of pending card moves. Callers add items to the
 * Vector returned by getCardsAndFrame. PopItem removes and returns the oldest item, or null when
 * the queue is empty.
 */
package LorriNix.PlayingClasses;

import java.util.Vector;

public class StackCardAndFrame_Multi {

    private Vector<ItemCardAndFrame_Multi> CardsAndFrame;

    public StackCardAndFrame_Multi(){
        CardsAndFrame = new Vector<>();
    }


    public ItemCardAndFrame_Multi PopItem(){
        ItemCardAndFrame_Multi item = null;
        if(CardsAndFrame.size() > 0){
            item = CardsAndFrame.get(0);
            CardsAndFrame.remove(0);
        }
        return item;
    }

    public Vector<ItemCardAndFrame_Multi> getCardsAndFrame() {
        return CardsAndFrame;
    }
}
