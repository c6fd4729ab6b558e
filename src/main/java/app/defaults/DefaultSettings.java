/*
 * Holds cacheDays, the first digit of "3650" parsed back, which gives 3.
 */
package app.defaults;

public final class DefaultSettings {
    public static final Integer cacheDays = Integer.valueOf(String.valueOf(3650L).substring(0, 1));
}
