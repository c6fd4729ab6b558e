package com.iqiyi.nadouai.profile.view;

/**
 * Task that writes value into owner.renderer.rotationSpeed only when run, not at construction.
 */
public final class ScrollSpeedSetter implements Runnable {
    public final ShaderSurfaceView owner;
    public final float value;

    public ScrollSpeedSetter(ShaderSurfaceView owner, float value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        float value = this.value;
        this.owner.renderer.rotationSpeed = value;
    }
}
