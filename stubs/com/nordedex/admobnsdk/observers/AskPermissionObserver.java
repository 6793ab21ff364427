/* Stand-in for the ad mediation SDK's permission observer (com.nordedex.admobnsdk). */
package com.nordedex.admobnsdk.observers;

public interface AskPermissionObserver {
    void onAskPermission(boolean permission);
}
