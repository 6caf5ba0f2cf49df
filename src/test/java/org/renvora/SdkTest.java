/*
 * Tests the SDK's services to the game on the launched activity. They cover the web view layer,
 * sharing and saving images, opening links, manifest and device facts, and the scripts sent to the
 * engine. They also cover message dialogs, orientation, the permission flag, events and logs. Most
 * checks read Robolectric shadows: started activities, content resolver inserts, broadcasts and
 * logs by tag.
 */
package org.renvora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.renvora.sdk.Helper.JsHelper;
import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk._xfxsdk;
import org.renvora.sdk.xfxsdk;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

/** Web view, share, album, links, app and device facts, calls to the game and the SDK's helpers. */
public class SdkTest extends GameTest {
    /**
     * Keeps the messages of one tag in the order logged, so that whole sequences can be compared.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void webViewOpensOnceAndThePageClosesIt() throws Exception {
        // Consent with a plugin is needed here so that the banner and bottom layouts exist.
        agreeWithPlugin();
        // A banner is shown before the page opens so that the state of the ad layouts can be
        // checked after the page closes.
        SdkHelper.JS_showBanner("");
        // A second open while a page is up is ignored: the layer keeps one child, and that child
        // loaded the first URL.
        SdkHelper.JS_openWebView("https://example.com/a.html");
        SdkHelper.JS_openWebView("https://example.com/b.html");
        idle();
        WebView page = _xfxsdk.webView;
        assertEquals(1, _xfxsdk.webViewLayout.getChildCount());
        assertEquals("https://example.com/a.html", shadowOf(page).getLastLoadedUrl());
        // The page's JsHelper is registered on the web view under the name JsHelper; scripts in
        // the page reach Log and closeWebView through it.
        JsHelper js = (JsHelper) shadowOf(page).getJavascriptInterface("JsHelper");
        js.Log("hello");
        // Page logs go to the xfxsdk tag, prefixed with JsHelper's class name and the method.
        assertTrue(logs("xfxsdk").contains("[org.renvora.sdk.Helper.JsHelper] Log: hello"));
        js.closeWebView();
        // Closing from the page tells the engine through a closeWebView event, clears
        // _xfxsdk.webView and empties the layer.
        awaitScript("cc.game.emit('closeWebView')");
        assertNull(_xfxsdk.webView);
        assertEquals(0, _xfxsdk.webViewLayout.getChildCount());
        // After the page closes, the banner shown earlier is gone and the bottom layout is hidden.
        assertEquals(0, ((ViewGroup) game.getLayout().getChildAt(4)).getChildCount());
        assertEquals(View.GONE, game.getLayout().getChildAt(5).getVisibility());
        SdkHelper.JS_openWebView("https://example.com/b.html");
        idle();
        // Closing from the game side through SdkHelper also empties the layer, so a second page
        // can be opened and closed.
        SdkHelper.JS_closeWebView();
        idle();
        assertEquals(0, _xfxsdk.webViewLayout.getChildCount());
    }

    @Test
    public void shareImageOffersTheFileThroughTheFileProvider() throws Exception {
        // An empty file is enough, since only the shared URI is checked.
        File image = new File(game.getFilesDir(), "shot.png");
        new FileOutputStream(image).close();
        // Drains the consent start, so that the next started activity can only come from the
        // share.
        shadowOf(game).getNextStartedActivity();
        SdkHelper.JS_shareImage(image.getPath());
        // With no activity that accepts image sends, sharing starts nothing.
        assertNull("no app to share to", shadowOf(game).getNextStartedActivity());
        ComponentName shareApp = new ComponentName("com.example.share", "com.example.share.Share");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(shareApp);
        // Implicit intents sent through startActivity only match filters that carry the default
        // category, so the filter needs it to receive image sends.
        IntentFilter sendsImages = new IntentFilter(Intent.ACTION_SEND, "image/*");
        sendsImages.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(shareApp, sendsImages);
        SdkHelper.JS_shareImage(image.getPath());
        Intent chooser = shadowOf(game).getNextStartedActivity();
        // The share goes out as a chooser wrapping the SEND intent. Its stream is a FileProvider
        // content URI, not a file path: shot.png in the files directory maps to files/shot.png
        // under the provider authority.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://org.renvora.game.fileprovider/files/shot.png"),
                shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveToAlbumInsertsTheImageAndScansIt() throws Exception {
        // Native graphics mode lets the 4x4 bitmap compress to real PNG bytes.
        File image = new File(game.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Directory and file name are passed separately. The insert goes to the external images
        // table with the file name as its display name. A scanner broadcast then names the file on
        // disk.
        SdkHelper.JS_saveToAlbum(game.getFilesDir().getPath(), "shot.png");
        ShadowContentResolver resolver = shadowOf(game.getContentResolver());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals("shot.png", resolver.getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(image), scan.getData());
    }

    @Test
    public void skipOpensTheLink() {
        // Drains the consent start so that the link's activity is the next one started.
        shadowOf(game).getNextStartedActivity();
        // The link opens as ACTION_VIEW on the given URI once the main looper runs.
        SdkHelper.JS_skip("https://example.com/more");
        idle();
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/more"), view.getData());
    }

    @Test
    public void factsComeFromTheManifestAndTheDevice() {
        // Platform, ad support and version come from the test build. Meta-data can be read by key
        // through either the current activity or the application.
        assertEquals("xiaomi", SdkHelper.JS_getPF());
        assertEquals("1", SdkHelper.JS_getAdSupport());
        assertEquals(1, SdkHelper.JS_getVersionCode());
        assertEquals("1.0", SdkHelper.JS_getVersionName());
        assertEquals("2882303761520000000", SdkHelper.getMetaData("_appid"));
        assertEquals("xfxgame", SdkHelper.getMetaDataWithApplication(game.getApplication(), "_appname"));
        // Both the unique ID and the Android ID read Settings.Secure.ANDROID_ID, set here to a
        // known value.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        assertEquals("a1b2c3d4e5f60718", SdkHelper.JS_getUniqueId());
        assertEquals("a1b2c3d4e5f60718", SdkHelper.JS_getAndroidId());
    }

    @Test
    public void everyNativeCallTellsTheGame() throws Exception {
        // Each native call is checked by the script it logs under evalString. The test waits for
        // the last one, then compares the whole log in call order.
        SdkHelper.nativeLoginCallback("d");
        SdkHelper.nativeCreateRewardAdSuccess();
        SdkHelper.nativeLoadRewardAdSuccess();
        SdkHelper.nativeRewardVideoAdError("m");
        // Only the message reaches the script; the code "3" is left out.
        SdkHelper.nativeLoadRewardAdError("3", "m");
        SdkHelper.nativeCloseRewardAd();
        SdkHelper.nativeVerifyRewardAd();
        // The apostrophe in "Tom's farm" passes through as is, inside double quotes.
        SdkHelper.nativeShowNativeAd("Tom's farm", "u");
        SdkHelper.nativeShowNativeBottomAd("t", "u");
        SdkHelper.nativeAdError("m");
        SdkHelper.nativeLoginSuccess("d");
        SdkHelper.nativeLoginFail("m");
        awaitScript("xfx.GChannel.jniLoginFail(\"m\")");
        assertEquals(List.of("mk.Sdk.loginCallback(\"d\")", "mk.Ad.jniCreateRewardAdSuccess()",
                "mk.Ad.jniLoadRewardVideoAdSuccess()", "mk.Ad.jniRewardVideoAdError(\"m\")",
                "mk.Ad.jniLoadRewardVideoAdError(\"m\")", "mk.Ad.jniRewardAdClose()", "xfx.GAd.jniRewardAdVerify()",
                "xfx.GAd.jniShowNativeAd(\"Tom's farm\", \"u\")", "xfx.GAd.jniShowNativeBottomAd(\"t\", \"u\")",
                "mk.Ad.jniAdError(\"m\")", "xfx.GChannel.jniLoginSuccess(\"d\")", "xfx.GChannel.jniLoginFail(\"m\")"),
                logs("evalString"));
    }

    @Test
    public void showMessageRunsThePressedButtonsCallback() {
        List<String> pressed = new ArrayList<>();
        // The fourth argument labels the neutral button, and each button runs its own callback.
        xfxsdk.showMessage("Title", "Message", "OK", "Later", () -> pressed.add("ok"), () -> pressed.add("later"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // An empty second label hides the neutral button, so its null callback is never reached.
        xfxsdk.showMessage("Title", "Message", "OK", "", () -> pressed.add("ok"), null);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Callbacks ran in press order: "later" from the first dialog, then "ok" from the second.
        assertEquals(List.of("later", "ok"), pressed);
    }

    @Test
    public void orientationPowerFlagEventsAndLogs() {
        // getOrientation reports the orientation the activity requested.
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, xfxsdk.getOrientation());
        // disablePermission stores "1" under power in the cache preferences.
        xfxsdk.disablePermission(game);
        assertEquals("1", game.getSharedPreferences("cache", Context.MODE_PRIVATE).getString("power", null));
        SdkHelper.JS_postEvent("level", "{\"level\":3,\"win\":true}");
        // Malformed JSON still logs once under XFXGame_MKHelper, just like the valid event.
        SdkHelper.JS_postEvent("level", "{broken");
        // The exception's message and the login's plugin line both appear under the xfxsdk tag.
        SdkHelper.postException("boom", "trace");
        SdkHelper.JS_login("xiaomi");
        assertEquals(List.of("JS_postEvent", "JS_postEvent"), logs("XFXGame_MKHelper"));
        assertTrue(logs("xfxsdk").containsAll(List.of("boom", "Login === plugin xiaomi")));
    }
}
