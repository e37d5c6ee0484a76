/*
 * Shows one of five splash images, picked at random but never the same index as last time, then
 * opens MainActivity after 2.5 seconds. The last index is kept as a string in this activity's
 * private preferences under KEY_FOR_SPLASHSCREEN. It is read before each pick and overwritten
 * after it.
 */
package com.ab.screens;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import com.ab.constants.ConstantValue;
import com.galrero.modiji.MainActivity;
import com.galrero.modiji.R;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends Activity implements ConstantValue{

	Timer myTimer;
    private ImageView splash;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int[] myImageList = new int[]{R.drawable.img,R.drawable.img1,R.drawable.img2,R.drawable.img3,R.drawable.img4};
        setContentView(R.layout.splashscreen);
        
        Random generator = new Random();        
        // nextInt(4) yields 0 to 3, and a repeat is bumped by one, so index 4 appears only when
        // the last was 3 and 3 is drawn again.
        int randomInt = generator.nextInt(4);
        // If nothing has been saved yet the load returns 0, so a first draw of 0 becomes 1.
        if(randomInt == loadTheRandomValue()){
        	randomInt = randomInt + 1 ;
        	SaveTheRandomValue(randomInt);
        }else{
        	SaveTheRandomValue(randomInt);
        }
        splash = (ImageView) findViewById(R.id.mySplashImage);
        splash.setImageResource(myImageList[randomInt]);
        // A Timer runs its task on its own background thread, not on the UI thread.
        myTimer = new Timer();
        // Hands over to MainActivity after 2500 ms, unless the splash is closed first.
        myTimer.schedule(new OpenMainActivityTask(), 2500);
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving with Back before the hand-over cancels it.
        myTimer.cancel();
    }
    
    private int loadTheRandomValue(){
    	return loadPreferences(KEY_FOR_SPLASHSCREEN);
    }
    
    private void SaveTheRandomValue(int randomValue){
    	SavePreferences(KEY_FOR_SPLASHSCREEN, randomValue + "");
    }
    
   /**
    * Save the share Preferances......
    * @param key
    * @param value
    */
   private void SavePreferences(String key, String value) {
	    SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
	    SharedPreferences.Editor editor = sharedPreferences.edit();
	    // The index is stored as a string and parsed back in loadPreferences.
	    editor.putString(key, value);
	    // commit writes synchronously, so the index is stored before the next launch reads it.
	    editor.commit();
	}
   
   /**
    * Reads back the value that SavePreferences saved.
    * @param key
    * @return
    */
   private int loadPreferences(String key) {
	    SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
	    String value = sharedPreferences.getString(key, "");
	    if(value != ""){
	    	// Only SaveTheRandomValue writes this key, and it always writes a decimal int.
	    	return (Integer.parseInt(value));
	    }
	    return 0;
	}
        
    private class OpenMainActivityTask extends TimerTask {
		@Override
		public void run() {						
			
			Intent myNewIntent = new Intent(SplashScreen.this, MainActivity.class);
			startActivity(myNewIntent);
			// Finishing removes the splash from the back stack, so Back from MainActivity does not
			// return here.
			SplashScreen.this.finish();

		}
	}

}
