/*
 * Callback contract for loading a library by name, reporting the outcome as a boolean.
 */
package library;

public interface LibraryLoader {
    boolean loadLibrary(String str);
}
