/*
 * Row holder that loads a banner ad. If the ad fails to load, the banner is hidden and a fallback
 * view appears with a message and a button for buying the pro version. The button first opens the
 * store app through a market URI. If no activity can handle that intent, it opens the same product
 * page in a web browser instead.
 */
package com.caldetia.dictionary.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.caldetia.dictionary.R;

public class AdViewHolder extends BaseDictViewHolder {
	AdViewHolder(View view){
		super(view);

		AdRequest adRequest = new AdRequest.Builder().build();

		AdView mAdView = view.findViewById(R.id.adView);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				view.findViewById(R.id.adView).setVisibility(View.GONE);
				view.findViewById(R.id.adFailedHost).setVisibility(View.VISIBLE);

				TextView t = view.findViewById(R.id.adFailedText);
				// The message text gets its size from the base holder's setTextSize.
				setTextSize(t);

				Button b = view.findViewById(R.id.purchase_pro_btn);

				b.setOnClickListener(v -> {
					Context c = view.getContext();
					Intent intent = null;
					try {
						intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.example.de_endictionary.pro"));
						c.startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
						intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.example.de_endictionary.pro"));
						c.startActivity(intent);
					}
				});
			}
		});
		mAdView.loadAd(adRequest);
	}
}
