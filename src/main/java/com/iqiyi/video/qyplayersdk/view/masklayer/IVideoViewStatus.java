package com.iqiyi.video.qyplayersdk.view.masklayer;

/**
 * AbsPelraVoLayer casts instances to app.player3.PlayerPageProvider, so an instance passed there
 * must be of that type.
 */
public interface IVideoViewStatus {
}
