/*
 * Tracks process-wide player state in a lazily created singleton. It keeps a list of registered
 * integer codes plus the latest one, a UI code that takes precedence over it, and flags for
 * traffic layer prompts. addData and removeData maintain the list, while isValid and getPlayerNum
 * query it. Every deprecated method calls throwExceptionInDebug first, so with DebugLog enabled
 * any call to it throws, and it only returns a value when debug logging is off. Only getInstance
 * is synchronized.
 */
package org.teldetix.video.player;

import app.math.DataChecks;

import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;
import debug.LogRingBuffer;

import player.log.PlayerLog;
import player.params.PlayerParams;

import java.util.ArrayList;
import java.util.List;

public class QYAPPStatus {

    private static QYAPPStatus _instance;

    @Deprecated
    public static final int DEFAULT_VIDEO_TYPE = 1;
    @Deprecated
    public static final int SHORT_VIDEO_TYPE = 2;
    @Deprecated
    public static final int LONG_VIDEO_TYPE = 3;
    @Deprecated
    public static final int NOT_SHOW_TIPS_AND_LAYER_TYPE = 4;	//该类型时不显示弹层
    @Deprecated
    public static final int SHOW_ONCE_ON_APP_START_LIFE = 5;   // 应用启动内显示一次即可
    private boolean hasShowLayerInDefalutVideo = false;	//已经显示过流量弹层
    private boolean hasShowLayerInLongVideo = false;	//已经显示过流量弹层
    private String mTrafficLayerShowType = "";	//控制流量弹层的显示
    /**
     * Codes are kept in insertion order and duplicates are kept, so adding the same code twice
     * counts as two players until it is removed twice.
     */
    private final List<Integer> codeList = new ArrayList<>();
    private int mCurrentHashCode = 0;
    private int mCurrentUIHashCode = 0;
    private boolean needShowHideNetLayerToast = false;
    private boolean hasShowNetworkLayerOnAppStart = false;  //是否已经显示过流量提示

    private QYAPPStatus() {
    }

    public synchronized static QYAPPStatus getInstance() {
        if (_instance == null) {
            _instance = new QYAPPStatus();
        }
        return _instance;
    }

    public void addData(int code) {
        codeList.add(code);
        // Only the latest added code is remembered, and removeData does not reset it, so
        // getHashCode may return a code no longer in the list.
        mCurrentHashCode = code;
    }

    public int getHashCode() {
        // A positive code from setUIActivity wins; 0 or a negative value falls back to the last
        // code from addData or setHashCode.
        return (mCurrentUIHashCode > 0) ? mCurrentUIHashCode : mCurrentHashCode;
    }

    public int getPlayerNum() {
        // Amounts to codeList.size(), with the empty case answered as 0.
        if (!DataChecks.isListEmpty(codeList)) {
            return codeList.size();
        }
        return 0;
    }

    @Deprecated
    public boolean hasShowLayerInDefalutVideo() {
        throwExceptionInDebug("hasShowLayerInDefalutVideo");
        return hasShowLayerInDefalutVideo;
    }

    @Deprecated
    public boolean hasShowLayerInLongVideo() {
        throwExceptionInDebug("hasShowLayerInLongVideo");
        return hasShowLayerInLongVideo;
    }

    @Deprecated
    public boolean hasShowMobileTrafficTip(){
        throwExceptionInDebug("hasShowMobileTrafficTip");
        // Reads the long-video flag, which setShowMobileTrafficTip sets for any non-default type.
        return hasShowLayerInLongVideo;
    }

    @Deprecated
    public boolean isHasShowNetworkLayerOnAppStart() {
        throwExceptionInDebug("isHasShowNetworkLayerOnAppStart");
        return hasShowNetworkLayerOnAppStart;
    }

    public boolean isNeedShowHideNetLayerToast() {
        return needShowHideNetLayerToast;
    }

