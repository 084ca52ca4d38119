// Stand-in for Play Core's AppUpdateManagerFactory: there is no store here, so there is never an update;
// nothing downloads or installs.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager() {
            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                return new Task<>(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE), null);
            }

            @Override
            public void registerListener(InstallStateUpdatedListener listener) {
            }

            @Override
            public void completeUpdate() {
            }

            @Override
            public void startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
            }
        };
    }
}
