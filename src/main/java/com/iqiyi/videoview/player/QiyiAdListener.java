package com.iqiyi.videoview.player;

import com.iqiyi.video.qyplayersdk.cupid.listener.AdDefaultListener;

/** The ad listener a video view takes: the ad layer's default listener, for pages to extend. */
public class QiyiAdListener extends AdDefaultListener {
}
