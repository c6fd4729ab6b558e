/*
 * Subclassing TypeToken records TopNavigationData as a runtime type for Gson deserialization.
 */
package com.iqiyi.nadouai.home.repo

import com.google.gson.reflect.TypeToken
import com.iqiyi.nadouai.home.bean.TopNavigationData

class TopNavigationDataTypeTokenA : TypeToken<TopNavigationData>()
