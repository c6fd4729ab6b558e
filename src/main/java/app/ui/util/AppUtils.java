/*
 * Static helpers with no shared state. They append a fixed set of device, user and app query
 * parameters to a URL, delete and unzip files, read a file into bytes and check a detached
 * SHA1withRSA signature over it, and turn ShareParams into a ShareBean. verifySignature builds on
 * readFileBytes, and buildShareBean builds on mapShareChannel. Errors are mostly printed or logged
 * and reported through null or false returns rather than thrown.
 */
package app.ui.util;

import app.math.DataChecks;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.util.CommonParamGenerator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.zaldaza.ExceptionUtils2;
import app.util.AppVersionUtils;
import player.AppInfoConstants;
import player.log.PlayerLog;
import debug.DebugLog;

import com.velreren.baselib.utils.StringUtils;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.share.bean.ShareParams;

public final class AppUtils
{
    /**
     * Returns s with 29 query parameters appended, or 30 when a skin id is set. All values come
     * from a CommonParamGenerator built on passportAdapter. An empty or null s is returned
     * unchanged. Values are appended as returned, with no URL encoding.
     */
    public static String appendCommonParams(final String s, final Context context, final IPassportAdapter passportAdapter) {
        // substring starts as "0". It is the unlog_sub default and also the skin id that means
        // none; it is reassigned only after s3 has taken its value.
        String substring = "0";
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        final CommonParamGenerator commonParamGenerator = new CommonParamGenerator(passportAdapter);
        // The builder starts with the whole input, so any existing query parameters stay in front
        // of the new ones.
        final StringBuilder sb = new StringBuilder(s);
        final String userId = commonParamGenerator.getUserId();
        final String userCookie = commonParamGenerator.getUserCookie();
        // Flags are sent as the strings "1" or "0": psp_vip from isVip here, and unlog_sub from
        // isUnlogSub below.
        final String s2 = commonParamGenerator.isVip() ? "1" : "0";
        final String clientVersion = commonParamGenerator.getClientVersion(context);
        final String platformId = commonParamGenerator.getPlatformId(context);
        final String cupidVersion = commonParamGenerator.getCupidVersion();
        final String osVersion = commonParamGenerator.getOSVersion();
        final String mobileModel = commonParamGenerator.getMobileModel();
        final String netWorkType = commonParamGenerator.getNetWorkType(context);
        final String qyId = commonParamGenerator.getQYId(context);
        final String screenScale = commonParamGenerator.getScreenScale(context);
        final String platformType = commonParamGenerator.getPlatformType(context);
        final String coreParams = commonParamGenerator.getCoreParams();
        final String profile = commonParamGenerator.getProfile(context);
        String s3;
        if (commonParamGenerator.isUnlogSub(context)) {
            s3 = "1";
        }
        else {
            s3 = substring;
        }
        final String custCount = commonParamGenerator.getCustCount(context);
        final String devHW = commonParamGenerator.getDevHW();
        final String dvi = commonParamGenerator.getDvi();
        final String netIP = commonParamGenerator.getNetIP(context);
        final int scrnSts = commonParamGenerator.getScrnSts();
        final String screenRes = commonParamGenerator.getScreenRes(context);
        final int screenDpi = commonParamGenerator.getScreenDpi(context);
        final String appT = commonParamGenerator.getAppT(context);
        final String provinceId = commonParamGenerator.getProvinceId(context);
        final String skinId = commonParamGenerator.getSkinId();
        final String serviceFilter = commonParamGenerator.getServiceFilter();
        final String serviceSort = commonParamGenerator.getServiceSort();
        if (!s.contains("?")) {
            sb.append("?app_k=").append(AppInfoConstants.appChannelKey);
        }
        else {
            sb.append("&app_k=").append(AppInfoConstants.appChannelKey);
        }
        // Only dev_ua and cupid_v are defaulted to empty through valueOrDefault. A null in any
        // other String value is appended by StringBuilder as the text "null".
        sb.append("&app_v=").append(clientVersion).append("&platform_id=").append(platformId).append("&dev_os=").append(osVersion).append("&dev_ua=").append(StringUtils.valueOrDefault(mobileModel, "")).append("&net_sts=").append(netWorkType).append("&qyid=").append(qyId).append("&cupid_v=").append(StringUtils.valueOrDefault(cupidVersion, "")).append("&psp_uid=").append(userId).append("&psp_cki=").append(userCookie).append("&scrn_scale=").append(screenScale).append("&secure_p=").append(platformType).append("&secure_v=1").append("&core=").append(coreParams).append("&api_v=").append(UrlAppendCommonParamTool.getApiVersion()).append("&profile=").append(profile).append("&unlog_sub=").append(s3).append("&cust_count=").append(custCount).append("&dev_hw=").append(devHW).append("&net_ip=").append(netIP).append("&scrn_sts=").append(scrnSts).append("&scrn_res=").append(screenRes).append("&scrn_dpi=").append(screenDpi).append("&dvi=").append(dvi).append("&psp_vip=").append(s2).append("&app_t=").append(appT).append("&province_id=").append(provinceId);
        // used_skinid is added only for a non-empty skin id other than "0". For example, a skinId
        // of "0" or "" adds nothing, while "12" adds "&used_skinid=12".
        if (!TextUtils.isEmpty(skinId) && !substring.equals(skinId)) {
            substring = skinId;
            sb.append("&used_skinid=").append(substring);
        }
        // service_filter and service_sort always come last, after the optional skin parameter.
        sb.append("&service_filter=").append(serviceFilter).append("&service_sort=").append(serviceSort);
        return sb.toString();
    }
    
