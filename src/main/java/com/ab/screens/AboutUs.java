/*
 * Shows the about screen and, two seconds after it is created, smoothly scrolls its content down
 * toward y = 1000 pixels.
 */
package com.ab.screens;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;

import com.galrero.modiji.R;

public class AboutUs extends Activity {

	ScrollView my_scroll_view;
	@Override
	    protected void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.about_us);
	        my_scroll_view = (ScrollView)findViewById(R.id.my_scroll_view);
	        
	        // The scroll runs on the UI thread after 2000 ms; ScrollView clamps the target to its
	        // own scroll range.
	        my_scroll_view.postDelayed(new Runnable() {
	            public void run() {
	            	my_scroll_view.smoothScrollTo(0, 1000);
	            }
	        }, 2000);
	        
	   }
}
