/*
 * Empty marker interface; it declares no methods to implement.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer;

public interface IMaskLayerExtension {
}
