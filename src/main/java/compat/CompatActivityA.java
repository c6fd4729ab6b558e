/*
 * Empty final subclass of Pingback2; it adds no members and inherits all behavior.
 */
package compat;

import app.pingback2.Pingback2;

public final class CompatActivityA extends Pingback2 {
}
