package com.iqiyi.nadouai.profile.view;

/**
 * Task that writes value into owner.renderer.transparent only when run, not at construction.
 */
public final class BoolFlagSetter implements Runnable {
    public final ShaderSurfaceView owner;
    public final boolean value;

    public BoolFlagSetter(ShaderSurfaceView owner, boolean value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        boolean value = this.value;
        this.owner.renderer.transparent = value;
    }
}
