package listener;

/**
 * The web bridge's SSL-error hook (com.iqiyi.webview.webcore.BridgeImpl holds it; one that is also
 * BridgeAware is handed the bridge when it is set).
 */
public interface SslErrorListener {
}
