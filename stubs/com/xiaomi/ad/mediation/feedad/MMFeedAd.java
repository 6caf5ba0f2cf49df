// Stand-in for the Xiaomi ad SDK's feed ad: the members Plugin.renderAd calls.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.List;

public interface MMFeedAd {
    void destroy();

    List<MMAdImage> getImageList();

    MMAdImage getIcon();

    Bitmap getAdLogo();

    String getCTAText();

    int getPatternType();

    View getVideoView(Context context);

    void registerView(Context context, ViewGroup container, ViewGroup content, List<View> creativeViews,
            List<View> ctaViews, FrameLayout.LayoutParams params, FeedAdInteractionListener listener, Object videoListener);

    interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }
}
