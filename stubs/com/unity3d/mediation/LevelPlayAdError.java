// Stand-in for Unity LevelPlay's LevelPlayAdError: an ad failure (never sent by the stand-in); the app reads nothing from it.
package com.unity3d.mediation;

public class LevelPlayAdError {
}
