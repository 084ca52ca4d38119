/*
 * Connects Google ads startup to the UI thread. When onSuccess fires and the held activity is
 * still alive, it posts a GoogleInitRunnable that builds the Google loaders on the helper.
 */
package app.ads;

import android.app.Activity;

import utility.BaseCallback;

class GoogleInitCallback extends AdCallback {
    final ShowAdHelper helper;
    final Activity activity;
    final BaseCallback baseCallback;

    GoogleInitCallback(ShowAdHelper helper, Activity activity, BaseCallback baseCallback) {
        this.helper = helper;
        this.activity = activity;
        this.baseCallback = baseCallback;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        // A finishing activity gets no runnable, so the helper's Google loaders stay null and
        // baseCallback is never told.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new GoogleInitRunnable(this));
        }
    }
}
