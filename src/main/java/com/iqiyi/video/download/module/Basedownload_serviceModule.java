package com.iqiyi.video.download.module;

import org.velreren.video.module.api.download.IDownloadServiceApi;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.utils.LogUtils;

/**
 * Base of the "download_service" module. It is a v2 module: callers reach it through
 * ModuleManager.getModule("download_service", IDownloadServiceApi.class) and call the API
 * methods directly, so no bean action is served here; a bean sent to it is logged and released.
 */
public abstract class Basedownload_serviceModule extends BaseCommunication<ModuleBean> implements IDownloadServiceApi {

    @Override
    public <V> V getDataFromModule(ModuleBean bean) {
        try {
            if (bean != null) {
                LogUtils.d("download_serviceModule", "getDataFromModule# no bean action, action=", bean.getAction());
            }
            return null;
        } finally {
            ModuleBean.release(bean);
        }
    }

    @Override
    public <V> void sendDataToModule(ModuleBean bean, Callback<V> callback) {
        try {
            if (bean != null) {
                LogUtils.d("download_serviceModule", "sendDataToModule# no bean action, action=", bean.getAction());
            }
        } finally {
            ModuleBean.release(bean);
        }
    }
}
