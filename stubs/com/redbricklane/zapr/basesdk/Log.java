/* Stand-in for the Zapr SDK's logger: logs through android.util.Log above the level set. */
package com.redbricklane.zapr.basesdk;

public class Log {
    public enum LOG_LEVEL { verbose, debug, info, warn, error, none }

    private static LOG_LEVEL level = LOG_LEVEL.verbose;

    public static void setLogLevel(LOG_LEVEL logLevel) {
        level = logLevel;
        android.util.Log.i("Zapr", "log level " + logLevel);
    }

    public static void e(String tag, String message) {
        if (level.compareTo(LOG_LEVEL.error) <= 0) android.util.Log.e(tag, message);
    }
}
