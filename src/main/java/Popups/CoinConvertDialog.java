/*
 * Builds a dialog that trades diamonds for coins at 3000 coins per diamond, with minus and plus
 * buttons choosing how many diamonds to spend. The constructor sizes the views, wires the buttons
 * and shows the dialog unless the activity is finishing, so callers chain the setters on an object
 * whose dialog may already be showing. The chosen count lives in coinCount and is read by the
 * convert button. Convert updates the chip and diamond balances in GamePreferences, dismisses,
 * runs the confirm callback and sends message 26 to HomeScreen.messageHandler. The convert and
 * close buttons share one lastClickTime for their 800 ms guard.
 */
package Popups;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlario.tongits.AttributeIds;
import com.dorlario.tongits.HomeScreen;
import com.dorlario.tongits.LayoutResources;
import com.dorlario.tongits.ResourceIds2;

import java.util.Objects;

import utility.Callback;
import utility.GameUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class CoinConvertDialog {
    /**
     * The dialog is held rather than extended, so every view lookup goes through this field.
     */
    private final Dialog dialog;
    private final Activity activity;
    /**
     * Number of diamonds to convert. The buttons keep it between 1 and the diamond balance, but it
     * stays 0 when the balance is below 1.
     */
    private int coinCount = 0;
    /**
     * Shared by convert and both close handlers, so an accepted tap on one blocks the others for
     * 800 ms.
     */
    private long lastClickTime = 0;
    /**
     * Null until setConfirmCallback is called, and checked before use.
     */
    private Callback confirmCallback;

    public CoinConvertDialog(Activity activity) {
        this.activity = activity;
        this.dialog = new Dialog(activity, R.style.dialogTheme);
        this.dialog.requestWindowFeature(1);
        this.dialog.setContentView(LayoutResources.dialogCoinConvert);
        this.dialog.setCancelable(false);
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
        // applyImmersiveMode, resizeViews and setupViews all run before show(), so the first
        // layout already has the scaled sizes and the starting count.
        applyImmersiveMode();
        resizeViews();
        setupViews();
        // If the activity is finishing or the dialog is already showing, the object is fully built
        // but never shown.
        if (!activity.isFinishing() && !this.dialog.isShowing()) {
            // Show without focus so the activity's system UI state is kept
            this.dialog.getWindow().setFlags(8, 8);
            this.dialog.show();
            // Copies the activity's current system UI flags instead of a fixed value. A view holds
            // one such listener, so the one set below replaces the listener from
            // applyImmersiveMode. From here on the dialog follows the activity's state.
            this.dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            final View decorView = this.dialog.getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & 4) == 0) {
                        decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                    }
                }
            });
            // The flag set before show() is cleared once the flags are copied, so the dialog can
            // take focus again.
            this.dialog.getWindow().clearFlags(8);
            activity.overridePendingTransition(AttributeIds.dialogEnter, 0);
        }
    }

    // Hides the system bars and re-hides them whenever they come back
    private void applyImmersiveMode() {
        // Besides the fixed flag value, this sets cutout mode 2 on API 28 and above, both now and
        // each time the bars return. The SDK checks keep that call off older releases.
        int sdkInt = Build.VERSION.SDK_INT;
        Window window = this.dialog.getWindow();
        // Fails at once with a NullPointerException if the dialog has no window.
        Objects.requireNonNull(window);
        window.getDecorView().setSystemUiVisibility(5894);
        final View decorView = this.dialog.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & 4) == 0) {
                    decorView.setSystemUiVisibility(5894);
                    if (Build.VERSION.SDK_INT >= 28) {
                        WindowUtil.setLayoutInDisplayCutoutMode(CoinConvertDialog.this.dialog.getWindow().getAttributes(), 2);
                    }
                }
            }
        });
        if (sdkInt >= 28) {
            WindowUtil.setLayoutInDisplayCutoutMode(this.dialog.getWindow().getAttributes(), 2);
        }
    }

    private void setupViews() {
        // With no diamonds the count stays 0, so the labels show 0 and 0 coins. Neither button can
        // change it: minus needs a count above 1, and plus needs a count below a balance of 0.
        if (GamePreferences.getDiamonds() >= 1) {
            this.coinCount = 1;
        }
        // Each diamond converts to 3000 coins
        ((TextView) this.dialog.findViewById(ResourceIds2.txtCoinAmount)).setText(" " + GameUtils.formatAmount(true, this.coinCount * 3000L) + " Coins");
        ((TextView) this.dialog.findViewById(ResourceIds2.txtDiamondCount)).setText(String.valueOf(this.coinCount));
        this.dialog.findViewById(ResourceIds2.btnMinus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 1. At 1 the press does nothing, not even the sound.
                if (CoinConvertDialog.this.coinCount > 1) {
                    SoundManager.getInstance(CoinConvertDialog.this.activity).playSound(SoundManager.soundChip);
                    CoinConvertDialog.this.coinCount--;
                    ((TextView) CoinConvertDialog.this.dialog.findViewById(ResourceIds2.txtDiamondCount)).setText(String.valueOf(CoinConvertDialog.this.coinCount));
                    ((TextView) CoinConvertDialog.this.dialog.findViewById(ResourceIds2.txtCoinAmount)).setText(" " + GameUtils.formatAmount(true, CoinConvertDialog.this.coinCount * 3000L) + " Coins");
                }
            }
        });
        this.dialog.findViewById(ResourceIds2.btnPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance is read fresh on each press: with 3 diamonds the count steps 1, 2, 3
                // and then stops.
                if (CoinConvertDialog.this.coinCount < GamePreferences.getDiamonds()) {
                    SoundManager.getInstance(CoinConvertDialog.this.activity).playSound(SoundManager.soundChip);
                    CoinConvertDialog.this.coinCount++;
                    ((TextView) CoinConvertDialog.this.dialog.findViewById(ResourceIds2.txtDiamondCount)).setText(String.valueOf(CoinConvertDialog.this.coinCount));
                    ((TextView) CoinConvertDialog.this.dialog.findViewById(ResourceIds2.txtCoinAmount)).setText(" " + GameUtils.formatAmount(true, CoinConvertDialog.this.coinCount * 3000L) + " Coins");
                }
            }
        });
        this.dialog.findViewById(ResourceIds2.btnConvert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap within 800 ms of the last accepted convert or close is dropped before any
                // sound or state change.
                if (SystemClock.elapsedRealtime() - CoinConvertDialog.this.lastClickTime < 800) {
                    return;
                }
                CoinConvertDialog.this.lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(CoinConvertDialog.this.activity).playSound(SoundManager.soundChip);
                // With a balance of 0 or less, a toast is shown and the dialog stays open with
                // nothing changed.
                if (GamePreferences.getDiamonds() <= 0) {
                    Toast.makeText(CoinConvertDialog.this.activity, "You do not have enough Diamonds to Convert", 0).show();
                    return;
                }
                Toast.makeText(CoinConvertDialog.this.activity, "Coin conversion success", 0).show();
                // Example: a coinCount of 2 adds 6000 to chips and takes 2 from diamonds. The
                // 3000L literal makes the product a long, matching the chip balance.
                GamePreferences.setChips(GamePreferences.getChips() + (CoinConvertDialog.this.coinCount * 3000L));
                GamePreferences.setDiamonds(GamePreferences.getDiamonds() - CoinConvertDialog.this.coinCount);
                // The order is dismiss, then the confirm callback, then the home-screen message,
                // and all come after both balances are written.
                CoinConvertDialog.this.dialog.dismiss();
                if (CoinConvertDialog.this.confirmCallback != null) {
                    CoinConvertDialog.this.confirmCallback.onComplete();
                }
                if (HomeScreen.messageHandler != null) {
                    Message message = new Message();
                    message.what = 26;
                    HomeScreen.messageHandler.sendMessage(message);
                }
            }
        });
        // This default close only dismisses. setCloseCallback swaps in a listener that also runs a
        // callback.
        this.dialog.findViewById(ResourceIds2.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - CoinConvertDialog.this.lastClickTime < 800) {
                    return;
                }
                CoinConvertDialog.this.lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(CoinConvertDialog.this.activity).playSound(SoundManager.soundChip);
                CoinConvertDialog.this.dialog.dismiss();
            }
        });
    }

    /**
     * Replaces the close listener from setupViews, keeping the same 800 ms guard. The callback
     * runs before dismiss and fires only from the close button, unlike setDismissCallback. Returns
     * this for chaining.
     */
    public CoinConvertDialog setCloseCallback(final Callback callback) {
        this.dialog.findViewById(ResourceIds2.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - CoinConvertDialog.this.lastClickTime < 800) {
                    return;
                }
                CoinConvertDialog.this.lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(CoinConvertDialog.this.activity).playSound(SoundManager.soundChip);
                callback.onComplete();
                CoinConvertDialog.this.dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Runs after a conversion, once the dialog is dismissed.
     */
    public CoinConvertDialog setConfirmCallback(Callback callback) {
        // Stored only, and read when convert succeeds.
        this.confirmCallback = callback;
        return this;
    }

    public CoinConvertDialog setDismissCallback(final Callback callback) {
        // Fires on every dismiss, whether from close, convert or elsewhere. Setting it again
        // replaces the earlier listener.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onComplete();
            }
        });
        return this;
    }

    /**
     * Each size comes from scaleWidth, and widths follow the artwork ratios with integer division.
     * For example, if scaleWidth(300) gives 600, the frame is 600 high and 600*500/300 = 1000
     * wide. It runs before show(), so the first layout uses these values.
     */
    void resizeViews() {
        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) this.dialog.findViewById(ResourceIds2.frmCoinConvert).getLayoutParams();
        parms.height = GameUtils.scaleWidth(300);
        parms.width = parms.height * 500 / 300;
        // The top padding of scaleWidth(50) leaves room for the title image, which is also
        // scaleWidth(50) high.
        this.dialog.findViewById(ResourceIds2.frmCoinConvert).setPadding(0, GameUtils.scaleWidth(50), 0, GameUtils.scaleWidth(10));
        FrameLayout.LayoutParams parms2 = (FrameLayout.LayoutParams) this.dialog.findViewById(ResourceIds2.txtCoinConvertTitle).getLayoutParams();
        parms2.height = GameUtils.scaleWidth(50);
        // The title keeps a 211:50 ratio: a height of 100 gives a width of 422.
        parms2.width = parms2.height * 211 / 50;
        FrameLayout.LayoutParams parms3 = (FrameLayout.LayoutParams) this.dialog.findViewById(ResourceIds2.btnClose).getLayoutParams();
        parms3.width = GameUtils.scaleWidth(61);
        parms3.height = parms3.width;
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) this.dialog.findViewById(ResourceIds2.coinConvertPanel).getLayoutParams();
        params4.height = GameUtils.scaleWidth(120);
        params4.width = params4.height * 308 / 120;
        LinearLayout.LayoutParams params42 = (LinearLayout.LayoutParams) this.dialog.findViewById(ResourceIds2.coinIcon).getLayoutParams();
        params42.width = GameUtils.scaleWidth(18);
        params42.height = params42.width;
        TextView textView = (TextView) this.dialog.findViewById(ResourceIds2.txtCoinConvertTitle);
        textView.setTextSize(0, GameUtils.scaleWidth(20));
        textView.setTypeface(GamePreferences.typefaceRegular);
        TextView textView2 = (TextView) this.dialog.findViewById(ResourceIds2.txtConvertLabel);
        textView2.setTextSize(0, GameUtils.scaleWidth(18));
        textView2.setTypeface(GamePreferences.typefaceRegular);
        TextView txt = (TextView) this.dialog.findViewById(ResourceIds2.txtCoinAmount);
        txt.setTextSize(0, GameUtils.scaleWidth(18));
        txt.setTypeface(GamePreferences.typefaceRegular);
        ((LinearLayout.LayoutParams) this.dialog.findViewById(ResourceIds2.convertRow).getLayoutParams()).width = GameUtils.scaleHeight(180);
        FrameLayout.LayoutParams parms4 = (FrameLayout.LayoutParams) this.dialog.findViewById(ResourceIds2.counterFrame).getLayoutParams();
        parms4.height = GameUtils.scaleWidth(27);
        parms4.width = parms4.height * 150 / 27;
        // Horizontal padding, also from scaleHeight, keeps the count text clear of the minus and
        // plus buttons at each end.
        this.dialog.findViewById(ResourceIds2.counterFrame).setPadding(GameUtils.scaleHeight(20), 0, GameUtils.scaleHeight(20), 0);
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) this.dialog.findViewById(ResourceIds2.diamondIcon).getLayoutParams();
        params5.height = GameUtils.scaleWidth(14);
        params5.width = params5.height * 22 / 14;
        // The icon's right margin is 5/14 of its height: a height of 14 gives 5, and 28 gives 10.
        params5.rightMargin = params5.height * 5 / 14;
        TextView textView3 = (TextView) this.dialog.findViewById(ResourceIds2.txtDiamondCount);
        textView3.setTextSize(0, GameUtils.scaleWidth(18));
        textView3.setTypeface(GamePreferences.typefaceRegular);
        FrameLayout.LayoutParams parms5 = (FrameLayout.LayoutParams) this.dialog.findViewById(ResourceIds2.btnMinus).getLayoutParams();
        parms5.width = GameUtils.scaleWidth(38);
        parms5.height = parms5.width;
        FrameLayout.LayoutParams parms6 = (FrameLayout.LayoutParams) this.dialog.findViewById(ResourceIds2.btnPlus).getLayoutParams();
        parms6.width = GameUtils.scaleWidth(38);
        parms6.height = parms6.width;
        TextView textView4 = (TextView) this.dialog.findViewById(ResourceIds2.txtConvertInfo);
        textView4.setTextSize(0, GameUtils.scaleWidth(13));
        textView4.setTypeface(GamePreferences.typefaceRegular);
        TextView coin = (TextView) this.dialog.findViewById(ResourceIds2.btnConvert);
        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) coin.getLayoutParams();
        params6.height = GameUtils.scaleWidth(43);
        params6.width = params6.height * 100 / 43;
        // The top margin is 15/43 of the button height and is computed after the height, so it
        // scales with it: a height of 86 gives 30.
        params6.topMargin = params6.height * 15 / 43;
        coin.setTextSize(0, GameUtils.scaleWidth(16));
        coin.setTypeface(GamePreferences.typefaceRegular);
    }

    /**
     * Sets the count as given and refreshes both labels. The minus and plus buttons then step from
     * this value under their own limits, and convert spends whatever it holds.
     */
    public CoinConvertDialog setCoinCount(int _coinCount) {
        this.coinCount = _coinCount;
        ((TextView) this.dialog.findViewById(ResourceIds2.txtDiamondCount)).setText(String.valueOf(this.coinCount));
        ((TextView) this.dialog.findViewById(ResourceIds2.txtCoinAmount)).setText(" " + GameUtils.formatAmount(true, this.coinCount * 3000L) + " Coins.");
        return this;
    }
}
