/*
 * Robolectric tests of the video grid. grid() builds ImageGridActivity from an intent and waits
 * until cells are laid out, and tap() clicks one cell and returns whatever activity that click
 * started. The first test follows the menu into the grid and checks thumbnail, placeholder and
 * play intent; the second feeds its own entries to check how a link becomes a video.
 */
package com.ab.gridviewimages;

import static com.galrero.modiji.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import com.galrero.modiji.MainActivity;
import com.galrero.modiji.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {

	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	private static GridView grid(Intent intent) {
		ImageGridActivity screen = Robolectric.buildActivity(ImageGridActivity.class, intent)
				.setup().get();
		GridView grid = screen.findViewById(R.id.gridview);
		// Cells appear only after the main looper has run, so until() idles it until the grid has
		// children.
		until("the grid's cells", () -> grid.getChildCount() > 0);
		return grid;
	}

	private Intent tap(GridView grid, int position) {
		// The position doubles as the item id in the click.
		grid.performItemClick(grid.getChildAt(position), position, position);
		// Null when the click started nothing, which the link test relies on.
		return app.getNextStartedActivity();
	}

	@Test
	public void showsEachVideoFromTheMenuAndATapPlaysIt() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(R.id.button1).performClick();
		GridView grid = grid(app.getNextStartedActivity());
		// The menu's VIDEO_IDS give exactly four cells.
		assertEquals(4, grid.getAdapter().getCount());
		ImageView first = (ImageView) grid.getChildAt(0);
		assertTrue(ImageLoader.getInstance().getLoadingUriForView(first)
				.startsWith("http://img.youtube.com/vi/aqz-KE-bpKQ/3.jpg_"));
		// While the thumbnail loads, or after it, the cell shows the icon_play drawable.
		assertEquals(R.drawable.icon_play, shadowOf(first.getDrawable()).getCreatedFromResId());
		Intent play = tap(grid, 0);
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.parse("vnd.youtube:aqz-KE-bpKQ"), play.getData());
	}

	@Test
	public void videoLinkRules() throws Exception {
		Intent intent = new Intent().putStringArrayListExtra(
				"com.nostra13.example.universalimageloader.IMAGES",
				new ArrayList<String>(Arrays.asList("", "&video_id=b7x", "c9y")));
		GridView grid = grid(intent);
		// a blank v falls back to video_id; with neither, nothing opens
		assertNull(tap(grid, 0));
		assertEquals(Uri.parse("vnd.youtube:b7x"), tap(grid, 1).getData());
		// without a YouTube app, the watch page opens in a browser
		app.checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=c9y"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Registers a browser for exactly this watch URL so that the fallback intent resolves.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(web, browser);
		assertEquals(web.getData(), tap(grid, 2).getData());
		// a link that isn't YouTube's opens nothing
		Method open = ImageGridActivity.class.getDeclaredMethod("openTheVideo", String.class);
		open.setAccessible(true);
		open.invoke(grid.getContext(), "https://vimeo.com/c9y");
		assertNull(app.getNextStartedActivity());
	}
}
