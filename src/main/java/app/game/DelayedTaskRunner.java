package app.game;

public final class DelayedTaskRunner implements Runnable {
    public FixedStepTimer queue;
    public boolean stopRequested = false;

    public DelayedTaskRunner(GameContext c) {
        queue = new FixedStepTimer(c);
    }

    public synchronized void enqueue(ActionListener task, long interval) {
        queue.start(task, interval);
        notifyAll();
    }

    public void stop() {
        stopRequested = true;
        cancelAll();
    }

    public final synchronized void cancelAll() {
        queue.stop();
        notifyAll();
    }

    public synchronized void run() {
        while (true) {
            try {
                while (!queue.isRunning() && !stopRequested)
                    wait();

                if (stopRequested)
                    break;

                queue.tick();

                if (queue.isRunning()) {
                    // Wait time is in nanoseconds; split into millis and nanos.
                    long waitDuration = queue.getTimeUntilNext();
                    if (waitDuration > 0) {
                        wait(waitDuration / 1000000, (int) (waitDuration % 1000000));
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
