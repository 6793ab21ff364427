/* Stand-in for the SDK's log helper (in.co.cc.nsdk): logs through android.util.Log. */
package in.co.cc.nsdk.utils;

import android.util.Log;

public class NLog {

    public static final String TAG = "NSDK";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
