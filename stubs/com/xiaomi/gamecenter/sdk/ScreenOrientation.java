// Stand-in for the Xiaomi game center's screen orientation.
package com.xiaomi.gamecenter.sdk;

public enum ScreenOrientation {
    horizontal
}
