/*
 * Routes module-bus messages meant for the download module into download operations and queries.
 * sendDataToModule and getDataFromModule first check the bean's module id. They then hand the bean
 * to doAction or getDataByAction, which switch on its integer action, read typed arguments under
 * the keys "arg0", "arg1" and so on, log them, and forward them. The targets are either
 * DownloadBizImpl methods, reached by casting this, or static helpers and singletons such as
 * DownloadBizHelper, DownloadBiz, DownloadQuery, DownloadIPCCenter, the download database holder
 * and SharedPrefsHelper. Both entry points release the bean when they finish, and they log
 * failures, rethrowing them only when debug logging is on.
 */
package download.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import app.zaldaza.SharedPrefsHelper;
import app.download.dialog.PriorityDownloadDialog;
import app.download.log.DownloadLogKt;
import app.download6.DownloadIPCCenter;

import com.iqiyi.video.cmp.message.shared.DownloadIpcHelper;
import com.iqiyi.video.download.database.DownloadDatabaseHolder;

import video.download.cube.DownloadCubeListener;

import debug.DebugLog;

import download.ui.DownloadLogicHelper;

import download2.DownloadBiz;
import download2.DownloadQuery;

import java.util.List;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.download.IDownloadApi;
import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.download.exbean.DownloadFileObjForCube;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.utils.LogUtils;

/**
 * The class is abstract, yet most cases cast this to DownloadBizImpl, so the runtime instance must
 * be a DownloadBizImpl for those actions. With any other subclass the cast throws
 * ClassCastException, which the entry points catch and log like any other failure. The class
 * declares no fields of its own. Shared state lives in the singletons and helpers the cases write
 * to, such as the exitNormally and rebootCount fields of DownloadIPCCenter.
 */
