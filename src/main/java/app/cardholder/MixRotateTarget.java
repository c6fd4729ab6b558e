package app.cardholder;

import com.velreren.mixui.transform.IMixRotateView;

import mixui.MixUIComponent;

/**
 * Marker type joining MixUIComponent and IMixRotateView; it adds no members.
 */
public interface MixRotateTarget<Model>
        extends MixUIComponent, IMixRotateView {
}
