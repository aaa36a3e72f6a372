/*
 * Polls the manager's socket channel about every 15 ms on its own thread, which the constructor
 * starts, until stop clears the volatile flag. A round in which the channel is null only sleeps.
 */
package unnamed;

final class KeepAliveTask implements Runnable {
    private volatile boolean running;
    private NetworkManager manager;

    public KeepAliveTask(NetworkManager manager) {
        this.manager = manager;
        this.running = true;
        (new Thread(this)).start();
    }

    public final void stop() {
        this.running = false;
    }

    public final void run() {
        while (this.running) {
            if (this.manager.socketChannel != null) {
                this.manager.socketChannel.poll();
            }

            NetworkManager.sleepBriefly(15);
        }
    }
}
