package com.ab.constants;

public interface ConstantValue {
	/**
	 * Preferences key under which SplashScreen stores the index of the last image it showed.
	 */
	public static final String KEY_FOR_SPLASHSCREEN = "splash";
}
