/*
 * Builds the URL query fragment for a download request from device and player capability flags,
 * the download object's lid, ct and cf fields, a jht marker chosen by a group setting, and a DRM
 * suffix. getInstance hands out a lazily created singleton. buildQueryString builds the string in
 * one pass and keeps no state between calls.
 */
package downloadquery;

import com.iqiyi.video.download.module.DownloadExternalHelper;
import com.iqiyi.video.download.module.DownloadModulePlayer;

import org.velreren.context.QyContext;
import org.velreren.video.module.api.download.IDownloadServiceApi;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.v2.ModuleManager;

import app.download.settings.DownloadBizApiImpl;
import app.download3.DashParamHelper;

public final class DownloadQueryBuilder implements DownloadQueryProvider {

    public static DownloadQueryBuilder INSTANCE;

    /**
     * Synchronized so that concurrent first calls create only one instance. INSTANCE stays null
     * until the first call.
     */
    public static synchronized DownloadQueryProvider getInstance()
    {
        if (INSTANCE == null)
            INSTANCE = new DownloadQueryBuilder();
        return INSTANCE;
    }

    public final String buildQueryString(DownloadObject downloadObject)
    {
        // Only the groups "new_a" and "new_b" add a jht pair, with values 1 and 2. Any other
        // value, including null, leaves it empty, because equals is called on the literal.
        String status = DownloadBizApiImpl.getInstance().getJhtGroup();
        String jhtParam = "";
        if ("new_a".equals(status)) {
            jhtParam = "&jht=1";
        } else if ("new_b".equals(status)){
            jhtParam = "&jht=2";
        }

        IDownloadServiceApi downloadServiceApi = ModuleManager
                .getModule("download_service", IDownloadServiceApi.class);

        StringBuilder query = new StringBuilder();
        // Pair order is fixed, and k_ft5 takes one of two constant strings depending on the
        // watermark switch. The fragments from getFrBidParams and getDrmV5QueryString are appended
        // with no separator added, unlike the pairs before them. downloadObject must be non-null
        // because its fields are read directly.
        query.append("k_ft1=").append(DashParamHelper.getDolbyFeature())
                .append("&k_ft4=").append(DashParamHelper.getHighFrameFeature())
                .append("&k_ft5=").append(DownloadExternalHelper.getDownloadWaterMarkSwitch(QyContext.getAppContext())
                        ? "68786618368" : "32768")
                .append("&k_ft6=").append(DashParamHelper.getSdrRateFeature())
                .append("&k_ft7=").append(DashParamHelper.getAudioFeature())
                .append("&k_ft8=").append(DownloadModulePlayer.getVCodecAbility("k_ft8"))
                .append("&k_ftx2=").append(DashParamHelper.getHdrFeature())
                .append("&bop=").append(DashParamHelper.getBop())
                .append("&lid=").append(downloadObject.lid)
                .append("&ct=").append(downloadObject.ct)
                .append("&cf=").append(downloadObject.cf)
                .append("&dcv=4&cpt=1")
                .append(DashParamHelper.getFrBidParams())
                .append(jhtParam)
                .append(downloadServiceApi.getDrmV5QueryString());

        return query.toString();
    }
}
