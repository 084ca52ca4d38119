// Stand-in for Play Billing's Purchase: a purchase the store made. The stand-in store makes none.
package com.android.billingclient.api;

import java.util.List;

public abstract class Purchase {
    public static class PurchaseState {
        public static final int PURCHASED = 1;
    }

    public abstract int getPurchaseState();

    public abstract List<String> getProducts();

    public abstract int getQuantity();

    public abstract boolean isAcknowledged();

    public abstract String getPurchaseToken();
}
