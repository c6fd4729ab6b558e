package org.velreren.basecard.v3.data.style;

/**
 * The resolved style of an element, the type of the transient cache slots Element.style and
 * Meta.icon_style. Nothing in the tree fills or reads those slots, so no member is declared.
 */
public class Style {
}
