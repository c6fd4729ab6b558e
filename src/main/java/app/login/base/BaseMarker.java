/*
 * Empty abstract base class with no members or behaviour.
 */
package app.login.base;

public abstract class BaseMarker {
}
