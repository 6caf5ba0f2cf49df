/*
 * Integrates the Xiaomi game center and ad mediation SDKs behind the SdkPlugin interface, serving
 * reward, banner, interstitial and native feed ads plus login and exit. init starts mediation;
 * once it succeeds it marks user consent, starts login and preloads one reward ad and one banner
 * ad. Preloaded ads are kept in fields (mAd, mBannerAd) that the show methods read, and a closed
 * reward ad triggers the next preload. Native ads use a layout inflated into bottomLayout, with
 * close_time shared between showNative and the close button to hold a 30-second cooldown.
 */
package org.renvora.xiaomi;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.xfx.ads.libxiaomi.R;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk.pf.SdkPlugin;
import org.renvora.sdk.xfxsdk;

public class Plugin extends SdkPlugin
{
	private MMAdBanner mAdBanner;
	private MMBannerAd mBannerAd;
	private MMAdRewardVideo mAdRewardVideo,mAdHorRewardVideo;
	private MMAdFeed mmAdFeed;
	
	private ViewGroup mAdViewContainer,mAdContent,mDownloadLayout;
	private View mView;
	private TextView mTvAdContent;
	private TextView mCTAView;


	private boolean mHasStimulate = false;
	private int mAdSize = 0;

	
    /**
     * Holds the currently loaded reward ad; createRewardAd swaps in a fresh empty instance before
     * each load, so showReward sees null until that load succeeds.
     */
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    /**
     * Receives reward load errors, including a synthetic -100 error when the SDK reports success
     * with a null ad; unlike mAd it is never replaced.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    
	/**
	 * Feed ad slot that closeNative destroys when it is non-null.
	 */
	private MutableLiveData<MMFeedAd> mFeedAd = new MutableLiveData<>();
		Timer timer;
	@Override
	public void init() {
		insertNativeLayout();
		// The feed layout is inflated once and stays attached to bottomLayout; later native calls
		// only toggle visibility and rebind views inside mView.
		mView = xfxsdk.getContext().getLayoutInflater().inflate(R.layout.fragment_feed_ad,null);
		bottomLayout.addView(mView);
		bottomLayout.setVisibility(View.GONE);
		
		// Reward and banner ads are created only from onSuccess; if mediation init fails neither
		// is created, so showReward and showBanner return silently.
		MiMoNewSdk.init(xfxsdk.getContext(),
			SdkHelper.getMetaData("_appid"), 
			SdkHelper.getMetaData("_appname"),
			new MIMOAdSdkConfig.Builder()
			.setDebug(false)
			.setStaging(false)
			.build(),
			new IMediationConfigInitListener(){

				@Override
				public void onFailed(int code) {
				}

				@Override
				public void onSuccess() {
					MLog.d(TAG, "mediation config init success");
							MiCommplatform.getInstance().onUserAgreed(xfxsdk.getContext()); 
	
							// code 为 0 时登录成功
							MiCommplatform.getInstance().miLogin( xfxsdk.getContext(), new OnLoginProcessListener() { public void finishLoginProcess(int code, MiAccountInfo accountInfo) { switch (code) { case 0: String uid = accountInfo.getUid(); 
											String session = accountInfo.getSessionId(); break; default:  break; } } });
					createRewardAd();
					createBannerAd();
				}
				
			});
	}
	
