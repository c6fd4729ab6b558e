/*
 * Declares only an internal enum naming crop and fit modes.
 */
package org.velreren.video.qyskin.view

class CropDrawable {
    internal enum class CropMode {
        CENTER_CROP, FIT_CENTER, CENTER_INSIDE, CIRCLE_CROP, FILL_XY, TOP_CROP, BOTTOM_CROP, WIDTH_FIT_CENTER_CROP
    }
}
