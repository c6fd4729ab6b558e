/*
 * Read-only view of one stack frame: class, method, file, line and column.
 */
package app.bridge2;

public interface StackFrame {
    String getClassName();

    String getMethod();

    String getFileName();

    int getLine();

    int getColumn();
}
