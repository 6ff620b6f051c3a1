package com.caldetia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.caldetia.dictionary.ui.MainActivity;
import com.google.android.gms.ads.AdRequest;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class AppOpenManagerTest extends AppTestCase {

	private static int adsShown() {
		return ShadowLog.getLogsForTag("Ads").size();
	}

	// leaves the app in the background long enough for ProcessLifecycleOwner to report ON_STOP
	private static void toBackground(ActivityController<MainActivity> controller) {
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void appOpenAdShowsOnceWhenTheAppComesToTheForeground() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("ad_unit", "app_open").commit();
		AdRequest.setFillForTest(true);
		Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		assertEquals(0, adsShown());

		toBackground(controller);
		controller.start().resume();
		settle();
		assertEquals(1, adsShown());

		toBackground(controller);
		controller.start().resume();
		settle();
		assertEquals(1, adsShown());
	}
}
