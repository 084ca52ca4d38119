// Stand-in for Unity LevelPlay's LevelPlayInitListener: the outcome of LevelPlay.init.
package com.unity3d.mediation;

public interface LevelPlayInitListener {
    void onInitFailed(LevelPlayInitError error);

    void onInitSuccess(LevelPlayConfiguration configuration);
}
