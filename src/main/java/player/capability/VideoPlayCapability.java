/*
 * Probes the device's video playback capabilities and reports them as one QoS pingback.
 * probeAndUploadCapabilities runs the pass in order: display HDR types, then a scan of the
 * decoders, then HDR classification from the profile flags, Widevine DRM properties, display modes
 * and gamut, and a market model name. The decoder scan fills codec names, frame rates, profile
 * levels and two profile flags through collectFrameRates and recordProfileLevels. Later steps read
 * public fields filled by earlier ones, so the order matters. It ends by sending the map and
 * writing a preference.
 */
package player.capability;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ColorSpace;
import android.hardware.display.DisplayManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaDrm;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Range;
import android.view.Display;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import com.norvabex.player.nativemediaplayer.CpuInfos;
import com.velreren.baselib.utils.device.DeviceUtil;

import debug.DebugLog;
import player.log.PlayerLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.pingback.biz.PingbackMaker;

public final class VideoPlayCapability {
    public Context context;
    public int[] hdrTypes;
    public int hdrType;
    public int hdr10Support;
    public String av1CodecName;
    public String hevcCodecName;
    public String avcCodecName;
    public String marketModelName;
    public int dolbyVisionFps4k;
    public int dolbyVisionFps1080p;
    public int hevcFps4k;
    public int hevcFps1080p;
    public int avcFps4k;
    public int avcFps1080p;
    /**
     * Reported unchanged as key31; it starts at -1 and nothing in this class changes it.
     */
    public static int cachedFlag = -1;
    /**
     * DRM scheme identifier passed to MediaDrm when reading the security and HDCP properties.
     */
    public static final UUID WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);

    /**
     * Records the top supported frame rate at 3840x2160 and 1920x1080 for each Dolby Vision, AVC
     * or HEVC type the codec lists, ignoring other types. Fields are overwritten, so when several
     * codecs support a type the last one scanned wins. From probeAndUploadCapabilities only codecs
     * whose names contain avc or hevc reach here, so Dolby Vision figures come only from such
     * codecs.
     */
    public final void collectFrameRates(MediaCodecInfo mediaCodecInfo) {
        if (Build.VERSION.SDK_INT >= 24) {
            String[] supportedTypes = mediaCodecInfo.getSupportedTypes();
            String name = mediaCodecInfo.getName();
            for (String str : supportedTypes) {
                if (str.equalsIgnoreCase("video/dolby-vision")) {
                    MediaCodecInfo.CodecCapabilities capabilitiesForType = mediaCodecInfo.getCapabilitiesForType(str);
                    MediaCodecInfo.VideoCapabilities recordProfileLevels = recordProfileLevels(name, str, capabilitiesForType);
                    if (recordProfileLevels != null) {
                        // The platform throws IllegalArgumentException for a size the codec cannot
                        // decode; from probeAndUploadCapabilities that lands in its
                        // RuntimeException handler, which ends the whole codec scan.
                        Range<Double> range2 = recordProfileLevels.getSupportedFrameRatesFor(3840, 2160);
                        // A null range gives 0; otherwise the upper bound is truncated, so 59.94
                        // becomes 59.
                        Integer intValue = range2 == null ? 0 : range2.getUpper().intValue();
                        this.dolbyVisionFps4k = intValue.intValue();
                        Range<Double> range = recordProfileLevels.getSupportedFrameRatesFor(1920, 1080);
                        Integer intValue2 = range == null ? 0 : range.getUpper().intValue();
                        this.dolbyVisionFps1080p = intValue2.intValue();
                    }
                } else if (str.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                    MediaCodecInfo.CodecCapabilities capabilitiesForType = mediaCodecInfo.getCapabilitiesForType(str);
                    MediaCodecInfo.VideoCapabilities recordProfileLevels2 = recordProfileLevels(name, str, capabilitiesForType);
                    if (recordProfileLevels2 != null) {
                        Range<Double> supportedFrameRatesFor = recordProfileLevels2.getSupportedFrameRatesFor(3840, 2160);
                        Integer intValue3 = supportedFrameRatesFor == null ? 0 : supportedFrameRatesFor.getUpper().intValue();
                        this.avcFps4k = intValue3.intValue();
                        Range<Double> supportedFrameRatesFor2 = recordProfileLevels2.getSupportedFrameRatesFor(1920, 1080);
                        Integer intValue4 = supportedFrameRatesFor2 == null ? 0 : supportedFrameRatesFor2.getUpper().intValue();
                        this.avcFps1080p = intValue4.intValue();
                    }
                } else if (str.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                    MediaCodecInfo.CodecCapabilities capabilitiesForType = mediaCodecInfo.getCapabilitiesForType(str);
                    MediaCodecInfo.VideoCapabilities recordProfileLevels3 = recordProfileLevels(name, str, capabilitiesForType);
                    if (recordProfileLevels3 != null) {
                        Range<Double> range4 = recordProfileLevels3.getSupportedFrameRatesFor(3840, 2160);
                        Integer intValue6 = range4 == null ? 0 : range4.getUpper().intValue();
                        this.hevcFps4k = intValue6.intValue();
                        Range<Double> range3 = recordProfileLevels3.getSupportedFrameRatesFor(1920, 1080);
                        Integer intValue5 = range3 == null ? 0 : range3.getUpper().intValue();
                        this.hevcFps1080p = intValue5.intValue();
                    }
                }
            }
        }
    }

    /**
     * Serialises every profile and level pair of one codec type into profileLevels under the MIME
     * type. It returns the type's video capabilities, or null when the capabilities are null or
     * the API level is below 24. str is used only in the debug log.
     */
    public final MediaCodecInfo.VideoCapabilities recordProfileLevels(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        MediaCodecInfo.VideoCapabilities videoCapabilities = null;
        if (codecCapabilities != null && Build.VERSION.SDK_INT >= 24) {
            JSONArray jsonArray = new JSONArray();
            try {
                // Each pair becomes one JSON object with profile and level keys, appended in the
                // platform's list order.
                for (int i = 0; i < codecCapabilities.profileLevels.length; i++) {
                    JSONObject temp = new JSONObject();
                    MediaCodecInfo.CodecProfileLevel[] codecProfileLevelArr = codecCapabilities.profileLevels;
                    temp.put("profile", codecProfileLevelArr[i].profile);
                    MediaCodecInfo.CodecProfileLevel[] codecProfileLevelArr2 = codecCapabilities.profileLevels;
                    temp.put("level", codecProfileLevelArr2[i].level);
                    jsonArray.put(temp);
                    MediaCodecInfo.CodecProfileLevel[] codecProfileLevelArr3 = codecCapabilities.profileLevels;
                    int i2 = codecProfileLevelArr3[i].profile;
                    // Both flags are sticky across the scan. Once any HEVC codec reports profile
                    // 4096, or any Dolby Vision codec reports one of the eight listed profile
                    // values, the flag stays true and later drives the HDR classification.
                    if (str2.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC) && i2 == 4096) {
                        if (!this.hevcMain10Flag) {
                            this.hevcMain10Flag = true;
                        }
                    } else if (str2.equalsIgnoreCase("video/dolby-vision")) {
                        if ((i2 == 2 || i2 == 1 || i2 == 8 || i2 == 4 || i2 == 128 || i2 == 64 || i2 == 16 || i2 == 32) && !this.dolbyVisionProfileFlag) {
                            this.dolbyVisionProfileFlag = true;
                        }
                    }
                }
                // Keyed by MIME type only, so a later codec of the same type replaces an earlier
                // codec's array; a JSONException skips this put but the capabilities are still
                // returned.
                this.profileLevels.put(str2, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (DebugLog.enabled) {
                PlayerLog.logDebug("VideoPlayCapability", "codec: name: ", str, " type: ", str2, " profile and level: ", jsonArray.toString());
            }
            // Can be null for a non-video type; collectFrameRates checks for that before reading
            // frame rates.
            videoCapabilities = codecCapabilities.getVideoCapabilities();
        }
        return videoCapabilities;
    }

    public JSONObject profileLevels;
    public boolean hevcMain10Flag;
    public boolean dolbyVisionProfileFlag;
    public int secureCodecFlag;
    public int maxScreenWidth;
    public int maxScreenHeight;
    public int screenWidth;
    public int screenHeight;
    public float maxRefreshRate;
    public String wideGamutColorSpace;
    public int wideGamutFlag;
    public String hdcpLevel;
    public String securityLevel;
    public String maxHdcpLevel;

    /**
     * Expects context and profileLevels to be set beforehand, since both are dereferenced without
     * checks. Most probes are guarded by API level tests, so on older releases the related fields
     * keep their defaults (0, null or false) and are reported that way.
     */
    public final void probeAndUploadCapabilities() {
        int i = Build.VERSION.SDK_INT;
        if (i >= 24) {
            DisplayManager displayManager2 = (DisplayManager) this.context.getSystemService("display");
            if (displayManager2 != null) {
                // Display id 0 is the default display; hdrTypes stays null if the service, display
                // or HDR capabilities are missing.
                Display display = displayManager2.getDisplay(0);
                if (display != null) {
                    Display.HdrCapabilities mDisplayHdr = display.getHdrCapabilities();
                    if (mDisplayHdr != null) {
                        this.hdrTypes = mDisplayHdr.getSupportedHdrTypes();
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // Argument 1 is MediaCodecList.ALL_CODECS, which also lists secure decoders;
                // encoders and entries with empty names are skipped below.
                MediaCodecInfo[] codecInfos = new MediaCodecList(1).getCodecInfos();
                int length = codecInfos.length;
                int i2 = 0;
                while (true) {
                    if (i2 >= length) {
                        break;
                    }
                    MediaCodecInfo mediaCodecInfo = codecInfos[i2];
                    String str = mediaCodecInfo.getName();
                    if (!mediaCodecInfo.isEncoder() && !TextUtils.isEmpty(str)) {
                        // Names containing google count only when they are AV1; any other google
                        // codec, such as a software AVC one, never sets the AVC or HEVC fields.
                        if (str.contains("google")) {
                            if (str.contains("av1")) {
                                PlayerLog.logDebug("VideoPlayCapability", "getSupportedCodecInfo, codec name = ", str);
                                this.av1CodecName = str;
                            }
                        } else if (str.contains("avc.secure") || str.contains("hevc.secure")) {
                            PlayerLog.logDebug("VideoPlayCapability", "getSupportedCodecInfo, codec name = ", str);
                            this.secureCodecFlag = 1;
                        } else if (str.contains("avc")) {
                            PlayerLog.logDebug("VideoPlayCapability", "getSupportedCodecInfo, codec name = ", str);
                            this.avcCodecName = str;
                            collectFrameRates(mediaCodecInfo);
                        } else if (str.contains("hevc")) {
                            PlayerLog.logDebug("VideoPlayCapability", "getSupportedCodecInfo, codec name = ", str);
                            this.hevcCodecName = str;
                            collectFrameRates(mediaCodecInfo);
                        } else if (str.contains("av1")) {
                            PlayerLog.logDebug("VideoPlayCapability", "getSupportedCodecInfo, codec name = ", str);
                            this.av1CodecName = str;
                        }
                    }
                    i2++;
                }
            } catch (RuntimeException e) {
                if (DebugLog.enabled) {
                    e.printStackTrace();
                }
            }
        }
        int[] iArr = this.hdrTypes;
        // Classification needs a non-empty HDR type list; otherwise hdrType and hdr10Support stay
        // 0.
        if (iArr != null && iArr.length != 0) {
            for (int i3 = 0; i3 < this.hdrTypes.length; i3++) {
                // Display type 2 with the HEVC flag sets hdrType to 1; display type 1 with the
                // Dolby Vision flag sets hdr10Support to 1.
                if (this.hdrTypes[i3] == 2 && this.hevcMain10Flag) {
                    this.hdrType = 1;
                } else if (this.hdrTypes[i3] == 1 && this.dolbyVisionProfileFlag) {
                    this.hdr10Support = 1;
                }
            }
            // Refines hdrType with the screen's HDR configuration: 1 becomes 11 on an HDR screen
            // and 10 otherwise. Any other value becomes 9 on an HDR screen and is otherwise left
            // as is. Example: types {2}, HEVC flag set and isScreenHdr true give 1, then 11.
            if (Build.VERSION.SDK_INT >= 26) {
                boolean isScreenHdr = this.context.getResources().getConfiguration().isScreenHdr();
                int i4 = this.hdrType;
                if (i4 == 1 && isScreenHdr) {
                    this.hdrType = 11;
                } else if (i4 == 1 && !isScreenHdr) {
                    this.hdrType = 10;
                } else if (i4 != 1 && isScreenHdr) {
                    this.hdrType = 9;
                }
            }
        }
        // Any exception is printed, and properties not yet read stay null, so they are later put
        // into the map as nulls.
        if (Build.VERSION.SDK_INT >= 24) {
            MediaDrm mediaDrm = null;
            try {
                try {
                    mediaDrm = new MediaDrm(WIDEVINE_UUID);
                    this.securityLevel = mediaDrm.getPropertyString("securityLevel");
                    this.hdcpLevel = mediaDrm.getPropertyString("hdcpLevel");
                    this.maxHdcpLevel = mediaDrm.getPropertyString("maxHdcpLevel");
                    if (DebugLog.enabled) {
                        PlayerLog.logDebug("VideoPlayCapability", "mSecurityLevel: ", this.securityLevel, " mHdcpLevel: ", this.hdcpLevel, " mMaxHdcpLevel: ", this.maxHdcpLevel);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } finally {
                // Released in both branches, including after a failed property read.
                if (mediaDrm != null) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        mediaDrm.release();
                    } else {
                        mediaDrm.release();
                    }
                }
            }
        }
        DisplayManager displayManager = (DisplayManager) this.context.getSystemService("display");
        if (displayManager != null) {
            Display display2 = displayManager.getDisplay(0);
            if (display2 != null) {
                // The colour space name is kept only from API 29; when it is absent,
                // String.valueOf turns the null into the text null for key6.
                if (Build.VERSION.SDK_INT >= 29) {
                    ColorSpace preferredWideGamutColorSpace = display2.getPreferredWideGamutColorSpace();
                    if (preferredWideGamutColorSpace != null) {
                        this.wideGamutColorSpace = preferredWideGamutColorSpace.toString();
                    }
                }
                Configuration mConfiguration = this.context.getResources().getConfiguration();
                if (Build.VERSION.SDK_INT >= 26) {
                    boolean isScreenWideColorGamut = mConfiguration.isScreenWideColorGamut();
                    if (isScreenWideColorGamut) {
                        this.wideGamutFlag = 1;
                    }
                }
                // The current mode gives the physical size. The maxima start from the field
                // values, 0 on a fresh object, and take the largest over all supported modes.
                // Example: 1080x2400 at 60 Hz and 1440x3200 at 120 Hz give 1440, 3200 and 120.0.
                if (Build.VERSION.SDK_INT >= 23) {
                    Display.Mode mMode = display2.getMode();
                    this.screenWidth = mMode.getPhysicalWidth();
                    this.screenHeight = mMode.getPhysicalHeight();
                    Display.Mode[] supportedModes = display2.getSupportedModes();
                    if (supportedModes != null) {
                        for (Display.Mode mode : supportedModes) {
                            this.maxRefreshRate = Math.max(mode.getRefreshRate(), this.maxRefreshRate);
                            this.maxScreenWidth = Math.max(this.maxScreenWidth, mode.getPhysicalWidth());
                            this.maxScreenHeight = Math.max(this.maxScreenHeight, mode.getPhysicalHeight());
                        }
                    }
                }
            }
        }
        // Picks the system property that holds the market name by manufacturer, ignoring case;
        // unlisted brands fall back to ro.product.model like the four named ones. An empty
        // manufacturer leaves marketModelName null.
        String brand = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(brand)) {
            String str2 = "ro.product.model";
            if (brand.equalsIgnoreCase("Xiaomi") || brand.equalsIgnoreCase("Google") || brand.equalsIgnoreCase("samsung") || brand.equalsIgnoreCase("Meizu")) {
                str2 = "ro.product.model";
            } else if (brand.equalsIgnoreCase("OPPO")) {
                str2 = "ro.oppo.market.name";
            } else if (brand.equalsIgnoreCase("vivo")) {
                str2 = "ro.vivo.market.name";
            } else if (brand.equalsIgnoreCase("HUAWEI")) {
                str2 = "ro.config.marketing_name";
            } else if (brand.equalsIgnoreCase("Lenovo")) {
                str2 = "ro.product.display";
            } else if (brand.equalsIgnoreCase("Sony")) {
                str2 = "ro.semc.product.name";
            }
            String propertyName = str2;
            // The same variable now holds the result, starting empty so a failed read reports an
            // empty name.
            str2 = "";
            if (!TextUtils.isEmpty(propertyName)) {
                try {
                    // SystemProperties is reached by reflection, since it is not public API; for
                    // the static get(String) the receiver passed to invoke is ignored.
                    Class<?> GET_PROPERTY_METHOD = Class.forName("android.os.SystemProperties");
                    Method getMethod = GET_PROPERTY_METHOD.getDeclaredMethod("get", String.class);
                    getMethod.setAccessible(true);
                    String propertyValue = (String) getMethod.invoke(GET_PROPERTY_METHOD, propertyName);
                    str2 = propertyValue;
                    DebugLog.debugFormat("VideoPlayCapability", " get SystemProperties propertiesName: ", propertyName, ", properties : " + propertyValue);
                    getMethod.setAccessible(false);
                } catch (Exception e3) {
                    DebugLog.debug("VideoPlayCapability", " get SystemProperties Exception!");
                    e3.printStackTrace();
                    str2 = "";
                }
            }
            this.marketModelName = str2;
        }
        // Fields passed through String.valueOf or concatenation never put a null value. The codec
        // names, DRM levels and market model name go in as null when they were not found.
        Map<String, String> statisticsMap = new HashMap<>();
        statisticsMap.put("biztype", "101");
        statisticsMap.put("key1", String.valueOf(this.hdr10Support));
        statisticsMap.put("key2", String.valueOf(this.hdrType));
        statisticsMap.put("key3", String.valueOf(this.secureCodecFlag));
        statisticsMap.put("key4", String.valueOf(this.screenWidth));
        statisticsMap.put("key5", String.valueOf(this.screenHeight));
        statisticsMap.put("key6", String.valueOf(this.wideGamutColorSpace));
        statisticsMap.put("key7", String.valueOf(this.wideGamutFlag));
        statisticsMap.put("key8", String.valueOf(this.maxRefreshRate));
        statisticsMap.put("key9", this.avcCodecName);
        statisticsMap.put("key10", this.hevcCodecName);
        statisticsMap.put("key11", this.av1CodecName);
        statisticsMap.put("key12", this.securityLevel);
        statisticsMap.put("key13", this.hdcpLevel);
        statisticsMap.put("key14", this.maxHdcpLevel);
        statisticsMap.put("key15", this.profileLevels.toString());
        statisticsMap.put("key16", DeviceUtil.e());
        statisticsMap.put("key17", "" + Build.VERSION.SDK_INT);
        statisticsMap.put("key19", "" + this.dolbyVisionFps1080p);
        statisticsMap.put("key20", "" + this.dolbyVisionFps4k);
        statisticsMap.put("key21", "" + this.avcFps1080p);
        statisticsMap.put("key22", "" + this.avcFps4k);
        statisticsMap.put("key23", "" + this.hevcFps1080p);
        statisticsMap.put("key24", "" + this.hevcFps4k);
        statisticsMap.put("key25", Build.MODEL);
        // The CPU platform is read from native code only when either DLController core check
        // passes; an UnsatisfiedLinkError leaves it empty.
        String cpuInfo = "";
        if (DLController.getInstance().checkIsSimplifiedBigCore() || DLController.getInstance().checkIsBigCore()) {
            try {
                cpuInfo = CpuInfos.GetPlatform();
            } catch (UnsatisfiedLinkError ex) {
                ExceptionUtils2.getStackTraceText(ex);
            }
        }
        statisticsMap.put("key26", cpuInfo);
        statisticsMap.put("key27", String.valueOf(this.maxScreenWidth));
        statisticsMap.put("key28", String.valueOf(this.maxScreenHeight));
        statisticsMap.put("key29", this.marketModelName);
        statisticsMap.put("key30", Build.MANUFACTURER);
        statisticsMap.put("key31", "" + cachedFlag);
        if (DebugLog.enabled) {
            PlayerLog.logDebug("VideoPlayCapability", "uploadPlayCapability = ", statisticsMap);
        }
        // Sends the map as a plycomm QoS pingback, then stores 5 under send_video_play_capability;
        // if send throws, the store is skipped.
        PingbackMaker.qos("plycomm", statisticsMap, 0L).send();
        SharedPrefsHelper.putInt(this.context, "send_video_play_capability", 5, false);
    }
}
