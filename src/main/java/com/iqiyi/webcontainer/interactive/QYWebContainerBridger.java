package com.iqiyi.webcontainer.interactive;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerBundle;

/**
 * The bridger bundle that a web container registers under a tag (BridgerRegistry): the panel
 * creates one for a page whose configuration names the tag and takes it as its bundle.
 */
public class QYWebContainerBridger extends QYWebviewCoreBridgerBundle {
}
