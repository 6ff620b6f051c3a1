package com.caldetia.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.arch.core.internal.FastSafeIterableMap;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.caldetia.dictionary.data.DatabaseHelper;
import com.caldetia.dictionary.utils.DbExecutor;
import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric keeps static state between tests: each test gets a fresh database, no process
 * lifecycle observer left (a real process has one application, so one AppOpenManager) and no ad fill.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	@After
	public void resetStatics() throws Exception {
		settle();
		AdRequest.setFillForTest(false);
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).close();
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
		ReflectionHelpers.setField(ProcessLifecycleOwner.get().getLifecycle(), "mObserverMap", new FastSafeIterableMap<>());
	}

	/** Lets the DB thread, the list differ's thread and the main looper finish their work. */
	public static void settle() throws Exception {
		for (int i = 0; i < 8; i++) {
			DbExecutor.DB_EXECUTOR.submit(() -> { }).get();
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
