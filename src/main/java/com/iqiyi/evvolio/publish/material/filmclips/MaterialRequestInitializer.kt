/*
 * Attaches the success and completion handlers of one request to a CallbackHolder.
 */
package com.iqiyi.evvolio.publish.material.filmclips

import app.publish.ui.CallbackHolder
import publish.api.MaterialListResponseData

class MaterialRequestInitializer(private val fragment: MaterialListFragment,private val refresh: Boolean):(CallbackHolder<MaterialListResponseData>)->Unit {
    override fun invoke(holder: CallbackHolder<MaterialListResponseData>) {
        holder.onValue = MaterialLoadSuccessHandler(fragment, refresh)
        // The refresh flag also decides whether completion shows the empty state.
        holder.onStatus  = MaterialLoadCompleteHandler(fragment, refresh)
    }

}