	public void createRewardAd() {
		
		// Replacing the LiveData drops any previous ad, so a second showReward before this load
		// finishes returns without showing anything.
		mAd = new MutableLiveData<>();
        //创建激励视频广告实例
        mAdRewardVideo = new MMAdRewardVideo(xfxsdk.getContext(), SdkHelper.getMetaData("_rewardPosId"));
        //创建和 onDestroy 配对的生命周期回调
        mAdRewardVideo.onCreate();
        //创建广告load参数
        MMAdConfig adConfig = new MMAdConfig();
		// Full-screen portrait sizing (1080 wide by 1920 high) and a fixed reward of 5 units are
		// sent with every reward request.
		adConfig.supportDeeplink=true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(xfxsdk.getContext());

        mAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            //激励视频加载成功
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                Log.v(TAG, "激励广告加载成功");
                if (ad != null) {
                    // A loaded ad is only published here; nothing is shown until showReward is
                    // called.
                    mAd.setValue(ad);
                } else {
                    mAdError.setValue(new MMAdError(-100));
                }
            }
            //激励视频加载出错
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                Log.v(TAG, "激励广告加载失败, " + error.toString());
                mAdError.setValue(error);
            }
        });
		
	}
	public void loadRewardAd() {
		
	}
	@Override
	public void showReward(String posId) {
		if (null == mAd.getValue()) {
            return;
        }
        // The listener is set on each show, so only the handlers below react to this playback.
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            //激励视频展开
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
            }

            //激励视频点击
            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
            }

            //激励视频错误
            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
            }

            //激励视频播放完成
            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
            }

            //激励视频关闭
            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
				// Closing the ad starts the next load, so reward ads are shown one at a time with
				// a reload between them.
				createRewardAd();
            }

            //激励视频奖励
            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
				// Reward verification is reported as soon as the SDK grants the reward,
				// independently of whether the video was skipped or completed.
				SdkHelper.nativeVerifyRewardAd();
            }

            //激励视频跳过
            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
            }
        });
        // showAd plays the same object held in mAd; it stays there until createRewardAd runs on
        // close.
        mAd.getValue().showAd(xfxsdk.getContext());
	}
	
	
	/**
	 * Milliseconds timestamp of the last native close or ad request callback; 0 lets the first
	 * showNative through.
	 */
	long close_time=0;
	Timer nativeTimer=null;
	@Override
	public void showNative(String posId, Boolean autoRefresh) {
		// Cooldown of 30000 ms: with close_time at 100000, a call at 120000 returns (20000 <
		// 30000) while one at 135000 proceeds.
		if(System.currentTimeMillis()-close_time<30000)return;
		if(nativeTimer!=null)nativeTimer.cancel();
		// Auto-refresh calls skip showBottomLayout, leaving the container's visibility as it
		// already is.
		if(!autoRefresh)showBottomLayout();

		// A new view model is created for every call and renders into bottomLayout using the
		// native position id from metadata, not the posId argument.
		TemplateAdViewModel viewModel = new TemplateAdViewModel(xfxsdk.getContext().getApplication());
		viewModel.initAdTemplate(SdkHelper.getMetaData("_nativePosId"));
		viewModel.setContainer(bottomLayout);

		viewModel.requestAd(new Runnable(){
			@Override
			public void run() {
				// The callback given to requestAd also stamps close_time, so the 30-second window
				// restarts from whenever that callback runs.
				close_time=System.currentTimeMillis();
				}
	});

	}
		

	public void showNativeVideoAd(String posId, Boolean autoRefresh) {
	}

	@Override
	public void showNativeImageText(String posId, Boolean autoRefresh) {
	}

	@Override
	public void closeNative() {
		// The view work is posted to the UI thread so closeNative can be called from any thread,
		// including the close button's timer path.
		xfxsdk.getContext().runOnUiThread(new Runnable(){

				@Override
				public void run() {
					bottomLayout.setVisibility(View.GONE);
					MMFeedAd feedAd = mFeedAd.getValue();
					if (feedAd != null) {
						feedAd.destroy();
					}
					
				}

			
		});
		
	}

	@Override
	public void showNativeVideo(String posId, Boolean autoRefresh) {
	}
	
	/**
	 * Loads one banner into bannerLayout and keeps the first ad returned; on failure mBannerAd
	 * stays as it was (null on first load).
	 */
	public void createBannerAd(){
		//创建Banner广告实例
		mAdBanner = new MMAdBanner(xfxsdk.getContext(), SdkHelper.getMetaData("_bannerPosId"));
		//创建和 onDestroy 配对的生命周期回调
		mAdBanner.onCreate();
		//在设置Banner广告请求参数的时候 BannerContainer 每次传入的都应是一个全新的控件(而不是之前被load过的)
		//保证切换BannerContainer的时候，原先内部的View已经被移除隐藏了
		bannerLayout.removeAllViews();
		//创建广告load参数
		MMAdConfig adConfig = new MMAdConfig();
		adConfig.supportDeeplink=true;
		//广告参数，表示期望请求（单张小图）的用户自定义view尺寸(单位dp)
		adConfig.imageWidth=640;
		adConfig.imageHeight=320;
		adConfig.viewWidth = 600;
		adConfig.viewHeight = 90;
		adConfig.setBannerContainer(bannerLayout);
		adConfig.setBannerContainer(bannerLayout);
		adConfig.setBannerActivity(xfxsdk.getContext());

		mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
				//横幅广告加载成功后，会回调该函数
				@Override
				public void onBannerAdLoaded(List<MMBannerAd> ads) {
					// An empty or null list leaves mBannerAd unchanged, so showBanner keeps
					// returning early.
					if (ads != null && ads.size() > 0) {
						mBannerAd = ads.get(0);
									}
				}
				//横幅广告加载失败
				@Override
				public void onBannerAdLoadError(MMAdError error) {

				}
			});
		
	}
	/**
	 * Shows the banner preloaded by createBannerAd without starting a new load, so repeated calls
	 * reuse the same MMBannerAd.
	 */
	@Override
	public void showBanner(final String posId, Boolean autoRefresh) {
		// No banner loaded yet, or mediation init or the banner load failed: nothing to show.
		if (null == mBannerAd) {
			return;
		}
		//显示Banner广告
		mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
				//Banner广告曝光回调
				@Override
				public void onAdShow() {
				}

				//Banner广告点击回调
				@Override
				public void onAdClicked() {
				}

				//Banner广告关闭回调
				@Override
				public void onAdDismissed() {
				}

				@Override
				public void onAdRenderFail(int code, String msg) {}

			});
	}

	@Override
	public void closeBanner() {
		// Only the container's views are removed; mBannerAd is kept, so a later showBanner calls
		// show on the same ad again.
		xfxsdk.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bannerLayout.removeAllViews();
			}
		});
	}

	@Override
	public void showInterstitial(String posId) {
		// Unlike the other formats, the interstitial is created and loaded on every call using the
		// caller's posId, with no preloading or caching.
		MMAdFullScreenInterstitial mAdFullScreenInterstitial = new MMAdFullScreenInterstitial(xfxsdk.getContext(), posId);
		MMAdConfig adConfig = new MMAdConfig();
		adConfig.supportDeeplink=true;
		adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(xfxsdk.getContext());
        // The ad is shown from the load callback, so there is a delay between the call and the ad
        // appearing; a failed load is only logged.
        mAdFullScreenInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
				@Override
				public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
					//在收到onFullScreenInterstitialAdLoaded回调后，调用该方法
					//在此时调用该方法，ad不会为空
					ad.showAd(xfxsdk.getContext());
				}

				//插屏广告加载出错
				@Override
				public void onFullScreenInterstitialAdLoadError(MMAdError error) {
					Log.e(TAG, "插屏广告加载失败，" + error.toString());
				}
			});
		
	}

	@Override
	public void showAllScreenVideo(String posId) {
	}

	public void showAllScreenVideoAd(String posId) {
		
		
	}

	@Override
	public void onExit() {
		// Delegates the exit prompt to the game center SDK; the app ends only when the callback
		// reports 10001, and any other code leaves it running.
		MiCommplatform.getInstance().miAppExit(xfxsdk.getContext(), new OnExitListner()
												 {

													 @Override
													 public void onExit(int code) {
														 if (code == 10001) {  // 调用SDK退出
															 xfxsdk.getContext().finish();
															 // System.exit follows finish so the process ends
															 // rather than just the activity.
															 System.exit(0);
														 }
													 }
												 });

								}
								
    /**
     * Joins every image URL with a trailing newline each, e.g. two images give "a\nb\n"; an empty
     * image list yields "".
     */
    private String getImageUrl(MMFeedAd dataBean) {
        StringBuilder urls = new StringBuilder();
        for (MMAdImage imageInfo : dataBean.getImageList()) {
            urls.append(imageInfo.getUrl() + "\n");
        }
        return urls.toString();
    }

    /**
     * Maps the same pattern types renderAd switches on: 1 and 2 get their own labels, 3 and 4
     * share one, and any other value, including 5, falls to the unknown label.
     */
    private String getAdStyleName(int style) {
        String styleName;
        if (style == 1) {
            styleName = "大图";
        } else if (style == 2) {
            styleName = "小图";
        } else if (style == 4 || style == 3) {
            styleName = "组图";
        } else {
            styleName = "未知";
        }
        return styleName;
    }

    private String getInteractType(int type) {
        // The default doubles as the result for any type outside 0 to 4, since the switch has no
        // default branch.
        String interactType = "unknown";
        switch (type) {
            case 0:
                interactType = "unknown";
                break;
            case 1:
                interactType = "download";
                break;
            case 2:
                interactType = "webpage";
                break;
            case 3:
                interactType = "deeplink";
                break;
            case 4:
                interactType = "makecall";
                break;
        }
        return interactType;
    }

    /**
     * Returns the activity from xfxsdk, used as the Glide and Toast context in renderAd.
     */
    private Context requireContext() {
		return xfxsdk.getContext();
	}

    /**
     * Binds one feed ad into mView: wires the close button, registers clickable views with the
     * SDK, sets logo and CTA text, then shows the image, icon, group or video views that match the
     * ad's pattern type.
     */
    private void renderAd(final MMFeedAd feedAd) {
		
        mView.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Stamping close_time here starts the 30-second cooldown that showNative checks.
				close_time=System.currentTimeMillis();
				closeNative();
				// The 35000 ms delay is longer than the 30000 ms cooldown, so the reopened
				// showNative passes the check; the task runs on this new Timer's own thread.
				new Timer().schedule(new TimerTask(){

						@Override
						public void run() {
							showNative(SdkHelper.getMetaData("_nativePosId"),false);
						}
					}
					,35000);
				
			}

			

			
		});

        // 设置可点击View列表，点击后会发生跳转
        List<View> creativeViews = new ArrayList<>();
        // Only the large image is registered as a creative view, so it is the one view the SDK
        // treats as a click-through target besides the CTA.
        creativeViews.add(mView.findViewById(R.id.view_large_image));
        // 设置CTA区域View列表，点击后会发生跳转
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(mCTAView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        //调用registerView进行视图绑定，primaryViews/ctaViews将会被调整为可点击的视图
        feedAd.registerView(xfxsdk.getContext(), mAdViewContainer, mAdContent, creativeViews, ctaViews, params,
            new MMFeedAd.FeedAdInteractionListener() {
                //信息流广告展示
                @Override
                public void onAdShown(MMFeedAd ad) {
					
					
				}

                //信息流广告点击
                @Override
                public void onAdClicked(MMFeedAd ad) {
                }

                //信息流广告错误
                @Override
                public void onAdError(MMFeedAd ad, MMAdError error) {
                    mAdContent.getResources().getString(R.string.ad_load_error, error.errorMessage);
                }
            }, null);

        ImageView logoImageView = mView.findViewById(R.id.view_ad_logo);
        // Setting null when no logo is given clears a logo left from a previously rendered ad.
        Bitmap bitmap = feedAd.getAdLogo();
        if (bitmap != null) {
            logoImageView.setImageBitmap(bitmap);
        } else {
            logoImageView.setImageBitmap(null);
        }

        // An empty CTA text keeps whatever text the view already had.
        if (!TextUtils.isEmpty(feedAd.getCTAText())) {
            mCTAView.setText(feedAd.getCTAText());
        }

        ImageView appIcon = mView.findViewById(R.id.view_icon);
        ImageView ivLarge = mView.findViewById(R.id.view_large_image);
        FrameLayout videoContainer = mView.findViewById(R.id.view_video_container);

        // Each branch sets the visibility of the views it uses; a pattern type outside 1 to 5
        // changes none of them.
        switch (feedAd.getPatternType()) {
            // Large image: loads the first URL; an empty list only shows a toast and leaves the
            // views as they were.
            case 1:
                // 大图
                // 设置大图URL到view上
                if (feedAd.getImageList().size() > 0) {
                    Glide.with(requireContext())
                        .load(feedAd.getImageList().get(0).getUrl())
                        .into(ivLarge);
                    ivLarge.setVisibility(View.VISIBLE);
                    videoContainer.setVisibility(View.GONE);
                    setCompsImgVisibility(View.GONE);
                } else {
                    Toast.makeText(requireContext(), "图片url为空", Toast.LENGTH_SHORT).show();
                }
                break;
            // Icon style: prefers the ad icon, else the first image; visibility is adjusted only
            // in the fallback path.
            case 2:
                // 设置icon，如果提供者没有icon的话，使用第一张图片
                if (feedAd.getIcon() != null) {
                    Glide.with(requireContext())
                        .load(feedAd.getIcon().getUrl())
                        .into(appIcon);
                } else {
                    if (feedAd.getImageList().size() > 0) {
                        Glide.with(requireContext())
                            .load(feedAd.getImageList().get(0).getUrl())
                            .into(appIcon);
                        appIcon.setVisibility(View.VISIBLE);
                        ivLarge.setVisibility(View.GONE);
                        videoContainer.setVisibility(View.GONE);
                        setCompsImgVisibility(View.GONE);
                    } else {
                        Toast.makeText(requireContext(), "图片url为空", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Group style: icon if present, then up to three images, each guarded by imgCount so a
            // two-image ad leaves the third view untouched.
            case 3:
            case 4:
                appIcon.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                // 设置组图URL到view上
                ivLarge.setVisibility(View.GONE);
                if (feedAd.getIcon() != null) {
                    Glide.with(requireContext())
                        .load(feedAd.getIcon().getUrl())
                        .into(appIcon);
                }
                int imgCount = feedAd.getImageList().size();
                if (imgCount > 0) {
                    if (feedAd.getImageList().get(0) != null) {
                        ImageView composeView1 = mView.findViewById(R.id.composImg1);
                        Glide.with(requireContext())
                            .load(feedAd.getImageList().get(0).getUrl())
                            .into(composeView1);
                    }
                    if (imgCount > 1 && feedAd.getImageList().get(1) != null) {
                        ImageView composeView2 = mView.findViewById(R.id.composImg2);
                        Glide.with(requireContext())
                            .load(feedAd.getImageList().get(1).getUrl())
                            .into(composeView2);
                    }
                    if (imgCount > 2 && feedAd.getImageList().get(2) != null) {
                        ImageView composeView3 = mView.findViewById(R.id.composImg3);
                        Glide.with(requireContext())
                            .load(feedAd.getImageList().get(2).getUrl())
                            .into(composeView3);
                    }
                    // Group views are made visible only when at least one image exists.
                    setCompsImgVisibility(View.VISIBLE);
                }
                break;
            // Video style: the SDK supplies the playing view, which is added to videoContainer
            // filling it in both directions.
            case 5:
                // 视频广告
                videoContainer.setVisibility(View.VISIBLE);
                ivLarge.setVisibility(View.GONE);
                appIcon.setVisibility(View.GONE);
                setCompsImgVisibility(View.GONE);
                // 视频素材的播放View
                View view = feedAd.getVideoView(requireContext());
                // 用android api将view加到容器中
                videoContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
        }

        // 隐藏广告logo和CTA按钮
        logoImageView.setVisibility(View.GONE);
        // Logo and CTA are populated above but hidden here for every pattern type.
        mCTAView.setVisibility(View.GONE);

    }

    /**
     * Applies one visibility to all three group-image views together.
     */
    private void setCompsImgVisibility(final int visibility) {
        mView.findViewById(R.id.composImg1).setVisibility(visibility);
        mView.findViewById(R.id.composImg2).setVisibility(visibility);
        mView.findViewById(R.id.composImg3).setVisibility(visibility);
    }
}
