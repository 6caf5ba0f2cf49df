/*
 * Shows the privacy policy layout and nothing else; it is opened from the consent screen's policy
 * button.
 */
package org.renvora.sdk.privacy;

import android.app.Activity;
import android.os.Bundle;

import com.xfx.ads.libxiaomi.R;

//隐私政策
public class PrivacyPolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
    }
}
