// Stand-in for Play Core's InstallState: the state of an update download (none happen here).
package com.google.android.play.core.install;

public interface InstallState {
    int installStatus();
}
