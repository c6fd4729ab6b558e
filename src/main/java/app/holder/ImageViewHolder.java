/*
 * Member-less ContainerViewHolder subtype; the only parent type BlockViewHolder.setParentHolder
 * keeps.
 */
package app.holder;

public class ImageViewHolder extends ContainerViewHolder {

}
