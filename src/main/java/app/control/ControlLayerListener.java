package app.control;

/**
 * The player control layer as its portrait presenters (top, middle, bottom) see it: they hold it
 * as their parent and reach the layer (app.landscape.PortraitControlLayer) through it.
 */
public interface ControlLayerListener {
}
