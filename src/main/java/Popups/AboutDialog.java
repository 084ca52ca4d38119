/*
 * Shows a modal about panel with social-media buttons and a follow checkbox. The constructor
 * builds and shows the dialog itself, then sizes the views, starts the arrow animation and hides
 * the system bars, so creating an instance is all a caller needs to do. Taps on the three image
 * buttons all go through onTouch. It tints a button while pressed and ignores a release within a
 * second of the last accepted one. Otherwise it plays a sound and then opens Facebook, opens
 * Instagram through openExternalLink, or cancels the dialog. The follow checkbox writes its state
 * straight to GamePreferences.
 */
package Popups;

import com.dorlario.tongits.R;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.tongits.LayoutResources;
import com.dorlario.tongits.ResourceIds;
import com.dorlario.tongits.ResourceIds2;

import utility.GameUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class AboutDialog extends Dialog implements View.OnTouchListener {
    /**
     * Time of the last accepted release, from SystemClock.elapsedRealtime. It starts at 0, so the
     * first release passes once the device has been up for more than a second.
     */
    private long lastClickTime;
    private Context context;

    public AboutDialog(Context context) {
        super(context, R.style.dialogTheme);
        this.lastClickTime = 0L;
        this.context = context;
        requestWindowFeature(1);
        setContentView(LayoutResources.dialogAbout);
        // With cancelable off, the back key does not close the panel, so the close button is the
        // way out.
        setCancelable(false);
        getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
        // show() runs before setupViews, so the sizes set there are applied to a dialog that is
        // already on screen.
        show();
        setupViews();
        animateArrows();
        applyImmersiveMode();
    }

    private void animateArrows() {
        // Both arrows use the same offset in opposite directions: if scaleHeight(10) gives 20 px,
        // the left arrow swings between 0 and -20 and the right one between 0 and +20.
        int dy = GameUtils.scaleHeight(10);
        ValueAnimator anim1 = ObjectAnimator.ofFloat(findViewById(ResourceIds2.imgArrowLeft), View.TRANSLATION_X, -dy);
        // A repeat count of -1 is ValueAnimator.INFINITE, so neither arrow stops on its own.
        anim1.setRepeatCount(-1);
        anim1.setRepeatMode(ValueAnimator.REVERSE);
        ValueAnimator anim2 = ObjectAnimator.ofFloat(findViewById(ResourceIds2.imgArrowRight), View.TRANSLATION_X, dy);
        anim2.setRepeatCount(-1);
        anim2.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(anim1, anim2);
        // The 500 ms is set on the set and passes to each child, so one out-and-back swing takes a
        // second.
        animSet.setDuration(500L);
        animSet.start();
    }

    // Opens the link in the given app, falling back to any app that can view it
    private void openExternalLink(String str, String packageName) {
        // If neither the app-specific intent nor the generic one finds an activity, nothing opens
        // and no error is shown.
        Uri uri = Uri.parse(str);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setPackage(packageName);
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                this.context.startActivity(new Intent("android.intent.action.VIEW", uri));
            } catch (ActivityNotFoundException e2) {
            }
        }
        // The dismiss runs whether or not any app opened.
        dismiss();
    }

    private void openFacebookPage() {
        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/examplegames"));
        try {
            this.context.startActivity(browserIntent);
        } catch (Exception e) {
            try {
                String buildConfig = this.context.getResources().getString(R.string.facebookPageId);
                Intent shareIntent = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/" + buildConfig));
                this.context.startActivity(shareIntent);
            } catch (ActivityNotFoundException e2) {
            }
        }
    }

    /**
     * Every size comes from GameUtils.scaleWidth, so the panel keeps its proportions on any screen
     * width. The method then wires the checkbox and the touch listeners.
     */
    private void setupViews() {
        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) findViewById(ResourceIds2.frmAbout).getLayoutParams();
        parms.height = GameUtils.scaleWidth(327);
        // The width follows a 451:327 ratio with integer division: if scaleWidth(327) gives 654,
        // the width is 654*451/327 = 902.
        parms.width = parms.height * 451 / 327;
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.aboutContent).getLayoutParams();
        params2.topMargin = GameUtils.scaleWidth(35);
        FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.btnAboutClose).getLayoutParams();
        params3.height = GameUtils.scaleWidth(50);
        params3.width = params3.height;
        // The close button hangs partly off the panel, with a negative right margin of a fifth of
        // its size and a top margin of half. With a height of 100 these come to -20 and 50.
        params3.rightMargin = params3.height * -10 / 50;
        params3.topMargin = params3.height * 25 / 50;
        LinearLayout.LayoutParams parms2 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.imgArrowLeft).getLayoutParams();
        parms2.height = GameUtils.scaleWidth(54);
        parms2.width = parms2.height;
        LinearLayout.LayoutParams parms3 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.imgArrowRight).getLayoutParams();
        parms3.height = GameUtils.scaleWidth(54);
        parms3.width = parms3.height;
        LinearLayout.LayoutParams parms4 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.btnFacebook).getLayoutParams();
        parms4.height = GameUtils.scaleWidth(70);
        parms4.width = parms4.height;
        LinearLayout.LayoutParams parms5 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.btnInstagram).getLayoutParams();
        parms5.height = GameUtils.scaleWidth(70);
        parms5.width = parms5.height;
        FrameLayout.LayoutParams parms6 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.followContainer).getLayoutParams();
        parms6.bottomMargin = GameUtils.scaleWidth(50);
        LinearLayout.LayoutParams parms7 = (LinearLayout.LayoutParams) findViewById(ResourceIds2.chkFollow).getLayoutParams();
        parms7.width = GameUtils.scaleWidth(25);
        parms7.height = parms7.width;
        ((TextView) findViewById(ResourceIds2.txtFollow)).setTextSize(0, GameUtils.scaleWidth(18));
        ((TextView) findViewById(ResourceIds2.txtFollow)).setTypeface(GamePreferences.typefaceRegular);
        ((CheckBox) findViewById(ResourceIds2.chkFollow)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is saved on every toggle, so nothing needs saving when the dialog
                // closes.
                GamePreferences.setFollowUs(isChecked);
            }
        });
        // onTouch casts its view to ImageView, so all three of these views must be ImageViews.
        findViewById(ResourceIds2.btnFacebook).setOnTouchListener(this);
        findViewById(ResourceIds2.btnInstagram).setOnTouchListener(this);
        findViewById(ResourceIds2.btnAboutClose).setOnTouchListener(this);
    }

    // Hides the system bars and re-hides them whenever they come back
    private void applyImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The listener checks bit 4 of the reported visibility and reapplies the full flag
                // value whenever that bit is clear.
                if ((visibility & 4) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView imageView = (ImageView) v;
        switch (event.getActionMasked()) {
            case 0:
                // On action 0 the button is tinted with pressedTint using SRC_ATOP, which colours
                // only the pixels the image already draws.
                imageView.setColorFilter(this.context.getResources().getColor(ResourceIds.pressedTint), PorterDuff.Mode.SRC_ATOP);
                break;
            case 1:
                imageView.clearColorFilter();
                // The tint is cleared before the time check, so a rejected tap still loses its
                // pressed look. A release within 1000 ms of the last accepted one returns early
                // and does not move lastClickTime.
                if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
                    return false;
                }
                this.lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(this.context.getApplicationContext()).playSound(SoundManager.soundChip);
                // Buttons are matched by comparing v with freshly looked-up views. A view that
                // matches none of the three still plays the sound and then does nothing else.
                if (v == findViewById(ResourceIds2.btnFacebook)) {
                    openFacebookPage();
                    break;
                } else if (v != findViewById(ResourceIds2.btnInstagram)) {
                    if (v == findViewById(ResourceIds2.btnAboutClose)) {
                        // Through Dialog, cancel() also ends in a dismiss.
                        cancel();
                        break;
                    }
                } else {
                    openExternalLink("https://www.instagram.com/examplegames", "com.instagram.android");
                    break;
                }
                break;
            // Action 3 only clears the tint, so an interrupted gesture never counts as a tap.
            case 3:
                imageView.clearColorFilter();
                break;
        }
        // Returning true consumes the gesture, so its later events keep coming to this listener.
        return true;
    }
}
