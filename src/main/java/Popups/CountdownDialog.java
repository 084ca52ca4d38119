/*
 * Shows a non-cancelable countdown popup with a rotating image, an icon, a large count button, two
 * optional option buttons and two optional timer rows. The constructor only sizes and styles views
 * and hides the options and timer rows. Callers chain setters to reveal and fill the parts they
 * need, then call showAnimated to display the dialog and start an endless rotation. Option clicks
 * pass the dialog itself to a DialogButtonListener, which decides whether to dismiss. onStop
 * cancels the rotation when the dialog closes.
 */
package Popups;

import com.dorlario.tongits.R;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorlario.tongits.AttributeIds;
import com.dorlario.tongits.DrawableResources;
import com.dorlario.tongits.LayoutResources;
import com.dorlario.tongits.ResourceIds2;

import java.util.Objects;

import listeners.DialogButtonListener;
import utility.GameUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class CountdownDialog extends Dialog {
    /**
     * Cached option views, hidden in initViews and made visible only when setFirstAction or
     * setSecondAction attaches a listener.
     */
    private TextView firstOptionText;
    private TextView secondOptionText;
    private Activity activity;
    /**
     * Obtained from the application context rather than the activity.
     */
    private final SoundManager soundManager;
    /**
     * Current rotation animator; showAnimated replaces it and onStop cancels it and sets it to
     * null.
     */
    private ObjectAnimator rotateAnimator;

    public CountdownDialog(@NonNull Activity context) {
        super(context, R.style.dialogTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutResources.popupCountdown);
        setCancelable(false);
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.countdownAnimation;
        activity = context;
        soundManager = SoundManager.getInstance(context.getApplicationContext());
        initViews();

    }

    private void initViews() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.ivRotating).getLayoutParams();
        // The rotating image and the icon both get the same square size of scaleWidth(250).
        params.width = params.height = GameUtils.scaleWidth(250);

        params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.ivIcon).getLayoutParams();
        params.width = params.height = GameUtils.scaleWidth(250);

        params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.btnCount).getLayoutParams();
        params.bottomMargin = GameUtils.scaleWidth(10);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findViewById(ResourceIds2.llFirstTimer).getLayoutParams();
        // Height is set first and width is then derived as 125/46 of it; with height 92 the row is
        // 250 wide, with a 20 px right margin and 10 px bottom padding.
        lp.width = lp.height = GameUtils.scaleWidth(46);
        lp.width = (lp.height * 125) / 46;
        lp.rightMargin = (lp.height * 10) / 46;
        findViewById(ResourceIds2.llFirstTimer).setPadding(0, 0, 0, (lp.height * 5) / 46);

        // Mirrors the first timer row, except that the 10/46 margin goes on the left.
        lp = (LinearLayout.LayoutParams) findViewById(ResourceIds2.llSecondTimer).getLayoutParams();
        lp.width = lp.height = GameUtils.scaleWidth(46);
        lp.width = (lp.height * 125) / 46;
        lp.leftMargin = (lp.height * 10) / 46;
        findViewById(ResourceIds2.llSecondTimer).setPadding(0, 0, 0, (lp.height * 5) / 46);

        lp = (LinearLayout.LayoutParams) findViewById(ResourceIds2.ivFirstTimer).getLayoutParams();
        lp.width = lp.height = GameUtils.scaleWidth(15);
        lp = (LinearLayout.LayoutParams) findViewById(ResourceIds2.ivSecondTimer).getLayoutParams();
        lp.width = lp.height = GameUtils.scaleWidth(15);

        lp = (LinearLayout.LayoutParams) findViewById(ResourceIds2.tvFirstOption).getLayoutParams();
        // Option buttons keep a 113:47 ratio; a height of 94 gives width 226 and a 20 px margin
        // toward the other option.
        lp.width = lp.height = GameUtils.scaleWidth(47);
        lp.width = (lp.height * 113) / 47;
        lp.rightMargin = (lp.height * 10) / 47;

        lp = (LinearLayout.LayoutParams) findViewById(ResourceIds2.tvSecondOption).getLayoutParams();
        lp.width = lp.height = GameUtils.scaleWidth(47);
        lp.width = (lp.height * 113) / 47;
        lp.leftMargin = (lp.height * 10) / 47;
        // Only the second option gets left padding, 18/47 of its height, which is 36 px at height
        // 94.
        findViewById(ResourceIds2.tvSecondOption).setPadding((lp.height * 18) / 47, 0, 0, 0);

        firstOptionText = findViewById(ResourceIds2.tvFirstOption);
        secondOptionText = findViewById(ResourceIds2.tvSecondOption);

        // Options stay hidden until a setter attaches an action, so an option with no action never
        // appears.
        firstOptionText.setVisibility(View.GONE);
        secondOptionText.setVisibility(View.GONE);

        ((Button) findViewById(ResourceIds2.btnCount)).setTypeface(GamePreferences.typefaceRegular);
        ((Button) findViewById(ResourceIds2.btnCount)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(50));
        firstOptionText.setTypeface(GamePreferences.typefaceRegular);
        firstOptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(14));
        secondOptionText.setTypeface(GamePreferences.typefaceRegular);
        secondOptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));

        ((TextView) findViewById(ResourceIds2.tvFirstTimerLabel)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(ResourceIds2.tvFirstTimerLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
        ((TextView) findViewById(ResourceIds2.tvSecondTimerLabel)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(ResourceIds2.tvSecondTimerLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));

        ((TextView) findViewById(ResourceIds2.tvFirstTimerValue)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(ResourceIds2.tvFirstTimerValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
        ((TextView) findViewById(ResourceIds2.tvSecondTimerValue)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(ResourceIds2.tvSecondTimerValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));

        // Timer rows start hidden; setFirstTimer and setSecondTimer reveal them.
        findViewById(ResourceIds2.llFirstTimer).setVisibility(View.GONE);
        findViewById(ResourceIds2.llSecondTimer).setVisibility(View.GONE);
    }

    /**
     * The click passes this dialog to the listener, which owns dismissal because the view never
     * closes itself; the null check only covers a view missing from the layout.
     */
    public CountdownDialog setSecondAction(DialogButtonListener listener) {
        if (secondOptionText != null) {
            secondOptionText.setVisibility(View.VISIBLE);
            secondOptionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(CountdownDialog.this);
                }
            });
        }
        return this;
    }

    public CountdownDialog setFirstAction(DialogButtonListener listener) {
        if (firstOptionText != null) {
            firstOptionText.setVisibility(View.VISIBLE);
            firstOptionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(CountdownDialog.this);
                }
            });
        }
        return this;
    }

    /**
     * The guarded show applies only when an activity exists, while the else branch shows
     * unconditionally; the rotation below starts in every case, even when show was skipped because
     * the activity is finishing or the dialog was already showing.
     */
    public void showAnimated() {
        if (activity != null) {
            if (!this.activity.isFinishing() && !this.isShowing()) {
                if (getWindow() != null) {
                    // The window stays non-focusable while it is shown and given the activity's
                    // system UI flags, then becomes focusable again.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
                show();
                if (getWindow() != null) {
                    getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }

                // Sets attrId13 as the enter animation of the activity's next transition, with no
                // exit animation.
                activity.overridePendingTransition(AttributeIds.attrId13, 0);
            }
        } else {
            show();
        }

        ImageView imageView = ((ImageView) findViewById(ResourceIds2.ivRotating));

        // Create an ObjectAnimator for the rotation property
        if (rotateAnimator != null) {
            // Cancels any earlier animator so repeated showAnimated calls leave only one rotation
            // running.
            rotateAnimator.cancel();
        }
        // One full turn every 5 seconds, restarted from 0 without end at constant speed; it stops
        // only in onStop or when the next showAnimated replaces it.
        rotateAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(5000);  // Set the duration to 5 seconds (5000 milliseconds)
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);  // Repeat infinitely
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);  // Restart from the beginning
        rotateAnimator.setInterpolator(new LinearInterpolator());  // Linear interpolator for constant speed

        // Start the rotation animation
        rotateAnimator.start();
    }

    @Override
    protected void onStop() {
        // Dialog.onStop runs when the dialog is dismissed, so cancelling and clearing here stops
        // the endless animator once the popup closes.
        super.onStop();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Reveals the first timer row and shows the seconds as formatted by GameUtils.formatCompact;
     * it works before or after the dialog is shown.
     */
    public CountdownDialog setFirstTimer(long seconds) {
        findViewById(ResourceIds2.llFirstTimer).setVisibility(View.VISIBLE);
        ((TextView) findViewById(ResourceIds2.tvFirstTimerValue)).setText(GameUtils.formatCompact(seconds));
        return this;
    }

    public CountdownDialog setSecondTimer(long seconds) {
        findViewById(ResourceIds2.llSecondTimer).setVisibility(View.VISIBLE);
        ((TextView) findViewById(ResourceIds2.tvSecondTimerValue)).setText(GameUtils.formatCompact(seconds));
        return this;
    }

    /**
     * Skipped if the layout has no btnCount; otherwise the count shows as plain decimal text, so 3
     * appears as "3", and the button is made visible.
     */
    public CountdownDialog setButtonCount(int count) {
        if ((Button) findViewById(ResourceIds2.btnCount) != null) {
            ((Button) findViewById(ResourceIds2.btnCount)).setText(String.valueOf(count));
            ((Button) findViewById(ResourceIds2.btnCount)).setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Each call plays a sound as soon as the image is set, even before showing: the timer sound
     * for iconTimer and the alert sound for any other resource.
     */
    public CountdownDialog setIconResource(int subtitle) {
        if ((ImageView) findViewById(ResourceIds2.ivIcon) != null) {
            ((ImageView) findViewById(ResourceIds2.ivIcon)).setImageResource(subtitle);
            if (subtitle == DrawableResources.iconTimer) {
                soundManager.playSound(SoundManager.soundTimer);
            } else {
                soundManager.playSound(SoundManager.soundAlert);
            }
        }
        return this;
    }
}
