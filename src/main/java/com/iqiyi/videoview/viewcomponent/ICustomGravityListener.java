package com.iqiyi.videoview.viewcomponent;

/** Told by the gravity detector when the screen turns to portrait. */
public interface ICustomGravityListener {

    void onScreenChangeToPortrait();
}
