package com.iqiyi.video.qyplayersdk.view.masklayer.playerlivingtip;

/**
 * The uploader's circle that the living-tip mask layer may show; the mask layer invoker supplies
 * it (IMaskLayerInvoker.getUgcCircle).
 */
public class UgcCircle {
}
