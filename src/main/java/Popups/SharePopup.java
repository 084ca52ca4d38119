/*
 * Builds and shows a non-cancelable share dialog as soon as the popup is constructed, sizing its
 * share panel and close button with GameUtils scaling. The close button only plays the chip sound
 * and dismisses. A click on the panel plays the same sound and passes two string resources to
 * shareText, which starts a Viber send intent for a result under HomeScreen.requestCodeReward. The
 * dialog field is assigned in showDialog before either listener can run.
 */
package Popups;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.dorlario.tongits.AttributeIds;
import com.dorlario.tongits.HomeScreen;
import com.dorlario.tongits.ResourceIds2;

import utility.GameUtils;
import utility.SoundManager;

public class SharePopup {
    private Activity activity;
    private Context appContext;
    private Dialog dialog;

    /**
     * Constructing the popup is enough to display it. The activity is kept for launching the
     * intent and the application context for strings and sounds.
     */
    public SharePopup(Activity hostActivity) {
        Context applicationContext = hostActivity.getApplicationContext();
        this.appContext = applicationContext;
        this.activity = hostActivity;
        showDialog();
    }

    // Shares the two string resources as plain text through Viber; does nothing if Viber is missing.
    private void shareText(int firstTextRes, int secondTextRes) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setPackage("com.viber.voip");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", this.appContext.getString(firstTextRes) + "\n" + this.appContext.getString(secondTextRes));
            // Starting for a result lets the host activity see the reward request code when
            // sharing returns. If Viber is missing, the exception skips the dismiss and the dialog
            // stays open.
            this.activity.startActivityForResult(intent, HomeScreen.requestCodeReward);
            this.dialog.dismiss();
        } catch (ActivityNotFoundException e) {
        }
    }

    private void showDialog() {
        final SoundManager instance = SoundManager.getInstance(this.appContext);
        Dialog newDialog = new Dialog(this.activity, R.style.c);
        this.dialog = newDialog;
        newDialog.requestWindowFeature(1);
        this.dialog.setContentView(R.layout.x);
        this.dialog.setCancelable(false);
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.b;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.dialog.findViewById(ResourceIds2.V6).getLayoutParams();
        int scaleWidth = GameUtils.scaleWidth(365);
        // The panel is 365 by 514 design units, scaled from width and then reduced to 90%. For
        // example, if scaleWidth(365) returns 400, the height is 360 and the width is (400*514/365
        // = 563)*0.9 = 506.
        layoutParams.height = (int) (((double) scaleWidth) * 0.9d);
        layoutParams.width = (int) (((double) ((scaleWidth * 514) / 365)) * 0.9d);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.dialog.findViewById(R.id.P0).getLayoutParams();
        int closeSize = GameUtils.scaleWidth(50);
        layoutParams2.width = closeSize;
        layoutParams2.height = closeSize;
        // The negative margin shifts the close button partly past the panel's right edge.
        layoutParams2.rightMargin = GameUtils.scaleHeight(-15);
        this.dialog.findViewById(R.id.P0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instance.playSound(SoundManager.soundChip);
                SharePopup.this.dialog.dismiss();
            }
        });
        this.dialog.findViewById(ResourceIds2.V6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instance.playSound(SoundManager.soundChip);
                SharePopup.this.shareText(R.string.A, R.string.P0);
            }
        });
        // Showing is skipped while the activity is finishing, and the isShowing check prevents
        // showing the dialog twice.
        if (!this.activity.isFinishing() && !this.dialog.isShowing()) {
            // The window flag is set before show and cleared afterwards, around copying the
            // activity's system UI visibility, so the dialog keeps the same system bar state as
            // the game screen.
            this.dialog.getWindow().setFlags(8, 8);
            this.dialog.show();
            this.dialog.getWindow().getDecorView().setSystemUiVisibility(this.activity.getWindow().getDecorView().getSystemUiVisibility());
            this.dialog.getWindow().clearFlags(8);
            this.activity.overridePendingTransition(AttributeIds.m, 0);
        }
    }
}
