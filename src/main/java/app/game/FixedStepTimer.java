package app.game;

/**
 * Controls running an Action at a fixed tick rate.
 */
public class FixedStepTimer {

	public static final String LOG_TAG = "a2";
	/** Reference to game support layer */
	public GameContext host;
	/** Ns per tick */
	public long intervalNanos = -1;
	/** Action to call next */
	public ActionListener listener = null;
	/** Number of ticks to run in the next frame */
	public int pendingTicks;
	/**
	 * Number of ticks a batch may grow by from one frame to the next
	 * initially 1
	 */
	public int batchSize = 1;
	/**
	 * Number of ticks to process in a frame, at maximum
	 * Initially 1
	 *
	 * When lagging, will do no more than this number of ticks
	 */
	public int maxTicksPerFrame = 1;
	/** Time when the next batch of ticks is due, nanos */
	public long nextTickNanos;
	/** Extra wait after rendering a frame, nanos */
	public long lagNanos;

	public FixedStepTimer(GameContext host) {
		this.host = host;
	}

	public long getTimeUntilNext() {
		long now = System.nanoTime();
		return nextTickNanos - now;
	}

	/** Frame count, to calculate current fps */
	public int frameCount = 0;
	/** Tick count, to calculate current tps */
	public int tickCount = 0;
	/** Time when fps is next reported */
	public long lastReportNanos = 0;
	/** Debug, to aid in debugging lag issues */
	public StringBuilder debugLog = null;

	/**
	 * Schedules an action to run once per interval
	 *
	 * @param listener the action to run
	 * @param intervalNanos ns per tick
	 */
	public void start(ActionListener listener, long intervalNanos) {
		stop();

		this.listener = listener;
		this.intervalNanos = intervalNanos;
		// Caps a frame at the ticks that fit in 100 ms, never fewer than 1. A 16_666_666 ns
		// interval gives 6 ticks and a batch growth of 2. An interval of 0 would divide by zero.
		this.maxTicksPerFrame = (int)Math.max(1, 100_000_000 / intervalNanos);
		this.batchSize = Math.max(1, maxTicksPerFrame / 3);
		this.pendingTicks = 0;
		// The host value is in milliseconds.
		this.lagNanos = host.getWaitAfterRender() * 1_000_000L;

		// A setting of -1 ms makes lagNanos -(intervalNanos - 1). That cancels the round-up below,
		// so elapsed ticks become floor(lag / interval), at least 1.
		if (this.lagNanos == -1000000)
			lagNanos = -(intervalNanos - 1);

		if (host.isDebug()) {
			this.frameCount = 0;
			this.tickCount = 0;
			lastReportNanos = 0;
			if(this.debugLog != null)
				this.debugLog.setLength(0);
		}
		this.nextTickNanos = System.nanoTime();
	}


	/** Stops ticking */
	public void stop() {
		intervalNanos = -1;
		listener = null;
		pendingTicks = 0;
	}

	/**
	 * @see #appendDebug(CharSequence)
	 * @return true when debug log active
	 */
	public boolean hasDebugLog() {
		return debugLog != null;
	}

	/**
	 * Appends a message to the debug log if active
	 *
	 * @see #hasDebugLog()
	 * @param debugMessage the message to append
	 */
	public void appendDebug(CharSequence debugMessage) {
		if(debugLog != null)
			debugLog.append(debugMessage);
	}

	/** True if timer running */
	public boolean isRunning() {
		return intervalNanos >= 0;
	}

	/**
	 * Using a fixed duty cycle for ticking,
	 *   with batches between waits scheduled calculated depending on lag amount
	 */
	public void tick() {
		if (!isRunning()) return;

		// Runs the pending ticks
		for (int index = 0; index < pendingTicks; index++) {
			if(listener != null)
				listener.onTick();
			// A listener may call stop() during its tick, which ends the batch at once.
			if (!isRunning()) return;
		}
		if(listener != null)
			listener.onDraw();

		long now = System.nanoTime();

		if (host.isDebug()) {
			frameCount += 1;
			tickCount += pendingTicks;
			if (lastReportNanos < now) {
				// Rates are averaged over the 3-second report window. The first report fires on
				// the first frame, since lastReportNanos starts at 0.
				float fps = (frameCount - 1) / 3.0f;
				float tps = (tickCount - 1) / 3.0f;
				frameCount = 0;
				tickCount = 0;

				lastReportNanos = now + 3 * 1_000_000_000L;
				if (debugLog != null) {
					host.log(LOG_TAG, "fps:" + (fps) + " tps:" + (tps) + " tickInfo:" + debugLog.toString());
					debugLog.setLength(0);
				} else {
					host.log(LOG_TAG, "fps:" + (fps) + " tps:" + (tps));
				}
			}
		}

		long lag = now - nextTickNanos;
		int elapsedTicks = 1;
		// How many intervals have elapsed, counting the wait after rendering
		if (lag >= 0 && intervalNanos > 0) {
			// Ceiling division. An interval of 10 ms, a lag of 25 ms and lagNanos 0 give 3 ticks.
			elapsedTicks = (int)Math.max( (lag + lagNanos + intervalNanos - 1) / intervalNanos, 1);
		}

		// Most ticks allowed in the next frame
		int batchTicks = Math.min(maxTicksPerFrame, pendingTicks + batchSize);

		if (elapsedTicks <= batchTicks && lag >= 0) {
			// On schedule: advance the target by the elapsed intervals
			nextTickNanos += elapsedTicks * intervalNanos;
		} else {
			// Too far behind or ahead: restart the schedule from now
			nextTickNanos = Math.max(0, lagNanos) + now;
			// Time beyond the batch is dropped rather than caught up later. A frame that came
			// early (lag < 0) also takes the full batch.
			elapsedTicks = batchTicks;
		}
		pendingTicks = elapsedTicks;
		if (debugLog != null) {
			debugLog.append(" w").append((nextTickNanos - now) / 1e6f).append(" t").append(pendingTicks);
		}
	}
}
