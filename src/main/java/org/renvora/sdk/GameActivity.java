/*
 * Hosts the game in the Cocos2d-x activity and connects it to the SDK. onCreate installs the
 * Xiaomi plugin and channel, then calls xfxsdk.init with a callback that logs success. Resume and
 * pause are passed on to xfxsdk. Back goes to the plugin's onExit while _xfxsdk.plugin is set;
 * only without a plugin does the activity handle back itself.
 */
package org.renvora.sdk;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.xiaomi.Channel;
import org.renvora.xiaomi.Plugin;

//游戏主界面
public class GameActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xfxsdk.setPlugin(new Plugin());
        xfxsdk.setChannel(new Channel());
        xfxsdk.init(this, true, new XfxCallback() {
            @Override
            public void run(String param) {
                Log.v(SdkHelper.TAG, "init success");
            }
        }, true);
    }

    //游戏视图所在的布局
    public FrameLayout getLayout() {
        return mFrameLayout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        xfxsdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        xfxsdk.onPause();
    }

    @Override
    public void onBackPressed() {
        if (_xfxsdk.plugin != null) {
            _xfxsdk.plugin.onExit();
        } else {
            super.onBackPressed();
        }
    }
}
