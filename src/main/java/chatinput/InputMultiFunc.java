package chatinput;

/**
 * The chat input bar's multi-function (attachment) panel, as the bar holds it; MultifuncLayout is
 * the one the input layout hands over.
 */
public interface InputMultiFunc {
}
