/*
 * Declares an empty final class with no fields or methods.
 */
package org.velreren.basecore.widget;

public final class EmptyHolder {
}
