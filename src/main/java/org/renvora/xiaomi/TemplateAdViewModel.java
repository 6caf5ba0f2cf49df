/*
 * Loads template ads into a container view; as an AndroidViewModel it builds the template from the
 * application context. Calls run in order: initAdTemplate creates and starts the MMAdTemplate for
 * a position, setContainer picks the view group, and requestAd loads into it.
 */
package org.renvora.xiaomi;

import android.app.Application;
import android.view.ViewGroup;

import androidx.lifecycle.AndroidViewModel;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

//模板广告
public class TemplateAdViewModel extends AndroidViewModel {
	private MMAdTemplate mAdTemplate;
	private ViewGroup mContainer;

	public TemplateAdViewModel(Application application) {
		super(application);
	}

	/**
	 * Each call replaces the template, so initAdTemplate must run before requestAd, which calls
	 * load on it.
	 */
	public void initAdTemplate(String posId) {
		mAdTemplate = new MMAdTemplate(getApplication(), posId);
		mAdTemplate.onCreate();
	}

	public void setContainer(ViewGroup container) {
		mContainer = container;
	}

	// The callback runs once the request has ended, loaded or not.
	public void requestAd(final Runnable onEnd) {
		MMAdConfig adConfig = new MMAdConfig();
		adConfig.setTemplateContainer(mContainer);
		mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
			@Override
			public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
				// Only the first ad of a non-empty list is shown; a null or empty list shows
				// nothing but still runs onEnd.
				if (ads != null && ads.size() > 0) {
					ads.get(0).showAd();
				}
				onEnd.run();
			}

			@Override
			public void onTemplateAdLoadError(MMAdError error) {
				onEnd.run();
			}
		});
	}
}
