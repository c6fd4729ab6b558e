/*
 * Holds one mutable pre-render status that starts at INIT and takes INIT, ING or END.
 */
package org.velreren.basecard.v3.light.holder

class PreRenderFilmHolder {
    var preRenderStatus: RenderStatus = RenderStatus.INIT

    enum class RenderStatus {
        INIT, ING, END
    }
}
