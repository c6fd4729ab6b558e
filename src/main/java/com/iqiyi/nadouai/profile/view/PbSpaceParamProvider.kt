/*
 * A page data source that answers only the "pbSpacePBParam" request, with extras whose r_tag is
 * "0" when flag is true and "1" otherwise. It returns null for every other request.
 */
package com.iqiyi.nadouai.profile.view

import com.iqiyi.nadouai.base.page.PageDataBase
import com.iqiyi.nadouai.base.page.PageDataSource

class PbSpaceParamProvider(val flag:Boolean):PageDataSource{
    override fun requestPage(what: String, params: PageDataBase.PageDataVariantA?): PageDataBase.PageDataVariantB? {
        return if (what == "pbSpacePBParam"){
            val paramsHashMap = mutableMapOf<String, String>()
            paramsHashMap["r_tag"] =  if(flag) "0" else "1"
            PageDataBase.PageDataVariantB().apply {
                extras = paramsHashMap
            }
        }else{
            null
        }
    }

    /**
     * There is nothing to reload, because each request rebuilds its result from flag.
     */
    override fun refresh() {

    }

}
