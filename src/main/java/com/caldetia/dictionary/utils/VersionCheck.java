package com.caldetia.dictionary.utils;

public final class VersionCheck {
	private VersionCheck() {
		throw new IllegalStateException("no instances");
	}

	/**
	 * This is the free build; the pro version is a separate app that the user buys.
	 */
	public static boolean isProVersion() {
		return false;
	}
}
