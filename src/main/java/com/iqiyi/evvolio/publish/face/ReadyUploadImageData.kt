/*
 * Holds an image path with its height and width, all three kept as mutable strings.
 */
package com.iqiyi.evvolio.publish.face

data class ReadyUploadImageData(
    var path: String,
    var height: String,
    var width: String,
) {
    override fun toString(): String {
        return "ReadyUploadImgData(path=$path, height=$height, width=$width)"
    }
}
