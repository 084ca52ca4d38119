/*
 * Opens the stores from the home screen and checks that no purchase changes the player's balances.
 * SuperMarket opens from the coin label or the diamond label, and SpecialOffer opens from
 * btnsOffer or on its own at startup when chips are low. The remove-ads dialog is shown through
 * AppUtils' game event listener. Buying shows a failure toast and leaves the chips and the
 * purchased flag unchanged; only the diamond ad tile pays, and a second tap then has to wait.
 */
package com.dorlario.tongits;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utility.AppUtils;
import utility.GamePreferences;

@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class StoreTest {

    /**
     * Lays out recyclerMarket before the lookup, because a holder exists only for laid-out
     * positions.
     */
    private static View tile(SuperMarket market, int position) {
        RecyclerView grid = market.findViewById(R.id.recyclerMarket);
        FromHome.layout(grid);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the text of the TextView with the given id inside a tile.
     */
    private static String text(View tile, int id) {
        return ((TextView) tile.findViewById(id)).getText().toString();
    }

    @Test
    public void coinLabelOpensStoreWithJsonPacksAndATapBuysNothing() {
        HomeScreen home = FromHome.home().get();
        long chips = GamePreferences.getChips();
        SuperMarket market = FromHome.open(home, R.id.tvUserCoin, SuperMarket.class).get();
        // The coin store lists six entries: tile 1 is priced $4.99 and tile 4 is remove ads.
        assertEquals(6, ((RecyclerView) market.findViewById(R.id.recyclerMarket)).getAdapter().getItemCount());
        assertEquals("$4.99", text(tile(market, 1), R.id.btnItemPrice));
        assertEquals("REMOVE ADS", text(tile(market, 4), R.id.txtItemCoins));

        // A tapped pack ends, after a second of looper time, with the errPurchaseFailed toast.
        tile(market, 1).performClick();
        FromHome.idle(1000);
        assertEquals(market.getString(R.string.errPurchaseFailed), ShadowToast.getTextOfLatestToast());
        market.findViewById(R.id.btnRemoveAds).performClick();
        FromHome.idle(1000);
        assertEquals(chips, GamePreferences.getChips());
        assertFalse(GamePreferences.isPurchased());
    }

    @Test
    public void diamondLabelOpensDiamondPacksAndTheAdTileGivesADiamond() {
        HomeScreen home = FromHome.home().get();
        int diamonds = GamePreferences.getDiamonds();
        SuperMarket market = FromHome.open(home, R.id.tvUserDiamond, SuperMarket.class).get();
        assertEquals("$49.99", text(tile(market, 4), R.id.btnItemPrice));

        // A rewarded ad is loaded through FromHome first; tile 5, the ad tile, then shows a yes/no
        // offer.
        FromHome.loadRewardAd(market);
        tile(market, 5).performClick();
        FromHome.idle(100);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FromHome.idle(1000);
        // Saying yes adds exactly one diamond and closes the offer.
        assertEquals(diamonds + 1, GamePreferences.getDiamonds());
        assertFalse(offer.isShowing());
        FromHome.idle(1000);
        // Tapping the ad tile again shortly after the claim gives the msgDiamondAdWait toast
        // instead of a new offer.
        tile(market, 5).performClick();
        assertEquals(market.getString(R.string.msgDiamondAdWait), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void specialOfferAndRemoveAdsBuyNothing() {
        HomeScreen home = FromHome.home().get();
        long chips = GamePreferences.getChips();
        SpecialOffer offer = FromHome.open(home, R.id.btnsOffer, SpecialOffer.class).get();
        // The offer's title must lie whole on the screen.
        Screens.assertWhole(offer.findViewById(R.id.offerTitle));
        offer.findViewById(R.id.btnBuy).performClick();
        assertEquals(offer.getString(R.string.productUnavailable), ShadowToast.getTextOfLatestToast());
        FromHome.idle(600);
        offer.findViewById(R.id.btnClose).performClick();
        assertTrue(offer.isFinishing());

        // The remove-ads dialog is shown directly through the listener, with a null argument.
        AppUtils.getInstance().gameEventListener.showDialog(null);
        android.app.Dialog removeAds = ShadowDialog.getLatestDialog();
        assertTrue(removeAds.isShowing());
        FromHome.idle(1000);
        removeAds.findViewById(R.id.btnBuy).performClick();
        assertEquals(home.getString(R.string.purchaseNotAvailable), ShadowToast.getTextOfLatestToast());
        FromHome.idle(1000);
        removeAds.findViewById(R.id.btnClose).performClick();
        assertFalse(removeAds.isShowing());
        assertEquals(chips, GamePreferences.getChips());
        assertFalse(GamePreferences.isPurchased());
    }

    @Test
    public void lowChipsOpenTheOfferAtStartAndClosingItOffersFreeCoins() {
        // With the first-login flag off and only 5000 chips, starting the home screen opens
        // SpecialOffer by itself; FromHome.started finds that started activity.
        GamePreferences.setIsFirstTimeGameOpenForLogin(false);
        GamePreferences.setChips(5000);
        HomeScreen home = FromHome.home().get();
        SpecialOffer offer = FromHome.started(home, SpecialOffer.class).get();
        offer.findViewById(R.id.btnClose).performClick();
        FromHome.idle(500);
        assertTrue(offer.isFinishing());
        // Closing that offer leaves a free-coins Popups.RewardDialog as the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof Popups.RewardDialog);
    }
}
