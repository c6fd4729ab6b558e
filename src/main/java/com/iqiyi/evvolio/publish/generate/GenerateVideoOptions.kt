/*
 * Holds a video generation's choices: aspect ratio, length and AI background music, defaulting to
 * 9:16, five seconds, music on.
 */
package com.iqiyi.evvolio.publish.generate

import androidx.annotation.Keep

data class GenerateVideoOptions(
     var scaleOption: ScaleOption = ScaleOption.SCALE_9_16,
     var duration: DurationOption = DurationOption.FIVE,
     var aiBgMusic: Boolean = true,
)
{

    @Keep
    enum class ScaleOption(val text:String) {
        SCALE_9_16("9：16"),
        SCALE_16_9("16：9");
    }

    @Keep
    enum class DurationOption(val text:String,val duration:Int) {
        /**
         * Duration is in milliseconds, so FIVE gives 5000.
         */
        FIVE("5s",5000),
        TEN("10s",10000);
    }

}
