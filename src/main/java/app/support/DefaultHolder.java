/*
 * Lazily creates a shared DefaultHolder on the first getInstance call, locking on the class so
 * that concurrent first calls create it only once.
 */
package app.support;

public final class DefaultHolder {

    public static DefaultHolder instance;

    public static DefaultHolder getInstance() {
        if (instance == null) {
            synchronized (DefaultHolder.class) {
                if (instance == null) {
                    instance = new DefaultHolder();
                }
            }
        }
        return instance;
    }
}
