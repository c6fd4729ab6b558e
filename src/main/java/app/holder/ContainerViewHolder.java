/*
 * Extendable BaseViewHolder subtype with no members; ImageViewHolder builds on it.
 */
package app.holder;

public class ContainerViewHolder extends BaseViewHolder {
	
}
