/*
 * Builds a non-cancelable message popup whose views are resized from fixed design sizes through
 * GameUtils scaling. Its text and buttons are then set through chained setters that each return
 * the dialog. The constructor lays out the views, hides every button and shows the dialog at once
 * unless the activity is finishing, so callers fill in a title, message and buttons on a window
 * that is already visible. Each button click plays the chip sound and then hands the dialog to a
 * DialogButtonListener; the primary and secondary buttons also disable themselves first.
 */
package Popups;

import com.dorlario.tongits.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import listeners.DialogButtonListener;

import com.dorlario.tongits.AttributeIds;
import com.dorlario.tongits.LayoutResources;
import com.dorlario.tongits.ResourceIds2;

import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundManager;

/**
 * The dialog registers itself as its own dismiss listener in the constructor, and that callback
 * does nothing.
 */
public class MessageDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * These views are looked up once in setupLayout; the setters below test them for null before
     * touching them.
     */
    private TextView messageView, secondaryButton, primaryButton;
    private Button actionButton;
    /**
     * Used for the sound manager, for the finishing checks before show, and as the source of the
     * system UI flags copied onto this dialog.
     */
    private final Activity activity;
    private TextView titleView;

    public MessageDialog(Activity activity) {
        super(activity, R.style.dialogTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutResources.dialogMessage);
        // Back presses and outside touches do not close the dialog, so it closes only when code
        // calls dismiss.
        setCancelable(false);
        getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;

        this.activity = activity;

        // setupLayout also shows the dialog, so the dismiss listener is attached after the window
        // is already up.
        setupLayout();
        setOnDismissListener(this);
    }

    private void setupLayout() {

        // Each block takes one scaled design size and derives the other sizes from the design
        // ratio with integer arithmetic; for example, if scaleWidth(113) returned 226, the header
        // width would be 278 * 226 / 113 = 556.
        int headerSize = GameUtils.scaleWidth(113);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.headerImage).getLayoutParams();
        headerParams.height = headerSize;
        headerParams.width = 278 * headerSize / 113;

        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.messageFrame).getLayoutParams();
        int frameSize = GameUtils.scaleWidth(243);
        frameParams.height = frameSize;
        frameParams.width = 378 * frameSize / 243;
        // All four margins are 15/243 of the frame height, which is 15 when the frame is an
        // unscaled 243.
        frameParams.setMargins(15 * frameSize / 243, 15 * frameSize / 243, 15 * frameSize / 243, 15 * frameSize / 243);

        LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.messageText).getLayoutParams();
        // Height and width both get the scaled 50 first, and the next line then replaces the width
        // with 211/50 of the height, so a height of 100 gives a width of 422.
        messageParams.height = messageParams.width = GameUtils.scaleWidth(50);
        messageParams.width = 211 * messageParams.height / 50;
        // The negative top margin pulls the message text up by a scaled 20.
        messageParams.topMargin = -GameUtils.scaleWidth(20);
        ((TextView) findViewById(ResourceIds2.messageText)).setTypeface(GamePreferences.typefaceRegular);
        ((TextView) findViewById(ResourceIds2.messageText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));

        LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.contentLayout).getLayoutParams();
        // The side margins scale with screen height, while the top and bottom margins scale with
        // width.
        msgParams.leftMargin = msgParams.rightMargin = GameUtils.scaleHeight(40);
        msgParams.topMargin = GameUtils.scaleWidth(10);
        msgParams.bottomMargin = GameUtils.scaleWidth(5);

        LinearLayout.LayoutParams buttonBarParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.buttonLayout).getLayoutParams();
        buttonBarParams.bottomMargin = GameUtils.scaleWidth(20);

        int actionSize = GameUtils.scaleWidth(50);
        FrameLayout.LayoutParams actionParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.btnAction).getLayoutParams();
        actionParams.height = actionSize;
        actionParams.width = actionSize;

        titleView = (TextView) findViewById(ResourceIds2.titleText);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(23));
        titleView.setTypeface(GamePreferences.typefaceBold);
        titleView.setPadding(GameUtils.scaleWidth(2), GameUtils.scaleWidth(2), GameUtils.scaleWidth(2), GameUtils.scaleWidth(2));

        primaryButton = (TextView) findViewById(ResourceIds2.btnPrimary);
        primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        primaryButton.setTypeface(GamePreferences.typefaceRegular);

        secondaryButton = (TextView) findViewById(ResourceIds2.btnSecondary);
        secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        secondaryButton.setTypeface(GamePreferences.typefaceRegular);

        LinearLayout.LayoutParams primaryParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.btnPrimary).getLayoutParams();
        int primarySize = GameUtils.scaleWidth(52);
        primaryParams.height = primarySize;
        primaryParams.width = 133 * primarySize / 52;
        // The primary button gets a right margin and the secondary a left margin, each 10/52 of
        // the button height; at 104 px tall that is 20 each, so 40 between the two.
        primaryParams.rightMargin = 10 * primarySize / 52;

        LinearLayout.LayoutParams secondaryParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.btnSecondary).getLayoutParams();
        int secondarySize = GameUtils.scaleWidth(52);
        secondaryParams.height = secondarySize;
        secondaryParams.width = secondarySize * 133 / 52;
        secondaryParams.leftMargin = 10 * secondarySize / 52;

        messageView = (TextView) findViewById(ResourceIds2.messageText);

        // These calls replace the title size, typeface and padding set above, so the title ends up
        // at a scaled 20 px in the regular typeface with a scaled 5 padding.
        titleView = (TextView) findViewById(ResourceIds2.titleText);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        titleView.setTypeface(GamePreferences.typefaceRegular);
        titleView.setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));

        primaryButton = (TextView) findViewById(ResourceIds2.btnPrimary);
        primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        primaryButton.setTypeface(GamePreferences.typefaceRegular);
        primaryButton.setVisibility(View.GONE);

        secondaryButton = (TextView) findViewById(ResourceIds2.btnSecondary);
        secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        secondaryButton.setTypeface(GamePreferences.typefaceRegular);
        secondaryButton.setVisibility(View.GONE);

        actionButton = (Button) findViewById(ResourceIds2.btnAction);
        actionButton.setVisibility(View.GONE);

        //Initially set all button to invisible
        secondaryButton.setVisibility(View.GONE);
        primaryButton.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);

        // The dialog is shown while NOT_FOCUSABLE, so it does not take focus before the activity
        // decor's system UI flags are copied onto it. Clearing the flag afterwards lets the dialog
        // take focus and key input.
        if (!(activity.isFinishing()) && !(isShowing())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            show();
            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            // Requests the popupEnter enter animation with no exit animation through the activity.
            activity.overridePendingTransition(AttributeIds.popupEnter, 0);
        }
    }

    /**
     * Shows the action button and routes its clicks. Unlike the other two buttons, it is not
     * disabled on click, so every tap calls the listener again. The listener is called without a
     * null check.
     */
    public MessageDialog setActionListener(final DialogButtonListener listener) {
        if (actionButton != null) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
                    listener.onClick(MessageDialog.this);
                }
            });
        }
        return this;
    }

    public MessageDialog setTitle(String title) {
        if (titleView != null) {
            // The title is shown in upper case; a null title throws before the view changes.
            titleView.setText(title.toUpperCase());
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * bgRes is the background resource for the button; a null text throws at toUpperCase before
     * anything else is set.
     */
    public MessageDialog setPrimaryButton(String text, int bgRes, final DialogButtonListener listener) {
        if (primaryButton != null) {
            primaryButton.setText(text.toUpperCase());
            primaryButton.setBackgroundResource(bgRes);
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SoundManager.getInstance(activity).playSound(SoundManager.soundChip);
                    // The button is disabled before the listener runs, so a second tap cannot fire
                    // it again; nothing in this class enables it again.
                    primaryButton.setEnabled(false);
                    listener.onClick(MessageDialog.this);
                }
            });
        }
        return this;
    }

    public MessageDialog setSecondaryButton(String text, int bgRes, final DialogButtonListener listener) {
        if (secondaryButton != null) {
            secondaryButton.setText(text.toUpperCase());
            secondaryButton.setBackgroundResource(bgRes);
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SoundManager.getInstance(activity).playSound(SoundManager.soundChip);

                    // The secondary button likewise works once per dialog, for the same reason as
                    // the primary one.
                    secondaryButton.setEnabled(false);
                    listener.onClick(MessageDialog.this);
                }
            });
        }
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * showDialog method used to show a dialog
     */
    public void showDialog() {

        // With an activity present, this repeats setupLayout's show sequence with null checks on
        // the window. Since the constructor already shows the dialog, this does nothing while it
        // is still showing and shows it again after a dismiss.
        if (activity != null) {
            if (!(activity.isFinishing()) && !(isShowing())) {
                if (getWindow() != null) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
                show();

                if (getWindow() != null) {
                    getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }

                activity.overridePendingTransition(AttributeIds.popupEnter, 0);
            }
        } else {
            show();
        }
    }

    /**
     * Sets the message body and makes it visible; setupLayout assigns titleView and messageView
     * together.
     */
    public MessageDialog setMessage(String message) {
        if (titleView != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Swaps the text title for the header image, making the image visible and removing the title
     * view from layout.
     */
    public MessageDialog hideTitle(int showTitle) {

        findViewById(ResourceIds2.headerImage).setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        return this;
    }

    /**
     * textSize is a design size passed through scaleWidth like the sizes in setupLayout, and it is
     * applied in pixels.
     */
    public MessageDialog setTitleSize(int textSize) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(textSize));
        return this;
    }

}
