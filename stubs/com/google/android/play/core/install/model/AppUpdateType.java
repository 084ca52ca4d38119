// Stand-in for Play Core's AppUpdateType: the update kinds the app asks about.
package com.google.android.play.core.install.model;

public class AppUpdateType {
    public static final int FLEXIBLE = 0;
}
