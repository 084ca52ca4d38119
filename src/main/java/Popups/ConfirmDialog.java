/*
 * Shows a non-cancelable two-button confirmation popup over an Activity, and shows itself as soon
 * as it is constructed. The constructor runs in a fixed order: window feature and content view,
 * immersive system UI, scaled sizes, then text and fonts, then display. Callers then chain
 * setFirstButtonAction and setSecondButtonAction on the already-visible dialog. Both buttons share
 * one lastClickTime, so an accepted tap on either blocks taps on both for clickDelay milliseconds.
 * Each accepted tap plays the chip sound, runs its callback and dismisses; the first button runs
 * its action before dismissing and the second after.
 */
package Popups;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.tongits.LayoutResources;
import com.dorlario.tongits.ResourceIds2;

import java.util.Objects;

import me.grantland.widget.AutofitTextView;

import callbacks.HandCallback;
import utility.GameUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class ConfirmDialog extends Dialog {
    private final Activity activity;
    /**
     * Elapsed-realtime time of the last accepted tap on either button; starting at 0 lets the
     * first tap through unless the device booted less than clickDelay ms ago.
     */
    private long lastClickTime = 0;
    /**
     * Debounce window in milliseconds: a tap less than 600 ms after the last accepted one is
     * ignored.
     */
    public final long clickDelay = 600;

    public ConfirmDialog(Activity activity) {
        // requestWindowFeature has to come before setContentView, because Dialog rejects feature
        // requests once content has been set.
        super(activity, R.style.dialogTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutResources.popupConfirm);
        // Back press and outside taps cannot close it, so only the button handlers dismiss it.
        setCancelable(false);
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
        // Assigned before the helper calls below because applyTextStyles and display both
        // dereference activity.
        this.activity = activity;

        setupWindow();
        layoutViews();
        applyTextStyles();
        // Showing happens here, so the dialog is on screen before any button setter has made its
        // button visible or attached a handler.
        display();
    }

    private void display() {
        // Does nothing if the activity is finishing or the dialog is already showing, so a
        // repeated call is a no-op.
        if (!this.activity.isFinishing() && !isShowing()) {
            // Flag 8 is set only around show() and the system UI copy, and is cleared again at the
            // end of this block.
            getWindow().setFlags(8, 8);
            show();
            // Copies the activity's current system UI flags so the dialog's bars match the game
            // screen.
            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            final View decorView = getWindow().getDecorView();
            // Replaces the listener installed by setupWindow, so from now on a lost fullscreen bit
            // is restored from the activity's flags rather than from 5894.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                    }
                }
            });
            getWindow().clearFlags(8);
        }
    }

    private void applyTextStyles() {
        // When the constructor runs on the UI thread, runOnUiThread executes this at once, before
        // display(); from any other thread it is queued and may run after the dialog is shown.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) findViewById(ResourceIds2.tvConfirmMessage)).setText(activity.getResources().getString(R.string.confirmMessage));
                ((TextView) findViewById(ResourceIds2.btnConfirmFirst)).setText(activity.getResources().getString(R.string.confirmFirstButton));
                ((TextView) findViewById(ResourceIds2.btnConfirmSecond)).setText(activity.getResources().getString(R.string.confirmSecondButton));
                // Sizes are pixels from GameUtils.scaleWidth; the message autofits between
                // scaleWidth(10) and scaleWidth(14) over at most 5 lines, while both buttons use a
                // fixed scaleWidth(18).
                findViewById(ResourceIds2.tvConfirmMessage).setPadding(GameUtils.scaleWidth(2), GameUtils.scaleWidth(2),
                        GameUtils.scaleWidth(2), GameUtils.scaleWidth(2));

                ((AutofitTextView) findViewById(ResourceIds2.tvConfirmMessage)).setMaxLines(5);
                ((AutofitTextView) findViewById(ResourceIds2.tvConfirmMessage)).setMaxTextSize(0, GameUtils.scaleWidth(14));
                ((AutofitTextView) findViewById(ResourceIds2.tvConfirmMessage)).setMinTextSize(0, GameUtils.scaleWidth(10));
                ((AutofitTextView) findViewById(ResourceIds2.tvConfirmMessage)).setTypeface(GamePreferences.typefaceRegular);

                ((TextView) findViewById(ResourceIds2.btnConfirmFirst)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
                ((TextView) findViewById(ResourceIds2.btnConfirmFirst)).setTypeface(GamePreferences.typefaceRegular);
                ((TextView) findViewById(ResourceIds2.btnConfirmSecond)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
                ((TextView) findViewById(ResourceIds2.btnConfirmSecond)).setTypeface(GamePreferences.typefaceRegular);
            }
        });
    }

    private void setupWindow() {
        final int sdkVersion = Build.VERSION.SDK_INT;
        // Applies the fixed 5894 system UI mask before showing, and the listener below reapplies
        // it whenever fullscreen is cleared, until display() replaces that listener.
        getWindow().getDecorView().setSystemUiVisibility(5894);

        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });

        // The display cutout mode exists only from API 28, so older devices skip this step.
        if (sdkVersion >= 28) {
            WindowUtil.setLayoutInDisplayCutoutMode(getWindow().getAttributes(), android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }
    }

    private void layoutViews() {
        // Each height comes from scaleWidth and each width is derived from it to keep design
        // ratios; if scaleWidth(244) returns 488, the frame is 488 tall and 488*377/244 = 754 wide
        // with integer division.
        int size = GameUtils.scaleWidth(244);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.confirmFrame).getLayoutParams();
        lp.height = size;
        lp.width = (lp.height * 377) / 244;

        // The message frame keeps a 310:120 ratio and a top margin of 30/120 of its height; a
        // height of 240 gives width 620 and margin 60.
        size = GameUtils.scaleWidth(120);
        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.confirmMessageFrame).getLayoutParams();
        lp.height = size;
        lp.width = (lp.height * 310) / 120;
        lp.topMargin = (lp.height * 30) / 120;

        lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.llConfirmButtons).getLayoutParams();
        lp.bottomMargin = GameUtils.scaleWidth(34);

        // Both buttons are 112:47; a height of 94 gives width 224, and the second button also gets
        // a 30 px left margin (15/47 of its height) as the gap.
        size = GameUtils.scaleWidth(47);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.btnConfirmFirst).getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = (layoutParams.height * 112) / 47;

        size = GameUtils.scaleWidth(47);
        layoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.btnConfirmSecond).getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = (layoutParams.height * 112) / 47;
        layoutParams.leftMargin = (layoutParams.height * 15) / 47;
    }

    /**
     * Makes the first button visible and attaches its handler, returning this for chaining; a
     * later call replaces the handler.
     */
    public ConfirmDialog setFirstButtonAction(HandCallback action) {
        findViewById(ResourceIds2.btnConfirmFirst).setVisibility(View.VISIBLE);
        findViewById(ResourceIds2.btnConfirmFirst).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is recorded only when a tap is accepted, so rapid repeated taps do not
                // keep extending the block.
                if (SystemClock.elapsedRealtime() - lastClickTime < clickDelay) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                }

                SoundManager.getInstance(activity).playSound(SoundManager.soundChip);

                // A null action is allowed; the button then only plays the sound and dismisses.
                if (action != null) {
                    action.onAction();
                }

                // Dismissal follows the action, so the action runs while the dialog is still
                // showing; it is skipped if the activity is finishing or the dialog has already
                // been closed, for example by the action itself.
                if (!activity.isFinishing() && isShowing()) dismiss();
            }
        });

        return this;
    }

    public ConfirmDialog setSecondButtonAction(HandCallback handCallback) {
        findViewById(ResourceIds2.btnConfirmSecond).setVisibility(View.VISIBLE);
        findViewById(ResourceIds2.btnConfirmSecond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < clickDelay) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                }

                SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
                // Here dismissal comes before the callback, so handCallback runs with the dialog
                // already closed.
                if (!activity.isFinishing() && isShowing()) dismiss();

                if (handCallback != null) {
                    handCallback.onAction();
                }
            }
        });

        return this;
    }
}
