// Stand-in for Google Mobile Ads' LoadAdError. The stand-in ads always load, so none is made by them.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
