package dialogs;

import android.app.Activity;

import Popups.MessageDialog;
import listeners.DialogButtonListener;

/**
 * The home screen's name for {@link MessageDialog}: the title is the heading banner, the message
 * the body, positive and negative are the primary and secondary buttons.
 */
public class AlertDialogBuilder extends MessageDialog {

    public AlertDialogBuilder(Activity activity) {
        super(activity);
    }

    @Override
    public AlertDialogBuilder setTitle(String title) {
        super.setMessage(title);
        return this;
    }

    @Override
    public AlertDialogBuilder setMessage(String message) {
        super.setTitle(message);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, int bgRes, DialogButtonListener listener) {
        setPrimaryButton(text, bgRes, listener);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, int bgRes, DialogButtonListener listener) {
        setSecondaryButton(text, bgRes, listener);
        return this;
    }

    public AlertDialogBuilder setOnCloseListener(DialogButtonListener listener) {
        setActionListener(listener);
        return this;
    }

    public AlertDialogBuilder setImage(int imageRes) {
        hideTitle(imageRes);
        return this;
    }

    public void present() {
        showDialog();
    }
}
