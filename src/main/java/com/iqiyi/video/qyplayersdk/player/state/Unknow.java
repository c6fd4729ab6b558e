package com.iqiyi.video.qyplayersdk.player.state;

/** Stands for a video type the state factories do not know (release builds keep running on it). */
public final class Unknow extends BaseState {

    @Override
    public int getStateType() {
        return UNKNOW;
    }
}
