/*
 * Declares an empty Android Activity subclass, so all its behavior is inherited from Activity.
 */
package com.galrero.modiji;

import android.app.Activity;

public class Videos extends Activity{
}
