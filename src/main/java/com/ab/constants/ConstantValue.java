package com.ab.constants;

public interface ConstantValue {
	/**
	 * Preferences key under which SplashScreen stores the index of the last image it showed.
	 */
	public static final String KEY_FOR_SPLASHSCREEN = "splash";

	/**
	 * YouTube ids of the videos that Watch videos shows (samples: put the app's own videos here).
	 */
	public static final String[] VIDEO_IDS = {"aqz-KE-bpKQ", "eRsGyueVLvQ", "R6MlUcmOul8",
			"Y-rmzh0PI3c"};
}
