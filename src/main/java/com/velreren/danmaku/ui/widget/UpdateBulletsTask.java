/*
 * Once the view is shown and its surface bound, calls updateBullets, then reposts itself every
 * second on the owner's handler while one exists.
 */
package com.velreren.danmaku.ui.widget;

class UpdateBulletsTask
    implements Runnable
{

    final BulletGLSurfaceView owner;

    public UpdateBulletsTask(BulletGLSurfaceView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.isShown() && owner.isRenderInited) {
            owner.updateBullets();
        }
        if (owner.handler != null)
        {
            owner.handler.postDelayed(this, 1000L);
        }
    }
}
