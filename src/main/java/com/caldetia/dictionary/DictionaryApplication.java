package com.caldetia.dictionary;

import android.app.Application;

public class DictionaryApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Registers itself for activity and process lifecycle events, which keep it alive.
		new AppOpenManager(this);
	}
}
