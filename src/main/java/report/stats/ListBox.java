/*
 * Holds a raw, reassignable ArrayList field that stays null until a caller sets it.
 */
package report.stats;

import java.util.ArrayList;

public final class ListBox {
    public ArrayList items;
}
