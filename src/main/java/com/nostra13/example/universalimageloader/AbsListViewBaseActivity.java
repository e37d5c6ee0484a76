package com.nostra13.example.universalimageloader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Base of a screen that shows images in a list or grid: the list view that the screen finds, and
 * Universal Image Loader, initialised by the first such screen.
 */
public abstract class AbsListViewBaseActivity extends Activity {

	protected AbsListView listView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
	}
}
