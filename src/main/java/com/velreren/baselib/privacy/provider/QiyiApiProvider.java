/*
 * Serves device identifiers, network and location strings, clipboard data and installed-package
 * data through a content provider whose authority is the app's package name plus ".qyapi". Callers
 * use the static fetchValue with a path such as "string/getPhDevId". It matches the built URI
 * against the six patterns that registerUris puts into the shared uriMatcher. It then reads a
 * one-column cursor from query for string paths, or a Bundle from call for the others. The
 * provider side answers both from PrivacyApi. For call-based kinds, fetchValue reads locally when
 * the provider returns nothing, and at most ten fetches run at once.
 */
package com.velreren.baselib.privacy.provider;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;

import debug.DebugLog;

import app.privacy.CacheValidity;

import java.net.SocketException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

import privacy.value.StringValue;

import app.privacy.device.PrivacyCache;

import app.privacy.PrivacyApi;

import app.privacy.PhoneInfoHolder;

import app.privacy.device.SystemUtils;

public class QiyiApiProvider extends ContentProvider {
    /**
     * Set to true by registerUris once the six patterns are added, after which later calls return
     * at once. It is never reset, so the authority chosen on the first call stays for the life of
     * the process.
     */
    public static volatile boolean initialized = false;
    /**
     * Shared by fetchValue and query to turn a URI into a code from 1 to 6. Code 1 is for string
     * paths, 2 for the primary clip, 3 for its description, 4 for installed packages, 5 for
     * installed applications and 6 for one package's info. Anything else, or any URI matched
     * before registerUris ran, gives NO_MATCH (-1).
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int CONCURRENCY = 10;
    /**
     * Limits fetchValue to ten callers at once. A caller takes a permit before touching the
     * resolver and gives it back in the finally block, so an eleventh caller blocks until one
     * finishes.
     */
    public static final Semaphore concurrencySemaphore = new Semaphore(CONCURRENCY);

