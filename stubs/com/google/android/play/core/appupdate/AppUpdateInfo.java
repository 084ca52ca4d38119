// Stand-in for Play Core's AppUpdateInfo: what the store says about a newer version.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;

    public AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /** No kind of update is allowed when there is none. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }
}
