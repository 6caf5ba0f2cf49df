/*
 * Tests start-up, consent, the policy page, lifecycle passing and exit on the launched game. Each
 * test starts from the state GameTest leaves. The game is launched and its consent activity is
 * requested but not opened. The refused licence check has dropped the plugin, so a test that needs
 * ads sets a new Plugin before agreeing.
 */
package org.renvora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xfx.ads.libxiaomi.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk._xfxsdk;
import org.renvora.sdk.privacy.PrivacyMainActivity;
import org.renvora.sdk.privacy.PrivacyPolicyActivity;
import org.renvora.sdk.xfxsdk;
import org.renvora.xiaomi.Plugin;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Start, consent, policy, lifecycle and exit. */
public class PrivacyTest extends GameTest {
    @Test
    public void agreeStartsTheSdkAndThePlugin() {
        // The plugin is set before agreeing, since the licence check left none.
        xfxsdk.setPlugin(new Plugin());
        consent(game).findViewById(R.id.privacy_agree).performClick();
        SdkHelper.JS_showBanner(""); // asked for before the banner has loaded: nothing to show yet
        idle();
        FrameLayout layout = game.getLayout();
        // the game view, the web-view layer, then the plugin's top, center, banner and bottom layouts
        assertEquals(6, layout.getChildCount());
        assertSame(_xfxsdk.webViewLayout, layout.getChildAt(1));
        // The banner layout stays empty because the banner was asked for before it loaded.
        assertEquals(0, ((ViewGroup) layout.getChildAt(4)).getChildCount());
        // The bottom layout carries the close view, found by ID anywhere within it.
        assertNotNull(layout.getChildAt(5).findViewById(R.id.view_close));
        // The first SdkHelper log is GameActivity's init callback, so init finished once consent
        // was given.
        assertEquals("init success", ShadowLog.getLogsForTag(SdkHelper.TAG).get(0).msg);
    }

    @Test
    public void disagreeClosesTheGame() {
        PrivacyMainActivity consent = consent(game);
        // Disagreeing finishes both the consent screen and the game. The game layout keeps only
        // its game view, since no SDK layers were added without consent.
        consent.findViewById(R.id.privacy_disagree).performClick();
        assertTrue(consent.isFinishing());
        assertTrue(game.isFinishing());
        assertEquals(1, game.getLayout().getChildCount());
    }

    @Test
    public void withoutPrivacyTheSdkStartsStraightAway() throws Exception {
        shadowOf(game).getNextStartedActivity(); // the start's consent, left unopened
        List<String> inits = new ArrayList<>();
        xfxsdk.setPlugin(new Plugin());
        // Init with false as its second argument still starts the consent activity, which the test
        // expects to finish by itself; the callback records exactly one init.
        xfxsdk.init(game, false, inits::add, true);
        // The new init runs the licence check again, so the test waits for it to drop the plugin
        // that was just set.
        awaitLicenceRefused();
        PrivacyMainActivity straight = consent(game);
        assertTrue(straight.isFinishing());
        assertEquals(1, inits.size());
        assertSame(_xfxsdk.webViewLayout, game.getLayout().getChildAt(1));
    }

    @Test
    public void policyOpensFromTheConsentAndFromTheGame() {
        PrivacyMainActivity consent = consent(game);
        // The policy button starts PrivacyPolicyActivity from the consent screen, and its window
        // must show the privacy_policy string exactly once.
        consent.findViewById(R.id.privacy_open_policy).performClick();
        PrivacyPolicyActivity policy = started(consent, PrivacyPolicyActivity.class);
        ArrayList<View> shown = new ArrayList<>();
        policy.getWindow().getDecorView().findViewsWithText(shown, game.getString(R.string.privacy_policy),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        // JS_openPrivacy opens the same policy page straight from the game.
        SdkHelper.JS_openPrivacy();
        started(game, PrivacyPolicyActivity.class);
    }

    @Test
    public void backAsksTheGameCenterAndCancelKeepsTheGame() {
        agreeWithPlugin();
        // Reset so that the latest dialog is the exit prompt and not one from earlier.
        ShadowAlertDialog.reset();
        // Both down and up are sent, because Android runs onBackPressed only once the back key
        // comes up after a tracked down.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        android.app.AlertDialog exit = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Exit the game?", shadowOf(exit).getMessage());
        // Cancelling the exit prompt must keep the game running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(game.isFinishing());
    }

    @Test
    public void resumeAndPauseReachThePlugin() {
        List<String> calls = new ArrayList<>();
        // An anonymous Plugin records its calls, so the test sees the lifecycle reach the plugin
        // through xfxsdk.
        xfxsdk.setPlugin(new Plugin() {
            @Override
            public void onResume() {
                calls.add("resume");
            }

            @Override
            public void onPause() {
                calls.add("pause");
            }
        });
        // Pause and then resume must arrive in that order.
        controller.pause().resume();
        assertEquals(List.of("pause", "resume"), calls);
    }
}
