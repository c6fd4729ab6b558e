/*
 * ThreadLocal that gives each thread its own StringBuilder, created on that thread's first get.
 */
package security.fingerprint2;

public final class StringBuilderCache extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return new StringBuilder();
    }

}
