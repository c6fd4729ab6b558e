package preprocess;

/**
 * The chat list's message pre-process holder; FeiGeChatAdapter touches it while binding the audio
 * and rich-link rows so that the one instance exists before the rows are laid out.
 */
public final class PreProcessHolder {

    public static PreProcessHolder instance;

    /**
     * The second null check under the class lock stops racing callers from creating two instances.
     */
    public static PreProcessHolder getInstance() {
        if (instance == null) {
            synchronized (PreProcessHolder.class) {
                if (instance == null) {
                    instance = new PreProcessHolder();
                }
            }
        }
        return instance;
    }
}
