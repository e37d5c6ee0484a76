/*
 * Collects a name and a feedback text, checks that both are filled in and that a network is up,
 * then saves them in the background as a Parse object while a busy dialog animates. A Timer ticks
 * every 150 ms and posts to ImageUpdateHandler, which steps the dialog's image through the id
 * frames. The save callback closes the dialog through progressCloseHandler and then reports the
 * result. The dialog, its image view and the frame counter are static, so they refer to the last
 * dialog shown by any instance.
 */
package com.galrero.modiji;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.util.Timer;
import java.util.TimerTask;

public class Comments extends Activity implements View.OnClickListener {

	EditText name;
	EditText feedback;
	ImageView button_submit_feedback;
	ProgressDialog mProgressDialog;
	static AlertDialog alertDialog1;
	static int[] id = {R.drawable.anim0,
		R.drawable.anim1,R.drawable.anim2,R.drawable.anim3,
		R.drawable.anim4,R.drawable.anim5,R.drawable.anim6,
		R.drawable.anim7,R.drawable.anim8,R.drawable.anim9,
		R.drawable.anim10,R.drawable.anim11,R.drawable.anim12,
		R.drawable.anim13};
	private static ImageView MyImageView;
	/**
	 * This counter is never reset, so a later dialog shows id[0] first and then resumes the cycle
	 * where the previous dialog stopped.
	 */
	private static int CounterTimer;
	private static TextView processingMyText;
	/** Asks for the busy dialog's next frame until that dialog closes. */
	private Timer updateProgressTimer;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_xml);

		name = (EditText) findViewById(R.id.editText_YourName);
		feedback = (EditText) findViewById(R.id.editText_YourFeedBack);
		button_submit_feedback = (ImageView) findViewById(R.id.button_submit_feedback);
		button_submit_feedback.setOnClickListener(this);
	}
	
	private void submitTheFeedback() {

		String _name = name.getText().toString();
		String _feedback = feedback.getText().toString();
		
		// The name is checked first, so with both fields empty only the name message shows; text
		// made only of spaces passes both checks.
		if (_name.length() == 0) {
			new AlertDialog.Builder(this).setTitle("Sorry")
					.setMessage("Name is not entered")
					.setNeutralButton("Close", null).show();
			return;
		}

		if (_feedback.length() == 0) {
			new AlertDialog.Builder(this).setTitle("Sorry")
					.setMessage("Feedback section is blank")
					.setNeutralButton("Close", null).show();
			return;
		}
		
		// check for the network
		if (!isNetworkAvailable()) {
			message("Network !", "Please check your network", "Ok");
			return;
		}
		
		startProgress(0);
		
		// Saves the feedback under the Like key of ModiData, the same class and keys that
		// FetchComments reads back.
		ParseObject testObject = new ParseObject("ModiData");
		testObject.put("Name", _name);
		testObject.put("Like", _feedback);
		testObject.saveInBackground(new SaveCallback() {
			public void done(ParseException e) {
				if (e == null) {
					// Both branches close the busy dialog first. Only success ends in a message
					// whose button finishes the activity, so after a failure the form stays open
					// for another try.
					startProgress(1);
					message("Feedback Uploaded", "Thanks for feedback", "Ok");
				} else {
					startProgress(1);
					messageError();
				}
			}
		});

	}
	
	/**
	 * This message is used to show the message to user.
	 */
	public void message(String title, String message, String command) {
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(command,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Both callers, the network warning and the success message, end
								// the activity with this button.
								finish();
							}
						}).show();
	}

	public void messageError() {
		new AlertDialog.Builder(this).setTitle("Failed")
				.setMessage("Please try later")
				.setPositiveButton("close", null).show();
	}

	public static Handler progressCloseHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        try{
	            // cancel dismisses the dialog, which fires its OnDismissListener and stops the
	            // frame timer.
	            if(alertDialog1 != null)
	            	alertDialog1.cancel();
	        }catch(Exception e){	
	            System.out.println("progressCloseHandler Excptn===>>>" + e);
	        }
	    }
	};
	
	public static Handler ImageUpdateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
	        setImages();
	    }
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_submit_feedback:
			submitTheFeedback();
			break;
		}
	}
	
	/**
	 * It is used to show progress dialog.1=== close and 0 ===show progress dialog.
	 * @param value
	 */
	private void startProgress(int value){
		switch (value) {
		case 0:
			ShowBusyDialog();
			break;
		case 1:
			progressCloseHandler.sendEmptyMessage(0);
			break;
		// Any value other than 0 or 1 does nothing.
		default:
			break;
		}
	}
	
	public void ShowBusyDialog(){
		View busyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.processing, null);
		alertDialog1 = new AlertDialog.Builder(this).setView(busyView).create();
		alertDialog1.show();
		// Because the dialog is cancelable, Back also dismisses it, and the dismiss listener still
		// stops the timer.
		alertDialog1.setCancelable(true);
		MyImageView = (ImageView)busyView.findViewById(R.id.processingImage);
		processingMyText = (TextView)busyView.findViewById(R.id.processingMyText);
		MyImageView.setImageResource(id[0]);
		updateProgressTimer = new Timer();
	    // The task starts at once and repeats every 150 ms, so the 14 frames take 14 × 150 = 2100
	    // ms per cycle.
	    updateProgressTimer.scheduleAtFixedRate(new TimerTask() {
	        @Override
	        public void run() {
	            // This runs on the timer's thread, so it only posts a message and leaves the image
	            // change to the handler.
	            ImageUpdateHandler.sendEmptyMessage(0);
	        }
	    },0, 150);
	    // The frames stop when the dialog closes, whether the close handler or Back closes it.
	    alertDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
	        public void onDismiss(DialogInterface dialog) {
	            updateProgressTimer.cancel();
	        }
	    });
	  
	}
	
	/**
	 * used to set the images like animation.
	 */
	public static void setImages(){
		// The counter wraps to 0 after the last frame, so frames cycle through id[0] to id[13].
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
	    // getActiveNetworkInfo returns null when no network is active, and that counts as
	    // unavailable.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

}
