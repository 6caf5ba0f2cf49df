/*
 * Exposes @JavascriptInterface methods to the page in the SDK WebView, where
 * SdkHelper.JS_openWebView registers an instance as window.JsHelper. Except Log, which only logs,
 * each method logs and then forwards to SdkHelper's ad or WebView methods. closeWebView closes the
 * banner, the native ad and the page, then tells the game engine.
 */
package org.renvora.sdk.Helper;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.renvora.sdk.xfxsdk;

public class JsHelper {

    String TAG = "xfxsdk";
    @JavascriptInterface
    public void closeWebView(){
        Log.v(TAG,"[" + getClass().getName() + "] closeWebView");

        SdkHelper.JS_closeBanner();
        SdkHelper.JS_closeNative();
        SdkHelper.JS_closeWebView();

        // Bridge methods run on a WebView background thread, and evalString must run on the GL
        // thread. The engine event is only queued after the three close requests. It can fire
        // before the UI thread has removed the WebView.
        xfxsdk.getContext().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit('closeWebView')");
            }
        });
    }

    @JavascriptInterface
    public void closeNative(){
        Log.v(TAG,"[" + getClass().getName() + "] closeNative");
        SdkHelper.JS_closeNative();
    }

    @JavascriptInterface
    public void closeBanner(){
        Log.v(TAG,"[" + getClass().getName() + "] closeBannerAd");
        SdkHelper.JS_closeBanner();
    }

    @JavascriptInterface
    public void showReward(String posId) {
        Log.v(TAG,"[" + getClass().getName() + "] showRewardAd");
        SdkHelper.JS_showReward(posId);
    }

    @JavascriptInterface
    public void Log(String msg) {
        Log.v(TAG,"[" + getClass().getName() + "] Log: " + msg);
    }
}
