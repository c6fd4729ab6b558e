package com.iqiyi.video.qyplayersdk.cupid;

/** The ad layer as the player sees it (QYAdFacade is the player's one). */
public interface AdFacade {
}
