package utility;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlario.tongits.R;

/**
 * A modal spinner with an optional line of text, shown while the screen waits for work such as a
 * network answer. It cannot be cancelled by back or an outside touch.
 */
public class LoadingDialog extends Dialog {
    private final Activity activity;
    private final TextView messageView;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.dialogTheme);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xcc000000);
        root.addView(new ProgressBar(activity));
        messageView = new TextView(activity);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);
        setContentView(root);
    }

    public void showLoader() {
        showLoading(null);
    }

    public void hideLoader() {
        dismissLoading();
    }

    /**
     * Shows the spinner with the given text (none when null). Nothing shows over a finishing
     * activity.
     */
    public void showLoading(String message) {
        messageView.setText(message);
        messageView.setVisibility(message == null ? android.view.View.GONE : android.view.View.VISIBLE);
        if (!activity.isFinishing() && !isShowing()) {
            show();
        }
    }

    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
