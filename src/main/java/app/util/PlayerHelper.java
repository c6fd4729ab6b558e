/*
 * Player-side helpers that route requests through ModuleManager. They cover a download-started
 * notice that sends a download request to the client module, getters that ask the passport module
 * for account data, and cleanup of an offline web resource folder. They also send click and
 * content-show pingbacks built from a VideoItem and close streams quietly.
 * showDownloadStartedNotice does nothing until downloadCallback is set.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import app.zaldaza.ExceptionUtils2;
import app.jsbridge.JsBridgeConstants;
import app.math.DataChecks;
import app.passport.trace.LoginHelper;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoItem;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.video.qyplayersdk.R;
import com.iqiyi.video.qyplayersdk.adapter.IWidget;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.video.base.pingback.ActPingBack;
import com.velreren.video.base.pingback.PingBackData;

import crypto.Md5Utils;
import player2.AppStoreHandler;
import player2.PlayerWidgetHolder;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.util.NetworkUtils;
import org.velreren.video.module.client.exbean.ClientExBean;
import org.velreren.video.module.icommunication.ModuleManager;

public final class PlayerHelper {
    /**
     * Must be non-null for showDownloadStartedNotice to act. This file only checks its value and
     * never calls it.
     */
    public static AppStoreHandler downloadCallback;

    /**
     * Args are read as appName (String), url (String), notifyId (any type, turned into a string)
     * and an optional fourth flag. With a network available, it shows a fixed toast and sends a
     * ClientExBean of type 154 that carries these values. Without a network, it shows the
     * dialog_real_addr string as a toast instead.
     */
    public static void showDownloadStartedNotice(Object... args) {
        AppStoreHandler callback = downloadCallback;
        if (callback != null && !DataChecks.isArrayShort(args, 3)) {
            Context context = PlayerGlobalStatus.playerGlobalContext;
            if (NetworkUtils.getAvailableNetWorkInfo(context) != null) {
                // With no context, nothing is shown or sent.
                if (context != null) {
                    IWidget widget = PlayerWidgetHolder.widget;
                    if (widget != null) {
                        widget.defaultToast(context, "已添加下载任务，你可以到下拉通知栏查看并安装", 0);
                    }
                    // isForceNoWifi is true only when a fourth argument exists and its string form
                    // is "true" in any letter case. So "TRUE" sets it, while "yes" or a missing
                    // argument does not. Apart from this flag, both branches send the same bundle.
                    if (args.length <= 3 || !Boolean.valueOf(String.valueOf(args[3])).booleanValue()) {
                        ClientExBean obtain = new ClientExBean(154);
                        Bundle bundle = new Bundle();
                        bundle.putString("appName", (String) args[0]);
                        bundle.putString("url", (String) args[1]);
                        bundle.putString("notifyId", String.valueOf(args[2]));
                        bundle.putBoolean("isForceNoWifi", false);
                        obtain.mContext = context;
                        obtain.mBundle = bundle;
                        ModuleManager.getInstance().getClientModule().sendDataToModule(obtain);
                        return;
                    }
                    ClientExBean obtain2 = new ClientExBean(154);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("appName", (String) args[0]);
                    bundle2.putString("url", (String) args[1]);
                    bundle2.putString("notifyId", String.valueOf(args[2]));
                    bundle2.putBoolean("isForceNoWifi", true);
                    obtain2.mContext = context;
                    obtain2.mBundle = bundle2;
                    ModuleManager.getInstance().getClientModule().sendDataToModule(obtain2);
                }
                return;
            }
            String message = context.getString(R.string.dialog_real_addr);
            IWidget widget = PlayerWidgetHolder.widget;
            if (widget != null) {
                widget.defaultToast(context, message, 0);
            }
        }
    }

    /**
     * Each passport getter sends a PassportExBean with a fixed code and casts the module's reply.
     * The cast type must match what the module returns for that code.
     */
    public static String getUserAccount2() {
        return ((UserInfo) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101))).getUserAccount();
    }

    public static String getAuthToken() {
        return (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(102));
    }

    /**
     * Returns 0 when the user id is null, empty or not numeric.
     */
    public static long getUserIdLong() {
        return CommonUtils.parseLongSafe(getUserId());
    }

    public static String getUserId() {
        return (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(103));
    }

    public static boolean isLoggedIn() {
        return (Boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(100));
    }

    /**
     * A folder or zip file directly under the given directory is a deletion target when its name
     * is not the MD5 of a name in JsBridgeConstants.listeners. For a zip, ".zip" is removed from
     * the name first, so "abc.zip" is kept when "abc" is a listed hash. A folder has its direct
     * entries deleted before the folder itself.
     */
    public static void cleanOfflineWebResources(String str) {
        ArrayList arrayList = new ArrayList();
        for (String listener : (ArrayList<String>) JsBridgeConstants.listeners) {
            arrayList.add(Md5Utils.md5(listener, true));
        }
        if (!StringUtils.isEmpty(str)) {
            // A null or empty path, or a path that is not a directory, leaves everything
            // untouched.
            File file = new File(str);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File child : files) {
                        if (child.isDirectory()) {
                            String name = child.getName();
                            if (!arrayList.contains(name)) {
                                File[] listFiles = child.listFiles();
                                if (listFiles == null) {
                                    if (child.delete()) {
                                        LoginHelper.logInfo("WebOfflineResManager", "delete Dir " + name);
                                        return;
                                    }
                                    return;
                                }
                                for (File entry : listFiles) {
                                    entry.delete();
                                }
                                if (child.delete()) {
                                    LoginHelper.logInfo("WebOfflineResManager", "delete Dir " + name);
                                }
                            }
                        } else if (child.isFile() && child.getName().endsWith(".zip")) {
                            String zipName = child.getName();
                            if (!arrayList.contains(zipName.replace(".zip", "")) && child.delete()) {
                                LoginHelper.logInfo("WebOfflineResManager", "delete file " + zipName);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the video id into the bundle, plus the pingback element's subtitle, title, url and
     * tag when that element is present, and writes r_ext as null. A null videoItem still sends the
     * click, with an empty bundle.
     */
    public static void sendClickPingback(VideoItem videoItem, String rpage, String block, String rseat) {
        Bundle bundle = new Bundle();
        if (videoItem != null) {
            bundle.putString("qipu_id", String.valueOf(videoItem.tvId));
            PingBackData pingbackElement = videoItem.pingbackElement;
            if (pingbackElement != null) {
                bundle.putString("r_area", pingbackElement.subtitle);
                bundle.putString("e", pingbackElement.title);
                bundle.putString("r_source", pingbackElement.url);
                bundle.putString("r_ext", null);
                bundle.putString("bstp", pingbackElement.tag);
            }
        }
        new ActPingBack().setBundle(bundle).sendClick(rpage, block, rseat);
    }

    /**
     * Builds the same bundle as sendClickPingback and sends it as a content-show event with a
     * fixed second argument.
     */
    public static void sendContentShowPingback(VideoItem videoItem, String rpage, String block) {
        Bundle bundle = new Bundle();
        if (videoItem != null) {
            bundle.putString("qipu_id", String.valueOf(videoItem.tvId));
            PingBackData pingbackElement = videoItem.pingbackElement;
            if (pingbackElement != null) {
                bundle.putString("r_area", pingbackElement.subtitle);
                bundle.putString("e", pingbackElement.title);
                bundle.putString("r_source", pingbackElement.url);
                bundle.putString("r_ext", null);
                bundle.putString("bstp", pingbackElement.tag);
            }
        }
        new ActPingBack().setBundle(bundle).sendContentShow(rpage, "bofangqi", block);
    }

    /**
     * Unlike CommonUtils.closeAll, this catches any Exception and reports it through
     * ExceptionUtils2 instead of printing it.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
        }
    }
}
