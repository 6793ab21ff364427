package com.nordedex.motupatlutrainpuzzle;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop: while running, draws the view into the surface's canvas once a frame. A frame
 * for which the holder gives no canvas (no surface yet) draws nothing.
 */
public class AppThread extends Thread {

	private SurfaceHolder surfaceHolder;
	private ApplicationView view;
	private volatile boolean running = false;

	public AppThread() {
	}

	public AppThread(SurfaceHolder surfaceHolder, ApplicationView view) {
		this.surfaceHolder = surfaceHolder;
		this.view = view;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		while (running) {
			Canvas canvas = surfaceHolder.lockCanvas();
			if (canvas == null) {
				try {
					Thread.sleep(16);
				} catch (InterruptedException e) {
				}
				continue;
			}
			try {
				synchronized (surfaceHolder) {
					view.draw(canvas);
				}
			} finally {
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}
}
