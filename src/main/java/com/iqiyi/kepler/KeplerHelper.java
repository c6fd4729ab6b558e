/*
 * Empty final class with no members and no behavior.
 */
package com.iqiyi.kepler;

public final class KeplerHelper {
}
