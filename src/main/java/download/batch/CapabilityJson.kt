/*
 * Builds a JSON string describing the player's playback capabilities. Each support flag is encoded
 * as "1" or "0", the fr entries come from the dash parameter helper, and the multi-bitrate value
 * is passed through as returned. Every value is a string.
 */
package download.batch

import android.text.TextUtils
import com.iqiyi.video.download.module.DownloadModulePlayer
import app.download3.DashParamHelper
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * 播放器能力
 *
 */
object CapabilityJson
{
    /**
     * 获取播放器能力
     */
    @JvmStatic
    fun getCapabilitiesJson(): String {
        val obj = LinkedHashMap<String, String>()
        obj["isSupportDV"] =
            if (DownloadModulePlayer.isSupportDolbyVision()) "1" else "0"
        obj["isSupportHDR"] = if (DownloadModulePlayer.isSupportHDR()) "1" else "0"
        obj["isSupportEDR"] = if (DownloadModulePlayer.isSupportEDR()) "1" else "0"
        obj["isSupportCuvaHdr"] = if (DashParamHelper.isCuvaEdrEnabled()) "1" else "0"
        obj["isSupportCuvaSDREDR"] = if (DownloadModulePlayer.isSupportCuvaEDR()) "1" else "0"
        // With HDR support, fr800Hdr is used; otherwise fr800Sdr if it is non-empty, else "25".
        obj["fr800"] = if (DownloadModulePlayer.isSupportHDR()) DashParamHelper.fr800Hdr
        else if (!TextUtils.isEmpty(DashParamHelper.fr800Sdr)) DashParamHelper.fr800Sdr
        else "25"
        // fr600 has no SDR source and falls straight back to "25".
        obj["fr600"] = if (DownloadModulePlayer.isSupportHDR()) DashParamHelper.fr600Hdr else "25"
        obj["isSupportH265"] = if (DownloadModulePlayer.isSupportH265()) "1" else "0"
        obj["isHighFPSFirst"] = if (DownloadModulePlayer.isPreferHighFps()) "1" else "0"
        obj["isSupportMultiBitrate"] = DownloadModulePlayer.getVCodecAbility("supt_multi_bitrate")

        return JSONObject(obj.toMap()).toString()
    }
}
