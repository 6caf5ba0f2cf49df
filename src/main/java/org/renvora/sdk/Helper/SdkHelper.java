/*
 * Static bridge between the Cocos2d-x JavaScript layer and Android. JS_ methods read manifest
 * meta-data and package info, forward ad requests to _xfxsdk.plugin, share or save images, open
 * links, and create or remove the single WebView held in _xfxsdk.webView inside
 * _xfxsdk.webViewLayout. native methods go the other way: they queue a script string on the GL
 * thread through Cocos2dxJavascriptJavaBridge.evalString, escaping string arguments with
 * JSONObject.quote. Many methods read _xfxsdk.main_activity, so it must be set before they are
 * called.
 */
package org.renvora.sdk.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.renvora.sdk._xfxsdk;
import org.renvora.sdk.privacy.PrivacyPolicyActivity;
import org.renvora.sdk.xfxsdk;

public class SdkHelper {
    public static String TAG = "xfxsdk";

    /**
     * Reads a string <meta-data> value from the application's manifest entry. The "" default is
     * returned only when the package lookup throws. A missing key gives Bundle.getString's null,
     * so callers must handle both "" and null.
     */
    public static String getMetaDataWithApplication(Context c, String name) {
        ApplicationInfo appInfo;
        String value = "";
        try {
            appInfo = c.getPackageManager().getApplicationInfo(c.getPackageName(),
                    PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same lookup as getMetaDataWithApplication, but the package manager comes from
     * xfxsdk.getContext() and the package name from _xfxsdk.main_activity, so both must be
     * initialised. The ad show methods use it for their default position IDs.
     */
    public static String getMetaData(String name) {
        ApplicationInfo appInfo;
        String value = "";
        try {
            appInfo = xfxsdk.getContext().getPackageManager().getApplicationInfo(_xfxsdk.main_activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Manifest meta-data under "pf", with the same "" or null results as getMetaData.
     * JS_getAdSupport does the same for "adsupport".
     */
    public static String JS_getPF() {
        ApplicationInfo appInfo;
        String platform = "";
        try {
            appInfo = _xfxsdk.main_activity.getPackageManager().getApplicationInfo(_xfxsdk.main_activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            platform = appInfo.metaData.getString("pf");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return platform;
    }

    /**
     * Delegates to JS_getUniqueId, so both names yield the same ANDROID_ID string.
     */
    public static String JS_getAndroidId() {
        return JS_getUniqueId();
    }

    public static String JS_getAdSupport() {
        ApplicationInfo appInfo;
        String adSupport = "";
        try {
            appInfo = _xfxsdk.main_activity.getPackageManager().getApplicationInfo(_xfxsdk.main_activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            adSupport = appInfo.metaData.getString("adsupport");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return adSupport;
    }

    public static int JS_getVersionCode() {
        // Stays 0 if the package lookup throws.
        int appVersionCode = 0;
        try {
            PackageInfo packageInfo = _xfxsdk.main_activity.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(_xfxsdk.main_activity.getPackageName(), 0);
            // getLongVersionCode exists only from API 28. The int cast keeps the low 32 bits and
            // drops versionCodeMajor: a long code of 0x100000005 becomes 5. Older devices read the
            // int versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = (int) packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionCode;
    }

    /**
     * 获取版本名
     *
     * @return 当前应用的版本名
     */
    public static String JS_getVersionName() {
        // Returns "" if the lookup throws; otherwise versionName, which is null when the build
        // declares none.
        String appVersionName = "";
        try {
            PackageInfo packageInfo = _xfxsdk.main_activity.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(_xfxsdk.main_activity.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionName;
    }

    public static void JS_showReward(String posId) {
        Log.v(TAG, "显示激励广告");
        // All five show methods share this rule: an empty posId means "use the manifest default".
        // For example, JS_showReward("") passes getMetaData("_rewardPosId") to the plugin, while
        // JS_showReward("r1") passes "r1" through. posId must be non-null, because equals is
        // called on it.
        _xfxsdk.plugin.showReward(posId.equals("") ? SdkHelper.getMetaData("_rewardPosId") : posId);
    }

    public static void JS_showNative(String posId) {
        Log.v(TAG, "显示原生广告");
        // The plugin's second argument is fixed to false here and in JS_showBanner.
        _xfxsdk.plugin.showNative(posId.equals("") ? SdkHelper.getMetaData("_nativePosId") : posId, false);
    }

    public static void JS_showBanner(String posId) {
        Log.v(TAG, "显示Banner广告");
        _xfxsdk.plugin.showBanner(posId.equals("") ? SdkHelper.getMetaData("_bannerPosId") : posId, false);
    }

    public static void JS_closeNative() {
        Log.v(TAG, "关闭原生广告");
        _xfxsdk.plugin.closeNative();
    }

    public static void JS_closeBanner() {
        Log.v(TAG, "关闭banner");
        _xfxsdk.plugin.closeBanner();
    }

    public static void JS_showInterstitial(String posId) {
        Log.v(TAG, "显示插屏");
        _xfxsdk.plugin.showInterstitial(posId.equals("") ? SdkHelper.getMetaData("_interstitialPosId") : posId);
    }

    public static void JS_showAllScreenVideo(String posId) {
        Log.v(TAG, "显示全屏视频");
        _xfxsdk.plugin.showAllScreenVideo(posId.equals("") ? SdkHelper.getMetaData("_screenVideoPosId") : posId);
    }

    /**
     * Only logs the plugin name; no login request is made here.
     */
    public static void JS_login(String plugin) {
        Log.v(TAG, "Login === plugin " + plugin);
    }


    public static void JS_openPrivacy() {
        Intent intent = new Intent(xfxsdk.getContext(), PrivacyPolicyActivity.class);
        xfxsdk.getContext().startActivity(intent);
    }

    public static void JS_shareImage(String url) {
        File shareFile = new File(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            /*
             * 通过FileProvider创建一个content类型的Uri
             * 参数 2 , 是AndroidManifest.xml配置文件中<provider>节点的android:authorities属性
             * 参数 3 , 是要分享的文件
             * */
            Uri contentUri = FileProvider.getUriForFile(_xfxsdk.main_activity, _xfxsdk.main_activity.getPackageName() + ".fileprovider", shareFile);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            //临时赋予读取Uri所对应文件的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
        }
        intent.setType("image/*");
        Intent shareIntent = Intent.createChooser(intent, "分享到");
        if (intent.resolveActivity(_xfxsdk.main_activity.getPackageManager()) != null) {
            _xfxsdk.main_activity.startActivity(shareIntent);
        }
    }

    /**
     * Copies path/filename into the shared image collection, titled with filename, then broadcasts
     * a media-scan request for the original file. If the file is missing, insertImage throws
     * FileNotFoundException, which is only printed, and the scan broadcast is still sent.
     */
    public static void JS_saveToAlbum(String path, String filename) {
        Log.v(TAG, path);
        Log.v(TAG, filename);
        File file = new File(path, filename);
        try {
            MediaStore.Images.Media.insertImage(_xfxsdk.main_activity.getContentResolver(), file.getAbsolutePath(), filename, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(file));
        _xfxsdk.main_activity.sendBroadcast(scanIntent);
    }

    /**
     * The ANDROID_ID is written to the verbose log before being returned.
     */
    public static String JS_getUniqueId() {
        String androidId = Settings.Secure.getString(_xfxsdk.main_activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.v(TAG, androidId);
        return androidId;
    }

    /**
     * Starts the ACTION_VIEW intent on the UI thread, so it can be called from the GL thread. If
     * no app handles the Uri, startActivity throws ActivityNotFoundException inside that runnable.
     */
    public static void JS_skip(String url) {
        Log.v(TAG, url);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        ((Activity) _xfxsdk.main_activity).runOnUiThread(new Runnable() {
            public void run() {
                _xfxsdk.main_activity.startActivity(intent);
            }
        });
    }

    /**
     * Builds the WebView on the UI thread, because WebView must be created and used there. It
     * attaches the view to _xfxsdk.webViewLayout, which must be non-null, and stores it in
     * _xfxsdk.webView for JS_closeWebView and nativeVerifyRewardAd.
     */
    public static void JS_openWebView(final String url) {
        ((Activity) _xfxsdk.main_activity).runOnUiThread(new Runnable() {
            public void run() {
                // While a WebView is already open the call is ignored and the new url is not
                // loaded. Close the old one first.
                if (_xfxsdk.webView != null) return;
                _xfxsdk.webView = new WebView(_xfxsdk.main_activity);
                _xfxsdk.webView.setWebViewClient(new WebViewClient());
                _xfxsdk.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                _xfxsdk.webView.getSettings().setDomStorageEnabled(true);
                _xfxsdk.webView.getSettings().setDatabaseEnabled(true);
                // Local file access is allowed, but pages loaded from file URLs may not read other
                // files or other origins. JavaScript is enabled so the page can call JsHelper.
                _xfxsdk.webView.getSettings().setAllowFileAccess(true);
                _xfxsdk.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                _xfxsdk.webView.getSettings().setAllowFileAccessFromFileURLs(false);
                _xfxsdk.webView.getSettings().setJavaScriptEnabled(true);
                _xfxsdk.webViewLayout.addView(_xfxsdk.webView);

                // Added before loadUrl so this first page already sees window.JsHelper; an
                // interface added later appears only after the next page load.
                _xfxsdk.webView.addJavascriptInterface(new JsHelper(), "JsHelper");

                Log.v(TAG, "加载web : " + url);
                _xfxsdk.webView.loadUrl(url);
            }
        });
    }

    /**
     * Runs on the UI thread. Clearing the field lets JS_openWebView build a new WebView and sends
     * later rewards from nativeVerifyRewardAd to the engine. With no WebView open, the call does
     * nothing.
     */
    public static void JS_closeWebView() {
        ((Activity) _xfxsdk.main_activity).runOnUiThread(new Runnable() {
            public void run() {
                if (_xfxsdk.webView != null) {
                    _xfxsdk.webViewLayout.removeView(_xfxsdk.webView);
                    _xfxsdk.webView = null;
                }
            }
        });
    }

    /**
     * 渠道登录
     */
    public static void JS_channelLogin(boolean autoLogin){
        _xfxsdk.channel.login(autoLogin);
    }

    public static void postException(String message, String track) {
        Log.v(TAG, message);
    }

    public static void nativeLoginCallback(String data) {
        Log.v(TAG, "登录" + data);
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            public void run() {
                // runOnGLThread is needed because evalString must run on the thread that owns the
                // JS engine. JSONObject.quote makes data a double-quoted, escaped literal: data
                // {"id":1} reaches mk.Sdk.loginCallback as the string "{\"id\":1}", not as an
                // object.
                Cocos2dxJavascriptJavaBridge.evalString("mk.Sdk.loginCallback(" + JSONObject.quote(data) + ")");
            }
        });
    }

    /**
     * This and the callbacks below follow the same GL-thread pattern; those without data call
     * their script function with no arguments.
     */
    public static void nativeCreateRewardAdSuccess() {
        Log.v(TAG, "广告创建成功");
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniCreateRewardAdSuccess()");
            }
        });
    }

    public static void nativeLoadRewardAdSuccess() {
        Log.v(TAG, "广告加载成功");
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniLoadRewardVideoAdSuccess()");
            }
        });
    }

    public static void nativeRewardVideoAdError(final String message) {
        Log.v(TAG, message);
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniRewardVideoAdError(" + JSONObject.quote(message) + ")");
            }
        });
    }

    public static void nativeLoadRewardAdError(final String code, final String message) {
        Log.v(TAG, "广告加载失败 = " + code);
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniLoadRewardVideoAdError(" + JSONObject.quote(message) + ")");
            }
        });
    }


    public static void nativeCloseRewardAd() {
        Log.v(TAG, "关闭广告");
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniRewardAdClose()");
            }
        });
    }

    /**
     * Sends the reward to whichever side is showing: window.jsRewardCallback in the page if a
     * WebView is open, otherwise xfx.GAd.jniRewardAdVerify in the engine. The check runs on the GL
     * thread, and the page call is posted to the WebView's UI thread, where WebView methods must
     * be called.
     */
    public static void nativeVerifyRewardAd() {
        Log.v(TAG, "奖励广告");

        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            public void run() {
                // The final local copy keeps this WebView for the posted runnable even if
                // JS_closeWebView clears the field before it runs.
                final WebView webView = _xfxsdk.webView;
                if (webView != null) {
                    Log.v(TAG, "当前网页状态");
                    webView.post(new Runnable() {
                        public void run() {
                            webView.evaluateJavascript("javascript:window.jsRewardCallback()", new ValueCallback<String>() {
                                public void onReceiveValue(String s) {

                                }
                            });
                        }
                    });
                } else {
                    Log.v(TAG, "当前原生状态");
                    Cocos2dxJavascriptJavaBridge.evalString("xfx.GAd.jniRewardAdVerify()");
                }
            }
        });
    }

    public static void nativeShowNativeAd(final String title, final String url) {
        Log.v(TAG, "显示原生广告");
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            public void run() {
                // Each argument is quoted separately. For example, title Tip and url a.png produce
                // xfx.GAd.jniShowNativeAd("Tip", "a.png").
                Cocos2dxJavascriptJavaBridge.evalString("xfx.GAd.jniShowNativeAd(" + JSONObject.quote(title) + ", " + JSONObject.quote(url) + ")");
            }
        });
    }

    public static void nativeShowNativeBottomAd(final String title, final String url){
        Log.v(TAG, "显示原生广告");
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("xfx.GAd.jniShowNativeBottomAd(" + JSONObject.quote(title) + ", " + JSONObject.quote(url) + ")");
            }
        });
    }

    public static void nativeAdError(final String msg) {
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            public void run() {
                // Ad errors go to the mk.Ad script object, while the native-ad and reward-verify
                // calls use xfx.GAd, so the page script needs both objects.
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniAdError(" + JSONObject.quote(msg) + ")");
            }
        });
    }


    /**
     * 登录成功
     */
    public static  void nativeLoginSuccess(final String data){
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            public void run() {
                // Login results go to xfx.GChannel, separately from the mk.Sdk.loginCallback used
                // by nativeLoginCallback.
                Cocos2dxJavascriptJavaBridge.evalString("xfx.GChannel.jniLoginSuccess(" + JSONObject.quote(data) + ")");
            }
        });
    }

    /**
     * 登录失败
     */
    public static void nativeLoginFail(final String msg){
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("xfx.GChannel.jniLoginFail(" + JSONObject.quote(msg) + ")");
            }
        });
    }

    /**
     * Parses obj as a JSON object and copies its top-level pairs into a HashMap; nested values
     * stay as JSONObject or JSONArray. If obj is not a JSON object, JSONException is printed and
     * the method ends.
     */
    public static void JS_postEvent(String event_id, String obj) {
        Log.v("XFXGame_MKHelper", "JS_postEvent");
        try {
            JSONObject json = new JSONObject(obj);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                final String key = it.next();
                map.put(key, json.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
