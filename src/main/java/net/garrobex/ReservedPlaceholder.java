/*
 * Declares an empty final class with no members.
 */
package net.garrobex;

public final class ReservedPlaceholder {

}
