// Stand-in for the Xiaomi ad SDK's interstitial loader: a load answers with one ad, on the main thread.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
    private final String posId;

    public MMAdFullScreenInterstitial(Context context, String posId) {
        this.posId = posId;
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        AdPlaceholder.onMain(() -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(posId)));
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
