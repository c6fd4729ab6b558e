/*
 * Holds one mutable static timestamp that any code in the process can read or update.
 */
package app.share.minapp;

public final class ShareState {
    public static long lastShareTime;
}
