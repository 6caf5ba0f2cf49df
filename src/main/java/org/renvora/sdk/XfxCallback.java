/*
 * Single-method callback receiving a string; _xfxsdk.initSuccess invokes it when startup finishes.
 */
package org.renvora.sdk;

//SDK回调接口
public abstract interface XfxCallback {
    void run(String param);
}
