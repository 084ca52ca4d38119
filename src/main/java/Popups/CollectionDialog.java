/*
 * Shows a non-cancelable, full-screen popup that lists luxury items to buy (every item) or to sell
 * (only owned ones), plus three shortcut buttons that open mini-games, the store, a reward or a
 * spinner. The constructor builds the dialog, sizes its views, fills the list and then shows it.
 * The shared `list` field is rebuilt by loadItems and read by position in the inner
 * CollectionAdapter. An item's button leads through confirmTrade to completeBuy or completeSell,
 * which change the chip balance and per-item counts in GamePreferences and then call
 * refreshCollection. Dialog buttons and list buttons share one click timestamp for debouncing.
 */
package Popups;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlario.tongits.AttributeIds;
import com.dorlario.tongits.DrawableResources;
import com.dorlario.tongits.HomeScreen;
import com.dorlario.tongits.LayoutResources;
import com.dorlario.tongits.LuxuryStore;
import com.dorlario.tongits.Play7UpDown;
import com.dorlario.tongits.PlayHighlow;
import com.dorlario.tongits.PlayScratch;
import com.dorlario.tongits.MySpinnerClass;
import com.dorlario.tongits.ResourceIds2;
import com.dorlario.tongits.SuperMarket;

import java.util.ArrayList;
import java.util.Objects;

import utility.Callback;
import listeners.DialogButtonListener;
import utility.GameUtils;
import utility.GamePreferences;
import utility.SoundManager;

/**
 * Handles clicks on the dialog's own close and three shortcut buttons. The mode flag isBuy picks
 * the list contents, the shortcut images, the button label and which trade path runs.
 */
public class CollectionDialog implements View.OnClickListener {
    private final Activity activity;
    /**
     * isBuy selects buy mode versus sell mode for the whole dialog. isShowAutoRotate is passed on
     * to the store and gates the follow-up AboutDialog after closing.
     */
    private final boolean isBuy, isShowAutoRotate;
    private RecyclerView recyclerView;
    /**
     * Marker name for placeholder slots. Adapter and click code compare item names against it, so
     * a real item key must never equal it.
     */
    private final String emptyText = "NoCollection";
    /**
     * Backing data for the adapter. It is cleared and refilled in place by loadItems, so the
     * adapter keeps the same list reference.
     */
    private final ArrayList<CollectionItem> list = new ArrayList<>();
    /**
     * Last accepted click time in elapsedRealtime milliseconds. It is written by both onClick
     * (1000 ms gate) and the list buttons (500 ms gate), so a tap on one blocks quick taps on the
     * other.
     */
    private long mLastClickTime = 0;

    /**
     * Delegates with amount 0, so setupList shows the "OUT OF COINS" header and hides the Jd view.
     */
    public CollectionDialog(Activity activity, boolean isBuy, boolean isShowAutoRotate, boolean isSpecialOffer) {
        this(activity, isBuy, 0, isShowAutoRotate, isSpecialOffer);
    }

    private final Dialog dialog;
    /**
     * Signed coin change shown in the header. Zero means out of coins, positive gives "CONGRATS",
     * negative gives "OOPS...", and the absolute value is printed.
     */
    private final long amount;

