/*
 * Handles the result of adding downloads by posting all of its work to ToastHelper.mainHandler. It
 * first notifies and clears DownloadPlayerAgent's one-shot add callback, with a null list meaning
 * cancellation. It then picks a toast or an action from the network type, the free space, the VIP
 * state and the stored mobile-download setting. On Wi-Fi it compares availableSize_ against fixed
 * byte thresholds. With no connection it always reports success. On a connected non-Wi-Fi network
 * it consults KEY_SETTING_ALLOW and the direct-flow checks, and may start or pause downloading.
 * Several static flags on the agent are cleared after first use, so their marker toast appears
 * once.
 */
package download2;

import android.content.Context;
import android.view.Gravity;

import com.iqiyi.video.cmp.message.shared.DownloadIpcHelper;
import com.iqiyi.video.download.module.DownloadModulePassport;
import com.iqiyi.video.download.ui.R;

import java.util.List;

import app.zaldaza.SharedPrefsHelper;
import app.display.DensityUtils;
import debug.DebugLog;
import network2.NetworkTypeUtils;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.video.module.api.traffic.ITrafficApi;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean._SSD;
import org.velreren.video.module.v2.ModuleManager;
import setting.ToastHelper;
import upload2.PieceUploadHelper;

public final class DownloadAddCallback implements DownloadCallback {
    public final Context context;
    /**
     * Only ever compared with "full_ply", which forces the traffic-exhaust toast in the
     * non-allowed mobile branch.
     */
    public final String category;
    /**
     * When true, the Wi-Fi branch with at least 200 MB free shows no toast at all.
     */
    public final boolean vipCheck;

    public DownloadAddCallback(final Context context, final String category, final boolean vipCheck) {
        this.context = context;
        this.vipCheck = vipCheck;
        this.category = category;
    }

