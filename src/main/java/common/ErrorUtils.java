package common;

/**
 * Error text helpers.
 */
public final class ErrorUtils {

    /**
     * The prefix of an error's message: its simple class name and a colon, so that prefix plus
     * message reads as the throwable's own string form.
     */
    public static String errorPrefix(Throwable e) {
        return e.getClass().getSimpleName() + ": ";
    }

    private ErrorUtils() {
    }
}