public abstract class DownloadModuleCommunication extends BaseCommunication<ModuleBean> implements IDownloadApi {
    /**
     * Entry point for actions that return nothing directly. A null bean, or one for another
     * module, is ignored without logging but is still released. The callback is not invoked here.
     * It is only handed to actions 200, 219, 220, 251, 308, 542, 820 and 821, and those targets
     * decide whether it is ever called.
     */
    @Override
    public <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
        try {
            // 4194304 is the id of the download module
            if (moduleBean != null && moduleBean.getModule() == 4194304) {
                doAction(moduleBean, callback);
            }
        } catch (Exception e) {
            // Any exception from dispatch lands here. That includes a ClassCastException when an
            // argument has the wrong type, and a NullPointerException when a Boolean, Integer or
            // Long argument is missing and gets unboxed. If this happens before the forwarded
            // call, the callback is never handed on, so a caller waiting on it gets no reply from
            // this path.
            LogUtils.e("downloadModule", "sendDataToModule# error=", e);
            if (LogUtils.isDebug()) {
                // Rethrowing the caught Exception needs no throws clause, because the try body can
                // only throw unchecked exceptions and Java's precise rethrow applies. When
                // LogUtils.isDebug() is true the failure reaches the caller; otherwise it is
                // swallowed after logging.
                throw e;
            }
        } finally {
            // This runs on every exit: a matching or foreign module id, a normal return or a
            // thrown exception, and also a null bean. Each doAction case reads all its arguments
            // before it returns, which is what lets the bean be released as soon as dispatch ends.
            ModuleBean.release(moduleBean);
        }
    }

    /**
     * Entry point for synchronous queries. The (V) cast is unchecked, so no type test happens
     * here. If the caller's expected type does not match what the action returns, the
     * ClassCastException surfaces at the caller's assignment, outside this try block.
     */
    @Override
    public <V> V getDataFromModule(ModuleBean moduleBean) {
        try {
            // A null bean or a foreign module id yields null without any log line.
            return moduleBean != null && moduleBean.getModule() == 4194304 ?
                    (V) getDataByAction(moduleBean) : null;
        } catch (Exception e) {
            LogUtils.e("downloadModule", "getDataFromModule# error=", e);
            // The policy matches sendDataToModule: log the failure and rethrow only in debug mode.
            // Otherwise control falls through to the final return null. For example, if action 519
            // arrives without "arg0", unboxing throws, the exception is logged here, and the
            // caller receives null.
            if (LogUtils.isDebug()) {
                throw e;
            }
        } finally {
            // The finally block runs after getDataByAction has produced its value, so every
            // argument lookup is already done when the bean is released.
            ModuleBean.release(moduleBean);
        }
        // This is reached only after a swallowed exception. A null result can therefore mean a
        // foreign module, an unknown action, a failure, or an action whose answer is itself null,
        // and the caller cannot tell these apart.
        return null;
    }

    /**
     * This method is public and final, so it can be called directly. A direct call skips the
     * module-id check, the exception handling and the release in sendDataToModule, and the caller
     * keeps ownership of the bean. The bean must be non-null, because getAction is called on it at
     * once. Nothing is returned, so any result travels back through the callback.
     */
    public final void doAction(final ModuleBean moduleBean, final Callback callback) {
        switch (moduleBean.getAction()) {
            case 27: {
                // Casting an absent argument yields null rather than failing, so object arguments
                // such as this Activity may reach the target as null. Only the unboxed Boolean,
                // Integer and Long arguments fail early.
                Activity arg0 = (Activity) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                // Action 27 passes only the Activity; whether a dialog appears is decided inside
                // showIfNeeded.
                PriorityDownloadDialog.showIfNeeded(arg0);
                return;
            }
            case 200: {
                Activity arg0 = (Activity) moduleBean.getArg("arg0");
                Boolean arg1 = (Boolean) moduleBean.getArg("arg1");
                // Unboxing happens here, before the log line, so a missing arg1 throws
                // NullPointerException and the action is never logged. Every case that unboxes an
                // argument follows the same order.
                boolean flag = arg1;
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                ((DownloadBizImpl) this).bindDownloadService(arg0, flag, callback);
                return;
            }
            case 203: {
                Activity arg0 = (Activity) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                // Binding (action 200) goes through DownloadBizImpl with a flag and the callback.
                // Unbinding (action 203) goes through the static DownloadBizHelper with only the
                // Activity, so changes to service binding touch both classes.
                DownloadBizHelper.unbindDownloadService(arg0);
                return;
            }
            case 204: {
                Boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                boolean exitNormally = arg0;
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                // This writes a plain public field on the DownloadIPCCenter singleton. The value
                // stays for the life of the process and is read by code in that class, not here.
                DownloadIPCCenter.getInstance().exitNormally = exitNormally;
                return;
            }
            case 206: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                Boolean arg1 = (Boolean) moduleBean.getArg("arg1");
                // Action 206 forwards a Context and the unboxed flag to receiverPlayerMessage. A
                // missing flag fails here, before the Context is used.
                boolean flag = arg1;
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                ((DownloadBizImpl) this).receiverPlayerMessage(arg0, flag);
                return;
            }
            case 210: {
                Handler arg0 = (Handler) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                // The handler is stored through DownloadBizHelper, and action 211 does the same
                // for the main UI handler. Reading a handler back is action 212 of
                // getDataByAction, which asks DownloadBizImpl rather than DownloadBizHelper.
                DownloadBizHelper.setVideoUIHandler(arg0);
                return;
            }
            case 211: {
                Handler arg0 = (Handler) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                DownloadBizHelper.setMainUIHandler(arg0);
                return;
            }
            case 213: {
                // The single string is forwarded to deliverDownloadQosForErrorCode unchanged; it
                // is not parsed or checked here.
                String arg0 = (String) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                ((DownloadBizImpl) this).deliverDownloadQosForErrorCode(arg0);
                return;
            }
            case 215: {
                Boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                boolean value = arg0;
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                // The flag is stored as a string under "KEY_SET_ENTER_DOWNLOAD_TOAST" in the
                // "AutoDownloadConfig" preferences file. It uses the application context, not a
                // context from the bean, so callers need not supply one.
                SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(), "KEY_SET_ENTER_DOWNLOAD_TOAST", value, "AutoDownloadConfig", true);
                return;
            }
            case 216: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                ((DownloadBizImpl) this).saveSettingRecord(arg0, arg1);
                return;
            }
            case 219: {
                String arg0 = (String) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                // Action 219 hands the key and callback to DownloadBizHelper.readFromConfigAsync.
                // Action 308 sends the same pair to DownloadBizImpl.readFromConfigSync, so the
                // action number alone selects the path.
                DownloadBizHelper.readFromConfigAsync(arg0, callback);
                return;
            }
            case 220: {
                Activity arg0 = (Activity) moduleBean.getArg("arg0");
                List arg1 = (List) moduleBean.getArg("arg1");
                // Action 220 reads the keys arg0, arg1, arg3 and arg4, never arg2, so a sender
                // must use exactly these keys or the flag unboxing below fails.
                Boolean arg3 = (Boolean) moduleBean.getArg("arg3");
                boolean flag = arg3;
                String arg4 = (String) moduleBean.getArg("arg4");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg3=", arg3, ", arg4=", arg4);
                // The call order differs from the key order: the callback comes third and the arg3
                // flag fourth. Action 251 passes the same Activity and List to
                // DownloadBiz.addDownloadTasks, with no flag or string.
                DownloadBiz.checkStorageAndAddTasks(arg0, arg1, callback, flag, arg4);
                return;
            }
            case 221: {
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction());
                // Action 221 takes no arguments and resets the rebootCount field on the
                // DownloadIPCCenter singleton to zero.
                DownloadIPCCenter.getInstance().rebootCount = 0;
                return;
            }
            case 230: {
                // Action 230 takes no arguments. Action 518 of getDataByAction asks
                // DownloadBizImpl.allowDownloadInMobile for the matching state.
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction());
                ((DownloadBizImpl) this).setDownloadMobileAllow();
                return;
            }
            case 231: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                Bundle arg1 = (Bundle) moduleBean.getArg("arg1");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                return;
            }
            case 232: {
                Activity arg0 = (Activity) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                // Unlike action 400, which delegates to DownloadBizImpl.showTrafficDialog with no
                // arguments, this case writes a debug log line and then shows a fixed toast text
                // directly on the Activity from arg0.
                DebugLog.debugFormat("show traffic dialog", "DownloadDialogHelper");
                ToastUtils.defaultToast(arg0, "\u6d41\u91cf\u4e0d\u8db3\uff0c\u65e0\u6cd5\u7ee7\u7eed\u4e0b\u8f7d");
                return;
            }
            case 246: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                // Action 246 stops the download service with a Context through DownloadBizImpl,
                // whereas action 203 unbinds it with an Activity through DownloadBizHelper.
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                ((DownloadBizImpl) this).stopDownloadService(arg0);
                return;
            }
            case 248: {
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction());
                return;
            }
            case 251: {
                Activity arg0 = (Activity) moduleBean.getArg("arg0");
                List arg1 = (List) moduleBean.getArg("arg1");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                // Action 251 adds tasks with only the Activity, List and callback; the
                // storage-checking variant is action 220.
                DownloadBiz.addDownloadTasks(arg0, arg1, callback);
                return;
            }
            case 252: {
                Activity arg0 = (Activity) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                // Action 252 goes to DownloadBizHelper with an Activity. Action 508, by contrast,
                // reaches DownloadBizImpl.showContinueDialog with no arguments.
                DownloadBizHelper.showContinueDownloadOnHomePage(arg0);
                return;
            }
            case 260: {
                Boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                return;
            }
            case 308: {
                String arg0 = (String) moduleBean.getArg("arg0");
                // Action 308 is the counterpart of action 219. It takes the same string key and
                // callback but targets DownloadBizImpl instead of DownloadBizHelper.
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                ((DownloadBizImpl) this).readFromConfigSync(arg0, callback);
                return;
            }
            case 400: {
                // Action 400 takes no arguments, so the target must find any context it needs for
                // the dialog on its own.
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction());
                ((DownloadBizImpl) this).showTrafficDialog();
                return;
            }
            case 500: {
                // Action 500 is the argument-free member of a group of change notifications.
                // Actions 501, 502 and 511 carry an object with a status, a list, or a type with a
                // list.
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction());
                ((DownloadBizImpl) this).notifyDataSetChanged();
                return;
            }
            case 501: {
                DownloadObject arg0 = (DownloadObject) moduleBean.getArg("arg0");
                Integer arg1 = (Integer) moduleBean.getArg("arg1");
                // The Integer status is unboxed to int, so a missing arg1 fails here even when the
                // DownloadObject is present.
                int status = arg1;
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                ((DownloadBizImpl) this).notifyDataStatusChange(arg0, status);
                return;
            }
            case 502: {
                // A raw List is passed through, and its element types are not checked here. A
                // wrong element type surfaces only when notifyDataListChange reads the elements.
                List arg0 = (List) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                ((DownloadBizImpl) this).notifyDataListChange(arg0);
                return;
            }
            case 503: {
                // Actions 503, 504 and 505 are argument-free network notifications, for network
                // off, not Wi-Fi, and Wi-Fi. The sender picks one per change.
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction());
                ((DownloadBizImpl) this).onNetworkOff();
                return;
            }
            case 504: {
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction());
                ((DownloadBizImpl) this).onNotWifi();
                return;
            }
            case 505: {
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction());
                ((DownloadBizImpl) this).onNetworkWifi();
                return;
            }
            case 506: {
                // Action 506 passes the DownloadExBean as received, possibly null, to
                // callbackOnDeleteComplete.
                DownloadExBean arg0 = (DownloadExBean) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                ((DownloadBizImpl) this).callbackOnDeleteComplete(arg0);
                return;
            }
            case 507: {
                Integer arg0 = (Integer) moduleBean.getArg("arg0");
                // Action 507 unboxes its Integer type to int before the dialog call, so a missing
                // type shows nothing.
                int type = arg0;
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                ((DownloadBizImpl) this).showOfflineDialog(type);
                return;
            }
            case 508: {
                // Actions 508 and 509 both show dialogs through DownloadBizImpl with no arguments.
                // They differ only in the target method.
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction());
                ((DownloadBizImpl) this).showContinueDialog();
                return;
            }
            case 509: {
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction());
                ((DownloadBizImpl) this).showTrafficContinueDialog();
                return;
            }
            case 510: {
                // Action 510 takes no arguments; the target receives no path or size information
                // from the bean.
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction());
                ((DownloadBizImpl) this).onSdcardFull();
                return;
            }
            case 511: {
                Integer arg0 = (Integer) moduleBean.getArg("arg0");
                int type = arg0;
                // Action 511 passes the int type first and the raw List second to
                // notifyDataSetUpdated. A missing type fails before the list is read.
                List arg1 = (List) moduleBean.getArg("arg1");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                ((DownloadBizImpl) this).notifyDataSetUpdated(type, arg1);
                return;
            }
            case 513: {
                // Action 513 adds to or refreshes the local cache from a raw List. Action 530
                // removes entries through removeLocalDataCache with the same argument shape.
                List arg0 = (List) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                ((DownloadBizImpl) this).updateLocalDataCache(arg0);
                return;
            }
            case 515: {
                Boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                boolean value = arg0;
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                // The flag is stored under "showDownloadRedDot" in the "song_download" preferences
                // file, with the same four-argument pattern as action 215.
                SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(), "showDownloadRedDot", value, "song_download", true);
                return;
            }
            case 516: {
                Boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                boolean value = arg0;
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                // Actions 516 and 517 use the putBooleanAsString overload with no file-name
                // argument, unlike actions 215 and 515. Their keys therefore go to whatever store
                // that overload writes to.
                SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "MyMainDownloadRedDot", value, true);
                return;
            }
            case 517: {
                Boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                boolean value = arg0;
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "MyTabDownloadRedDot", value, true);
                return;
            }
            case 526: {
                Long arg0 = (Long) moduleBean.getArg("arg0");
                // The Long is unboxed to a primitive long before setVipTipTime, so a missing arg0
                // throws instead of passing zero.
                long time = arg0;
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                ((DownloadBizImpl) this).setVipTipTime(time);
                return;
            }
            case 530: {
                List arg0 = (List) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                ((DownloadBizImpl) this).removeLocalDataCache(arg0);
                return;
            }
            case 537: {
                // Action 537 takes no arguments and passes no callback, so any result of the
                // request cannot come back through this call.
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction());
                ((DownloadBizImpl) this).requestCMCCFlowPercent();
                return;
            }
            case 539: {
                Boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                return;
            }
            case 542: {
                String arg0 = (String) moduleBean.getArg("arg0");
                Activity arg1 = (Activity) moduleBean.getArg("arg1");
                // Action 542 reverses the usual order: the string is arg0 and the Activity is
                // arg1, and both are forwarded in that order with the callback.
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                ((DownloadBizImpl) this).requestVExpTaskStatus(arg0, arg1, callback);
                return;
            }
            case 543: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                return;
            }
            case 800: {
                // Action 800 takes no arguments, and each request is forwarded to initDB as
                // received.
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction());
                ((DownloadBizImpl) this).initDB();
                return;
            }
            case 806: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                // arg2 is passed as a plain Object without any cast, so any type is accepted here.
                // Actions 806 (update), 807 (remove) and 808 (get, in getDataByAction) address the
                // cache with the same two strings.
                Object arg2 = moduleBean.getArg("arg2");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2);
                ((DownloadBizImpl) this).updateDownloadCache(arg0, arg1, arg2);
                return;
            }
            case 807: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                ((DownloadBizImpl) this).removeDownloadCache(arg0, arg1);
                return;
            }
            case 820: {
                // Action 820 passes only the callback, so any completion signal for the reload
                // must come through it.
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction());
                ((DownloadBizImpl) this).reloadObjectCache(callback);
                return;
            }
            case 821: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                DownloadFileObjForCube arg1 = (DownloadFileObjForCube) moduleBean.getArg("arg1");
                // Action 821 hands two reply channels to downloadFileWithCube: the
                // DownloadCubeListener from arg2 and the module callback.
                DownloadCubeListener arg2 = (DownloadCubeListener) moduleBean.getArg("arg2");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2);
                ((DownloadBizImpl) this).downloadFileWithCube(arg0, arg1, arg2, callback);
                return;
            }
            case 6000: {
                Activity arg0 = (Activity) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                // Action 6000 forwards an Activity and a string to
                // DownloadLogicHelper.checkStorageSpace, bypassing DownloadBizImpl.
                DownloadLogicHelper.checkStorageSpace(arg0, arg1);
                return;
            }
            case 6001: {
                Activity arg0 = (Activity) moduleBean.getArg("arg0");
                Integer arg1 = (Integer) moduleBean.getArg("arg1");
                LogUtils.d("downloadModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                DownloadLogicHelper.showCleanStorageDialog(arg0);
                return;
            }
            // Any action number not listed above ends here and is dropped without a log line, so a
            // mistyped action number fails silently.
            default: {
                return;
            }
        }
    }

    /**
     * This method follows the same contract as doAction: it is public and final, needs a non-null
     * bean, and does no release or exception handling itself. Its return type is Object, so
     * primitive results from the targets are autoboxed. For example, a boolean answer reaches
     * getDataFromModule as Boolean.TRUE or Boolean.FALSE, and that method then casts it to the
     * caller's type.
     */
    public final Object getDataByAction(final ModuleBean moduleBean) {
        switch (moduleBean.getAction()) {
            case 96: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                DownloadLogKt.logMessage("DownloadQueryBiz#getAllVideoList");
                // Actions 96, 98 and 223 all call DownloadQuery.queryDownloadList, differ only in
                // the code passed (301, 302 and 300), and each writes a logMessage entry. Action
                // 97 instead calls getFinishedVideoList directly and writes no logMessage.
                return DownloadQuery.queryDownloadList(301);
            }
            case 97: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return DownloadQuery.getFinishedVideoList();
            }
            case 98: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                DownloadLogKt.logMessage("DownloadQueryBiz#getUnfinishedVideoList");
                return DownloadQuery.queryDownloadList(302);
            }
            case 201: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                // Action 201 reads state from the DownloadIPCCenter singleton. Actions 202 and 207
                // ask the static DownloadIpcHelper instead.
                return DownloadIPCCenter.getInstance().isServiceConnected();
            }
            case 202: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return DownloadIpcHelper.isDownloadTaskRunning();
            }
            case 207: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return DownloadIpcHelper.isAutoDownloadRunning();
            }
            case 208: {
                String arg0 = (String) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                // Actions 208 and 209 each take one string and return finished videos filtered by
                // it, through two different DownloadQuery methods.
                return DownloadQuery.getFinishedVideosByClm(arg0);
            }
            case 209: {
                String arg0 = (String) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return DownloadQuery.getFinishedVideosBySourceOrAlbum(arg0);
            }
            case 212: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                // The video UI handler; null when none has been set.
                return ((DownloadBizImpl) this).getVideoHandler();
            }
            case 217: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                // Action 217 reads what action 216 saves, passing only the Context from arg0.
                return ((DownloadBizImpl) this).getSettingRecord(arg0);
            }
            case 223: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                DownloadLogKt.logMessage("DownloadQueryBiz#getDownloadedVideoList");
                return DownloadQuery.queryDownloadList(300);
            }
            case 239: {
                String arg0 = (String) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                // Actions 239 and 240 query DownloadPluginHelper, by one string or by two.
                return DownloadPluginHelper.getOfflineVideoByAid(arg0);
            }
            case 240: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                return DownloadPluginHelper.getOfflineVideoByAidTvid(arg0, arg1);
            }
            case 243: {
                Bundle arg0 = (Bundle) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return null;
            }
            case 245: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                // Action 245 forwards the two strings to getDanmakuFileListFromCache, which reads
                // from a cache, not the database.
                return ((DownloadBizImpl) this).getDanmakuFileListFromCache(arg0, arg1);
            }
            case 247: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return "";
            }
            case 249: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return null;
            }
            case 261: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return Boolean.FALSE;
            }
            case 512: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return ((DownloadBizImpl) this).getPlayerCore();
            }
            case 514: {
                String arg0 = (String) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return ((DownloadBizImpl) this).getVideoDownloadPath(arg0);
            }
            case 518: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                // Action 518 is the query side of action 230, which goes to
                // setDownloadMobileAllow.
                return ((DownloadBizImpl) this).allowDownloadInMobile();
            }
            case 519: {
                Boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                boolean flag = arg0;
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                // Action 519 unboxes its flag first, so a missing arg0 throws here.
                // getDataFromModule then catches the exception and, outside debug mode, returns
                // null instead of a Boolean.
                return ((DownloadBizImpl) this).isVipUser(flag);
            }
            case 520: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                // Actions 520, 521 and 522 take no arguments and return whatever DownloadBizImpl
                // reports, boxed if primitive.
                return ((DownloadBizImpl) this).isTennisUser();
            }
            case 521: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return ((DownloadBizImpl) this).isFunVip();
            }
            case 522: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return ((DownloadBizImpl) this).isSportVip();
            }
            case 523: {
                Integer arg0 = (Integer) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return Boolean.FALSE;
            }
            case 524: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return ((DownloadBizImpl) this).getLoginResponse();
            }
            case 525: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return ((DownloadBizImpl) this).isLogin();
            }
            case 527: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return ((DownloadBizImpl) this).getPPSNetIP();
            }
            case 528: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return ((DownloadBizImpl) this).getQiyiId();
            }
            case 529: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return ((DownloadBizImpl) this).getPlayerRc();
            }
            case 531: {
                Boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                boolean flag = arg0;
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                // Action 531 unboxes its flag before calling getSuspendStatus, with the same
                // failure path as action 519.
                return ((DownloadBizImpl) this).getSuspendStatus(flag);
            }
            case 532: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                // Actions 532, 533 and 534 form a group of argument-free queries. Actions 533 and
                // 534 reach two separate DownloadBizImpl methods, isDirectFlowValidActually and
                // isDirectFlowValid.
                return ((DownloadBizImpl) this).getDirectParams();
            }
            case 533: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return ((DownloadBizImpl) this).isDirectFlowValidActually();
            }
            case 534: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return ((DownloadBizImpl) this).isDirectFlowValid();
            }
            case 535: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return ((DownloadBizImpl) this).getDownoadToastOnWifiToCelluar();
            }
            case 536: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return ((DownloadBizImpl) this).getDeliverFlowType();
            }
            case 538: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return ((DownloadBizImpl) this).getFingerPrint();
            }
            case 540: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return ((DownloadBizImpl) this).getNewUserTypeFromSP();
            }
            case 541: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return ((DownloadBizImpl) this).isContinueDownloadOnNoTraffic();
            }
            case 544: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                return ((DownloadBizImpl) this).getTfStatus();
            }
            case 801: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                // Actions 801, 802 and 803 skip DownloadBizImpl and query the database from
                // DownloadDatabaseHolder directly. Action 812 takes the same two strings as action
                // 802 but goes through DownloadBizImpl.getFinishedVideoByAidTvid, so a change to
                // one path does not reach the other.
                return DownloadDatabaseHolder.getInstance().getDownloadDatabase().getFinishedVideoByAidEpisode(arg0, arg1);
            }
            case 802: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                return DownloadDatabaseHolder.getInstance().getDownloadDatabase().getFinishedVideoByAidTvid(arg0, arg1);
            }
            case 803: {
                String arg0 = (String) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return DownloadDatabaseHolder.getInstance().getDownloadDatabase().getFinishedVideoByTvid(arg0);
            }
            case 808: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                // Action 808 reads the cache entry that actions 806 and 807 update and remove.
                // Action 822 calls a three-argument overload of the same method with an extra
                // flag.
                return ((DownloadBizImpl) this).getObjectFromCache(arg0, arg1);
            }
            case 809: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                // Actions 809, 810, 811 and 813 are check queries on DownloadBizImpl. They differ
                // only in which strings identify the videos.
                return ((DownloadBizImpl) this).checkDownloadedByAidTvid(arg0, arg1);
            }
            case 810: {
                String arg0 = (String) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return ((DownloadBizImpl) this).checkDownloadedByAid(arg0);
            }
            case 811: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                return ((DownloadBizImpl) this).checkTVHasDownloadFinish(arg0, arg1);
            }
            case 812: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                return ((DownloadBizImpl) this).getFinishedVideoByAidTvid(arg0, arg1);
            }
            case 813: {
                String arg0 = (String) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return ((DownloadBizImpl) this).checkDownloadedByClm(arg0);
            }
            case 814: {
                String arg0 = (String) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                // Actions 814, 815 and 816 return finished videos through DownloadBizImpl, looked
                // up by a single string each.
                return ((DownloadBizImpl) this).getFinishedVideosByAid(arg0);
            }
            case 815: {
                String arg0 = (String) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return ((DownloadBizImpl) this).getFinishedVideoByAid(arg0);
            }
            case 816: {
                String arg0 = (String) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return ((DownloadBizImpl) this).getFinishedVideosByPlistId(arg0);
            }
            case 818: {
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction());
                // Action 818 takes no arguments and returns every record the database's
                // getDownloadRecordByAll yields.
                return DownloadDatabaseHolder.getInstance().getDownloadDatabase().getDownloadRecordByAll();
            }
            case 819: {
                List arg0 = (List) moduleBean.getArg("arg0");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                // Action 819 forwards the raw List unchanged; its element types are only checked
                // inside filterUnDownloadTvidList.
                return ((DownloadBizImpl) this).filterUnDownloadTvidList(arg0);
            }
            case 822: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                Boolean arg2 = (Boolean) moduleBean.getArg("arg2");
                boolean flag = arg2;
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2);
                // The unboxed flag selects the three-argument overload of getObjectFromCache, and
                // a missing arg2 throws before the cache is consulted.
                return ((DownloadBizImpl) this).getObjectFromCache(arg0, arg1, flag);
            }
            case 823: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                Boolean arg2 = (Boolean) moduleBean.getArg("arg2");
                LogUtils.d("downloadModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2);
                return null;
            }
        }
        // The switch has no default, so any action number without a case falls out to here and the
        // caller receives null.
        return null;
    }
}
