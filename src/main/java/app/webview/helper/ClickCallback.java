package app.webview.helper;

/**
 * 点击回调抽象类
 */
public abstract class ClickCallback {

    /**
     * 按钮点击处理
     * @param buttonType 按钮类型
     */
    public abstract void onButtonClick(int buttonType);
}
