package com.iqiyi.evvolio.publish.material.filmclips

import app.publish.ui.CallbackHolder

/**
 * The completion handler receives refresh as its showEmptyState flag.
 */
class MaterialRequestInitializer(private val fragment: MaterialListFragment,private val refresh: Boolean):(CallbackHolder)->Unit {
    override fun invoke(holder: CallbackHolder) {
        holder.onValue = MaterialLoadSuccessHandler(fragment, refresh)
        holder.onStatus  = MaterialLoadCompleteHandler(fragment, refresh)
    }

}
