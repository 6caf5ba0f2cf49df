/*
 * Sets up Xiaomi game center app info at process start, reading app id and key from manifest
 * metadata and a landscape orientation.
 */
package org.renvora.xiaomi;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.ScreenOrientation;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.renvora.sdk.Helper.SdkHelper;

public class PluginApplication extends Application
{
	@Override
	public void onCreate() {
		super.onCreate();
		// 初始化应用信息
		MiAppInfo appinfo = new MiAppInfo();
		appinfo.setAppId(SdkHelper.getMetaDataWithApplication(this,"_appid")); // 小米分配的appid
		appinfo.setAppKey(SdkHelper.getMetaDataWithApplication(this,"_appkey")); // 小米分配的appkey
		appinfo.setOrientation(ScreenOrientation.horizontal); // 设置横竖屏 

		// Marks user agreement as soon as the Application is created.
		MiCommplatform.getInstance().onUserAgreed(this);
	}
}
