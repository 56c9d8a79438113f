/*
 * Drives a FixedStepTimer on the main Looper. Each run ticks the timer and, while the timer is
 * still running, reposts itself after the time until the next step, turning nanoseconds into
 * milliseconds by truncating division.
 */
package app.game;

import android.os.Handler;
import android.os.Looper;

public class FrameHandler extends Handler implements Runnable {
	public FixedStepTimer frameTimer;

	public FrameHandler(GameContext context) {
		super(Looper.getMainLooper());
		frameTimer = new FixedStepTimer(context);
	}

	public void schedule(ActionListener action, long intervalNanos) {
		frameTimer.start(action, intervalNanos);
		removeCallbacks(this);
		post(this);
	}


	public void cancel() {
		frameTimer.stop();
		removeCallbacks(this);
	}

	@Override
	public void run() {
		frameTimer.tick();
		if (frameTimer.isRunning()) {
			postDelayed(this, frameTimer.getTimeUntilNext() / 1000000L);
		}
	}
}
