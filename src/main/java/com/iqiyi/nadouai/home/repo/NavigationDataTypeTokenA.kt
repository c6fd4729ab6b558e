/*
 * Subclassing TypeToken records NavigationData as a runtime type for Gson deserialization.
 */
package com.iqiyi.nadouai.home.repo

import com.google.gson.reflect.TypeToken
import com.iqiyi.nadouai.home.bean.NavigationData

class NavigationDataTypeTokenA : TypeToken<NavigationData>()
