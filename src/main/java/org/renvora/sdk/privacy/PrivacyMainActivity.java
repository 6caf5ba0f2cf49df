/*
 * Consent screen at start. When _xfxsdk.showPrivacy is false it agrees at once and shows no
 * layout. Otherwise privacy_main offers three choices: open the policy; agree, which calls
 * _xfxsdk.initSuccess and closes; or disagree, which finishes the game activity and then itself.
 */
package org.renvora.sdk.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xfx.ads.libxiaomi.R;

import org.renvora.sdk._xfxsdk;

//隐私协议确认
public class PrivacyMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!_xfxsdk.showPrivacy) {
            onAgree(null);
            return;
        }
        // A tap outside must not close the screen without a choice.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.privacy_main);
    }

    public void onOpenPolicy(View view) {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    public void onAgree(View view) {
        _xfxsdk.initSuccess();
        finish();
    }

    //不同意则退出游戏
    public void onDisagree(View view) {
        ((Activity) _xfxsdk.main_activity).finish();
        finish();
    }
}
