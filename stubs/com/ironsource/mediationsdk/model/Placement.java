// Stand-in for IronSource's Placement: the placement a reward was earned in; the app reads nothing from it.
package com.ironsource.mediationsdk.model;

public class Placement {
}
