package com.caldetia.dictionary;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/** Prefetches App Open Ads. */
public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
  public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
  private static final String TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";
  private static final String LOG_TAG = "AppOpenManager";
  /**
   * Static, so it is shared across instances. It is set only when the ad is actually on screen and
   * cleared on dismissal.
   */
  private static boolean isShowingAd = false;
  private final DictionaryApplication app;
  private AppOpenAd appOpenAd = null;
  private Activity currentActivity;

  private Date adLoadDate;
  private Date adShownDate;

  /**
   * Activity callbacks track which activity an ad can be shown on. The process lifecycle observer
   * makes onStart fire when the whole app comes to the foreground, not on every activity start.
   */
  public AppOpenManager(DictionaryApplication app) {
    this.app = app;
    this.app.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    showAdIfAvailable();
  }

  /** Shows the ad if one isn't already showing. */
  public void showAdIfAvailable() {
    // Only show ad if there is not already an app open ad currently showing
    // and an ad is available.
    if (!isShowingAd && isAdAvailable()) {
      FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
          @Override
          public void onAdDismissedFullScreenContent() {
            // Set the reference to null so isAdAvailable() returns false.
            AppOpenManager.this.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            // Recording the show time blocks isAdAvailable for the next 4 hours. An ad fetched
            // right after dismissal is held until then.
            AppOpenManager.this.adShownDate = new Date();
            // appOpenAd was nulled above, so fetchAd's early return does not trigger and a new
            // load starts.
            fetchAd();
          }

          @Override
          public void onAdFailedToShowFullScreenContent(AdError adError) { }

          @Override
          public void onAdShowedFullScreenContent() {
            AppOpenManager.isShowingAd = true;
          }
        };
      // Uses the activity last recorded by onActivityStarted or onActivityResumed.
      appOpenAd.show(currentActivity, fullScreenContentCallback);

    } else {
      Log.d(LOG_TAG, "Can not show ad.");
      // fetchAd returns early if an unexpired ad is already held, so calling it here on every
      // failed show is cheap.
      fetchAd();
    }
  }

  /** Request an ad. */
  public void fetchAd() {
    // Have unused ad, no need to fetch another.
    if (isAdAvailable()) {
      return;
    }

    AppOpenAd.AppOpenAdLoadCallback loadCallback =
        new AppOpenAd.AppOpenAdLoadCallback() {
          @Override
          public void onAdLoaded(AppOpenAd ad) {
            // Called when an app open ad has loaded.
            appOpenAd = ad;
            adLoadDate = new Date();
          }

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Called when an app open ad has failed to load.
          }
        };
    AdRequest request = getAdRequest();
    // Loads in portrait orientation with the production AD_UNIT_ID.
    AppOpenAd.load(
        app, AD_UNIT_ID, request,
        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
  }

  /** Creates and returns ad request. */
  private AdRequest getAdRequest() {
    return new AdRequest.Builder().build();
  }

  /** Utility method to check if ad was loaded less than n hours ago (or not loaded yet). */
  private boolean wasAdLoadedBeforeHours(int hours) {
    // A missing load date counts as fresh; isAdAvailable separately requires appOpenAd to be
    // non-null.
    if (adLoadDate == null) return true;

    long difference = new Date().getTime() - adLoadDate.getTime();
    // Integer division truncates to whole hours. 4h59m gives 4, so with hours = 4 the ad expires
    // once 4 full hours have passed.
    long hoursDifference = difference / (1000L * 60 * 60);
    return hoursDifference < hours;
  }

  /** Utility method to check if ad was shown less than n hours ago. */
  private boolean wasAdShownBeforeHours(int hours) {
    // Never shown means no cooldown applies.
    if (adShownDate == null) return false;

    long difference = new Date().getTime() - adShownDate.getTime();
    long hoursDifference = difference / (1000L * 60 * 60);
    return hoursDifference < hours;
  }

  /** Check if ad exists and can be shown. */
  private boolean isAdAvailable() {
    // App open ads are enabled only when the "ad_unit" preference is "app_open". The ad must also
    // be loaded, under 4 hours old, and the last show must be at least 4 hours ago.
    return getAdUnitValue().equals("app_open") && appOpenAd != null && wasAdLoadedBeforeHours(4) && !wasAdShownBeforeHours(4);
  }

  private String getAdUnitValue() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    // The default "banner" keeps app open ads off until the preference is changed.
    return prefs.getString("ad_unit", "banner");
  }

  /** ActivityLifecycleCallback methods. */
  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityStarted(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Clears the reference when any activity is destroyed, not only the current one.
    currentActivity = null;
  }
}
