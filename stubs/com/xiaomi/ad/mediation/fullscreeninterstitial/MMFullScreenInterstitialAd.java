// Stand-in for the Xiaomi ad SDK's interstitial: a plain full-screen dialog that closes on a tap.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.xiaomi.ad.mediation.AdPlaceholder;

public class MMFullScreenInterstitialAd {
    private final String posId;

    MMFullScreenInterstitialAd(String posId) {
        this.posId = posId;
    }

    public void showAd(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = AdPlaceholder.view(activity, "Interstitial ad " + posId + "\nTap to close", 0xFF4A148C);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }
}
