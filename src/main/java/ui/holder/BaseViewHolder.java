/*
 * Empty generic base typed by a ButtonViewHolder subclass; it declares no members.
 */
package ui.holder;

import app.holder.ButtonViewHolder;

public abstract class BaseViewHolder<VH extends ButtonViewHolder> {
}
