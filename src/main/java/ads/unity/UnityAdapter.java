/*
 * Builds ad loaders for a Unity ad unit and starts their loads. The constructor wraps the unit id
 * in one configuration and assigns an AdStorage built from it to the inherited field a. Each load
 * method creates a banner, interstitial or rewarded loader with that configuration and hands a
 * Runnable that calls load to l_2.a. Interstitial and rewarded loaders are then put into b under
 * the request key, but only once their load reports success.
 */
package ads.unity;

import adrequest.AdLoadListener;
import adrequest.AdRequest2;

import adloaders.BannerLoader;
import adloaders.InterstitialLoader;
import adloaders.RewardedLoader;

import adstorage.AdStorage;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;

public class UnityAdapter extends k_2 implements f_2 {
    /**
     * Set once in the constructor; this same instance goes to the AdStorage and to every loader
     * created here.
     */
    private adconfig.AdConfiguration config;

    public UnityAdapter(d_2 loadInterface, String unityAdUnitId) {
        super(loadInterface);

        config = new adconfig.AdConfiguration(new adunit.AdUnitKey(unityAdUnitId));

        a = new AdStorage(config);
    }


    @Override
    public void d(Context context, RelativeLayout bannerLayout, AdRequest2 adRequest, int bannerWidth, int bannerHeight, g_2 bannerAdAPICallback) {
        final BannerLoader bannerLoader = new BannerLoader(context, bannerLayout, config, adRequest, bannerWidth, bannerHeight, d, bannerAdAPICallback);

        l_2.a(new Runnable() {
            @Override
            public void run() {
                // Banners load with a null listener, so unlike the other two kinds they are never
                // put into b.
                bannerLoader.load(null);
            }
        });
    }

    @Override
    public void f(Context context, AdRequest2 adRequest, h_2 interstitialAdAPICallback) {
        final InterstitialLoader interstitialLoader = new InterstitialLoader(context, config, adRequest, d, interstitialAdAPICallback);

        l_2.a(new Runnable() {
            @Override
            public void run() {
                interstitialLoader.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Runs only after a successful load, so a failed load leaves nothing in b
                        // for this request key.
                        b.put(adRequest.getKey(), interstitialLoader);
                    }
                });
            }
        });
    }


    @Override
    public void g(Context context, AdRequest2 adRequest, i_2 rewardAdAPICallback) {
        final RewardedLoader rewardedLoader = new RewardedLoader(context, config, adRequest, d, rewardAdAPICallback);

        l_2.a(new Runnable() {
            @Override
            public void run() {
                rewardedLoader.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Same rule as the interstitial path: only a rewarded loader whose load
                        // succeeded reaches b.
                        b.put(adRequest.getKey(), rewardedLoader);
                    }
                });
            }
        });
    }
}
