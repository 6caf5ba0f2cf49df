/*
 * Declares ad operations for banner, interstitial, reward and native formats, each with create,
 * load and show steps. Banner and native also have close, native adds top, bottom and click
 * variants, and the ByPosId variants take a position id string.
 */
package org.renvora.sdk.Ads;

public interface AdInterface {

	public abstract void createBannerAd();

	public abstract void loadBannerAd();

	public abstract void showBannerAd();
	
	public abstract void showBannerAdByPosId(String adPosId);
	
	public abstract void closeBannerAd();

	public abstract void createInterstitialAd();

	public abstract void loadInterstitialAd();

	public abstract void showInterstitialAd();

	public abstract void createRewardAd();

	public abstract void loadRewardAd();

	public abstract void showRewardAd();

	public abstract void createNativeAd();

	public abstract void loadNativeAd();

	public abstract void showNativeAd();
	
	public abstract void showNativeTopAd();
	
	public abstract void showNativeBottomAd();
	
	public abstract void showNativeBottomAdByPosId(String adPosId);
	
	public abstract void clickNativeAd();

	public abstract void closeNativeAd();

}
