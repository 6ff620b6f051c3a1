/*
 * Stand-in for Google Mobile Ads, which no registry here serves in the version this app calls (see
 * README). There is no ad network here: every load reports "no fill" (code 3) later on the main
 * thread, as a request that finds no ad does, unless a test has called setFillForTest(true).
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
	public static final int ERROR_CODE_NO_FILL = 3;
	private static boolean fillForTest = false;

	/** Only tests call this: while it is on, loads fill. */
	public static void setFillForTest(boolean fill) {
		fillForTest = fill;
	}

	/** Runs filled or noFill later on the main thread, as the answer to this request. */
	public void answer(Runnable filled, Runnable noFill) {
		new Handler(Looper.getMainLooper()).post(fillForTest ? filled : noFill);
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
