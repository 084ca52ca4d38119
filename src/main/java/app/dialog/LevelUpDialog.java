package app.dialog;

import android.app.Activity;

import Popups.CountdownDialog;
import listeners.DialogButtonListener;

/**
 * The home screen's name for {@link CountdownDialog} as a reward popup: the reward amount fills
 * the first timer row, the level the count button, collect and double reward the two options.
 */
public class LevelUpDialog extends CountdownDialog {

    public LevelUpDialog(Activity activity) {
        super(activity);
    }

    public void setRewardAmount(long amount) {
        setFirstTimer(amount);
    }

    public void setRewardImage(int imageRes) {
        setIconResource(imageRes);
    }

    public void setLevel(int level) {
        setButtonCount(level);
    }

    public void setOnCollectListener(DialogButtonListener listener) {
        setFirstAction(listener);
    }

    public void setOnDoubleRewardListener(DialogButtonListener listener) {
        setSecondAction(listener);
    }

    public void showDialog() {
        showAnimated();
    }
}
