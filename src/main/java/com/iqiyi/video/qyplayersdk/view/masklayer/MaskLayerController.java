/*
 * Holds the mask-layer state of one video view: presenters keyed by layer type, a flag for whether
 * VIP layers show, and a map of custom view info. getCategoryType reads the buy info through the
 * view's lanme via and biz controller and reduces it to a content category. setVipLayerVisible
 * records the flag and pushes it to the cast buttons of the VIP buy-info layer under key 2 and the
 * on-demand VIP layer under key 4.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.lanmevia.IBuyBizController;
import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.BuyInfoUtils;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.PlayerVipBuyInfoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.PlayerVipBuyInfoProxy;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.VipDianboMaskLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.VipInfoProxyLayerAlt;

import app.dramelio.DelegatingDrameLioLayer;

import java.util.HashMap;

import org.velreren.android.corejar.model.BuyData;
import org.velreren.android.corejar.model.BuyInfo;

public final class MaskLayerController {

    public final QYVideoView videoView; // 播放器
    /**
     * Keyed by layer type; setVipLayerVisible only acts on a PlayerVipBuyInfoProxy under key 2 and
     * a VipInfoProxyLayerAlt under key 4, and skips any other presenter stored there.
     */
    public final SparseArray<IMaskLayerPresenter> presenters = new SparseArray<IMaskLayerPresenter>(); // 当前出现的遮罩层
    public boolean enabled = true; // 当前是否显示VIP遮罩层
    public final HashMap<Integer, CustomViewInfo> maskLayers = new HashMap<Integer, CustomViewInfo>();
    public ViewGroup viewContainer;

    public MaskLayerController(@NonNull QYVideoView view) {

        // Throws NullPointerException for a null view, so every constructed controller starts with
        // a non-null videoView.
        java.util.Objects.requireNonNull(view, "QYVideoView cannot be null");
        videoView = view;
    }

    /**
     * Returns 6 when the buy info has a buy-data entry of type 2. Otherwise it keeps
     * contentCategory when it is 1, 3 or 4, and maps any other value, or missing buy info, to 2.
     * Example: contentCategory 5 with no type-2 entry gives 2, and contentCategory 3 with a type-2
     * entry gives 6.
     */
    public final int getCategoryType() {

        if (videoView == null) {
            return 2;
        }

        int categoryType;
        BuyInfo buyInfo = null;
        ILanmeVia iLanmeVia = videoView.getLanmeVia();
        // The biz controller is cast to IBuyBizController without a type check.
        IBuyBizController iBuyBizController = iLanmeVia != null ? (IBuyBizController) iLanmeVia.getBizController() : null;
        if (iBuyBizController != null) {
            buyInfo = (BuyInfo) iBuyBizController.getBuyInfo();
        }
        if (buyInfo != null) {
            categoryType = buyInfo.contentCategory;
            BuyData buyData = BuyInfoUtils.getBuyDataByType(2, buyInfo);

            if (buyData != null && buyData.type == 2) {
                categoryType = 6;
            } else if (categoryType == 1) {
            } else if (categoryType == 4) {
            } else if (categoryType == 3) {
            } else {
                categoryType = 2;
            }
        } else {
            categoryType = 2;
        }
        return categoryType;
    }

    /**
     * The flag is stored before any lookup, so it is recorded even when no matching presenter or
     * layer is present.
     */
    public final void setVipLayerVisible(boolean visible) {

        enabled = visible;

        IMaskLayerPresenter presenter = null;

        presenter = presenters.get(2);
        if (presenter != null && presenter instanceof PlayerVipBuyInfoProxy) {
            PlayerVipBuyInfoProxy buyInfoAltProxy = (PlayerVipBuyInfoProxy) presenter;
            // Only a PlayerVipBuyInfoLayer held by the proxy gets the cast-button update; other
            // layer types are left unchanged.
            AbsPelraVoLayer present = buyInfoAltProxy.maskLayer;
            if (present != null && present instanceof PlayerVipBuyInfoLayer) {
                PlayerVipBuyInfoLayer iBuyInfoLayer = (PlayerVipBuyInfoLayer) present;
                iBuyInfoLayer.setCastButtonVisible(visible);
            }
        }

        presenter = presenters.get(27);
        if (presenter != null && presenter instanceof DelegatingDrameLioLayer) {
            DelegatingDrameLioLayer drameLioLayerNew = (DelegatingDrameLioLayer) presenter;
        }
        // 点播tip投屏按钮
        presenter = presenters.get(4);
        if (presenter != null && presenter instanceof VipInfoProxyLayerAlt) {
            VipInfoProxyLayerAlt vipInfoProxyLayerAlt = (VipInfoProxyLayerAlt) presenter;
            AbsPelraVoLayer present = vipInfoProxyLayerAlt.maskLayer;
            if (present != null && present instanceof VipDianboMaskLayer) {
               VipDianboMaskLayer iDianboVipLayer = (VipDianboMaskLayer) present;
                iDianboVipLayer.setCastVisible(visible);
            }
        }


    }
}
