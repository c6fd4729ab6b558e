package app.config2;

import android.content.Context;

import org.velreren.android.corejar.strategy.IQIYIClientType;

import com.velreren.baselib.utils.device.DeviceUtil;

/**
 * 客户端配置信息单例
 */
public final class ClientConfig {

    public String deviceId;
    public boolean debugMode;
    public IQIYIClientType clientType;
    public boolean autoPlay;
    public boolean isTv;
    public boolean hasSdCard;
    public int clientTypeCode;
    public boolean initialized = false;
    //设备宽高及密度
    public int width;
    public int height;
    public int density;
    /** State of the lazily loaded ad engine library; DLController sets -1 once it has loaded. */
    public int lazyLoadCupidState;
    /** Whether the 64-bit kernel libraries may be used on a 64-bit CPU (else armv7). */
    public boolean allow64BitAbi;
    /** Player init values from IQPlayerInitConfig (BaseIQYApp); 0 cupid values keep the defaults. */
    public int forWho;
    public boolean downloadCoreInMobileNet;
    public int cupidClient;
    public int cupidClientType;
    public int startMode;
    public boolean pluginMode;
    public boolean useArmV7;
    public boolean useLocalFullSo;
    public String playerIdForCupid;

    public ClientConfig() {
        // A code of -1 keeps isTypeOne() false until a real code is assigned.
        clientType = IQIYIClientType.getClientType(0);
        clientTypeCode = -1;
    }

    public static final class InstanceHolder {
        public static ClientConfig instance = new ClientConfig();
    }

    /**
     * Singleton pattern
     */
    public static ClientConfig getInstance() {
        // The instance field is public and writable, so a new config is created if it was set to
        // null.
        if (null == InstanceHolder.instance) {
            InstanceHolder.instance = new ClientConfig();
        }
        return InstanceHolder.instance;
    }

    /**
     * 获得当前存储方式(0:没有可用 1:sd卡 2:内置存储):
     *
     * @param context
     */
    public int getStorageStat(Context context) {
        // A TV with no usable card reports 2; an available card that is also flagged by hasSdCard
        // always wins and reports 1.
        int stat = 0;
        if (isTv) stat = 2;

        if (DeviceUtil.isSdCardAvailable(context) && hasSdCard) {
            stat = 1;
        }
        return stat;
    }

    public boolean isTypeOne() {
        return clientTypeCode == 1;
    }
}
