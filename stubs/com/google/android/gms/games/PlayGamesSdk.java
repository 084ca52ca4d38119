// Stand-in for Play Games Services' PlayGamesSdk: there is no Play Games here, so starting it does nothing.
package com.google.android.gms.games;

import android.content.Context;

public class PlayGamesSdk {
    public static void initialize(Context context) {
    }
}
