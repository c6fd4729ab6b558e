/*
 * Describes a composite view that holds a text view and an icon inside a container, with an
 * orientation setting for the icon and an enum for meta and button variants.
 */
package org.velreren.basecard.common.widget.textview;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public interface ICombinedTextView {

    /**
     * view type
     */
    enum IconTextViewType {
        META_VIEW,
        BUTTON_VIEW;
    }

    TextView getTextView();

    ImageView getIconView();

    ViewGroup getView();

    void setIconOrientation(int orientation);
}
