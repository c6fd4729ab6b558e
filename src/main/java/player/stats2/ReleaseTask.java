/*
 * Marks the controller released, clears its context, and releases and drops vvController; a
 * repeated run skips that last step.
 */
package player.stats2;

public final class ReleaseTask implements Runnable {
    public final StatisticsController owner;

    public ReleaseTask(StatisticsController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.context = null;
        owner.released = true;
        if (owner.vvController != null) {
            owner.vvController.release();
            owner.vvController = null;
        }

    }
}
