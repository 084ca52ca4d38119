/*
 * Sets a window's display cutout mode on given layout params through one static helper call.
 */
package Popups;

import android.view.WindowManager;

public abstract class WindowUtil {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams attrs, int layoutInDisplayCutoutMode) {
        attrs.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }



}
