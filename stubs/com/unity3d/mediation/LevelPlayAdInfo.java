// Stand-in for Unity LevelPlay's LevelPlayAdInfo: the details of an ad event; the app reads nothing from it.
package com.unity3d.mediation;

public class LevelPlayAdInfo {
}
