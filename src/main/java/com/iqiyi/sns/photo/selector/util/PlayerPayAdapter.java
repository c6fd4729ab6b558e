/*
 * Bridges player-side requests to the pay module, routing, a message parser and the photo picker's
 * camera and preview screens. The purchase methods share one pattern: notify the player module
 * through sendPlayerEvent, obtain a PayExBean for a fixed action code, copy the caller's
 * identifiers and any non-empty optional values onto it, then dispatch it. Dispatch goes to the
 * local pay module inside the host process and to the host-process module elsewhere. The static
 * helpers at the end hold no state and are also used directly by the gallery view.
 */
package com.iqiyi.sns.photo.selector.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.iqiyi.hcim.entity.MessageBundle;
import com.iqiyi.sns.photo.selector.ui.activity.ImagePreviewActivity;
import com.iqiyi.sns.photo.selector.ui.activity.ImageSelectActivity;
import com.iqiyi.sns.photo.selector.ui.activity.TakePhotoActivity;
import com.iqiyi.sns.photo.selector.ui.activity.TakePhotoEmptyActivity;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerPayAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.math.DataChecks;
import app.im.http2.ResultParser;
import app.photo.picker.PrefsHelper;
import app.photo.picker.SnsPublisherPrefs;
import app.store.GlobalStore;
import app.display.ScreenUtils2;
import debug.DebugLog;
import interceptor.BigcoreVPlayInterceptor;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.pay.thirdparty.bean.PayExBean;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.player.exbean.PlayerExBean;
import org.velreren.video.router.router.ActivityRouter;

public final class PlayerPayAdapter implements BigcoreVPlayInterceptor, IPlayerPayAdapter, ResultParser {

