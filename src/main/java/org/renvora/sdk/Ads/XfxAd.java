/*
 * Base for ad implementations that need on-screen containers: insertNativeLayout adds transparent
 * LinearLayouts to the game activity's layout, and subclasses reach them through the protected
 * fields.
 */
package org.renvora.sdk.Ads;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import org.renvora.sdk.xfxsdk;

public class XfxAd {
    protected String TAG = "";

    protected LinearLayout topLayout = null;
    protected LinearLayout bannerLayout = null;
    protected LinearLayout bottomLayout = null;

    protected LinearLayout centerLayout = null;

    /**
     * Needs xfxsdk.getContext() to be set and must run on the UI thread. Each call adds four more
     * views and overwrites the fields. Views are added top, center, banner, bottom, so later ones
     * draw above earlier ones, and banner and bottom share bottom gravity.
     */
    protected void insertNativeLayout() {
        Log.v(TAG,"insertNativeLayout");
        topLayout = new LinearLayout(xfxsdk.getContext());
        topLayout.setBackgroundColor(Color.TRANSPARENT);
        topLayout.setGravity(Gravity.TOP);
        xfxsdk.getContext().getLayout().addView(topLayout);

        centerLayout = new LinearLayout(xfxsdk.getContext());
        centerLayout.setBackgroundColor(Color.TRANSPARENT);
        centerLayout.setGravity(Gravity.CENTER);
        xfxsdk.getContext().getLayout().addView(centerLayout);

        bannerLayout = new LinearLayout(xfxsdk.getContext());
        bannerLayout.setBackgroundColor(Color.TRANSPARENT);
        bannerLayout.setGravity(Gravity.BOTTOM);
        xfxsdk.getContext().getLayout().addView(bannerLayout);

        bottomLayout = new LinearLayout(xfxsdk.getContext());
        bottomLayout.setBackgroundColor(Color.TRANSPARENT);
        bottomLayout.setGravity(Gravity.BOTTOM);
        xfxsdk.getContext().getLayout().addView(bottomLayout);

    }
}
