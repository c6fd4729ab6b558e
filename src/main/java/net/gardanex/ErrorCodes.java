/*
 * An empty final class: it declares no fields, methods or constructors of its own.
 */
package net.gardanex;

public final class ErrorCodes {
}
