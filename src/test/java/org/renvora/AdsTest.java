/*
 * Exercises the ad plugin through the game's entry points, SdkHelper's JS_ calls and JsHelper,
 * after consenting with the plugin set. Results are read from three places: the evalString log of
 * engine scripts, the banner and bottom layouts at children 4 and 5 of the game layout, and the
 * latest dialog.
 */
package org.renvora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.renvora.sdk.Helper.JsHelper;
import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk._xfxsdk;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Reward video, banner, native ad and interstitial, called as the game calls them. */
public class AdsTest extends GameTest {
    private ViewGroup bannerLayout;
    private ViewGroup bottomLayout;

    @Before
    public void agree() {
        agreeWithPlugin();
        // Children 4 and 5 are the banner and bottom layouts in the order that PrivacyTest checks.
        bannerLayout = (ViewGroup) game.getLayout().getChildAt(4);
        bottomLayout = (ViewGroup) game.getLayout().getChildAt(5);
    }

    /**
     * The child must be a TextView; any other view fails with ClassCastException.
     */
    private static String text(ViewGroup layout, int child) {
        return ((TextView) layout.getChildAt(child)).getText().toString();
    }

    @Test
    public void rewardTellsTheGameOrTheOpenPage() throws Exception {
        // With no page open, the reward verification goes to the engine as a script. Once
        // JS_openWebView has opened a page, a reward asked for by JsHelper is answered to the page
        // through window.jsRewardCallback instead.
        SdkHelper.JS_showReward("");
        awaitScript("xfx.GAd.jniRewardAdVerify()");
        idle(); // closing loaded the next one
        SdkHelper.JS_openWebView("https://example.com/page.html");
        idle();
        new JsHelper().showReward("reward-page");
        // The page script is recorded asynchronously, so the test polls until one has been
        // recorded.
        await("the page told", () -> shadowOf(_xfxsdk.webView).getLastEvaluatedJavascript() != null);
        assertEquals("javascript:window.jsRewardCallback()", shadowOf(_xfxsdk.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void rewardIsDroppedWhileTheNextOneLoads() throws Exception {
        // The second request arrives while the next ad is still loading, so only one verification
        // may reach the engine. The sleep gives a late second one time to appear in the log.
        SdkHelper.JS_showReward("");
        SdkHelper.JS_showReward("");
        awaitScript("xfx.GAd.jniRewardAdVerify()");
        Thread.sleep(100);
        assertEquals(1, ShadowLog.getLogsForTag("evalString").size());
    }

    @Test
    public void bannerShowsClosesAndShowsAgain() {
        // The banner shows at once as a single TextView. Closing it through SdkHelper or through
        // JsHelper empties the layout, and showing again after a close works.
        SdkHelper.JS_showBanner("");
        assertEquals("Banner ad banner0000000000000000000000000", text(bannerLayout, 0));
        SdkHelper.JS_closeBanner();
        assertEquals(0, bannerLayout.getChildCount());
        SdkHelper.JS_showBanner("");
        assertEquals(1, bannerLayout.getChildCount());
        new JsHelper().closeBanner();
        assertEquals(0, bannerLayout.getChildCount());
    }

    @Test
    public void nativeShowsOnceIn30SecondsAndCloses() {
        // The first call fills the bottom layout and makes it visible. A second call within 30
        // seconds leaves the child count at two, so no second ad is added.
        SdkHelper.JS_showNative("");
        idle();
        assertEquals(View.VISIBLE, bottomLayout.getVisibility());
        assertEquals("Native ad native0000000000000000000000000", text(bottomLayout, 1));
        SdkHelper.JS_showNative("");
        idle();
        assertEquals(2, bottomLayout.getChildCount());
        SdkHelper.JS_closeNative();
        assertEquals(View.GONE, bottomLayout.getVisibility());
        // Visibility is reset by hand so that the JsHelper close can be seen to hide the layout
        // again.
        bottomLayout.setVisibility(View.VISIBLE);
        new JsHelper().closeNative();
        assertEquals(View.GONE, bottomLayout.getVisibility());
    }

    @Test
    public void interstitialShowsOnceLoadedAndClosesOnATap() {
        // The interstitial shows in a dialog only once loaded, so the looper is idled first; a
        // click on its first content child dismisses it.
        SdkHelper.JS_showInterstitial("");
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        ViewGroup content = ad.findViewById(android.R.id.content);
        assertTrue(text(content, 0).startsWith("Interstitial ad interstitial0000000000000000000"));
        content.getChildAt(0).performClick();
        assertFalse(ad.isShowing());
        // A named position appears in the ad's text, which shows the second dialog is a new ad for
        // level-end.
        SdkHelper.JS_showInterstitial("level-end");
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), 0)
                .startsWith("Interstitial ad level-end"));
    }
}
