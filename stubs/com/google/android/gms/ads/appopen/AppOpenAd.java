/*
 * Stand-in for Google Mobile Ads' app-open ad (see AdRequest). With no screen to show it on, a
 * shown ad logs that it is shown, reports it, and is dismissed at once.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
	public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

	/**
	 * This stub ignores the context, ad unit id and orientation, all of which the library uses to
	 * load.
	 */
	public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback loadCallback) {
		request.answer(() -> loadCallback.onAdLoaded(new AppOpenAd()),
			() -> loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill")));
	}

	/**
	 * The activity is ignored; the library shows the ad over it.
	 */
	public void show(Activity activity, FullScreenContentCallback callback) {
		Log.i("Ads", "app open ad shown");
		callback.onAdShowedFullScreenContent();
		callback.onAdDismissedFullScreenContent();
	}

	public abstract static class AppOpenAdLoadCallback {
		public void onAdLoaded(AppOpenAd ad) {
		}

		public void onAdFailedToLoad(LoadAdError loadAdError) {
		}
	}
}
