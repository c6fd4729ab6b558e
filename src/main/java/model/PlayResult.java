/*
 * Abstract result base with one nested, empty PlayResultSuccess subtype.
 */
package model;

public abstract class PlayResult {

    public static final class PlayResultSuccess extends PlayResult {

    }
}
