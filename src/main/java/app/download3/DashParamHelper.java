/*
 * Builds the capability parts of a DASH download request. These are URL query fragments for DRM,
 * frame-rate bids and an encoded bop value, plus decimal feature strings whose bits each flag one
 * codec, HDR, frame-rate or audio ability. Device capability arrives from the player module as
 * JSON, and loadDeviceCapability parses it into the static fields, from the static initializer and
 * again whenever called while cloudConfigState is still 0. Each get*Feature method picks a base
 * value and 1-based bit numbers paired with booleans, which updateFeatureBits applies, so both
 * arrays must keep the same order and length.
 */
package app.download3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iqiyi.video.download.module.DownloadModulePassport;
import com.iqiyi.video.download.module.DownloadModulePlayer;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.api.mymain.IMyMainApi;
import org.velreren.video.module.download.exbean.DownloadConstance;
import org.velreren.video.module.v2.ModuleManager;

import app.zaldaza.ExceptionUtils2;
import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import debug.DebugLog;
import logging.ErrorReporter;

public final class DashParamHelper {
    /**
     * -1 is what loadDeviceCapability stores when a key is missing; the code tests these fields
     * against 1 or 60, so -1 reads as unsupported.
     */
    public static int av1CuvaHdr = -1;
    public static int av1Edr10bit = -1;
    public static int av1Fr800 = -1;
    public static int av1Sdr10bit = -1;
    /**
     * Stays 0 until a load finds a non-zero cloud_config_st. While it is 0, each
     * loadDeviceCapability(false) call parses the JSON again, and the flags built from
     * hdrConfigState or through isCuvaEdrEnabled stay off.
     */
    public static int cloudConfigState;
    public static int cuvaConfigState;
    public static int edr10bit = -1;
    public static int fr600Av1Sdr = -1;
    /**
     * These strings hold the reported frame rate as text only when it is 60 or more, otherwise
     * they are empty: 60 gives "60" and 50 gives "".
     */
    public static String fr600Hdr = "";
    public static String fr800Hdr = "";
    public static String fr800Sdr = "";
    public static int hdrConfigState;
    /**
     * Each load replaces these lists whole; the feature methods check them with contains against
     * specific bid numbers.
     */
    public static ArrayList<Integer> sdrAv1Bids = new ArrayList<>();
    public static ArrayList<Integer> sdrPortraitAv1Bids = new ArrayList<>();
    public static ArrayList<Integer> sdrPortraitH264Bids = new ArrayList<>();
    public static ArrayList<Integer> sdrPortraitH265Bids = new ArrayList<>();
    public static int sdr10bitState;
    public static String portraitFr600Sdr = "";
    public static String portraitFr600Hdr = "";
    public static int portraitFr600Av1 = -1;

    static {
        loadDeviceCapability(false);
    }

    public static void appendDrmParams(@NonNull StringBuilder builder, int drmType, int drmVersion, boolean supportChinaDrm) {
        if (drmVersion > 0) {
            // Only type 5 with a positive version appends anything: version 3 gives &dcv=3, plus
            // &k_ft7=128 when supportChinaDrm is set. Type 1 appends and logs nothing at any
            // version, and other types are logged and skipped.
            if (drmType == 5) {
                builder.append("&").append("dcv").append("=").append(drmVersion);
                if (supportChinaDrm) {
                    DebugLog.infoObject("Support China drm v3.1", "DashParamHelper");
                    builder.append("&").append("k_ft7").append("=").append(128);
                }
            } else {
                if (drmType != 1) {
                    DebugLog.infoArgs("DashParamHelper", "Unsupported drmType: ", drmType);
                    return;
                }

            }
        } else if (drmType == 1) {
            return;
        } else {
            DebugLog.infoArgs("DashParamHelper", "drmType: ", drmType, " with invalid drmVersion: ", drmVersion);
            return;
        }
    }

