/*
 * Shows a single-product purchase offer, sizes its panel, title and buttons from scaled base
 * dimensions, and sells the offer through PurchaseHelper. onCreate builds the helper, which
 * requests the product's details. The details callback stores offerProduct and puts its price on
 * the buy button, and the buy button launches a purchase only after that has happened. A completed
 * purchase marks the purchase in GamePreferences and adds coins and diamonds there. Both buttons
 * share lastClickTime for a 500 ms debounce, and the helper is released by the close button or in
 * onDestroy, whichever runs first.
 */
package com.dorlario.tongits;

import billing.PurchaseHelper;
import billing.PurchaseItem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

import utility.Callback;
import listeners.DialogButtonListener;
import utility.GameUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class SpecialOffer extends Activity {
    /**
     * Read from the "click" extra in onCreate and true when the extra is absent; when false,
     * closing the offer may also build a reward dialog for players with few chips.
     */
    boolean openedByClick;
    /**
     * Shared by the buy and close buttons, so a tap on either one blocks both for 500 ms.
     */
    private long lastClickTime = 0;
    private PurchaseHelper purchaseHelper;
    /**
     * Null until the product-details callback fills it; the buy button refuses to purchase while
     * it is null.
     */
    private PurchaseItem offerProduct;

    // Restarts from the splash screen when this activity survived from an older process
    private boolean redirectIfStaleProcess() {
        Log.d("PIDS", "onResume: GamePreferences.getPid()-------->   " + GamePreferences.getPid());
        Log.d("PIDS", "onResume: android.os.Process.myPid()-------->   " + android.os.Process.myPid());
        // A stored pid of 0 means Splash has not recorded one yet, so nothing happens. A different
        // nonzero pid means this process started without passing through Splash, which saves the
        // pid, so the whole task is finished and restarted from Splash.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            Log.d("PIDS", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());
            finishAffinity();
            Intent intent = new Intent(getApplicationContext(), Splash.class);
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Posts to the UI thread because it is called from purchase callbacks; the dialog's only
     * button dismisses it.
     */
    private void showAlert(final String content, final String heading) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Popups.MessageDialog dialog = new Popups.MessageDialog(SpecialOffer.this);
                dialog.setMessage(content).setTitle(heading).setSecondaryButton("OK", R.drawable.dialogButton, new DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).showDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the window and the
        // inflated layout use it.
        if (Build.VERSION.SDK_INT >= 26) {
            getTheme().applyStyle(R.style.windowTheme, true);
        }
        super.onCreate(savedInstanceState);
        // Setup stops here after a redirect, because the activity is already being finished.
        if (redirectIfStaleProcess()) {
            return;
        }
        setContentView(R.layout.specialOffer);
        openedByClick = getIntent().getBooleanExtra("click", true);
        hideSystemUi();
        GameUtils.currentActivity = this;
        // The panel keeps a 533:343 shape based on the scaled height, then both sides shrink to
        // 90%; if scaleWidth(343) gives 686, the width is 686*533/343 = 1066 and the final size is
        // 959 by 617 after truncation.
        FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.offerPanel).getLayoutParams();
        int requiredHeight = GameUtils.scaleWidth(343);
        int requiredWidth = requiredHeight * 533 / 343;
        rootParams.height = (int) (requiredHeight * 0.9);
        rootParams.width = (int) (requiredWidth * 0.9);
        rootParams.setMargins(
                GameUtils.scaleWidth(10),    // left
                GameUtils.scaleWidth(18),    // top
                GameUtils.scaleWidth(10),    // right
                GameUtils.scaleWidth(10)     // bottom
        );
        FrameLayout.LayoutParams subTitleLayout = (FrameLayout.LayoutParams) findViewById(ResourceIds2.offerTitle).getLayoutParams();
        subTitleLayout.height = GameUtils.scaleWidth(50);
        // Title width follows a 211:50 ratio to its height, and the negative top margin lifts it
        // by 20 scaled units.
        subTitleLayout.width = (211 * subTitleLayout.height) / 50;
        subTitleLayout.topMargin = -GameUtils.scaleWidth(20);
        ((TextView) findViewById(ResourceIds2.offerTitle)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(ResourceIds2.offerTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        FrameLayout.LayoutParams btnClose = (FrameLayout.LayoutParams) findViewById(ResourceIds2.btnClose).getLayoutParams();
        btnClose.height = GameUtils.scaleWidth(50);
        // The close button is square.
        btnClose.width = btnClose.height;
        FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.btnBuy).getLayoutParams();
        buttonParams.height = GameUtils.scaleWidth(52);
        // The buy button keeps a 133:52 ratio and a bottom margin of 15/52 of its height; a height
        // of 104 gives a width of 266 and a margin of 30.
        buttonParams.width = (133 * buttonParams.height) / 52;
        buttonParams.bottomMargin = (15 * buttonParams.height) / 52;
        ((Button) findViewById(ResourceIds2.btnBuy)).setTypeface(GamePreferences.typefaceBold);
        ((Button) findViewById(ResourceIds2.btnBuy)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        // Helper callbacks update this screen and the saved wallet; the already-owned case only
        // logs, and the canceled case also shows an alert.
        purchaseHelper = new PurchaseHelper() {
            @Override
            public void onPurchasesAlreadyOwned() {
                Log.d("__PurchaseHelper__", "onPurchasesAlreadyOwned(RemoveAds): ");
            }

            @Override
            public void onPurchasesCanceled() {
                Log.d("__PurchaseHelper__", "onPurchasesCanceled(RemoveAds): ");
                showAlert("Alert", getResources().getString(R.string.purchaseCanceled));
            }

            @Override
            public void onPurchasesUpdated(PurchaseItem purchaseItem, int quantity) {
                Log.d("__PurchaseHelper__", "onPurchasesUpdated(RemoveAds): ");
                // Each unit bought adds the item's coin amount and 25 diamonds; with quantity 1
                // and the 2500000 coins set in onSkuDetailsResponse, chips rise by 2,500,000 and
                // diamonds by 25.
                GamePreferences.setPurchase(true);
                GamePreferences.setChips(GamePreferences.getChips() + (purchaseItem.getCoins() * quantity));
                GamePreferences.setDiamonds(GamePreferences.getDiamonds() + (25 * quantity));

                showAlert("CONGRATS", GameUtils.formatCompact(2500000L) + " Coins and " + GameUtils.formatCompact(25L) + " Diamond" + "s added in your account." + "enjoy ad free gameplay");
                ArrayList<String> newGames = new ArrayList<>();
                // The unlock list gets its entry only when saving the next round succeeds;
                // otherwise an empty list is passed on.
                if (GamePreferences.saveRound(GamePreferences.getRound() + 1))
                    newGames.add("a-Remove Ads");
                GameUtils.getInstance().showUnlockNotifications(SpecialOffer.this, newGames);
            }

            @Override
            public void onSkuDetailsResponse(List list) {
                // A detail response that arrives once the activity is finishing is ignored, so no
                // views are updated.
                if (activity.isFinishing()) return;
                Log.d("__PurchaseHelper__", "onSkuDetailsResponse(Popup_Purchase_share): -------->  ");
                // Uses the last product in the list, so the list must hold at least one entry;
                // that product's one-time offer supplies the formatted price shown on the buy
                // button.
                ProductDetails productDetails = (ProductDetails) list.get(list.size() - 1);
                String price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                offerProduct = new PurchaseItem("tongitsspecialoffer", 2500000L, price, 0, productDetails);
                ((Button) findViewById(ResourceIds2.btnBuy)).setText(String.valueOf(offerProduct.getPrice()));
            }
        };
        // Requests details for the single offer id; the result arrives in onSkuDetailsResponse.
        purchaseHelper.initialize(this, new String[]{"tongitsspecialoffer"});
        findViewById(ResourceIds2.btnBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores any tap within 500 ms of the last tap on either button.
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(SpecialOffer.this).playSound(SoundManager.soundChip);
                // A network connection and loaded product details are both required; each missing
                // condition shows its own toast and stops the purchase.
                if (!GamePreferences.getInstance().isNetworkConnected(SpecialOffer.this)) {
                    Toast.makeText(SpecialOffer.this, getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (purchaseHelper == null || offerProduct == null || offerProduct.getProductDetails() == null) {
                    Toast.makeText(SpecialOffer.this, getResources().getString(R.string.productUnavailable), Toast.LENGTH_SHORT).show();
                    return;
                }
                purchaseHelper.launchPurchase(offerProduct);
            }
        });

        findViewById(ResourceIds2.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(SpecialOffer.this).playSound(SoundManager.soundChip);

                // Releasing and nulling the helper here keeps onDestroy from releasing it a second
                // time.
                if (purchaseHelper != null) {
                    purchaseHelper.release();
                    purchaseHelper = null;
                }
                finish();
                // Only an exit animation is given, with none for the entering screen.
                overridePendingTransition(0, AttributeIds.exitAnim);

                // When the screen opened automatically, a player with fewer than 10000 chips and a
                // reward time of 0 gets a reward dialog built on the HomeScreen instance; its
                // callback does nothing.
                if (openedByClick) return;
                if (GamePreferences.getChips() < 10000) {
                    if (GamePreferences.getRewardTime() != 0) return;
                    new Popups.RewardDialog(HomeScreen.getInstance(), new Callback() {
                        @Override
                        public void onComplete() {
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the close button has already released the helper.
        if (purchaseHelper != null) {
            purchaseHelper.release();
            purchaseHelper = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stale-process check runs again on every resume, and this screen is recorded as the
        // current activity only when it passes.
        if (redirectIfStaleProcess()) {
            return;
        }
        GameUtils.currentActivity = SpecialOffer.this;
    }

    // Immersive fullscreen; re-applied whenever the system bars come back
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(5894);

        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Only the fullscreen bit is tested; when the system clears it, the same
                        // flag value is set again.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(5894);
                        }
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplies the same visibility flags each time the window regains focus.
        if (hasFocus) getWindow().getDecorView().setSystemUiVisibility(5894);
        super.onWindowFocusChanged(hasFocus);
    }
}
