/*
 * Robolectric tests of the two feedback lists against the live server. Each test fills ModiData
 * through FeedbackServer, listed() builds the screen and waits for its adapter, and shown()
 * renders every row through getView to read the text of one view. Read feedback lists names and
 * texts newest first, while Browse feedback lists texts oldest first, pages by 100 and loads 30
 * more at the last row.
 */
package com.galrero.modiji;

import static com.galrero.modiji.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Read feedback (FetchComments) and Browse feedback (CopyOfFetchComments). */
@RunWith(RobolectricTestRunner.class)
public class FetchCommentsTest {

	@Before
	public void knownState() throws Exception {
		// Emptied before each test, so each list holds only the rows the test added.
		FeedbackServer.clear();
	}

	private static ListView listed(Class<? extends Activity> screen) {
		ListView list = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.listview);
		// The adapter is set only once the query has returned, so a non-null adapter means the
		// rows are there.
		until("the list", () -> list.getAdapter() != null);
		return list;
	}

	/** The text that each row shows in the view with this id. */
	private static List<String> shown(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int row = 0; row < list.getAdapter().getCount(); row++) {
			// A null convertView makes getView inflate a fresh row each time.
			texts.add(((TextView) list.getAdapter().getView(row, null, list).findViewById(id))
					.getText().toString());
		}
		return texts;
	}

	@Test
	public void readFeedbackShowsNamesAndTextsNewestFirst() throws Exception {
		FeedbackServer.add("Asha", "first");
		FeedbackServer.add("Ravi", "second");
		FeedbackServer.add("Meera", "third");
		ListView list = listed(FetchComments.class);
		// Added first, second, third; shown third, second, first.
		assertEquals(Arrays.asList("third", "second", "first"), shown(list, R.id.num));
		assertEquals(Arrays.asList("Meera", "Ravi", "Asha"), shown(list, R.id.name));
		// The loading dialog has closed by the time the list is filled.
		assertFalse(FetchComments.alertDialog1.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		// As with the form, no animation frame (what 0) may still be queued 400 ms later.
		Thread.sleep(400);
		assertFalse("frames after the dialog closed", FetchComments.ImageUpdateHandler.hasMessages(0));
	}

	@Test
	public void readFeedbackWithoutNetworkAsksNothing() throws Exception {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		FetchComments screen = Robolectric.buildActivity(FetchComments.class).setup().get();
		// With no network the screen only raises the "Network !" alert and never sets an adapter.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Network !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(((ListView) screen.findViewById(R.id.listview)).getAdapter());
	}

	@Test
	public void browseFeedbackShowsTextsOldestFirst() throws Exception {
		FeedbackServer.add("Asha", "first");
		FeedbackServer.add("Ravi", "second");
		ListView list = listed(CopyOfFetchComments.class);
		assertEquals(Arrays.asList("first", "second"), shown(list, R.id.num));
		// This screen fills only the text view; the name view stays empty.
		assertEquals(Arrays.asList("", ""), shown(list, R.id.name));
	}

	@Test
	public void browseFeedbackLoadsThirtyMoreAtTheLastRow() throws Exception {
		// 140 rows, more than one page of 100.
		for (int row = 0; row < 140; row++) {
			FeedbackServer.add("Reader", "row " + row);
		}
		ListView list = listed(CopyOfFetchComments.class);
		assertEquals(100, list.getAdapter().getCount());
		// Selects the last loaded row, 99, so that it is the last visible one.
		list.setSelection(99);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(99, list.getLastVisiblePosition());
		// A scroll coming to rest with row 99 last in view is what asks for the next page.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// 100 + 30 = 130: one step of 30, not the remaining 40.
		until("thirty more rows", () -> list.getAdapter().getCount() == 130);
		shadowOf(Looper.getMainLooper()).idle();
		// After the load the list stays at row 99 instead of jumping back to the top.
		assertEquals(99, list.getFirstVisiblePosition());
	}
}
