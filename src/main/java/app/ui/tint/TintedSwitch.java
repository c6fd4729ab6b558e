/*
 * Extends SwitchCompat so that checked changes from setChecked are gated by canAnimate, while
 * applyCheckState sets the state directly and re-arms the gate. On a real change, both paths
 * recolor the track with the tint for the new state. The thumb and track are tinted by applying a
 * multiplying color filter over their drawables.
 */
package app.ui.tint;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

/**
 * Tints the thumb and track drawables of a {@link androidx.appcompat.widget.SwitchCompat}
 * ({@link #applyThumbTint(Integer)} and {@link #applyTrackTint(Integer)}),
 * with a track tint for each switch state ({@link #checkedTint}, {@link #uncheckedTint}).
 */
public final class TintedSwitch extends SwitchCompat {

    // Only one change through setChecked is accepted until applyCheckState re-enables it.
    public boolean canAnimate = true;

    @Nullable
    public Integer uncheckedTint, checkedTint;

    public TintedSwitch(Context context) {
        super(context);
    }

    /**
     * Calls super.setChecked directly, bypassing the gate, and re-arms canAnimate even when the
     * state already matches.
     */
    public final void applyCheckState(boolean enable) {
        if (isChecked() != enable) {
            super.setChecked(enable);
            if (null != checkedTint || null != uncheckedTint) {
                // If only one tint is set, moving to the other state passes null and clears the
                // filter; with checkedTint set and uncheckedTint null, unchecking restores the
                // plain track.
                applyTrackTint(enable ? checkedTint : uncheckedTint);
            }
        }
        canAnimate = true;
    }

    public final void applyThumbTint(@Nullable Integer color) {
        final Drawable thumbDrawable = super.getThumbDrawable();

        if (color != null) {
            thumbDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } else {
            thumbDrawable.clearColorFilter();
        }
    }

    public final void applyTrackTint(@Nullable Integer color) {
        final Drawable trackDrawable = super.getTrackDrawable();

        if (color != null) {
            trackDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } else {
            trackDrawable.clearColorFilter();
        }
    }

    @Override
    public final void setChecked(boolean checked) {
        // When the gate is closed or the state already matches, the current state is re-applied
        // instead, so the requested change is dropped.
        if (canAnimate && isChecked() != checked) {
            canAnimate = false;
            super.setChecked(checked);
            if (null != checkedTint || null != uncheckedTint) {
                applyTrackTint(checked ? checkedTint : uncheckedTint);
            }
        } else
            super.setChecked(isChecked());
    }
}
