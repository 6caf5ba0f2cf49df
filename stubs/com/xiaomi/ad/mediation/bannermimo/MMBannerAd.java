// Stand-in for the Xiaomi ad SDK's banner: showing it puts a plain placeholder into its container.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdPlaceholder;

public class MMBannerAd {
    private final ViewGroup container;
    private final View view;

    MMBannerAd(Context context, ViewGroup container, String posId) {
        this.container = container;
        this.view = AdPlaceholder.view(context, "Banner ad " + posId, 0xFFE65100);
    }

    public void show(AdBannerActionListener listener) {
        if (view.getParent() == null) {
            container.addView(view);
        }
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }
}
