// Stand-in for the Xiaomi ad SDK's template ad: showing it puts a plain placeholder into its container.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdPlaceholder;

public class MMTemplateAd {
    private final Context context;
    private final ViewGroup container;
    private final String posId;

    MMTemplateAd(Context context, ViewGroup container, String posId) {
        this.context = context;
        this.container = container;
        this.posId = posId;
    }

    public void showAd() {
        container.addView(AdPlaceholder.view(context, "Native ad " + posId, 0xFF0D47A1));
    }
}
