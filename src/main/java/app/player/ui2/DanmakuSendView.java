/*
 * View contract that adds a refresh of the danmaku send button to ComponentView.
 */
package app.player.ui2;

public interface DanmakuSendView<T extends BottomControlPresenter> extends ComponentView<T> {
    /**
     * 刷新发送按钮状态
     */
    void refreshSendButton();
}
