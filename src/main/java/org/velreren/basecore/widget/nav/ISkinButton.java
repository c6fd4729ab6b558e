package org.velreren.basecore.widget.nav;

/** A navigation-bar button that a skin can restyle (the type ui.button.helper.SkinButtonUtils takes). */
public interface ISkinButton {

    /** Told when the button's skinned text / state is set (SkinButtonUtils.setTextWithPairs / setTextWithListener). */
    interface Listener {
    }
}
