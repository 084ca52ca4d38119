package billing;

import com.android.billingclient.api.ProductDetails;

/**
 * One store product as the store screens show it: its id, the coins or diamonds it gives, the
 * price text, the icon and the store's details. The details are null when the store sent none;
 * such an item cannot be bought.
 */
public class PurchaseItem {
    private final String productId;
    private final long amount;
    private final String price;
    private final int iconRes;
    private final ProductDetails details;

    public PurchaseItem(String productId, long amount, String price, int iconRes, ProductDetails details) {
        this.productId = productId;
        this.amount = amount;
        this.price = price;
        this.iconRes = iconRes;
        this.details = details;
    }

    public String getProductId() {
        return productId;
    }

    public long getAmount() {
        return amount;
    }

    public long getCoins() {
        return amount;
    }

    public String getPrice() {
        return price;
    }

    public int getIconRes() {
        return iconRes;
    }

    public ProductDetails getDetails() {
        return details;
    }

    public ProductDetails getProductDetails() {
        return details;
    }
}
