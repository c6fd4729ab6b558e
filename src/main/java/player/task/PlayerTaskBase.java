package player.task;

/**
 * A shared base with no state. Subclasses prefix their tag to Object.toString here. Run as a
 * Runnable (on the core's message thread), it calls onBegin, execute and onEnd in turn.
 */
public abstract class PlayerTaskBase implements PlayerTask, Runnable {
    @Override
    public void run() {
        onBegin();
        execute();
        onEnd();
    }
}
