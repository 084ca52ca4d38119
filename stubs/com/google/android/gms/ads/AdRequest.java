// Stand-in for Google Mobile Ads' AdRequest (the real SDK is not used in this build): a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
