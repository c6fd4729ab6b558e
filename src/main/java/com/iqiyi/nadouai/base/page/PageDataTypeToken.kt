package com.iqiyi.nadouai.base.page

import com.google.gson.reflect.TypeToken
import com.iqiyi.nadouai.home.bean.PageData

/** PageData 的 TypeToken，供磁盘缓存反序列化用。 */
internal class PageDataTypeToken : TypeToken<PageData>()
