// Stand-in for IronSource's IronSourceError: an ad failure (never sent by the stand-in); the app reads nothing from it.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
