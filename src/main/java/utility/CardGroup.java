package utility;

import com.dorlario.tongits.Playing;

import java.util.ArrayList;

/**
 * A meld on the table, under the name Playing and MeldManager use; CardGroupView holds its code.
 */
public class CardGroup extends CardGroupView {
    public CardGroup(MeldManager seatListener, Playing playing, ArrayList arrayList, int seatIndex, int cardType) {
        super(seatListener, playing, arrayList, seatIndex, cardType);
    }
}
