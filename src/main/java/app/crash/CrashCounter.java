/*
 * Process-wide counter that NotificationCrashGuard reads and increments for
 * undeliverable-broadcast messages.
 */
package app.crash;

public final class CrashCounter {
	public static int count;
}
