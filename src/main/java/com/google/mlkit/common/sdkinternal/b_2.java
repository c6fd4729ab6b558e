/*
 * Static Android helpers: vendor ROM checks built on a reflective system property reader, a chat
 * avatar binder with self-account fallbacks, and a switch between two native library loaders. Each
 * property read goes through b, which turns any lookup failure into an empty string, so an
 * unreadable property counts as absent. Static c caches the MIUI result between calls, and static
 * a chooses the loader.
 */
package com.google.mlkit.common.sdkinternal;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.soloader.nativeloader.NativeLoader;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.view.message.ChatAvatarImageView;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;

import java.lang.reflect.InvocationTargetException;

import app.contacts.RosterDao;
import app.nativelib.NativeLibLoader;
import app.common.Logger2;
import app.util.PlayerHelper;

import org.velreren.video.module.icommunication.ModuleManager;

public final class b_2 {
    public static int b = -1;
    public static short c = -1;

    /**
     * Calls the hidden static SystemProperties.get(key, default) with default "", so the receiver
     * passed to invoke is ignored.
     */
    public static String b(String propName) {
        Class<?> cls;
        try {
            cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", String.class, String.class).invoke(cls, propName, "");
        } catch (IllegalAccessException | InvocationTargetException | ClassNotFoundException | NoSuchMethodException e) {
            return "";
        }
    }

    public static boolean a;

    /**
     * Looks up the sender in the roster; when that fails and the sender is the current user, it
     * queries again with the current user id. The icon is taken from the passport module (request
     * code 105) only when there is no account, the sender icon is empty and the message is
     * self-sent. An account wins over any icon; otherwise the possibly empty icon is bound. A null
     * view returns at once, but messageEntity must not be null.
     */
    public static void a(ChatAvatarImageView chatAvatarImageView, MessageEntity messageEntity, String tag) {
        AccountEntity accountEntity;
        if (chatAvatarImageView == null) {
            return;
        }
        long senderId = messageEntity.getSenderId();
        AccountEntity senderAccount = RosterDao.queryByUid(senderId);
        if ((senderAccount == null) && messageEntity.getSenderId() == PlayerHelper.getUserIdLong()) {
            Logger2.log(tag, "fallback to self account for right avatar, senderId=" + messageEntity.getSenderId());
            accountEntity = RosterDao.queryByUid(PlayerHelper.getUserIdLong());
            if (accountEntity == null) {
                Logger2.log(tag, "self AccountEntity is still null, userId=" + PlayerHelper.getUserIdLong());
            }
        } else {
            accountEntity = senderAccount;
        }
        String senderIcon = messageEntity.getSenderIcon();
        if (accountEntity == null && TextUtils.isEmpty(senderIcon) && messageEntity.getSenderId() == PlayerHelper.getUserIdLong()) {
            senderIcon = (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(105));
            Logger2.log(tag, "use CommonUserInfoUtils.getUserIcon as fallback, userId=" + PlayerHelper.getUserIdLong() + ", icon=" + senderIcon);
        }
        if (accountEntity != null) {
            Logger2.log(tag, "bind right avatar with AccountEntity, uid=" + accountEntity.getUid());
            chatAvatarImageView.bindAccount(accountEntity);
        } else {
            Logger2.log(tag, "bind right avatar with senderIcon, senderId=" + messageEntity.getSenderId() + ", icon=" + senderIcon);
            chatAvatarImageView.bindAvatarUrl(senderIcon);
        }
    }

    /**
     * True when the EMUI property contains EmotionUI_3.0 or EmotionUI_3.1, or equals "EmotionUI
     * 3". For example, EmotionUI_3.1.2 gives true and EmotionUI_4.0 gives false. The property is
     * read up to three times.
     */
    public static boolean c() {
        String version = TextUtils.isEmpty(b("ro.build.version.emui")) ? "" : b("ro.build.version.emui");
        if (!version.contains("EmotionUI_3.0")) {
            if (!TextUtils.isEmpty(b("ro.build.version.emui"))) {
                version = b("ro.build.version.emui");
            }
            if (!"EmotionUI 3".equals(version)) {
                if (!version.contains("EmotionUI_3.1")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The display id must contain flyme in any case. The major digit is read at index 9 when the
     * id contains os, and at index 6 otherwise. Example: Flyme OS 4.5 yields 4 and Flyme 5.1.2
     * yields 5, both true. A non-digit at that position gives false.
     */
    public static boolean d() {
        String displayId = b("ro.build.display.id").toLowerCase().contains("flyme") ? b("ro.build.display.id") : "";
        if (!displayId.isEmpty()) {
            try {
                int version = displayId.toLowerCase().contains("os") ? Integer.valueOf(displayId.substring(9, 10)).intValue() : Integer.valueOf(displayId.substring(6, 7)).intValue();
                if (version >= 4) {
                    return true;
                }
                return false;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Drops the first character of the MIUI version name and parses the rest, so V12 gives 12 and
     * caches 1. A parsed version below 6 leaves c at -1, so the property is read again on the next
     * call.
     */
    public static boolean e() {
        // c caches the MIUI check: 1 = version 6 or later, -2 = unparsable version, -3 = no version
        if (c == -1) {
            String version = "";
            if (!TextUtils.isEmpty(b("ro.miui.ui.version.name"))) {
                version = b("ro.miui.ui.version.name");
            }
            if (!version.isEmpty()) {
                try {
                    int versionCode = Integer.valueOf(version.substring(1)).intValue();
                    if (versionCode >= 6) {
                        c = (short) 1;
                    }
                } catch (NumberFormatException e) {
                    c = (short) -2;
                }
            } else {
                c = (short) -3;
            }
        }
        if (c != 1) {
            return false;
        }
        return true;
    }

    /**
     * Static a selects the loader. true uses SoLoader's NativeLoader; false uses
     * SystemLibLoader. Either way the message is logged at error level.
     */
    public static void f(String libName) {
        String message = null;
        if (a) {
            // NativeLoader throws IllegalStateException while it has no delegate (not initialized).
            boolean loaded = NativeLoader.loadLibrary(libName);
            StringBuilder sb = new StringBuilder("use NativeLoader load ");
            sb.append(libName);
            sb.append(":");
            sb.append(loaded);
            message = sb.toString();
        } else {
            NativeLibLoader.loadLibrary(libName);
            StringBuilder sb2 = new StringBuilder("use System.loadLibrary load ");
            sb2.append(libName);
            message = sb2.toString();
        }
        FLog.e("SoLoaderWrap", message);
    }
}
