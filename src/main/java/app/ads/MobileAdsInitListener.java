package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told when the Google Mobile Ads SDK has started; passes that on to the helper's init callback.
 */
class MobileAdsInitListener implements OnInitializationCompleteListener {
    final ShowAdHelper helper;
    final AdCallback adCallback;

    MobileAdsInitListener(ShowAdHelper helper, AdCallback adCallback) {
        this.helper = helper;
        this.adCallback = adCallback;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        if (adCallback != null) {
            adCallback.onSuccess();
        }
    }
}
