// Stand-in for the Xiaomi ad SDK's template ad loader: a load answers with one ad for the config's
// container, on the main thread.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    private final Context context;
    private final String posId;

    public MMAdTemplate(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        AdPlaceholder.onMain(() -> listener.onTemplateAdLoaded(
                Collections.singletonList(new MMTemplateAd(context, config.templateContainer, posId))));
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