    public static String getBop() {
        // The result is the JSON {"b_ft1":"8"} URL-encoded to %7B%22b_ft1%22%3A%228%22%7D for use
        // as a query value.
        JSONObject json = new JSONObject();
        try {
            json.put("b_ft1", String.valueOf(8L));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String bop = json.toString();
        DebugLog.errorFormat("DashParamHelper", "getBop # bop:", bop);
        return URLEncoder.encode(bop);
    }

    public static void loadDeviceCapability(boolean force) {
        if (cloudConfigState != 0 && !force) {
            return;
        }

        try {
            // A JSONException here or in any later step is reported and ends the load; fields
            // already assigned keep their new values, and the rest keep the old ones.
            JSONObject errorReporter = new JSONObject(DownloadModulePlayer.getVCodecAbility("device_capability"));
            cloudConfigState = getIntConfig(errorReporter, "cloud_config_st", 0);
            cuvaConfigState = getIntConfig(errorReporter, "cuva_config_state", 0);
            hdrConfigState = getIntConfig(errorReporter, "hdr_config_state", 0);
            sdr10bitState = getIntConfig(errorReporter, "sdr_10bit", 0);

            fr600Hdr = "";
            if (getIntConfig(errorReporter, "fr_600_hdr", -1) >= 60) {
                fr600Hdr = "" + getIntConfig(errorReporter, "fr_600_hdr", -1);
            }
            fr800Sdr = "";
            if (getIntConfig(errorReporter, "fr_800_sdr", -1) >= 60) {
                fr800Sdr = "" + getIntConfig(errorReporter, "fr_800_sdr", -1);
            }
            fr800Hdr = "";
            if (getIntConfig(errorReporter, "fr_800_hdr", -1) >= 60) {
                fr800Hdr = "" + getIntConfig(errorReporter, "fr_800_hdr", -1);
            }

            portraitFr600Sdr = "";
            if (getIntConfig(errorReporter, "portrait_fr_600_sdr", -1) >= 60) {
                portraitFr600Sdr = "" + getIntConfig(errorReporter, "portrait_fr_600_sdr", -1);
            }

            portraitFr600Hdr = "";
            if (getIntConfig(errorReporter, "portrait_fr_600_hdr", -1) >= 60) {
                portraitFr600Hdr = "" + getIntConfig(errorReporter, "portrait_fr_600_hdr", -1);
            }

            // parseIntList casts each element to Integer, so these arrays must hold plain
            // integers.
            sdrPortraitH264Bids = parseIntList("sdr_portrait_h264_25fps_bids", errorReporter);
            sdrPortraitH265Bids = parseIntList("sdr_portrait_h265_25fps_bids", errorReporter);

            sdrPortraitAv1Bids = parseIntList("sdr_portrait_av1_25fps_bids", errorReporter);
            sdrAv1Bids = parseIntList("sdr_av1_25fps_bids", errorReporter);

            portraitFr600Av1 = getIntConfig(errorReporter, "portrait_fr_600_av1", -1);
            av1CuvaHdr = getIntConfig(errorReporter, "av1_cuvahdr", -1);
            av1Sdr10bit = getIntConfig(errorReporter, "av1_sdr_10bit", -1);

            av1Fr800 = getIntConfig(errorReporter, "av1_fr_800", -1);
            fr600Av1Sdr = getIntConfig(errorReporter, "fr_600_av1_sdr", -1);
            edr10bit = getIntConfig(errorReporter, "edr_10bit", -1);
            av1Edr10bit = getIntConfig(errorReporter, "av1_edr_10bit", -1);

            ErrorReporter.log("ADD_DOWNLOAD", "DashParamHelper", "getDeviceCapability :", errorReporter);
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
        }

    }

    public static String getDolbyFeature() {
        final String curFeature = DownloadConstance.DOWNLOAD_FEATURE;
        // Bits 9 and 21 follow Dolby Vision support, bit 10 the cloud HDR state, and bit 20 either
        // that state or CUVA EDR; every other bit of DOWNLOAD_FEATURE is kept.
        final int[] bitIndexes = new int[]{9, 10, 20, 21};
        final boolean[] audioFlags = new boolean[]{
                DownloadModulePlayer.isSupportDolbyVision(),
                cloudConfigState != 0 && hdrConfigState == 1,
                (cloudConfigState != 0 && hdrConfigState == 1) || DashParamHelper.isCuvaEdrEnabled(),
                DownloadModulePlayer.isSupportDolbyVision()
        };

        return updateFeatureBits(curFeature, bitIndexes, audioFlags);
    }

    public static String getH265RateFeature() {
        int rateFlags = 0;
        String feature = "";

        int[] rates = DownloadModulePlayer.getSupportH265RateLists();

        // Each reported rate sets one flag: 4 gives 2, 8 gives 4, 16 gives 16, 128 gives 1, 512
        // gives 32 and 2048 gives 128; other rates are ignored. For rates 4 and 128 the value is
        // 2|1 = 3, and a null list leaves feature empty.
        if (rates != null) {
            for (int i = 0; i < rates.length; ++i) {
                int rate = rates[i];
                if (rate == 4) {
                    rateFlags = rateFlags | 2;
                }

                if (rate == 8) {
                    rateFlags = rateFlags | 4;
                }

                if (rate == 16) {
                    rateFlags = rateFlags | 16;
                }

                if (rate == 128) {
                    rateFlags = rateFlags | 1;
                }

                if (rate == 512) {
                    rateFlags = rateFlags | 32;
                }

                if (rate == 2048) {
                    rateFlags = rateFlags | 128;
                }
            }

            if (rateFlags == 0) {
                feature = "0";
            } else {
                feature = String.valueOf(rateFlags);
            }
        }

        // Bits 24 to 27 mark portrait H.265 bids 500, 600, 700 and 800, and bits 30 and 31 mark
        // portrait H.264 bids 500 and 600. They apply only if feature parses to something other
        // than -1.
        final int[] bitIndexes = {24, 25, 26, 27, 30, 31};
        final boolean[] values = new boolean[]{
                sdrPortraitH265Bids.contains(Integer.valueOf(500)),
                sdrPortraitH265Bids.contains(Integer.valueOf(600)),
                sdrPortraitH265Bids.contains(Integer.valueOf(700)),
                sdrPortraitH265Bids.contains(Integer.valueOf(800)),
                sdrPortraitH264Bids.contains(Integer.valueOf(500)),
                sdrPortraitH264Bids.contains(Integer.valueOf(600))
        };

        return updateFeatureBits(feature, bitIndexes, values);
    }

    public static String getHighFrameFeature() {
        String curFeature = DownloadConstance.DOWNLOAD_FEATURE4;
        String frBid = getFr600Bid();

        // The fixed base replaces DOWNLOAD_FEATURE4 only when the user is not a basic VIP, the
        // mymain module reports downloadHighFrameFirst, and the fr_600 bid has exactly six parts
        // with one of the first four at 60 or more. For example, 60__60_60__ splits into 60,
        // empty, 60, 60, empty, empty; the -1 limit keeps the trailing empty parts, so the count
        // stays six.
        if (!TextUtils.isEmpty(frBid) && !DownloadModulePassport.isBasicVip()) {
            final IMyMainApi api = ModuleManager.<IMyMainApi>getModule("mymain", IMyMainApi.class);
            if (api.downloadHighFrameFirst()) {
                String bid = frBid;
                String[] bids = bid.split("_", -1);
                if ((bids.length == 6)
                        && (NumberUtils.toInt(0, bids[0]) >= 60
                        || NumberUtils.toInt(0, bids[1]) >= 60
                        || NumberUtils.toInt(0, bids[2]) >= 60
                        || NumberUtils.toInt(0, bids[3]) >= 60)) {
                    curFeature = "105690555219968";
                }
            }
        }

        // Bit 3, value 4, is set on whichever base was chosen.
        final int[] bitIndexes = new int[]{3};
        final boolean[] values = new boolean[]{true};

        return updateFeatureBits(curFeature, bitIndexes, values);
    }

    public static String getSdrRateFeature() {
        final String curFeature = "0";
        // Bits 1 to 6 and 8 flag AV1 bids 100 to 600 and 800, and bits 11 and 12 flag portrait AV1
        // bids 500 and 600. For example, sdrAv1Bids holding only 100 and 600 gives 1 + 32 = "33".
        final int[] bitIndexes = new int[]{1, 2, 3, 4, 5, 6, 8, 11, 12};

        final boolean[] audioFlags = new boolean[]{
                DashParamHelper.sdrAv1Bids.contains(Integer.valueOf(100)),
                DashParamHelper.sdrAv1Bids.contains(Integer.valueOf(200)),
                DashParamHelper.sdrAv1Bids.contains(Integer.valueOf(300)),
                DashParamHelper.sdrAv1Bids.contains(Integer.valueOf(400)),
                DashParamHelper.sdrAv1Bids.contains(Integer.valueOf(500)),
                DashParamHelper.sdrAv1Bids.contains(Integer.valueOf(600)),
                DashParamHelper.sdrAv1Bids.contains(Integer.valueOf(800)),
                DashParamHelper.sdrPortraitAv1Bids.contains(Integer.valueOf(500)),
                DashParamHelper.sdrPortraitAv1Bids.contains(Integer.valueOf(600))
        };

        return updateFeatureBits(curFeature, bitIndexes, audioFlags);
    }

    public static String getAudioFeature() {
        DashParamHelper.loadDeviceCapability(false);
        boolean supportAudioDashDownload = DownloadModulePlayer.supportDashAudioDownload();
        boolean enableAudioVividTrackDownload = DownloadModulePlayer.supportAudioVividDownload();
        DebugLog.infoFormat("DashParamHelper", " getDynamicFeature7 supportAudioDashDownload:", supportAudioDashDownload, "; enableAudioVividTrackDownload:", enableAudioVividTrackDownload);
        // 4228 is 4096 + 128 + 4, so bits 13, 8 and 3, none of which is in the list, so they
        // always survive. Bit 7 is always cleared and bits 36 and 43 are always set; bits above 32
        // rely on the long arithmetic in updateFeatureBits.
        final String curFeature = "4228";
        final int[] bitIndexes =
                new int[]{7, 11, 12, 20, 25, 31, 32, 34, 36, 40, 42, 43, 46, 39, 28};
        final boolean[] audioFlags = new boolean[]{
                false, DashParamHelper.isCuvaEdrEnabled(), DownloadModulePlayer.getVCodecAbility("supt_multi_bitrate").equals("1"),
                DownloadModulePlayer.isSupportCuvaEDR(),
                !DashParamHelper.fr800Hdr.isEmpty() || !DashParamHelper.fr800Sdr.isEmpty(),
                DashParamHelper.isCuvaEdrEnabled() && (cloudConfigState == 0 || DashParamHelper.hdrConfigState != 1),
                DownloadModulePlayer.checkVCodecAbility("support_50_fps"), supportAudioDashDownload, true, DashParamHelper.sdr10bitState == 1, enableAudioVividTrackDownload, true, av1Sdr10bit == 1, DashParamHelper.av1CuvaHdr == 1,
                !sdrAv1Bids.isEmpty()
        };
        return updateFeatureBits(curFeature, bitIndexes, audioFlags);
    }

    public static String getHdrFeature() {
        final String curFeature = "0";
        final int[] bitIndexes = new int[]{1, 2};
        // The result is one of "0" to "3": 1 for EDR 10-bit and 2 for AV1 EDR 10-bit.
        final boolean[] audioFlags = new boolean[]{DashParamHelper.edr10bit == 1, DashParamHelper.av1Edr10bit == 1};

        return updateFeatureBits(curFeature, bitIndexes, audioFlags);
    }

    public static String getFr600Bid() {
        DashParamHelper.loadDeviceCapability(false);
        String videoExtension = DownloadModulePlayer.getVCodecAbility("video_extension");
        String fr600 = "";

        try {
            // If several objects carry fr_600, the last one wins, since each match overwrites
            // fr600.
            JSONArray extensions = new JSONArray(videoExtension);

            for (int index = 0; index < extensions.length(); ++index) {
                JSONObject resObj = extensions.getJSONObject(index);
                if (resObj.has("fr_600")) {
                    fr600 = resObj.optString("fr_600", "");
                    // Replace the second part with the device's HDR frame rate
                    if (!TextUtils.isEmpty(fr600) && !TextUtils.isEmpty(DashParamHelper.fr600Hdr)) {
                        // The rewrites need at least two '_'-separated parts for index 1 and six
                        // for index 5; a shorter bid makes the array store throw
                        // ArrayIndexOutOfBoundsException, which escapes this method. Example:
                        // 30_30_30_30__ with fr600Hdr 60 becomes 30_60_30_30__.
                        String[] bidArray = fr600.split("_", -1);
                        bidArray[1] = DashParamHelper.fr600Hdr;
                        StringBuilder appender = new StringBuilder();
                        if (bidArray.length > 0) {
                            appender.append(bidArray[0]);

                            for (int i = 1; i < bidArray.length; ++i) {
                                appender.append("_");
                                appender.append(bidArray[i]);
                            }

                            fr600 = appender.toString();
                        }
                    }

                    // Replace the sixth part with the AV1 SDR frame rate
                    if ((!TextUtils.isEmpty(fr600)) && (DashParamHelper.fr600Av1Sdr >= 60)) {
                        // Continuing the example, an fr600Av1Sdr of 60 or more turns 30_60_30_30__
                        // into 30_60_30_30__60.
                        String[] bidArray = fr600.split("_", -1);
                        bidArray[5] = DashParamHelper.fr600Av1Sdr >= 60 ? "60" : "";
                        StringBuilder appender = new StringBuilder();
                        if (bidArray.length > 0) {
                            appender.append(bidArray[0]);

                            for (int i = 1; i < bidArray.length; ++i) {
                                appender.append("_");
                                appender.append(bidArray[i]);
                            }

                            fr600 = appender.toString();
                        }
                    }
                }
            }
        } catch (JSONException e) {

            // On malformed JSON, fr600 keeps whatever was found before the error, or stays empty
            // if parsing failed at once.
            ExceptionUtils2.reportException(e);
        }

        DebugLog.infoFormat("DashParamHelper", "getFrBid600 :", fr600);
        return fr600;
    }

    public static String getFrBidParams() {
        String fr600 = DashParamHelper.getFr600Bid();
        DashParamHelper.loadDeviceCapability(false);
        String fr800_av1 = av1Fr800 >= 60 ? "60" : "";
        // The layout is sdr_hdr_sdr_sdr__av1: fr800Sdr 60, an empty fr800Hdr and av1Fr800 of 60
        // give 60__60_60__60.
        final String fr800 = DashParamHelper.fr800Sdr + "_" + DashParamHelper.fr800Hdr + "_" + DashParamHelper.fr800Sdr + "_" + DashParamHelper.fr800Sdr + "__" + fr800_av1;
        DebugLog.infoFormat("DashParamHelper", "getFrBid800 :", fr800);
        DashParamHelper.loadDeviceCapability(false);
        String fr600_av1 = portraitFr600Av1 >= 60 ? "60" : "";
        final String vfr600 = DashParamHelper.portraitFr600Sdr + "_" + DashParamHelper.portraitFr600Hdr + "_" + DashParamHelper.portraitFr600Sdr + "_" + DashParamHelper.portraitFr600Sdr + "__" + fr600_av1;
        DebugLog.infoFormat("DashParamHelper", "getVfrBid600 :", vfr600);
        String params = "";
        // fr800 and vfr600 always contain their underscores, so they are never empty. fr_600 and
        // fr_800 are added together whenever fr600 is non-empty, and vfr_600 is always appended.
        if (!TextUtils.isEmpty(fr600) && !TextUtils.isEmpty(fr800)) {

            params = "&" + "fr_600" + "=" + fr600 + "&" + "fr_800" + "=" + fr800;
        }

        if (!TextUtils.isEmpty(vfr600)) {
            params = params + "&" + "vfr_600" + "=" + vfr600;
        }

        return params;
    }

    public static boolean isCuvaEdrEnabled() {
        return cloudConfigState != 0 && cuvaConfigState == 1;
    }

    public static ArrayList parseIntList(String key, JSONObject object) throws JSONException {
        JSONArray array = JsonUtils.readJSONArray(key, object);
        ArrayList list = new ArrayList();

        for (int i = 0; i < array.length(); i++) {
            list.add((Integer) array.get(i));
        }
        return list;
    }

    /**
     * optInt also falls back to defaultValue when the value is present but not convertible to a
     * number; an empty key returns the default without a lookup.
     */
    public static int getIntConfig(JSONObject object, String key, int defaultValue) {
        if (StringUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (object.has(key)) {
            return object.optInt(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Sets or clears the given 1-based bits of a numeric feature string.
     */
    public static String updateFeatureBits(String curFeature, int[] bitIndexes, boolean[] audioFlags) {
        // The input comes back unchanged when the arrays are empty or differ in length, or when
        // NumberUtils.toLong yields -1 for it.
        if (audioFlags.length > 0 && bitIndexes.length == audioFlags.length) {
            long feature = NumberUtils.toLong(-1L, curFeature);
            if (feature != -1L) {
                DebugLog.infoArgs("DashParamHelper", "original feature ", Long.toBinaryString(feature), " (", feature, ")");
                for (int i = 0; i < bitIndexes.length; ++i) {
                    // Bit n maps to 1L << (n - 1), so numbers 1 to 64 are usable. For example,
                    // clearing bit 3 of 4228 gives 4228 & ~4 = 4224, and setting bit 1 of 0 gives
                    // 1.
                    long bit = (long) (bitIndexes[i] - 1);
                    if (audioFlags[i]) {
                        feature |= 1L << (int) bit;
                    } else {
                        feature &= ~(1L << (int) bit);
                    }
                }
                DebugLog.infoArgs("DashParamHelper", "updated  feature ", Long.toBinaryString(feature), " (", feature, ")");
                curFeature = String.valueOf(feature);
            }
        }
        return curFeature;
    }
}
