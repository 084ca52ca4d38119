// Stand-in for Play Billing's PurchasesUpdatedListener: told how a purchase flow ended (never, with the stand-in store).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
