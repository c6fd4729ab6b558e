/*
 * Empty final class with no members, holding no state or behaviour.
 */
package app.im.login;

public final class LoginUtilsPlaceholder {
}
