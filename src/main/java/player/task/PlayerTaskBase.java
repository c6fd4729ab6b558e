package player.task;

/**
 * A shared base with no state. Subclasses prefix their tag to Object.toString here.
 */
public abstract class PlayerTaskBase implements PlayerTask{
}
