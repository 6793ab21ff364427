/* Stand-in for the Zapr banner SDK's UI helper: nothing to update here, logs the call. */
package com.redbricklane.zapr.bannersdk;

import android.content.Context;

import android.util.Log;

public class ZaprUiUtils {
    public void updateUi(Context context) {
        Log.i("ZaprUiUtils", "updateUi");
    }
}
