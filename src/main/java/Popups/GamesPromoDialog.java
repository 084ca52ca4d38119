/*
 * Builds a titleless, non-cancelable dialog from a layout, wires its promo, close and exit
 * buttons, and shows it at once unless the activity is finishing. Each promo button goes through
 * openStorePage, which tries the store app's URI first and falls back to the web page.
 */
package Popups;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import utility.SoundManager;

/**
 * Shows the maker's other games, each opening its store page. Opened from the menu it only
 * closes; opened by the back key it also offers to leave the game.
 */
public class GamesPromoDialog {
    private final Activity activity;
    private final Dialog dialog;

    public GamesPromoDialog(final Activity activity, boolean fromMenu) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_games_promo);
        dialog.setCancelable(false);

        dialog.findViewById(R.id.btnPromoTonk).setOnClickListener(v -> openStorePage("com.dorlario.tonk"));
        dialog.findViewById(R.id.btnPromoGinRummy).setOnClickListener(v -> openStorePage("com.dorlario.ginrummy"));
        dialog.findViewById(R.id.btnClose).setOnClickListener(v -> {
            SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
            dialog.dismiss();
        });
        View exit = dialog.findViewById(R.id.btnPromoExit);
        // fromMenu decides only the exit button's visibility; the close button works the same
        // either way.
        exit.setVisibility(fromMenu ? View.GONE : View.VISIBLE);
        exit.setOnClickListener(v -> {
            SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
            dialog.dismiss();
            // Dismissed before finish so the dialog's window is not left attached to a finishing
            // activity.
            activity.finish();
        });

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    private void openStorePage(String packageName) {
        SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // With no app for the market scheme, ActivityNotFoundException sends the same package
            // id to the https store page instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
