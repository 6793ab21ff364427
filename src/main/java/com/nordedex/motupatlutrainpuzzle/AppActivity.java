/*
 * Single game activity. It loads saved progress, starts the SDK and ad mediation, and turns
 * lifecycle and key events into static flags on ApplicationView, which act as the game's shared
 * state. gameLevel is the count of unlocked levels: getState loads it at creation, AppLevelPage
 * raises and reads it, and saveState stores it on destroy or exit. Ad setup is a callback chain:
 * an age check, then an optional permission prompt, then mediation init with the two callback
 * fields.
 */
package com.nordedex.motupatlutrainpuzzle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.nordedex.admobnsdk.NSDKAdMob;
import com.nordedex.admobnsdk.mediation.InterstitialCallback;
import com.nordedex.admobnsdk.mediation.VideoCallback;
import com.nordedex.admobnsdk.observers.AgeCheckObserver;
import com.nordedex.admobnsdk.observers.AskPermissionObserver;
import com.nordedex.admobnsdk.utils.NSDKUtils;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.network.observers.InitApiObserver;

public class AppActivity extends AppCompatActivity {

    /**
     * ctx holds this activity once onCreate runs; it stays set after the activity is destroyed.
     */
    public static boolean isPowerPress = false;
    public static Context ctx;
    public static boolean isPausePress = false;
    public static AudioManager audio = null;
    public static int count1;
    public static Paint bitmapPaint = new Paint();
    /**
     * Counts back presses on the home page; its parity decides whether the exit page is shown, and
     * it is never reset.
     */
    public static int count = 0;
    /**
     * Number of unlocked levels; AppLevelPage unlocks levels 1 to gameLevel.
     */
    static int gameLevel;
    /**
     * Font loaded from assets in onCreate; AppLevelPage uses it for level numbers.
     */
    static Typeface font;
    AppThread gthread;
    WebView webview;
    LevelFailed levelFailed;
    LevelCleared levelCleared;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the level page can draw, so gameLevel reflects saved progress. On a fresh
        // install the key is absent and gameLevel keeps its default of 0.
        getState();
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        setContentView( R.layout.activity_app );
        gthread = new AppThread();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        levelCleared = new LevelCleared(this);
        levelFailed = new LevelFailed(this);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        font = Typeface.createFromAsset(getAssets(), "aaaa.otf");

        ctx=AppActivity.this;


