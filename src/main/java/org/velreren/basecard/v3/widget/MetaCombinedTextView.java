/*
 * Extends ICombinedTextView with a setData method that takes a Meta element.
 */
package org.velreren.basecard.v3.widget;

import org.velreren.basecard.common.widget.textview.ICombinedTextView;
import org.velreren.basecard.v3.data.element.Meta;

public interface MetaCombinedTextView extends ICombinedTextView {
    void setData(Meta meta);
}