    @Nullable
    public static <T> T fetchValue(@NonNull final Context context, String method) {
        Cursor cursor = null;
        T ret = null;
        int uriCode = -1;
        if (context == null) {
            return null;
        }
        // The patterns must exist before the match below. On the first call in a process, this
        // also fixes the authority to this context's package name.
        registerUris(context);
        // The authority built here must equal the one registerUris registered, or match returns -1
        // and nothing is fetched.
        final Uri uri = Uri.parse("content://" + context.getPackageName() + ".qyapi/" + method);
        DebugLog.infoFormat("PrivacyApi_QiyiApiProvider", "obtain:", method, " uri:", uri);
        try {
            // Blocks while ten other fetches hold permits. An InterruptedException here skips the
            // switch and goes to the outer catch.
            concurrencySemaphore.acquire();
            ContentResolver contentResolver = context.getContentResolver();
            uriCode = uriMatcher.match(uri);
            DebugLog.infoFormat("PrivacyApi_QiyiApiProvider", "match:", uriCode, " uri:", uri);
            // Codes without a case, including -1, fall out of the switch and leave ret null.
            switch (uriCode) {
                case 1:
                    try {
                        // Goes through the resolver to this class's query. That returns a one-row
                        // cursor whose only column is named after the last path segment, or null
                        // for an unknown path.
                        cursor = contentResolver.query(uri, null, null, null, null);
                    } catch (RuntimeException ex) {
                        ExceptionUtils2.reportException(ex);
                    }
                    boolean hasRow = false;
                    if (cursor != null) {
                        try {
                            // A query that returned null or an empty cursor leaves hasRow false
                            // and ret null.
                            hasRow = cursor.moveToFirst();
                        } catch (RuntimeException ex) {
                            hasRow = false;
                        }
                    }
                    if (hasRow) {
                        //get column name from uri
                        final String columnName = uri.getLastPathSegment();
                        DebugLog.verboseArgs("PrivacyApi_QiyiApiProvider", "columnName=", columnName);
                        if (!TextUtils.isEmpty(columnName)) {
                            // The value is read with getString, so for code 1 the caller's T must
                            // be String.
                            ret = (T) cursor.getString(cursor.getColumnIndex(columnName));
                            DebugLog.verboseArgs("PrivacyApi_QiyiApiProvider", "obtain ret=", ret);
                        }
                    }
                    break;
                case 2:
                    // ask the provider first, read locally when that yields nothing
                    try {
                        DebugLog.info("PrivacyApi_QiyiApiProvider", "get clip data");
                        // Asks the provider's call with TYPE_CALL_GET_CLIP; the provider does not
                        // read the empty arg. A null Bundle or a missing "result" leaves ret null
                        // and leads to the local read below.
                        Bundle clipExtras = context.getContentResolver().call(uri, TYPE_CALL_GET_CLIP, "", new Bundle());
                        if (clipExtras != null) {
                            // The class loader is set before getParcelable so the parceled
                            // ClipData can be unmarshalled.
                            clipExtras.setClassLoader(ClipData.class.getClassLoader());
                            ret = (T) clipExtras.getParcelable("result");
                        }
                    } catch (Exception ex) {
                        ExceptionUtils2.reportException(ex);
                    }
                    // Runs the same PrivacyApi read in this process when the provider gave no
                    // value, including after an exception above.
                    if (ret == null) {
                        ret = (T) PrivacyApi.getPrimaryClip2(context);
                    }
                    break;
                case 3:
                    try {
                        DebugLog.info("PrivacyApi_QiyiApiProvider", "get clip description");
                        // Same exchange as code 2, but for the clip description under
                        // TYPE_CALL_GET_CLIP_DES, with its own local fallback below.
                        Bundle desExtras = context.getContentResolver().call(uri, TYPE_CALL_GET_CLIP_DES, "", new Bundle());
                        if (desExtras != null) {
                            desExtras.setClassLoader(ClipDescription.class.getClassLoader());
                            ret = (T) desExtras.getParcelable("result");
                        }
                    } catch (Exception ex) {
                        ExceptionUtils2.reportException(ex);
                    }
                    if (ret == null) {
                        ret = (T) PrivacyApi.getPrimaryClipDescription2(context);
                    }
                    break;
                case 4:
                    try {
                        DebugLog.info("PrivacyApi_QiyiApiProvider", "get install pkgs");
                        final String flag = uri.getQueryParameter("flag");
                        // The "flag" query parameter is passed as the call arg and parsed as an
                        // int by the provider. If it is missing or not a number, the provider
                        // reports the error and returns super.call's result, so ret stays null
                        // here.
                        Bundle instExtras = context.getContentResolver().call(uri, TYPE_CALL_GET_INSTPKG, flag, new Bundle());
                        if (instExtras != null) {
                            instExtras.setClassLoader(PackageInfo.class.getClassLoader());
                            PackageInfo[] tmp = (PackageInfo[]) instExtras.getParcelableArray("result");
                            // If the Bundle holds no "result" array, tmp is null and Arrays.asList
                            // throws. The catch below then hands control to the local fallback.
                            ret = (T) Arrays.asList(tmp);
                        }
                    } catch (Exception ex) {
                        ExceptionUtils2.reportException(ex);
                    }
                    if (ret == null) {
                        try {
                            // Parses "flag" again. A missing or non-numeric flag throws
                            // NumberFormatException, which is reported and leaves ret null.
                            ret = (T) PrivacyApi.getInstalledPackages2(Integer.parseInt(uri.getQueryParameter("flag")), context);
                        } catch (Exception ex) {
                            ExceptionUtils2.reportException(ex);
                        }
                    }
                    break;
                case 5:
                    try {
                        DebugLog.info("PrivacyApi_QiyiApiProvider", "get install applications");
                        final String flag = uri.getQueryParameter("flag");
                        // Same exchange as code 4, but for ApplicationInfo under
                        // TYPE_CALL_GET_INSTALLS, with the same null-array and flag-parsing
                        // outcomes.
                        Bundle instExtras = context.getContentResolver().call(uri, TYPE_CALL_GET_INSTALLS, flag, new Bundle());
                        if (instExtras != null) {
                            instExtras.setClassLoader(ApplicationInfo.class.getClassLoader());
                            ApplicationInfo[] tmp = (ApplicationInfo[]) instExtras.getParcelableArray("result");
                            ret = (T) Arrays.asList(tmp);
                        }
                    } catch (Exception ex) {
                        ExceptionUtils2.reportException(ex);
                    }
                    if (ret == null) {
                        try {
                            ret = (T) PrivacyApi.getInstalledApplications2(Integer.parseInt(uri.getQueryParameter("flag")), context);
                        } catch (Exception ex) {
                            ExceptionUtils2.reportException(ex);
                        }
                    }
                    break;
                case 6:
                    try {
                        DebugLog.info("PrivacyApi_QiyiApiProvider", "get pkginfo");
                        final String flag = uri.getQueryParameter("flag");
                        // The flag holds "<packageName>,<flags>"; for example, "com.example,64"
                        // gives package com.example and flags 64. A value without a comma makes
                        // split[1] throw, and the error is reported below.
                        String[] split = flag.split(",");
                        String packageName = split[0];
                        int flagInteger = Integer.parseInt(split[1]);
                        // The pair is rebuilt with the parsed int, so "com.example,064" is sent as
                        // "com.example,64". The provider splits it the same way.
                        Bundle instExtras = context.getContentResolver().call(uri, TYPE_CALL_GET_PKGINFO, packageName+","+flagInteger, new Bundle());
                        if (instExtras != null) {
                            instExtras.setClassLoader(PackageInfo.class.getClassLoader());
                            ret = (T) instExtras.getParcelable("result");
                        }
                    } catch (Exception ex) {
                        ExceptionUtils2.reportException(ex);
                    }
                    if (ret == null) {
                        try {
                            // Parses the flag again on its own, since the try above may have
                            // failed either before or after parsing it.
                            String[] tmpSplit = uri.getQueryParameter("flag").split(",");
                            String tmpPackageName = tmpSplit[0];
                            int tmpFlagInteger = Integer.parseInt(tmpSplit[1]);
                            ret = (T) PrivacyApi.getPackageInfo3(tmpFlagInteger, context, tmpPackageName);
                        } catch (Exception ex) {
                            ExceptionUtils2.reportException(ex);
                        }
                    }
                    break;
            }
        } catch (Exception ex) {
            // Sets the interrupt flag again so an interrupted acquire stays visible to the caller.
            // Every exception reaching this catch sets it.
            Thread.currentThread().interrupt();
            ExceptionUtils2.reportException(ex);
            DebugLog.errorFormat("PrivacyApi_QiyiApiProvider", "obtain error:", method);
        } finally {
            // Only the code 1 path has a cursor. It is closed here so it is released even when
            // reading it threw.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    ExceptionUtils2.reportException(ex);
                }
            }
            // Returns the permit to the shared semaphore.
            concurrencySemaphore.release();
        }
        if (ret == null) {
            DebugLog.error("PrivacyApi_QiyiApiProvider", method + ": ret is null");
        } else {
            DebugLog.infoFormat("PrivacyApi_QiyiApiProvider", method + ": ret is ", ret);
        }

        return ret;
    }

    /**
     * Adds the six path patterns under one authority once per process; synchronized so two first
     * callers cannot both add them. With a null context the authority is
     * "com.velreren.video.qyapi", and that choice stays even if later callers pass a context. Each
     * "*" matches exactly one path segment, so "string/getPhDevId" matches code 1 but "string/a/b"
     * matches nothing.
     */
    public synchronized static void registerUris(@Nullable Context context) {
        if (initialized) {
            return;
        }
        final String authority = (context != null ? context.getPackageName() : "com.velreren.video") + ".qyapi";
        uriMatcher.addURI(authority, "string/*", 1);
        uriMatcher.addURI(authority, "pmclip/*", 2);
        uriMatcher.addURI(authority, "pmdes/*", 3);
        uriMatcher.addURI(authority, "inspkg/*", 4);
        uriMatcher.addURI(authority, "insali/*", 5);
        uriMatcher.addURI(authority, "pkginfo/*", 6);
        initialized = true;
    }

    @Override
    public final boolean onCreate() {
        registerUris(getContext());
        return true;
    }

    /**
     * Method names that fetchValue passes to call and that call compares against. Both sides use
     * these same constants.
     */
    private static final String TYPE_CALL_GET_CLIP = "getPhPmClip";
    private static final String TYPE_CALL_GET_CLIP_DES = "getPhPmDes";
    private static final String TYPE_CALL_GET_INSTPKG = "getPhInsPkg";//getPhInsPkg
    private static final String TYPE_CALL_GET_INSTALLS = "getPhInsAli";//getPhInsAli
    private static final String TYPE_CALL_GET_PKGINFO = "getPhPkgInfo";//getPhPkgInfo

    @Nullable
    @Override
    public final Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Context context = getContext();
        DebugLog.infoFormat("PrivacyApi_QiyiApiProvider", "context= ", context, " method= ", method, " arg=", arg, " extras=", extras);
        if (context != null) {
            if (TYPE_CALL_GET_CLIP.equals(method)) {
                final ClipData ret = PrivacyApi.getPrimaryClip2(context);
                Bundle bundle = new Bundle();
                bundle.putParcelable("result", ret);
                return bundle;
            }

            if (TYPE_CALL_GET_CLIP_DES.equals(method)) {
                final ClipDescription ret = PrivacyApi.getPrimaryClipDescription2(context);
                Bundle bundle = new Bundle();
                bundle.putParcelable("result", ret);
                return bundle;
            }

            if (TYPE_CALL_GET_INSTPKG.equals(method)) {//getInstalledPackages
                try {
                    List<PackageInfo> list = PrivacyApi.getInstalledPackages2(Integer.parseInt(arg), context);
                    // Copies the list into a typed array because Bundle carries Parcelable arrays,
                    // not lists. fetchValue turns it back into a list with Arrays.asList.
                    PackageInfo[] array = new PackageInfo[list.size()];
                    for(int i=0;i<list.size();i++){
                        array[i] = list.get(i);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArray("result", array);
                    return bundle;
                } catch (Exception ex) {
                    ExceptionUtils2.reportException(ex);
                }
            }

            if (TYPE_CALL_GET_INSTALLS.equals(method)) {
                try {
                    List<ApplicationInfo> list = PrivacyApi.getInstalledApplications2(Integer.parseInt(arg), context);
                    ApplicationInfo[] array = new ApplicationInfo[list.size()];
                    for(int i=0;i<list.size();i++){
                        array[i] = list.get(i);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArray("result", array);
                    return bundle;
                } catch (Exception ex) {
                    ExceptionUtils2.reportException(ex);
                }
            }

            if (TYPE_CALL_GET_PKGINFO.equals(method)) {
                try {
                    // arg is "<packageName>,<flags>" as built by fetchValue. A null arg or one
                    // without a comma throws, is reported, and ends in super.call.
                    String[] tmpSplit = arg.split(",");
                    String tmpPackageName = tmpSplit[0];
                    int tmpFlagInteger = Integer.parseInt(tmpSplit[1]);
                    PackageInfo info = PrivacyApi.getPackageInfo3(tmpFlagInteger, context, tmpPackageName);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("result", info);
                    return bundle;
                } catch (Exception ex) {
                    ExceptionUtils2.reportException(ex);
                }
            }
        }
        return super.call(method, arg, extras);
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }

    @Override
    @Nullable
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // When DebugLog.enabled is set, insert throws; otherwise it does nothing and returns null.
        if (DebugLog.enabled) {
            throw new UnsupportedOperationException("QiyiApiProvider not support insert operation");
        }
        return null;
    }

    @Override
    @Nullable
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        int uriCode = uriMatcher.match(uri);
        switch (uriCode) {
            case 1:
                DebugLog.verboseArgs("PrivacyApi_QiyiApiProvider", "query get string info, uri=", uri);
                String returnValue = "";
                Context context = getContext();
                // getPath starts with "/", for example "/string/getPhDevId", so the slash is
                // dropped before comparing with "string/getPhDevId". The query string is not part
                // of the path.
                String path = uri.getPath();
                if (path.length() > 0 && path.charAt(0) == '/') {
                    path = path.substring(1);
                }
                DebugLog.verboseArgs("PrivacyApi_QiyiApiProvider", "uri=", uri, ", path=", path);
                String columnName = uri.getLastPathSegment();
                MatrixCursor matrixCursor = new MatrixCursor(new String[]{columnName});
                // The row is created before the path is checked, and an unknown path returns null
                // instead of this cursor.
                MatrixCursor.RowBuilder rowBuilder = matrixCursor.newRow();
                if ("string/getPhDevId".equals(path)) {
                    rowBuilder.add(PrivacyApi.getDeviceId(context));
                } else if ("string/getDeviceIdIndex".equals(path)) {
                    // A missing index gives parseInt(null), which throws; the error is reported
                    // and slot 0 is used. For "?index=1" the slot is 1.
                    String stringParameter = uri.getQueryParameter("index");
                    int nParam = 0;
                    try {
                        nParam = Integer.parseInt(stringParameter);
                    } catch (Exception ex) {
                        ExceptionUtils2.reportException(ex);
                    }
                    // Locks on PrivacyApi.class, so the cache read, the validity update and the
                    // system read below run one thread at a time for this shared holder.
                    synchronized (PrivacyApi.class) {
                        StringValue idValue = PhoneInfoHolder.deviceIdIndex;
                        String indexKey = "" + nParam;
                        // Looks up a persisted value for key "1" (when index=1) with the
                        // "key_ph_n_dev_id_index_" prefix. A non-empty hit is returned as is.
                        returnValue = PrivacyCache.readCachedValue(context, idValue, indexKey, "key_ph_n_dev_id_index_");
                        if (!TextUtils.isEmpty(returnValue)) {
                            if (DebugLog.enabled) {
                                DebugLog.infoFormat("PrivacyApi", "getPhDevIdIndex_", nParam, "#cache:", returnValue);
                            }
                        } else if (!CacheValidity.isValid(idValue.valueStrategy = CacheValidity.computeValidity(idValue, indexKey))) {
                            returnValue = idValue.findExtra(indexKey);
                        } else {
                            // read the id from the system and store it in the cache
                            String deviceId = "";
                            // Without READ_PHONE_STATE no system read happens and deviceId stays
                            // empty.
                            boolean granted = SystemUtils.hasPermission(context.getApplicationContext(),
                                    "android.permission.READ_PHONE_STATE");
                            if (granted) {
                                // "phone" is the name behind Context.TELEPHONY_SERVICE.
                                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                                // getDeviceId(int slot) needs API 23, so on older releases
                                // deviceId stays empty. An exception from the read also leaves it
                                // empty. Once the manager exists on API 23 or later, the slot and
                                // result are recorded whether or not the read succeeded.
                                if (telephonyManager != null && Build.VERSION.SDK_INT >= 23) {
                                    try {
                                        deviceId = telephonyManager.getDeviceId(nParam);
                                    } catch (Exception ignored) {
                                    }
                                    PrivacyApi.recordSystemCall(idValue, PrivacyApi.formatKeyValue("" + nParam, deviceId));
                                }
                            }
                            // A null id, or "unknown" in any letter case, is treated as no id.
                            if (deviceId == null || "unknown".equalsIgnoreCase(deviceId)) {
                                deviceId = "";
                            }
                            // Only a non-empty id is persisted, so when no id was found the next
                            // query misses the persisted cache again.
                            if (!TextUtils.isEmpty(deviceId)) {
                                PrivacyCache.writeValue(context, indexKey, "key_ph_n_dev_id_index_", deviceId);
                            }
                            // The in-memory copy is updated even for an empty id, together with
                            // whether permission was held and the read time. The answer is then
                            // read back from it.
                            idValue.readWithPermission = granted;
                            idValue.putExtra(indexKey, deviceId);
                            idValue.timeStamp = System.currentTimeMillis();
                            returnValue = idValue.findExtra(indexKey);
                        }
                    }
                    rowBuilder.add(returnValue);
                } else if ("string/getPhDevSoftwareVersion".equals(path)) {
                    rowBuilder.add(PrivacyApi.getDeviceSoftwareVersion(context));
                } else if ("string/getPhIme".equals(path)) {
                    rowBuilder.add(PrivacyApi.getImei(context));
                } else if ("string/getPhImeIndex".equals(path)) {
                    String stringParameter = uri.getQueryParameter("index");
                    int nParam = 0;
                    try {
                        nParam = Integer.parseInt(stringParameter);
                    } catch (Exception ex) {
                        ExceptionUtils2.reportException(ex);
                    }
                    // Uses the same index parsing as getDeviceIdIndex; PrivacyApi does the read
                    // for that slot.
                    returnValue = PrivacyApi.getImeiByIndex(nParam, context);
                    rowBuilder.add(returnValue);
                } else if ("string/getPhLineNum".equals(path)) {
                    rowBuilder.add(PrivacyApi.getPhoneNumber(context));
                } else if ("string/getPhMei".equals(path)) {
                    rowBuilder.add(PrivacyApi.getMeid(context));
                } else if ("string/getPhMeiIndex".equals(path)) {
                    String stringParameter = uri.getQueryParameter("index");
                    int nParam = 0;
                    try {
                        nParam = Integer.parseInt(stringParameter);
                    } catch (Exception ex) {
                        ExceptionUtils2.reportException(ex);
                    }
                    returnValue = PrivacyApi.getMeidByIndex(nParam, context);
                    rowBuilder.add(returnValue);
                } else if ("string/getPhSimSerialNum".equals(path)) {
                    returnValue = PrivacyApi.getSimSerialNumber(context);
                    rowBuilder.add(returnValue);
                } else if ("string/getPhSubId".equals(path)) {
                    rowBuilder.add(PrivacyApi.getSubscriberId(context));
                } else if ("string/getPhSubIdIndex".equals(path)) {
                    String stringParameter = uri.getQueryParameter("index");
                    int nParam = 0;
                    try {
                        nParam = Integer.parseInt(stringParameter);
                    } catch (Exception ex) {
                        ExceptionUtils2.reportException(ex);
                    }
                    returnValue = PrivacyApi.getSubscriberIdByIndex(nParam, context);
                    rowBuilder.add(returnValue);
                } else if ("string/getPhVoiceMailNum".equals(path)) {
                    returnValue = PrivacyApi.getVoiceMailNumber(context);
                    rowBuilder.add(returnValue);
                } else if ("string/getPhWifiMac".equals(path)) {
                    PrivacyApi.loadCachedList();
                    returnValue = "";
                    rowBuilder.add(returnValue);
                } else if ("string/getPhAndId".equals(path)) {
                    rowBuilder.add(PrivacyApi.getAndroidId(context));
                } else if ("string/getPhMac".equals(path)) {
                    uri.getQueryParameter("interfaceName");
                    try {
                        PrivacyApi.checkNetworkInterfaces();
                    } catch (SocketException ex) {
                        ExceptionUtils2.reportException(ex);
                    }
                    returnValue = "";
                    rowBuilder.add(returnValue);
                } else if ("string/getPhWhiteMac".equals(path)) {
                    String interfaceNameParam = uri.getQueryParameter("interfaceName");
                    try {
                        // A SocketException is reported and leaves returnValue as the empty string
                        // set at the top of this case.
                        returnValue = PrivacyApi.getInterfaceMac(context, interfaceNameParam);
                    } catch (SocketException ex) {
                        ExceptionUtils2.reportException(ex);
                    }
                    rowBuilder.add(returnValue);
                } else if ("string/getPhNetType".equals(path)) {
                    // The network type number is sent as its decimal text, since fetchValue reads
                    // the column as a string.
                    returnValue = String.valueOf(PrivacyApi.getNetworkType(context));
                    rowBuilder.add(returnValue);
                } else if ("string/getPhGps".equals(path)) {
                    rowBuilder.add(PrivacyApi.getSystemLocation(context));
                } else if ("string/getPhBdGps".equals(path)) {
                    rowBuilder.add(PrivacyApi.getBiLocation(context));
                } else if ("string/getSSID".equals(path)) {
                    PrivacyApi.getSsid();
                    returnValue = "";
                    rowBuilder.add(returnValue);
                } else if ("string/getBSSID".equals(path)) {
                    PrivacyApi.getBssid();
                    returnValue = "";
                    rowBuilder.add(returnValue);
                } else if ("string/getSceneState".equals(path)) {
                    String type = uri.getQueryParameter("type");
                    // Passes the "type" query parameter, which may be null, to getSceneTypeState.
                    rowBuilder.add(PrivacyApi.getSceneTypeState(context, type));
                } else {
                    // A path under string/ that matches none of the names yields null, which
                    // fetchValue treats as no row.
                    return null;
                }
                return matrixCursor;
            // fetchValue uses call, not query, for this code, so this branch answers only queries
            // that reach the provider directly.
            case 2:
                DebugLog.verboseArgs("PrivacyApi_QiyiApiProvider", "query get pmclip info, uri=", uri);
                Context context1 = getContext();
                String path1 = uri.getPath();
                if (path1.length() > 0 && path1.charAt(0) == '/') {
                    path1 = path1.substring(1);
                }
                DebugLog.verboseArgs("PrivacyApi_QiyiApiProvider", "uri=", uri, ", path=", path1);
                String columnName1 = uri.getLastPathSegment();
                MatrixCursor matrixCursor1 = new MatrixCursor(new String[]{columnName1});
                MatrixCursor.RowBuilder rowBuilder1 = matrixCursor1.newRow();
                if ("pmclip/getPhPmClip".equals(path1)) {
                    // The ClipData object itself is stored in the row.
                    rowBuilder1.add(PrivacyApi.getPrimaryClip2(context1));
                } else {
                    return null;
                }
                return matrixCursor1;
            case 3:
                DebugLog.verboseArgs("PrivacyApi_QiyiApiProvider", "query get pmdes info, uri=", uri);
                Context context2 = getContext();
                String path2 = uri.getPath();
                if (path2.length() > 0 && path2.charAt(0) == '/') {
                    path2 = path2.substring(1);
                }
                DebugLog.verboseArgs("PrivacyApi_QiyiApiProvider", "uri=", uri, ", path=", path2);
                String columnName2 = uri.getLastPathSegment();
                MatrixCursor matrixCursor2 = new MatrixCursor(new String[]{columnName2});
                MatrixCursor.RowBuilder rowBuilder2 = matrixCursor2.newRow();
                if ("pmdes/getPhPmDes".equals(path2)) {
                    rowBuilder2.add(PrivacyApi.getPrimaryClipDescription2(context2));
                } else {
                    return null;
                }
                return matrixCursor2;
            case 4:
                DebugLog.verboseArgs("PrivacyApi_QiyiApiProvider", "query get inspkg info, uri=", uri);
                Context context3 = getContext();
                String path3 = uri.getPath();
                if (path3.length() > 0 && path3.charAt(0) == '/') {
                    path3 = path3.substring(1);
                }
                DebugLog.verboseArgs("PrivacyApi_QiyiApiProvider", "uri=", uri, ", path=", path3);
                String columnName3 = uri.getLastPathSegment();
                MatrixCursor matrixCursor3 = new MatrixCursor(new String[]{columnName3});
                MatrixCursor.RowBuilder rowBuilder3 = matrixCursor3.newRow();
                if ("inspkg/getPhInsPkg".equals(path3)) {
                    try {
                        // A missing or non-numeric flag throws NumberFormatException; it is
                        // reported and the whole query returns null.
                        rowBuilder3.add(PrivacyApi.getInstalledPackages2(Integer.parseInt(uri.getQueryParameter("flag")), context3));
                    } catch (Exception ex) {
                        ExceptionUtils2.reportException(ex);
                        return null;
                    }
                } else {
                    return null;
                }
                return matrixCursor3;
            case 5:
                DebugLog.verboseArgs("PrivacyApi_QiyiApiProvider", "query get insali info, uri=", uri);
                Context context4 = getContext();
                String path4 = uri.getPath();
                if (path4.length() > 0 && path4.charAt(0) == '/') {
                    path4 = path4.substring(1);
                }
                DebugLog.verboseArgs("PrivacyApi_QiyiApiProvider", "uri=", uri, ", path=", path4);
                String columnName4 = uri.getLastPathSegment();
                MatrixCursor matrixCursor4 = new MatrixCursor(new String[]{columnName4});
                MatrixCursor.RowBuilder rowBuilder4 = matrixCursor4.newRow();
                if ("insali/getPhInsAli".equals(path4)) {
                    try {
                        rowBuilder4.add(PrivacyApi.getInstalledApplications2(Integer.parseInt(uri.getQueryParameter("flag")), context4));
                    } catch (Exception ex) {
                        ExceptionUtils2.reportException(ex);
                        return null;
                    }
                } else {
                    return null;
                }
                return matrixCursor4;
            case 6:
                DebugLog.verboseArgs("PrivacyApi_QiyiApiProvider", "query get pkginfo, uri=", uri);
                Context context5 = getContext();
                String path5 = uri.getPath();
                if (path5.length() > 0 && path5.charAt(0) == '/') {
                    path5 = path5.substring(1);
                }
                DebugLog.verboseArgs("PrivacyApi_QiyiApiProvider", "uri=", uri, ", path=", path5);
                String columnName5 = uri.getLastPathSegment();
                MatrixCursor matrixCursor5 = new MatrixCursor(new String[]{columnName5});
                MatrixCursor.RowBuilder rowBuilder5 = matrixCursor5.newRow();
                if ("pkginfo/getPhPkgInfo".equals(path5)) {
                    try {
                        // Uses the same "<packageName>,<flags>" format that call uses. A flag
                        // without a comma throws, and the query returns null.
                        String[] tmpSplit = uri.getQueryParameter("flag").split(",");
                        String tmpPackageName = tmpSplit[0];
                        int tmpFlagInteger = Integer.parseInt(tmpSplit[1]);
                        PackageInfo info = PrivacyApi.getPackageInfo3(tmpFlagInteger, context5, tmpPackageName);

                        rowBuilder5.add(info);
                    } catch (Exception ex) {
                        ExceptionUtils2.reportException(ex);
                        return null;
                    }
                } else {
                    return null;
                }
                return matrixCursor5;
            default:
                // Unmatched URIs, including any seen before registerUris ran, get no cursor.
                return null;
        }
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Same rule as insert: throws when DebugLog.enabled is set, otherwise reports zero rows
        // changed.
        if (DebugLog.enabled) {
            throw new UnsupportedOperationException("QiyiApiProvider: not supported uri " + uri + " for update operation");
        }
        return 0;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Same rule as update: throws when DebugLog.enabled is set, otherwise deletes nothing and
        // returns zero.
        if (DebugLog.enabled) {
            throw new UnsupportedOperationException("QiyiApiProvider not support delete operation");
        }
        return 0;
    }
}
