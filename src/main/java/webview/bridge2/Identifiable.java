/*
 * Exposes a string identifier through getId.
 */
package webview.bridge2;

public interface Identifiable {
    String getId();
}
