/*
 * Binds the retriever to the owner's lifecycle. Removing before adding keeps it registered at most
 * once, and any exception is ignored.
 */
package com.velreren.qyui.style.render.manager

import androidx.lifecycle.LifecycleOwner

class LifecycleRegistrar(private val owner: LifecycleOwner,
                         private val retriever: ViewRenderManagerRetriever) : Runnable {

    override fun run() {
        try {
            owner.lifecycle.removeObserver(retriever)
            owner.lifecycle.addObserver(retriever)
        } catch (ignored: Exception) {
        }
    }
}
