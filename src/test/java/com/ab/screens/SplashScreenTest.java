/*
 * Robolectric tests of the splash screen. shown() reads the index the splash saved in its
 * preferences and checks that the shown drawable is the image at that index. One test lets the
 * splash's timer run out and expects MainActivity to be started; the other launches the splash
 * again and again and checks that no index repeats the one before it.
 */
package com.ab.screens;

import static com.galrero.modiji.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.ab.constants.ConstantValue;
import com.galrero.modiji.MainActivity;
import com.galrero.modiji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	/**
	 * The index the splash saves is looked up in this list, so the order here must match the
	 * splash's own image order.
	 */
	private static final List<Integer> IMAGES = Arrays.asList(R.drawable.img, R.drawable.img1,
			R.drawable.img2, R.drawable.img3, R.drawable.img4);

	/** The index the splash saved, after checking that it is the image it shows. */
	private static int shown(SplashScreen splash) {
		// The index is stored as a string in the activity's private preferences, which stay in
		// place between launches within one test.
		int index = Integer.parseInt(splash.getPreferences(Activity.MODE_PRIVATE)
				.getString(ConstantValue.KEY_FOR_SPLASHSCREEN, null));
		ImageView image = splash.findViewById(R.id.mySplashImage);
		assertEquals((int) IMAGES.get(index),
				shadowOf(image.getDrawable()).getCreatedFromResId());
		return index;
	}

	@Test
	public void showsAnImageThenOpensTheMainMenu() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shown(splash);
		// Waits, idling the looper, until the splash has finished itself.
		until("the splash to hand over", splash::isFinishing);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void neverShowsTheSameImageTwiceInARow() {
		// -1 is never an index, so the first launch always passes.
		int last = -1;
		// With five images picked at random, a repeat on any launch has a 1-in-5 chance, so 39
		// launches without one would happen only about 0.8^39 ≈ 0.00017 of the time.
		for (int launch = 0; launch < 40; launch++) {
			SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
			// Cancelling the timer keeps each splash from handing over while the loop goes on.
			splash.myTimer.cancel();
			int index = shown(splash);
			assertNotEquals("launch " + launch, last, index);
			last = index;
		}
	}
}
