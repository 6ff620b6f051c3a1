/*
 * Stand-in for Google Mobile Ads' interstitial (see AdRequest). With no screen to show it on, a
 * shown ad logs that it is shown and is closed at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private AdListener adListener;
	private boolean loaded = false;

	/**
	 * The context is ignored here, unlike the library.
	 */
	public InterstitialAd(Context context) {
	}

	/**
	 * The ad unit id is discarded in this stub, whereas the library uses it to load.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = false;
		request.answer(() -> {
			loaded = true;
			if (adListener != null) {
				adListener.onAdLoaded();
			}
		}, () -> {
			if (adListener != null) {
				adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
			}
		});
	}

	public void show() {
		if (loaded) {
			loaded = false;
			Log.i("Ads", "interstitial shown");
			if (adListener != null) {
				adListener.onAdClosed();
			}
		}
	}
}
