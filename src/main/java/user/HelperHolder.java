/*
 * Lazily creates one ViewHistoryOperator on the app context using double-checked locking; the
 * volatile field keeps other threads from seeing a half-built instance.
 */
package user;

import app.playrecord.cache.ViewHistoryOperator;

import org.velreren.context.QyContext;

public final class HelperHolder {
    public static volatile ViewHistoryOperator instance;

    /**
     * Throws, so no instance is ever made.
     */
    public HelperHolder() {
        throw new IllegalStateException("Utility class");
    }

    public static  ViewHistoryOperator getInstance() {
        if (instance == null) {
            synchronized (HelperHolder.class) {
                if (instance == null) {
                    instance = new ViewHistoryOperator(QyContext.getAppContext());
                }
            }
        }


        return instance;
    }
}
