package com.iqiyi.video.qyplayersdk.view.masklayer;

/**
 * The network tip layer style read from the player's preferences, shared by every
 * PelraVoLayerManager. 0 means it has not been read yet.
 */
final class NetworkLayerTypeCache {
    static int layerType;
}
