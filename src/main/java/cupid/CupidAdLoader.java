/*
 * Reads the extra ad data for an ad type from Cupid, parses it with PreAdParser and hands it to
 * the listener as a QYAdDataSource. Both the raw JSON and the parsed ad are logged.
 */
package cupid;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.AdDataCallback;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.norvabex.cupid.Cupid;

import player.log.PlayerLog;
import app.cupid.parser.PreAdParser;

public final class CupidAdLoader {
    /**
     * Runs on the caller's thread and returns nothing.
     */
    public static void loadAd(int adType, final AdDataCallback<?> listener) {
        String cupidJson = Cupid.getAdExtraInfo(adType);
        PlayerLog.logRemote("CupidADRepositoryPLAY_SDK_AD_MAIN", " onAdReady. cupidJson: ", cupidJson);
        CupidAD ad = PreAdParser.parseCupidAd(cupidJson);
        PlayerLog.logRemote("CupidADRepositoryPLAY_SDK_AD_MAIN", " onAdReady. getAd after parse: ", ad);
        // A parse that yields no ad, or an ad without a creative object, never calls the listener
        // at all.
        if (ad != null &&
                ad.getCreativeObject() != null) {
            // template type 6 is handed on as data source type 3, every other template as 0
            listener.onAdDataReady(new QYAdDataSource(
                    ad.getTemplateType() == 6 ?
                            3 : 0,
                    ad));
        }
    }
}
