/* Stand-in for Google Mobile Ads' banner view (see AdRequest): an empty view whose loads are answered. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Unlike the library, this ignores ad size and unit id.
	 */
	public void loadAd(AdRequest request) {
		request.answer(() -> adListener.onAdLoaded(), () -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
	}
}
