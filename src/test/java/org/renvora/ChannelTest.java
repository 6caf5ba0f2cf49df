/*
 * Tests login through the Xiaomi channel. Each login shows an alert dialog that the test answers
 * with one of its buttons. The outcome is read from the evalString log of engine scripts.
 */
package org.renvora;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk.xfxsdk;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Login through the Xiaomi channel and the game center. */
public class ChannelTest extends GameTest {
    /**
     * Idles first so the dialog is showing before its button is pressed.
     */
    private static void answerLogin(int button) {
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
    }

    /**
     * Counts jniLoginSuccess scripts whose JSON has a numeric uid and a 36-character session of
     * hex digits and dashes. The quadrupled backslashes in the Java literal match the escaped
     * quotes inside the script.
     */
    private static long loginsTold() {
        return ShadowLog.getLogsForTag("evalString").stream().filter(item -> item.msg
                .matches("xfx\\.GChannel\\.jniLoginSuccess\\(\"\\{\\\\\"uid\\\\\":\\\\\"\\d+\\\\\",\\\\\"session\\\\\":\\\\\"[-0-9a-f]{36}\\\\\"}\"\\)")).count();
    }

    @Test
    public void loginTellsTheGameTheAccount() throws Exception {
        SdkHelper.JS_channelLogin(true);
        answerLogin(DialogInterface.BUTTON_POSITIVE);
        await("the game told the login", () -> loginsTold() == 1);
        // A second login through xfxsdk must add a second success rather than reuse the first.
        xfxsdk.login();
        answerLogin(DialogInterface.BUTTON_POSITIVE);
        await("the game told the second login", () -> loginsTold() == 2);
    }

    @Test
    public void cancelledLoginTellsTheGameItFailed() throws Exception {
        xfxsdk.login();
        answerLogin(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling ends the login with code -1, which reaches the game as jniLoginFail("-1").
        awaitScript("xfx.GChannel.jniLoginFail(\"-1\")");
    }
}
