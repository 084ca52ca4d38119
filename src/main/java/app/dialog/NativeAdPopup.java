package app.dialog;

import android.app.Activity;

import Popups.MessageDialog;
import listeners.DialogButtonListener;

/**
 * The luxury store's name for {@link MessageDialog}: the title text is the heading banner, the
 * message the body, the right and left buttons are the secondary and primary buttons.
 */
public class NativeAdPopup extends MessageDialog {

    public NativeAdPopup(Activity activity) {
        super(activity);
    }

    public NativeAdPopup setTitleText(String title) {
        super.setMessage(title);
        return this;
    }

    @Override
    public NativeAdPopup setMessage(String message) {
        super.setTitle(message);
        return this;
    }

    public NativeAdPopup setRightButton(String text, int bgRes, DialogButtonListener listener) {
        setSecondaryButton(text, bgRes, listener);
        return this;
    }

    public NativeAdPopup setLeftButton(String text, int bgRes, DialogButtonListener listener) {
        setPrimaryButton(text, bgRes, listener);
        return this;
    }

    public NativeAdPopup setCloseListener(DialogButtonListener listener) {
        setActionListener(listener);
        return this;
    }

    public void showIfActive() {
        showDialog();
    }
}
