/*
 * Both values are set through setters after construction. When they are left unset, inputContent
 * stays null and tabType 0, so the receiver gets a null prefill. The action is 0, so the class
 * alone identifies the event.
 */
package org.velreren.video.module.danmaku.external.model;

/** Opens the send panel on a tab, prefilled with inputContent. */
public class DanmakuSendPanelShowEvent extends DanmakuEvent {
    private String inputContent;
    private int tabType;

    public DanmakuSendPanelShowEvent() {
        super(0);
    }

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }
}
