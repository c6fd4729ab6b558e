/*
 * Holds static helpers for the player layer. loadCodecCapability asks the native player for device
 * codec capability as JSON and stores the parsed values in static fields. It then derives three
 * results from them: a video-extension JSON array, a comma-separated bid string and a
 * one-character marker. Other helpers size, check or read text from either a content URI or a file
 * path, find a RootView to hand off touch gestures, and act as MMKV's log and recovery callback.
 * Instances carry only an int that picks the toString text.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.react.uimanager.RootView;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.common.RateConstants;

import app.zaldaza.ExceptionUtils2;
import app.player4.ArgChecker;
import debug.DebugLog;
import player.log.PlayerLog;
import player.statistics.StatisticsEvent;

public final class BigCoreCodecStatus implements StatisticsEvent, MMKVHandler {

    /**
     * Selects the toString text; only 5 has its own string, and every other value falls back to
     * Object.toString.
     */
    public final int value;

    public BigCoreCodecStatus(int value) {
        this.value = value;
    }

    /**
     * Highest bid seen by buildBidString. It stays -1 until that method runs with a non-empty
     * array, and it is never reset, so a later load can only raise it.
     */
    public static int maxBigCoreCodec = -1;

    @Override
    public int getEventType() {
        // Fixed event type, the same for every instance whatever value holds.
        return 100;
    }

    /**
     * Masks each byte with 255 so negative bytes give 00..ff instead of a sign-extended string,
     * and pads single digits with a 0; for example {0x0A, (byte) 0xFF} gives "0aff". Null or empty
     * input returns null, not "".
     */
    public static String bytesToHex(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        } else {
            for (int i = 0; i < src.length; i++) {
                int v = src[i] & 255;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hv);
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Returns the byte count of a content URI or a file path. It returns -1 for an empty string, a
     * path that is missing or not a regular file, or a failed read.
     */
    public static long getStreamSize(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        // Any string starting with "content" goes through the ContentResolver, and its size is
        // found only by counting bytes in 1024-byte reads, so the cost grows with the content
        // length.
        if (str.startsWith("content")) {
            try {
                byte[] buffer = new byte[1024];
                InputStream inputStream = context.getContentResolver().openInputStream(Uri.parse(str));
                long totalSize = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    totalSize += (long) read;
                }
                return totalSize;
            } catch (FileNotFoundException e) {
                ExceptionUtils2.reportException(e);
                return -1;
            } catch (IOException e2) {
                e2.printStackTrace();
                return -1;
            }
        } else {
            File file = new File(str);
            if (!file.exists() || !file.isFile()) {
                return -1;
            }
            return file.length();
        }
    }

    /**
     * Returns the view itself if it is a RootView. Returns null when the parent chain ends without
     * one.
     */
    public static RootView findRootContainer(View view) {
        View view2 = view;
        while (!(view2 instanceof RootView)) {
            ViewParent parent = view2.getParent();
            if (parent != null) {
                // A ViewParent is not always a View, so this assertion guards the cast below.
                ArgChecker.assertTrue(parent instanceof View);
                view2 = (View) parent;
            } else {
                return null;
            }
        }
        return (RootView) view2;
    }

    /**
     * For a content URI this returns true only if a read-mode descriptor opens and is non-null;
     * the descriptor is closed at once. An IOException is reported and falls through to false.
     */
    public static boolean fileExists(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.startsWith("content")) {
            try {
                ParcelFileDescriptor openFileDescriptor = context.getContentResolver().openFileDescriptor(Uri.parse(str), "r");
                if (openFileDescriptor != null) {
                    openFileDescriptor.close();
                    return true;
                }
            } catch (FileNotFoundException e) {
                ExceptionUtils2.reportException(e);
                return false;
            } catch (IOException e2) {
                ExceptionUtils2.reportException(e2);
            }
        } else {
            File file = new File(str);
            if (file.exists() && file.isFile()) {
                return true;
            }
        }
        return false;
    }

    /**
     * viewGroup must sit under a RootView, since findRootContainer returns null otherwise.
     */
    public static void dispatchTouchEvent(ViewGroup viewGroup, MotionEvent motionEvent) {
        findRootContainer(viewGroup).onChildStartedNativeGesture(viewGroup, motionEvent);
    }

    /**
     * Filled by loadCodecCapability from the native reply. Each field stays -1 when its key is
     * absent or no load has run, and the builders below treat -1 as unknown.
     */
    public static int fr600Sdr = -1;
    public static int fr600Hdr = -1;
    public static int fr600Av1Sdr = -1;
    public static int fr50fps = -1;
    public static int hdrConfigState = -1;
    public static int cuvaConfigState = -1;
    public static int dvConfigState = -1;

    public static void loadCodecCapability() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("cmd", "GET_DEVICE_CAPABILITY");
            // The request is a JSON object with the single command GET_DEVICE_CAPABILITY. The
            // reply must be a JSON object, or parsing throws here before any field is touched.
            String capabilityInfo = PumaPlayer.GetMctoPlayerInfo(jSONObject.toString());
            JSONObject jSONObject2 = new JSONObject(capabilityInfo);
            fr600Sdr = jSONObject2.optInt("fr_600_sdr", -1);
            fr600Hdr = jSONObject2.optInt("fr_600_hdr", -1);
            fr600Av1Sdr = jSONObject2.optInt("fr_600_av1_sdr", -1);
            sdrH265BidArray = jSONObject2.optJSONArray("sdr_h265_25fps_bids");
            fr50fps = jSONObject2.optInt("fr_50fps", -1);
            hdrConfigState = jSONObject2.optInt("hdr_config_state", -1);
            cuvaConfigState = jSONObject2.optInt("cuva_config_state", -1);
            dvConfigState = jSONObject2.optInt("dv_config_state", -1);
            // The builders run only after every field is set, because each one reads them;
            // buildBidString also raises maxBigCoreCodec.
            buildVideoExtension();
            buildBidString();
            buildKft8Str();
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " BigCoreCodecStatus parseBigCoreCodecCapability = " + capabilityInfo,
                    ", sSupport1080PSdrHighFrame= " + fr600Sdr, ", sSupport1080PHdrHighFrame= " + fr600Hdr,
                    ", sSupport1080PAv1HighFrame= " + fr600Av1Sdr, ", sSupportH265BidArray=" + sdrH265BidArray,
                    ", sSupport50fps= " + fr50fps, ", sSupportHdr= " + hdrConfigState,
                    ", sSupportCuvaHdr= " + cuvaConfigState, ", sSupportDolbyVision=" + dvConfigState);
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
        }
    }

    /**
     * Null when the reply has no sdr_h265_25fps_bids array, since optJSONArray returns null.
     */
    public static JSONArray sdrH265BidArray;
    /**
     * Stays null until a non-empty bid array is seen; an empty array on a later load keeps the
     * previous value.
     */
    public static String bidString;

    /**
     * For each bid it appends whatever RateConstants.BIGCORE_TO_CONSTRUCTIONCORE.get returns,
     * followed by a comma. For example, bids [3, 5] give two entries each ending in "," and set
     * maxBigCoreCodec to at least 5. optInt yields 0 for a non-numeric entry.
     */
    public static void buildBidString() {
        if (sdrH265BidArray != null && sdrH265BidArray.length() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < sdrH265BidArray.length(); i++) {
                int optInt = sdrH265BidArray.optInt(i);
                maxBigCoreCodec = Math.max(optInt, maxBigCoreCodec);
                stringBuilder.append(RateConstants.BIGCORE_TO_CONSTRUCTIONCORE.get(optInt));
                stringBuilder.append(",");
            }
            bidString = stringBuilder.toString();
        }
    }

    /**
     * Default kept when all three config states are -1, or when no case below matches.
     */
    public static String kft8Str = "A";

    public static void buildKft8Str() {
        int i = cuvaConfigState;
        // Case order sets precedence. dv == 1 together with hdr or cuva == 1 wins, then dv alone,
        // then hdr or cuva alone. For example, dv=1, hdr=0, cuva=1 gives "-"; all three at 0
        // leaves the earlier value but still logs.
        if (i != -1 || hdrConfigState != -1 || dvConfigState != -1) {
            if (dvConfigState == 1 && (hdrConfigState == 1 || i == 1)) {
                kft8Str = "-";
            } else if (dvConfigState == 1) {
                kft8Str = "H";
            } else if (hdrConfigState == 1 || i == 1) {
                kft8Str = "4";
            }
            PlayerLog.logDebug("BigCoreCodecStatus", "processKft8Str kf8 = ", kft8Str);
        }
    }

    /**
     * Null until buildVideoExtension has run with all three values known.
     */
    public static JSONArray videoExtensionArray;

    public static void buildVideoExtension() {
        int i = fr600Sdr;
        // Runs only when no value is -1. It builds five slots joined by "_", and a slot holds its
        // number only when that number is at least 60, otherwise it is empty. For example, sdr=60,
        // hdr=30, av1=0 gives "60__60_60_".
        if (i != -1 && fr600Hdr != -1 && fr600Av1Sdr != -1) {
            StringBuilder stringBuilder = new StringBuilder();
            if (i >= 60) {
                stringBuilder.append(fr600Sdr);
            }
            stringBuilder.append("_");
            if (fr600Hdr >= 60) {
                stringBuilder.append(fr600Hdr);
            }
            stringBuilder.append("_");
            if (fr600Sdr >= 60) {
                stringBuilder.append(fr600Sdr);
            }
            stringBuilder.append("_");
            if (fr600Sdr >= 60) {
                stringBuilder.append(fr600Sdr);
            }
            stringBuilder.append("_");
            if (fr600Av1Sdr >= 60) {
                stringBuilder.append(fr600Av1Sdr);
            }
            String stringBuilder2 = stringBuilder.toString();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("fr_600", stringBuilder2);
                // A new array replaces any earlier one on each call, holding one object with the
                // key fr_600.
                videoExtensionArray = new JSONArray();
                videoExtensionArray.put(jSONObject);
                PlayerLog.logDebugText("BigCoreCodecStatus", "getVideoExtension = " + videoExtensionArray.toString());
            } catch (JSONException e) {
                ExceptionUtils2.reportException(e);
            }
        }
    }

    /**
     * Reads a content URI or a regular file as UTF-8 and joins its lines with "\r\n". It returns
     * null for a path that is not a regular file, or after any reported exception.
     */
    public static StringBuilder readTextFile(Context context, String str) {
        StringBuilder stringBuilder = new StringBuilder("");
        try {
            InputStreamReader inputStreamReader;
            String str2 = "UTF-8";
            if (str.startsWith("content")) {
                InputStream openInputStream = context.getContentResolver().openInputStream(Uri.parse(str));
                inputStreamReader = new InputStreamReader(openInputStream, str2);
            } else {
                File file = new File(str);
                if (file.isFile()) {
                    inputStreamReader = new InputStreamReader(new FileInputStream(file), str2);
                } else {
                    inputStreamReader = null;
                }
            }
            if (inputStreamReader != null) {
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Adds the separator only once the builder has text, so the result never
                    // starts with "\r\n".
                    if (!stringBuilder.toString().equals("")) {
                        stringBuilder.append("\r\n");
                    }
                    stringBuilder.append(readLine);
                }
                bufferedReader.close();
                return stringBuilder;
            }
        } catch (FileNotFoundException e) {
            ExceptionUtils2.reportException(e);
        } catch (UnsupportedEncodingException e2) {
            ExceptionUtils2.reportException(e2);
        } catch (IOException e3) {
            ExceptionUtils2.reportException(e3);
        }
        return null;
    }

    @Override
    public boolean wantLogRedirecting() {
        // Routes MMKV's log output to mmkvLog instead of MMKV's own logging.
        return true;
    }

    @Override
    public void mmkvLog(MMKVLogLevel mMKVLogLevel, String str, int i, String str2, String str3) {
        // Only the message text is forwarded; the level, file, line and function arguments are
        // dropped.
        DebugLog.verboseArgs("MMKV", str3);
    }

    @Override
    public MMKVRecoverStrategic onMMKVCRCCheckFail(String str) {
        // On a CRC failure, and likewise on a file-length error below, MMKV is told to discard the
        // data instead of recovering it.
        return MMKVRecoverStrategic.OnErrorDiscard;
    }

    @Override
    public MMKVRecoverStrategic onMMKVFileLengthError(String str) {
        return MMKVRecoverStrategic.OnErrorDiscard;
    }

    @Override
    public String toString() {
        switch(value) {
        case 5:
            return "SendNotYetUpLoadStatisticsEvent{}";
        }
        return super.toString();
    }
}
