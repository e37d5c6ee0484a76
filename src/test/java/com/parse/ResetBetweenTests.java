package com.parse;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric makes a new Application for each test but keeps static state, and the app's start
 * initialises Parse (and its first grid screen Universal Image Loader) once. Before each test's
 * Application is made, this clears what the last one set up.
 */
public class ResetBetweenTests implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		ParsePlugins.reset();
		ParseCorePlugins.getInstance().reset();
		Parse.eventuallyQueue = null;
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}
}
