/*
 * Public static entry points over the shared state in _xfxsdk. init records the activity, callback
 * and privacy flag, optionally runs a background HEAD check whose failure clears the plugin, and
 * opens the privacy screen. Lifecycle calls and login then forward to the plugin and channel only
 * when they are present.
 */
package org.renvora.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.net.HttpURLConnection;
import java.net.URL;

import org.renvora.sdk.pf.SdkChannel;
import org.renvora.sdk.pf.SdkPlugin;
import org.renvora.sdk.privacy.PrivacyMainActivity;

public class xfxsdk {
    private static String TAG = "";
    //获取屏幕方向
    public static int getOrientation()
    {
        return getContext().getRequestedOrientation();
    }

    //屏蔽权限
    public static void disablePermission(Context context) {
        // commit writes synchronously, so the flag is stored before this returns.
        SharedPreferences sp = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        sp.edit().putString("power", "1").commit();
    }

    public static GameActivity getContext() {
        // Null until init; throws ClassCastException if the stored context is not a GameActivity.
        return (GameActivity)_xfxsdk.main_activity;
    }

    public static void setPlugin(SdkPlugin plugin) {
        _xfxsdk.plugin = plugin;
    }

    public static void setChannel(SdkChannel channel) {
        _xfxsdk.channel = channel;
    }

    public static void init(Context context, boolean isPrivacy, XfxCallback callback,boolean isAuth)
    {
        _xfxsdk.main_activity = context;
        _xfxsdk.initCallback = callback;
		_xfxsdk.showPrivacy = isPrivacy;

        // The check runs on its own thread and does not delay the privacy screen below.
        if (isAuth) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        String  URLName = "http://authentication.app.example/"+ xfxsdk.getContext().getPackageName()+".txt";
                        // This setting is static and applies to every HttpURLConnection in the
                        // process; with redirects off, a 3xx reply counts as failure.
                        HttpURLConnection.setFollowRedirects(false);
                        HttpURLConnection con = (HttpURLConnection) new URL(URLName).openConnection();
                        con.setRequestMethod("HEAD");
                        // Any status other than 200, or any exception such as no network, clears
                        // the plugin so later onResume, onPause and initSuccess skip it.
                        if  (con.getResponseCode() != 200){
                            _xfxsdk.plugin = null;
                        }
                    } catch(Exception ex){
                        _xfxsdk.plugin = null;
                    };
                }
            }).start();
        }

        Intent intent = new Intent(context, PrivacyMainActivity.class);
        context.startActivity(intent);
    }

    public static void login() {
        if (_xfxsdk.channel != null) {
            // The channel is initialised right before each login; nothing happens without a
            // channel.
            _xfxsdk.channel.init();
            _xfxsdk.channel.login(true);
        }
    }

    public static void onResume() {
        // Copied to a local so the check thread clearing the field cannot cause a
        // NullPointerException between the check and the call.
        SdkPlugin plugin = _xfxsdk.plugin;
        if (plugin != null)
            plugin.onResume();
    }

    public static void onPause() {
        SdkPlugin plugin = _xfxsdk.plugin;
        if (plugin != null)
            plugin.onPause();
    }


    public static void showMessage(String title, String message, String ok, String cancel, Runnable okcallback, Runnable cancelcallback) {
        // Must run on the UI thread after init; the dialog can only be closed by a button.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(ok,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int whichButton){
                if (okcallback != null) {
                    okcallback.run();
                }
            }
        });
        // The neutral button appears only for a non-empty label, and a null cancel throws here;
        // null callbacks just close the dialog.
        if (!cancel.equals("")) {
            builder.setNeutralButton(cancel,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int whichButton){
                    if (cancelcallback != null) {
                        cancelcallback.run();
                    }
                }
            });
        }
        builder.show();
    }

}
