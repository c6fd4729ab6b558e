/*
 * Declares one refresh callback with no arguments and no result.
 */
package app.refresh;

public interface Refreshable {
    void refresh();
}
