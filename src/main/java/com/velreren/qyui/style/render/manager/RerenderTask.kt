/*
 * Re-renders every ViewRender that is still reachable with its last params. Renders never rendered
 * or already collected are skipped, as is everything once the manager is destroyed.
 */
package com.velreren.qyui.style.render.manager

class RerenderTask(private val manager: WeakViewRenderManager) : Runnable {

    override fun run() {
        if (!manager.destroyed) {
            for (weakRitem in manager.observers) {
                val render = weakRitem?.get()
                render?.let {
                    it.lastParams?.apply {
                        it.renderWithParams(this)
                    }
                }
            }
        }
    }
}
