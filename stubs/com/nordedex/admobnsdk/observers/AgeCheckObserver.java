/* Stand-in for the ad mediation SDK's age check observer (com.nordedex.admobnsdk). */
package com.nordedex.admobnsdk.observers;

public interface AgeCheckObserver {
    void onAgeCheck(boolean permission);
}
