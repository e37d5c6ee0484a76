package com.galrero.modiji;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Like values from ModiData, oldest first. Scrolling to the end refetches everything
 * with a larger limit.
 */
public class CopyOfFetchComments extends Activity {
	ListViewAdapter adapter;
	ProgressDialog mProgressDialog;
	List<ParseObject> ob;
	ListView listview;
	private List<Numbers> numberlist = null;
	/**
	 * Rows requested by the first query. Each load-more adds 30, giving 100, 130, 160 and so on.
	 */
	private int limit = 100;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Get the view from fetch_comments.xml
		setContentView(R.layout.fetch_comments);
		// Execute RemoteDataTask AsyncTask
		new RemoteDataTask().execute();
	}

	// RemoteDataTask AsyncTask
	private class RemoteDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(CopyOfFetchComments.this);
			// Set progressdialog title
			mProgressDialog.setTitle("Loading Comments...");
			// Set progressdialog message
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			// Show progressdialog
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Create the array
			numberlist = new ArrayList<Numbers>();
			// On ParseException the error is logged, and whatever was added so far, possibly
			// nothing, is still shown.
			try {
				// Locate the class table named "ModiData" in Parse.com
				ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("ModiData");
				// Order data in ascending according to creation time
				query.orderByAscending("createdAt");
				// Limit the number of objects to ("limit") objects max
				query.setLimit(limit);
				// Call the Parse query Synchronously
				ob = query.find();
				for (ParseObject row : ob) {
					Numbers item = new Numbers();
					// Only Like is copied into Numbers. Name is not read here.
					item.setNum((String) row.get("Like"));
					numberlist.add(item);
				}
			} catch (ParseException e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Locate the listview in fetch_comments.xml
			listview = (ListView) findViewById(R.id.listview);
			// Pass the results into ListViewAdapter.java
			adapter = new ListViewAdapter(CopyOfFetchComments.this,
					numberlist);
			// Set the adapter to the ListView
			listview.setAdapter(adapter);
			// Close the progressdialog
			mProgressDialog.dismiss();
			// Anything in this method creates the load-more bit at the bottom of
            // the list
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Take action only if not scrolling (only if the view has 'settled')
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // Get count of the ListView
                        int count = listview.getCount();
                        // Take action only if the last item is visible
                        if (listview.getLastVisiblePosition() >= count
                                - THRESHOLD) {
                            new LoadMoreDataTask().execute();
                        }
                    }
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                        int visibleItemCount, int totalItemCount) {
                }
            });
		}
		
		
		
		// The number of rows from the bottom you must be before loading more
        // data
        private static final int THRESHOLD = 1;
		/**
		 * Reruns the query from the start with the grown limit and replaces the whole list,
		 * instead of fetching a separate page.
		 */
		private class LoadMoreDataTask extends AsyncTask<Void, Void, Void> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Create a progressdialog
				mProgressDialog = new ProgressDialog(CopyOfFetchComments.this);
				// Set progressdialog title
				mProgressDialog.setTitle("Loading comments...");
				// Set progressdialog message
				mProgressDialog.setMessage("Loading more...");
				mProgressDialog.setIndeterminate(false);
				// Show progressdialog
				mProgressDialog.show();
			}

			/**
			 * limit grows before the query runs, even if the query then fails, so each attempt
			 * asks for 30 more than the last.
			 */
			@Override
			protected Void doInBackground(Void... params) {
				// Create the array
				numberlist = new ArrayList<Numbers>();
				try {
					// Locate the class table named "ModiData"
					// in Parse.com
					ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
							"ModiData");
					// Order data in ascending according to creation time
					query.orderByAscending("createdAt");
					// Fetch 30 more entries (if there are any) to add to the
                    // list
                    limit = limit + 30;
					// Set the new limit
                    query.setLimit(limit);
					// Call the Parse query Synchronously
					ob = query.find();
					for (ParseObject row : ob) {
						Numbers item = new Numbers();
						item.setNum((String) row.get("Like"));
						numberlist.add(item);
					}
				} catch (ParseException e) {
					Log.e("Error", e.getMessage());
					e.printStackTrace();
				}
				return null;
			}

			/**
			 * The last visible position is read before the new adapter resets the list, then
			 * restored as the top row to keep the user near their place.
			 */
			@Override
			protected void onPostExecute(Void result) {
				// Get the last visible index of the ListView
                int position = listview.getLastVisiblePosition();
                // Pass the results into ListViewAdapter.java
                adapter = new ListViewAdapter(CopyOfFetchComments.this,
                        numberlist);
				// Set the new data in the List View
                listview.setAdapter(adapter);
				// Set the index to previous
                listview.setSelectionFromTop(position, 0);
				// Close the progressdialog
				mProgressDialog.dismiss();
			}
		}
	}
}
