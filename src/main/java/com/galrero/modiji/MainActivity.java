/*
 * Main menu: onCreate registers this activity as the click listener of the three buttons, and
 * onClick picks a screen from the clicked view's id. Button 1 starts ImageGridActivity with the
 * VIDEO_IDS array as a string-list extra, button 2 the feedback form Comments, and button 3 the
 * feedback list FetchComments.
 */
package com.galrero.modiji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ab.constants.ConstantValue;
import com.ab.gridviewimages.ImageGridActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main menu that SplashScreen opens: Watch videos, Give feedback and Read feedback, with the
 * footer below them.
 */
public class MainActivity extends Activity implements View.OnClickListener, ConstantValue {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button3).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// An id that matches none of the cases starts nothing.
		switch (v.getId()) {
		case R.id.button1:
			Intent videos = new Intent(this, ImageGridActivity.class);
			// The grid screen reads its items under this exact key, so the key and the extra's
			// type must stay as they are.
			videos.putStringArrayListExtra("com.nostra13.example.universalimageloader.IMAGES",
					new ArrayList<String>(Arrays.asList(VIDEO_IDS)));
			startActivity(videos);
			break;
		case R.id.button2:
			startActivity(new Intent(this, Comments.class));
			break;
		case R.id.button3:
			startActivity(new Intent(this, FetchComments.class));
			break;
		}
	}
}
