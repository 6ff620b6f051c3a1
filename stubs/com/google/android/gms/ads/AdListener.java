/* Stand-in for Google Mobile Ads' AdListener (see AdRequest): the callbacks this app overrides. */
package com.google.android.gms.ads;

/**
 * Lacks the library's onAdOpened callback.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}
}
