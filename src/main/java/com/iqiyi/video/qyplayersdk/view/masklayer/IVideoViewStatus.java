package com.iqiyi.video.qyplayersdk.view.masklayer;

/**
 * AbsPelraVoLayer casts instances to VideoViewController.Status, so an instance passed there
 * must be of that type.
 */
public interface IVideoViewStatus {
}
