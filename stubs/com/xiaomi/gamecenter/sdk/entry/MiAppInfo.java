// Stand-in for the Xiaomi game center's app settings: nothing here reads them.
package com.xiaomi.gamecenter.sdk.entry;

import com.xiaomi.gamecenter.sdk.ScreenOrientation;

public class MiAppInfo {
    public void setAppId(String appId) {
    }

    public void setAppKey(String appKey) {
    }

    public void setOrientation(ScreenOrientation orientation) {
    }
}
