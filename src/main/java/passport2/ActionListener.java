package passport2;

/**
 * The passport action handler as PassportManager.getConfig() hands it out; callers cast it to
 * PassportActionHandler for its members.
 */
public interface ActionListener {
}
