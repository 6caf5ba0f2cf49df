package org.renvora;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.xfx.ads.libxiaomi.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.renvora.sdk.GameActivity;
import org.renvora.sdk._xfxsdk;
import org.renvora.sdk.privacy.PrivacyMainActivity;
import org.renvora.sdk.xfxsdk;
import org.renvora.xiaomi.Plugin;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does; the tests of each part extend it. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<? extends Activity> controller;
    protected GameActivity game;

    @Before
    public void startGame() throws Exception {
        // The web view is static, so it is cleared between tests.
        _xfxsdk.webView = null;
        controller = launch();
        game = (GameActivity) controller.get();
        awaitLicenceRefused();
    }

    /** The licence check refuses here (its server is not reached): it drops the plugin. */
    static void awaitLicenceRefused() throws InterruptedException {
        // Gives the licence check up to 30 s, polling every 10 ms.
        long end = System.currentTimeMillis() + 30000;
        while (_xfxsdk.plugin != null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue("licence check refused", _xfxsdk.plugin == null);
    }

    /** The manifest's launcher activity, started the way Android starts it. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is taken from the manifest, so the test follows whichever activity is the
        // launcher.
        Class<?> main = Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(main.asSubclass(Activity.class), launch).setup();
    }

    /** The activity that the game started last, brought up as Android would. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // On a mismatch, the failure message names the class that was actually started.
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static PrivacyMainActivity consent(GameActivity game) {
        return started(game, PrivacyMainActivity.class);
    }

    /** Agrees to the consent with the plugin handed in behind the refused licence check. */
    void agreeWithPlugin() {
        // The refusal has already dropped the plugin, so one is set again before agreeing.
        xfxsdk.setPlugin(new Plugin());
        consent(game).findViewById(R.id.privacy_agree).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the engine has been told the script, or fails after 5 s. */
    static void awaitScript(String script) throws InterruptedException {
        await("the game told " + script, () -> ShadowLog.getLogsForTag("evalString").stream()
                .anyMatch(item -> item.msg.equals(script)));
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Allows 5 s. Each round sleeps 10 ms and then runs the main looper, so work posted from
        // other threads gets done.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }
}
