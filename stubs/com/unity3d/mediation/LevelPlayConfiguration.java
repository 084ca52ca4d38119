// Stand-in for Unity LevelPlay's LevelPlayConfiguration: the configuration a successful init hands over; the app reads nothing from it.
package com.unity3d.mediation;

public class LevelPlayConfiguration {
}
