// Working replacement for the maker's utility library logger: android.util.Log, silent unless setDEBUG(true).
package mylibsutil.util;

import android.util.Log;

public class L {
    private static final String TAG = "L";
    private static boolean DEBUG = false;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void e(String message) {
        if (DEBUG) {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
