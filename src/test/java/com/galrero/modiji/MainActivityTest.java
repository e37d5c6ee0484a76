/*
 * Robolectric tests of the main menu. tap() clicks a view and returns the intent of the activity
 * that click started. One test checks where each button leads and what the video screen receives;
 * the other opens About us from the footer and, with frames(), checks that it scrolls itself only
 * after a delay.
 */
package com.galrero.modiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ScrollView;

import com.ab.constants.ConstantValue;
import com.ab.gridviewimages.ImageGridActivity;
import com.ab.screens.AboutUs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static Intent tap(MainActivity menu, int id) {
		menu.findViewById(id).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void eachButtonOpensItsScreen() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent videos = tap(menu, R.id.button1);
		assertEquals(ImageGridActivity.class.getName(), videos.getComponent().getClassName());
		// The grid receives VIDEO_IDS in the same order.
		assertEquals(Arrays.asList(ConstantValue.VIDEO_IDS), videos.getStringArrayListExtra(
				"com.nostra13.example.universalimageloader.IMAGES"));
		assertEquals(Comments.class.getName(), tap(menu, R.id.button2).getComponent().getClassName());
		assertEquals(FetchComments.class.getName(),
				tap(menu, R.id.button3).getComponent().getClassName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: About us is taller than the screen
	public void footerOpensAboutUsWhichScrolls() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent about = tap(menu, R.id.footerText);
		assertEquals(AboutUs.class.getName(), about.getComponent().getClassName());
		AboutUs screen = Robolectric.buildActivity(AboutUs.class, about).setup().get();
		ScrollView scroll = screen.findViewById(R.id.my_scroll_view);
		// 1900 ms run as 119 steps of 16 ms, and About us is still at the top after all of them.
		assertEquals(0, frames(scroll, 1900));
		// Within the next 1000 ms the scroll has moved down.
		assertTrue(frames(scroll, 1000) > 0);
	}

	/** Runs the clock by frames, stepping the scroll's animation as drawing would. */
	private static int frames(ScrollView scroll, int millis) {
		// 16 ms is about one frame at 60 fps.
		for (int at = 0; at < millis; at += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			// Nothing draws in the test, so computeScroll is called by hand to move the scroller's
			// position forward.
			scroll.computeScroll();
		}
		return scroll.getScrollY();
	}
}