    /**
     * The rpage value depends on the app context's current orientation when called: landscape
     * yields the full-screen page name and portrait the half-screen one, while block is constant.
     */
    public HashMap getPageParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("rpage",
                ScreenUtils2.isLandscape(QyContext.getAppContext()) ? "hot_full_ply" : "hot_half_ply");
        hashMap.put("block", "bofangqi1");
        return hashMap;
    }

    @Override
    public Object parse(String rawData) {
        // Any failure, whether malformed JSON or an exception from MessageBundle.parse, is logged
        // and turned into a null result, so callers must handle null.
        try {
            return MessageBundle.parse(new JSONObject(rawData));
        } catch (Exception e) {
            DebugLog.error("HistoryServiceImple", "getOfflineMessage, parse error: " + e.getMessage());
            return null;
        }
    }


    @Override
    public void toFinance(Context context, String url) {
    }

    @Override
    public void toRegistered(Context context, String url, Bundle bundle) {
        // This overload routes the url and bundle straight through ActivityRouter without
        // involving the pay module or notifying the player.
        ActivityRouter.getInstance().start(context, url, bundle);
    }

    @Override
    public void toRegistered(Context activity, String url) {
        ModuleManager instance = ModuleManager.getInstance();
        ICommunication payModule = instance.getPayModule();
        // The two-argument overload instead wraps the url and context in a code-113 bean. It
        // delivers it to the pay module of the current process without checking for the host
        // process and without the player notification.
        PayExBean obtain = PayExBean.obtain(113);
        obtain.url = url;
        obtain.context = activity;
        payModule.sendDataToModule(obtain);
    }

    @Override
    public void toDemandPay(String coprId, String serviceCode, String albumId, String ptid, String rseat, Object... objList) {
        // The player module is notified before the bean is built, so the notification goes out
        // even if building or dispatching the bean later throws.
        sendPlayerEvent();
        ModuleManager instance = ModuleManager.getInstance();
        ICommunication payModule = instance.getPayModule();
        PayExBean obtain = PayExBean.obtain(103);
        obtain.pid = coprId;
        obtain.serviceCode = serviceCode;
        obtain.albumId = albumId;
        obtain.isFromMyTab = false;
        obtain.fr = ptid;
        obtain.fc = rseat;
        // objList[0] is read only after isArrayShort(objList, 1) returns false and it is a String.
        // A non-String or empty first element leaves the bean's test field at its default, and
        // elements after the first are ignored here.
        if (!DataChecks.isArrayShort(objList, 1) && (objList[0] instanceof String)) {
            String payTest = objList[0].toString();
            if (!TextUtils.isEmpty(payTest)) {
                obtain.test = payTest;
            }
        }
        // Inside the host process the bean goes to the local module. Any other process forwards it
        // to the host-process module, so the same call works from either side.
        if (instance.isHostProcess()) {
            payModule.sendDataToModule(obtain);
        } else {
            payModule.sendDataToHostProcessModule(obtain);
        }
    }

    @Override
    public void toTennisVip(String coprId, String serviceCode, String albumId, String ptid, String rseat, Object... objList) {
        sendPlayerEvent();
        ModuleManager instance = ModuleManager.getInstance();
        ICommunication payModule = instance.getPayModule();
        // Same flow as toDemandPay but with code 107, and it sets fromtype to 50000 where
        // toDemandPay sets isFromMyTab to false.
        PayExBean obtain = PayExBean.obtain(107);
        obtain.pid = coprId;
        obtain.serviceCode = serviceCode;
        obtain.albumId = albumId;
        obtain.fromtype = 50000;
        obtain.fr = ptid;
        obtain.fc = rseat;
        if (!DataChecks.isArrayShort(objList, 1) && (objList[0] instanceof String)) {
            String payTest = objList[0].toString();
            if (!TextUtils.isEmpty(payTest)) {
                obtain.test = payTest;
            }
        }
        if (ModuleManager.getInstance().isHostProcess()) {
            payModule.sendDataToModule(obtain);
        } else {
            payModule.sendDataToHostProcessModule(obtain);
        }
    }

    @Override
    public void toGoldVip(String coprId, String serviceCode, String albumId, String ptid, String rseat, Object... objList) {
        DebugLog.debugFormat("PlayerPayAdapter", "toGoldVip pid:", coprId, ", serviceCode:", serviceCode, ", albumId:", albumId, ", fr:", ptid, ", fc:", rseat, " objects:", objList);
        sendPlayerEvent();
        ModuleManager instance = ModuleManager.getInstance();
        ICommunication payModule = instance.getPayModule();
        PayExBean obtain = PayExBean.obtain(100);
        obtain.pid = coprId;
        obtain.serviceCode = serviceCode;
        obtain.albumId = albumId;
        obtain.fromtype = 50000;
        obtain.fr = ptid;
        obtain.fc = rseat;
        // The varargs are positional: index 0 test, 1 amount, 2 vipPayAutoRenew, 3 fv, 4 rpage.
        // Indexes 1 to 4 are examined only inside this branch, so a non-String first element skips
        // them all. For example, ("", "30") sets amount to "30" but no test, while (1, "30") sets
        // nothing. Each later slot must also be a non-empty String to be copied.
        if (!DataChecks.isArrayShort(objList, 1) && (objList[0] instanceof String)) {
            String payTest = objList[0].toString();
            if (!TextUtils.isEmpty(payTest)) {
                obtain.test = payTest;
            }
            if (!DataChecks.isArrayShort(objList, 2) && (objList[1] instanceof String)) {
                String payAmount = objList[1].toString();
                if (!TextUtils.isEmpty(payAmount)) {
                    obtain.amount = payAmount;
                }
            }
            if (!DataChecks.isArrayShort(objList, 3) && (objList[2] instanceof String)) {
                String vipPayAutoRenew = objList[2].toString();
                if (!TextUtils.isEmpty(vipPayAutoRenew)) {
                    obtain.vipPayAutoRenew = vipPayAutoRenew;
                }
            }
            if (!DataChecks.isArrayShort(objList, 4) && (objList[3] instanceof String)) {
                String payFv = objList[3].toString();
                if (!TextUtils.isEmpty(payFv)) {
                    obtain.fv = payFv;
                }
            }
            if (!DataChecks.isArrayShort(objList, 5) && (objList[4] instanceof String)) {
                String payRPage = objList[4].toString();
                if (!TextUtils.isEmpty(payRPage)) {
                    obtain.rpage = payRPage;
                }
            }
        }
        if (instance.isHostProcess()) {
            payModule.sendDataToModule(obtain);
        } else {
            payModule.sendDataToHostProcessModule(obtain);
        }
    }

    @Override
    public void toEducatePay(String coprId, String serviceCode, String albumId, String ptid, String rseat, String coupon) {
        sendPlayerEvent();
        ModuleManager instance = ModuleManager.getInstance();
        ICommunication payModule = instance.getPayModule();
        // Code 102; the coupon string is copied unchanged, including null, and there are no
        // optional extras.
        PayExBean obtain = PayExBean.obtain(102);
        obtain.pid = coprId;
        obtain.serviceCode = serviceCode;
        obtain.albumId = albumId;
        obtain.isFromMyTab = false;
        obtain.fr = ptid;
        obtain.fc = rseat;
        obtain.coupon = coupon;
        if (instance.isHostProcess()) {
            payModule.sendDataToModule(obtain);
        } else {
            payModule.sendDataToHostProcessModule(obtain);
        }
    }

    @Override
    public void toLivePay(String coprId, String serviceCode, String albumId, String ptid, String rseat) {
        sendPlayerEvent();
        ModuleManager instance = ModuleManager.getInstance();
        ICommunication payModule = instance.getPayModule();
        PayExBean obtain = PayExBean.obtain(104);
        obtain.pid = coprId;
        obtain.serviceCode = serviceCode;
        obtain.albumId = albumId;
        obtain.fr = ptid;
        obtain.fc = rseat;
        obtain.isFromMyTab = false;
        // Unlike the other purchase methods, this one always hands the bean to the current
        // process's pay module, with no host-process branch.
        payModule.sendDataToModule(obtain);
    }

    @Override
    public void toLiteVip(String coprId, String serviceCode, String albumId, String ptid, String rseat, Object... objList) {
    }

    @Override
    public void toGoldVip(String coprId, String serviceCode, String albumId, String ptid, String rseat, Bundle bundle) {
        DebugLog.debugFormat("PlayerPayAdapter", "toGoldVip pid:", coprId, ", serviceCode:", serviceCode, ", albumId:", albumId, ", fr:", ptid, ", fc:", rseat);
        sendPlayerEvent();
        ModuleManager instance = ModuleManager.getInstance();
        ICommunication payModule = instance.getPayModule();
        PayExBean obtain = PayExBean.obtain(100);
        obtain.pid = coprId;
        obtain.serviceCode = serviceCode;
        obtain.albumId = albumId;
        obtain.fromtype = 50000;
        obtain.fr = ptid;
        obtain.fc = rseat;
        // The bundle variant reads the same optional values by key: test, amount, vipPayAutoRenew,
        // fv, rpage. A null bundle, a missing key or an empty string leaves that field at the
        // bean's default. For example, a bundle holding only amount "30" sets amount alone.
        if (bundle != null) {
            String payTest = bundle.getString("test");
            if (!TextUtils.isEmpty(payTest)) {
                obtain.test = payTest;
            }
            String payAmount = bundle.getString("amount");
            if (!TextUtils.isEmpty(payAmount)) {
                obtain.amount = payAmount;
            }
            String vipPayAutoRenew = bundle.getString("vipPayAutoRenew");
            if (!TextUtils.isEmpty(vipPayAutoRenew)) {
                obtain.vipPayAutoRenew = vipPayAutoRenew;
            }
            String payFv = bundle.getString("fv");
            if (!TextUtils.isEmpty(payFv)) {
                obtain.fv = payFv;
            }
            String payRPage = bundle.getString("rpage");
            if (!TextUtils.isEmpty(payRPage)) {
                obtain.rpage = payRPage;
            }
        }
        if (instance.isHostProcess()) {
            payModule.sendDataToModule(obtain);
        } else {
            payModule.sendDataToHostProcessModule(obtain);
        }
    }

    @Override
    public void toFunVip(String s, String s1, String s2, String s3, String s4) {
        // Delegates with a null bundle. The six-argument overload does not read its bundle, so
        // both forms send the same code-115 bean.
        toFunVip(s, s1, s2, s3, s4, null);
    }


    @Override
    public void toGoldVip(Context activity, Bundle bundle) {
        DebugLog.debug("PlayerPayAdapter", "toGoldVip");
        sendPlayerEvent();
        ModuleManager instance = ModuleManager.getInstance();
        ICommunication payModule = instance.getPayModule();
        PayExBean obtain = PayExBean.obtain(100);
        obtain.context = activity;
        obtain.fromtype = 50000;
        // Here every identifier comes from the bundle rather than from parameters: pid,
        // serviceCode, albumId, fc, fr, plus the optional values and appoint. A null bundle
        // therefore sends a code-100 bean carrying only the context and fromtype.
        if (bundle != null) {
            String payCoprId = bundle.getString("pid");
            if (!TextUtils.isEmpty(payCoprId)) {
                obtain.pid = payCoprId;
            }
            String payServiceCode = bundle.getString("serviceCode");
            if (!TextUtils.isEmpty(payServiceCode)) {
                obtain.serviceCode = payServiceCode;
            }
            String payAlbumId = bundle.getString("albumId");
            if (!TextUtils.isEmpty(payAlbumId)) {
                obtain.albumId = payAlbumId;
            }
            String payRseat = bundle.getString("fc");
            if (!TextUtils.isEmpty(payRseat)) {
                obtain.fc = payRseat;
            }
            String payPtid = bundle.getString("fr");
            if (!TextUtils.isEmpty(payPtid)) {
                obtain.fr = payPtid;
            }
            String payTest = bundle.getString("test");
            if (!TextUtils.isEmpty(payTest)) {
                obtain.test = payTest;
            }
            String payAmount = bundle.getString("amount");
            if (!TextUtils.isEmpty(payAmount)) {
                obtain.amount = payAmount;
            }
            String vipPayAutoRenew = bundle.getString("vipPayAutoRenew");
            if (!TextUtils.isEmpty(vipPayAutoRenew)) {
                obtain.vipPayAutoRenew = vipPayAutoRenew;
            }
            String payFv = bundle.getString("fv");
            if (!TextUtils.isEmpty(payFv)) {
                obtain.fv = payFv;
            }
            String payRPage = bundle.getString("rpage");
            if (!TextUtils.isEmpty(payRPage)) {
                obtain.rpage = payRPage;
            }
            String payAppoint = bundle.getString("appoint");
            if (!TextUtils.isEmpty(payAppoint)) {
                obtain.appoint = payAppoint;
            }
        }
        if (instance.isHostProcess()) {
            payModule.sendDataToModule(obtain);
        } else {
            payModule.sendDataToHostProcessModule(obtain);
        }
    }

    @Override
    public void toFunVip(String coprId, String serviceCode, String albumId, String ptid, String rseat, Bundle bundle) {
        sendPlayerEvent();
        ModuleManager instance = ModuleManager.getInstance();
        ICommunication payModule = instance.getPayModule();
        // The bundle parameter is not read, so callers cannot pass extras through this method.
        PayExBean obtain = PayExBean.obtain(115);
        obtain.pid = coprId;
        obtain.serviceCode = serviceCode;
        obtain.albumId = albumId;
        obtain.fromtype = 50000;
        obtain.fr = ptid;
        obtain.fc = rseat;
        if (instance.isHostProcess()) {
            payModule.sendDataToModule(obtain);
        } else {
            payModule.sendDataToHostProcessModule(obtain);
        }
    }

    @Override
    public void toBuyVipByVipType(String vipType, String coprId, String serviceCode, String albumId, String ptid, String rseat, Bundle bundle) {
        DebugLog.debugFormat("PlayerPayAdapter", "toGoldVip pid:", coprId, ", serviceCode:", serviceCode, ", albumId:", albumId, ", fr:", ptid, ", fc:", rseat);
        sendPlayerEvent();
        ModuleManager instance = ModuleManager.getInstance();
        ICommunication payModule = instance.getPayModule();
        // Code 130, and the caller's vipType is carried on the bean. The optional bundle values
        // are read with the same keys and empty-skipping as toGoldVip's bundle overload.
        PayExBean obtain = PayExBean.obtain(130);
        obtain.pid = coprId;
        obtain.serviceCode = serviceCode;
        obtain.vipType = vipType;
        obtain.albumId = albumId;
        obtain.fromtype = 50000;
        obtain.fr = ptid;
        obtain.fc = rseat;
        if (bundle != null) {
            String payTest = bundle.getString("test");
            if (!TextUtils.isEmpty(payTest)) {
                obtain.test = payTest;
            }
            String payAmount = bundle.getString("amount");
            if (!TextUtils.isEmpty(payAmount)) {
                obtain.amount = payAmount;
            }
            String vipPayAutoRenew = bundle.getString("vipPayAutoRenew");
            if (!TextUtils.isEmpty(vipPayAutoRenew)) {
                obtain.vipPayAutoRenew = vipPayAutoRenew;
            }
            String payFv = bundle.getString("fv");
            if (!TextUtils.isEmpty(payFv)) {
                obtain.fv = payFv;
            }
            String payRPage = bundle.getString("rpage");
            if (!TextUtils.isEmpty(payRPage)) {
                obtain.rpage = payRPage;
            }
        }
        if (instance.isHostProcess()) {
            payModule.sendDataToModule(obtain);
        } else {
            payModule.sendDataToHostProcessModule(obtain);
        }
    }

    @Override
    public void toNewSingleCashier(final String albumId, final String moviePid, final String from, final String supportVipDiscount, final String fc) {
        DebugLog.debugFormat("PlayerPayAdapter", " toNewSingleCashier albumId:", albumId, ", moviePid:", moviePid, ", from:", from, ", supportVipDiscount:", supportVipDiscount, ", fc:", fc);
        sendPlayerEvent();
        final ModuleManager instance = ModuleManager.getInstance();
        final ICommunication payModule = instance.getPayModule();
        // Code 128 with vipType fixed to "1" whatever the caller passes. The from and
        // supportVipDiscount strings are copied as given, with no empty check. The fields are
        // final only so they can be captured; they are not changed afterwards.
        final PayExBean exBeanObj = PayExBean.obtain(128);
        exBeanObj.fromtype = 50000;
        exBeanObj.albumId = albumId;
        exBeanObj.moviePid = moviePid;
        exBeanObj.fc = fc;
        exBeanObj.vipType = "1";
        exBeanObj.from = from;
        exBeanObj.supportVipDiscount = supportVipDiscount;
        if (instance.isHostProcess()) {
            payModule.sendDataToModule(exBeanObj);
        } else {
            payModule.sendDataToHostProcessModule(exBeanObj);
        }
    }

    @Override
    public void toNewSingleCashier(final Activity context, final String albumId, final String moviePid, final String from, final String supportVipDiscount, final String fc) {
        DebugLog.debugFormat("PlayerPayAdapter", " toNewSingleCashier albumId:", albumId, ", moviePid:", moviePid, ", from:", from, ", supportVipDiscount:", supportVipDiscount, ", fc:", fc);
        sendPlayerEvent();
        final ModuleManager instance = ModuleManager.getInstance();
        final ICommunication payModule = instance.getPayModule();
        // Identical to the overload above except that the caller's Activity is attached to the
        // bean as its context.
        final PayExBean exBeanObj = PayExBean.obtain(128);
        exBeanObj.fromtype = 50000;
        exBeanObj.context = context;
        exBeanObj.albumId = albumId;
        exBeanObj.moviePid = moviePid;
        exBeanObj.fc = fc;
        exBeanObj.vipType = "1";
        exBeanObj.from = from;
        exBeanObj.supportVipDiscount = supportVipDiscount;
        if (instance.isHostProcess()) {
            payModule.sendDataToModule(exBeanObj);
        } else {
            payModule.sendDataToHostProcessModule(exBeanObj);
        }
    }

    @Override
    public void toGoldVipWithCoupon(String coprId, String serviceCode, String albumId, String ptid, String rseat, String couponCode, int couponCount) {
        sendPlayerEvent();
        ModuleManager instance = ModuleManager.getInstance();
        ICommunication payModule = instance.getPayModule();
        // The bean matches the one toGoldVip builds with no optional extras.
        PayExBean obtain = PayExBean.obtain(100);
        obtain.pid = coprId;
        obtain.serviceCode = serviceCode;
        obtain.albumId = albumId;
        obtain.fromtype = 50000;
        obtain.fr = ptid;
        obtain.fc = rseat;
        if (instance.isHostProcess()) {
            payModule.sendDataToModule(obtain);
        } else {
            payModule.sendDataToHostProcessModule(obtain);
        }
    }


    @Override
    public void toSportsVip(Context context, int vipType, String qyId) {
        try {
            sendPlayerEvent();
            // The route payload is a JSON object whose biz_params is itself a nested object. The
            // variable part sits in biz_dynamic_params as an initParams value produced by
            // buildSportsParams.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("biz_id", "100");
            jSONObject.put("plugin", "qiyibase");
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("biz_sub_id", "106");
            jSONObject2.put("biz_params", "bizId=xinying&componentName=TYSingleMatchShopPage");
            jSONObject2.put("biz_dynamic_params", "initParams=" + buildSportsParams(vipType, qyId));
            jSONObject2.put("biz_extend_params", "");
            jSONObject2.put("biz_statistics", "");
            jSONObject.put("biz_params", jSONObject2);
            // The serialized JSON string is handed to ActivityRouter as the route, together with
            // the caller's context.
            ActivityRouter.getInstance().start(context, jSONObject.toString());
        } catch (JSONException e) {
            // A JSONException is only logged, so no page opens. sendPlayerEvent runs before the
            // JSON is built and has already fired by then.
            DebugLog.debugException("PlayerPayUtils toSportsVip", e);
        }
    }

    public static String buildSportsParams(int vipType, String qyId) {
        StringBuilder buildSportsParams = new StringBuilder();
        // Types 0 and 1 share the first prefix and every other value uses the second. A trackid
        // segment follows only for 0, 1 and 3, each with its own segment, then the closing segment
        // is always added. For example, vipType 3 with qyId "abc" gives second prefix + "abc" +
        // the 3 segment + closing, while vipType 2 gets no trackid. qyId is appended without
        // encoding, and a null qyId appends the text "null".
        if (vipType == 0 || vipType == 1) {
            buildSportsParams.append("%7BisLive%3A0%2CisShowMemOnly%3A1%2CqyId%3A");
            buildSportsParams.append(qyId);
        } else {
            buildSportsParams.append("%7BisLive%3A0%2CisShowMemOnly%3A0%2CqyId%3A");
            buildSportsParams.append(qyId);
        }
        if (vipType == 0) {
            buildSportsParams.append("%2Ctrackid%3Asports.video%7CS1004%7C1080P");
        } else if (vipType != 1) {
            if (vipType == 3) {
                buildSportsParams.append("%2Ctrackid%3Asports.video%7CS1003%7Cshikan");
            }
        } else {
            buildSportsParams.append("%2Ctrackid%3Asports.video%7CS1002%7Ctiaoguoguanggao");
        }
        buildSportsParams.append("%7D");
        return buildSportsParams.toString();
    }

    public static void sendPlayerEvent() {
        // Sends a fixed code-826 bean to the player module. The purchase methods above call it
        // first, so the player hears of the pay flow before the pay module does.
        ModuleManager.getInstance().getPlayerModule().sendDataToModule(PlayerExBean.obtain(826));
    }


    public static void openImagePreview(Context context, int position, ArrayList imagePaths, ArrayList allImagePaths, int imageIndex,
                                        int selectType, String sourceId) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The full path list travels through GlobalStore.CACHE under "all_image_list" rather than
        // as an intent extra. The selected paths, index, select type and source id go as extras,
        // with selected count 0 and selection hidden. context must be an Activity because the
        // result is requested with code 10.
        GlobalStore.CACHE.put("all_image_list", allImagePaths);
        intent.putExtra("select_max_picture_num", position);
        intent.putExtra("select_image_urls", imagePaths);
        intent.putExtra("image_index", imageIndex);
        intent.putExtra("selected_num", 0);
        intent.putExtra("key_select_type", selectType);
        intent.putExtra("source_id", sourceId);
        intent.putExtra("mIsTakePhotoMode", false);
        intent.putExtra("show_select", false);
        ((Activity) context).startActivityForResult(intent, 10);
    }


    public static void launchCamera(Activity act, String pingbackParams) {
        // Ensures the public Pictures directory exists before a file is named inside it. The
        // mkdirs result is not checked.
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String absolutePath = externalStoragePublicDirectory.getAbsolutePath();
        File file = new File(absolutePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name is the current millisecond time cast to int, plus ".jpg", and absolutePath
        // becomes the full path of that file.
        String str = ((int) System.currentTimeMillis()) + ".jpg";
        absolutePath = absolutePath + "/" + str;
        // The same directory and name build the content URI, so the stored path and URI point to
        // one file.
        Uri uri = FileProviderUtil.getUriForFile(act, new File(file, str));
        PrefsHelper prefs = SnsPublisherPrefs.Holder.instance;
        // Both the raw path and the URI string are saved in preferences before any capture screen
        // starts, so they are in place whichever of the three routes below runs.
        prefs.putString2(act, "sns_take_photo_path", absolutePath);
        prefs.putString2(act, "sns_take_photo_uri", uri.toString());
        // Callers other than ImageSelectActivity get TakePhotoEmptyActivity, started without a
        // result request, with the output URI and the caller's toString as source_id. Only
        // ImageSelectActivity goes on to the system capture intent below.
        if (!(act instanceof ImageSelectActivity)) {
            Intent intent = new Intent(act, TakePhotoEmptyActivity.class);
            intent.putExtra("key_pingback_params", pingbackParams);
            intent.putExtra("output", uri);
            intent.putExtra("source_id", act.toString());
            act.startActivity(intent);
            return;
        }
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("output", uri);
            // Flags 1 and 2 are Intent's read and write URI grant flags, letting the camera app
            // write into the content URI passed as output.
            intent.addFlags(1);
            intent.addFlags(2);
            act.startActivityForResult(intent, 3);
        } catch (Exception e) {
            // no camera app available: use the built-in capture screen
            Intent intent = new Intent(act, TakePhotoActivity.class);
            // The fallback keeps request code 3 and also passes the raw path, so
            // ImageSelectActivity receives its result under the same code either way.
            intent.putExtra("output", uri);
            intent.putExtra("path", absolutePath);
            intent.putExtra("key_pingback_params", pingbackParams);
            act.startActivityForResult(intent, 3);
        }
    }
}
