/*
 * Stand-in for the Zapr SDK core, which no registry here serves: start and kill are logged,
 * location access is a setting.
 */
package com.redbricklane.zapr.acrsdk;

import android.content.Context;

import android.util.Log;

public class Zapr {
    private boolean locationAccess = true;

    public Zapr(Context context) {
    }

    public void setLocationAccess(boolean locationAccess) {
        this.locationAccess = locationAccess;
    }

    public void start() {
        Log.i("Zapr", "SDK started, location access " + locationAccess);
    }

    public void killSdk() {
        Log.i("Zapr", "SDK killed");
    }
}
