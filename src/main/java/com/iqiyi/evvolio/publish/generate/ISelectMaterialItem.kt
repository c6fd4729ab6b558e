/*
 * Shape of a selected material: a nullable cover path, and serializable.
 */
package com.iqiyi.evvolio.publish.generate

import java.io.Serializable

interface ISelectMaterialItem: Serializable {
    val coverPath:String?
}
