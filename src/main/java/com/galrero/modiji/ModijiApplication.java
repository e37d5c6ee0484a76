package com.galrero.modiji;

import android.app.Application;

import com.parse.Parse;

/**
 * The app's start: connects the Parse SDK, once, to the feedback server that the settings in
 * res/values/settings.xml name.
 */
public class ModijiApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_app_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url)).build());
	}
}
