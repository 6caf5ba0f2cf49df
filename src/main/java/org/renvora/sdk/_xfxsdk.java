/*
 * Holds the SDK's process-wide static state. xfxsdk.init and its setters fill these fields, the
 * background check there may clear plugin, and initSuccess reads them to finish startup.
 */
package org.renvora.sdk;

import android.content.Context;

import org.renvora.sdk.pf.SdkChannel;
import org.renvora.sdk.pf.SdkPlugin;

//SDK内部数据
public class _xfxsdk {
    public static Context main_activity = null;
    public static XfxCallback initCallback = null;
    public static Boolean showPrivacy=false;
    public static SdkPlugin plugin = null;                              //sdk初始化插件
    public static SdkChannel channel = null;                            //sdk渠道类
    public static android.webkit.WebView webView = null;
    public static android.widget.FrameLayout webViewLayout = null;

    /**
     * Requires main_activity to be a GameActivity already set by init. It adds a full-screen
     * FrameLayout for web content, then starts the plugin if it is still present, then notifies
     * the init callback, in that order.
     */
    public static void initSuccess() {
        _xfxsdk.webViewLayout = new android.widget.FrameLayout(_xfxsdk.main_activity);
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        ((GameActivity)_xfxsdk.main_activity).getLayout().addView(_xfxsdk.webViewLayout, layoutParams);

        if (_xfxsdk.plugin != null) {
             _xfxsdk.plugin.init();
        }

        if (_xfxsdk.initCallback != null) {
            _xfxsdk.initCallback.run("");
        }
    }
    /**
     * Defaults to portrait.
     */
    public static int SCREEN_ORIENTATION = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
}
