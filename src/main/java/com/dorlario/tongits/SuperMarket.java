/*
 * Runs an in-game store screen with a coins tab and a diamonds tab, both shown in one three-column
 * grid. onCreate connects two PurchaseHelper instances, one per currency. Each helper's
 * product-details callback calls loadProducts, which builds the item list for its tab from a
 * bundled JSON asset, taking prices from the store when details arrive, and then refreshes the
 * grid. MarketAdapter shows spinners until both lists exist, draws fixed positions as remove-ads
 * and watch-ad tiles, and sends taps to a purchase or a reward flow. Purchase callbacks credit
 * currency through GamePreferences and show a popup; closeStore disconnects both helpers before
 * finishing.
 */
package com.dorlario.tongits;

import billing.PurchaseHelper;
import billing.PurchaseItem;
import utility.Callback;
import listeners.DialogButtonListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.ironsource.mediationsdk.IronSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.GameUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class SuperMarket extends Activity {

 /**
  * Set in onCreate and onResume, and cleared in closeStore and onDestroy, so getInstance returns
  * null whenever no store screen is live.
  */
 private static SuperMarket instance;

 private String tag = "__SuperMarket__";

 private boolean fromPlaying;

 /**
  * Picks the list getItem reads from and the tab checked at start. It is set from an intent extra
  * and then changed by the radio group.
  */
 private boolean showCoins;

 /**
  * When true, onCreate resets the session helper and closeStore sets HomeScreen.showInterstitial.
  */
 private boolean showRemoveAds;

 private final int coinTab = 1;
 private final int diamondTab = 2;

 private RecyclerView grid;

 /**
  * One debounce timestamp shared by the remove-ads button, the close button (800 ms) and every
  * grid tile (700 ms), so a tap on any of them briefly blocks the others.
  */
 private long lastClickTime = 0;

 /**
  * Both lists stay null until loadProducts runs for their helper; bindItem shows a spinner on
  * every tile while either one is null.
  */
 private ArrayList<PurchaseItem> coinItems;
 private ArrayList<PurchaseItem> diamondItems;

 private PurchaseHelper coinPurchase;
 private PurchaseHelper diamondPurchase;

 /**
  * Stays null unless the store's product list ends with "tongitsspecialoffer". While it is null,
  * the remove-ads button only shows the purchase-failed toast.
  */
 private PurchaseItem removeAdsItem = null;

 /**
  * Grid index that the coins tab draws as the remove-ads tile instead of a normal coin pack.
  */
 public int removeAdsPosition = 4;

 /**
  * Grid index drawn as the watch-ad tile in both tabs; a tap there starts the reward flow instead
  * of a purchase.
  */
 public int watchAdPosition = 5;

 /**
  * Hides the status and navigation bars and lays content out behind them.
  */
 private void setImmersiveMode() {
  int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
          | View.SYSTEM_UI_FLAG_FULLSCREEN;

  getWindow().getDecorView().setSystemUiVisibility(flag);

  final View decorView = getWindow().getDecorView();
  // The listener re-applies the same flags whenever the fullscreen bit is cleared, for example
  // when the user reveals the bars, so the screen returns to immersive mode.
  decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
   @Override
   public void onSystemUiVisibilityChange(int visibility) {

    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
     decorView.setSystemUiVisibility(flag);
    }
   }
  });
 }

 /**
  * The starting tab is checked before the listener is attached, so the first selection plays no
  * sound and triggers no refresh.
  */
 private void bindClickListeners() {
  if(!showCoins) {
   ((RadioGroup) findViewById(R.id.radioGroupMarket)).check(R.id.radioDiamonds);
  } else {
   ((RadioGroup) findViewById(R.id.radioGroupMarket)).check(R.id.radioCoins);
  }
  ((RadioGroup) findViewById(R.id.radioGroupMarket)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(RadioGroup arg0, int arg1) {
    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
    // Switching tabs only flips showCoins and rebinds the grid; the lists themselves are not
    // reloaded.
    if (arg1 == R.id.radioCoins) {
     showCoins = true;
     refresh();
    } else if (arg1 == R.id.radioDiamonds) {
     showCoins = false;
     refresh();
    }
   }
  });

  findViewById(R.id.btnRemoveAds).setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    if (SystemClock.elapsedRealtime() - lastClickTime < 800)
     return;
    lastClickTime = SystemClock.elapsedRealtime();

    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
    if (!GamePreferences.isNetworkConnected(SuperMarket.this)) {
     Toast.makeText(SuperMarket.this, getString(R.string.errNoInternet), Toast.LENGTH_SHORT).show();
     return;
    }
    // getDetails is non-null only when the item was built from store details. An item built from
    // the JSON fallback carries null, so no purchase is attempted.
    if (removeAdsItem != null && removeAdsItem.getDetails() != null) {
     // The remove-ads item goes through the coin helper, so its result arrives in coinPurchase's
     // onPurchasesUpdated.
     coinPurchase.purchase(removeAdsItem);
     return;
    }
    Toast.makeText(SuperMarket.this, getString(R.string.errPurchaseFailed), Toast.LENGTH_SHORT).show();
   }
  });

  findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    if (SystemClock.elapsedRealtime() - lastClickTime < 800)
     return;
    lastClickTime = SystemClock.elapsedRealtime();

    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
    closeStore();
   }
  });
 }

 /**
  * Sets up a vertical grid with three columns. The decoration sets every offset to scaleWidth(0).
  */
 private void setupRecycler(){
  grid = findViewById(R.id.recyclerMarket);
  GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3, RecyclerView.VERTICAL, false);
  grid.setLayoutManager(gridLayoutManager);
  grid.addItemDecoration(new RecyclerView.ItemDecoration() {
   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    outRect.left = GameUtils.scaleWidth(0);
    outRect.right = GameUtils.scaleWidth(0);
    outRect.top = GameUtils.scaleWidth(0);
    outRect.bottom = GameUtils.scaleWidth(0);
   }
  });
  // The adapter reports zero items until both purchase helpers exist, which onCreate ensures by
  // running setupPurchaseHelpers first.
  grid.setAdapter(new MarketAdapter());
 }

 /**
  * Sizes views in design units scaled by GameUtils. The popup height is scaleWidth(346) and its
  * width keeps a 621:346 ratio: if scaleWidth(346) is 692, the width is 692*621/346 = 1242 px.
  * Other views follow the same pattern, such as the remove-ads button at 100:43 and the title at
  * 211:50.
  */
 private void applyLayoutSizes(){
  ((FrameLayout.LayoutParams) findViewById(R.id.frmMarketPopup).getLayoutParams()).height = ((FrameLayout.LayoutParams) findViewById(R.id.frmMarketPopup).getLayoutParams()).width = GameUtils.scaleWidth(346);
  ((FrameLayout.LayoutParams) findViewById(R.id.frmMarketPopup).getLayoutParams()).width = ((FrameLayout.LayoutParams) findViewById(R.id.frmMarketPopup).getLayoutParams()).height * 621 / 346;
  ((FrameLayout.LayoutParams) findViewById(R.id.frmMarketPopup).getLayoutParams()).bottomMargin = ((FrameLayout.LayoutParams) findViewById(R.id.frmMarketPopup).getLayoutParams()).rightMargin = ((FrameLayout.LayoutParams) findViewById(R.id.frmMarketPopup).getLayoutParams()).leftMargin = ((FrameLayout.LayoutParams) findViewById(R.id.frmMarketPopup).getLayoutParams()).topMargin = GameUtils.scaleWidth(20);

  ((LinearLayout.LayoutParams) findViewById(R.id.linMarketContent).getLayoutParams()).bottomMargin = ((LinearLayout.LayoutParams) findViewById(R.id.linMarketContent).getLayoutParams()).rightMargin = ((LinearLayout.LayoutParams) findViewById(R.id.linMarketContent).getLayoutParams()).leftMargin = GameUtils.scaleWidth(35);
  ((LinearLayout.LayoutParams) findViewById(R.id.linMarketContent).getLayoutParams()).topMargin = GameUtils.scaleWidth(40);

  ((FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams()).height = ((FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams()).width = GameUtils.scaleWidth(50);

  ((LinearLayout.LayoutParams) findViewById(R.id.linMarketSide).getLayoutParams()).width = GameUtils.scaleWidth(330);
  ((LinearLayout.LayoutParams) findViewById(R.id.linMarketSide).getLayoutParams()).rightMargin = GameUtils.scaleHeight(10);

  ((FrameLayout.LayoutParams) findViewById(R.id.recyclerMarket).getLayoutParams()).topMargin = GameUtils.scaleWidth(35);
  ((FrameLayout.LayoutParams) findViewById(R.id.radioGroupMarket).getLayoutParams()).height = GameUtils.scaleWidth(35);

  ((TextView) findViewById(R.id.radioCoins)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
  ((TextView) findViewById(R.id.radioCoins)).setTypeface(GamePreferences.typefaceRegular);

  ((TextView) findViewById(R.id.radioDiamonds)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
  ((TextView) findViewById(R.id.radioDiamonds)).setTypeface(GamePreferences.typefaceRegular);

  ((FrameLayout.LayoutParams) findViewById(R.id.btnRemoveAds).getLayoutParams()).height = GameUtils.scaleWidth(43);
  ((FrameLayout.LayoutParams) findViewById(R.id.btnRemoveAds).getLayoutParams()).width = GameUtils.scaleWidth(43) * 100 / 43;
  ((FrameLayout.LayoutParams) findViewById(R.id.btnRemoveAds).getLayoutParams()).bottomMargin = GameUtils.scaleWidth(43) * 17 / 43;
  ((TextView) findViewById(R.id.btnRemoveAds)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
  ((TextView) findViewById(R.id.btnRemoveAds)).setTypeface(GamePreferences.typefaceRegular);

  ((FrameLayout.LayoutParams) findViewById(R.id.txtMarketTitle).getLayoutParams()).height = GameUtils.scaleWidth(50);
  ((FrameLayout.LayoutParams) findViewById(R.id.txtMarketTitle).getLayoutParams()).width = GameUtils.scaleWidth(50) * 211 / 50;
  ((TextView) findViewById(R.id.txtMarketTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(25));
  ((TextView) findViewById(R.id.txtMarketTitle)).setTypeface(GamePreferences.typefaceRegular);

  ((LinearLayout.LayoutParams) findViewById(R.id.linMarketHeader).getLayoutParams()).width = GameUtils.scaleWidth(194);
 }

 /**
  * Builds one tab's item list. The work is posted to the main looper with a 1000 ms delay, so it
  * runs on the UI thread and can touch views. It is skipped if the activity is already finishing.
  */
 private void loadProducts(List<ProductDetails> list, Boolean coin) {
  new Handler(getMainLooper()).postDelayed(new Runnable() {
   @Override
   public void run() {
    if (isFinishing())
     return;

    //coin
    if (coin) {
     try {
      // Entry i of the JSON asset gives the chip amount and icon for product id i; in this branch,
      // entry i of the store list gives its formatted price and details.
      JSONArray coinMarket = new JSONArray(readMarketJson(true));
      // with store details, prices and details come from the store
      if (list != null && list.size() > 0) {
       coinItems = new ArrayList<>();
       for (int i = 0; i < coinPurchase.coinProductIds.length; i++) {
        coinItems.add(new PurchaseItem(
                coinPurchase.coinProductIds[i],
                parseChips(coinMarket.getJSONObject(i).getString("chips")),
                list.get(i).getOneTimePurchaseOfferDetails().getFormattedPrice(),
                SuperMarket.this.getResources().getIdentifier(coinMarket.getJSONObject(i).getString("coinstackimage"), "drawable", SuperMarket.this.getPackageName()),
                list.get(i))
        );
       }
       // without store details, prices come from the json
      } else {
       coinItems = new ArrayList<>();
       // Fallback when the store returned nothing: prices are the JSON "price" strings and details
       // are null, so tapping these tiles shows the purchase-failed toast.
       for (int i = 0; i < coinPurchase.coinProductIds.length; i++) {
        JSONObject marketObj = coinMarket.getJSONObject(i);
        coinItems.add(new PurchaseItem(
                coinPurchase.coinProductIds[i],
                parseChips(marketObj.getString("chips")),
                marketObj.getString("price"),
                SuperMarket.this.getResources().getIdentifier(marketObj.getString("coinstackimage"), "drawable", SuperMarket.this.getPackageName()),
                null)
        );
       }
      }

      // Only the last store entry is checked. When its id matches, a remove-ads item is built with
      // amount 2500000, icon 0 and the store's price, and that price is copied onto the remove-ads
      // button.
      if (list != null && list.size() > 0) {
       if (list.get(list.size() - 1).getProductId().equals("tongitsspecialoffer")) {
        removeAdsItem = new PurchaseItem(
                coinPurchase.coinProductIds[coinPurchase.coinProductIds.length - 1],
                2500000L,
                list.get(list.size() - 1).getOneTimePurchaseOfferDetails().getFormattedPrice(),
                0,
                list.get(list.size() - 1));
        ((TextView) findViewById(R.id.btnRemoveAds)).setText(removeAdsItem.getPrice());
       }
      }

      // Rebinds the grid; tiles leave the spinner state only once both lists exist.
      refreshGrid();
     } catch (JSONException e) {
      e.printStackTrace();
     }
    }
    //diamond
    else {
     try {
      // Same construction as the coin branch, using the diamond asset and the diamond product ids.
      JSONArray diamondsMarket = new JSONArray(readMarketJson(false));
      // with store details, prices and details come from the store
      if (list != null && list.size() > 0) {
       diamondItems = new ArrayList<>();
       for (int i = 0; i < diamondPurchase.diamondProductIds.length; i++) {
        diamondItems.add(new PurchaseItem(
                diamondPurchase.diamondProductIds[i],
                parseChips(diamondsMarket.getJSONObject(i).getString("chips")),
                list.get(i).getOneTimePurchaseOfferDetails().getFormattedPrice(),
                SuperMarket.this.getResources().getIdentifier(diamondsMarket.getJSONObject(i).getString("coinstackimage"), "drawable", SuperMarket.this.getPackageName()),
                list.get(i))
        );
       }
       // without store details, prices come from the json
      } else {
       diamondItems = new ArrayList<>();
       for (int i = 0; i < diamondPurchase.diamondProductIds.length; i++) {
        diamondItems.add(new PurchaseItem(
                diamondPurchase.diamondProductIds[i],
                parseChips(diamondsMarket.getJSONObject(i).getString("chips")),
                diamondsMarket.getJSONObject(i).getString("price"),
                SuperMarket.this.getResources().getIdentifier(diamondsMarket.getJSONObject(i).getString("coinstackimage"), "drawable", SuperMarket.this.getPackageName()),
                null));
       }
      }

      // extra entry for the watch-ad tile
      diamondItems.add(new PurchaseItem("", 0, "", R.drawable.bgWatchAdDiamonds, null));
      // The diamond list ends up one entry longer than diamondProductIds because of the appended
      // watch-ad entry.
      refreshGrid();
     } catch (JSONException e) {
      e.printStackTrace();
      // Unlike the coin branch, a JSON error here is also shown to the user as a toast.
      Toast.makeText(SuperMarket.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
     }
    }
   }
  }, 1000);
 }

 /**
  * Turns a display amount into a number by removing commas: "1,000,000" gives 1000000. "RemoveAds"
  * and "Watch & Earn" give 0, ignoring case. Any other non-numeric text throws
  * NumberFormatException, which the JSONException handlers in loadProducts do not catch.
  */
 private long parseChips(String value) {
  if(value.equalsIgnoreCase("RemoveAds")
          || value.equalsIgnoreCase("Watch & Earn")
  ) {
   return 0;
  } else {
   return Long.parseLong(value.replace(",", ""));
  }
 }

 /**
  * Creates and connects the two store helpers. The coin helper connects with true and the diamond
  * helper with false, and each product-details callback passes its own flag to loadProducts.
  */
 private void setupPurchaseHelpers(){
  //initialize in-app
  coinPurchase = new PurchaseHelper() {
   @Override
   public void onSkuDetailsResponse(List<ProductDetails> list) {
    Log.d("__PurchaseHelper__", "onSkuDetailsResponse(SuperMarket): " + list);
    loadProducts(list, Boolean.TRUE);
   }

   @Override
   public void onPurchasesUpdated(PurchaseItem purchaseItem, int qtys) {
    Log.d("__PurchaseHelper__", "onPurchasesUpdated(SuperMarket): ");

    // The remove-ads product is matched by its id, not by its position in the grid.
    boolean isRemoveAds = purchaseItem.getProductId().equals("tongitsspecialoffer");
    // Chips are credited as amount times quantity for every coin purchase, including the
    // remove-ads item. With an amount of 2500000 and qtys 1, that adds 2,500,000 chips.
    GamePreferences.setChips(GamePreferences.getChips() + purchaseItem.getAmount() * qtys);
    if (isRemoveAds) {
     GamePreferences.setPurchase(true);
     // The remove-ads purchase also sets the purchase flag and adds 25 diamonds per unit.
     GamePreferences.setDiamonds(GamePreferences.getDiamonds()+(25 * qtys));
    }

    if (isRemoveAds) {
     showPopup("CONGRATS", GameUtils.formatCompact( 2500000L) + " Coins and " + GameUtils.formatCompact( 25L) + " Diamonds added in your account.enjoy ad free gameplay");
     ArrayList<String> lst = new ArrayList<>();
     // The "a-Remove Ads" label is added only when saveRound returns true. showUnlockNotifications
     // is called even when the list is empty.
     if (GamePreferences.saveRound(GamePreferences.getRound() + 1))
      lst.add("a-Remove Ads");
     GameUtils.getInstance().showUnlockNotifications(SuperMarket.this, lst);
    } else {
     showPopup("CONGRATS", GameUtils.formatCompact(purchaseItem.getAmount() * qtys) + " Coins added in your account");

    }
   }

   @Override
   public void onPurchasesCanceled() {
    Log.d("__PurchaseHelper__", "onPurchasesCanceled(SuperMarket): ");
    showPopup("Alert", SuperMarket.this.getResources().getString(R.string.msgPurchaseCanceled));
   }

   @Override
   public void onPurchasesAlreadyOwned() {
    Log.d("__PurchaseHelper__", "onPurchasesAlreadyOwned(SuperMarket): ");
    // An owned product also sets the purchase flag, but no currency is credited.
    GamePreferences.setPurchase(true);
    showPopup("ENJOY", SuperMarket.this.getResources().getString(R.string.msgAlreadyOwned));

    ArrayList<String> lst = new ArrayList<>();
    if (GamePreferences.saveRound(GamePreferences.getRound() + 1))
     lst.add("a-Remove Ads");
    GameUtils.getInstance().showUnlockNotifications(SuperMarket.this, lst);

   }
  };
  coinPurchase.connect(SuperMarket.this, true);

  diamondPurchase = new PurchaseHelper() {
   @Override
   public void onSkuDetailsResponse(List<ProductDetails> list) {
    Log.d("__PurchaseHelper__", "onSkuDetailsResponse(SuperMarket): ");
    loadProducts(list, Boolean.FALSE);
   }

   @Override
   public void onPurchasesUpdated(PurchaseItem purchaseItem, int quantity) {
    Log.d("__PurchaseHelper__", "onPurchasesUpdated(SuperMarket): ");
    // The running total is cast to int before it is stored, because diamonds are kept as an int.
    GamePreferences.setDiamonds((int) (GamePreferences.getDiamonds() + (purchaseItem.getAmount() * quantity)));
    showPopup("CONGRATS", GameUtils.formatCompact(purchaseItem.getAmount() * quantity) + " Diamonds added in your account");
   }

   @Override
   public void onPurchasesCanceled() {
    Log.d("__PurchaseHelper__", "onPurchasesCanceled(SuperMarket): ");
    showPopup("Alert", SuperMarket.this.getResources().getString(R.string.msgPurchaseCanceled));
   }
  };
  diamondPurchase.connect(SuperMarket.this, false);
 }

 /**
  * When the pid stored in GamePreferences is nonzero and differs from this process's pid, every
  * activity in the task is finished and Splash is started. Callers return at once on true, so
  * nothing else in their setup runs.
  */
 private boolean checkProcessRestart(){
  Log.d("PIDS", "onResume: GamePreferences.getPid()-------->   " + GamePreferences.getPid());
  Log.d("PIDS", "onResume: android.os.Process.myPid()-------->   " + android.os.Process.myPid());
  if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
   Log.d("PIDS", "GamePreferences.getPid() != android.os.Process.myPid(): -------->   " + android.os.Process.myPid());
   finishAffinity();
   startActivity(new Intent(getApplicationContext(), Splash.class));
   return true;
  } else {
   return false;
  }
 }

 /**
  * Posts to the UI thread so it can be called from any thread, including the purchase callbacks.
  */
 private void showPopup(final String title, final String message) {
  runOnUiThread(new Runnable() {
   @Override
   public void run() {
    new Popups.MessageDialog(SuperMarket.this)
            .setMessage(title)
            .setTitle(message)
            .setSecondaryButton("OK", R.drawable.btnPopupOk, new DialogButtonListener() {
             @Override
             public void onClick(Dialog alertDialog) {
              alertDialog.dismiss();
             }
            }).showDialog();
   }
  });
 }

 /**
  * Disconnects and nulls both helpers; after that, getItemCount returns 0. The static instance is
  * also cleared before finishing with the exit animation.
  */
 private void closeStore() {
  if (showRemoveAds)
   HomeScreen.showInterstitial = true;
  if (coinPurchase != null) {
   coinPurchase.disconnect();
   coinPurchase = null;
  }
  if (diamondPurchase != null) {
   diamondPurchase.disconnect();
   diamondPurchase = null;
  }
  instance = null;
  SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundChip);
  finish();
  overridePendingTransition(0, R.anim.marketExit);
 }

 public static SuperMarket getInstance() {
  return instance;
 }

 /**
  * Does nothing if the grid or its adapter is not set up yet, so loadProducts and the reward
  * callbacks can call it at any time.
  */
 public void refreshGrid() {
  if (grid == null || grid.getAdapter() == null)
   return;
  grid.getAdapter().notifyDataSetChanged();
 }

 /**
  * Adapter for both tabs. Every tile is rebuilt in bindItem from showCoins, the two lists and the
  * two special positions.
  */
 class MarketAdapter extends RecyclerView.Adapter {
  /**
   * Scratch fields reused by bindItem for layout params and sizes; they hold no state between
   * bindings.
   */
  FrameLayout.LayoutParams frameParams;
  LinearLayout.LayoutParams layoutCoinParams;
  int linBottomSize;

  /**
   * Reads from the list of the current tab. Both lists must be non-null, which bindItem checks
   * before it calls this.
   */
  private PurchaseItem getItem(int pos) {
   if (showCoins)
    return coinItems.get(pos);
   else
    return diamondItems.get(pos);
  }

  /**
   * A nonzero stored reward time shows a wait toast instead. Otherwise RewardDialog opens, and
   * when it completes the grid is rebound to restart the tile's countdown.
   */
  private void requestCoinAd(){
   if (!GamePreferences.isNetworkConnected(SuperMarket.this.getApplicationContext())) {
    Toast.makeText(SuperMarket.this.getApplicationContext(), "Cross check your internet connectivity", Toast.LENGTH_LONG).show();
    return;
   }
   if (GamePreferences.getRewardTime() != 0L) {
    Toast.makeText(SuperMarket.this, getResources().getString(R.string.msgCoinAdWait), Toast.LENGTH_SHORT).show();
   } else {
    new Popups.RewardDialog(SuperMarket.this, new Callback() {
     @Override
     public void onComplete() {
      refreshGrid();
     }
    });
   }
  }

  /**
   * Same gate as the coin version, but it uses the diamond reward time and FreeDiamondsPopup, and
   * rebinds the grid when the popup is dismissed.
   */
  private void requestDiamondAd(){
   if (!GamePreferences.isNetworkConnected(SuperMarket.this.getApplicationContext())) {
    Toast.makeText(SuperMarket.this.getApplicationContext(), "Cross check your internet connectivity", Toast.LENGTH_LONG).show();
    return;
   }
   if (GamePreferences.getRewardDiam() != 0L) {
    Toast.makeText(SuperMarket.this, getResources().getString(R.string.msgDiamondAdWait), Toast.LENGTH_SHORT).show();
   } else {
    new Popups.FreeDiamondsPopup(SuperMarket.this).setCompleteListener(new Callback() {
     @Override
     public void onComplete() {
     }
    }).setDismissListener(new Callback() {
     @Override
     public void onComplete() {
      refreshGrid();
     }
    });
   }
  }

  /**
   * Remaining time is sessionTimeoutMs minus the time since the stored reward timestamp. If
   * sessionTimeoutMs were 300000 and the ad was watched 10000 ms ago, diff is 290000 and the first
   * tick shows "04 : 50". Once the full timeout has passed, diff is at or below zero and the timer
   * finishes straight away.
   */
  private void startCountdown(final ItemViewHolder itemViewHolder, final TextView txtTimer, boolean isCoins) {
   txtTimer.setText("");
   long fetch = SystemClock.elapsedRealtime() - ((isCoins) ? GamePreferences.getRewardTime() : GamePreferences.getRewardDiam());
   long diff = GameUtils.sessionTimeoutMs - fetch;
   // Holders are recycled, so the old timer is cancelled first; otherwise two timers would write
   // to the same text view.
   if (itemViewHolder.countDownTimer != null) {
    itemViewHolder.countDownTimer.cancel();
   }
   itemViewHolder.countDownTimer = new CountDownTimer(diff, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
     // 125000 ms gives mins 2 and secs 5, shown as "02 : 05". Minutes wrap at 60.
     int mins = (int) ((millisUntilFinished / (1000 * 60)) % 60);
     int secs = (int) (millisUntilFinished / 1000 % 60);
     txtTimer.setText(String.format("%02d : %02d", mins, secs));
    }

    @Override
    public void onFinish() {
     txtTimer.setText("WATCH AD");
     if (isCoins) {
      // Clearing the stored time lets requestCoinAd or requestDiamondAd accept a new request.
      GamePreferences.setRewardTime(0);
     } else {
      GamePreferences.setRewardDiam(0);
     }
    }
   };
   itemViewHolder.countDownTimer.start();
  }

  /**
   * Re-applies scaled sizes on every bind, then chooses one of four looks: spinner, remove-ads
   * tile, watch-ad tile or normal pack.
   */
  public void bindItem(final ItemViewHolder vh, final int position){
   //region scalling item's layout
   frameParams = (FrameLayout.LayoutParams) vh.cardMain.getLayoutParams();
   frameParams.height = GameUtils.scaleWidth(118);
   // The card keeps a 105:118 ratio, and the padding is 10/118 of its height on each side.
   frameParams.width = frameParams.height * 105 / 118;

   vh.cardContent.setPadding(frameParams.height * 10 / 118, frameParams.height * 10 / 118, frameParams.height * 10 / 118, frameParams.height * 10 / 118);

   layoutCoinParams = (LinearLayout.LayoutParams) vh.layoutCoin.getLayoutParams();
   layoutCoinParams.height = GameUtils.scaleWidth(17);
   layoutCoinParams.width = layoutCoinParams.height * 68 / 17;

   layoutCoinParams = (LinearLayout.LayoutParams) vh.imgRipple.getLayoutParams();
   layoutCoinParams.height = GameUtils.scaleWidth(15);
   layoutCoinParams.width = layoutCoinParams.height;
   layoutCoinParams.rightMargin = layoutCoinParams.height * 1 / 15;

   vh.txtCoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
   vh.txtCoins.setTypeface(GamePreferences.typefaceRegular);
   vh.txtWatchAd.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
   vh.txtWatchAd.setTypeface(GamePreferences.typefaceRegular);

   layoutCoinParams = (LinearLayout.LayoutParams) vh.txtPrice.getLayoutParams();
   layoutCoinParams.height = GameUtils.scaleWidth(35);
   layoutCoinParams.width = layoutCoinParams.height * 80 / 35;
   vh.txtPrice.setPadding(0, 0, 0, GameUtils.scaleWidth(2));
   vh.txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
   vh.txtPrice.setTypeface(GamePreferences.typefaceRegular);

   linBottomSize = GameUtils.scaleWidth(30);
   frameParams = (FrameLayout.LayoutParams) vh.loadingBar.getLayoutParams();
   frameParams.width = linBottomSize;
   frameParams.height = linBottomSize;
   frameParams.topMargin = linBottomSize * 10 / 30;

   // The price is hidden by default and shown only once both lists exist.
   vh.txtPrice.setVisibility(View.GONE);

   // Both lists are required even though only one tab is showing, so tiles wait for the slower
   // helper.
   if (diamondItems == null || coinItems == null) {
    vh.loadingBar.setVisibility(View.VISIBLE);
   } else {
    vh.loadingBar.setVisibility(View.GONE);
    vh.txtPrice.setVisibility(View.VISIBLE);

    // The remove-ads tile appears only in the coins tab; it still shows the price and icon of
    // coinItems at that index.
    if(showCoins
            && position==removeAdsPosition) {
     vh.imgRipple.setVisibility(View.GONE);
     vh.layoutCoin.setBackgroundResource(R.drawable.bgItemCoin);
     vh.cardContent.setBackgroundResource(R.drawable.bgItemCard);
     vh.txtWatchAd.setVisibility(View.GONE);
     vh.txtCoins.setVisibility(View.VISIBLE);
     vh.txtPrice.setText(String.valueOf(getItem(position).getPrice()));
     vh.imgCoin.setImageResource(getItem(position).getIconRes());
     vh.txtCoins.setText("REMOVE ADS");
    } else {
     // The watch-ad tile appears in both tabs and has no price. Its label is replaced by the
     // countdown while a reward cooldown is running.
     if(position==watchAdPosition) {
      vh.imgRipple.setVisibility(View.GONE);
      vh.layoutCoin.setBackgroundResource(R.drawable.bgItemWatchAd);
      vh.cardContent.setBackgroundResource(showCoins ? R.drawable.bgWatchAdCoins : R.drawable.bgWatchAdDiamonds);
      vh.txtPrice.setVisibility(View.GONE);
      vh.txtWatchAd.setVisibility(View.VISIBLE);
      vh.txtCoins.setVisibility(View.GONE);
      vh.txtWatchAd.setText("WATCH AD");
      startCountdown(vh, vh.txtWatchAd, showCoins);
     } else {
      vh.imgRipple.setVisibility(View.VISIBLE);
      vh.imgRipple.setImageResource(showCoins ? R.drawable.icCoinSmall : R.drawable.icDiamondSmall);
      vh.layoutCoin.setBackgroundResource(R.drawable.bgItemCoin);
      vh.cardContent.setBackgroundResource(R.drawable.bgItemCard);
      vh.txtWatchAd.setVisibility(View.GONE);
      vh.txtCoins.setVisibility(View.VISIBLE);
      vh.txtPrice.setText(String.valueOf(getItem(position).getPrice()));
      vh.imgCoin.setImageResource(getItem(position).getIconRes());
      vh.txtCoins.setText(GameUtils.formatAmount(true, getItem(position).getAmount()));
     }
    }

    // A new listener is set on every bind and captures the bound position.
    vh.itemView.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View view) {
      if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
       return;
      }
      lastClickTime = SystemClock.elapsedRealtime();

      SoundManager.getInstance(SuperMarket.this).playSound(SoundManager.soundChip);
      if (!GamePreferences.isNetworkConnected(SuperMarket.this)) {
       Toast.makeText(SuperMarket.this, getResources().getString(R.string.errNoInternet), Toast.LENGTH_SHORT).show();
      } else if (getItem(position).getDetails() != null || watchAdPosition==position) {
       if(watchAdPosition==position) {
        if(showCoins) {
         requestCoinAd();
        } else {
         requestDiamondAd();
        }
       } else if(showCoins) {
        coinPurchase.purchase(getItem(position));
       } else {
        diamondPurchase.purchase(getItem(position));
       }
      } else {
       Toast.makeText(SuperMarket.this, getString(R.string.errPurchaseFailed), Toast.LENGTH_SHORT).show();
      }
     }
    });

    // The price button would otherwise take the tap itself, so it forwards the tap to the card's
    // listener.
    vh.txtPrice.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
      vh.itemView.performClick();
     }
    });
   }
  }

  /**
   * Both tabs use the count of coin product ids, so the diamond tab shows that many tiles even
   * though its list has one extra entry.
   */
  @Override
  public int getItemCount() {
   if(isFinishing() ||
           (coinPurchase == null || diamondPurchase == null)
   ) {
    return 0;
   }
   return coinPurchase.coinProductIds.length;
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
   return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemMarket, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
   bindItem((MarketAdapter.ItemViewHolder) holder_, position);
  }

  /**
   * Each holder owns its countdown timer, so it can be cancelled on rebind and in onDestroy.
   */
  class ItemViewHolder extends RecyclerView.ViewHolder {
   CountDownTimer countDownTimer;

   FrameLayout cardMain;
   LinearLayout cardContent;
   LinearLayout layoutCoin;

   ImageView imgRipple;

   TextView txtCoins;
   TextView txtWatchAd;

   ImageView imgCoin;

   Button txtPrice;

   ProgressBar loadingBar;

   public ItemViewHolder(View itemView) {
    super(itemView);
    cardMain = itemView.findViewById(R.id.frmItemMain);
    cardContent = itemView.findViewById(R.id.linItemContent);
    layoutCoin = itemView.findViewById(R.id.linItemCoin);
    imgRipple = itemView.findViewById(R.id.imgItemIcon);
    txtCoins = itemView.findViewById(R.id.txtItemCoins);
    txtWatchAd = itemView.findViewById(R.id.txtItemWatchAd);
    imgCoin = itemView.findViewById(R.id.imgItemCoin);
    txtPrice = itemView.findViewById(R.id.btnItemPrice);
    loadingBar = itemView.findViewById(R.id.progressItem);
   }
  }
 }

 /**
  * Setup order matters: the helpers must exist before setupRecycler, or getItemCount returns 0.
  */
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  // The style is applied before super.onCreate so that it takes effect when the window is created.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
   getTheme().applyStyle(R.style.marketStyle, true);
  }
  super.onCreate(savedInstanceState);
  // Returns before setContentView if a pid mismatch has already redirected to Splash.
  if(checkProcessRestart())
   return;
  setContentView(R.layout.superMarket);

  GameUtils.currentActivity = SuperMarket.this;

  fromPlaying = getIntent().getBooleanExtra("FromPlaying", false);
  // The starting tab and the remove-ads mode come from intent extras keyed by
  // GameUtils.signatureScheme and GameUtils.signatureAlgorithm, and both default to false.
  showCoins = getIntent().getBooleanExtra(GameUtils.signatureScheme, false);
  showRemoveAds = getIntent().getBooleanExtra(GameUtils.signatureAlgorithm, false);
  instance = this;
  if (showRemoveAds) {
   GamePreferences.getSessionHelper(this).reset();
  }

  setImmersiveMode();
  setupPurchaseHelpers();
  applyLayoutSizes();
  bindClickListeners();
  setupRecycler();
 }

 /**
  * Left empty, so the back key does nothing; the store closes only through the close button.
  */
 @Override
 public void onBackPressed() {

 }

 @Override
 protected void onDestroy() {
  super.onDestroy();
  if (grid != null) {
   // Cancels the timers of attached child views so they stop writing to views that are being
   // destroyed.
   for (int i = 0; i < grid.getChildCount(); i++) {
    RecyclerView.ViewHolder holder = grid.getChildViewHolder(grid.getChildAt(i));
    if (holder instanceof MarketAdapter.ItemViewHolder && ((MarketAdapter.ItemViewHolder) holder).countDownTimer != null) {
     ((MarketAdapter.ItemViewHolder) holder).countDownTimer.cancel();
    }
   }
  }
  instance = null;
  System.gc();
 }

 @Override
 protected void onPause() {
  super.onPause();
  // Forwards pause and resume to IronSource, as its lifecycle calls require.
  IronSource.onPause(this);
 }

 @Override
 protected void onResume() {
  super.onResume();
  // The same pid check runs again on resume, before the static instance and current activity are
  // set.
  if(checkProcessRestart())
   return;
  instance = this;
  GameUtils.currentActivity = SuperMarket.this;
  IronSource.onResume(this);
 }

 @Override
 protected void onStart() {
  super.onStart();
 }

 @Override
 protected void onStop() {
  super.onStop();
 }

 private void refresh() {
  refreshGrid();
 }

 /**
  * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. Returns null
  * if the file cannot be opened or read.
  */
 public String readMarketJson(boolean coins) {
  try {
   InputStream inputStream = getAssets().open("json/" + ((coins) ? "coinmarket.json" : "diamondmarket.json"));
   int size = inputStream.available();
   byte[] buffer = new byte[size];
   inputStream.read(buffer);
   inputStream.close();
   String json = new String(buffer, "UTF-8");
   return json;
  } catch (IOException ex) {
   ex.printStackTrace();
   return null;
  }
 }
}
