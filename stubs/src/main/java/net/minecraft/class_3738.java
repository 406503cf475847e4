// Stand-in for the host's queued server task (ServerTask).
package net.minecraft;

public class class_3738 implements Runnable {
    private final int creationTicks;
    private final Runnable runnable;

    public class_3738(int creationTicks, Runnable runnable) {
        this.creationTicks = creationTicks;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