    @Deprecated
    public boolean isNeedShowNetLayer(int type) {
        throwExceptionInDebug("isNeedShowNetLayer");
        // With debug logging on, the call above has already thrown, so the rest runs only when it
        // is off.
        if (!isTrafficLayerDisabled()) {
            switch (type) {
                case QYAPPStatus.DEFAULT_VIDEO_TYPE: {
                    ICommonParameter param = PlayerParams.params;
                    // A null parameter object counts as the user not having closed the layer.
                    if(null != param ? param.isUserCloseNetLayer() : false){
                        return false;
                    }
                    // Both the default and long types consult the long-video flag. For example,
                    // after setShowMobileTrafficTip(LONG_VIDEO_TYPE, true), both return false.
                    // Types other than the three handled cases end at false.
                    return !hasShowLayerInLongVideo();
                }
                case QYAPPStatus.LONG_VIDEO_TYPE:
                {
                    ICommonParameter param = PlayerParams.params;
                    if(null != param ? param.isUserCloseNetLayer() : false){
                        return false;
                    }
                    return !hasShowLayerInLongVideo();
                }
                case SHOW_ONCE_ON_APP_START_LIFE: {
                    return !hasShowNetworkLayerOnAppStart;
                }
                default:
                    break;
            }
        }
        return false;
    }

    @Deprecated
    public boolean isNeedShowNetLayerOnLongVideo() {
        throwExceptionInDebug("isNeedShowNetLayerOnLongVideo");
        if(!isTrafficLayerDisabled())
        {
            ICommonParameter param = PlayerParams.params;
            // Returns true only if the layer is enabled, the user has not closed it (null
            // parameters count as not closed), and the long-video flag is unset.
            return (null != param ? !param.isUserCloseNetLayer() : true) && !hasShowLayerInLongVideo();
        }

        return false;
    }

    /*
     * hashcode不在列表中时返回true
     */
    public boolean isValid(int code) {
        // An empty list answers true, so any code counts as valid before anything is registered.
        if (!DataChecks.isListEmpty(codeList)) {
            return !codeList.contains(code);
        }
        return true;
    }

    public void removeData(int code) {
        if (!codeList.isEmpty()) {
            // Removes only the first matching entry, so a duplicated code stays registered once
            // more; an absent code is ignored.
            int position = codeList.indexOf(code);
            if (position > -1) {
                codeList.remove(position);
            }
        }
    }

    @Deprecated
    public void setHasShowNetworkLayerOnAppStart(boolean hasShowNetworkLayerOnAppStart) {
        throwExceptionInDebug("setHasShowNetworkLayerOnAppStart");
        this.hasShowNetworkLayerOnAppStart = hasShowNetworkLayerOnAppStart;
    }

    public void setHashCode(int hashCode) {
        mCurrentHashCode = hashCode;
    }

    public void setNeedShowHideNetLayerToast(boolean needShowHideNetLayerToast) {
        this.needShowHideNetLayerToast = needShowHideNetLayerToast;
    }

    @Deprecated
    public void setShowMobileTrafficTip(int playerType, boolean enable) {
        throwExceptionInDebug("setShowMobileTrafficTip");
        // DEFAULT_VIDEO_TYPE sets the default-video flag; any other value, including
        // SHORT_VIDEO_TYPE, sets the long-video flag.
        if (playerType == QYAPPStatus.DEFAULT_VIDEO_TYPE) {
            hasShowLayerInDefalutVideo = enable;
        } else {
            hasShowLayerInLongVideo = enable;
        }
    }

    @Deprecated
    public void setTrafficLayerShowType(String layerShowType) {
        throwExceptionInDebug("setTrafficLayerShowType");
        this.mTrafficLayerShowType = layerShowType;
    }

    public void setUIActivity(int uiHashCode) {
        mCurrentUIHashCode = uiHashCode;
    }

    @Deprecated
    private boolean isTrafficLayerDisabled() {
        throwExceptionInDebug("isTrafficLayerDisabled");
        // Only the exact string "0" disables the layer; the initial empty string and null leave it
        // enabled.
        return "0".equals(mTrafficLayerShowType);
    }

    private void throwExceptionInDebug(String method) {
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        // The throw depends only on DebugLog.enabled; when it is false this returns and the
        // deprecated method carries on normally.
        if (DebugLog.enabled) {
            throw new RuntimeException("you are using deprecated method:" + method);
        }
    }
}
