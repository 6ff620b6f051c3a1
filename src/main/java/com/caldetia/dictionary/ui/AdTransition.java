/*
 * Starts an activity, showing a loaded interstitial first when the app is not the pro version.
 * transitionTo either starts the target at once or stores it in nextActivity and shows the ad. The
 * listener then starts the stored target on close, or drops it on load failure or when the user
 * leaves the app. Callers must call onResume to attach the listener and load an ad, and onStop to
 * detach it. In the pro version no ad object exists, and every method checks for that first.
 */
package com.caldetia.dictionary.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.caldetia.dictionary.utils.VersionCheck;

public class AdTransition {
	private final Context context;
	private InterstitialAd interstitialAd;
	private AdListener adListener;
	private boolean isAdReady = false;
	private Class<? extends Activity> nextActivity = null;

	public AdTransition(Context context) {
		this.context = context;

		// In the pro version interstitialAd and adListener stay null, which is why every later use
		// is behind the same check.
		if (!VersionCheck.isProVersion()) {
			interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
			adListener = new AdListener() {
				@Override
				public void onAdLoaded() {
					isAdReady = true;
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					isAdReady = false;
					nextActivity = null;
				}

				@Override
				public void onAdLeftApplication() {
					isAdReady = false;
					nextActivity = null;
				}

				@Override
				public void onAdClosed() {
					isAdReady = false;

					if (nextActivity != null) {
						// nextActivity is cleared before starting so a second close callback
						// cannot launch the target again.
						Class<? extends Activity> tmp = nextActivity;
						nextActivity = null;
						startActivity(tmp);
					}
				}
			};
		}
	}

	private void startActivity(Class<? extends Activity> activity) {
		Intent intent = new Intent(context, activity);
		context.startActivity(intent);
	}

	private void loadAd() {
		if (!VersionCheck.isProVersion()) {
			AdRequest.Builder builder = new AdRequest.Builder();
			interstitialAd.loadAd(builder.build());
		}
	}

	public void onResume() {
		if (!VersionCheck.isProVersion()) {
			interstitialAd.setAdListener(adListener);
			// drop any transition requested before the activity was resumed
			isAdReady = false;
			nextActivity = null;
			loadAd();
		}
	}

	public void onStop() {
		if (!VersionCheck.isProVersion()) {
			isAdReady = false;
			nextActivity = null;
			// With the listener removed, load and close callbacks arriving after stop no longer
			// change state or start activities.
			interstitialAd.setAdListener(null);
		}
	}

	public void transitionTo(Class<? extends Activity> activity) {
		// If no ad has loaded yet, navigation is never held back waiting for one.
		if (VersionCheck.isProVersion() || !isAdReady) {
			startActivity(activity);
		} else {
			nextActivity = activity;
			interstitialAd.show();
		}
	}
}
