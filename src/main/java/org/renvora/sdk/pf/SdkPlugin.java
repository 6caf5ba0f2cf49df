/*
 * Base for an ad plugin. Subclasses supply init, exit handling, and show and close calls for each
 * ad kind, keyed by a position ID. onResume and onPause do nothing unless overridden.
 * showBottomLayout makes the inherited bottomLayout visible.
 */
package org.renvora.sdk.pf;

import android.view.View;

import org.renvora.sdk.Ads.XfxAd;
import org.renvora.sdk.xfxsdk;

//广告插件
public abstract class SdkPlugin extends XfxAd {
    public abstract void init();

    public abstract void showReward(String posId);

    public abstract void showNative(String posId, Boolean autoRefresh);

    public abstract void showNativeImageText(String posId, Boolean autoRefresh);

    public abstract void showNativeVideo(String posId, Boolean autoRefresh);

    public abstract void closeNative();

    public abstract void showBanner(String posId, Boolean autoRefresh);

    public abstract void closeBanner();

    public abstract void showInterstitial(String posId);

    public abstract void showAllScreenVideo(String posId);

    public abstract void onExit();

    public void onResume() {
    }

    public void onPause() {
    }

    protected void showBottomLayout() {
        // Posting through runOnUiThread lets callers on any thread use this, since Android only
        // allows view changes on the UI thread.
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
