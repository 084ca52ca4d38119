/*
 * Tests the luxury store's confirm dialog for buying and selling. Item 1 costs 200000, so 1000000
 * falls to 800000. Selling it returns nine tenths, 180000, giving 980000. Item 0 costs 100000, so
 * a balance of 99999 buys nothing. Converting one diamond adds 3000 chips to make 102999, and the
 * purchase then leaves 2999.
 */
package com.dorlario.tongits;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import utility.GamePreferences;

@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class LuxuryStoreTest {

    /**
     * Acts on the most recent dialog, so it must follow the tap that opened that dialog.
     */
    private static void tap(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        FromHome.idle(500);
    }

    @Test
    public void buyingTakesTheItemsChipsAndSellingGivesNineTenthsBack() {
        HomeScreen home = FromHome.home().get();
        GamePreferences.setChips(1000000);
        LuxuryStore store = FromHome.open(home, R.id.ffLuxery, LuxuryStore.class).get();
        RecyclerView grid = store.findViewById(R.id.grid_gift);
        // A laid-out grid is needed for findViewHolderForAdapterPosition to return a bound holder
        // with a button to tap.
        FromHome.layout(grid);

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnRoom).performClick();
        // btnSecondary buys here, taking the price and setting the owned count to 1.
        tap(R.id.btnSecondary);
        assertEquals(800000, GamePreferences.getChips());
        assertEquals(1, GamePreferences.getIntPrefValue("itemRolex"));

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnRoom).performClick();
        // With the item owned, btnPrimary sells it back.
        tap(R.id.btnPrimary);
        assertEquals(980000, GamePreferences.getChips());
        assertEquals(0, GamePreferences.getIntPrefValue("itemRolex"));
    }

    @Test
    public void aShortBalanceBuysNothingUntilDiamondsAreConverted() {
        HomeScreen home = FromHome.home().get();
        GamePreferences.setChips(99999);
        GamePreferences.setDiamonds(10);
        LuxuryStore store = FromHome.open(home, R.id.ffLuxery, LuxuryStore.class).get();
        RecyclerView grid = store.findViewById(R.id.grid_gift);
        FromHome.layout(grid);

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnRoom).performClick();
        tap(R.id.btnSecondary);
        assertEquals(99999, GamePreferences.getChips());
        assertEquals(0, GamePreferences.getIntPrefValue("itemGoggles"));
        tap(R.id.btnConvert);
        assertEquals(102999, GamePreferences.getChips());
        assertEquals(9, GamePreferences.getDiamonds());
        assertEquals(SuperMarket.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Laid out again after the dialog and conversion, before the holder is read a second time.
        FromHome.layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnRoom).performClick();
        tap(R.id.btnSecondary);
        assertEquals(2999, GamePreferences.getChips());
        assertEquals(1, GamePreferences.getIntPrefValue("itemGoggles"));
    }
}
