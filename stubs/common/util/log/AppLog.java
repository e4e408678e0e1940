/*
 * Stand-in for the outside logging library common.util.log, which can't be had here: only the
 * member the app calls, writing to android.util.Log.
 */
package common.util.log;

import android.util.Log;

public class AppLog {
	private static final String TAG = "AppLog";

	public static void log(String message) {
		Log.d(TAG, message);
	}
}
