/*
 * A player step contract: PlayerTaskBase.run calls onBegin, execute, then onEnd.
 */
package player.task;

public interface PlayerTask {
    void execute();

    void onBegin();

    void onEnd();
}
