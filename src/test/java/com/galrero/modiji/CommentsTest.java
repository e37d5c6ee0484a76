/*
 * Robolectric tests of the feedback form against the live server in FeedbackServer. submit()
 * builds a fresh form, fills name and feedback and clicks submit; dialog() reads the title and
 * message of the latest alert. One test follows a good submit to its saved row; the other tries
 * each check that should stop a submit before anything is saved.
 */
package com.galrero.modiji;

import static com.galrero.modiji.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

	@Before
	public void knownState() throws Exception {
		// The server is emptied first so that row counts are exact.
		FeedbackServer.clear();
	}

	private static void submit(String name, String feedback) {
		Comments form = Robolectric.buildActivity(Comments.class).setup().get();
		((EditText) form.findViewById(R.id.editText_YourName)).setText(name);
		((EditText) form.findViewById(R.id.editText_YourFeedBack)).setText(feedback);
		form.findViewById(R.id.button_submit_feedback).performClick();
	}

	private static String dialog() {
		// Each submit raises its own alert, so the latest alert always belongs to the last submit.
		ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		return shown.getTitle() + ": " + shown.getMessage();
	}

	@Test
	public void savesTheFeedbackOnTheServer() throws Exception {
		submit("Asha", "The videos load fast");
		// A processing dialog with its animated image is up while the upload runs.
		assertTrue(Comments.alertDialog1.isShowing());
		assertNotNull(Comments.alertDialog1.findViewById(R.id.processingImage));
		until("the upload", () -> dialog().startsWith("Feedback Uploaded"));
		assertFalse(Comments.alertDialog1.isShowing());
		// After the looper has drained and 400 ms have passed, no frame message (what 0) may still
		// be queued: the animation must stop once the dialog closes.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(400);
		assertFalse("frames after the dialog closed", Comments.ImageUpdateHandler.hasMessages(0));
		JSONArray rows = FeedbackServer.rows();
		assertEquals(1, rows.length());
		assertEquals("Asha", rows.getJSONObject(0).getString("Name"));
		assertEquals("The videos load fast", rows.getJSONObject(0).getString("Like"));
	}

	@Test
	public void checksNameFeedbackAndNetworkBeforeSaving() throws Exception {
		// The checks run in order: a blank name first, then blank feedback, then the network.
		submit("", "Nice");
		assertEquals("Sorry: Name is not entered", dialog());
		submit("Ravi", "");
		assertEquals("Sorry: Feedback section is blank", dialog());
		// A null active network stands for being offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		submit("Ravi", "Nice");
		assertEquals("Network !: Please check your network", dialog());
		// None of the three refused submits reached the server.
		assertEquals(0, FeedbackServer.rows().length());
	}
}
