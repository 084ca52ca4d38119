// Stand-in for Play Core's InstallStateUpdatedListener: told how an update download goes.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
