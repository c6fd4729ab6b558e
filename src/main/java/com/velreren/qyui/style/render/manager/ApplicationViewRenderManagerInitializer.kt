/*
 * Supplier that builds a new ApplicationViewRenderManager on each call, from the retriever's theme
 * manager and the application context kept by AppContextHolder.
 */
package com.velreren.qyui.style.render.manager

import app.context3.AppContextHolder

class ApplicationViewRenderManagerInitializer(
        private val retriever: ViewRenderManagerRetriever
) : Function0<ApplicationViewRenderManager> {

    override fun invoke(): ApplicationViewRenderManager {
        return ApplicationViewRenderManager(retriever.qyUi, AppContextHolder.appContext);
    }
}
