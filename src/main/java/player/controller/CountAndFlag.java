/*
 * Mutable holder pairing a count with an on/off flag, starting at 0 and false.
 */
package player.controller;

public final class CountAndFlag {
    public boolean active;
    public int count;
}
