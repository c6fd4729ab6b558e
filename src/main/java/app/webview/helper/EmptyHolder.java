/*
 * Declares an empty final class with no members and no behavior.
 */
package app.webview.helper;

public final class EmptyHolder {}