    @Override
    public void callback(final List<_SSD> list) {
        // The list is captured and read later, when the handler runs the Runnable, not at the time
        // callback is invoked.
        ToastHelper.mainHandler.post(() -> {
            // A null list is treated as cancellation: addCancel is called instead of addSuccess,
            // and the method returns before any toast.
            if (list == null) {
                if (DownloadPlayerAgent.addCallback_ != null) {
                    DownloadPlayerAgent.addCallback_.addCancel();
                    // Clearing the static callback after one notification makes it single-use;
                    // later results find null and skip notification.
                    DownloadPlayerAgent.addCallback_ = null;
                }
                return;
            }
            if (DownloadPlayerAgent.addCallback_ != null) {
                DownloadPlayerAgent.addCallback_.addSuccess(list);
                DownloadPlayerAgent.addCallback_ = null;
            }
            if (NetworkTypeUtils.isWifiNetwork(QyContext.getAppContext())) {
                // 200 * 1024 * 1024 = 209,715,200 bytes, which fits in int arithmetic. For
                // example, 100 MB free falls between this and 15 MB (15,728,640), so the
                // low-storage tip shows. With 10 MB free neither branch matches and nothing is
                // shown.
                if (DownloadPlayerAgent.availableSize_ >= 200 * 1024 * 1024) {
                    if (!vipCheck) {
                        if ((DownloadModulePassport.isVipValid() ||
                                DownloadModulePassport.isTennisVip()) && !ModeContext.isTaiwanMode()) {
                            // The VIP toast layout is placed 73 dp above the bottom here; the
                            // offline branch below uses 55 dp.
                            int offset = DensityUtils.dpToPxWithContext(context, 73);
                            ToastUtils.postToast(context, org.velreren.widget.toast.R.layout.qiyi_sdk_player_model_download_vip_toast_layout, 0, 0, "", 0, 0, Gravity.BOTTOM, 0, offset);
                        } else {
                            ToastUtils.defaultToast(context, R.string.phone_download_add_success);
                        }
                    }
                } else if (DownloadPlayerAgent.availableSize_ < 200 * 1024 * 1024 && DownloadPlayerAgent.availableSize_ > 15 * 1024 * 1024) {
                    ToastUtils.defaultToast(QyContext.getAppContext(), R.string.phone_download_storage_efficient_200M_tips);
                }
            } else if (!NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())) {
                if ((DownloadModulePassport.isVipValid() ||
                        DownloadModulePassport.isTennisVip()) && !ModeContext.isTaiwanMode()) {
                    int offset = DensityUtils.dpToPxWithContext(context, 55);
                    ToastUtils.postToast(context, org.velreren.widget.toast.R.layout.qiyi_sdk_player_model_download_vip_toast_layout, 0, 0, "", 0, 0, Gravity.BOTTOM, 0, offset);
                } else {
                    ToastUtils.defaultToast(context, R.string.phone_download_add_success);
                }
            } else {
                // Only the stored value "1" takes this branch; an absent key reads as "" and falls
                // to the else branch.
                if ("1".equals(SharedPrefsHelper.getString(context, "KEY_SETTING_ALLOW", ""))) {
                    if (!PieceUploadHelper.isDirectFlowValid2()) {
                        // A running task gets only the toast with true. Otherwise the toast is
                        // shown with false, and then a start or a pause is attempted.
                        if (DownloadIpcHelper.isDownloadTaskRunning()) {
                            DownloadPlayerAgent.showAddSuccessToast(context, true);
                        } else {
                            DownloadPlayerAgent.showAddSuccessToast(context, false);
                            // The direct-flow state is checked again after the toast. If it is
                            // still invalid, auto download starts with false. Otherwise the
                            // traffic module decides between starting with true, only for a
                            // non-empty list, and pausing every download task.
                            if (!PieceUploadHelper.isDirectFlowValid2()) {
                                DownloadPlayerAgent.startAutoDownload(context, DownloadPlayerAgent.findDownloadObject(list), false);
                            } else if (ModuleManager.getModule("traffic", ITrafficApi.class).isDirectFlowValidActuallyForPlayer()) {
                                final DownloadObject ssd = DownloadPlayerAgent.findDownloadObject(list);
                                if (list.size() > 0) {
                                    DownloadPlayerAgent.startAutoDownload(context, ssd, true);
                                }
                            } else {
                                DebugLog.infoObject("enableDownloadMMV2:pauseDownloadTask", "DownloadPlayerAgent");
                                org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).pauseAllDownloadTask();
                            }
                        }
                    } else {
                        if (PieceUploadHelper.isDirectFlowValidForPlayer()) {
                            ToastHelper.showToast(context,
                                    ModuleManager.getModule("traffic", ITrafficApi.class)
                                            .getDownloadToastOnAddVideoInMobile());
                        } else {
                            // One-shot: the first time, the flag is cleared and the
                            // "showDialogActivity" marker toast shows; later calls show the
                            // traffic module's mobile-add toast.
                            if (DownloadPlayerAgent.autoDownloadEnabled) {
                                DownloadPlayerAgent.autoDownloadEnabled = false;
                                ToastUtils.defaultToast(context, "showDialogActivity");
                            } else {
                                ToastHelper.showToast(context,
                                        ModuleManager.getModule("traffic", ITrafficApi.class)
                                                .getDownloadToastOnAddVideoInMobile());
                            }
                        }
                    }
                } else {
                    if (PieceUploadHelper.isDirectFlowValid2()) {
                        if (PieceUploadHelper.isDirectFlowValidForPlayer()) {
                            // mobileToastEnabled follows the same one-shot pattern: dialog marker
                            // once, then the resume-on-Wi-Fi toast.
                            if (DownloadPlayerAgent.mobileToastEnabled) {
                                DownloadPlayerAgent.mobileToastEnabled = false;
                                ToastUtils.defaultToast(context, "showDialogActivity");
                            } else {
                                ToastHelper.showToast(QyContext.getAppContext(), QyContext.getAppContext().getResources().getString(R.string.phone_download_pause_download_and_continue_in_wifi));
                            }
                        } else {
                            // Full-player adds always get the traffic-exhaust tip, without
                            // consuming vipToastEnabled.
                            if ("full_ply".equals(category)) {
                                ToastHelper.showToast(QyContext.getAppContext(), QyContext.getAppContext().getResources()
                                        .getString(R.string.traffic_exhaust_tips));
                            } else {
                                if (DownloadPlayerAgent.vipToastEnabled) {
                                    DownloadPlayerAgent.vipToastEnabled = false;
                                    ToastUtils.defaultToast(context, "showDialogActivity");
                                } else {
                                    ToastHelper.showToast(QyContext.getAppContext(), QyContext.getAppContext()
                                            .getResources().getString(R.string.traffic_exhaust_tips));
                                }
                            }
                        }
                    } else {
                        // The key defaults to true. The first time, it is stored as false and the
                        // "showNotWifiDownloadDialog" marker shows; afterwards the do-not-download
                        // tip shows.
                        if (SharedPrefsHelper.getBoolean(context, "KEY_DOWNLOAD_SUCCESS_FIRST", true)) {
                            SharedPrefsHelper.putBooleanAsString(context, "KEY_DOWNLOAD_SUCCESS_FIRST", false, false);
                            ToastUtils.defaultToast(context, "showNotWifiDownloadDialog");
                        } else {
                            ToastUtils.defaultToast(QyContext.getAppContext(), R.string.phone_download_add_success_do_not_download_tips);
                        }
                    }
                }
            }
        });

    }
}
