package app.cardholder;

import com.velreren.mixui.transform.IMixRotateView;

import window.size.WindowChangeListener;

/**
 * Marker type joining WindowChangeListener and IMixRotateView; it adds no members.
 */
public interface MixRotateTarget<Model>
        extends WindowChangeListener, IMixRotateView {
}
