/* Stand-in for the ad mediation SDK's rewarded video callback (com.nordedex.admobnsdk). */
package com.nordedex.admobnsdk.mediation;

public interface VideoCallback {
    void onVideoLoaded();

    void onVideoFailToLoad();

    void onVideoStarted();

    void onVideoClicked();

    void onVideoClosed();

    void onVideoCompleted();

    void onVideoPlaybackError();
}
