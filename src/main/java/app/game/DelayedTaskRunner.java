/*
 * Runs a fixed-step timer on its own thread: run() sleeps on this object's monitor until a task is
 * enqueued or a stop is requested, then ticks the timer and waits until the next step is due.
 */
package app.game;

public final class DelayedTaskRunner implements Runnable {
    public FixedStepTimer timer;
    public boolean stopRequested = false;

    public DelayedTaskRunner(GameContext c) {
        timer = new FixedStepTimer(c);
    }

    public synchronized void enqueue(ActionListener task, long interval) {
        timer.start(task, interval);
        notifyAll();
    }

    public void stop() {
        stopRequested = true;
        cancelAll();
    }

    public final synchronized void cancelAll() {
        timer.stop();
        notifyAll();
    }

    public synchronized void run() {
        while (true) {
            try {
                // The loop re-checks after each wakeup; enqueue, cancelAll and stop (through
                // cancelAll) wake it with notifyAll.
                while (!timer.isRunning() && !stopRequested)
                    wait();

                if (stopRequested)
                    break;

                timer.tick();

                if (timer.isRunning()) {
                    // Wait time is in nanoseconds; split into millis and nanos.
                    long waitDuration = timer.getTimeUntilNext();
                    if (waitDuration > 0) {
                        // For example, 2,500,000 ns becomes wait(2, 500000); another notifyAll can
                        // end the wait early.
                        wait(waitDuration / 1000000, (int) (waitDuration % 1000000));
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
