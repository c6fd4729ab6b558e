/*
 * Final BaseViewHolder subtype that declares no members of its own.
 */
package app.holder;

public final class ButtonViewHolder extends BaseViewHolder {
}
