/*
 * Contract for a login channel: an init step, then login with an autoLogin flag.
 */
package org.renvora.sdk.pf;

//渠道接口
public interface SdkChannel {
    void init();

    void login(boolean autoLogin);
}
