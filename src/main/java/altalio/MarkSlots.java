/*
 * Holds a fixed array of seven button view holders, each null until assigned.
 */
package altalio;

import app.holder.ButtonViewHolder;

public final class MarkSlots {
    public final ButtonViewHolder[] slots = new ButtonViewHolder[7];
}
