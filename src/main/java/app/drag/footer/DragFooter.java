package app.drag.footer;

/**
 * The footer that a horizontal drag layout pulls out at its end; DragFooterView is the one it uses.
 */
public interface DragFooter
{
    void setDragChangeListener(DragChangeListener listener);

    DragChangeListener getDragChangeListener();

    boolean isFocused();

    void setMiniWidth(int miniWidth);

    void setMaxWidth(int maxWidth);

    void setThresholdWidth(int thresholdWidth);
}
