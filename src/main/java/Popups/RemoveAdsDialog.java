/*
 * Wraps a non-cancelable Dialog that offers a one-time purchase to remove ads. The constructor
 * sizes the views, starts a PurchaseHelper for product "tongitsremoveads", wires Close and Buy,
 * and sets immersive flags; showDialog then displays the dialog and reports dismissal through a
 * Callback. The price arrives asynchronously in onSkuDetailsResponse, which also builds the
 * PurchaseItem that Buy needs, so Buy shows an unavailable toast until that response has been
 * handled while the dialog was showing. Close releases the helper before dismissing. Already-owned
 * and canceled results are shown in a MessageDialog on the UI thread.
 */
package Popups;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.billingclient.api.ProductDetails;
import com.dorlario.tongits.DrawableResources;
import com.dorlario.tongits.LayoutResources;
import com.dorlario.tongits.ResourceIds2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import billing.PurchaseHelper;
import billing.PurchaseItem;
import utility.Callback;
import utility.GameUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class RemoveAdsDialog {
    private final Activity activity;
    private final Dialog dialog;
    private PurchaseHelper purchaseHelper;
    private PurchaseItem purchaseItem;
    private final String popupTag = "_Popup_RemoveAds";

    /**
     * Shared by Close and Buy: a tap within 500 ms of the last accepted tap on either is ignored,
     * and because the test is <= 500, exactly 500 ms is still blocked.
     */
    long lastClickTime = 0;

    public RemoveAdsDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.popupRemoveAds);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;

        adjustLayout();
        // The product query starts here, before showDialog, and its result is dropped unless the
        // dialog is showing by the time it arrives.
        setupPurchase();
        setClickListeners();
        setImmersiveMode();
    }

    /**
     * Runs through runOnUiThread so billing callbacks can call it; the first argument becomes the
     * message text and the second the title, and the single OK button dismisses.
     */
    private void showMessage(String title, String label) {
        activity.runOnUiThread(() -> new MessageDialog(activity)
                .setMessage(title)
                .setTitle(label)
                .setSecondaryButton("OK", DrawableResources.btnOk, Dialog::dismiss)
                .showDialog());
    }

    /**
     * Scales a design pixel size by screen height divided by computeDensityOffset, multiplying
     * first so integer division truncates only once; a height of 1080 and an offset of 360 turn 40
     * into 120.
     */
    public static int scaleToScreen(int sizeInPx) {
        return (GamePreferences.getHeight() * sizeInPx) / GameUtils.getInstance().computeDensityOffset();
    }

    private void setImmersiveMode() {
        final int sdkVersion = Build.VERSION.SDK_INT;
        // Applies the fixed 5894 mask; the listener reapplies it, along with the cutout mode on
        // API 28+, whenever fullscreen is cleared, until showDialog replaces that listener.
        Objects.requireNonNull(dialog.getWindow()).getDecorView().setSystemUiVisibility(5894);

        final View decorView = dialog.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                    if (sdkVersion >= 28) {
                        WindowUtil.setLayoutInDisplayCutoutMode(dialog.getWindow().getAttributes(), android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
                    }
                }
            }
        });
        // The display cutout mode exists only from API 28, so older devices skip it.
        if (sdkVersion >= 28) {
            WindowUtil.setLayoutInDisplayCutoutMode(dialog.getWindow().getAttributes(), android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }
    }

    private void setupPurchase() {
        Log.d(popupTag, "setPurchaseData: ------->   ");
        purchaseHelper = null;
        purchaseHelper = new PurchaseHelper() {

            @Override
            public void onSkuDetailsResponse(List<ProductDetails> skuList) {
                // A response that arrives while the dialog is hidden leaves purchaseItem null, so
                // Buy then reports the purchase as unavailable.
                if (!dialog.isShowing())
                    return;

                Log.d("__PurchaseHelper__", "onSkuDetailsResponse(Popup_Purchase_share): -------->  ");

                // Takes the entry at index size-2, for example index 1 of a three-item list,
                // together with its one-time offer's formatted price.
                ProductDetails productDetail = skuList.get(skuList.size() - 2);
                String formattedPrice = productDetail.getOneTimePurchaseOfferDetails().getFormattedPrice();
                // The item carries the product id, zero numeric values and the formatted price,
                // and the buy button then shows getPrice() as its text.
                purchaseItem = new PurchaseItem("tongitsremoveads", 0L, formattedPrice, 0, productDetail);
                ((Button) dialog.findViewById(ResourceIds2.btnBuy)).setText(String.valueOf(purchaseItem.getPrice()));
            }

            @Override
            public void onPurchasesUpdated(PurchaseItem purchaseItem, int responseCode) {
                Log.d("__PurchaseHelper__", "onPurchasesUpdated(RemoveAds): ");
            }

            @Override
            public void onPurchasesAlreadyOwned() {
                Log.d("__PurchaseHelper__", "onPurchasesAlreadyOwned(RemoveAds): ");
                // Marks the purchase in preferences before telling the user, so the no-ads state
                // is saved even if the message fails to show.
                GamePreferences.setPurchase(true);
                showMessage("ENJOY", context.getResources().getString(R.string.purchaseAlreadyOwned));

                ArrayList<String> lst = new ArrayList<>();

                // Saves the round count plus one; when saveRound returns true, "a-Remove Ads" is
                // queued, otherwise showUnlockNotifications receives an empty list.
                boolean isWeeklyUnlock = GamePreferences.saveRound(GamePreferences.getRound() + 1);
                if (isWeeklyUnlock) {
                    lst.add("a-Remove Ads");
                }

                GameUtils.getInstance().showUnlockNotifications(context, lst);
            }

            @Override
            public void onPurchasesCanceled() {
                Log.d("__PurchaseHelper__", "onPurchasesCanceled(RemoveAds): ");
                showMessage("Alert", context.getResources().getString(R.string.purchaseCanceled));
            }
        };

        purchaseHelper.initialize(activity, new String[]{"tongitsremoveads"});
    }

    private void setClickListeners() {
        dialog.findViewById(ResourceIds2.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The debounce updates lastClickTime only on accepted taps.
                if (SystemClock.elapsedRealtime() - lastClickTime <= 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                }

                SoundManager.getInstance(activity).playSound(SoundManager.soundChip);

                // Releasing and clearing the helper before dismiss makes later Buy taps report the
                // purchase as unavailable, and this instance never creates a new helper.
                if (purchaseHelper != null) {
                    purchaseHelper.release();
                    purchaseHelper = null;
                }
                dialog.dismiss();
            }
        });

        dialog.findViewById(ResourceIds2.btnBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime <= 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                }

                SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
                // onPurchaseClicked runs on every accepted tap, before the network and
                // availability checks.
                GamePreferences.onPurchaseClicked();

                // Three outcomes: offline gives a no-internet toast, a helper with product details
                // launches the billing flow, and anything else, such as details not yet loaded,
                // gives a not-available toast.
                if (!GamePreferences.isNetworkConnected(activity)) {
                    Toast.makeText(activity, activity.getString(R.string.noInternetConnection), Toast.LENGTH_SHORT).show();
                } else if (purchaseHelper != null && purchaseItem != null && purchaseItem.getProductDetails() != null) {
                    purchaseHelper.launchPurchase(purchaseItem);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.purchaseNotAvailable), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    void adjustLayout() {
        // The frame's height is scaled from 268 and its width follows a 378:268 ratio; a height of
        // 536 gives width 756 and 20 px side margins.
        FrameLayout.LayoutParams handlp = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.removeAdsFrame).getLayoutParams();
        handlp.height = handlp.height = scaleToScreen(268);
        handlp.width = (handlp.height * 378) / 268;
        handlp.leftMargin = handlp.rightMargin = (handlp.height * 10) / 268;

        FrameLayout.LayoutParams btnCloselp = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.btnClose).getLayoutParams();
        btnCloselp.height = btnCloselp.width = scaleToScreen(40);
        FrameLayout.LayoutParams btnSharelp = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.btnBuy).getLayoutParams();
        // The buy button keeps a 100:43 ratio; a height of 86 gives width 200 and a 50 px bottom
        // margin.
        btnSharelp.height = scaleToScreen(43);
        btnSharelp.width = (btnSharelp.height * 100) / 43;
        btnSharelp.bottomMargin = (btnSharelp.height * 25) / 43;

        ((Button) dialog.findViewById(ResourceIds2.btnBuy)).setTypeface(GamePreferences.typefaceRegular);
        ((Button) dialog.findViewById(ResourceIds2.btnBuy)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(15));
    }

    /**
     * Shows only when the activity is alive and the dialog is hidden, but the dismiss listener is
     * set on every call, replacing any earlier callback.
     */
    public void showDialog(Callback callback) {
        if (!activity.isFinishing() && !dialog.isShowing()) {
            // Flag 8 is set only around show() and the system UI copy, then cleared at the end of
            // this block.
            Objects.requireNonNull(dialog.getWindow()).setFlags(8, 8);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            // From this point a lost fullscreen bit is restored from the activity's flags instead
            // of from the 5894 mask.
            final View decorView = dialog.getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                    }
                }
            });

            dialog.getWindow().clearFlags(8);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on any dismissal, including Close; a null callback is skipped.
                if (callback != null) callback.onComplete();
            }
        });
    }
}
