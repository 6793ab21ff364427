/*
 * Fullscreen, keep-screen-on splash activity whose progress bar is filled by a background thread.
 * The worker adds one to progressStatus about every 25 ms until it reaches 200 or isDestroy turns
 * true, posting each value to the UI thread through handler. It then posts a final task that
 * starts AppActivity only if the splash was not left, hides the bar and finishes. isDestroy is
 * shared across threads: the back key and onPause set it, onResume clears it, and the worker reads
 * it.
 */
package com.nordedex.motupatlutrainpuzzle;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {

    // initialize progress bar and place holder for progress
    private ProgressBar progressBar;
    /**
     * Written by the worker and read in posted tasks, so a task may show a newer value than the
     * one current when it was posted.
     */
    private int progressStatus = 0;
    private Handler handler = new Handler();
    boolean isDestroy = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // setting up the activity layout
        super.onCreate(savedInstanceState);
        // Must come before setContentView for the title bar to be removed.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.splash);

        progressStatus = 0;
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // The old bounds are saved before the drawable is replaced and copied onto the new one, so
        // it keeps the same area.
        Rect bounds = progressBar.getProgressDrawable().getBounds();
        progressBar.setProgressDrawable(getResources().getDrawable(
                R.drawable.progress));
        progressBar.getProgressDrawable().setBounds(bounds);
        threadCalling();

    }

    public void threadCalling() {
        new Thread(new Runnable() {
            public void run() {
                // 200 steps of about 25 ms give a minimum splash of roughly 5 seconds.
                while (!isDestroy && progressStatus < 200) {
                    // performing some dummy process
                    progressStatus = sleep();

                    // update the progress bar on the UI thread
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressStatus);
                        }
                    });
                }
                // progress reached 200 or the splash was left
                handler.post(new Runnable() {
                    public void run() {
                        // Leaving the splash skips starting AppActivity but still finishes this
                        // activity.
                        if (!isDestroy) {
                            // open the main activity
                            Intent intent = new Intent(Splash.this,
                                    AppActivity.class);
                            startActivity(intent);
                        }
                        progressBar.setVisibility(View.INVISIBLE);
                        finish();

                    }
                });
            }

            // Both waits and advances the counter; an interrupt ends the wait early but the count
            // still rises.
            private int sleep() {
                try {
                    // Sleep for 25 milliseconds
                    Thread.sleep(25);

                } catch (InterruptedException e) {
                }
                // Pre-increment returns the new value, which the loop also assigns back to
                // progressStatus.
                return ++progressStatus;
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("inSpalash Back");

        // Only the first back press counts, not auto-repeats from holding the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Splash.this.finish();
            isDestroy = true;
            System.out.println("inSpalash Back Destroy");
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_POWER) {
            onPause();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag lets a worker that is still looping continue; one that has already
        // exited is not restarted.
        isDestroy = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isDestroy = true;
    }
}