    /**
     * Deletes file and, for a directory, its contents depth first, because File.delete removes
     * only empty directories. It returns false at the first child that cannot be deleted and
     * leaves the remaining entries in place. Otherwise it returns the result of deleting file
     * itself.
     */
    public static boolean deleteRecursively(final File file) {
        if (file.isDirectory()) {
            final String[] list = file.list();
            for (int i = 0; i < list.length; ++i) {
                if (!deleteRecursively(new File(file, list[i]))) {
                    return false;
                }
            }
        }
        return file.delete();
    }
    
    /**
     * Treats null and a collection of size 0 alike as empty.
     */
    public static final boolean isEmpty(final Collection collection) {
        int size;
        if (collection == null) {
            size = 0;
        }
        else {
            size = collection.size();
        }
        return size == 0;
    }
    
    /**
     * Reads the whole file at path s into memory in 1 KB chunks. Returns null for an empty path, a
     * missing file or a read error, after printing the stack trace. An existing empty file gives
     * an empty array, not null.
     */
    public static byte[] readFileBytes(final String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(s);
            final byte[] array = new byte[1024];
            while (true) {
                final int read = fileInputStream.read(array);
                // InputStream.read with a non-empty buffer returns at least one byte or -1, so
                // this ends the loop only at end of file.
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(array, 0, read);
            }
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
        finally {
            // Both streams are closed here on every path, including after the try block has
            // already produced its return value.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                }
                catch (IOException ex3) {
                    ex3.printStackTrace();
                }
            }
            try {
                byteArrayOutputStream.close();
            }
            catch (IOException ex4) {
                ex4.printStackTrace();
            }
        }
        // Reached only after one of the exceptions above was caught.
        return null;
    }
    
    /**
     * Returns true only when the bytes of file s2 are a valid SHA1withRSA signature over the bytes
     * of file s under the embedded public key. An unreadable file, a key that fails to decode or
     * parse, or a signature error gives false.
     */
    public static boolean verifySignature(final String s, final String s2) {
        final byte[] fileBytes = readFileBytes(s);
        final byte[] fileBytes2 = readFileBytes(s2);
        if (fileBytes == null || fileBytes2 == null) {
            PlayerLog.logDebugText("RSAUtils", " md5cfg == null or sign == null");
            return false;
        }
        boolean verifySignatureForData = false;
        // Base64 text decoded and parsed as an X509EncodedKeySpec below; it alone decides which
        // signatures pass.
        final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDyIleNBqpqoGCSfsl6XgoGhDUfvowQFZWgMnQuZzBQS+1WwRvAKGZrqGP+n8fVKyQBU0OSvbUN2aQrZVzohmkbx2nY0pIWiBKKhRxRsv9hpUp/w3ItQ3Ve7cU07qrdvWaBkdCtujQm2U4zHPU7V0M2mWPeXxs+WK4orD6SZGxodwIDAQAB";
        if (TextUtils.isEmpty(publicKey)) {
            PlayerLog.logDebugText("RSAUtils", " the publickey is empty or == null");
        }
        else {
            byte[] keyBytes;
            try {
                // Flag 0 is Base64.DEFAULT. Malformed text throws IllegalArgumentException, which
                // leaves keyBytes null and the result false.
                keyBytes = Base64.decode(publicKey, 0);
            }
            catch (IllegalArgumentException ex) {
                ExceptionUtils2.printException(ex);
                keyBytes = null;
            }
            catch (NoSuchFieldError err) {
                ExceptionUtils2.printError(err);
                keyBytes = null;
            }
            if (keyBytes != null) {
                final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
                try {
                    final PublicKey key = KeyFactory.getInstance("RSA").generatePublic(keySpec);
                    // The whole data file is hashed in one update call, and the signature file's
                    // bytes are passed to verify as is. That file must therefore hold the binary
                    // signature, not Base64 text.
                    final Signature signature = Signature.getInstance("SHA1WithRSA");
                    signature.initVerify(key);
                    signature.update(fileBytes);
                    verifySignatureForData = signature.verify(fileBytes2);
                }
                catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | SignatureException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
        // The outcome is logged whether it is true or false.
        PlayerLog.logDebug("RSAUtils", "md5.cfg unmodified = ", verifySignatureForData);
        return verifySignatureForData;
    }
    
    /**
     * Converts a share-channel key into the platform name a ShareBean uses. "wechat", "qq" and
     * "paopao" stay the same; "wechat_pyq" becomes "wechatpyq", "qqzone" becomes "qqsp", "sina"
     * becomes "xlwb" and "copylink" becomes "link". Null, empty or unknown keys give "".
     */
    public static String mapShareChannel(final String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        int n = -1;
        // The first switch maps the key to an index from 0 to 6, and the second maps the index to
        // the output. Matching is case-sensitive, so "WeChat" keeps -1 and falls to the default
        // "".
        switch (s) {
            case "wechat": {
                n = 0;
                break;
            }
            case "wechat_pyq": {
                n = 1;
                break;
            }
            case "qqzone": {
                n = 2;
                break;
            }
            case "qq": {
                n = 3;
                break;
            }
            case "sina": {
                n = 4;
                break;
            }
            case "paopao": {
                n = 5;
                break;
            }
            case "copylink": {
                n = 6;
                break;
            }
        }
        switch (n) {
            default: {
                return "";
            }
            case 0: {
                return "wechat";
            }
            case 1: {
                return "wechatpyq";
            }
            case 2: {
                return "qqsp";
            }
            case 3: {
                return "qq";
            }
            case 4: {
                return "xlwb";
            }
            case 5: {
                return "paopao";
            }
            case 6: {
                return "link";
            }
        }
    }
    
    /**
     * Copies ShareParams into a new ShareBean flagged as coming from the share SDK, then sets the
     * channels to offer, the share type and an optional mini-app bundle. Channels are chosen in
     * three cases. A known shareChannel fixes a single platform. Otherwise a non-empty channels
     * list is mapped entry by entry. Otherwise the default list is used.
     */
    public static ShareBean buildShareBean(final Context context, final ShareParams shareParams) {
        final ShareBean shareBean = new ShareBean();
        shareBean.setFromShareSdk(true);
        final String title = shareParams.title;
        final BaseBundle miniAppParams = shareParams.miniAppParams;
        final ArrayList sharedItems = shareParams.channels;
        shareBean.setTitle(title);
        shareBean.setDes(shareParams.description);
        final String bitmapUrl = shareParams.imgUrl;
        shareBean.setBitmapUrl(bitmapUrl);
        shareBean.setUrl(shareParams.url);
        shareBean.setGifImgPath(shareParams.gifImgPath);
        shareBean.setWbTitle(shareParams.weiboText);
        shareBean.setQqTitle(shareParams.qqTitle);
        shareBean.setQqText(shareParams.qqText);
        shareBean.setZoneTitle(shareParams.qzoneTitle);
        shareBean.setZoneText(shareParams.qzoneText);
        shareBean.setWxTitle(shareParams.weixinTitle);
        shareBean.setWxText(shareParams.weixinText);
        shareBean.setWxFriendTitle(shareParams.wxFriendTitle);
        shareBean.setShowPaopao(shareParams.showPaopao);
        shareBean.setCheckWechat(shareParams.checkWechat);
        shareBean.setAddWeiboCommonTitle(shareParams.addWeiboCommonTitle);
        shareBean.setDialogTitle(shareParams.dialogTitle);
        shareBean.setDialogSubTitile(shareParams.dialogSubTitle);
        // imgUrl also feeds setQqImgUrlOrPath and setQqZoneImgUrl, so the bitmap URL and both of
        // these image fields carry one value.
        final String imageUrlOrPath = shareParams.imgUrl;
        shareBean.setQqImgUrlOrPath(imageUrlOrPath);
        shareBean.setQqZoneImgUrl(imageUrlOrPath);
        shareBean.setImageDatas(shareParams.thumbData);
        final String platform = mapShareChannel(shareParams.shareChannel);
        shareBean.setWbUrlSuffix(shareParams.wbUrlSuffix);
        // An unknown shareChannel maps to "", so it falls through to the list cases rather than
        // setting a platform.
        final boolean empty = TextUtils.isEmpty(platform);
        boolean isMiniApp = false;
        if (!empty) {
            shareBean.setPlatform(platform);
        }
        else if (!DataChecks.isCollectionEmpty(sharedItems)) {
            final int size = sharedItems.size();
            final String[] items = new String[size];
            for (int i = 0; i < size; ++i) {
                // Each entry passes through mapShareChannel, so an unknown entry becomes "" in the
                // array instead of being dropped. Entries must be Strings, or the cast throws
                // ClassCastException.
                items[i] = mapShareChannel((String) sharedItems.get(i));
            }
            shareBean.setCustomizedSharedItems(items);
        }
        else {
            if (shareBean.isShowPaopao()) {
                shareBean.setCustomizedSharedItems("paopao");
            }
            // These six values are the mapped forms of every known key except "paopao", which is
            // passed in its own call above only when showPaopao is true.
            shareBean.setCustomizedSharedItems("wechat", "wechatpyq", "qq", "qqsp", "xlwb", "link");
        }
        final String shareType = shareParams.shareType;
        // shareType must be non-null, because a switch on a null String throws
        // NullPointerException. Known types map to codes 0 to 5; any other type leaves the share
        // type unset.
        switch (shareType) {
            case "mini_app": {
                shareBean.setShareType(5);
                break;
            }
            case "gif": {
                shareBean.setShareType(4);
                // For "gif", the share url is replaced by imgUrl, overriding the url copied above.
                shareBean.setUrl(bitmapUrl);
                break;
            }
            case "text": {
                shareBean.setShareType(2);
                break;
            }
            case "image": {
                shareBean.setShareType(3);
                break;
            }
            case "video": {
                shareBean.setShareType(0);
                break;
            }
            case "webpage": {
                shareBean.setShareType(1);
                break;
            }
            default: {
                break;
            }
        }
        // The bundle is built only when miniAppParams exists, compareVersion of the installed
        // version against "6.5.6" returns 0 or more, and mini_app_path is non-empty. Otherwise
        // isMiniApp stays false.
        if (miniAppParams != null) {
            final String wechatVersion = AppVersionUtils.getVersionName(context, "com.tencent.mm");
            DebugLog.debugFormat("ShareUtils--->", "wechat version is : ", wechatVersion);
            if (StringUtils.compareVersion(wechatVersion, "6.5.6") >= 0) {
                isMiniApp = !TextUtils.isEmpty(miniAppParams.getString("mini_app_path"));
            }
        }
        if (isMiniApp) {
            final Bundle bundle = new Bundle();
            // Keys are renamed on the way: mini_app_path becomes miniPath, mini_app_username
            // becomes miniUserName, mini_app_img_url becomes mini_app_image, and
            // mini_app_share_type becomes miniType.
            bundle.putString("miniPath", miniAppParams.getString("mini_app_path"));
            bundle.putString("miniUserName", miniAppParams.getString("mini_app_username"));
            bundle.putString("mini_app_image", miniAppParams.getString("mini_app_img_url"));
            bundle.putInt("miniType", miniAppParams.getInt("mini_app_share_type"));
            shareBean.setMiniAppBundle(bundle);
        }
        return shareBean;
    }
    
    /**
     * Extracts each entry of zip file into directory file2, creating parent directories as needed
     * and skipping entries whose resolved path leaves file2. Returns false when handling an entry
     * throws; otherwise it returns true.
     */
    public static boolean unzip(final File file, final File file2) {
        try {
            final ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
            while (true) {
                final ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                try {
                    Log.i("Unzip: ", "=" + nextEntry);
                    // A 64 KB buffer is allocated for each entry; the same size is used for the
                    // read length and the output buffer.
                    final byte[] b = new byte[65536];
                    final String name = nextEntry.getName();
                    final File file3 = new File(file2 + "/" + name);
                    // skip entries that would end up outside the target directory
                    if (!file3.getCanonicalPath().startsWith(file2.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    // Parent directories are made before the directory check. A directory entry
                    // "a/b/" therefore creates "a" here and "a/b" just below.
                    final File file4 = new File(file3.getParent());
                    if (!file4.exists()) {
                        file4.mkdirs();
                    }
                    if (nextEntry.isDirectory()) {
                        file3.mkdirs();
                        continue;
                    }
                    // deleteOnExit registers each extracted file to be deleted when the virtual
                    // machine terminates normally.
                    file3.deleteOnExit();
                    final FileOutputStream out = new FileOutputStream(file3);
                    final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(out, 65536);
                    while (true) {
                        // read on a ZipInputStream returns bytes of the current entry only and -1
                        // at that entry's end, so each loop copies exactly one entry.
                        final int read = zipInputStream.read(b, 0, 65536);
                        if (read == -1) {
                            break;
                        }
                        bufferedOutputStream.write(b, 0, read);
                    }
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
            zipInputStream.close();
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            return true;
        }
        return true;
    }
}
