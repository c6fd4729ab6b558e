package app.drag.footer;

/**
 * Listener type that a DragFooter holds for changes of its drag state.
 */
public interface DragChangeListener
{
}
