/*
 * Xiaomi game center login channel: init reports the user's agreement to MiCommplatform, and login
 * starts miLogin and passes the outcome to the game through SdkHelper.
 */
package org.renvora.xiaomi;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk.pf.SdkChannel;
import org.renvora.sdk.xfxsdk;

//小米渠道: 游戏中心登录
public class Channel implements SdkChannel {
	@Override
	public void init() {
		MiCommplatform.getInstance().onUserAgreed(xfxsdk.getContext());
	}

	@Override
	public void login(boolean autoLogin) {
		// code 为 0 时登录成功
		MiCommplatform.getInstance().miLogin(xfxsdk.getContext(), new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code, MiAccountInfo account) {
				// On success the account's uid and session go to nativeLoginSuccess as a JSON
				// string. Any other code goes to nativeLoginFail as decimal text, so -1 becomes
				// "-1".
				if (code == 0) {
					SdkHelper.nativeLoginSuccess("{\"uid\":\"" + account.getUid() + "\",\"session\":\"" + account.getSessionId() + "\"}");
				} else {
					SdkHelper.nativeLoginFail(String.valueOf(code));
				}
			}
		});
	}
}
