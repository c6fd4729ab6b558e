package ui.scroll2;

/**
 * Process-wide flag shared by both scroll wrappers; it is never reset.
 */
public final class ScrollErrorFlags {
    // Set once the missing scroll callback has been reported.
    public static boolean errorLogged;
}
