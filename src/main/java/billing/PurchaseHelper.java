/*
 * Wraps a Play Billing client whose life runs from connect or initialize to release. start builds
 * the client, the setup callback queries one-time product details, and launchPurchase remembers
 * the chosen item in pendingItem before opening the store's purchase flow. Every purchase update
 * lands in handleResult, which routes success to finishPurchase and other codes to the
 * already-owned or canceled callbacks. finishPurchase grants only the purchase that matches
 * pendingItem, consuming packs and acknowledging one-time items, and each callback to the subclass
 * is posted to the main looper.
 */
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's wrapper over Play Billing. A screen subclasses it, connects with the product ids it
 * sells, gets the store's details in onSkuDetailsResponse, and hears how a purchase ended through
 * the other callbacks. All callbacks run on the main thread.
 */
public abstract class PurchaseHelper {
    private static final String TAG = "__PurchaseHelper__";

    /** The coin tab's products in grid order; the last two are remove-ads and the special offer. */
    public final String[] coinProductIds = {"tongitscoins1", "tongitscoins2", "tongitscoins3",
            "tongitscoins4", "tongitsremoveads", "tongitsspecialoffer"};
    /** The diamond tab's products in grid order; the watch-ad tile follows them. */
    public final String[] diamondProductIds = {"tongitsdiamonds1", "tongitsdiamonds2",
            "tongitsdiamonds3", "tongitsdiamonds4", "tongitsdiamonds5"};

    /** Products bought once that remove ads; every other product is consumed so it can be bought again. */
    private static final List<String> ownedOnce = java.util.Arrays.asList("tongitsremoveads", "tongitsspecialoffer");

    protected Activity activity;
    protected Activity context;

    /**
     * Null before start and after release. The setup callback and finishPurchase check it, so
     * store callbacks that arrive after release do nothing.
     */
    private BillingClient billingClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The item whose purchase flow is open: set by launchPurchase, cleared by finishPurchase or
     * release.
     */
    private PurchaseItem pendingItem;

    public abstract void onSkuDetailsResponse(List<ProductDetails> list);

    public abstract void onPurchasesUpdated(PurchaseItem purchaseItem, int quantity);

    public abstract void onPurchasesCanceled();

    public void onPurchasesAlreadyOwned() {
    }

    /** Store screen: asks for the coin or the diamond products and always answers, with an empty list when the store has none. */
    public void connect(Activity activity, boolean coins) {
        start(activity, coins ? coinProductIds : diamondProductIds, true);
    }

    /** Single-offer screens: answers only when the store sent details. */
    public void initialize(Activity activity, String[] productIds) {
        start(activity, productIds, false);
    }

    public void purchase(PurchaseItem item) {
        launchPurchase(item);
    }

    public void launchPurchase(PurchaseItem item) {
        // An item with no store details, or a helper that was never started, reports canceled
        // instead of opening the flow.
        if (billingClient == null || item == null || item.getDetails() == null) {
            post(this::onPurchasesCanceled);
            return;
        }
        pendingItem = item;
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(item.getDetails()).build()))
                .build();
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        // A failed launch reuses handleResult with no purchases, so ITEM_ALREADY_OWNED reaches
        // onPurchasesAlreadyOwned and any other error reaches onPurchasesCanceled.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            handleResult(result, null);
        }
    }

    public void disconnect() {
        release();
    }

    public void release() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        pendingItem = null;
    }

    private void start(Activity activity, final String[] productIds, final boolean answerEmpty) {
        this.activity = activity;
        this.context = activity;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this::handleResult)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The null check covers release having run before setup finished.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || billingClient == null) {
                    Log.d(TAG, "setup failed: " + billingResult.getResponseCode());
                    // Only connect's callers get an empty list on failure, so a store screen can
                    // stop waiting; initialize's callers hear nothing.
                    if (answerEmpty) post(() -> onSkuDetailsResponse(new ArrayList<>()));
                    return;
                }
                queryProducts(productIds, answerEmpty);
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "billing service disconnected");
            }
        });
    }

    private void queryProducts(String[] productIds, final boolean answerEmpty) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (billingResult, list) -> {
                    // A null list counts as empty. For example, connect still answers with an
                    // empty list, while initialize returns without any callback.
                    final List<ProductDetails> details = list == null ? new ArrayList<>() : list;
                    if (details.isEmpty() && !answerEmpty) return;
                    post(() -> onSkuDetailsResponse(details));
                });
    }

    private void handleResult(BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();
        // Only PURCHASED entries are granted, so pending ones are skipped here. An OK result with
        // a null list does nothing.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) finishPurchase(purchase);
            }
        } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            post(this::onPurchasesAlreadyOwned);
        } else if (code != BillingClient.BillingResponseCode.OK) {
            post(this::onPurchasesCanceled);
        }
    }

    /** Grants a purchase once the store has taken it: consumed for packs, acknowledged for remove-ads. */
    private void finishPurchase(final Purchase purchase) {
        final PurchaseItem item = pendingItem;
        // Grants nothing unless a flow is open and the purchase holds that item's product id.
        // Clearing pendingItem next keeps a repeated update of the same purchase from granting
        // twice.
        if (billingClient == null || item == null || !purchase.getProducts().contains(item.getDetails().getProductId())) return;
        pendingItem = null;
        // The purchase's quantity is passed on, so a multi-quantity buy of a pack reports that
        // count rather than one.
        final int quantity = purchase.getQuantity();
        if (ownedOnce.contains(item.getDetails().getProductId())) {
            // An already acknowledged one-time item, such as remove-ads delivered again, is
            // granted at once without another acknowledge call.
            if (purchase.isAcknowledged()) {
                post(() -> onPurchasesUpdated(item, quantity));
                return;
            }
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(), billingResult -> {
                // A failed acknowledge or consume posts nothing, so the subclass hears neither
                // success nor cancel.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    post(() -> onPurchasesUpdated(item, quantity));
            });
        } else {
            billingClient.consumeAsync(ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(), (billingResult, token) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    post(() -> onPurchasesUpdated(item, quantity));
            });
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
