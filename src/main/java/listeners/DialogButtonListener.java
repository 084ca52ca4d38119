package listeners;

import android.app.Dialog;

/**
 * Called when a dialog button is tapped, with the dialog that holds the button.
 */
public interface DialogButtonListener {

    void onClick(Dialog dialog);
}
