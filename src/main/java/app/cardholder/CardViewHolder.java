/*
 * Abstract view holder base with a public checked flag that starts out false.
 */
package app.cardholder;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CardViewHolder<Item> extends RecyclerView.ViewHolder {

    public boolean checked;

    protected CardViewHolder() {
        super(null);
        this.checked = false;
    }
}
