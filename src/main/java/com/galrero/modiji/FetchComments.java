package com.galrero.modiji;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the newest ModiData entries with both name and Like text, after first checking
 * connectivity.
 */
public class FetchComments extends Activity {

	ListViewAdapter adapter;
	ProgressDialog mProgressDialog;
	List<ParseObject> ob;
	ListView listview;
	private List<Numbers> numberlist = null;
	/**
	 * Maximum number of rows fetched. This screen has no load-more, so older entries beyond this
	 * limit are not shown.
	 */
	private int limit = 100;
	static AlertDialog alertDialog1;
	static int[] id = {R.drawable.anim0,
		R.drawable.anim1,R.drawable.anim2,R.drawable.anim3,
		R.drawable.anim4,R.drawable.anim5,R.drawable.anim6,
		R.drawable.anim7,R.drawable.anim8,R.drawable.anim9,
		R.drawable.anim10,R.drawable.anim11,R.drawable.anim12,
		R.drawable.anim13};
	private static ImageView MyImageView;
	private static int CounterTimer;
	/** Asks for the busy dialog's next frame until that dialog closes. */
	private Timer updateProgressTimer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Get the view from fetch_comments.xml
		setContentView(R.layout.fetch_comments);
		// check for the network
		if (!isNetworkAvailable()) {
			// Without a network only this dialog appears, and its button finishes the activity. No
			// query runs.
			message("Network !", "Please check your network", "Ok");
		} else {
			// Execute RemoteDataTask AsyncTask
			new RemoteDataTask().execute();
		}
	}

	// RemoteDataTask AsyncTask
	private class RemoteDataTask extends AsyncTask<Void, Void, Void> {
		/** The query's error, if it failed. */
		ParseException failure;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Show the busy dialog
			startProgress(0);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Create the array
			numberlist = new ArrayList<Numbers>();
			// On ParseException the error is logged and kept for onPostExecute, and the list,
			// possibly empty, is still handed to the adapter.
			try {
				// Locate the class table named "ModiData" in Parse.com
				ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
						"ModiData");
				// Order data newest first
				query.orderByDescending("createdAt");
				// Limit the number of objects to ("limit") objects max
				query.setLimit(limit);
				// Call the Parse query Synchronously
				ob = query.find();
				// Both fields must be strings or absent (absent gives null). Any other type throws
				// ClassCastException, which the catch above does not handle.
				for (ParseObject row : ob) {
					Numbers item = new Numbers();
					item.setNum((String) row.get("Like"));
					item.setName((String) row.get("Name"));
					numberlist.add(item);
				}
			} catch (ParseException e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
				failure = e;
			}
			return null;
		}

		/**
		 * The busy dialog closes only here, after the adapter is set. A failed query is then
		 * reported, and that message's button finishes the activity.
		 */
		@Override
		protected void onPostExecute(Void result) {
			System.out.println("FetchComments.RemoteDataTask.onPostExecute()");
			// Locate the listview in fetch_comments.xml
			listview = (ListView) findViewById(R.id.listview);
			// Pass the results into ListViewAdapter.java
			adapter = new ListViewAdapter(FetchComments.this, numberlist);
			// Set the adapter to the ListView
			listview.setAdapter(adapter);
			// Close the progressdialog
			startProgress(1);
			if (failure != null) {
				message("Failed", "Please try later", "Ok");
			}
		}
	}
	
	/**
	 * It is used to show progress dialog.1=== close and 0 ===show progress dialog.
	 * @param value
	 */
	private void startProgress(int value){
		switch (value) {
		// show dialog.
		case 0:
			ShowBusyDialog();
			break;
		// Gone dialog.
		case 1:
			progressCloseHandler.sendEmptyMessage(0);
			break;
		default:
			break;
		}
	}
	
	public void ShowBusyDialog(){
		View busyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.processing, null);
		alertDialog1 = new AlertDialog.Builder(this).setView(busyView).create();
		alertDialog1.show();
		// Not cancelable, unlike the one in Comments, so the user cannot dismiss it while loading.
		alertDialog1.setCancelable(false);
		MyImageView = (ImageView)busyView.findViewById(R.id.processingImage);
		// Frame 0 appears at once. The timer then advances the frame every 150 ms.
		MyImageView.setImageResource(id[0]);
		updateProgressTimer = new Timer();
	    updateProgressTimer.scheduleAtFixedRate(new TimerTask() {
	        @Override
	        public void run() {
	            ImageUpdateHandler.sendEmptyMessage(0);
	        }
	    },0, 150);
	    // The frames stop when the close handler closes the dialog.
	    alertDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
	        public void onDismiss(DialogInterface dialog) {
	            updateProgressTimer.cancel();
	        }
	    });
	  
	}
	
	/**
	 * Used to show the message to user.
	 */
	public void message(String title, String message, String command) {
		// Pressing the button finishes the activity.
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(command,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						}).show();
	}
	
	/**
	 * Cancels the most recently shown busy dialog. Exceptions from cancel are only printed.
	 */
	public static Handler progressCloseHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        try{
	            if(alertDialog1 != null)
	            	alertDialog1.cancel();
	        }catch(Exception e){	
	            System.out.println("progressCloseHandler Excptn===>>>" + e);
	        }
	    }
	};
	
	/**
	 * Timer ticks arrive here, so frame changes run on this Handler's looper thread rather than on
	 * the Timer thread.
	 */
	public static Handler ImageUpdateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
	        setImages();
	    }
	};
	
	/**
	 * used to set the images like animation.
	 */
	public static void setImages(){
		// Wraps after the last frame, cycling id[0] through id[13] on the ImageView of the last
		// dialog shown.
		if(CounterTimer >= id.length){
			CounterTimer = 0;
		}
		MyImageView.setImageResource(id[CounterTimer]);
		CounterTimer++;
	}
	
	/**
	 * A busy dialog that is still open when the screen goes has its frames stopped here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateProgressTimer != null) {
			updateProgressTimer.cancel();
		}
	}

	/**
	 * checking the network....
	 * @return
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

}
