package app.masklayer2;

/**
 * The view side of a mask layer that a DefaultMaskLayerPresenter keeps (the qimo ad block layer).
 */
public interface MaskLayerView {
}
