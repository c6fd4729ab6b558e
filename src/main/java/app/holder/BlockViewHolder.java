/*
 * Abstract holder for one block that records its block model, a bind time and a parent.
 * setParentHolder accepts only an ImageViewHolder and otherwise leaves the previous parent in
 * place; toString prints the parent and model, with the three list entries always shown as null.
 */
package app.holder;

import org.velreren.basecard.v3.viewmodel.block.AbsBlockModel;

public abstract class BlockViewHolder extends BaseViewHolder {
    public ImageViewHolder parentHolder;
    public AbsBlockModel blockModel;
    public long bindTime;

    public final void setParentHolder(final BaseViewHolder holder) {
        if (holder instanceof ImageViewHolder) {
            this.parentHolder = (ImageViewHolder) holder;
        }
    }

    @Override
    public final String toString() {
        return "BlockViewHolder{parentHolder=" + this.parentHolder + ", blockModel=" + this.blockModel + ", imageViewList=" + null + ", metaViewList=" + null + ", buttonViewList=" + null + "}";
    }
}
