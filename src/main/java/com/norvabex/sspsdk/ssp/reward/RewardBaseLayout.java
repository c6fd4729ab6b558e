/*
 * Gives reward views a common ConstraintLayout base type.
 */
package com.norvabex.sspsdk.ssp.reward;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class RewardBaseLayout extends ConstraintLayout {

    protected RewardBaseLayout() {
        // Passes a null Context to ConstraintLayout for every subclass built through this
        // constructor.
        super(null);
    }
}
