// Stand-in for IronSource's AdInfo: the details of an ad event; the app reads nothing from it.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
