package Popups;

import android.app.Activity;

import listeners.DialogButtonListener;

/**
 * The name some screens use for MessageDialog: Title is its header line, Message its body, the
 * positive button its right-hand button and the negative one its left-hand button.
 */
public class Popup_Simple extends MessageDialog {
    public Popup_Simple(Activity activity) {
        super(activity);
    }

    public Popup_Simple Title(String title) {
        setMessage(title);
        return this;
    }

    public Popup_Simple Message(String message) {
        setTitle(message);
        return this;
    }

    public Popup_Simple PositiveButton(String text, int bgRes, DialogButtonListener listener) {
        setSecondaryButton(text, bgRes, listener);
        return this;
    }

    public Popup_Simple NegativeButton(String text, int bgRes, DialogButtonListener listener) {
        setPrimaryButton(text, bgRes, listener);
        return this;
    }

    public void ShowDialog() {
        showDialog();
    }
}
