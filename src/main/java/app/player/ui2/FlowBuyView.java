/*
 * View contract paired with FlowBuyPresenter that adds a call to set its button status.
 */
package app.player.ui2;

public interface FlowBuyView<T extends FlowBuyPresenter> extends ComponentView<T> {

    void setFlowBtnStatus();
}