    /**
     * Rebuilds the list and redraws it after any trade. The hp view is shown only when no real
     * items were found, and notifyDataSetChanged makes rows rebind with the new counts.
     */
    private void refreshCollection() {
        if (loadItems(isBuy))
            dialog.findViewById(ResourceIds2.hp).setVisibility(0);
        else
            dialog.findViewById(ResourceIds2.hp).setVisibility(View.GONE);
        if (recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }
    /**
     * Copies entries from the parallel LuxuryStore arrays at matching indexes. In buy mode every
     * entry is added, and in sell mode only those whose stored count under the item key is above
     * zero.
     */
    private boolean loadItems(boolean isBuy) {
        list.clear();
        for (int i = 0; i < LuxuryStore.itemKeys.length; i++) {
            if (isBuy || GamePreferences.readIntValue(LuxuryStore.itemKeys[i]) > 0) {
                list.add(new CollectionItem(LuxuryStore.itemKeys[i], LuxuryStore.itemLabels[i], LuxuryStore.itemPrices[i], LuxuryStore.itemPriceStrings[i], LuxuryStore.itemIconIds[i]));
            } else if (isBuy)
                break;
        }
        // Emptiness is captured before padding, because padding always leaves at least three
        // entries.
        boolean isListEmpty = list.size() == 0;
        // Pads to three slots with placeholders. For example, selling with one owned item gives
        // that item plus two placeholders and returns false.
        if (list.size() < 3) {
            for (int i = list.size(); i < 3; i++)
                list.add(new CollectionItem(emptyText, "", 0, "", DrawableResources.H3));
        }
        return isListEmpty;
    }

    private void setupList() {
        // Horizontal strip of item cards.
        recyclerView = dialog.findViewById(ResourceIds2.Ff);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(activity, R.anim.k);
        recyclerView.setLayoutAnimation(controller);
        // Gives each card equal left and right gaps of scaleHeight(2) and no vertical gap.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = GameUtils.scaleHeight(2);
                outRect.right = GameUtils.scaleHeight(2);
                outRect.top = 0;
                outRect.bottom = 0;
            }
        });
        // Placeholders are ignored here as well as by the disabled button. Real items open the
        // confirmation dialog.
        CollectionAdapter adapter = new CollectionAdapter(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, CollectionItem item, int position) {
                if (item.getName().equalsIgnoreCase(emptyText))
                    return;
                confirmTrade(item);
            }
        });
        recyclerView.setAdapter(adapter);
        // Runs after setAdapter so the first load goes through the same path used after trades.
        refreshCollection();
        ImageView iv1, iv2, iv3;
        iv1 = dialog.findViewById(R.id.b);
        iv2 = dialog.findViewById(R.id.c);
        iv3 = dialog.findViewById(ResourceIds2.d);
        // The three shortcut images depend on the mode. Buy mode shows game animations, and sell
        // mode shows coin and spinner animations. onClick maps the same three buttons to matching
        // actions.
        if (isBuy) {
            loadImage(iv1, "anim_hilo");
            loadImage(iv2, "anim_scratch_card");
            loadImage(iv3, "anim_7updown");
        } else {
            loadImage(iv1, "anim_buy_coins");
            loadImage(iv2, "anim_free_coins");
            loadImage(iv3, "anim_spinner");
        }
        ((TextView) dialog.findViewById(ResourceIds2.mb)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(25));
        ((TextView) dialog.findViewById(ResourceIds2.mb)).setTypeface(GamePreferences.typefaceRegular);

        // The header text and Jd visibility come from the sign of amount. Only the zero case hides
        // Jd.
        if (amount == 0) {
            ((TextView) dialog.findViewById(ResourceIds2.mb)).setText("OUT OF COINS");
            dialog.findViewById(ResourceIds2.Jd).setVisibility(View.GONE);
        } else if(amount > 0) {
            ((TextView) dialog.findViewById(ResourceIds2.mb)).setText("CONGRATS");
            dialog.findViewById(ResourceIds2.Jd).setVisibility(View.VISIBLE);
        }else{
            ((TextView) dialog.findViewById(ResourceIds2.mb)).setText("OOPS...");
            dialog.findViewById(ResourceIds2.Jd).setVisibility(View.VISIBLE);
        }
        // With zero amount only wp gets a prompt: y1 in buy mode, otherwise l for a special offer
        // or k. Otherwise xp gets a sign-dependent prefix, and kp gets the absolute amount, so
        // amount -500 prints 500.
        if (amount == 0)
            ((TextView) dialog.findViewById(ResourceIds2.wp)).setText(activity.getString(isBuy ? R.string.y1 : isSpecialOffer ? R.string.l : R.string.k));
        else {
            ((TextView) dialog.findViewById(ResourceIds2.xp)).setText(
                    (amount > 0 ? activity.getResources().getString(R.string.A1) : activity.getResources().getString(R.string.z1)) + " ");
            ((TextView) dialog.findViewById(ResourceIds2.kp)).setText(" " + GameUtils.formatAmount(false, Math.abs(amount)));
            ((TextView) dialog.findViewById(ResourceIds2.wp)).setText(activity.getResources().getString(R.string.B1));
        }

        // Routes close (P0) and the three shortcut buttons to this class's onClick.
        dialog.findViewById(ResourceIds2.P0).setOnClickListener(this);
        dialog.findViewById(ResourceIds2.N1).setOnClickListener(this);
        dialog.findViewById(ResourceIds2.O1).setOnClickListener(this);
        dialog.findViewById(ResourceIds2.P1).setOnClickListener(this);

        // Every dismissal, whether from close, store, game launch or reward, posts message 26 to
        // HomeScreen's handler, but only if that handler exists.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (HomeScreen.messageHandler != null) {
                    Message message = new Message();
                    message.what = 26;
                    HomeScreen.messageHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Selects the alternate zero-amount prompt text in setupList.
     */
    private final boolean isSpecialOffer;

    public CollectionDialog(final Activity activity, final boolean isBuy, long amount, boolean isShowAutoRotate, boolean isSpecialOffer) {
        this.activity = activity;
        this.isBuy = isBuy;
        this.amount = amount;
        this.isShowAutoRotate = isShowAutoRotate;
        this.isSpecialOffer = isSpecialOffer;
        // Setup order matters: content must be set before hideSystemUi, layoutViews and setupList
        // look up views in it.
        dialog = new Dialog(activity, R.style.c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.c0);
        // Back press and outside taps do not close it, so only the close button or an action that
        // dismisses will close it.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.b;
        hideSystemUi();
        layoutViews();
        setupList();
        // Does not show the dialog if the activity is finishing or the dialog is already showing.
        // The views are still fully set up.
        if (activity.isFinishing() || dialog.isShowing()) {
            return;
        }
        // Standard immersive trick: the window is kept unfocusable while it is shown and the
        // activity's system UI flags are copied onto it, so the system bars are not brought back.
        // Focus is restored afterwards.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        final View decorView = dialog.getWindow().getDecorView();
        // Replaces the listener installed by hideSystemUi. From here on, leaving fullscreen
        // reapplies the activity's current flags instead of the fixed immersive set.
        decorView.setOnSystemUiVisibilityChangeListener((View.OnSystemUiVisibilityChangeListener) visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            }
        });
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        activity.overridePendingTransition(AttributeIds.m, 0);
    }

    /**
     * Builds a confirmation. The primary button only closes it, and the secondary button performs
     * the buy or sell. The dialog parameter inside the listeners is the confirmation's own dialog,
     * so the collection dialog stays open and is refreshed.
     */
    private void confirmTrade(final CollectionItem item) {
        String title = (isBuy ? activity.getString(R.string.H0) : activity.getString(R.string.I0)) + " " + item.description() + " ? ";
        String message = isBuy ? "BUY" : "SELL";
        new MessageDialog(activity).setMessage(message)
                .setTitle(title)
                .setPrimaryButton(isBuy ? activity.getString(R.string.I) : activity.getString(R.string.r1), R.drawable.s1, new DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setSecondaryButton(isBuy ? activity.getString(R.string.n1) : activity.getString(R.string.s1), R.drawable.r1, new DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // The mode is read from the field when tapped. It is fixed at
                        // construction, so it matches the mode used to build the list.
                        if (isBuy)
                            completeBuy(item);
                        else
                            completeSell(item);
                        dialog.dismiss();
                    }
                })
                .showDialog();
    }


    /**
     * A purchase is allowed when the price equals the balance. With 500 chips and a price of 500
     * the buy goes through and leaves 0, while a price of 501 goes to the store.
     */
    private void completeBuy(final CollectionItem item) {
        if ( item.getPrice() > GamePreferences.getChips() ) {
            redirectToStore( item );
        } else {
            // The owned count lives in GamePreferences under the item's name as key, the same key
            // loadItems and the adapter read.
            GamePreferences.saveIntApply(item.getName(), GamePreferences.readIntValue(item.getName()) + 1);
            new MessageDialog(activity).setMessage("CONGRATS")
                    .setTitle(activity.getResources().getString(R.string.q1) + (item.description()))
                    .setSecondaryButton("OK", R.drawable.r1, new DialogButtonListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            // User info on the home screen is refreshed only when the player taps
                            // OK.
                            HomeScreen.getInstance().refreshUserInfo();
                            dialog.dismiss();
                        }
                    }).show();
            // Chips are deducted after the success dialog is built, but before the list refresh,
            // so the rebound rows see both the new count and the new balance.
            GamePreferences.setChips(GamePreferences.getChips() - item.getPrice());
            refreshCollection();
        }
    }

    /**
     * Sends the player toward buying chips when they cannot afford an item. Unlike openStore, this
     * path does not dismiss the collection dialog.
     */
    private void redirectToStore(final CollectionItem item) {
        int targetSteps = GameUtils.computeRequiredSteps(item.getPrice());
        // A positive step count from GameUtils shows a CoinConvertDialog first, and the store
        // opens only on confirm. Closing that dialog just refreshes user info. Otherwise the store
        // opens directly.
        if (targetSteps > 0) {
            new CoinConvertDialog(activity).setCoinCount(targetSteps).setConfirmCallback(new Callback() {
                @Override
                public void onComplete() {
                    activity.startActivity( new Intent( activity , SuperMarket.class).putExtra( GameUtils.signatureScheme, true));
                    activity.overridePendingTransition( AttributeIds.m , 0);
                }
            }).setCloseCallback(new Callback() {
                @Override
                public void onComplete() {
                    HomeScreen.getInstance().refreshUserInfo();
                }
            });
        } else {
            activity.startActivity( new Intent( activity , SuperMarket.class).putExtra( GameUtils.signatureScheme, true));
            activity.overridePendingTransition( AttributeIds.m , 0);
        }
    }
    @Override
    public void onClick(View view) {
        // Ignores taps within 1000 ms of the last accepted tap on any button, including list
        // buttons.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
        if (view.getId() == ResourceIds2.P0) {
            dialog.dismiss();
            // After closing, an AboutDialog is built only when auto-rotate was requested, the
            // amount was a gain and the follow-us preference is set.
            if (isShowAutoRotate && amount > 0 && GamePreferences.isFollowUs()) {
                AboutDialog aboutDialog = new AboutDialog(activity);
            }
        } else if (view.getId() == ResourceIds2.N1) {
            if (isBuy) {
                // High-low opens with at least one diamond or a saved mini-game flag. Otherwise
                // the player is sent to the store with the false extra.
                if (GamePreferences.getDiamonds() >= 1 || GamePreferences.isMinigamesSaved()) {
                    launchActivity(PlayHighlow.class, 0);
                } else {
                    checkCoinsThenStore(false);
                }
            } else {
                openStore(true);
            }
        } else if (view.getId() == ResourceIds2.O1) {
            // Same gate as high-low, but using the scratched flag, and it launches the scratch
            // card with fI 1.
            if (isBuy) {
                if (GamePreferences.getDiamonds() >= 1 || GamePreferences.isScratched()) {
                    launchActivity(PlayScratch.class, 1);
                } else {
                    checkCoinsThenStore(false);
                }
            } else {
                // Sell-mode reward needs a network and a reward time of zero. Only then is this
                // dialog dismissed before the RewardDialog is built, and otherwise a toast
                // explains why nothing happened.
                if (GamePreferences.isNetworkConnected(activity)) {
                    if (GamePreferences.getRewardTime() == 0) {
                        dialog.dismiss();
                        new RewardDialog(activity, new Callback() {
                            @Override
                            public void onComplete() {

                            }
                        });
                    } else
                        Toast.makeText(activity, activity.getResources().getString(R.string.o1), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "Cross check your internet connectivity", Toast.LENGTH_LONG).show();
                }
            }
        } else if (view.getId() == ResourceIds2.P1) {
            // 7-up-down needs at least 100 chips. The same 100 is passed to computeRequiredSteps
            // in checkCoinsThenStore.
            if (isBuy) {
                if (GamePreferences.getChips() >= 100)
                    launchActivity(Play7UpDown.class, 2);
                else
                    checkCoinsThenStore(true);
            } else {
                // The spinner is launched with fI -1. The games use 0, 1 and 2.
                launchActivity(MySpinnerClass.class, -1);
            }
        }
    }

    /**
     * With isTimePass, the 100-chip shortfall is checked first and any conversion dialog is
     * offered before the store opens. Without it, the store opens at once with the false extra.
     */
    void checkCoinsThenStore(boolean isTimePass) {
        if (isTimePass){
            int targetSteps = GameUtils.computeRequiredSteps(100);
            if (targetSteps > 0) {
                // Only the confirm callback is set, so closing the conversion dialog leaves this
                // dialog open and opens no store.
                new CoinConvertDialog(activity).setCoinCount(targetSteps).setConfirmCallback(new Callback() {
                    @Override
                    public void onComplete() {
                        openStore(true);
                    }
                });
            } else {
                openStore(true);
            }
        }else{
            openStore(false);
        }
    }

    /**
     * Starts the store with two boolean extras, then dismisses this dialog, which also fires the
     * dismiss message to HomeScreen.
     */
    void openStore(boolean isData){
        activity.startActivity(new Intent(activity, SuperMarket.class).putExtra(GameUtils.signatureScheme, isData).putExtra(GameUtils.signatureAlgorithm, isShowAutoRotate));
        activity.overridePendingTransition(AttributeIds.m, AttributeIds.j);
        dialog.dismiss();
    }

    /**
     * Passes the launch index as the "fI" extra. Dismissing afterwards also triggers the dismiss
     * listener.
     */
    void launchActivity(Class activity2, int fI) {
        Intent intent = new Intent(activity, activity2);
        intent.putExtra("fI", fI);
        activity.startActivity(intent);
        activity.overridePendingTransition(AttributeIds.m, AttributeIds.j);
        dialog.dismiss();
    }

    /**
     * Refunds 90 percent of the price, truncated by the long cast. A price of 1000 returns 900,
     * and any fractional part is dropped.
     */
    private void completeSell(CollectionItem item) {
        long sellAmount = (long)(item.getPrice() * 0.90f);
        GamePreferences.setChips(GamePreferences.getChips() + sellAmount);

        // Lowers the stored count by one. When it reaches zero, the refresh drops the item from
        // the sell list.
        GamePreferences.saveIntApply(item.getName(), GamePreferences.readIntValue(item.getName()) - 1);
        new MessageDialog(activity).setMessage("CONGRATS")
                .setTitle(activity.getResources().getString(R.string.u1) + GameUtils.formatAmount(false, sellAmount) + activity.getResources().getString(R.string.t1))
                .setSecondaryButton("OK", R.drawable.r1, new DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        HomeScreen.getInstance().refreshUserInfo();
                        dialog.dismiss();
                    }
                }).show();
        // Rebuilds the list so sold-out items vanish and placeholders fill up to three slots.
        refreshCollection();
    }

    /**
     * Sizes views from scaled base values and keeps each design aspect ratio with integer math.
     * For example, the panel D6 with a scaled height of 348 gets width 560 and margins of 20, and
     * with 174 it gets width 280 and margins of 10.
     */
    private void layoutViews() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.D6).getLayoutParams();
        params.height = GameUtils.scaleWidth(348);
        params.width = params.height * 560 / 348;
        params.setMargins(params.height * 20 / 348, params.height * 20 / 348, params.height * 20 / 348, params.height * 20 / 348);

        params = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.mb).getLayoutParams();
        params.height = GameUtils.scaleWidth(50);
        // Keeps the 211:50 ratio of the header view mb.
        params.width = params.height * 211 / 50;

        params = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.P0).getLayoutParams();
        params.height = GameUtils.scaleWidth(61);
        // The close button is square.
        params.width = params.height * 61 / 61;

        params = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.wd).getLayoutParams();
        params.setMargins(GameUtils.scaleWidth(35), GameUtils.scaleWidth(35), GameUtils.scaleWidth(35), GameUtils.scaleWidth(35));
        dialog.findViewById(ResourceIds2.wd).setPadding(0, GameUtils.scaleWidth(5), 0, 0);

        ((TextView) dialog.findViewById(ResourceIds2.hp)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((TextView) dialog.findViewById(ResourceIds2.hp)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) dialog.findViewById(ResourceIds2.hp)).setPadding(GameUtils.scaleHeight(10), 0, GameUtils.scaleHeight(10), 0);

        ((TextView) dialog.findViewById(ResourceIds2.xp)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
        ((TextView) dialog.findViewById(ResourceIds2.xp)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) dialog.findViewById(ResourceIds2.kp)).setPadding(0, 0, GameUtils.scaleHeight(5), 0);
        ((TextView) dialog.findViewById(ResourceIds2.kp)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
        ((TextView) dialog.findViewById(ResourceIds2.kp)).setTypeface(GamePreferences.typefaceRegular);

        ((TextView) dialog.findViewById(ResourceIds2.wp)).setPadding(0, 0, GameUtils.scaleHeight(5), 0);
        ((TextView) dialog.findViewById(ResourceIds2.wp)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
        ((TextView) dialog.findViewById(ResourceIds2.wp)).setTypeface(GamePreferences.typefaceRegular);
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.Da).getLayoutParams()).width = GameUtils.scaleWidth(16);
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.Da).getLayoutParams()).height = GameUtils.scaleWidth(16);
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.Da).getLayoutParams()).leftMargin = ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.Da).getLayoutParams()).width * 5 / 16;

        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.t6).getLayoutParams()).height = GameUtils.scaleWidth(76);
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.t6).getLayoutParams()).width = ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.t6).getLayoutParams()).height * 158 / 76;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.u6).getLayoutParams()).height = GameUtils.scaleWidth(76);
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.u6).getLayoutParams()).width = ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.u6).getLayoutParams()).height * 158 / 76;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.u6).getLayoutParams()).topMargin = ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.u6).getLayoutParams()).height * 2 / 76;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.u6).getLayoutParams()).bottomMargin = ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.u6).getLayoutParams()).height * 2 / 76;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.v6).getLayoutParams()).height = GameUtils.scaleWidth(76);
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.v6).getLayoutParams()).width = ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.v6).getLayoutParams()).height * 158 / 76;
        LinearLayout.LayoutParams xdParams = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.xd).getLayoutParams();
    }

    /**
     * Applies sticky immersive fullscreen flags to the dialog window, and on API 28 and above
     * passes the NEVER display cutout mode to WindowUtil.
     */
    private void hideSystemUi() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

        Objects.requireNonNull(dialog.getWindow()).getDecorView().setSystemUiVisibility(flags);
        final View decorView = dialog.getWindow().getDecorView();
        // Reapplies the same flags whenever the fullscreen bit is cleared. The constructor later
        // replaces this listener once the dialog is shown.
        decorView.setOnSystemUiVisibilityChangeListener((View.OnSystemUiVisibilityChangeListener) visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.setSystemUiVisibility(flags);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowUtil.setLayoutInDisplayCutoutMode(dialog.getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
                }
            }
        });
        if (currentApiVersion >= Build.VERSION_CODES.P) {
            WindowUtil.setLayoutInDisplayCutoutMode(dialog.getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }
    }

    /**
     * One card in the list. name is both the GamePreferences key for the owned count and the
     * placeholder marker. description is used in titles, and backgroundRes is the card image.
     */
    private class CollectionItem {
        private final String name;
        private final String description;
        private final long price;
        private final int backgroundRes;
        private final String label;

        /**
         * The title argument is stored as label.
         */
        public CollectionItem(String name, String description, long price, String title, int backgroundRes) {
            this.name = name;
            this.description = description;
            this.price = price;
            this.label = title;
            this.backgroundRes = backgroundRes;
        }

        public long getPrice() {
            return price;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public String getName() {
            return name;
        }

        public String description() {
            return description;
        }
    }

    /**
     * Looks up a drawable by resource name at runtime and skips the work once the activity is
     * finishing.
     */
    void loadImage(final ImageView iv, String resourceName) {
        if (activity.isFinishing())
            return;

        iv.setImageResource(activity.getResources().getIdentifier(resourceName, "drawable", activity.getPackageName()));
    }

    /**
     * Callback from an adapter row to the dialog, carrying the tapped item and its adapter
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, CollectionItem obj, int position);
    }


    //---------------------------------------------------------------------------------------
    //   CollectionAdapter ---> here
    //----------------------------------------------------------------------------------------
    class CollectionAdapter extends RecyclerView.Adapter {
        /**
         * Layout param fields are reused as scratch variables during each bind.
         */
        LinearLayout.LayoutParams linearLayoutParams;
        FrameLayout.LayoutParams frameLayoutParams;
        OnItemClickListener onItemClickListener;
        String label;

        public CollectionAdapter(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            // The button label is fixed from the mode when the adapter is built.
            label = isBuy ? "Buy" : "Sell";
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CollectionAdapter.ItemViewHolder itemviewHolder = (CollectionAdapter.ItemViewHolder) holder;
            bindItem(itemviewHolder, position);
        }

        /**
         * Rebinding sets every property each time, because recycled holders may carry state from a
         * placeholder or a real item.
         */
        public void bindItem(CollectionAdapter.ItemViewHolder holder, final int position) {
            linearLayoutParams = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
            linearLayoutParams.height = GameUtils.scaleWidth(110);
            // The card keeps a 100:110 width to height ratio.
            linearLayoutParams.width = linearLayoutParams.height * 100 / 110;

            linearLayoutParams = (LinearLayout.LayoutParams) holder.actionButton.getLayoutParams();
            linearLayoutParams.height = GameUtils.scaleWidth(43);
            linearLayoutParams.width = linearLayoutParams.height * 100 / 43;
            linearLayoutParams.topMargin = GameUtils.scaleWidth(5);

            frameLayoutParams = (FrameLayout.LayoutParams) holder.titleText.getLayoutParams();
            frameLayoutParams.bottomMargin = GameUtils.scaleWidth(20);

            holder.titleText.setTypeface(GamePreferences.typefaceRegular);
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
            holder.actionButton.setTypeface(GamePreferences.typefaceRegular);
            holder.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));


            holder.image.setBackgroundResource(list.get(position).getBackgroundRes());
            // Only real items get the "You have N description" line, with the count read live from
            // GamePreferences. For example, owning 2 of an item prints "You have 2" and its
            // description.
            if (!list.get(position).getName().equalsIgnoreCase(emptyText)) {
                holder.titleText.setText("You have " + GamePreferences.readIntValue( list.get(position).getName()) + " " +
                        (list.get(position).getName().equalsIgnoreCase(emptyText) ?
                                activity.getResources().getString(R.string.y0) : list.get(position).description()));
            }
            holder.actionButton.setVisibility(View.VISIBLE);

            // Placeholders get a disabled, blank button, so they cannot start a trade.
            if (list.get(position).getName().equalsIgnoreCase(emptyText)) {
                holder.actionButton.setEnabled(false);
                holder.actionButton.setText("");
            } else {
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText(label + "");
            }
            // Placeholders get the H3 background and an empty title. This also clears text left
            // over from a recycled real-item holder.
            if (list.get(position).getName().equals(emptyText)) {
                holder.image.setBackgroundResource(DrawableResources.H3);
                holder.titleText.setText("");
            }


            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses a 500 ms gate, but shares mLastClickTime with the dialog buttons.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
                    // Reads the position at tap time instead of the bound position, so the current
                    // item is used after a refresh has shifted rows.
                    onItemClickListener.onItemClick(v, getDialog().list.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            });
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.p, parent, false);
            return new ItemViewHolder(view);
        }

        /**
         * Gives the row click access to the outer dialog's list.
         */
        private CollectionDialog getDialog() {
            return CollectionDialog.this;
        }

        /**
         * Caches the card's container, image, title and button views, so each bind avoids repeated
         * lookups.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            FrameLayout container;
            ImageView image;
            TextView titleText;
            Button actionButton;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(ResourceIds2.E5);
                image = itemView.findViewById(ResourceIds2.D1);
                titleText = itemView.findViewById(ResourceIds2.Dp);
                actionButton = itemView.findViewById(ResourceIds2.F0);
            }
        }

    }
}