        try{

            // initializeNSDK is called whatever the success flag says.
            NAZARASDK.Api.apiInit(new InitApiObserver() {
                @Override
                public void onApiInit(boolean success, String msg) {
                    NSDKUtils.log("e", "===== onAskPermission :: onApiInit Success " + success + " msg " + msg);
                    NAZARASDK.initializeNSDK(AppActivity.this);
                }
            });

            // Every path ends in the same mediation init. When the age check passes, init waits
            // until the permission prompt reports back, whatever the answer. The callback fields
            // are instance initializers, so they are already set when these run.
            NSDKAdMob.AdMobMediation.checkAgeEligibility(AppActivity.this, new AgeCheckObserver() {
                @Override
                public void onAgeCheck(boolean permission) {
                    if( permission ) {
                        NSDKAdMob.Util.askPermission(AppActivity.this, new AskPermissionObserver() {
                            @Override
                            public void onAskPermission(boolean permission) {
                                NSDKAdMob.AdMobMediation.init(AppActivity.this, videoCallback, interstitialCallback);
                            }
                        });
                    }else{
                        NSDKAdMob.AdMobMediation.init(AppActivity.this, videoCallback, interstitialCallback);
                    }
                }
            });


        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics sessions follow visibility: started in onStart and stopped in onStop.
        NAZARASDK.Analytics.startSession(AppActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NAZARASDK.Analytics.stopSession(AppActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the ad SDK receives results for requests it started.
        NSDKAdMob.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NSDKAdMob.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    /**
     * parseInt throws on a non-numeric value; saveState only ever stores String.valueOf of an int.
     */
    public void getState() {
        SharedPreferences spreferences = this.getPreferences(MODE_PRIVATE);
        if (spreferences.contains("currentLevel")) {
            gameLevel = Integer.parseInt(spreferences.getString("currentLevel", null));
        }
    }

    /**
     * Stores the larger of gameLevel and the current level number. For example, gameLevel 7 and
     * levelno 5 store 7, while levelno 9 stores 9. commit writes synchronously, which matters when
     * exit follows.
     */
    public void saveState() {
        SharedPreferences preference;
        SharedPreferences.Editor editor;
        if (gameLevel > ApplicationView.levelno) {
            preference = this.getPreferences(MODE_PRIVATE);
            editor = preference.edit();
            editor.putString("currentLevel", String.valueOf(gameLevel));
            editor.commit();
        } else {
            preference = this.getPreferences(MODE_PRIVATE);
            editor = preference.edit();
            editor.putString("currentLevel", String.valueOf(ApplicationView.levelno));
            editor.commit();
        }
    }

    @Override
    protected void onDestroy() {
        NAZARASDK.onDestroy();
        super.onDestroy();
        // Saved after super.onDestroy; getPreferences still works at this point.
        saveState();

        // Release depends on isSoundOn, matching the pause and start calls in onPause and
        // onResume.
        if (ApplicationView.isSoundOn) {
            if (ApplicationView.mPlayer != null) {
                ApplicationView.mPlayer.release();
            }
        }

        gthread = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing during play sets the same flag as a back press, so play stays paused after
        // onResume until back is pressed again. Failed and cleared screens are left as they are.
        if (!ApplicationView.isLevelFailed && !ApplicationView.islevelCleared) {
            ApplicationView.isBackButtonPress = true;
        }
        isPausePress = true;

        ApplicationView.isUpdate = false;
        NAZARASDK.onPause(this);
        if (ApplicationView.isSoundOn) {
            if (ApplicationView.mPlayer != null) {
                ApplicationView.mPlayer.pause();
            }
        }
    }

    /**
     * Does not touch isBackButtonPress or isUpdate, so updates stay stopped until the player
     * resumes with back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPausePress = false;

        if (ApplicationView.isSoundOn) {
            if (ApplicationView.mPlayer != null) {
                ApplicationView.mPlayer.start();
            }
        }

        NAZARASDK.onResume(AppActivity.this);

    }

    /**
     * Progress is saved first because nothing after a successful System.exit runs. finish is
     * reached only if System.exit throws, and that exception is swallowed.
     */
    public void exit() {
        saveState();
        try {
            System.exit(0);
            this.finalize();
        } catch (Throwable e) {
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The repeat-count check makes a held back key act once instead of toggling repeatedly.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            if (!ApplicationView.ishomepage) {

                if (!ApplicationView.islevelCleared && !ApplicationView.isLevelFailed) {

                    // Back pauses running play and stops updates; back while paused resumes
                    // with touch enabled.
                    if (!ApplicationView.isBackButtonPress) {
                        ApplicationView.isBackButtonPress = true;
                        ApplicationView.isUpdate = false;
                    } else {
                        ApplicationView.backmove = false;
                        ApplicationView.isBackButtonPress = false;
                        ApplicationView.isTouchEnable = true;
                        ApplicationView.isUpdate = true;
                    }
                }
            } else {

                // Odd counts show the exit page and an interstitial if one is ready; even counts
                // hide it. For example, the first press gives 1 and shows the page, and the second
                // gives 2 and returns home.
                count++;

                if (count % 2 == 1) {
                    ApplicationView.isexitpage = true;

                    if( NSDKAdMob.AdMobMediation.isInterstitialAdAvailable() )
                        NSDKAdMob.AdMobMediation.showAdMobInterstitial();


                } else {
                    ApplicationView.isexitpage = false;
                    ApplicationView.ishomepage = true;
                }
            }

            // Runs after the branches above in the same press, so back from the level page always
            // lands on home.
            if (ApplicationView.isPageLevel) {
                ApplicationView.ishomepage = true;
                ApplicationView.isPageLevel = false;
            }
            return true;
        }


        // Routes the power key through the same pause path as the lifecycle.
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            onPause();
            return true;
        }

        // The volume keys act on the music stream and show the system volume UI. Returning true
        // consumes the key so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Passed to mediation init; every handler is empty, so ad events cause no game action.
     */
    VideoCallback videoCallback = new VideoCallback() {

        @Override
        public void onVideoLoaded() {
        }

        @Override
        public void onVideoFailToLoad() {
        }

        @Override
        public void onVideoStarted() {
        }

        @Override
        public void onVideoClicked() {
        }

        @Override
        public void onVideoClosed() {
        }

        @Override
        public void onVideoCompleted() {
        }

        @Override
        public void onVideoPlaybackError() {
        }
    };

    InterstitialCallback interstitialCallback = new InterstitialCallback() {

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailToLoaded() {
        }

        @Override
        public void onAdShown() {
        }

        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onAdClicked() {
        }
    };

    /**
     * Treats the argument as a package name: true if the package manager finds it, false on
     * NameNotFoundException. Any other exception propagates.
     */
    public boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }
}
